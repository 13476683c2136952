/*
 * Lists the user's favourite chefs in a two-column grid and loads further pages as the user
 * scrolls. getFavChefs fetches the first batch, creates FavChefsAdapter and shows an empty-state
 * layout when the list is empty. A scroll listener then calls loadMoreChefs near the end of the
 * grid; it requests pages one at a time starting at 2 and appends them to the same adapter.
 * isLoading and isLastPage are shared by the listener and the callbacks. They keep at most one
 * page request in flight and stop requests once a page returns no chefs.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FavChefsAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FavChefDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyFavouriteChefsData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteChefsActivity extends BaseActivity {


    private RecyclerView chefRecyclerView;
    private FavChefsAdapter adapter;
    private List<FavChefDatum> favChefList;
    /**
     * Next page to request. It starts at 2 because getFavChefs supplies the first batch, and it
     * increases after every successful HTTP response, even one with no chefs.
     */
    private int page = 2;
    /**
     * True while a page request is pending, which stops the scroll listener from firing duplicate
     * requests.
     */
    private boolean isLoading;
    /**
     * Set once a successful response carries no chefs or a false success flag; after that no
     * further pages are requested.
     */
    private boolean isLastPage;
    private LinearLayout noFavChefLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_chefs);

        noFavChefLayout = findViewById(R.id.no_images_layout);
        setUpToolBar();
        setToolBarTitle("Favourite Chefs");
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        getFavChefs();
        chefRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. The request fires when the item count
                // is at most two beyond the last fully visible index: with 10 items and index 8
                // fully visible, 10 <= 10 loads the next page.
                if(dy>0) {
                    GridLayoutManager mLayoutManager = (GridLayoutManager)chefRecyclerView.getLayoutManager();
                    if(!isLoading && !isLastPage && mLayoutManager.getItemCount() <= (mLayoutManager.findLastCompletelyVisibleItemPosition() + 2) ){
                        loadMoreChefs();
                    }
                }
            }
        });

    }

    private void initRecyclerView(){
        chefRecyclerView = findViewById(R.id.fav_chef_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        chefRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void getFavChefs(){
        TrendingImageService apiService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        final Call<FoodyFavouriteChefsData> favouriteChefs = apiService.getFavouriteChefs(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", favouriteChefs.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        favouriteChefs.enqueue(new Callback<FoodyFavouriteChefsData>() {
            @Override
            public void onResponse(Call<FoodyFavouriteChefsData> call, Response<FoodyFavouriteChefsData> response) {
                progressDialog.dismiss();
                // Non-successful HTTP responses leave the screen unchanged; the three inner
                // branches separate data, an empty list and anything else.
                if (response.isSuccessful()){
                    if (response.body().getSuccess() && response.body().getFavChefData() != null && response.body().getFavChefData().size() > 0){
                        noFavChefLayout.setVisibility(View.GONE);
                        favChefList = response.body().getFavChefData();
                        // The adapter is created only here, on a non-empty first page, and
                        // loadMoreChefs appends to it.
                        adapter = new FavChefsAdapter(FavouriteChefsActivity.this);
                        chefRecyclerView.setAdapter(adapter);
                        adapter.addAll(favChefList);
                    } else if (response.body().getSuccess() && response.body().getFavChefData() != null && response.body().getFavChefData().size() == 0){
                        noFavChefLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(FavouriteChefsActivity.this, "Could not fetch favourite chefs", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyFavouriteChefsData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error fetching chefs", t.toString());
            }
        });
    }

    /**
     * isLoading is raised before the request is built, so scroll events that arrive meanwhile are
     * ignored until a callback clears it.
     */
    private void loadMoreChefs(){
        isLoading = true;
        TrendingImageService apiService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        final Call<FoodyFavouriteChefsData> favouriteChefs = apiService.getFavouriteChefsPaginated(preferences.getAccessToken(), page);
        CustomLog.e("Chef Buddy", favouriteChefs.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        favouriteChefs.enqueue(new Callback<FoodyFavouriteChefsData>() {
            @Override
            public void onResponse(Call<FoodyFavouriteChefsData> call, Response<FoodyFavouriteChefsData> response) {
                progressDialog.dismiss();
                isLoading = false;
                if (response.isSuccessful()){
                    // The page counter advances before the body is checked, so an empty final page
                    // still moves it forward.
                    page++;

                    if (response.body().getSuccess() && response.body().getFavChefData() != null && response.body().getFavChefData().size() > 0){
                        noFavChefLayout.setVisibility(View.GONE);
                        favChefList = response.body().getFavChefData();
                        adapter.addAll(favChefList);
                        adapter.notifyDataSetChanged();
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyFavouriteChefsData> call, Throwable t) {
                progressDialog.dismiss();
                // A failure clears isLoading without changing page, so the next qualifying scroll
                // retries the same page.
                isLoading = false;
                Log.e("Error fetching chefs", t.toString());
            }
        });
    }
}
