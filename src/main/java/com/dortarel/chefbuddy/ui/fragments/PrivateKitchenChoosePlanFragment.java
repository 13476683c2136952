/*
 * Lists plans from the metadata endpoint, requested with the stored access token. Once the adapter
 * reports a pick, proceed is enabled, and clicking it opens the kitchen type screen and finishes
 * the host activity. The exit icon opens an abort dialog whose positive button also finishes the
 * host. onCreate reads the header strings that newInstance puts in the arguments, so the fragment
 * needs that bundle.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChoosePlanAdapter1;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.Plan;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PrivateKitchenChoosePlanData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChoosePlanFragment extends Fragment {

    private String headerTitle;
    private String choosePlanHeaderTitle;
    private ImageView exitBtn;
    private Button proceedBtn;
    private RecyclerView planRecyclerView;
    public ArrayList<PrivateKitchenChoosePlanData> dataList = new ArrayList<>();
    private PrivateKitchenChoosePlanAdapter1 planAdapter;
    private Navigator navigator;

   /**
    * Builds the abort dialog with a custom title view. The message and the buttons are styled only
    * after show(), because AlertDialog creates those views when it is shown.
    */
   private void displayAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //Setting message manually and performing action on button click
        TextView title = new TextView(getActivity());
        title.setText("Abort Now?");
        title.setTextSize(20);
        title.setPadding(24,20,0,8);
        title.setTextColor(getActivity().getResources().getColor(R.color.private_kitchen_alert_title_color));
        title.setTypeface(setRobotoMediumTypeface());
        builder.setCustomTitle(title);
        builder.setMessage("All your kitchen set up process done till now will be still lost. Do you still want to proceed?");
        // Back presses and outside taps do not close the dialog; only its two buttons do.
        builder.setCancelable(false);
        builder.setPositiveButton("ABORT", new DialogInterface.OnClickListener() {
            // ABORT finishes the host activity, which drops the setup done so far.
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'ABORT' Button
                getActivity().finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'CANCEL' Button
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().getAttributes();
        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(getActivity().getResources().getColor(R.color.private_kitchen_close_circle_color));
        messageText.setTypeface(setRobotoRegularTypeface());
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getActivity().getResources().getColor(R.color.private_kitchen_tutorial_button_color));
        nbutton.setTypeface(setRobotoMediumTypeface());

        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(getActivity().getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
    }

    /**
     * Stores the three strings under the keys that onCreate later reads with getArguments().
     */
    public static PrivateKitchenChoosePlanFragment newInstance(String title, String subtitle, String desc) {
        PrivateKitchenChoosePlanFragment privateKitchenChoosePlanFragment = new PrivateKitchenChoosePlanFragment();
        // Add Parameter to Bundle
        Bundle bundle = new Bundle();
        bundle.putString("headerTitle", title);
        bundle.putString("choosePlanHeaderTitle", subtitle);
        bundle.putString("choosePlanDesc", desc);
        // Save Fragment arguments
        privateKitchenChoosePlanFragment.setArguments(bundle);
        return privateKitchenChoosePlanFragment;
    }

    /**
     * Each call loads a new Typeface from the assets folder.
     */
    private Typeface setRobotoMediumTypeface(){
        Typeface typeface_semiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return typeface_semiBold;
    }

    private Typeface setRobotoRegularTypeface(){
        Typeface typeface_Regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        return typeface_Regular;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // getArguments() is expected to return the bundle from newInstance.
        headerTitle = getArguments().getString("headerTitle");
        choosePlanHeaderTitle = getArguments().getString("choosePlanHeaderTitle");
        // Built with the host activity; the proceed listener uses it to open the next screen.
        navigator = new Navigator(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.private_kitchen_choose_plan_fragment, container, false);
        TextView headerText = (TextView) v.findViewById(R.id.private_kitchen_header);
        TextView chooseHeaderText = (TextView) v.findViewById(R.id.choose_plan_header);
        final TextView termsText = (TextView) v.findViewById(R.id.terms_and_conditions_text);
        proceedBtn = (Button) v.findViewById(R.id.private_kitchen_proceed_btn);
        exitBtn = (ImageView) v.findViewById(R.id.dismiss_private_kitchen_tutorial);
        planRecyclerView = (RecyclerView) v.findViewById(R.id.private_kitchen_plan_recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setHasFixedSize(true);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayAlert();
            }
        });

        // The request is made each time the view is created, so recreating the view fetches the
        // plans again. Without an activity, the token falls back to an empty string.
        PrivateKitchenSetupService getPlanDataService = PrivateKitchenApiCilent.getClient(getActivity()).create(PrivateKitchenSetupService.class);
        String token = getActivity() != null ? new Preferences(getActivity()).getAccessToken() : "";
        Call<PrivateKitchenMetaData> call = getPlanDataService.getMetaData(token);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Shown without a message; both callbacks dismiss it once the fragment is still added.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                // A late answer to a fragment no longer added (rotated or left) is dropped: its
                // context, views and the spinner's window are gone with its activity.
                if (!isAdded()) return;
                progressDialog.dismiss();
                // On an HTTP error or an empty body, the list stays without an adapter and proceed
                // keeps its layout state.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", String.valueOf(response.code()));
                    return;
                }
                List<Plan> servicesList = response.body().getData().getPlans();
                // The adapter calls this when a plan is picked; it enables proceed, shows the
                // terms text and attaches the navigation listener.
                PrivateKitchenChoosePlanAdapter1 adapter1 = new PrivateKitchenChoosePlanAdapter1(servicesList, getContext(), new PrivateKitchenChoosePlanAdapter1.AdapterCallBack() {
                    @Override
                    public void onMethodCallback() {
                        proceedBtn.setEnabled(true);
                        proceedBtn.setClickable(true);
                        termsText.setVisibility(View.VISIBLE);
                        proceedBtn.setBackgroundColor(getContext().getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        proceedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finishing after navigating removes the plan screen from the back
                                // stack.
                                navigator.gotoChoosePrivateKitchenTypeActivity();
                                getActivity().finish();
                            }
                        });
                    }
                });
                planRecyclerView.setAdapter(adapter1);
            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                // Same guard as onResponse: a fragment that is no longer added has no window for
                // the spinner.
                if (!isAdded()) return;
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });

        // Fonts are applied right away, before the plan request answers.
        Typeface typeface_semiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        headerText.setTypeface(typeface_semiBold);
        Typeface typeface_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf");
        chooseHeaderText.setTypeface(typeface_bold);
        Typeface typeface_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
        termsText.setTypeface(typeface_regular);
        proceedBtn.setTypeface(typeface_bold);
        return v;
    }
}
