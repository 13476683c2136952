/*
 * Shows a list of item variants, each as a name and a price written after a plus sign and the
 * rupee_symboll text. The isPreview flag given at construction picks between two row layouts in
 * onCreateViewHolder, and binding is the same for both.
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

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;

import java.util.List;

public class FreeToolsLiveStoreItemVariantsAdapter extends RecyclerView.Adapter<FreeToolsLiveStoreItemVariantsAdapter.ViewHolder> {

    /**
     * Stored as passed in, so later changes reach the screen only after the owner calls a notify
     * method. It must not be null, because getItemCount reads its size.
     */
    private List<FreeToolsLiveStoreItemVariants> dataList;
    private Context context;
    private boolean isPreview = false;

    public FreeToolsLiveStoreItemVariantsAdapter(List<FreeToolsLiveStoreItemVariants> dataList, Context context, boolean isPreview) {
        this.dataList = dataList;
        this.context = context;
        this.isPreview = isPreview;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectImageView;
        private ImageView vegNonVegIcon;
        private TextView itemNameText,priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            selectImageView = itemView.findViewById(R.id.select_image_view);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            itemNameText = itemView.findViewById(R.id.item_name_text);
            priceText = itemView.findViewById(R.id.price_text);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches write the same text; the flag matters only for which layout was inflated.
        // A price of 20 shows as the plus sign, then the rupee_symboll string, then 20.
        if (isPreview) {
            holder.itemNameText.setText(dataList.get(position).getItemName());
            holder.priceText.setText("+" + context.getResources().getString(R.string.rupee_symboll)
                    + dataList.get(position).getPrice());
        }else {
            holder.itemNameText.setText(dataList.get(position).getItemName());
            holder.priceText.setText("+" + context.getResources().getString(R.string.rupee_symboll)
                    + dataList.get(position).getPrice());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Preview rows use the variant preview layout and other rows the combo layout; both must
        // contain the item_name_text and price_text views that binding writes to.
        if (isPreview) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variant_preview_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.combo_item_layout,parent,false);
        }
        return new ViewHolder(view);
    }
}
