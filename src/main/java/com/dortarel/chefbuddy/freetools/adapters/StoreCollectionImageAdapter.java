/*
 * Shows collection template images in a list with one highlighted selection, starting at position
 * 0, and reports taps to an ImageClickListener. A tap moves the selection, marks the old and new
 * rows as changed so both rebind, and then passes the tapped item to the listener.
 * onBindViewHolder reads selectedPosition to decide whether a row gets the red border, the grey
 * overlay and the selected label.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTemplateImage;

import java.util.List;

public class StoreCollectionImageAdapter extends RecyclerView.Adapter<StoreCollectionImageAdapter.ViewHolder> {

    private List<CollectionTemplateImage> dataList;
    private Context context;
    private ImageClickListener clickListener;
    /**
     * Index of the highlighted row; clear leaves it unchanged.
     */
    private int selectedPosition = 0;

    public StoreCollectionImageAdapter(List<CollectionTemplateImage> dataList, Context context, ImageClickListener clickListener) {
        this.dataList = dataList;
        this.context = context;
        this.clickListener = clickListener;
    }

    public void selectImage() {

    }

    /**
     * The previous and the new position are both notified, so the old highlight is removed and the
     * new one is drawn on rebind. The listener is called after the selection has been updated.
     * Tapping the already selected row notifies that row twice and still calls the listener.
     */
    private void selectItem(int position, View v) {
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);

        clickListener.onImageClicked(dataList.get(position));
    }

    /**
     * Empties the list shared with the caller and redraws every row.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public interface ImageClickListener {
        void onImageClicked(CollectionTemplateImage collectionTemplateImage);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Cancels any load still pending for this recycled view before choosing a source. A remote
        // URL takes precedence over a locally uploaded URI, and with neither the image is blanked.
        Glide.clear(holder.imageView);
        if (dataList.get(position).getImageUrl() != null) {
            Glide.with(context).load(dataList.get(position).getImageUrl())
                    .placeholder(R.color.app_theme_background).into(holder.imageView);
        } else if (dataList.get(position).getUploadedImageUri() != null) {
            holder.imageView.setImageURI(dataList.get(position).getUploadedImageUri());
        } else {
            holder.imageView.setImageDrawable(null);
        }

        if (selectedPosition == position) {
            holder.frameLayout.setBackgroundResource(R.drawable.red_2_dp_border_no_fill_2_dp_radius);
            holder.greyView.setVisibility(View.VISIBLE);
            holder.selectedText.setVisibility(View.VISIBLE);
        } else {
            holder.frameLayout.setBackgroundResource(0);
            holder.greyView.setVisibility(View.GONE);
            holder.selectedText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((v) -> selectItem(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_image_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private ImageView imageView;
        private View greyView;
        private TextView selectedText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            imageView = itemView.findViewById(R.id.imageView);
            greyView = itemView.findViewById(R.id.greyView);
            selectedText = itemView.findViewById(R.id.selectedText);
        }
    }
}
