/*
 * Shows the registration survey's options with radio icons and keeps the pick as a single index in
 * selectedPosition rather than in the option objects. Each tap updates that index, rebinds all
 * rows, and passes the picked option, or null, to selectionToggle.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.RegistrationSurveyOptions;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * The sign-up survey's "what best describes you" options; one can be picked. The listener gets
 * the picked option, or null when the pick is tapped again and cleared.
 */
public class FreeToolsSurveySingleSelectOptions extends RecyclerArrayAdapter<RegistrationSurveyOptions, FreeToolsSurveySingleSelectOptions.ViewHolder> {

    private Context context;
    private FreeToolsMenuItemSelectionChangeListener listener;
    /**
     * -1 means nothing is picked. The index refers to whatever item sits at that position in the
     * list.
     */
    private int selectedPosition = -1;

    public FreeToolsSurveySingleSelectOptions(Context context, FreeToolsMenuItemSelectionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onOptionClicked(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // For example, with position 2 picked, tapping 2 gives -1 and tapping 4 gives 4.
        selectedPosition = position == selectedPosition ? -1 : position;
        notifyDataSetChanged();
        // Rows are rebound before the listener runs. null is passed when the tap cleared the pick.
        listener.selectionToggle(selectedPosition >= 0 ? getItem(selectedPosition) : null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.optionText.setText(getItem(position).getText());
        holder.optionSelectIcon.setImageResource(position == selectedPosition ? R.drawable.custom_radio_on : R.drawable.custom_radio_btn_off);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_survey_option_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView optionText;
        private ImageView optionSelectIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.option_text);
            optionSelectIcon = itemView.findViewById(R.id.option_select_icon);
            // The option layout also carries a text box. It is unused here and hidden once per
            // holder.
            itemView.findViewById(R.id.option_text_box).setVisibility(View.GONE);
            itemView.setOnClickListener(v -> onOptionClicked(getAdapterPosition()));
        }
    }
}
