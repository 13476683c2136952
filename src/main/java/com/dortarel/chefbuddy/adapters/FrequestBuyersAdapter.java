/*
 * Binds a list of frequent buyers into a RecyclerView, each row showing a name, an image and a
 * marker that tracks whether that buyer has been notified. A hub id of "-1" or null gets a fixed
 * drawable instead of a loaded profile image. Tapping a row that is not yet notified updates the
 * marker and hands the item to FrequestBuyerListener; tapping a notified row only shows a toast.
 * The items list and getItem come from the RecyclerArrayAdapter base.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.GetFrequestFoodiesData;
import com.dortarel.chefbuddy.ui.interfaces.FrequestBuyerListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FrequestBuyersAdapter extends RecyclerArrayAdapter<GetFrequestFoodiesData, RecyclerView.ViewHolder> {

    private Context context;
    private FrequestBuyerListener frequestBuyerListener;

    public FrequestBuyersAdapter(Context context, FrequestBuyerListener frequestBuyerListener) {
        this.frequestBuyerListener = frequestBuyerListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frequest_buyers_bottom_sheet,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the items list held by the base class, not a list of its own.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // A row with a real hub id, meaning anything other than null or "-1", loads the buyer's
        // thumbnail with a placeholder; every other row gets the fixed view-more drawable.
        if (getItem(position).getHub_id()!=null&&!getItem(position).getHub_id().equalsIgnoreCase("-1")){
            ((ViewHolder) viewHolder).buyerName.setText(getItem(position).getName());
            FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) viewHolder).profileImage, getItem(position).getUser_profile_thumb(), R.drawable.buyer_profile_ph);

        }else {
            // The getDrawable overload that takes a theme exists only from Lollipop, hence the
            // version check.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                ((ViewHolder) viewHolder).profileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.view_more_frequent_buyers,context.getApplicationContext().getTheme()));

            }else {
                ((ViewHolder) viewHolder).profileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.view_more_frequent_buyers));
            }

            ((ViewHolder) viewHolder).buyerName.setText(getItem(position).getName());
        }
        // The marker is set at bind time. Notified with a real hub id or a null hub id shows it;
        // notified with "-1", or not notified, hides it. Setting it in every case clears any state
        // left by a recycled row.
        if (getItem(position).getIs_notified()){
            if (getItem(position).getHub_id()!=null&&!getItem(position).getHub_id().equalsIgnoreCase("-1")){
                ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.VISIBLE);
            }else if (getItem(position).getHub_id()==null){
                ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.VISIBLE);
            }
            else {
                ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.GONE);
            }
        }else{
            ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.GONE);
        }

        ((ViewHolder) viewHolder).frequestBuyersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a buyer with hub id "12" who is not yet notified is flagged
                // notified and shows the marker. With a null hub id the marker shows but the flag
                // stays false, so a later tap calls the listener again.
                if (!getItem(position).getIs_notified()){
                    if (getItem(position).getHub_id()!=null&&!getItem(position).getHub_id().equalsIgnoreCase("-1")){

                        getItem(position).setIs_notified(true);
                        ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.VISIBLE);
                    }else if (getItem(position).getHub_id()==null){
                        ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((ViewHolder) viewHolder).profileImageClicked.setVisibility(View.GONE);
                    }
                    // The listener is called on every tap of a row that is not notified, including
                    // rows with hub id "-1".
                    frequestBuyerListener.frequestBuyerOnclick(getItem(position));
                }else {
                    Toast.makeText(context, getItem(position).getName()+" already notified", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public static class ViewHolder extends  RecyclerView.ViewHolder{

        public ImageView profileImage,profileImageClicked;
        public TextView buyerName;
        public  LinearLayout frequestBuyersLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImage=itemView.findViewById(R.id.profileImage);
            profileImageClicked=itemView.findViewById(R.id.profileImageClicked);
            buyerName=itemView.findViewById(R.id.buyerName);
            frequestBuyersLayout=itemView.findViewById(R.id.frequestBuyersLayout);
        }
    }
}
