/*
 * Retrofit declaration that fetches a page of bookmarked dishes by form-encoded POST with token,
 * hub, page and filter fields. The page number is sent as a string.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.BookmarkDishesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BookMarkService {
    @FormUrlEncoded
    @POST("foody/bookmarked-dishes")
    public Call<BookmarkDishesResponse> fetchBookmarkList(@Field("token") String token,
                                                          @Field("hub_id") String hubId,
                                                          @Field("page") String page,
                                                          @Field("filter") String filter);

}
