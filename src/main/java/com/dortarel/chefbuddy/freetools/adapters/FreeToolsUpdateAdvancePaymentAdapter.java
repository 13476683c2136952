/*
 * Shows a buyer's orders one row at a time and applies the buyer's advance balance to each order
 * in turn. Binding works out the amounts into adapter-wide fields. The proceed button works them
 * out again for its own row and opens a confirmation dialog. Confirming posts the deduction. If
 * the buyer also paid the shortfall, a payment-status update follows, and then a non-cancelable
 * success dialog whose button hands the position back through ProceedClickListener. Rows with no
 * positive advance, and rows where the user turns deduction off and confirms, go to the listener's
 * no-advance callback instead.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateAdvancePaymentStatusActivity;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.BottomSheetData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderAdvancePaymentMergedData;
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
 * Holders keep no per-row state of their own; every bind installs fresh click and switch listeners
 * that capture that bind's order and position, so a recycled holder acts for the row it was last
 * bound to.
 */
public class FreeToolsUpdateAdvancePaymentAdapter extends RecyclerView.Adapter<FreeToolsUpdateAdvancePaymentAdapter.ViewHolder> {

    /**
     * Rows in display order. Position 0 is the first order of the run and supplies the starting
     * advance from its own data. The list is kept by reference, so the hosting screen and this
     * adapter read the same list.
     */
    private List<FreeToolsOrderAdvancePaymentMergedData> dataList;
    /**
     * Cast to BaseActivity for every localized string, and to
     * FreeToolsUpdateAdvancePaymentStatusActivity for the running advance of any row after the
     * first; another kind of Context fails those casts with a ClassCastException.
     */
    private Context context;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Holds whichever bottom sheet or success dialog was opened last; opening either one replaces
     * the reference, and the bottom-sheet choice and dismissDialogAndProceed close whatever it
     * holds at that moment.
     */
    private Dialog dialog;
    /**
     * These fields are shared by every row, not held per holder. Each setAmountData call and each
     * bottom-sheet choice overwrites them. The proceed handler recomputes them for its own row,
     * and deductFromAdvance reads whatever the latest call left behind.
     */
    private int paymentStatusToUpdate = 0;
    /**
     * Amount to take from the advance for the row computed last: the whole amount due when the
     * advance covers it, otherwise the whole advance.
     */
    private double deductAmount = 0.0d;
    /**
     * Amount still due on the row computed last: total minus discount minus amount already paid,
     * e.g. 500 − 50 − 100 = 350.
     */
    private double amountToPay = 0.0d;
    /**
     * Kept as a string and parsed with Double.parseDouble wherever it is compared, so it must hold
     * a number; it stays "0.00" until the first setAmountData call.
     */
    private String advanceAmount = "0.00";
    private int buyerId;
    /**
     * Set true only by the bottom sheet's first option; cleared when the sheet opens, when the
     * user confirms not deducting, and when the success dialog appears. It decides the status sent
     * with the deduction and whether the cash-payment update follows.
     */
    private boolean hasBuyerPaidExtraAmount = false;
    /**
     * Shortfall between the amount due and the advance, set only in setAmountData's short-advance
     * branch; it is sent as the cash-payment amount and reset to 0 by the success dialog.
     */
    private double extraAmountToPay = 0.0d;

    /**
     * Stores the list, context and listener as given; nothing is copied or validated here.
     */
    public FreeToolsUpdateAdvancePaymentAdapter(List<FreeToolsOrderAdvancePaymentMergedData> dataList, Context context, ProceedClickListener proceedClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.proceedClickListener = proceedClickListener;
    }

    /**
     * Lets the hosting screen move the flow on: after a row has been settled, or when a row has no
     * advance to apply.
     */
    public interface ProceedClickListener {
        /**
         * Called from dismissDialogAndProceed once the success dialog's button is pressed, with
         * the position the proceed button captured.
         */
        void onProceedClicked(int position);

        /**
         * Called while binding a row whose remaining advance is missing, empty or not above zero,
         * and when the user confirms not deducting. Binding runs again whenever a row is re-bound,
         * so the same row can be reported more than once.
         */
        void addToNoAdvanceList(FreeToolsOrderAdvancePaymentMergedData advancePaymentMergedData, int position);
    }

    private ProceedClickListener proceedClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_payment_status_update_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsOrderAdvancePaymentMergedData order = dataList.get(position);

        // don't show orders in which advance payment is not available
        if (dataList.get(position).getRemainingAdvance() == null || dataList.get(position).getRemainingAdvance().isEmpty()) {
            proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
            return;
        }
        // The negated comparison sends zero, negative and NaN balances to the no-advance list
        // alike. A non-numeric string throws NumberFormatException here instead.
        if (!(Double.parseDouble(dataList.get(position).getRemainingAdvance()) > 0)) {
            proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
            return;
        }

