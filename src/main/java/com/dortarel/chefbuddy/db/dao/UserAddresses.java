/*
 * Holds one saved address as ten String fields. UserAddressesDao reads it from, and writes it to,
 * the USER_ADDRESSES table, one field per column.
 */
package com.dortarel.chefbuddy.db.dao;

public class UserAddresses {
    private String id;
    private String userId;
    private String block;
    private String doorNum;
    private String address;
    private String status;
    private String landmark;
    private String locality;
    private String type;
    private String hubId;

    /**
     * Leaves every field null; UserAddressesDao's in-place readEntity then fills an existing
     * instance through the setters.
     */
    public UserAddresses() {
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getBlock() {
        return block;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public String getHubId() {
        return hubId;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets only id; the other nine fields remain null.
     */
    public UserAddresses(String id) {
        this.id = id;
    }

    /**
     * The parameter order must match the column order that UserAddressesDao.readEntity passes
     * positionally: id, userId, block, doorNum, address, status, landmark, locality, type, hubId.
     * Reordering the parameters would swap values between same-typed columns with no compile
     * error.
     */
    public UserAddresses(String id, String userId, String block, String doorNum, String address, String status, String landmark, String locality, String type, String hubId) {
        this.id = id;
        this.userId = userId;
        this.block = block;
        this.doorNum = doorNum;
        this.address = address;
        this.status = status;
        this.landmark = landmark;
        this.locality = locality;
        this.type = type;
        this.hubId = hubId;
    }
}
