/*
 * Shows the private kitchen settings screen as a RecyclerView list of mixed cards: the plan, the
 * kitchen type, the security level, the operational hub count and a stop card. getItemViewType
 * maps the runtime class of each list element to a view type constant. onCreateViewHolder inflates
 * the matching layout into a holder, and onBindViewHolder sends that holder to the bind method for
 * its card. Binding the plan, type and security cards also writes their values into the
 * "com.foodybuddy" shared preferences. Tapping a card's action area opens the matching change
 * screen and finishes the host screen. The stop card asks for confirmation, then sends a PAUSED
 * status request and opens the stopped screen when the response body reports code 200.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenTypeSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PlanSettings;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStopKitchenResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevelSettings;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChangeKitchenTypeActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChangePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChangeSecurityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenManageGroupActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenStoppedActivity;
import com.dortarel.chefbuddy.utils.OperationalHubSettings;
import com.dortarel.chefbuddy.utils.PrivateKitchenStopData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrivateKitchenSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used for inflating layouts, reading preferences, building dialogs and loading fonts, and
     * cast to Activity whenever a card navigates, so it must be an Activity for the tap handlers
     * to work.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, and positions index straight into it. The adapter
     * never adds or removes items, so the caller owns every change and must notify the adapter
     * after making one.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Each value is returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the three places must agree and the values must stay distinct.
     */
    private final int PLANCARD = 0, TYPECARD = 1, TRUSTCARD = 2,
            HUBCARD = 3, STOPCARD = 4;

    /**
     * Status value sent to the stop-or-resume endpoint to ask for the kitchen to be stopped.
     */
    private final String PK_STATUS_STOPPED = "PAUSED";

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show on the next
     * bind.
     */
    public PrivateKitchenSettingsAdapter(List<Object> dataList, Context context)
    {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // One card per list element, whatever its class.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The card type follows from the element's runtime class: a PlanSettings at position 0
        // gives PLANCARD (0), and an OperationalHubSettings gives HUBCARD (3). An element of any
        // other class gives -1.
        Object o = dataList.get(position);
        if (o instanceof PlanSettings)
        {
            return PLANCARD;
        } else if (o instanceof KitchenTypeSettings)
        {
            return TYPECARD;
        } else if (o instanceof SecurityLevelSettings)
        {
            return TRUSTCARD;
        } else if (o instanceof OperationalHubSettings)
        {
            return HUBCARD;
        }else if(o instanceof PrivateKitchenStopData)
        {
            return STOPCARD;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Switches on the type the holder was created for, so each cast below matches the holder
        // class that onCreateViewHolder built for that same constant.
        switch (holder.getItemViewType())
        {
            case PLANCARD:
                PlanDataHolder planDataHolder = (PlanDataHolder)holder;
                setPlanData(planDataHolder,position);
                break;
            case TYPECARD:
                TypeDataHolder typeDataHolder = (TypeDataHolder)holder;
                setTypeDate(typeDataHolder,position);
                break;
            case TRUSTCARD:
                SecurityDataHolder securityDataHolder = (SecurityDataHolder)holder;
                setSecurityData(securityDataHolder,position);
                break;
            case HUBCARD:
                HubDataHolder hubDataHolder = (HubDataHolder)holder;
                setHubData(hubDataHolder,position);
                break;
            case STOPCARD:
                StopDataHolder stopDataHolder = (StopDataHolder)holder;
                setStopData(stopDataHolder,position);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflates with the parent but with attachToRoot false, so the parent's layout params
        // apply while RecyclerView attaches the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v;
        switch (viewType)
        {
            case PLANCARD:
                v=layoutInflater.inflate(R.layout.private_kitchen_plan_settings_layout, parent, false);
                viewHolder = new PlanDataHolder(v);
                break;
            case TYPECARD:
                v=layoutInflater.inflate(R.layout.private_kitchen_type_settings_layout, parent, false);
                viewHolder = new TypeDataHolder(v);
                break;
            case TRUSTCARD:
                v=layoutInflater.inflate(R.layout.private_kitchen_security_settings_layout, parent, false);
                viewHolder = new SecurityDataHolder(v);
                break;
            case HUBCARD:
                v=layoutInflater.inflate(R.layout.private_kitchen_hub_settings_layout, parent, false);
                viewHolder = new HubDataHolder(v);
                break;
            case STOPCARD:
                v=layoutInflater.inflate(R.layout.private_kitchen_pause_layout, parent, false);
                viewHolder = new StopDataHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Looks up the plan card's title, description and action views once, when the holder is
     * created, so binds don't search the view tree again.
     */
    public class PlanDataHolder extends RecyclerView.ViewHolder
    {
        public TextView planText, planDesc;
        public LinearLayout planActionLayout;

        public PlanDataHolder(View itemView)
        {
            super(itemView);

            planText = itemView.findViewById(R.id.plan_card_title);
            planDesc = itemView.findViewById(R.id.plan_card_desc);
            planActionLayout = itemView.findViewById(R.id.plan_card_action_layout);
        }
    }

    private void setPlanData(PlanDataHolder planDataHolder, int position)
    {
        // The cast matches because this method is only reached for PLANCARD, which getItemViewType
        // returns only for a PlanSettings.
        PlanSettings planSettings = (PlanSettings)dataList.get(position);
        planDataHolder.planText.setText(planSettings.getName());
        planDataHolder.planDesc.setText(planSettings.getUpgradeText());

        // Every bind rewrites the stored plan name, limit, id and description, so the preferences
        // track the plan card bound most recently. The numeric id is kept as a string. commit
        // writes synchronously on the calling thread.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN PLAN",planSettings.getName());
        editor.putString("PRIVATE KITCHEN PLAN LIMIT",planSettings.getFoodyLimit());
        editor.putString("PRIVATE KITCHEN PLAN ID",String.valueOf(planSettings.getId()));
        editor.putString("PRIVATE KITCHEN PLAN DESC",planSettings.getDescription());
        editor.commit();

        // Setting the listener on every bind replaces any listener left on a recycled holder.
        planDataHolder.planActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The intent is built with the application context but started from the Activity.
                // finish then closes the settings screen, and overridePendingTransition, called
                // after both, applies the slide animations to this change.
                Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenChangePlanActivity.class);
                intent.putExtra("isFromPKDashboard", false);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    public class TypeDataHolder extends RecyclerView.ViewHolder
    {
        public TextView typeText, typeDesc;
        public LinearLayout typeActionLayout;

        public TypeDataHolder(View itemView)
        {
            super(itemView);

            typeText = itemView.findViewById(R.id.type_card_title);
            typeDesc = itemView.findViewById(R.id.type_card_desc);
            typeActionLayout = itemView.findViewById(R.id.type_card_action_layout);
        }
    }

    /**
     * Same steps as the plan card, but only the kitchen type's name and id are stored. The card
     * shows the upgrade text as its description.
     */
    private void setTypeDate(TypeDataHolder dataHolder, int position)
    {
        KitchenTypeSettings kitchenTypeSettings = (KitchenTypeSettings)dataList.get(position);
        dataHolder.typeText.setText(kitchenTypeSettings.getName());
        dataHolder.typeDesc.setText(kitchenTypeSettings.getUpgradeText());

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN TYPE",kitchenTypeSettings.getName());
        editor.putString("PRIVATE KITCHEN TYPE ID",String.valueOf(kitchenTypeSettings.getId()));
        editor.commit();

        // Tapping opens the kitchen type change screen and closes this one with the same slide
        // transition used by the plan card.
        dataHolder.typeActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenChangeKitchenTypeActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    public class SecurityDataHolder extends RecyclerView.ViewHolder
    {
        public TextView securityText, securityDesc;
        public LinearLayout securityActionLayout;

        public SecurityDataHolder(View itemView)
        {
            super(itemView);

            securityText = itemView.findViewById(R.id.security_card_title);
            securityDesc = itemView.findViewById(R.id.security_card_desc);
            securityActionLayout = itemView.findViewById(R.id.security_card_action_layout);
        }
    }

    /**
     * Unlike the plan and type cards, this card shows the security level's description, and stores
     * the name, description and id.
     */
    private void setSecurityData(SecurityDataHolder dataHolder, int position)
    {
        SecurityLevelSettings securityLevelSettings = (SecurityLevelSettings)dataList.get(position);
        dataHolder.securityText.setText(securityLevelSettings.getName());
        dataHolder.securityDesc.setText(securityLevelSettings.getDescription());

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN SECURITY",securityLevelSettings.getName());
        editor.putString("PRIVATE KITCHEN SECURITY DESC",securityLevelSettings.getDescription());
        editor.putString("PRIVATE KITCHEN SECURITY ID",String.valueOf(securityLevelSettings.getId()));
        editor.commit();

        // Tapping opens the security change screen and finishes this one with the slide
        // animations.
        dataHolder.securityActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenChangeSecurityActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    public class HubDataHolder extends RecyclerView.ViewHolder
    {
        public TextView hubText,hubDesc;
        public LinearLayout hubActionLayout;

        public HubDataHolder(View itemView)
        {
            super(itemView);

            hubText = itemView.findViewById(R.id.hub_card_title);
            hubDesc = itemView.findViewById(R.id.hub_card_desc);
            hubActionLayout = itemView.findViewById(R.id.hub_card_action_layout);
        }
    }

    private void setHubData(HubDataHolder dataHolder, int position)
    {
        OperationalHubSettings hubSettings = (OperationalHubSettings)dataList.get(position);
        // The header is built from the hub count, e.g. a count of 3 gives "Live in 3 Chef Buddy
        // Groups". The description is fixed text, and this card writes nothing to preferences.
        dataHolder.hubText.setText("Live in " + hubSettings.getHubsCount() + " Chef Buddy Groups");
        dataHolder.hubDesc.setText("Add more Chef Buddy Groups to your Operational Area to get more buyers on Chef Buddy to join your Private Kitchen");
        // Tapping opens the group management screen and finishes the settings screen.
        dataHolder.hubActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenManageGroupActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    public class StopDataHolder extends RecyclerView.ViewHolder{

        public TextView pauseHeader,pauseDesc;
        public LinearLayout pauseActionLayout;

        public StopDataHolder(View itemView)
        {
            super(itemView);
            pauseHeader = itemView.findViewById(R.id.pause_card_title);
            pauseDesc = itemView.findViewById(R.id.pause_card_desc);
            pauseActionLayout = itemView.findViewById(R.id.pause_card_action_layout);
        }
    }

    /**
     * The stop card's texts come from its data object. A tap only opens the confirmation dialog,
     * and no request is sent until the user confirms.
     */
    private void setStopData(StopDataHolder stopDataHolder, int position)
    {
        PrivateKitchenStopData stopData = (PrivateKitchenStopData)dataList.get(position);
        stopDataHolder.pauseHeader.setText(stopData.getPauseHeader());
        stopDataHolder.pauseDesc.setText(stopData.getPauseDesc());
        stopDataHolder.pauseActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showStopPKAlert();
            }
        });
    }

    private String getAccessToken()
    {
        // Reads the access token through Preferences on every call, so the value stored at that
        // moment is used.
        return new Preferences(context).getAccessToken();
    }

    private String getPrivateKitchenId()
    {
        // Reads the kitchen id stored under "PK_ID" in the same preferences file the cards write
        // to, falling back to an empty string when no id has been stored.
        return  context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE).getString("PK_ID","");
    }

    private void showStopPKAlert(){
        // The CANCEL handler is empty, because AlertDialog buttons dismiss the dialog themselves.
        // Only PROCEED starts the stop request.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        String message = "Do you really want to stop your private kitchen now ? You will still be charged the kitchen charges till the end of this month.";
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        alertDialogBuilder.setPositiveButton("PROCEED", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
               stopPrivateKitchen();
            }
        });
        AlertDialog tutorialDialog = alertDialogBuilder.create();

        // The styling below runs after show because getButton returns null until the dialog has
        // been created, and the message view is not available before then either.
        tutorialDialog.show();
        tutorialDialog.getWindow().getAttributes();

        TextView messageView = (TextView) tutorialDialog.findViewById(android.R.id.message);
        messageView.setTextSize(16.0f);
        messageView.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        messageView.setTypeface(setRobotoRegularTypeface());

        Button cancelButton = tutorialDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelButton.setTextSize(14.0f);
        cancelButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected));
        cancelButton.setTypeface(setRobotoMediumTypeface());

        Button okayButton = tutorialDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okayButton.setTextSize(14.0f);
        okayButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        // With cancelable false, the back key and taps outside the dialog don't close it, so the
        // user has to choose CANCEL or PROCEED.
        tutorialDialog.setCancelable(false);
    }

    private Typeface setRobotoMediumTypeface()
    {
        // Loads the font file from assets and builds a new Typeface on each call.
        Typeface robotoMediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return robotoMediumTypeface;
    }

    private Typeface  setRobotoRegularTypeface()
    {
        Typeface robotoRegularTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        return robotoRegularTypeFace;
    }

    /**
     * Sends the stop request with the stored access token and kitchen id, and shows a spinner
     * until the response arrives.
     */
    private void stopPrivateKitchen()
    {
        String accessToken = getAccessToken();
        String privateKitchenId = getPrivateKitchenId();

        // Builds a Retrofit client and service on every call; neither is cached in the adapter.
        Retrofit  retrofit = PrivateKitchenCreateApiClient.getClient(context);
        PrivateKitchenSetupService privateKitchenSetupService = retrofit.create(PrivateKitchenSetupService.class);

        Call<PrivateKitchenStopKitchenResponse> call = privateKitchenSetupService.stopOrResumeKitchen(
                privateKitchenId,accessToken,PK_STATUS_STOPPED
        );

        // The spinner is shown before the call is queued, and each callback dismisses it first,
        // whether the call succeeds or fails.
        ProgressDialog progressDialog  = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update dialogs and start activities directly.
        call.enqueue(new Callback<PrivateKitchenStopKitchenResponse>() {
            @Override
            public void onResponse(Call<PrivateKitchenStopKitchenResponse> call, Response<PrivateKitchenStopKitchenResponse> response)
            {
                progressDialog.dismiss();
                // Success depends on the code field in the body, not on the HTTP status. Retrofit
                // gives a null body for non-2xx statuses, and a 2xx reply whose body code is 500
                // also ends in the toast.
                if(response.body() != null && response.body().getCode() == HttpURLConnection.HTTP_OK)
                {
                    // Logs the event, then replaces the settings screen with the stopped screen
                    // using the slide animations.
                    Analytics.logEvent("PK_Stopped");
                    Intent intent = new Intent(context, PrivateKitchenStoppedActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else
                {
                    Toast.makeText(context, "Error in Stopping Kitchen", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenStopKitchenResponse> call, Throwable t)
            {
                // A transport failure closes the spinner, logs the error and shows the error toast.
                progressDialog.dismiss();
                Log.e("Error Stopping PK: ", t.toString());
                Toast.makeText(context, "Error in Stopping Kitchen", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
