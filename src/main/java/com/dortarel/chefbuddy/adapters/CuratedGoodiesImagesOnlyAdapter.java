/*
 * Shows the thumbnails of a product list as a row of circular images, each item sized to a
 * fraction of the list's width.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CuratedGoodiesImagesOnlyAdapter extends RecyclerView.Adapter<CuratedGoodiesImagesOnlyAdapter.ViewHolder> {

    private Context context;
    private List<ProductListDatum> dataList;

    public CuratedGoodiesImagesOnlyAdapter(List<ProductListDatum> dataList, Context context){
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull CuratedGoodiesImagesOnlyAdapter.ViewHolder holder, int position) {
        // Loading through the application context ties the request to the app's lifetime rather
        // than the hosting screen. dontAnimate sets the image without a transition, and a grey
        // placeholder fills the circle until it loads.
        Glide.with(context.getApplicationContext()).load(dataList.get(position).getThumbImage())
                .dontAnimate()
                .placeholder(R.color.profile_milestones_grey)
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public CuratedGoodiesImagesOnlyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(parent.getContext()).inflate(R.layout.curated_goodies_image_items, parent, false);
        ViewGroup.LayoutParams layoutParams = items.getLayoutParams();
        // Each item takes 30% of the parent's measured width, truncated to an int. A
        // 1080-pixel-wide list gives 324-pixel items, so a little over three fit across.
        layoutParams.width =(int) (parent.getMeasuredWidth() * 0.3);
        return new CuratedGoodiesImagesOnlyAdapter.ViewHolder(items);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageView;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image);


        }
    }
}
