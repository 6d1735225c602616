/*
 * Gson model of a portal notice, filled field by field from the JSON keys named in the
 * annotations. The getters keep the underscored names of the button-label keys.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notice from the portal: its text and the labels of its dialog buttons.
 */
public class Notice {
    @SerializedName("id")
    private int id;
    @SerializedName("slug")
    private String slug;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    /**
     * Gson leaves this null when the key is absent, and likewise for every other string field
     * here.
     */
    @SerializedName("ok_txt")
    private String ok_txt;
    @SerializedName("cancel_txt")
    private String cancel_txt;

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOk_txt() {
        return ok_txt;
    }

    public String getCancel_txt() {
        return cancel_txt;
    }
}
