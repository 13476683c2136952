/*
 * Holds three int ids for one bottom sheet entry: title, image and subtitle. The constructor sets
 * all three, and setters can replace them later.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenBottomSheetData {
    private int titleId;
    private int imageId;
    private int subtitleId;


    /**
     * Arguments are stored in title, image, subtitle order. All three are int, so a call with the
     * arguments in the wrong order still compiles.
     */
    public PrivateKitchenBottomSheetData(int titleId, int imageId, int subtitleId) {
        this.titleId = titleId;
        this.imageId = imageId;
        this.subtitleId = subtitleId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setSubtitleId(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
