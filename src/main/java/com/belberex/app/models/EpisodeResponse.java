package com.belberex.app.models;

import java.util.List;

/**
 * Answer of getEpisodes, shaped like BongoEpisodeResponse: the list is under "data" behind the
 * getter getEpisodeData().
 */
public class EpisodeResponse {

    private List<EpisodeModel> data;

    public List<EpisodeModel> getEpisodeData() {
        return data;
    }

    /**
     * One episode. link is a Google Drive link to the file.
     */
    public static class EpisodeModel {

        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
