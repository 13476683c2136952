/*
 * Describes one plan option: a header, a best-deal label, two prices as doubles, and two
 * preformatted strings for percentage off and saving. The class does no arithmetic, so the two
 * strings are not derived from the prices and can disagree with them. A caller that changes a
 * price must update both strings itself.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenChoosePlanData {
    private String planHeader;
    private String bestDeal;
    /**
     * Prices are doubles, so amounts such as 0.1 are not exact. Rounding and formatting for
     * display are left to callers.
     */
    private double slashedPrice;
    private double newPrice;
    private String percentageOff;
    private String saveAmount;

    public PrivateKitchenChoosePlanData() {
    }

    public String getBestDeal() {
        return bestDeal;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public String getPercentageOff() {
        return percentageOff;
    }

    public String getPlanHeader() {
        return planHeader;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public double getSlashedPrice() {
        return slashedPrice;
    }

    public void setBestDeal(String bestDeal) {
        this.bestDeal = bestDeal;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public void setPercentageOff(String percentageOff) {
        this.percentageOff = percentageOff;
    }

    public void setPlanHeader(String planHeader) {
        this.planHeader = planHeader;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setSlashedPrice(double slashedPrice) {
        this.slashedPrice = slashedPrice;
    }

    /**
     * Argument order is header, deal label, slashed price, new price, percentage, saving. The two
     * doubles can be swapped without a compile error.
     */
    public PrivateKitchenChoosePlanData(String planHeader, String bestDeal, double slashedPrice, double newPrice, String percentageOff, String saveAmount) {
        this.planHeader = planHeader;
        this.bestDeal = bestDeal;
        this.slashedPrice = slashedPrice;
        this.newPrice = newPrice;
        this.percentageOff = percentageOff;
        this.saveAmount = saveAmount;
    }
}
