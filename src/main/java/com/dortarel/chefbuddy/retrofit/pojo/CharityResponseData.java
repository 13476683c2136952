/*
 * Carries donation and survey figures for a hub and in total, plus a list of frequently asked
 * questions, as Gson builds them from one JSON object. Amounts and meals donated arrive as
 * integers. Amounts generated and servings counts are kept as strings, so callers parse or format
 * them themselves. The class is Serializable, so the whole object, list included, can be passed
 * through Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * renaming a field changes that value, and copies serialized earlier then fail to read. Each
 * element of frequentlyAskedQuestions is serialized along with the object, so its type must be
 * Serializable too.
 */
public class CharityResponseData implements Serializable{

    /**
     * Integer fields accept JSON numbers or numeric strings. A fractional value such as 1.5 makes
     * Gson throw rather than truncate it.
     */
    @SerializedName("buddy_survey_filled")
    @Expose
    private Integer buddySurveyFilled;
    @SerializedName("foody_survey_filled")
    @Expose
    private Integer foodySurveyFilled;
    @SerializedName("frequently_asked_questions")
    @Expose
    private List<FrequentlyAskedQuestion> frequentlyAskedQuestions = null;
    @SerializedName("hub_amount_donated")
    @Expose
    private Integer hubAmountDonated;
    @SerializedName("hub_amount_generated")
    @Expose
    private String hubAmountGenerated;
    @SerializedName("hub_meals_donated")
    @Expose
    private Integer hubMealsDonated;
    @SerializedName("hub_servings_count")
    @Expose
    private String hubServingsCount;
    @SerializedName("total_amount_donated")
    @Expose
    private Integer totalAmountDonated;
    @SerializedName("total_amount_generated")
    @Expose
    private String totalAmountGenerated;
    @SerializedName("total_meals_donated")
    @Expose
    private Integer totalMealsDonated;
    /**
     * Kept as String, so a numeric JSON value such as 120 arrives as the text "120".
     */
    @SerializedName("total_servings_count")
    @Expose
    private String totalServingsCount;

    public Integer getBuddySurveyFilled() {
        return buddySurveyFilled;
    }

    public Integer getFoodySurveyFilled() {
        return foodySurveyFilled;
    }

    public List<FrequentlyAskedQuestion> getFrequentlyAskedQuestions() {
        return frequentlyAskedQuestions;
    }

    public Integer getHubAmountDonated() {
        return hubAmountDonated;
    }

    public String getHubAmountGenerated() {
        return hubAmountGenerated;
    }

    public Integer getHubMealsDonated() {
        return hubMealsDonated;
    }

    public String getHubServingsCount() {
        return hubServingsCount;
    }

    public Integer getTotalAmountDonated() {
        return totalAmountDonated;
    }

    public String getTotalAmountGenerated() {
        return totalAmountGenerated;
    }

    public Integer getTotalMealsDonated() {
        return totalMealsDonated;
    }

    /**
     * Returns the value bound to the JSON key total_servings_count; the matching setter below
     * writes the same field.
     */
    public String getTotalNoOfOrders() {
        return totalServingsCount;
    }

    public void setBuddySurveyFilled(Integer buddySurveyFilled) {
        this.buddySurveyFilled = buddySurveyFilled;
    }

    public void setFoodySurveyFilled(Integer foodySurveyFilled) {
        this.foodySurveyFilled = foodySurveyFilled;
    }

    public void setFrequentlyAskedQuestions(List<FrequentlyAskedQuestion> frequentlyAskedQuestions) {
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    }

    public void setHubAmountDonated(Integer hubAmountDonated) {
        this.hubAmountDonated = hubAmountDonated;
    }

    public void setHubAmountGenerated(String hubAmountGenerated) {
        this.hubAmountGenerated = hubAmountGenerated;
    }

    public void setHubMealsDonated(Integer hubMealsDonated) {
        this.hubMealsDonated = hubMealsDonated;
    }

    public void setHubServingsCount(String hubServingsCount) {
        this.hubServingsCount = hubServingsCount;
    }

    public void setTotalAmountDonated(Integer totalAmountDonated) {
        this.totalAmountDonated = totalAmountDonated;
    }

    public void setTotalAmountGenerated(String totalAmountGenerated) {
        this.totalAmountGenerated = totalAmountGenerated;
    }

    public void setTotalMealsDonated(Integer totalMealsDonated) {
        this.totalMealsDonated = totalMealsDonated;
    }

    public void setTotalNoOfOrders(String totalServingsCount) {
        this.totalServingsCount = totalServingsCount;
    }
}
