package com.dortarel.chefbuddy.gson;

/**
 * Reply to the account summary call. Callers only check that the call succeeded,
 * so it has no fields and Gson accepts any JSON object.
 */
public class AccountSummaryResponse {
}
