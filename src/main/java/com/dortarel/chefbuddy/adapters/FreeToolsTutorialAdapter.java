/*
 * Lists tutorial topics in a RecyclerView, showing each item's description. Tapping a row opens
 * the first-time tutorial screen for that item through Navigator, passing the language id given at
 * construction.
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
import com.dortarel.chefbuddy.retrofit.pojo.ToolsFaqData;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class FreeToolsTutorialAdapter extends RecyclerView.Adapter<FreeToolsTutorialAdapter.ViewHolder> {

    private List<ToolsFaqData> dataList;
    private Context context;
    private String languageId;

    public FreeToolsTutorialAdapter(List<ToolsFaqData> dataList, String languageId, Context context) {
        this.dataList = dataList;
        this.languageId = languageId;
        this.context = context;
    }

    @NonNull
    @Override
    public FreeToolsTutorialAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_tutorials_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.topicTextView.setText(dataList.get(position).getDescription());
        // The click handler keeps the position from bind time and looks the item up only when the
        // row is tapped.
        holder.itemView.setOnClickListener(view -> {
            openFreeToolsFtue(position,view);
        });
    }

    private void openFreeToolsFtue(int position, View view) {
            // A new Navigator is built from the adapter's context on every tap; the false flag,
            // the item and the language id are passed through unchanged.
            new Navigator(context).gotoFreeToolsFTUE(false, dataList.get(position), languageId);
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, so changes to that list show only
        // after the caller notifies the adapter.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView topicTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicTextView=itemView.findViewById(R.id.topic_text_view);
        }
    }
}
