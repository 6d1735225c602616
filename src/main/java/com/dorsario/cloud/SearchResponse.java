/*
 * Gson target for the search route, whose answer carries its videos under posts, with no success
 * or msg fields.
 */
package com.dorsario.cloud;

import com.dorsario.model.VideoV2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The videos a keyword search found.
 */
public class SearchResponse {
    @SerializedName("posts")
    private List<VideoV2> posts;

    public List<VideoV2> getPosts() {
        return posts;
    }
}
