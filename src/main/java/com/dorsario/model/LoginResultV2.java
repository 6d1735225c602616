package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

/**
 * A login answer: the token, or the id and secret a sign-up continues with, and an optional
 * message whose buttons are calls to action.
 */
public class LoginResultV2 {
    @SerializedName("id")
    private String id;
    @SerializedName("secret")
    private String secret;
    @SerializedName("jwt")
    private String jwt;
    @SerializedName("msg")
    private String msg;
    @SerializedName("btns")
    private Buttons btns;

    public String getId() {
        return id;
    }

    public String getSecret() {
        return secret;
    }

    public String getJwt() {
        return jwt;
    }

    public String getMsg() {
        return msg;
    }

    public Buttons getBtns() {
        return btns;
    }

    public static class Buttons {
        @SerializedName("ok")
        private CallToAction ok;
        @SerializedName("cancel")
        private CallToAction cancel;

        public CallToAction getOk() {
            return ok;
        }

        public CallToAction getCancel() {
            return cancel;
        }
    }
}
