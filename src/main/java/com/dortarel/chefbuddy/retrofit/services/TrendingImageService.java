/*
 * Declares the client's HTTP API as a Retrofit interface: each method maps to one endpoint path,
 * and the Call it returns is sent only when the caller executes or enqueues it. Arguments travel
 * as form fields, query parameters, path segments, headers or a JSON body, and the response body
 * is parsed into the method's declared result type. Where the auth token goes depends on the
 * endpoint: a "token" form field, a "token" header, a caller-built header map, a "token" query
 * parameter, or somewhere inside a prebuilt JSON body. The interface holds no state of its own, so
 * calls can be made in any order.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.AddToCartResponse;
import com.dortarel.chefbuddy.retrofit.pojo.AdminAddedHubData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyAlertData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyConnectedHubsData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsHistoryData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyHelpTutorialData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyHubPinLocalityData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyMarketInfoData;
import com.dortarel.chefbuddy.retrofit.pojo.BuySlotDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CartDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ChefDishesOnRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.ChefRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.ClassHistoryDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CompletedQuestData;
import com.dortarel.chefbuddy.retrofit.pojo.CookingClassDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardResponse;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DishAvailabilityData;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryFeedResponse;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopicsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FollowBuddySendData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyChallengeDishData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyEventsCarouselData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyFavouriteChefsData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyHomeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyOnboardingData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyProfileOtherStatsData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyQuestFollowBuddyData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeleteOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEarningSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostReferralCodeForTheme;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsTotalEarningResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdateOrderSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdatePaymentStatusSendData;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesQuestOrderedData;
import com.dortarel.chefbuddy.retrofit.pojo.HubLevelPinLocalitySearchData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardWithThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderDishViewDetailsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderFreeToolDishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderTimeViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.OrderConfirmationGoodiesData;
import com.dortarel.chefbuddy.retrofit.pojo.OrderItemResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PopularRequestDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivacyPolicyResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductDetailsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductHistoryDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.QuestRewards;
import com.dortarel.chefbuddy.retrofit.pojo.ReferralCampaignData;
import com.dortarel.chefbuddy.retrofit.pojo.RegistrationSurveyOptionsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SearchDishesOnRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.SecondaryFbGroupDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SellerLiveQuestData;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.TrackUserBannerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishCommentData;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishImageData;
import com.dortarel.chefbuddy.retrofit.pojo.UpdateQuestSeenData;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCampaignStatusResponse;
import com.dortarel.chefbuddy.retrofit.responses.ChargesPaidResponse;
import com.dortarel.chefbuddy.retrofit.responses.FoodyCarouselResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuddyBuyerAndOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsThemesEventReferralCodeResposne;
import com.dortarel.chefbuddy.retrofit.responses.LikeDislikeImageResponse;
import com.dortarel.chefbuddy.retrofit.responses.PendingOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.ReferredBuddyResponse;
import com.dortarel.chefbuddy.retrofit.responses.ShareImageResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageCodeResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageOnlyResponse;
import com.dortarel.chefbuddy.retrofit.responses.TrendingDishAddCommentResponse;
import com.dortarel.chefbuddy.retrofit.responses.TrendingDishPollResponse;
import com.dortarel.chefbuddy.utils.BulkEnableRequestData;
import com.dortarel.chefbuddy.utils.ClassStoreCartData;
import com.dortarel.chefbuddy.utils.CompletedQuestIdData;
import com.dortarel.chefbuddy.utils.OnboardingJoinPKData;
import com.dortarel.chefbuddy.utils.UpdateRewardViewData;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the annotations are the
 * contract. Renaming a Java method or parameter leaves the request unchanged, but editing an
 * annotation value changes what goes over the wire. No path starts with a slash, so each one is
 * appended to the base URL's path instead of replacing it. A returned Call can run only once;
 * clone it to retry.
 */
public interface TrendingImageService {
    //return all the new posts on dishtionary
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-top-new-images")
    Call<TrendingDishImageData> getTrendingDishImageData(
            @Field("token") String token
    );

    //return all the new posts on dishtionary
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-top-new-images")
    Call<TrendingDishImageData> getTrendingDishImagePaginatedData(
            @Field("token") String token,
            @Field("new_image_index") int newImageIndex,
            @Field("top_image_index") int topImageIndex,
            @Field("page") int page
    );

    //pass or love a dish
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("passLoveImage")
    Call<TrendingDishPollResponse> passOrLoveImage(
            @Field("token") String token,
            @Field("photo_id") int photoId,
            @Field("is_love") boolean isLove
    );

    //add a comment on the given photo_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("add-photo-comment")
    Call<TrendingDishAddCommentResponse> postComment(
            @Field("token") String token,
            @Field("photo_id") int photoId,
            @Field("comment") String comment
    );

