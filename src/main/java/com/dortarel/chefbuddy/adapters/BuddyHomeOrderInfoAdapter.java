/*
 * Shows order summary tiles, three across a grid, each with a title and either a number or an
 * icon. A count of -1 marks a tile that shows the icon instead of the number, and on the type 1
 * tile it also changes where a tap leads. Type 2 tiles switch the hosting landing activity to its
 * menu tab.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.utils.BuddyOrderInfoData;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class BuddyHomeOrderInfoAdapter extends RecyclerView.Adapter<BuddyHomeOrderInfoAdapter.ViewHolder> {

  private List<BuddyOrderInfoData> dataList;
  private Context context;
  private Navigator navigator;

  public BuddyHomeOrderInfoAdapter(List<BuddyOrderInfoData> dataList, Context context) {
    this.dataList = dataList;
    this.context = context;
    navigator = new Navigator(context);
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.cardTitleText.setText(dataList.get(position).getCardTitle());
    // -1 acts as a flag rather than a real count: it shows the dish request icon and hides the
    // number.
    if (dataList.get(position).getCount() == -1) {
      holder.dishRequestIcon.setVisibility(View.VISIBLE);
      holder.countText.setVisibility(View.GONE);
    } else {
      holder.dishRequestIcon.setVisibility(View.GONE);
      holder.countText.setVisibility(View.VISIBLE);
      holder.countText.setText(String.valueOf(dataList.get(position).getCount()));
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.buddy_home_order_info_item_layout, parent, false);
    // The cast assumes the parent RecyclerView uses a GridLayoutManager; any other layout
    // manager's params would throw here.
    ViewGroup.MarginLayoutParams params =
        (GridLayoutManager.LayoutParams) view.getLayoutParams();
    // Each tile gets a third of the parent's measured width, for example 300 px in a 900 px
    // parent.
    params.width = parent.getMeasuredWidth() / 3;
    view.setLayoutParams(params);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView countText, cardTitleText;
    private ImageView dishRequestIcon;

    public ViewHolder(View itemView) {
      super(itemView);
      countText = (TextView) itemView.findViewById(R.id.count_text);
      cardTitleText = (TextView) itemView.findViewById(R.id.card_title);
      dishRequestIcon = (ImageView) itemView.findViewById(R.id.icon);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      // Unknown type ids do nothing.
      switch (dataList.get(position).getTypeId()) {
        case 1:
          // Type 1 with the -1 flag leads to apartment management; with a real count it leads to
          // approving requests.
          if (dataList.get(position).getCount() == -1)
            navigator.goToManageApartments(null);
          else
            navigator.gotoBuddyApproveRequests(null);
          break;
        case 2:
          ((BuddyLandingPage) context).moveToMenuFragment(1,1);
          break;
      }
    }
  }
}
