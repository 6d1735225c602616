/*
 * Holds a topic as Gson reads it from the server's JSON: an id, a name and a poster URL under
 * snake_case keys, each with a read-only getter.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("poster_url")
    private String posterUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }
}
