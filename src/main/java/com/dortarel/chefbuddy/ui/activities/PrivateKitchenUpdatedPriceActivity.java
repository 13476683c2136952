/*
 * Shows a kitchen's current and revised monthly plan prices and lets the user accept the revised
 * price, pause the kitchen, or open the plan list. onCreate wires the views and starts
 * getDataFromApi, which fills the price views, stores the plan id in selectedPlanId and only then
 * enables the accept button. Accepting posts that id through updatePrivateKitchenPlan, saves the
 * returned plan in shared preferences and moves to the dashboard. Stopping sends a paused status
 * and opens the stopped screen when the body reports code 200. A confirmation dialog that cannot
 * be cancelled intercepts back presses.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStopKitchenResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenUpdatedPriceActivity extends BaseActivity {

    private TextView currentSlashedPrice, currentDiscountedPrice, updatedSlashedPrice,
            updatedDiscountedPrice, updatedDesc;
    private Button viewPlansBtn, stopKitchenBtn, agreeBtn;
    private String updatedPriceString, selectedPlanDesc, selectedPlanPrice, selectedPlanLimit;
    /**
     * selectedPlanId is written by the details callback and read by the accept button, so its
     * value before that response arrives is the int default of 0.
     */
    private int selectedPlanId, selectedPlanIsActive;

    //Private Kitchen Status
    private final String PK_STATUS_STOPPED = "PAUSED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_updated_price);

        //init
        currentSlashedPrice = (TextView) findViewById(R.id.slashed_current_price);
        currentDiscountedPrice = (TextView) findViewById(R.id.discounted_current_price);
        updatedSlashedPrice = (TextView) findViewById(R.id.slashed_updated_price);
        updatedDiscountedPrice = (TextView) findViewById(R.id.discounted_updated_price);
        updatedDesc = (TextView) findViewById(R.id.updated_price_desc);
        stopKitchenBtn = (Button) findViewById(R.id.stop_kitchen_btn);
        viewPlansBtn = (Button) findViewById(R.id.view_plans_btn);
        agreeBtn = (Button) findViewById(R.id.agree_and_continue_btn);
        agreeBtn.setEnabled(false);

        //Set ToolBar
        setUpToolBar();
        setToolBarTitle("Updated Prices");
        displayBackIconOnToolBar();

        //get Details
        getDataFromApi();

        //Listeners
        stopKitchenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPrivateKitchen();
            }
        });

        viewPlansBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //create intent
                Intent viewPlansIntent = new Intent(PrivateKitchenUpdatedPriceActivity.this, PrivateKitchenChangePlanActivity.class);
                // Boolean extra under the key isFromUpdatedPricePage. This activity is not
                // finished here, so it remains underneath the plan screen on the back stack.
                viewPlansIntent.putExtra("isFromUpdatedPricePage", true);
                startActivity(viewPlansIntent);
            }
        });

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accepting sends the plan id the kitchen already has. The button stays disabled
                // until the details response has set it.
                updatePrivateKitchenPlan(String.valueOf(selectedPlanId));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never closes the screen directly. Leaving happens
        // only through the dialog's GO BACK button, which calls finish().
        displayAlertOnBack();
    }

    //Display Alert On Back
    private void displayAlertOnBack() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your private kitchen will not be active until you accept the new pricing" +
                " and you won't be able to post any new dishes until then.");
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //do nothing
            }
        });

        builder.setPositiveButton("GO BACK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //finish Activity
                finish();
            }
        });

        //Create the alert dialog
        AlertDialog dialog = builder.create();

        //Show the Alert
        dialog.show();

        // Access the Alert Dialog
        dialog.getWindow().getAttributes();

        //Customize Message
        TextView text = (TextView) dialog.findViewById(android.R.id.message);
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        text.setTypeface(setRobotoMediumTypeface());

        //Customize The Negative Button
        Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button1.setTextSize(14);
        button1.setTextColor(getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        button1.setTypeface(setRobotoMediumTypeface());

        //Customize The Positive Button
        Button button2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button2.setTextSize(14);
        button2.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

        // With this set, neither the back key nor a touch outside the dialog closes it, so the
        // user must pick CANCEL or GO BACK.
        dialog.setCancelable(false);

    }

    //GetDetails
    private void getDataFromApi(){

        // The kitchen id and access token come from the shared preferences wrapper, so this
        // request depends on both having been stored earlier.
        Call<PrivateKitchenGetDetails> call = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getPrivateKitchenDetails(preferences.getPrivateKitchenId(), preferences.getAccessToken());

        //Show Progress
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenGetDetails>() {
            @Override
            public void onResponse(Call<PrivateKitchenGetDetails> call, Response<PrivateKitchenGetDetails> response) {

                //dismiss Progress
                progressDialog.dismiss();

                // With Retrofit, body() is null for non-2xx responses as well as empty ones. In
                // that case the views keep their layout defaults and the accept button stays
                // disabled.
                if (response.body() == null) {
                    Toast.makeText(PrivateKitchenUpdatedPriceActivity.this, "Could not load details", Toast.LENGTH_SHORT).show();
                    return;
                }

                //Get PK Details
                PrivateKitchenSettings settings = response.body().getDataSettings().getPrivateKitchenSettings();

                //Set Plan Details
                String foodyLimit = settings.getPlanSettings().getFoodyLimit();
                selectedPlanId = settings.getPlanSettings().getId();
                // The button is enabled only here, after selectedPlanId holds the plan the server
                // reported, so accepting always sends that plan's id.
                agreeBtn.setEnabled(true);

                // A current list price of 0 hides the struck-through current price and leaves only
                // the discounted price visible.
                if (settings.getPlanSettings().getPrice() != 0) {
                    currentSlashedPrice.setVisibility(View.VISIBLE);
                    currentSlashedPrice.setText(String.valueOf(settings.getPlanSettings().getPrice()));
                    setTextViewDrawableColor(currentSlashedPrice, R.color.private_kitchen_choose_plan_per_month_color);
                    // The OR keeps the paint flags already on the view and adds strike-through,
                    // which shows the list price as crossed out.
                    currentSlashedPrice.setPaintFlags(currentSlashedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    currentSlashedPrice.setVisibility(View.GONE);
                }

                currentDiscountedPrice.setText(String.valueOf(settings.getPlanSettings().getDiscountedPrice()));
                setTextViewDrawableColor(currentDiscountedPrice, R.color.private_kitchen_choose_plan_per_month_color);

                updatedSlashedPrice.setText(String.valueOf(settings.getPlanSettings().getHikedPrice()));

                //keep the updated discounted price
                updatedPriceString = String.valueOf(settings.getPlanSettings().getHiked_disounted_price());

                updatedDiscountedPrice.setText(String.valueOf(settings.getPlanSettings().getHiked_disounted_price()));
                setTextViewDrawableColor(updatedDiscountedPrice, R.color.private_kitchen_tutorial_text_color);

                // The struck-through hiked price appears only when the flag equals 1. Any other
                // value hides it, while the hiked discounted price is always shown.
                if (settings.getPlanSettings().getHiked_is_discounted() == 1) {
                    updatedSlashedPrice.setVisibility(View.VISIBLE);
                    setTextViewDrawableColor(updatedSlashedPrice, R.color.private_kitchen_tutorial_tc_text_color);
                    updatedSlashedPrice.setPaintFlags(updatedSlashedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    updatedSlashedPrice.setVisibility(View.GONE);
                }

                int updatedUndiscountedPrice = settings.getPlanSettings().getHikedPrice();
                int updatedDiscountedPrice = settings.getPlanSettings().getHiked_disounted_price();
                // This is the drop from the hiked list price to the hiked discounted price, for
                // example 400 - 300 = 100. It is stored as a double so the division below is done
                // in floating point; 100 / 400 in int arithmetic would give 0.
                double percentageDiscount = (updatedUndiscountedPrice - updatedDiscountedPrice);
                // With the numbers above, (100 / 400) * 100 = 25.0. It is rounded to a whole
                // percentage for display, and is 0 when the hiked price is 0.
                double discountPerc = updatedUndiscountedPrice != 0
                        ? (percentageDiscount / updatedUndiscountedPrice) * 100 : 0;

                //set Discount Per
                updatedDesc.setText("Chef Buddy has updated the discount rate for your " + foodyLimit + " member kitchen plan." +
                        " Starting today you will be getting " + String.valueOf(Math.round(discountPerc)) + "% OFF and you will have to pay Rs " +
                        String.valueOf(updatedDiscountedPrice) + " per month.");

            }

            @Override
            public void onFailure(Call<PrivateKitchenGetDetails> call, Throwable t) {

                //dismiss Progress
                progressDialog.dismiss();

                // On a network failure the error is only logged and no message is shown. The
                // accept button stays disabled, so the user can still stop the kitchen or view
                // plans.
                Log.e("Error UpdatedDetails: ", t.toString());
            }
        });

    }

    //Update Plan Api
    private void updatePrivateKitchenPlan(String planId){

        //hit api
        Call<PrivateKitchenUpdateData> call = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .updateKitchenPlan(preferences.getPrivateKitchenId(), preferences.getAccessToken(), planId);

        // The request URL can be read from call.request() before enqueue, because building the
        // request does not send it.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        Log.d("Plan Id: ", planId);

        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {


                // Logging reads response.body().getMessage(), which throws when the body is null.
                // The catch swallows that so the isSuccessful check below still runs.
                try {
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));
                }catch (Exception e){

                }

                if(response.isSuccessful()) {

                    String updatedPrivateKitchenPlan = response.body().getUpdatedData().getData().getPlan();
                    Log.d("UpdatedPlanId: ", updatedPrivateKitchenPlan);

                    // Saving the plan also leaves this screen, because savePostResponse starts the
                    // dashboard and finishes this activity.
                    savePostResponse(updatedPrivateKitchenPlan);

                } else{

                    Toast.makeText(PrivateKitchenUpdatedPriceActivity.this, "Could not update Price", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                // A network failure on the update is only logged, so the user stays on this screen
                // and can press accept again.
                Log.e("Error Updating Data: ", t.toString());
            }
        });
    }

    //Save Post Response
    private void savePostResponse(String selectedPlan){

        //Save updated plan locally
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN PLAN ID", selectedPlan);
        // commit() writes synchronously, so the plan id is on disk before the dashboard activity
        // is started on the next line.
        editor.commit();

        startActivity(new Intent(PrivateKitchenUpdatedPriceActivity.this, PrivateKitchenDashboardActivity.class));
        finish();

    }

    //Set Roboto-Medium
    private Typeface setRobotoMediumTypeface(){
        Typeface robotoReg = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return robotoReg;
    }

    //Set Roboto-Regular
    private Typeface setRobotoRegularTypeface(){
        Typeface robotoReg = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        return robotoReg;
    }

    // any text view's compound drawable color change
    private void setTextViewDrawableColor(TextView textView, int color){

        // getCompoundDrawables returns four slots (start/left, top, end/right, bottom), and the
        // ones with no drawable are null, hence the check. mutate() gives this view its own
        // drawable state, so the tint does not spread to other views that share the same drawable
        // resource.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter( getResources().getColor(color),
                        PorterDuff.Mode.SRC_IN));
            }
        }
    }

    //Stop Private Kitchen
    private void stopPrivateKitchen(){

        Call<PrivateKitchenStopKitchenResponse> call = PrivateKitchenCreateApiClient.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .stopOrResumeKitchen(preferences.getPrivateKitchenId(), preferences.getAccessToken(), PK_STATUS_STOPPED);

        //Show Progress
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The spinner is shown before the call and dismissed in both callbacks, so it does not
        // stay on screen after a response or a failure.
        call.enqueue(new Callback<PrivateKitchenStopKitchenResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenStopKitchenResponse> call, Response<PrivateKitchenStopKitchenResponse> response) {

                //dismiss Progress
                progressDialog.dismiss();

                if (response.body() == null) {
                    Toast.makeText(PrivateKitchenUpdatedPriceActivity.this, "Error in Stopping Kitchen", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Success is judged by the code field inside the body, not by the HTTP status. A
                // 2xx response whose body carries any value other than 200 shows the error toast.
                int code = response.body().getCode();

                if(code == 200){

                    Analytics.logEvent("PK_Stopped");

                    //start PrivateKitchenStoppedActivity and finish this
                    Intent myIntent = new Intent(PrivateKitchenUpdatedPriceActivity.this, PrivateKitchenStoppedActivity.class);
                    startActivity(myIntent);
                    // finish() removes this screen, so going back from the stopped screen does not
                    // return here.
                    finish();

                }else{
                    Toast.makeText(PrivateKitchenUpdatedPriceActivity.this, "Error in Stopping Kitchen", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenStopKitchenResponse> call, Throwable t) {

                //dismiss Progress
                progressDialog.dismiss();

                Log.e("Error Stopping PK: ", t.toString());
            }
        });

    }

}
