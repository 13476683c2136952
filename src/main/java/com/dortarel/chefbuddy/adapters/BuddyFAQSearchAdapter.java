/*
 * Shows FAQ questions as a list that filterList can swap for a filtered one, redrawing every row.
 * A tap reports the row's position in whichever list is current, together with its question text,
 * to the AdapterListener given through setAdapterListener. That listener must be set before any
 * tap.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Question;

import java.util.ArrayList;
import java.util.List;

public class BuddyFAQSearchAdapter extends RecyclerView.Adapter<BuddyFAQSearchAdapter.ViewHolder> {
    private List<Question> allQuestionList;
    private Context context;
    private BuddyFAQSearchAdapter.AdapterListener adapterListener;

    public BuddyFAQSearchAdapter(List<Question> allQuestionList, Context context) {
        this.allQuestionList = allQuestionList;
        this.context = context;
    }

    public interface AdapterListener {
        void onItemClick(int pos, String topic);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_faq_category_item_layout, parent, false);
        return new ViewHolder(v);
    }

    public void setAdapterListener(BuddyFAQSearchAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the list reference instead of copying it, so the positions reported by later taps
     * index the filtered list, not the full one.
     */
    public void filterList(ArrayList<Question> filteredList) {
        allQuestionList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return allQuestionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.questionText.setText(allQuestionList.get(position).getQuestion());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView questionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row with no adapter position is leaving the list, so there is nothing to report.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The second argument, named topic in the interface, receives the question text.
            adapterListener.onItemClick(position, allQuestionList.get(position).getQuestion());
        }
    }
}
