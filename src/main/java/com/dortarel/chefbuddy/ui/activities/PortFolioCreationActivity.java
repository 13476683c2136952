/*
 * Lets the user pick menu dishes and then hide or unhide all of them in one request. The launching
 * intent supplies the dish list and a hideDishes flag. That flag picks the toolbar title, the
 * label of the action bar and the status value sent. The adapter reports every selection change
 * through markListener, which shows a bottom bar with the selected count. Tapping the bar hands
 * the selected items to ChangeMenuHideStatusMapper, and on success the activity returns RESULT_OK
 * and closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PortFolioCreationAdapter;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

import java.util.ArrayList;

public class PortFolioCreationActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private PortFolioCreationAdapter adapter;
    private RelativeLayout markCompleteLayout;
    private TextView markCompleteTextView;
    private boolean hideDishes;
    private ArrayList<MenuDish> menuDishes;

    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private void findViews() {
        recyclerView=findViewById(R.id.portfolio_creation_recycler_view);
        markCompleteLayout=findViewById(R.id.mark_orders_complete_mark_complete_layout);
        markCompleteTextView=findViewById(R.id.mark_orders_complete_mark_completed_text_view);
        markCompleteLayout.setOnClickListener(this);

    }
    private void parseIntentData(Intent intent){
        // hideDishes defaults to false, which selects the unhide mode for the title, the bar label
        // and the status sent.
        hideDishes=intent.getBooleanExtra("hideDishes",false);
        if (intent.hasExtra("menuDishes")){
            menuDishes=intent.getParcelableArrayListExtra("menuDishes");
        }else {
            finish();
        }
    }
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // markListener is set by a field initializer, so it already exists when the adapter is
        // built here.
        adapter=new PortFolioCreationAdapter(mContext,hideDishes,menuDishes,markListener);
        recyclerView.setAdapter(adapter);
    }
    private PortFolioCreationAdapter.MarkListener markListener=new PortFolioCreationAdapter.MarkListener() {
        @Override
        public void onMark() {
            if (adapter!=null){
                // Example: three dishes checked in hide mode label the bar with the hide string
                // followed by " (3)". A count of zero hides the bar again.
                Integer count = adapter.getSelectedMenuItems().size();
                if (count>0){
                    markCompleteLayout.setVisibility(View.VISIBLE);
                    if (hideDishes) {
                        markCompleteTextView.setText(getString(R.string.hide_selected_dishes) + " (" + count.toString() + ")");
                    }
                    else{
                        markCompleteTextView.setText(getString(R.string.un_hide_selected_dishes) + " (" + count.toString() + ")");
                    }

                }else {
                    markCompleteLayout.setVisibility(View.GONE);
                }
            }else {
                markCompleteLayout.setVisibility(View.GONE);

            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_folio_creation);
        // Intent parsing comes before the title is chosen because the title depends on hideDishes.
        // findViews must run before setRecyclerView, which uses recyclerView.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.close_back_light_grey);
        if (hideDishes) {
            setToolBarTitle(getString(R.string.toolbar_title_hide_dishes));
        }else{
            setToolBarTitle(getString(R.string.toolbar_title_unhide_dishes));
        }
        findViews();
        setRecyclerView();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.mark_orders_complete_mark_complete_layout){
            if (hideDishes) {
                // Status "1" marks the selection as hidden and "0" as visible. The listener only
                // reacts to success; nothing here handles a failed change.
                new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, adapter.getSelectedMenuItems(), "1");
            }else {
                new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, adapter.getSelectedMenuItems(), "0");

            }

        }
    }
    private ChangeMenuHideStatusMapper.StatusChangeListener listener=new ChangeMenuHideStatusMapper.StatusChangeListener() {
        @Override
        public void onSuccess(String hideStatus) {
           // RESULT_OK tells the caller that hide statuses changed.
           setResult(RESULT_OK);
           finish();

        }
    };
}
