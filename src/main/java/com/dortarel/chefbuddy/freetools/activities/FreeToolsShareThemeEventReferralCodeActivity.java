/*
 * Displays a referral-code promotion built from two themes and a code passed in the intent, then
 * shares a PNG snapshot of one layout to an app the user picks. onCreate finishes at once if any
 * of the three extras is missing; otherwise it fills the labels and images and builds the share
 * bottom sheet. Tapping share checks write-storage access and opens the sheet. Each sheet row
 * calls screenShot, which draws screenshotShareLayout into a bitmap and has storeImage write it to
 * a timestamped file that is handed out as a FileProvider content URI. A denied permission leads
 * to an alert that either requests access again or finishes the activity.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FreeToolsShareThemeEventReferralCodeActivity extends BaseActivity {

    /**
     * Null until onCreate reads the "referralCode" extra; if it is still null there, onCreate
     * finishes the activity.
     */
    private String referralCodeText = null;
    /*  Screen Elements  */
    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    private ImageView limitedThemeImg, limitedThemeBGImg, silverBonusThemeImg;
    private RelativeLayout screenshotShareLayout;
    private RobotoMediumTextView centerText, referralCode;
    private RobotoBoldTextView themeName;
    private MenuCardTheme limitedTimeTheme, silverTheme;
    private LinearLayout bottomView;
    private Button share;
    private View sheetView, buttonDivider;
    /**
     * Built once in initShareBottomSheet; the share handlers check it for null before calling show
     * or hide.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout shareWhatsap, shareTelegram, shareInstaStories, shareInstaFeed,
            shareInstaDirect, shareMessenger, shareOther;

    /**
     * click on Share which launches Bottom Sheet
     */
    private void showShareSheet(View view) {
        // Tracking runs only with a non-empty user id, since Integer.valueOf would throw on null
        // or empty text.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            trackFreeToolsEvent("cb_claim_theme_refer_code_share_final", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        // The sheet opens only after write-storage access is granted; otherwise the alert offers
        // to request it or leave the screen.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (bottomSheetDialog != null)
                bottomSheetDialog.show();

        } else {
            showPermissionAlert();
        }
    }

    /**
     * shares through chooser
     */
    private void shareViaChooser(View view) {
        // Hidden rather than dismissed, so the same dialog instance can be shown again on the next
        // share tap.
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        try {
            File file = screenShot();
            // A null file means no storage directory could be created, and nothing is shared.
            if (file != null) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                // The authority is the package name plus ".provider" and must match a FileProvider
                // the app declares. getUriForFile throws if the file lies outside that provider's
                // paths, and the catch below then ends the share quietly.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lists every app that accepts an image send; resolveActivity keeps it
                // from being started when none can.
                Intent chooser = Intent.createChooser(sharingIntent, "");
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooser);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * shares via telegram
     */
    private void shareViaTelegram(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        try {
            File file = screenShot();
            // Any exception in this block, such as ActivityNotFoundException when the package set
            // below is not installed, is reported by the toast in the catch.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setPackage("org.telegram.messenger");
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
            startActivity(sharingIntent);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error Sharing! Please install Telegram to share your Menu ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * shares via whatsapp
     */
    private void shareViaWhatsapp(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();

        // This path logs the "share_menu" event, separate from the event logged when the sheet is
        // opened.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            trackFreeToolsEvent("share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        File file = screenShot();
        if (file != null) {
            // The business package is tried first. If starting it throws, the nested block retries
            // with the regular package, and only a second failure shows the toast.
            try {/* WhatsApp Business */
                Intent whatsapp = new Intent(Intent.ACTION_SEND);
                whatsapp.setPackage("com.whatsapp.w4b");
                whatsapp.setType("image/*");
                whatsapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(whatsapp);
            } catch (Exception e) {
                try {/* Whatsapp  */
                    Intent whatsapp = new Intent(Intent.ACTION_SEND);
                    whatsapp.setPackage("com.whatsapp");
                    whatsapp.setType("image/*");
                    whatsapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
                    whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(whatsapp);
                } catch (Exception ex) {
                    Toast.makeText(mContext, "Error Sharing! Please install WhatsApp to share your referral code ", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * shares via instagram direct
     */
    private void shareViaInstagramDirect(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        File file = screenShot();
        if (file != null) {
            // If the target app cannot be started, the catch ends the share with no message.
            try {
                Intent instagram = new Intent(Intent.ACTION_SEND);
                instagram.setPackage("com.instagram.android");
                instagram.setType("image/*");
                instagram.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
                instagram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(instagram);
            } catch (Exception e) {

            }

        }
    }

    /**
     * shares to instagram stories
     */
    private void shareToInstagramStories(View view) {

        File file = screenShot();
        if (file != null) {
            try {
                Uri uri = FileProvider.getUriForFile(
                        mContext, getApplicationContext().getPackageName() + ".provider", file);
                // This path puts the image in the intent data with setDataAndType instead of
                // EXTRA_STREAM. setFlags replaces all flags with the read grant, and
                // resolveActivity skips the launch when no installed app handles this action.
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivityForResult(intent, 0);
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "Error Sharing! Please install Instagram to share your Menu ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * shares to instagram feed
     */
    private void shareToInstagramFeed(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
        File file = screenShot();
        if (file != null) {
            try {
                // No package is set, so the system resolves this custom action to whatever
                // installed app declares it.
                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_FEED");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getApplicationContext().getPackageName() + ".provider", file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            } catch (Exception e) {

            }
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        screenshotShareLayout = findViewById(R.id.screenshotShareLayout);
        limitedThemeBGImg = findViewById(R.id.limitedThemeBGImg);
        limitedThemeImg = findViewById(R.id.limitedThemeImg);
        centerText = findViewById(R.id.centerText);
        silverBonusThemeImg = findViewById(R.id.silverBonusThemeImg);
        referralCode = findViewById(R.id.referralCode);
        themeName = findViewById(R.id.themeName);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        share = findViewById(R.id.share);
        share.setOnClickListener(v -> {
            showShareSheet(v);
        });
    }

    /**
     * Builds the output file for the screenshot
     *
     * @return the file, or null if no directory could be created
     */
    private File getOutputMediaFile() {
        // The app-specific external directory is used first. Only if it is missing and cannot be
        // created does the method fall back to a FreeTools folder under internal storage, and it
        // returns null when that fails too.
        File mediaStorageDir = new File(getExternalFilesDir(null).toString());
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                String directPath = getFilesDir().toString();
                mediaStorageDir = new File(directPath, "FreeTools");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }

            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        // The timestamp has minute resolution (pattern ddMMyyyy_HHmm), so two snapshots taken in
        // the same minute map to the same path and the later write replaces the earlier file.
        String mImageName = "FB_" + "FT" + "_" + timeStamp + ".png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * init of bottom sheet
     */
    private void initShareBottomSheet() {
        // Inflated with a null parent because the BottomSheetDialog, not an existing view, hosts
        // this layout.
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card, null);
        TextView whatsappText = sheetView.findViewById(R.id.whatsapp_text);
        TextView telegam = sheetView.findViewById(R.id.telegram_text);
        TextView instaStories = sheetView.findViewById(R.id.share_stories_text);
        TextView instaFeed = sheetView.findViewById(R.id.share_feed_text);
        TextView instaShare = sheetView.findViewById(R.id.instagramShareText);
        TextView others = sheetView.findViewById(R.id.share_other_text);
        TextView headerText = sheetView.findViewById(R.id.header);


        // Sheet labels come from getFTString with the bundled string resource passed alongside
        // each key.
        headerText.setText(getFTString("share_via", R.string.share_via));
        whatsappText.setText(getFTString("share_whatsapp", R.string.share_whatsapp));
        telegam.setText(getFTString("telegram", R.string.telegram));
        instaStories.setText(getFTString("share_insta_stories", R.string.share_insta_stories));
        instaFeed.setText(getFTString("share_insta_feed", R.string.share_insta_feed));
        others.setText(getFTString("share_other", R.string.share_other));
        instaShare.setText(getFTString("instagram", R.string.instagram));

        shareWhatsap = sheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = sheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = sheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = sheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = sheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = sheetView.findViewById(R.id.shareMessenger);
        shareOther = sheetView.findViewById(R.id.shareOther);

        // The feed and direct rows are forced visible here, whatever visibility the layout gives
        // them.
        shareInstaFeed.setVisibility(View.VISIBLE);
        shareInstaDirect.setVisibility(View.VISIBLE);

        shareOther.setOnClickListener(v -> {
            shareViaChooser(v);
        });

        shareTelegram.setOnClickListener(v -> {
            shareViaTelegram(v);
        });

        shareWhatsap.setOnClickListener(v -> {
            shareViaWhatsapp(v);
        });

        shareInstaDirect.setOnClickListener(v -> {
            shareViaInstagramDirect(v);
        });

        shareInstaStories.setOnClickListener(v -> {
            shareToInstagramStories(v);
        });

        shareInstaFeed.setOnClickListener(v -> {
            shareToInstagramFeed(v);
        });


        // Created only after every listener is attached, so the sheet shown later is fully wired.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);


    }

    /**
     * Loads a new Typeface from the bundled asset on every call; only the permission alert uses
     * these two helpers.
     */
    private Typeface setSansProRegularTypeface() {
        Typeface tfactionRegular = Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Regular.ttf");
        return tfactionRegular;
    }

    private Typeface setSansProSemiBoldTypeface() {
        Typeface tfactionRegular = Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Semibold.ttf");
        return tfactionRegular;
    }

    /**
     * Cancel finishes the activity. Grant either requests the permission again or, if it was
     * granted in the meantime, replays the share button tap so the sheet opens.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getFTString("grant_required_permission", R.string.grant_required_permission));
        builder.setNegativeButton(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        builder.setPositiveButton(getFTString("grant_permission", R.string.grant_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Same request code as in onCreate; onRequestPermissionsResult ignores the
                    // code and rechecks the permission itself.
                    ActivityCompat.requestPermissions(FreeToolsShareThemeEventReferralCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);

                } else {
                    share.callOnClick();
                }
            }
        });
        AlertDialog alertDialog = builder.create();

        // The message view and buttons only exist once the dialog is shown, so all styling below
        // has to come after show().
        alertDialog.show();
        TextView messageText = alertDialog.findViewById(android.R.id.message);

        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // Not cancelable, so back presses and outside taps cannot close it; the user must pick one
        // of the two buttons.
        alertDialog.setCancelable(false);
    }

    /**
     * Returns null only when no output file could be made. A write that fails after that point is
     * logged, and the file is still returned.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("Alex >>>",
                    "Error creating media file, check storage permissions: ");

            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so compress ignores the quality value 40 for this format.
            image.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("Alex >>>", "File not found: " + e.getMessage());
        } catch (IOException e) {
            CustomLog.e("Alex >>>", "Error accessing file: " + e.getMessage());
        }
        return pictureFile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_share_theme_event_referral_code_activity);
        if (getIntent().hasExtra("limitedTimeTheme")) {
            limitedTimeTheme = getIntent().getParcelableExtra("limitedTimeTheme");
        }

        if (getIntent().hasExtra("silverTheme")) {
            silverTheme = getIntent().getParcelableExtra("silverTheme");
        }

        if (getIntent().hasExtra("referralCode")) {
            referralCodeText = getIntent().getStringExtra("referralCode");
        }

        // All three extras are required. Missing any one ends the screen before views are touched,
        // so the code below uses the themes and code without null checks.
        if (limitedTimeTheme == null || silverTheme == null || referralCodeText == null) {
            finish();
            return;
        }

        // findViews must come before the label setup because it assigns the share and themeName
        // fields written just below.
        findViews();
        RobotoMediumTextView freeText = findViewById(R.id.free);
        RobotoMediumTextView centerTitleText = findViewById(R.id.centerText);
        RobotoRegularTextView freeMsgText = findViewById(R.id.freeMsg);
        RobotoRegularTextView useMyCodeText = findViewById(R.id.useMyCode);
        RobotoRegularTextView shareWithFriendsText = findViewById(R.id.shareWithFriends);
        RobotoMediumTextView bonusText = findViewById(R.id.bonusText);
        RobotoRegularTextView referralCodeTitleText = findViewById(R.id.referralCodeTitle);

        setToolBarTitle(getFTString("ftltt_share_your_code", R.string.ftltt_share_your_code));
        freeText.setText(getFTString("menu_design_free", R.string.menu_design_free));
        centerTitleText.setText(getFTString("ftltt_limited_time_theme", R.string.ftltt_limited_time_theme));
        freeMsgText.setText(getFTString("ftltt_get_this_free_theme", R.string.ftltt_get_this_free_theme));
        bonusText.setText(getFTString("ftltt_bonus", R.string.ftltt_bonus));
        // The referral code title and the share button text are upper-cased after lookup; the
        // other labels keep their stored case.
        referralCodeTitleText.setText(getFTString("ftltt_referral_code", R.string.ftltt_referral_code).toUpperCase());
        useMyCodeText.setText(getFTString("ftltt_use_my_referral_code", R.string.ftltt_use_my_referral_code));
        themeName.setText(getFTString("ftltt_share_your_referral_code", R.string.ftltt_share_your_referral_code));
        shareWithFriendsText.setText(getFTString("ftltt_share_with_your_friends", R.string.ftltt_share_with_your_friends));
        share.setText(getFTString("ftltt_share_your_referral_code", R.string.ftltt_share_your_referral_code).toUpperCase());
        // Built during onCreate so the sheet exists before the share button can be tapped.
        initShareBottomSheet();

        FoodyBuddyApplication.getInstance().loadImage(silverBonusThemeImg, silverTheme.getPreviewImageUrl());
        FoodyBuddyApplication.getInstance().loadImage(limitedThemeBGImg, limitedTimeTheme.getImageUrl());
        FoodyBuddyApplication.getInstance().loadImage(limitedThemeImg, limitedTimeTheme.getPreviewImageUrl());
        referralCode.setText(referralCodeText);

        // Asks for storage access up front; the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Decides from the current permission state, not from requestCode or grantResults, so any
        // denied request brings the alert back.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionAlert();
        }
    }

    public File screenShot() {
        // Uses the layout's current size, so the layout must already be measured; a zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screenshotShareLayout.getWidth(), screenshotShareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Renders the layout and its children onto the off-screen bitmap without changing what is
        // shown on screen.
        screenshotShareLayout.draw(canvas);
        return storeImage(bitmap);
    }
}
