package com.belberex.app.models;

/**
 * Answer of the update-info call get(app): where to get the app, and the versions below which an
 * update is required (minVersion) or offered (latestVersion), as decimal text.
 */
public class UpdateResponse {

    private Boolean success;
    private UpdateModel data;

    public Boolean getSuccess() {
        return success;
    }

    public UpdateModel getData() {
        return data;
    }

    public static class UpdateModel {

        private String link;
        private String minVersion;
        private String latestVersion;

        public String getLink() {
            return link;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getLatestVersion() {
            return latestVersion;
        }
    }
}
