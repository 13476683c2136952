/*
 * Shows the user's bookmarked topics in up to three sections (dishes, cooking styles and diets),
 * each with a header and a vertical list. onCreate reads an optional map of topic type ids from
 * the launching intent and wires up the views. onResume then fetches the bookmarks with the stored
 * access token each time the screen comes to the front. The response callback sorts each returned
 * group into a section by words in its type name and builds a fresh adapter for it. It then shows
 * or hides each header and list according to the shared flags. The back icon finishes the screen,
 * and the search icon passes the id map on to topic search.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BookMarkedItemAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicsData;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkedTopicsResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookMarkedTopicsActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back, search;
    private RobotoMediumTextView dishesHeader, cookingStylesHeader, dietsHeader;
    private RecyclerView bookmarkedDishes, bookmarkedCookingStyles, bookmarkedDiets;
    private BookMarkedItemAdapter bookMarkedDishesAdapter, bookMarkedCookingStylesAdapter, bookMarkedDietsAdapter;
    private RobotoBoldTextView toolbarTitle;
    /**
     * These flags are reset on every response and set to true for each topic type it contains, so
     * each refresh decides afresh which sections are shown.
     */
    private Boolean showDishesLayout = false, showCookingStylesLayout = false, showDietsLayout = false;
    /**
     * Starts as an empty map and is replaced only when the intent carries the extra. It is passed
     * unchanged to topic search.
     */
    private HashMap<String, String> topicTypeIdsMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarked_topics_activity);

        if (getIntent() != null) {
            if (getIntent().hasExtra("topicTypeIdsMap")) {
                // The extra must have been stored as a serializable HashMap; a value of any other
                // type fails this cast with a ClassCastException.
                topicTypeIdsMap = (HashMap<String, String>) getIntent().getSerializableExtra("topicTypeIdsMap");
            }
        }

        // The views must be found here, before onResume triggers a fetch, because the response
        // callback writes to every header and list.
        findViews();
    }

    private void closeActivity(View view) {
        finish();
    }

    private void openTopicSearch(View view) {
        navigator.gotoBuddyTopicSearchActivity(topicTypeIdsMap, true);
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        dishesHeader = findViewById(R.id.dishesHeader);
        bookmarkedDishes = findViewById(R.id.bookmarkedDishes);
        cookingStylesHeader = findViewById(R.id.cookingStylesHeader);
        bookmarkedCookingStyles = findViewById(R.id.bookmarkedCookingStyles);
        dietsHeader = findViewById(R.id.dietsHeader);
        bookmarkedDiets = findViewById(R.id.bookmarkedDiets);

        // Each list gets its own layout manager, since a RecyclerView without one lays out no
        // rows.
        bookmarkedDishes.setLayoutManager(new LinearLayoutManager(this));
        bookmarkedCookingStyles.setLayoutManager(new LinearLayoutManager(this));
        bookmarkedDiets.setLayoutManager(new LinearLayoutManager(this));

        back.setOnClickListener(view -> closeActivity(view));
        search.setOnClickListener(view -> openTopicSearch(view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs in onResume rather than onCreate, the sections are reloaded every
        // time the user comes back to this screen.
        getBookmarkedTopics();
    }

    private void getBookmarkedTopics() {
        Retrofit retrofit = NodeTSApiClient.getClient(this);
        TopicsTSService topicsTSService = retrofit.create(TopicsTSService.class);
        // Only the access token from preferences is passed; this call takes no topic type id, so
        // one response carries all the groups.
        Call<BookmarkedTopicsResponse> getBookmarkedTopicsResponse = topicsTSService.getBookmarkedTopics(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", getBookmarkedTopicsResponse.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        // Cancelling the dialog with back only closes the spinner; the enqueued call keeps running
        // and its callback still updates the views.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Retrofit on Android delivers these callbacks on the main thread, so they may touch views
        // directly.
        getBookmarkedTopicsResponse.enqueue(new Callback<BookmarkedTopicsResponse>() {
            @Override
            public void onResponse(Call<BookmarkedTopicsResponse> call, Response<BookmarkedTopicsResponse> response) {
                progressDialog.dismiss();
                showDishesLayout = showCookingStylesLayout = showDietsLayout = false;
                if (response != null) {
                    if (response.body() != null && response.isSuccessful()) {
                        // If the success flag is false, the data is null or the list is empty, the
                        // loop is skipped, all three flags stay false and every section is hidden
                        // below.
                        if (response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                            // Names are matched by substring in a fixed order: dish first, then
                            // cooking or styles, then diet. A name containing both "Dish" and
                            // "Diet" therefore goes to dishes, and a name matching none is
                            // ignored. If two groups match the same section, the later group's
                            // adapter replaces the earlier one.
                            for (BookmarkedTopicsData data : response.body().getData()) {
                                // More than 3 bookmarks per type enables the "more" entry in the adapter
                                if (data != null && data.getTopicTypeName() != null && data.getTopicTypeName().contains("Dish")) {
                                    showDishesLayout = true;

                                    // The id is turned into a string by concatenation. The fourth
                                    // argument is the number of bookmarks beyond three. For
                                    // example, 5 bookmarks give true and 2, while 2 bookmarks give
                                    // false and -1.
                                    bookMarkedDishesAdapter = new BookMarkedItemAdapter(BookMarkedTopicsActivity.this, data.getTopicTypeId() + "", data.getBookmarkedTopicCounts() > 3, data.getBookmarkedTopicCounts() - 3, "dish_tag");
                                    bookMarkedDishesAdapter.addAll(data.getTopics());
                                    bookmarkedDishes.setAdapter(bookMarkedDishesAdapter);
                                } else if (data != null && data.getTopicTypeName() != null && (data.getTopicTypeName().contains("Cooking") || data.getTopicTypeName().contains("Styles"))) {
                                    showCookingStylesLayout = true;

                                    bookMarkedCookingStylesAdapter = new BookMarkedItemAdapter(BookMarkedTopicsActivity.this, data.getTopicTypeId() + "", data.getBookmarkedTopicCounts() > 3, data.getBookmarkedTopicCounts() - 3, "cooking_styles");
                                    bookMarkedCookingStylesAdapter.addAll(data.getTopics());
                                    bookmarkedCookingStyles.setAdapter(bookMarkedCookingStylesAdapter);
                                } else if (data != null && data.getTopicTypeName() != null && data.getTopicTypeName().contains("Diet")) {
                                    showDietsLayout = true;

                                    bookMarkedDietsAdapter = new BookMarkedItemAdapter(BookMarkedTopicsActivity.this, data.getTopicTypeId() + "", data.getBookmarkedTopicCounts() > 3, data.getBookmarkedTopicCounts() - 3, "diets");
                                    bookMarkedDietsAdapter.addAll(data.getTopics());
                                    bookmarkedDiets.setAdapter(bookMarkedDietsAdapter);
                                }
                            }
                        }
                    }
                }

                // Visibility is set in both directions because the screen reloads on every resume,
                // so a section hidden by an earlier response must be shown again when its type
                // comes back.
                if (!showDishesLayout) {
                    dishesHeader.setVisibility(View.GONE);
                    bookmarkedDishes.setVisibility(View.GONE);
                } else {
                    dishesHeader.setVisibility(View.VISIBLE);
                    bookmarkedDishes.setVisibility(View.VISIBLE);
                }

                if (!showCookingStylesLayout) {
                    cookingStylesHeader.setVisibility(View.GONE);
                    bookmarkedCookingStyles.setVisibility(View.GONE);
                } else {
                    cookingStylesHeader.setVisibility(View.VISIBLE);
                    bookmarkedCookingStyles.setVisibility(View.VISIBLE);
                }

                if (!showDietsLayout) {
                    dietsHeader.setVisibility(View.GONE);
                    bookmarkedDiets.setVisibility(View.GONE);
                } else {
                    dietsHeader.setVisibility(View.VISIBLE);
                    bookmarkedDiets.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BookmarkedTopicsResponse> call, Throwable t) {
                // The flags are not reset on failure, so each section keeps the visibility set by
                // the last response. On a failed first load all flags are still false, and every
                // section is hidden.
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                // The toast shows the raw throwable text, the same text that is logged.
                Toast.makeText(BookMarkedTopicsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();

                if (!showDishesLayout) {
                    dishesHeader.setVisibility(View.GONE);
                    bookmarkedDishes.setVisibility(View.GONE);
                }

                if (!showCookingStylesLayout) {
                    cookingStylesHeader.setVisibility(View.GONE);
                    bookmarkedCookingStyles.setVisibility(View.GONE);
                }

                if (!showDietsLayout) {
                    dietsHeader.setVisibility(View.GONE);
                    bookmarkedDiets.setVisibility(View.GONE);
                }
            }
        });
    }
}
