/*
 * Loads the available plans from the metadata endpoint and lists them, keeping the proceed button
 * without a click listener until the list's adapter invokes its callback. Only in that callback is
 * the button enabled, the terms text shown and a listener attached that logs an analytics event,
 * opens the kitchen type screen and finishes this one. The close icon opens a styled confirmation
 * dialog instead: ABORT finishes this activity and CANCEL only closes the dialog. If the metadata
 * request fails or returns no body, no adapter is set and the proceed button stays without a
 * listener.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChoosePlanAdapter1;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.Plan;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenChoosePlanData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChoosePlanActivity extends BaseActivity {

    private ImageView exitBtn;
    private String headerTitle;
    private String choosePlanHeaderTitle;
    private RecyclerView planRecyclerView;
    public ArrayList<PrivateKitchenChoosePlanData> dataList = new ArrayList<>();
    private PrivateKitchenChoosePlanAdapter1 planAdapter;
    private Button proceedBtn;

    /**
     * The message and buttons are styled after show(), because AlertDialog creates its message
     * view and buttons only when shown; looked up before that, findViewById and getButton would
     * return null.
     */
    private void displayAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // A custom title view replaces the builder's plain title so that its size, padding, colour
        // and font can be set.
        TextView textView = new TextView(this);
        textView.setText("Abort Now?");
        textView.setTextSize(20);
        textView.setPadding(24,20,0,8);
        textView.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        textView.setTypeface(setRobotoMediumTypeface());

        builder.setCustomTitle(textView);
        builder.setMessage("All your kitchen set up process done till now will be still lost. Do you still want to proceed?");
        // Not cancelable, so a back press or a touch outside does not dismiss it; the user must
        // choose ABORT or CANCEL.
        builder.setCancelable(false);

        builder.setPositiveButton("ABORT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing this activity leaves the setup flow from this screen.
                finish();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        alert.getWindow().getAttributes();

        TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
        msgTxt.setTextSize(16);
        msgTxt.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        msgTxt.setTypeface(setRobotoRegularTypeface());
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
        negativeButton.setTypeface(setRobotoMediumTypeface());
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
    }

    /**
     * Reads a new Typeface from assets on every call; the asset path must match the file name in
     * assets exactly, including letter case.
     */
    private Typeface setRobotoMediumTypeface(){
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/ROBOTO-MEDIUM_0.TTF");
        return custom_font;
    }

    private Typeface setRobotoRegularTypeface(){
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        return custom_font;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_choose_plan);

        TextView privateKitchenHeader = findViewById(R.id.private_kitchen_header);
        TextView choosePlanHeader = findViewById(R.id.choose_plan_header);

        // Used inside the adapter callback below, which is why it is a local that is never
        // reassigned, as Java requires for captured variables.
        TextView termsAndConditions = findViewById(R.id.terms_and_conditions_text);
        // No click listener is set on this button here; one is attached only when the plan adapter
        // invokes its callback.
        proceedBtn = findViewById(R.id.private_kitchen_proceed_btn);
        exitBtn = findViewById(R.id.dismiss_private_kitchen_tutorial);
        planRecyclerView = findViewById(R.id.private_kitchen_plan_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateKitchenChoosePlanActivity.this);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setHasFixedSize(true);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAlert();
            }
        });

        PrivateKitchenSetupService service = PrivateKitchenApiCilent.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenMetaData> call = service.getMetaData(preferences.getAccessToken());

        // Logs the full request URL before the call is enqueued.
        CustomLog.e("Chef Buddy",call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Shown before the call is enqueued; each callback dismisses it first so that either
        // outcome removes it.
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                progressDialog.dismiss();
                PrivateKitchenMetaData privateKitchenMetaData = response.body();
                // Retrofit gives a null body for non-2xx responses. Returning here leaves the list
                // without an adapter, so the callback that enables proceed cannot run.
                if (privateKitchenMetaData == null) {
                    Log.e("Error MetaData: ", "HTTP " + response.code());
                    return;
                }
                List<Plan> plans = privateKitchenMetaData.getData().getPlans();
                // The anonymous callback captures this activity's views, so the adapter can change
                // the proceed button and the terms text.
                planRecyclerView.setAdapter(new PrivateKitchenChoosePlanAdapter1(plans, PrivateKitchenChoosePlanActivity.this, new PrivateKitchenChoosePlanAdapter1.AdapterCallBack() {
                    @Override
                    public void onMethodCallback() {
                        // Each invocation re-enables the button and sets a new listener;
                        // setOnClickListener replaces the previous one, so repeated callbacks
                        // leave exactly one listener.
                        proceedBtn.setEnabled(true);
                        proceedBtn.setClickable(true);
                        termsAndConditions.setVisibility(View.VISIBLE);
                        proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        proceedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analytics.logEvent("Create_PK_FTUE_Plan_selected");
                                navigator.gotoChoosePrivateKitchenTypeActivity();
                                finish();
                                // Called right after finish() so the slide animations are used for
                                // this transition instead of the default one.
                                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                            }
                        });
                    }
                }));
            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });
    }
}
