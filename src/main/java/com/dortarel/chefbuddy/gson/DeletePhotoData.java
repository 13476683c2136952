/*
 * Holds a list of photo-deletion details, exposed through accessors named for a gallery.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DeletePhotoData {

    @Expose
    private List<DeletePhotoDetails> deletephotodetails = new ArrayList<DeletePhotoDetails>();

    public List<DeletePhotoDetails> getGallery() {
        return deletephotodetails;
    }

    public void setGallery(List<DeletePhotoDetails> deletephotodetails) {
        this.deletephotodetails = deletephotodetails;
    }
}
