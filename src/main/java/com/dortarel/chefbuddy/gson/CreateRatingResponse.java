/*
 * Declares no fields, so Gson ignores every key of the JSON object it is read from.
 */
package com.dortarel.chefbuddy.gson;

public class CreateRatingResponse {

}
