/*
 * Shows the user's Buddy Credit totals and lets them spend remaining credits against pending Chef
 * Buddy charges. On create, the activity binds its text views, starts an asynchronous fetch of the
 * credit summary, and wires the Settle Now and history controls. The fetch callback fills the
 * views and stores the remaining credits and pending charges in two fields. Those fields decide
 * whether Settle Now is enabled, what amount the confirmation dialog shows, and what amount is
 * sent as payment. A successful payment hands the leftover charge and the paid amount to the next
 * screen and closes this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsData;
import com.dortarel.chefbuddy.retrofit.responses.ChargesPaidResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyCreditsActivity extends BaseActivity {

    private TextView settleNowText, creditHistoryText, creditWonText, creditUsedText, creditRemainingText, pendingChargesText;

    /**
     * Only the credits fetch callback writes these two fields, and it clamps negative server
     * values to zero. The dialog and the payment read them to size the payment, so both stay at
     * zero until a fetch succeeds.
     */
    private double remainingBuddyCreditsAmount = 0;
    private double pendingCharges = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_credits);

        settleNowText = (TextView) findViewById(R.id.settle_now_text);
        creditHistoryText = (TextView) findViewById(R.id.transaction_history_text);
        creditWonText = (TextView) findViewById(R.id.total_buddy_credit_text);
        creditUsedText = (TextView) findViewById(R.id.buddy_credit_used_text);
        creditRemainingText = (TextView) findViewById(R.id.remaining_buddy_credit_text);
        pendingChargesText = (TextView) findViewById(R.id.pending_fb_charges_text);

        setUpToolBar();
        setToolBarTitle("Buddy Credits");
        changeBackIcon(R.drawable.back_white);
        // Appends the styled phrase after any text the layout already gives the history view,
        // rather than replacing that text.
        changeSpanTextColor(" complete transaction history", creditHistoryText);
        // The fetch runs asynchronously, so the click listeners below are attached before any
        // totals arrive.
        getBuddyCreditsData();

        settleNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDialog();
            }
        });

        creditHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoBuddyCreditsHistory();
            }
        });
    }

    /**
     * Colours and styles the whole of the given text, then appends it to the view. Only the style
     * flag of the loaded font goes into the span; the typeface itself is never set on the view.
     */
    private void changeSpanTextColor(String text, TextView textView) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        Typeface plain = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        StyleSpan styleSpan = new StyleSpan(plain.getStyle());
        // With inclusive flags at both ends, text later inserted at either edge of the span would
        // take the colour and style too.
        str.setSpan(foregroundColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(styleSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.append(str);
    }

    private void displayDialog(){
        View promptsView = LayoutInflater.from(this).inflate(R.layout.buddy_credit_dialog_layout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(promptsView);
        TextView confirmTextView = (TextView) promptsView.findViewById(R.id.confirm_text_view);
        TextView buddyCreditTextView = (TextView) promptsView.findViewById(R.id.buddy_credit_text_view);
        TextView laterTextView = (TextView) promptsView.findViewById(R.id.later_text_view);

        // Shows the smaller of the two amounts, which matches what payFBCharges sends. With 150
        // credits and 100 pending it shows 100; with 40 credits and 100 pending it shows 40.
        double buddyCredits = remainingBuddyCreditsAmount >= pendingCharges ? pendingCharges : remainingBuddyCreditsAmount;
        // Concatenating a double prints it in Java's default form, such as "100.0".
        buddyCreditTextView.setText(buddyCredits + " Buddy Credits will be used to settle pending Chef Buddy charges. Please select Confirm to use Buddy Credits.");

        laterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm checks both amounts again. If either is zero, only a toast appears and
                // the dialog stays open, because it can't be cancelled and only Later closes it
                // then.
                if (remainingBuddyCreditsAmount > 0 && pendingCharges > 0) {
                    alertDialog.dismiss();
                    payFBCharges();
                } else {
                    Toast.makeText(BuddyCreditsActivity.this, "Sorry, transaction couldn't be completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getWindow can return null, so the rounded background is applied only when a window
        // exists.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background_4_dp_corner));
        }
        // Back and outside taps can't close the dialog. Later dismisses it, and so does Confirm
        // before the payment is sent.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Posts the access token as a JSON body under "token" and shows a blocking progress dialog.
     * The callback hides that dialog first on every path.
     */
    private void getBuddyCreditsData() {
        TrendingImageService service =
                TrendingImageApiClient.getClient(BuddyCreditsActivity.this).create(TrendingImageService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());

        Call<BuddyCreditsData> call = service.getBuddyCredits(jsonObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Fetching Data...");
        call.enqueue(new Callback<BuddyCreditsData>() {
            @Override
            public void onResponse(Call<BuddyCreditsData> call, Response<BuddyCreditsData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Each of the four values is applied only when present. A missing value leaves
                    // its view, and any field behind it, unchanged.
                    if (response.body().getSuccess() && response.body().getCreaditsData() != null) {
                        if (response.body().getCreaditsData().getCredit() != null) {
                            creditWonText.setText(getResources().getString(R.string.rupee_symboll) + (String.valueOf(response.body().getCreaditsData().getCredit())));
                        }

                        if (response.body().getCreaditsData().getDebit() != null) {
                            creditUsedText.setText(getResources().getString(R.string.rupee_symboll) + (String.valueOf(response.body().getCreaditsData().getDebit())));
                        }

                        if (response.body().getCreaditsData().getRemaining() != null) {
                            remainingBuddyCreditsAmount = response.body().getCreaditsData().getRemaining();

                            // A negative remaining balance is shown as 0.0 and stored as 0. For
                            // example, -20 becomes 0, so it can never push the payment amount
                            // below zero.
                            if (remainingBuddyCreditsAmount >= 0) {
                                creditRemainingText.setText(getResources().getString(R.string.rupee_symboll) + (String.valueOf(response.body().getCreaditsData().getRemaining())));
                            } else {
                                remainingBuddyCreditsAmount = 0;

                                creditRemainingText.setText(getResources().getString(R.string.rupee_symboll) + ("0.0"));
                            }
                        }

                        if (response.body().getCreaditsData().getPendingCharges() != null) {
                            pendingCharges = response.body().getCreaditsData().getPendingCharges();

                            // Pending charges get the same clamping: any negative value is
                            // displayed and stored as zero.
                            if (pendingCharges >= 0) {
                                pendingChargesText.setText(getResources().getString(R.string.rupee_symboll) + (String.valueOf(response.body().getCreaditsData().getPendingCharges())));
                            } else {
                                pendingCharges = 0;

                                pendingChargesText.setText(getResources().getString(R.string.rupee_symboll) + ("0.0"));
                            }
                        }

                        // Because both fields are clamped to zero or more, the first three
                        // branches cover every case where either amount is zero, and each disables
                        // Settle Now. Only the final branch, where both are above zero, enables
                        // it. For example, 0 credits with 50 pending stays disabled.
                        if (remainingBuddyCreditsAmount == 0 && pendingCharges == 0) {
                            settleNowText.setAlpha(0.4f);
                            settleNowText.setEnabled(false);
                            settleNowText.setClickable(false);
                        } else if (remainingBuddyCreditsAmount == 0 && pendingCharges > 0) {
                            settleNowText.setAlpha(0.4f);
                            settleNowText.setEnabled(false);
                            settleNowText.setClickable(false);
                        } else if (pendingCharges == 0 && remainingBuddyCreditsAmount > 0) {
                            settleNowText.setAlpha(0.4f);
                            settleNowText.setEnabled(false);
                            settleNowText.setClickable(false);
                        } else {
                            settleNowText.setAlpha(1.0f);
                            settleNowText.setEnabled(true);
                            settleNowText.setClickable(true);
                        }
                    } else {
                        // When the server reports failure or returns no credit data, the fields
                        // keep their earlier values, which are zero on first load.
                        Toast.makeText(BuddyCreditsActivity.this, "Sorry, couldn't fetch Buddy Credits data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BuddyCreditsActivity.this, "Sorry, couldn't fetch Buddy Credits data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsData> call, Throwable e) {
                // A network or parsing failure also leaves the fields and views unchanged after
                // the progress dialog is hidden.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyCreditsActivity.this, "Sorry, couldn't fetch Buddy Credits data", Toast.LENGTH_SHORT).show();
                if (e != null) {
                    Log.e("Error Buddy Credits", e.toString());
                }
            }
        });
    }

    /**
     * Sends the token together with an "amount" equal to the smaller of remaining credits and
     * pending charges. It is called only from Confirm, after both amounts were checked to be above
     * zero.
     */
    private void payFBCharges() {
        TrendingImageService service =
                TrendingImageApiClient.getClient(BuddyCreditsActivity.this).create(TrendingImageService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        // On a tie both branches send the same value. For example, 100 against 100 sends 100.
        if (remainingBuddyCreditsAmount <= pendingCharges) {
            jsonObject.addProperty("amount", remainingBuddyCreditsAmount);
        } else {
            jsonObject.addProperty("amount", pendingCharges);
        }

        Call<ChargesPaidResponse> call = service.payCharges(jsonObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ChargesPaidResponse>() {
            @Override
            public void onResponse(Call<ChargesPaidResponse> call, Response<ChargesPaidResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        // The summary is worked out from the local fields, not from the response.
                        // With 100 pending and 40 credits it gives remainingCharges 60 and
                        // paidAmount 40; with 100 pending and 150 credits it gives
                        // remainingCharges 0 and paidAmount 100.
                        double remainingCharges = 0;
                        double paidAmount = 0;
                        if (pendingCharges > remainingBuddyCreditsAmount) {
                            remainingCharges = pendingCharges - remainingBuddyCreditsAmount;
                            paidAmount = remainingBuddyCreditsAmount;
                        } else {
                            paidAmount = pendingCharges < remainingBuddyCreditsAmount ? pendingCharges : pendingCharges;
                        }
                        navigator.gotoServiceChargePaid(remainingCharges, paidAmount);
                        // Closes this screen once the result screen has been requested, so the
                        // pre-payment totals are not left on the stack.
                        finish();
                    } else {
                        // On a reported failure the fields are untouched and Settle Now stays
                        // enabled, so the user can try the payment again.
                        Toast.makeText(BuddyCreditsActivity.this, "Sorry, couldn't pay charges", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BuddyCreditsActivity.this, "Sorry, couldn't pay charges", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChargesPaidResponse> call, Throwable e) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyCreditsActivity.this, "Sorry, error occurred", Toast.LENGTH_SHORT).show();
                if (e != null) {
                    Log.e("Error Service Charge", e.toString());
                }
            }
        });
    }
}
