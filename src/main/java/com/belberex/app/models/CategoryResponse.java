package com.belberex.app.models;

import java.util.List;

/**
 * Answer of fetchCategory(category): every radio category, and the stations of the one asked for.
 */
public class CategoryResponse {

    private Boolean success;
    private List<CategoryModel> categories;
    private List<StationModel> stations;

    public Boolean getSuccess() {
        return success;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public List<StationModel> getStations() {
        return stations;
    }

    public static class CategoryModel {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One station, with what RadioActivity takes as extras: name, image, link (the stream) and
     * frequency.
     */
    public static class StationModel {

        private String name;
        private String image;
        private String link;
        private String frequency;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getFrequency() {
            return frequency;
        }
    }
}
