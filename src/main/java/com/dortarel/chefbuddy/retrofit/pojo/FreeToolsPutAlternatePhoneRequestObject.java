/*
 * Wraps a FreeToolsAlternatePhoneData under a single alternatePhone field, with no logic beyond
 * its accessor pair.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPutAlternatePhoneRequestObject {


    private FreeToolsAlternatePhoneData alternatePhone;


    public FreeToolsAlternatePhoneData getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(FreeToolsAlternatePhoneData alternatePhone) {
        this.alternatePhone = alternatePhone;
    }


}
