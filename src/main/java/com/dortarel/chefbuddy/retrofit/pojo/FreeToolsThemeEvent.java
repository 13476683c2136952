/*
 * Holds one theme event as Gson decodes it from JSON, and lets it pass between Android components
 * as a Parcelable. Gson fills the fields through the no-argument constructor using the
 * @SerializedName keys. writeToParcel and the Parcel constructor flatten and rebuild the same
 * seven fields in one fixed order. The nested points rules, menu card themes and winner user are
 * parcelled by their own Parcelable code, so each of those types must keep its own write and read
 * order in step as well.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsThemeEvent implements Parcelable {

    /**
     * Stays null when the JSON has no menuCardThemes key. Parcelling keeps that null, because
     * writeTypedList marks a null list and createTypedArrayList turns that mark back into null.
     */
    @SerializedName("menuCardThemes")
    @Expose
    private List<MenuCardTheme> menuCardThemes = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("expiresAt")
    @Expose
    private String expiresAt;
    @SerializedName("pointsRules")
    @Expose
    private FreeToolsThemeEventPointsRules pointsRules;
    @SerializedName("platinumThemeWinningUserId")
    @Expose
    private Integer platinumThemeWinningUserId;
    @SerializedName("platinumThemeWinningUserPoints")
    @Expose
    private Integer platinumThemeWinningUserPoints;
    @SerializedName("platinumThemeWinningUser")
    @Expose
    private FreeToolsThemeEventPlatinumWinnerUser platinumThemeWinnerUser;

    public FreeToolsThemeEvent() {
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public Integer getId() {
        return id;
    }

    public List<MenuCardTheme> getMenuCardThemes() {
        return menuCardThemes;
    }

    public FreeToolsThemeEventPlatinumWinnerUser getPlatinumThemeWinnerUser() {
        return platinumThemeWinnerUser;
    }

    public Integer getPlatinumThemeWinningUserId() {
        return platinumThemeWinningUserId;
    }

    public Integer getPlatinumThemeWinningUserPoints() {
        return platinumThemeWinningUserPoints;
    }

    public FreeToolsThemeEventPointsRules getPointsRules() {
        return pointsRules;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMenuCardThemes(List<MenuCardTheme> menuCardThemes) {
        this.menuCardThemes = menuCardThemes;
    }

    public void setPlatinumThemeWinnerUser(FreeToolsThemeEventPlatinumWinnerUser platinumThemeWinnerUser) {
        this.platinumThemeWinnerUser = platinumThemeWinnerUser;
    }

    public void setPlatinumThemeWinningUserId(Integer platinumThemeWinningUserId) {
        this.platinumThemeWinningUserId = platinumThemeWinningUserId;
    }

    public void setPlatinumThemeWinningUserPoints(Integer platinumThemeWinningUserPoints) {
        this.platinumThemeWinningUserPoints = platinumThemeWinningUserPoints;
    }

    public void setPointsRules(FreeToolsThemeEventPointsRules pointsRules) {
        this.pointsRules = pointsRules;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, because a Parcel stores no field
     * names and swapping two writes makes the reader cast the wrong value. writeValue is used for
     * the Integer fields so that a null id or point count comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeString(expiresAt);
        parcel.writeParcelable(pointsRules, i);
        parcel.writeValue(platinumThemeWinningUserId);
        parcel.writeValue(platinumThemeWinningUserPoints);
        parcel.writeTypedList(menuCardThemes);
        parcel.writeParcelable(platinumThemeWinnerUser, i);
    }

    /**
     * Parcel.readParcelable and createTypedArrayList calls use this to rebuild instances; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<FreeToolsThemeEvent> CREATOR = new Creator<FreeToolsThemeEvent>() {
        @Override
        public FreeToolsThemeEvent createFromParcel(Parcel parcel) {
            return new FreeToolsThemeEvent(parcel);
        }

        @Override
        public FreeToolsThemeEvent[] newArray(int i) {
            return new FreeToolsThemeEvent[i];
        }
    };

    /**
     * Reads back in the order writeToParcel wrote: id, expiry, points rules, winner id, winner
     * points, theme list, winner user. Each readParcelable gets the nested class's loader so the
     * recorded class name can be resolved.
     */
    public FreeToolsThemeEvent(Parcel parcel) {
        id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        expiresAt = parcel.readString();
        pointsRules = parcel.readParcelable(FreeToolsThemeEventPointsRules.class.getClassLoader());
        platinumThemeWinningUserId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        platinumThemeWinningUserPoints = (Integer) parcel.readValue(Integer.class.getClassLoader());
        menuCardThemes = parcel.createTypedArrayList(MenuCardTheme.CREATOR);
        platinumThemeWinnerUser = parcel.readParcelable(FreeToolsThemeEventPlatinumWinnerUser.class.getClassLoader());
    }
}
