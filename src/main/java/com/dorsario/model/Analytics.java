/*
 * Parcelable holder of a key, video id, title and user id. CREATOR rebuilds it from a Parcel
 * through the Parcel constructor, and writeToParcel writes it back.
 */
package com.dorsario.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Analytics implements Parcelable {
    private String key;
    private long videoId;
    private String title;
    private long userId;

    /**
     * Reads the fields in the exact order writeToParcel writes them (string, long, string, long);
     * changing one order without the other puts values into the wrong fields.
     */
    public Analytics(Parcel in) {
        key = in.readString();
        videoId = in.readLong();
        title = in.readString();
        userId = in.readLong();
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public long getVideoId() {
        return videoId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeLong(videoId);
        dest.writeString(title);
        dest.writeLong(userId);
    }

    public static final Creator<Analytics> CREATOR = new Creator<Analytics>() {
        @Override
        public Analytics createFromParcel(Parcel in) {
            return new Analytics(in);
        }

        @Override
        public Analytics[] newArray(int size) {
            return new Analytics[size];
        }
    };
}
