/*
 * Lists past polls, binding each row's question, formatted end date and vote count, plus
 * view-results and share actions. Both actions hand the poll at the clicked row to the
 * ItemClickListener given to the constructor. Labels come from the activity's getFTString with a
 * key and a string resource, so the context passed in must be a BaseActivity or the casts fail.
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
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class PreviousPollsListAdapter extends RecyclerView.Adapter<PreviousPollsListAdapter.ViewHolder> {
    private List<PollsDatum> dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener
    {
        void onViewResultClicked(PollsDatum datum);
        void onShareClicked(PollsDatum datum);
    }


    public PreviousPollsListAdapter(List<PollsDatum> dataList,Context context,ItemClickListener itemClickListener)
    {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The view argument is not used; the poll is looked up by the position captured at bind time.
     */
    private void shareItemAt(int position,View view)
    {
        itemClickListener.onShareClicked(dataList.get(position));
    }

    private void viewItemResultAt(int position,View view)
    {
        itemClickListener.onViewResultClicked(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.questionText.setText(dataList.get(position).getQuestionText());
        holder.dateText.setText(BaseActivity.getFormattedDateString(dataList.get(position).getEndTime()));
        // Counts above one use the plural "poll_votes" key; 0 and 1 both use the singular
        // "poll_vote" label.
        if(dataList.get(position).getRespondentsCount()>1)
            holder.voteCountText.setText(dataList.get(position).getRespondentsCount()+" "+((BaseActivity)context).getFTString("poll_votes",R.string.poll_votes));
        else
            holder.voteCountText.setText(dataList.get(position).getRespondentsCount()+" "+((BaseActivity)context).getFTString("poll_vote",R.string.poll_vote));


        // The lambdas capture this bind's position, so they are reset whenever the row is rebound.
        holder.shareResultText.setOnClickListener(view -> shareItemAt(position,view));
        holder.viewResultText.setOnClickListener(view -> viewItemResultAt(position,view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.previous_poll_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView questionText, dateText, voteCountText, viewResultText, shareResultText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            questionText = itemView.findViewById(R.id.question_text);
            dateText = itemView.findViewById(R.id.date_text);
            voteCountText = itemView.findViewById(R.id.vote_count_text);
            viewResultText = itemView.findViewById(R.id.view_result_text);
            shareResultText = itemView.findViewById(R.id.share_result_text);

            // These labels are the same for every row, so they are set once when the holder is
            // created.
            viewResultText.setText(((BaseActivity)context).getFTString("poll_view_results",R.string.poll_view_results));
            shareResultText.setText(((BaseActivity)context).getFTString("poll_share_results",R.string.poll_share_results));
        }
    }
}
