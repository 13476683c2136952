/*
 * Holds a title and two int identifiers for one entry; it is built through its constructor,
 * carries no Gson annotations and runs no checks on the values given.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class BottomSheetData {

    private String title;
    /**
     * Plain ints default to 0 only if a setter never runs after construction, since the
     * constructor always assigns both.
     */
    private int subtitleId,imageId;

    public BottomSheetData(String title, int subtitleId, int imageId) {
        this.title = title;
        this.subtitleId = subtitleId;
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getSubtitleId() {
        return subtitleId;
    }

    public String getTitle() {
        return title;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setSubtitleId(int subtitleId) {
        this.subtitleId = subtitleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
