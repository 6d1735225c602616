package com.dorsario.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * The portal's answer holding one object; next names the route a failed login continues on.
 */
public class ObjectApiResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;
    @SerializedName("next")
    private String next;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getNext() {
        return next;
    }
}
