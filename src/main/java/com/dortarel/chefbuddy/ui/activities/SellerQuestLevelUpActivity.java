/*
 * Shows a badge level-up result and lets the user view the cleared quests, check credits, share
 * the result or close. onCreate reads the level, quest count, completed quest ids and two flags
 * from the launching intent, then builds the message. With more than one quest, the message gets a
 * tappable "(View Details)" span that opens the completed-quest list. The isBuddyChallenge flag
 * picks the badge name, the share text, where the credit button goes, and whether closing returns
 * RESULT_OK. On API 23+ sharing first checks for storage permission, and
 * onRequestPermissionsResult restarts the share once request code 100 is granted.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.FBFileUtil;

public class SellerQuestLevelUpActivity extends BaseActivity {

    private TextView levelUpText;
    private TextView shareText;
    private TextView viewCreditBalanceText;
    /**
     * Level as text from the intent, shown as-is and inserted into both the message and the share
     * text.
     */
    private String level;
    private TextView levelCountText;
    /**
     * Number of cleared quests; a value above 1 switches the message to the linked form.
     */
    private int questCount;
    private ImageView closeIcon;
    /**
     * Completed quest ids, forwarded to the completed-quest screen by the View Details link.
     */
    private String[] questIdArr;
    /**
     * Link appended to the non-buddy share text.
     */
    private String appShareUrl = "http://app-share.example/download";
    private boolean isCreditWon;
    private String challengeBadgeName;
    private boolean isBuddyChallenge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_quest_level_up);

        levelUpText = (TextView) findViewById(R.id.level_up_text);
        levelCountText = (TextView) findViewById(R.id.new_level_text);
        viewCreditBalanceText = (TextView) findViewById(R.id.view_credit_btn_text);
        shareText = (TextView) findViewById(R.id.share_btn_text);
        closeIcon = (ImageView) findViewById(R.id.close_icon);

        setUpToolBar();

        setToolBarTitle("");

        level = getIntent().getStringExtra("level");
        questCount = getIntent().getIntExtra("questCount", 0);
        questIdArr = getIntent().getStringArrayExtra("questIdArr");
        // Defaults to true, so the credit button stays visible when the caller sends no flag.
        isCreditWon = getIntent().getBooleanExtra("isCreditWon", true);
        isBuddyChallenge = getIntent().getBooleanExtra("isBuddyChallenge", false);

        levelCountText.setText(level);

        if (!isCreditWon) {
            viewCreditBalanceText.setVisibility(View.GONE);
        } else {
            viewCreditBalanceText.setVisibility(View.VISIBLE);
        }

        if (isBuddyChallenge) {
            challengeBadgeName = "Buddy Challenge Badge";
        } else {
            challengeBadgeName = "Super Foody Badge";
        }

        // Example: level "4", questCount 3 gives "Your <badge> has leveled up to Level 4 after
        // clearing 3 challenges (View Details). Let your friends know...". A count of 0 or 1,
        // including a missing extra, takes the plain-text branch below.
        if (questCount > 1) {
            String startString = "Your " + challengeBadgeName + " has leveled up to Level " + level + " after clearing " + String.valueOf(questCount) + " challenges ";
            String endString = ". Let your friends know about your most recent accomplishment!";
            String baseString = startString + "(View Details)";
            String combinedString = baseString + endString;
            Spannable spannableString = new SpannableString(combinedString);

            ForegroundColorSpan viewDetailsForegroundColor = new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));

            // The color, bold and click spans all cover [startString.length(),
            // baseString.length()), which is exactly the 14 characters of "(View Details)".
            // EXCLUSIVE_EXCLUSIVE keeps them from growing when text is inserted at either edge.
            spannableString.setSpan(viewDetailsForegroundColor, startString.length(), baseString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startString.length(), baseString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    navigator.gotoCompletedQuestActivity(questIdArr, isBuddyChallenge);
                }

                // Overrides without calling super, so the default link color and underline are not
                // applied and the ForegroundColorSpan color shows instead.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            spannableString.setSpan(clickableSpan, startString.length(), baseString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            levelUpText.setText(spannableString, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the ClickableSpan would get no taps; the transparent
            // highlight hides the tap highlight on the link.
            levelUpText.setMovementMethod(LinkMovementMethod.getInstance());
            levelUpText.setHighlightColor(Color.TRANSPARENT);
            // Replaces every paint flag with DITHER_FLAG alone, clearing any flags the view
            // already had.
            levelUpText.setPaintFlags(Paint.DITHER_FLAG);
        } else {
            levelUpText.setText("Your " + challengeBadgeName + " has leveled up to Level " + level + ". Let your friends know about your most recent accomplishment!");
        }

        // Buddy challenges open the buddy credit screen; all others open the wallet summary.
        viewCreditBalanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBuddyChallenge) {
                    navigator.gotoBuddyCreditsActivity();
                } else {
                    navigator.gotoWalletSummaryScreen();
                }
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from API 23; older versions hold
                // install-time permissions and share directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteExternalStoragePermission = checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareLevel();
                    } else {
                        // Request code 100 must match the check in onRequestPermissionsResult,
                        // which starts the share after a grant.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                    }
                } else {
                    shareLevel();
                }
            }
        });

        closeIcon.setOnClickListener(this::handleCloseClick);
    }

    /**
     * Builds an ACTION_SEND intent whose text depends on isBuddyChallenge: the buddy text carries
     * a profile link built from the stored user id, and the other carries appShareUrl. It adds the
     * badge drawable as an image stream, using the URI string that FBFileUtil.genImageFromBitmap
     * returns for the decoded level_up_badge_icon. A null URI or any exception shows an error
     * toast instead of opening the share chooser.
     */
    private void shareLevel() {
        Intent share = new Intent(Intent.ACTION_SEND);
        String profileUrl = "https://webapp.example/sellerprofile?id=" + preferences.getUserID();
        String text = isBuddyChallenge ? "Champion Chef Level Up! I just completed a challenge on Chef Buddy and attained a Champion Chef level of " + level + ". Check out my profile on Chef Buddy \n" + profileUrl
                : "I just reached level " + level + "  on my Super Foody Badge. Join me on Chef Buddy and win rewards by ordering on the app!\n" + appShareUrl;
        share.putExtra(Intent.EXTRA_TEXT, text);
        try {
            Uri uri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, getContentResolver(),
                    BitmapFactory.decodeResource(SellerQuestLevelUpActivity.this.getResources(), R.drawable.level_up_badge_icon), null, null));
            if (uri != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, getContentResolver(),
                        BitmapFactory.decodeResource(SellerQuestLevelUpActivity.this.getResources(), R.drawable.level_up_badge_icon), null, null)));
                share.setType("image/*");
                // Lets the receiving app read the content behind the stream URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);
            } else {
                Toast.makeText(mContext,
                        "Some error occurred",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext,
                    "Some error occurred",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // An empty result array or a denial leaves the share undone; the user has to tap Share
        // again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                shareLevel();
            }
        }
    }

    /**
     * Non-buddy flows set RESULT_OK so a caller that started this screen for a result sees
     * success; buddy flows finish with the default result.
     */
    private void handleCloseClick(View v) {

        if (isBuddyChallenge) {
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Back behaves exactly like the close icon.
        if (isBuddyChallenge) {
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
