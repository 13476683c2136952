/*
 * Shows a preview card for one testimonial and lets the user share it as an image. onCreate reads
 * a FeaturedFeedback from the "featuredFeedback" extra and fills the card's quote, author, date,
 * background image and text colour from it. Tapping the share label checks write-storage
 * permission before opening the screenshot activity with the same extra; a denied permission goes
 * through a dialog whose result comes back in onRequestPermissionsResult. The other share helpers
 * draw cardBgLayout into a bitmap, save it as a PNG in app storage and pass that file to a
 * messaging app with an ACTION_SEND or Instagram intent. Each of them first hides
 * bottomSheetDialog when it exists, except the Stories handler.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemesData;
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

public class ProfileShareTestimonialPreviewActivity extends BaseActivity {

    private CardView cardView;
    private RelativeLayout cardBgLayout;
    private TextView testimonialText, dateText, buyerNameText, shareText;
    private ImageView cardBgImageView, shareIcon;

    /**
     * Set once in onCreate from the intent extra and forwarded unchanged to the screenshot
     * activity. When it is null the card keeps its layout defaults and the share label gets no
     * click listener.
     */
    private FeaturedFeedback featuredFeedback;

    private View sheetView;
    private LinearLayout shareWhatsap, shareTelegram, shareInstaStories, shareInstaFeed;
    private LinearLayout shareInstaDirect, shareMessenger, shareOther;
    private TextView headerText;
    /**
     * Built only by initShareBottomSheet. The share handlers hide it only when it is non-null, so
     * they also run when the sheet was never built.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_share_testimonial_preview);

        // A missing extra yields null here, and the whole fill-in block below is then skipped.
        featuredFeedback = (FeaturedFeedback) getIntent().getSerializableExtra("featuredFeedback");

        setUpToolBar();
        setToolBarTitle(getFTString("share_testimonial", R.string.share_testimonial));

        changeBackIcon(R.drawable.close_x_white_icon);

        // findViews must run before setLocalizationStaticLabels and the block below, because both
        // write to view fields that it assigns.
        findViews();
        setLocalizationStaticLabels();

        if (featuredFeedback != null) {
            ProfileTestimonialData testimonialData = featuredFeedback.getFeedback();
            ProfileThemesData profileThemesData = featuredFeedback.getProfileTheme();
            if(testimonialData != null) {
                // When checkUpperCase returns false the first character is capitalized. The
                // closing quote is appended before capitalize, which only changes the first
                // character, so content hello becomes "Hello" in quotes. unescapeJava then turns
                // escape sequences such as \n inside the text into real characters.
                if(!BaseActivity.checkUpperCase(testimonialData.getContent())) {
                    testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(testimonialData.getContent() + "\"") ));
                } else {
                    testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + testimonialData.getContent() + "\"" ));
                }

                if(!BaseActivity.checkUpperCase(testimonialData.getUserName())) {
                    buyerNameText.setText(StringUtils.capitalize(testimonialData.getUserName()));
                } else {
                    buyerNameText.setText(testimonialData.getUserName());
                }
                // A null or empty creation time hides the date instead of formatting it.
                if(testimonialData.getCreatedAt() != null && !testimonialData.getCreatedAt().isEmpty()) {
                    dateText.setText(BaseActivity.getFormattedDateString(testimonialData.getCreatedAt()));
                    dateText.setVisibility(View.VISIBLE);
                } else {
                    dateText.setVisibility(View.INVISIBLE); // INVISIBLE rather than GONE keeps the layout aligned
                }


            }

            // The background is loaded only for a non-empty URL. The placeholder colour shows
            // while Glide loads the image; with no URL the layout's own background stays.
            if(profileThemesData != null && profileThemesData.getImageUrl() != null && profileThemesData.getImageUrl().length() > 0) {
                Glide.with(this).load(profileThemesData.getImageUrl())
                        .placeholder(R.color.app_theme_background)
                        .into(cardBgImageView);
            }

            if(profileThemesData != null && profileThemesData.getColorCode() != null && profileThemesData.getColorCode().length() > 0) {
                // The code arrives without a leading '#'. For example "FF5733" becomes "#FF5733",
                // so it must be six or eight hex digits for Color.parseColor to accept it.
                String colorCodeStr = "#" + profileThemesData.getColorCode();
                int textColor = Color.parseColor(colorCodeStr);

                testimonialText.setTextColor(textColor);
                buyerNameText.setTextColor(textColor);
                dateText.setTextColor(textColor);
            }

            // The listener is attached only inside the featuredFeedback check, so a card with no
            // data cannot be shared.
            shareText.setOnClickListener(v -> {
                openScreenshotActivity(v);
            });
        }

    }

    /**
     * requestCode and grantResults are not read. The permission is checked again directly, and if
     * it is still missing the dialog comes back, whose cancel button closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionAlert();
        }
    }

    /**
     * The view argument is not read. With permission granted, the same FeaturedFeedback object
     * goes to the screenshot activity under the same extra key; otherwise the permission dialog is
     * shown.
     */
    private void openScreenshotActivity(View view) {
        if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ProfileShareTestimonialScreenshotActivity.class);
            intent.putExtra("featuredFeedback", featuredFeedback);
            startActivity(intent);
        } else {
            showPermissionAlert();
        }
    }

    /**
     * cardBgLayout must already be laid out: a width or height of zero makes createBitmap throw.
     * The image is written to disk before the permission is checked. The com.whatsapp fallback in
     * the catch block runs only when starting the first intent throws. A missing com.whatsapp.w4b
     * package shows the toast without trying the second package.
     */
    private void createImage() {
        Bitmap bitmap = Bitmap.createBitmap(cardBgLayout.getWidth(), cardBgLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cardBgLayout.draw(canvas);

        File imgUri = storeImage(bitmap);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (imgUri != null) {
                try {
                    if (checkAppInstalled("com.whatsapp.w4b")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp.w4b");
                        shareIntent.setType("image/*");

                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgUri.getAbsolutePath()));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(shareIntent);


                    } else {
                        Toast.makeText(this, "Sorry, you don't have Whatsapp installed", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    if (imgUri != null) {

                        if (checkAppInstalled("com.whatsapp")) {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.setType("image/*");

                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgUri.getAbsolutePath()));
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            startActivity(shareIntent);
                        } else {
                            Toast.makeText(this, "Sorry, you don't have Whatsapp installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else {
            showPermissionAlert();
        }

    }

    /**
     * The argument is a package name. getPackageInfo throws NameNotFoundException when no package
     * of that name is installed, and that exception is the only route to false.
     */
    private boolean checkAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * This writes the bitmap as a PNG and returns the target file. It returns null when no
     * directory could be created. A write error is logged and null is returned.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("Sam >>>",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value 40 and writes the full
            // image.
            image.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("Sam >>>", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
            CustomLog.e("Sam >>>", "Error accessing file: " + e.getMessage());
            return null;
        }
        return pictureFile;
    }

    /**
     * Uses the app-specific external files directory first. If that directory does not exist and
     * cannot be created, it uses a "FreeTools" folder under internal files. It returns null only
     * when both fail.
     */
    private File getOutputMediaFile(){
        File mediaStorageDir = new File(getExternalFilesDir(null).toString());
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                String path = getFilesDir().toString();
                mediaStorageDir = new File(path,"FreeTools");

                if (!mediaStorageDir.exists()){
                    if (!mediaStorageDir.mkdirs()){
                        return null;
                    }
                }

            }
        }
        // The name has minute resolution: day, month, year, an underscore, then 24-hour hour and
        // minute. Two captures in the same minute get the same name, and FileOutputStream
        // truncates the earlier file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "FB_FT_" + timeStamp + ".png");
    }


    /**
     * buyerNameText is bound to text_menu_creator_title and shareText to feature_text. Hiding
     * shareIcon leaves the text label as the only visible share control.
     */
    private void findViews() {
        cardView = (CardView) findViewById(R.id.card_view);
        cardBgLayout = (RelativeLayout) findViewById(R.id.card_bg_layout);
        testimonialText = (TextView) findViewById(R.id.testimonial_text);
        dateText = (TextView) findViewById(R.id.date_text);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        shareText = (TextView) findViewById(R.id.feature_text);
        cardBgImageView = (ImageView) findViewById(R.id.card_bg_image_view);

        shareIcon.setVisibility(View.GONE);
    }

    /**
     * Builds the sheet and its listeners but does not show it. The Instagram feed and direct
     * options are set visible here whatever the inflated layout specifies. Each option routes to
     * one of the handlers below through a method reference.
     */
    private void initShareBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card, null);
        shareWhatsap = (LinearLayout)sheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = (LinearLayout)sheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = (LinearLayout)sheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = (LinearLayout)sheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = (LinearLayout)sheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = (LinearLayout)sheetView.findViewById(R.id.shareMessenger);
        shareOther = (LinearLayout)sheetView.findViewById(R.id.shareOther);
        headerText = (TextView)sheetView.findViewById(R.id.header);

        shareInstaFeed.setVisibility(View.VISIBLE);
        shareInstaDirect.setVisibility(View.VISIBLE);

        headerText.setText("Share Testimonial via");
        shareOther.setOnClickListener(this::shareViaChooser);
        shareTelegram.setOnClickListener(this::shareToTelegram);
        shareWhatsap.setOnClickListener(this::shareToWhatsapp);
        shareInstaDirect.setOnClickListener(this::shareToInstagramDirect);
        shareInstaStories.setOnClickListener(this::shareToInstagramStories);
        shareInstaFeed.setOnClickListener(this::shareToInstagramFeed);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }



    /**
     * The chooser has an empty title and starts only if some activity resolves it. A null file or
     * any exception ends the call without feedback to the user.
     */
    private void shareViaChooser(View view) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        try {
            File imgUri = screenShot();

            if (imgUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(shareIntent, "");
                if (chooserIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooserIntent);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * imgUri is not null-checked, so a failed capture makes Uri.fromFile throw. That exception,
     * like a missing Telegram app (ActivityNotFoundException), lands in the catch block and shows
     * the same install toast.
     */
    private void shareToTelegram(View v) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        try {

            File imgUri = screenShot();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("org.telegram.messenger");

            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));

            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(mContext,
                    "Error Sharing! Please install Telegram to share your testimonial ", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Tries com.whatsapp.w4b first, then com.whatsapp if that start throws, then shows a toast if
     * both fail. When the screenshot could not be stored, nothing is started and no message is
     * shown.
     */
    private void shareToWhatsapp(View v) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        File imgUri = screenShot();

        if (imgUri != null) {
            try {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);


            } catch (Exception e) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (Exception d) {
                    Toast.makeText(mContext, "Error Sharing! Please install WhatsApp to share your testimonial", Toast.LENGTH_SHORT).show();
                }



            }
        }

    }


    /**
     * Targets the Instagram package with a plain ACTION_SEND. A missing app or any other exception
     * is caught and ignored, so the user sees no error.
     */
    private void shareToInstagramDirect(View v) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        File imgUri = screenShot();

        try {
            if (imgUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);

            }
        } catch (Exception d) {

        }
    }




    /**
     * This handler does not hide the bottom sheet. The file URI is passed as the intent data
     * rather than EXTRA_STREAM.
     */
    private void shareToInstagramStories(View v) {

        File imgUri = screenShot();

        try {
            if (imgUri != null) {
                Uri backgroundAssetUri = Uri.fromFile(imgUri);

                // Implicit intent with ADD_TO_STORY action and the background asset
                Intent storiesIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                storiesIntent.setDataAndType(backgroundAssetUri, "image/*");
                // setFlags replaces every flag on the intent, leaving only the read-URI grant.
                storiesIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Start only if some activity resolves the implicit intent
                if (getPackageManager().resolveActivity(storiesIntent, 0) != null) {
                    // The intent is started only if resolveActivity finds a match. With no match
                    // nothing happens, so the toast appears only when an exception is thrown.
                    startActivityForResult(storiesIntent, 0);
                }
            }
        } catch (Exception d) {
            Toast.makeText(mContext,
                    "Error Sharing! Please install Instagram to share your testimonial ", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Uses a custom action with no package set, so any activity that declares this action may
     * receive the image. Exceptions are swallowed.
     */
    private void shareToInstagramFeed(View v) {
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        File imgUri = screenShot();

        try {
            if (imgUri != null) {
                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_FEED");
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgUri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);

            }
        } catch (Exception d) {

        }
    }



    /**
     * Each call creates a new Typeface from the bundled asset path. Nothing is cached between
     * calls.
     */
    private Typeface setSansProRegularTypeface() {
        String fontUrl = "fonts/SourceSansPro-Regular.ttf";
        return Typeface.createFromAsset(getAssets(), fontUrl);
    }

    private Typeface setSansProSemiBoldTypeface() {
        String fontUrl = "fonts/SourceSansPro-Semibold.ttf";
        return Typeface.createFromAsset(getAssets(), fontUrl);
    }

    /**
     * The negative button cancels the dialog and finishes the activity. The positive button
     * requests WRITE_EXTERNAL_STORAGE with request code 1323 only if it is still not granted, and
     * the answer is delivered to onRequestPermissionsResult.
     */
    private void showPermissionAlert() {

        int positiveButtonColor = getResources().getColor(R.color.primary);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setMessage(getFTString("grant_required_permission", R.string.grant_required_permission));
        dialog.setNegativeButton(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        finish();
                    }
                });

        dialog.setPositiveButton(getFTString("grant_permission", R.string.grant_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();

                if(ContextCompat.checkSelfPermission(ProfileShareTestimonialPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ProfileShareTestimonialPreviewActivity.this, new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
                }
            }
        });

        AlertDialog alertDialog = dialog.create();

        // Styling happens after show() because AlertDialog only creates its message view and
        // buttons once it is shown; before that, getButton returns null.
        alertDialog.show();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        if(textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }

        // Despite the local name, this is the negative (cancel) button, styled grey. The next
        // block gives the positive (grant) button the primary colour.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        negativeButton.setTextSize(14);
        negativeButton.setTextColor(positiveButtonColor);
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // Turning off cancelable after show() still blocks dismissal by back press or an outside
        // touch, so the user must pick one of the two buttons.
        alertDialog.setCancelable(false);
    }



    /**
     * Draws cardBgLayout at its current size into an ARGB_8888 bitmap and stores it as a PNG. It
     * returns the file, or null when storeImage fails. The layout must have a non-zero size, as in
     * createImage.
     */
    public File screenShot()
    {
        Bitmap bitmap = Bitmap.createBitmap(cardBgLayout .getWidth(), cardBgLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cardBgLayout.draw(canvas);
        return storeImage(bitmap);
    }

    /**
     * The label is looked up by key through getFTString, with the string resource passed alongside
     * it.
     */
    private void setLocalizationStaticLabels() {
        shareText.setText(getFTString("share_testimonial_caps", R.string.share_testimonial_caps));
    }

}
