/*
 * Holds the file name and URL that Gson reads from the "imageFileName" and "imageUrl" keys of the
 * payload in PostFileAndFetchUrlResponse. Either one is null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostFileAndFetchUrlData {

    @SerializedName("imageFileName")
    @Expose
    private String imageFileName;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getImageFileName() {
        return imageFileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
