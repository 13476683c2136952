/*
 * Shows the users who liked a recipe, with their count as the toolbar title. The recipe id comes
 * from the "recipeId" intent extra, and findViews, called from onCreate, binds the views and at
 * once sends a request with the access token and that id. A spinner dialog covers the fetch. A
 * successful reply fills the list, and a network failure shows a toast.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RecipeLikedUsersAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.GetRecipeRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetAllLikedUsersListResponse;
import com.dortarel.chefbuddy.retrofit.services.ArticleNodeJsService;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeLikedUsersListActivity extends BaseActivity {
    private RecipeLikedUsersAdapter recipeLikedUsersAdapter;
    private RecyclerView likedUsersList;
    private ImageView back;
    private TextView toolbar_title;
    private String recipeId;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_likes_activity);
        findViews();
    }

    /**
     * Fetches the users who liked the recipe; it runs once each time the activity is created.
     * Retrofit delivers the callbacks on the main thread, so they can update views directly.
     */
    private void postLikeUnlikeForRecipe() {

        GetRecipeRequestObject recipeRequestObject = new GetRecipeRequestObject(preferences.getAccessToken(), recipeId);

        ArticleNodeJsService articleService = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class);

        Call<GetAllLikedUsersListResponse> likedUsersCall = articleService.getLikedUsersList(recipeRequestObject);
        CustomLog.e("Chef Buddy", likedUsersCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        likedUsersCall.enqueue(new Callback<GetAllLikedUsersListResponse>() {
            @Override
            public void onResponse(Call<GetAllLikedUsersListResponse> call, Response<GetAllLikedUsersListResponse> response) {
                progressDialog.dismiss();
                // Nothing is shown if the response, body, data or user list is null, or if the
                // status is not a success; the spinner is dismissed first in every case. For
                // example, a list of 12 users sets the title to "12 Likes", and an empty list
                // gives "0 Likes".
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null
                            && response.body().getData().getUser_list() != null) {
                        // The adapter and layout manager are created here for each reply rather
                        // than in findViews, so the list stays empty until the first reply
                        // arrives.
                        recipeLikedUsersAdapter = new RecipeLikedUsersAdapter(RecipeLikedUsersListActivity.this);
                        likedUsersList.setLayoutManager(new LinearLayoutManager(RecipeLikedUsersListActivity.this));
                        recipeLikedUsersAdapter.addAll(response.body().getData().getUser_list());
                        likedUsersList.setAdapter(recipeLikedUsersAdapter);
                        toolbar_title.setText(response.body().getData().getUser_list().size() + " Likes");
                    }
                }

            }

            @Override
            public void onFailure(Call<GetAllLikedUsersListResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(RecipeLikedUsersListActivity.this, "Error Loading Recipe : " + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void findViews() {
        likedUsersList = findViewById(R.id.likedUsersList);
        back = findViewById(R.id.back);
        toolbar_title = findViewById(R.id.toolbar_title);
        back.setOnClickListener(view -> onBackClicked(view));
        // If the extra is absent, recipeId stays null and the request is still sent with it.
        if (getIntent() != null) {
            if (getIntent().hasExtra("recipeId"))
                recipeId = getIntent().getStringExtra("recipeId");
        }
        // The fetch starts only after recipeId is read, because the request object is built from
        // it.
        postLikeUnlikeForRecipe();
    }
}
