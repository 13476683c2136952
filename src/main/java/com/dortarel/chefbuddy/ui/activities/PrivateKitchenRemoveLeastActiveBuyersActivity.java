/*
 * Lets a kitchen owner who is moving to a plan with a lower buyer limit remove the inactive buyers
 * the server returns, then switches the plan. The number of buyers to remove and the target plan's
 * id, description, price and limit arrive as intent extras, and onCreate shows the count and asks
 * the server for that many inactive members. Once they load, the proceed button opens a
 * confirmation. Confirming chains three steps: remove the buyers, update the kitchen's plan, then
 * store the new plan id, price and limit in shared preferences before a success dialog. Aborting
 * passes through a second confirmation to an aborted notice, and both end dialogs return to the
 * dashboard and close this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenLeastActiveBuyersAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MembersInactive;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenInactiveMemberData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRemoveBuyerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenRemoveLeastActiveBuyersActivity extends BaseActivity {

    private RecyclerView buyerRecyclerView;
    private Button proceedBtn;
    private TextView screenDesc;

    /**
     * Details of the target plan, copied from the intent. planDesc appears in the confirmation
     * text, while planPrice and planLimit are written to storage only after the plan update
     * succeeds.
     */
    private String planDesc, planId, planPrice, planLimit;
    /**
     * User ids of the loaded inactive buyers, appended in server order when the list arrives; its
     * array copy is what the delete request sends.
     */
    private ArrayList<String> inactiveUserIdList = new ArrayList<>();
    /**
     * How many buyers must go, read from the intent extra and 0 if it is absent. It sizes the
     * server request and fills the screen text, the button label and the abort message.
     */
    private int buyerDiff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_remove_least_active_buyers);

        screenDesc = findViewById(R.id.remove_buyer_text_view);
        proceedBtn = findViewById(R.id.private_kitchen_remove_buyers_proceed_btn);

        setUpToolBar();
        setToolBarTitle("Inactive Buyers");
        displayBackIconOnToolBar();

        buyerDiff = getIntent().getIntExtra("buyerDiff", 0);
        planDesc = getIntent().getStringExtra("planDesc");
        planPrice = getIntent().getStringExtra("planPrice");
        planLimit = getIntent().getStringExtra("planLimit");
        planId = getIntent().getStringExtra("planId");

        // Both strings are format resources that take the count as text, so with buyerDiff 3 the
        // placeholder receives "3".
        String message = String.format(getResources().getString(R.string.inactive_buyers_will_be_removed),
                String.valueOf(buyerDiff));
        screenDesc.setText(message);

        String buttonText = String.format(getResources().getString(R.string.remove_buyers),
                String.valueOf(buyerDiff));
        proceedBtn.setText(buttonText);

        // The layout manager must be in place before getInactiveBuyers runs, because its callback
        // attaches the adapter.
        initRecyclerView();
        getInactiveBuyers();
    }

    private void getInactiveBuyers() {
        // Requests buyerDiff inactive members of the stored kitchen, authorised with the stored
        // access token.
        final Call<PrivateKitchenInactiveMemberData> inactiveMembers = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getInactiveMembers(preferences.getPrivateKitchenId(), preferences.getAccessToken(), buyerDiff);

        // The spinner covers the screen until a response or a failure arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        CustomLog.e("Chef Buddy", inactiveMembers.request().url().toString());

        inactiveMembers.enqueue(new Callback<PrivateKitchenInactiveMemberData>() {
            @Override
            public void onResponse(Call<PrivateKitchenInactiveMemberData> call, final Response<PrivateKitchenInactiveMemberData> response) {
                progressDialog.dismiss();
                // A response without a parsed body, such as an error status, only shows a toast.
                // The proceed button then never gets a click listener, so removal cannot start.
                if (response.body() == null) {
                    Toast.makeText(PrivateKitchenRemoveLeastActiveBuyersActivity.this, "Unable to load inactive buyers", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each member's user id is collected for the delete call, while the full member
                // objects go to the adapter for display.
                List<MembersInactive> membersInactive = response.body().getDataInactive().getMembersInactive();

                for (int i=0; i<membersInactive.size(); i++){
                    String userId = membersInactive.get(i).getUserId();
                    inactiveUserIdList.add(userId);
                }
                buyerRecyclerView.setAdapter(new PrivateKitchenLeastActiveBuyersAdapter(membersInactive, PrivateKitchenRemoveLeastActiveBuyersActivity.this));
                DividerItemDecoration itemDecoration = new DividerItemDecoration(buyerRecyclerView.getContext(),
                        DividerItemDecoration.VERTICAL);
                buyerRecyclerView.addItemDecoration(itemDecoration);

                // Snapshot of the ids taken at load time. The button sends exactly these and the
                // confirmation counts them, so if the server returned 2 of the 3 requested, the
                // text says 2 buyers.
                String[] arr = inactiveUserIdList.toArray(new String[inactiveUserIdList.size()]);

                // The listener is attached only here, after the list loads, so taps on the button
                // before that do nothing.
                proceedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmationAlert(arr);
                    }
                });
            }

            @Override
            public void onFailure(Call<PrivateKitchenInactiveMemberData> call, Throwable t) {
                progressDialog.hide();
                Log.e("Error Inactive Buyers: ", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        buyerRecyclerView = findViewById(R.id.remove_buyers_recycler_view);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        buyerRecyclerView.setLayoutManager(layoutManagers);
        buyerRecyclerView.setHasFixedSize(true);
    }

    /**
     * Sends the chosen ids to the server for removal. Only a body whose success flag is true moves
     * on to the plan update; any other response shows a toast and leaves the plan unchanged.
     */
    private void deleteBuyers(final String[] idList) {
        final Call<PrivateKitchenRemoveBuyerResponse> call = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .removeBuyersFromPK(preferences.getPrivateKitchenId(), preferences.getAccessToken(), idList);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenRemoveBuyerResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenRemoveBuyerResponse> call, Response<PrivateKitchenRemoveBuyerResponse> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getSuccess()) {
                    updatePrivateKitchenPlan(preferences.getPrivateKitchenId(), planId);
                } else {
                    Toast.makeText(PrivateKitchenRemoveLeastActiveBuyersActivity.this, "Unable to Remove", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenRemoveBuyerResponse> call, Throwable t) {
                progressDialog.hide();
                Log.e("Error Removing Buyers: ", t.toString());
            }
        });
    }

    /**
     * Asks the owner to confirm both the removal and the downgrade. PROCEED starts deleteBuyers
     * with the same ids, while ABORT closes this dialog and opens the abort confirmation. Styling
     * happens after show(), because the title, message and button views are only reachable once
     * the dialog has been created and shown.
     */
    private void showConfirmationAlert(final String[] idList) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Remove Buyers?");
        dialog.setMessage("Do you really want to Remove the selected " + idList.length + " buyers and downgrade your plan to " + planDesc + " plan?");
        dialog.setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showAbortConfirmationAlert();
            }
        });
        dialog.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBuyers(idList);
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        //edit alert title

        TextView alert = alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        // alert is the platform dialog's title view, found by the resource name alertTitle at run
        // time; it gets the title colour, a 20sp size and the medium font.
        alert.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        alert.setTextSize(20);
        alert.setTypeface(setRobotoMediumTypeface());

        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoRegularTypeface());

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        negativeButton.setTypeface(setRobotoMediumTypeface());

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        // Non-cancelable, so the back key and outside touches cannot close it and the owner must
        // pick one of the two buttons.
        alertDialog.setCancelable(false);
    }

    /**
     * Second chance before giving up. CANCEL only closes this dialog, leaving the screen and its
     * proceed button usable, while ABORT PLAN CHANGE leads to the aborted notice. Its message
     * repeats buyerDiff, e.g. "the excess 3 buyers", and styling follows the same order as in the
     * removal confirmation.
     */
    private void showAbortConfirmationAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Abort Plan Change?");
        dialog.setMessage("Your plan request will not be successful unless you remove the excess " + buyerDiff +
                " buyers.");
        // The empty handler still closes the dialog, since AlertDialog buttons dismiss it after
        // their listener runs.
        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setPositiveButton("ABORT PLAN CHANGE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showPlanChangeAbortedDialog();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        //edit alert title

        TextView alert = alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        alert.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        alert.setTextSize(20);
        alert.setTypeface(setRobotoMediumTypeface());

        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoRegularTypeface());

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        negativeButton.setTypeface(setRobotoMediumTypeface());

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        alertDialog.setCancelable(false);
    }

    /**
     * Loads the font from the app's assets on every call, so each styled dialog creates new
     * Typeface objects.
     */
    private Typeface setRobotoMediumTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return typeface;
    }

    private Typeface setRobotoRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    }

    /**
     * Full-width notice pinned to the bottom of the screen with no dimmed background. It cannot be
     * dismissed by back or outside taps, so OK is the only way out; OK opens a new dashboard
     * instance and finishes this activity.
     */
    private void showPlanChangeAbortedDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = mView.findViewById(R.id.dialog_text);
        TextView ok = mView.findViewById(R.id.ok_text);
        dialogText.setText("Your plan change request has been aborted.");

        final Dialog dialog = new Dialog(PrivateKitchenRemoveLeastActiveBuyersActivity.this);
        dialog.setContentView(mView);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                finish();
            }
        });
    }

    /**
     * Switches the kitchen to planId once the buyers are gone. When a body arrives, the plan id
     * the server reports back is what gets stored, not the requested one; a missing body or a
     * network failure shows a toast and stores nothing.
     */
    private void updatePrivateKitchenPlan(final String kitchenId, final String planId) {
        Call<PrivateKitchenUpdateData> call = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .updateKitchenPlan(kitchenId, preferences.getAccessToken(), planId);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        Log.d("Plan Id: ", planId);
        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {

                // The diagnostic logging is wrapped so that a null body, which would throw at
                // getMessage, still reaches the null check below.
                try {
                    String creationResponse = new Gson().toJson(response);
                    Log.d("Creation Response: ", creationResponse);
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));
                } catch (Exception e) {
                }

                if (response.body() == null) {
                    Toast.makeText(PrivateKitchenRemoveLeastActiveBuyersActivity.this, "Unable to update plan", Toast.LENGTH_SHORT).show();
                    return;
                }
                String updatedPlanId = response.body().getUpdatedData().getData().getPlan();
                Log.d("UpdatedPlanId: ", updatedPlanId);

                savePostResponse(updatedPlanId);
            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                Toast.makeText(PrivateKitchenRemoveLeastActiveBuyersActivity.this, "Unable to update plan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Persists the new plan synchronously: commit() writes before returning, so the success dialog
     * appears only after plan id, price and limit are saved together. The local SharedPreferences
     * shadows the preferences member used by the network calls above.
     */
    private void savePostResponse(final String planId) {

        SharedPreferences preferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PRIVATE KITCHEN PLAN ID", planId);
        editor.putString("PRIVATE KITCHEN PLAN PRICE", planPrice);
        editor.putString("PRIVATE KITCHEN PLAN LIMIT", planLimit);
        editor.commit();

        showPlanChangedSuccessDialog();
    }

    /**
     * Same bottom-anchored, non-cancelable layout as the aborted notice but with success text; OK
     * also opens a new dashboard instance and closes this screen.
     */
    private void showPlanChangedSuccessDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = mView.findViewById(R.id.dialog_text);
        TextView ok = mView.findViewById(R.id.ok_text);
        dialogText.setText("Successfully changed your private kitchen plan.");

        final Dialog dialog = new Dialog(PrivateKitchenRemoveLeastActiveBuyersActivity.this);
        dialog.setContentView(mView);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                finish();
            }
        });
    }
}
