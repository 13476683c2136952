package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DebitHistory;

import java.util.List;

/**
 * One row per debit history entry, showing its origin, date and amount.
 */
public class BuddyCreditSpentAdapter extends RecyclerView.Adapter<BuddyCreditSpentAdapter.ViewHolder> {

    /**
     * Held as given, not copied. Changes made by the caller need a notify call before they appear.
     */
    private List<DebitHistory> dummyDataList;
    private Context context;

    public BuddyCreditSpentAdapter(List<DebitHistory> dummyDataList, Context context) {
        this.dummyDataList = dummyDataList;
        this.context = context;
    }


    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return dummyDataList.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method
     * updates the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(dummyDataList.get(position).getOrigin());
        holder.dateText.setText(dummyDataList.get(position).getDate());
        // The rupee_symboll string comes first, then a space, then the amount. For example, 150
        // appears as that symbol followed by " 150".
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + " " + String.valueOf(dummyDataList.get(position).getAmount()));
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Inflating with the
        // parent keeps the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_credit_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the date, amount and title views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText, amountText, title;

        public ViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.date);
            amountText = (TextView) view.findViewById(R.id.credit_amount_text);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