    //like of dislike the given photo_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("like-image")
    Call<LikeDislikeImageResponse> likeOrDislikeImage(
            @Field("token") String token,
            @Field("photo_id") int photoId,
            @Field("is_liked") int isLiked
    );

    //share the given photo_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("shareImage")
    Call<ShareImageResponse> shareImage(
            @Field("token") String token,
            @Field("photo_id") int photoId
    );

    //return all the comments of the given photo_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-photo-comments")
    Call<TrendingDishCommentData> getAllComments(
            @Field("token") String token,
            @Field("photo_id") int photoId
    );

    //return all the chef the given chef_id follows
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-user-followers")
    Call<FoodyFavouriteChefsData> getFavouriteChefs(
            @Field("token") String token
    );

    //return the given page of the chefs the user follows
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-user-followers")
    Call<FoodyFavouriteChefsData> getFavouriteChefsPaginated(
            @Field("token") String token,
            @Field("page") int page
    );

    //return all the liked images of the given foody_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("getLikedImages")
    Call<FoodyLikedImagesData> getLikedImages(
            @Field("token") String token,
            @Field("foody_id") int foodyId,
            @Field("offset") int offset
    );

    //return the active buddies for the foody
    @Headers({"Content-Type: application/json"})
    @POST("foody/get-active-buddies")
    Call<FoodyQuestFollowBuddyData> getAllBuddies(
            @Body JsonObject params
    );

    //return the gallery images of the given buddy_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-user-gallery")
    Call<BuddyLikedImagesData> getSellerProfileLikedImages(
            @Field("token") String token,
            @Field("buddy_id") int buddyId,
            @Field("page") int page
    );

    //return dish details of the given photo_id
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-image-info")
    Call<DishAvailabilityData> getDishAvailability(
            @Field("token") String token,
            @Field("photo_id") int photoId
    );

    //return list of hubs available for the given buddy_id to connnect to
    @GET("hub-level/admin-added-hubs")
    Call<SecondaryFbGroupDataResponse> getAllAdminAddedHubs(
            @Header("token") String token,
            @Query("page") int page
    );

    //return the private kitchen hubs
    @GET("hub-level/private-kitchen-hubs")
    Call<AdminAddedHubData> getPKHubs(
            @Header("token") String token
    );

    //return list of hubs available for the given buddy_id to connnect to
    @GET("hub-level/hubs-v1?")
    Call<BuddyHubPinLocalityData> getAllHubsWithPin(
            @Header("token") String token,
            @Query("pincode") int pincode,
            @Query("page") int page
    );

    //return the hubs the buddy is connected to
    @GET("hub-level/home")
    Call<BuddyConnectedHubsData> getAllHubs(
            @Header("token") String token
    );

    //return list of hubs available for the given buddy_id to connnect to
    @GET("hub-level/filterHubs")
    Call<BuddyHubPinLocalityData> searchHubsForAdding(
            @Header("token") String token,
            @Query("page") int page,
            @Query("pincode") int pincode,
            @Query("hub_name") String hubName
    );

    //return list of hubs available for the given buddy_id to connnect to
    @GET("hub-level/user-added-hubs")
    Call<SecondaryFbGroupDataResponse> getAllBuddyAddedHubs(
            @Header("token") String token,
            @Query("page") int page
    );

    //remove the given secondary hub
    @DELETE("hub-level/hubs/{userHubId}")
    Call<BuySlotDataResponse> removeSecondaryHub(
            @Header("token") String token,
            @Path("userHubId") int userHubId
    );

    //add a secondary hub
    @POST("hub-level/hub")
    Call<BuySlotDataResponse> addSecondaryHub(
            @Header("token") String token,
            @Body JsonObject jsonBody
    );

    //buy a hub slot
    @POST("hub-level/slot")
    Call<BuySlotDataResponse> buySlot(
            @Header("token") String token
    );

    //return localities matching the search key
    @GET("hub-level/localities?")
    Call<HubLevelPinLocalitySearchData> getPinLocality(
            @Header("token") String token,
            @Query("searchKey") String searchKey,
            @Query("page") int page
    );

    //update the view count of a video
    @Headers({"Content-Type: application/json"})
    @POST("update-video-views")
    Call<SuccessAndMessageResponseOnly> updateVideoView(
            @Body JsonObject videoData
    );

    //return the alert for the buddy
    @Headers({"Content-Type: application/json"})
    @POST("buddy/get-alert")
    Call<BuddyAlertData> getBuddyAlert(
            @Body JsonObject loginFoodyData
    );

    //foody follows the given buddy
    @Headers({"Content-Type: application/json"})
    @POST("foody/follow-buddies")
    Call<SuccessAndMessageResponseOnly> followBuddy(
            @Body FollowBuddySendData followBuddyData
    );

    //return the balance credits of the buddy
    @Headers({"Content-Type: application/json"})
    @POST("buddy/credits/home")
    Call<BuddyCreditsData> getBuddyCredits(
            @Body JsonObject loginData
    );

