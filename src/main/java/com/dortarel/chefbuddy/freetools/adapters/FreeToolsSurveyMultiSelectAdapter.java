package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestionOption;

import java.util.ArrayList;

/**
 * The options of a multi-select survey question: each tap toggles one option, shown with a check
 * box, and is reported to the question page.
 */
public class FreeToolsSurveyMultiSelectAdapter extends FreeToolsSurveySingleSelectAdapter {

    public FreeToolsSurveyMultiSelectAdapter(Context context, FreeToolsMenuItemSelectionChangeListener listener) {
        super(context, listener);
    }

    /**
     * The picked options in list order; empty when none is picked.
     */
    public ArrayList<FreeToolsSurveyQuestionOption> getSelectedList() {
        ArrayList<FreeToolsSurveyQuestionOption> selected = new ArrayList<>();
        for (FreeToolsSurveyQuestionOption option : items) {
            if (Boolean.TRUE.equals(option.getSelected())) {
                selected.add(option);
            }
        }
        return selected;
    }

    @Override
    protected void onOptionClicked(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        FreeToolsSurveyQuestionOption option = getItem(position);
        option.setSelected(!Boolean.TRUE.equals(option.getSelected()));
        listener.selectionToggle(option);
        notifyItemChanged(position);
    }

    @Override
    protected int getSelectedIcon(boolean selected) {
        return selected ? R.drawable.checked_checkbox_red : R.drawable.unchecked;
    }
}
