/*
 * Lets the user choose a delivery time for one signature dish. The launching intent supplies the
 * dish's position and its instances. Each instance becomes a row in a list, and each row holds its
 * own grid of delivery times. When the select view is clicked, performSaveAndGo finds a row with a
 * chosen time, stores that time on the dish and its cart entry, and finishes with the dish and
 * position as the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SignatureDishDeliveryTimeSelectAdapter;
import com.dortarel.chefbuddy.adapters.SignatureDishInstancesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * Screen to select delivery time for Signature Dish by the user
 */

public class SignatureDishDeliveryTimeSelectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced by the intent's list when present. Otherwise it stays empty, which leaves the
     * screen blank.
     */
    private ArrayList<Dish> dishInstances;
    private TextView dishDetailsTextView;
    private RecyclerView dishInstancesRecyclerView;
    private SignatureDishInstancesAdapter adapter;
    /**
     * Position of the dish on the calling screen, -1 when absent, returned unchanged with the
     * result.
     */
    private int dishPosition;

    static {
        //Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_dishes_delivery_time);
        dishInstances = new ArrayList<>();

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_delivery_time));

        findViewsAndSetListeners();
        parseIntent(getIntent());
        setData();
    }

    private void findViewsAndSetListeners() {
        dishDetailsTextView = findViewById(R.id.dish_details);
        dishInstancesRecyclerView = findViewById(R.id.dish_instances_signature_dishes_recycler_view);
        dishInstancesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void parseIntent(Intent intent) {
        dishPosition = -1;//Default value

        if (intent != null) {
            if (intent.hasExtra("position")) {
                dishPosition = getIntent().getIntExtra("position", dishPosition);//Position of Dish
            }
            if (intent.hasExtra("signature_dish")) {
                //Instances of this Signature Dish
                dishInstances = (ArrayList<Dish>) getIntent().getSerializableExtra("signature_dish");
            }
        }
    }

    private void setData() {
        if (dishInstances != null && !dishInstances.isEmpty()) {
            // The header takes the name and chef from the first instance only.
            dishDetailsTextView.setText(dishInstances.get(0).getName() + " by " + getString(R.string.chef)
                    + " " + dishInstances.get(0).getBuddyName());
            adapter = new SignatureDishInstancesAdapter(this);
            dishInstancesRecyclerView.setAdapter(adapter);
            adapter.addAll(dishInstances);
            // Adds spacing between rows. setData runs once per create, so the decoration is added
            // once.
            dishInstancesRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the select-time view is handled; any other id has no effect.
        switch (v.getId()) {
            case R.id.delivery_time_select_time_text_view:
                performSaveAndGo();
                break;
        }
    }

    private void performSaveAndGo() {
        // As DeliveryTimeSelectionActivity does: the time picked in a dish's grid is saved on that dish and its cart
        // item, and the dish goes back with its position; with none picked the user is asked to pick one.
        for (int i = 0; i < dishInstancesRecyclerView.getChildCount(); i++) {
            View row = dishInstancesRecyclerView.getChildAt(i);
            RecyclerView times = row.findViewById(R.id.delivery_time_recycler_view);
            if (times != null && times.getAdapter() instanceof SignatureDishDeliveryTimeSelectAdapter
                    && ((SignatureDishDeliveryTimeSelectAdapter) times.getAdapter()).isAnyInstanceSelected()) {
                // The row's adapter position maps it back to its Dish. For example, after
                // scrolling, the second visible row may be item 3.
                Dish dishData = adapter.getItem(dishInstancesRecyclerView.getChildAdapterPosition(row));
                dishData.setSelectedDishInstance(((SignatureDishDeliveryTimeSelectAdapter) times.getAdapter()).getSelectedInstance());
                try {
                    CartUtil.getCart().getItemInCart(dishData.getCartKey()).setSelectedDishInstance(dishData.getSelectedDishInstance());
                } catch (ItemNotAddedException e) {
                    e.printStackTrace();
                }
                // The launching intent is reused as the result, so its original extras go back
                // along with dishDetails and position.
                Intent intent = getIntent();
                intent.putExtra("dishDetails", dishData);
                intent.putExtra("position", dishPosition);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        // Reached when no attached row has a chosen time; the screen stays open.
        FoodyBuddyApplication.showToast(mContext, getString(R.string.please_select_delivery_time_to_proceed));
    }

}