    //pay the buddy charges
    @Headers({"Content-Type: application/json"})
    @POST("buddy/credits/pay")
    Call<ChargesPaidResponse> payCharges(
            @Body JsonObject chargesData
    );

    //return the faq data
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("get-faq-details")
    Call<BuddyHelpTutorialData> getBuddyHelpData(
            @Field("token") String token
    );

    //return the credit history of the buddy
    @Headers({"Content-Type: application/json"})
    @POST("buddy/credits/history")
    Call<BuddyCreditsHistoryData> getBuddyCreditsHistory(
            @Body JsonObject loginData
    );

    //return the marketing info for the buddy
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("buddy/get-marketing-info")
    Call<BuddyMarketInfoData> getMarketInfo(
            @Field("token") String token,
            @Field("hub_id") String hubId,
            @Field("client") String client,
            @Field("version") int version
    );

    //return the list of dishes on request
    @Headers({"Content-Type: application/json"})
    @POST("foody/get-request-dishes-list")
    Call<ChefDishesOnRequestData> getChefDishesOnRequest(
            @Body JsonObject loginData
    );

    //return dishes on request matching the search key of the hub
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("foody/get-request-dishes")
    Call<SearchDishesOnRequestData> getDishesOnRequest(
            @Field("token") String token,
            @Field("hub_id") String hubId,
            @Field("search") String search,
            @Field("page") int page
    );

    //return the users referred in the given campaign
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("campaign/get-all-referred-users")
    Call<ReferredBuddyResponse> getReferredUsers(
            @Field("token") String token,
            @Field("campaign_id") int campaignId
    );

    //return chefs matching the search key of the hub
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("foody/search-by-chef-name")
    Call<ChefRequestData> getChefsOnRequest(
            @Field("token") String token,
            @Field("hub_id") String hubId,
            @Field("search") String search
    );

    //return the popular dishes on request of the hub
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("foody/get-popular-dishes")
    Call<PopularRequestDishesData> getPopularDishesOnRequest(
            @Field("token") String token,
            @Field("hub_id") String hubId,
            @Field("page") int page
    );

    //refer a buddy for the given campaign
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("campaign/refer-user")
    Call<SuccessMessageCodeResponse> referBuddy(
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("name") String buddyName,
            @Field("campaign_id") int campaignId
    );

    //return the privacy policy status of the foody
    @Headers({"Content-Type: application/json"})
    @POST("foody/privacyPolicy")
    Call<PrivacyPolicyResponse> getPrivacyPolicySeen(
            @Body JsonObject loginFoodyData
    );

    //accept the privacy policy of the foody
    @Headers({"Content-Type: application/json"})
    @POST("foody/accept-privacyPolicy")
    Call<SuccessAndMessageResponseOnly> updatePrivacyPolicySeen(
            @Body JsonObject privacyAcceptanceData
    );

    //data for the ongoing referral campaign the foody can participate in
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("campaign/get-campaign-details")
    Call<ReferralCampaignData> getCampaignData(
            @Field("token") String token
    );

    //campaign details, if the buddy has claimed or not
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("campaign/get-buddy-campaign-status")
    Call<BuddyCampaignStatusResponse> getCampaignStatus(
            @Field("token") String token
    );

    //get foody carousel data
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("foody/carousel")
    Call<FoodyCarouselResponse> getFoodyCarousel(
            @Field("token") String token
    );

    //get foody onboarding data
    @Headers({"Content-Type: application/json"})
    @POST("foody/promise")
    Call<FoodyOnboardingData> getFoodyData(
            @Body JsonObject loginFoodyData
    );

    //get the active foody quest
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/get-active-quest")
    Call<FoodyChallengeDishData> getFoodyActiveChallenge(
            @Body JsonObject loginFoodyData
    );

    //get foody home data
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("foody/home")
    Call<FoodyHomeResponse> getFoodyHomeData(
            @Field("token") String token,
            @Field("hub_id") int hubId,
            @Field("city_id") int cityId
    );

    //live foody quests
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/live")
    Call<SellerLiveQuestData> getFoodyLiveQuest(
            @Body JsonObject loginFoodyData
    );

    //get active orders grouped by dish
    @Headers({"Content-Type: application/json"})
    @POST("user/v2/orders-by-status")
    Call<MergedActiveOrderDishViewResponse> getMergedActiveOrdersDishView(
            @Body JsonObject orderList
    );

    //get active orders grouped by time
    @Headers({"Content-Type: application/json"})
    @POST("user/v2/orders-by-status")
    Call<MergedActiveOrderTimeViewResponse> getMergedActiveOrdersTimeView(
            @Body JsonObject orderList
    );

    //get the order details of a dish
    @Headers({"Content-Type: application/json"})
    @POST("user/v2/orders-by-status")
    Call<MergedActiveOrderDishViewDetailsResponse> getMergedActiveOrdersDishDetailsView(
            @Body JsonObject orderList
    );

