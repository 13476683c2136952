/*
 * Shows one card per order of a single buyer, lets each order be settled from that buyer's
 * advance, and reports the buyer's new balance. Binding fills the card and runs setAmountData,
 * which works out what is still due and how much of the advance covers it. The proceed button
 * recomputes those figures and opens a confirmation dialog. Confirming sends the deduction,
 * follows it with a bulk payment-status update when the buyer settled the rest, and then shows a
 * success dialog whose Done button refetches the advance and either hands the new balance to
 * ProceedClickListener or finishes the activity when nothing is left. The Context passed in is
 * cast to Activity, BaseActivity and FreeToolsBuyerProfileCaptureFromAdvanceActivity, so it must
 * be that activity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerProfileCaptureFromAdvanceActivity;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.BottomSheetData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdatePaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdatePaymentStatusSendData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter with one card per order of a single buyer, letting each order be settled from that
 * buyer's advance. The amount and status fields below are shared by all rows. Whichever row was
 * bound, switched or answered last sets them, and proceed recomputes them for its own row.
 */
public class FreeToolsBuyerProfileCaptureFromAdvanceAdapter extends RecyclerView.Adapter<FreeToolsBuyerProfileCaptureFromAdvanceAdapter.ViewHolder> {
    /**
     * Used for inflation, resources, toasts and API clients; each cast of it in this adapter
     * throws ClassCastException unless it is the hosting capture activity.
     */
    private Context context;
    private List<FreeToolsActiveOrdersDatum> dataList;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set to 3 when the advance covers the amount due or the buyer reported paying the rest, and
     * to 2 otherwise; the value worked out when proceed is tapped is carried into the deduction
     * request.
     */
    private int paymentStatusToUpdate = 0;
    /**
     * Holds whichever of the pay-extra bottom sheet or the success dialog was opened last, so the
     * dismiss calls in the sheet's item handler and in dismissDialogAndReloadAdvance close that
     * one; the balance dialog uses its own local variable instead.
     */
    private Dialog dialog;
    /**
     * Amount to take from the advance for the row being processed: the amount due when the advance
     * covers it, otherwise the whole advance.
     */
    private double deductAmount = 0;
    /**
     * Amount still due on that row: the total, less the integer part of the discount, less what
     * was already paid.
     */
    private double amountToPay = 0;
    /**
     * Buyer's advance as a whole number; starts as the constructor value and is replaced by the
     * truncated remaining advance after each refetch in getAdvanceAmount, so later rows are
     * settled against the reduced balance.
     */
    private int advanceAmount;
    /**
     * True only after the buyer chose the paid-the-remaining option in the bottom sheet; cleared
     * whenever the sheet opens and after a success dialog. While true, the deduction request
     * carries status 2 and its success is followed by a bulk status update to 3 for the rest of
     * the order.
     */
    private boolean hasBuyerPaidExtraAmount = false;
    private double extraAmountToPay = 0;
    /**
     * Told the row position and the advance to use next, after a refetch finds a positive balance
     * or when the skip-deduction alert is confirmed.
     */
    private ProceedClickListener proceedClickListener;

    /**
     * dataList is kept by reference and written to later: avatar colours and the already-paid
     * total are stored back into its items.
     */
    public FreeToolsBuyerProfileCaptureFromAdvanceAdapter(List<FreeToolsActiveOrdersDatum> dataList,Context context,int advanceAmount,ProceedClickListener proceedClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.advanceAmount = advanceAmount;
        this.proceedClickListener=proceedClickListener;
    }

