/*
 * Describes one theme purchase as plain fields, with currency and payment method preset to
 * defaults and the platform details held in a nested FreeToolsThemePurchaseDetails. Nothing here
 * carries a Gson annotation, so under default naming each field name becomes its JSON key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsThemePurchaseInfo {

    /**
     * No field is derived from another. The class does not compute amountPaid from productPrice
     * and productDiscount, so callers must set all three consistently.
     */
    private Integer amountPaid;
    private String currency = "INR";
    private Integer menuCardThemeId;
    private String paymentMethod = "play_store";
    private Integer productDiscount;
    private Integer productPrice;
    /**
     * Stays null until setPurchaseDetails is called; no default details object is created.
     */
    private FreeToolsThemePurchaseDetails purchaseDetails;

    public Integer getAmountPaid() {
        return amountPaid;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Integer getProductDiscount() {
        return productDiscount;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public FreeToolsThemePurchaseDetails getPurchaseDetails() {
        return purchaseDetails;
    }

    public void setAmountPaid(Integer amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setProductDiscount(Integer productDiscount) {
        this.productDiscount = productDiscount;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public void setPurchaseDetails(FreeToolsThemePurchaseDetails purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }
}
