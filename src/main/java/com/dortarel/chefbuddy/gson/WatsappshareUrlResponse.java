package com.dortarel.chefbuddy.gson;

/**
 * Reply to reporting a shared link. Callers only check that the call succeeded,
 * so it has no fields and Gson accepts any JSON object.
 */
public class WatsappshareUrlResponse {
}
