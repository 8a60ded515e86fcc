package com.belberex.app.models;

/**
 * Answer of requestPayment. success only says the request was taken; it never means paid.
 */
public class PayResponse {

    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
