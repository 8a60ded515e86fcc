/*
 * Holds the series list from the server. Each SeriesModel gives an id, title, link and image as
 * text, with no setters, so only parsing fills them.
 */
package com.belberex.app.models;

import java.util.List;

/**
 * Answer of getSeries. success is kept as text, and callers compare it with "true".
 */
public class SeriesResponse {

    /**
     * Being text, a value such as "1" or "TRUE" fails an exact comparison with "true".
     */
    private String success;
    private List<SeriesModel> seriesdata;

    public String getSuccess() {
        return success;
    }

    public List<SeriesModel> getSeriesdata() {
        return seriesdata;
    }

    public static class SeriesModel {

        private String seriesId;
        private String title;
        private String link;
        private String image;

        public String getSeriesId() {
            return seriesId;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }
    }
}
