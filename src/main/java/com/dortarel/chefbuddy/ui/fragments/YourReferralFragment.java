/*
 * Shows a user's referral campaign: two progress stats and a list of referred buddies fetched from
 * the server, or a no-campaign panel when there is nothing to show. onViewCreated only binds views
 * and prepares both lists; loading starts when callAPI supplies the campaign end date. A good
 * response fills the stats through populateList, which also stores the campaign limits and totals
 * in Preferences, and fills the buddy list through YourReferralAdapter. A share tap in that
 * adapter records the buddy's name, gets storage permission where needed, and shareLevel sends an
 * invite text with an image through ACTION_SEND, using the stored max credit and the end date.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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
import com.dortarel.chefbuddy.adapters.CampaignStatsAdapter;
import com.dortarel.chefbuddy.adapters.YourReferralAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.responses.ReferralListItem;
import com.dortarel.chefbuddy.retrofit.responses.ReferredBuddyDatum;
import com.dortarel.chefbuddy.retrofit.responses.ReferredBuddyResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CampaignStatData;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourReferralFragment extends Fragment {

    private RecyclerView campaignRecyclerView, referralRecyclerView;
    /**
     * Stays empty until callAPI sets it; shareLevel puts it into the invite text.
     */
    private String campaignEndDate = "";
    private Preferences preferences;
    private TextView footerText, endDateText;
    private LinearLayout referralLayout, noCampaignLayout;
    /**
     * Set by the share callback just before shareLevel runs, including the deferred run after the
     * permission dialog.
     */
    private String userName = "";
    /**
     * Also set by the share callback from the adapter's maxBonus.
     */
    private int totalReferralBonus = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.your_referral_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        footerText = (TextView) view.findViewById(R.id.footer_text);
        endDateText = (TextView) view.findViewById(R.id.end_date_text);
        referralLayout = (LinearLayout) view.findViewById(R.id.referral_layout);
        noCampaignLayout = (LinearLayout) view.findViewById(R.id.no_campaign_layout);

        // Without an attached activity, preferences stays null and the lists get no layout
        // manager, so callAPI must not be used in that state.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
            initRecyclerView(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when the request is interrupted, so the length is checked first;
        // only index 0 matters because the share callback asks for a single permission under code
        // 100.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                shareLevel();
            }
        }
    }


    private void initRecyclerView(View view) {
        campaignRecyclerView = (RecyclerView) view.findViewById(R.id.stats_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        campaignRecyclerView.setLayoutManager(linearLayoutManager);
        // Both lists use vertical linear layouts with nested scrolling off; adapters are attached
        // only once the server responds.
        campaignRecyclerView.setNestedScrollingEnabled(false);

        referralRecyclerView = (RecyclerView) view.findViewById(R.id.referrals_recycler_view);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        referralRecyclerView.setLayoutManager(linearLayoutManager1);
        referralRecyclerView.setNestedScrollingEnabled(false);

    }


    private void getReferredUsersData() {
        // The request carries the stored access token and campaign id; the host must be a
        // BaseActivity to supply the localized progress message.
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class);
        Call<ReferredBuddyResponse> call = trendingImageService.getReferredUsers(preferences.getAccessToken(), preferences.getCampaignId());

        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Runs asynchronously; both callbacks hide the progress dialog first, so it never stays up
        // after the request ends.
        call.enqueue(new Callback<ReferredBuddyResponse>() {
            @Override
            public void onResponse(Call<ReferredBuddyResponse> call, Response<ReferredBuddyResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An HTTP error, an empty body or a false success flag all fall back to the
                // no-campaign panel, without a toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

                    // A successful response with no referrals is shown the same way as having no
                    // campaign.
                    if (response.body().getReferredBuddyData() != null && response.body().getReferredBuddyData().getReferralListItems() != null &&
                            response.body().getReferredBuddyData().getReferralListItems().size() > 0) {
                        referralLayout.setVisibility(View.VISIBLE);
                        noCampaignLayout.setVisibility(View.GONE);
                        List<ReferralListItem> referralListItems = response.body().getReferredBuddyData().getReferralListItems();

                        ReferredBuddyDatum referredBuddyDatum = response.body().getReferredBuddyData();

                        // populateList runs before the buddy adapter is built, so the max credit
                        // that shareLevel reads is stored before any share tap can happen.
                        CampaignStatsAdapter campaignStatsAdapter = new CampaignStatsAdapter(populateList(referredBuddyDatum), getActivity());
                        campaignRecyclerView.setAdapter(campaignStatsAdapter);

                        YourReferralAdapter yourReferralAdapter = new YourReferralAdapter(referralListItems, getActivity(), new YourReferralAdapter.CallbackListener() {
                            @Override
                            public void notifyShare(String buddyName, int maxBonus) {
                                userName = buddyName;
                                totalReferralBonus = maxBonus;
                                // From API 23 on, storage write permission is granted at run time,
                                // so sharing waits for it, and code 100 routes the answer to
                                // onRequestPermissionsResult; below 23 the install-time grant
                                // applies and sharing starts at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (getActivity() != null) {

                                        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            shareLevel();
                                        } else {
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                        }
                                    }
                                } else {
                                    shareLevel();
                                }
                            }
                        });
                        referralRecyclerView.setAdapter(yourReferralAdapter);
                    } else {
                        referralLayout.setVisibility(View.GONE);
                        noCampaignLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    referralLayout.setVisibility(View.GONE);
                    noCampaignLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ReferredBuddyResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                referralLayout.setVisibility(View.GONE);
                noCampaignLayout.setVisibility(View.VISIBLE);
                // Only this network-failure path shows a toast.
                Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Campaign: ", t.toString());
                }
            }
        });
    }


    /**
     * Also saves the four campaign numbers to preferences, then returns exactly two entries for
     * CampaignStatsAdapter, the credit stat first and the referral stat second.
     */
    private List<CampaignStatData> populateList(ReferredBuddyDatum referredBuddyDatum) {
        preferences.setMaxCredit(referredBuddyDatum.getMaxCreditLimit());
        preferences.setMaxReferralCount(referredBuddyDatum.getMaxReferLimit());
        preferences.setCreditEarned(referredBuddyDatum.getTotalCreditWon());
        preferences.setReferralCount(referredBuddyDatum.getTotalReferrals());

        footerText.setText("Maximum credits earned in this campaign will be Rs " + referredBuddyDatum.getMaxCreditLimit() + ". You can send a maximum of " + referredBuddyDatum.getMaxReferLimit() + " invites in this campaign.");

        List<CampaignStatData> data = new ArrayList<>();
        CampaignStatData creditStats = new CampaignStatData();
        creditStats.setType("credit_type");
        // The plural is used only above one, so 0 and 1 both take the singular, for example "1
        // Credit Won".
        if (referredBuddyDatum.getTotalCreditWon() > 1) {
            creditStats.setTitle(referredBuddyDatum.getTotalCreditWon() + " " + "Credits Won");
        } else {
            creditStats.setTitle(referredBuddyDatum.getTotalCreditWon() + " " + "Credit Won");
        }
        creditStats.setImageId(R.drawable.credit_stats_icon);
        // Example: limit 500 and 150 won gives "You can still win 350 Buddy credits"; at or above
        // the limit the total won is shown instead.
        if (referredBuddyDatum.getTotalCreditWon() < referredBuddyDatum.getMaxCreditLimit()) {
            creditStats.setDesc("You can still win " + (referredBuddyDatum.getMaxCreditLimit() - referredBuddyDatum.getTotalCreditWon()) + " Buddy credits in the campaign!");
        } else {
            creditStats.setDesc("You have won " + referredBuddyDatum.getTotalCreditWon() + " Buddy credits in the campaign!");
        }
        // The float casts avoid integer division, which would give 0 below the limit; 150 of 500
        // becomes 0.3 times 100, rounded to 30.
        creditStats.setProgress(Math.round(((float) referredBuddyDatum.getTotalCreditWon() / (float) referredBuddyDatum.getMaxCreditLimit()) * 100));


        CampaignStatData referStats = new CampaignStatData();
        referStats.setType("refer_type");
        if (referredBuddyDatum.getTotalReferrals() > 1) {
            referStats.setTitle(referredBuddyDatum.getTotalReferrals() + " " + "Buddies Referred");
        } else {
            referStats.setTitle(referredBuddyDatum.getTotalReferrals() + " " + "Buddy Referred");
        }
        referStats.setImageId(R.drawable.buddy_refer_icon);
        // Example: a limit of 10 with 4 referred gives "refer 6 more buddies"; at or above the
        // limit the total is shown.
        if (referredBuddyDatum.getTotalReferrals() < referredBuddyDatum.getMaxReferLimit()) {
            referStats.setDesc("You can still refer " + (referredBuddyDatum.getMaxReferLimit() - referredBuddyDatum.getTotalReferrals()) + " more buddies in this campaign!");
        } else {
            referStats.setDesc("You have referred " + referredBuddyDatum.getTotalReferrals() + " buddies in this campaign!");
        }
        // Same percentage calculation as the credit stat: 4 of 10 referrals becomes 40.
        referStats.setProgress(Math.round(((float) referredBuddyDatum.getTotalReferrals() / (float) referredBuddyDatum.getMaxReferLimit()) * 100));

        data.add(creditStats);
        data.add(referStats);

        return data;
    }


    /**
     * Uses userName and campaignEndDate from fields, so its text is complete only after a share
     * callback and a callAPI call.
     */
    private void shareLevel() {
        if (getActivity() != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            String link = preferences.getShareUrl();
            // The reward sentence appears only when populateList stored a positive max credit;
            // otherwise a generic invite is sent.
            if (preferences.getMaxCredit() > 0) {
                share.putExtra(Intent.EXTRA_TEXT, "Hi " + userName + ",\nI would like to invite you to join Chef Buddy as a Home Chef. Selling food on Chef Buddy is extremely flexible and convenient. You can also earn rewards up to Rs " + preferences.getMaxCredit() + " by joining as my referral. Hurry and register on Chef Buddy before " + campaignEndDate + " to receive my referral bonus!\n" + link);
            } else {
                share.putExtra(Intent.EXTRA_TEXT, "Hi " + userName + ",\nI would like to invite you to join Chef Buddy as a Home Chef. Selling food on Chef Buddy is extremely flexible and convenient. Join a community of 1000's of Home Chefs on Chef Buddy now!\n" + link);
            }
            Uri uri = null;
            try {
                // The drawable is saved through FBFileUtil and the returned string is parsed as a
                // Uri; a null result shows the error toast, and any exception while building it
                // shows the same toast.
                uri = Uri.parse(FBFileUtil.genImageFromBitmap(getActivity(), getActivity().getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null));
                if (uri != null) {
                    uri = Uri.parse(FBFileUtil.genImageFromBitmap(getActivity(), getActivity().getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("image/*");
                    // The read grant lets the receiving app open the image behind the Uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(share);
                } else {
                    Toast.makeText(getActivity(), "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Some error occurred", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Needs onViewCreated to have run with an attached activity, since it writes endDateText and
     * the request reads preferences; each call starts a new request.
     */
    public void callAPI(String endDate) {
        this.campaignEndDate = endDate;
        endDateText.setText("CAMPAIGN ENDS ON " + this.campaignEndDate);
        getReferredUsersData();
    }
}