    //live buddy quests
    @Headers({"Content-Type: application/json"})
    @POST("buddy/quests/live")
    Call<SellerLiveQuestData> getLiveQuest(
            @Body JsonObject loginBuddyData
    );

    //get buddy quest completion rewards
    @Headers({"Content-Type: application/json"})
    @POST("buddy/quests/quest_rewards")
    Call<QuestRewards> getQuestRewards(
            @Body JsonObject loginBuddyData
    );

    //get the completed buddy quests
    @Headers({"Content-Type: application/json"})
    @POST("buddy/quest/completed")
    Call<CompletedQuestData> getCompletedQuests(
            @Body CompletedQuestIdData completedQuestIds
    );

    //mark the buddy quest reward as seen
    @Headers({"Content-Type: application/json"})
    @POST("buddy/quests/update_quest_reward_seen")
    Call<SuccessAndMessageResponseOnly> updateQuestRewardView(
            @Body UpdateRewardViewData completedQuestIds
    );

    //get user other stats
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("profile")
    Call<FoodyProfileOtherStatsData> getFoodyProfileOtherStats(
            @Field("token") String token,
            @Field("foody_id") int foodyId
    );

    //get foody quest completion rewards
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/quest_rewards")
    Call<QuestRewards> getFoodyQuestRewards(
            @Body JsonObject followBuddyData
    );

    //get the completed foody quests
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/completed")
    Call<CompletedQuestData> getFoodyCompletedQuests(
            @Body CompletedQuestIdData completedQuestIds
    );

    //mark the foody quest reward as seen
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/update_quest_reward_seen")
    Call<SuccessAndMessageResponseOnly> updateFoodyQuestRewardView(
            @Body UpdateRewardViewData completedQuestIds
    );

    //mark the foody quests as seen
    @Headers({"Content-Type: application/json"})
    @POST("foody/quests/update_quest_seen")
    Call<SuccessAndMessageResponseOnly> updateFoodyQuestView(
            @Body UpdateQuestSeenData questIds
    );

    //mark the slot unlock as seen
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("hub/update-seen")
    Call<SuccessAndMessageResponseOnly> updateSlotUnlockSeen(
            @Field("token") String token
    );

    //submit the signup survey response
    @Headers({"Content-Type: application/json"})
    @PUT("user/{userId}/signupSurveyResponse")
    Call<SuccessMessageOnlyResponse> putRegistrationSurveyResponse(
            @Header("token") String token,
            @Path("userId") String userId,
            @Body RegistrationSurveyResponse registrationSurveyResponse
    );

    //return the signup survey options
    @Headers({"Content-Type: application/json"})
    @GET("signupSurveyOptions")
    Call<RegistrationSurveyOptionsResponse> getRegistrationSurveyOptions(
            @Header("token") String token
    );

    //join all private kitchens
    @Headers({"Content-Type: application/json"})
    @POST("foody/joinAllPk")
    Call<SuccessAndMessageResponseOnly> joinAllPK(
            @Body OnboardingJoinPKData privacyAcceptanceData
    );

    //return the dashboard data
    @GET("dashboard")
    Call<DashboardResponse> getDashboardData(
            @Header("token") String token
    );

    //return the pending order count of the buddy
    @Headers({"Content-Type: application/json"})
    @GET("buddy/home")
    Call<PendingOrdersCountResponse> getV2PendingOrderCount(
            @Query("token") String token
    );

    //return the dishtionary feed
    @Headers({"Content-Type: application/json"})
    @GET("fb-conversations/feeds")
    Call<DishtionaryFeedResponse> getDishtionaryFeed(
            @Header("token") String token,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //return the dishtionary trending topics
    @Headers({"Content-Type: application/json"})
    @GET("fb-conversations/trending-topics")
    Call<DishtionaryTrendingTopicsResponse> getDishtionaryTrendingTopics(
            @Header("token") String token
    );

    //*********************************Free to tools Services********************************

    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders/historySummary")
    Call<FreeToolsOrderHistoryResponse> getFreeToolsOrderHistoryOrOtherOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("limit") int limit, @Query("page") int page, @Query("sortBy") String sortBy, @Query("startTime") String startTime
    );

