/*
 * Shows survey options from RecyclerArrayAdapter's items with an icon from getSelectedIcon. The
 * pick is held in each option's selected flag, not in the adapter. onOptionClicked and
 * getSelectedIcon are protected so a subclass can replace single choice with toggling. Every flag
 * change is reported through selectionToggle, and text typed into an option's box is written back
 * to the bound option by the holder's TextWatcher.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestionOption;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * The options of a single-select survey question. Picking one clears the previous pick; both
 * changes are reported to the question page, which shows or hides conditional questions. An
 * option with a text box takes the typed text into the option.
 */
public class FreeToolsSurveySingleSelectAdapter extends RecyclerArrayAdapter<FreeToolsSurveyQuestionOption, FreeToolsSurveySingleSelectAdapter.ViewHolder> {

    protected Context context;
    protected FreeToolsMenuItemSelectionChangeListener listener;

    public FreeToolsSurveySingleSelectAdapter(Context context, FreeToolsMenuItemSelectionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The picked option, or null when none is picked.
     */
    public FreeToolsSurveyQuestionOption getSelected() {
        // Returns the first option whose flag is TRUE. A null flag counts as not picked.
        for (FreeToolsSurveyQuestionOption option : items) {
            if (Boolean.TRUE.equals(option.getSelected())) {
                return option;
            }
        }
        return null;
    }

    protected void onOptionClicked(int position) {
        // getAdapterPosition returns NO_POSITION while the row is being removed or rebound, so a
        // tap at that moment is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        FreeToolsSurveyQuestionOption picked = getItem(position);
        // Tapping the current pick does nothing, so a single-select answer cannot be cleared by
        // tapping it.
        if (Boolean.TRUE.equals(picked.getSelected())) {
            return;
        }
        // The old pick is cleared and reported before the new one is set, so the listener sees the
        // deselect first.
        FreeToolsSurveyQuestionOption previous = getSelected();
        if (previous != null) {
            previous.setSelected(false);
            listener.selectionToggle(previous);
        }
        picked.setSelected(true);
        listener.selectionToggle(picked);
        // Two rows change and the old pick's position is not kept, so all rows are rebound.
        notifyDataSetChanged();
    }

    protected int getSelectedIcon(boolean selected) {
        return selected ? R.drawable.custom_radio_on : R.drawable.custom_radio_btn_off;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsSurveyQuestionOption option = getItem(position);
        boolean selected = Boolean.TRUE.equals(option.getSelected());
        holder.optionText.setText(option.getText());
        holder.optionSelectIcon.setImageResource(getSelectedIcon(selected));
        // The setText below fires the TextWatcher. Clearing boundOption first stops that text from
        // being written into the option this holder showed before.
        holder.boundOption = null;
        holder.optionTextBox.setText(option.getTextBoxText());
        // The text box shows only for a picked option whose showTextBox is TRUE.
        holder.optionTextBox.setVisibility(selected && Boolean.TRUE.equals(option.getShowTextBox()) ? View.VISIBLE : View.GONE);
        holder.boundOption = option;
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
        private EditText optionTextBox;
        private FreeToolsSurveyQuestionOption boundOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.option_text);
            optionSelectIcon = itemView.findViewById(R.id.option_select_icon);
            optionTextBox = itemView.findViewById(R.id.option_text_box);
            // Set once per holder, and it reads the current adapter position at the moment of the
            // tap.
            itemView.setOnClickListener(v -> onOptionClicked(getAdapterPosition()));
            optionTextBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // boundOption is null only while a bind is in progress, so text set by the
                    // bind itself is not stored.
                    if (boundOption != null) {
                        boundOption.setTextBoxText(s.toString());
                    }
                }
            });
        }
    }
}
