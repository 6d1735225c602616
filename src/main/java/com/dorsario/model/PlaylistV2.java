/*
 * Gson model of one home playlist row. Which list is filled depends on type. A missing key leaves
 * that list null, so readers must check before iterating.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A home row: type "topics" holds topics, any other type videos.
 */
public class PlaylistV2 {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("topics")
    private List<Topic> topics;
    @SerializedName("videos")
    private List<VideoV2> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    /**
     * Null when the JSON has no videos key.
     */
    public List<VideoV2> getVideos() {
        return videos;
    }
}
