/*
 * Describes one dashboard card, read from camelCase JSON keys: a colour code, a title and
 * description, image and tag-image URLs, and a type string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, and String is Serializable, so Java serialization can write an item
 * whole.
 */
public class DashboardItem implements Serializable {

/**
 * colorCode is a raw string; turning it into a colour value is left to the caller.
 */
@SerializedName("colorCode")
@Expose
private String colorCode;
@SerializedName("description")
@Expose
private String description;
@SerializedName("imgUrl")
@Expose
private String imgUrl;
@SerializedName("tagImgUrl")
@Expose
private String tagImgUrl;
@SerializedName("title")
@Expose
private String title;
/**
 * type is a free-form String with no enum here, so any value the server sends is kept unchanged.
 */
@SerializedName("type")
@Expose
private String type;

public String getColorCode() {
return colorCode;
}

public String getDescription() {
return description;
}

public String getImgUrl() {
return imgUrl;
}

public String getTagImgUrl() {
return tagImgUrl;
}

public String getTitle() {
return title;
}

public String getType() {
return type;
}

public void setColorCode(String colorCode) {
this.colorCode = colorCode;
}

public void setDescription(String description) {
this.description = description;
}

public void setImgUrl(String imgUrl) {
this.imgUrl = imgUrl;
}

public void setTagImgUrl(String tagImgUrl) {
this.tagImgUrl = tagImgUrl;
}

public void setTitle(String title) {
this.title = title;
}

public void setType(String type) {
this.type = type;
}

}
