/*
 * Shows a list that mixes day-header rows and order rows, and lets the seller change delivery
 * status, change payment status or delete an entry through Retrofit calls. onCreateViewHolder
 * picks one of two layouts by row type, and onBindViewHolder fills it from the
 * MergedOrderParentData at that position, reading each day's order list from the hosting
 * MergedOrderHistoryActivity. Tapping an order's overflow icon opens an actions bottom sheet; each
 * action dismisses the shared dialog and enqueues a request whose callback edits the MergedOrder
 * in place and refreshes the row. The "mark paid" path first fetches the buyer's advance and may
 * open a second sheet that stores deductAmount and paymentStatusToUpdate in fields, which
 * deductFromAdvance reads only when the proceed button is tapped.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePayment;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryInfoData;
import com.dortarel.chefbuddy.retrofit.pojo.EditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeleteOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrder;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderHistory;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderItem;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderParentData;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrderWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.MergedOrderHistoryActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Rows whose type is TYPE_DATE must be MergedOrderHistory objects and TYPE_ORDER rows must be
 * MergedOrderWrapperData, because binding casts them by type. The Context is cast to
 * MergedOrderHistoryActivity and to BaseActivity, so it has to be that activity and not an
 * application context.
 */
public class MergedOrderHistoryParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor, not copied. deleteOrder and updateDayHeader remove
     * entries from it directly, so the caller's list shrinks too.
     */
    private List<MergedOrderParentData> dataList;
    private Context context;
    /**
     * Status sent by deductFromAdvance. showUpdatePaymentStatusBottomSheet sets it to 3 when the
     * advance covers the pending amount and to 2 otherwise. The request callback reads it again to
     * pick the toast text and to write the new status into the order.
     */
    private int paymentStatusToUpdate;
    /**
     * Opens the order detail screens when an order row is tapped.
     */
    private Navigator navigator;
    private List<DeliveryInfoData> deliveryInfoList;
    /**
     * Called only after a successful delete leaves dataList with no rows.
     */
    private ItemDeleteListener itemDeleteListener;
    /**
     * Amount taken from the buyer's advance when proceed is tapped. It is set together with
     * paymentStatusToUpdate when the update-payment sheet is built. Examples: pending 250.0 with
     * advance 300 gives 250.0; pending 250.0 with advance 100 gives 100.
     */
    private double deductAmount;
    /**
     * Buyer's remaining advance rounded down to whole rupees. It is written only when a valid
     * advance string is parsed.
     */
    private int remainingAdvanceAmount;
    private LinkedHashMap<String, List<MergedOrder>> dataMap;
    /**
     * The one bottom sheet currently shown. Each show method replaces it, and every click handler
     * dismisses it before starting its request, so only the latest sheet can be closed through
     * this field.
     */
    private BottomSheetDialog dialog;

    /**
     * Lets the host react when the last row is removed.
     */
    public interface ItemDeleteListener {

        void onItemDelete();
    }


    /**
     * The Navigator is built from the same context, so detail screens are launched from the
     * hosting activity.
     */
    public MergedOrderHistoryParentAdapter(List<MergedOrderParentData> dataList, Context context, ItemDeleteListener itemDeleteListener){
        this.dataList = dataList;
        this.context = context;
        this.itemDeleteListener = itemDeleteListener;
        this.navigator = new Navigator(context);
        deliveryInfoList = new ArrayList<DeliveryInfoData>();
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return dataList!=null? dataList.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {

        // Returns the row's own type code. onCreateViewHolder inflates the header layout only for
        // TYPE_DATE and the order layout for every other code, while onBindViewHolder fills only
        // TYPE_DATE and TYPE_ORDER rows.
        return dataList.get(position).getType();
    }


    /**
     * Measures a view's natural width. It puts the view in a throwaway FrameLayout with
     * wrap_content params, forces a layout pass and measures it. The raw value 1000 is passed as
     * both measure specs; its mode bits are zero, which View.MeasureSpec reads as UNSPECIFIED, so
     * the width is not capped. Afterwards the view is detached again, so it has no parent and can
     * be added elsewhere.
     */
    public int measureCellWidth(Context context, View view){
        FrameLayout cell = new FrameLayout(context);
        int cellWidth = AbsListView.LayoutParams.WRAP_CONTENT;
        int cellHeight = AbsListView.LayoutParams.WRAP_CONTENT;
        // The view needs a parent holding these layout params during measurement; removeAllViews
        // below removes it again.
        cell.addView(view, new AbsListView.LayoutParams(cellWidth, cellHeight));
        view.forceLayout();
        view.measure(1000, 1000);
        int width = view.getMeasuredWidth();
        cell.removeAllViews();
        return width;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder comingHolder, final int position) {

        // For RecyclerView.NO_POSITION nothing is bound and only a log line is
        // written.
        if (position != RecyclerView.NO_POSITION) {

            // Header row: shows the formatted day and how many orders fall on it.
            if(comingHolder.getItemViewType() == MergedOrderParentData.TYPE_DATE){

                MergedOrderHistory mergedOrderHistory = (MergedOrderHistory) dataList.get(position);

                // The stored key is parsed as UTC midnight and then formatted in the device time
                // zone. In zones behind UTC the displayed day is therefore the one before the
                // key's day.
                SimpleDateFormat sdf  =   new SimpleDateFormat("dd-MM-yyyy");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = null;
                try {
                    date = sdf.parse(mergedOrderHistory.getDate());

                    SimpleDateFormat sdfDisplay  =   new SimpleDateFormat("dd MMM, yyyy");
                    sdfDisplay.setTimeZone(TimeZone.getDefault());
                    String dateFormatted = sdfDisplay.format(date);

                    if(dateFormatted != null) {
                        ((DateViewHolder) comingHolder).dateText.setVisibility(View.VISIBLE);
                        ((DateViewHolder) comingHolder).dateText.setText(dateFormatted);
                    }
                    else {
                        ((DateViewHolder) comingHolder).dateText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                    // Any exception from parsing or formatting hides the date text, so a recycled
                    // holder does not keep the previous header's date.
                    e.printStackTrace();
                    ((DateViewHolder) comingHolder).dateText.setVisibility(View.GONE);
                }

                // The count comes from the activity's map, keyed by the same raw date string, not
                // from counting rows in dataList. updateDayHeader removes deleted orders from this
                // list, so the count stays in step. Only sizes above 1 read "Orders", so both 0
                // and 1 read "Order".
                List<MergedOrder> mergedOrderList = ((MergedOrderHistoryActivity) context).getOrdersByDateMap().get(mergedOrderHistory.getDate());
                if(mergedOrderList != null) {
                    ((DateViewHolder) comingHolder).orderCountText.setVisibility(View.VISIBLE);
                    if(mergedOrderList.size() > 1) {
                        ((DateViewHolder) comingHolder).orderCountText.setText(mergedOrderList.size() + " Orders");
                    }
                    else {
                        ((DateViewHolder) comingHolder).orderCountText.setText(mergedOrderList.size() + " Order");
                    }

                }
                else {
                    ((DateViewHolder) comingHolder).orderCountText.setVisibility(View.GONE);
                }

            }
            else if(comingHolder.getItemViewType() == MergedOrderParentData.TYPE_ORDER){

                // Order row: every branch below sets visibility explicitly, because holders are
                // reused for different orders.
                MergedOrderWrapperData mergedOrderWrapperData = (MergedOrderWrapperData) dataList.get(position);
                final OrderViewHolder holder = (OrderViewHolder)comingHolder;
                MergedOrder mergedOrder = mergedOrderWrapperData.getOrder();

                holder.buyerNameText.setText(mergedOrder.getUserName());

                // An address that is exactly ", " counts as empty. INVISIBLE keeps the line's
                // space in the layout, whereas GONE would collapse it.
                if(mergedOrder.getUserAddress()!= null && !mergedOrder.getUserAddress().isEmpty() && !mergedOrder.getUserAddress().equals(", ")){
                    holder.buyerAddressText.setVisibility(View.VISIBLE);
                    holder.buyerAddressText.setText(mergedOrder.getUserAddress());
                }else{
                    holder.buyerAddressText.setVisibility(View.INVISIBLE);
                }
                // The charge is tested with intValue(), so it shows only when its whole-number
                // part is above 0; the text prints the full value.
                if(mergedOrder != null && mergedOrder.getDeliveryCharge()!= null && mergedOrder.getDeliveryCharge().intValue() > 0) {
                    holder.deliveryCharge.setVisibility(View.VISIBLE);
                    holder.deliveryCharge.setText("Rs. " + mergedOrder.getDeliveryCharge() + " delivery charge included");
                } else {
                    holder.deliveryCharge.setVisibility(View.GONE);
                }

                // The delivery address block shows only for a non-empty string.
                if(mergedOrder != null && mergedOrder.getDeliveryAddress() != null && mergedOrder.getDeliveryAddress().length() > 0){
                    holder.deliveryAddressLayout.setVisibility(View.VISIBLE);
                    holder.deliveryAddress.setText(mergedOrder.getDeliveryAddress());
                }else{
                    holder.deliveryAddressLayout.setVisibility(View.GONE);
                }

                // The order type picks the badge and which of the two info layouts is visible.
                // Both layouts live in the same item layout and exactly one is shown.
                if(mergedOrder.getOrderType() != null && !mergedOrder.getOrderType().isEmpty()){

                    holder.orderTypeLayout.setVisibility(View.VISIBLE);

                    // Only this branch makes the overflow menu visible, so the actions sheet can
                    // only be opened for FREE_TOOL_ORDER rows.
                    if(mergedOrder.getOrderType().equals("FREE_TOOL_ORDER")){
                        holder.orderTypeImage.setImageResource(R.drawable.circle_grey);
                        holder.orderTypeText.setTextColor(context.getResources().getColor(R.color.dark_grey));
                        holder.orderTypeText.setText("YOUR \n ENTRY");

                        holder.regularOrderInfoLayout.setVisibility(View.GONE);

                        holder.overflowMenuIcon.setVisibility(View.VISIBLE);

                        holder.freeToolsOrderInfoLayout.setVisibility(View.VISIBLE);

                        // Payment codes 1, 2 and 3 map to NOT PAID, PARTIALLY PAID and PAID; any
                        // other code hides the tag. These are the same codes that
                        // editPaymentStatus and deductFromAdvance write back into the order.
                        if(mergedOrder.getPaymentStatus() == 1) {
                            holder.paidText.setVisibility(View.VISIBLE);
                            holder.paidText.setText("NOT PAID");
                            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
                        }
                        else if(mergedOrder.getPaymentStatus() == 2) {
                            holder.paidText.setVisibility(View.VISIBLE);
                            holder.paidText.setText("PARTIALLY PAID");
                            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
                        }
                        else if(mergedOrder.getPaymentStatus() == 3) {
                            holder.paidText.setVisibility(View.VISIBLE);
                            holder.paidText.setText("PAID");
                            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
                        }
                        else {
                            holder.paidText.setVisibility(View.GONE);
                        }

                        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + mergedOrder.getNetAmount());

                        // The advance block appears only when the advance string parses and is
                        // above 0. The net amount is parsed first, so an unparsable net amount
                        // also reaches the catch and hides the block, even if the advance itself
                        // is valid.
                        if(mergedOrder.getAdvancedPayment() != null && !mergedOrder.getAdvancedPayment().isEmpty()){

                            try{

                                String netAmount = mergedOrder.getNetAmount();
                                double total = Double.parseDouble(netAmount);

                                String advanceAmount = mergedOrder.getAdvancedPayment();
                                double paidInAdvance = Double.parseDouble(advanceAmount);

                                if(paidInAdvance > 0) {

                                    holder.paymentModeAdvanceLayout.setVisibility(View.VISIBLE);
                                    holder.advancePaymentDivider.setVisibility(View.VISIBLE);
                                    holder.ftPaymentModeTitle.setText("PAID WITH ADVANCE");
                                    holder.ftPaymentModeIcon.setImageResource(R.drawable.online);
                                    holder.paidAdvanceAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + mergedOrder.getAdvancedPayment());
                                }
                                else {
                                    holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                                    holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                                    holder.advancePaymentDivider.setVisibility(View.GONE);
                                }
                            }catch (Exception e){

                                holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                                holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                                holder.advancePaymentDivider.setVisibility(View.GONE);

                            }
                        }
                        else {
                            holder.paymentModeAdvanceLayout.setVisibility(View.GONE);
                            holder.ftPaymentModeCodLayout.setVisibility(View.GONE);
                            holder.advancePaymentDivider.setVisibility(View.GONE);
                        }

                        // The listener captures this MergedOrder; openFreeToolsOrderDetails then
                        // ignores cancelled orders.
                        holder.itemView.setOnClickListener(view -> openFreeToolsOrderDetails(mergedOrder, view));
                    }
                    else {
                        // Any non-empty type other than FREE_TOOL_ORDER is shown with the regular
                        // badge and no overflow menu.
                        holder.orderTypeImage.setImageResource(R.drawable.red_primary_circle);
                        holder.orderTypeText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                        holder.orderTypeText.setText("FOODY \n BUDDY");
                        holder.overflowMenuIcon.setVisibility(View.GONE);
                        holder.paidText.setVisibility(View.GONE);

                        holder.freeToolsOrderInfoLayout.setVisibility(View.GONE);
                        holder.regularOrderInfoLayout.setVisibility(View.VISIBLE);

                        // Only "home_delivery" gets the scooter icon; any other non-empty value is
                        // shown as pick up.
                        if(mergedOrder.getDeliveryType() != null && !mergedOrder.getDeliveryType().isEmpty()){
                            if(mergedOrder.getDeliveryType().equals("home_delivery")){
                                holder.regularDeliveryModeTitle.setText("HOME DELIVERY");
                                holder.regularDeliveryModeIcon.setImageResource(R.drawable.home_delivery_scooter_image);
                            } else{
                                holder.regularDeliveryModeTitle.setText("PICK UP");
                                holder.regularDeliveryModeIcon.setImageResource(R.drawable.pickup_icon);
                            }
                        }
                        // Set visible before the payment checks, because the WALLET_AND_CASH
                        // branch may hide it again on bad data.
                        holder.paymentModeOnlineLayout.setVisibility(View.VISIBLE);
                        if(mergedOrder.getPaymentType() != null && !mergedOrder.getPaymentType().isEmpty()){

                            // Cash on delivery shows the full net amount and hides the separate
                            // cash line.
                            if(mergedOrder.getPaymentType().equals("CASH_ON_DLY")) {

                                holder.paymentModeTitle.setText("CASH ON DELIVERY");
                                holder.paymentModeIcon.setImageResource(R.drawable.cod);
                                holder.paidAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + mergedOrder.getNetAmount());
                                holder.paymentModeCodLayout.setVisibility(View.GONE);
                            }
                            else if(mergedOrder.getPaymentType().equals("WALLET_AND_CASH")) {

                                if( mergedOrder.getWalletAmount() != null && !mergedOrder.getWalletAmount().isEmpty() &&
                                        mergedOrder.getNetAmount() != null && !mergedOrder.getNetAmount().isEmpty()
                                ) {

                                    holder.paymentModeCodLayout.setVisibility(View.VISIBLE);

                                    try {

                                        double netAmount = Double.parseDouble(mergedOrder.getNetAmount());
                                        double walletAmount = Double.parseDouble(mergedOrder.getWalletAmount());
                                        double codAmount = netAmount - walletAmount;
                                        holder.paymentModeTitle.setText("PAID ONLINE");
                                        holder.paymentModeIcon.setImageResource(R.drawable.online);
                                        holder.paidAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + mergedOrder.getWalletAmount());
                                        holder.codAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + String.valueOf(codAmount));
                                    }
                                    catch (Exception e) {

                                        holder.paymentModeCodLayout.setVisibility(View.GONE);
                                        holder.paymentModeOnlineLayout.setVisibility(View.GONE);
                                    }
                                }
                                else {

                                    holder.paymentModeCodLayout.setVisibility(View.GONE);
                                    holder.paymentModeOnlineLayout.setVisibility(View.GONE);
                                }
                            }
                            else {

                                holder.paymentModeTitle.setText("PAID ONLINE");
                                holder.paymentModeIcon.setImageResource(R.drawable.online);
                                holder.paidAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + mergedOrder.getNetAmount());
                                holder.paymentModeCodLayout.setVisibility(View.GONE);
                            }
                        }

                        holder.itemView.setOnClickListener(view -> openOrderDetails(mergedOrder, view));

                    }
                }else{
                    // With no order type, the badge and menu are hidden and the click listener is
                    // cleared, so a recycled holder cannot open the previous order's details.
                    holder.orderTypeLayout.setVisibility(View.GONE);
                    holder.overflowMenuIcon.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }

                // The PK tag shows only when the flag is exactly 1.
                if(mergedOrder.getIsPrivateKitchenUser() == 1){
                    holder.pkText.setVisibility(View.VISIBLE);
                }else
                    holder.pkText.setVisibility(View.GONE);


                //Delivered ribbon status
                if(mergedOrder.getOrderStatus() != null && !mergedOrder.getOrderStatus().isEmpty()) {
                    // CONFIRMED and request_confirmed (any case) read NOT DELIVERED, CANCELLED
                    // dims the whole row to half alpha, and every other status reads DELIVERED.
                    // Alpha is set back to 1 in the other branches because a reused holder may
                    // have been dimmed.
                    if (mergedOrder.getOrderStatus().equalsIgnoreCase("CONFIRMED") || mergedOrder.getOrderStatus().equalsIgnoreCase("request_confirmed")) {
                        holder.itemView.setAlpha(1f);
                        holder.deliveredText.setText("NOT DELIVERED");
                        holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                        holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
                    } else if(mergedOrder.getOrderStatus().equalsIgnoreCase("CANCELLED")) {
                        holder.itemView.setAlpha(0.5f);
                        holder.deliveredText.setText("CANCELLED");
                        holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                        holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
                    } else{
                        holder.itemView.setAlpha(1f);
                        holder.deliveredText.setText("DELIVERED");
                        holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                        holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
                    }
                }

                String pattern;

                // From API 24 SimpleDateFormat accepts the X letter for ISO offsets such as "Z".
                // Earlier versions match a literal 'Z' instead, which fits only timestamps written
                // with that suffix.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
                else
                    pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

                // A null result hides the time text. Both time texts are filled because only one
                // of the two info layouts is visible for a given order.
                String timeText = BaseActivity.getOrderMergedDateString(mergedOrder.getDeliveryStartTime(), mergedOrder.getDeliveryTime(), pattern);

                if(timeText != null) {
                    holder.regularDeliveryTimeText.setVisibility(View.VISIBLE);
                    holder.ftDeliveryTimeText.setVisibility(View.VISIBLE);
                    holder.regularDeliveryTimeText.setText(timeText);
                    holder.ftDeliveryTimeText.setText(timeText);
                }
                else {
                    holder.regularDeliveryTimeText.setVisibility(View.GONE);
                    holder.ftDeliveryTimeText.setVisibility(View.GONE);
                }

                // Builds "name x quantity" entries joined by ", " with no trailing separator. For
                // example, Rice with quantity 2 and Dal with quantity 1 give "Rice x 2, Dal x 1".
                StringBuilder itemsText = new StringBuilder();

                if(mergedOrder.getMergedOrderItems() != null && mergedOrder.getMergedOrderItems().size() > 0){

                    holder.orderItemsText.setVisibility(View.VISIBLE);

                    for (int i = 0; i < mergedOrder.getMergedOrderItems().size(); i++){

                        MergedOrderItem item = mergedOrder.getMergedOrderItems().get(i);

                        itemsText.append(item.getName());
                        itemsText.append(" x ");
                        itemsText.append(item.getQuantity());

                        if(i != mergedOrder.getMergedOrderItems().size() - 1)
                            itemsText.append(", ");
                    }
                    holder.orderItemsText.setText(itemsText.toString());
                }
                else {
                    holder.orderItemsText.setVisibility(View.GONE);
                }

                // The bind-time position is carried through the sheet into the network callbacks,
                // which refresh or remove the row at that index.
                holder.overflowMenuIcon.setOnClickListener(view -> onOverflowMenuClick(mergedOrder, position, view));
            }
        } else {
            // Reached only for RecyclerView.NO_POSITION.
            CustomLog.e("Chef Buddy", "Exception");
        }
    }

    /**
     * Opens the detail screen only when getIsCancelled() is 0; for any other value the tap does
     * nothing.
     */
    private void openFreeToolsOrderDetails(MergedOrder item, View view) {

        if(item.getIsCancelled() == 0)
            navigator.gotoFreeToolsOrderDetails(String.valueOf(item.getOrderId()));

    }

    /**
     * Same cancelled-order gate as openFreeToolsOrderDetails, but opens the regular order detail
     * screen.
     */
    private void openOrderDetails(MergedOrder item, View view) {

        if(item.getIsCancelled() == 0)
            navigator.gotoOrderDetailsActivity(String.valueOf(item.getOrderId()), "1");

    }

    /**
     * Posts a deduction of amount from the buyer's advance for orderId, with payment mode 2 and
     * the status held in paymentStatusToUpdate. On a successful reply it writes that status into
     * the local order and rebinds the row. On an unsuccessful reply or a network failure it only
     * shows a toast and leaves the order unchanged. The callback reads paymentStatusToUpdate when
     * the reply arrives, not when the request is sent.
     */
    private void deductFromAdvance(double amount, int userId, int orderId, int position, MergedOrder order) {

        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        advancePaymentSendData.setPaymentMode(2);
        advancePaymentSendData.setAmount(amount);
        advancePaymentSendData.setBuyerId(userId);
        advancePaymentSendData.setPaymentStatus(paymentStatusToUpdate);

        DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData = new DeductAdvancePaymentParentSendData();
        deductAdvancePaymentParentSendData.setAdvancePaymentSendData(advancePaymentSendData);

        // The seller's id from Preferences goes in the request path, and the buyer id goes inside
        // the body.
        Retrofit retrofitNodeTS = NodeTSApiClient.getFreeToolsClient(context);

        TrendingImageService trendingImageService = retrofitNodeTS.create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = trendingImageService.deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), orderId, deductAdvancePaymentParentSendData);

        // The progress dialog is shown before enqueueing, and every callback path hides it first.
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Success needs an HTTP success code, a non-null body and the body's own success
                // flag. Any other status, such as 1, gets no toast text here.
                if(!(response.isSuccessful() && response.body() != null && response.body().getSuccess())) {

                    if(paymentStatusToUpdate == 3)
                        showCustomToast("Sorry, could not mark as Paid", "DONE");
                    else if(paymentStatusToUpdate == 2)
                        showCustomToast("Sorry, could not mark as Partially Paid", "DONE");
                }
                else {

                    if(paymentStatusToUpdate == 3)
                        showCustomToast("Marked as Paid", "DONE");
                    else if(paymentStatusToUpdate == 2)
                        showCustomToast("Marked as Partially Paid", "DONE");

                    order.setPaymentStatus(paymentStatusToUpdate);
                    notifyItemChanged(position);
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, something went wrong", "OKAY");
                CustomLog.e("Error POST Payment", t.toString());
            }
        });

    }

    /**
     * Deletes the order on the server. On success it removes the row at position, then lets
     * updateDayHeader adjust or drop that day's header. position is the index captured at bind
     * time, so it must still point at this order when the reply arrives.
     */
    private void deleteOrder(int orderId, int position) {

        Retrofit retrofitNodeTS = NodeTSApiClient.getFreeToolsClient(context);

        TrendingImageService trendingImageService = retrofitNodeTS.create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = trendingImageService.deleteActiveOrderFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), orderId);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();

                if(!(response.isSuccessful() && response.body() != null && response.body().getSuccess()))
                    showCustomToast("Sorry, could not delete order", "OKAY");
                else {
                    showCustomToast("Deleted Order", "DONE");
                    // The list is changed before notifyItemRemoved, as RecyclerView expects.
                    // notifyItemRangeChanged then rebinds the rows that moved up, so their click
                    // lambdas capture their new positions.
                    MergedOrderParentData removed = dataList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dataList.size());
                    // After the removal, position holds the row that followed the deleted one, or
                    // equals the list size if the deleted row was last; updateDayHeader relies on
                    // this.
                    updateDayHeader(position, removed);
                    // Checked after updateDayHeader, so deleting a day's only order also counts
                    // its removed header before testing for an empty list.
                    if (dataList.size() == 0) {
                        itemDeleteListener.onItemDelete();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, could not delete order", "OKAY");
                CustomLog.e("Error DELETE Order", t.toString());
            }
        });

    }

    /**
     * Walks back from position - 1 to the nearest row of type 0 and treats it as the day header,
     * casting it to MergedOrderHistory. It removes the deleted order from that day's list in the
     * activity map (List.remove uses equals). It then drops the header when no orders remain under
     * it, or otherwise rebinds the header so its count updates. Example: in [H, A, B], deleting A
     * at 1 leaves [H, B]; position 1 is B, so H is rebound showing 1 order. In [H, A, H2],
     * deleting A leaves [H, H2]; position 1 is a header, so H is removed.
     */
    private void updateDayHeader(int position, MergedOrderParentData removed) {

        int headerPos = position - 1;
        while (headerPos >= 0 && dataList.get(headerPos).getType() != 0)
            headerPos--;
        // No header above the deleted row means there is nothing to update.
        if (headerPos < 0)
            return;
        List<MergedOrder> dayOrders = ((MergedOrderHistoryActivity) context).getOrdersByDateMap().get(((MergedOrderHistory) dataList.get(headerPos)).getDate());
        if (dayOrders != null)
            dayOrders.remove(((MergedOrderWrapperData) removed).getOrder());
        // The header is removed only when it sat right above the deleted row and the next row is
        // either past the end or another header, which means the day had no other orders.
        if (headerPos == position - 1 && (position == dataList.size() || dataList.get(position).getType() == 0)) {
            dataList.remove(headerPos);
            notifyItemRemoved(headerPos);
            notifyItemRangeChanged(headerPos, dataList.size());
        } else {
            notifyItemChanged(headerPos);
        }
    }

    /**
     * Builds the actions sheet for an order that is not cancelled. Only CONFIRMED (any case) gives
     * status code 1; every other status gives 2, which the sheet treats as delivered. The pending
     * amount is net minus advance: net 500 with advance 200 gives 300, and with no advance it
     * gives 500. An advance larger than the net amount gives a negative value, which is passed on
     * unchanged. A null or empty net amount, or any parse failure, opens no sheet.
     */
    private void onOverflowMenuClick(MergedOrder order, int position, View view) {

        if(!"CANCELLED".equalsIgnoreCase(order.getOrderStatus())){

            int orderStatusCode = 0;

            if("CONFIRMED".equalsIgnoreCase(order.getOrderStatus()))
                orderStatusCode = 1;
            else
                orderStatusCode = 2;

            try {

                double pendingAmount = 0.0;

                if(order.getNetAmount() != null && !order.getNetAmount().isEmpty()) {

                    if (order.getAdvancedPayment() != null && !order.getAdvancedPayment().isEmpty()) {

                        String total = order.getNetAmount();
                        double totalAmount = Double.parseDouble(total);

                        String advanceAmount = order.getAdvancedPayment();
                        double paidInAdvance = Double.parseDouble(advanceAmount);

                        pendingAmount = totalAmount - paidInAdvance;

                    } else {

                        pendingAmount = Double.parseDouble(order.getNetAmount());
                    }

                    // The order's getFoodyId() is passed as the buyer's user id for the advance
                    // lookup and deduction.
                    showActionsBottomSheet(orderStatusCode, order.getPaymentStatus(), order.getOrderId(), pendingAmount, position,
                            order.getFoodyId(), order.getUserName(), order.getImageUrl(), order);
                }
            }
            catch (Exception e){
                // A parse failure only logs a stack trace; the user sees no message.
                e.printStackTrace();
            }

        }
    }


    /**
     * Sends the new order status: the sheet passes 1 for not delivered and 2 for delivered. On
     * success it sets the local status string to DELIVERED or CONFIRMED, which are values the
     * ribbon logic in onBindViewHolder recognises, and rebinds the row. Failures leave the order
     * unchanged and show a toast.
     */
    private void editOrderStatus(int orderId, int orderStatus, int position, MergedOrder order) {

        EditOrderStatusData editOrderStatusData = new EditOrderStatusData();
        editOrderStatusData.setOrderStatus(orderStatus);

        FreeToolsEditOrderStatusData freeToolsEditOrderStatusData = new FreeToolsEditOrderStatusData();
        freeToolsEditOrderStatusData.setEditOrderStatusData(editOrderStatusData);

        Retrofit retrofitNodeTS = NodeTSApiClient.getFreeToolsClient(context);

        TrendingImageService trendingImageService = retrofitNodeTS.create(TrendingImageService.class);
        Call<FreeToolsDeleteOrderResponse> call = trendingImageService.editActiveOrderStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), orderId, freeToolsEditOrderStatusData);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<FreeToolsDeleteOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeleteOrderResponse> call, Response<FreeToolsDeleteOrderResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // This reply type exposes isSuccess() rather than getSuccess(), but the three-part
                // success check is the same as in the other calls.
                if(!(response.isSuccessful() && response.body() != null && response.body().isSuccess())) {

                    if(orderStatus == 2)
                        showCustomToast("Sorry, could not mark as Delivered", "OKAY");
                    else
                        showCustomToast("Sorry, could not mark as Not Delivered", "OKAY");
                }
                else {

                    if(orderStatus == 2) {
                        order.setOrderStatus("DELIVERED");
                        showCustomToast("Marked as Delivered", "DONE");
                    }
                    else {
                        order.setOrderStatus("CONFIRMED");
                        showCustomToast("Marked as Not Delivered", "DONE");
                    }

                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDeleteOrderResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();

                if(orderStatus == 2)
                    showCustomToast("Sorry, could not mark as Delivered", "OKAY");
                else
                    showCustomToast("Sorry, could not mark as Not Delivered", "OKAY");
                CustomLog.e("Error PATCH Order", t.toString());
            }
        });

    }


    /**
     * Patches the payment status and amount of an order. When isFromDeleteOrder is true, success
     * shows no toast and leaves the local order untouched. Every caller in this class passes
     * false, so on success the status is written into the order and the row rebinds. For a failed
     * reply, status 3 reads "could not mark as Paid" and anything else reads "Not Paid".
     */
    private void editPaymentStatus(Double amount, int orderId, int paymentStatus, int position, boolean isFromDeleteOrder, MergedOrder order) {

        FreeToolsPatchPaymentSendData freeToolsPatchPaymentSendData = new FreeToolsPatchPaymentSendData();
        freeToolsPatchPaymentSendData.setPaymentStatus(paymentStatus);
        freeToolsPatchPaymentSendData.setAmount(amount);

        FreeToolsPatchPaymentParentSendData freeToolsPatchPaymentParentSendData = new FreeToolsPatchPaymentParentSendData();
        freeToolsPatchPaymentParentSendData.setOrder(freeToolsPatchPaymentSendData);

        Retrofit retrofitNodeTS = NodeTSApiClient.getFreeToolsClient(context);

        TrendingImageService trendingImageService = retrofitNodeTS.create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = trendingImageService.editActiveOrderPaymentStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), orderId, freeToolsPatchPaymentParentSendData);

        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();

                if(!(response.isSuccessful() && response.body() != null && response.body().getSuccess())) {

                    if(isFromDeleteOrder)
                        showCustomToast("Sorry, could not mark as Not Paid", "OKAY");
                    else if(paymentStatus == 3)
                        showCustomToast("Sorry, could not mark as Paid", "OKAY");
                    else
                        showCustomToast("Sorry, could not mark as Not Paid", "OKAY");
                }
                else {

                    if(!isFromDeleteOrder) {

                        if(paymentStatus == 3)
                            showCustomToast("Marked as Paid", "DONE");
                        else
                            showCustomToast("Marked as Not Paid", "DONE");

                        order.setPaymentStatus(paymentStatus);
                        notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, something went wrong", "OKAY");
                CustomLog.e("Error PATCH Payment Order", t.toString());
            }
        });

    }


    /**
     * Inflates with the parent but without attaching, so the row keeps the RecyclerView's layout
     * params while RecyclerView adds the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder;

        if(viewType == MergedOrderParentData.TYPE_DATE){

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merged_order_history_header_item_layout, parent, false);
            holder = new DateViewHolder(view);

        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merged_order_history_item_layout, parent, false);
            holder = new OrderViewHolder(view);
        }

        return holder;
    }


    /**
     * Caches view references for one inflated order row. Both the regular and the free-tools info
     * sections exist in the same layout, and binding toggles which one is visible.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView buyerAvatar;
        private TextView buyerNameText, buyerAddressText;
        private ImageView orderTypeImage;
        private TextView orderTypeText;
        private TextView deliveryTimeText;

        private RecyclerView deliveryRecyclerView;
        private GridView gridView;

        private LinearLayout orderTypeLayout;
        private TextView orderItemsText;
        private TextView deliveredText, paidText;

        private View deliveryModeDivider, deliveryTimeDivider, codPaymentDivider, orderAmountDivider;
        private TextView deliveryModeTitle, paymentModeTitle, paidAmountText, codAmountText;
        private LinearLayout deliveryModeLayout, paymentModeOnlineLayout, paymentModeCodLayout;
        private ImageView deliveryModeIcon, paymentModeIcon;

        private TextView ftPaymentModeTitle, paidAdvanceAmountText, ftCodAmountText;
        private LinearLayout paymentModeAdvanceLayout, ftPaymentModeCodLayout;
        private ImageView ftPaymentModeIcon;
        private View advancePaymentDivider;

        private LinearLayout freeToolsOrderInfoLayout;
        private LinearLayout regularOrderInfoLayout;

        private TextView onlineAmountText;
        private TextView amountText;

        private ImageView overflowMenuIcon;

        private RobotoMediumTextView deliveryCharge;
        private TextView pkText;
        private RobotoRegularTextView deliveryAddress;
        private LinearLayout deliveryAddressLayout;
        private LinearLayout orderDetailsLayout;

        private LinearLayout orderAmountLayout;
        private TextView regularDeliveryTimeText, ftDeliveryTimeText;
        private LinearLayout regularDeliveryModeLayout;
        private TextView regularDeliveryModeTitle;
        private ImageView regularDeliveryModeIcon;

        public OrderViewHolder(@NonNull View itemView) {

            super(itemView);
            findViews();
        }

        /**
         * Each id must exist in merged_order_history_item_layout. findViewById returns null for an
         * id that is missing, and binding calls methods on these fields without null checks.
         */
        private void findViews() {

            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);
            deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
            deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);

            orderTypeLayout = itemView.findViewById(R.id.order_type_layout);

            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = itemView.findViewById(R.id.text_menu_creator_msg);

            orderTypeImage = itemView.findViewById(R.id.order_type_image);
            orderTypeText = itemView.findViewById(R.id.order_type_text);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);

            orderAmountLayout = itemView.findViewById(R.id.order_amount_layout);

            orderItemsText = itemView.findViewById(R.id.order_items_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);
            pkText = itemView.findViewById(R.id.pk_text);

            overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);

            deliveryRecyclerView = itemView.findViewById(R.id.delivery_recycler_view);
            gridView = itemView.findViewById(R.id.grid_view);

            regularOrderInfoLayout = itemView.findViewById(R.id.regular_order_info_layout);
            regularDeliveryTimeText = itemView.findViewById(R.id.regular_delivery_time_text);

            regularDeliveryModeLayout = itemView.findViewById(R.id.regular_delivery_mode_layout);
            regularDeliveryModeTitle = itemView.findViewById(R.id.regular_delivery_mode_title);
            regularDeliveryModeIcon = itemView.findViewById(R.id.regular_delivery_mode_icon);
            paymentModeOnlineLayout =itemView.findViewById(R.id.payment_mode_online_layout);
            paymentModeTitle = itemView.findViewById(R.id.payment_mode_title);
            paymentModeIcon = itemView.findViewById(R.id.payment_mode_icon);
            paidAmountText = itemView.findViewById(R.id.paid_amount_text);

            paymentModeCodLayout = itemView.findViewById(R.id.payment_mode_cod_layout);
            codAmountText = itemView.findViewById(R.id.cod_amount_text);

            freeToolsOrderInfoLayout = itemView.findViewById(R.id.free_tools_order_info_layout);

            ftDeliveryTimeText = itemView.findViewById(R.id.ft_delivery_time_text);

            orderAmountLayout = itemView.findViewById(R.id.order_amount_layout);

            amountText = itemView.findViewById(R.id.amount_text);

            paymentModeAdvanceLayout = itemView.findViewById(R.id.payment_mode_advance_layout);
            ftPaymentModeTitle = itemView.findViewById(R.id.ft_payment_mode_title);
            ftPaymentModeIcon = itemView.findViewById(R.id.ft_payment_mode_icon);
            paidAdvanceAmountText = itemView.findViewById(R.id.paid_advance_amount_text);
            ftPaymentModeCodLayout = itemView.findViewById(R.id.ft_payment_mode_cod_layout);
            ftCodAmountText = itemView.findViewById(R.id.ft_cod_amount_text);
            advancePaymentDivider = itemView.findViewById(R.id.advance_payment_divider);

        }

    }

    /**
     * Holder for a day-header row; binding uses only its date and count texts.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView childRecyclerView;

        private TextView dateText;
        private TextView orderCountText;

        public DateViewHolder(@NonNull View itemView) {

            super(itemView);
            findViews();
        }

        private void findViews() {

            dateText = itemView.findViewById(R.id.date_text);
            orderCountText = itemView.findViewById(R.id.order_count_text);
            childRecyclerView = itemView.findViewById(R.id.order_history_child_recycler_view);
        }

    }

    /**
     * Builds the actions sheet. Delivery status 2 offers Mark Not Delivered and any other status
     * offers Mark Delivered. Payment status 3 offers Mark Not Paid, and any other status offers
     * Mark Paid, which first checks the buyer's advance. Delete is always offered. The sheet is
     * stored in dialog so each handler can dismiss it.
     */
    private void showActionsBottomSheet(int activeOrderStatus, int paymentStatus, int orderId, Double pendingAmount, int position, int userId, String username, String avatar, MergedOrder order) {

        // Inflating with a null parent discards the root's layout_ attributes; BottomSheetDialog
        // supplies its own container in setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.orders_actions_bottom_sheet_layout, null);

        LinearLayout markDelivered = (LinearLayout) view.findViewById(R.id.mark_delivered_layout);
        LinearLayout markNotDelivered = (LinearLayout) view.findViewById(R.id.mark_not_delivered_layout);
        LinearLayout markPaid = (LinearLayout) view.findViewById(R.id.mark_paid_layout);
        LinearLayout markNotPaid = (LinearLayout) view.findViewById(R.id.mark_not_paid_layout);
        LinearLayout deleteOrder = (LinearLayout) view.findViewById(R.id.delete_order_layout);

        if(activeOrderStatus == 2) {
            markNotDelivered.setVisibility(View.VISIBLE);
            markDelivered.setVisibility(View.GONE);
            markNotDelivered.setOnClickListener((View clickedView) -> onMarkNotDeliveredClick(orderId, position, order, clickedView));
        }
        else {
            markNotDelivered.setVisibility(View.GONE);
            markDelivered.setVisibility(View.VISIBLE);
            markDelivered.setOnClickListener((View clickedView) -> onMarkDeliveredClick(orderId, position, order, clickedView));
        }

        if(paymentStatus == 3) {
            markNotPaid.setVisibility(View.VISIBLE);
            markPaid.setVisibility(View.GONE);
            markNotPaid.setOnClickListener((View clickedView) -> onMarkNotPaidClick(pendingAmount, orderId, position, order, clickedView));
        }
        else {
            markNotPaid.setVisibility(View.GONE);
            markPaid.setVisibility(View.VISIBLE);
            markPaid.setOnClickListener((View clickedView) -> onAdvancePaymentClick(userId, pendingAmount, username, avatar, orderId, position, order, clickedView));
        }

        deleteOrder.setOnClickListener((View clickedView) -> onDeleteOrderClick(orderId, position, clickedView));

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Status 1 is sent for not delivered; editOrderStatus then sets the local status to CONFIRMED.
     */
    private void onMarkNotDeliveredClick(int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        editOrderStatus(orderId, 1, position, order);
    }

    /**
     * Status 2 is sent for delivered; editOrderStatus then sets the local status to DELIVERED.
     */
    private void onMarkDeliveredClick(int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        editOrderStatus(orderId, 2, position, order);
    }

    /**
     * Sends payment status 1 with the same pending amount that was computed from net minus
     * advance.
     */
    private void onMarkNotPaidClick(Double pendingAmount, int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        editPaymentStatus(pendingAmount, orderId, 1, position, false, order);
    }

    /**
     * Marking as paid does not patch the order right away; it first looks up the buyer's advance.
     */
    private void onAdvancePaymentClick(int userId, Double pendingAmount, String username, String avatar, int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        getAdvancePaymentData(userId, pendingAmount, username, avatar, orderId, position, order);
    }

    /**
     * Fetches the buyer's advance records. If at least one comes back, the first record's
     * remaining advance drives the update-payment sheet. If the call succeeds but has no records,
     * the order is marked paid (status 3) for the pending amount with no prompt. Any other outcome
     * shows a toast and changes nothing.
     */
    private void getAdvancePaymentData(int userId, Double pendingAmount, String username, String avatar, int orderId, int position, MergedOrder order) {

        Retrofit retrofitNodeTS = NodeTSApiClient.getFreeToolsClient(context);

        TrendingImageService trendingImageService = retrofitNodeTS.create(TrendingImageService.class);
        // The buyer id is sent as a string, separate from the seller id taken from Preferences.
        Call<FreeToolsAdvancePaymentData> call = trendingImageService.getFreeToolsAdvancePayment(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), String.valueOf(userId));

        FoodyBuddyApplication.showProgressDialog("Fetching Advance Payment...");

        call.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {

                FoodyBuddyApplication.hideProgressDialog();

                if(response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getAdvancePaymentData() != null &&
                        response.body().getAdvancePaymentData().getAdvancePayments() != null &&
                        response.body().getAdvancePaymentData().getAdvancePayments().size() > 0
                        ) {
                    AdvancePayment advancePayment = response.body().getAdvancePaymentData().getAdvancePayments().get(0);
                    String advanceAmount = advancePayment.getRemainingAdvance();
                    showUpdatePaymentStatusBottomSheet(advanceAmount, pendingAmount, username, userId, avatar, orderId, position, order);
                }
                else if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                    editPaymentStatus(pendingAmount, orderId, 3, position, false, order);
                }
                else {
                    showCustomToast("Sorry, could not fetch advance amount", "OKAY");
                }
            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast("Sorry, could not fetch advance amount", "OKAY");
                CustomLog.e("Error GET AdvanceAmount", t.toString());
            }
        });

    }

    /**
     * Shows the "did you receive the payment" prompt, which leads to two outcomes. receivedText
     * marks the order fully paid for the pending amount. deductFromAdvanceText switches the sheet
     * to the adjust layout, whose proceed button deducts deductAmount from the advance. The prompt
     * shows amounts with Math.round, so a pending 249.5 displays as 250, while the request sends
     * the unrounded value.
     */
    private void showUpdatePaymentStatusBottomSheet(String advanceAmount, Double pendingAmount, String username, int userId, String avatar, int orderId, int position, MergedOrder order) {

        View view = LayoutInflater.from(context).inflate(R.layout.update_order_status_bottom_sheet_layout, null);

        LinearLayout updatePaymentStatusLayout = (LinearLayout) view.findViewById(R.id.update_payment_status_layout);

        TextView paymentDescText = (TextView) view.findViewById(R.id.payment_desc_text);
        TextView amountText = (TextView) view.findViewById(R.id.amount_text);
        CircleImageView buyerAvatar = (CircleImageView) view.findViewById(R.id.buyer_avatar);
        TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
        TextView collectLaterText = (TextView) view.findViewById(R.id.collect_later_text);
        TextView deductFromAdvanceText = (TextView) view.findViewById(R.id.deduct_from_advance_text);
        TextView receivedText = (TextView) view.findViewById(R.id.received_text);

        LinearLayout adjustFromAdvanceLayout = (LinearLayout) view.findViewById(R.id.adjust_from_advance_layout);

        TextView advancePaidText = (TextView) view.findViewById(R.id.advance_paid_text);

        RelativeLayout deductAdvanceSwitchLayout = (RelativeLayout) view.findViewById(R.id.deduct_advance_switch_layout);
        SwitchCompat deductAdvanceSwitch = (SwitchCompat) view.findViewById(R.id.deduct_advance_switch);
        TextView deductAmountText = (TextView) view.findViewById(R.id.deduct_amount_text);
        TextView deductTitleText = (TextView) view.findViewById(R.id.deduct_title_text);

        TextView proceedText = (TextView) view.findViewById(R.id.proceed_text);

        // The sheet opens on the question layout; the adjust layout is shown only after
        // deductFromAdvanceText is tapped.
        updatePaymentStatusLayout.setVisibility(View.VISIBLE);
        adjustFromAdvanceLayout.setVisibility(View.GONE);

        // Math.round rounds half up, unlike the floor applied to the advance further down.
        amountText.setText((context.getResources().getString(R.string.rupee_symboll)) + ((int) Math.round(pendingAmount)));

        paymentDescText.setText(((BaseActivity) context).getFTString("did_you_receive_the_payment_of", R.string.did_you_receive_the_payment_of) +
                context.getResources().getString(R.string.rupee_symboll) + String.valueOf((int) Math.round(pendingAmount)) + ((BaseActivity) context).getFTString("order_details_from", R.string.order_details_from) + username + "?");

        // Glide shows the placeholder icon while the avatar is loading.
        Glide.with(context)
                .load(avatar)
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(buyerAvatar);

        receivedText.setText(((BaseActivity) context).getFTString("yes_received", R.string.yes_received) +
                context.getResources().getString(R.string.rupee_symboll) + String.valueOf((int) Math.round(pendingAmount)));

        if(advanceAmount != null && !advanceAmount.isEmpty()) {

            try {

                double advance = Double.parseDouble(advanceAmount);
                // The advance is rounded down to whole rupees before any comparison or display,
                // so "300.6" becomes 300. The adjust-from-advance path can only be reached through
                // deductFromAdvanceText, and that text is shown only when this rounded value is
                // above zero.
                remainingAdvanceAmount = (int) Math.floor(advance);

                if(remainingAdvanceAmount > 0) {

                    deductFromAdvanceText.setVisibility(View.VISIBLE);

                    deductFromAdvanceText.setText(((BaseActivity) context).getFTString("order_details_deduct_from_advance", R.string.order_details_deduct_from_advance) +
                            context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount + ")");

                    advancePaidText.setText(username + ((BaseActivity) context).getFTString("has_an_advance_amount_of", R.string.has_an_advance_amount_of)  +
                            context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount);
                }
                else {
                    deductFromAdvanceText.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {
                deductFromAdvanceText.setVisibility(View.GONE);
            }
        }
        else {

            deductFromAdvanceText.setVisibility(View.GONE);
        }

        // When checked, the deduct line is at full alpha and proceed is enabled; when unchecked,
        // both are dimmed to 0.4 and proceed is disabled. The listener is attached before
        // setChecked(true), but CompoundButton calls it only when the checked state actually
        // changes.
        deductAdvanceSwitch.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {

            if(isChecked) {
                deductTitleText.setAlpha(1.0f);
                deductAmountText.setAlpha(1.0f);
                proceedText.setClickable(true);
                proceedText.setEnabled(true);
                proceedText.setAlpha(1.0f);
            }
            else {
                deductTitleText.setAlpha(0.4f);
                deductAmountText.setAlpha(0.4f);
                proceedText.setClickable(false);
                proceedText.setEnabled(false);
                proceedText.setAlpha(0.4f);
            }
        });

        deductAdvanceSwitch.setChecked(true);

        // Compares the floored advance with the unrounded pending amount. Advance 300 against
        // pending 250.0 deducts 250.0 with status 3 (paid). Advance 100 against pending 250.0
        // deducts 100 with status 2 (partially paid). A Double pending amount prints with a
        // decimal part, so the text reads "Rs 250.0".
        if(remainingAdvanceAmount >= pendingAmount) {
            deductAmountText.setText("Rs " + pendingAmount);
            deductAmount = pendingAmount;
            paymentStatusToUpdate = 3;
        }
        else {
            deductAmountText.setText("Rs " + remainingAdvanceAmount);
            deductAmount = remainingAdvanceAmount;
            paymentStatusToUpdate = 2;
        }

        // The deduction uses the deductAmount and paymentStatusToUpdate fields as they are when
        // proceed is tapped.
        proceedText.setOnClickListener((View clickedView) -> onDeductFromAdvanceClick(userId, orderId, position, order, clickedView));

        cancelText.setOnClickListener((View clickedView) -> dismissActionsDialog(clickedView));

        // Only swaps the two layouts inside the same sheet; no request is sent until proceed is
        // tapped.
        deductFromAdvanceText.setOnClickListener((View clickedView) -> {

            updatePaymentStatusLayout.setVisibility(View.GONE);
            adjustFromAdvanceLayout.setVisibility(View.VISIBLE);
        });

        // Marks the order fully paid (status 3) for the pending amount without touching the
        // advance.
        receivedText.setOnClickListener((View clickedView) -> onMarkPaidClick(pendingAmount, orderId, position, order, clickedView));

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // The sheet's parent view exists only after setContentView, so BottomSheetBehavior.from
        // must come after it. Setting the behavior to expanded shows the whole sheet at once.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    /**
     * Closes the sheet without sending anything.
     */
    private void dismissActionsDialog(View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Full-payment path: sends status 3 together with the pending amount.
     */
    private void onMarkPaidClick(Double pendingAmount, int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        editPaymentStatus(pendingAmount, orderId, 3, position, false, order);
    }

    /**
     * Sends the deductAmount field set when the sheet was built, rather than a value passed in.
     */
    private void onDeductFromAdvanceClick(int userId, int orderId, int position, MergedOrder order, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        deductFromAdvance(deductAmount, userId, orderId, position, order);
    }

    /**
     * The sheet is dismissed before the delete request so it cannot be tapped twice while the
     * progress dialog is up.
     */
    private void onDeleteOrderClick(int orderId, int position, View view) {

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        deleteOrder(orderId, position);
    }

    /**
     * Shows a Toast built from a custom layout with the given message and button label, using the
     * Toast's default duration.
     */
    private void showCustomToast(String title, String button) {

        LayoutInflater li = LayoutInflater.from(context);
        View customView = li.inflate(R.layout.rating_custom_toast_layout, null);

        TextView dialogText = customView.findViewById(R.id.dialog_text);
        TextView okText = customView.findViewById(R.id.ok_text);
        dialogText.setText(title);
        okText.setText(button);

        Toast myToast = new Toast(context);
        myToast.setView(customView);
        myToast.show();

        // The button's click handler cancels this same Toast instance.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myToast.cancel();
            }
        });
    }

}
