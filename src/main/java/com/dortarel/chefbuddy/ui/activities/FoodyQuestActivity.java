/*
 * Builds a quest screen: once created it binds its views, sets up a vertical list and posts the
 * stored token and hub id to a quest endpoint, then fills the level, credits, buddy and
 * live-challenge sections from the reply. Tapping the level or wallet tile opens a bottom sheet,
 * and the one dialog field is shared by that sheet's buttons, the wallet-summary handler and
 * onDestroy. The other tiles open a buddy list or a share chooser. The reply arrives later through
 * a callback, so the view fields must be bound before the request starts.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class FoodyQuestActivity extends BaseActivity {

    private CircleImageView chefAvatar;
    private RippleBackground rippleBackground;

    private TextView questWonText, moneyWonText;

    private FrameLayout walletLayout, levelLayout;

    private RelativeLayout followBuddyLayout, referBuddyLayout;

    private RecyclerView challengeRecyclerView;
    private LiveChallengeAdapter adapter;

    /**
     * Appended, after a space, to the end of the invite text built in shareInviteLink.
     */
    private String AppShareUrl = "http://onelink.to/v7g2fd";

    /**
     * Holds the most recent bottom sheet, or null before the first one. displayBottomSheet
     * replaces it, and the sheet's buttons and onDestroy close whatever it points to when they
     * run.
     */
    private BottomSheetDialog dialog;

    /**
     * Stays 0 until a reply carries a level. It is passed to the challenge adapter, so it must be
     * set before the adapter is built in the same callback.
     */
    private int level;

    private TextView foodyDesc1;

    /**
     * These four sections are toggled together: the first three show when live quests exist and
     * the last shows when none do.
     */
    private LinearLayout liveLayout,updateInfoLayout,liveChallengeLayout,noChallegeLayout;

    /**
     * Called from the credits sheet's "view credits" link. It opens the wallet summary and then
     * hides the sheet that is still open, if there is one.
     */
    private void onWalletSummaryClicked(View view)
    {
        navigator.gotoWalletSummaryScreen();

        if(dialog != null)
        {
            dialog.hide();
        }
    }

    private void onFollowBuddyClicked(View view)
    {
        navigator.gotoFollowBuddyList();
    }

    /**
     * The hub name comes from the stored apartment data. The same text goes into EXTRA_TEXT and
     * into the "sms_body" extra, so SMS apps that read only that key still get the message.
     */
    private void shareInviteLink(View view) {

        String shareBody = "If you are passionate about cooking, you can now share your amazing dishes with your neighbours on FoodyBuddy! Inviting all Passionate Chefs of " + preferences.getApartmentData().getHubName() + " to join the Chef Buddy group. Click on the link to download FoodyBuddy!" + " " + AppShareUrl;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        sharingIntent.putExtra("sms_body", shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void onLevelClicked(View view)
    {
        displayBottomSheet(true);
    }

    private void onWalletAmountClicked(View view)
    {
        displayBottomSheet(false);
    }

    /**
     * Builds one sheet layout for both tiles: true shows the level badge and text with the credits
     * link removed, and false shows the credits icon and text with a link to the wallet summary.
     */
    private void displayBottomSheet(boolean is_level)
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.quest_icon_bottom_sheet_layout, null);
        ImageView questIcon = contentView.findViewById(R.id.quest_icon);
        TextView questIconTitle = contentView.findViewById(R.id.quest_icon_title);
        TextView questIconDesc = contentView.findViewById(R.id.quest_icon_desc);
        TextView gotItText = contentView.findViewById(R.id.got_it_text);
        TextView viewCredits = contentView.findViewById(R.id.view_credit_text);

        if(is_level)
        {
            questIcon.setImageResource(R.drawable.super_foody_badge);
            questIconTitle.setText(getResources().getString(R.string.foody_level_bottom_sheet_title));
            questIconDesc.setText(getResources().getString(R.string.foody_level_bottom_sheet_desc));
            viewCredits.setVisibility(View.GONE);
        }
        else
        {
            questIcon.setImageResource(R.drawable.foodie_credits_icon);
            questIconTitle.setText(getResources().getString(R.string.foody_credit_bottom_sheet_title));
            questIconDesc.setText(getResources().getString(R.string.foody_credit_bottom_sheet_desc));
            viewCredits.setVisibility(View.VISIBLE);
            viewCredits.setOnClickListener(view -> onWalletSummaryClicked(view));
        }

        // The listener reads the field when it is clicked, not when it is set, so it hides
        // whichever sheet is current at that time.
        gotItText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null)
                {
                    dialog.hide();
                }
            }
        });

        // Closes any earlier sheet before the field is overwritten; otherwise the old dialog would
        // stay on screen with nothing left to reference it.
        if(dialog != null)
        {
            dialog.dismiss();
        }

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(contentView);

        dialog.show();
    }

    /**
     * Every lookup here must succeed before getLiveChallenges runs, because its callback writes
     * straight into these fields.
     */
    private void findViews()
    {
        rippleBackground = findViewById(R.id.ripple_back_ground);
        chefAvatar = findViewById(R.id.chef_avatar);

        questWonText = findViewById(R.id.quest_won_text);
        moneyWonText = findViewById(R.id.money_won_text);

        levelLayout = findViewById(R.id.current_level_layout);
        walletLayout = findViewById(R.id.wallet_amount_layout);

        challengeRecyclerView = findViewById(R.id.challenge_recycler_view);

        followBuddyLayout = findViewById(R.id.follow_buddy_layout);
        referBuddyLayout = findViewById(R.id.refer_buddy_layout);

        foodyDesc1 = findViewById(R.id.foody_desc_1);

        liveLayout = findViewById(R.id.live_challenges_layout);
        updateInfoLayout = findViewById(R.id.update_info_layout);
        liveChallengeLayout = findViewById(R.id.challenge_layout);
        noChallegeLayout = findViewById(R.id.no_challenge_layout);
    }

    /**
     * Sends the access token and hub id as a JSON body and shows a blocking progress dialog. Both
     * callbacks hide that dialog first, and a failed request or an unsuccessful payload ends in
     * the same toast.
     */
    private void getLiveChallenges()
    {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("token", preferences.getAccessToken());
        requestObject.addProperty("hub_id", preferences.getHubID());

        TrendingImageService tokenGenService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);

        Call<SellerLiveQuestData> getFoodyDetailResponseCall = tokenGenService.getFoodyLiveQuest(requestObject);

        // Logs the request URL before it is queued, using the request object that the call already
        // holds.
        CustomLog.e("Chef Buddy", getFoodyDetailResponseCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Fetching Quests...");

        getFoodyDetailResponseCall.enqueue(new Callback<SellerLiveQuestData>() {
            @Override
            public void onResponse(Call<SellerLiveQuestData> call, Response<SellerLiveQuestData> response) {

                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful())
                {
                    // Both the success flag and a non-null quest payload are needed; if either is
                    // missing, only the toast is shown.
                    if(response.body().getSuccess() && response.body().getQuestData() != null)
                    {
                        if(response.body().getQuestData().getCredits() != null)
                        {
                            // A positive amount is shown through intValue, so any fraction is
                            // dropped: 12.75 shows as the rupee sign followed by 12. Zero or a
                            // negative amount shows as 0.
                            if(response.body().getQuestData().getCredits() > 0)
                                moneyWonText.setText(getResources().getString(R.string.rupee_symboll) + String.valueOf(response.body().getQuestData().getCredits().intValue()));
                            else
                                moneyWonText.setText(getResources().getString(R.string.rupee_symboll) + "0");
                        }

                        if(response.body().getQuestData().getLevel() != null)
                        {
                            questWonText.setText(String.valueOf(response.body().getQuestData().getLevel()));
                        }

                        if(response.body().getQuestData().getLevel() != null)
                        {
                            level = response.body().getQuestData().getLevel();
                        }

                        // A null or zero buddy count hides the follow tile. A count of 5, for
                        // example, shows the tile with text starting "5 Chefs (Buddies)" followed
                        // by the stored hub name.
                        if(response.body().getQuestData().getBuddyCount() != null && response.body().getQuestData().getBuddyCount() > 0)
                        {
                            followBuddyLayout.setVisibility(View.VISIBLE);
                            foodyDesc1.setText(response.body().getQuestData().getBuddyCount() + " Chefs (Buddies) have been active in " + preferences.getHubName() + " in the last few days. Follow them to get notified when they post!");
                        }
                        else
                        {
                            followBuddyLayout.setVisibility(View.GONE);
                        }

                        if(response.body().getQuestData().getLiveQuests() != null
                                && response.body().getQuestData().getLiveQuests().size() > 0)
                        {
                            noChallegeLayout.setVisibility(View.GONE);
                            liveChallengeLayout.setVisibility(View.VISIBLE);

                            updateInfoLayout.setVisibility(View.VISIBLE);
                            liveLayout.setVisibility(View.VISIBLE);
                            List<LiveQuest> liveQuestList = response.body().getQuestData().getLiveQuests();

                            // A new adapter is built on every successful reply, using the level
                            // just stored; with no level in the reply it keeps its earlier value,
                            // starting at 0.
                            adapter = new LiveChallengeAdapter(liveQuestList,level,false, FoodyQuestActivity.this);
                            challengeRecyclerView.setAdapter(adapter);
                        }
                        else
                        {
                            noChallegeLayout.setVisibility(View.VISIBLE);
                            liveChallengeLayout.setVisibility(View.GONE);
                            updateInfoLayout.setVisibility(View.GONE);
                            liveLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        Toast.makeText(FoodyQuestActivity.this, "Sorry, couldn't fetch Quests", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SellerLiveQuestData> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();

                Toast.makeText(FoodyQuestActivity.this, "Sorry, couldn't fetch Quests", Toast.LENGTH_SHORT).show();

                // Checks the throwable for null before logging it, so the log call never runs on a
                // null value.
                if (t != null) {
                    Log.e("Error Quest", t.toString());
                }
            }
        });
    }

    private void initRecyclerView() {
        // The list does not scroll on its own and is treated as fixed size, so its scrolling is
        // left to the enclosing layout.
        challengeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        challengeRecyclerView.setHasFixedSize(true);
        challengeRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews, and findViews must run before initRecyclerView
        // and getLiveChallenges, because both use the bound fields.
        setContentView(R.layout.activity_foody_quest_branch);

        findViews();
        initRecyclerView();
        getLiveChallenges();
        setUpToolBar();
        setToolBarTitle("Foody Challenges");

        changeBackIcon(R.drawable.back_white);

        rippleBackground.startRippleAnimation();

        // Loads the stored profile picture URL into the round avatar, showing a default contact
        // icon until the image arrives or when there is no picture.
        Glide.with(FoodyQuestActivity.this).load(preferences.getUserProfilePicUrl()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(chefAvatar);

        followBuddyLayout.setOnClickListener(view -> onFollowBuddyClicked(view));
        referBuddyLayout.setOnClickListener(view -> shareInviteLink(view));
        levelLayout.setOnClickListener(view -> onLevelClicked(view));
        walletLayout.setOnClickListener(view -> onWalletAmountClicked(view));
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last sheet before the activity's window goes away, so the dialog is not
        // left attached to a destroyed activity.
        if(dialog != null)
        {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
