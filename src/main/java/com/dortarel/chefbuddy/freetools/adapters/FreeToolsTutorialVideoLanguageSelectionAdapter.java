/*
 * Shows tutorial-video language choices as a single-select list whose selection lives in each
 * ToolsVideos item's selected flag. Binding paints a flagged row red with white text and any other
 * row grey-bordered, and records a flagged row's index in selectedPosition. A tap on an unselected
 * row flags it, clears the row at selectedPosition, redraws both rows and passes the chosen item
 * to the FreeToolsLanguageSelectListener. A tap on the row that is already selected does nothing.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsVideos;
import com.dortarel.chefbuddy.ui.interfaces.FreeToolsLanguageSelectListener;

import java.util.ArrayList;

public class FreeToolsTutorialVideoLanguageSelectionAdapter extends RecyclerView.Adapter<FreeToolsTutorialVideoLanguageSelectionAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<ToolsVideos> toolsVideos =new ArrayList();
    /**
     * Index of the flagged row, or -1 when none is known; it is set by binding and by clicks, so
     * an item flagged in the incoming list is recorded only once its row has been bound.
     */
    private int selectedPosition = -1;
    private FreeToolsLanguageSelectListener freeToolsLanguageSelectListener;

    public FreeToolsTutorialVideoLanguageSelectionAdapter(Context context, ArrayList<ToolsVideos> toolsVideos, FreeToolsLanguageSelectListener freeToolsLanguageSelectListener) {
        this.toolsVideos = toolsVideos;
        mContext = context;
        this.freeToolsLanguageSelectListener = freeToolsLanguageSelectListener;
    }

    @Override
    public int getItemCount() {
        return toolsVideos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.lang.setText(toolsVideos.get(position).getLabel());
        if (toolsVideos.get(position).getSelected()){
            selectedPosition = position;
            holder.langLayout.setBackgroundResource(R.drawable.btn_red_2dp_radius);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.ef_white));
        }else {

            holder.langLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.profile_milestones_grey));
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.free_tools_tutorial_video_lang_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private TextView lang;
        private LinearLayout langLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            lang = itemView.findViewById(R.id.lang);
            langLayout = itemView.findViewById(R.id.langLayout);
            langLayout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is pending layout or being removed, so the tap is ignored.
            if (view == langLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (!toolsVideos.get(getAdapterPosition()).getSelected()){
                    toolsVideos.get(getAdapterPosition()).setSelected(true);
                    // The bounds check skips clearing when nothing was selected (-1) or when the
                    // list has shrunk below the stored index.
                    if (selectedPosition >-1 && selectedPosition< toolsVideos.size()){
                        toolsVideos.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }

                    // The redraw happens later through onBindViewHolder, so selectedPosition is
                    // also assigned directly to be correct for the next tap.
                    notifyItemChanged(getAdapterPosition());
                    selectedPosition = getAdapterPosition();
                    freeToolsLanguageSelectListener.onSelectListener(toolsVideos.get(getAdapterPosition()));

                }
            }
        }
    }
}
