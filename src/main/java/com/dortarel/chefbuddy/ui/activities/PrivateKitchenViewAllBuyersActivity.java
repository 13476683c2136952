/*
 * Shows buyers grouped by area in a vertical RecyclerView, with each group holding its own list of
 * child buyer entries, and adds a search field to the toolbar. createData builds three groups from
 * fixed in-memory values and is called once in onCreate to feed PrivateKitchenBuyerParentAdapter.
 * The search listener reports query changes as handled and leaves the list as it is.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenBuyerParentAdapter;
import com.dortarel.chefbuddy.utils.BuyerChildData;
import com.dortarel.chefbuddy.utils.BuyerParentData;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenViewAllBuyersActivity extends BaseActivity {

    private RecyclerView recyclerViewParent, allBuyersRecyclerView;

    /**
     * This field holds the same list object that createData passes to the adapter, because
     * createData assigns it before returning it.
     */
    public ArrayList<BuyerParentData> parentChildObj;

    public PrivateKitchenBuyerParentAdapter parentAdapter;

    private List<Object> dataList = new ArrayList<Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_view_all_buyers);

        //init
        recyclerViewParent = (RecyclerView) findViewById(R.id.all_buyers_recycler_view_parent);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        //assign layout manager
        recyclerViewParent.setLayoutManager(llm);
        //RecyclerView size does not depend on its content
        recyclerViewParent.setHasFixedSize(true);

        //init
        parentAdapter = new PrivateKitchenBuyerParentAdapter(createData(), this);
        recyclerViewParent.setAdapter(parentAdapter);

        //set ToolBar
        setUpToolBar();
        setToolBarTitle("All Buyers");
        displayBackIconOnToolBar();

    }

    //Parent Data
    private ArrayList<BuyerParentData> createData() {

        // The group order is Krishna Block, Koramangala, Godavari Block, and that order is the
        // display order of the parent rows.
        parentChildObj = new ArrayList<BuyerParentData>();

        ArrayList<BuyerChildData> chObjItem1 = new ArrayList<BuyerChildData>();
        ArrayList<BuyerChildData> chObjItem2 = new ArrayList<BuyerChildData>();
        ArrayList<BuyerChildData> chObjItem3 = new ArrayList<BuyerChildData>();

        List<Integer> rating = new ArrayList<Integer>();
        List<String> education = new ArrayList<String>();

        //child Data for Krishna Block
        for (int i = 0 ; i<3 ; i++){

            // A fresh BuyerChildData is made on each pass, so the list holds distinct objects with
            // equal field values rather than one object added several times.
            BuyerChildData parentChild = new BuyerChildData();
            parentChild.setBuyerName("Ramanujan");
            parentChild.setAvatarUrl("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
            parentChild.setBuyerAddress("Godavari Block, NGV");
            parentChild.setBuyerStatus("NEW");
            chObjItem1.add(parentChild);
        }

        //child Data for Koramangala
        for (int i = 0 ; i<2 ; i++){

            BuyerChildData parentChild = new BuyerChildData();
            parentChild.setBuyerName("Ramanujan");
            parentChild.setAvatarUrl("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
            parentChild.setBuyerAddress("Godavari Block, NGV");
            // Only the second group's children get status ACTIVE; the children of the first and
            // third groups are NEW.
            parentChild.setBuyerStatus("ACTIVE");
            chObjItem2.add(parentChild);
        }

        //child Data for Godavari Block
        for (int i = 0 ; i<4 ; i++){

            BuyerChildData parentChild = new BuyerChildData();
            parentChild.setBuyerName("Ramanujan");
            parentChild.setAvatarUrl("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
            parentChild.setBuyerAddress("Godavari Block, NGV");
            parentChild.setBuyerStatus("NEW");
            chObjItem3.add(parentChild);
        }

        BuyerParentData buyerObj1 = new BuyerParentData();
        buyerObj1.setBuyerArea("Krishna Block");
        // The buyer count is set by hand and is not derived from the child list. This group shows
        // 12 but holds 3 children, and the others show 5 and 10 with 2 and 4 children.
        buyerObj1.setBuyerNum(12);
        buyerObj1.setChildData(chObjItem1);
        parentChildObj.add(buyerObj1);

        BuyerParentData buyerObj2 = new BuyerParentData();
        buyerObj2.setBuyerArea("Koramangala");
        buyerObj2.setBuyerNum(5);
        buyerObj2.setChildData(chObjItem2);
        parentChildObj.add(buyerObj2);

        BuyerParentData buyerObj3 = new BuyerParentData();
        buyerObj3.setBuyerArea("Godavari Block");
        buyerObj3.setBuyerNum(10);
        buyerObj3.setChildData(chObjItem3);
        parentChildObj.add(buyerObj3);

        return parentChildObj;
    }

    //Set Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast succeeds only if the menu item's action view class is the androidx SearchView;
        // a different class there would throw ClassCastException.
        SearchView searchView = (SearchView) searchItem.getActionView();

        //custom text
        searchView.setQueryHint("Search by Name...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
