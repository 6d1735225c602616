package com.dorsario.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * A video's bookmark state after an add or delete.
 */
public class BookmarkResponse {
    @SerializedName("bookmarked")
    private boolean bookmarked;

    public boolean getBookmarked() {
        return bookmarked;
    }
}
