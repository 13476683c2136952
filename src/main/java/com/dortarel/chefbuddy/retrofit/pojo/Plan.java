/*
 * Holds one plan record as Gson maps it from JSON, with each field taking the value of the key
 * named in its @SerializedName and the accessors only reading and writing those fields. Every
 * value, prices and flags included, is kept as a String, so any sum or comparison has to parse it
 * first. Gson fills the fields by reflection rather than through the setters, and leaves a field
 * null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("discount_percentage")
    @Expose
    private String discountPercentage;
    @SerializedName("discount_rs")
    @Expose
    private String discountRs;
    @SerializedName("discounted_price")
    @Expose
    private String discountedPrice;
    @SerializedName("foody_limit")
    @Expose
    private String foodyLimit;
    /**
     * Kept as a String, so a numeric JSON id such as 42 arrives as "42"; Gson's String reading
     * accepts numbers as text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Flags are Strings too: a JSON true arrives as "true" and a JSON 1 as "1", so checks must
     * compare text rather than booleans.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_best_deal")
    @Expose
    private String isBestDeal;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    @SerializedName("is_discounted")
    @Expose
    private String isDiscounted;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The Java name differs from its key; renaming the field or getter leaves the mapping
     * unchanged, but editing the key string does not.
     */
    @SerializedName("effective_price_per_day")
    @Expose
    private String pricePerDay;

    public String getDescription() {
        return description;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getDiscountRs() {
        return discountRs;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getFoodyLimit() {
        return foodyLimit;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsBestDeal() {
        return isBestDeal;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsDiscounted() {
        return isDiscounted;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    /**
     * Setters change only the in-memory object and run no checks, so any string, null included, is
     * stored as given.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDiscountRs(String discountRs) {
        this.discountRs = discountRs;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFoodyLimit(String foodyLimit) {
        this.foodyLimit = foodyLimit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsBestDeal(String isBestDeal) {
        this.isBestDeal = isBestDeal;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsDiscounted(String isDiscounted) {
        this.isDiscounted = isDiscounted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }
}
