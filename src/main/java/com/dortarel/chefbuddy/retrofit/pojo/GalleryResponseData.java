/*
 * Maps one page of a gallery listing: the page size, the total count, a page marker and the list
 * of ImageData items, all filled by Gson from the keys in @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.gson.ImageData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponseData {

    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;
    /**
     * total_count and page arrive as strings while count_per_page is an Integer, so a caller must
     * parse the first two before doing any arithmetic with them.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("list")
    @Expose
    private List<ImageData> list = null;

    public GalleryResponseData() {

    }

    public Integer getCountPerPage() {
        return countPerPage;
    }

    /**
     * getImageData and setImageData work on the field serialized as "list", so the accessor names
     * differ from the JSON key.
     */
    public List<ImageData> getImageData() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setImageData(List<ImageData> imageData) {
        this.list = imageData;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
