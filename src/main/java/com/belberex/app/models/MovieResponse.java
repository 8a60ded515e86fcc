/*
 * Holds a movie list from the server. MovieModel is also a plain record that code fills through
 * its setters, as for favourites rows, and every one of its fields is text.
 */
package com.belberex.app.models;

import java.util.List;

/**
 * Answer of fetchContent, searchMovies and search. MovieModel is also built by hand for the
 * favourites table.
 */
public class MovieResponse {

    /**
     * Boxed Boolean, so it can be null; comparing with Boolean.TRUE avoids an unboxing failure.
     */
    private Boolean success;
    private String message;
    private List<MovieModel> moviedata;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Nothing in this class sets the list, so it is null unless the answer filled it; a missing
     * list and an empty one are different cases.
     */
    public List<MovieModel> getMoviedata() {
        return moviedata;
    }

    /**
     * Each setter stores its argument as given, with no checks, so null or empty text passes
     * straight through to the getter.
     */
    public static class MovieModel {

        private String id;
        private String title;
        private String category;
        private String description;
        private String image;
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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
