/*
 * Same envelope shape as CustomerInsightInfoResponse, but its data decodes into
 * CustomerInsightData, which in turn holds the SmartScan.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInsightScanResponse {

/**
 * Null when data is absent, so a caller needs a null check before calling getSmartScan() on it.
 */
@SerializedName("data")
@Expose
private CustomerInsightData customerInsightData;
@SerializedName("message")
@Expose
private String message;
/**
 * A primitive boolean, so it defaults to false when the response omits success.
 */
@SerializedName("success")
@Expose
private boolean success;

public CustomerInsightData getCustomerInsightData() {
return customerInsightData;
}

public String getMessage() {
return message;
}

public boolean isSuccess() {
return success;
}

public void setCustomerInsightData(CustomerInsightData customerInsightData) {
this.customerInsightData = customerInsightData;
}

public void setMessage(String message) {
this.message = message;
}

public void setSuccess(boolean success) {
this.success = success;
}

}
