/*
 * Shows the rewards a single quest offers or has awarded. onCreate reads the quest id, won flag
 * and challenge type from the launching intent, chooses fixed header and badge texts from them,
 * and prepares the list. It then requests rewards from one of two endpoints, chosen by challenge
 * type. Both requests send the access token and quest id and show a progress dialog. A successful
 * response with a non-empty list gets a new adapter; every other outcome hides the dialog and
 * shows a short toast.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RewardDetailsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.QuestRewards;
import com.dortarel.chefbuddy.retrofit.pojo.RewardsData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardDetailsActivity extends BaseActivity {

    private TextView buddyName, rewardDesc, levelUpTitle, levelUpDesc;
    private RecyclerView rewardRecyclerView;
    private RewardDetailsAdapter adapter;
    /**
     * Set in onCreate from the intent; the won flag picks the header texts and isBuddyChallenge
     * picks the badge wording and the endpoint.
     */
    private boolean isRewardWon;
    private int questId, level;
    private boolean isBuddyChallenge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_details);
        setUpToolBar();
        setToolBarTitle("Reward Details");
        changeBackIcon(R.drawable.back_white);

        buddyName = findViewById(R.id.buddy_name_text);
        rewardDesc = findViewById(R.id.reward_desc_text);
        levelUpTitle = findViewById(R.id.level_up_title_text);
        levelUpDesc = findViewById(R.id.level_up_desc_text);
        rewardRecyclerView = findViewById(R.id.rewards_recycler_view);

        // Missing extras default to false and 0, so a missing quest id is sent as 0.
        isRewardWon = getIntent().getBooleanExtra("isRewardWon", false);
        questId = getIntent().getIntExtra("questId", 0);
        isBuddyChallenge = getIntent().getBooleanExtra("isBuddyChallenge", false);
        level = getIntent().getIntExtra("level", 0);

        // The description depends only on the challenge type; the title below depends on both the
        // won flag and the type.
        if (isBuddyChallenge) {
            levelUpDesc.setText("Showcase the Champion Chef badge proudly on your Chef Buddy profile. Keep completing more challenges to level up the badge.");
        } else {
            levelUpDesc.setText("Showcase the Super Foody Badge proudly on your Foody Profile. You can level up your Super Foody Badge by completing more challenges.");
        }

        if (isRewardWon) {
            buddyName.setText("Congratulations!");
            rewardDesc.setText("You have won the following rewards");
            levelUpTitle.setText("Levelled Up");
        } else {
            // Not-yet-won challenges greet the user by their stored name.
            buddyName.setText("Hey " + preferences.getUserName() + "!");
            rewardDesc.setText("By completing this challenge, you can win the following rewards");
            if (isBuddyChallenge) {
                levelUpTitle.setText("Take your Champion Chef Badge to the next level");
            } else {
                levelUpTitle.setText("Take your Super Foody Badge to the next Level");
            }
        }
        // The layout manager is set before the request, so the adapter can be attached as soon as
        // a response arrives.
        initRecyclerView();
        // Buddy challenges use the quest rewards endpoint; all others use the foody quest rewards
        // endpoint.
        if (isBuddyChallenge) {
            getRewards();
        } else {
            getFoodyRewards();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Other menu items are not handled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Only finishes; the base back handling is not called.
        finish();
    }

    private void getRewards() {
        // The request body holds the access token and the quest id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("quest_id", questId);

        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<QuestRewards> call = service.getQuestRewards(jsonObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Shown before enqueue and hidden first in both callbacks, so every outcome closes it.
        FoodyBuddyApplication.showProgressDialog("Fetching Rewards...");
        call.enqueue(new Callback<QuestRewards>() {
            @Override
            public void onResponse(Call<QuestRewards> call, Response<QuestRewards> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The list is shown only when the HTTP call succeeded, the body's success flag
                    // is true, and at least one reward is returned.
                    if (response.body().getSuccess() && response.body().getRewardsData() != null && response.body().getRewardsData().size() > 0) {
                        List<RewardsData> rewardsDataList = response.body().getRewardsData();
                        // A new adapter is built on each response rather than updating an existing
                        // one.
                        adapter = new RewardDetailsAdapter(rewardsDataList, RewardDetailsActivity.this, isBuddyChallenge);
                        rewardRecyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuestRewards> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Network failures get the same toast as a failed response, and the throwable is
                // also logged.
                Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Rewards", t.toString());
                }
            }
        });
    }

    /**
     * Matches getRewards except that it calls the foody quest rewards endpoint.
     */
    private void getFoodyRewards() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("quest_id", questId);

        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<QuestRewards> call = service.getFoodyQuestRewards(jsonObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Fetching Rewards...");
        call.enqueue(new Callback<QuestRewards>() {
            @Override
            public void onResponse(Call<QuestRewards> call, Response<QuestRewards> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The same three conditions as in getRewards decide between showing the list
                    // and the toast.
                    if (response.body().getSuccess() && response.body().getRewardsData() != null && response.body().getRewardsData().size() > 0) {
                        List<RewardsData> rewardsDataList = response.body().getRewardsData();
                        adapter = new RewardDetailsAdapter(rewardsDataList, RewardDetailsActivity.this, isBuddyChallenge);
                        rewardRecyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuestRewards> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(RewardDetailsActivity.this, "Sorry, could not fetch rewards", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Rewards", t.toString());
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rewardRecyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not change with its content, so adapter
        // changes need not trigger a full re-layout.
        rewardRecyclerView.setHasFixedSize(true);
    }
}
