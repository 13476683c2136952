/*
 * Wraps one PostCollectionImage as the sole field "image", so a serialized body nests the image
 * one level under that key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class PostCollectionImageData {
    private PostCollectionImage image;

    public PostCollectionImage getImage() {
        return image;
    }

    public void setImage(PostCollectionImage menuCardTheme) {
        this.image = menuCardTheme;
    }
}
