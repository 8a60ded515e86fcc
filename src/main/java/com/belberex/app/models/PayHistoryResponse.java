package com.belberex.app.models;

import java.util.List;

/**
 * Answer of fetchHistory: one page of the payments made under an email.
 */
public class PayHistoryResponse {

    private boolean success;
    private List<PayHistoryModel> data;

    public boolean getSuccess() {
        return success;
    }

    public List<PayHistoryModel> getData() {
        return data;
    }

    /**
     * One payment. status is "Completed", "Failed" or "Pending".
     */
    public static class PayHistoryModel {

        private String id;
        private String username;
        private String status;
        private String amount;
        private String date;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
