/*
 * Gson-mapped subscription plan with text pricing fields, a product id read from the and_productid
 * key, and two integer flags exposed as booleans; priceFull is the only field with a setter.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class Plan {
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private Integer id;
    /**
     * Boxed, so an absent key leaves the field null rather than 0.
     */
    @SerializedName("is_app")
    private Integer isApp;
    @SerializedName("is_subscription")
    private Integer isSubscription;
    @SerializedName("name")
    private String name;
    @SerializedName("period")
    private String period;
    @SerializedName("price")
    private String price;
    @SerializedName("price_full")
    private String priceFull;
    @SerializedName("price_usd")
    private String priceUsd;
    @SerializedName("and_productid")
    private String productId;
    @SerializedName("state")
    private String state;

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Only a value of exactly 1 counts as true; null from a missing key, 0, or any other number
     * gives false, and isSubscription works the same way.
     */
    public boolean isApp() {
        return isApp != null && isApp == 1;
    }

    public boolean isSubscription() {
        return isSubscription != null && isSubscription == 1;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceFull() {
        return priceFull;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public String getProductId() {
        return productId;
    }

    public String getState() {
        return state;
    }

    /**
     * Replaces the deserialized price_full value, so later getPriceFull calls return the new
     * string.
     */
    public void setPriceFull(String priceFull) {
        this.priceFull = priceFull;
    }
}
