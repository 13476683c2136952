/*
 * Holds a header and a description string for a delete prompt. Only the implicit no-argument
 * constructor exists, so both start null.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenDeleteData {
    private String deleteHeader, deleteDesc;

    public String getDeleteDesc() {
        return deleteDesc;
    }

    public String getDeleteHeader() {
        return deleteHeader;
    }

    public void setDeleteDesc(String deleteDesc) {
        this.deleteDesc = deleteDesc;
    }

    public void setDeleteHeader(String deleteHeader) {
        this.deleteHeader = deleteHeader;
    }
}