    /**
     * Shares its path with the other orders lookups below, and the declared response type alone
     * decides how the JSON is parsed. beforeDate is sent as startTime and afterDate as endTime.
     * page and limit are primitives, so they are always sent. The header map is added on top of
     * the fixed Content-Type header; a null map, or a null key or value in it, makes Retrofit
     * throw while building the request.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getDeliveryUnassignedOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String beforeDate, @Query("endTime") String afterDate, @Query("page") int page, @Query("limit") int limit, @Query("deliveryServiceStatus") String deliveryServiceStatus
    );

    /**
     * Overload of the call above without page and limit, so those query keys are left out
     * entirely; Java chooses between the two by argument count, five against seven. A null String
     * query value drops that key from the URL, while a null userId fails because path values may
     * not be null.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getDeliveryUnassignedOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String beforeDate, @Query("endTime") String afterDate, @Query("deliveryServiceStatus") String deliveryServiceStatus
    );

    /**
     * userId is percent-encoded into its path segment, so an id containing a slash stays one
     * segment instead of splitting the path.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/dashboard")
    Call<FreeToolsDashboardSummaryResponse> getFreeToolsDashboardSummary(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId
    );

    /**
     * Sends no query parameters, so the request is identified only by the user in the path and by
     * the headers.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders/count")
    Call<FreeToolsActiveOrderCountResponse> getFreeToolsActiveOrderCount(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId
    );

    /**
     * isStoreOrder is a boxed Boolean: null omits the isStoreOrder key, while true or false is
     * sent as that text. The window is set by startTime and endTime, and page and limit are always
     * sent.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getStoreActiveOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("isStoreOrder") Boolean isStoreOrder, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") int page, @Query("limit") int limit
    );

    /**
     * Filters one user's orders by time window, buyer, order status and payment status. Any of the
     * String filters can be null to leave it off the query. beforeDate fills startTime and
     * afterDate fills endTime, as in getDeliveryUnassignedOrders.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getFreeToolsActiveOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String beforeDate, @Query("endTime") String afterDate, @Query("buyerId") String buyerId, @Query("orderStatus") String status, @Query("paymentStatus") String paymentStatus, @Query("page") int page, @Query("limit") int limit
    );

    /**
     * Same as the overload above plus includesDeliveryCharge. Because that flag is a primitive
     * boolean it is always sent, even as false, so a caller that must not send it uses the
     * nine-argument overload instead.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getFreeToolsActiveOrders(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String beforeDate, @Query("endTime") String afterDate, @Query("buyerId") String buyerId, @Query("orderStatus") String status, @Query("paymentStatus") String paymentStatus, @Query("page") int page, @Query("limit") int limit, @Query("includesDeliveryCharge") boolean includesDeliveryCharge
    );

    /**
     * Free-text order search. searchTerm is URL-encoded as a query value, so spaces and symbols
     * reach the server intact; beforeDate and afterDate map to startTime and endTime as above.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<FreeToolsActiveOrderResponse> getOrderSearchResults(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String beforeDate, @Query("endTime") String afterDate, @Query("searchTerm") String searchTerm, @Query("page") int page, @Query("limit") int limit
    );

    /**
     * orderId is an int while userId stays a String, and both fill path segments. With no body,
     * the fixed Content-Type is sent as a plain header on the DELETE.
     */
    @Headers({"Content-Type: application/json"})
    @DELETE("users/{userId}/orders/{orderId}")
    Call<SuccessAndMessageResponseOnly> deleteActiveOrderFreeTools(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Path("orderId") int orderId
    );

    /**
     * Uses the same PATCH path as editActiveOrderPaymentStatusFreeTools below. The two differ only
     * in body type and response type, so the body class decides which order fields the request
     * carries. The fixed Content-Type header overrides the media type the body converter would
     * otherwise set.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("users/{userId}/orders/{orderId}")
    Call<FreeToolsDeleteOrderResponse> editActiveOrderStatusFreeTools(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Path("orderId") int orderId, @Body FreeToolsEditOrderStatusData freeToolsEditOrderStatusData
    );

    /**
     * Payment-status counterpart of the PATCH above on the same URL; its response carries only
     * success and message.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("users/{userId}/orders/{orderId}")
    Call<SuccessAndMessageResponseOnly> editActiveOrderPaymentStatusFreeTools(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Path("orderId") int orderId, @Body FreeToolsPatchPaymentParentSendData freeToolsEditOrderStatusData
    );

    /**
     * Takes a single token header instead of the header map used by the order calls; a null token
     * drops the header instead of failing.
     */
    @Headers({"Content-Type: application/json"})
    @GET("menuThemeCategories")
    Call<MenuThemeCategoriesResponse> getMenuThemeCategories(
            @Header("token") String token
    );

