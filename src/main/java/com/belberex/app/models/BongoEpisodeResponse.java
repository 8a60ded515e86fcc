/*
 * Holds a result made of a success string, a message and a list of episode entries, each entry
 * carrying an id, title, link, series name, series id and date as plain strings. Every field is
 * reached only through getters and setters, and nothing is checked or converted on the way in or
 * out.
 */
package com.belberex.app.models;

import java.util.List;

public class BongoEpisodeResponse {


    /**
     * Kept as a String, not a boolean, so callers compare its text themselves.
     */
    private String success;
    private String message;
    private List<BongoEpisodeModel> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the list reference itself, or null until setEpisodedata has stored one.
     */
    public List<BongoEpisodeModel> getEpisodeData() {
        return data;
    }

    /**
     * Stores the given list as is, so later changes the caller makes to it show through
     * getEpisodeData.
     */
    public void setEpisodedata(List<BongoEpisodeModel> data) {
        this.data = data;
    }


    public static class BongoEpisodeModel {

        private String id;
        private String title;

        public BongoEpisodeModel(String id, String title, String link, String seriesname, String seriesid, String date) {
            this.id = id;
            this.title = title;
            this.link = link;
            this.seriesname = seriesname;
            this.seriesid = seriesid;
            this.date = date;
        }

        private String link;
        private String seriesname;
        private String seriesid;
        private String date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(String seriesid) {
            this.seriesid = seriesid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The no-argument constructor leaves all six fields null, unlike the six-argument one
         * above.
         */
        public BongoEpisodeModel() {
        }


    }
}
