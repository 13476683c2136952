/*
 * Declares the Retrofit interface for topics, questions, answers, comments, bookmarks,
 * notification subscriptions and reward data. Every method sends the session token as a "token"
 * HTTP header rather than as a query or form field. Identifiers go into the URL through @Path.
 * Reads use GET, creates use POST with a JSON body, edits use PUT and removals use DELETE. Each
 * method returns a Call for the caller to execute or enqueue, and its type argument picks the
 * class the response body is parsed into.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.TopicsQuestResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ExpertiseTopicsSeenRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.pojo.PostAnswerToTopicQuestion;
import com.dortarel.chefbuddy.retrofit.pojo.PostAskQuestionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostCommentToAnswerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostNewTopicRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostPnsSubscribeTopicQuestionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostQuestionToTopic;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.responses.AnswerPostedToQuestionResponse;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicTypeSearchResultResponse;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicsResponse;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.ExpertsOfATopicResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsQAResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicExpertRewardsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicFetchAnswerResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicGetCommentsResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAllAnswersResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowedResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionsAnsweredResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypesResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertiseResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicsMetadataUserResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TopicsTSService {


    @GET("topics/topic-type/{id}")
    Call<TopicsSearchListResponse> seachForTopics(
            @Header("token") String token, @Path("id") String id, @Query("topic_name") String searchString);

    @GET("topics/topic-type/{id}")
    Call<TopicsSearchListResponse> seachForTopicsNoQueryString(
            @Header("token") String token, @Path("id") String id);

    /**
     * The search text travels as a path segment, not as a query. Retrofit percent-encodes it, so a
     * slash or space stays inside this one segment. A null value makes Retrofit throw
     * IllegalArgumentException instead of sending the request.
     */
    @GET("topics/bookmarked-topics/{id}/{searchString}")
    Call<TopicsSearchListResponse> seachBookMarkedTopics(
            @Header("token") String token, @Path("id") String id,
                                                         @Path("searchString") String searchString);

    @GET("topics/bookmarked-topics-all/{id}")
    Call<BookmarkedTopicTypeSearchResultResponse> getBookmarkedTopicTypeSearchResult(
            @Header("token") String token, @Path("id") String idValue);

    /**
     * Runs the same path-segment search as above, against followed questions. getQuestionsFollowed
     * below is the form without a search string.
     */
    @GET("questions/followed/{str}")
    Call<TopicQuestionFollowedResponse> getQuestionsFollowedSearch(
            @Header("token") String token,@Path("str") String searchString);

    @GET("topics/bookmarked-topics")
    Call<BookmarkedTopicsResponse> getBookmarkedTopics(@Header("token") String token);

    @GET("fb-conversations/quest-discussions")
    Call<TopicsQuestResponse> getRewardsData(@Header("token") String token);

    @GET("topics/metadata/user")
    Call<TopicsMetadataUserResponse> getMetadataUser(@Header("token") String token);

    @GET("topics/metadata/topic-types")
    Call<TopicTypesResponse> getTopicsTypes(@Header("token") String token);

    @GET("topics/experts/topic-wise")
    Call<TopicWiseExpertiseResponse> topicWiseExpertise(@Header("token") String token);

    /**
     * Uses the same path and reply type as topicWiseExpertise plus a buddyId segment. A null
     * buddyId makes Retrofit throw rather than fall back to that call.
     */
    @GET("topics/experts/topic-wise/{buddyId}")
    Call<TopicWiseExpertiseResponse> topicWiseBuddyExpertise(@Header("token") String token,@Path("buddyId") String buddyId);

    /**
     * The body object is turned into JSON by the converter the Retrofit instance was built with
     * and is sent as application/json.
     */
    @Headers("Content-Type: application/json")
    @POST("topics/experts/seen")
    Call<SuccessAndStatusCodeResponse> postTopicExpertsSeen(@Header("token") String token,
                                                            @Body ExpertiseTopicsSeenRequestObject expertiseTopicsSeenRequestObject);

    @GET("topics/{id}")
    Call<TopicDetailsResponse> getTopicDetails(@Header("token") String token, @Path("id") String topicId);

    @GET("topics/{id}/questions-answers")
    Call<TopicDetailsQAResponse> getTopicDetailsQA(@Header("token") String token, @Path("id") String topicId);

    /**
     * The trailing slash in "topics/" is part of the request path, so the server receives topics/
     * rather than topics.
     */
    @Headers("Content-Type: application/json")
    @POST("topics/")
    Call<SuccessAndStatusCodeResponse> postNewTopic(@Header("token") String token,@Body PostNewTopicRequestObject postNewTopicRequestObject);

    @Headers("Content-Type: application/json")
    @POST("fb-conversations/ask-question")
    Call<SuccessAndStatusCodeResponse> askQuestion(@Header("token") String token,@Body PostAskQuestionRequestObject askQuestionRequestObject);

    @Headers("Content-Type: application/json")
    @POST("notifications/subscribe")
    Call<SuccessAndMessageResponseOnly> notificationSubscribe(@Header("token") String token,@Body PostPnsSubscribeTopicQuestionRequestObject postPnsSubscribeTopicQuestionRequestObject);


    /**
     * topicId picks the topic in the URL, while the question itself goes in the JSON body. The
     * reply is parsed as PostQuestionResponse rather than the shared status reply.
     */
    @Headers("Content-Type: application/json")
    @POST("topics/{topicId}/questions")
    Call<PostQuestionResponse> postQuestion(@Header("token") String token,@Path("topicId") String topicId, @Body PostQuestionToTopic postQuestionToTopic);

    /**
     * questionId fills {id}. updateAnswer reuses the same PostAnswerToTopicQuestion body type and
     * targets one answer by its id with PUT.
     */
    @Headers("Content-Type: application/json")
    @POST("questions/{id}/answers/")
    Call<AnswerPostedToQuestionResponse> postAnswer(@Header("token") String token,@Path("id") String questionId,@Body PostAnswerToTopicQuestion postAnswerToTopicQuestion);

    @GET("questions/{id}/answers")
    Call<TopicQuestionAllAnswersResponse> getQuestionNAllAnswers(@Header("token") String token,@Path("id") String questionId);

    @Headers("Content-Type: application/json")
    @POST("fb-conversations/entity-action")
    Call<SuccessAndMessageResponseOnly> postEntityAction(@Header("token") String token,@Body PostActionToEntityTopic postActionToEntityTopic);

    /**
     * entity, entityAction and entityId fill the three segments in parameter order. A null for any
     * of them makes Retrofit throw IllegalArgumentException before any request is sent. The
     * request carries a Content-Type header but no body.
     */
    @Headers("Content-Type: application/json")
    @DELETE("fb-conversations/entity-action/{entity}/{entityAction}/{entityId}")
    Call<SuccessAndMessageResponseOnly> deleteEntityAction(@Header("token") String token, @Path("entity") String entity,@Path("entityAction") String entityAction,@Path("entityId") String entityId);


    /**
     * The reply is parsed into TopicExpertsInResponse, whose data holds the topic count and the
     * question list.
     */
    @GET("questions/topics-experts-in")
    Call<TopicExpertsInResponse> getTopicExpertsIn(@Header("token") String token);

    @GET("questions/answered-by-you")
    Call<TopicQuestionsAnsweredResponse> getQuestionsAnswered(@Header("token") String token);

    @GET("questions/followed")
    Call<TopicQuestionFollowedResponse> getQuestionsFollowed(@Header("token") String token);

    /**
     * questionId and answerId fill the path in the order they appear in the URL. getAnswer,
     * updateAnswer and deleteAnswer share this path and differ only by HTTP method.
     */
    @GET("questions/{questionId}/answers/{answerId}")
    Call<TopicFetchAnswerResponse> getAnswer(@Header("token") String token, @Path("questionId") String questionId, @Path("answerId") String answerId);

    @Headers("Content-Type: application/json")
    @PUT("questions/{questionId}/answers/{answerId}")
    Call<SuccessAndMessageResponseOnly> updateAnswer(@Header("token") String token, @Path("questionId") String questionId, @Path("answerId") String answerId, @Body PostAnswerToTopicQuestion postAnswerToQuestion);


    /**
     * The Content-Type header is sent even though this DELETE has no body. The order of the
     * annotations has no effect in Retrofit.
     */
    @DELETE("questions/{questionId}/answers/{answerId}")
    @Headers("Content-Type: application/json")
    Call<SuccessAndMessageResponseOnly> deleteAnswer(@Header("token") String token, @Path("questionId") String questionId, @Path("answerId") String answerId);

    /**
     * Removal names its target through three path segments in parameter order, while
     * notificationSubscribe sends a JSON body instead.
     */
    @DELETE("notifications/subscribe/{notifyType}/{entityType}/{entityId}")
    @Headers("Content-Type: application/json")
    Call<SuccessAndMessageResponseOnly> deleteNotificationSubscribe(@Header("token") String token, @Path("notifyType") String notifyType, @Path("entityType") String entityType, @Path("entityId") String entityId);

    //get comments
    @GET("answers/comments/{topicId}/{commentId}")
    Call<TopicGetCommentsResponse> getComments(@Header("token") String token, @Path("topicId") String questionId, @Path("commentId") String answersId);

    /**
     * Creating a comment puts no ids in the URL. updateComment reuses this body type and adds the
     * comment id as a path segment.
     */
    @Headers("Content-Type: application/json")
    @POST("answers/comments")
    Call<SuccessAndStatusCodeResponse> postComment(@Header("token") String token,@Body PostCommentToAnswerRequestObject postCommentToAnswerRequestObjectt);


    //update comment
    @Headers("Content-Type: application/json")
    @PUT("answers/comments/{commentId}")
    Call<SuccessAndMessageResponseOnly> updateComment(@Header("token") String token,@Path("commentId")String commentId,@Body PostCommentToAnswerRequestObject postCommentToAnswerRequestObjectt);

    @Headers("Content-Type: application/json")
    @PUT("topics/{topicId}/questions/{questionId}")
    Call<SuccessAndMessageResponseOnly> updateQuestion(@Header("token") String token,@Path("questionId")String questionId,@Path("topicId") String topicId,@Body PostQuestionToTopic postQuestionToTopicObject);

    @DELETE("topics/{topicId}/questions/{questionId}")
    Call<SuccessAndMessageResponseOnly> deleteQuestion(@Header("token") String token, @Path("topicId") String topicId, @Path("questionId") String questionId);

    @DELETE("answers/comments/{commentId}")
    @Headers("Content-Type: application/json")
    Call<SuccessAndMessageResponseOnly> deleteComment(@Header("token") String token, @Path("commentId") String commentId);

    @GET("topics/{id}/experts")
    Call<ExpertsOfATopicResponse> getExpertsForATopic(@Header("token") String token, @Path("id") String topicId);

    /**
     * page_no is boxed, so passing null leaves the query parameter out. Retrofit writes a number
     * as its decimal string; for example, 2 becomes page_no=2.
     */
    @GET("fb-conversations/buddy-quest-discussions")
    Call<BuddyRecentQuestionsResponse> fetchBuddyDashboardData(@Header("token") String token,@Query("page_no") Integer page_no);


    @GET("topics?")
    Call<TopicsSearchListResponse> getTopicSuggestions(
            @Header("token") String token,
            @Query("topic_name") String searchText);


    /**
     * Overloads the method above, narrowing the same topic_name lookup to one topic type through a
     * path segment. Java picks between the two overloads by argument count.
     */
    @GET("topics/topic-type/{topicTypeId}?")
    Call<TopicsSearchListResponse> getTopicSuggestions(
            @Header("token") String token, @Path("topicTypeId") String topicTypeId,
            @Query("topic_name") String searchText);

    @GET("fb-conversations/quest-discussions-earn")
    Call<TopicExpertRewardsResponse> topicRewardFAQ(
            @Header("token") String token);
}
