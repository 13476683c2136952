/*
 * Holds five request-status tallies read from a JSON object, each bound by @SerializedName to its
 * snake_case key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Counts {

/**
 * All counts are boxed Integers: a key absent from the JSON leaves its field null rather than 0,
 * so an expression like 2 + getCancelled() throws NullPointerException on unboxing when that key
 * was missing.
 */
@SerializedName("cancelled")
@Expose
private Integer cancelled;
@SerializedName("request_cancelled")
@Expose
private Integer requestCancelled;
@SerializedName("request_confirmed")
@Expose
private Integer requestConfirmed;
@SerializedName("request_expired")
@Expose
private Integer requestExpired;
@SerializedName("request_rejected")
@Expose
private Integer requestRejected;

public Integer getCancelled() {
return cancelled;
}

public Integer getRequestCancelled() {
return requestCancelled;
}

public Integer getRequestConfirmed() {
return requestConfirmed;
}

public Integer getRequestExpired() {
return requestExpired;
}

public Integer getRequestRejected() {
return requestRejected;
}

public void setCancelled(Integer cancelled) {
this.cancelled = cancelled;
}

public void setRequestCancelled(Integer requestCancelled) {
this.requestCancelled = requestCancelled;
}

public void setRequestConfirmed(Integer requestConfirmed) {
this.requestConfirmed = requestConfirmed;
}

public void setRequestExpired(Integer requestExpired) {
this.requestExpired = requestExpired;
}

/**
 * Setters store the value as given; nothing checks that counts are non-negative.
 */
public void setRequestRejected(Integer requestRejected) {
this.requestRejected = requestRejected;
}

}
