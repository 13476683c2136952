/*
 * Shows a holding screen for a user whose locality is not live yet: a ripple animation, the stored
 * user count, a message with the locality in bold, and a share button. The button fills one reused
 * Dialog with the share layout and wires up WhatsApp and SMS choices. Both choices build the same
 * invite text from the apartmentName and shareUrl fields, which the click handler first refreshes
 * from Preferences. When checkPermission returns false, the WhatsApp click sends nothing.
 * onRequestPermissionsResult then repeats the image share for the same request code once the grant
 * arrives, reading those same fields.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.skyfishjy.library.RippleBackground;

public class HoldingIndependentUserActivity extends BaseActivity {
    /**
     * Created once in initViews and reused by every share click. setContentView on each click
     * replaces its layout, so the lookups that follow find the views of the fresh share layout.
     */
    private Dialog dialog;
    private TextView infoInviteLocalityTextView;
    private RippleBackground rippleBackground;
    private RelativeLayout share_foody_buddy_btn;
    private TextView noOfUsers;
    private TextView infoLocalityTextView;

    /**
     * Set by the share click and read later by the WhatsApp, SMS and permission-result paths, so
     * its value persists from one click to the next.
     */
    private String apartmentName;
    /**
     * Overwritten only when Preferences holds a share URL; otherwise it keeps its previous value,
     * which is null before any URL has been stored.
     */
    private String shareUrl;

    public View.OnClickListener onShareClicked = new View.OnClickListener() {
        @Override
        public void onClick(View onShareClicked) {
            dialog.setContentView(R.layout.dialog_share);
            // Copies the window's current attributes first so that only width and height change:
            // the dialog spans the screen width and wraps its content height.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            TextView whatsapp = dialog.findViewById(R.id.whatsapp_textview);
            TextView sms = dialog.findViewById(R.id.sms_textview);

            // apartmentName changes only when apartment data is stored. Otherwise it keeps the
            // value from an earlier click, or falls back to the locality when it has none.
            if (new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getApartmentData() != null) {
                apartmentName = new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getApartmentData().getHubName();
                TextView inviteHeaderLabelTextView = dialog.findViewById(R.id.invite_your_neighbours_textview);
                inviteHeaderLabelTextView.setText("Invite your neighbours to join the Chef Buddy community in " + apartmentName);
            }
            if (apartmentName == null) {
                apartmentName = preferences.getLocality();
            }

            if (new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getShareUrl() != null) {
                shareUrl = new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getShareUrl();
            }

            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The request code REQUEST_CODE_STORAGE_SHARE is the one
                        // onRequestPermissionsResult matches to resume this share after a grant.
                        if (checkPermission(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_SHARE)) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp);
                            // The decoded drawable is written out by genImageFromBitmap, and the
                            // returned path string is parsed as the stream Uri. Any exception
                            // thrown here lands in the generic catch below and shows the retry
                            // toast.
                            String path = FBFileUtil.genImageFromBitmap(mContext, FoodyBuddyApplication.getCurrentActivityContext().getContentResolver(), bitmap, null, null);

                            Uri uri = Uri.parse(path);

                            // Example: with apartmentName "Green Park", the text reads "...within
                            // Green Park.", then a blank line, then the download line ending in
                            // the name, then shareUrl on its own line.
                            String message = "You can now order and sell home cooked food within " + apartmentName + "." + "\n" +
                                    "\n" +
                                    "Download the app to join the Chef Buddy community for " + apartmentName + "\n" +
                                    shareUrl;
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Pinning the WhatsApp package makes a device without it throw
                            // ActivityNotFoundException, which is caught below with its own toast.
                            // The read-URI flag lets WhatsApp open the image.
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sendIntent.setType("image/jpeg");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FoodyBuddyApplication.getCurrentActivityContext().startActivity(sendIntent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Whatsapp not installed", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ACTION_VIEW on a bare sms: Uri opens a messaging app with no recipient.
                        // The text travels in the sms_body extra.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                        sendIntent.putExtra("sms_body", "You can now order and sell home cooked food within " + apartmentName + "." + "\n" +
                                "\n" +
                                "Download the app to join the Chef Buddy community for " + apartmentName + "\n" +
                                shareUrl);
                        FoodyBuddyApplication.getCurrentActivityContext().startActivity(sendIntent);
                    } catch (Exception e) {
                        Log.e("dishDetailsActivity", "" + e.getMessage());
                    }
                    // Runs after the try, so the dialog closes whether or not the messaging app
                    // started. The WhatsApp handler does not close it.
                    dialog.cancel();
                }
            });
            // Shown only after both listeners are attached to the freshly set layout.
            dialog.show();
        }
    };

    /**
     * Must run after setContentView, because every lookup here targets the holding layout.
     */
    private void initViews() {
        rippleBackground = findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        noOfUsers = findViewById(R.id.noOfUsers);
        noOfUsers.setText(String.valueOf(preferences.getUserCount()));
        share_foody_buddy_btn = findViewById(R.id.share_foody_buddy_btn);
        share_foody_buddy_btn.setOnClickListener(onShareClicked);
        infoLocalityTextView = findViewById(R.id.infoLocalityTextView);
        infoInviteLocalityTextView = findViewById(R.id.inviteForLocalityTextView);


        String first = getResources().getString(R.string.invite_your_neighbours);
        String second = getResources().getString(R.string.we_will_let_you_know);
        String third = getResources().getString(R.string.goes_live);
        // The trailing space separates the bold locality from the goes_live text. The same spaced
        // value is also formatted into invite_your_neighbours.
        String locality = preferences.getLocality() + " ";


        SpannableString ss = new SpannableString(locality);
        StyleSpan iss = new StyleSpan(android.graphics.Typeface.BOLD);
        ss.setSpan(iss, 0, ss.length(), 0);

        // The info text is appended to whatever the layout already holds, in this order:
        // we_will_let_you_know, a line break, the bold locality, then goes_live.
        infoLocalityTextView.append(second);
        infoLocalityTextView.append("\n");
        infoLocalityTextView.append(ss);
        infoLocalityTextView.append(third);


        infoInviteLocalityTextView.setText(getResources().getString(R.string.invite_your_neighbours, locality));

        // The dialog is bound to the context that FoodyBuddyApplication reports as current, not
        // directly to this activity reference.
        dialog = new Dialog(FoodyBuddyApplication.getCurrentActivityContext());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.holding_page_independent_residence);
        initViews();
    }

    /**
     * Only the storage-share request code is handled, and only when the first result is a grant; a
     * denial does nothing and leaves the dialog open. The intent repeats the WhatsApp share from
     * the click handler, using the field values set on that click.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionCodes.REQUEST_CODE_STORAGE_SHARE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp);
                String path = FBFileUtil.genImageFromBitmap(mContext, FoodyBuddyApplication.getCurrentActivityContext().getContentResolver(), bitmap, null, null);
                Uri uri = Uri.parse(path);

                String message = "You can now order and sell home cooked food within " + apartmentName + "." + "\n" +
                        "\n" +
                        "Download the app to join the Chef Buddy community for " + apartmentName + "\n" +
                        shareUrl;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/jpeg");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Only ActivityNotFoundException is caught here. After either outcome the dialog
                // is cancelled.
                try {
                    FoodyBuddyApplication.getCurrentActivityContext().startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Whatsapp not installed", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        }
    }
}
