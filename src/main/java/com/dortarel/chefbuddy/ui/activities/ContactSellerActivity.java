/*
 * Sends a buyer's enquiry to a seller identified by the "profileId" extra. One shared TextWatcher
 * on four fields re-validates on every change. It enables the contact button only when all fields
 * are non-empty and the phone has exactly 10 characters. Tapping the button trims the fields,
 * wraps them in an enquiry payload and posts it with the access token. A reply carrying enquiry
 * data opens a confirmation bottom sheet; anything else shows a toast.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ContactSellerData;
import com.dortarel.chefbuddy.retrofit.pojo.ContactSellerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ContactSellerWrapperData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactSellerActivity extends BaseActivity {

    private CircleImageView chefAvatar;
    private TextView chefNameText, chefAddressText, contactTitleText, contactText;
    private EditText requirementEditText, nameEditText, phoneEditText, locationEditText;
    /**
     * One instance is shared by all four fields, so any edit re-runs the full validation.
     */
    private TextWatcher textWatcher;
    /**
     * A new dialog replaces this reference each time openBottomSheet runs. dismissBottomSheet acts
     * on the latest one.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Used as the seller id in the enquiry request. It is null if the extra is absent.
     */
    private String profileId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_seller);
        profileId = getIntent().getStringExtra("profileId");
        findViews();
        setUpToolBar();
        setToolBarTitle("Contact Seller");
        changeBackIcon(R.drawable.back_white);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation happens only on edits. Until the first change, the contact button
                // keeps whatever state the layout gives it.
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        requirementEditText.addTextChangedListener(textWatcher);
        nameEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
        locationEditText.addTextChangedListener(textWatcher);
        contactText.setOnClickListener(view -> onContactClick(view));
    }

    /**
     * The clicked view is ignored. The request reads the field values as they are at tap time.
     */
    private void onContactClick(View view) {
        contactSeller();
    }

    /**
     * isDestroyed exists only from API 17, so older devices check isFinishing alone before
     * dismissing.
     */
    private void dismissBottomSheet(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * Each value is trimmed, then the ContactSellerData is nested under the wrapper's enquire
     * field to form the request body.
     */
    private void contactSeller() {
        ContactSellerData data = new ContactSellerData();
        data.setMessage(requirementEditText.getText().toString().trim());
        data.setUserName(nameEditText.getText().toString().trim());
        data.setPhone(phoneEditText.getText().toString().trim());
        data.setLocation(locationEditText.getText().toString().trim());

        ContactSellerWrapperData wrapperData = new ContactSellerWrapperData();
        wrapperData.setEnquire(data);

        // The token and profile id are passed as separate arguments to postEnquiry alongside the
        // body. The progress dialog appears only after the call is built.
        Call<ContactSellerResponse> call = ProfileApiClient.getClient(ContactSellerActivity.this).create(ProfileServices.class).postEnquiry(preferences.getAccessToken(), profileId, wrapperData);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ContactSellerResponse>() {
            @Override
            public void onResponse(Call<ContactSellerResponse> call, Response<ContactSellerResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx status, a body and non-null enquiry data. Otherwise the
                // retry toast is shown and the form keeps its text.
                if (response.isSuccessful() && response.body() != null && response.body().getEnquireData() != null) {
                    openBottomSheet();
                } else {
                    Toast.makeText(ContactSellerActivity.this, "Sorry, could not contact seller. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactSellerResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Network errors get a generic toast, distinct from the message shown when the
                // server rejects the enquiry.
                Toast.makeText(ContactSellerActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST Enquiry: ", t.toString());
            }
        });
    }

    /**
     * A disabled button both blocks clicks and dims to half opacity. enableProceedText reverses
     * all three settings.
     */
    private void disableProceedText() {
        contactText.setClickable(false);
        contactText.setEnabled(false);
        contactText.setAlpha(0.5f);
    }

    private void enableProceedText() {
        contactText.setClickable(true);
        contactText.setEnabled(true);
        contactText.setAlpha(1.0f);
    }

    private void findViews() {
        chefAvatar = findViewById(R.id.chef_avatar);
        chefNameText = findViewById(R.id.chef_name_text);
        chefAddressText = findViewById(R.id.chef_address_text);
        requirementEditText = findViewById(R.id.requirement_edit_text);
        contactTitleText = findViewById(R.id.contact_title_text);
        nameEditText = findViewById(R.id.name_edit_text);
        phoneEditText = findViewById(R.id.phone_edit_text);
        locationEditText = findViewById(R.id.location_edit_text);
        contactText = findViewById(R.id.contact_text);
    }

    private void openBottomSheet() {
        // Inflated with no parent, because the bottom sheet becomes its container once set as
        // content.
        View view = LayoutInflater.from(ContactSellerActivity.this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView title_text = view.findViewById(R.id.title_text);
        TextView sub_title_text = view.findViewById(R.id.sub_title_text);
        TextView cta_text = view.findViewById(R.id.cta_text);
        LinearLayout double_cta_layout = view.findViewById(R.id.double_cta_layout);

        title_text.setText("Your message has been sent");
        sub_title_text.setText("The seller will get back to you shortly.");
        cta_text.setText("CLOSE");
        // The layout's two-button row is hidden, leaving a single CLOSE action that dismisses the
        // sheet.
        double_cta_layout.setVisibility(View.GONE);

        cta_text.setOnClickListener(v -> dismissBottomSheet(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        // Shown only while the activity is alive and not already showing, since showing a dialog
        // on a finishing or destroyed activity can fail. isDestroyed needs API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } else {
            if (!isFinishing() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        }
    }

    private void validateFields() {
        String name = nameEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String requirement = requirementEditText.getText().toString();
        String location = locationEditText.getText().toString();

        // All four fields must be non-empty before the length is checked. Only the raw character
        // count is tested, not digits: "98765 4321" has 10 characters and enables the button,
        // while "987654321" has 9 and disables it.
        if (!name.isEmpty() && !phone.isEmpty() && !requirement.isEmpty() && !location.isEmpty()) {
            if (phone.length() == 10) {
                enableProceedText();
            } else {
                disableProceedText();
            }
        } else {
            disableProceedText();
        }
    }
}
