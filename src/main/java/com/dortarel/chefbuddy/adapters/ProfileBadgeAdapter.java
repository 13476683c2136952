/*
 * Shows profile badges, each with its name, its large image loaded by Glide, and a formatted
 * points count. Tapping any row opens the same info dialog about claps, anchored to the bottom of
 * the screen with no dimming behind it. The context must be a BaseActivity, because the dialog
 * text and the count formatting use its methods. refreshDataList refills the existing list in
 * place rather than swapping in a new one.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadge;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class ProfileBadgeAdapter extends RecyclerView.Adapter<ProfileBadgeAdapter.ViewHolder> {

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private ImageView badgeImageView;
        private TextView badgeNameText, clapCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            badgeNameText = (TextView) itemView.findViewById(R.id.badge_name_text);
            clapCountText = (TextView) itemView.findViewById(R.id.claps_count_text);
            badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image_view);
        }
    }

    private List<ProfileBadge> dataList;
    private Context context;

    public ProfileBadgeAdapter(List<ProfileBadge> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * The message does not depend on the tapped badge; each row shows the same text.
     */
    private void showClapsInfo(View view) {
        String message = String.format(((BaseActivity) context).getFTString("ftp_get_claps_msg", R.string.ftp_get_claps_msg));
        showStatsInfoDialog(message);
    }

    /**
     * The layout is inflated without a parent and set as the dialog's content. The width,
     * transparent background, bottom gravity and cleared dim are then applied to the shown
     * dialog's window, and the OK text dismisses it.
     */
    private void showStatsInfoDialog(String message) {
        View viewNew = LayoutInflater.from(context).inflate(R.layout.stats_info_dialog_layout, null);
        TextView dialogText = viewNew.findViewById(R.id.dialog_text);
        TextView okText = viewNew.findViewById(R.id.ok_text);
        okText.setText(((BaseActivity) context).getFTString("ftsb_okay", R.string.ftsb_okay));
        dialogText.setText(message);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(viewNew);
        dialog.show();
        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        okText.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Empties and refills the list given to the constructor, so the caller's list changes too.
     * Passing that same list instance would clear it before copying, leaving it empty.
     */
    public void refreshDataList(List<ProfileBadge> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.badgeNameText.setText(dataList.get(position).getName());
        Glide.with(context).load(dataList.get(position).getLargeImageUrl()).placeholder(R.color.app_theme_background).into(holder.badgeImageView);
        holder.parentLayout.setOnClickListener(view -> {
            showClapsInfo(view);
        });
        // Points are parsed with Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException during binding.
        holder.clapCountText.setText(BaseActivity.getFormattedCount(Integer.valueOf(dataList.get(position).getPoints())));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_badge_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