    /**
     * aggregate and include are passed through as opaque strings, and page and limit are always
     * sent. This six-argument overload leaves out the category, search and price filters.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/menuCardThemes")
    Call<MenuThemesResponse> getMenuThemes(
            @Header("token") String token, @Path("userId") String userId, @Query("aggregate") String aggregate, @Query("page") int page, @Query("limit") int limit, @Query("include") String include
    );

    /**
     * Filtered overload with nine arguments, against six above. menuThemeCategoryIds and
     * priceFilters are each a single query value, so several ids or filters must already be
     * combined into that one string by the caller. Any null filter is left off.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/menuCardThemes")
    Call<MenuThemesResponse> getMenuThemes(
            @Header("token") String token, @Path("userId") String userId, @Query("aggregate") String aggregate, @Query("page") int page, @Query("limit") int limit, @Query("menuThemeCategoryIds") String menuThemeCategoryIds, @Query("searchTerm") String searchTerm, @Query("priceFilters") String priceFilters, @Query("include") String include
    );

    /**
     * isText and excludeOrderDeliveryExpired are primitives and so always sent, even when false;
     * only searchTerm can be dropped, by passing null.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/menuCards")
    Call<MenuCardWithThemesResponse> getV2MenuCards(
            @Header("token") String token, @Path("userId") String userId, @Query("page") int page, @Query("limit") int limit, @Query("isText") boolean isText, @Query("excludeOrderDeliveryExpired") boolean excludeOrderDeliveryExpired, @Query("searchTerm") String searchTerm
    );

    /**
     * Posts the wrapper object as the JSON body; a null wrapper makes Retrofit throw before any
     * request is sent.
     */
    @Headers({"Content-Type: application/json"})
    @POST("users/{userId}/userMenuCardThemes")
    Call<SuccessAndMessageResponseOnly> addMenuTheme(
            @Header("token") String token, @Path("userId") String userId, @Body PostMenuCardThemeWrapperData postMenuCardThemeWrapperData
    );

    /**
     * PUT with no body parameter, so Retrofit sends an empty request body. The referral code is
     * read from the response, and eventId fills the themeEvents segment.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("users/{userId}/themeEvents/{eventId}/userRefrerralCodes")
    Call<FreeToolsThemesEventReferralCodeResposne> getreferralCodeForEvent(
            @Header("token") String token,
            @Path("userId") String userId,
            @Path("eventId") int eventId
    );

    /**
     * Posts a referral code object for the user as JSON; the result carries only success and
     * message.
     */
    @Headers({"Content-Type: application/json"})
    @POST("users/{userId}/referrals")
    Call<SuccessAndMessageResponseOnly> postThemeReferralCode(
            @Header("token") String token, @Path("userId") String userId, @Body FreeToolsPostReferralCodeForTheme freeToolsPostReferralCodeForTheme
    );

    /**
     * Reads a combined buyer and order summary for one user, identified by the token header and
     * the path alone.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/buyerAndOrderSummary")
    Call<FreeToolsBuddyBuyerAndOrderCountResponse> getFTBuyerAndOrderSummary(
            @Header("token") String token, @Path("userId") String userId
    );

    /**
     * eventName becomes a path segment, so each kind of event has its own URL; the tracker object
     * supplies the event's details as the JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("events/{eventName}")
    Call<SuccessAndMessageResponseOnly> trackFreeToolsEvents(
            @Header("token") String token, @Path("eventName") String eventName, @Body FreeToolsEventTrackerData freeToolsEventTrackerData
    );

    /**
     * Overload told apart by argument count. This seven-argument form calls activeOrders with an
     * int offset plus type and dishId filters. The six-argument form below calls a different path,
     * orderedMenuItems, with page and limit. Both parse into the same response type.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/activeOrders")
    Call<FreeToolsActiveOrderDishViewResponse> getFreeToolsActiveOrdersDishView(
            @Header("token") String token, @Path("userId") String userId,  @Query("offset") int offset, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("type") String type, @Query("dishId") String dishId
    );

    /**
     * page and limit are boxed Integers, so null leaves them off the query; startTime and endTime
     * bound the window.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orderedMenuItems")
    Call<FreeToolsActiveOrderDishViewResponse> getFreeToolsActiveOrdersDishView(
            @Header("token") String token, @Path("userId") String userId,  @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("page") Integer page, @Query("limit") Integer limit
    );

    /**
     * This method and the overload below both take seven arguments and share a name, so Java tells
     * them apart by type: here the sixth and seventh are Integer page and limit, there String
     * dishId and int offset. This one fetches orders for one menu item, with startDate sent as
     * startTime and endDate as endTime.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/menuItems/{menuItemId}/orderDetails")
    Call<MergedActiveOrderFreeToolDishDetailsResponse> getMergedFreeToolOrderDishDetailsView(
            @Header("token") String token, @Path("userId") String userId,  @Path("menuItemId") String menuItemId, @Query("startTime") String startDate, @Query("endTime") String endDate, @Query("page") Integer page, @Query("limit") Integer limit
    );

    /**
     * Calls activeOrders with type and dishId filters and offset paging. startTime is sent as
     * startDate and endTime as endDate, the reverse of the naming in the overload above.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/activeOrders")
    Call<MergedActiveOrderFreeToolDishDetailsResponse> getMergedFreeToolOrderDishDetailsView(
            @Header("token") String token, @Path("userId") String userId,  @Query("startDate") String startTime, @Query("endDate") String endTime, @Query("type") String type,  @Query("dishId") String dishId, @Query("offset") int offset
    );

    /**
     * buyerIds is one query value, so several buyers must already be joined into that string by
     * the caller; null drops it from the query.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/advanceBalance")
    Call<FreeToolsAdvancePaymentData> getFreeToolsAdvancePayment(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("buyerIds") String buyerIds
    );

    /**
     * Posts a payment against one order; the body object carries the deduction details, and the
     * header map is applied as in the other order calls.
     */
    @Headers({"Content-Type: application/json"})
    @POST("users/{userId}/orders/{orderId}/payments")
    Call<SuccessAndMessageResponseOnly> deductFromAdvance(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Path("orderId") int orderId, @Body DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData
    );

