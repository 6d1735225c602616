/*
 * Gson-mapped user account holding email, name, language, picture, plan, next payment date, and
 * integer status and flag fields; its numeric getters turn null into 0.
 */
package com.dorsario.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    public static final int STATUS_SUBSCRIPTION_ACTIVE = 5;

    @SerializedName("account_status")
    private Integer accountStatus;
    @SerializedName("email")
    private String email;
    @SerializedName("is_free_rider")
    private Integer freeRider;
    /**
     * Public, so code that reads the field directly can see null where getId would return 0.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("lang")
    private String lang;
    @SerializedName("name")
    private String name;
    @SerializedName("next_pay_date")
    private String nextPayDate;
    @SerializedName("pic")
    private String pic;
    @SerializedName("plan")
    private Plan plan;
    @SerializedName("is_trial")
    private Integer trial;

    /**
     * Writes the 0 default back into the field, so a null status, as from a missing key, reads as
     * 0 from then on.
     */
    public Integer getAccountStatus() {
        if (accountStatus == null) {
            accountStatus = 0;
        }
        return accountStatus;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        if (id == null) {
            id = 0L;
        }
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public String getPic() {
        return pic;
    }

    public Plan getPlan() {
        return plan;
    }

    /**
     * Only exactly 1 is true; null is first stored as 0.
     */
    public boolean isFreeRider() {
        if (freeRider == null) {
            freeRider = 0;
        }
        return freeRider == 1;
    }

}
