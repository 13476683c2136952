/*
 * Retrofit declaration for submitting an apartment lead as a form-encoded POST with thirteen
 * string fields. The Java parameter names differ from the wire keys, for example buddyName is sent
 * as "name" and buddyPhoneNumber as "phone". The result is parsed into AddAddressResponse.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.gson.AddAddressResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddApartmentLeadServices {
    @FormUrlEncoded
    @POST("apartment-leads/add-apartment-lead")
    public Call<AddAddressResponse> addApartmentLead(@Field("name") String buddyName,
                                                     @Field("phone") String buddyPhoneNumber,
                                                     @Field("email") String buddyEmail,
                                                     @Field("apartment_name") String apartmentName,
                                                     @Field("locality") String apartmentLocality,
                                                     @Field("city") String city,
                                                     @Field("pincode") String pincode,
                                                     @Field("is_office") String isOffice,
                                                     @Field("no_of_flats") String noOfFlats,
                                                     @Field("device_id") String deviceId,
                                                     @Field("device_token") String deviceToken,
                                                     @Field("house_number") String houseNumber,
                                                     @Field("street_name") String streetName);
}
