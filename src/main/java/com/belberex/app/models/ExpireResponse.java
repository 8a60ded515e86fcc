/*
 * Carries an expiry check: a success flag, a message and one ExpireModel whose status, day and
 * amount are all text.
 */
package com.belberex.app.models;

/**
 * Answer of checkExpire: one object, not a list.
 */
public class ExpireResponse {

    /**
     * Boxed Boolean, so it is null when unset, and unboxing it in a plain if would throw.
     */
    private Boolean success;
    private String message;
    private ExpireModel data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ExpireModel getData() {
        return data;
    }

    public static class ExpireModel {

        private String status;
        private String day;
        private String amount;

        public String getStatus() {
            return status;
        }

        public String getDay() {
            return day;
        }

        public String getAmount() {
            return amount;
        }
    }
}
