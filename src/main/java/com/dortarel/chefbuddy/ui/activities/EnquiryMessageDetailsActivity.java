/*
 * Shows one buyer enquiry (location, phone and requirement) and lets the user dial the buyer or
 * open a WhatsApp chat with them. The message comes either as a serialized extra or, when that is
 * absent, is rebuilt from five string extras. Only a rebuilt message is then marked as seen
 * through the profile API. Views are looked up and given their localized titles before any message
 * field is written into them.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessage;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessageResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryMessageDetailsActivity extends BaseActivity {

    private String id;
    private String location;
    private String phone;
    private TextView locationNameText;
    private TextView whatsappText;
    private TextView phoneNumberText;
    private LinearLayout whatsappLayout;
    private TextView callBuyerText;
    private TextView requirementText;
    private TextView requirementTitleText;
    private EnquiryMessage message;
    private String messageString;
    private String userName;

    private TextView locationTitleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message_details);
        message = (EnquiryMessage) getIntent().getSerializableExtra("message");
        userName = getIntent().getStringExtra("userName");
        id = getIntent().getStringExtra("id");
        location = getIntent().getStringExtra("location");
        phone = getIntent().getStringExtra("phone");
        messageString = getIntent().getStringExtra("messageString");

        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);

        // Rebuilds only when all five string extras are present and no serialized message came;
        // this path alone triggers the server mark-as-read call.
        if (userName != null && id != null && location != null && phone != null && messageString != null && message== null) {
            message = new EnquiryMessage();
            message.setId(id);
            message.setLocation(location);
            message.setPhone(phone);
            message.setMessage(messageString);
            message.setUserName(userName);
            markMessageSeen();
        }
        // With no message at all, the screen keeps its static labels and neither action gets a
        // click listener.
        if (message != null) {
            setToolBarTitle(message.getUserName());

            locationNameText.setText(message.getLocation());
            phoneNumberText.setText(message.getPhone());
            requirementText.setText(message.getMessage());

            callBuyerText.setOnClickListener(view -> dialBuyerPhone(view));
            whatsappLayout.setOnClickListener(view -> openWhatsAppChat(view));

        }

    }

    private void findViews() {
        locationNameText = findViewById(R.id.location_name_text);
        phoneNumberText = findViewById(R.id.phone_number_sub_title_text);
        whatsappLayout = findViewById(R.id.whatsapp_layout);
        callBuyerText = findViewById(R.id.call_buyer_text);
        requirementText = findViewById(R.id.requirement_text);
        requirementTitleText = findViewById(R.id.requirement_title);
        locationTitleText = findViewById(R.id.location_title);
        whatsappText = findViewById(R.id.whatsapp_text);
    }

    /**
     * Shows a progress dialog and hides it in both callbacks; the response body and status are not
     * checked, and a failure is only logged.
     */
    private void markMessageSeen() {
        Call<EnquiryMessageResponse> markAsReadCall = ProfileApiClient.getClient(this)
                .create(ProfileServices.class).markAsRead(preferences.getAccessToken(),
                        preferences.getOwnProfileId(), message.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        markAsReadCall.enqueue(new Callback<EnquiryMessageResponse>() {
            @Override
            public void onResponse(Call<EnquiryMessageResponse> call, Response<EnquiryMessageResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
            }

            @Override
            public void onFailure(Call<EnquiryMessageResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT Enquiry Seen:", t.toString());
            }
        });
    }

    /**
     * Tries the business app package first; any exception falls through to the standard package,
     * and a second failure shows a not-installed toast.
     */
    private void openWhatsAppChat(View view) {
        mContext.getPackageManager();
        String smsNumber = message.getPhone();

        try {
            mContext.getPackageManager();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A null or empty phone is not normalized, so the link ends in "phone=null" or
            // "phone=".
            if (smsNumber != null && smsNumber.length() > 0) {
                // Strips "+" and spaces, drops leading zeros and prefixes "91" unless the number
                // began with "+", e.g. "01234 56789" becomes "91123456789". The lookahead keeps
                // one "0" for an all-zero number.
                boolean international = smsNumber.trim().startsWith("+");
                smsNumber = smsNumber.replace("+", "").replace(" ", "");
                smsNumber = smsNumber.replaceFirst("^0+(?!$)", "");
                if (!international) smsNumber = "91" + smsNumber;
            }
            String url = "https://api.whatsapp.com/send?phone=" + smsNumber;
            intent.setPackage("com.whatsapp.w4b");
            intent.setData(Uri.parse(url));
            startActivity(intent);

        } catch (Exception e) {
            try {
                mContext.getPackageManager();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Reads the raw phone again because the first attempt already normalized
                // smsNumber; reusing it would add the prefix a second time.
                smsNumber = message.getPhone();
                if (smsNumber != null && smsNumber.length() > 0) {
                    boolean international = smsNumber.trim().startsWith("+");
                    smsNumber = smsNumber.replace("+", "").replace(" ", "");
                    smsNumber = smsNumber.replaceFirst("^0+(?!$)", "");
                    if (!international) smsNumber = "91" + smsNumber;
                }
                String url = "https://api.whatsapp.com/send?phone=" + smsNumber;
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                startActivity(intent);

            } catch (Exception e2) {
                Toast.makeText(this, getFTString("whatsapp_not_installed", R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void dialBuyerPhone(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + message.getPhone()));
        startActivity(callIntent);
    }

    /**
     * Must run after findViews, since it writes into the title views that findViews looks up.
     */
    private void setLocalizationStaticLabels() {
        requirementTitleText.setText(getFTString("enquiry_requirement", R.string.enquiry_requirement));
        locationTitleText.setText(getFTString("enquiry_buyer_location", R.string.enquiry_buyer_location));
        whatsappText.setText(getFTString("enquiry_whatsapp", R.string.enquiry_whatsapp));
        callBuyerText.setText(getFTString("enquiry_call_buyer", R.string.enquiry_call_buyer));
    }
}
