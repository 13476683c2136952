/*
 * This ArrayAdapter is backed by its own list rather than the adapter's internal storage, so
 * count, item lookup and row views all read expenseNames. The filter returns that list unchanged
 * whatever the typed text. Publishing only triggers a redraw, and a chosen entry turns into its
 * name for the text field. Each row's click sends its own entry to the listener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsExpenseNameAutoCompleteListener;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostExpenseName;

import java.util.ArrayList;

/**
 * Suggestions for the expense name field. The create-expense screen already narrows the list it
 * passes in, so the filter shows every entry; a tap hands the chosen name to the listener. The
 * resource arguments are ignored, as in PlaceAutoCompleteAdapter.
 */
public class FreeToolsExpenseNameAutoCompleteAdapter extends ArrayAdapter<FreeToolsPostExpenseName> implements Filterable {

    private ArrayList<FreeToolsPostExpenseName> expenseNames;
    private FreeToolsExpenseNameAutoCompleteListener listener;

    public FreeToolsExpenseNameAutoCompleteAdapter(@NonNull Context context, int resource, int textViewResourceId,
                                                   ArrayList<FreeToolsPostExpenseName> expenseNames,
                                                   FreeToolsExpenseNameAutoCompleteListener listener) {
        // No objects are passed to super, so ArrayAdapter's own list stays empty. That is why
        // getCount and getItem are overridden to use expenseNames.
        super(context, R.layout.free_tools_expense_name_item);
        // A null list becomes empty, giving a count of 0 and no suggestions.
        this.expenseNames = expenseNames != null ? expenseNames : new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return expenseNames.size();
    }

    @Override
    public FreeToolsPostExpenseName getItem(int position) {
        return expenseNames.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused. Its text and click listener are both replaced below, so
        // nothing from its earlier entry remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.free_tools_expense_name_item, parent, false);
        TextView expenseNameText = row.findViewById(R.id.expense_name_text);
        FreeToolsPostExpenseName expenseName = getItem(position);
        expenseNameText.setText(expenseName.getName());
        // The entry is captured per bind, so a reused row reports the name it now shows.
        row.setOnClickListener(v -> listener.expenseNameOnClick(expenseName));
        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is ignored, so every entry passes, e.g. typing "ga" still yields
                // all entries.
                results.values = expenseNames;
                results.count = expenseNames.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not read back, since the adapter already serves expenseNames
                // directly.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text put in the field when an entry is picked; any object that is
                // not a FreeToolsPostExpenseName gives "".
                return resultValue instanceof FreeToolsPostExpenseName ? ((FreeToolsPostExpenseName) resultValue).getName() : "";
            }
        };
    }
}
