/*
 * Lets the user review new menu items and mark each one veg or non-veg. Every item starts as veg
 * when the adapter is built. Tapping either chip on a row writes the choice into that item and
 * rebinds only that row, which repaints both chips from the stored flag. getItems turns the
 * current list into ReviewNewMenuItemPostData objects carrying each id and flag, and a tap
 * elsewhere on the row is handed to the owner's ItemClickListener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.NewMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewNewMenuItemPostData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ReviewMenuItemsAdapter extends RecyclerView.Adapter<ReviewMenuItemsAdapter.ViewHolder> {

    private List<NewMenuItem> dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    public ReviewMenuItemsAdapter(List<NewMenuItem> dataList, Context context, ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Sets the flag on the caller's own item objects, so every item starts as veg whatever it
        // held before; the list itself is stored, not copied.
        for(int i=0;i<dataList.size();i++){
            dataList.get(i).setVeg(true);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_menu_items_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Divider on every row except the last, set both ways for recycled rows.
        if(position != dataList.size()-1){
            holder.underline.setVisibility(View.VISIBLE);
        }else{
            holder.underline.setVisibility(View.GONE);
        }

        holder.nameText.setText(dataList.get(position).getName());
        // The view named phoneText shows the price: the rupee symbol followed by the unit price in
        // its string form.
        holder.phoneText.setText(context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getUnitPriceAtOrder());

        holder.itemView.setOnClickListener(v -> dispatchItemClick(position,v));
        // Both chip states are repainted on each bind, since a recycled row may show the other
        // choice.
        if(dataList.get(position).isVeg()){
            setVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
        }else{
            setNonVegSelectedView(holder.vegLayout,holder.nonVegLayout,holder.veg,holder.nonVeg);
        }
        holder.vegLayout.setOnClickListener(v -> markVeg(position,v));

        holder.nonVegLayout.setOnClickListener(v -> markNonVeg(position,v));

    }

    /**
     * Both markers only change the stored flag and call notifyItemChanged, which rebinds this row
     * through onBindViewHolder to repaint the chips; tapping the chip already selected rebinds
     * with no visible change.
     */
    private void markVeg(int position, View v) {
        dataList.get(position).setVeg(true);
        notifyItemChanged(position);
    }
    private void markNonVeg(int position, View v) {
        dataList.get(position).setVeg(false);
        notifyItemChanged(position);
    }

    /**
     * The chosen chip gets a filled background and its accent colour, the other a grey border and
     * the plain font colour; setVegSelectedView mirrors this in green.
     */
    private void setNonVegSelectedView(LinearLayout vegLayout, LinearLayout nonVegLayout, TextView veg, TextView nonVeg) {
        nonVegLayout.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(context.getResources().getColor(R.color.primary));
        veg.setTextColor(context.getResources().getColor(R.color.profile_font));
    }

    private void setVegSelectedView(LinearLayout vegLayout, LinearLayout nonVegLayout, TextView veg, TextView nonVeg) {
        vegLayout.setBackgroundResource(R.drawable.green_fill_border_2_dp);
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(context.getResources().getColor(R.color.bright_green));
        nonVeg.setTextColor(context.getResources().getColor(R.color.profile_font));
    }

    /**
     * The listener given to the constructor is called directly, so it must not be null.
     */
    private void dispatchItemClick(int position, View v) {
        itemClickListener.onItemClicked(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * One post object per item in list order, pairing its id with the current veg flag; items
     * never tapped keep the constructor's veg default, and an empty list gives an empty result.
     */
    public List<ReviewNewMenuItemPostData> getItems(){
        List<ReviewNewMenuItemPostData> items = new ArrayList<>();
        ReviewNewMenuItemPostData data;
        for(int i=0;i<dataList.size();i++){
            data = new ReviewNewMenuItemPostData();
            data.set_id(dataList.get(i).getId());
            data.setVeg(dataList.get(i).isVeg());
            items.add(data);
        }
        return items;
    }

    public interface ItemClickListener{
        void onItemClicked(NewMenuItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView phoneText;
        private LinearLayout matchingLayout;
        private TextView mergeText;
        private View underline;
        private LinearLayout vegNonVegLayout;
        private LinearLayout vegLayout;
        private TextView veg;
        private LinearLayout nonVegLayout;
        private TextView nonVeg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            phoneText = itemView.findViewById(R.id.phoneText);
            vegNonVegLayout = itemView.findViewById(R.id.vegNonVegLayout);
            vegLayout = itemView.findViewById(R.id.veg_layout);
            veg = itemView.findViewById(R.id.veg);
            nonVegLayout = itemView.findViewById(R.id.non_veg_layout);
            nonVeg = itemView.findViewById(R.id.nonVeg);
            matchingLayout = itemView.findViewById(R.id.matchingLayout);
            mergeText = itemView.findViewById(R.id.similarText);
            underline = itemView.findViewById(R.id.underline);
            // Labels are set once per created holder from keys with string resource ids; the cast
            // needs the adapter's context to be a BaseActivity.
            mergeText.setText(((BaseActivity) context).getFTString("merge", R.string.merge));
            veg.setText(((BaseActivity) context).getFTString("veg", R.string.veg));
            nonVeg.setText(((BaseActivity) context).getFTString("non_veg", R.string.non_veg));
        }
    }
}