    /**
     * Uses snake_case query keys (start_date, hub_ids, is_scheduler), unlike the camelCase keys of
     * the other users calls. hub_ids and is_scheduler are plain strings, so their format is set by
     * the caller.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/ordersByStatusCount")
    Call<MergedActiveOrderCountResponse> getMergedActiveOrderCounts(
            @Header("token") String token, @Path("userId") String userId, @Query("start_date") String startDate, @Query("hub_ids") String hubIds, @Query("is_scheduler") String isScheduler
    );

    /**
     * Calls the same orders path as the free-tools calls but parses into the merged history type.
     * The _REGULAR_ORDERS and _FREE_TOOL_ORDERS keys are sent exactly as written, and any null
     * value is omitted.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders")
    Call<MergedOrderHistoryResponse> getMergedHistoryData(
            @Header("token") String token, @Path("userId") String userId, @Query("userType") String userType, @Query("_REGULAR_ORDERS") String regularOrders, @Query("_FREE_TOOL_ORDERS") String freeToolOrders
    );

    /**
     * Batch PATCH shared with bulkUpdateOrderStatus below. The same URL carries either a
     * payment-status body or an order-status body, and the body class alone decides which update
     * the server receives.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("users/{userId}/orders/batch")
    Call<SuccessAndMessageResponseOnly> bulkUpdatePaymentStatus(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Body FreeToolsUpdatePaymentStatusSendData freeToolsUpdatePaymentStatusSendData
    );

    /**
     * Order-status variant of the batch PATCH above, with the same URL and response type.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("users/{userId}/orders/batch")
    Call<SuccessAndMessageResponseOnly> bulkUpdateOrderStatus(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Body FreeToolsUpdateOrderSendData freeToolsUpdateOrderSendData
    );

    /**
     * startDate is sent as startTime and endDate as endTime; a null omits that bound from the
     * query.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders/earningSummary")
    Call<FreeToolsEarningSummaryResponse> getEarningSummary(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId, @Query("startTime") String startDate, @Query("endTime") String endDate
    );

    /**
     * Takes no query parameters, so only the user in the path and the headers identify the
     * request.
     */
    @Headers({"Content-Type: application/json"})
    @GET("users/{userId}/orders/earningsByMonth")
    Call<FreeToolsTotalEarningResponse> getEarningsByMonth(
            @HeaderMap Map<String, String> newHeader, @Path("userId") String userId
    );

    /**
     * This call and all the calls after it carry no fixed Content-Type header. city_id is an int
     * path segment, and page is always sent.
     */
    @GET("events/curated-products/all-categories/{city_id}")
    Call<GoodiesCategoryResponse> getAllGoodiesCategory(
            @Header("token") String token, @Path("city_id") int city_id, @Query("page") int page
    );

    /**
     * Same path as getProductListData below; this form adds category_id and page, while that one
     * sends neither.
     */
    @GET("events/curated-products/{city_id}")
    Call<ProductListDataResponse> getGoodiesByCategory(
            @Header("token") String token, @Path("city_id") int city_id, @Query("category_id") int categoryId, @Query("page") int page
    );

    /**
     * Banner data for one city, using the carousel path with the -v1 suffix;
     * getClassStoreBannerData uses the same path without the suffix and parses into a different
     * type.
     */
    @GET("events/carousel-v1/{city_id}")
    Call<FoodyEventsCarouselData> getFoodyEventsBannerData(
            @Header("token") String token, @Path("city_id") int city_id
    );

    /**
     * Sent as JSON with no token argument, so any auth must sit inside the caller-built
     * JsonObject, whose keys are chosen entirely by the caller.
     */
    @Headers({"Content-Type: application/json"})
    @POST("foody/getValueForCuratedGoody")
    Call<OrderConfirmationGoodiesData> getGoodiesData(
            @Body JsonObject productId
    );

    /**
     * Same shape as getGoodiesData: a caller-built JsonObject body and no separate token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("foody/quest/getFoodyQuestCuratedOrder")
    Call<GoodiesQuestOrderedData> getQuestGoodiesData(
            @Body JsonObject productId
    );

    /**
     * item_id comes before city_id in the path. Swapping the two int arguments still compiles but
     * requests the wrong item.
     */
    @GET("events/curated-products/{item_id}/city/{city_id}")
    Call<ProductDetailsDataResponse> getProductData(
            @Header("token") String token, @Path("item_id") int item_id, @Path("city_id") int city_id
    );

