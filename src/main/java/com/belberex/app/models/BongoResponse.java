/*
 * Holds the Bongo series list from the server. Nothing in these classes assigns a field, so each
 * getter returns whatever the parsed answer filled in, or null.
 */
package com.belberex.app.models;

import java.util.List;

/**
 * Answer of getBongoSeries. success is kept as text, and callers compare it with "true".
 */
public class BongoResponse {

    private String success;
    private List<BongoModel> bongoSeriesData;

    public String getSuccess() {
        return success;
    }

    public List<BongoModel> getBongoSeriesData() {
        return bongoSeriesData;
    }

    /**
     * Read-only: with no setters and no constructor, an item can't be built by hand, unlike
     * MovieModel.
     */
    public static class BongoModel {

        private String id;
        private String title;
        private String image;
        private String date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDate() {
            return date;
        }
    }
}
