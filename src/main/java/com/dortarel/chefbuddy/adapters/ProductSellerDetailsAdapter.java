/*
 * Binds each ProductEventOtherDetail in dataList to a row with a title, an optional image, and the
 * name and description of its product details. The list is held by reference and sized from it
 * directly, so it must not be null. Changes to it show only after the owner calls a notify method.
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
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.ProductEventOtherDetail;

import java.util.List;

/**
 * The "other details" of a store product or class (such as who sells or hosts it): a title, an
 * image and the details' name and description.
 */
public class ProductSellerDetailsAdapter extends RecyclerView.Adapter<ProductSellerDetailsAdapter.ViewHolder> {

    private List<ProductEventOtherDetail> dataList;
    private Context context;

    public ProductSellerDetailsAdapter(List<ProductEventOtherDetail> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductEventOtherDetail detail = dataList.get(position);
        holder.titleText.setText(detail.getTitle());
        // The image view is hidden unless the URL is non-null and non-empty, so a row with no
        // image collapses instead of leaving a blank space.
        if (detail.getImage() != null && !detail.getImage().isEmpty()) {
            holder.detailImage.setVisibility(View.VISIBLE);
            FoodyBuddyApplication.getInstance().loadImage(holder.detailImage, detail.getImage());
        } else {
            holder.detailImage.setVisibility(View.GONE);
        }
        // Text is cleared when productDetails is null because a recycled holder would otherwise
        // keep the previous row's name and description.
        if (detail.getProductDetails() != null) {
            holder.nameText.setText(detail.getProductDetails().getName());
            holder.descriptionText.setText(detail.getProductDetails().getDescription());
        } else {
            holder.nameText.setText(null);
            holder.descriptionText.setText(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_seller_details, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the four views once per holder, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, nameText, descriptionText;
        private ImageView detailImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            nameText = itemView.findViewById(R.id.name_text);
            descriptionText = itemView.findViewById(R.id.description_text);
            detailImage = itemView.findViewById(R.id.detail_image);
        }
    }
}
