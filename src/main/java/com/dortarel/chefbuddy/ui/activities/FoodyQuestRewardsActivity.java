/*
 * Shows the rewards from one or more cleared quests passed in the launching intent, and reports
 * them to the server as seen when the next button is tapped. onCreate reads the intent and builds
 * two parallel id arrays from the reward list. It also sums credit values, collects custom-reward
 * image URLs, and picks a layout by reward count: one, two, or more. updateRewardView and the
 * "(View Details)" link both read those arrays, and the layouts read the total, so all of them
 * must be filled before either runs. After a successful update the screen closes and, when a level
 * was passed, the level-up screen opens.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyRewardDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyUnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.UpdateRewardViewData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyQuestRewardsActivity extends BaseActivity {

    private ImageView rewardIcon, creditIcon, itemIcon, creditIconMore, itemIconMore1, itemIconMore2;
    private TextView rewardDescText, rewardTitleText, nextBtnText;
    private FrameLayout twoRewardsLayout, moreRewardsLayout;
    /**
     * Sum of the value of every credit-type reward. Layout choice tests it against 0, and it is
     * cast to int for display, so 150.75 shows as 150.
     */
    private double totalCreditWon = 0.0;
    /**
     * Holds -1 when the intent has no "level" extra; with that value a successful update only
     * finishes instead of opening the level-up screen.
     */
    private int level;
    private List<FoodyUnseenQuestReward> rewardList;
    /**
     * Non-empty image URLs of custom-type rewards, in reward order; only indices 0 and 1 are ever
     * shown.
     */
    private List<String> itemImageList = new ArrayList<>();
    /**
     * Each reward's own id as a string, sent to the server as the reward ids; stays null when the
     * reward list is null or empty.
     */
    private String[] questIdArr;
    /**
     * Each reward's quest id, at the same index as questIdArr, handed to the completed-quest and
     * level-up screens.
     */
    private String[] completedQuestIdArr;
    private List<FoodyRewardDetails> rewardDetailsList = new ArrayList<>();

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void findViews(){
        rewardIcon = findViewById(R.id.reward_icon);
        rewardDescText = findViewById(R.id.reward_desc_text);
        rewardTitleText = findViewById(R.id.reward_title_text);
        nextBtnText = findViewById(R.id.next_btn_text);
        twoRewardsLayout = findViewById(R.id.two_rewards_layout);
        creditIcon = findViewById(R.id.credit_image);
        itemIcon = findViewById(R.id.item_image);
        moreRewardsLayout = findViewById(R.id.more_rewards_layout);
        creditIconMore = findViewById(R.id.credit_image_more);
        itemIconMore1 = findViewById(R.id.item_image_1);
        itemIconMore2 = findViewById(R.id.item_image_2);
    }

    private void parseIntent() {
        level = getIntent().getIntExtra("level", -1);
        // Unchecked cast of a Serializable extra; the list is null when the extra is absent, and
        // onCreate checks for that.
        rewardList = (List<FoodyUnseenQuestReward>) getIntent().getSerializableExtra("rewardList");
    }

    /**
     * Sends the access token and questIdArr to mark the rewards as viewed, with a progress dialog
     * that both callbacks hide. An HTTP error, a false success flag, or a network failure each
     * show a toast and leave the screen open, so the next button can retry.
     */
    private void updateRewardView() {
        UpdateRewardViewData updateRewardViewData = new UpdateRewardViewData();
        updateRewardViewData.setToken(preferences.getAccessToken());
        updateRewardViewData.setRewardIds(questIdArr);
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = trendingImageService.updateFoodyQuestRewardView(updateRewardViewData);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please Wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        if(level != -1) {
                            // finish only schedules closing, so the level-up screen below is still
                            // launched from this callback.
                            finish();
                            // True only for a positive total; a total of 0 or below counts as no
                            // credit earned.
                            boolean isCreditEarned = false;
                            if (totalCreditWon > 0) {
                                isCreditEarned = true;
                            }
                            navigator.gotoSellerQuestLevelUpActivity(String.valueOf(level), rewardList.size(),
                                    completedQuestIdArr, isCreditEarned, false);
                        } else {
                            finish();
                        }

                    } else {
                        Toast.makeText(FoodyQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FoodyQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FoodyQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error Update", t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_quest_rewards);
        findViews();
        parseIntent();
        String rewardText = "";

        // The ids and totals are built only for a non-empty list; a null or empty list leaves
        // questIdArr and completedQuestIdArr null.
        if(rewardList != null && rewardList.size() > 0){
            questIdArr = new String[rewardList.size()];
            completedQuestIdArr = new String[rewardList.size()];
            for(int i = 0; i < rewardList.size(); i++){
                questIdArr[i] = String.valueOf(rewardList.get(i).getId());
                completedQuestIdArr[i] = String.valueOf(rewardList.get(i).getQuestId());
            }
            for(FoodyUnseenQuestReward rewardData: rewardList){
                rewardDetailsList.add(rewardData.getFoodyRewardDetails());
            }
            // Type names are matched ignoring case, and other types add nothing. Credits with a
            // null value and custom rewards with a null or empty URL are skipped. Example: credit
            // 50, custom "a", credit 25 gives totalCreditWon 75.0 and itemImageList ["a"].
            for(int i = 0; i < rewardDetailsList.size(); i++){
                if(rewardDetailsList.get(i).getType().equalsIgnoreCase("credit") &&
                        rewardDetailsList.get(i).getValue() != null){
                    double value = rewardDetailsList.get(i).getValue();
                    totalCreditWon += value;
                } else if(rewardDetailsList.get(i).getType().equalsIgnoreCase("custom") &&
                        rewardDetailsList.get(i).getImgUrl() != null){
                    String imageUrl = rewardDetailsList.get(i).getImgUrl();
                    if(imageUrl != null && !imageUrl.equals("")){
                        itemImageList.add(imageUrl);
                    }
                }
            }
        }

        if(rewardList != null){
            // One reward uses the single icon. With no credit and no image, rewardText stays empty
            // and the description is just "(View Details)".
            if(rewardList.size() == 1){
                twoRewardsLayout.setVisibility(View.GONE);
                moreRewardsLayout.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.VISIBLE);
                if(totalCreditWon != 0.0){
                    rewardIcon.setImageResource(R.drawable.celebrate_icon);
                    rewardTitleText.setText("You won " +
                            getResources().getString(R.string.rupee_symboll) + " " + ((int)totalCreditWon));
                    rewardText = "You have cleared " + rewardList.get(0).getQuestName() +
                            ". You have won Chef Buddy Credit worth Rs " + ((int) totalCreditWon);
                } else {
                    if(itemImageList.size() > 0){
                        Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(rewardIcon);
                        rewardTitleText.setText("Congratulations!");
                        rewardText = "You have cleared " + rewardList.get(0).getQuestName() +
                                ". You have won " + rewardList.get(0).getRewardName();
                    }
                }

                // Each span starts at rewardText.length(), so only the 14-character "(View
                // Details)" suffix is coloured, bold and clickable. A 40-character reward text
                // gives the range 40 to 54.
                String text = rewardText + "(View Details)";
                Spannable spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)),
                        rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD),
                        rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Tapping the link opens the completed-quest screen for completedQuestIdArr;
                // updateDrawState turns off the default link underline.
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        navigator.gotoCompletedQuestActivity(completedQuestIdArr, false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rewardDescText.setText(spannable, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the
                // transparent highlight hides the tap highlight.
                rewardDescText.setMovementMethod(LinkMovementMethod.getInstance());
                rewardDescText.setHighlightColor(Color.TRANSPARENT);
                // setPaintFlags replaces the whole flag set, leaving only the dither flag on this
                // text.
                rewardDescText.setPaintFlags(Paint.DITHER_FLAG);
            } else {
                // With 3 rewards this reads "You have cleared 3 Buddy Challenges. (View Details)".
                rewardText = "You have cleared " + rewardList.size() + " Buddy Challenges. ";

                String text = rewardText + "(View Details)";
                Spannable spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)),
                        rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD),
                        rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        navigator.gotoCompletedQuestActivity(completedQuestIdArr, false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, rewardText.length(), (rewardText + "(View Details)").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rewardDescText.setText(spannable, TextView.BufferType.SPANNABLE);
                rewardDescText.setMovementMethod(LinkMovementMethod.getInstance());
                rewardDescText.setHighlightColor(Color.TRANSPARENT);
                rewardDescText.setPaintFlags(Paint.DITHER_FLAG);
                rewardTitleText.setText("Congratulations!");
                // With exactly two rewards: credit plus an image shows both tiles. Credit with no
                // image shows the single icon. Otherwise the two tiles load up to the first two
                // item images.
                if(rewardList.size() == 2){
                    if(totalCreditWon != 0.0 && itemImageList.size() > 0){
                        twoRewardsLayout.setVisibility(View.VISIBLE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.GONE);
                        creditIcon.setImageResource(R.drawable.celebrate_icon);
                        Glide.with(this).load(itemImageList.get(0)).into(itemIcon);
                        rewardTitleText.setText("Congratulations!");
                        // The amount is appended after the link; the exclusive span flags keep the
                        // appended text out of the link style and click area.
                        rewardDescText.append(" You have won Chef Buddy Credits of Rs " + ((int)totalCreditWon));
                    } else if(itemImageList.size() == 0 && totalCreditWon != 0.0){
                        twoRewardsLayout.setVisibility(View.GONE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.VISIBLE);
                        rewardIcon.setImageResource(R.drawable.celebrate_icon);
                        rewardTitleText.setText("You won " +
                                getResources().getString(R.string.rupee_symboll) + " " + ((int)totalCreditWon));
                        rewardDescText.append(" You have won Chef Buddy Credits of Rs " + ((int)totalCreditWon));
                    } else {
                        twoRewardsLayout.setVisibility(View.VISIBLE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.GONE);
                        // Only a zero credit total reaches this branch, so the credit tile shows
                        // the first item image instead of the celebrate icon.
                        if(itemImageList.size() > 0){
                            Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(creditIcon);
                        }
                        if(itemImageList.size() > 1){
                            Glide.with(this).load(itemImageList.get(1)).placeholder(R.color.app_theme_background).into(itemIcon);
                        }
                    }
                } else {
                    // Three or more rewards use the larger layout. With two or more images, the
                    // first tile is the celebrate icon when credit is positive, else image 0
                    // again. With one image, both item tiles load it; with none, nothing is
                    // loaded.
                    twoRewardsLayout.setVisibility(View.GONE);
                    moreRewardsLayout.setVisibility(View.VISIBLE);
                    rewardIcon.setVisibility(View.GONE);
                    if(itemImageList.size() >= 2){
                        if(totalCreditWon > 0){
                            creditIconMore.setImageResource(R.drawable.celebrate_icon);
                        } else {
                            Glide.with(this).load(itemImageList.get(0)).placeholder(R.drawable.grey_rectangle_corners_8_dp).into(creditIconMore);
                        }
                        Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore1);
                        Glide.with(this).load(itemImageList.get(1)).placeholder(R.color.app_theme_background).into(itemIconMore2);
                    } else if(itemImageList.size() == 1){
                        Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore1);
                        Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore2);
                    }
                }
            }
        }
        // setClipToOutline exists from API 21, so the image tiles are clipped to their outlines
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            creditIcon.setClipToOutline(true);
            itemIcon.setClipToOutline(true);
            creditIconMore.setClipToOutline(true);
            itemIconMore1.setClipToOutline(true);
            itemIconMore2.setClipToOutline(true);
        }

        // The next button is the only way to report the rewards as viewed and leave this screen.
        nextBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRewardView();
            }
        });
    }

    /**
     * Left empty so the back button does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

}
