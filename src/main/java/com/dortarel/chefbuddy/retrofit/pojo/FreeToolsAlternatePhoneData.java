package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAlternatePhone;

/**
 * The alternate phone number sent as "alternatePhone": the same object the settings return.
 */
public class FreeToolsAlternatePhoneData extends FreeToolsAlternatePhone {
}
