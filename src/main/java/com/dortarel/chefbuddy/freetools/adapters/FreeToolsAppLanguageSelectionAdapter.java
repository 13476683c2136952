/*
 * Lets the user select a single language from a list, with deselection allowed. Each
 * FreeToolsAppLanguages object carries its own selected flag, which drives its row styling, and
 * selectedPosition records the selected index, or -1 for none. A click on a row toggles that
 * language. Selecting a different one clears the previous flag and rebinds both rows, and the
 * listener receives the chosen language or null. selectedPosition starts at -1 and changes only on
 * clicks, so getSelectedLang knows nothing of a language passed in already flagged as selected.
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
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAppLanguages;
import com.dortarel.chefbuddy.ui.interfaces.FreeToolsLanguageSelectListener;

import java.util.ArrayList;

public class FreeToolsAppLanguageSelectionAdapter extends RecyclerView.Adapter<FreeToolsAppLanguageSelectionAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    private ArrayList<FreeToolsAppLanguages> freeToolsAppLanguages=new ArrayList<>();
    private Context mContext;
    private FreeToolsLanguageSelectListener freeToolsLanguageSelectListener;
    /**
     * Holds the index of the selected language, or -1 when none is selected.
     */
    private int selectedPosition=-1;

    public FreeToolsAppLanguageSelectionAdapter(Context mContext, ArrayList<FreeToolsAppLanguages> freeToolsAppLanguages, FreeToolsLanguageSelectListener freeToolsLanguageSelectListener) {

        this.freeToolsAppLanguages=freeToolsAppLanguages;
        this.mContext = mContext;
        this.freeToolsLanguageSelectListener = freeToolsLanguageSelectListener;

    }

    @Override
    public int getItemCount() {
        return freeToolsAppLanguages.size();
    }

    public FreeToolsAppLanguages getSelectedLang(){
        // The range check returns null rather than throwing if the index is -1 or past the end of
        // the list.
        if (selectedPosition > -1 && selectedPosition<freeToolsAppLanguages.size()) return freeToolsAppLanguages.get(selectedPosition);
        else return null;
    }

    @Override
    public void onBindViewHolder(FreeToolsAppLanguageSelectionAdapter.ViewHolder holder, int position) {
        holder.lang.setText(freeToolsAppLanguages.get(position).getLanguage());
        // Styling follows the item's own selected flag, not selectedPosition.
        if(freeToolsAppLanguages.get(position).getSelected()) {
            holder.langLayout.setBackgroundResource(R.drawable.primary_border_2dp_corner);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.primary));
        } else {
            holder.langLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            holder.lang.setTextColor(mContext.getResources().getColor(R.color.profile_milestones_grey));
        }
    }

    @Override
    public FreeToolsAppLanguageSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_language_selection_adapter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lang;
        private LinearLayout langLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            lang = (TextView) itemView.findViewById(R.id.lang);
            langLayout=itemView.findViewById(R.id.langLayout);
            // Only the inner layout listens for taps, and onClick checks that the tapped view is
            // this layout.
            langLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the holder has no adapter position, for example during removal.
            if(v==langLayout && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if(!freeToolsAppLanguages.get(getAdapterPosition()).getSelected()){
                    //If language has not been selected
                    freeToolsAppLanguages.get(getAdapterPosition()).setSelected(true);
                    // Clears the previously selected item and rebinds its row, but only when the
                    // stored index is still in range.
                    if (selectedPosition > -1 && selectedPosition<freeToolsAppLanguages.size()){
                        //If another language was selected
                        freeToolsAppLanguages.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    notifyItemChanged(getAdapterPosition());
                    selectedPosition = getAdapterPosition();
                    freeToolsLanguageSelectListener.onSelectListener(freeToolsAppLanguages.get(getAdapterPosition()));
                }else{
                    //If language has already been selected
                    freeToolsAppLanguages.get(getAdapterPosition()).setSelected(false);
                    notifyItemChanged(getAdapterPosition());
                    // Tapping the selected language again leaves nothing selected and sends null
                    // to the listener.
                    selectedPosition = -1;
                    freeToolsLanguageSelectListener.onSelectListener(null);
                }
            }
        }
    }
}
