/*
 * Lets the user resume a stopped private kitchen. The resume button sends the status "ACTIVE" to
 * the server. If the response body carries code 200, a bottom confirmation dialog that can't be
 * cancelled appears and an analytics event is logged; otherwise a toast reports the error.
 * Pressing OK in that dialog stores the active status locally, then fetches the kitchen details.
 * The plan's active flag then decides whether the user lands on the dashboard or on the updated
 * price screen. Back leads to the landing page.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStopKitchenResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenStoppedActivity extends BaseActivity {

    private Button resumePKBtn;
    /**
     * Kept so that getPKDetails can close the confirmation dialog once the kitchen details arrive.
     */
    private Dialog successDialog;
    /**
     * Used both as the status sent to the server and as the status saved locally, so the two
     * values always match.
     */
    private final String PK_STATUS_ACTIVE = "ACTIVE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_stopped);

        resumePKBtn = (Button) findViewById(R.id.resume_pk_btn);

        setUpToolBar();
        setToolBarTitle("Settings");
        displayBackIconOnToolBar();

        resumePKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeKitchen();
            }
        });

    }

    /**
     * Sends the status change with the stored kitchen id and access token; a spinner covers the
     * request and is dismissed in both callbacks.
     */
    private void resumeKitchen() {
        PrivateKitchenSetupService api = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenStopKitchenResponse> call = api.stopOrResumeKitchen(preferences.getPrivateKitchenId(),
                preferences.getAccessToken(), PK_STATUS_ACTIVE);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenStopKitchenResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenStopKitchenResponse> call, Response<PrivateKitchenStopKitchenResponse> response) {
                progressDialog.dismiss();

                // Success depends on the code field inside the body, not the HTTP status; a
                // missing body, as with an error response, falls through to the toast.
                if(response.body() != null && response.body().getCode() == 200) {
                    showSuccessDialog();
                    Analytics.logEvent("PK_Resumed");

                }
                else {
                    Toast.makeText(PrivateKitchenStoppedActivity.this, "Error in Resuming Kitchen",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenStopKitchenResponse> call, Throwable t) {
                // A network failure only logs the error, and the user can tap resume again.
                progressDialog.dismiss();
                Log.e("Error Resuming PK: ", t.toString());
            }
        });
    }

    private void showSuccessDialog() {
        // Inflated with a null parent because the Dialog supplies the window that will hold the
        // view.
        View view = LayoutInflater.from(PrivateKitchenStoppedActivity.this).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        dialogText.setText(getResources().getString(R.string.your_pk_is_resumed));

        Dialog dialog = new Dialog(PrivateKitchenStoppedActivity.this);
        successDialog = dialog;
        dialog.setContentView(view);
        dialog.show();
        // The width is set after show() so the window exists, which stretches the dialog across
        // the full screen width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // The dim is cleared so the screen behind stays visible while the dialog sits at the
        // bottom.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        // With cancelling turned off, only the OK text can move the user on.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The active status is saved before the details request, so it is stored even if
                // that request fails.
                preferences.setPKStatus(PK_STATUS_ACTIVE);
                getPKDetails();
            }
        });
    }

    private void getPKDetails() {
        PrivateKitchenSetupService api = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenGetDetails> call = api.getPrivateKitchenDetails(preferences.getPrivateKitchenId(), preferences.getAccessToken());

        final ProgressDialog dialog = new ProgressDialog(PrivateKitchenStoppedActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        call.enqueue(new Callback<PrivateKitchenGetDetails>() {
            @Override
            public void onResponse(Call<PrivateKitchenGetDetails> call, Response<PrivateKitchenGetDetails> response) {
                dialog.dismiss();
                // A missing body logs the code and returns, so the confirmation dialog stays open
                // and OK can be pressed again.
                if (response.body() == null) {
                    Log.e("Error KitchenDetails: ", "HTTP " + response.code());
                    return;
                }
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                // The active flag is saved first, and then only the value 1 leads to the
                // dashboard; 0 or any other value opens the updated price screen.
                int isPlanActive = response.body().getDataSettings().getPrivateKitchenSettings().getPlanSettings().getIsActive();
                preferences.setPKPlanActive(isPlanActive);

                if(isPlanActive == 1) {
                    Intent intent = new Intent(PrivateKitchenStoppedActivity.this, PrivateKitchenDashboardActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(PrivateKitchenStoppedActivity.this, PrivateKitchenUpdatedPriceActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenGetDetails> call, Throwable t) {
                // On failure the spinner is dismissed, and the confirmation dialog remains so OK can
                // be pressed again.
                dialog.dismiss();
                Log.e("Error KitchenDetails: ", t.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Does not call the default back handling; CLEAR_TOP with NEW_TASK brings up the landing
        // page above cleared activities, and finish closes this screen.
        Intent intent = new Intent(PrivateKitchenStoppedActivity.this, BuddyLandingPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
