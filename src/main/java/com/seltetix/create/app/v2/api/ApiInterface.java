package com.seltetix.create.app.v2.api;

/**
 * Callbacks of the calls made through {@link ApiClient}.
 */
public interface ApiInterface {

    /**
     * The answer of one call, handed back on the main thread.
     */
    interface OnComplete {

        /**
         * @param object the server's answer, read into the call's model class
         */
        void onSuccess(Object object);

        /**
         * @param restError why the call failed (no connection, HTTP error, unreadable answer)
         */
        void onError(RestError restError);
    }
}
