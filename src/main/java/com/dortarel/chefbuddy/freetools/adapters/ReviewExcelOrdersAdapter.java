/*
 * Shows one card per imported order, built from three parts of each OrderImport: the buyer, the
 * order's charges, notes and delivery time, and its menu lines. Each part may be null; the bind
 * then clears or hides the views that part would fill, so a recycled card never keeps values from
 * another order. Charge and discount arrive as strings and are parsed and rounded before display,
 * while the item total is summed from quantity times unit price. The adapter only reads the list
 * it was given, sets no click handlers, and its card views need the context to be a BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Buyer;
import com.dortarel.chefbuddy.retrofit.pojo.ExcelMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ExcelOrder;
import com.dortarel.chefbuddy.retrofit.pojo.OrderImport;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReviewExcelOrdersAdapter extends RecyclerView.Adapter<ReviewExcelOrdersAdapter.ViewHolder> {

    /**
     * Kept as passed; getItemCount and every bind read it directly, so changes made by the owner
     * show only after the adapter is notified.
     */
    private List<OrderImport> dataList;
    private Context context;

    public ReviewExcelOrdersAdapter(List<OrderImport> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the root's layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_excel_order_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The three parts are read once per bind, and each one's null case is handled separately
        // below.
        Buyer buyer = dataList.get(position).getBuyer();
        ExcelOrder excelOrder = dataList.get(position).getExcelOrder();
        List<ExcelMenuItem> excelMenuItems = dataList.get(position).getExcelMenuItems();

        if(buyer != null){
            holder.buyerNameText.setText(buyer.getFullName());
            holder.buyerPhoneText.setText(buyer.getPhone());
            BaseActivity.setAvatarInitials(context, buyer.getFullName(), holder.buyerAvatarLayout);
            // Built as in the buyer list: door "5A" with locality "Park Street" gives "5A, Park
            // Street", a door alone loses its trailing ", ", and a null address hides the line
            // while keeping its space.
            if(buyer.getAddress() != null){
                holder.buyerAddressText.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                if(buyer.getAddress().getDoorNumber() != null
                        && !buyer.getAddress().getDoorNumber().isEmpty()){
                    stringBuilder.append(buyer.getAddress().getDoorNumber());
                    stringBuilder.append(", ");
                }
                if(buyer.getAddress().getApartmentLocality() != null
                        && !buyer.getAddress().getApartmentLocality().isEmpty()){
                    stringBuilder.append(buyer.getAddress().getApartmentLocality());
                }
                // strip a leading comma and a trailing separator
                String address = stringBuilder.toString().replaceFirst("^,", "").replaceAll(", $", "");
                holder.buyerAddressText.setText(address);
            }else{
                holder.buyerAddressText.setVisibility(View.INVISIBLE);
            }
        }else{
            // With no buyer every buyer view is emptied, the avatar drawable included, since a
            // recycled card would otherwise still show the last buyer bound to it.
            holder.buyerNameText.setText("");
            holder.buyerPhoneText.setText("");
            holder.buyerAvatarLayout.setImageDrawable(null);
            holder.buyerAddressText.setVisibility(View.INVISIBLE);
        }
        if(excelOrder != null){
            // The delivery charge arrives as a string. Its line shows only when the string parses
            // to a number above zero, rounded: "40" shows as the rupee symbol followed by 40, "20.5"
            // as 21, while "0", a blank cell or null hides the whole line. A string that is not a
            // number makes Double.valueOf throw NumberFormatException.
            if(excelOrder.getDeliveryCharge() != null && !excelOrder.getDeliveryCharge().trim().isEmpty() && Double.valueOf(excelOrder.getDeliveryCharge()) > 0){
                holder.deliveryCharge.setText(context.getResources().getString(R.string.rupee_symboll)+ Math.round(Double.valueOf(excelOrder.getDeliveryCharge())));
                holder.deliveryChargeLayout.setVisibility(View.VISIBLE);
            }else{
                holder.deliveryChargeLayout.setVisibility(View.GONE);
            }

            // Discount follows the delivery charge's rule: shown rounded after the rupee symbol
            // only above zero, hidden for null, blank or zero, and a non-numeric string throws.
            if(excelOrder.getDiscount() != null && !excelOrder.getDiscount().trim().isEmpty() && Double.valueOf(excelOrder.getDiscount()) > 0){
                holder.discountAmountText.setText(context.getResources().getString(R.string.rupee_symboll)+ Math.round(Double.valueOf(excelOrder.getDiscount())));
                holder.discountLayout.setVisibility(View.VISIBLE);
            }else{
                holder.discountLayout.setVisibility(View.GONE);
            }

            // Notes are wrapped in double quotes, so Less spicy shows as "Less spicy"; a note of
            // only spaces is not empty and still shows.
            if (excelOrder.getBuyerNotes() != null && !excelOrder.getBuyerNotes().isEmpty()) {
                holder.buyerNoteText.setVisibility(View.VISIBLE);
                holder.buyerNoteText.setText("\"" + excelOrder.getBuyerNotes() + "\"");
            } else {
                holder.buyerNoteText.setVisibility(View.GONE);
            }

            // set delivery time
            String dateString = BaseActivity.getOrderMergedDateString( excelOrder.getDeliveryTime(), null, "yyyy-MM-dd HH:mm:ss");
            // The helper gets the delivery time, null and the pattern "yyyy-MM-dd HH:mm:ss"; a
            // null result hides the time line instead of showing it blank.
            if (dateString != null) {
                holder.deliveryTimeText.setVisibility(View.VISIBLE);
                holder.deliveryTimeText.setText(dateString);
            } else {
                holder.deliveryTimeText.setVisibility(View.GONE);
            }
        }else{
            // Without order details all four optional lines are hidden, so none carries over from
            // a recycled card.
            holder.deliveryChargeLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.GONE);
            holder.buyerNoteText.setVisibility(View.GONE);
            holder.deliveryTimeText.setVisibility(View.GONE);
        }
        if(excelMenuItems != null && !excelMenuItems.isEmpty()){
            // Builds the item summary and the total in one pass. Example: Roti with quantity 4 at
            // 10 and Dal with quantity 1 at 120 give "Roti x 4, Dal x 1" and a total of 160;
            // because the total is a double, the text reads as the rupee symbol followed by 160.0,
            // unrounded unlike the charge and discount.
            double totalItemCost= 0;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < excelMenuItems.size(); i++) {
                stringBuilder.append(excelMenuItems.get(i).getName());
                stringBuilder.append(" x ");
                stringBuilder.append(excelMenuItems.get(i).getQuantity());
                // No separator after the last item, so the summary never ends in a comma.
                if (i != excelMenuItems.size() - 1) {
                    stringBuilder.append(", ");
                }
                totalItemCost += excelMenuItems.get(i).getQuantity() * excelMenuItems.get(i).getUnitPriceAtOrder();
            }
            holder.orderItemsText.setText(stringBuilder.toString());
            holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll)+ totalItemCost);
        }else{
            // A null or empty item list clears both texts rather than showing a zero total.
            holder.orderItemsText.setText("");
            holder.amountText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView deliveryCharge;
        private LinearLayout deliveryChargeLayout;
        private RobotoRegularTextView deliveryAddress;
        private LinearLayout deliveryAddressLayout;
        private CircleImageView buyerAvatarLayout;
        private LinearLayout orderDetailsLayout;
        private CircleImageView buyerAvatar;
        private TextView buyerNameText;
        private TextView buyerPhoneText;
        private TextView buyerAddressText;
        private FlexboxLayout orderInfoLayout;
        private TextView deliveryTimeText;
        private TextView amountText;
        private TextView orderItemsText;
        private TextView buyerNoteText;
        private LinearLayout discountLayout;
        private TextView discountAmountText;
        private View discountDividerView;
        private RecyclerView statusRecyclerView;
        private View underline;
        private RelativeLayout orderStatusLayout;
        private TextView foodReceivedText;
        private TextView deliveredText;
        private View paidDividerView;
        private ImageView whatsappBuyerLayout;
        private ImageView callBuyerLayout;
        private TextView pendingHeaderText;
        private TextView pendingAmountText;
        private TextView pendingAmount;
        private ImageView rightArrowIcon;
        private LinearLayout pendingLayout;
        private View pendingDividerView;
        private TextView alreadyPaidAmountText;
        private TextView alreadyPaidHeaderText;
        private TextView paidText;
        private TextView paidAmountText;
        private LinearLayout paidLayout;
        private RecyclerView dishesRecyclerView;
        private SwitchCompat paidSwitch;
        private SwitchCompat foodReceivedSwitch;
        private LinearLayout switchLayout;
        private View spaceView;
        private LinearLayout statusTextLayout;
        private TextView updateStatusText;
        private ImageView overflowMenuIcon;
        private TextView deliveryDetailsHeaderText;
        private TextView itemCostHeaderText;
        private TextView deliveryChargeHeaderText;
        private TextView discountHeaderText;
        private TextView deliveryDateTimeText;
        private TextView orderAmountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids come from review_excel_order_item_layout, inflated in onCreateViewHolder;
            // an id absent from that layout leaves its field null, and the first use of that field
            // throws.
            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);
            deliveryChargeLayout = itemView.findViewById(R.id.delivery_charge_layout);
            deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
            deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
            buyerAvatarLayout = itemView.findViewById(R.id.buyer_avatar_layout);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = itemView.findViewById(R.id.buyer_name_text);
            buyerPhoneText = itemView.findViewById(R.id.buyer_phone_text);
            buyerAddressText = itemView.findViewById(R.id.buyer_address_text);
            orderInfoLayout = itemView.findViewById(R.id.order_info_layout);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            amountText = itemView.findViewById(R.id.amount_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            buyerNoteText = itemView.findViewById(R.id.buyer_note_text);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            discountAmountText = itemView.findViewById(R.id.discount_amount_text);
            deliveryDateTimeText = itemView.findViewById(R.id.delivery_date_time_text);
            orderAmountText = itemView.findViewById(R.id.order_amount_text);
            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            itemCostHeaderText = itemView.findViewById(R.id.item_cost_header_text);
            deliveryChargeHeaderText = itemView.findViewById(R.id.delivery_charge_header_text);
            discountHeaderText = itemView.findViewById(R.id.discount_header_text);

            // The four headers are set once per created holder, each from a key plus a string
            // resource id, and stay the same for every order; the cast needs the adapter's context
            // to be a BaseActivity.
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            itemCostHeaderText.setText(((BaseActivity) context).getFTString("active_order_item_cost", R.string.active_order_item_cost));
            deliveryChargeHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery", R.string.active_order_delivery));
            discountHeaderText.setText(((BaseActivity) context).getFTString("active_order_discount", R.string.active_order_discount));
        }
    }
}
