/*
 * Loads the user's previous buyers from the setup service and shows them grouped by hub name in a
 * nested list. The user checks buyers and the selection is posted to the private kitchen whose id
 * is kept in shared preferences. onCreate sets up the views and starts the fetch. The fetch's
 * response installs an adapter whose check listener turns the proceed button on or off and wires
 * it to the add request. A successful add closes this screen and opens either the dashboard or the
 * all-buyers list, chosen by the isFromDashBoard flag read in onCreate.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenAddPrevBuyersAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;
import com.dortarel.chefbuddy.retrofit.pojo.DataBuyers;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenPreviousBuyersData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenPrevBuyerParentData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenAddPrevBuyersActivity extends BaseActivity {

    // Fetches the previous buyers and displays them grouped under their hub_name.
    // When opened from the DashBoard (isFromDashBoard) it returns there after adding buyers,
    // otherwise it continues to the list of all buyers.

    public ArrayList<PrivateKitchenPrevBuyerParentData> parentChildObj;
    public RecyclerView parentRecyclerView;
    public Button proceedBtn;
    /**
     * Read from the launching intent in onCreate, defaulting to false, and checked only after a
     * successful add to pick the next screen.
     */
    public boolean isFromDashBoard;
    private String foodyLimit;
    private String memberCount;

    /**
     * Passed as the method argument of the add request so the service knows the buyers come from
     * the previous-buyers list.
     */
    private static final String ADD_PREV_BUYER_METHOD = "PREV_BUYERS";
    public PrivateKitchenAddPrevBuyersAdapter adapter;
    public Toolbar toolbar;
    /**
     * displayList appends every group it builds to this list and returns the same object, which is
     * then handed to the adapter.
     */
    public ArrayList<DataBuyers> existingList = new ArrayList<>();
    private static int firstVisibleInListview;
    private String cursorData = "0";
    private boolean loading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;

    /**
     * Serializes the whole selected array with Gson as the request body and shows a spinner that
     * both callbacks dismiss, so the dialog never outlives the call.
     */
    private void addBuyersToPrivateKitchen(final BuyersMember[] selectedBuyer) {
        // POST the selected buyers to the private kitchen

        PrivateKitchenSetupService service = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);

        Gson gson = new Gson();
        // selectedUserIds is used only for logging; for each buyer it keeps the text before the
        // first comma of its JSON, so {"a":1,"b":2} contributes {"a":1 followed by a comma.
        String selectedUserIds = "";
        for (BuyersMember user : selectedBuyer) {
            selectedUserIds = selectedUserIds + gson.toJson(user).split(",")[0] + ",";
            CustomLog.e("Chef Buddy", selectedUserIds);
        }
        // The kitchen id comes from getPrivateKitchenId and is an empty string if none was saved;
        // the token comes from the base activity's preferences.
        Call<BuyersMember> call = service.addBuyersToPrivateKitchen(getPrivateKitchenId(),
                preferences.getAccessToken(), ADD_PREV_BUYER_METHOD, gson.toJson(selectedBuyer));

        CustomLog.e("Chef Buddy", String.valueOf(call.request().url().toString()));

        CustomLog.e("Chef Buddy", gson.toJson(selectedBuyer));

        final ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenAddPrevBuyersActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<BuyersMember>() {
            @Override
            public void onResponse(Call<BuyersMember> call, Response<BuyersMember> buyerObjectResponse) {
                progressDialog.dismiss();
                // Logging sits in its own try so a failure while serializing the Response object
                // cannot stop the success or error handling below.
                try {
                    Log.d("Creation Response: ", new Gson().toJson(buyerObjectResponse));
                    Log.d("Response Code: ", String.valueOf(buyerObjectResponse.code()));
                } catch (Exception ex) {

                }
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (buyerObjectResponse.code() == 200) {
                    Toast.makeText(PrivateKitchenAddPrevBuyersActivity.this, " Buyers Added Successfully", Toast.LENGTH_SHORT).show();
                    // finish runs before navigating so this screen is removed and back does not
                    // return to it.
                    finish();
                    if(PrivateKitchenAddPrevBuyersActivity.this.isFromDashBoard){
                        PrivateKitchenAddPrevBuyersActivity.this.navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                    }
                    else {
                        PrivateKitchenAddPrevBuyersActivity.this.startActivity(new Intent(PrivateKitchenAddPrevBuyersActivity.this, PrivateKitchenAllBuyersListActivity.class));
                    }

                } else {
                    try {
                        // The error body is parsed as a JSON object with an integer "code"; code 8
                        // gets the plan-limit text, and any other code gets the generic toast.
                        String error = buyerObjectResponse.errorBody().string();
                        final JSONObject myResponse = new JSONObject(error);

                        int x = myResponse.getInt("code");
                        if (x == 8) {
                            // Plan Limit Exceeded
                            String y = "The number of contacts you have selected is greater than the space available in your kitchen. Please Upgrade your kitchen or select fewer contacts.";
                            Toast.makeText(PrivateKitchenAddPrevBuyersActivity.this, y, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PrivateKitchenAddPrevBuyersActivity.this, " Something went wrong. Could Not Add Buyers", Toast.LENGTH_SHORT).show();
                            // The message is read after the generic toast is shown, so if
                            // "message" is missing, getString throws and the catch shows a second
                            // toast with the exception text.
                            String y = myResponse.getString("message");
                            Log.e("Error Adding: ", y);

                        }
                    } catch (Exception ex) {
                        // Reached on an unreadable body, invalid JSON or a missing "code" key; the
                        // user then sees the raw exception message.
                        Toast.makeText(PrivateKitchenAddPrevBuyersActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("Error JSON: ", ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BuyersMember> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Posting Members: ", t.toString());
                Toast.makeText(PrivateKitchenAddPrevBuyersActivity.this, " Something went wrong. Could Not Add Buyers", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Groups buyers by trimmed hub name, keeping input order within each group; group order
     * follows HashMap key order, not input order. Example: hubs "A ", "B", "A" give two groups,
     * with A holding the first and third buyers.
     */
    private ArrayList<DataBuyers> displayList(ArrayList<com.dortarel.chefbuddy.retrofit.pojo.BuyersMember> getData) {

        HashMap<String, ArrayList<com.dortarel.chefbuddy.retrofit.pojo.BuyersMember>> hashMap = new HashMap<>();

        for (int i = 0; i < getData.size(); i++) {
            // Trimming merges names that differ only in surrounding spaces; a null hub name throws
            // here and ends the response handling.
            String hubName = getData.get(i).getHubName().toString().trim();
            // if the hash map doesn't have hubName
            if (!hashMap.containsKey(hubName)) {
                hashMap.put(hubName, new ArrayList<>());
            }
            hashMap.get(hubName).add(getData.get(i));
        }

        // Iterate through HashMap
        for (String hubName : hashMap.keySet()) {
            // get the values
            DataBuyers dataBuyers = new DataBuyers();
            dataBuyers.setHub_name(hubName);
            dataBuyers.setBuyersMembers(hashMap.get(hubName));

            existingList.add(dataBuyers);
        }
        return existingList;
    }

    private void getPreviousBuyersList() {
        // Fetch the previous buyers
        PrivateKitchenSetupService service = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        // The request carries the access token and the literal 1; the response nests the member
        // list inside its data buyers object.
        Call<PrivateKitchenPreviousBuyersData> privateKitchenCall = service.getPreviousBuyers(preferences.getAccessToken(), 1);
        final ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenAddPrevBuyersActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        privateKitchenCall.enqueue(new Callback<PrivateKitchenPreviousBuyersData>() {
            @Override
            public void onResponse(Call<PrivateKitchenPreviousBuyersData> call, Response<PrivateKitchenPreviousBuyersData> response) {
                progressDialog.dismiss();
                try {
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                } catch (Exception ex) {

                }

                // This assumes a body, when present, has a non-null getDataBuyers(). A
                // response with no body is ignored.
                if (response.body() == null) {
                    return;
                }
                // The cast holds only if getBuyersMembers returns an ArrayList at runtime;
                // otherwise a ClassCastException is thrown here.
                ArrayList<BuyersMember> list = (ArrayList<BuyersMember>) response.body().getDataBuyers().getBuyersMembers();
                ArrayList<DataBuyers> viewList = PrivateKitchenAddPrevBuyersActivity.this.displayList(list);
                // A new adapter is built for each successful response, and its listener reports
                // the current count and selected list after every check change.
                parentRecyclerView.setAdapter(new PrivateKitchenAddPrevBuyersAdapter(viewList, PrivateKitchenAddPrevBuyersActivity.this, new PrivateKitchenAddPrevBuyersAdapter.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(int count, final ArrayList<BuyersMember> selectedBuyersList) {
                        // On each positive count the click listener is replaced, so a click always
                        // posts the latest selection passed to this callback.
                        if (count > 0) {
                            proceedBtn.setEnabled(true);
                            proceedBtn.setClickable(true);
                            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The array is sized to the list so toArray fills it in place
                                    // rather than allocating a new one.
                                    BuyersMember[] buyersSelected = new BuyersMember[selectedBuyersList.size()];
                                    buyersSelected = selectedBuyersList.toArray(buyersSelected);
                                    for (int m = 0; m < selectedBuyersList.size(); m++) {
                                        CustomLog.e("Chef Buddy", "Selected :" + selectedBuyersList.get(m).getUserId());
                                    }
                                    addBuyersToPrivateKitchen(buyersSelected);
                                }
                            });
                        } else {
                            // With zero selected, the button is disabled; the old click listener
                            // stays attached but a disabled button does not deliver clicks.
                            proceedBtn.setEnabled(false);
                            proceedBtn.setClickable(false);
                            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
                        }
                    }
                }));
            }

            @Override
            public void onFailure(Call<PrivateKitchenPreviousBuyersData> call, Throwable t) {
                // A failed fetch only logs, so the list stays empty and the button keeps whatever
                // state the layout gives it.
                progressDialog.dismiss();
                Log.d("Error Requests", t.toString());
            }
        });
    }

    private String getPrivateKitchenId() {
        // Uses the same preferences file that onCreate reads the plan limit from.
        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        String pKId = prefs.getString("PK_ID", "");
        return pKId;
    }

    /**
     * Instead of returning to whatever screen lies below, a fresh dashboard is always started
     * after the default back handling.
     */
    @Override
    public void onBackPressed() {
        // navigate to the dashboard and close this activity
        super.onBackPressed();
        startActivity(new Intent(this, PrivateKitchenDashboardActivity.class));
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_private_kitchen_add_prev_buyers);

        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        foodyLimit = prefs.getString("PRIVATE KITCHEN PLAN LIMIT", "");

        memberCount = getIntent().getStringExtra("memberCount");

        parentRecyclerView = findViewById(R.id.prev_buyers_recycler_view_parent);
        proceedBtn = findViewById(R.id.private_kitchen_add_buyers_proceed_btn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The layout manager is attached now because the adapter only arrives later, from the
        // asynchronous fetch.
        parentRecyclerView.setLayoutManager(layoutManager);
        parentRecyclerView.setHasFixedSize(true);

        firstVisibleInListview = layoutManager.findFirstVisibleItemPosition();

        // TOOLBAR
        toolbar = findViewById(R.id.add_prev_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        displayBackIconOnToolBar();

        preferences.getAccessToken();

        // Read before the fetch starts, so the flag is already set when the add callback checks
        // it.
        isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard", false);
        getPreviousBuyersList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            default:
                return false;
        }
    }

}
