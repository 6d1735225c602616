/*
 * Gson-mapped data for a call-to-action button: background, colour, id, label, slug and type, all
 * kept as raw strings and exposed through getters only.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class CallToAction {

    @SerializedName("bg")
    private String bg;
    @SerializedName("color")
    private String color;
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;
    @SerializedName("slug")
    private String slug;
    @SerializedName("type")
    private String type;

    public String getBg() {
        return bg;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    /**
     * The constants are lowercase, so Type.valueOf on a type string matches only an exact,
     * case-sensitive name such as "play".
     */
    public enum Type {
        play, topic, upgrade, login, cancel, register
    }
}
