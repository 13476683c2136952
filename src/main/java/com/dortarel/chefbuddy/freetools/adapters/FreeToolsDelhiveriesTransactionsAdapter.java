/*
 * Binds wallet transaction records into RecyclerView rows, and picks each row's icon and label
 * from the transaction's type, purpose and status. Each row also shows the source id, a formatted
 * creation date and a rupee amount. Items come from the RecyclerArrayAdapter base class through
 * getItem. A row's views are looked up once per inflated layout and then rebound as the list
 * scrolls.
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
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveriesTransactions;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsDelhiveriesTransactionsAdapter extends RecyclerArrayAdapter<FreeToolsDelhiveriesTransactions, RecyclerView.ViewHolder> {

    /**
     * Cast to BaseActivity on every bind to fetch labels through getFTString, so the adapter must
     * be built with that activity and not with some other kind of Context.
     */
    private Context context;

    public FreeToolsDelhiveriesTransactionsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsDelhiveriesTransactions transactions = getItem(position);
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.transactionId.setText(((BaseActivity) context).getFTString("transaction_id", R.string.transaction_id) + " " + transactions.getSourceId());
        // Icon and label are cleared first because holders are recycled. A transaction whose type
        // or purpose matches none of the branches below would otherwise keep the previous row's
        // icon and text.
        viewHolder.typeImage.setImageDrawable(null);
        viewHolder.typeText.setText("");
        //credit transactions
        if (transactions.getTransactionType().toLowerCase().contains("credit")) {
            // Type and purpose are matched by lower-cased substring, so a purpose such as
            // "Wallet_Load" counts as a load. The credited label needs a status equal to COMPLETE,
            // ignoring case; a null status or any other value, such as "pending", gets the pending
            // label.
            if (transactions.getPurpose() != null &&
                    transactions.getPurpose().toLowerCase().contains("load")) {
                viewHolder.typeImage.setImageResource(R.drawable.walletcredit);
                if (transactions.getStatus() != null && transactions.getStatus().equalsIgnoreCase("COMPLETE")) {
                    viewHolder.typeText.setText(((BaseActivity) context).getFTString("wallet_credited", R.string.wallet_credited));
                } else {
                    viewHolder.typeText.setText(((BaseActivity) context).getFTString("wallet_credit_pending", R.string.wallet_credit_pending));
                }

            } else if (transactions.getPurpose() != null &&
                    transactions.getPurpose().toLowerCase().contains("reimburse")) {
                // The source id is appended after " #", so source id 42 shows the reimbursed label
                // followed by " #42".
                viewHolder.typeImage.setImageResource(R.drawable.walletreimburse);
                viewHolder.typeText.setText(((BaseActivity) context).getFTString("reimbursed_for_order", R.string.reimbursed_for_order) + " #" + transactions.getSourceId());
            }
        }
        //debit transactions
        else if (transactions.getTransactionType().toLowerCase().contains("debit")) {
            // Debit purposes are tested in the order withdrawal, delivery, penalty, and the first
            // substring match wins. A debit matching none of them keeps the cleared icon and empty
            // label.
            if (transactions.getPurpose() != null &&
                    transactions.getPurpose().toLowerCase().contains("withdrawal")) {
                viewHolder.typeImage.setImageResource(R.drawable.walletwithdraw);
                if (transactions.getStatus() != null && transactions.getStatus().equalsIgnoreCase("COMPLETE")) {
                    viewHolder.typeText.setText(((BaseActivity) context).getFTString("withdrawn", R.string.withdrawn));
                } else {
                    viewHolder.typeText.setText(((BaseActivity) context).getFTString("withdrawal_pending", R.string.withdrawal_pending));
                }
            } else if (transactions.getPurpose() != null &&
                    transactions.getPurpose().toLowerCase().contains("delivery")) {
                viewHolder.typeImage.setImageResource(R.drawable.walletdebit);
                viewHolder.typeText.setText(((BaseActivity) context).getFTString("spent_on_order", R.string.spent_on_order) + " #" + transactions.getSourceId());
            } else if (transactions.getPurpose() != null &&
                    transactions.getPurpose().toLowerCase().contains("penalty")) {
                viewHolder.typeImage.setImageResource(R.drawable.walletpenalty);
                viewHolder.typeText.setText(((BaseActivity) context).getFTString("penalty_on_order", R.string.penalty_on_order) + " #" + transactions.getSourceId());
            }
        }
        // createdAt is parsed with a pattern of date, time with milliseconds and a literal Z, and
        // the BaseActivity helper reformats it as day, short month name and year.
        viewHolder.transactionDate.setText(BaseActivity.getLocalDateString(transactions.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "d MMM yyyy"));
        // The amount follows the rupee symbol and one space, exactly as getAmount returns it, with
        // no rounding or grouping.
        viewHolder.transactionAmount.setText(context.getResources().getString(R.string.rupee_symbol) + " " + transactions.getAmount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself when it lays it
        // out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_delhiveries_transcations_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's five views once per inflated layout, so each bind only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView typeImage;
        private TextView transactionAmount;
        private TextView typeText;
        private TextView transactionId;
        private TextView transactionDate;

        public ViewHolder(View view) {
            super(view);
            typeImage = (CircleImageView) view.findViewById(R.id.typeImage);
            transactionAmount = (TextView) view.findViewById(R.id.transactionAmount);
            typeText = (TextView) view.findViewById(R.id.typeText);
            transactionId = (TextView) view.findViewById(R.id.transactionId);
            transactionDate = (TextView) view.findViewById(R.id.transactionDate);

        }
    }
}
