package com.talrino.android.zalsalin;

/**
 * The end of an {@link HttpRequestTask}, on the main thread: onSuccess with the answer's body or onFailure, then onFinished.
 */
public interface TaskCallback
{
    void onSuccess(String result);

    void onFailure(String error);

    void onFinished();
}
