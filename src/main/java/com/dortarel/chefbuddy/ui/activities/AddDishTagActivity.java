/*
 * Lets the user choose a dish tag for a new menu dish, with existing tags suggested from the
 * server, and returns the chosen tag's id and name to the calling activity. onCreate binds the
 * views, reads the dish name from the intent and then requests the tag list. When that list
 * arrives, the success listener fills the autocomplete adapter and pre-fills the field with the
 * dish name. Pressing next looks up the typed text in the fetched list: a known tag returns its id
 * at once, while an unknown one is first created on the server and its returned id is sent back.
 * dishTagList is the state shared by the fetch and the lookup.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestFoodDataArrayAdapter;
import com.dortarel.chefbuddy.mappers.WishFoodMapper;
import com.dortarel.chefbuddy.newmappers.AddNewDishTagMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.responses.AddDishTagResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;

import java.util.ArrayList;
import java.util.List;

public class AddDishTagActivity extends BaseActivity implements View.OnClickListener {

    private AutoCompleteTextView dishTagTextView;
    private Button dishTagNextButton;

    private WishFoodMapper getWishTagsMapper;
    private AddNewDishTagMapper newDishTagMapper;

    /**
     * Starts empty and is replaced once the fetch succeeds; until then every lookup misses, so any
     * entered tag goes to creation.
     */
    private List<DishTag> dishTagList = new ArrayList<>();

    /**
     * Stays null when the intent has no "dish_name" extra.
     */
    private String dishText;
    public Toolbar toolBar;
    private TextView toolBarTitleTextView;

    static {
        // Runs once when the class loads, so vector drawables from resources work in every
        // instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dish_tag);

        // Views must be bound before the fetch listener uses dishTagTextView, and the intent is
        // read first so dishText is set when the listener pre-fills the field.
        initializeViewsAndSetData();
        parseIntentData(getIntent());
//   fetch existing tags for auto suggest
        calldishTagsService();
    }

    private void initializeViewsAndSetData() {

        toolBar = (Toolbar) findViewById(R.id.buddy_toolbar);

        if (toolBar != null) {
            setSupportActionBar(toolBar);
        }
        toolBarTitleTextView = (TextView) findViewById(R.id.toolbar_title);
        if (toolBarTitleTextView != null) {
            toolBarTitleTextView.setText("Add new dish to Menu");
        }
//through code initializing back arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        dishTagTextView = findViewById(R.id.dish_tag_name_actext_view);
        dishTagNextButton = findViewById(R.id.add_dish_tag_next_button);

        getWishTagsMapper = new WishFoodMapper(mContext);
        newDishTagMapper = new AddNewDishTagMapper();

        dishTagNextButton.setOnClickListener(this);
    }

    private void calldishTagsService() {
        getWishTagsMapper.reqfood(preferences.getAccessToken(), "", getWishTagsMapperListener);
    }

    public WishFoodMapper.OnWishFoodMapperlistener getWishTagsMapperListener = new WishFoodMapper.OnWishFoodMapperlistener() {
        @Override
        public void onSuccess(DishTagResponse response, String listType, String foodName) {
            {
                // Null data leaves the previous list and adapter as they were.
                if (response.getData() == null) {
                    return;
                }
                // Clearing empties the old list object; the next line then swaps in the response's
                // list.
                dishTagList.clear();
                dishTagList = response.getData();
                ArrayAdapter adapter = new RequestFoodDataArrayAdapter(getApplicationContext(), R.layout.my_list_dropdown, dishTagList);
                dishTagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.order_by_time_today));
                // A threshold of 1 shows suggestions once a single character is typed.
                dishTagTextView.setThreshold(1);
                dishTagTextView.setAdapter(adapter);
                // Posting with zero delay queues showDropDown on the view's message queue, so it
                // runs after this callback has set the adapter and text.
                dishTagTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dishTagTextView.showDropDown();

                    }
                }, 0);
                dishTagTextView.setText(dishText);
                dishTagTextView.setSelection(dishTagTextView.getText().length());
                adapter.notifyDataSetChanged();


            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_dish_tag_next_button:
                hideSoftKeyboard();
                onNextClick();
                break;
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, so it is checked before its window
        // token is read.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void onNextClick() {
        // reuse a known tag's id, otherwise create the tag on the server first
        if (TextUtils.isEmpty(dishTagTextView.getText().toString())) {
            Toast.makeText(mContext, "Please enter a tag", Toast.LENGTH_SHORT).show();
        } else {
            String dishTag = dishTagTextView.getText().toString();
            String dishTagID = null;
            // Null means no fetched tag matched. For example, "Pasta" matches a stored "pasta" and
            // reuses its id, while "Pastas" matches nothing and is created.
            dishTagID = getIdFromRequestFoodDataList(dishTag);
            if (dishTagID == null) {
                // The listener reads the text field again on success, so an edit made while the
                // request runs changes the name that is returned.
                newDishTagMapper.addNewDishTag(mContext, preferences.getAccessToken(), dishTag, addNewTagListener);
            } else {
                sendDataBackToCallingActivity(dishTagID, dishTag);
            }
        }
    }

    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("dish_name")) {
            dishText = intent.getStringExtra("dish_name");
        }
    }

    /**
     * The caller receives "dish_tag_id" and "dishTag" with RESULT_OK, and finish closes this
     * screen.
     */
    private void sendDataBackToCallingActivity(String dishTagID, String dishTag) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("dish_tag_id", dishTagID);
        returnIntent.putExtra("dishTag", dishTag);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public String getIdFromRequestFoodDataList(String dishTag) {

        String dishId = null;

        if ((dishTag != null && !TextUtils.isEmpty(dishTag))) {

            for (DishTag dish : dishTagList) {

                // The match ignores case but not spaces, so "pasta " does not match "pasta". When
                // names repeat, the first one in the list wins.
                if (dishTag.toLowerCase().equals(dish.getName().toLowerCase())) {

                    dishId = dish.getId();
                    break;
                }
            }
        }
        return dishId;
    }

    public AddNewDishTagMapper.AddNewTagListener addNewTagListener = new AddNewDishTagMapper.AddNewTagListener() {
        @Override
        public void onSuccess(AddDishTagResponse response) {
            boolean status = response.getSuccess();
            if (status) {

                String dishTagID = null;
                dishTagID = response.getData();
                sendDataBackToCallingActivity(dishTagID, dishTagTextView.getText().toString());

            } else {
                // On failure the server's message is shown and the activity stays open so the user
                // can try again.
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
