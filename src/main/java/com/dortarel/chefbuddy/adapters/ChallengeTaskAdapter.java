/*
 * Shows a numbered list of challenge tasks, each with its name, a completed-count text and a
 * progress bar filled from the task's completion percentage.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Task;

import java.util.List;

public class ChallengeTaskAdapter  extends RecyclerView.Adapter<ChallengeTaskAdapter.ViewHolder>{
    /**
     * Stored as given, not copied, so later changes to the caller's list appear once the adapter
     * is notified.
     */
    private List<Task> dummyTaskList;
    private Context context;

    public ChallengeTaskAdapter(List<Task> dummyTaskList, Context context){

        this.dummyTaskList = dummyTaskList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list exactly, with no header or footer row.
        return dummyTaskList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions count from zero, so the first row is labelled 1.
        holder.taskNumText.setText(String.valueOf(position + 1)+".");
        holder.taskHeaderText.setText(dummyTaskList.get(position).getTaskName());
        holder.taskCompletedNumText.setText(dummyTaskList.get(position).getTaskMetricCount());

        // A null percentage resets the bar to 0.
        if(dummyTaskList.get(position).getPercentageCompletion() != null) {
            double percent = dummyTaskList.get(position).getPercentageCompletion();

            // The cast drops the fraction: 66.7 percent fills the bar to 66.
            holder.taskProgressBar.setProgress((int) percent);
        } else {
            holder.taskProgressBar.setProgress(0);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_quest_task_item_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holds the four views of one task row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView taskNumText;
        private TextView taskHeaderText;
        private TextView taskCompletedNumText;
        private ProgressBar taskProgressBar;


        public ViewHolder(View view) {
            super(view);
            taskNumText = view.findViewById(R.id.task_num_text);
            taskHeaderText = view.findViewById(R.id.task_header_text);
            taskCompletedNumText = view.findViewById(R.id.task_completed_num_text);
            taskProgressBar = view.findViewById(R.id.progressbar);
        }
    }
}
