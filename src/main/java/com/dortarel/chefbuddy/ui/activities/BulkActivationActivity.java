/*
 * Shows a vertical list of apartment instances passed in through the intent, under a custom
 * toolbar. onCreate reads the extra first, then sets up the toolbar, then builds the list. The
 * adapter is created only if the list was found, so a missing extra leaves the recycler view with
 * no adapter.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BulkActivationAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

import java.util.ArrayList;

public class BulkActivationActivity extends BaseActivity {


    private RecyclerView recyclerView;
    /**
     * Filled from the apartmentInstance parcelable list extra, and stays null when that extra is
     * absent.
     */
    private ArrayList<ApartmentInstanceData> apartmenyInstanceList;
    private TextView toolbarTitle;
    private MenuDish menuDishes;
    private BulkActivationAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_activation);
        getData(getIntent());
        setcustomToolbar();
        setRecyclerView();
    }


    /**
     * Checks the given intent for the extra but reads it through getIntent(). In onCreate both
     * refer to the same intent.
     */
    private void getData(Intent intent){
        if (intent.hasExtra("apartmentInstance")){
            apartmenyInstanceList = getIntent().getParcelableArrayListExtra("apartmentInstance");
        }
    }

    private void setRecyclerView() {

        recyclerView =findViewById(R.id.buddy_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (apartmenyInstanceList != null) {
            adapter = new BulkActivationAdapter(mContext, apartmenyInstanceList);
            recyclerView.setAdapter(adapter);
        }

    }


    /**
     * Assigns this layout's toolbar to the inherited toolbar field before setSupportActionBar, so
     * the action bar uses it. Both the separate title view and the toolbar's own title are set,
     * each in the primary colour.
     */
    private void setcustomToolbar() {
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        toolbar.setNavigationIcon(R.drawable.back_grey);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.dish_details));
        toolbarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        toolbar.setTitle(getString(R.string.bulk_activation));
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext ,  R.color.primary));
        setSupportActionBar(toolbar);
    }
}
