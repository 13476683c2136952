/*
 * Displays a read-only list of store collection views, each with its name, image loaded by Glide
 * and a localized view-count line. The context must be a BaseActivity because the count format
 * string comes from getFTString. clear empties the list the caller passed in and redraws.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionView;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class StoreCollectionViewsAdapter extends RecyclerView.Adapter<StoreCollectionViewsAdapter.ViewHolder> {
    private List<StoreCollectionView> dataList;
    private Context context;

    public StoreCollectionViewsAdapter(List<StoreCollectionView> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(dataList.get(position).getName());
        // Glide shows the background colour while the image loads.
        Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.app_theme_background).into(holder.imageView);
        // The localized count_views string is used as a String.format pattern, and getViewsCount
        // fills its placeholder.
        holder.viewCountText.setText(String.format(((BaseActivity) context).getFTString("count_views", R.string.count_views), dataList.get(position).getViewsCount()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_view_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Uses the same row layout as the category list but hides the navigation arrow, because rows
     * here have no tap action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, arrow;
        private TextView nameText, viewCountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.name);
            viewCountText = itemView.findViewById(R.id.viewCountText);
            arrow = itemView.findViewById(R.id.right_arrow_icon);
            arrow.setVisibility(View.GONE);
        }
    }
}
