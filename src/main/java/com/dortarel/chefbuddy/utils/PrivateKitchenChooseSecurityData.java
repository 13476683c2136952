/*
 * Holds the text for one security choice: a header, a description and a recommended label. They
 * are set together by the three-argument constructor or one by one through setters.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenChooseSecurityData {
    private String securityHeader;
    private String securityDesc;
    private String recommended;

    /**
     * Leaves all three strings null, so callers must set them before reading.
     */
    public PrivateKitchenChooseSecurityData() {
    }

    public String getRecommended() {
        return recommended;
    }

    public String getSecurityDesc() {
        return securityDesc;
    }

    public String getSecurityHeader() {
        return securityHeader;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setSecurityDesc(String securityDesc) {
        this.securityDesc = securityDesc;
    }

    public void setSecurityHeader(String securityHeader) {
        this.securityHeader = securityHeader;
    }

    /**
     * Argument order is header, description, recommended label.
     */
    public PrivateKitchenChooseSecurityData(String securityHeader, String securityDesc, String recommended) {
        this.securityHeader = securityHeader;
        this.securityDesc = securityDesc;
        this.recommended = recommended;
    }
}
