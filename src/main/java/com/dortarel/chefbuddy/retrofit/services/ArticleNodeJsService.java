/*
 * Retrofit declarations for the article endpoints that cover recipes, likes, comments and featured
 * dishes. Every method is a POST whose @Body object the configured converter serializes, with
 * Content-Type fixed to JSON by @Headers. Each request object type sets the body shape for its
 * endpoint, and the responses are parsed into the matching types in the responses package.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.GetAllRecipeRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.GetRecipeRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipeLikeCommentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipeLikeUnlikeRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipePostCommentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetAllFeaturedRecipesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetAllLikedUsersListResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetAllRecipeResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetRecipeResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ArticleNodeJsService {
    /**
     * Uses the same request type as getRecipe, so the same object can address both the recipe and
     * its list of likers.
     */
    @Headers("Content-Type: application/json")
    @POST("article/get-liked-users")
    public Call<GetAllLikedUsersListResponse> getLikedUsersList(@Body GetRecipeRequestObject getRecipeRequestObject);

    /**
     * Only a success flag and message come back, so callers must fetch the recipe again to see the
     * updated like state.
     */
    @Headers("Content-Type: application/json")
    @POST("article/like-article")
    public Call<SuccessAndMessageResponseOnly> likeUnlikeRecipe(@Body RecipeLikeUnlikeRequestObject recipeLikeUnlikeRequestObject);

    @Headers("Content-Type: application/json")
    @POST("article/comment-article")
    public Call<SuccessAndMessageResponseOnly> postCommentForRecipe(@Body RecipePostCommentRequestObject recipePostCommentRequestObject);

    @Headers("Content-Type: application/json")
    @POST("article/get-recipe")
    public Call<GetRecipeResponse> getRecipe(@Body GetRecipeRequestObject getRecipeRequestObject);

    /**
     * Takes its own request type, separate from the single-recipe lookup.
     */
    @Headers("Content-Type: application/json")
    @POST("article/get-all-recipe")
    public Call<GetAllRecipeResponse> getAllRecipe(@Body GetAllRecipeRequestObject getAllRecipeRequestObject);

    /**
     * Needs only the token in its body.
     */
    @Headers("Content-Type: application/json")
    @POST("article/get-featured-dishes")
    public Call<GetAllFeaturedRecipesResponse> getFeaturedRecipes(@Body TokenOnlyRequestObject tokenRequestObject);

    /**
     * Takes a comment-specific request object, though the parameter name repeats the recipe-like
     * one.
     */
    @Headers("Content-Type: application/json")
    @POST("article/like-comment")
    public Call<SuccessAndMessageResponseOnly> likeUnlikeRecipeComment(@Body RecipeLikeCommentRequestObject recipeLikeUnlikeRequestObject);

}
