/*
 * Lists info cards for the buddy home page, each with an icon, title, description and an optional
 * "N NEW" badge, and opens a screen based on the card's numeric id when it is tapped. The card for
 * id 4 first requests referral campaign data; the result sets the campaign id and the maximum
 * credit, which decide the reward shown on the referral intro. After the first visit, recorded in
 * preferences as whether the intro has been shown, the referral page opens directly instead.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ReferralCampaignData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.BuddyHomeInfoData;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyHomeInfoAdapter extends RecyclerView.Adapter<BuddyHomeInfoAdapter.ViewHolder> {

  private List<BuddyHomeInfoData> dataList;
  private Context context;
  private Navigator navigator;
  private Preferences preferences;
  /**
   * Keeps the last campaign id received; a response without an id leaves the earlier value in
   * place.
   */
  private int campaignId = -1;
  /**
   * Highest credit from the latest successful campaign response, passed on as the reward on the
   * intro screen.
   */
  private int maxCredit = 0;

  public BuddyHomeInfoAdapter(List<BuddyHomeInfoData> dataList, Context context) {
    this.dataList = dataList;
    this.context = context;
    navigator = new Navigator(context);
    preferences = new Preferences(context);
  }

  /**
   * Runs on every tap of card 4: it shows a blocking progress dialog, enqueues the request, and
   * navigates from the callback.
   */
  private void getCampaignId() {
    TrendingImageService trendingImageService =
        TrendingImageApiClient.getClient(context).create(TrendingImageService.class);
    Call<ReferralCampaignData> campaignDataCall =
        trendingImageService.getCampaignData(preferences.getAccessToken());
    CustomLog.e("Chef Buddy", campaignDataCall.request().url().toString());

    FoodyBuddyApplication.showProgressDialog("Please wait...");
    campaignDataCall.enqueue(new Callback<ReferralCampaignData>() {
      @Override
      public void onResponse(Call<ReferralCampaignData> call, Response<ReferralCampaignData> response) {
        FoodyBuddyApplication.hideProgressDialog();
        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getCampaignData() != null) {
          if (response.body().getCampaignData().getCampaignId() != null) {
            campaignId = response.body().getCampaignData().getCampaignId();
            preferences.setCampaignId(campaignId);
          }
          // Reset to 0 when the limit is absent, so a value from an earlier response is never
          // reused.
          if (response.body().getCampaignData().getMaxCreditLimit() != null)
            maxCredit = response.body().getCampaignData().getMaxCreditLimit();
          else
            maxCredit = 0;
          // The intro screen opens only until preferences record it as shown; after that the
          // referral page opens, whatever the campaign data.
          if (!preferences.getReferralFTUEShown())
            navigator.gotoBuddyReferralFTUE(false, maxCredit);
          else
            navigator.gotoBuddyReferralPage();
        } else {
          // On an unusable response the same rule applies, but with a reward of 0.
          if (!preferences.getReferralFTUEShown())
            navigator.gotoBuddyReferralFTUE(false, 0);
          else
            navigator.gotoBuddyReferralPage();
        }
      }

      @Override
      public void onFailure(Call<ReferralCampaignData> call, Throwable t) {
        // A failure only hides the dialog and logs the error, so the user stays on this page.
        FoodyBuddyApplication.hideProgressDialog();
        if (t != null)
          Log.e("Error Campaign Id: ", t.toString());
      }
    });
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.icon.setImageResource(dataList.get(position).getImageId());
    holder.title.setText(dataList.get(position).getTitle());
    // The badge is hidden for both an empty count and "0"; a count of "3", for example, shows "3
    // NEW".
    if (!dataList.get(position).getNewCount().equals("") &&
        !dataList.get(position).getNewCount().equals("0")) {
      holder.newText.setVisibility(View.VISIBLE);
      holder.newText.setText(dataList.get(position).getNewCount() + " NEW");
    } else {
      holder.newText.setVisibility(View.GONE);
    }
    holder.desc.setText(dataList.get(position).getDesc());
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.buddy_contest_item_layout, parent, false);
    return new BuddyHomeInfoAdapter.ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView title, newText, desc;
    private ImageView icon;

    public ViewHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.icon);
      title = (TextView) itemView.findViewById(R.id.title);
      newText = (TextView) itemView.findViewById(R.id.new_text);
      desc = (TextView) itemView.findViewById(R.id.desc);
      // The whole row is clickable, and one listener per holder handles every position it is bound
      // to.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The position is read at click time, so the tap reflects the current data. A holder that is
      // no longer bound returns NO_POSITION and the tap is ignored.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      // Ids outside 1 to 4 match no case and the tap does nothing.
      switch (dataList.get(position).getId()) {
        case 1:
          navigator.gotoSellerQuestActivity();
          break;
        case 2:
          navigator.gotoBuddyCreditStoreListingActivity();
          break;
        case 3:
          navigator.gotoBuddyCreditsActivity();
          break;
        case 4:
          getCampaignId();
          break;
      }
    }
  }
}
