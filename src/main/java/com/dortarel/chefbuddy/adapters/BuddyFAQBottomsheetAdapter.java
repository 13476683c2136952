/*
 * Lists FAQ topics in a bottom sheet and marks the one whose title matches the category given at
 * construction, ignoring case, with a visible icon and a highlight colour. A row tap passes that
 * row's topic and position to the AdapterListener given through setAdapterListener, which must be
 * set before any tap. The highlighted topic is fixed for the adapter's lifetime, because nothing
 * here changes currentSelected.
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
import com.dortarel.chefbuddy.retrofit.pojo.Faq;

import java.util.List;

public class BuddyFAQBottomsheetAdapter extends RecyclerView.Adapter<BuddyFAQBottomsheetAdapter.ViewHolder> {
    private List<Faq> faqList;
    private Context context;
    private BuddyFAQBottomsheetAdapter.AdapterListener adapterListener;
    /**
     * Topic to highlight; a null value highlights no row, since equalsIgnoreCase returns false for
     * null.
     */
    private String currentSelected;

    public BuddyFAQBottomsheetAdapter(List<Faq> faqList, Context context, String category) {
        this.faqList = faqList;
        this.context = context;
        this.currentSelected = category;
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    public void setAdapterListener(BuddyFAQBottomsheetAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void onItemClick(String category, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_faq_bottomsheet_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.topicText.setText(faqList.get(position).getTopic());
        // Both branches set the icon and the colour because recycled rows keep the state of the
        // last row they showed. Example: with currentSelected "Payments", a "payments" row is
        // highlighted and every other row is reset.
        if(faqList.get(position).getTopic().equalsIgnoreCase(currentSelected)){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.topicText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        }
        else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.topicText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));}

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView topicText;
        private ImageView selectedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicText = itemView.findViewById(R.id.topic_text_view);
            selectedIcon = itemView.findViewById(R.id.topic_selected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is leaving the list, so there is no topic to report.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Calls the listener without a null check, so setAdapterListener must run first.
            adapterListener.onItemClick(faqList.get(position).getTopic(),position);


        }
    }
}
