/*
 * Carries one media entry (name, content Uri, type string, video flag, last-modified and duration
 * strings) and lets Android pass it between components as a Parcel. writeToParcel writes the six
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must always change together.
 */
package com.belberex.app.models;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class StatusSaverModel implements Parcelable {

    /**
     * Parcelable classes need this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor and sizes arrays on request.
     */
    public static final Creator<StatusSaverModel> CREATOR = new Creator<StatusSaverModel>() {
        @Override
        public StatusSaverModel createFromParcel(Parcel in) {
            return new StatusSaverModel(in);
        }

        @Override
        public StatusSaverModel[] newArray(int size) {
            return new StatusSaverModel[size];
        }
    };
    private String name;
    private Uri uri;
    private String type;
    private boolean isVideo;

    private String lastModified;
    private String duration;

    public StatusSaverModel(String name, Uri uri, String type, boolean isVideo) {
        // Fills lastModified and duration with empty strings rather than null.
        this(name, uri, type, isVideo, "", "");
    }

    public StatusSaverModel(String name, Uri uri, String type, boolean isVideo, String lastModified, String duration) {
        this.name = name;
        this.uri = uri;
        this.type = type;
        this.isVideo = isVideo;
        this.lastModified = lastModified;
        this.duration = duration;
    }

    /**
     * Reads must mirror writeToParcel exactly: a field added, dropped or reordered on one side
     * shifts every later read.
     */
    public StatusSaverModel(Parcel in) {
        name = in.readString();
        // From API 33 the read uses the typed overload. Older releases use the class-loader
        // overload directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            uri = in.readParcelable(Uri.class.getClassLoader(), Uri.class);
        } else {
            uri = in.readParcelable(Uri.class.getClassLoader());
        }
        type = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        isVideo = in.readByte() != 0;
        lastModified = in.readString();
        duration = in.readString();
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeParcelable(uri, flags);
        parcel.writeString(type);
        // The boolean travels as a single byte, 1 for video and 0 otherwise.
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeString(lastModified);
        parcel.writeString(duration);
    }
}
