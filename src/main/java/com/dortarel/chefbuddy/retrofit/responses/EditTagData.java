/*
 * Pairs an id with a gallery of ImageData items, both filled by Gson from the JSON keys id and
 * gallery.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.gson.ImageData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditTagData {
    /**
     * Stays null when the gallery key is absent.
     */
    @SerializedName("gallery")
    @Expose
    private List<ImageData> gallery = null;
    @SerializedName("id")
    @Expose
    private String id;

    public List<ImageData> getGallery() {
        return gallery;
    }

    public String getId() {
        return id;
    }

    public void setGallery(List<ImageData> gallery) {
        this.gallery = gallery;
    }

    public void setId(String id) {
        this.id = id;
    }
}
