/*
 * Fills a list of expense totals in which each row is either a per-expense summary item or a
 * per-month summary. Both kinds share one row layout and one ViewHolder, and binding picks the
 * branch by the item's runtime type. Month rows show a formatted month title, the month's total
 * and a view-details link. The link opens the monthly summary screen for that month and year.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryByMonth;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpenseSummaryItem;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FreeToolsExpensesSummaryAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * Used for navigation. Month rows also cast it to BaseActivity for the translated link text,
     * so it must be a BaseActivity.
     */
    private Context context;

    public FreeToolsExpensesSummaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts the monthly summary screen with the month and year exactly as the summary holds them,
     * so the month stays 1-based here.
     */
    private void openMonthlySummary(FreeToolsExpenseSummaryByMonth summary, View view) {
        new Navigator(context).gotoFreeToolsMonthlyExpenseSummaryActivity(summary.getMonth(), summary.getYear());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts to ViewHolder hold because onCreateViewHolder creates that type for every row.
        // An item of any other type matches neither branch, so the recycled row keeps whatever it
        // showed before.
        if (items.get(position) instanceof FreeToolsExpenseSummaryItem) {
            // Expense rows hide the details link, so the link and click listener left over from a
            // recycled month row cannot be reached.
            FreeToolsExpenseSummaryItem freeToolsExpenseSummaryItem = (FreeToolsExpenseSummaryItem) items.get(position);
            // With a null expense name the title is cleared, so a recycled row does not keep its
            // earlier title.
            if (freeToolsExpenseSummaryItem.getExpenseName() != null) {
                ((ViewHolder) holder).totalExpenseTitle.setText(freeToolsExpenseSummaryItem.getExpenseName().getName());
            } else {
                ((ViewHolder) holder).totalExpenseTitle.setText("");
            }
            ((ViewHolder) holder).totalAmountText.setText(freeToolsExpenseSummaryItem.getTotal());
            ((ViewHolder) holder).viewDetailsText.setVisibility(View.GONE);
        } else if(items.get(position) instanceof FreeToolsExpenseSummaryByMonth){
            FreeToolsExpenseSummaryByMonth freeToolsExpenseSummaryByMonth = (FreeToolsExpenseSummaryByMonth) items.get(position);
            Calendar calendar = Calendar.getInstance(); // creates calendar
            // first day of the month, so that setting the month does not roll over into the next one
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months start at 0 while the summary's month starts at 1, so month 3 becomes
            // index 2, which formats as March.
            calendar.set(Calendar.MONTH, freeToolsExpenseSummaryByMonth.getMonth()-1); // sets calendar time/date
            calendar.set(Calendar.YEAR, freeToolsExpenseSummaryByMonth.getYear()); // sets calendar time/date
            // MMMM yyyy gives the full month name and the four-digit year. With no Locale given,
            // the name follows the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
            ((ViewHolder) holder).totalExpenseTitle.setText(sdf.format(calendar.getTime()));
            ((ViewHolder) holder).totalAmountText.setText(freeToolsExpenseSummaryByMonth.getTotalAmount());
            ((ViewHolder) holder).viewDetailsText.setText(((BaseActivity)context).getFTString("ftes_view_details", R.string.ftes_view_details));
            ((ViewHolder) holder).viewDetailsText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).viewDetailsText.setOnClickListener(view -> openMonthlySummary(freeToolsExpenseSummaryByMonth, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.freetools_expense_summary_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the title, amount and details-link views. The same holder serves both row kinds, and
     * the link is shown only for month rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView totalExpenseTitle, viewDetailsText, totalAmountText;
        public ViewHolder (View view) {
            super(view);
            totalExpenseTitle = view.findViewById(R.id.total_expense_title);
            viewDetailsText = view.findViewById(R.id.view_details_text);
            totalAmountText = view.findViewById(R.id.total_amount_text);
        }
    }
}
