/*
 * Lists Question objects as text rows and reports a tap to an AdapterListener with the row's
 * position and question string. The listener is supplied after construction through
 * setAdapterListener. It must be set before any row is tapped, because onClick calls it without a
 * check. Each holder registers itself as the click listener once, when it is created, so binding
 * only changes the text.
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

import java.util.List;

public class BuddyFaqQuestionAdapter extends RecyclerView.Adapter<BuddyFaqQuestionAdapter.ViewHolder> {

    /**
     * Receives the tapped adapter position and that row's question text, which is read from
     * questionList at tap time rather than at bind time.
     */
    public interface AdapterListener {
        void onItemClick(int position, String question);
    }
    private AdapterListener adapterListener;

    private List<Question> questionList;
    private Context context;

    public BuddyFaqQuestionAdapter(List<Question> questionList, Context context) {
        this.questionList = questionList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buddy_faq_category_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.questionText.setText(questionList.get(position).getQuestion());

    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Replaces any earlier listener, so only the last one set receives taps.
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView questionText;

        public ViewHolder(View itemView) {
            super(itemView);

            questionText = (TextView) itemView.findViewById(R.id.question_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the data
            // changed before layout. Returning early keeps questionList.get from being called with
            // -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            adapterListener.onItemClick(position, questionList.get(position).getQuestion());
        }
    }
}
