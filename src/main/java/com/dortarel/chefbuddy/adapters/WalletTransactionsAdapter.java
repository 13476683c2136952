/*
 * Shows wallet transactions in a RecyclerView. Each row has a title made of a label and an amount
 * in rupees, a description line, and an upward or downward arrow. Transactions arrive through
 * addAll and are removed through clear, and both notify the list. onBindViewHolder chooses the
 * texts and arrow first by transaction type. For any type it does not name, it chooses by the
 * transaction's source instead.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.WalletTransaction;

import java.util.ArrayList;
import java.util.List;

public class WalletTransactionsAdapter extends RecyclerView.Adapter<WalletTransactionsAdapter.ViewHolder>
{
    private Context context;
    /**
     * The backing list; addAll appends to it, clear empties it, and the constructor starts it
     * empty.
     */
    private ArrayList<WalletTransaction> walletTransactions;

    public WalletTransactionsAdapter(Context context)
    {
        this.context = context;
        walletTransactions = new ArrayList<>();
    }

    /**
     * Appends after the existing rows, so pages of results can be added in turn; a null list
     * throws.
     */
    public void addAll(List<WalletTransaction> walletTransactionList)
    {
        this.walletTransactions.addAll(walletTransactionList);

        notifyDataSetChanged();
    }

    public void clear()
    {
        this.walletTransactions.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list.
     */
    public WalletTransaction getItem(int position)
    {
        if ((position < 0) || (position >= walletTransactions.size()))
        {
            return null;
        }
        else
        {
            return walletTransactions.get(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return walletTransactions.size();
    }

    /**
     * Both texts start empty and are set only in the branch that matches, so a null item leaves
     * the row blank. A promotion-expired row without a grant id is also left blank. A null
     * transaction type throws at the first comparison.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        String mainTransactionString = "";
        String transactionDescription = "";

        WalletTransaction walletTransactionData = getItem(position);

        if (walletTransactionData != null)
        {
            // For example, a DEBIT of 150 for dish "Dal" on order 42 gives the paid label plus "
            // Rs 150" and "Towards Dal order Id #42", with the downward green arrow.
            if (walletTransactionData.getTxnType().equals("DEBIT"))
            {
                mainTransactionString = context.getString(R.string.wallet_transaction_paid) + " Rs " + walletTransactionData.getTxnAmount();
                transactionDescription = "Towards " +  walletTransactionData.getDishName() + " order Id #" +  walletTransactionData.getOrderId();
                viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
            }
            else if (walletTransactionData.getTxnType().equals("PROMOTIONS_DEBIT"))
            {
                mainTransactionString = context.getString(R.string.promotional_wallet_transaction_paid) + " Rs " + walletTransactionData.getTxnAmount();
                transactionDescription = "Towards " +  walletTransactionData.getDishName() + ", Order id #" + walletTransactionData.getOrderId();
                viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
            }
            else if (walletTransactionData.getTxnType().equals("PROMOTIONS_CREDIT"))
            {
                // Only an isExpired value of "0" counts as still active, with an "expires on"
                // line. A null value or any other string takes the expired wording, with the
                // downward arrow.
                if (walletTransactionData.getIsExpired() != null && walletTransactionData.getIsExpired().equals("0"))
                {
                    mainTransactionString = context.getString(R.string.promotional_wallet_transaction_credited) + " Rs " + walletTransactionData.getTxnAmount();
                    transactionDescription = "Grant id : " +  walletTransactionData.getPromotionGrantId() + ", expires on " + walletTransactionData.GrantDate();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
                }
                else
                {
                    mainTransactionString = context.getString(R.string.promotional_grant_expired) + " Rs " + walletTransactionData.getTxnAmount();
                    transactionDescription = "Grant id : " +  walletTransactionData.getPromotionGrantId() + ", expired on " + walletTransactionData.GrantDate();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
                }
            }
            else if (walletTransactionData.getTxnType().equals("PROMOTIONS_EXPIRED"))
            {
                // Both texts are filled only when a grant id is present.
                if (walletTransactionData.getPromotionGrantId() != null)
                {
                    mainTransactionString = context.getString(R.string.promotional_grant_expired) + " Rs " + walletTransactionData.getTxnAmount();
                    transactionDescription = "Grant id : " +  walletTransactionData.getPromotionGrantId() + ", expired on " + walletTransactionData.GrantDate();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
                }
            }
            else if (walletTransactionData.getTxnType().equals("PROMOTIONS_RETURNED"))
            {
                mainTransactionString = context.getString(R.string.promotional_grant_returned) + " Rs " + walletTransactionData.getTxnAmount();
                transactionDescription = "Order id : " +  walletTransactionData.getOrderId() + ", cancelled/rejected on " + walletTransactionData.CancelDate();
                viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
            }
            else
            {
                // Every type not matched above is sorted by source: "ORDER" becomes a refund,
                // "FOODY_QUEST_REWARD" becomes a reward, and anything else becomes an admin
                // credit. A null source throws.
                if (walletTransactionData.getSource().equals("ORDER"))
                {
                    mainTransactionString = context.getString(R.string.wallet_transaction_refund) + " Rs " + walletTransactionData.getTxnAmount();
                    transactionDescription = "Order cancelled order Id #" + walletTransactionData.getOrderId();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
                }
                else if (walletTransactionData.getSource().equals("FOODY_QUEST_REWARD"))
                {
                    mainTransactionString = context.getString(R.string.foody_reward) + " Rs " + walletTransactionData.getTxnAmount();
                    transactionDescription = "For completing foody challenge #" + walletTransactionData.getFoodyQuestId();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
                }
                else
                {
                    mainTransactionString = context.getString(R.string.wallet_transaction_credited) + " Rs " + walletTransactionData.getTxnAmount();
                    viewHolder.indicatingArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
                    transactionDescription = "Added by admin to your wallet";
                }
            }
        }

        viewHolder.transactionTitleTextView.setText(mainTransactionString);
        viewHolder.transactionDescTextView.setText(transactionDescription);
    }

    @Override
    public WalletTransactionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //Inflate the list item layout and pass it to the holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wallet_transactions, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A static class, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView transactionTitleTextView;
        public TextView transactionDescTextView;
        public ImageView indicatingArrow;

        public ViewHolder(View view)
        {
            super(view);

            transactionTitleTextView = view.findViewById(R.id.wallet_transaction_type_text_view);
            transactionDescTextView = view.findViewById(R.id.wallet_transaction_detail_text_view);
            indicatingArrow = view.findViewById(R.id.amount_level_indicator_arrow);
        }
    }
}
