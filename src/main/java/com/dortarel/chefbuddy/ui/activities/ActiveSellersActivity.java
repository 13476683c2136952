/*
 * Shows the active sellers passed in the "activeSellers" Intent extra as a two-column grid, and
 * returns RESULT_OK when the user leaves with the back key or the toolbar home button. onCreate
 * must parse the intent, create the adapter and find the RecyclerView before setUpRecyclerView
 * runs, because that method attaches the adapter and fills it from activeSellers.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ActiveChefsListAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;

import java.util.ArrayList;
import java.util.List;

public class ActiveSellersActivity extends BaseActivity {
    private List<ActiveSeller> activeSellers;
    private ActiveChefsListAdapter chefsListAdapter;
    private RecyclerView chefsRecyclerView;

    // Allow vector drawables from resources on older API levels
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Falls back to an empty list when the extra is missing, so setUpRecyclerView never hands a
     * null list to the adapter; the extra must hold a Serializable List of ActiveSeller.
     */
    private void parseIntentData(Intent intent) {
        if(intent !=null && intent.hasExtra("activeSellers"))
            activeSellers=(List<ActiveSeller>) intent.getExtras().getSerializable("activeSellers");
        else
            activeSellers=new ArrayList<>();

    }

    /**
     * Single exit path for back and toolbar home: the caller always gets RESULT_OK with an Intent
     * carrying no extras. overridePendingTransition after finish replaces the default exit
     * animation with a right slide and no enter animation.
     */
    private void sendResultData()   {
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    private void setUpRecyclerView()    {
        // Two spans per row, scrolling vertically, not reversed.
        GridLayoutManager layoutManager=new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        chefsRecyclerView.setLayoutManager(layoutManager);
        chefsRecyclerView.setAdapter(chefsListAdapter);
        chefsListAdapter.addAll(activeSellers);
    }

    @Override
    public void onBackPressed() {
        sendResultData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_chef);
        parseIntentData(getIntent());


        // preferences is inherited from BaseActivity and is assigned here, after the intent has
        // been parsed.
        preferences = new Preferences(this);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.all_chefs));

        // Must exist before setUpRecyclerView, which attaches it and fills it.
        chefsListAdapter=new ActiveChefsListAdapter(this,true);

        chefsRecyclerView=findViewById(R.id.active_chefs_recycler_view);
        setUpRecyclerView();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            sendResultData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
