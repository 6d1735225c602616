/*
 * Gson model of a home banner; the pager loads imageUrl and uses title as the image's description.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
