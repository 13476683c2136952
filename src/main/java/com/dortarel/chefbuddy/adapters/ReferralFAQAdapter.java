/*
 * Shows referral FAQ entries as rows that expand and collapse. Each row shows its question and
 * hides its answer until tapped. Every bind resets a row to collapsed with the down arrow. The
 * holder's click handler switches the answer's visibility and the arrow icon on the views alone.
 * Expansion is not stored anywhere, so a row that scrolls away and is rebound comes back
 * collapsed.
 */
package com.dortarel.chefbuddy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.ReferralFAQData;

import java.util.List;

public class ReferralFAQAdapter extends RecyclerView.Adapter<ReferralFAQAdapter.ViewHolder> {

    private List<ReferralFAQData> dataList;
    private Context context;

    public ReferralFAQAdapter(List<ReferralFAQData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.questionText.setText(dataList.get(position).getQuestion());
        holder.answerText.setText(dataList.get(position).getAnswer());
        // This resets the row to collapsed on every bind, because a recycled holder may still hold
        // an answer that another row had expanded.
        holder.answerText.setVisibility(View.GONE);
        holder.toggleIcon.setImageResource(R.drawable.toggle_down);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView questionText;
        private TextView answerText;
        private ImageView toggleIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            answerText = itemView.findViewById(R.id.answer_text);
            toggleIcon = itemView.findViewById(R.id.toggle_btn);

            // The whole row is the click target, so tapping the question, the arrow or the blank
            // space all toggle the answer.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The current visibility of the answer view is the only expansion state. Each tap
            // flips it and sets the arrow to match: up when open, down when closed.
            if (answerText.getVisibility() == View.VISIBLE) {
                answerText.setVisibility(View.GONE);
                toggleIcon.setImageResource(R.drawable.toggle_down);
            } else {
                answerText.setVisibility(View.VISIBLE);
                toggleIcon.setImageResource(R.drawable.toggle_up);
            }
        }
    }

}
