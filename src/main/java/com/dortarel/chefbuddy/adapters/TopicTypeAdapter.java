/*
 * Lists topic types by their topic_name and passes the tapped TopicTypes item to the
 * TopicTypeClickListener given to the constructor. Bind sets the text and a click handler
 * capturing the position; the handler looks the item up again by that position when tapped.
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
import com.dortarel.chefbuddy.retrofit.responses.TopicTypes;
import com.dortarel.chefbuddy.ui.interfaces.TopicTypeClickListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class TopicTypeAdapter extends RecyclerArrayAdapter<TopicTypes, TopicTypeAdapter.ViewHolder> {

    private Context context;
    private TopicTypeClickListener topicTypeClickListener;

    public TopicTypeAdapter(Context context, TopicTypeClickListener topicTypeClickListener) {
        this.context = context;
        this.topicTypeClickListener = topicTypeClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each row is one topic_type_text_view, inflated without attaching so RecyclerView can add
        // it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_type_text_view,parent,false);
        return new ViewHolder(view);
    }

    /**
     * getItem runs at tap time with the position from bind, so the item then stored at that index
     * is what the listener receives.
     */
    private void onTopicTypeClicked(int position,View view) {
        topicTypeClickListener.topicTypeOnClick(getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.topicType.setText(getItem(position).getTopic_name());
        // The handler is set again on every bind, so a recycled row reports its latest position.
        holder.topicType.setOnClickListener(view -> onTopicTypeClicked(position,view));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView topicType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicType = (TextView) itemView.findViewById(R.id.topicType);
        }
    }
}
