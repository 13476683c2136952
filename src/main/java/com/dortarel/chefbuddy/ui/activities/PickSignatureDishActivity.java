/*
 * Lets a seller pick one dish from their menu and submit it as the signature dish. The menu is
 * loaded through MenuDishesMapper into PickSignatureDishAdapter; when the adapter reports a
 * selection, the chosen dish id is stored and the footer with the add button is shown. Tapping the
 * button sends that id through UpdateSignatureDishMapper, and on success the activity finishes
 * with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PickSignatureDishAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.MenuDishesMapper;
import com.dortarel.chefbuddy.newmappers.UpdateSignatureDishMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;

import java.util.ArrayList;
import java.util.List;

public class PickSignatureDishActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<MenuDish> mDishList;
    private RecyclerView menuRecyclerView;
    private PickSignatureDishAdapter pickSignatureDishAdapter;
    private Preferences preferences;
    private LinearLayout bottomLayout;
    private List<ActiveSeller> activeSellers;
    /**
     * An empty string means no dish is chosen yet; handleFooter hides the footer while this holds.
     */
    private String selectedDishId = "";
    private TextView addSignatureDishTextView;
    private UpdateSignatureDishMapper updateSignatureDishMapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_signature_dish);
        mDishList = new ArrayList<>();
        preferences = new Preferences(this);
        updateSignatureDishMapper = new UpdateSignatureDishMapper(this);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.your_menu));
        addSignatureDishTextView = findViewById(R.id.add_signature_dish_button);
        // Created before setRecycleView, which attaches it to the list.
        pickSignatureDishAdapter = new PickSignatureDishAdapter(this, eventsListener);
        menuRecyclerView = findViewById(R.id.dishes_recycler_view);
        bottomLayout = findViewById(R.id.bottom_card);
        addSignatureDishTextView.setOnClickListener(this);
        setRecycleView();
        fetchMenuData();

    }

    /**
     * Footer and button are hidden and shown together, so the add button can only be tapped once a
     * dish is selected.
     */
    private void handleFooter() {
        if (selectedDishId.equals("")) {
            bottomLayout.setVisibility(View.GONE);
            addSignatureDishTextView.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            addSignatureDishTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setRecycleView() {

        menuRecyclerView = findViewById(R.id.dishes_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        menuRecyclerView.setAdapter(pickSignatureDishAdapter);

    }

    public void fetchMenuData() {
        MenuDishesMapper menuDishesMapper = new MenuDishesMapper(this);
        // An empty SellerMenuFilters object is passed, so this code sets no filters.
        menuDishesMapper.fetchMenuList(menuDishListener, new SellerMenuFilters());
    }

    private MenuDishesMapper.MenuDishListener menuDishListener = new MenuDishesMapper.MenuDishListener() {
        @Override
        public void onSuccess(ArrayList<MenuDish> menuDishes, Boolean requestsActivated) {

            // dishSelected looks positions up in this list, so it must match the order handed to
            // the adapter by addAll.
            mDishList = menuDishes;
            pickSignatureDishAdapter.addAll(mDishList);
            pickSignatureDishAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError() {
            // On error the local list is emptied (or created if null); the adapter is not touched.
            if (mDishList != null) {
                mDishList.clear();
            } else {
                mDishList = new ArrayList<>();
            }
        }
    };

    private PickSignatureDishAdapter.EventsListener eventsListener = new PickSignatureDishAdapter.EventsListener() {
        @Override
        public void dishSelected(int position) {
            // position is an index into mDishList, not a dish id.
            selectedDishId = mDishList.get(position).getId();
            handleFooter();
        }



    };

    @Override
    public void onClick(View view) {
        // Compared by reference to the one button that has this listener.
        if (view == addSignatureDishTextView) {
            updateSignatureDishMapper.updateSignatureDish(signatureDishListener, selectedDishId);

        }
    }

    private UpdateSignatureDishMapper.UpdateSignatureDishListener signatureDishListener = new UpdateSignatureDishMapper.UpdateSignatureDishListener() {
        @Override
        public void onSuccess(PhotoLikeResponse response) {
            // The caller receives RESULT_OK with an empty intent and no extras.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }


    };
}
