/*
 * Lists delivery details as title and text rows, choosing a mode icon and a currency prefix from
 * the exact title string of each entry.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryInfoData;

import java.util.List;

public class DeliveryInfoAdapter extends RecyclerView.Adapter<DeliveryInfoAdapter.ViewHolder> {

    private List<DeliveryInfoData> dataList;
    private Context context;

    /**
     * Holds the list as given; the Context is used to load the currency symbol string resource.
     */
    public DeliveryInfoAdapter(List<DeliveryInfoData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText, descText;
        private ImageView deliveryIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            descText = itemView.findViewById(R.id.info_text);
            deliveryIcon = itemView.findViewById(R.id.delivery_mode_icon);
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleText.setText(dataList.get(position).getTitle());

        holder.descText.setText(dataList.get(position).getInfo());
        // Titles are compared exactly and case-sensitively, and must be non-null. HOME DELIVERY
        // and PICK UP get their own icons, and any other title hides the icon with GONE, which
        // also clears an icon left on a recycled row.
        if(dataList.get(position).getTitle().equals("HOME DELIVERY")){
            holder.deliveryIcon.setVisibility(View.VISIBLE);
            holder.deliveryIcon.setImageResource(R.drawable.home_delivery_scooter_image);
        }else if(dataList.get(position).getTitle().equals("PICK UP")){
            holder.deliveryIcon.setVisibility(View.VISIBLE);
            holder.deliveryIcon.setImageResource(R.drawable.pickup_icon);
        }else {
            holder.deliveryIcon.setVisibility(View.GONE);
        }

        // Payment rows replace the plain text set above with the rupee symbol resource in front of
        // it, so info 250 shows as that symbol followed by 250.
        if(dataList.get(position).getTitle().equals("CASH ON DELIVERY") || dataList.get(position).getTitle().equals("PAID ONLINE")){
            holder.descText.setText(context.getResources().getString(R.string.rupee_symboll)+dataList.get(position).getInfo());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_info_item_layout,parent, false);
        return new ViewHolder(view);
    }
}
