/*
 * Shows the pending join requests of the current private kitchen, grouped by date. onCreate sets
 * up a vertical RecyclerView and reads the "memberCount" and "foodyLimit" extras, then calls
 * getAllPendingRequests with cursor "0". The asynchronous callback stores the returned cursor,
 * groups the requests through displayList into the shared dataRequest list, and installs a new
 * adapter that also receives the access token and both extras. The hardware back key and the
 * toolbar home arrow both reopen the dashboard activity and finish this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenViewAllRequestAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DataRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenPendingRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRequest;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenAllPendingRequestData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenViewAllRequestActivity extends BaseActivity {
    public PrivateKitchenViewAllRequestAdapter adapter;
    public ArrayList<PrivateKitchenAllPendingRequestData> requestData;
    public ArrayList<DataRequest> dataRequest = new ArrayList<DataRequest>();
    private Toolbar toolbar;
    private RecyclerView recyclerViewParent;
    private TextView noRequestText;
    private TextView toolbarTitle;
    private String foodyLimit;
    /**
     * Holds "0" for the first page; each successful response overwrites it with the cursor the
     * server returns.
     */
    private String cursorData = "0";
    private String memberCount;

    public PrivateKitchenViewAllRequestActivity() {
    }

    /**
     * super.onBackPressed runs first, and then the dashboard is started explicitly, so leaving
     * this screen always lands on the dashboard rather than on whatever was below it in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, PrivateKitchenDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Groups requests by getDateKeyword. For keywords A, B, A it builds two DataRequest entries: A
     * holding the first and third requests, and B holding the second. Requests inside a group keep
     * their input order. The groups come out in HashMap key order, not input order. Groups are
     * appended to the dataRequest field, and the method returns that same list rather than a fresh
     * one.
     */
    private ArrayList<DataRequest> displayList(ArrayList<PrivateKitchenRequest> data) {
        // Group the requests by their date keyword
        HashMap hashMap = new HashMap();
        for (int i = 0; i < data.size(); i++) {
            String newDate = data.get(i).getDateKeyword();
            // Creates a group's list the first time its date keyword is seen, so the cast and add
            // below always find a list.
            if (!hashMap.containsKey(newDate)) {
                hashMap.put(newDate, new ArrayList());
            }
            ArrayList<PrivateKitchenRequest> pk = (ArrayList<PrivateKitchenRequest>) hashMap.get(newDate);
            pk.add(data.get(i));
        }

        for (String newDate : (Set<String>) hashMap.keySet()) {
            DataRequest dr = new DataRequest();
            dr.setDate(newDate);
            dr.setPrivateKitchenRequests((List<PrivateKitchenRequest>) hashMap.get(newDate));
            dataRequest.add(dr);
        }
        return dataRequest;
    }

    /**
     * Builds the service with the stored private kitchen id, the cursor and the access token,
     * shows a spinner, and enqueues the call. Because enqueue returns at once, the cursorData
     * returned here is the value from before this response arrives, not the new cursor.
     */
    private String getAllPendingRequests(String cursor) {
        PrivateKitchenSetupService service = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        String mAccessToken = preferences.getAccessToken();
        Call<PrivateKitchenPendingRequestData> call = service.getAllPendingRequests(preferences.getPrivateKitchenId(), cursor, mAccessToken);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        call.enqueue(new Callback<PrivateKitchenPendingRequestData>() {
            @Override
            public void onResponse(Call<PrivateKitchenPendingRequestData> call, Response<PrivateKitchenPendingRequestData> response) {
                progress.dismiss();
                try {
                    Gson gson = new Gson();
                    String s = gson.toJson(response);
                    Log.d("Creation Response: ", s);

                    Log.d("Response Code: ", String.valueOf(response.code()));
                } catch (Exception e) {
                }
                // A non-2xx status or an empty body only logs the code; the spinner is already
                // dismissed and the list and empty-state text keep their previous state.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.d("Error Requests", String.valueOf(response.code()));
                    return;
                }
                // Saved so a later call can request the next page.
                cursorData = response.body().getDataRequest().getCursor();
                response.body().getDataRequest();
                ArrayList<PrivateKitchenRequest> pkRequest = (ArrayList<PrivateKitchenRequest>) response.body().getDataRequest().getPrivateKitchenRequests();
                ArrayList<DataRequest> dr = displayList(pkRequest);
                // A new adapter is created on every successful response instead of updating the
                // existing one.
                recyclerViewParent.setAdapter(new PrivateKitchenViewAllRequestAdapter(dr, PrivateKitchenViewAllRequestActivity.this, mAccessToken, memberCount, foodyLimit));
                // The check uses the grouped list, so it reflects both this response and anything
                // already in dataRequest.
                if (dr.size() == 0) {
                    noRequestText.setVisibility(View.VISIBLE);
                } else {
                    noRequestText.setVisibility(View.GONE);
                }
            }

            // On failure only the spinner is dismissed and the error logged; the list and empty-state
            // text stay as they were.
            @Override
            public void onFailure(Call<PrivateKitchenPendingRequestData> call, Throwable t) {
                progress.dismiss();
                Log.d("Error Requests", t.toString());
            }
        });
        return cursorData;
    }


    /**
     * Reads "PK_ID" from the "com.foodybuddy" preferences file, returning an empty string when the
     * key is absent. The request above takes its kitchen id from preferences.getPrivateKitchenId()
     * instead.
     */
    private String getPrivateKitchenId() {
        SharedPreferences prefs = this.getSharedPreferences(
                "com.foodybuddy", Context.MODE_PRIVATE);
        String pkId = prefs.getString("PK_ID", "");
        return pkId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_view_all_request);
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        noRequestText = (TextView) findViewById(R.id.no_new_join_request_text);
        recyclerViewParent = (RecyclerView) findViewById(R.id.all_request_recycler_view_parent);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewParent.setLayoutManager(llm);
        recyclerViewParent.setHasFixedSize(true);
        // Both extras are null when the launching intent omits them, and they are passed to the
        // adapter unchanged.
        memberCount = getIntent().getStringExtra("memberCount");
        foodyLimit = getIntent().getStringExtra("foodyLimit");
        setUpToolBar();
        setToolBarTitle("Pending Requests");
        displayBackIconOnToolBar();
        getAllPendingRequests(cursorData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Routing the toolbar arrow through onBackPressed gives it the same go-to-dashboard
            // behaviour as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;


            default:
                return false;
        }
    }

}
