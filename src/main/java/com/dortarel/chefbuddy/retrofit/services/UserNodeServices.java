/*
 * Declares a Retrofit client for JSON endpoints under the buddy/, foody/ and user/ paths, each
 * resolved against the base URL of the Retrofit instance that builds the implementation. Every
 * method is a POST whose request object the Retrofit converter serializes into the body. Most send
 * only a TokenOnlyRequestObject, so for those the path alone selects the operation. Each method
 * returns an unstarted Call that the caller must execute or enqueue, and a Call can run only once
 * unless it is cloned.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.GetMealRequestUserListRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.NotifyFoodiesByPreferencesObject;
import com.dortarel.chefbuddy.retrofit.pojo.SaveFoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.UpdateUserAppFeedbackObject;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesMetadata;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.GetActiveBuddiesCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPreferencesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFrequentFoodiesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetMealRequestCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetUserAppFeedbackListResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetUserAppFeedbackResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserNodeServices {
    /**
     * The Content-Type header is fixed in each annotation, so every body here is declared as JSON
     * without the caller setting it.
     */
    @Headers("Content-Type: application/json")
    @POST("buddy/get-foodies-by-preferences")
    Call<GetFoodiesByPreferencesResponse> getFoodiesByPrefs(@Body TokenOnlyRequestObject tokenReq);

    /**
     * Returns SuccessAndMessageResponseOnly, the response type also used by notifyBuddies, both
     * DAU posts, saveFoodyPreferences and updateUserAppFeedback, so any change to that class
     * affects all of them.
     */
    @Headers("Content-Type: application/json")
    @POST("buddy/notify-foodies-by-preferences")
    Call<SuccessAndMessageResponseOnly> notifyFodiesByPrefs(@Body NotifyFoodiesByPreferencesObject message);

    @Headers("Content-Type: application/json")
    @POST("foody/get-active-buddies-count")
    Call<GetActiveBuddiesCountResponse> getActiveBuddiesCount(@Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("foody/notify-buddies")
    Call<SuccessAndMessageResponseOnly> notifyBuddies(@Body TokenOnlyRequestObject tokenReq);

    /**
     * The two DAU posts send the same token body and differ only in path, so calling the wrong one
     * would reach the other dashboard's endpoint with no difference in the request body.
     */
    @Headers("Content-Type: application/json")
    @POST("user/buddy-dashboard-dau")
    Call<SuccessAndMessageResponseOnly> postBuddyDashBoardDAU(@Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("user/main-dashboard-dau")
    Call<SuccessAndMessageResponseOnly> postMainDashBoardDAU(@Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("foody/save-foody-preferences")
    Call<SuccessAndMessageResponseOnly> saveFoodyPreferences(@Body SaveFoodyPreferencesData saveFoodyPreferencesData);

    @Headers("Content-Type: application/json")
    @POST("foody/get-foody-preferences-meta-data")
    Call<FoodyPreferencesMetadata> getFoodyPreferencesMetaData(@Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("foody/get-foody-preferences")
    Call<FoodySavedPreferences> getFoodyPreferences(@Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("user/get-user-feedback")
    Call<GetUserAppFeedbackResponse> getUserAppFeedback(@HeaderMap Map<String, String> headerMap,
                                                        @Body TokenOnlyRequestObject tokenReq);

    @Headers("Content-Type: application/json")
    @POST("user/update-user-feedback")
    Call<SuccessAndMessageResponseOnly> updateUserAppFeedback(@Body UpdateUserAppFeedbackObject data);

    @Headers("Content-Type: application/json")
    @POST("user/get-feedback-list")
    Call<GetUserAppFeedbackListResponse> getUserAppFeedbackList(@Body TokenOnlyRequestObject data);

    @Headers("Content-Type: application/json")
    @POST("buddy/get-meal-request-count")
    Call<GetMealRequestCountResponse> getMealRequestCount(@Body TokenOnlyRequestObject data);

    /**
     * Shares GetAllPKFoodiesResponse with getAllPKFoodies, so a change to that class affects both
     * endpoints. Unlike the token-only calls, it takes its own request object.
     */
    @Headers("Content-Type: application/json")
    @POST("buddy/get-meal-request-users-list")
    Call<GetAllPKFoodiesResponse> getMealRequestUsersList(@Body GetMealRequestUserListRequestObject data);

    @Headers("Content-Type: application/json")
    @POST("user/get-frequent-foodies")
    Call<GetFrequentFoodiesResponse> getFrequestFoodies(@Body TokenOnlyRequestObject data);

    @Headers("Content-Type: application/json")
    @POST("user/get-all-pk-foodies")
    Call<GetAllPKFoodiesResponse> getAllPKFoodies(@Body TokenOnlyRequestObject data);
}
