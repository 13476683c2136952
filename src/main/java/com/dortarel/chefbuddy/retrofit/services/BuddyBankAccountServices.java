/*
 * Retrofit declarations to read and update a buddy's bank details. Both are JSON POSTs: the read
 * sends only a token, and the update sends the full details object.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyBankAccountDetailsPostData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetBankAccountDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BuddyBankAccountServices {
    @Headers("Content-Type: application/json")
    @POST("buddy/get-bank-info")
    public Call<GetBankAccountDetailsResponse> getBuddyBankAccountDetails(@Body TokenOnlyRequestObject getAllRecipeRequestObject);

    /**
     * Only a success flag and message come back, so the stored details have to be read again to
     * see the saved values.
     */
    @Headers("Content-Type: application/json")
    @POST("buddy/update-bank-info")
    public Call<SuccessAndMessageResponseOnly> updateBuddyBankAccountDetails(@Body BuddyBankAccountDetailsPostData buddyBankAccountDetailsPostData);
}
