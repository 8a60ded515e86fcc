package com.belberex.app.models;

import java.util.List;

/**
 * Answer of checkStatus. data[0].value is the paid status (kept as "status1"), data[1].value the
 * status a new account gets (kept as "status2").
 */
public class StatusResponse {

    private Boolean success;
    private String message;
    private List<StatusModel> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<StatusModel> getData() {
        return data;
    }

    public static class StatusModel {

        private String value;

        public String getValue() {
            return value;
        }
    }
}
