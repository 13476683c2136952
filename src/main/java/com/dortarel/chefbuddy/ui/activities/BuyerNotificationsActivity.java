/*
 * Fetches buyer-side notifications and shows them in a vertical RecyclerView. The response comes
 * as groups, each with a date keyword and its notifications. createItemsList flattens these into
 * one mixed list of keywords and notification objects for the adapter. Opening the screen resets
 * the stored unread count to zero, and the settings icon opens BuyerNotifSettingsActivity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuyerNotificationsAdapter;
import com.dortarel.chefbuddy.newmappers.NotificationsServiceMapper;
import com.dortarel.chefbuddy.retrofit.responses.NotificationsData;
import com.dortarel.chefbuddy.retrofit.responses.NotificationsResponse;

import java.util.ArrayList;

public class BuyerNotificationsActivity extends BaseActivity {
    private ArrayList<Object> assortedList;
    private BuyerNotificationsAdapter buyerNotificationsAdapter;

    private RecyclerView buyerNotificationsRecyclerView;
    private ImageView buyerNotifSettings;

    /**
     * Each group contributes its keyword, then its notifications. For example, group K1 with n1
     * and n2, followed by K2 with n3, gives [K1, n1, n2, K2, n3]. A null list produces an empty
     * list, which empties the adapter.
     */
    private void createItemsList(ArrayList<NotificationsData> dataArrayList) {
        assortedList = new ArrayList<>();
        if(dataArrayList!=null) {
            for (int i = 0; i < dataArrayList.size(); i++) {
                assortedList.add(dataArrayList.get(i).getDateKeyword());
                assortedList.addAll(dataArrayList.get(i).getNotifications());
            }
        }
        // Clearing first makes each fetch replace the shown items instead of appending to them.
        buyerNotificationsAdapter.clear();
        buyerNotificationsAdapter.addAll(assortedList);
    }

    public NotificationsServiceMapper.NotificationsServiceListener notificationsServiceListener = new NotificationsServiceMapper.NotificationsServiceListener() {
        @Override
        public void onSuccess(NotificationsResponse response) {
            createItemsList(response.getData().getNotificationsDataArrayList());
        }

        @Override
        public void onFailure() {

        }
    };

    private void fetchData() {
        NotificationsServiceMapper mapper = new NotificationsServiceMapper(this);
        // Requests with "buyer_side"; the result arrives through notificationsServiceListener.
        mapper.fetchNotificationsServiceRsponse(notificationsServiceListener, "buyer_side");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_notifications);
        // The unread count is reset as soon as the screen opens, before the fetch returns.
        preferences.setUnreadNotifCount(0);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Notifications");
        buyerNotifSettings = findViewById(R.id.buyerNotifSettings);
        buyerNotificationsRecyclerView = (RecyclerView) findViewById(R.id.buyerNotificationsRecyclerView);
        buyerNotificationsAdapter = new BuyerNotificationsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        buyerNotificationsRecyclerView.setLayoutManager(linearLayoutManager);
        buyerNotificationsRecyclerView.setAdapter(buyerNotificationsAdapter);
        // Fetching runs after the adapter is attached, because the success callback fills that
        // adapter.
        fetchData();
        buyerNotifSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BuyerNotificationsActivity.this, BuyerNotifSettingsActivity.class);
                startActivity(i);
            }
        });
    }
}