        // With no buyer object, the name, address and avatar views keep whatever they showed
        // before.
        if (dataList.get(position).getActiveOrderBuyer() != null) {
            holder.buyerNameText.setText(dataList.get(position).getActiveOrderBuyer().getFullName());

            // The address appears only when both door number and locality are non-empty, e.g. "12,
            // Park Street". INVISIBLE rather than GONE keeps the row height steady.
            if (order.getActiveOrderBuyer().getActiveOrderAddress() != null &&
                    order.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() != null &&
                    !order.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber().isEmpty() &&
                    order.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality() != null &&
                    !order.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality().isEmpty()) {
                holder.buyerAddressText.setVisibility(View.VISIBLE);
                holder.buyerAddressText.setText(order.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " + order.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
            } else {
                holder.buyerAddressText.setVisibility(View.INVISIBLE);
            }

            int color;
            // A non-empty image URL loads through Glide with a placeholder. Otherwise a lettered
            // avatar is drawn, but only when the buyer has a name.
            if (order.getActiveOrderBuyer().getImageUrl() != null && order.getActiveOrderBuyer().getImageUrl().length() > 0) {
                Glide.with(context)
                        .load(order.getActiveOrderBuyer().getImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(holder.buyerAvatar);
            } else {
                if (order.getActiveOrderBuyer().getFullName() != null) {
                    ColorGenerator generator = ColorGenerator.MATERIAL;

                    // A colour picked at random is stored back on the buyer object, so re-binding
                    // the same row draws the same colour again.
                    if (order.getActiveOrderBuyer().getColorCode() != null) {
                        color = order.getActiveOrderBuyer().getColorCode();
                    } else {
                        order.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = order.getActiveOrderBuyer().getColorCode();
                    }

                    float dimensionInDp = 48f;
                    // 48dp converted to pixels, e.g. 96px at density 2. The corner radius below is
                    // half that (48), which makes the rounded rectangle a circle.
                    float dimensionInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInDp, context.getResources().getDisplayMetrics());

                    if (order.getActiveOrderBuyer().getFullName() != null && order.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            // Initials come from the first character of the name and the first
                            // character of its second space-separated word: "ab cd" gives "AB"
                            // after toUpperCase, while a single word "ab" gives just "A".
                            String firstChar = "" + order.getActiveOrderBuyer().getFullName().charAt(0);
                            String secondChar = null;
                            if (order.getActiveOrderBuyer().getFullName().split(" ") != null && order.getActiveOrderBuyer().getFullName().split(" ").length > 1 &&
                                    order.getActiveOrderBuyer().getFullName().split(" ")[1] != null && order.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                secondChar = order.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0) + "";
                                secondChar = firstChar + secondChar;
                            } else {
                                secondChar = firstChar;
                            }

                            TextDrawable teDrawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(dimensionInPixel))
                                    .height(Math.round(dimensionInPixel))
                                    .endConfig()
                                    .buildRoundRect(secondChar, color, Math.round(dimensionInPixel / 2));
                            holder.buyerAvatar.setImageDrawable(teDrawable);
                        } catch (Exception e) {
                            String secondChar = "--";
                            TextDrawable teDrawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(dimensionInPixel))
                                    .height(Math.round(dimensionInPixel))
                                    .endConfig()
                                    .buildRoundRect(secondChar, color, Math.round(dimensionInPixel / 2));
                            holder.buyerAvatar.setImageDrawable(teDrawable);

                        }
                    } else {
                        String secondChar = "--";
                        TextDrawable teDrawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dimensionInPixel))
                                .height(Math.round(dimensionInPixel))
                                .endConfig()
                                .buildRoundRect(secondChar, color, Math.round(dimensionInPixel / 2));
                        holder.buyerAvatar.setImageDrawable(teDrawable);
                    }
                }
            }
        }

        // A null merged date string hides the delivery-time line completely.
        String dateString = BaseActivity.getOrderMergedDateString(order.getDeliveryStartTime(), order.getDeliveryEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (dateString != null) {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(dateString);
        } else {
            holder.deliveryTimeText.setVisibility(View.GONE);
        }

        // Items are joined as "name x quantity" with ", " between them, e.g. "Rice x 2, Dal x 1".
        // Each item's menu data must be non-null for getName to work.
        StringBuilder stringBuilder = new StringBuilder();
        if (order.getActiveOrderMenuItems() != null && order.getActiveOrderMenuItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for (int index = 0; index < order.getActiveOrderMenuItems().size(); index++) {
                ActiveOrderMenuItem item = order.getActiveOrderMenuItems().get(index);
                stringBuilder.append(item.getMenuItemData().getName());
                stringBuilder.append(" x ");
                stringBuilder.append(item.getQuantity());
                if (index != order.getActiveOrderMenuItems().size() - 1) {
                    stringBuilder.append(", ");
                }
            }
            holder.orderItemsText.setText(stringBuilder.toString());
        } else {
            holder.orderItemsText.setVisibility(View.GONE);
        }
        // The displayed amount is the total minus any discount, rounded with Math.round, so 349.5
        // shows as 350.
        if (dataList.get(position).getDiscountAmount() != null) {
            holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + ((int) Math.round(dataList.get(position).getTotalAmount() - dataList.get(position).getDiscountAmount())));
        } else {
            holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + ((int) Math.round(dataList.get(position).getTotalAmount())));
        }

        // The already-paid section and its divider appear only when something has been paid.
        if (order.getTotalAmountPaid() > 0) {
            holder.paidDivider.setVisibility(View.VISIBLE);
            holder.paidLayout.setVisibility(View.VISIBLE);
            holder.partialPaymentAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + ((int) Math.round(dataList.get(position).getTotalAmountPaid())));
        } else {
            holder.paidDivider.setVisibility(View.GONE);
            holder.paidLayout.setVisibility(View.GONE);
        }

        if (order.getBuyerNotes() != null && !dataList.get(position).getBuyerNotes().isEmpty()) {
            holder.buyerNoteText.setVisibility(View.VISIBLE);
            holder.buyerNoteText.setText(dataList.get(position).getBuyerNotes());
        } else {
            holder.buyerNoteText.setVisibility(View.GONE);
        }
        // The first row shows its own remaining advance. Later rows show the running balance that
        // the hosting activity keeps as earlier rows are settled.
        if (position == 0) {
            holder.advanceAmountText.setText(((BaseActivity) context).getFTString("buyer_has_advance_amount_of", R.string.buyer_has_advance_amount_of) + dataList.get(position).getRemainingAdvance());
        } else {
            holder.advanceAmountText.setText(((BaseActivity) context).getFTString("buyer_has_advance_amount_of", R.string.buyer_has_advance_amount_of) + ((FreeToolsUpdateAdvancePaymentStatusActivity) context).getRemainingAdvanceAmount());
        }

        // The button label carries the 1-based position and the count, e.g. row index 1 of 3
        // formats 2 and 3. The last row uses the update wording instead of the next-order wording.
        int pos = position + 1;
        if (pos != dataList.size()) {
            holder.proceedText.setText(String.format(((BaseActivity) context).getFTString("proceed_to_next_order", R.string.proceed_to_next_order), pos, dataList.size()));
        } else {
            holder.proceedText.setText(String.format(((BaseActivity) context).getFTString("update_order", R.string.update_order), pos, dataList.size()));
        }
        // Toggles the collapsible details and swaps the label and arrow icon to match.
        holder.viewDetailsLayout.setOnClickListener(view -> {
            if (holder.detailsLayout.getVisibility() == View.VISIBLE) {
                holder.detailsLayout.setVisibility(View.GONE);
                holder.viewDetailsText.setText(((BaseActivity) context).getFTString("view_order_details", R.string.view_order_details));
                holder.arrowIcon.setImageResource(R.drawable.arrow_down_red_primary_icon);
            } else {
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.viewDetailsText.setText(((BaseActivity) context).getFTString("hide_order_details", R.string.hide_order_details));
                holder.arrowIcon.setImageResource(R.drawable.arrow_up_primary_red_icon);
            }
        });
        // Computes this row's amounts and fills the deduct and pay-extra views. This overwrites
        // the shared fields that the previously bound row left behind.
        setAmountData(order, holder, position);
        // Installed before setChecked(true) below so that call reaches this listener. Turning the
        // switch on recomputes the row. Turning it off asks for confirmation, and only when a
        // buyer object exists.
        holder.deductAdvanceSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                setAmountData(order, holder, position);
            } else {
                if (order.getActiveOrderBuyer() != null) {
                    displayAlert(position, order.getActiveOrderBuyer().getFullName(), advanceAmount, compoundButton);
                }
            }
        });
        // If a recycled holder's switch was left off, this fires the listener with true and
        // recomputes; if it is already on, no callback fires.
        holder.deductAdvanceSwitch.setChecked(true);
        holder.proceedText.setOnClickListener(view -> {
            // The holder is no longer tied to an adapter position, for instance while it is being
            // removed, so nothing is done.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Another row may have been bound since, so this row's amounts are worked out again,
            // keeping the option chosen on it.
            CharSequence chosenOption = holder.remainingAmountText.getText();
            setAmountData(order, holder, position);
            // setAmountData resets the option text to the prompt. So the text read before the call
            // is put back, and the status is taken again from hasBuyerPaidExtraAmount: 3 if paid,
            // otherwise 2.
            if (holder.payExtraLayout.getVisibility() == View.VISIBLE) {
                holder.remainingAmountText.setText(chosenOption);
                paymentStatusToUpdate = hasBuyerPaidExtraAmount ? 3 : 2;
            }
            String buyerName = order.getActiveOrderBuyer() != null ? order.getActiveOrderBuyer().getFullName() : "";
            // Negative when the advance falls short, e.g. advance 200 and amount due 350 give
            // −150, which the balance dialog shows as 150 owed.
            double remainingAdvanceAmount = Double.parseDouble(advanceAmount) - amountToPay;
            if (holder.payExtraLayout.getVisibility() == View.VISIBLE && holder.remainingAmountText.getText() != null) {
                // The prompt text still showing means no option was chosen in the bottom sheet, so
                // a toast asks for one and no dialog opens.
                if (holder.remainingAmountText.getText().toString().equals(((BaseActivity) context).getFTString("order_choose_an_option", R.string.order_choose_an_option))) {
                    Toast.makeText(context, ((BaseActivity) context).getFTString("please_select_an_option", R.string.please_select_an_option), Toast.LENGTH_SHORT).show();
                } else {
                    // The holder's current adapter position is passed on, not the position
                    // captured at bind time.
                    showUpdatedBalanceDialog("" + advanceAmount, deductAmount, remainingAdvanceAmount, buyerName,
                            order.getOrderId(), order.getBuyerId(), paymentStatusToUpdate, holder.getAdapterPosition());
                }
            } else {
                showUpdatedBalanceDialog("" + advanceAmount, deductAmount, remainingAdvanceAmount, buyerName,
                        order.getOrderId(), order.getBuyerId(), paymentStatusToUpdate, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every row, including rows that binding has reported as having no advance.
        return dataList.size();
    }


    /**
     * Looks up all views once and sets the fixed localized labels at creation, so binding only has
     * to fill row data.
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
            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = itemView.findViewById(R.id.text_menu_creator_msg);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            amountText = itemView.findViewById(R.id.amount_text);
            paidDivider = itemView.findViewById(R.id.paid_divider);
            paidLayout = itemView.findViewById(R.id.paid_layout);
            partialPaymentAmountText = itemView.findViewById(R.id.partial_payment_amount_text);
            detailsLayout = itemView.findViewById(R.id.details_layout);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            buyerNoteText = itemView.findViewById(R.id.buyer_note_text);
            viewDetailsLayout = itemView.findViewById(R.id.view_details_layout);
            viewDetailsText = itemView.findViewById(R.id.view_details_text);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
            advanceAmountText = itemView.findViewById(R.id.advance_amount_text);
            deductAdvanceSwitchLayout = itemView.findViewById(R.id.deduct_advance_switch_layout);
            deductAdvanceSwitch = itemView.findViewById(R.id.deduct_advance_switch);
            deductTitleText = itemView.findViewById(R.id.deduct_title_text);
            deductAmountText = itemView.findViewById(R.id.deduct_amount_text);
            payExtraLayout = itemView.findViewById(R.id.pay_extra_layout);
            remainingAmountTitleText = itemView.findViewById(R.id.remaining_amount_title_text);
            remainingAmountLayout = itemView.findViewById(R.id.remaining_amount_layout);
            remainingAmountText = itemView.findViewById(R.id.remaining_amount_text);
            proceedText = itemView.findViewById(R.id.proceed_text);

            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            orderAmountHeaderText = itemView.findViewById(R.id.order_amount_header_text);
            alreadyPaidHeaderText = itemView.findViewById(R.id.already_paid_header_text);
            deductAdvanceHeaderText = itemView.findViewById(R.id.deduct_advance_header_text);

            // getFTString belongs to BaseActivity, so the context is cast here for every label.
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            orderAmountHeaderText.setText(((BaseActivity) context).getFTString("order_amount", R.string.order_amount));
            alreadyPaidHeaderText.setText(((BaseActivity) context).getFTString("active_order_already_paid", R.string.active_order_already_paid));
            deductAdvanceHeaderText.setText(((BaseActivity) context).getFTString("deduct_from_advance_amount_info", R.string.deduct_from_advance_amount_info));

            viewDetailsText.setText(((BaseActivity) context).getFTString("view_order_details", R.string.view_order_details));

            deductTitleText.setText(((BaseActivity) context).getFTString("how_much_should_be_deducted_from_advance", R.string.how_much_should_be_deducted_from_advance));
            deductAmountText.setText(((BaseActivity) context).getFTString("ex_rs_350", R.string.ex_rs_350));

            // The proceed handler compares the option text against this exact localized prompt to
            // tell whether an option has been picked.
            remainingAmountText.setText(((BaseActivity) context).getFTString("order_choose_an_option", R.string.order_choose_an_option));
        }
    }

    /**
     * Works out amountToPay, advanceAmount, deductAmount and paymentStatusToUpdate for one row,
     * and shows either a covered deduction or the pay-extra choice. Every result lands in
     * adapter-wide fields, so the last call wins.
     */
    private void setAmountData(FreeToolsOrderAdvancePaymentMergedData order, ViewHolder holder, int position) {
        // Colour and alpha are reset on every call because holders are recycled.
        holder.deductAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        holder.deductTitleText.setAlpha(1);
        // A null discount counts as 0.
        double discountAmount = order.getDiscountAmount() != null ? order.getDiscountAmount() : 0D;
        amountToPay = (order.getTotalAmount() - discountAmount) - order.getTotalAmountPaid();

        CustomLog.e("Kiran >>>", "amountToPay : " + amountToPay);
        CustomLog.e("Kiran >>>", "getDiscountAmount : " + order.getDiscountAmount());
        CustomLog.e("Kiran >>>", "order.getTotalAmount() : " + order.getTotalAmount());
        CustomLog.e("Kiran >>>", "order.getTotalAmountPaid(); : " + order.getTotalAmountPaid());

        // The first row's advance comes from its own data; later rows read the activity's running
        // figure.
        if (position == 0) {
            advanceAmount = order.getRemainingAdvance();
        } else {
            advanceAmount = ((FreeToolsUpdateAdvancePaymentStatusActivity) context).getRemainingAdvanceAmount();
        }


        // Worked example: amount due 350 and advance "400" take this branch, giving status 3, a
        // deduction of 350 and the pay-extra section hidden. An advance of "200" falls to the else
        // branch.
        if (Double.parseDouble(advanceAmount) >= amountToPay) {
            paymentStatusToUpdate = 3;
            holder.deductAmountText.setText("Rs " + amountToPay);
            deductAmount = amountToPay;
            // This holds only when the amount already paid is negative, which makes amountToPay
            // larger than the net total. The deduction is then set to the gross total and a
            // mismatch event is tracked with the order id.
            if (deductAmount > (order.getTotalAmount() - discountAmount)) {
                deductAmount = order.getTotalAmount();
                BaseActivity.trackFreeToolsEvent("cd_deduct_amount_mismatch_order_id_" + order.getOrderId(),
                        new Preferences(context).getAccessToken(), new Preferences(context).getUserID(), context);
            }
            holder.payExtraLayout.setVisibility(View.GONE);
        } else {
            // Short advance: the whole advance is deducted. With amount due 350 and advance 200,
            // the deduction is 200, the shortfall is 150, and the user must say whether the buyer
            // paid it.
            holder.deductAmountText.setText("Rs " + advanceAmount);
            deductAmount = Double.parseDouble(advanceAmount);
            // Again this holds only if the amount already paid is negative; here only the mismatch
            // event is sent and the deduction stays at the advance.
            if (deductAmount > (order.getTotalAmount() - discountAmount)) {
                BaseActivity.trackFreeToolsEvent("cd_deduct_amount_mismatch_order_id_" + order.getOrderId(),
                        new Preferences(context).getAccessToken(), new Preferences(context).getUserID(), context);
            }
            holder.payExtraLayout.setVisibility(View.VISIBLE);
            double extraAmount = amountToPay - Double.parseDouble(advanceAmount);
            extraAmountToPay = extraAmount;
            // The shortfall is inserted with double-to-string concatenation, so 150 appears as
            // "150.0".
            holder.remainingAmountTitleText.setText(String.format(((BaseActivity) context).getFTString("did_buyer_pay_remaining", R.string.did_buyer_pay_remaining), extraAmount + ""));
            // The choice is reset to the prompt, which is why the proceed handler saves the text
            // before calling this method.
            holder.remainingAmountText.setText(((BaseActivity) context).getFTString("order_choose_an_option", R.string.order_choose_an_option));
            // The sheet gets this row's shortfall and option text view, so the choice writes to
            // the row whose layout was tapped.
            holder.remainingAmountLayout.setOnClickListener(view -> {
                displayBottomSheet(extraAmount, holder.remainingAmountText);
            });
        }
    }

    private double getAmountToBePaid(Double totalAmount, Double discountAmount) {
        double amountToBePaid = 0.0d;
        if (discountAmount > 0.0d) {
            amountToBePaid = totalAmount - discountAmount;
        } else {
            amountToBePaid = totalAmount;
        }
        return amountToBePaid;
    }

    private void getAdvanceAmount(int position, double deductAmount) {
        Call<FreeToolsAdvancePaymentData> call = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).getFreeToolsAdvancePayment(
                BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(),
                String.valueOf(dataList.get(position).getBuyerId()));
        FoodyBuddyApplication.showProgressDialog("Fetching Advance Payment...");
        call.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getAdvancePaymentData() != null && response.body().getAdvancePaymentData().getAdvancePayments() != null && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {
                        advanceAmount = response.body().getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance();
                        dataList.get(position).setTotalAmountPaid(dataList.get(position).getTotalAmountPaid() + deductAmount);
                        try {
                            if (Double.parseDouble(advanceAmount) <= 0) {
                                proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
                            } else {
                                proceedClickListener.onProceedClicked(position);
                            }
                        } catch (Exception e) {
                            proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
                        }
                    } else {
                        proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
                    }
                } else {
                    proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
            }
        });
    }

    /**
     * Posts a deduction of the given amount for the order, built inside a parent wrapper object.
     * On success it either chains the cash-payment update or shows the success dialog. It reads
     * hasBuyerPaidExtraAmount both when building the request and when the response arrives.
     */
    private void deductFromAdvance(double amountToDeduct, int orderId, int buyerId, int paymentStatus, int position) {
        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        advancePaymentSendData.setPaymentMode(2);
        advancePaymentSendData.setAmount(amountToDeduct);
        advancePaymentSendData.setBuyerId(buyerId);
        // When the buyer paid the shortfall, status 2 is sent with the deduction whatever status
        // was passed in; status 3 then goes in the cash-payment update that follows.
        if (hasBuyerPaidExtraAmount) {
            advancePaymentSendData.setPaymentStatus(2);
        } else {
            advancePaymentSendData.setPaymentStatus(paymentStatus);
        }

        DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData = new DeductAdvancePaymentParentSendData();
        deductAdvancePaymentParentSendData.setAdvancePaymentSendData(advancePaymentSendData);

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).deductFromAdvance(
                BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()),
                new Preferences(context).getUserID(), orderId, deductAdvancePaymentParentSendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All three checks must hold: an HTTP success, a body, and the body's own success
                // flag.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The second request marks the same order with status 3 and the shortfall as
                    // its amount, e.g. 150 after a deduction of 200.
                    if (hasBuyerPaidExtraAmount) {
                        List<FreeToolsUpdatePaymentStatusData> freeToolsUpdatePaymentStatusDataList = new ArrayList<>();
                        FreeToolsUpdatePaymentStatusData freeToolsUpdatePaymentStatusData = new FreeToolsUpdatePaymentStatusData();
                        freeToolsUpdatePaymentStatusData.setId(orderId);
                        freeToolsUpdatePaymentStatusData.setPaymentStatus(3);
                        freeToolsUpdatePaymentStatusData.setAmount(extraAmountToPay);
                        freeToolsUpdatePaymentStatusDataList.add(freeToolsUpdatePaymentStatusData);

                        FreeToolsUpdatePaymentStatusSendData dataSend = new FreeToolsUpdatePaymentStatusSendData();
                        dataSend.setOrders(freeToolsUpdatePaymentStatusDataList);
                        updateCashPaymentStatus(dataSend, position, amountToDeduct);
                    } else {
                        showUpdateSuccessDialog(1, position, amountToDeduct);
                    }
                } else {
                    // A rejected deduction shows only a toast. The balance dialog is already
                    // closed, so the user must press proceed again to retry.
                    Toast.makeText(context, ((BaseActivity) context).getFTString("could_not_deduct_advance", R.string.could_not_deduct_advance), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST Payment", t.toString());
            }
        });
    }

    /**
     * Runs from the success dialog's button. It closes the dialog the field holds, then hands the
     * position to the hosting screen.
     */
    private void dismissDialogAndProceed(int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        proceedClickListener.onProceedClicked(position);
    }

    /**
     * Asks whether the advance should really not be used for this order. The message is formatted
     * with the buyer's name and the advance amount passed in.
     */
    private void displayAlert(int position, String buyerName, String advanceAmount, CompoundButton compoundButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(((BaseActivity) context).getFTString("are_you_sure", R.string.are_you_sure));
        builder.setMessage(String.format(((BaseActivity) context).getFTString("not_deduct_are_you_sure", R.string.not_deduct_are_you_sure), buyerName, advanceAmount));
        builder.setPositiveButton(((BaseActivity) context).getFTString("yes_string", R.string.yes_string), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the paid-extra flag and hands the row to the no-advance list;
                // the switch stays off.
                hasBuyerPaidExtraAmount = false;
                proceedClickListener.addToNoAdvanceList(dataList.get(position), position);
            }
        });

        builder.setNegativeButton(((BaseActivity) context).getFTString("no_string", R.string.no_string), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining turns the switch back on, which fires its listener with true and
                // recomputes the row's amounts.
                dialog.cancel();
                compoundButton.setChecked(true);
            }
        });

        AlertDialog alert = builder.create();
        // The negative button is styled inside OnShowListener because AlertDialog only returns its
        // buttons once the dialog has been created and shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button negButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                negButton.setTextColor(context.getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Opens a two-option sheet asking whether the buyer has paid the shortfall. The choice updates
     * the row's option text, the shared status and the paid-extra flag.
     */
    private void displayBottomSheet(double extraAmount, TextView remainingAmountText) {
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_add_people_bottom_sheet, null);
        TextView headerText = (TextView) bottomSheetView.findViewById(R.id.choose_action_header);
        TextView headerTextRemoveBuyer = (TextView) bottomSheetView.findViewById(R.id.choose_action_header_remove_buyer);
        headerText.setVisibility(View.VISIBLE);
        // The alternative header is made INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        headerTextRemoveBuyer.setVisibility(View.INVISIBLE);
        List<BottomSheetData> bottomSheetDataList = new ArrayList<>();
        // Cleared as soon as the sheet opens, so closing it without a choice leaves the flag
        // false.
        hasBuyerPaidExtraAmount = false;
        // The option order matters: index 0 means paid and index 1 means pay later, matching the
        // switch cases below.
        bottomSheetDataList.add(new BottomSheetData(String.format(((BaseActivity) context).getFTString("buyer_paid_remaining", R.string.buyer_paid_remaining), extraAmount + ""), R.string.private_kitchen_empty, R.drawable.paid_icon));
        bottomSheetDataList.add(new BottomSheetData(String.format(((BaseActivity) context).getFTString("buyer_will_pay_later", R.string.buyer_will_pay_later), extraAmount + ""), R.string.private_kitchen_empty, R.drawable.payment_pending_icon));

        FreeToolsPayExtraBottomSheetAdapter payExtraBottomSheetAdapter = new FreeToolsPayExtraBottomSheetAdapter(bottomSheetDataList);
        payExtraBottomSheetAdapter.setOnItemClickListener(new FreeToolsPayExtraBottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FreeToolsPayExtraBottomSheetAdapter.ItemHolder itemHolder, int position) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                    }
                });

                // The tapped option's position in the sheet's own list selects the case.
                final int id = itemHolder.getAdapterPosition();
                switch (id) {
                    case 0:
                        remainingAmountText.setText(String.format(((BaseActivity) context).getFTString("buyer_paid_extra", R.string.buyer_paid_extra), extraAmount + ""));
                        remainingAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                        paymentStatusToUpdate = 3;
                        hasBuyerPaidExtraAmount = true;
                        // The dialog field holds this sheet, because it was assigned when the
                        // sheet opened.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    case 1:
                        remainingAmountText.setText(String.format(((BaseActivity) context).getFTString("buyer_will_pay_extra", R.string.buyer_will_pay_extra), extraAmount + ""));
                        remainingAmountText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                        paymentStatusToUpdate = 2;
                        hasBuyerPaidExtraAmount = false;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) bottomSheetView.findViewById(R.id.add_people_bottom_sheet_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(payExtraBottomSheetAdapter);
        // Storing the sheet in the shared field replaces any earlier reference; the success dialog
        // later reuses the same field.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    /**
     * Shows a non-cancelable confirmation whose only button calls dismissDialogAndProceed. It also
     * clears the shortfall state, so the next row starts without a paid-extra choice.
     */
    private void showUpdateSuccessDialog(int numberOfOrdersUpdated, int position, double amount) {
        View customView = LayoutInflater.from(context).inflate(R.layout.order_update_success_layout, null);
        TextView orderUpdatedMsgText = (TextView) customView.findViewById(R.id.order_updated_text);
        TextView doneText = (TextView) customView.findViewById(R.id.done_text);
        doneText.setText(((BaseActivity) context).getFTString("ftsb_okay", R.string.ftsb_okay));
        // Plural wording is used for counts above 1; the calls here pass 1, so the singular
        // message appears.
        if (numberOfOrdersUpdated > 1) {
            orderUpdatedMsgText.setText(String.format(((BaseActivity) context).getFTString("orders_updated_successfully", R.string.orders_updated_successfully), numberOfOrdersUpdated));
        } else {
            orderUpdatedMsgText.setText(String.format(((BaseActivity) context).getFTString("order_updated_successfully", R.string.order_updated_successfully), numberOfOrdersUpdated));
        }
        // Reset before the dialog shows, so the next row cannot inherit the paid-extra flag or the
        // previous shortfall amount.
        hasBuyerPaidExtraAmount = false;
        extraAmountToPay = 0.0d;

        doneText.setOnClickListener(view -> {
            dismissDialogAndProceed(position, view);
        });
        dialog = new Dialog(context);
        dialog.setContentView(customView);
        dialog.show();
        // The window is sized after show() so the dialog spans the screen width with height fitted
        // to its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches are ignored, so the button is the only way forward.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the previous advance, the amount used for this order and the resulting balance, and
     * runs the deduction only on proceed. The status parameter shadows the field, so the value
     * captured when the dialog opens is the one sent.
     */
    private void showUpdatedBalanceDialog(String prevBalance, double amountUsedForOrder, double updatedBalance,
                                          String buyerName, int orderId, int buyerId, int paymentStatusToUpdate, int position) {
        View customView = LayoutInflater.from(context).inflate(R.layout.free_tools_updated_balance_dialog_layout, null);
        TextView updatedBalanceTitleText = (TextView) customView.findViewById(R.id.updated_balance_title_text);
        TextView prevBalanceText = (TextView) customView.findViewById(R.id.prev_amount_text);
        TextView amountUsedForOrderText = (TextView) customView.findViewById(R.id.used_amount_text);
        TextView updatedBalanceText = (TextView) customView.findViewById(R.id.updated_amount_text);
        TextView updatedBalanceAmountTitleText = (TextView) customView.findViewById(R.id.updated_amount_title);
        TextView proceedText = (TextView) customView.findViewById(R.id.proceed_text);
        TextView cancelText = (TextView) customView.findViewById(R.id.cancel_text);

        TextView prevBalanceTitleText = (TextView) customView.findViewById(R.id.prev_amount_title);
        TextView usedForOrderTitleText = (TextView) customView.findViewById(R.id.used_amount_title);

        prevBalanceTitleText.setText(((BaseActivity) context).getFTString("previous_advance_left", R.string.previous_advance_left));
        usedForOrderTitleText.setText(((BaseActivity) context).getFTString("balance_used_for_this_order", R.string.balance_used_for_this_order));
        proceedText.setText(((BaseActivity) context).getFTString("proceed_caps", R.string.proceed_caps));
        cancelText.setText(((BaseActivity) context).getFTString("cancel_caps", R.string.cancel_caps));

        prevBalanceText.setText(context.getResources().getString(R.string.rupee_symboll) + prevBalance);
        amountUsedForOrderText.setText(context.getResources().getString(R.string.rupee_symboll) + amountUsedForOrder);
        // The balance is shown as an absolute value, and the branch below decides whether it reads
        // as owed or as remaining advance.
        updatedBalanceText.setText(context.getResources().getString(R.string.rupee_symboll) + Math.abs(updatedBalance));
        // A negative balance reads as owed, e.g. −150 shows ₹150 under the "buyer owes you" title,
        // coloured golden yellow.
        if (updatedBalance < 0) {
            updatedBalanceAmountTitleText.setText(((BaseActivity) context).getFTString("buyer_owes_you", R.string.buyer_owes_you));
            updatedBalanceAmountTitleText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            updatedBalanceText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            String str1 = String.format(((BaseActivity) context).getFTString("updated_balance_for_buyer", R.string.updated_balance_for_buyer), buyerName);
            String str2 = "(-)" + context.getResources().getString(R.string.rupee_symboll) + Math.abs(updatedBalance);
            // Only the appended "(-)₹150" part is coloured. The span runs from the end of the
            // buyer sentence to the end of the combined text.
            Spannable spannable = new SpannableString(str1 + str2);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_golden_yellow)),
                    str1.length(), (str1 + str2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            updatedBalanceTitleText.setText(spannable, TextView.BufferType.SPANNABLE);
            updatedBalanceTitleText.setHighlightColor(Color.TRANSPARENT);
            updatedBalanceTitleText.setPaintFlags(Paint.DITHER_FLAG);
        } else {
            updatedBalanceAmountTitleText.setText(((BaseActivity) context).getFTString("updated_advance_amount", R.string.updated_advance_amount));
            updatedBalanceAmountTitleText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            updatedBalanceText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            // Zero or positive: the balance is shown as the remaining advance, formatted as a
            // double such as "50.0".
            updatedBalanceTitleText.setText(String.format(((BaseActivity) context).getFTString("updated_balance_for", R.string.updated_balance_for), buyerName, updatedBalance + ""));
        }
        // A local dialog, separate from the shared field, so proceed and cancel close only this
        // one and leave any bottom sheet reference alone.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(customView);
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before the request starts; the amount sent is the deduction
                // shown as used for this order.
                deductFromAdvance(amountUsedForOrder, orderId, buyerId, paymentStatusToUpdate, position);
            }
        });
        // Cancelling only closes the dialog. The row's choices stay, so proceed can be pressed
        // again.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the cash-payment status update built by deductFromAdvance and shows the success dialog
     * when it is accepted. It runs only after the deduction call has already succeeded.
     */
    private void updateCashPaymentStatus(FreeToolsUpdatePaymentStatusSendData freeToolsUpdatePaymentStatusSendData, int position, double amount) {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).bulkUpdatePaymentStatus(
                BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), freeToolsUpdatePaymentStatusSendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Same success checks as the deduction call. Only here does the success dialog,
                // and with it the move to the next row, appear.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    showUpdateSuccessDialog(1, position, amount);
                } else {
                    // On rejection or failure the toast is the only outcome; the deduction already
                    // made stays in place and the success dialog does not open.
                    Toast.makeText(context, ((BaseActivity) context).getFTString("could_not_update_cash_payment", R.string.could_not_update_cash_payment), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error bulk PATCH Orders", t.toString());
            }
        });
    }
}
