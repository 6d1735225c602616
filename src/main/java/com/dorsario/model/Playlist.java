/*
 * Gson-mapped playlist of videos with a description, name, poster and Vimeo URL; its getters for
 * id and videos never return null.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Playlist {

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private Long id;

    @SerializedName("is_free")
    private int isFree;

    @SerializedName("name")
    private String name;

    @SerializedName("poster_url")
    private String posterUrl;

    @SerializedName("videos")
    private List<Video> videos;

    @SerializedName("vimeo_url")
    private String vimeoUrl;

    public String getDescription() {
        return description;
    }

    /**
     * A null id, as when the key is absent, is replaced by 0 and stored, so later calls skip the
     * check.
     */
    public long getId() {
        if (id == null) {
            id = 0L;
        }
        return id;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * Stores the lazily created empty list, so items a caller adds to it stay on this playlist.
     */
    public List<Video> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public String getVimeoUrl() {
        return vimeoUrl;
    }
}
