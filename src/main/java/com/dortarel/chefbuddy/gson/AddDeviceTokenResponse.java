package com.dortarel.chefbuddy.gson;

/**
 * Reply to registering the device token. Callers only check that the call succeeded,
 * so it has no fields and Gson accepts any JSON object.
 */
public class AddDeviceTokenResponse {
}
