/*
 * Binds each FreeToolsExpense to a row with its name, amount and local date. Each field falls back
 * to a blank or to 0 when the server leaves it null. The options click listener is set on every
 * bind, so it always carries the expense the row shows at that moment.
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
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsExpenseHistoryOptionsListener;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpense;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * The seller's recorded expenses, newest as the server sends them: name, amount and date. The
 * options icon hands the expense to the history screen, which offers edit and delete.
 */
public class FreeToolsExpenseHistoryAdapter extends RecyclerArrayAdapter<FreeToolsExpense, FreeToolsExpenseHistoryAdapter.ViewHolder> {

    private Context context;
    private FreeToolsExpenseHistoryOptionsListener listener;

    public FreeToolsExpenseHistoryAdapter(Context context, FreeToolsExpenseHistoryOptionsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsExpense expense = getItem(position);
        // The name sits in a nested object. When that object is missing, the row shows an empty
        // name rather than failing.
        holder.expenseNameText.setText(expense.getExpenseName() != null ? expense.getExpenseName().getName() : "");
        // A null amount shows as the rupee symbol, a space and 0.
        holder.expenseAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + " "
                + (expense.getAmount() != null ? expense.getAmount() : 0));
        // Expense dates come as UTC "yyyy-MM-dd HH:mm:ss".
        holder.expenseDateText.setText(expense.getExpenseDate() != null
                ? BaseActivity.convertToLocalTime(expense.getExpenseDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy") : "");
        // The listener is set again on each bind so it captures this row's expense. A recycled row
        // therefore never reports the one it showed earlier.
        holder.optionsIcon.setOnClickListener(v -> listener.optionClicked(expense));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_expense_history_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView expenseNameText, expenseAmountText, expenseDateText;
        private ImageView optionsIcon;

        /**
         * Click handling stays in onBindViewHolder because it needs the bound expense, which the
         * holder does not keep.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expenseNameText = itemView.findViewById(R.id.expense_name_text);
            expenseAmountText = itemView.findViewById(R.id.expense_amount_text);
            expenseDateText = itemView.findViewById(R.id.expense_date_text);
            optionsIcon = itemView.findViewById(R.id.options_icon);
        }
    }
}
