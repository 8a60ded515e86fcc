/*
 * Holds one account answer: a success flag, a message and a list of UserModel records. All the
 * record's fields are text, including the date and the day count, which callers must parse
 * themselves.
 */
package com.belberex.app.models;

import java.util.List;

/**
 * Answer of login, register, lookup and lookupByPhone. Callers read only the first userData entry.
 */
public class UserResponse {

    /**
     * Boxed Boolean, null when the answer lacks it.
     */
    private Boolean success;
    private String message;
    private List<UserModel> userData;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless the answer filled it; an empty list has no first entry, so reading index 0 would
     * fail.
     */
    public List<UserModel> getUserData() {
        return userData;
    }

    /**
     * One user. date is the subscription start as "yyyy-MM-dd HH:mm:ss" and day its length in
     * days, as integer text.
     */
    public static class UserModel {

        private String device_id;
        private String firstname;
        private String lastname;
        private String email;
        private String phone;
        private String status;
        /**
         * Integer text such as "30" parses to 30 days with Integer.parseInt; empty or null text
         * makes that call throw.
         */
        private String day;
        private String amount;
        private String date;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        /**
         * status, amount and date have getters only. Code building a UserModel by hand can set the
         * other six fields but not these three, which stay null.
         */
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
