/*
 * Fetches the seller-side notifications, flattens every server group into one list, then regroups
 * the items by their date keyword for display. The regrouped NotificationsDatum objects go to the
 * adapter together with the access token. If there are no items, a "no notifications" text is
 * shown instead. Back returns RESULT_OK to whichever screen started this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenNotificationAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Notification;
import com.dortarel.chefbuddy.retrofit.pojo.NotificationsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenNotificationData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenNotificationActivity extends BaseActivity {

    private RecyclerView notificationRecyclerView;
    private TextView noNotificationText;

    /**
     * Collects the groups built by displayList; it is never cleared, so another call would append
     * to the groups already there.
     */
    private ArrayList<NotificationsDatum> dataList = new ArrayList<>();
    /**
     * Notifications from every server group, flattened into one list.
     */
    private ArrayList<Notification> notificationsList = new ArrayList<>();
    /**
     * Sent as the category argument, so the server returns only "seller_side" notifications.
     */
    private final String NOTIFICATION_CATEGORY = "seller_side";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_notification);
        noNotificationText = findViewById(R.id.no_notification_text);
        setUpToolBar();
        setToolBarTitle("All Notifications");
        displayBackIconOnToolBar();
        initRecyclerView();
        getAllNotifications();
    }

    private void getAllNotifications() {
        Call<PrivateKitchenNotificationData> callAllNotifications = PrivateKitchenCreateApiClient
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getAllNotifications(preferences.getAccessToken(), NOTIFICATION_CATEGORY);
        CustomLog.e("Chef Buddy", callAllNotifications.request().url().toString());

        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

        callAllNotifications.enqueue(new Callback<PrivateKitchenNotificationData>() {
            @Override
            public void onResponse(Call<PrivateKitchenNotificationData> call, Response<PrivateKitchenNotificationData> response) {
                pd.dismiss();
                PrivateKitchenNotificationData allNotificationData = response.body();
                // With a null body neither the list nor the empty text changes; only the spinner
                // is dismissed.
                if (allNotificationData == null) {
                    return;
                }
                List<NotificationsDatum> notificationsDatumList = allNotificationData.getDataNotify().getNotificationsData();
                // Flattening groups of 2 and 3 notifications gives 5 entries in server order.
                for (int i = 0; i < notificationsDatumList.size(); i++) {
                    for (int j = 0; j < notificationsDatumList.get(i).getNotifications().size(); j++) {
                        Notification notification = notificationsDatumList.get(i).getNotifications().get(j);
                        notificationsList.add(notification);
                    }
                }
                // The empty-state text is shown only when the reply had no notifications at all.
                if (notificationsList.size() > 0) {
                    ArrayList<NotificationsDatum> displayList = displayList(notificationsList);
                    notificationRecyclerView.setAdapter(new PrivateKitchenNotificationAdapter(displayList, PrivateKitchenNotificationActivity.this, preferences.getAccessToken()));
                    noNotificationText.setVisibility(View.GONE);
                } else {
                    noNotificationText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenNotificationData> call, Throwable t) {
                pd.dismiss();
                Log.d("Error Notifications", t.toString());
            }
        });
    }

    /**
     * Groups by getDateKeyword, keeping each group's items in input order. For example, keywords
     * Today, Today, Yesterday give a Today group with 2 items and a Yesterday group with 1. Groups
     * come out in HashMap iteration order, which is unspecified, so they may not follow the
     * server's order. A null keyword is a valid HashMap key and forms its own group.
     */
    private ArrayList<NotificationsDatum> displayList(ArrayList<Notification> list) {
        Map<String, List<Notification>> itemsByName = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String dateKeyword = list.get(i).getDateKeyword();
            // Creates each keyword's list on first sight, so the add below always has a list to
            // use.
            if (!itemsByName.containsKey(dateKeyword)) {
                itemsByName.put(dateKeyword, new ArrayList<Notification>());
            }
            itemsByName.get(dateKeyword).add(list.get(i));
        }
        for (String dateKeyword : itemsByName.keySet()) {
            NotificationsDatum notificationsDatum = new NotificationsDatum();
            notificationsDatum.setDateKeyword(dateKeyword);
            notificationsDatum.setNotifications(itemsByName.get(dateKeyword));
            dataList.add(notificationsDatum);
        }
        return dataList;
    }

    private void initRecyclerView() {
        notificationRecyclerView = findViewById(R.id.all_notification_recycler_view_parent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        notificationRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK whether or not the load succeeded, so the caller cannot tell the two
        // apart.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar arrow reuses the back-key path, so it returns the same result.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
