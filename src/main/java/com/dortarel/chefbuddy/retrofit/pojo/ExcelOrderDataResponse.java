/*
 * Maps an envelope with "data", "message" and "success" keys, with the order imports nested under
 * data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExcelOrderDataResponse {
    /**
     * Named data in JSON but excelOrderData here; renaming either side breaks the mapping.
     */
    @SerializedName("data")
    @Expose
    private ExcelOrderData excelOrderData;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive, so a missing key leaves it false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public ExcelOrderData getExcelOrderData() {
        return excelOrderData;
    }

    public void setExcelOrderData(ExcelOrderData excelOrderData) {
        this.excelOrderData = excelOrderData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
