/*
 * Shows a list of suggestion strings, one per row, and hands the tapped string to the listener.
 * Bind sets the text and a click handler that captures the row's position; the handler logs that
 * position and its item through CustomLog, then passes getItem(position) to the listener's
 * suggestion method.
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
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionSuggestionListener;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class TopicQuestionSuggestionAdapter extends RecyclerArrayAdapter<String, TopicQuestionSuggestionAdapter.ViewHolder>{

    private Context context;
    private TopicQuestionSuggestionListener topicQuestionSuggestionListener;

    public TopicQuestionSuggestionAdapter(Context context, TopicQuestionSuggestionListener topicQuestionSuggestionListener) {
        this.context = context;
        this.topicQuestionSuggestionListener = topicQuestionSuggestionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_question_suggestion_item,parent,false);

        return new ViewHolder(view);

    }

    /**
     * Reads the item again at tap time using the position captured during bind, not the holder's
     * current adapter position.
     */
    private void onSuggestionClicked(int position, View view) {

        CustomLog.e("Tester >>>", "position : " + position);

        CustomLog.e("Tester >>>", "getItem(position) : " + getItem(position));

        topicQuestionSuggestionListener.suggestion(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Items are plain strings, so the item itself is the displayed text.
        holder.suggestion.setText(getItem(position));

        // The handler is replaced on every bind, so a recycled row always reports its newest
        // position.
        holder.suggestion.setOnClickListener(view -> onSuggestionClicked(position,view));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView suggestion;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            suggestion = (TextView) itemView.findViewById(R.id.suggestion);

        }
    }
}
