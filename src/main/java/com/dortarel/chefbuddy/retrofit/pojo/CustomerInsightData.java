/*
 * Wraps one SmartScan object decoded from the smartScan key, which is camelCase here, unlike the
 * snake_case keys of several other classes.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInsightData {

@SerializedName("smartScan")
@Expose
private SmartScan smartScan;

public SmartScan getSmartScan() {
return smartScan;
}

public void setSmartScan(SmartScan smartScan) {
this.smartScan = smartScan;
}

}
