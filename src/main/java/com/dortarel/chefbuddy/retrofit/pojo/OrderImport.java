/*
 * Holds one imported order record as Gson fills it from JSON: the buyer, the menu items, the order
 * itself, and fields for identity, timestamps and the id of the import request it belongs to. Each
 * getter returns the stored field and each setter replaces it directly, with no checks and no
 * copying, so callers share the same list and objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderImport {

    @SerializedName("buyer")
    @Expose
    private Buyer buyer;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("menuItems")
    @Expose
    private List<ExcelMenuItem> excelMenuItems = null;
    @SerializedName("order")
    @Expose
    private ExcelOrder excelOrder;
    /**
     * The JSON key "_id" does not match a legal-looking Java name, so the annotation is what maps
     * it onto id.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("ordersImportRequestId")
    @Expose
    private String ordersImportRequestId;

    /**
     * Both timestamps stay as the raw strings from the JSON; nothing here parses or compares them.
     */
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * A primitive int, so a missing "__v" key leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("__v")
    @Expose
    private int v;

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<ExcelMenuItem> getExcelMenuItems() {
        return excelMenuItems;
    }

    public void setExcelMenuItems(List<ExcelMenuItem> excelMenuItems) {
        this.excelMenuItems = excelMenuItems;
    }

    public ExcelOrder getExcelOrder() {
        return excelOrder;
    }

    public void setExcelOrder(ExcelOrder excelOrder) {
        this.excelOrder = excelOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdersImportRequestId() {
        return ordersImportRequestId;
    }

    public void setOrdersImportRequestId(String ordersImportRequestId) {
        this.ordersImportRequestId = ordersImportRequestId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

}
