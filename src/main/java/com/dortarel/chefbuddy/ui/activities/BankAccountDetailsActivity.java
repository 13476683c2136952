/*
 * Shows the signed-in user's saved bank account details and reloads them from the server every
 * time the screen resumes. onResume calls getNodeData, which sends the stored access token, shows
 * a progress dialog and, on success, fills the holder name, account number and IFSC fields. A
 * failed call, an unsuccessful reply or a reply without data opens the edit screen on the first
 * failure and closes this screen on any later one, using the apiCalledOnce flag shared by all
 * three failure branches. The edit icon asks for confirmation before opening the edit screen,
 * passing along the last loaded details if there are any.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.BuddyBankAccountDetails;
import com.dortarel.chefbuddy.retrofit.responses.GetBankAccountDetailsResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyBankAccountServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankAccountDetailsActivity extends BaseActivity {
    private ImageView back,editAccountDetails;
    private TextView header;
    private TextView accHolderName;
    private TextView accNumber;
    private TextView ifscCode;
    private TextView recentlyUpdatedText;
    private LinearLayout recentlyUpdated;
    /**
     * Holds the last successfully loaded details and is never cleared, so a later failed load
     * leaves the earlier values in place.
     */
    private BuddyBankAccountDetails buddyBankAccountDetails;

    /**
     * Only the failure branches set this flag. Example: the first load fails, the edit screen
     * opens and the flag becomes true; when the user comes back, onResume reloads, and if that
     * load fails too, the screen finishes instead of reopening the edit screen again.
     */
    private Boolean apiCalledOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_account_details_activity);
        initializeViews();
        setUpToolBar();
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    private void onEditClicked(View v){
        editDetailsDialog();
    }

    /**
     * The negative button carries the change action and the positive button cancels. The button
     * colours are set only after show() because AlertDialog.getButton returns its buttons only
     * once the dialog is shown.
     */
    public void editDetailsDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Change Bank Account Details");
        alertDialogBuilder.setMessage("Are you sure you want to edit your bank account details now?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton("CHANGE DETAIlS",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                gotoEditBankAccountDetailsActivity();
            }
        });

        alertDialogBuilder.setPositiveButton("CANCEL",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog,int id){
                dialog.dismiss();
            }
        }).create();


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary));
        alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.darker_grey));
    }

    /**
     * The progress dialog shown here is hidden first thing in both callbacks, so every outcome
     * removes it.
     */
    public void getNodeData(){
        BuddyBankAccountServices buddyBankAccountServices = TrendingImageApiClient.getClient(this).create(BuddyBankAccountServices.class);
        Call<GetBankAccountDetailsResponse> BuddyBankAccountDetailsCall = buddyBankAccountServices.getBuddyBankAccountDetails(new TokenOnlyRequestObject(preferences.getAccessToken()));
        CustomLog.e("Chef Buddy", BuddyBankAccountDetailsCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Loading");

        BuddyBankAccountDetailsCall.enqueue(new Callback<GetBankAccountDetailsResponse>() {
            @Override
            public void onFailure(Call<GetBankAccountDetailsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error", t.toString());
                if(apiCalledOnce)
                    finish();
                else
                    gotoEditBankAccountDetailsActivity();
                apiCalledOnce = true;
            }

            @Override
            public void onResponse(Call<GetBankAccountDetailsResponse> call, Response<GetBankAccountDetailsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Hides the banner before looking at the reply, so a banner from an earlier load
                // does not stay visible when the new data is not newly updated.
                recentlyUpdated.setVisibility(View.GONE);
                if(response.isSuccessful()) {
                    if(response.body().getSuccess() && response.body().getData() != null) {
                        buddyBankAccountDetails = response.body().getData();
                        accHolderName.setText(buddyBankAccountDetails.getAccount_holder_name());
                        accNumber.setText(buddyBankAccountDetails.getAccount_number());
                        ifscCode.setText(buddyBankAccountDetails.getIfsc());
                        if(buddyBankAccountDetails.getNewly_updated()){
                            recentlyUpdated.setVisibility(View.VISIBLE);
                            // The last-updated value is passed as the format argument of the
                            // string resource.
                            recentlyUpdatedText.setText(getResources().getString(R.string.your_acc_updated_recently,
                                    buddyBankAccountDetails.getLast_updated()));
                        }
                        else recentlyUpdated.setVisibility(View.GONE);
                    }
                    else{
                        // This branch covers a successful HTTP reply whose body reports failure or
                        // carries no data. It follows the same first-time-edit, later-time-finish
                        // rule as the other failure branches.
                        if(apiCalledOnce){
                            finish();
                        } else {
                            gotoEditBankAccountDetailsActivity();
                        }
                        apiCalledOnce = true;
                    }
                } else {
                    // This branch covers non-2xx HTTP replies.
                    if(apiCalledOnce)
                        finish();
                    else
                        gotoEditBankAccountDetailsActivity();
                    apiCalledOnce = true;
                }
            }
        });
    }

    public void gotoEditBankAccountDetailsActivity(){
        Intent intent = new Intent(BankAccountDetailsActivity.this, EditBuddyBankAccountDetailsActivity.class);
        // The extra is attached only after at least one successful load. Otherwise the edit screen
        // starts with no details.
        if (buddyBankAccountDetails != null) intent.putExtra("BANK_ACCOUNT_DETAILS", buddyBankAccountDetails);
        startActivity(intent);
    }

    /**
     * Reloading here covers both the first display and every return, for example from the edit
     * screen, so that saved changes are shown.
     */
    @Override
    public void onResume(){
        super.onResume();
        getNodeData();
    }

    /**
     * Must run after setContentView so that findViewById can find these views. The header greets
     * the user by the name stored in preferences.
     */
    public void initializeViews(){
        recentlyUpdated = (LinearLayout)findViewById(R.id.recentlyUpdated);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener((View v) -> onBackClicked(v));

        editAccountDetails = (ImageView) findViewById(R.id.editAccountDetails);
        editAccountDetails.setOnClickListener((View v) -> onEditClicked(v));

        header = (TextView) findViewById(R.id.header);
        header.setText("Hey "+preferences.getUserName()+", your saved bank account details are as below.");

        accHolderName = (TextView) findViewById(R.id.accHolderName);
        accNumber = (TextView) findViewById(R.id.accNumber);
        ifscCode = (TextView) findViewById(R.id.ifscCode);

        recentlyUpdatedText = (TextView)findViewById(R.id.recentlyUpdatedText);
    }

    @Override
    public void onBackPressed(){
        finish();
    }
}
