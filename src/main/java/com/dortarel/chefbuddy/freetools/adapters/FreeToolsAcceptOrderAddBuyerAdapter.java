/*
 * Shows buyers as single-choice rows and reports the tapped buyer together with the list's type.
 * The adapter keeps one selected index. A tap on a row or on its radio button stores that index,
 * redraws every row so only that row is checked, and then calls the listener. The list is held by
 * reference, so changes the caller makes to it show after the next notify.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Buyers to link an accepted store order to; one row can be picked. The type (1 suggested, 2 all
 * buyers) goes back with the pick, so the screen can clear the other list.
 */
public class FreeToolsAcceptOrderAddBuyerAdapter extends RecyclerView.Adapter<FreeToolsAcceptOrderAddBuyerAdapter.ViewHolder> {

    private List<FreeToolsBuyer> dataList;
    private Context context;
    private ItemSelectListener itemSelectListener;
    private int type;
    /**
     * -1 matches no row, so no radio is checked until the first tap.
     */
    private int selectedPosition = -1;

    public FreeToolsAcceptOrderAddBuyerAdapter(List<FreeToolsBuyer> dataList, Context context, ItemSelectListener itemSelectListener, int type) {
        this.dataList = dataList;
        this.context = context;
        this.itemSelectListener = itemSelectListener;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Shared by the row and radio clicks. NO_POSITION means the holder is no longer tied to a row,
     * and returning avoids dataList.get(-1).
     */
    private void onBuyerClicked(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        // Every row is rebound, not just the tapped one, so the previously checked radio gets
        // cleared. For example, picking row 2 after row 0 unchecks row 0 on rebind.
        notifyDataSetChanged();
        // The listener runs after the adapter's own state is updated, so a caller that redraws
        // already sees the new pick.
        itemSelectListener.onItemSelect(dataList.get(position), type);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsBuyer buyer = dataList.get(position);
        holder.nameText.setText(buyer.getFullName());
        holder.phoneText.setText(buyer.getPhone());
        BaseActivity.setAvatarInitials(context, buyer.getFullName(), holder.avatar);
        // The checked state comes from selectedPosition rather than the widget, because a recycled
        // view still carries the check of the row it showed before.
        holder.selectRadio.setChecked(position == selectedPosition);
        // The divider is hidden only on the last row; with 3 buyers, row 2 has none.
        holder.underline.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_accept_order_buyer_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, phoneText;
        private CircleImageView avatar;
        private RadioButton selectRadio;
        private View underline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            phoneText = itemView.findViewById(R.id.phoneText);
            avatar = itemView.findViewById(R.id.avatar);
            selectRadio = itemView.findViewById(R.id.selectRadio);
            underline = itemView.findViewById(R.id.underline);
            itemView.setOnClickListener(v -> onBuyerClicked(getAdapterPosition()));
            // A tap on the radio toggles it by itself. The rebind from onBuyerClicked then resets
            // it to match selectedPosition.
            selectRadio.setOnClickListener(v -> onBuyerClicked(getAdapterPosition()));
        }
    }

    /**
     * type echoes the value given to the constructor.
     */
    public interface ItemSelectListener {
        void onItemSelect(FreeToolsBuyer freeToolsBuyer, int type);
    }
}
