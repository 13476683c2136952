/*
 * Binds product entries into a short list showing each product's title, price and thumbnail, with
 * no click handling.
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

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;

import java.util.List;

public class CuratedGoodiesDialogAdapter extends RecyclerView.Adapter<CuratedGoodiesDialogAdapter.ViewHolder> {

    private Context context;
    private List<ProductListDatum> dataList;

    public CuratedGoodiesDialogAdapter(List<ProductListDatum> dataList, Context context){
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows: eight products show only the first five, while three
        // products show all three.
        if (dataList.size() >= 5 ) {
            return 5;
        }else{
            return dataList.size();
        }

    }

    
    @Override
    public void onBindViewHolder(@NonNull CuratedGoodiesDialogAdapter.ViewHolder holder, int position) {
        holder.titleText.setText(dataList.get(position).getTitle());
        // The unit price follows an "Rs " prefix, so a unit price of 250 reads "Rs 250".
        holder.priceText.setText("Rs "+dataList.get(position).getUnitPrice());

        // Glide loads the thumbnail into the recycled ImageView. It shows the theme background
        // colour until the image arrives and replaces any earlier request made for that view.
        Glide.with(context).load(dataList.get(position).getThumbImage()).placeholder(R.color.app_theme_background).into(holder.imageView);
    }

    @NonNull
    @Override
    public CuratedGoodiesDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(parent.getContext()).inflate(R.layout.goodies_dialog_item_layout, parent, false);
        return new CuratedGoodiesDialogAdapter.ViewHolder(items);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText, priceText;

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image);
            titleText = view.findViewById(R.id.title);
            priceText = view.findViewById(R.id.desc);

        }
    }
}