    /**
     * Each card uses advance_payment_status_update_item_layout; the holder looks up its views and
     * sets the fixed labels once when it is created.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Instantiate the custom adapter layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_payment_status_update_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills the card for one order, rewires every listener to this position's data, then sets the
     * amounts. The optional rows (delivery time, items, paid amount, note) are hidden when their
     * data is missing, so a recycled card does not show another order's values there.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        FreeToolsActiveOrdersDatum data = dataList.get(position);

        if (data.getActiveOrderBuyer() != null) {
            holder.buyerNameText.setText(data.getActiveOrderBuyer().getFullName());

            // The address reads as door number, a comma, then locality.
            if (data.getActiveOrderBuyer().getActiveOrderAddress() != null) {
                holder.buyerAddressText.setText(
                        data.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " +
                                data.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
            }

            // A remote picture goes through Glide with the default contact icon as placeholder;
            // without a URL, a letter avatar is drawn instead.
            if (data.getActiveOrderBuyer().getImageUrl() != null) {
                Glide.with(context)
                        .load(data.getActiveOrderBuyer().getImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(holder.buyerAvatar);

            } else {
                if (data.getActiveOrderBuyer().getFullName() != null) {
                    int color;
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    // The colour is generated once per buyer and stored on the buyer object, so
                    // rebinding the same order keeps the same colour instead of drawing a new
                    // random one.
                    if (dataList.get(position).getActiveOrderBuyer().getColorCode() != null) {
                        color = (int) (long) (int) dataList.get(position).getActiveOrderBuyer().getColorCode();
                    } else {
                        dataList.get(position).getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = dataList.get(position).getActiveOrderBuyer().getColorCode();
                    }
                    // Converts 48 dp to pixels for both sides; at a density of 2.0 that is 96 px,
                    // and the corner radius passed below is half of that, 48 px, which makes the
                    // rounded rect a circle.
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
                    if (data.getActiveOrderBuyer().getFullName() != null && data.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            // Initials are the first character of the name plus the first
                            // character of the second space-separated word, upper-cased by the
                            // builder: "asha rao" gives "AR", "Asha" gives "A". With a double
                            // space, "Asha  Rao" splits into "Asha", "", "Rao", so the empty
                            // second word leaves just "A".
                            String name = data.getActiveOrderBuyer().getFullName().charAt(0) + "";
                            if (data.getActiveOrderBuyer().getFullName().split(" ") != null && data.getActiveOrderBuyer().getFullName().split(" ").length > 1 && data.getActiveOrderBuyer().getFullName().split(" ")[1] != null && data.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                name = name + data.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                            }

                            TextDrawable drawable = TextDrawable.builder().beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px)).endConfig().buildRoundRect(name, color, Math.round(px / 2));

                            holder.buyerAvatar.setImageDrawable(drawable);
                        } catch(Exception e){
                            TextDrawable drawable = TextDrawable.builder().beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px)).endConfig().buildRoundRect("--", color, Math.round(px / 2));

                            holder.buyerAvatar.setImageDrawable(drawable);
                        }
                    } else {
                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px)).endConfig().buildRoundRect("--", color, Math.round(px / 2));

                        holder.buyerAvatar.setImageDrawable(drawable);
                    }
                }

            }

        }

        // Start and end are parsed with the given pattern and merged into one display string; a
        // null result hides the delivery-time row.
        String deliveryTimeString = BaseActivity.getOrderMergedDateString(data.getDeliveryStartTime(), data.getDeliveryEndTime(), "yyyy-MM-dd HH:mm:ss");

        if (deliveryTimeString != null) {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(deliveryTimeString);
        } else {
            holder.deliveryTimeText.setVisibility(View.GONE);
        }


        StringBuilder orderItems = new StringBuilder();

        // Items read "name x quantity" joined by ", ", e.g. "Dal x 2, Roti x 4"; a null or empty
        // list hides the row.
        if (data.getActiveOrderMenuItems() != null && data.getActiveOrderMenuItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getActiveOrderMenuItems().size(); i++) {
                ActiveOrderMenuItem item = data.getActiveOrderMenuItems().get(i);
                orderItems.append(item.getMenuItemData().getName()).append(" x ").append(item.getQuantity());

                if (i != data.getActiveOrderMenuItems().size() - 1) {
                    orderItems.append(", ");
                }
            }

            holder.orderItemsText.setText(orderItems.toString());
        } else {
            holder.orderItemsText.setVisibility(View.GONE);
        }


        // The shown amount is the total less the integer part of the discount, rounded: a total of
        // 450.0 and a discount of 49.9 give 450 - 49 = 401. What was already paid is not
        // subtracted here; it appears in the separate paid row.
        if (dataList.get(position).getDiscountAmount() != null) {
            holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round((dataList.get(position).getTotalAmount() - dataList.get(position).getDiscountAmount().intValue())));
        } else {
            holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmount()));
        }

        // The paid row and its divider appear only when something has already been paid.
        if (data.getTotalAmountPaid() > 0) {
            holder.paidDivider.setVisibility(View.VISIBLE);
            holder.paidLayout.setVisibility(View.VISIBLE);
            holder.partialPaymentAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmountPaid()));
        } else {
            holder.paidDivider.setVisibility(View.GONE);
            holder.paidLayout.setVisibility(View.GONE);
        }


        // The note is shown only when it is non-null and non-empty.
        if (data.getBuyerNotes() != null && !dataList.get(position).getBuyerNotes().isEmpty()) {
            holder.buyerNoteText.setVisibility(View.VISIBLE);
            holder.buyerNoteText.setText(dataList.get(position).getBuyerNotes());
        } else {
            holder.buyerNoteText.setVisibility(View.GONE);
        }

        // Reads the advance from the activity rather than from this adapter's advanceAmount field,
        // so the label follows whatever value the activity holds.
        holder.advanceAmountText.setText(((BaseActivity)context).getFTString("buyer_has_advance_amount_of",R.string.buyer_has_advance_amount_of)+((FreeToolsBuyerProfileCaptureFromAdvanceActivity)context).getAdvanceAmount());

        // The label arguments are the one-based position and the count: the first of three orders
        // formats with 1 and 3, and the last one uses the update text with 3 and 3.
        if(position+1!=dataList.size()){
            holder.proceedText.setText(String.format(((BaseActivity)context).getFTString("proceed_to_next_order",R.string.proceed_to_next_order),position+1,dataList.size()));
        }else{
            holder.proceedText.setText(String.format(((BaseActivity)context).getFTString("update_order",R.string.update_order),position+1,dataList.size()));
        }

        holder.viewDetailsLayout.setOnClickListener(view -> toggleDetails(holder,view));

        // Computed before the switch listener is attached, so the card shows the right amounts
        // even when the switch is already on and setChecked below fires nothing.
        setAmountData(data,holder,position);

        // Attached before setChecked so that a recycled card whose switch was off fires this
        // listener on the next line, recomputing the amounts and re-enabling proceed for this
        // order.
        holder.deductAdvanceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onDeductSwitchChanged(data,holder,position,compoundButton,isChecked));

        holder.deductAdvanceSwitch.setChecked(true);

        // Proceed recomputes the amounts from this order at tap time rather than relying on the
        // shared fields, which another card may have changed since.
        holder.proceedText.setOnClickListener(view -> onProceedButtonClicked(holder,data,position,view));


    }

    /**
     * Flips the details block between shown and hidden, swapping the link text and arrow to match.
     */
    private void toggleDetails(ViewHolder holder,View view) {
        if(holder.detailsLayout.getVisibility()== View.VISIBLE){
            holder.detailsLayout.setVisibility(View.GONE);
            holder.viewDetailsText.setText(((BaseActivity)context).getFTString("view_order_details",R.string.view_order_details));
            holder.arrowIcon.setImageResource(R.drawable.arrow_down_red_primary_icon);
        }else{
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.viewDetailsText.setText(((BaseActivity)context).getFTString("hide_order_details",R.string.hide_order_details));
            holder.arrowIcon.setImageResource(R.drawable.arrow_up_primary_red_icon);
        }
    }

