/*
 * Shows the reviews for the profile whose id arrives in the "buddyId" extra, with a dish filter.
 * onCreate sets up three lists and requests the profile. On a successful reply, setData fills the
 * full review list and a horizontal strip of the first three reviews, both sorted by
 * ReviewsData.DESC_COMPARATOR. It also builds a sorted list of unique dish names. Tapping the
 * filter label slides the dish list in; picking a dish or "all dishes" hides it again and shows
 * the matching reviews. The response, dishList and selectedDishFilterText are shared by all these
 * steps.
 */
package com.dortarel.chefbuddy.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllTestimonialDishesAdapter;
import com.dortarel.chefbuddy.adapters.AllTestimonialsAdapter;
import com.dortarel.chefbuddy.adapters.TestimonialsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewsListActivity extends BaseActivity implements View.OnClickListener{

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // loaded from resources in compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds the current filter label. onCreate sets it to the all_dishes string, and it is passed
     * to the dish adapter each time that adapter is rebuilt.
     */
    private String selectedDishFilterText = "";
    private Toolbar toolbar;
    private RecyclerView allTestimonialsRecyclerView, featuredTestimonialsRecyclerview , dishesRecyclerView;
    private TextView allDishesTextView;
    private UserProfileResponse userProfileResponse;
    private String buddyId = "";

    private TestimonialsAdapter recentTestimonialsAdapter;
    private AllTestimonialsAdapter allTestimonialsAdapter;
    private AllTestimonialDishesAdapter allTestimonialDishesAdapter;
    private LinearLayoutManager mLayoutManager;
    private UserProfileMapper mGetUserProfileMapper;

    /**
     * Distinct dish names in natural String order, rebuilt by getDishes on each successful
     * response.
     */
    private ArrayList<String> dishList;

    private AllTestimonialDishesAdapter.OnDishSelectedListener onDishSelectedListener = new AllTestimonialDishesAdapter.OnDishSelectedListener() {
        @Override
        public void onAllDishesSelected() {
            selectedDishFilterText = getResources().getString(R.string.all_dishes);
            allDishesTextView.setText(selectedDishFilterText);
            hideDishes();
            setAllTestimonialsData();
        }

        @Override
        public void onDishSelected(int position) {
            // hideDishes reloads the full list, so the filter must be applied after it; the other
            // order would let the full list overwrite the filtered one.
            hideDishes();
            // Adapter positions are one greater than dishList indexes: position 1 maps to
            // dishList.get(0).
            selectedDishFilterText = dishList.get(position - 1);
            allDishesTextView.setText(selectedDishFilterText);
            setFilteredReviews(selectedDishFilterText);

        }
    };

    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse usersProfileResponse, String message, String msg) {
            // A failed reply, or one without reviews, is ignored, and the screen keeps the empty
            // placeholder response.
            if(usersProfileResponse.getSuccess() && usersProfileResponse.getReviews() != null) {
                userProfileResponse = usersProfileResponse;
                setData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_list);
        FoodyBuddyApplication.setCurrentActvityContext(ReviewsListActivity.this);

        mGetUserProfileMapper = new UserProfileMapper();
        // Placeholder so the field is not null before the network reply replaces it.
        userProfileResponse = new UserProfileResponse();

        dishList = new ArrayList<>();

        allTestimonialsRecyclerView = (RecyclerView) findViewById(R.id.reviews_recycler_view);
        featuredTestimonialsRecyclerview = (RecyclerView) findViewById(R.id.featured_testimonials_recycler_view);

        dishesRecyclerView = (RecyclerView) findViewById(R.id.dishes_recycler_view);


        allDishesTextView = findViewById(R.id.all_dishes);
        selectedDishFilterText = getResources().getString(R.string.all_dishes);
        allDishesTextView.setOnClickListener(this);

        adjustTheRecyclerViewAccordingly();

        // Without this extra no request is made and all three lists stay empty.
        if(getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
            // The buddy id is sent along with the hub id and the buddy flag read from preferences.
            getUserProfile(buddyId);
        }

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.testimonials));

    }

    @Override
    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * The main and dish lists scroll vertically and the featured list horizontally. Nested
     * scrolling is turned off for the main list only.
     */
    private void adjustTheRecyclerViewAccordingly() {
        mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
        allTestimonialsRecyclerView.setLayoutManager(mLayoutManager);
        allTestimonialsRecyclerView.setHasFixedSize(true);
        allTestimonialsRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
        dishesRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
        featuredTestimonialsRecyclerview.setLayoutManager(layoutManager2);
    }

    private void getUserProfile(String earliestReviewId) {
        mGetUserProfileMapper.getUserProfile(mContext,true,earliestReviewId,preferences.getHubID(),getUserProfileListener,preferences.isBuddy());
    }

    /**
     * contains keeps one entry per name, and sorting then orders them. For example, dish names
     * Pasta, Curry, Pasta give [Curry, Pasta].
     */
    private void getDishes() {
        dishList.clear();
        for(ReviewsData data: userProfileResponse.getReviews()) {
            if(!dishList.contains(data.getDishName())) {
                dishList.add(data.getDishName());
            }
        }

        if(dishList != null) {
            Collections.sort(dishList);
        }
    }

    /**
     * The full list comes first because it creates allTestimonialsAdapter, which
     * setFilteredReviews later needs. getDishes fills dishList before the user can open the dish
     * list.
     */
    private void setData() {
        setAllTestimonialsData();
        setFeaturedTestimonialsRecyclerviewData();
        getDishes();
    }

    /**
     * The adapter is created once and reused. Sorting works in place on the response's own list,
     * so later readers see the same order.
     */
    private void setAllTestimonialsData() {
        if(allTestimonialsAdapter == null) {
            allTestimonialsAdapter = new AllTestimonialsAdapter(userProfileResponse.getUserProfileData().getId(),this);
            allTestimonialsRecyclerView.setAdapter(allTestimonialsAdapter);
        }

        // With zero reviews only a toast is shown and the adapter keeps whatever it already holds.
        if (userProfileResponse.getReviews().size() == 0) {
            Toast.makeText(mContext, "No testimonial found.", Toast.LENGTH_SHORT).show();
        } else {
            List<ReviewsData> reviewsList = userProfileResponse.getReviews();
            Collections.sort(reviewsList, ReviewsData.DESC_COMPARATOR);
            allTestimonialsAdapter.clear();
            allTestimonialsAdapter.addAll(reviewsList);
        }

    }

    /**
     * Builds a new adapter every time the dish list is opened, so it receives the current
     * selectedDishFilterText.
     */
    private void setAllDishes() {
        if (userProfileResponse!= null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getId()!= null) {

            allTestimonialDishesAdapter = new AllTestimonialDishesAdapter(userProfileResponse.getUserProfileData().getId(),this, onDishSelectedListener, selectedDishFilterText);
                dishesRecyclerView.setAdapter(allTestimonialDishesAdapter);

            if ( userProfileResponse.getReviews().size() == 0) {
            } else {
                Collections.sort(userProfileResponse.getReviews(), ReviewsData.DESC_COMPARATOR);
                allTestimonialDishesAdapter.clear();
                // The adapter is filled from dishList, not from the reviews themselves.
                allTestimonialDishesAdapter.addAll( dishList);
            }
        }
    }

    private void setFeaturedTestimonialsRecyclerviewData() {
        // A new adapter is created on each call, so earlier featured items are dropped rather than
        // added to.
        recentTestimonialsAdapter = new TestimonialsAdapter(userProfileResponse.getUserProfileData().getId(),ReviewsListActivity.this);
        featuredTestimonialsRecyclerview.setAdapter(recentTestimonialsAdapter);

        if(userProfileResponse != null && userProfileResponse.getReviews() != null) {
            List<ReviewsData> reviewsList = userProfileResponse.getReviews();
            Collections.sort(reviewsList, ReviewsData.DESC_COMPARATOR);

            // Keeps the first three after sorting; for example, five reviews leave indexes 0 to 2.
            // subList is a view backed by the same list.
            if(!reviewsList.isEmpty() && reviewsList.size() > 3) {
                reviewsList = reviewsList.subList(0, 3);
            }
            recentTestimonialsAdapter.addAll(reviewsList);
        }
    }

    @Override
    public void onClick(View view) {
        // The filter label is the only view registered with this listener.
        if(view == allDishesTextView) {
            showDishes();
        }
    }

    public void showDishes() {
        setAllDishes();

        dishesRecyclerView.setVisibility(View.VISIBLE);
        allTestimonialsRecyclerView.setVisibility(View.GONE);


        // Moves the view on the y axis from its own height to 0 over 500 ms, so it slides up into
        // place. fillAfter keeps the final position.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                dishesRecyclerView.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        dishesRecyclerView.startAnimation(animate);
    }

    /**
     * Restores the full review list before swapping visibility. Callers that filter must do so
     * after this call.
     */
    public void hideDishes() {
        setAllTestimonialsData();
        dishesRecyclerView.setVisibility(View.GONE);
        allTestimonialsRecyclerView.setVisibility(View.VISIBLE);

        // Slides down by the view's height. There is no fillAfter because the view is already
        // GONE.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0.0f,
                dishesRecyclerView.getHeight());
        animate.setDuration(500);

        dishesRecyclerView.startAnimation(animate);
    }


    /**
     * Matching uses String.equals, so it is exact and case-sensitive, and reviews with no dish
     * name never match. The sorted result replaces the contents of allTestimonialsAdapter, which
     * must already exist.
     */
    private void setFilteredReviews(String selectedDishFilterText) {
        ArrayList<ReviewsData> filteredList = new ArrayList<>();
        for(ReviewsData data: userProfileResponse.getReviews()) {
            if(selectedDishFilterText.equals(data.getDishName())) {
                filteredList.add(data);

            }
        }

        Collections.sort(filteredList, ReviewsData.DESC_COMPARATOR);
        allTestimonialsAdapter.clear();
        allTestimonialsAdapter.addAll(filteredList);
    }


}
