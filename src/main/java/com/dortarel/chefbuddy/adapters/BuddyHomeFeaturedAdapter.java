/*
 * Shows each featured home card as a title, a four-line description, a call-to-action link and a
 * Glide-loaded image, and opens a screen when the link is tapped. The card's type string picks the
 * destination, and the buddy's verification status decides whether the real screen or the
 * unverified holding screen opens. The status and the campaign reward are fixed when the adapter
 * is built, so later changes to them need a new adapter. The refer-and-earn card first fetches
 * campaign data over Retrofit and only opens the referral intro screen once a response arrives.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MarketCarousel;
import com.dortarel.chefbuddy.retrofit.pojo.ReferralCampaignData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyHomeFeaturedAdapter extends RecyclerView.Adapter<BuddyHomeFeaturedAdapter.ViewHolder>{
  private List<MarketCarousel> dataList;
  private Context context;
  private Navigator navigator;
  private Preferences preferences;
  /**
   * Reward shown on the referral intro screen, and only when the campaign request succeeds; a
   * failed or empty response shows 0 instead.
   */
  private int campaignReward = 0;
  /**
   * Read once in the constructor from the stored apartment data; it stays false when no apartment
   * data is stored.
   */
  public boolean isBuddyVerified = false;

  /**
   * Caches the card's views so binding does not look them up again for every item.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText,
        descText,
        viewDetailsText;
    private ImageView imageView;

    public ViewHolder(View view) {
      super(view);
      titleText = (TextView) view.findViewById(R.id.request_header);
      descText = (TextView) view.findViewById(R.id.request_desc);
      viewDetailsText = (TextView) view.findViewById(R.id.know_more_text);
      imageView = (ImageView) view.findViewById(R.id.request_icon);
    }
  }

  public BuddyHomeFeaturedAdapter(List<MarketCarousel> dataList,
                                  Context context, int campaignReward) {
    this.dataList = dataList;
    this.context = context;
    this.campaignReward = campaignReward;
    navigator = new Navigator(context);
    preferences = new Preferences(context);
    ApartmentListData apartmentListData = preferences.getApartmentData();
    if (apartmentListData != null) {
      // The comparison ignores case, so both "verified" and "VERIFIED" count as verified.
      isBuddyVerified =
          apartmentListData.getStatus().equalsIgnoreCase("VERIFIED");
    }
  }

  /**
   * Despite the name, returns nothing: it stores the campaign id and then navigates. The progress
   * dialog is shown before the call is enqueued and hidden in both callbacks, so it is dismissed
   * whatever the outcome.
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
        // Every check must pass, in this order: HTTP success, a body, its success flag and
        // campaign data. Otherwise the else branch opens the intro screen with a reward of 0.
        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getCampaignData() != null) {
          // A missing campaign id leaves the stored one unchanged, but the screen still opens with
          // the full reward.
          if (response.body().getCampaignData().getCampaignId() != null)
            preferences.setCampaignId(response.body().getCampaignData().getCampaignId());
          navigator.gotoBuddyReferralFTUE(false, campaignReward);
        } else {
          navigator.gotoBuddyReferralFTUE(false, 0);
        }
      }

      @Override
      public void onFailure(Call<ReferralCampaignData> call, Throwable t) {
        // On a network failure only the dialog is hidden and the error logged, so no screen opens.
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
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    holder.titleText.setText(dataList.get(position).getTitle());
    holder.descText.setText(dataList.get(position).getDescription());
    // Long descriptions are cut to four lines and end with an ellipsis, so every card keeps the
    // same height.
    holder.descText.setMaxLines(4);
    holder.descText.setEllipsize(TextUtils.TruncateAt.END);
    holder.viewDetailsText.setText(dataList.get(position).getCta());
    Glide.with(context).load(dataList.get(position).getImage())
        .placeholder(R.drawable.grey_rectangle_corner_2_dp)
        .into(holder.imageView);
    // The listener goes on the call-to-action text only, not the whole card, and reads the item at
    // the position captured during this bind.
    holder.viewDetailsText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Any type string not listed here matches no case, so tapping that card does nothing.
        switch (dataList.get(position).getType()) {
          case "private_kitchen":
            if (isBuddyVerified)
              navigator.gotoPKTutorial();
            else
              navigator.gotoBuddyUnverifiedHoldingActivity("PRIVATE_KITCHEN");
            break;
          case "buddy_challenge":
            if (isBuddyVerified)
              navigator.gotoSellerQuestActivity();
            else
              navigator.gotoBuddyUnverifiedHoldingActivity("BUDDY_CHALLENGES");
            break;
          // When verified, navigation waits on the network call in getCampaignId instead of
          // opening a screen straight away.
          case "refer_earn":
            if (isBuddyVerified)
              getCampaignId();
            else
              navigator.gotoBuddyUnverifiedHoldingActivity("REFER_N_EARN");
            break;
          case "buddy_store":
            if (isBuddyVerified)
              navigator.gotoBuddyCreditStoreListingActivity();
            else
              navigator.gotoBuddyUnverifiedHoldingActivity("BUDDY_STORE");
            break;
          // Topics is the only card that opens whatever the verification status.
          case "topics":
            navigator.gotoTopicsMainActivity();
            break;
        }
      }
    });
  }

  @NonNull
  @Override
  public BuddyHomeFeaturedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.buddy_home_featured_item_layout, parent, false);
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // Each card takes 87% of the parent's measured width, for example 870 px inside a 1000 px
    // parent.
    lp.width = (int) (parent.getMeasuredWidth() * 0.87);
    return new BuddyHomeFeaturedAdapter.ViewHolder(view);
  }
}
