/*
 * Shows a fixed two-level list of dishes and their orders. populateDummyData builds it in memory
 * as two dishes, each with a date and three orders that carry only a name. onCreate binds that
 * data to a vertical RecyclerView through DummyRatingParentAdapter. populateDummyData replaces the
 * parentData field but appends to the dummyDish list field, which keeps its contents between
 * calls.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DummyRatingParentAdapter;
import com.dortarel.chefbuddy.utils.DummyData;
import com.dortarel.chefbuddy.utils.DummyDish;
import com.dortarel.chefbuddy.utils.DummyOrder;

import java.util.ArrayList;
import java.util.List;

public class DummyRatingActivity extends BaseActivity {
    private RecyclerView parentRecyclerView;
    public DummyRatingParentAdapter parentAdapter;
    public DummyData parentData;
    /**
     * Shared list that populateDummyData appends to. It is created once per activity, so each call
     * to that method adds two more dishes to it.
     */
    private List<DummyDish> dummyDish = new ArrayList<>();

    /**
     * Builds a new DummyData whose dish list is the dummyDish field itself, stores it in
     * parentData and returns it. The first dish holds the upper three orders, the second the lower
     * three.
     */
    private DummyData populateDummyData(){
        parentData=new DummyData();
        DummyDish dummyDish1= new DummyDish();
        DummyDish dummyDish2= new DummyDish();
        List<DummyOrder> dummyOrdersUpper = new ArrayList<>();
        List<DummyOrder> dummyOrdersLower = new ArrayList<>();

        DummyOrder dummyOrder1 = new DummyOrder();
        dummyOrder1.setName("Alex");
        DummyOrder dummyOrder2 = new DummyOrder();
        dummyOrder2.setName("Bla");
        DummyOrder dummyOrder3 = new DummyOrder();
        dummyOrder3.setName("Bla Bla");
        dummyOrdersUpper.add(dummyOrder1);
        dummyOrdersUpper.add(dummyOrder2);
        dummyOrdersUpper.add(dummyOrder3);

        DummyOrder dummyOrder4 = new DummyOrder();
        dummyOrder4.setName("Jordan");
        DummyOrder dummyOrder5 = new DummyOrder();
        dummyOrder5.setName("Jordan Who");
        DummyOrder dummyOrder6 = new DummyOrder();
        dummyOrder6.setName("Who Is Jordan");
        dummyOrdersLower.add(dummyOrder4);
        dummyOrdersLower.add(dummyOrder5);
        dummyOrdersLower.add(dummyOrder6);

        dummyDish1.setDate("Tue Dec 12");
        dummyDish2.setDate("Wed Dec 13");

        dummyDish1.setDummyOrders(dummyOrdersUpper);
        dummyDish2.setDummyOrders(dummyOrdersLower);

        // Insertion order fixes the row order in the adapter: the Tue dish comes first, then Wed.
        dummyDish.add(dummyDish1);
        dummyDish.add(dummyDish2);

        parentData.setDummyDish(dummyDish);
        return parentData;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_rating);
        parentRecyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        parentRecyclerView.setLayoutManager(layoutManager);
        // The parent list's size does not change after setup, because the data is built once
        // before the adapter is set.
        parentRecyclerView.setHasFixedSize(true);
        // populateDummyData runs here, so the data exists before the adapter sees it. The activity
        // is passed as the adapter's context.
        parentAdapter = new DummyRatingParentAdapter(populateDummyData(),this);
        parentRecyclerView.setAdapter(parentAdapter);

    }

}
