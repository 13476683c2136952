/*
 * Shows a paged feed of recipes grouped under date entries, with a back button and a link to
 * submit a new recipe. findViews sets up the list and requests page 1. A scroll listener asks for
 * the next page when the last row comes into view, and isLoading and lastPageReached stop
 * overlapping or further requests. Each reply's groups are flattened into one growing list of
 * dates and recipe items, which replaces the adapter's contents after every page.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RecipeListAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.GetAllRecipeRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetAllRecipeResponse;
import com.dortarel.chefbuddy.retrofit.responses.RecipeListData;
import com.dortarel.chefbuddy.retrofit.services.ArticleNodeJsService;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeListActivity extends BaseActivity implements LikeUnlikeListener {
    private ImageView back;
    private RecyclerView recipeList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set while a request is in flight, so scrolling cannot start a second request at the same
     * time.
     */
    private Boolean isLoading = false;
    /**
     * Once set, the scroll listener requests no further pages.
     */
    private Boolean lastPageReached = false;
    /**
     * The page to request; it starts at 1 and the scroll listener advances it before each later
     * request.
     */
    private int page = 1;
    private RecipeListAdapter recipeListAdapter;
    /**
     * Holds every page loaded so far as a mixed list of date values and recipe items, in the order
     * the server sent them.
     */
    private ArrayList<Object> recipeListItemArrayList = new ArrayList<>();
    private TextView submitRecipeText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_activity);
        setUpToolBar();
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSubmitRecipeClicked(View view) {
        navigator.gotoAddNewRecipe();
    }

    /**
     * Builds the request from the access token and the current page, and shows a spinner until a
     * callback arrives.
     */
    private void getAllRecipe() {
        isLoading = true;
        GetAllRecipeRequestObject getAllRecipeRequestObject = new GetAllRecipeRequestObject(preferences.getAccessToken(), page);

        ArticleNodeJsService articleService = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class);

        Call<GetAllRecipeResponse> recipesCall = articleService.getAllRecipe(getAllRecipeRequestObject);
        CustomLog.e("Chef Buddy", recipesCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        recipesCall.enqueue(new Callback<GetAllRecipeResponse>() {
            @Override
            public void onResponse(Call<GetAllRecipeResponse> call, Response<GetAllRecipeResponse> response) {
                progressDialog.dismiss();
                if(response!=null && response.body()!=null && response.isSuccessful() && response.body().getSuccess()) {
                    if (response.body().getData() != null) {
                        // Each group adds its date first and then its recipes; for example, two
                        // groups with 3 and 2 recipes add 7 entries: a date, 3 recipes, a date, 2
                        // recipes.
                        for (RecipeListData recipeListData : response.body().getData()) {
                            recipeListItemArrayList.add(recipeListData.getDate());
                            if(recipeListData.getRecipeListItems()!=null){
                                recipeListItemArrayList.addAll(recipeListData.getRecipeListItems());
                            }
                        }
                        // The adapter is cleared and refilled with the whole accumulated list, not
                        // just the new page, so earlier pages keep their place.
                        if(recipeListItemArrayList!=null && recipeListItemArrayList.size()>0) {
                            recipeListAdapter.clear();
                            recipeListAdapter.addAll(recipeListItemArrayList);
                        }
                        recipeListAdapter.notifyDataSetChanged();

                    }
                }
                // A reply that is null, unsuccessful or reports success false marks the end of the
                // feed; a successful reply keeps paging open.
                if(response==null ||
                        (response !=null && response.body()!=null && !response.body().getSuccess()) ||
                        (response !=null && !response.isSuccessful())){
                    lastPageReached=true;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<GetAllRecipeResponse> call, Throwable t) {
                progressDialog.dismiss();
                lastPageReached=true;
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(RecipeListActivity.this, "Error Loading Recipe : " + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void findViews() {
        back = findViewById(R.id.back);
        recipeList = findViewById(R.id.recipeList);
        submitRecipeText = findViewById(R.id.submit_recipe_text);
        back.setOnClickListener(view -> onBackClicked(view));
        submitRecipeText.setOnClickListener(view -> onSubmitRecipeClicked(view));
        linearLayoutManager = new LinearLayoutManager(this);
        recipeList.setLayoutManager(linearLayoutManager);
        recipeListAdapter = new RecipeListAdapter(this, this);
        recipeList.setAdapter(recipeListAdapter);
        recipeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !lastPageReached) {
                    // Fires when the last laid-out row reaches the end of the data. For example,
                    // 20 items with 5 visible from position 15 gives 5 + 15 = 20 ≥ 20, so page 2
                    // is requested. The position check skips the case where nothing is laid out
                    // and RecyclerView reports -1.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        page = page + 1;
                        getAllRecipe();
                    }
                }
            }
        });
        // Loads page 1 only after the adapter and scroll listener are in place.
        getAllRecipe();
    }

    @Override
    public void likeUnlikeComment(Boolean isLiked, String articleId) {

    }
}
