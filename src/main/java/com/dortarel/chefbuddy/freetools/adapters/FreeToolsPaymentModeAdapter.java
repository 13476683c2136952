/*
 * Binds a list of order payment entries to rows that show a localized payment mode label and the
 * amount after a rupee symbol.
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
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderPaymentData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class FreeToolsPaymentModeAdapter extends RecyclerView.Adapter<FreeToolsPaymentModeAdapter.ViewHolder> {

    /**
     * Held as given; each bind reads the entry at its position.
     */
    private List<ActiveOrderPaymentData> dataList;
    private Context context;

    public FreeToolsPaymentModeAdapter(List<ActiveOrderPaymentData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       // Only mode 1 gets the cash label; every other value, including 0 or unknown codes, gets
       // the advanced label. Both labels end in " - " so the label and the amount read as one
       // phrase.
       if (dataList.get(position).getPaymentMode() == 1){
           // Casting context to BaseActivity means the adapter must be created with a
           // BaseActivity, or binding throws ClassCastException.
           holder.paymentModeText.setText(((BaseActivity)context).getFTString("payment_mode_cash",R.string.payment_mode_cash) + " - ");
       }else {
           holder.paymentModeText.setText(((BaseActivity)context).getFTString("payment_mode_advanced",R.string.payment_mode_advanced)+ " - ");
       }
       // An amount of 250 shows as the rupee_symboll string followed by 250.
       holder.paymentAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getAmount());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_payment_mode_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView paymentModeText;
        private TextView paymentAmountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            paymentModeText = itemView.findViewById(R.id.payment_mode_text);
            paymentAmountText = itemView.findViewById(R.id.payment_amount_text);
        }
    }
}
