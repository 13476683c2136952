/*
 * Renders orders as width-limited cards, each with a drop-off address, a numbered header, an item
 * summary with a computed item cost, and optional discount, already-paid and pending rows.
 * Addresses come from a separate map keyed by order id that the caller passes alongside the list.
 * Every order shown needs an entry in that map, because binding dereferences the lookup result
 * directly. Amounts are rounded to whole units before display. The context must be a BaseActivity
 * so the header label can be fetched through getFTString.
 */
package com.dortarel.chefbuddy.deliveryservices.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;

public class MultipleDeliveryOrdersAdapter extends RecyclerView.Adapter<MultipleDeliveryOrdersAdapter.ViewHolder> {

    private List<FreeToolsActiveOrdersDatum> dataList;
    private Context context;
    /**
     * Addresses per order id. The map is looked up on every bind and must hold an entry for each
     * order in dataList.
     */
    private HashMap<Integer, FreeToolsDelhiveryAddress> hashMap;

    public MultipleDeliveryOrdersAdapter(List<FreeToolsActiveOrdersDatum> dataList, HashMap<Integer, FreeToolsDelhiveryAddress> hashMap, Context context) {
        this.dataList = dataList;
        this.context = context;
        this.hashMap = hashMap;
    }

    @NonNull
    @Override
    public MultipleDeliveryOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View listItem = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.multiple_delivery_orders_item, parent, false);

        // The width is written into the inflated item's layout params before the holder is
        // created, and it is derived from the parent's measured width. For example, a 1000 px
        // parent gives an 870 px card; a parent not yet measured reports 0.
        ViewGroup.LayoutParams layoutParams = listItem.getLayoutParams();

        // each card takes 87% of the list width so the next one peeks in
        int width = (int) (0.87 * parent.getMeasuredWidth());
        layoutParams.width = width;

        return new MultipleDeliveryOrdersAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleDeliveryOrdersAdapter.ViewHolder holder, int position) {

        FreeToolsActiveOrdersDatum order = dataList.get(position);

        if (hashMap.get(order.getOrderId()).getAddressText().contains(hashMap.get(order.getOrderId()).getAddressLine1())) {
            holder.dropLocation.setText(hashMap.get(order.getOrderId()).getAddressText());
        } else {
            holder.dropLocation.setText(hashMap.get(order.getOrderId()).getAddressLine1() +
                    ", " + hashMap.get(order.getOrderId()).getAddressLine2() +
                    ", " + hashMap.get(order.getOrderId()).getAddressText());
        }

        // Cards are numbered from 1 by adapter position, so position 0 shows the label followed by
        // 1.
        holder.orderHeaderText.setText(((BaseActivity) context).getFTString("order_caps", R.string.order_caps) + " " + (position + 1));

        // First shows the order's rounded stored total; the text is replaced after the loop below
        // by the summed item cost.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmount()));

        StringBuilder stringBuilder = new StringBuilder();

        // Item cost: each item's unit price string is parsed, rounded to a whole number and
        // multiplied by the item's quantity. Each variant adds its own rounded unit price times
        // the variant's own quantity. For example, an item at "120.6" x2 gives 121*2=242, and a
        // variant at "20.4" x2 adds 20*2=40, for a total of 282. A price string that is not a
        // number makes parseFloat throw.
        int total = 0;
        for (int orderMenuCount = 0; orderMenuCount < order.getActiveOrderMenuItems().size(); orderMenuCount++) {


            total = total + Math.round(Float.parseFloat(order.getActiveOrderMenuItems().get(orderMenuCount).getUnitPriceAtOrder())) * order.getActiveOrderMenuItems().get(orderMenuCount).getQuantity();

            ActiveOrderMenuItem menuItem = order.getActiveOrderMenuItems().get(orderMenuCount);

            // The summary uses "(name + v1, v2) x qty" for items with variants and "name x qty"
            // otherwise. Entries are joined with ", ", with no separator after the last variant or
            // item.
            if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {
                stringBuilder.append("(");
                stringBuilder.append(menuItem.getMenuItemData().getName());
                stringBuilder.append(" + ");
                for (int variantCount = 0; variantCount < menuItem.getVariants().size(); variantCount++) {
                    ActiveOrderMenuItemVariant menuItemVariant = menuItem.getVariants().get(variantCount);

                    total = total + menuItemVariant.getQuantity() * (Math.round(Float.parseFloat(menuItemVariant.getUnitPriceAtOrder())));

                    stringBuilder.append(menuItemVariant.getMenuItemData().getName());
                    if (variantCount != menuItem.getVariants().size() - 1)
                        stringBuilder.append(", ");
                }
                stringBuilder.append(")");
                stringBuilder.append(" x ");
                stringBuilder.append(menuItem.getQuantity());
            } else {
                stringBuilder.append(menuItem.getMenuItemData().getName());
                stringBuilder.append(" x ");
                stringBuilder.append(menuItem.getQuantity());
            }

            if (orderMenuCount != order.getActiveOrderMenuItems().size() - 1)
                stringBuilder.append(", ");
        }

        // The amount on the card is this summed item cost, not the order's stored total.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + total);
        holder.orderItems.setText(stringBuilder.toString());

        // The discount row appears only when the discount's integer part is above 0, and the
        // amount is shown with a leading minus.
        if (order.getDiscountAmount().intValue() > 0) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountAmountText.setText("- " + context.getResources().getString(R.string.rupee_symboll) + Math.round(dataList.get(position).getDiscountAmount().intValue()));
        } else
            holder.discountLayout.setVisibility(View.GONE);

        // The already-paid row appears for any positive paid amount, shown rounded to a whole
        // number with a leading minus.
        if (order.getTotalAmountPaid() > 0) {
            holder.paidLayout.setVisibility(View.VISIBLE);
            holder.partialPaymentAmountText.setText("- " +context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmountPaid()));
        } else
            holder.paidLayout.setVisibility(View.GONE);


        // Pending is the rounded stored total, minus the discount's integer part, minus the
        // rounded paid amount. For example, 500.4, 50 and 100.6 give 500 - 50 - 101 = 349. It uses
        // the stored total, not the item cost summed above, and can go below zero.
        int pending = (int) Math.round(order.getTotalAmount()) - order.getDiscountAmount().intValue() - (int) Math.round(order.getTotalAmountPaid());

        // The pending row is shown only when a discount or payment is subtracted, since otherwise
        // it would just repeat the total.
        if (order.getDiscountAmount().intValue() > 0 || order.getTotalAmountPaid() > 0) {
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.pendingAmount.setText(context.getResources().getString(R.string.rupee_symboll) + pending);
        } else
            holder.pendingLayout.setVisibility(View.GONE);



    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the card's views once per holder, so each bind only sets text and visibility on
     * cached references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderHeaderText;
        private TextView dropLocationHeaderText;
        private TextView dropLocation;
        private TextView deliveryChargeHeaderText;
        private TextView deliveryChargeText;
        private TextView itemCostHeaderText;
        private TextView collectCodHeaderText;
        private TextView collectCodDescText;
        private CheckBox checkBox;

        private LinearLayout deliveryChargeLayout;
        private FlexboxLayout orderInfoLayout;

        private TextView orderItems;
        private TextView amountText;
        private TextView deliveryCharge;

        private TextView changeText;
        private TextView pendingAmount;


        private LinearLayout discountLayout;
        private LinearLayout paidLayout;
        private LinearLayout pendingLayout;

        private TextView discountHeaderText;
        private TextView discountAmountText;
        private TextView alreadyPaidHeaderText;
        private TextView partialPaymentAmountText;
        private TextView deliveryHeaderText;
        private TextView pendingHeaderText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            orderItems = itemView.findViewById(R.id.orderItems);

            orderHeaderText = itemView.findViewById(R.id.order_header_text);
            dropLocationHeaderText = itemView.findViewById(R.id.drop_location_header_text);
            dropLocation = itemView.findViewById(R.id.drop_location);
            deliveryChargeHeaderText = itemView.findViewById(R.id.delivery_charge_header_text);
            deliveryChargeText = itemView.findViewById(R.id.delivery_charge_text);
            orderInfoLayout = itemView.findViewById(R.id.order_info_layout);
            itemCostHeaderText = itemView.findViewById(R.id.item_cost_header_text);
            amountText = itemView.findViewById(R.id.amount_text);
            deliveryChargeLayout = itemView.findViewById(R.id.delivery_charge_layout);
            deliveryHeaderText = itemView.findViewById(R.id.delivery_header_text);
            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);

            discountLayout = itemView.findViewById(R.id.discount_layout);
            discountHeaderText = itemView.findViewById(R.id.discount_header_text);
            discountAmountText = itemView.findViewById(R.id.discount_amount_text);

            paidLayout = itemView.findViewById(R.id.paid_layout);
            alreadyPaidHeaderText = itemView.findViewById(R.id.already_paid_header_text);
            partialPaymentAmountText = itemView.findViewById(R.id.partial_payment_amount_text);

            pendingLayout = itemView.findViewById(R.id.pending_layout);
            pendingHeaderText = itemView.findViewById(R.id.pending_header_text);
            pendingAmount = itemView.findViewById(R.id.pending_amount);

            checkBox = itemView.findViewById(R.id.check_box);
            collectCodHeaderText = itemView.findViewById(R.id.collect_cod_header_text);
            collectCodDescText = itemView.findViewById(R.id.collect_cod_desc_text);

            changeText = itemView.findViewById(R.id.change_text);
        }
    }
}
