/*
 * Gson model of a category; the bar shows name and compares id to mark the selection.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class CategoryV2 {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
