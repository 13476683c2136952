/*
 * Carries the settings of one plan as Gson maps them from JSON, with prices and flags held as
 * primitive ints and text as Strings. Getters and setters are plain field access, and Gson fills
 * the fields by reflection, not through the setters. Several fields keep snake_case Java names
 * beside camelCase accessors, so a getter name may differ from both its field and its key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanSettings {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A primitive int, so an absent key or a JSON null leaves it 0, and a zero price cannot be
     * told apart from a missing one.
     */
    @SerializedName("discounted_price")
    @Expose
    private int discountedPrice;
    @SerializedName("foody_limit")
    @Expose
    private String foody_limit;
    @SerializedName("hiked_price")
    @Expose
    private int hikedPrice;
    /**
     * Gson matches this key character for character, so its spelling must stay exactly as the JSON
     * sends it; the accessor names repeat it.
     */
    @SerializedName("hiked_disounted_price")
    @Expose
    private int hiked_disounted_price;
    @SerializedName("hiked_is_discounted")
    @Expose
    private int hiked_is_discounted;
    /**
     * The only boxed number here, so it alone reads as null rather than 0 when the key is absent,
     * and unboxing it then throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("is_active")
    @Expose
    private int isActive;
    @SerializedName("is_discounted")
    @Expose
    private int isDiscounted;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as raw text with no date parsing; callers that need a date must parse it themselves and
     * handle null.
     */
    @SerializedName("plan_expiry_date")
    @Expose
    private String planExpiryDate;
    @SerializedName("price")
    @Expose
    private int price;
    @SerializedName("upgrade_text")
    @Expose
    private String upgradeText;

    public String getDescription() {
        return description;
    }

    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public String getFoodyLimit() {
        return foody_limit;
    }

    public int getHikedPrice() {
        return hikedPrice;
    }

    public int getHiked_disounted_price() {
        return hiked_disounted_price;
    }

    public int getHiked_is_discounted() {
        return hiked_is_discounted;
    }

    public Integer getId() {
        return id;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsDiscounted() {
        return isDiscounted;
    }

    public String getName() {
        return name;
    }

    public String getPlanExpiryDate() {
        return planExpiryDate;
    }

    public int getPrice() {
        return price;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFoodyLimit(String foody_limit) {
        this.foody_limit = foody_limit;
    }

    public void setHikedPrice(int hikedPrice) {
        this.hikedPrice = hikedPrice;
    }

    public void setHiked_disounted_price(int hiked_disounted_price) {
        this.hiked_disounted_price = hiked_disounted_price;
    }

    public void setHiked_is_discounted(int hiked_is_discounted) {
        this.hiked_is_discounted = hiked_is_discounted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsDiscounted(int isDiscounted) {
        this.isDiscounted = isDiscounted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanExpiryDate(String planExpiryDate) {
        this.planExpiryDate = planExpiryDate;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }
}
