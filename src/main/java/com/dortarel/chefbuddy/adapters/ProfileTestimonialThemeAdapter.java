/*
 * Displays a list of profile themes in a RecyclerView, with exactly one row styled as selected.
 * The adapter keeps the selection as a single index. A tap stores the new index, rebinds every row
 * so the old and new rows swap styling, and passes the chosen ProfileTheme to the
 * ThemeSelectListener. Each row loads the theme image with Glide and shows either a free badge or
 * a premium icon, depending on price. The context must be both an Activity (used for display
 * metrics) and a BaseActivity (used for label strings), because both casts are unchecked.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTheme;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class ProfileTestimonialThemeAdapter extends RecyclerView.Adapter<ProfileTestimonialThemeAdapter.ViewHolder> {

    private List<ProfileTheme> dataList;
    private Context context;
    private ThemeSelectListener selectListener;
    /**
     * Starts at 0, so the first theme is drawn as selected before any tap, but the listener is
     * only told about a theme once a row is tapped.
     */
    private int selectedPosition = 0;

    public ProfileTestimonialThemeAdapter(List<ProfileTheme> dataList, Context context, ThemeSelectListener selectListener) {
        this.dataList = dataList;
        this.context = context;
        this.selectListener = selectListener;
    }

    /**
     * Stores the tapped position, then calls notifyDataSetChanged so every row rebinds and the
     * previously selected row loses its border. Only after that does it hand the theme at pos in
     * dataList to the listener.
     */
    private void selectPosition(int pos, View view) {
        selectedPosition = pos;
        notifyDataSetChanged();
        selectListener.onThemeSelected(dataList.get(pos));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A recycled holder may still carry styling from another position, so both branches set
        // the background, the label text and its colour explicitly.
        if(selectedPosition == position){
            holder.topLayout.setBackgroundResource(R.drawable.red_border_no_fill_4_dp);
            holder.addText.setText(((BaseActivity)context).getFTString("design_selected", R.string.design_selected));
            holder.addText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            holder.addText.setBackgroundResource(R.drawable.white_alpha_rectangle_2_dp);
        }else{
            // Resource 0 clears the red border that a recycled row may have had as the selected
            // item.
            holder.topLayout.setBackgroundResource(0);
            holder.addText.setText(((BaseActivity)context).getFTString("select_caps", R.string.select_caps));
            holder.addText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
            holder.addText.setTextColor(context.getResources().getColor(R.color.primary));
        }

        // A price above zero marks a premium theme, for example 49 shows the premium icon. A price
        // of 0 or below shows the free badge instead.
        if(dataList.get(position).getPrice() > 0){
            holder.freeCardView.setVisibility(View.GONE);
            holder.premiumIcon.setVisibility(View.VISIBLE);
        }else{
            holder.freeCardView.setVisibility(View.VISIBLE);
            holder.premiumIcon.setVisibility(View.GONE);
        }

        // Placeholder and error use the same colour, so a failed load looks the same as one still
        // in progress.
        Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.edit_profile_hint).error(R.color.edit_profile_hint).into(holder.themeImage);

        // The lambda captures the position passed to this bind, and that value is what
        // selectPosition receives.
        holder.itemView.setOnClickListener(view -> selectPosition(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.testimonial_theme_item_layout, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Reads the default display width in pixels to size each item.
        int width = displayMetrics.widthPixels;

        // Each item gets a third of the screen width, for example 1080 px becomes 360 px, so about
        // three items fit across; height wraps the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(width/3, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView themeImage;
        private RelativeLayout topLayout;
        private TextView addText;
        private CardView freeCardView;
        private LinearLayout freeLayout;
        private ImageView premiumIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            themeImage = itemView.findViewById(R.id.theme_image);
            topLayout = itemView.findViewById(R.id.top_layout);
            addText = itemView.findViewById(R.id.add_text);
            freeCardView = itemView.findViewById(R.id.free_card_view);
            freeLayout = itemView.findViewById(R.id.free_layout);
            premiumIcon = itemView.findViewById(R.id.premium_icon);

        }
    }

    /**
     * Callback that receives the ProfileTheme object taken from dataList at the tapped position.
     */
    public interface ThemeSelectListener{
        void onThemeSelected(ProfileTheme theme);
    }
}
