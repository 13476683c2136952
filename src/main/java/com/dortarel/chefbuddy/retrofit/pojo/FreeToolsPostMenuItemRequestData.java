/*
 * Carries one menu item both as a Gson-mapped JSON body and as an Android Parcelable. Fields with
 * @SerializedName follow the server's keys, while isSelected and quantity hold local selection
 * state. Identity rests on the id alone: equals and hashCode look only at menuItemId, so two items
 * with the same id but different names match in sets and maps. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, since a Parcel stores no field names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsPostMenuItemRequestData implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Float price;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("variantName")
    @Expose
    private String variantName;
    @SerializedName("isMultiSelect")
    @Expose
    private Boolean isMultiSelect;
    @SerializedName("isSmartScanAvailable")
    @Expose
    private Boolean isSmartScanAvailable;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("mealTypeId")
    @Expose
    private Integer mealTypeId;
    @SerializedName("isVeg")
    @Expose
    private Boolean isVeg;
    @SerializedName("isSaved")
    @Expose
    private Boolean isSaved;
    /**
     * The JSON key id fills menuItemId; getId and getMenuItemId, like setId and setMenuItemId, are
     * two names for this one field.
     */
    @SerializedName("id")
    @Expose
    private Integer menuItemId;
    @SerializedName("menuItemCategoryId")
    @Expose
    private Integer menuItemCategoryId;
    @SerializedName("menuItemCategory")
    @Expose
    private FreeToolsMenuItemCategories category;
    @SerializedName("variants")
    @Expose
    private List<MenuItemVariantResponseData> variants;
    private Boolean isSelected;
    private Integer quantity;

    /**
     * Matches only an object of exactly this class (the getClass check rejects subclasses) whose
     * id is non-null and equal to this one; while this item's id is null, the method returns false
     * for every argument.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FreeToolsPostMenuItemRequestData other = (FreeToolsPostMenuItemRequestData) obj;
        if (this.getId() != null) {
            if (other.getId() != null && this.getId().equals(other.getId())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public FreeToolsMenuItemCategories getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return menuItemId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getMealTypeId() {
        return mealTypeId;
    }

    public Integer getMenuItemCategoryId() {
        return menuItemCategoryId;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public Boolean getMultiSelect() {
        return isMultiSelect;
    }

    public String getName() {
        return name;
    }

    public Float getPrice() {
        return price;
    }

    /**
     * A null quantity reads as 0, so callers can add to it or compare it without a null check.
     */
    public Integer getQuantity() {
        return quantity == null ? 0 : quantity;
    }

    public Boolean getSaved() {
        return isSaved;
    }

    /**
     * Null reads as FALSE, so an item never marked counts as unselected.
     */
    public Boolean getSelected() {
        return isSelected == null ? Boolean.FALSE : isSelected;
    }

    public Boolean getSmartScanAvailable() {
        return isSmartScanAvailable;
    }

    public String getVariantName() {
        return variantName;
    }

    public List<MenuItemVariantResponseData> getVariants() {
        return variants;
    }

    public Boolean getVeg() {
        return isVeg;
    }

    /**
     * Hashes only the id, which keeps it in step with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    /**
     * Reads the same field as getMultiSelect and returns it as is, so it may be null.
     */
    public Boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setCategory(FreeToolsMenuItemCategories category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.menuItemId = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMealTypeId(Integer mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    public void setMenuItemCategoryId(Integer menuItemCategoryId) {
        this.menuItemCategoryId = menuItemCategoryId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setMultiSelect(Boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes any Number and stores its float value: a Double 12.5 becomes 12.5f, an Integer 40
     * becomes 40.0f, and null stays null. Narrowing to float can round values that have many
     * digits.
     */
    public void setPrice(Number price) {
        this.price = price == null ? null : price.floatValue();
    }

    public void setQuantity(Integer newQuantity) {
        this.quantity = newQuantity;
    }

    public void setSaved(Boolean saved) {
        isSaved = saved;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSmartScanAvailable(Boolean smartScanAvailable) {
        isSmartScanAvailable = smartScanAvailable;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public void setVariants(List<MenuItemVariantResponseData> variants) {
        this.variants = variants;
    }

    public void setVeg(Boolean veg) {
        isVeg = veg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable number gets a presence byte, 0 when absent and 1 when present, and its value
     * follows only when present. Each Boolean is packed into one byte: 0 for null, 1 for true, 2
     * for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        if (this.price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.price);
        }
        dest.writeString(this.description);
        dest.writeString(this.variantName);
        // For example, isMultiSelect false writes 2, which the Parcel constructor reads back as
        // false because 2 is not 1.
        dest.writeByte(this.isMultiSelect == null ? (byte) 0 : this.isMultiSelect ? (byte) 1 : (byte) 2);
        dest.writeByte(this.isSmartScanAvailable == null ? (byte) 0 : this.isSmartScanAvailable ? (byte) 1 : (byte) 2);
        dest.writeString(this.imageKey);
        dest.writeString(this.imageUrl);
        if (this.mealTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mealTypeId);
        }
        dest.writeByte(this.isVeg == null ? (byte) 0 : this.isVeg ? (byte) 1 : (byte) 2);
        dest.writeByte(this.isSaved == null ? (byte) 0 : this.isSaved ? (byte) 1 : (byte) 2);
        if (this.menuItemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.menuItemId);
        }
        if (this.menuItemCategoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.menuItemCategoryId);
        }
        // category goes through its own Parcelable methods, and variants through
        // MenuItemVariantResponseData's, which must mirror its CREATOR used on read.
        dest.writeParcelable(this.category, flags);
        dest.writeTypedList(this.variants);
        dest.writeByte(this.isSelected == null ? (byte) 0 : this.isSelected ? (byte) 1 : (byte) 2);
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.quantity);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A new field must go in at the
     * same position in both methods, or every later value is read from the wrong bytes.
     */
    public FreeToolsPostMenuItemRequestData(Parcel in) {
        this.name = in.readString();
        if (in.readByte() == 0) {
            this.price = null;
        } else {
            this.price = in.readFloat();
        }
        this.description = in.readString();
        this.variantName = in.readString();
        byte tmpIsMultiSelect = in.readByte();
        // Only a 0 byte restores null; 1 gives true and any other value gives false.
        this.isMultiSelect = tmpIsMultiSelect == 0 ? null : tmpIsMultiSelect == 1;
        byte tmpIsSmartScanAvailable = in.readByte();
        this.isSmartScanAvailable = tmpIsSmartScanAvailable == 0 ? null : tmpIsSmartScanAvailable == 1;
        this.imageKey = in.readString();
        this.imageUrl = in.readString();
        if (in.readByte() == 0) {
            this.mealTypeId = null;
        } else {
            this.mealTypeId = in.readInt();
        }
        byte tmpIsVeg = in.readByte();
        this.isVeg = tmpIsVeg == 0 ? null : tmpIsVeg == 1;
        byte tmpIsSaved = in.readByte();
        this.isSaved = tmpIsSaved == 0 ? null : tmpIsSaved == 1;
        if (in.readByte() == 0) {
            this.menuItemId = null;
        } else {
            this.menuItemId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.menuItemCategoryId = null;
        } else {
            this.menuItemCategoryId = in.readInt();
        }
        // The category class's loader lets the Parcel find that class's CREATOR when rebuilding
        // it.
        this.category = in.readParcelable(FreeToolsMenuItemCategories.class.getClassLoader());
        this.variants = in.createTypedArrayList(MenuItemVariantResponseData.CREATOR);
        byte tmpIsSelected = in.readByte();
        this.isSelected = tmpIsSelected == 0 ? null : tmpIsSelected == 1;
        if (in.readByte() == 0) {
            this.quantity = null;
        } else {
            this.quantity = in.readInt();
        }
    }

    /**
     * Android calls this to rebuild items from a Parcel, and newArray when it unparcels arrays of
     * them.
     */
    public static final Creator<FreeToolsPostMenuItemRequestData> CREATOR = new Creator<FreeToolsPostMenuItemRequestData>() {
        @Override
        public FreeToolsPostMenuItemRequestData createFromParcel(Parcel source) {
            return new FreeToolsPostMenuItemRequestData(source);
        }

        @Override
        public FreeToolsPostMenuItemRequestData[] newArray(int size) {
            return new FreeToolsPostMenuItemRequestData[size];
        }
    };

    /**
     * Builds an item from name, description and id only; price, the flags and the lists stay null
     * until set.
     */
    public FreeToolsPostMenuItemRequestData(String name, String description, Integer menuItemId) {
        this.name = name;
        this.description = description;
        this.menuItemId = menuItemId;
    }

    /**
     * Builds an item with no id yet, so equals treats it as unequal to every item until setId or
     * setMenuItemId assigns one.
     */
    public FreeToolsPostMenuItemRequestData(String name, Float price, String description, Integer mealTypeId, Boolean isVeg, Boolean isSaved) {
        this.name = name;
        this.price = price;
        this.description = description;
        this.mealTypeId = mealTypeId;
        this.isVeg = isVeg;
        this.isSaved = isSaved;
    }

    /**
     * Takes the same arguments as the six-argument form minus the meal type parameter.
     */
    public FreeToolsPostMenuItemRequestData(String name, Float price, String description, Boolean isVeg, Boolean isSaved) {
        this.name = name;
        this.price = price;
        this.description = description;
        this.mealTypeId = mealTypeId;
        this.isVeg = isVeg;
        this.isSaved = isSaved;
    }

    /**
     * Leaves every field null; getQuantity and getSelected still return 0 and FALSE.
     */
    public FreeToolsPostMenuItemRequestData() {
    }
}
