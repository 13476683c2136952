/*
 * Shows a card for the user's rank on a topic and sends it through the system share sheet as an
 * image plus a text link. onCreate reads the rank, topic id, type and name from the launching
 * Intent into fields. findViews then fills the card from those fields and wires the share button.
 * A tap reaches shareExpertiseFunc either directly or through a permission callback, and that
 * method captures shareAbleLayout with screenShot and reads the same fields.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.kishan.askpermission.ErrorCallback;
import com.kishan.askpermission.PermissionCallback;
import com.kishan.askpermission.PermissionInterface;

public class TopicExpertiseShareActivity extends BaseActivity implements PermissionCallback,ErrorCallback {

    private ImageView expertBadge;
    private RobotoMediumTextView topicName;
    private RobotoMediumTextView experRank;
    private RobotoMediumTextView shareExpertise;
    private RobotoRegularTextView shareText;
    private FrameLayout shareAbleLayout;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView toolbarTitle;
    /**
     * Defaults to 0 when the Intent has no "experRank" extra; 0 falls to the default branch of the
     * switch in findViews, so the card shows the number 0.
     */
    private Integer experRankInt = 0;
    private String topicNameStr;
    private String topicId;
    private String topicType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_expertise_share_activity);

        // Each extra is read only when present, so missing ones leave the field at its default:
        // null for the strings, 0 for the rank. findViews runs after this block because it fills
        // the card from these fields.
        if(getIntent() != null){
            if (getIntent().hasExtra("experRank")) {
                experRankInt = getIntent().getIntExtra("experRank",0);
            }
            if (getIntent().hasExtra("topicId")) {
                topicId = getIntent().getStringExtra("topicId");
            }
            if (getIntent().hasExtra("topicType")) {
                topicType = getIntent().getStringExtra("topicType");
            }
            if (getIntent().hasExtra("topicName")) {
                topicNameStr = getIntent().getStringExtra("topicName");
            }
        }

        findViews();
    }

    private void findViews(){
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        shareAbleLayout = (FrameLayout) findViewById(R.id.shareAbleLayout);
        expertBadge = (ImageView) findViewById(R.id.expertBadge);
        topicName = (RobotoMediumTextView) findViewById(R.id.topicName);
        experRank = (RobotoMediumTextView) findViewById(R.id.experRank);
        shareText = (RobotoRegularTextView) findViewById(R.id.shareText);
        shareExpertise = (RobotoMediumTextView) findViewById(R.id.shareExpertise);

        if(topicNameStr != null){
            topicName.setText(topicNameStr);

            // getLineCount is only meaningful once the TextView has been laid out, so the size
            // choice is posted to run after layout; a name that wraps drops to 14sp, one that fits
            // on a single line uses 18sp.
            topicName.post(() -> {
                if(topicName.getLineCount() > 1){
                    topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }else{
                    topicName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            });
        }
        // Ranks 1 to 3 get a badge image and hide the rank number; every other value, including 0
        // and negatives, keeps the layout's badge and shows the number as text. For rank 2 with
        // topicType "Cooking Style", the "Dish" check fails and the second check matches, giving
        // the rank-two cooking-style badge.
        switch (experRankInt){
            case 1:
                // The checks run in order, so a type containing both "Dish" and "Diet" gets the
                // dish badge; a null type or one matching none keeps the layout's image, while the
                // rank number is still hidden.
                if(topicType != null && topicType.contains("Dish")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_one_dish);
                }else if(topicType != null && (topicType.contains("Cooking") || topicType.contains("Style"))){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_one_cooking_style);
                }else if(topicType != null && topicType.contains("Diet")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_one_diet);
                }
                experRank.setVisibility(View.GONE);
                break;
            case 2:
                if(topicType != null && topicType.contains("Dish")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_two_dish);
                }else if(topicType != null && (topicType.contains("Cooking") || topicType.contains("Style"))){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_two_cooking_style);
                }else if(topicType != null && topicType.contains("Diet")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_two_diet);
                }
                experRank.setVisibility(View.GONE);
                break;
            case 3:
                if(topicType != null && topicType.contains("Dish")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_three_dish);
                }else if(topicType != null && (topicType.contains("Cooking") || topicType.contains("Style"))){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_three_cooking_style);
                }else if(topicType != null && topicType.contains("Diet")){
                    expertBadge.setImageResource(R.drawable.share_expert_rank_three_diet);
                }
                experRank.setVisibility(View.GONE);
                break;
            default:
                experRank.setText(experRankInt+"");
                experRank.setVisibility(View.VISIBLE);
                break;
        }

        shareExpertise.setOnClickListener(v -> shareWithPermissionCheck(v)
                );

    }
    private void shareExpertiseFunc(){
        String topicNameModed = topicNameStr;
        Bitmap bitmap = screenShot(shareAbleLayout);
        // The name is percent-encoded for the URL path, e.g. "Indian Curry" becomes
        // "Indian%20Curry". If topicNameStr is null, topicNameModed stays null, so the link
        // contains "null".
        try {
            topicNameModed = Uri.encode(topicNameStr);
        } catch (Exception e) {
            CustomLog.e("Exception","Error :" + e.getMessage());
        }
        String message = "I have reached rank "+experRankInt+" on "+topicNameStr+". Join Chef Buddy and share your expertise on food.\n";
        String website = "http://www.recipes.example/topic/"+topicNameModed +"/top-experts?topic_id="+topicId+"\n";
        message = message+website;
        Context mContext = this.mContext;
        Uri uri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, null, null));

        // The Intent is typed text/plain yet also carries the image Uri in EXTRA_STREAM;
        // createChooser lets the user pick the target app under the R.string.share title.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, "");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12:
                shareExpertiseFunc();
                break;
        }
    }

    @Override
    public void onShowRationalDialog(PermissionInterface permissionInterface, int requestCode) {
    }

    @Override
    public void onShowSettings(PermissionInterface permissionInterface, int requestCode) {
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case Constants.REQUEST_STORAGE_ACCESS:
                shareExpertiseFunc();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size, four bytes per pixel, so a
     * 1080 by 1080 card takes about 4.7 MB. Bitmap.createBitmap rejects a width or height of 0, so
     * the view must already be laid out, which holds once the user can tap the share button.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Shares right away if storage permission is already granted, otherwise the result callbacks share
    private void shareWithPermissionCheck(View view) {
        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12)) {
            shareExpertiseFunc();
        }
    }
}
