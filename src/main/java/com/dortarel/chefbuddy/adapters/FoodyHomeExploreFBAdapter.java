/*
 * Binds a list of featured cards, each showing a title, a description cut to four lines, a
 * call-to-action label and, when present, a reward amount. The constructor reads the stored
 * apartment data once to set isBuddyVerified. On each bind the card's image and call-to-action
 * listener are reset, then set again only for the two card types the switch knows, which open the
 * photo gallery or the topics screen through the shared Navigator. Each card's width is fixed at
 * inflation as a fraction of the list's width.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import com.dortarel.chefbuddy.retrofit.responses.FoodyCarouselCellsData;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class FoodyHomeExploreFBAdapter extends RecyclerView.Adapter<FoodyHomeExploreFBAdapter.ViewHolder> {

  private List<FoodyCarouselCellsData> dataList;
  private Context context;
  private Navigator navigator;
  private Preferences preferences;
  public boolean isBuddyVerified = false;

  public FoodyHomeExploreFBAdapter(List<FoodyCarouselCellsData> dataList, Context context) {
    this.dataList = dataList;
    this.context = context;
    this.navigator = new Navigator(context);
    this.preferences = new Preferences(context);
    ApartmentListData apartmentData = preferences.getApartmentData();
    if(apartmentData != null) {
      // The flag becomes true only for a status equal to VERIFIED in any letter case; without
      // stored apartment data it keeps its false default.
      isBuddyVerified = apartmentData.getStatus().equalsIgnoreCase("VERIFIED");
    }
  }

  private void openPhotoGallery(View v) {
    SharedPreferences sharedPref = context.getSharedPreferences(
        "com.foodybuddy", Context.MODE_PRIVATE);
    // Both indices come from the private preferences file and default to 0 when never written;
    // they are passed with an empty list, so the gallery opens at those positions without any
    // images supplied from here.
    int imagePosition = sharedPref.getInt("new_image_index", 0);
    int pagePosition = sharedPref.getInt("top_image_index", 0);
    navigator.gotoPhotoGalleryPage(false,false,new ArrayList<>(),imagePosition,pagePosition);
  }

  private void openTopicsScreen(View v) {
    navigator.gotoTopicsMainActivity();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private TextView descText;
    private TextView viewDetailsText;
    private ImageView imageView;
    private TextView winAmount;
    private TextView space;

    public ViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.request_header);
      descText = itemView.findViewById(R.id.request_desc);
      winAmount = itemView.findViewById(R.id.winAmount);
      space = itemView.findViewById(R.id.space);
      viewDetailsText = itemView.findViewById(R.id.know_more_text);
      imageView = itemView.findViewById(R.id.request_icon);
    }
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull FoodyHomeExploreFBAdapter.ViewHolder holder, int position) {

    holder.titleText.setText(dataList.get(position).getTitle());
    holder.descText.setText(dataList.get(position).getDescription());
    holder.descText.setMaxLines(4);
    holder.descText.setEllipsize(TextUtils.TruncateAt.END);
    holder.viewDetailsText.setText(dataList.get(position).getCta());

    if (dataList.get(position).getRewardAmount() != null) {
      // A reward of 500 shows as "WIN RS 500"; the label becomes visible and the spacer is removed
      // from the layout.
      holder.winAmount.setText("WIN RS " + dataList.get(position).getRewardAmount());
      holder.winAmount.setVisibility(View.VISIBLE);
      holder.space.setVisibility(View.GONE);
    } else {
      holder.winAmount.setVisibility(View.GONE);
      // With no reward the spacer is INVISIBLE rather than GONE, so it still takes up room in the
      // card.
      holder.space.setVisibility(View.INVISIBLE);
    }

    // Only these two types get a click listener and an image. Any other type is left with neither.
    holder.viewDetailsText.setOnClickListener(null);
    // Holders are recycled, so a pending load and drawable from an earlier row are cleared here;
    // otherwise a card of another type could keep a previous row's picture.
    Glide.clear(holder.imageView);
    holder.imageView.setImageDrawable(null);
    switch (dataList.get(position).getType()) {
      case "photo_component":
        holder.viewDetailsText.setOnClickListener(v -> openPhotoGallery(v));
        // A null image skips the load, leaving the view empty after the reset above.
        if (dataList.get(position).getImage() != null) {
          FoodyBuddyApplication.getInstance().loadImage(holder.imageView,dataList.get(position).getImage(),R.drawable.dish_1);
        }
        break;

      case "dish_tionary":
        holder.viewDetailsText.setOnClickListener(v -> openTopicsScreen(v));
        if (dataList.get(position).getImage() != null) {
          FoodyBuddyApplication.getInstance().loadImage(holder.imageView,dataList.get(position).getImage(),R.drawable.fb_discuss);
        }
        break;
    }
  }

  @NonNull
  @Override
  public FoodyHomeExploreFBAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.buddy_home_featured_item_layout, parent, false);

    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
    // Inflating with the parent but without attaching gives the view layout params, so they can be
    // edited here; each card is 87% of the list's measured width, e.g. 1000 px gives 870 px after
    // truncation to int.
    layoutParams.width = (int) (parent.getMeasuredWidth() * 0.87);
    return new ViewHolder(v);
  }
}
