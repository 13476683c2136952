/*
 * Shows the outcome of a referral: a success panel naming the referred friend, or an error panel,
 * chosen by the isSuccess extra. From the success panel the user can share an invitation, text
 * plus an image, through an ACTION_SEND intent, or leave for the referral list. On Android 6.0 and
 * later, sharing waits until storage write permission is granted. The share text mentions the
 * campaign's maximum credit and end date when both are set in preferences.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.utils.FBFileUtil;

public class BuddyReferralResultActivity extends BaseActivity {

    private boolean isSuccess = false;
    private ImageView closeIcon1, closeIcon2;
    private RelativeLayout successLayout;
    private LinearLayout errorLayout;
    private LinearLayout tryAgainLayout;
    private TextView successDescText, viewAllReferralsText, inviteText;
    /**
     * Created in onCreate; shareLevel reads the share URL, max credit and campaign end date from
     * it.
     */
    private Preferences preferences;
    private String name, phone;

    private void findViews(){
        closeIcon1 = findViewById(R.id.close);
        closeIcon2 = findViewById(R.id.close_icon);
        successLayout = findViewById(R.id.referral_success_layout);
        errorLayout = findViewById(R.id.error_layout);
        tryAgainLayout = findViewById(R.id.try_again_layout);
        successDescText = findViewById(R.id.referral_success_text);
        viewAllReferralsText = findViewById(R.id.view_all_referrals_text);
        inviteText = findViewById(R.id.invite_personally_text);
    }

    /**
     * name and phone are null when the extras are absent, and string concatenation would then
     * print "null" in the texts.
     */
    private void getDataFromIntent(){
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
    }

    private void shareLevel(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String url = preferences.getShareUrl();
        String shareText;
        // The campaign wording needs both a positive max credit and a non-empty end date;
        // otherwise the general invitation is used. Either way, the share URL follows on its own
        // line.
        if(preferences.getMaxCredit() > 0 && !preferences.getCampaignEndDate().equals("")) {
            shareText = "Hi " + name +",\nI would like to invite you to join Chef Buddy as a Home Chef. Selling food on Chef Buddy is extremely flexible and convenient. You can also earn rewards up to Rs "
                    + preferences.getMaxCredit() + " by joining as my referral. Hurry and register on Chef Buddy before " + preferences.getCampaignEndDate() + " to receive my referral bonus!\n" + url;
        }
        else{
            shareText = "Hi " + name +",\nI would like to invite you to join Chef Buddy as a Home Chef. Selling food on Chef Buddy is extremely flexible and convenient. Join a community of 1000's of Home Chefs on Chef Buddy now!\n" + url;
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            // genImageFromBitmap is called twice with the same bitmap, once for this check and
            // once for the extra. An exception from either call, or from Uri.parse, ends in the
            // catch and shows the same toast.
            if(Uri.parse(FBFileUtil.genImageFromBitmap(mContext, getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null)) != null) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null)));
                // The read grant lets the receiving app open the image Uri; the text goes along in
                // EXTRA_TEXT.
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sharingIntent);
            }
            else{
                Toast.makeText(this, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Some error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_referral_result);
        findViews();
        getDataFromIntent();
        preferences = new Preferences(this);
        // The second close icon appears only with the error panel.
        if(isSuccess) {
            successLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.GONE);
        }
        else {
            successLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            closeIcon2.setVisibility(View.VISIBLE);
        }
        // The success text is set whatever the outcome and is visible only when the success panel
        // is shown.
        successDescText.setText("We have sent an invitation to "+ name +" in your name. You can also go ahead and invite personally or track all your referrals.");
        inviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 the permission is granted at install time, so sharing starts at
                // once. From API 23 it is checked at runtime and requested with code 100 if
                // missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        shareLevel();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                    }
                } else {
                    shareLevel();
                }
            }
        });

        viewAllReferralsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true is passed to the navigator's result route, and finish() closes this screen
                // so that going back does not return here.
                navigator.gotoBuddyReferralPageFromResult(true);
                finish();
            }
        });

        closeIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tryAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, matching the single permission requested. Sharing
        // resumes only when request 100 was granted; a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 100){
                shareLevel();
            }
        }
    }
}
