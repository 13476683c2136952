/*
 * Lets a kitchen owner choose buyers to remove so that the kitchen can move to a plan with a lower
 * buyer limit, and then applies the plan change. onCreate reads the target plan and the required
 * removal count from the launching intent, fills in the prompt text and the button label, and then
 * fetches all members. The fetched members are merged into one list for the adapter, and the
 * adapter reports the selection count and the chosen ids back. Once enough buyers are selected,
 * the proceed button opens a confirmation that runs a chain: a removal request, then a plan update
 * request, then a local save, then a success dialog that returns to the dashboard. Aborting
 * instead leads through a second warning to a notice that also returns to the dashboard.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenRemoveBuyersAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenFoodybuddyBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenManualAddition;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenOtherBuyers;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRemoveBuyerResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerCombinedData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenRemoveBuyerActivity extends BaseActivity{
    /**
     * Flattened list of members in the order buyers, contacts, then manual additions. It is
     * appended to on each successful member fetch and handed as-is to the adapter, so adapter
     * positions index straight into it.
     */
    private ArrayList<PrivateKitchenBuyerCombinedData> combinedDataList = new ArrayList<>();
    /**
     * Minimum number of buyers that must be selected. It comes from the intent and defaults to 0
     * when the extra is absent; with 0, any check event, even one reporting zero selected, enables
     * the confirmation.
     */
    private  int buyerDiff;
    private Button proceedBtn;
    /**
     * Used only in the confirmation message text.
     */
    private  String planDesc;
    /**
     * planPrice and planLimit are never sent to the server; they are only written to shared
     * preferences after the plan update succeeds.
     */
    private String planPrice;
    private String planLimit;
    private TextView removeDesc;
    /**
     * Target plan id sent with the plan update request once the removal succeeds.
     */
    private String planId;
    private RecyclerView buyerRecyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_remove_buyer);

        proceedBtn = (Button)findViewById(R.id.private_kitchen_remove_buyers_proceed_btn);

        removeDesc = (TextView) findViewById(R.id.remove_buyer_text_view);


        setUpToolBar();
        setToolBarTitle("Remove Buyers");
        displayBackIconOnToolBar();


        // Missing string extras come back as null, and a null planDesc would then appear as the
        // text "null" in the confirmation message.
        buyerDiff = getIntent().getIntExtra("buyerDiff", 0);
        planDesc = getIntent().getStringExtra("planDesc");
        planPrice = getIntent().getStringExtra("planPrice");
        planLimit = getIntent().getStringExtra("planLimit");
        planId = getIntent().getStringExtra("planId");

        // The count is passed as the single string argument to each format resource, for example
        // "3" when buyerDiff is 3.
        String string1 = String.format(getResources().getString(R.string.please_remove_atleast),String.valueOf(buyerDiff));
        removeDesc.setText(string1);


        String string2 = String.format(getResources().getString(R.string.remove_buyers),String.valueOf(buyerDiff));
        proceedBtn.setText(string2);

        // The layout manager is set up before the fetch starts, so the adapter can be attached
        // directly when the response arrives.
        initRecyclerView();
        getAllMembers();
    }

    private void initRecyclerView() {
        buyerRecyclerView = (RecyclerView)findViewById(R.id.remove_buyers_recycler_view_parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        buyerRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size,
        // which lets it skip a full relayout on updates.
        buyerRecyclerView.setHasFixedSize(true);
    }




    /**
     * Fetches every member of the kitchen using the stored kitchen id and access token, builds
     * combinedDataList from the response, and attaches the adapter whose check callback drives the
     * proceed button.
     */
    private void getAllMembers() {

        Call<PrivateKitchenAllMembersData> allMembers = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class).getAllPrivateKitchenMembers(preferences.getPrivateKitchenId(), preferences.getAccessToken(), "1");
        final ProgressDialog progressDoalog;

        progressDoalog = new ProgressDialog(this);
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        CustomLog.e("Chef Buddy", allMembers.request().url().toString());

        // The spinner stays up until one of the two callbacks dismisses it.
        progressDoalog.show();
        allMembers.enqueue(new Callback<PrivateKitchenAllMembersData>() {
            @Override
            public void onResponse(Call<PrivateKitchenAllMembersData> call, retrofit2.Response<PrivateKitchenAllMembersData> response) {
                progressDoalog.dismiss();
                // Retrofit gives a null body for non-success HTTP statuses. In that case no
                // adapter is attached, the list stays empty, and nothing can be selected.
                if (response.body() == null) {
                    return;
                }

                // Members arrive split into buyers and "other" buyers, and the other buyers are
                // split again into contacts and manual additions.
                PrivateKitchenOtherBuyers otherBuyers = response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenOtherBuyers();
                List<PrivateKitchenContact> privateKitchenContacts = otherBuyers.getPrivateKitchenContacts();
                List<PrivateKitchenManualAddition> privateKitchenManualAdditions = otherBuyers.getPrivateKitchenManualAdditions();
                List<PrivateKitchenFoodybuddyBuyer> privateKitchenFoodybuddyBuyers = response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenFoodybuddyBuyers();

                // Only this loop copies locality. Entries built from contacts and manual additions
                // keep whatever default locality the combined data object has.
                for(PrivateKitchenFoodybuddyBuyer buyer : privateKitchenFoodybuddyBuyers){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setAddress(buyer.getAddress());
                    data.setName(buyer.getName());
                    data.setLocality(buyer.getLocality());
                    data.setProfile(buyer.getProfile());
                    data.setUserId(buyer.getUserId());
                    data.setOrders_count(buyer.getOrders_count());


                    combinedDataList.add(data);
                }

                for(PrivateKitchenContact buyer : privateKitchenContacts){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setAddress(buyer.getAddress());
                    data.setName(buyer.getName());
                    data.setProfile(buyer.getProfile());
                    data.setUserId(buyer.getUserId());
                    data.setOrders_count(buyer.getOrders_count());


                    combinedDataList.add(data);
                }

                for(PrivateKitchenManualAddition buyer : privateKitchenManualAdditions){
                    PrivateKitchenBuyerCombinedData data = new PrivateKitchenBuyerCombinedData();
                    data.setAddress(buyer.getAddress());
                    data.setName(buyer.getName());
                    data.setProfile(buyer.getProfile());
                    data.setUserId(buyer.getUserId());
                    data.setOrders_count(buyer.getOrders_count());


                    combinedDataList.add(data);
                }


                // A new adapter wraps the shared list. Its callback reports the current selection
                // count and the ids selected so far.
                buyerRecyclerView.setAdapter(new PrivateKitchenRemoveBuyersAdapter(combinedDataList, PrivateKitchenRemoveBuyerActivity.this, new PrivateKitchenRemoveBuyersAdapter.OnItemCheckListener() {
                    @Override
                    public void onItemCheck(int counter, final ArrayList<String> selectedBuyerIdList) {

                        // The button's listener is replaced on every check event, so it always
                        // reflects the latest count. For example, with buyerDiff 2, one selected
                        // buyer shows the reminder dialog, while two or more open the confirmation
                        // with that captured id list.
                        if (counter >= buyerDiff) {


                            proceedBtn.setBackgroundResource(R.drawable.private_kitchen_btn_selected);
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showConfirmationAlert(selectedBuyerIdList);
                                }
                            });
                        } else {
                            proceedBtn.setBackgroundResource(R.drawable.private_kitchen_button_corner);
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    showSelectBuyerDialog();


                                }
                            });
                        }
                    }

                }));

                // Added on every successful response, alongside the new adapter.
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(buyerRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
                buyerRecyclerView.addItemDecoration(itemDecoration);

            }



            @Override
            public void onFailure(Call<PrivateKitchenAllMembersData> call, Throwable t) {
                // On a network failure only the spinner is dismissed; no message is shown and the
                // list stays empty.
                progressDoalog.dismiss();

            }


        });
    }



    /**
     * Asks the user to confirm removing the selected ids. PROCEED starts the deletion chain, and
     * ABORT closes this dialog and opens a second warning. The styling below runs after show()
     * because the title, message and button views exist only once the dialog has been created.
     */
    private void showConfirmationAlert(final ArrayList<String> selectedBuyerIdList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Remove Buyers?");
        // Uses the selection size, for example "Remove the selected 3 buyers", which can exceed
        // buyerDiff.
        builder.setMessage("Do you really want to Remove the selected " + selectedBuyerIdList.size() + " buyers and downgrade your plan to " + planDesc + " plan?");
        builder.setNegativeButton("ABORT",
                new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        //Action for "Abort".

                        dialog.dismiss();
                        showAbortConfirmationAlert();

                    }
                });
        builder.setPositiveButton("PROCEED",
                new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        //Action for "Proceed".
                        String[] listString = selectedBuyerIdList.toArray(new String[selectedBuyerIdList.size()]);
                        deleteSelectedBuyers(listString);

                    }
                });


        final AlertDialog alert = builder.create();
        alert.show();






        Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();






        //title
        int alertTitle = getResources().getIdentifier( "alertTitle", "id", "android" );
        // The title view is found through the framework's "alertTitle" id, resolved at run time
        // because android.R has no public constant for it.
        TextView text1 = (TextView) alert.findViewById(alertTitle);
        text1.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        text1.setTextSize(20);
        text1.setTypeface(setRobotoMediumTypeface());


        //message

        TextView messageText = (TextView)alert.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoRegularTypeface());

        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        nbutton.setTypeface(setRobotoMediumTypeface());

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        // Set after show() and still applied: the back key no longer closes the dialog, so only
        // its two buttons can.
        alert.setCancelable(false);
    }

    /**
     * Second step after ABORT: warns that the plan change needs the excess buyers removed and
     * offers to abort for good.
     */
    private void showAbortConfirmationAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Abort Plan Change?");
        builder.setMessage("Your plan request will not be successful unless you remove the excess " + buyerDiff + " buyers.");
        // AlertDialog buttons dismiss the dialog on their own, so this empty handler just closes
        // the warning and leaves the user on the buyer list.
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        //Action for "Cancel".

                    }
                });
        // Leads to the final notice, which exits this screen.
        builder.setPositiveButton("ABORT PLAN CHANGE",
                new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        //Action for "Abort Plan Change".
                        dialog.dismiss();
                        showPlanChangeAbortedDialog();

                    }
                });


        final AlertDialog alert = builder.create();
        alert.show();






        Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();






        //title
        int alertTitle = getResources().getIdentifier( "alertTitle", "id", "android" );
        TextView text1 = (TextView) alert.findViewById(alertTitle);
        text1.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        text1.setTextSize(20);
        text1.setTypeface(setRobotoMediumTypeface());


        //message

        TextView messageText = (TextView)alert.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageText.setTypeface(setRobotoRegularTypeface());

        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        nbutton.setTypeface(setRobotoMediumTypeface());

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        // Back cannot dismiss this warning; the user must choose one of its buttons.
        alert.setCancelable(false);
    }

    /**
     * Shows a bottom-docked notice that the change was aborted, built from the shared custom
     * dialog layout. Its OK button leaves for the dashboard.
     */
    private void showPlanChangeAbortedDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = (TextView)promptView.findViewById(R.id.dialog_text);
        TextView okText = (TextView)promptView.findViewById(R.id.ok_text);
        dialogText.setText("Your plan change request has been aborted.");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(promptView);

        dialog.show();
        Window window = dialog.getWindow();
        // Width and height are set after show() so that they apply to the window the dialog has
        // created.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The attributes object is edited and then passed back through setAttributes, which
        // applies the bottom gravity; clearing the dim flag leaves the screen behind undimmed.
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        // With both cancel paths off, the OK text is the only way out of the dialog.
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new dashboard instance and finishes this activity, so pressing back does
                // not return to the buyer list.
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                PrivateKitchenRemoveBuyerActivity.this.finish();
            }
        });


    }

    /**
     * Shown when proceed is tapped with fewer than buyerDiff buyers selected. It uses the same
     * bottom-docked layout, but its OK only closes the dialog, leaving the selection in place.
     */
    private void showSelectBuyerDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = (TextView)promptView.findViewById(R.id.dialog_text);
        TextView okText = (TextView)promptView.findViewById(R.id.ok_text);
        dialogText.setText("Please select at least " + buyerDiff + " Buyers to downgrade your plan");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(promptView);

        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() closes the dialog and keeps the user on this screen to keep selecting.
                dialog.cancel();
            }
        });

    }

    /**
     * Sends the selected ids for removal. The plan update is requested only after the server
     * reports success, so a failed removal never changes the plan.
     */
    private void deleteSelectedBuyers(String[] selectedBuyerIdList) {

        Call<PrivateKitchenRemoveBuyerResponse> deleteBuyers = PrivateKitchenCreateApiClient.getClient(mContext).
                create(PrivateKitchenSetupService.class).removeBuyersFromPK(preferences.getPrivateKitchenId(), preferences.getAccessToken(), selectedBuyerIdList);

        final ProgressDialog progressDoalog;

        progressDoalog = new ProgressDialog(this);
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        deleteBuyers.enqueue(new Callback<PrivateKitchenRemoveBuyerResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenRemoveBuyerResponse> call, Response<PrivateKitchenRemoveBuyerResponse> response) {

                progressDoalog.dismiss();
                // Success needs both a body and a true success flag. A body with success false
                // shows the server's own message, and a missing body shows the fixed retry text.
                if(response.body() != null && response.body().getSuccess()) {

                    // The kitchen id is read from preferences again here rather than passed
                    // through from the earlier fetch.
                    updatePrivateKitchenPlan(preferences.getPrivateKitchenId(),
                            planId);

                } else{
                    Toast.makeText(PrivateKitchenRemoveBuyerActivity.this, response.body() != null ? response.body().getMessage() : "Could not remove buyers. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenRemoveBuyerResponse> call, Throwable t) {
                progressDoalog.dismiss();
                // Any network or conversion error ends the chain here, with no plan update
                // attempted.
                Log.e("Error Removing Buyers: ", t.toString());
                Toast.makeText(PrivateKitchenRemoveBuyerActivity.this, "Could not remove buyers. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads the font from assets on every call; nothing is cached between dialogs.
     */
    private Typeface setRobotoRegularTypeface() {
        Typeface plainRegular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        return plainRegular;
    }

    /**
     * Loads the medium-weight font from assets on each call, like the regular variant.
     */
    private Typeface setRobotoMediumTypeface() {
        Typeface plainMedium = Typeface.createFromAsset(getAssets(),"fonts/ROBOTO-MEDIUM_0.TTF");
        return plainMedium;
    }

    /**
     * Second request of the chain, reached only after buyers were removed. Unlike the other
     * requests it shows no spinner, so the screen stays interactive while it runs.
     */
    private void updatePrivateKitchenPlan(String privateKitchenId, String planId) {


        Call<PrivateKitchenUpdateData> updatePlan = PrivateKitchenCreateApiClient.getClient(mContext).
                create(PrivateKitchenSetupService.class).updateKitchenPlan(privateKitchenId, preferences.getAccessToken(),
                planId);

        CustomLog.e("Chef Buddy", updatePlan.request().url().toString());

        Log.d("Plan Id: ", planId);




        updatePlan.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {

                // Logging only. Any exception here, including reading the message from a null
                // body, is swallowed so that the checks below still run.
                try {
                    Gson gson = new Gson();
                    // Serializes the whole Retrofit Response wrapper, not just the body.
                    String json = gson.toJson(response);


                    Log.d("Creation Response: ", json);

                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));

                }catch(Exception e){

                }


                // Every level of the nested result is checked. If any level is missing, the buyers
                // are already gone on the server, so the message says that only the plan step
                // failed.
                if (response.body() == null || response.body().getUpdatedData() == null
                        || response.body().getUpdatedData().getData() == null) {
                    Toast.makeText(PrivateKitchenRemoveBuyerActivity.this, "Buyers were removed but your plan could not be changed. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The plan id saved locally is the one the server returns, not the planId that was
                // requested.
                String updatedPlanId = response.body().getUpdatedData().getData().getPlan();
                Log.d("UpdatedPlanId: ", updatedPlanId);

                // Saving also triggers the success dialog, so a missing plan id in a well-formed
                // body still counts as success.
                savePostResponse(updatedPlanId);


            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                Toast.makeText(PrivateKitchenRemoveBuyerActivity.this, "Buyers were removed but your plan could not be changed. Please try again.", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Stores the new plan locally and then announces success. It writes under fixed keys in its
     * own private preferences file, separate from the activity's preferences helper.
     */
    private void savePostResponse(String updatedPlanId) {

        // This local variable shadows the activity's preferences field for the rest of the method.
        SharedPreferences preferences = getSharedPreferences("com.foodybuddy",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("PRIVATE KITCHEN PLAN ID", updatedPlanId);
        // Price and limit are taken from the intent rather than the response, so they reflect
        // whatever the launching screen passed in.
        editor.putString("PRIVATE KITCHEN PLAN PRICE", planPrice);
        editor.putString("PRIVATE KITCHEN PLAN LIMIT", planLimit);
        // commit() writes synchronously, so the values are stored before the success dialog
        // appears.
        editor.commit();

        showPlanChangedSuccessDialog();


    }


    /**
     * Final step of a successful change. It uses the same bottom-docked, non-cancellable layout as
     * the other notices, and its OK leaves for the dashboard.
     */
    private void showPlanChangedSuccessDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView dialogText = (TextView)promptView.findViewById(R.id.dialog_text);
        TextView okText = (TextView)promptView.findViewById(R.id.ok_text);
        dialogText.setText("Successfully changed your private kitchen plan.");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(promptView);

        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dashboard instance is opened and this screen finished, so the dashboard
                // can show the updated plan and back does not return to removal.
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                PrivateKitchenRemoveBuyerActivity.this.finish();
            }
        });


    }




}
