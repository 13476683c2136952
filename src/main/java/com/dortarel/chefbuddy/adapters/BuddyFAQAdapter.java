/*
 * Lists FAQ topics, each with a title, a description and an image that Glide loads into the row. A
 * tap on a row sends that row's topic and position to the AdapterListener given through
 * setAdapterListener. The listener must be set before the first tap, because onClick calls it
 * without a null check.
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
import com.dortarel.chefbuddy.retrofit.pojo.Faq;

import java.util.List;

public class BuddyFAQAdapter extends RecyclerView.Adapter<BuddyFAQAdapter.ViewHolder> {
    /**
     * Kept as the reference passed in, so getItemCount and binding always read the owner's current
     * list.
     */
    private List<Faq> faqList;
    private Context context;
    private BuddyFAQAdapter.AdapterListener adapterListener;

    public BuddyFAQAdapter(List<Faq> faqList, Context context) {
        this.faqList = faqList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    public void setAdapterListener(BuddyFAQAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void onItemClick(String category, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_faq_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.topicHeaderText.setText(faqList.get(position).getTopic());
        holder.topicDescText.setText(faqList.get(position).getDescription());
        // Glide ties the load to context and shows faq_placeholder until the image arrives.
        Glide.with(context)
                .load(faqList.get(position).getImage())
                .placeholder(R.drawable.faq_placeholder)
                .into(holder.topicImageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView topicImageView;
        private TextView topicHeaderText;
        private TextView topicDescText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicImageView = itemView.findViewById(R.id.faq_image);
            topicHeaderText = itemView.findViewById(R.id.topic_text_view);
            topicDescText = itemView.findViewById(R.id.topic_desc_text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is leaving the list, so there is no item to report.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            adapterListener.onItemClick(faqList.get(position).getTopic(),position);


        }
    }
}
