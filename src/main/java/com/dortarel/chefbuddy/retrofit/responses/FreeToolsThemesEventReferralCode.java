/*
 * Gson model of a referral code record with its numeric user id, theme event id and record id,
 * plus the code string, each bound to a JSON key by the annotations. The numbers are boxed
 * Integer, so a key that is missing from the JSON leaves its field null rather than 0.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemesEventReferralCode {

    @SerializedName("userId")
    @Expose
    private Integer userId;

    @SerializedName("themeEventId")
    @Expose
    private Integer themeEventId;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public Integer getId() {
        return id;
    }

    public Integer getThemeEventId() {
        return themeEventId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setThemeEventId(Integer themeEventId) {
        this.themeEventId = themeEventId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
