/*
 * Expandable FAQ list where tapping a question shows or hides its answer. A tap on the question
 * layout reaches ViewHolder.onClick, then the adapter's Clicks callback, which flips the item's
 * selected flag and calls notifyItemChanged. The rebind then sets the answer's visibility and the
 * arrow from that flag. Because the open state lives on the model, it survives view recycling.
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
import com.dortarel.chefbuddy.retrofit.pojo.FrequentlyAskedQuestion;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FAQAdapter extends RecyclerArrayAdapter<FrequentlyAskedQuestion, RecyclerView.ViewHolder> {
    private Context context;

    public FAQAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrequentlyAskedQuestion mData = getItem(position);
        ViewHolder faqHolder = ((ViewHolder) holder);
        // Concatenating with an empty string turns any value into text; a null becomes the word
        // "null".
        faqHolder.questionTextView.setText("" + mData.getQuestion());
        faqHolder.answerTextView.setText("" + mData.getAnswer());
        // Expanded state comes from the model, not the view, so a recycled holder always matches
        // its current item.
        if (mData.isSelected()) {
            faqHolder.answerTextView.setVisibility(View.VISIBLE);
            faqHolder.arrowImageView.setImageResource(R.drawable.faq_up_arrow);
        } else {
            faqHolder.answerTextView.setVisibility(View.GONE);
            faqHolder.arrowImageView.setImageResource(R.drawable.faq_down_arrow);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_charity_faq, viewGroup, false);
        // Every holder gets the same adapter-level callback. It is already set because field
        // initializers run during construction.
        return new ViewHolder(view, clicks);
    }

    private Clicks clicks = new Clicks() {
        @Override
        public void onQuestionSelected(int position) {
            // Toggles the flag, then asks RecyclerView to rebind just this row so onBindViewHolder
            // redraws it.
            getItem(position).setSelected(!getItem(position).isSelected());
            notifyItemChanged(position);
        }
    };

    public interface Clicks {
        public void onQuestionSelected(int pos);
    }

    /**
     * Static, so it reaches the adapter only through the Clicks passed in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Clicks clicks;

        public TextView questionTextView;
        public TextView answerTextView;
        public ImageView arrowImageView;
        public LinearLayout questionLayout;

        public ViewHolder(View view, Clicks clicks) {
            super(view);
            questionTextView = (TextView) view.findViewById(R.id.question);
            answerTextView = (TextView) view.findViewById(R.id.answer);
            arrowImageView = (ImageView) view.findViewById(R.id.arrow);
            questionLayout = (LinearLayout) view.findViewById(R.id.question_layout);
            this.clicks = clicks;
            questionLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the row has no adapter position, for example during removal or
            // before layout.
            if (v == questionLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicks.onQuestionSelected(getAdapterPosition());
            }
        }
    }

}
