/*
 * Presents contest voucher types as a list where at most one can be picked. The choice is kept in
 * each ContestVoucherType's selected flag, and its index is mirrored in selectedPosition. Binding
 * draws flagged rows with a primary-coloured border and text and all other rows in grey. Unlike
 * the language adapter, a tap on the selected row clears it and reports null to the listener,
 * while a tap on another row moves the selection there and reports that voucher type.
 * getSelectedLang lets the caller read the current choice without waiting for a callback.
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
import com.dortarel.chefbuddy.retrofit.responses.ContestVoucherType;
import com.dortarel.chefbuddy.ui.interfaces.FreeToolsLanguageSelectListener;

import java.util.ArrayList;

public class FreeToolsVouchersSelectionAdapter extends RecyclerView.Adapter<FreeToolsVouchersSelectionAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<ContestVoucherType> contestVoucherTypes =new ArrayList();
    /**
     * Index of the selected voucher type, or -1 when there is none. It is reset to -1 on a
     * deselect and set by binding and by selecting clicks.
     */
    private int selectedPosition = -1;
    private FreeToolsLanguageSelectListener freeToolsLanguageSelectListener;

    public FreeToolsVouchersSelectionAdapter(Context context, ArrayList<ContestVoucherType> toolsVideos, FreeToolsLanguageSelectListener freeToolsLanguageSelectListener) {
        this.contestVoucherTypes = toolsVideos;
        mContext = context;
        this.freeToolsLanguageSelectListener = freeToolsLanguageSelectListener;
    }

    @Override
    public int getItemCount() {
        return contestVoucherTypes.size();
    }
    /**
     * Returns the voucher type at selectedPosition, or null when nothing is selected or the index
     * lies outside the list, for example -1 after a deselect.
     */
    public ContestVoucherType getSelectedLang (){
        if (selectedPosition >-1 && selectedPosition< contestVoucherTypes.size()) {
            return contestVoucherTypes.get(selectedPosition);
        }
        else return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.lang.setText(contestVoucherTypes.get(position).getName());
        // Like binding in the language adapter, a row flagged as selected in the incoming list is
        // drawn highlighted and tracked in selectedPosition.
        if (contestVoucherTypes.get(position).getSelected()){
            selectedPosition = position;
            holder.langLayout.setBackgroundResource(R.drawable.primary_border_2dp_corner);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.primary));
        }else {

            holder.langLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.profile_milestones_grey));
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.free_tools_language_selection_adapter, viewGroup, false);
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
            if (view == langLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Tapping the selected row toggles it off. The index is cleared first, so
                // getSelectedLang already returns null when the listener receives null.
                if (contestVoucherTypes.get(getAdapterPosition()).getSelected()){
                    selectedPosition = -1;
                    contestVoucherTypes.get(getAdapterPosition()).setSelected(false);
                    notifyItemChanged(getAdapterPosition());
                    freeToolsLanguageSelectListener.onSelectListener(null);
                }else {
                    contestVoucherTypes.get(getAdapterPosition()).setSelected(true);
                    // The previous row's flag is cleared and redrawn only when the stored index is
                    // still inside the list, so a value of -1 skips this step.
                    if (selectedPosition >-1 && selectedPosition< contestVoucherTypes.size()){
                        contestVoucherTypes.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }

                    notifyItemChanged(getAdapterPosition());
                    // selectedPosition is updated before the listener runs, so a callback that
                    // calls getSelectedLang sees the new choice.
                    selectedPosition = getAdapterPosition();
                    freeToolsLanguageSelectListener.onSelectListener(contestVoucherTypes.get(getAdapterPosition()));
                }

            }
        }
    }
}
