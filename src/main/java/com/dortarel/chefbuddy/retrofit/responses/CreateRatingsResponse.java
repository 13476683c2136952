package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.gson.CreateRatingResponse;

/**
 * Reply of ratings/create; callers read nothing from it, like CreateRatingResponse, which it is.
 */
public class CreateRatingsResponse extends CreateRatingResponse {
}
