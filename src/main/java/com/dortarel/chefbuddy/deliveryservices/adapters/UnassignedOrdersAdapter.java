/*
 * Shows active orders as single-choice rows with buyer name and phone, an optional delivery
 * address, a merged delivery time window, a one-line summary of the ordered items and their
 * variants, and payment and delivery status badges. onBindViewHolder builds each row from a
 * FreeToolsActiveOrdersDatum. Tapping a row moves selectedIndex, rebinds the old and new rows and
 * passes the order to the ItemSelectListener, and getSelectedOrder reads the same index. The
 * context is cast to BaseActivity for localized strings and date merging, so the adapter must be
 * created with a BaseActivity as its context.
 */
package com.dortarel.chefbuddy.deliveryservices.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UnassignedOrdersAdapter extends RecyclerView.Adapter<UnassignedOrdersAdapter.ViewHolder> {

    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    private ItemSelectListener itemSelectListener;
    /**
     * Position of the selected order, or -1 before any tap; only onOrderClicked changes it.
     */
    private Integer selectedIndex = -1;
    private Context context;

    public UnassignedOrdersAdapter(ItemSelectListener itemSelectListener, List<FreeToolsActiveOrdersDatum> dataList, Context context) {
        this.dataList = dataList;
        this.itemSelectListener = itemSelectListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public FreeToolsActiveOrdersDatum getSelectedOrder() {
        // Returns null before the first tap; after that it returns the order at the last tapped
        // position, looked up in the current list.
        if (selectedIndex != -1) {
            return dataList.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum = dataList.get(position);

        // getActiveOrderBuyer is used without a null check, so each order must carry a buyer.
        holder.buyerNameText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
        holder.buyerPhoneText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
        // The address text and its header are shown or hidden together; a null or empty address
        // hides both.
        if (freeToolsActiveOrdersDatum.getDeliveryAddress() != null && freeToolsActiveOrdersDatum.getDeliveryAddress().length() > 0) {
            holder.deliveryAddressText.setText(freeToolsActiveOrdersDatum.getDeliveryAddress());
            holder.deliveryAddressText.setVisibility(View.VISIBLE);
            holder.deliveryAddressHeaderText.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryAddressText.setVisibility(View.GONE);
            holder.deliveryAddressHeaderText.setVisibility(View.GONE);
        }

        holder.deliveryTimeText.setText(freeToolsActiveOrdersDatum.getDeliveryStartTime());
        // Start and end times are passed with the "yyyy-MM-dd HH:mm:ss" pattern. A null result
        // hides the time view; otherwise the merged string replaces the raw start time set on the
        // line above.
        String dateString = BaseActivity.getOrderMergedDateString(freeToolsActiveOrdersDatum.getDeliveryStartTime(),freeToolsActiveOrdersDatum.getDeliveryEndTime(),"yyyy-MM-dd HH:mm:ss");
        if (dateString != null) {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(dateString);
        } else {
            holder.deliveryTimeText.setVisibility(View.GONE);
        }

        // Plain items become "name x qty" and items with variants become "(name + v1, v2) x qty",
        // joined by ", ". For example, Pizza with Cheese and Olives at quantity 2 plus Soda at
        // quantity 1 gives "(Pizza + Cheese, Olives) x 2, Soda x 1".
        StringBuilder orderItemsText = new StringBuilder();
        if (freeToolsActiveOrdersDatum.getActiveOrderMenuItems() != null && freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for (int i = 0; i < freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size(); i++) {
                ActiveOrderMenuItem activeOrderMenuItem = freeToolsActiveOrdersDatum.getActiveOrderMenuItems().get(i);
                if (activeOrderMenuItem.getVariants() != null && activeOrderMenuItem.getVariants().size() > 0) {
                    //Separate for items with variants
                    orderItemsText.append("(");
                    orderItemsText.append(activeOrderMenuItem.getMenuItemData().getName());
                    orderItemsText.append(" + ");
                    for (int k = 0; k < activeOrderMenuItem.getVariants().size(); k++) {
                        ActiveOrderMenuItemVariant activeOrderMenuItemVariant = activeOrderMenuItem.getVariants().get(k);
                        orderItemsText.append(activeOrderMenuItemVariant.getMenuItemData().getName());
                        // The separator is skipped after the last variant, so no comma comes
                        // before the closing bracket.
                        if (k != activeOrderMenuItem.getVariants().size() -1) {
                            orderItemsText.append(", ");
                        }
                    }
                    orderItemsText.append(")");
                    orderItemsText.append(" x ");
                    orderItemsText.append(activeOrderMenuItem.getQuantity());
                } else {
                    orderItemsText.append(activeOrderMenuItem.getMenuItemData().getName());
                    orderItemsText.append(" x ");
                    orderItemsText.append(activeOrderMenuItem.getQuantity());
                }
                // The separator is skipped after the last item, so the summary has no trailing
                // comma.
                if (i != freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size() -1) {
                    orderItemsText.append(", ");
                }
            }
            holder.orderItemsText.setText(orderItemsText.toString());
        } else {
            // The text is cleared as well as hidden, so a recycled row shows no earlier summary.
            holder.orderItemsText.setText("");
            holder.orderItemsText.setVisibility(View.GONE);
        }

        // Both branches set the icon and background, so recycled views do not carry another row's
        // selection.
        if (selectedIndex != -1 && selectedIndex == position) {
            holder.radioBtn.setImageResource(R.drawable.custom_radio_on);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light, null));
            } else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
            }

        } else {
            holder.radioBtn.setImageResource(R.drawable.custom_radio_btn_off);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
            } else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
            }
        }

        holder.parentLayout.setOnClickListener(v -> onOrderClicked(position, v));
        // Payment status 3 gets the paid label with a grey badge and 2 gets the partially paid
        // label; any other value gets the not-paid label. The last two share the orange style.
        if (dataList.get(position).getPaymentStatus() == 3) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        } else if (dataList.get(position).getPaymentStatus() == 2) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_partially_paid", R.string.active_order_status_partially_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        } else {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_not_paid", R.string.active_order_status_not_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        // Order status 2 shows the delivered label in grey; any other value shows the
        // not-delivered label in orange.
        if (dataList.get(position).getOrderStatus() == 2) {
            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_delivered", R.string.active_order_status_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        } else {
            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_not_delivered", R.string.active_order_status_not_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        if (dataList.get(position).getOrderStatus() == 2) {
            holder.deliveredText.setVisibility(View.VISIBLE);
        } else {
            holder.deliveredText.setVisibility(View.VISIBLE);
        }
    }

    private void onOrderClicked(int position, View v) {
        // Unlike the address list, this always changes the selection. The previous row is rebound
        // first and then the new one, so the radio mark moves, and after that the listener
        // receives the chosen order.
        int previousIndex = selectedIndex;
        selectedIndex = position;
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex);
        }
        notifyItemChanged(selectedIndex);
        itemSelectListener.itemSelected(dataList.get(selectedIndex));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_select_order_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView radioBtn;
        private LinearLayout parentLayout;
        private TextView buyerNameText;
        private TextView buyerPhoneText;
        private TextView deliveryAddressText;
        private TextView deliveryTimeText;
        private TextView orderItemsText;
        private TextView deliveryAddressHeaderText;
        private TextView deliveryDetailsHeaderText;
        private TextView deliveredText;
        private TextView paidText;


        /**
         * The two header texts are the same for every row, so they are set once here rather than
         * on each bind; the cast requires the adapter's context to be a BaseActivity.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioBtn = itemView.findViewById(R.id.radio_btn);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            buyerNameText = itemView.findViewById(R.id.buyer_name_text);
            buyerPhoneText = itemView.findViewById(R.id.buyer_phone_text);
            deliveryAddressHeaderText = itemView.findViewById(R.id.delivery_address_header_text);
            deliveryAddressText = itemView.findViewById(R.id.delivery_address_text);
            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);
            deliveryAddressHeaderText.setText(((BaseActivity) context).getFTString("order_delivery_address", R.string.order_delivery_address));
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
        }
    }
}
