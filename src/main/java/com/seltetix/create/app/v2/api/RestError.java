package com.seltetix.create.app.v2.api;

/**
 * Why a call made through {@link ApiClient} failed.
 */
public class RestError {

    private final String message;

    public RestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
