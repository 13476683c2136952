/*
 * Shows the current referral campaign fetched from the server and copies its figures into
 * Preferences. The host calls callAPI once the view exists. getReferralCampaignData then sends the
 * request with the stored access token and shows a progress dialog. A successful reply that holds
 * campaign data fills the text views, saves each non-null figure and hands the figures to the host
 * activity through OnCallbackReceived. Any other reply switches to the no-campaign layout, and a
 * network failure only shows a toast.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ReferralCreditInfoAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CampaignData;
import com.dortarel.chefbuddy.retrofit.pojo.ReferralCampaignData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignFragment extends Fragment {

    private RecyclerView recyclerView;
    private Preferences preferences;
    private LinearLayout learnMoreLayout, campaignLayout, noCampaignLayout;
    private Navigator navigator;
    private ReferralCreditInfoAdapter adapter;
    private TextView campaignTitleText, campaignDescText, campaignEndText, otherDetailsText;
    private LinearLayout referInfoLayout;
    /**
     * Campaign id from the latest reply; the same value is also saved to Preferences.
     */
    private int campaignId;
    /**
     * The host activity, cast in onViewCreated, so the activity must implement OnCallbackReceived.
     */
    private OnCallbackReceived callbackReceived;

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.earn_recycler_view);
        learnMoreLayout = view.findViewById(R.id.learn_more_layout);
        campaignLayout = view.findViewById(R.id.campaign_layout);
        noCampaignLayout = view.findViewById(R.id.no_campaign_layout);
        campaignTitleText = view.findViewById(R.id.campaign_title);
        campaignDescText = view.findViewById(R.id.campaign_desc);
        campaignEndText = view.findViewById(R.id.end_date_text);
        otherDetailsText = view.findViewById(R.id.other_details_text);
        referInfoLayout = view.findViewById(R.id.refer_info_layout);
    }

    /**
     * The request runs asynchronously, and its callbacks run later on Retrofit's callback
     * executor, which is the main thread on Android, so they can update views directly.
     */
    private void getReferralCampaignData() {
        Call<ReferralCampaignData> call = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).getCampaignData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The dialog is hidden in both onResponse and onFailure, so it closes whichever way the
        // call completes.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ReferralCampaignData>() {
            @Override
            public void onResponse(Call<ReferralCampaignData> call, Response<ReferralCampaignData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An HTTP success alone is not enough: the body can carry success=false or no
                // campaign object, and both cases go to the no-campaign branch.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getCampaignData() != null) {
                    campaignLayout.setVisibility(View.VISIBLE);
                    noCampaignLayout.setVisibility(View.GONE);
                    CampaignData data = response.body().getCampaignData();

                    // Each field is applied only when present, so a missing value leaves the
                    // view's earlier text and the stored preference as they were.
                    if (data.getName() != null) {
                        campaignTitleText.setText(data.getName());
                    }

                    if (data.getDescription() != null) {
                        campaignDescText.setText(data.getDescription());
                    }

                    if (data.getEndDate() != null) {
                        // The end date is shown as received, with no parsing, and is also stored
                        // in Preferences.
                        campaignEndText.setText("CAMPAIGN ENDS ON " + data.getEndDate());
                        preferences.setCampaignEndDate(data.getEndDate());
                    }

                    if (data.getMaxCreditLimit() != null) {
                        preferences.setMaxCredit(data.getMaxCreditLimit());
                    }

                    if (data.getCreditWon() != null) {
                        preferences.setCreditEarned(data.getCreditWon());
                    }
                    if (data.getMaxReferLimit() != null) {
                        preferences.setMaxReferralCount(data.getMaxReferLimit());
                    }
                    if (data.getReferralCount() != null) {
                        preferences.setReferralCount(data.getReferralCount());
                    }
                    if (data.getCampaignId() != null) {
                        campaignId = data.getCampaignId();
                        preferences.setCampaignId(data.getCampaignId());
                    }

                    // The host is told only when all five numbers are non-null, since passData
                    // takes primitive ints and unboxing a null would throw; endDate may still be
                    // null here.
                    if (data.getCampaignId() != null && data.getMaxCreditLimit() != null && data.getMaxReferLimit() != null && data.getCreditWon() != null && data.getReferralCount() != null) {
                        callbackReceived.passData(data.getCampaignId(), data.getMaxCreditLimit(), data.getMaxReferLimit(), data.getCreditWon(), data.getReferralCount(), data.getEndDate());
                    }
                    // With a max credit of 500 and a refer limit of 10 the text reads "...will be
                    // Rs 500. You can send a maximum of 10 invites in this campaign."
                    if (data.getMaxCreditLimit() != null && data.getMaxReferLimit() != null) {
                        otherDetailsText.setText("Maximum credits earned in this campaign by a buddy will be Rs " + data.getMaxCreditLimit() + ". You can send a maximum of " + data.getMaxReferLimit() + " invites in this campaign.");
                    }

                    // The earnings section appears only for a non-empty list, and each reply
                    // builds a fresh adapter for it.
                    if (data.getEarningsInfo() != null && data.getEarningsInfo().size() > 0) {
                        referInfoLayout.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new ReferralCreditInfoAdapter(data.getEarningsInfo(), getActivity()));
                    } else {
                        referInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    campaignLayout.setVisibility(View.GONE);
                    noCampaignLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReferralCampaignData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // getActivity() returns null once the fragment is detached, so the toast is
                // skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
                if (t != null) {
                    Log.e("Error Campaign: ", t.toString());
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.campaign_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);

        // Preferences, navigator and the host callback are set up only while attached; the click
        // listener and the API callbacks read them.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());
            callbackReceived = (OnCallbackReceived) getActivity();
            initRecyclerView();
        }

        learnMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored max credit, which getReferralCampaignData refreshes whenever
                // the server returns one.
                navigator.gotoBuddyReferralFTUE(true, preferences.getMaxCredit());
            }
        });
    }

    /**
     * Call only after onViewCreated, since the request reads preferences and its callback writes
     * to the views found there.
     */
    public void callAPI() {
        getReferralCampaignData();
    }

    /**
     * Implemented by the host activity to receive the campaign figures after a successful fetch.
     */
    public interface OnCallbackReceived {
        public void passData(int campaignId, int maxCredit, int maxReferLimit, int creditWon, int referralCount, String endDate);
    }
}
