/*
 * Wraps a cooking-class response: the payload under the data key decodes into CookingClassData,
 * alongside the HTTP status code, message and success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CookingClassDataResponse {

@SerializedName("data")
@Expose
private CookingClassData cookingClassData;
@SerializedName("httpStatus")
@Expose
private Integer httpStatus;
@SerializedName("message")
@Expose
private String message;
/**
 * A boxed Boolean, so a response without success leaves it null, and unboxing it in an if test
 * throws NullPointerException.
 */
@SerializedName("success")
@Expose
private Boolean success;

public CookingClassData getCookingClassData() {
return cookingClassData;
}

public Integer getHttpStatus() {
return httpStatus;
}

public String getMessage() {
return message;
}

public Boolean getSuccess() {
return success;
}

public void setCookingClassData(CookingClassData cookingClassData) {
this.cookingClassData = cookingClassData;
}

public void setHttpStatus(Integer httpStatus) {
this.httpStatus = httpStatus;
}

public void setMessage(String message) {
this.message = message;
}

public void setSuccess(Boolean success) {
this.success = success;
}

}
