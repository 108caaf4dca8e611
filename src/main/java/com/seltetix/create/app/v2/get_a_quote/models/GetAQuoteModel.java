/*
 * Carries the quote reply that Gson fills from the keys status, rate and message, with the rate
 * kept as text; a key missing from the reply leaves its field null.
 */
package com.seltetix.create.app.v2.get_a_quote.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quote: the rate, or a message when no rate applies.
 */
public class GetAQuoteModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as a string, so the rate stays exactly as the server formatted it.
     */
    @Expose
    @SerializedName("rate")
    private String rate;

    @Expose
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
