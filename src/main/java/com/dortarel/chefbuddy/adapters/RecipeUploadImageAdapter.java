/*
 * Shows a horizontal set of picked recipe images from a list of strings that Glide can load, with
 * a delete icon on each image. The adapter keeps the caller's List reference and does not copy it.
 * Deleting an entry therefore removes it from that same list, and then the whole adapter is
 * redrawn.
 */
package com.dortarel.chefbuddy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class RecipeUploadImageAdapter extends RecyclerView.Adapter<RecipeUploadImageAdapter.ViewHolder> {

    /**
     * This is the caller's list object. Removals here change it for the caller too.
     */
    private List<String> dataList;
    private Context context;
    private Preferences preferences;
    private Navigator navigator;

    public RecipeUploadImageAdapter(List<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        preferences = new Preferences(context);
        navigator = new Navigator(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // While an image loads, the app_theme_background color is shown as the placeholder.
        Glide.with(context).load(dataList.get(position)).placeholder(R.color.app_theme_background).into(holder.imageView);
        holder.deleteIcon.setOnClickListener((view)->onDeleteClicked(holder, view));
        // The image tap handler is empty, so taps on the image itself do nothing.
        holder.imageView.setOnClickListener((view)->{});
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_image_upload_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView deleteIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    /**
     * Uses the holder's current adapter position, not the position at bind time, so the right
     * entry is removed after earlier deletions. getAdapterPosition returns
     * RecyclerView.NO_POSITION (-1) while a layout is pending, and such a tap is ignored.
     */
    private void onDeleteClicked(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        dataList.remove(position);
        // notifyDataSetChanged rebinds every row, so each delete listener is attached again after
        // the list shifts.
        notifyDataSetChanged();
    }

}
