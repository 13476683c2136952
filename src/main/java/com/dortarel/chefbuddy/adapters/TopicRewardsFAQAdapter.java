/*
 * Shows FAQ questions as collapsible rows: each item's selected flag decides whether its answer
 * shows and whether the arrow points up or down. Tapping a question flips that flag on the item
 * and calls notifyItemChanged, so bind runs again for that row and redraws it from the new flag.
 * Open or closed state lives on the items, so it survives scrolling and view recycling.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.FbDiscussionsFrequentlyAskedQuestion;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class TopicRewardsFAQAdapter extends RecyclerArrayAdapter<FbDiscussionsFrequentlyAskedQuestion, RecyclerView.ViewHolder> {

    private Context                 context;


    /**
     * Flips the flag on the stored item; e.g. a collapsed question becomes expanded, and the
     * rebind shows its answer with faq_up_arrow.
     */
    private void toggleAnswer(int position,View view) {
        getItem(position).setSelected(!getItem(position).isSelected());

        notifyItemChanged(position);

    }

    public TopicRewardsFAQAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        FbDiscussionsFrequentlyAskedQuestion selectedQuestion = getItem(position);

        // The cast holds because onCreateViewHolder only ever creates
        // TopicRewardsFAQAdapterViewHolder.
        TopicRewardsFAQAdapterViewHolder holder = (TopicRewardsFAQAdapterViewHolder)holder1;

        // String concatenation makes a null question or answer show as the text null rather than
        // throwing.
        holder.questionTextView.setText(""+selectedQuestion.getQuestion());

        holder.answerTextView.setText(""+selectedQuestion.getAnswer());

        if (selectedQuestion.isSelected()) {
            holder.answerTextView.setVisibility(View.VISIBLE);
            holder.arrowImageView.setImageResource(R.drawable.faq_up_arrow);
        } else {
            holder.answerTextView.setVisibility(View.GONE);
            holder.arrowImageView.setImageResource(R.drawable.faq_down_arrow);
        }

        // The handler captures this bind's position, which toggleAnswer uses both to find the item
        // and to name the row to redraw.
        holder.questionLayout.setOnClickListener(view -> toggleAnswer(position,view));

    }

    @Override
    public TopicRewardsFAQAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .topic_rewards_faq_question_item, parent, false);
        return new TopicRewardsFAQAdapterViewHolder(view);
    }


    public static class TopicRewardsFAQAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView questionTextView;
        public TextView answerTextView;
        public ImageView arrowImageView;
        public LinearLayout questionLayout;

        public TopicRewardsFAQAdapterViewHolder(View v) {
            super(v);

            questionTextView = (TextView) v.findViewById(R.id.question);

            answerTextView = (TextView) v.findViewById(R.id.answer);

            arrowImageView = (ImageView) v.findViewById(R.id.arrow);

            questionLayout = (LinearLayout) v.findViewById(R.id.question_layout);

        }
    }


    /**
     * Declares a callback that takes the index of a chosen question.
     */
    public interface Clicks {
        void onQuestionSelected(int index);
    }
}
