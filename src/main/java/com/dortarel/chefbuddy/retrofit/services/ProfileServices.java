/*
 * Declares the Retrofit calls behind seller profiles: badges and themes, reading, creating and
 * editing a profile, image uploads, enquiries, feedback, brand promise likes and polls. Every
 * method takes the session token as a "token" header rather than a query parameter, and the JSON
 * calls add a fixed Content-Type header. Request bodies are wrapper objects serialized by the
 * converter the Retrofit instance is built with. Six edit methods PATCH the same URL, so the
 * wrapper class passed decides which part of the profile the request carries.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.BrandPromiseLikedResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ContactSellerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ContactSellerWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateProfileWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileBadgePostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileDetailsPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileFeatureTestimonialWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTagsPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTopDishPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.EndPollResponse;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturePollPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.FeedbackWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PollPostResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PollRespondWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostFeedbackResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadgesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileFeedbackResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileStoreFrontResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SellerOfferingsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UnreadEnquiryCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UnreadFeedbackCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfileServices {

    @Headers("Content-Type: application/json")
    @GET("badges")
    Call<ProfileBadgesResponse> getBadges(@Header("token") String token);

    /**
     * page and limit are ints turned into decimal text, e.g. page 2 and limit 10 give
     * page=2&limit=10.
     */
    @Headers("Content-Type: application/json")
    @GET("profileThemes")
    Call<ProfileThemeResponse> getThemes(@Header("token") String token,
                                         @Query("page") int page,
                                         @Query("limit") int limit);

    @Headers("Content-Type: application/json")
    @GET("users/{userId}/profile")
    Call<ProfileDataResponse> getOwnProfile(@Header("token") String token,
                                               @Path("userId") String userId);

    /**
     * Same URL as getOwnProfile plus an include query parameter; Retrofit leaves out a null
     * include, which makes the request identical to getOwnProfile.
     */
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/profile")
    Call<ProfileDataResponse> getOwnProfileWithParam(@Header("token") String token,
                                                @Path("userId") String userId,
                                                @Query("include") String include);

    /**
     * Creation is a PUT to the plural profiles path under the user, while reading uses the
     * singular profile path.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/{userId}/profiles")
    Call<ProfileDataResponse> createOwnProfile(@Header("token") String token,
                                               @Path("userId") String userId,
                                               @Body CreateProfileWrapperData createProfileWrapperData);

    /**
     * Looks a profile up by profile id instead of user id, so any seller's profile can be fetched
     * with the caller's token.
     */
    @Headers("Content-Type: application/json")
    @GET("profiles/{id}")
    Call<ProfileDataResponse> getSellerProfile(@Header("token") String token,
                                               @Path("id") String profileId);

    /**
     * The argument is named profileId but fills the {userId} segment, so callers must pass a user
     * id here and in the five PATCH methods that follow.
     */
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileBadges(@Header("token") String token,
                                             @Path("userId") String profileId,
                                             @Body EditProfileBadgePostWrapperData editProfileBadgePostWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileDetails(@Header("token") String token,
                                             @Path("userId") String profileId,
                                             @Body EditProfileDetailsPostWrapperData editProfileDetailsPostWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileTags(@Header("token") String token,
                                                 @Path("userId") String profileId,
                                                 @Body EditProfileTagsPostWrapperData editProfileTagsPostWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileTopDishes(@Header("token") String token,
                                              @Path("userId") String profileId,
                                              @Body EditProfileTopDishPostWrapperData editProfileTopDishPostWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileFeaturePoll(@Header("token") String token,
                                              @Path("userId") String profileId,
                                              @Body FeaturePollPostWrapperData featurePollPostWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/profiles")
    Call<ProfileDataResponse> editProfileFeatureFeedback(@Header("token") String token,
                                              @Path("userId") String profileId,
                                              @Body EditProfileFeatureTestimonialWrapperData editProfileFeatureTestimonialWrapperData);



    @Multipart
    @POST("cb-profile-images")
    Call<UploadedFileResponse> uploadProfilePicture(@Header("token") String token,
                                                    @Part MultipartBody.Part file,
                                                    @Query("include") String include);

    @Multipart
    @POST("top-dishes")
    Call<UploadedFileResponse> uploadTopDishImages(@Header("token") String token,
                                                   @Part MultipartBody.Part file);

    @Multipart
    @POST("polls-images")
    Call<UploadedFileResponse> uploadPollImages(@Header("token") String token,
                                                @Part MultipartBody.Part file);

    @Headers("Content-Type: application/json")
    @GET("offerings")
    Call<SellerOfferingsResponse> getOfferings(@Header("token") String token);

    @Headers("Content-Type: application/json")
    @GET("users/{userId}/stores")
    Call<ProfileStoreFrontResponse> getStoreCreated(@Header("token") String token,
                                                    @Path("userId") String userId);

    /**
     * The enquiry goes to the seller's profile id, with the message content in the JSON body
     * wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("profiles/{profileId}/enquiries")
    Call<ContactSellerResponse> postEnquiry(@Header("token") String token,
                                             @Path("profileId") String profileId,
                                             @Body ContactSellerWrapperData contactSellerWrapperData);

    /**
     * Enquiries and feedbacks use the same page and limit paging, each sent as a query parameter.
     */
    @Headers("Content-Type: application/json")
    @GET("profiles/{profileId}/enquiries")
    Call<EnquiryMessageResponse> getEnquiryMessages(@Header("token") String token,
                                                    @Path("profileId") String profileId,
                                                    @Query("page") int page,
                                                    @Query("limit") int limit);
    @Headers("Content-Type: application/json")
    @GET("profiles/{profileId}/feedbacks")
    Call<ProfileFeedbackResponse> getFeedbacks(@Header("token") String token,
                                                    @Path("profileId") String profileId,
                                                    @Query("page") int page,
                                                    @Query("limit") int limit);

    /**
     * The boolean is sent as the text true or false, so the count covers only enquiries whose seen
     * state matches the flag.
     */
    @Headers("Content-Type: application/json")
    @GET("profiles/{profileId}/enquiries/count")
    Call<UnreadEnquiryCountResponse> getUnreadMessageCount(@Header("token") String token,
                                            @Path("profileId") String profileId,
                                            @Query("isSeen") boolean isSeen);

    @Headers("Content-Type: application/json")
    @GET("profiles/{profileId}/feedbacks/count")
    Call<UnreadFeedbackCountResponse> getUnreadFeedbackCount(@Header("token") String token,
                                                           @Path("profileId") String profileId,
                                                           @Query("isSeen") boolean isSeen);

    /**
     * PUT with no body; the profile id and the enquiry id in the path identify the one message to
     * mark.
     */
    @Headers("Content-Type: application/json")
    @PUT("profiles/{profileId}/enquiries/{id}/seen")
    Call<EnquiryMessageResponse> markAsRead(@Header("token") String token,
                                             @Path("profileId") String profileId,
                                             @Path("id") String id);

    /**
     * Like and unlike share this URL, PUT to like and DELETE to unlike, and neither sends a body.
     */
    @Headers("Content-Type: application/json")
    @PUT("profiles/{profileId}/brandPromiseLikes")
    Call<BrandPromiseLikedResponse> likeSellerBrandPromise(@Header("token") String token,
                                                           @Path("profileId") String sellerID);

    @Headers("Content-Type: application/json")
    @DELETE("profiles/{profileId}/brandPromiseLikes")
    Call<BrandPromiseLikedResponse> unLikeSellerBrandPromise(@Header("token") String token,
                                               @Path("profileId") String sellerID);

    /**
     * A poll is created with POST on the profile's polls collection; endPoll then PATCHes one poll
     * by its id with a wrapper body.
     */
    @Headers("Content-Type: application/json")
    @POST("profiles/{profileId}/polls")
    Call<PollPostResponse> createPoll(@Header("token") String token,
                                      @Path("profileId") String profileId,
                                      @Body PostPollWrapperData postPollWrapperData);

    @Headers("Content-Type: application/json")
    @PATCH("profiles/{profileId}/polls/{pollId}")
    Call<EndPollResponse> endPoll(@Header("token") String token,
                                  @Path("profileId") String profileId,
                                  @Path("pollId") String pollId,
                                  @Body EndPollPostWrapperData endPollPostWrapperData);

    /**
     * aggregate, page and limit are all query parameters; a null aggregate is left out of the URL.
     */
    @Headers("Content-Type: application/json")
    @GET("profiles/{id}/polls")
    Call<PollsDataResponse> getPolls(@Header("token") String token,
                                     @Path("id") String profileId,
                                     @Query("aggregate") String aggregate,
                                     @Query("page") int page,
                                     @Query("limit") int limit);

    /**
     * Answering a poll uses only the poll id in the path, not a profile id, with the answer in the
     * body wrapper.
     */
    @Headers("Content-Type: application/json")
    @PUT("polls/{id}/pollResponses")
    Call<PollsDataResponse> respondToPoll(@Header("token") String token,
                                          @Path("id") String id,
                                          @Body PollRespondWrapperData pollRespondWrapperData);


    @Headers("Content-Type: application/json")
    @POST("profiles/{id}/feedbacks")
    Call<PostFeedbackResponse> postFeedback(@Header("token") String token,
                                            @Path("id") String profileId,
                                            @Body FeedbackWrapperData feedbackWrapperData);

    /**
     * Mirrors markAsRead for feedback: a bodyless PUT addressed by profile id and feedback id,
     * read back as an EnquiryMessageResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("profiles/{profileId}/feedbacks/{id}/seen")
    Call<EnquiryMessageResponse> markFeedbackSeen(@Header("token") String token,
                                             @Path("profileId") String profileId,
                                             @Path("id") String id);

}