    /**
     * Unpaged, uncategorised form of getGoodiesByCategory on the same curated-products path.
     */
    @GET("events/curated-products/{city_id}")
    Call<ProductListDataResponse> getProductListData(
            @Header("token") String token, @Path("city_id") int city_id
    );

    /**
     * Curated-product history for the token's user; only the token identifies whose history is
     * returned.
     */
    @GET("events/curated-products/history")
    Call<ProductHistoryDataResponse> getProductsHistoryData(
            @Header("token") String token
    );

    /**
     * Class store carousel for one city, on the path without the -v1 suffix.
     */
    @GET("events/carousel/{city_id}")
    Call<ClassStoreDataResponse> getClassStoreBannerData(
            @Header("token") String token, @Path("city_id") int city_id
    );

    /**
     * Lists the cooking classes for one city in a single unpaged request.
     */
    @GET("events/cooking-class/{city_id}")
    Call<ClassStoreListDataResponse> getCookingClassListData(
            @Header("token") String token, @Path("city_id") int city_id
    );

    /**
     * Uses the same item-then-city path order as getProductData, so the two int arguments must
     * stay in that order.
     */
    @GET("events/cooking-class/{item_id}/city/{city_id}")
    Call<CookingClassDataResponse> getCookingClassData(
            @Header("token") String token, @Path("item_id") int item_id, @Path("city_id") int city_id
    );

    /**
     * Reads the cooking class history for the user named by the token.
     */
    @GET("events/cooking-class/history")
    Call<ClassHistoryDataResponse> getClassHistoryData(
            @Header("token") String token
    );

    /**
     * Reads the booked events and parses them into the class store count type.
     */
    @GET("events/booked-events")
    Call<ClassStoreCountResponse> getClassStoreCount(
            @Header("token") String token
    );

    /**
     * Posts the cart body to the v1 cart path. postCart below posts the same body type to the
     * unversioned cart path and returns a different response type, so the two are not
     * interchangeable.
     */
    @POST("v1/cart")
    Call<AddToCartResponse> addToCart(
            @Header("token") String token, @Body ClassStoreCartData classStoreCartData
    );

    /**
     * Posts the caller's JsonObject payload to the cart response path under the token header; the
     * result carries success and a status code.
     */
    @POST("cart/cash_free_response")
    Call<SuccessAndStatusCodeResponse> postCashFreeResponse(
            @Header("token") String token, @Body JsonObject payload
    );

    //track a banner click
    @POST("track-user/banner")
    Call<TrackUserBannerResponse> trackBannerClick(
            @Header("token") String token,
            @Body JsonObject promoFrom
    );

    /**
     * Replaces the v1 cart named by cart_id with the given body; addToCart and clearCart use the
     * same versioned path.
     */
    @PUT("v1/cart/{cart_id}")
    Call<SuccessAndStatusCodeResponse> updateCart(
            @Header("token") String token,
            @Path("cart_id") int cartId,
            @Body ClassStoreCartData classStoreCartData
    );

    /**
     * Unversioned cart post; its CartDataResponse result is the same type that orderItem returns.
     */
    @POST("cart")
    Call<CartDataResponse> postCart(
            @Header("token") String token,
            @Body ClassStoreCartData storeCartData
    );

    /**
     * Clears the v1 cart by id. deleteCart below works on the unversioned cart path and is keyed
     * by an order id instead.
     */
    @DELETE("v1/cart/{cart_id}")
    Call<SuccessAndStatusCodeResponse> clearCart(
            @Header("token") String token,
            @Path("cart_id") int cartId
    );

    /**
     * The cartId argument fills the {order_id} segment of the unversioned cart path.
     */
    @DELETE("cart/{order_id}")
    Call<SuccessAndStatusCodeResponse> deleteCart(
            @Header("token") String token,
            @Path("order_id") int cartId
    );

    /**
     * Deletes by id on the order path. This is a different resource from deleteCart, even though
     * both take an int id.
     */
    @DELETE("order/{order_id}")
    Call<SuccessAndStatusCodeResponse> deleteOrder(
            @Header("token") String token,
            @Path("order_id") int orderId
    );

    /**
     * Posts an OrderItemResponse object as the request body and answers with the cart data type.
     */
    @POST("order")
    Call<CartDataResponse> orderItem(
            @Header("token") String token,
            @Body OrderItemResponse orderItemResponse
    );

    /**
     * Takes no token argument, so anything that identifies the caller must be inside the body
     * object.
     */
    @Headers({"Content-Type: application/json"})
    @POST("bulk-apartment-activation")
    Call<SuccessAndMessageResponseOnly> bulkEnableRequest(
            @Body BulkEnableRequestData bulkOrderData
    );
}
