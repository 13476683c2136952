/*
 * Shows the user's buddies in a vertical list and lets them follow all of them with one request.
 * onCreate sets up the views, then getBuddiesList posts the access token and hub id. A non-empty
 * reply fills buddy_ids with each buddy's id and installs a FollowBuddyListAdapter over the same
 * rows. Tapping the follow-all text opens a confirmation dialog whose positive button calls
 * followAllBuddies, which sends buddy_ids with the token and, on a successful reply, tells the
 * adapter to show everyone as followed. Each request shows the application-wide progress dialog
 * and hides it first thing in both its callbacks.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FollowBuddyListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FollowBuddySendData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyQuestFollowBuddyData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DummyBadgeData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowBuddyListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView followText;
    private FollowBuddyListAdapter adapter;
    /**
     * Buddy ids in the same order as the rows of the last successful list reply; null until such a
     * reply arrives with at least one entry.
     */
    private int[] buddy_ids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_buddy_list);
        setUpToolBar();
        setToolBarTitle("List of Buddies");
        changeBackIcon(R.drawable.back_white);
        findViews();
        initRecyclerView();
        // Runs after findViews and initRecyclerView because its callback sets the adapter on
        // recyclerView.
        getBuddiesList();
        // Tapping the follow-all text only opens the confirmation dialog; the request is sent from
        // the dialog's positive button.
        followText.setOnClickListener(view -> onFollowAllClicked(view));

    }

    private void onFollowAllClicked(View view) {
       displayAlert();
    }

    private void displayAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setTitle("");

        builder.setMessage("Are you sure you want to follow all chefs you are connected to?");

        builder.setPositiveButton("FOLLOW ALL", (dialog, which) -> followAllBuddies());

        // Cancel just dismisses the dialog, so nothing is sent.
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog alert = builder.create();
        // getButton has no button to return until the dialog is shown, so the cancel button's
        // colour is set when the dialog appears rather than right after create.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.edit_profile_hint));
            }
        });

        alert.show();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        followText = findViewById(R.id.follow_all_text);
    }

    private void followAllBuddies(){
        // Both fields stay null until the list request succeeds, so confirming before then sends
        // nothing and shows no message.
        if (adapter == null || buddy_ids == null) {
            return;
        }
        FollowBuddySendData followBuddySendData = new FollowBuddySendData();
        followBuddySendData.setToken(preferences.getAccessToken());
        followBuddySendData.setBuddy_ids(buddy_ids);
        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(this).
                create(TrendingImageService.class).followBuddy(followBuddySendData);
        // Logs the request URL through CustomLog before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(
                getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A non-2xx status, a missing body or a false success flag all give the same
                // toast; only a true flag updates the adapter's rows.
                if(!response.isSuccessful() || response.body() == null || !response.body().getSuccess()){
                    Toast.makeText(FollowBuddyListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                } else{
                    // Only the rows change here; buddy_ids is kept, so confirming again sends the
                    // same ids.
                    adapter.followAllClicked();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FollowBuddyListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                // Only logs the error; the toast above has already told the user.
                if(t != null){
                    CustomLog.e("Error Follow Buddy", t.toString());
                }
            }
        });
    }

    private void getBuddiesList(){
        // The request body is a JSON object holding just the token and hub id, built by hand
        // rather than from a data class.
        JsonObject object = new JsonObject();
        object.addProperty("token", preferences.getAccessToken());
        object.addProperty("hub_id", preferences.getHubID());
        Call<FoodyQuestFollowBuddyData> call = TrendingImageApiClient.getClient(this).
                create(TrendingImageService.class).getAllBuddies(object);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(
                "Fetching Buddies...");
        call.enqueue(new Callback<FoodyQuestFollowBuddyData>() {
            @Override
            public void onResponse(Call<FoodyQuestFollowBuddyData> call, Response<FoodyQuestFollowBuddyData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty list counts as a failure too, so buddy_ids and adapter keep their
                // earlier values and follow-all stays idle on a first load.
                if(!response.isSuccessful() || response.body() == null || response.body().getQuestFollowData() == null ||
                        response.body().getQuestFollowData().size() <= 0){
                    Toast.makeText(FollowBuddyListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                } else{
                    // Copies ids by index, so buddy_ids[i] matches row i; rows with ids 12, 7 and
                    // 30 give {12, 7, 30}.
                    buddy_ids = new int[response.body().getQuestFollowData().size()];
                    for (int i=0; i < buddy_ids.length; i++){
                        buddy_ids[i] = response.body().getQuestFollowData().get(i).getBuddyId();
                    }
                    // Each successful load builds a new adapter over the reply's list and replaces
                    // any earlier one on the view.
                    adapter = new FollowBuddyListAdapter(response.body().getQuestFollowData(), FollowBuddyListActivity.this);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FoodyQuestFollowBuddyData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FollowBuddyListActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if(t != null){
                    CustomLog.e("Error Get Buddy", t.toString());
                }
            }
        });
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds eleven DummyBadgeData entries: ten with the same short title and a last one whose
     * title is that name repeated four times.
     */
    private List<DummyBadgeData> populateData(){
        List<DummyBadgeData> list = new ArrayList<>();
        for(int i = 0; i<10; i++){
            DummyBadgeData temp = new DummyBadgeData();
            temp.setBadgeTitle("Srinivasa Ramanujan");
            list.add(temp);
        }

        DummyBadgeData temp = new DummyBadgeData();
        temp.setBadgeTitle("Srinivasa Ramanujan Srinivasa Ramanujan Srinivasa Ramanujan Srinivasa Ramanujan");
        list.add(temp);
        return list;
    }
}
