/*
 * Describes one buyer to be added: full name, source id, notes, phone, image file name, a saved
 * flag and a nested address, each with a plain getter and setter. No field has SerializedName, so
 * Gson's default naming uses the field names, such as isSaved and imageFileName, as the JSON keys.
 * All fields start null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsAddNewBuyerObject {
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public FreeToolsBuyerAddress getAddress() {
        return address;
    }

    public void setAddress(FreeToolsBuyerAddress address) {
        this.address = address;
    }

    private Integer sourceId;
    private String notes;


    public String getPhone() {
        return phone;
    }

    public String getimageFileName(){
        return  imageFileName;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getSaved() {
        return isSaved;
    }

    public void setSaved(Boolean saved) {
        isSaved = saved;
    }

    private String phone;
    private Boolean isSaved;
    private String imageFileName;

    public void setimageFileName(String imageFileName){
        this.imageFileName = imageFileName;
    }

    private FreeToolsBuyerAddress address;
}
