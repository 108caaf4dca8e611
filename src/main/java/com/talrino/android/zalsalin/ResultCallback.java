package com.talrino.android.zalsalin;

/**
 * The answer of a positioning service call: a result or an error.
 */
public interface ResultCallback<R, E>
{
    void onResult(R result);

    void onError(E error);
}
