/*
 * Lists the user's completed quests in a vertical RecyclerView. onCreate reads an array of quest
 * ids and the "isBuddyChallenge" flag from the intent. It then calls one of two loaders that
 * differ only in the service endpoint they use. Each loader posts the token and ids. On a
 * non-empty reply it builds a CompletedQuestAdapter from the list, the returned level and the same
 * flag. Any other outcome shows a toast and leaves the list empty.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CompletedQuestAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CompletedDatum;
import com.dortarel.chefbuddy.retrofit.pojo.CompletedQuestData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CompletedQuestIdData;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedQuestActivity extends BaseActivity {

    private RecyclerView questRecyclerView;
    private CompletedQuestAdapter adapter;
    /**
     * Null when the intent carries no "questIdArr" extra. It is sent to the server as is.
     */
    private String[] questIdArr;
    /**
     * Picks the endpoint in onCreate and is also handed to the adapter.
     */
    private boolean isBuddyChallenge;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only the toolbar home arrow is handled. It goes through onBackPressed, so it closes the
     * screen like the back key. Other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_quest);

        questRecyclerView = findViewById(R.id.completed_quest_recycler_view);

        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.back_white);
        questIdArr = getIntent().getStringArrayExtra("questIdArr");
        isBuddyChallenge = getIntent().getBooleanExtra("isBuddyChallenge", false);

        // The layout manager is attached before either request is sent, so an adapter set later in
        // a callback can be laid out at once.
        initRecyclerView();
        if (isBuddyChallenge) {
            getCompletedQuests();
        } else {
            getFoodyCompletedQuest();
        }
    }

    /**
     * Loader used for buddy challenges. It mirrors getFoodyCompletedQuest except for the service
     * method it calls.
     */
    private void getCompletedQuests() {
        CompletedQuestIdData completedQuestIdData = new CompletedQuestIdData();
        completedQuestIdData.setToken(preferences.getAccessToken());
        completedQuestIdData.setQuest_id(questIdArr);

        Call<CompletedQuestData> call = TrendingImageApiClient.getClient(CompletedQuestActivity.this).create(TrendingImageService.class).getCompletedQuests(completedQuestIdData);
        // call.request() builds the outgoing request without sending it, so its URL can be logged
        // before enqueue.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please Wait...");
        call.enqueue(new Callback<CompletedQuestData>() {
            @Override
            public void onResponse(Call<CompletedQuestData> call, Response<CompletedQuestData> response) {
                // The dialog is hidden first in every callback path, so it never stays on screen
                // after a reply.
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A false success flag, no data, no list or an empty list all end in the same
                    // toast as an HTTP error. To the user, an empty result looks the same as a
                    // failure.
                    if (response.body().getSuccess() && response.body().getCompletedData() != null && response.body().getCompletedData().getCompletedQuests() != null && response.body().getCompletedData().getCompletedQuests().size() > 0) {
                        List<CompletedDatum> completedDataList = response.body().getCompletedData().getCompletedQuests();
                        int level = response.body().getCompletedData().getLevel();
                        // A new adapter is built for each reply instead of updating one in place.
                        // The level comes from the same payload as the list.
                        adapter = new CompletedQuestAdapter(completedDataList, level, isBuddyChallenge, CompletedQuestActivity.this);
                        questRecyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CompletedQuestData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error Quests", t.toString());
            }
        });
    }

    /**
     * Loader used when the flag is false or missing from the intent.
     */
    private void getFoodyCompletedQuest() {
        CompletedQuestIdData completedQuestIdData = new CompletedQuestIdData();
        completedQuestIdData.setToken(preferences.getAccessToken());
        completedQuestIdData.setQuest_id(questIdArr);

        Call<CompletedQuestData> call = TrendingImageApiClient.getClient(CompletedQuestActivity.this).create(TrendingImageService.class).getFoodyCompletedQuests(completedQuestIdData);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please Wait...");
        call.enqueue(new Callback<CompletedQuestData>() {
            @Override
            public void onResponse(Call<CompletedQuestData> call, Response<CompletedQuestData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getCompletedData() != null && response.body().getCompletedData().getCompletedQuests() != null && response.body().getCompletedData().getCompletedQuests().size() > 0) {
                        List<CompletedDatum> completedDataList = response.body().getCompletedData().getCompletedQuests();
                        int level = response.body().getCompletedData().getLevel();
                        adapter = new CompletedQuestAdapter(completedDataList, level, isBuddyChallenge, CompletedQuestActivity.this);
                        questRecyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CompletedQuestData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CompletedQuestActivity.this, "Sorry, couldn't fetch completed quests", Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error Quests", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CompletedQuestActivity.this, RecyclerView.VERTICAL, false);
        questRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that changes to its items never change its own
        // dimensions, so it can skip relaying out the container.
        questRecyclerView.setHasFixedSize(true);
    }
}
