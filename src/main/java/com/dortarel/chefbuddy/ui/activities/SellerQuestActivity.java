/*
 * Shows the seller's challenge screen: a rippling avatar, level and credit counters, and a list of
 * live quests fetched through TrendingImageService with the stored access token. onCreate binds
 * the views, starts the ripple, loads the profile picture with Glide, and wires the level and
 * wallet counters to an explaining bottom sheet. It then prepares the list and requests quest
 * data. The response fills the counters and, if any quests come back, builds the adapter from the
 * quest list and the level, so the level is read first. Back from either the toolbar or the device
 * just finishes the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.LiveChallengeAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.LiveQuest;
import com.dortarel.chefbuddy.retrofit.pojo.SellerLiveQuestData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerQuestActivity extends BaseActivity {


    private RippleBackground rippleBackground;
    private TextView questWonText, moneyWonText;
    private FrameLayout levelLayout, walletLayout;
    private CircleImageView chefAvatar;
    private RecyclerView challengeRecyclerView;
    private LiveChallengeAdapter adapter;
    private BottomSheetDialog dialog;
    /**
     * Last level received from the server, 0 until one arrives; passed to LiveChallengeAdapter.
     */
    private int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_quest);
        rippleBackground = findViewById(R.id.ripple_back_ground);
        chefAvatar = findViewById(R.id.chef_avatar);
        questWonText = findViewById(R.id.quest_won_text);
        moneyWonText = findViewById(R.id.money_won_text);
        levelLayout = findViewById(R.id.current_level_layout);
        walletLayout = findViewById(R.id.wallet_amount_layout);
        challengeRecyclerView = findViewById(R.id.challenge_recycler_view);
        setUpToolBar();
        setToolBarTitle("Buddy Challenges");
        changeBackIcon(R.drawable.back_white);

        rippleBackground.startRippleAnimation();
        // The placeholder shows until the picture loads; dontAnimate turns off Glide's transition.
        Glide.with(this).load(preferences.getUserProfilePicUrl()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(chefAvatar);


        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true picks the level icon and texts for the sheet.
                displayBottomSheet(true);
            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false picks the credit icon and texts.
                displayBottomSheet(false);
            }
        });

        initRecyclerView();

        getLiveChallenges();


    }

    /**
     * Each tap inflates a new sheet and replaces the stored dialog. "Got it" dismisses whichever
     * dialog is stored when it is tapped.
     */
    private void displayBottomSheet(boolean isLevel) {

        // Inflated without a parent; the dialog's setContentView attaches it.
        View sheetView = LayoutInflater.from(this)
                .inflate(R.layout.quest_icon_bottom_sheet_layout, null);
        ImageView icon = sheetView.findViewById(R.id.quest_icon);
        TextView titleText = sheetView.findViewById(R.id.quest_icon_title);
        TextView descText = sheetView.findViewById(R.id.quest_icon_desc);
        TextView gotItText = sheetView.findViewById(R.id.got_it_text);

        if (isLevel) {
            icon.setImageResource(R.drawable.quest_won_icon);
            titleText.setText(getResources().getString(R.string.level_bottom_sheet_title));
            descText.setText(getResources().getString(R.string.level_bottom_sheet_desc));
        } else {
            icon.setImageResource(R.drawable.money_won_icon);
            titleText.setText(getResources().getString(R.string.credit_bottom_sheet_title));
            descText.setText(getResources().getString(R.string.credit_bottom_sheet_desc));
        }
        gotItText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog =
                new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Sets only a vertical layout manager; the adapter arrives later from getLiveChallenges, so
     * the list is empty until then.
     */
    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        challengeRecyclerView.setLayoutManager(linearLayoutManager);

        // Tells RecyclerView that adapter changes don't change its own size, so it can skip a full
        // relayout.
        challengeRecyclerView.setHasFixedSize(true);

    }

    /**
     * Posts a JSON body holding the access token under "token" and shows a progress dialog that
     * both callbacks hide. Retrofit runs these callbacks on the main thread, so they update views
     * directly.
     */
    private void getLiveChallenges() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        Call<SellerLiveQuestData> call = TrendingImageApiClient.getClient(this).create(TrendingImageService.class).getLiveQuest(jsonObject);
        CustomLog.e("Chef Buddy",call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Fetching Quests...");
        call.enqueue(new Callback<SellerLiveQuestData>() {
            @Override
            public void onResponse(Call<SellerLiveQuestData> call, Response<SellerLiveQuestData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A response that is not successful only hides the dialog: no toast, and the
                // counters stay as laid out.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getQuestData() != null) {

                        // Credits show as the rupee_symboll string plus the whole number with the
                        // fraction cut off, so 12.7 shows as 12. Zero or less shows 0, and a null
                        // credit leaves the text unchanged.
                        if (response.body().getQuestData().getCredits() != null) {
                            if (response.body().getQuestData().getCredits() > 0) {
                                moneyWonText.setText(getResources().getString(R.string.rupee_symboll) +
                                        String.valueOf(response.body().getQuestData().getCredits().intValue()));
                            } else
                                moneyWonText.setText(getResources().getString(R.string.rupee_symboll) + "0");
                        }

                        if (response.body().getQuestData().getLevel() != null) {
                            questWonText.setText(String.valueOf(response.body().getQuestData().getLevel()));
                        }

                        // When the server sends no level, level keeps its previous value.
                        if (response.body().getQuestData().getLevel() != null) {
                            level = response.body().getQuestData().getLevel();
                        }

                        // With no quests, no adapter is set and the list stays empty.
                        if (response.body().getQuestData().getLiveQuests() != null && response.body().getQuestData().getLiveQuests().size() > 0) {
                            List<LiveQuest> liveQuests = response.body().getQuestData().getLiveQuests();
                            adapter = new LiveChallengeAdapter(liveQuests, level, true, SellerQuestActivity.this);
                            challengeRecyclerView.setAdapter(adapter);
                        }


                    } else {
                        Toast.makeText(SellerQuestActivity.this, "Sorry, couldn't fetch Quests", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SellerLiveQuestData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(SellerQuestActivity.this, "Sorry, couldn't fetch Quests", Toast.LENGTH_SHORT).show();
                if(t!=null)
                    Log.e("Error Quest",t.toString());
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button goes through onBackPressed, so both exits behave the
                // same.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass.
        finish();
    }
}
