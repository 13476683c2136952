/*
 * Shows the rewards won for cleared quests and reports them to the server as viewed. onCreate
 * reads a serialized UnseenQuestReward list from the intent and collects each reward's entry id
 * and quest id. It strips each reward's detail string and parses it into a running credit total
 * and a list of item image URLs. The list size and those two results pick one of three layouts: a
 * single icon, a pair of icons, or a three-slot grid. Next calls updateRewardView; on success the
 * screen finishes and, if a level extra was passed, opens the level-up screen. Back does nothing.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dortarel.chefbuddy.retrofit.pojo.UnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.UpdateRewardViewData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerQuestRewardsActivity extends BaseActivity {

    private ImageView rewardGiftImage;
    private ImageView rewardIcon;
    private TextView rewardDescText;
    private TextView rewardTitleText;
    private TextView nextBtnText;
    /**
     * Rewards from the intent; when null, no layout branch runs and both id arrays stay null.
     */
    private List<UnseenQuestReward> rewardList;
    private String level;
    /**
     * Reward entry ids (getId), sent to the server as viewed.
     */
    private String[] questIdArr;
    /**
     * Quest ids (getQuestId), passed to the completed-quest screen and to the level-up screen.
     */
    private String[] completedQuestIdArr;
    private FrameLayout twoRewardsLayout;
    private ImageView creditIcon;
    private ImageView itemIcon;
    private FrameLayout moreRewardsLayout;
    private ImageView creditIconMore;
    private ImageView itemIconMore1;
    private ImageView itemIconMore2;
    /**
     * Sum of every credit value parsed from the reward details; it also decides which icons show
     * and whether credit counts as won.
     */
    private double totalCreditWon = 0;
    private List<String> formattedRewardDetailsList = new ArrayList<>();
    /**
     * Non-empty image URLs from custom rewards, in list order; at most the first two are
     * displayed.
     */
    private List<String> itemImageList = new ArrayList<>();
    private boolean isBuddyChallenge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_quest_rewards);

        rewardGiftImage = (ImageView) findViewById(R.id.reward_gift_image);
        rewardIcon = (ImageView) findViewById(R.id.reward_icon);
        rewardDescText = (TextView) findViewById(R.id.reward_desc_text);
        rewardTitleText = (TextView) findViewById(R.id.reward_title_text);
        nextBtnText = (TextView) findViewById(R.id.next_btn_text);
        twoRewardsLayout = (FrameLayout) findViewById(R.id.two_rewards_layout);
        creditIcon = (ImageView) findViewById(R.id.credit_image);
        itemIcon = (ImageView) findViewById(R.id.item_image);
        moreRewardsLayout = (FrameLayout) findViewById(R.id.more_rewards_layout);
        creditIconMore = (ImageView) findViewById(R.id.credit_image_more);
        itemIconMore1 = (ImageView) findViewById(R.id.item_image_1);
        itemIconMore2 = (ImageView) findViewById(R.id.item_image_2);

        isBuddyChallenge = getIntent().getBooleanExtra("isBuddyChallenge", false);
        rewardList = (List<UnseenQuestReward>) getIntent().getSerializableExtra("rewardList");


        // Both arrays are sized to the list and filled by the same index, so questIdArr[i] and
        // completedQuestIdArr[i] belong to the same reward.
        if (rewardList != null && rewardList.size() > 0) {
            questIdArr = new String[rewardList.size()];
            completedQuestIdArr = new String[rewardList.size()];
            for (int i = 0; i < rewardList.size(); i++) {
                questIdArr[i] = rewardList.get(i).getId();
                completedQuestIdArr[i] = rewardList.get(i).getQuestId();
            }

            // Strip backslashes and braces from the raw reward details
            for (int i = 0; i < rewardList.size(); i++) {
                String formattedRewardDetailString = rewardList.get(i).getRewardDetails();
                // replaceAll takes a regex: the source literal "\\\\" is the regex \\, which
                // matches one backslash, and the braces are escaped because { is a regex
                // metacharacter. Example: {\"type\":\"credit\", \"value\": 50} becomes
                // "type":"credit", "value": 50.
                formattedRewardDetailString = formattedRewardDetailString.replaceAll("\\\\", "");
                formattedRewardDetailString = formattedRewardDetailString.replaceAll("\\{", "");
                formattedRewardDetailString = formattedRewardDetailString.replaceAll("\\}", "");
                formattedRewardDetailsList.add(formattedRewardDetailString);
            }

            // Logs each cleaned detail string through CustomLog at error level.
            for (String item : formattedRewardDetailsList) {
                CustomLog.e("Chef Buddy", item);
            }

            // The credit value or image URL is the last space-separated token
            for (int i = 0; i < formattedRewardDetailsList.size(); i++) {
                // A string containing both "credit" and "value" is treated as credit even if it
                // also mentions custom and img_url. Example: "type":"credit", "value": 50 gives
                // the last token "50", which adds 50.0. That last token must parse as a double.
                if (formattedRewardDetailsList.get(i).contains("credit") && formattedRewardDetailsList.get(i).contains("value")) {
                    String s = formattedRewardDetailsList.get(i).substring(formattedRewardDetailsList.get(i).lastIndexOf(" ") + 1);
                    CustomLog.e("Chef Buddy", "Value: " + s);
                    double value = Double.parseDouble(s);
                    totalCreditWon += value;
                } else if (formattedRewardDetailsList.get(i).contains("custom") && formattedRewardDetailsList.get(i).contains("img_url")) {
                    // The URL is the last token with its quotes removed: "img_url": "a.png" gives
                    // a.png, while "img_url": "" gives an empty string and is skipped.
                    String imgUrl = formattedRewardDetailsList.get(i).substring(formattedRewardDetailsList.get(i).lastIndexOf(" ") + 1).replaceAll("\"", "");
                    CustomLog.e("Chef Buddy", "Image: " + imgUrl);
                    if (!imgUrl.equals("")) {
                        itemImageList.add(imgUrl);
                    }
                }
            }
        }

        // Layout choice: size 1 uses the single reward icon; size 2 uses either the pair or the
        // single icon. Any other size, including an empty list, uses the three-slot grid with the
        // linked count message.
        if (rewardList != null) {
            if (rewardList.size() == 1) {
                twoRewardsLayout.setVisibility(View.GONE);
                moreRewardsLayout.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.VISIBLE);
                // Credit wins over an item image. If the only reward has neither credit nor an
                // image, the title and description keep their layout text. Example: a total of
                // 50.0 is shown as "50.00".
                if (totalCreditWon != 0) {
                    rewardIcon.setImageResource(R.drawable.celebrate_icon);
                    rewardTitleText.setText("You won " + getResources().getString(R.string.rupee_symboll) + " " + String.format("%.2f", totalCreditWon));
                    rewardDescText.setText("You have cleared " + rewardList.get(0).getQuestName() + ". " +
                            "You have won Buddy Credit worth Rs " + String.format("%.2f", totalCreditWon));
                } else if (itemImageList.size() > 0) {
                    Glide.with(this).load(itemImageList.get(0)).
                            placeholder(R.color.app_theme_background).into(rewardIcon);
                    rewardTitleText.setText("Congratulations!");
                    rewardDescText.setText("You have cleared " + rewardList.get(0).getQuestName() + ". " +
                            "You have won " + rewardList.get(0).getRewardName());
                }
            } else {
                // Example: 3 rewards gives "You have cleared 3 Buddy Challenges. (View Details)",
                // and the color, bold and click spans cover only "(View Details)".
                String startString = "You have cleared " + rewardList.size() + " Buddy Challenges. ";
                String endString = "";
                String baseString = startString + "(View Details)";
                String combinedString = baseString + endString;
                Spannable spannableString = new SpannableString(combinedString);

                ForegroundColorSpan viewDetailsForegroundColor = new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));

                spannableString.setSpan(viewDetailsForegroundColor, startString.length(), baseString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startString.length(), baseString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Passes quest ids (completedQuestIdArr), the same array later handed to
                        // the level-up screen.
                        navigator.gotoCompletedQuestActivity(completedQuestIdArr, isBuddyChallenge);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // No super call, so the default link color and underline are skipped and
                        // the ForegroundColorSpan color shows.
                        ds.setUnderlineText(false);
                    }
                };

                spannableString.setSpan(clickableSpan, startString.length(), baseString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                rewardDescText.setText(spannableString, TextView.BufferType.SPANNABLE);
                rewardDescText.setMovementMethod(LinkMovementMethod.getInstance());
                rewardDescText.setHighlightColor(Color.TRANSPARENT);
                // Leaves DITHER_FLAG as the only paint flag, clearing the rest.
                rewardDescText.setPaintFlags(Paint.DITHER_FLAG);

                rewardTitleText.setText("Congratulations!");

                if (rewardList.size() == 2) {
                    // Two rewards, one credit and one item: the celebrate icon goes left, the item
                    // image right, and the unformatted double is appended, e.g. 50.0.
                    if (totalCreditWon != 0 && itemImageList.size() > 0) {
                        twoRewardsLayout.setVisibility(View.VISIBLE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.GONE);
                        creditIcon.setImageResource(R.drawable.celebrate_icon);
                        Glide.with(this).load(itemImageList.get(0)).into(itemIcon);
                        rewardTitleText.setText("Congratulations!");
                        rewardDescText.append(" You have won Buddy Credits of Rs " + String.valueOf(totalCreditWon));
                    } else if (itemImageList.size() == 0 && totalCreditWon != 0) {
                        twoRewardsLayout.setVisibility(View.GONE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.VISIBLE);
                        rewardIcon.setImageResource(R.drawable.celebrate_icon);
                        rewardTitleText.setText("You won " + getResources().getString(R.string.rupee_symboll) + " " + String.format("%.2f", totalCreditWon));
                        rewardDescText.append(" You have won Buddy Credits of Rs " + String.format("%.2f", totalCreditWon));
                    } else {
                        twoRewardsLayout.setVisibility(View.VISIBLE);
                        moreRewardsLayout.setVisibility(View.GONE);
                        rewardIcon.setVisibility(View.GONE);
                        if (itemImageList.size() > 0) Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(creditIcon);
                        if (itemImageList.size() > 1) Glide.with(this).load(itemImageList.get(1)).placeholder(R.color.app_theme_background).into(itemIcon);
                    }
                } else {
                    // Three or more rewards, or an empty list.
                    twoRewardsLayout.setVisibility(View.GONE);
                    moreRewardsLayout.setVisibility(View.VISIBLE);
                    rewardIcon.setVisibility(View.GONE);
                    // With credit, the first slot shows the celebrate icon; without it, image 0
                    // also fills the first slot, so it appears twice.
                    if (itemImageList.size() >= 2) {
                        if (totalCreditWon > 0) {
                            creditIconMore.setImageResource(R.drawable.celebrate_icon);
                        } else {
                            Glide.with(this).load(itemImageList.get(0)).placeholder(R.drawable.grey_rectangle_corners_8_dp).into(creditIconMore);
                        }
                        Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore1);
                        Glide.with(this).load(itemImageList.get(1)).placeholder(R.color.app_theme_background).into(itemIconMore2);
                    } else {
                        // One image fills both item slots; with none, the grid images keep their
                        // layout defaults.
                        if (itemImageList.size() == 1) {
                            Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore1);
                            Glide.with(this).load(itemImageList.get(0)).placeholder(R.color.app_theme_background).into(itemIconMore2);
                        }
                    }
                }
            }
        }

        // Read after the layout work; it is used only in updateRewardView's callback to decide
        // whether to open the level-up screen.
        level = getIntent().getStringExtra("level");
        // setClipToOutline exists from API 21; it clips each reward image to its view's outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            creditIcon.setClipToOutline(true);
            itemIcon.setClipToOutline(true);
            creditIconMore.setClipToOutline(true);
            itemIconMore1.setClipToOutline(true);
            itemIconMore2.setClipToOutline(true);
        }

        nextBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRewardView();
            }
        });
    }

    /**
     * Sends the access token and reward entry ids through
     * TrendingImageService.updateQuestRewardView, showing a progress dialog until the call
     * returns. The callback hides the dialog on every path. A non-2xx response, a body with
     * success false, or a network failure shows "Reward not updated" and leaves the screen open,
     * so Next can be tapped again.
     */
    private void updateRewardView() {
        UpdateRewardViewData updateRewardViewData = new UpdateRewardViewData();
        updateRewardViewData.setToken(preferences.getAccessToken());
        updateRewardViewData.setRewardIds(questIdArr);
        Call<SuccessAndMessageResponseOnly> updateRewardViewCall =
                TrendingImageApiClient
                        .getClient(this)
                        .create(TrendingImageService.class)
                        .updateQuestRewardView(updateRewardViewData);

        // Logs the request URL before the call is enqueued.
        CustomLog.e("Chef Buddy", updateRewardViewCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please Wait...");

        updateRewardViewCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(retrofit2.Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        if (level != null) {
                            finish();
                            // Example: a credit of 50 plus an item makes isCreditWon true.
                            // questCount is rewardList.size(), so with more than one reward the
                            // level-up text gets its View Details link.
                            boolean isCreditWon = totalCreditWon > 0;
                            navigator.gotoSellerQuestLevelUpActivity(level, rewardList.size(), completedQuestIdArr, isCreditWon, isBuddyChallenge);
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(SellerQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SellerQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(SellerQuestRewardsActivity.this, "Reward not updated", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Update", t.toString());
                }
            }
        });
    }


    /**
     * Back press does nothing; the screen closes only after a successful update triggered by Next.
     */
    @Override
    public void onBackPressed() {

    }
}
