/*
 * Shows the reviews for one dish passed in through the intent. onCreate reads the Dish extra, sets
 * up a vertical list, requests testimonials with the dish's buddy and dish ids, and writes a
 * header line with the dish name in bold. The result arrives in getTestimonialsListener, which
 * stores the response and calls setData. setData creates the adapter on first use, sorts the
 * reviews with ReviewsData.DESC_COMPARATOR and replaces the adapter's rows. The stored response is
 * the state the listener and setData share, and setData is only called after a response has been
 * stored.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DishTestimonialsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.newmappers.GetDishTestimonialsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.TestimonialsResponse;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;

import java.util.Collections;
import java.util.List;

public class DishTestimonialsActivity extends BaseActivity {

    //Intent data
    private Dish dish;

    private DishTestimonialsAdapter dishTestimonialsAdapter;
    private RecyclerView dishTestimonialsRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private Toolbar toolbar;
    private TextView dishByChefNameTextView;

    private GetDishTestimonialsMapper getDishTestimonialsMapper;
    private TestimonialsResponse testimonialsResponse;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // load vector drawables from resources for this screen's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_testinmonials);
        FoodyBuddyApplication.setCurrentActvityContext(this);

        getDishTestimonialsMapper = new GetDishTestimonialsMapper(this);
        dishTestimonialsRecyclerView = findViewById(R.id.reviews_recycler_view);
        dishByChefNameTextView = findViewById(R.id.dish_by_chef);

        // Must come after the RecyclerView lookup above, since it configures that view.
        adjustTheRecyclerViewAccordingly();

        if (getIntent().hasExtra("dishDetails")) {
            dish = getIntent().getParcelableExtra("dishDetails");
        }

        // The request is sent only when both ids are non-null and non-empty; a missing or partial
        // extra leaves the list empty and sends nothing.
        if(dish != null && dish.getBuddyId() != null && !dish.getBuddyId().isEmpty() &&
                dish.getDishId() != null && !dish.getDishId().isEmpty()) {
            getTestimonials(dish.getBuddyId(), dish.getDishId());
        }

        setUpToolBar();
        displayBackIconOnToolBar();

        // The header is set only when the dish name and the chef name are both present; otherwise
        // the layout's own text stays.
        if(dish != null && dish.getName() != null && !dish.getName().isEmpty() &&
                dish.getBuddyName() != null && !dish.getBuddyName().isEmpty()) {
            String dishNameFull = getString(R.string.dish_by_chef, FoodyBuddyApplication.getInstance().capitalize(dish.getName()), FoodyBuddyApplication.getInstance().capitalize(dish.getBuddyName()));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString dishSpannable = new SpannableString(dishNameFull);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // The bold range runs from 0 to the raw name's length, so it covers the dish name only
            // when the dish_by_chef format puts that name first; a 5-letter name bolds indices 0
            // to 4.
            dishSpannable.setSpan(boldSpan, 0, dish.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(dishSpannable);
            dishByChefNameTextView.setText(ssb, TextView.BufferType.SPANNABLE);
        }


    }

    @Override
    public void setUpToolBar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private void adjustTheRecyclerViewAccordingly() {
        // The divider below takes this manager's orientation, so with a vertical list the lines
        // fall between rows.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        dishTestimonialsRecyclerView.setLayoutManager(mLayoutManager);
        dishTestimonialsRecyclerView.setHasFixedSize(true);
        dishTestimonialsRecyclerView.setNestedScrollingEnabled(false);
        dishTestimonialsRecyclerView.addItemDecoration(new DividerItemDecoration(dishTestimonialsRecyclerView.getContext(), mLayoutManager.getOrientation()));
    }


    /*API call*/
    private void getTestimonials(String buddyId, String dishId) {
        // The mapper takes the dish id before the buddy id, the reverse of this method's parameter
        // order.
        getDishTestimonialsMapper.fetchData(getTestimonialsListener, dishId, buddyId);
    }

    /*API listeners*/
    private GetDishTestimonialsMapper.GetTestimonialsListener getTestimonialsListener = new GetDishTestimonialsMapper.GetTestimonialsListener() {
        @Override
        public void onSuccess(TestimonialsResponse testimonialsResponse1) {
            // A failed response shows the server's message as a toast; a successful one with null
            // data is ignored, leaving the current rows in place.
            if (testimonialsResponse1.getSuccess()) {
                // Handle success response here
                if (testimonialsResponse1.getData() != null) {
                    testimonialsResponse = testimonialsResponse1;
                    setData();
                }
            } else {
                // Handle error response here
                FoodyBuddyApplication.showToast(DishTestimonialsActivity.this, testimonialsResponse1.getMessage());
            }
        }
    };

    private void setData() {
        //setup adapter
        if(dishTestimonialsAdapter == null) {
            dishTestimonialsAdapter = new DishTestimonialsAdapter(this);
            dishTestimonialsRecyclerView.setAdapter(dishTestimonialsAdapter);
        }

        if (testimonialsResponse.getData() == null || testimonialsResponse.getData().size() == 0) {
            Toast.makeText(mContext, "No testimonial found.", Toast.LENGTH_SHORT).show();
        } else {
            List<ReviewsData> reviewsDataList = testimonialsResponse.getData();
            // Sorts the response's list in place before it is handed over; clear followed by
            // addAll replaces the rows instead of appending to them.
            Collections.sort(reviewsDataList, ReviewsData.DESC_COMPARATOR);
            dishTestimonialsAdapter.clear();
            dishTestimonialsAdapter.addAll(reviewsDataList);
        }
    }
}
