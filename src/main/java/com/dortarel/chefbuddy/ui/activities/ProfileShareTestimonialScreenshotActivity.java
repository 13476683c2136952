/*
 * Renders one featured testimonial onto a themed card and lets the user share a PNG snapshot of
 * that card through a bottom sheet of share targets. onCreate reads the FeaturedFeedback extra,
 * fills the text views, applies the theme's background image and text colour, builds the sheet,
 * sets the card's aspect ratio from the screen shape, and opens the sheet only when
 * write-external-storage permission is already granted. Each share handler calls screenShot, which
 * draws cardBgLayout into a bitmap and saves it through storeImage and getOutputMediaFile, then
 * starts an ACTION_SEND or Instagram intent with request code 1. Any activity result closes this
 * screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemesData;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

public class ProfileShareTestimonialScreenshotActivity extends BaseActivity {

    private ConstraintLayout constrainLayout;
    private LinearLayout childToConstrainLayout, shareInstaFeed, shareInstaStories, shareInstaDirect, shareTelegram, shareWhatsap, shareMessenger, shareOther;
    private RelativeLayout cardBgLayout, contentView;
    private ImageView cardBgImageView;
    private TextView testimonialText, dateText, buyerNameText, headerText;
    private RobotoMediumTextView telegramText;
    private RobotoRegularTextView instagramShareText, instaStoriesText, instaFeedText, whatsAppText, otherText;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    /**
     * Set once in onCreate; when it is null the whole setup is skipped, so no sheet is built and
     * no share handler is ever wired.
     */
    private FeaturedFeedback featuredFeedback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_share_testimonial_screenshot);

        // A missing extra gives null here; findViews still runs so the layout's views are bound
        // either way.
        featuredFeedback = (FeaturedFeedback) getIntent().getSerializableExtra("featuredFeedback");
        findViews();

        if (featuredFeedback != null) {
            ProfileTestimonialData data = featuredFeedback.getFeedback();
            ProfileThemesData themes = featuredFeedback.getProfileTheme();

            if (data != null) {
                // When checkUpperCase returns false the content is capitalized; the closing quote
                // is appended before capitalize, the opening quote after, then unescapeJava turns
                // escape sequences into real characters, e.g. great food\nthanks becomes "Great
                // food, a line break, then thanks".
                if (!BaseActivity.checkUpperCase(data.getContent())) {
                    testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(data.getContent() + "\"")));
                } else {
                    testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + data.getContent() + "\""));
                }
                if (!BaseActivity.checkUpperCase(data.getUserName())) {
                    buyerNameText.setText(StringUtils.capitalize(data.getUserName()));
                } else {
                    buyerNameText.setText(data.getUserName());
                }
                // A null or empty createdAt hides the date with INVISIBLE rather than GONE, so it
                // keeps its space and the card layout does not shift.
                if (data.getCreatedAt() != null && !data.getCreatedAt().isEmpty()) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(BaseActivity.getFormattedDateString(data.getCreatedAt()));
                } else {
                    dateText.setVisibility(View.INVISIBLE);
                }
            }

            if (themes != null && themes.getImageUrl() != null && themes.getImageUrl().length() > 0) {
                // The background is only loaded for a non-empty URL; otherwise the layout's own
                // background stays.
                FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(cardBgLayout, themes.getImageUrl());
            }

            if (themes != null && themes.getColorCode() != null) {
                // The colour code must be hex digits without the leading '#', e.g. FFFFFF becomes
                // #FFFFFF; Color.parseColor throws IllegalArgumentException for a value it cannot
                // parse.
                int textColor = Color.parseColor("#" + themes.getColorCode());
                testimonialText.setTextColor(textColor);
                buyerNameText.setTextColor(textColor);
                dateText.setTextColor(textColor);
            }

            // Built before the permission check below, which shows this dialog; every share
            // handler relies on the views inflated here.
            initShareBottomSheet();

            ConstraintSet set = new ConstraintSet();
            // Cloning copies the current constraints so only the dimension ratio set below
            // changes.
            set.clone(constrainLayout);

            // Narrow (tall) screens get a taller card ratio
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Both values are pixel counts; the ratio is width over height, e.g. 1080 x 2400 gives
            // 0.45 and keeps 4:6, while 1200 x 1600 gives 0.75 and switches to 4:5.
            float xInches = displayMetrics.widthPixels;
            float yInches = displayMetrics.heightPixels;
            float maxAspectRatio = xInches / yInches;
            String aspectRatio = "4:6";
            // The threshold is 4/6, so only screens wider than a 4:6 shape get the 4:5 card.
            if (maxAspectRatio > 0.6666667F) {
                aspectRatio = "4:5";
            }


            set.setDimensionRatio(childToConstrainLayout.getId(), aspectRatio);
            set.applyTo(constrainLayout);

            // Without the permission the sheet is not shown and no permission request is made
            // here.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                }
            }
        }
    }

    private void findViews() {
        constrainLayout = findViewById(R.id.constrainLayout);
        childToConstrainLayout = findViewById(R.id.childToConstrainLayout);
        cardBgLayout = findViewById(R.id.card_bg_layout);
        cardBgImageView = findViewById(R.id.card_bg_image_view);
        contentView = findViewById(R.id.content_view);
        testimonialText = findViewById(R.id.testimonial_text);
        dateText = findViewById(R.id.date_text);
        buyerNameText = findViewById(R.id.text_menu_creator_title);
    }

    /**
     * Prefers the app's external files directory; when that is unavailable, or its creation fails,
     * it falls back to FreeTools under internal storage, and returns null only if that fallback
     * cannot be created either.
     */
    private File getOutputMediaFile() {
        File externalDir = getExternalFilesDir(null);
        File mediaStorageDir = externalDir != null ? new File(externalDir.toString()) : new File(getFilesDir().toString(), "FreeTools");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                String root = getFilesDir().toString();
                mediaStorageDir = new File(root, "FreeTools");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
            }
        }
        // The stamp has minute precision in the default time zone, so two captures in the same
        // minute get the same name and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String fileName = "FB_FT_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Inflates the share sheet with no parent, binds its rows, sets their labels through
     * getFTString with a string-resource fallback, and wires each row to a share handler.
     */
    private void initShareBottomSheet() {

        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card, null);
        shareWhatsap = sheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = sheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = sheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = sheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = sheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = sheetView.findViewById(R.id.shareMessenger);
        shareOther = sheetView.findViewById(R.id.shareOther);
        headerText = sheetView.findViewById(R.id.header);
        instagramShareText = sheetView.findViewById(R.id.instagramShareText);
        instaStoriesText = sheetView.findViewById(R.id.share_stories_text);
        instaFeedText = sheetView.findViewById(R.id.share_feed_text);
        whatsAppText = sheetView.findViewById(R.id.whatsapp_text);
        telegramText = sheetView.findViewById(R.id.telegram_text);
        otherText = sheetView.findViewById(R.id.share_other_text);

        // Forces the Instagram feed and direct rows visible regardless of the layout's default.
        shareInstaFeed.setVisibility(View.VISIBLE);
        shareInstaDirect.setVisibility(View.VISIBLE);

        headerText.setText(getFTString("share_testimonial_via", R.string.share_testimonial_via));
        instagramShareText.setText(getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(getFTString("telegram", R.string.telegram));
        otherText.setText(getFTString("share_other", R.string.share_other));
        instaStoriesText.setText(getFTString("share_insta_stories", R.string.share_insta_stories));
        instaFeedText.setText(getFTString("share_insta_feed", R.string.share_insta_feed));

        // Each method reference receives the clicked row, which the handlers ignore.
        shareOther.setOnClickListener(this::shareWithAnyApp);
        shareTelegram.setOnClickListener(this::shareToTelegram);
        shareWhatsap.setOnClickListener(this::shareToWhatsapp);
        shareInstaDirect.setOnClickListener(this::shareToInstagramDirect);
        shareInstaStories.setOnClickListener(this::shareToInstagramStories);
        shareInstaFeed.setOnClickListener(this::shareToInstagramFeed);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void shareWithAnyApp(View view) {
        if (bottomSheetDialog != null) {
            // hide keeps the dialog instance, so the catch below can show it again.
            bottomSheetDialog.hide();
        }
        try {
            File image = screenShot();
            // A null image means the file could not be stored; nothing is shared and the sheet
            // stays hidden.
            if (image != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(share, "");
                // The chooser is only started when something can handle it, which avoids
                // ActivityNotFoundException.
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    // Request code 1 routes the return through onActivityResult, which finishes
                    // this activity.
                    startActivityForResult(chooser, 1);
                }
            }
        } catch (Exception ex) {
            // On failure the error is logged and the sheet reappears so the user can pick another
            // target.
            CustomLog.e("Robin >>>", "Error sharing image: " + ex.getMessage());
            if (bottomSheetDialog != null) {
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * Targets the Telegram package directly; if Telegram is not installed, startActivityForResult
     * throws ActivityNotFoundException and the catch shows a toast.
     */
    private void shareToTelegram(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        try {
            File file = screenShot();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("org.telegram.messenger");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivityForResult(share, 1);
        } catch (Exception e) {
            Toast.makeText(mContext, getFTString("error_share_testimonial_telegram", R.string.error_share_testimonial_telegram), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWhatsapp(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        // The snapshot is taken once and reused by both attempts below.
        File file = screenShot();
        if (file != null) {
            // Try WhatsApp Business first, then fall back to regular WhatsApp
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Throws ActivityNotFoundException when the business app is absent, which moves to
                // the second attempt.
                startActivityForResult(shareIntent, 1);
            } catch (Exception ex) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(shareIntent, 1);
                } catch (Exception e) {
                    Toast.makeText(mContext, getFTString("error_share_testimonial_whatsapp", R.string.error_share_testimonial_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends to the Instagram app by package; a failure is caught and nothing further happens, with
     * the sheet left hidden.
     */
    private void shareToInstagramDirect(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        File file = screenShot();
        if (file != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(shareIntent, 1);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Unlike the other handlers this one leaves the sheet open, and it passes the image as the
     * intent's data rather than EXTRA_STREAM.
     */
    private void shareToInstagramStories(View view) {
        File file = screenShot();
        if (file != null) {
            try {
                Uri uri = Uri.fromFile(file);
                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                shareIntent.setDataAndType(uri, "image/*");
                // setFlags replaces any flags instead of adding to them.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no activity handles the story action, nothing is started and no message is
                // shown.
                if (getPackageManager().resolveActivity(shareIntent, 0) != null) {
                    startActivityForResult(shareIntent, 1);
                }
            } catch (Exception e) {
                Toast.makeText(mContext, getFTString("error_share_testimonial_insta", R.string.error_share_testimonial_insta), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareToInstagramFeed(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        File file = screenShot();
        if (file != null) {
            try {
                // Uses a custom action with no package set, so resolution depends on which
                // installed apps declare this action.
                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_FEED");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(shareIntent, 1);
            } catch (Exception ex) {
                Toast.makeText(mContext, getFTString("error_share_testimonial_insta", R.string.error_share_testimonial_insta), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * cardBgLayout must already be laid out: a zero width or height makes createBitmap throw
     * IllegalArgumentException, and click handlers only run after layout. Only the card and its
     * children are captured, not the sheet.
     */
    public File screenShot() {

        Bitmap bitmap = Bitmap.createBitmap(cardBgLayout.getWidth(), cardBgLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cardBgLayout.draw(canvas);
        return storeImage(bitmap);
    }

    /**
     * Returns the written file, or null when no output file can be made or the write fails.
     */
    private File storeImage(Bitmap bitmap) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("Robin >>>", "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality value 40 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            // Only reached when compress did not throw.
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("Robin >>>", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            CustomLog.e("Robin >>>", "Error accessing file: " + e.getMessage());
            return null;
        }
        // Null is returned when writing threw, so callers do not get a path to a failed write.
        return pictureFile;
    }

    /**
     * Every result, whatever its code or status, ends this screen, so returning from any share
     * target or the chooser closes the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
