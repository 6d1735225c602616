/*
 * Gson maps one video's JSON keys (id, name, poster_url, is_bookmarked) onto private fields with
 * getters. Only the bookmark flag has a setter, so code holding the object can change it after a
 * bookmark request is answered.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video as a list cell shows it; isBookmarked follows the server's answers.
 */
public class VideoV2 {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("poster_url")
    private String posterUrl;
    @SerializedName("is_bookmarked")
    private boolean bookmarked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
