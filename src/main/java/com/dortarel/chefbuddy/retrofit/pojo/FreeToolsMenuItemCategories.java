/*
 * Represents a menu item category read by Gson, with an id, a name and an item count, plus a
 * selection flag kept on the client side. Equality and hashing follow the id alone. All four
 * fields are parceled in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuItemCategories implements Parcelable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("menuItemCount")
    @Expose
    private Integer menuItemCount;

    /**
     * Has no JSON key annotation; it starts false and travels through Parcels with the other
     * fields.
     */
    private Boolean isSelected = false;

    public FreeToolsMenuItemCategories() {
    }

    /**
     * Equality depends only on id. Name, count and selection are ignored, so a copy with a
     * different selection still matches the original in lists and sets. A null id on either side
     * never matches another instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a base instance, even
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }

        if (getId() != null) {
            FreeToolsMenuItemCategories category = (FreeToolsMenuItemCategories) obj;
            if (category.getId() != null && getId().equals(category.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches equals: equal ids give equal hashes, for example id 7 hashes to 7, and a null id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns a Boolean that can be null after setSelected(null) or after unparceling a null, so
     * unboxing it at the call site can throw.
     */
    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public Integer getMenuItemCount() {
        return menuItemCount;
    }

    public void setMenuItemCount(Integer menuItemCount) {
        this.menuItemCount = menuItemCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps nulls in the boxed fields; the order id, name, count, selection must match
     * the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.categoryName);
        dest.writeValue(this.menuItemCount);
        dest.writeValue(this.isSelected);
    }

    public FreeToolsMenuItemCategories(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryName = in.readString();
        this.menuItemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FreeToolsMenuItemCategories> CREATOR = new Parcelable.Creator<FreeToolsMenuItemCategories>() {
        @Override
        public FreeToolsMenuItemCategories createFromParcel(Parcel source) {
            return new FreeToolsMenuItemCategories(source);
        }

        @Override
        public FreeToolsMenuItemCategories[] newArray(int size) {
            return new FreeToolsMenuItemCategories[size];
        }
    };
}
