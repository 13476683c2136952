/*
 * Keeps the user on a policy consent screen that back cannot close until the policy is accepted.
 * The agree button is dimmed and disabled whenever the checkbox is unticked. Ticking the box makes
 * agree send the access token to the server, after which the screen finishes whatever the reply.
 * Tapping the policy row opens the URL from the intent through navigator.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPrivacyPolicyScreen extends BaseActivity {

    private CheckBox checkBox;
    private Button agreeBtn;
    private LinearLayout privacyPolicyLayout;
    private TextView policyText;
    private String policyUrl;

    /**
     * Empty on purpose in effect: the back key does nothing, so only a successful tap on agree
     * leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_privacy_policy_screen);
        policyUrl = getIntent().getStringExtra("policyUrl");
        findViews();
        // This first listener only recolours the policy text and checkbox highlight in the error
        // colour while the box is unticked; it never submits.
        agreeBtn.setOnClickListener(view -> onAgreeClick(view));
        privacyPolicyLayout.setOnClickListener(view -> onPrivacyPolicyClick(view));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unticking dims the button to 40% opacity and disables it, so the submitting
                // listener set below cannot fire again until the box is ticked again.
                if(!b){
                    policyText.setTextColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                    checkBox.setHighlightColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                    agreeBtn.setAlpha(0.4f);
                    agreeBtn.setEnabled(false);
                } else{
                    policyText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                    agreeBtn.setAlpha(1f);
                    agreeBtn.setEnabled(true);
                    // Replaces onAgreeClick for the rest of the screen's life; from then on a
                    // click only happens while the box is ticked, since unticking disables the
                    // button.
                    agreeBtn.setOnClickListener(view -> onAgreeButtonClick(view));
                }

            }

            private void onAgreeButtonClick(View view) {
                updatePolicySeen();
            }
        });


    }


    private void onAgreeClick(View view) {
        if(!checkBox.isChecked())
        {
            policyText.setTextColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
            checkBox.setHighlightColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
        }
    }

    private void onPrivacyPolicyClick(View view) {
        navigator.gotoPrivacyPolicyWebViewScreen(policyUrl);
    }

    private void findViews() {
        checkBox = findViewById(R.id.agree_check_box);
        agreeBtn = findViewById(R.id.agree_and_continue_btn);
        privacyPolicyLayout = findViewById(R.id.privacy_policy_layout);
        policyText = findViewById(R.id.promise_agreed_text);
    }

    /**
     * The server's answer does not change the outcome: success, an unsuccessful reply and a
     * network failure all finish the screen, and only the failure case is logged.
     */
    private void updatePolicySeen() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());

        TrendingImageApiClient.getClient(this).create(TrendingImageService.class)
                .updatePrivacyPolicySeen(jsonObject)
                .enqueue(new Callback<SuccessAndMessageResponseOnly>() {
                    @Override
                    public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                        if(response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            finish();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                        if(t != null)
                            CustomLog.e("Error Accept Policy",t.toString());
                        finish();
                    }
                });
    }
}
