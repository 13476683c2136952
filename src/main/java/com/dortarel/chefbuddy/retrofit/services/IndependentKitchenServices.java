/*
 * Retrofit interface that posts an independent-house address as form fields and returns an
 * IndependentAddressResponse.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.IndependentAddressResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IndependentKitchenServices {
    @FormUrlEncoded
    @POST("user/independent-house-user-registration")
    Call<IndependentAddressResponse> addAddress(
            @Field("token") String token,
            @Field("door_num") String doorNumber,
            @Field("street_name") String streetName,
            @Field("city_id") String city_id,
            @Field("locality_name") String locality_name,
            @Field("pincode") String pincode,
            @Field("google_locality_id") String google_locality_id,
            @Field("landmark") String landmark,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("hub_id") String hub_id
    );
}
