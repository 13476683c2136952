/*
 * Lets the user pick a new plan for their private kitchen and applies it. On creation it fetches
 * plan metadata and fills a list whose adapter reports two things back into fields: the newly
 * chosen plan and the previously active one. It then enables the save button. Saving compares the
 * new buyer limit with the old limit and the stored member count, and shows an upgrade, downgrade
 * or must-remove-buyers alert. The first two send the update request, store the returned plan in
 * shared preferences and show a success dialog. The third opens a sheet that hands off to
 * buyer-removal screens.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChangePlanAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenRemoveBuyerBottomSheetAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Plan;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenRemoveBuyerBottomSheetData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChangePlanActivity extends BaseActivity {

    private RecyclerView planRecyclerView;
    private Button saveBtn;
    /**
     * Selection state written by the adapter callbacks and read only when the save button is
     * clicked. The prev_ values describe the plan active before the change. memberCount stays the
     * raw string from preferences and is parsed to int only when saving.
     */
    private String plan_id, plan_price, plan_limit, plan_desc, prev_plan_price, prev_plan_limit, prev_plan_desc, memberCount, private_kitchen_id;
    private String security_level_id, kitchen_type_id;
    /**
     * Set from intent extras in onCreate. They choose where back navigation goes, and
     * isFromPKDashboard also chooses where the success dialog goes.
     */
    private boolean isFromPKDashboard, isFromUpdatedPricePage;
    /**
     * Holds the position argument passed by the adapter's onItemClick, not a boolean. It is stored
     * as an int under PK_PLAN_ACTIVE after a successful update.
     */
    private int plan_is_active;
    private ArrayList<String> dummySelectedHubId = new ArrayList<>();
    private ArrayList<String> dummyDeletedHubId = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_change_plan);

        saveBtn = (Button) findViewById(R.id.private_kitchen_change_plan_save_btn);

        // The kitchen id comes from the app preferences wrapper, while the member count comes from
        // a separately named SharedPreferences file. Both are read once here, so changes made
        // elsewhere while this screen is open are not seen.
        private_kitchen_id = preferences.getPrivateKitchenId();
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        memberCount = sharedPreferences.getString("memberCount", "");
        isFromPKDashboard = getIntent().getBooleanExtra("isFromPKDashboard", false);
        isFromUpdatedPricePage = getIntent().getBooleanExtra("isFromUpdatedPricePage", false);

        setUpToolBar();
        setToolBarTitle("Choose Your Plan");
        displayBackIconOnToolBar();

        // The recycler view must be initialised before the request is enqueued, because the
        // response callback sets its adapter on planRecyclerView.
        initRecyclerView();
        getDataFromApi();

    }

    /**
     * Only the toolbar home item is handled. It is routed through onBackPressed so the toolbar
     * arrow and the system back key share the same navigation rules.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromPKDashboard) {
            startActivity(new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenDashboardActivity.class));
            finish();
        } else if (isFromUpdatedPricePage) {
            finish();
        } else {
            startActivity(new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenSettingsActivity.class));
            finish();
        }
    }

    /**
     * Requests plan metadata with the stored access token and builds the plan list from the
     * response. A spinner is shown before enqueueing and dismissed in both callbacks, so it never
     * outlives the request. On a failed or empty response the method returns early, leaving the
     * list without an adapter and the save button without a listener.
     */
    private void getDataFromApi() {
        Call<PrivateKitchenMetaData> call = PrivateKitchenApiCilent.getClient(mContext).create(PrivateKitchenSetupService.class).getMetaData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                progressDialog.dismiss();

                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", String.valueOf(response.code()));
                    return;
                }
                List<Plan> plan = response.body().getData().getPlans();
                // The adapter drives all selection state through these three callbacks.
                // onItemClick records the new choice, getPrevSelectedPlan records the old one, and
                // onMethodCallback arms the save button.
                PrivateKitchenChangePlanAdapter privateKitchenChangePlanAdapter = new PrivateKitchenChangePlanAdapter(plan, PrivateKitchenChangePlanActivity.this, new PrivateKitchenChangePlanAdapter.ActivatePlanButton() {
                    @Override
                    public void onItemClick(String plan_ID, String plan_Price, String plan_Limit, String desc, int position) {
                        plan_id = plan_ID;
                        plan_price = plan_Price;
                        plan_limit = plan_Limit;
                        plan_desc = desc;
                        plan_is_active = position;
                    }

                    @Override
                    public void getPrevSelectedPlan(String planPrevPrice, String planPrevLimit, String planPrevDesc) {
                        prev_plan_price = planPrevPrice;
                        prev_plan_limit = planPrevLimit;
                        prev_plan_desc = planPrevDesc;
                    }

                    @Override
                    public void onMethodCallback() {
                        saveBtn.setEnabled(true);
                        saveBtn.setClickable(true);
                        saveBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPlanChangeAlert(prev_plan_price, prev_plan_limit, prev_plan_desc, plan_price, plan_limit, plan_desc);
                            }
                        });
                    }
                });

                planRecyclerView.setAdapter(privateKitchenChangePlanAdapter);
            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }

        });

    }

    /**
     * Uses a vertical LinearLayoutManager. setHasFixedSize tells RecyclerView that content changes
     * will not resize the view itself.
     */
    private void initRecyclerView() {
        planRecyclerView = (RecyclerView) findViewById(R.id.private_kitchen_change_plan_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setHasFixedSize(true);
    }

    /**
     * Sends the chosen plan id for the given kitchen, using the create API client rather than the
     * metadata client. Only a successful response with a body reaches savePostResponse. An HTTP
     * error shows a toast, while a network failure is only logged and leaves the user on this
     * screen.
     */
    private void updatePrivateKitchenPlan(String private_kitchen_id, String mPlanId) {
        Call<PrivateKitchenUpdateData> call = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class).updateKitchenPlan(private_kitchen_id, preferences.getAccessToken(), mPlanId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        Log.d("Plan Id: ", mPlanId);
        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {

                // The diagnostic logging is wrapped because response.body() is null on error
                // responses. Without the catch, getMessage would throw before the error branch
                // below could show its toast.
                try {
                    Gson gson = new Gson();
                    Log.d("Creation Response: ", gson.toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));
                } catch (Exception e) {

                }

                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error Updating Data: ", String.valueOf(response.code()));
                    Toast.makeText(PrivateKitchenChangePlanActivity.this, "Could not change the plan. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The plan id saved locally is the one echoed back by the server, not the locally
                // selected plan_id.
                String planID = response.body().getUpdatedData().getData().getPlan();
                Log.d("UpdatedPlanId: ", planID);

                savePostResponse(planID);
            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
            }

        });
    }

    /**
     * Shows a custom bottom-aligned dialog with no dim behind it. It is non-cancelable, so tapping
     * OK is the only way out. From the dashboard, OK returns there with the old and new prices as
     * extras; otherwise it opens settings. Both paths finish this activity.
     */
    private void showPlanChangedSuccessDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);
        textView.setText(getResources().getString(R.string.plan_changed_success));

        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.show();
        // Layout and gravity are applied after show() because the dialog window's attributes are
        // finalised when it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromPKDashboard) {
                    Intent intent = new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenDashboardActivity.class);
                    intent.putExtra("prev_plan_price", prev_plan_price);
                    intent.putExtra("plan_price", plan_price);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenSettingsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Persists the new plan id, price, limit and position. commit writes synchronously, so the
     * values are on disk before the success dialog appears and before any screen it opens reads
     * them.
     */
    private void savePostResponse(String responsePlanID) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN PLAN ID", responsePlanID);
        editor.putString("PRIVATE KITCHEN PLAN PRICE", plan_price);
        editor.putString("PRIVATE KITCHEN PLAN LIMIT", plan_limit);
        editor.putInt("PK_PLAN_ACTIVE", plan_is_active);
        editor.commit();

        showPlanChangedSuccessDialog();

    }

    /**
     * Chooses the alert by comparing integer limits. A limit that is not lower, including an equal
     * one, is treated as an upgrade. Example: previous limit 50, new limit 20 and 25 members give
     * 25 > 20, so the downgrade alert asks to remove 25 − 20 = 5 buyers. With 18 members, 18 ≤ 20,
     * so the plain downgrade alert is shown. With a new limit of 100, the upgrade alert is shown.
     */
    private void showPlanChangeAlert(String prevPlanPrice, String prevPlanLimit, String prevPlanDesc, String planPrice, String planLimit, String planDesc) {
        if (Integer.parseInt(planLimit) < Integer.parseInt(prevPlanLimit)) {
            if (Integer.parseInt(memberCount) <= Integer.parseInt(planLimit)) {
                displayDowngradeSuccessAlert(planLimit);
            } else {
                displayDowngradeAlert(prevPlanDesc, planDesc, Integer.parseInt(memberCount) - Integer.parseInt(planLimit), planLimit);
            }
        } else {
            displayUpgradeAlert(planLimit);
        }
    }

    /**
     * Builds the message text2 + text1 + text3. Only the "remove N buyers" part is coloured, by
     * spanning from text2.length() to (text2 + text1).length(). Example: if text2 has 80
     * characters and text1 is "remove 5 buyers" (15 characters), the span covers 80 to 95. PROCEED
     * does not update the plan; it opens the buyer-removal sheet with the same count.
     */
    private void displayDowngradeAlert(String prevPlanDesc, String planDesc, int buyersCount, String planLimit) {
        String text1 = "remove " + String.valueOf(buyersCount) + " buyers";
        String text2 = "Are you sure you want to move from " + prevPlanDesc + " plan to " + planDesc + " plan? You will have to ";
        String text3 = " from your kitchen as " + planDesc + " plan only supports " + planLimit + " Buyers.";

        String alertDesc = text2 + text1 + text3;
        Spannable spannable = new SpannableString(alertDesc);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_invalid_contact_text)),
                text2.length(),
                (text2 + text1).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change your plan?");
        builder.setMessage(spannable);
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                displayRemoveBuyerDialog(buyersCount);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        // The title view has no public id constant, so it is looked up by the framework resource
        // name. This styling only works after show(), because the dialog's views do not exist
        // before then.
        int alertTitleId = this.getResources().getIdentifier("alertTitle", "id", "android");
        TextView alertTitle = (TextView) alertDialog.findViewById(alertTitleId);
        alertTitle.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        alertTitle.setTextSize(20);
        alertTitle.setTypeface(setRobotoMediumTypeface());

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        // The span keeps its own foreground colour over this base text colour. Resetting the text
        // as SPANNABLE keeps the highlighted range after the view has been restyled.
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        messageText.setTypeface(setRobotoRegularTypeface());
        messageText.setText(spannable, TextView.BufferType.SPANNABLE);

        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonNegative.setTextSize(14);
        buttonNegative.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        buttonNegative.setTypeface(setRobotoMediumTypeface());

        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextSize(14);
        buttonPositive.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        // Called after show(), it still stops the back key from dismissing the alert, so the user
        // must pick CANCEL or PROCEED. Either button dismisses the dialog by default.
        alertDialog.setCancelable(false);
    }

    /**
     * Used when the member count already fits the lower limit, so no buyers need removing. PROCEED
     * sends the update straight away with the stored kitchen id and selected plan id.
     */
    private void displayDowngradeSuccessAlert(String planLimit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Downgrade Plan");
        builder.setMessage("You can now add up to " + planLimit + " Buyers to your kitchen. Please check out Account Summary for details.");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                updatePrivateKitchenPlan(private_kitchen_id, plan_id);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        int alertTitleId = this.getResources().getIdentifier("alertTitle", "id", "android");
        TextView alertTitle = (TextView) alertDialog.findViewById(alertTitleId);
        alertTitle.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        alertTitle.setTextSize(20);
        alertTitle.setTypeface(setRobotoMediumTypeface());

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoMediumTypeface());

        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonNegative.setTextSize(14);
        buttonNegative.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        buttonNegative.setTypeface(setRobotoMediumTypeface());

        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextSize(14);
        buttonPositive.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        alertDialog.setCancelable(false);

    }

    /**
     * Same flow and styling as the downgrade-success alert, differing only in title. PROCEED
     * submits plan_id as it stands when the button is pressed.
     */
    private void displayUpgradeAlert(String planLimit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upgrade Plan");
        builder.setMessage("You can now add up to " + planLimit + " Buyers to your kitchen. Please check out Account Summary for details.");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                updatePrivateKitchenPlan(private_kitchen_id, plan_id);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

        int alertTitleId = this.getResources().getIdentifier("alertTitle", "id", "android");
        TextView alertTitle = (TextView) alertDialog.findViewById(alertTitleId);
        alertTitle.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        alertTitle.setTextSize(20);
        alertTitle.setTypeface(setRobotoMediumTypeface());

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoMediumTypeface());

        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonNegative.setTextSize(14);
        buttonNegative.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        buttonNegative.setTypeface(setRobotoMediumTypeface());

        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextSize(14);
        buttonPositive.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        alertDialog.setCancelable(false);

    }

    /**
     * Each call creates a new Typeface from the bundled asset path. A missing asset makes
     * createFromAsset throw.
     */
    private Typeface setRobotoMediumTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
    }

    private Typeface setRobotoRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    }

    /**
     * Shows a bottom sheet with three fixed rows whose positions map to actions. Row 0 opens the
     * least-active-buyer removal screen and row 1 opens manual removal; both receive the
     * difference and the selected plan details so they can finish the change. Row 2 goes to a new
     * dashboard instance instead. Every row finishes this activity.
     */
    private void displayRemoveBuyerDialog(int buyerDiff) {
        View view = LayoutInflater.from(this).inflate(R.layout.private_kitchen_add_people_bottom_sheet, null);
        TextView headerText = (TextView) view.findViewById(R.id.choose_action_header);
        TextView removeBuyerText = (TextView) view.findViewById(R.id.choose_action_header_remove_buyer);
        // The shared bottom-sheet layout has two headers. The generic one is hidden and the
        // remove-buyer one is filled with the count, using INVISIBLE so the hidden header still
        // keeps its space.
        headerText.setVisibility(View.INVISIBLE);
        removeBuyerText.setVisibility(View.VISIBLE);
        removeBuyerText.setText(String.format(this.getResources().getString(R.string.choose_option_remove_buyer_header), String.valueOf(buyerDiff)));
        String str1 = String.format(this.getResources().getString(R.string.choose_option_remove_buyer), String.valueOf(buyerDiff));
        String str2 = this.getResources().getString(R.string.choose_option_not_ordered);
        String str3 = this.getResources().getString(R.string.cancel_plan_change);
        Spannable spannable = new SpannableString(str3);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_button_color)),
                0,
                str3.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Row order here must match the switch on adapter position below. Reordering these entries
        // would change which action each row triggers.
        List<PrivateKitchenRemoveBuyerBottomSheetData> removeBuyerBottomSheetData = new ArrayList<>();
        removeBuyerBottomSheetData.add(new PrivateKitchenRemoveBuyerBottomSheetData(str1, str2, R.drawable.private_kitchen_add_prev_buyers));
        removeBuyerBottomSheetData.add(new PrivateKitchenRemoveBuyerBottomSheetData(this.getResources().getString(R.string.remove_manually), "", R.drawable.remove_manually));
        // The row receives spannable.toString(), which is plain text. The data object gets only
        // the string, not the span.
        removeBuyerBottomSheetData.add(new PrivateKitchenRemoveBuyerBottomSheetData(spannable.toString(), "", R.drawable.cancel_plan_change));
        PrivateKitchenRemoveBuyerBottomSheetAdapter removeBuyerAdapter = new PrivateKitchenRemoveBuyerBottomSheetAdapter(removeBuyerBottomSheetData);
        removeBuyerAdapter.setOnItemClickListener(new PrivateKitchenRemoveBuyerBottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PrivateKitchenRemoveBuyerBottomSheetAdapter.DataHolder dataHolder, int pos) {
                Toast.makeText(PrivateKitchenChangePlanActivity.this, "Selected: " + dataHolder.getAdapterPosition(), Toast.LENGTH_SHORT).show();

                switch (dataHolder.getAdapterPosition()) {
                    case 0:
                        Intent intent = new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenRemoveLeastActiveBuyersActivity.class);
                        intent.putExtra("buyerDiff", buyerDiff);
                        intent.putExtra("planDesc", plan_desc);
                        intent.putExtra("planId", plan_id);
                        intent.putExtra("planPrice", plan_price);
                        intent.putExtra("planLimit", plan_limit);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        Intent intent1 = new Intent(PrivateKitchenChangePlanActivity.this, PrivateKitchenRemoveBuyerActivity.class);
                        intent1.putExtra("buyerDiff", buyerDiff);
                        intent1.putExtra("planDesc", plan_desc);
                        intent1.putExtra("planId", plan_id);
                        intent1.putExtra("planPrice", plan_price);
                        intent1.putExtra("planLimit", plan_limit);
                        startActivity(intent1);
                        finish();
                        break;
                    case 2:
                        navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                        finish();
                        break;
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.add_people_bottom_sheet_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(removeBuyerAdapter);
        Dialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }
}
