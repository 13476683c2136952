/*
 * Shows a customer's most-ordered dishes as fixed-width cards, each with an image, a name and an
 * order count. onCreateViewHolder sizes each card from the screen width. onBindViewHolder reads
 * the item at the position for the text and loads its image with Glide. The context must be an
 * Activity for the display metrics and a BaseActivity for the order-count label.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerTopOrderedMenuItem;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class CustomerMostOrderedDishAdapter extends RecyclerView.Adapter<CustomerMostOrderedDishAdapter.ViewHolder> {
    private List<CustomerTopOrderedMenuItem> dataList;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView dishImage;
        private TextView dishNameText;
        private TextView dishOrderCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dishImage = itemView.findViewById(R.id.dishImage);
            dishNameText = itemView.findViewById(R.id.dishNameText);
            dishOrderCountText = itemView.findViewById(R.id.dishOrderCountText);
        }
    }

    /**
     * Empties the same list object the caller passed in, since the adapter keeps that reference,
     * and then redraws with no rows.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public CustomerMostOrderedDishAdapter(List <CustomerTopOrderedMenuItem> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dishNameText.setText(dataList.get(position).getName());
        // The item's order count fills the ordered_count_times format text.
        holder.dishOrderCountText.setText(String.format(((BaseActivity) context).getFTString("ordered_count_times", R.string.ordered_count_times),dataList.get(position).getOrdersCount()));

        // The app theme background colour is shown while the image loads.
        Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.app_theme_background).into(holder.dishImage);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_ordered_dish_item_layout, parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Each card is the screen width divided by 2.4, so a 1080-pixel-wide screen gives
        // 450-pixel cards and about two and a half cards fit across.
        view.setLayoutParams(new RecyclerView.LayoutParams( (int)(deviceWidth/2.4), RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }
}
