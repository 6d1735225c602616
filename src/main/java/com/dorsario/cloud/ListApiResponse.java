/*
 * Gson fills this wrapper from a portal answer whose data is a list: success gives the outcome,
 * msg the server's text, and data the items typed as T, null if absent.
 */
package com.dorsario.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's answer holding a list.
 */
public class ListApiResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
