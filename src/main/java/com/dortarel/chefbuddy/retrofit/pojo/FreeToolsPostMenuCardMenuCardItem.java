/*
 * Describes one menu-card entry by id, description, name, price and the isVeg flag, and moves it
 * between Android components as a Parcelable. The two-argument constructor fills only part of the
 * entry, and the setters complete it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPostMenuCardMenuCardItem implements Parcelable {

    private Boolean isVeg;
    private String menuItemId;
    private String description;
    private String name;
    private Integer price;

    public Boolean getVeg() {
        return isVeg;
    }

    public void setVeg(Boolean veg) {
        isVeg = veg;
    }

    public String getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(String menuItemId) {
        this.menuItemId = menuItemId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuItemId);
        dest.writeString(this.description);
        dest.writeString(this.name);
        // writeInt unboxes price, so price must be non-null before the item is written. isVeg
        // below goes through writeValue and may be null.
        dest.writeInt(this.price);
        dest.writeValue(this.isVeg);
    }

    /**
     * Sets only the id and description. name, price and isVeg stay null until their setters run.
     */
    public FreeToolsPostMenuCardMenuCardItem(String menuItemId, String description) {
        this.menuItemId = menuItemId;
        this.description = description;
    }

    /**
     * Read order mirrors writeToParcel: id, description, name, price, isVeg.
     */
    public FreeToolsPostMenuCardMenuCardItem(Parcel in) {
        this.menuItemId = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        // readInt always yields a number, so price is non-null after unparceling.
        this.price = in.readInt();
        // readValue returns null if a null was written, so isVeg can come back null.
        this.isVeg = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostMenuCardMenuCardItem> CREATOR = new Creator<FreeToolsPostMenuCardMenuCardItem>() {
        @Override
        public FreeToolsPostMenuCardMenuCardItem createFromParcel(Parcel source) {
            return new FreeToolsPostMenuCardMenuCardItem(source);
        }

        @Override
        public FreeToolsPostMenuCardMenuCardItem[] newArray(int size) {
            return new FreeToolsPostMenuCardMenuCardItem[size];
        }
    };
}
