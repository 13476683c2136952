/*
 * Lets the user choose a food tag and post a "wish" for it in a hub. Each time the screen starts,
 * it fetches the tag list and feeds it into an auto-complete field. Pressing the post button
 * matches the typed text to a tag id and sends the wish. When the server reports success, the
 * screen returns the dish id, dish name and hub id to its caller as the activity result and
 * closes. The shared `dishTagList` holds the latest fetched tags and is what every name-to-id
 * lookup reads.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestFoodDataArrayAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.SendWishResponse;
import com.dortarel.chefbuddy.mappers.SendWishMapper;
import com.dortarel.chefbuddy.mappers.WishFoodMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDishActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Enables AppCompat's support for vector drawables referenced from resources, for all
        // instances of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AutoCompleteTextView searchTagTextView;
    private LinearLayout postWishButtonLayout;
    private int hubId;
    private TextView errorTextView;
    private WishFoodMapper wishFoodMapper;
    /**
     * Holds the request start time set in onStart. It is overwritten with the elapsed milliseconds
     * once the tag list arrives.
     */
    private long aboutusResponseTime;
    private static final String TAG = "SearchDishActivity";
    /**
     * Selecting a suggestion only updates the message text. The wish is sent by the post button.
     */
    public AdapterView.OnItemClickListener SearchTagClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            errorTextView.setText("I feel like eating " + searchTagTextView.getText());
        }
    };
    private List<DishTag> dishTagList = new ArrayList<>();
    public SendWishMapper.OnSendWishMapper onSendWishMapper = new SendWishMapper.OnSendWishMapper() {
        @Override
        public void onSuccess(SendWishResponse sendWishResponse, String mRequestTag, String mRequestName) {
            errorTextView.setText(getString(R.string.i_feel_like_eating) + " " + searchTagTextView.getText());
            // On failure the activity stays open and shows the server's message.
            if (sendWishResponse.isSuccess()) {
                preferences.setIsWishMade(true);
                // The id is looked up again from the field's text at response time. The result
                // intent reflects whatever the field holds then.
                String dishIdString = getIdFromRequestFoodDataList(searchTagTextView.getText().toString());
                Intent searchintent = new Intent();
                searchintent.putExtra("sharingDishId", dishIdString);
                searchintent.putExtra("sharingDishName", String.valueOf(searchTagTextView.getText()));
                searchintent.putExtra("sharingDishAppartment", Integer.toString(hubId));
                setResult(RESULT_OK, searchintent);
                finish();
            } else {
                FoodyBuddyApplication.showToast(mContext, sendWishResponse.getMessage());
            }
        }
    };
    public WishFoodMapper.OnWishFoodMapperlistener onWishFoodMapperlistener = new WishFoodMapper.OnWishFoodMapperlistener() {
        @Override
        public void onSuccess(DishTagResponse dataDishTagResponse, String mRequestTag, String mRequestName) {
            // Example: a reply arriving 1500 ms after onStart logs "Time in seconds" as 1.5.
            aboutusResponseTime = System.currentTimeMillis() - aboutusResponseTime;
            HashMap<String, String> params = new HashMap<>();
            double responseTime = Double.valueOf(aboutusResponseTime) / 1000;
            params.put("Time in seconds", "" + (float) responseTime);
            Log.d("SEARCH_WISH_RT", String.valueOf(params));

            // With no data the previous tag list and adapter are left in place.
            if (dataDishTagResponse.getData() == null) {
                Log.e(TAG, "onDisable: No data available for provided string");
                return;
            }
            dishTagList.clear();
            // Replaces the list used by getIdFromRequestFoodDataList, so posting only recognises
            // tags from the latest fetch.
            dishTagList = dataDishTagResponse.getData();
            ArrayAdapter<DishTag> mSearchTagAdapter = new RequestFoodDataArrayAdapter(getApplicationContext(),
                    R.layout.my_list_dropdown, dishTagList);
            searchTagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.order_by_time_today));
            // Suggestions appear after a single typed character.
            searchTagTextView.setThreshold(1);
            searchTagTextView.setAdapter(mSearchTagAdapter);
            mSearchTagAdapter.notifyDataSetChanged();
        }
    };

    private void initializeViewsAndSetData() {
        searchTagTextView = (AutoCompleteTextView) findViewById(R.id.search_tag_aut_complete_text_view);
        postWishButtonLayout = (LinearLayout) findViewById(R.id.post_wish_button_layout);
        errorTextView = (TextView) findViewById(R.id.tag_error_text_view);

        searchTagTextView.setOnClickListener(this);
        postWishButtonLayout.setOnClickListener(this);
        searchTagTextView.setOnItemClickListener(SearchTagClickListener);

        wishFoodMapper = new WishFoodMapper(mContext);

        try {
            // A missing or non-numeric extra throws NumberFormatException, which is caught.
            // `hubId` then keeps its default of 0.
            hubId = Integer.parseInt(getIntent().getStringExtra("hubId"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The wish is only sent when the typed text exactly matches a known tag name, ignoring case.
     * Otherwise the not-found message is shown.
     */
    private void onPostWishClick() {
        Log.d(TAG, "setOnClickListener: integer Hubid: " + Integer.toString(hubId));
        String dishIdString = getIdFromRequestFoodDataList(searchTagTextView.getText().toString());
        if (dishIdString == null) {
            errorTextView.setText(R.string.oops_no_tag_found);
        } else {
            errorTextView.setText(getString(R.string.i_feel_like_eating) + " " + searchTagTextView.getText());
            SendWishMapper sendWishMapper = new SendWishMapper(mContext);
            // Tag ids are stored as strings and parsed to int for the request.
            sendWishMapper.sendwish(preferences.getAccessToken(), String.valueOf(hubId), Integer.parseInt(dishIdString), onSendWishMapper);
            Log.d(TAG, "posthub" + String.valueOf(hubId) + dishIdString);
        }
    }

    /**
     * Returns the id of the first tag whose name equals the text, ignoring case. If the text is
     * null or empty, or nothing matches, it returns null.
     */
    public String getIdFromRequestFoodDataList(String searchText) {

        if (!TextUtils.isEmpty(searchText)) {
            for (DishTag tag : dishTagList) {
                if (searchText.toLowerCase().equals(tag.getName().toLowerCase())) {
                    return tag.getId();
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the post button is handled. Clicks on the auto-complete field, which is also
        // registered, do nothing here.
        if (view.getId() == R.id.post_wish_button_layout) {
            //  post wish when user clicks button to post wish from search tag.
            onPostWishClick();
            return;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dish_activity);
        initializeViewsAndSetData();
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.feed));
    }

    @Override
    public void onStart() {
        super.onStart();
        aboutusResponseTime = System.currentTimeMillis();
        // Runs on every start, so returning to the screen refetches the tags with an empty query
        // string.
        wishFoodMapper.reqfood(preferences.getAccessToken(), "", onWishFoodMapperlistener);
    }

}