    /**
     * Switching deduction off only greys out and disables proceed; switching it back on reruns
     * setAmountData, which re-enables it.
     */
    private void onDeductSwitchChanged(FreeToolsActiveOrdersDatum data,ViewHolder holder,int position,CompoundButton compoundButton,boolean isChecked) {
        if(isChecked){
            setAmountData(data,holder,position);
        }else{
            holder.proceedText.setEnabled(false);
            holder.proceedText.setClickable(false);
            holder.proceedText.setAlpha(0.5f);

        }
    }

    /**
     * Sends one deduction from the buyer's advance for a single order, with payment mode 2, the
     * amount and the buyer id, authenticated with the saved access token and user id. The request
     * status is 2 whenever the buyer reported paying the rest, because that rest is settled by the
     * follow-up bulk update; otherwise it is the status passed in. A progress dialog stays up
     * until the call returns.
     */
    private void deductFromAdvance(double deductAmount,int orderId,int buyerId,int paymentStatus,int updatedAdapterPosition){
        AdvancePaymentSendData sendData = new AdvancePaymentSendData();
        sendData.setPaymentMode(2);
        sendData.setAmount(deductAmount);
        sendData.setBuyerId(buyerId);
        if(hasBuyerPaidExtraAmount){
            sendData.setPaymentStatus(2);
        }else{
            sendData.setPaymentStatus(paymentStatus);
        }

        DeductAdvancePaymentParentSendData parentSendData = new DeductAdvancePaymentParentSendData();
        parentSendData.setAdvancePaymentSendData(sendData);

        Call<SuccessAndMessageResponseOnly> advanceAmountDeductionCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).
                deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),new Preferences(context).getUserID(),orderId,parentSendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)context).getFTString("please_wait_string",R.string.please_wait_string));
        advanceAmountDeductionCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A response that is not successful, has no body or reports failure only closes
                // the progress dialog.
                if(response.isSuccessful() && response.body()!=null){
                    if(response.body().getSuccess()){
                        if(hasBuyerPaidExtraAmount){
                            //The buyer paid the extra amount, so the order's payment status is updated with that amount too

                            List<FreeToolsUpdatePaymentStatusData> orders = new ArrayList<>();
                            FreeToolsUpdatePaymentStatusData data = new FreeToolsUpdatePaymentStatusData();
                            data.setId(orderId);
                            data.setPaymentStatus(3);
                            FreeToolsActiveOrdersDatum order = dataList.get(updatedAdapterPosition);
                            // Due after the deduction, computed from the list item before its
                            // already-paid total is raised in getAdvanceAmount: total 500,
                            // discount 20.5 (counted as 20), 100 paid and a deduction of 300 give
                            // 500 - 20 - 100 - 300 = 80.
                            data.setAmount(order.getTotalAmount()-(order.getDiscountAmount()!=null ? order.getDiscountAmount().intValue() : 0)-order.getTotalAmountPaid()-deductAmount);
                            orders.add(data);

                            FreeToolsUpdatePaymentStatusSendData sendData = new FreeToolsUpdatePaymentStatusSendData();
                            sendData.setOrders(orders);

                            // The extra amount sent is this order's amount due less the
                            // deduction.
                            updateCashPaymentStatus(sendData,updatedAdapterPosition,deductAmount);
                        }else{
                            // One order was updated; the deduction is passed on so the later
                            // refetch can add it to this order's paid total.
                            showUpdateSuccessDialog(1,updatedAdapterPosition,deductAmount);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // After a network failure the card is left as it was, so proceed can be tapped
                // again.
                Toast.makeText(context,((BaseActivity)context).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST Payment", t.toString());
            }
        });

    }

    /**
     * Confirms skipping the advance for one order. YES moves on through the listener with the
     * advance unchanged and no deduction request; NO turns the switch back on, which through the
     * switch listener recomputes the amounts and re-enables proceed.
     */
    private void displayAlert(int updateAdapterPosition,String buyerNameText,int advanceAmount,CompoundButton compoundButton) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // set message of alert dialog
        dialogBuilder.setTitle("Are you Sure?");
        dialogBuilder.setMessage(buyerNameText + " has an advance amount of Rs " + advanceAmount + ". Are you sure you don't want to deduct from the advance amount?");
        dialogBuilder.setPositiveButton("YES",
                (dialog, which) -> {
                    dialog.cancel();

                    proceedClickListener.onProceedClicked(updateAdapterPosition,advanceAmount);
                });
        dialogBuilder.setNegativeButton("NO", (dialog, which) -> {
            dialog.cancel();
            compoundButton.setChecked(true);
        });
        // create dialog box
        AlertDialog alert = dialogBuilder.create();
        // show alert dialog
        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // The negative button is available only once the dialog is shown, hence the
                // recolouring inside the show listener.
                Button cancel_btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancel_btn.setTextColor(context.getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Opens a sheet asking whether the buyer paid the uncovered part now or will pay later. The
     * answer is recorded on the given card's remaining-amount text and in the shared flag and
     * status. Picking either option replaces the placeholder text, which is what lets
     * onProceedButtonClicked go ahead.
     */
    private void displayBottomSheet(double extraAmount,TextView remainingAmountText) {
        // Bottom sheet
        View viewInflated = LayoutInflater.from(context).inflate(R.layout.private_kitchen_add_people_bottom_sheet, null);
        TextView chooseActionHeader = viewInflated.findViewById(R.id.choose_action_header);
        TextView removeBuyerHeader = viewInflated.findViewById(R.id.choose_action_header_remove_buyer);

        chooseActionHeader.setVisibility(View.VISIBLE);
        removeBuyerHeader.setVisibility(View.INVISIBLE);

        List<BottomSheetData> items = new ArrayList<>();
        // Cleared on every opening, so closing the sheet without a choice leaves the buyer marked
        // as not having paid the extra.
        hasBuyerPaidExtraAmount = false;

        // The amount is inserted as the text of a double, so 51 is shown as "51.0".
        items.add(new BottomSheetData(String.format(((BaseActivity)context).getFTString("buyer_paid_remaining",R.string.buyer_paid_remaining),""+extraAmount),R.string.private_kitchen_empty,R.drawable.paid_icon));
        items.add(new BottomSheetData(String.format(((BaseActivity)context).getFTString("buyer_will_pay_later",R.string.buyer_will_pay_later),""+extraAmount),R.string.private_kitchen_empty,R.drawable.payment_pending_icon));

        FreeToolsPayExtraBottomSheetAdapter adapter = new FreeToolsPayExtraBottomSheetAdapter(items);

        adapter.setOnItemClickListener(new FreeToolsPayExtraBottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FreeToolsPayExtraBottomSheetAdapter.ItemHolder holder, int position) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bottomSheetDialog!=null && bottomSheetDialog.isShowing()){
                            bottomSheetDialog.dismiss();
                        }
                    }
                });

                // Position 0 is the paid-now item and position 1 the pay-later item, in the order
                // the two were added above.
                switch (holder.getAdapterPosition()){

                    case 0:{
                        remainingAmountText.setText(String.format(((BaseActivity)context).getFTString("buyer_paid_extra",R.string.buyer_paid_extra),""+extraAmount));
                        remainingAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                        // Status 3 is set here, but onProceedButtonClicked recomputes the status
                        // from hasBuyerPaidExtraAmount when proceed is tapped.
                        paymentStatusToUpdate=3;
                        hasBuyerPaidExtraAmount = true;
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        break;
                    }

                    case 1:{
                        remainingAmountText.setText(String.format(((BaseActivity)context).getFTString("buyer_will_pay_extra",R.string.buyer_will_pay_extra),""+extraAmount));
                        remainingAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                        paymentStatusToUpdate=2;
                        hasBuyerPaidExtraAmount = false;
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        break;
                    }
                }
            }
        });


        RecyclerView recyclerView = viewInflated.findViewById(R.id.add_people_bottom_sheet_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        // Replaces the shared dialog reference with this sheet so the item handler above can
        // dismiss it.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(viewInflated);
        dialog.show();

    }

    /**
     * A negative remaining advance means the buyer owes the difference. For example, an advance of
     * 300 and 450 due give -150, shown as 150 owed. The amounts and status are recomputed from
     * this row's data into the adapter-level fields.
     */
    private void onProceedButtonClicked(ViewHolder holder,FreeToolsActiveOrdersDatum data,int updatedAdapterPosition,View view) {
        // Same discount rule as setAmountData: null counts as 0, and only the integer part is
        // used.
        int discount = data.getDiscountAmount()!=null ? data.getDiscountAmount().intValue() : 0;
        amountToPay = data.getTotalAmount()-discount-data.getTotalAmountPaid();
        // Example: an advance of 500, a total of 400, no discount and 100 already paid give 300
        // due, so the status is 3 and 300 is deducted, leaving 200.
        if(advanceAmount>=amountToPay){
            paymentStatusToUpdate=3;
            // The cap to the full total applies only when the amount due exceeds the total less
            // discount, which needs a negative already-paid value.
            deductAmount = amountToPay>data.getTotalAmount()-discount ? data.getTotalAmount() : amountToPay;
        }else{
            // Otherwise the whole advance is used, and the status follows the buyer's answer in
            // the bottom sheet: 3 if they paid the rest, 2 if not.
            deductAmount = advanceAmount;
            paymentStatusToUpdate = hasBuyerPaidExtraAmount ? 3 : 2;
        }
        double remainingAdvance = advanceAmount - amountToPay;
        String buyerName = data.getActiveOrderBuyer() != null ? data.getActiveOrderBuyer().getFullName() : "";

        // While the pay-extra block is visible, proceed is refused until the remaining-amount text
        // differs from the choose-an-option placeholder, meaning an option was picked in the
        // bottom sheet.
        if(holder.payExtraLayout.getVisibility()==View.VISIBLE){
            if(holder.remainingAmountText.getText()!=null && holder.remainingAmountText.getText().toString().equals(((BaseActivity)context).getFTString("order_choose_an_option",R.string.order_choose_an_option))){
                Toast.makeText(context,((BaseActivity)context).getFTString("please_select_an_option",R.string.please_select_an_option),Toast.LENGTH_SHORT).show();
            }else{
                showUpdatedBalanceDialog(advanceAmount,deductAmount,remainingAdvance,buyerName,data.getOrderId(),data.getBuyerId(),paymentStatusToUpdate,updatedAdapterPosition);
            }
        }else{
            showUpdatedBalanceDialog(advanceAmount,deductAmount,remainingAdvance,buyerName,data.getOrderId(),data.getBuyerId(),paymentStatusToUpdate,updatedAdapterPosition);
        }
    }

    /**
     * Ties the sheet to this card's remaining-amount text, so the chosen answer shows on the card
     * that opened it.
     */
    private void onRemainingAmountClicked(double extraAmount,ViewHolder holder,View view) {
        displayBottomSheet(extraAmount,holder.remainingAmountText);
    }

    /**
     * Refetches the buyer's advance after an order is settled, then decides whether the flow goes
     * on. The first advance entry's remaining value is parsed and truncated to an int into
     * advanceAmount, e.g. "249.75" becomes 249. A positive value goes to the listener with this
     * position; zero or less, an unparsable value, an empty list or an unsuccessful response each
     * show the zero-advance toast and close the activity. A network failure only shows a toast.
     */
    private void getAdvanceAmount(int updatedAdapterPosition,double deductAmount){
        Call<FreeToolsAdvancePaymentData> getAdvanceCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).
                getFreeToolsAdvancePayment(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),new Preferences(context).getUserID(),String.valueOf(dataList.get(updatedAdapterPosition).getBuyerId()));
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)context).getFTString("fetching_advance_payment",R.string.fetching_advance_payment));
        getAdvanceCall.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body()!=null && response.body().isSuccess()){
                    FreeToolsAdvancePaymentData freeToolsAdvancePaymentData = response.body();
                    if(freeToolsAdvancePaymentData.getAdvancePaymentData()!=null && freeToolsAdvancePaymentData.getAdvancePaymentData().getAdvancePayments()!=null &&
                            freeToolsAdvancePaymentData.getAdvancePaymentData().getAdvancePayments().size()>0){
                        String remainingAdvance = freeToolsAdvancePaymentData.getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance();
                        // The deduction is added to the order's paid total before the balance is
                        // checked, so it is recorded locally in every branch that gets this far.
                        dataList.get(updatedAdapterPosition).setTotalAmountPaid(dataList.get(updatedAdapterPosition).getTotalAmountPaid()+deductAmount);

                        try {
                            advanceAmount = (int)Double.parseDouble(remainingAdvance);
                            // A remaining advance of 0.4 truncates to 0 in advanceAmount but is
                            // still positive here, so the listener receives 0.
                            if(Double.parseDouble(remainingAdvance)<=0){
                                Toast.makeText(context,((BaseActivity)context).getFTString("advance_for_buyer_is_0",R.string.advance_for_buyer_is_0),Toast.LENGTH_SHORT).show();

                                // Finishing is posted 100 ms later through a Handler on the
                                // current thread's looper rather than done inline.
                                new Handler().postDelayed(() -> goBackAfterAdvanceIs0(),100);
                            }else{
                                proceedClickListener.onProceedClicked(updatedAdapterPosition,advanceAmount);
                            }
                        } catch (Exception e) {
                            Toast.makeText(context,((BaseActivity)context).getFTString("advance_for_buyer_is_0",R.string.advance_for_buyer_is_0),Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(() -> goBackAfterAdvanceIs0(),100);
                        }

                    }else{
                        Toast.makeText(context,((BaseActivity)context).getFTString("advance_for_buyer_is_0",R.string.advance_for_buyer_is_0),Toast.LENGTH_SHORT).show();

                        new Handler().postDelayed(() -> goBackAfterAdvanceIs0(),100);
                    }
                }else{
                    Toast.makeText(context,((BaseActivity)context).getFTString("advance_for_buyer_is_0",R.string.advance_for_buyer_is_0),Toast.LENGTH_SHORT).show();

                    new Handler().postDelayed(() -> goBackAfterAdvanceIs0(),100);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                Toast.makeText(context,((BaseActivity)context).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the hosting activity, which requires context to be an Activity.
     */
    private void goBackAfterAdvanceIs0(){
        ((Activity)context).finish();
    }

    /**
     * Closes the success dialog held in the shared dialog field before the refetch, since that
     * dialog cannot be cancelled any other way.
     */
    private void dismissDialogAndReloadAdvance(int updatedAdapterPosition,double deductAmount,View view) {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        getAdvanceAmount(updatedAdapterPosition,deductAmount);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Inner rather than static so its constructor can reach the adapter's context for the fixed
     * labels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView buyerAvatar;
        private TextView buyerNameText;
        private TextView buyerAddressText;
        private TextView deliveryTimeText;
        private TextView amountText;
        private View paidDivider;
        private LinearLayout paidLayout;
        private TextView partialPaymentAmountText;
        private LinearLayout detailsLayout;
        private TextView orderItemsText;
        private TextView buyerNoteText;
        private LinearLayout viewDetailsLayout;
        private TextView viewDetailsText;
        private ImageView arrowIcon;
        private TextView advanceAmountText;
        private RelativeLayout deductAdvanceSwitchLayout;
        private SwitchCompat deductAdvanceSwitch;
        private TextView deductTitleText;
        private TextView deductAmountText;
        private LinearLayout payExtraLayout;
        private TextView remainingAmountTitleText;
        private RelativeLayout remainingAmountLayout;
        private TextView remainingAmountText;
        private TextView proceedText;
        private TextView deliveryDetailsHeaderText;
        private TextView orderAmountHeaderText;
        private TextView alreadyPaidHeaderText;
        private TextView deductAdvanceHeaderText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerAvatar = (CircleImageView) itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = (TextView) itemView.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = (TextView) itemView.findViewById(R.id.text_menu_creator_msg);

            deliveryTimeText = (TextView) itemView.findViewById(R.id.delivery_time_text);
            amountText = (TextView) itemView.findViewById(R.id.amount_text);
            paidDivider = itemView.findViewById(R.id.paid_divider);
            paidLayout = (LinearLayout) itemView.findViewById(R.id.paid_layout);
            partialPaymentAmountText = (TextView) itemView.findViewById(R.id.partial_payment_amount_text);

            detailsLayout = (LinearLayout) itemView.findViewById(R.id.details_layout);
            orderItemsText = (TextView) itemView.findViewById(R.id.order_items_text);
            buyerNoteText = (TextView) itemView.findViewById(R.id.buyer_note_text);

            viewDetailsLayout = (LinearLayout) itemView.findViewById(R.id.view_details_layout);
            viewDetailsText = (TextView) itemView.findViewById(R.id.view_details_text);
            arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);
            advanceAmountText = (TextView) itemView.findViewById(R.id.advance_amount_text);
            deductAdvanceSwitchLayout = (RelativeLayout) itemView.findViewById(R.id.deduct_advance_switch_layout);
            deductAdvanceSwitch = (SwitchCompat) itemView.findViewById(R.id.deduct_advance_switch);
            deductTitleText = (TextView) itemView.findViewById(R.id.deduct_title_text);
            deductAmountText = (TextView) itemView.findViewById(R.id.deduct_amount_text);
            payExtraLayout = (LinearLayout) itemView.findViewById(R.id.pay_extra_layout);
            remainingAmountTitleText = (TextView) itemView.findViewById(R.id.remaining_amount_title_text);
            remainingAmountLayout = (RelativeLayout) itemView.findViewById(R.id.remaining_amount_layout);
            remainingAmountText = (TextView) itemView.findViewById(R.id.remaining_amount_text);
            proceedText = (TextView) itemView.findViewById(R.id.proceed_text);
            deliveryDetailsHeaderText = (TextView) itemView.findViewById(R.id.delivery_details_header_text);
            orderAmountHeaderText = (TextView) itemView.findViewById(R.id.order_amount_header_text);
            alreadyPaidHeaderText = (TextView) itemView.findViewById(R.id.already_paid_header_text);
            deductAdvanceHeaderText = (TextView) itemView.findViewById(R.id.deduct_advance_header_text);

            // Each fixed label is looked up by key and resource id through the activity's
            // getFTString, once per holder, since none of them depend on the order.
            deliveryDetailsHeaderText.setText(((BaseActivity)context).getFTString("active_order_delivery_details",R.string.active_order_delivery_details));
            orderAmountHeaderText.setText(((BaseActivity)context).getFTString("order_amount",R.string.order_amount));
            alreadyPaidHeaderText.setText(((BaseActivity)context).getFTString("active_order_already_paid",R.string.active_order_already_paid));
            deductAdvanceHeaderText.setText(((BaseActivity)context).getFTString("deduct_from_advance_amount_info",R.string.deduct_from_advance_amount_info));
            viewDetailsText.setText(((BaseActivity)context).getFTString("view_order_details",R.string.view_order_details));
            deductTitleText.setText(((BaseActivity)context).getFTString("how_much_should_be_deducted_from_advance",R.string.how_much_should_be_deducted_from_advance));
            // A sample amount that setAmountData overwrites on every bind.
            deductAmountText.setText(((BaseActivity)context).getFTString("ex_rs_350",R.string.ex_rs_350));
            // This placeholder is the exact text onProceedButtonClicked compares against to tell
            // whether a pay-extra option was chosen.
            remainingAmountText.setText(((BaseActivity)context).getFTString("order_choose_an_option",R.string.order_choose_an_option));

        }
    }

    /**
     * Recomputes what is still due on an order and how much of the advance covers it, then
     * re-enables proceed. A null discount counts as zero, and only the integer part of a
     * discount is subtracted.
     */
    private void setAmountData(FreeToolsActiveOrdersDatum data,ViewHolder holder,int adapterPosition){
        // Undoes the greyed-out state left by turning the deduction switch off.
        holder.proceedText.setEnabled(true);
        holder.proceedText.setClickable(true);
        holder.proceedText.setAlpha(1f);

        holder.deductAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        holder.deductTitleText.setAlpha(1f);

        int discount = data.getDiscountAmount()!=null ? data.getDiscountAmount().intValue() : 0;
        // Example: a total of 520, a discount of 19.99 (counted as 19) and 200 already paid give
        // 301 due.
        double amountToPayBig = data.getTotalAmount()-discount-data.getTotalAmountPaid();
        amountToPay=amountToPayBig;
        // With an advance of 400 and 301 due, this branch shows "Rs 301.0", will deduct 301 and
        // hides the pay-extra block because nothing is left over.
        if(advanceAmount>=amountToPayBig){
            //Advance amount more than equal to order amount

            paymentStatusToUpdate=3;

            // The double is appended as is, so whole amounts show with ".0".
            holder.deductAmountText.setText("Rs "+amountToPay);
            deductAmount=amountToPay;
            // If the amount due exceeds the order total less discount, the deduction is capped at
            // the full total and a mismatch event carrying the order id is tracked.
            if(deductAmount>data.getTotalAmount()-discount){
                deductAmount=data.getTotalAmount();
                BaseActivity.trackFreeToolsEvent("cd_deduct_amount_mismatch_order_id_"+data.getOrderId(),new Preferences(context).getAccessToken(),new Preferences(context).getUserID(),context);
            }
            holder.payExtraLayout.setVisibility(View.GONE);
        }else{
            //Advance amount less than order amount

            holder.deductAmountText.setText("Rs "+advanceAmount);
            deductAmount = advanceAmount;
            // The same mismatch event is tracked when the advance itself exceeds the order total
            // less discount.
            if(deductAmount>data.getTotalAmount()-discount){
                BaseActivity.trackFreeToolsEvent("cd_deduct_amount_mismatch_order_id_"+data.getOrderId(),new Preferences(context).getAccessToken(),new Preferences(context).getUserID(),context);
            }
            holder.payExtraLayout.setVisibility(View.VISIBLE);

            // Example: 301 due and an advance of 250 leave 51.0 for the buyer to settle, shown in
            // the question above the option row.
            double remainingExtraAmount= amountToPay-advanceAmount;

            extraAmountToPay = remainingExtraAmount;

            holder.remainingAmountTitleText.setText(String.format(((BaseActivity)context).getFTString("did_buyer_pay_remaining",R.string.did_buyer_pay_remaining),""+remainingExtraAmount));
            // Rebinding resets the answer to the placeholder, so proceed is blocked again until an
            // option is picked for this card.
            holder.remainingAmountText.setText(((BaseActivity)context).getFTString("order_choose_an_option",R.string.order_choose_an_option));

            // The lambda keeps this bind's remaining amount, so the sheet shows the figure for
            // this order even if the shared fields change later.
            holder.remainingAmountLayout.setOnClickListener(view1 -> onRemainingAmountClicked(remainingExtraAmount,holder,view1));
        }
    }

    /**
     * Shows how many orders were updated and, on Done, closes itself and refetches the advance.
     * The plural text is picked only for counts above 1; both callers pass 1, so the singular text
     * is used. The extra-payment flag and amount are cleared so the next order starts without the
     * previous answer.
     */
    private void showUpdateSuccessDialog(int numNotUpdatedOrders,int updatedAdapterPosition,double deductAmount){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.order_update_success_layout, null);
        TextView ordersUpdatedNum = dialogView.findViewById(R.id.order_updated_text);
        TextView doneText = dialogView.findViewById(R.id.done_text);
        doneText.setText(((BaseActivity)context).getFTString("ftsb_okay",R.string.ftsb_okay));

        if(numNotUpdatedOrders>1){
            ordersUpdatedNum.setText(String.format(((BaseActivity)context).getFTString("orders_updated_successfully",R.string.orders_updated_successfully),numNotUpdatedOrders));
        }else{
            ordersUpdatedNum.setText(String.format(((BaseActivity)context).getFTString("order_updated_successfully",R.string.order_updated_successfully),numNotUpdatedOrders));
        }

        hasBuyerPaidExtraAmount = false;
        extraAmountToPay = 0;

        doneText.setOnClickListener(view -> dismissDialogAndReloadAdvance(updatedAdapterPosition,deductAmount,view));

        // Stored in the shared field so dismissDialogAndReloadAdvance can close it; back and
        // outside taps cannot cancel it, so Done is the only way on.
        dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.show();
        // The window size is set after show, once the dialog window is in place.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Shows the advance before, the amount used and the balance after for one order, and sends the
     * deduction only when proceed is tapped here. A negative balance is shown as its absolute
     * value, titled as owed and coloured golden: an advance of 200 against 260 due shows 60.0
     * owed, with "(-)", the currency symbol and 60.0 coloured in the title line. Cancel just
     * closes the dialog without a request.
     */
    private void showUpdatedBalanceDialog(int previousAdvance, double deductedFromAdvance, double balanceAfterDeduct, String buyerName, int orderId, int buyerId, int paymentStatusToUpdate,int updatedAdapterPosition){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.free_tools_updated_balance_dialog_layout, null);
        TextView updatedBalanceTitleText = dialogView.findViewById(R.id.updated_balance_title_text);
        TextView prevAmountText = dialogView.findViewById(R.id.prev_amount_text);
        TextView usedAmountText = dialogView.findViewById(R.id.used_amount_text);
        TextView updatedAmountText = dialogView.findViewById(R.id.updated_amount_text);
        TextView updatedAmountTitle = dialogView.findViewById(R.id.updated_amount_title);
        TextView proceedText = dialogView.findViewById(R.id.proceed_text);
        TextView cancelText = dialogView.findViewById(R.id.cancel_text);
        TextView previousAmountTitle = dialogView.findViewById(R.id.prev_amount_title);
        TextView usedAmountTitle = dialogView.findViewById(R.id.used_amount_title);

        previousAmountTitle.setText(((BaseActivity)context).getFTString("previous_advance_left",R.string.previous_advance_left));
        usedAmountTitle.setText(((BaseActivity)context).getFTString("balance_used_for_this_order",R.string.balance_used_for_this_order));
        proceedText.setText(((BaseActivity)context).getFTString("proceed_caps",R.string.proceed_caps));
        cancelText.setText(((BaseActivity)context).getFTString("cancel_caps",R.string.cancel_caps));

        prevAmountText.setText(context.getResources().getString(R.string.rupee_symboll)+previousAdvance);
        usedAmountText.setText(context.getResources().getString(R.string.rupee_symboll)+deductedFromAdvance);
        double newBalance = Math.abs(balanceAfterDeduct);
        updatedAmountText.setText(context.getResources().getString(R.string.rupee_symboll)+newBalance);

        if(balanceAfterDeduct<0){
            //What buyer owes:
            updatedAmountTitle.setText(((BaseActivity)context).getFTString("buyer_owes_you",R.string.buyer_owes_you));
            updatedAmountTitle.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            updatedAmountText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));

            String firstHalf = String.format(((BaseActivity)context).getFTString("updated_balance_for_buyer",R.string.updated_balance_for_buyer),buyerName);
            String secondHalf = "(-)"+context.getResources().getString(R.string.rupee_symboll)+newBalance;
            String updatedString = firstHalf+secondHalf;
            Spannable spannable = new SpannableString(updatedString);
            // The span covers only the appended "(-)" amount, from the end of firstHalf to the end
            // of the string.
            spannable.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.dark_golden_yellow)),
                    firstHalf.length(),
                    firstHalf.length()+secondHalf.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            updatedBalanceTitleText.setText(spannable, TextView.BufferType.SPANNABLE);
            updatedBalanceTitleText.setHighlightColor(Color.TRANSPARENT);
            updatedBalanceTitleText.setPaintFlags(Paint.DITHER_FLAG);
        }else{
            //Updated advance amount:
            updatedAmountTitle.setText(((BaseActivity)context).getFTString("updated_advance_amount",R.string.updated_advance_amount));
            updatedAmountTitle.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            updatedAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            // A non-negative balance is formatted from the double, e.g. 200.0.
            updatedBalanceTitleText.setText(String.format(((BaseActivity)context).getFTString("updated_balance_for",R.string.updated_balance_for),buyerName,""+balanceAfterDeduct));
        }

        // A local dialog, separate from the shared dialog field, so opening it does not replace
        // the reference used to dismiss the bottom sheet or the success dialog.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Sends the deduction, status and position captured when this dialog opened, not
                // the shared fields as they stand at tap time.
                deductFromAdvance(deductedFromAdvance,orderId,buyerId,paymentStatusToUpdate,updatedAdapterPosition);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the bulk payment-status update built in deductFromAdvance, which holds only the order
     * just deducted, with the same token and user id. Success opens the success dialog with the
     * deduction for the later refetch; an unsuccessful response or a failure flag only closes the
     * progress dialog, and a network failure shows a toast and logs the error.
     */
    private void updateCashPaymentStatus(FreeToolsUpdatePaymentStatusSendData sendData,int updatedAdapterPosition,double deductAmount){
        //Send data and new status:
        Call<SuccessAndMessageResponseOnly> bulkUpdatePaymentStatusCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).
                bulkUpdatePaymentStatus(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),new Preferences(context).getUserID(),sendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)context).getFTString("please_wait_string",R.string.please_wait_string));
        bulkUpdatePaymentStatusCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body()!=null){
                    SuccessAndMessageResponseOnly data = response.body();
                    if(data.getSuccess()){
                        showUpdateSuccessDialog(1,updatedAdapterPosition,deductAmount);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context,((BaseActivity)context).getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();

                CustomLog.e("Error bulk PATCH Orders", t.toString());
            }
        });
    }

    /**
     * Callback to let higher activity manage actions when proceed is clicked.
     */
    public interface ProceedClickListener {
        /**
         * position is the row just handled; advanceAmount is the balance to use from there on,
         * either refetched or, after the skip alert, unchanged.
         */
        void onProceedClicked(int position,int advanceAmount);
    }

}
