/*
 * Displays a mixed list of date headers and orders in a RecyclerView, and turns taps on an order
 * into order-management calls to the server. Each order row is shown in one of four modes chosen
 * by the constructor flags. Two modes show a per-row switch whose state is kept in position-keyed
 * sparse arrays and reported to SwitchListener. Other modes show call and WhatsApp icons plus an
 * action bottom sheet. Choosing an action in that sheet leads to a Retrofit call: change delivery
 * status, change payment status, deduct from the buyer's advance, or delete. When the call
 * succeeds, the shared order object in dataList is changed in place, the row is rebound, and
 * ItemDeleteListener is told so the host can react.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderPaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.EditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeleteOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentSendData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over a list of Object with two view types: order rows for FreeToolsActiveOrdersDatum
 * entries and header rows for everything else. Most network handlers close over an adapter
 * position captured at bind time, so list changes made outside the adapter must be followed by a
 * rebind before those handlers run again.
 */
public class FreeToolsSearchOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets the whole state array after every user toggle of a row switch in order-status or
     * payment-status mode, together with the new checked value.
     */
    private SwitchListener switchListener;
    /**
     * The same list object the caller passed in, not a copy, so removals on delete and in-place
     * edits to orders, such as status, paid total and avatar colour, are visible to the caller
     * too.
     */
    private List<Object> dataList;
    /**
     * Cast to BaseActivity throughout for localized strings, date helpers and WhatsApp
     * confirmation, so the adapter must be built with a BaseActivity as its context.
     */
    private Context context;
    /**
     * Checked first in onBindViewHolder, so when it is true the two update flags below have no
     * effect on how rows are laid out.
     */
    private boolean isTodayTomorrow;
    /**
     * Order-status mode: each row shows a received switch in place of contact icons and action
     * arrows. Only used when isTodayTomorrow is false.
     */
    private boolean isUpdateOrderStatus;
    /**
     * Payment-status mode: each row shows a paid switch. Only used when both earlier flags are
     * false.
     */
    private boolean isUpdatePaymentStatus;
    private Navigator navigator;
    private Preferences preferences;
    /**
     * Holds whichever bottom sheet was shown last, either the action sheet or the payment sheet.
     * Action handlers dismiss it before starting a network call, and each new sheet overwrites the
     * reference.
     */
    private BottomSheetDialog dialog;
    /**
     * Received-switch state keyed by adapter position, not by order id. A key that is missing
     * reads as false, meaning not received.
     */
    private SparseBooleanArray itemStateOrderStatusArray = new SparseBooleanArray();
    /**
     * Paid-switch state, kept the same way as the received array: keyed by position, with a
     * missing key read as false.
     */
    private SparseBooleanArray itemStatePaymentStatusArray = new SparseBooleanArray();
    /**
     * Set by setAllOrdersChecked. While true, every row bound in a switch mode is forced on and
     * its position is stored as true in that mode's array.
     */
    private boolean isCheckAll = false;
    private ItemDeleteListener itemDeleteListener;
    /**
     * Whole-number remaining advance from the latest fetch, compared against the pending amount to
     * choose how much to deduct. It is a field, so its value carries over to the next payment
     * sheet opened.
     */
    private int remainingAdvanceAmount;
    private boolean proceed = true;
    /**
     * Status sent with an advance deduction and used to pick the result toast. It is 3 when the
     * advance covers the whole pending amount and 2 when it covers only part of it.
     */
    private int paymentStatusToUpdate;
    /**
     * Amount chosen when the payment sheet is built. It is read back by onDeductFromAdvanceClicked
     * when the user confirms.
     */
    private double deductAmount;
    /**
     * Any value works as long as it differs from -1, the view type getItemViewType returns for
     * order rows.
     */
    private final int VIEW_TYPE_HEADER = 11212;

    /**
     * Stores references only; no copy of dataList is made. Navigator and Preferences are created
     * once from the given context and reused by every handler.
     */
    public FreeToolsSearchOrdersAdapter(List<Object> dataList, Context context, boolean isTodayTomorrow, boolean isUpdateOrderStatus, boolean isUpdatePaymentStatus, SwitchListener switchListener, ItemDeleteListener itemDeleteListener) {
        this.dataList = dataList;
        this.context = context;
        this.isTodayTomorrow = isTodayTomorrow;
        this.isUpdateOrderStatus = isUpdateOrderStatus;
        this.isUpdatePaymentStatus = isUpdatePaymentStatus;
        this.switchListener = switchListener;
        this.itemDeleteListener = itemDeleteListener;

        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    /**
     * Decides purely by runtime type: an order object gets -1, and anything else, including null,
     * gets the header type. This must stay in step with the instanceof checks in onBindViewHolder
     * and the type test in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) instanceof FreeToolsActiveOrdersDatum) {
            return -1;
        } else {
            return VIEW_TYPE_HEADER;
        }
    }

    /**
     * Fills a row in fixed stages: address and buyer block, delivery charge, mode-specific
     * controls, delivery time, item summary, money rows, status labels, and finally click
     * listeners. The listeners capture this call's position and order object, so a row only
     * follows list changes after it is rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataList.get(position) instanceof FreeToolsActiveOrdersDatum) {
            FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum = (FreeToolsActiveOrdersDatum) dataList.get(position);

            // The delivery address row appears only for a non-empty address. Otherwise it is GONE,
            // so it takes no space in the card.
            if (freeToolsActiveOrdersDatum != null && freeToolsActiveOrdersDatum.getDeliveryAddress() != null && freeToolsActiveOrdersDatum.getDeliveryAddress().length() > 0) {
                ((ViewHolder) holder).deliveryAddressLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).deliveryAddress.setText(freeToolsActiveOrdersDatum.getDeliveryAddress());
            } else {
                ((ViewHolder) holder).deliveryAddressLayout.setVisibility(View.GONE);
            }
            // With no buyer object, the name, address and avatar views are left as they are.
            if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
                ((ViewHolder) holder).buyerNameText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
                // Both door number and locality must be non-empty to show "door, locality".
                // INVISIBLE rather than GONE keeps the line's height, so the name stays in the
                // same place with or without an address.
                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() != null && !freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber().isEmpty() && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality() != null && !freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality().isEmpty()) {
                    ((ViewHolder) holder).buyerAddressText.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).buyerAddressText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
                } else {
                    ((ViewHolder) holder).buyerAddressText.setVisibility(View.INVISIBLE);
                }
                // A buyer image URL takes priority and is loaded by Glide with a placeholder. Only
                // without a URL does the code draw a coloured initials avatar, and only when a
                // full name exists.
                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl().length() > 0) {
                    Glide.with(context).load(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(((ViewHolder) holder).buyerAvatarLayout);
                } else if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null) {
                    int color1;
                    ColorGenerator generator = ColorGenerator.MATERIAL;

                    // The colour is stored on the buyer object the first time, so later rebinds
                    // and the payment sheet draw the same colour. Only the first bind picks a
                    // random MATERIAL colour.
                    if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode() != null) {
                        color1 = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode();
                    } else {
                        ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color1 = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode();
                    }

                    // Converts 48dp to pixels for the avatar size. The corner radius used below is
                    // half of that, which makes the round rect a circle.
                    float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());

                    if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            // Initials are the first character of the name plus the first
                            // character of the second space-separated word, upper-cased by the
                            // builder config. For example, "first last" gives "FL" and "first"
                            // alone gives "F". With two spaces, as in "a  b", the second piece is
                            // empty, so only "A" is used.
                            String letter = "" + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().charAt(0);

                            if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ") != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ").length > 1 && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1] != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                letter = letter + "" + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);

                            }

                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .height(Math.round(height))
                                    .width(Math.round(height))
                                    .toUpperCase()
                                    .endConfig()
                                    .buildRoundRect(letter, color1, Math.round(height / 2));
                            ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                        } catch (Exception e) {
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .height(Math.round(height))
                                    .width(Math.round(height))
                                    .toUpperCase()
                                    .endConfig()
                                    .buildRoundRect("--", color1, Math.round(height / 2));
                            ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                        }
                    } else {
                        // A buyer whose full name is an empty string gets the "--" avatar as well.
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .height(Math.round(height))
                                .width(Math.round(height))
                                .toUpperCase()
                                .endConfig()
                                .buildRoundRect("--", color1, Math.round(height / 2));
                        ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                    }
                }
            }

            // The delivery row appears only when the whole part of the charge is above zero, and
            // it shows that whole part. For example, 30.75 shows as 30, and 0.5 hides the row.
            if (freeToolsActiveOrdersDatum != null && freeToolsActiveOrdersDatum.getDeliveryCharge() != null && freeToolsActiveOrdersDatum.getDeliveryCharge().intValue() > 0) {
                ((ViewHolder) holder).deliveryCharge.setText(context.getResources().getString(R.string.rupee_symboll) + Math.round(freeToolsActiveOrdersDatum.getDeliveryCharge().intValue()));
                ((ViewHolder) holder).deliveryChargeLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).deliveryChargeLayout.setVisibility(View.GONE);
            }


            // Today/tomorrow mode shows buyer notes and the status area, and hides the switch
            // strip and underline.
            if (isTodayTomorrow) {
                ((ViewHolder) holder).buyerNoteText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).orderStatusLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).underline.setVisibility(View.GONE);
                ((ViewHolder) holder).switchLayout.setVisibility(View.GONE);


                // A non-empty note is wrapped in double quotes. An empty or null note hides the
                // note line even though it was made visible just above.
                if (freeToolsActiveOrdersDatum.getBuyerNotes() != null && !freeToolsActiveOrdersDatum.getBuyerNotes().isEmpty()) {
                    ((ViewHolder) holder).buyerNoteText.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).buyerNoteText.setText("\"" + freeToolsActiveOrdersDatum.getBuyerNotes() + "\"");
                } else {
                    ((ViewHolder) holder).buyerNoteText.setVisibility(View.GONE);
                }

                // The call and WhatsApp icons need a non-empty phone number. Their click handlers
                // check or read the phone again when tapped.
                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone() != null && !freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone().isEmpty()) {
                    ((ViewHolder) holder).callBuyerLayout.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).callBuyerLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.GONE);
                }
            } else if (isUpdateOrderStatus) {
                ((ViewHolder) holder).callBuyerLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).foodReceivedSwitch.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).paidSwitch.setVisibility(View.GONE);
                ((ViewHolder) holder).foodReceivedText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).statusTextLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).underline.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).switchLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).buyerNoteText.setVisibility(View.GONE);
                ((ViewHolder) holder).overflowMenuIcon.setVisibility(View.GONE);
                ((ViewHolder) holder).rightArrowIcon.setVisibility(View.GONE);

                // First syncs the received switch with the stored state for this position. The
                // chain below then decides the final state and label.
                if (!itemStateOrderStatusArray.get(position, false)) {
                    ((ViewHolder) holder).foodReceivedSwitch.setChecked(false);
                } else {
                    ((ViewHolder) holder).foodReceivedSwitch.setChecked(true);
                }

                // Select-all takes priority over the stored state and writes true into the array,
                // so a later individual toggle starts from on. Turning select-all off clears the
                // arrays, so rows fall back to off.
                if (isCheckAll) {
                    ((ViewHolder) holder).foodReceivedSwitch.setChecked(true);
                    itemStateOrderStatusArray.put(position, true);
                    for (int i = 0; i < dataList.size(); i++) {
                        freeToolsActiveOrdersDatum.setStatusUpdated(true);
                    }
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Received Food", context.getResources().getColor(R.color.primary));
                } else if (itemStateOrderStatusArray.get(position, false)) {
                    ((ViewHolder) holder).foodReceivedSwitch.setChecked(true);
                    freeToolsActiveOrdersDatum.setStatusUpdated(true);
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Received Food", context.getResources().getColor(R.color.primary));
                } else {
                    ((ViewHolder) holder).foodReceivedSwitch.setChecked(false);
                    // Writes false explicitly, so the position now has a key in the array that
                    // SwitchListener receives.
                    itemStateOrderStatusArray.put(position, false);
                    freeToolsActiveOrdersDatum.setStatusUpdated(false);
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Not Received Food", context.getResources().getColor(R.color.profile_milestones_grey));
                }

                ((ViewHolder) holder).foodReceivedSwitch.setOnClickListener(view -> {
                    onFoodReceivedToggled(position, holder, freeToolsActiveOrdersDatum, view);
                });
            } else if (isUpdatePaymentStatus) {
                ((ViewHolder) holder).callBuyerLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).foodReceivedText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).statusTextLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).underline.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).switchLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).foodReceivedSwitch.setVisibility(View.GONE);
                ((ViewHolder) holder).paidSwitch.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).buyerNoteText.setVisibility(View.GONE);
                ((ViewHolder) holder).overflowMenuIcon.setVisibility(View.GONE);
                ((ViewHolder) holder).rightArrowIcon.setVisibility(View.GONE);

                // Paid-switch mode mirrors the received-switch logic, but uses the payment array
                // and the Paid/Not Paid labels.
                if (!itemStatePaymentStatusArray.get(position, false)) {
                    ((ViewHolder) holder).paidSwitch.setChecked(false);
                } else {
                    ((ViewHolder) holder).paidSwitch.setChecked(true);
                }

                // As in order-status mode, select-all forces the switch on and records true for
                // this position.
                if (isCheckAll) {
                    ((ViewHolder) holder).paidSwitch.setChecked(true);
                    itemStatePaymentStatusArray.put(position, true);
                    for (int i = 0; i < dataList.size(); i++) {
                        freeToolsActiveOrdersDatum.setStatusUpdated(true);
                    }
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Paid",context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                } else if (itemStatePaymentStatusArray.get(position, false)) {
                    ((ViewHolder) holder).paidSwitch.setChecked(true);
                    freeToolsActiveOrdersDatum.setStatusUpdated(true);
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Paid", context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                } else {
                    ((ViewHolder) holder).paidSwitch.setChecked(false);
                    itemStatePaymentStatusArray.put(position, false);
                    freeToolsActiveOrdersDatum.setStatusUpdated(false);
                    setSwitchText(((ViewHolder) holder).foodReceivedText, "Not Paid", context.getResources().getColor(R.color.profile_milestones_grey));
                }

                ((ViewHolder) holder).paidSwitch.setOnClickListener(view -> {
                    onPaidSwitchToggled(position, holder, freeToolsActiveOrdersDatum, view);
                });
            } else {
                ((ViewHolder) holder).buyerAvatarLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).buyerNoteText.setVisibility(View.GONE);
                ((ViewHolder) holder).orderStatusLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).underline.setVisibility(View.VISIBLE);

                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone() != null && !freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone().isEmpty()) {
                    ((ViewHolder) holder).callBuyerLayout.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).callBuyerLayout.setVisibility(View.GONE);
                    ((ViewHolder) holder).whatsappBuyerLayout.setVisibility(View.GONE);
                }
            }

            // The start and end times, in "yyyy-MM-dd HH:mm:ss" form, are merged into one display
            // string by a BaseActivity helper. A null result hides the time line.
            String date = BaseActivity.getOrderMergedDateString(freeToolsActiveOrdersDatum.getDeliveryStartTime(), freeToolsActiveOrdersDatum.getDeliveryEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                ((ViewHolder) holder).deliveryTimeText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).deliveryTimeText.setText(date);
            } else {
                ((ViewHolder) holder).deliveryTimeText.setVisibility(View.GONE);
            }

            // Builds a one-line summary. An item with variants appears as "(Base + A, B) x 1" and
            // a plain item as "C x 2", joined by ", ". The item's menu data and each variant's
            // menu data must be non-null, because their names are read without checks.
            StringBuilder orderItems = new StringBuilder();

            // An empty or null item list hides the summary line rather than showing empty text.
            if (freeToolsActiveOrdersDatum.getActiveOrderMenuItems() != null && freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size() > 0) {
                ((ViewHolder) holder).orderItemsText.setVisibility(View.VISIBLE);
                for (int i = 0; i < freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size(); i++) {

                    ActiveOrderMenuItem activeOrderMenuItem = freeToolsActiveOrdersDatum.getActiveOrderMenuItems().get(i);

                    if (activeOrderMenuItem.getVariants() != null && activeOrderMenuItem.getVariants().size() > 0) {
                        orderItems.append("(");
                        orderItems.append(activeOrderMenuItem.getMenuItemData().getName() + " + ");

                        for (int j = 0; j < activeOrderMenuItem.getVariants().size(); j++) {
                            orderItems.append(activeOrderMenuItem.getVariants().get(j).getMenuItemData().getName());
                            // The comma goes only between variants, never after the last one.
                            if (j != activeOrderMenuItem.getVariants().size() - 1) {
                                orderItems.append(", ");
                            }
                        }

                        orderItems.append(")");

                        orderItems.append(" x ");
                        orderItems.append(activeOrderMenuItem.getQuantity());
                    } else {
                        orderItems.append(activeOrderMenuItem.getMenuItemData().getName());
                        orderItems.append(" x ");
                        orderItems.append(activeOrderMenuItem.getQuantity());
                    }

                    // Items are separated the same way: a comma between entries, none at the end.
                    if (i != freeToolsActiveOrdersDatum.getActiveOrderMenuItems().size() - 1) {
                        orderItems.append(", ");
                    }
                }
                ((ViewHolder) holder).orderItemsText.setText(orderItems.toString());
            } else {
                ((ViewHolder) holder).orderItemsText.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount() - (freeToolsActiveOrdersDatum.getDeliveryCharge() != null ? freeToolsActiveOrdersDatum.getDeliveryCharge().intValue() : 0)));
            // The discount is truncated to an int, so 49.9 counts as 49 in both the discount row
            // and the pending amount.
            int discountAmount = freeToolsActiveOrdersDatum.getDiscountAmount() != null ? freeToolsActiveOrdersDatum.getDiscountAmount().intValue() : 0;

            if (discountAmount > 0) {
                ((ViewHolder) holder).discountLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).discountAmountText.setText("- " + context.getResources().getString(R.string.rupee_symboll) + Math.round(freeToolsActiveOrdersDatum.getDiscountAmount().intValue()));
            } else {
                ((ViewHolder) holder).discountLayout.setVisibility(View.GONE);
            }

            // The already-paid row shows the rounded paid total with a leading minus, and only
            // when something has been paid.
            if (freeToolsActiveOrdersDatum.getTotalAmountPaid() > 0) {
                ((ViewHolder) holder).paidLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).paidAmountText.setText("- " + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(freeToolsActiveOrdersDatum.getTotalAmountPaid()));
            } else {
                ((ViewHolder) holder).paidLayout.setVisibility(View.GONE);
            }

            // Pending is the rounded total, minus the truncated discount, minus the rounded paid
            // total. The delivery charge stays inside the total here. For example, a total of 530,
            // discount 50 and paid 200 give 280.
            int pendingAmount = ((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount()) - discountAmount) - ((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmountPaid()));

            // The pending row is shown only when a discount or a payment makes it differ from the
            // total.
            if (discountAmount > 0 || freeToolsActiveOrdersDatum.getTotalAmountPaid() > 0) {
                ((ViewHolder) holder).pendingLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).pendingAmount.setText(context.getResources().getString(R.string.rupee_symboll) + pendingAmount);
            } else {
                ((ViewHolder) holder).pendingLayout.setVisibility(View.GONE);
            }

            // Payment status 3 uses the paid label with grey styling. Status 2 uses the
            // partially-paid label, and every other value falls back to not-paid, both in the
            // orange style.
            if (freeToolsActiveOrdersDatum.getPaymentStatus() == 3) {
                ((ViewHolder) holder).paidText.setText(((BaseActivity) context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
                ((ViewHolder) holder).paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                ((ViewHolder) holder).paidText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
            } else if (freeToolsActiveOrdersDatum.getPaymentStatus() == 2) {
                ((ViewHolder) holder).paidText.setText(((BaseActivity) context).getFTString("active_order_status_partially_paid", R.string.active_order_status_partially_paid));
                ((ViewHolder) holder).paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                ((ViewHolder) holder).paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
            } else {
                ((ViewHolder) holder).paidText.setText(((BaseActivity) context).getFTString("active_order_status_not_paid", R.string.active_order_status_not_paid));
                ((ViewHolder) holder).paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                ((ViewHolder) holder).paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
            }

            // Order status 2 is shown as delivered in grey. Any other value is shown as not
            // delivered in orange.
            if (freeToolsActiveOrdersDatum.getOrderStatus() == 2) {
                ((ViewHolder) holder).deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_delivered", R.string.active_order_status_delivered));
                ((ViewHolder) holder).deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                ((ViewHolder) holder).deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
            } else {
                ((ViewHolder) holder).deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_not_delivered", R.string.active_order_status_not_delivered));
                ((ViewHolder) holder).deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
                ((ViewHolder) holder).deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
            }

            if (freeToolsActiveOrdersDatum.getOrderStatus() != 2) {
                ((ViewHolder) holder).updateStatusText.setVisibility(View.GONE);
                ((ViewHolder) holder).deliveredText.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).updateStatusText.setVisibility(View.GONE);
                ((ViewHolder) holder).deliveredText.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).orderDetailsLayout.setOnClickListener(view -> {
                onOrderDetailsClicked(freeToolsActiveOrdersDatum, view);
            });

            // The unrounded pending amount is what the action sheet passes on when the order is
            // marked paid or not paid. Using the figures above with a total of 530.4, it is 530.4
            // - 50 - 200 = 280.4.
            Double pendingAmountDouble = (freeToolsActiveOrdersDatum.getTotalAmount() - discountAmount) - (freeToolsActiveOrdersDatum.getTotalAmountPaid());


            ((ViewHolder) holder).rightArrowIcon.setOnClickListener(view -> {
                onRightArrowClicked(freeToolsActiveOrdersDatum, pendingAmountDouble, position, view);
            });

            ((ViewHolder) holder).overflowMenuIcon.setOnClickListener(view -> {
                // The overflow icon opens the same action sheet as the arrow and the update-status
                // text, passing the pending amount and the position captured at bind time.
                onOverflowMenuClicked(freeToolsActiveOrdersDatum, pendingAmountDouble, position, view);
            });

            ((ViewHolder) holder).rightArrowIcon.setOnClickListener(view -> {
                onRightArrowIconClicked(freeToolsActiveOrdersDatum, pendingAmountDouble, position, view);
            });

            ((ViewHolder) holder).updateStatusText.setOnClickListener(view -> {
                onUpdateStatusClicked(freeToolsActiveOrdersDatum, pendingAmountDouble, position, view);
            });

            ((ViewHolder) holder).callBuyerLayout.setOnClickListener(view -> {
                // Dialing and WhatsApp both read the phone number from the order object captured
                // at bind time.
                onCallBuyerClicked(freeToolsActiveOrdersDatum, view);
            });

            ((ViewHolder) holder).whatsappBuyerLayout.setOnClickListener(view -> {
                onWhatsAppBuyerClicked(freeToolsActiveOrdersDatum, view);
            });
        } else if (dataList.get(position) instanceof String) {
            ((HeaderViewHolder) holder).otherDaysDate.setText((String) dataList.get(position));
        }
    }

    /**
     * Inflates the header layout only for the header type. Every other type, including the -1 used
     * for orders, gets the order card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_other_days_dish_list, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_tools_order_received_items_layout, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Counts headers and orders together, so positions used throughout the adapter index into the
     * mixed list.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds only the date label of a header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private RobotoMediumTextView otherDaysDate;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            otherDaysDate = itemView.findViewById(R.id.otherDaysDate);
        }
    }

    /**
     * Holds the order-card views. Lookups happen once per created holder, so onBindViewHolder only
     * sets values and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView buyerAvatar;
        private TextView buyerNameText;
        private TextView buyerAddressText;
        private FlexboxLayout orderInfoLayout;
        private TextView deliveryTimeText;
        private TextView amountText;
        private TextView orderItemsText;
        private TextView buyerNoteText;
        private RelativeLayout orderStatusLayout;
        private LinearLayout statusTextLayout;
        private SwitchCompat foodReceivedSwitch;
        private SwitchCompat paidSwitch;
        private LinearLayout switchLayout;
        private TextView foodReceivedText;
        private ImageView overflowMenuIcon;
        private ImageView callBuyerLayout;
        private ImageView whatsappBuyerLayout;
        private View underline;
        private TextView updateStatusText;
        private TextView deliveredText;
        private TextView paidText;
        private RecyclerView statusRecyclerView;
        private View paidDividerView;
        private View discountDividerView;
        private LinearLayout paidLayout;
        private LinearLayout discountLayout;
        private TextView paidAmountText;
        private TextView discountAmountText;
        private LinearLayout orderDetailsLayout;
        private TextView deliveryDateTimeText;
        private TextView orderAmountText;
        private TextView alreadyPaidAmountText;
        private TextView pendingAmountText;
        private View spaceView;
        private ImageView rightArrowIcon;
        private View pendingDividerView;
        private LinearLayout pendingLayout;
        private TextView pendingAmount;
        private RecyclerView dishesRecyclerView;
        private TextView deliveryCharge;
        private LinearLayout deliveryChargeLayout;
        private RobotoRegularTextView deliveryAddress;
        private LinearLayout deliveryAddressLayout;
        private CircleImageView buyerAvatarLayout;
        private TextView deliveryDetailsHeaderText, itemCostHeaderText, deliveryChargeHeaderText, discountHeaderText, alreadyPaidHeaderText, pendingHeaderText;

        /**
         * Besides finding the views, this sets the fixed section captions once, because they are
         * the same on every row and do not need to change on rebind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.amount_text);
            pendingDividerView = itemView.findViewById(R.id.pending_divider);
            pendingLayout = itemView.findViewById(R.id.pending_layout);
            pendingAmount = itemView.findViewById(R.id.pending_amount);
            discountDividerView = itemView.findViewById(R.id.discount_divider);
            paidDividerView = itemView.findViewById(R.id.paid_divider);
            paidLayout = itemView.findViewById(R.id.paid_layout);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            paidAmountText = itemView.findViewById(R.id.partial_payment_amount_text);
            discountAmountText = itemView.findViewById(R.id.discount_amount_text);
            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);
            deliveryChargeLayout = itemView.findViewById(R.id.delivery_charge_layout);
            deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
            deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
            buyerAvatarLayout = itemView.findViewById(R.id.text_menu_img);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
            buyerAvatar = itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = itemView.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = itemView.findViewById(R.id.text_menu_creator_msg);
            orderInfoLayout = itemView.findViewById(R.id.order_info_layout);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            amountText = itemView.findViewById(R.id.amount_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            buyerNoteText = itemView.findViewById(R.id.buyer_note_text);
            orderStatusLayout = itemView.findViewById(R.id.order_status_layout);
            statusTextLayout = itemView.findViewById(R.id.status_layout);
            foodReceivedSwitch = itemView.findViewById(R.id.food_received_switch);
            paidSwitch = itemView.findViewById(R.id.paid_switch);
            switchLayout = itemView.findViewById(R.id.switch_layout);
            foodReceivedText = itemView.findViewById(R.id.food_received_text);
            overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);
            callBuyerLayout = itemView.findViewById(R.id.call_buyer_layout);
            whatsappBuyerLayout = itemView.findViewById(R.id.whatsapp_buyer_layout);
            underline = itemView.findViewById(R.id.underline);
            paidDividerView = itemView.findViewById(R.id.paid_divider);
            paidLayout = itemView.findViewById(R.id.paid_layout);
            paidAmountText = itemView.findViewById(R.id.partial_payment_amount_text);
            updateStatusText = itemView.findViewById(R.id.update_order_status_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);
            dishesRecyclerView = itemView.findViewById(R.id.dishes_recycler_view);
            deliveryDateTimeText = itemView.findViewById(R.id.delivery_date_time_text);
            orderAmountText = itemView.findViewById(R.id.order_amount_text);
            alreadyPaidAmountText = itemView.findViewById(R.id.paid_amount_text);
            pendingAmountText = itemView.findViewById(R.id.pending_amount_text);
            spaceView = itemView.findViewById(R.id.space_view);
            rightArrowIcon = itemView.findViewById(R.id.right_arrow_icon);
            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            itemCostHeaderText = itemView.findViewById(R.id.item_cost_header_text);
            deliveryChargeHeaderText = itemView.findViewById(R.id.delivery_charge_header_text);
            discountHeaderText = itemView.findViewById(R.id.discount_header_text);
            alreadyPaidHeaderText = itemView.findViewById(R.id.already_paid_header_text);
            pendingHeaderText = itemView.findViewById(R.id.pending_header_text);

            // Each caption is fetched from BaseActivity.getFTString using a key together with a
            // string resource, so the context must be a BaseActivity when the first holder is
            // created.
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            itemCostHeaderText.setText(((BaseActivity) context).getFTString("active_order_item_cost", R.string.active_order_item_cost));
            deliveryChargeHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery", R.string.active_order_delivery));
            discountHeaderText.setText(((BaseActivity) context).getFTString("active_order_discount", R.string.active_order_discount));
            alreadyPaidHeaderText.setText(((BaseActivity) context).getFTString("active_order_already_paid", R.string.active_order_already_paid));
            pendingHeaderText.setText(((BaseActivity) context).getFTString("active_order_pending", R.string.active_order_pending));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. A missing or empty phone number makes the tap do nothing.
     */
    private void onCallBuyerClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, View view) {
        if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone() != null && !freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Opens the action sheet only when the order has a buyer, because the sheet needs the buyer's
     * name and image URL.
     */
    private void onUpdateStatusClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, Double pendingAmount, int position, View view) {
        if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            showActionsBottomSheet(freeToolsActiveOrdersDatum.getOrderStatus(), freeToolsActiveOrdersDatum.getPaymentStatus(), freeToolsActiveOrdersDatum.getOrderId(), pendingAmount, position, freeToolsActiveOrdersDatum.getBuyerId(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl(), freeToolsActiveOrdersDatum);
        }
    }

    /**
     * Same guard and arguments as the other sheet openers. The buyer name and image are passed for
     * the payment sheet that "mark as paid" may open later.
     */
    private void onRightArrowClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, Double pendingAmount, int position, View view) {
        if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            showActionsBottomSheet(freeToolsActiveOrdersDatum.getOrderStatus(), freeToolsActiveOrdersDatum.getPaymentStatus(), freeToolsActiveOrdersDatum.getOrderId(), pendingAmount, position, freeToolsActiveOrdersDatum.getBuyerId(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl(), freeToolsActiveOrdersDatum);
        }
    }

    private void onRightArrowIconClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, Double pendingAmount, int position, View view) {
        if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            showActionsBottomSheet(freeToolsActiveOrdersDatum.getOrderStatus(), freeToolsActiveOrdersDatum.getPaymentStatus(), freeToolsActiveOrdersDatum.getOrderId(), pendingAmount, position, freeToolsActiveOrdersDatum.getBuyerId(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl(), freeToolsActiveOrdersDatum);
        }
    }

    /**
     * The overflow entry point, with the same buyer requirement as the other three openers.
     */
    private void onOverflowMenuClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, Double pendingAmount, int position, View view) {
        if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            showActionsBottomSheet(freeToolsActiveOrdersDatum.getOrderStatus(), freeToolsActiveOrdersDatum.getPaymentStatus(), freeToolsActiveOrdersDatum.getOrderId(), pendingAmount, position, freeToolsActiveOrdersDatum.getBuyerId(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getImageUrl(), freeToolsActiveOrdersDatum);
        }
    }

    /**
     * The order id is passed as a string. Nothing else from the order travels with it.
     */
    private void onOrderDetailsClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, View view) {
        navigator.gotoFreeToolsOrderDetails(String.valueOf(freeToolsActiveOrdersDatum.getOrderId()));
    }

    /**
     * Builds a fresh action sheet on each call and picks the delivery and payment options to show
     * from the statuses passed in. Every option captures the adapter position, and the handlers
     * look up the order by that position again later.
     */
    private void showActionsBottomSheet(int orderStatus, int paymentStatus, int orderId, Double pendingAmount, int position, int buyerId, String buyerName, String buyerAvatarUrl, FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum) {
        // The view is inflated without a parent because BottomSheetDialog.setContentView attaches
        // it below.
        View view = LayoutInflater.from(context).inflate(R.layout.orders_actions_bottom_sheet_layout, null);

        LinearLayout deliveredLayout = view.findViewById(R.id.mark_delivered_layout);
        LinearLayout notDeliveredLayout = view.findViewById(R.id.mark_not_delivered_layout);
        LinearLayout markPaidLayout = view.findViewById(R.id.mark_paid_layout);
        LinearLayout markNotPaidLayout = view.findViewById(R.id.mark_not_paid_layout);
        LinearLayout deleteOrderLayout = view.findViewById(R.id.delete_order_layout);
        LinearLayout sendConfirmationLayout = view.findViewById(R.id.send_confirmation_layout);
        LinearLayout editOrderLayout = view.findViewById(R.id.edit_order_layout);
        TextView chooseActionHeaderText = view.findViewById(R.id.choose_action_header_text);
        TextView markDeliveredText = view.findViewById(R.id.mark_delivered_text);
        TextView markNotDeliveredText = view.findViewById(R.id.mark_not_delivered_text);
        TextView markPaidText = view.findViewById(R.id.mark_paid_text);
        TextView markNotPaidText = view.findViewById(R.id.mark_not_paid_text);
        TextView sendConfirmationText = view.findViewById(R.id.send_confirmation_text);
        TextView editOrderText = view.findViewById(R.id.edit_order_text);
        TextView deleteOrderText = view.findViewById(R.id.delete_order_text);

        chooseActionHeaderText.setText(((BaseActivity) context).getFTString("order_choose_an_action", R.string.order_choose_an_action));
        markDeliveredText.setText(((BaseActivity) context).getFTString("mark_as_delivered", R.string.mark_as_delivered));
        markNotDeliveredText.setText(((BaseActivity) context).getFTString("mark_as_not_delivered", R.string.mark_as_not_delivered));
        markPaidText.setText(((BaseActivity) context).getFTString("mark_as_paid", R.string.mark_as_paid));
        markNotPaidText.setText(((BaseActivity) context).getFTString("mark_as_not_paid", R.string.mark_as_not_paid));
        sendConfirmationText.setText(((BaseActivity) context).getFTString("send_confirmation", R.string.send_confirmation));
        editOrderText.setText(((BaseActivity) context).getFTString("edit_order_details", R.string.edit_order_details));
        deleteOrderText.setText(((BaseActivity) context).getFTString("delete_order", R.string.delete_order));

        // An order with a non-empty delivery-service delivery id cannot be edited or deleted from
        // this sheet, so both options are hidden.
        if (freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryId() != null && freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryId().length() > 0) {
            editOrderLayout.setVisibility(View.GONE);
            deleteOrderLayout.setVisibility(View.GONE);
        } else {
            editOrderLayout.setVisibility(View.VISIBLE);
            deleteOrderLayout.setVisibility(View.VISIBLE);
        }

        editOrderLayout.setOnClickListener(view1 -> {
            onEditOrderClicked(position, view1);
        });

        // Status 2 means delivered, so only "mark not delivered" is offered. Any other status
        // offers "mark delivered". Each option sends the opposite status.
        if (orderStatus == 2) {
            notDeliveredLayout.setVisibility(View.VISIBLE);
            deliveredLayout.setVisibility(View.GONE);

            notDeliveredLayout.setOnClickListener(view1 -> {
                onMarkNotDeliveredClicked(orderId, position, view1);
            });
        } else {
            notDeliveredLayout.setVisibility(View.GONE);
            deliveredLayout.setVisibility(View.VISIBLE);

            deliveredLayout.setOnClickListener(view1 -> {
                onMarkDeliveredClicked(orderId, position, view1);
            });
        }

        // Only status 3 offers "mark not paid". Status 2, partially paid, still offers "mark
        // paid", which first checks the buyer's advance.
        if (paymentStatus == 3) {
            markNotPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setVisibility(View.GONE);

            markNotPaidLayout.setOnClickListener(view1 -> {
                onMarkAsNotPaidClicked(pendingAmount, orderId, position, view1);
            });
        } else {
            markNotPaidLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.VISIBLE);

            markPaidLayout.setOnClickListener(view1 -> {
                onAdvancePaymentClicked(buyerId, pendingAmount, buyerName, buyerAvatarUrl, orderId, position, view1);
            });
        }

        deleteOrderLayout.setOnClickListener(view1 -> {
            onDeleteOrderClicked(position, orderId, view1);
        });

        // Unlike the other options, sending a confirmation leaves this sheet open.
        sendConfirmationLayout.setOnClickListener(view1 -> {
            onSendConfirmationClicked(position, view1);
        });


        // Replacing the shared dialog field means the next handler dismisses this new sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The pending amount arrives here as totalAmount. The advance lookup decides whether to show
     * the payment sheet or to mark the order paid straight away.
     */
    private void onAdvancePaymentClicked(int buyerId, Double totalAmount, String buyerName, String buyerAvatarUrl, int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        getAdvancePaymentData(buyerId, totalAmount, buyerName, buyerAvatarUrl, orderId, position);
    }

    /**
     * Status 1 is sent as the not-delivered value, the opposite of the delivered value 2.
     */
    private void onMarkNotDeliveredClicked(int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        editOrderStatus(orderId, 1, position);
    }

    private void onMarkDeliveredClicked(int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        editOrderStatus(orderId, 2, position);
    }

    private void onMarkAsNotPaidClicked(Double totalAmount, int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Marking not paid sends status 1 with the pending amount. When it succeeds,
        // editPaymentStatus resets the local paid total to zero instead of adding to it.
        editPaymentStatus(totalAmount, orderId, 1, position, false);
    }

    /**
     * Called from the "yes received" button in the payment sheet. It sends status 3 with the full
     * pending amount.
     */
    private void onMarkAsPaidClicked(Double totalAmount, int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        editPaymentStatus(totalAmount, orderId, 3, position, false);
    }

    /**
     * The order is looked up again by position. If it has any recorded payments, the user must
     * first confirm through showPaidAlert, which clears the payments before deleting. The generic
     * name "Buyer" is used when the full name is missing or empty.
     */
    private void onDeleteOrderClicked(int position, int orderId, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderPayments() != null && ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderPayments().size() > 0) {
            if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer() != null && ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getFullName() != null && !((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getFullName().isEmpty()) {
                showPaidAlert(((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderPayments(), ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getFullName(), orderId, position);
            } else {
                showPaidAlert(((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderPayments(), "Buyer", orderId, position);
            }
        } else {
            deleteOrder(orderId, position);
        }
    }

    /**
     * A null delivery charge or discount is sent as 0. The order must have a buyer, because the
     * phone number is read from it without a check.
     */
    private void onSendConfirmationClicked(int position, View view) {
        double deliveryCharge = 0, discount = 0;
        if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryCharge() != null) {
            deliveryCharge = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryCharge();
        }

        if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getDiscountAmount() != null) {
            discount = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getDiscountAmount();
        }

        ((BaseActivity) context).sendConfirmationOnWhatsApp(((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderMenuItems(), ((FreeToolsActiveOrdersDatum) dataList.get(position)).getTotalAmount(), deliveryCharge, discount, getConfirmationDeliveryTimeString(((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryStartTime(), ((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryEndTime()), getConfirmationDeliveryDateString(((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryStartTime(), ((FreeToolsActiveOrdersDatum) dataList.get(position)).getDeliveryEndTime()), ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getPhone(), context);
    }

    private void onEditOrderClicked(int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The full order object from the list is handed to the edit screen along with the flag
        // true.
        navigator.gotoFreeToolsEditOrderActivity((FreeToolsActiveOrdersDatum) dataList.get(position), true);
    }

    /**
     * Flips the stored state for this position rather than reading the switch. It sets the switch
     * to match, flags the order as updated, and passes the whole payment array to the listener.
     */
    private void onPaidSwitchToggled(int position, RecyclerView.ViewHolder holder, FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, View view) {
        if (!itemStatePaymentStatusArray.get(position, false)) {
            ((ViewHolder) holder).paidSwitch.setChecked(true);
            itemStatePaymentStatusArray.put(position, true);
            freeToolsActiveOrdersDatum.setStatusUpdated(true);
            setSwitchText(((ViewHolder) holder).foodReceivedText, "Paid", context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            switchListener.onSwitchClicked(itemStatePaymentStatusArray, true);
        } else {
            ((ViewHolder) holder).paidSwitch.setChecked(false);
            itemStatePaymentStatusArray.put(position, false);
            freeToolsActiveOrdersDatum.setStatusUpdated(false);
            setSwitchText(((ViewHolder) holder).foodReceivedText, "Not Paid", context.getResources().getColor(R.color.profile_milestones_grey));
            switchListener.onSwitchClicked(itemStatePaymentStatusArray, false);
        }
    }

    /**
     * The same flip as the paid switch, but using the received array and the Received/Not Received
     * labels.
     */
    private void onFoodReceivedToggled(int position, RecyclerView.ViewHolder holder, FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, View view) {
        if (!itemStateOrderStatusArray.get(position, false)) {
            ((ViewHolder) holder).foodReceivedSwitch.setChecked(true);
            itemStateOrderStatusArray.put(position, true);
            freeToolsActiveOrdersDatum.setStatusUpdated(true);
            setSwitchText(((ViewHolder) holder).foodReceivedText, "Received Food", context.getResources().getColor(R.color.primary));
            switchListener.onSwitchClicked(itemStateOrderStatusArray, true);
        } else {
            ((ViewHolder) holder).foodReceivedSwitch.setChecked(false);
            itemStateOrderStatusArray.put(position, false);
            freeToolsActiveOrdersDatum.setStatusUpdated(false);
            setSwitchText(((ViewHolder) holder).foodReceivedText, "Not Received Food", context.getResources().getColor(R.color.profile_milestones_grey));
            switchListener.onSwitchClicked(itemStateOrderStatusArray, false);
        }
    }

    /**
     * Reads deductAmount from the field, which showUpdatePaymentStatusBottomSheet set when the
     * sheet was built.
     */
    private void onDeductFromAdvanceClicked(int buyerId, int orderId, int position, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        deductFromAdvance(deductAmount, buyerId, orderId, position);
    }

    /**
     * Only closes the current sheet. Nothing is sent and no order state changes.
     */
    private void onCancelClicked(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fetches the buyer's advance record before marking an order paid. A progress dialog is shown
     * before the call and hidden first in both callbacks.
     */
    private void getAdvancePaymentData(int orderBuyer,
                                       Double amount,
                                       String buyerName,
                                       String buyerAvatarUrl,
                                       int orderId,
                                       int position) {

        // The auth header comes from the stored access token, and the current user id comes from
        // Preferences. The buyer id is sent as a string.
        Call<FreeToolsAdvancePaymentData> getPayment = NodeTSApiClient
                .getFreeToolsClient(context)
                .create(TrendingImageService.class)
                .getFreeToolsAdvancePayment(
                        BaseActivity.getHeaderMap(new
                                Preferences(context)
                                .getAccessToken()), new
                                Preferences(context)
                                .getUserID(), String
                                .valueOf(orderBuyer));

        FoodyBuddyApplication
                .showProgressDialog(((BaseActivity) context)
                        .getFTString("fetching_advance_payment", R.string.fetching_advance_payment));

        getPayment
                .enqueue(new Callback<FreeToolsAdvancePaymentData>
                        () {
                    @Override
                    public void onFailure
                            (Call<FreeToolsAdvancePaymentData> call, Throwable t) {

                        FoodyBuddyApplication.hideProgressDialog
                                ();

                        showCustomToast(((BaseActivity) context).getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));

                        CustomLog.e("Error GET AdvanceAmount",
                                t.toString());

                    }

                    @Override
                    public void onResponse
                            (Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {

                        FoodyBuddyApplication.hideProgressDialog
                                ();
                        // A usable answer needs a successful HTTP status, a body with success set,
                        // and at least one advance entry.
                        if (response.isSuccessful() &&
                                response.body() != null && response.body().isSuccess() && response.body().getAdvancePaymentData() != null && response.body().getAdvancePaymentData().getAdvancePayments() != null && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {

                            // Only the first advance entry's remaining amount is used, passed on
                            // as the raw string from the server.
                            String advanceRemaining = response.body().getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance();
                            showUpdatePaymentStatusBottomSheet(advanceRemaining, amount, buyerName, orderBuyer, buyerAvatarUrl, orderId, position);
                        } else if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            // With no advance record, the pending amount is marked fully paid
                            // (status 3) without showing the sheet. A network failure in
                            // onFailure or an error answer changes nothing.
                            editPaymentStatus(amount, orderId, 3, position, false);
                        } else {
                            // An HTTP error or a body that reports failure gets the same toast as
                            // a network failure, and no status change is made.
                            showCustomToast(((BaseActivity) context).getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                        }
                    }
                });
    }

    /**
     * One sheet with two panes: a confirm pane with "received", "deduct from advance" and
     * "cancel", and an adjust pane that deducts the pre-computed amount. Only the deduct text
     * moves from the first pane to the second.
     */
    private void showUpdatePaymentStatusBottomSheet
            (String advanceRemaining, Double totalAmount, String buyerName, int orderBuyer, String buyerAvatarUrl, int orderId, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.update_order_status_bottom_sheet_layout, null);

        LinearLayout updatePaymentStatusLayout = view.findViewById(R.id.update_payment_status_layout);
        TextView paymentDescText = view.findViewById(R.id.payment_desc_text);
        TextView amountText = view.findViewById(R.id.amount_text);
        CircleImageView buyerAvatar = view.findViewById(R.id.buyer_avatar);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        TextView collectLaterText = view.findViewById(R.id.collect_later_text);
        TextView deductFromAdvanceText = view.findViewById(R.id.deduct_from_advance_text);
        TextView receivedText = view.findViewById(R.id.received_text);
        LinearLayout adjustFromAdvanceLayout = view.findViewById(R.id.adjust_from_advance_layout);
        TextView advancePaidText = view.findViewById(R.id.advance_paid_text);
        RelativeLayout deductAdvanceSwitchLayout = view.findViewById(R.id.deduct_advance_switch_layout);
        SwitchCompat deductAdvanceSwitch = view.findViewById(R.id.deduct_advance_switch);
        TextView deductAmountText = view.findViewById(R.id.deduct_amount_text);
        TextView deductTitleText = view.findViewById(R.id.deduct_title_text);
        TextView proceedText = view.findViewById(R.id.proceed_text);
        TextView updatePaymentStatusHeaderText = view.findViewById(R.id.update_payment_status_header_text);
        TextView statusInfoText = view.findViewById(R.id.status_info_text);
        TextView adjustFromAdvanceHeaderText = view.findViewById(R.id.adjust_from_advance_header_text);
        TextView adjustFromAdvanceSubHeaderText = view.findViewById(R.id.adjust_from_advance_sub_header_text);
        TextView deductAdvanceText = view.findViewById(R.id.deduct_advance_text);


        // Opens on the confirm pane. The adjust pane stays hidden until the deduct text is tapped.
        updatePaymentStatusLayout.setVisibility(View.VISIBLE);
        adjustFromAdvanceLayout.setVisibility(View.GONE);

        updatePaymentStatusHeaderText.setText(((BaseActivity) context).getFTString("update_payment_status", R.string.update_payment_status));
        statusInfoText.setText(((BaseActivity) context).getFTString("if_you_haven_t_received_this_yet", R.string.if_you_haven_t_received_this_yet));
        cancelText.setText(((BaseActivity) context).getFTString("update_status_cancel", R.string.update_status_cancel));
        adjustFromAdvanceHeaderText.setText(((BaseActivity) context).getFTString("adjust_from_advance_paid", R.string.adjust_from_advance_paid));
        adjustFromAdvanceSubHeaderText.setText(((BaseActivity) context).getFTString("use_the_advance_amount", R.string.use_the_advance_amount));
        deductAdvanceText.setText(((BaseActivity) context).getFTString("deduct_from_advance_amount", R.string.deduct_from_advance_amount));
        proceedText.setText(((BaseActivity) context).getFTString("confirm_and_proceed", R.string.confirm_and_proceed));
        deductTitleText.setText(((BaseActivity) context).getFTString("how_much_should_be_deducted_from_advance", R.string.how_much_should_be_deducted_from_advance));

        // Amounts shown in this sheet are the pending amount rounded to a whole number.
        amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(totalAmount));
        paymentDescText.setText(((BaseActivity) context).getFTString("did_you_receive_the_payment_of", R.string.did_you_receive_the_payment_of) + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(totalAmount) + ((BaseActivity) context).getFTString("order_details_from", R.string.order_details_from) + buyerName + "?");
        if (buyerAvatarUrl != null && buyerAvatarUrl.length() > 0) {
            Glide.with(context).load(buyerAvatarUrl).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(buyerAvatar);
        } else if (buyerName != null) {
            int color1;
            ColorGenerator generator = ColorGenerator.MATERIAL;

            // Uses the same colour cache as the row avatar, so the order at this position must
            // still have a buyer object.
            if (((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode() != null) {
                color1 = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode();
            } else {
                ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                color1 = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getActiveOrderBuyer().getColorCode();
            }

            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            // Initials follow the same rule as in the row, for example "first last" gives "FL",
            // with "--" as the fallback.
            if (buyerName != null && buyerName.length() > 0) {
                try {
                    String letter = "" + buyerName.charAt(0);

                    if (buyerName.split(" ") != null && buyerName.split(" ").length > 1 && buyerName.split(" ")[1] != null && buyerName.split(" ")[1].length() > 0) {
                        letter = letter + "" + buyerName.split(" ")[1].charAt(0);

                    }

                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .height(Math.round(height))
                            .width(Math.round(height))
                            .toUpperCase()
                            .endConfig()
                            .buildRoundRect(letter, color1, Math.round(height / 2));
                    buyerAvatar.setImageDrawable(drawable);
                } catch (Exception e) {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .height(Math.round(height))
                            .width(Math.round(height))
                            .toUpperCase()
                            .endConfig()
                            .buildRoundRect("--", color1, Math.round(height / 2));
                    buyerAvatar.setImageDrawable(drawable);
                }
            } else {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .height(Math.round(height))
                        .width(Math.round(height))
                        .toUpperCase()
                        .endConfig()
                        .buildRoundRect("--", color1, Math.round(height / 2));
                buyerAvatar.setImageDrawable(drawable);
            }
        }

        // The received button's label includes the rounded pending amount. Tapping it marks the
        // order fully paid with the unrounded amount.
        receivedText.setText(((BaseActivity) context).getFTString("yes_received", R.string.yes_received) + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(totalAmount));

        if (advanceRemaining != null && !advanceRemaining.isEmpty()) {
            try {
                // The remaining advance is rounded down to a whole amount, so "450.6" becomes 450.
                // A value that does not parse hides the deduct option.
                remainingAdvanceAmount = (int) Math.floor(Double.parseDouble(advanceRemaining));
                // The deduct option appears only for an advance of at least 1 after rounding down.
                if (remainingAdvanceAmount > 0) {
                    deductFromAdvanceText.setVisibility(View.VISIBLE);
                    deductFromAdvanceText.setText(((BaseActivity) context).getFTString("order_details_deduct_from_advance", R.string.order_details_deduct_from_advance) + context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount + ")");
                    advancePaidText.setText(buyerName + ((BaseActivity) context).getFTString("has_an_advance_amount_of", R.string.has_an_advance_amount_of) + context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount);
                } else {
                    deductFromAdvanceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                deductFromAdvanceText.setVisibility(View.GONE);
            }
        } else {
            deductFromAdvanceText.setVisibility(View.GONE);
        }

        // The listener is attached before setChecked(true) below, so that first check runs it and
        // leaves the proceed button enabled. Turning the switch off dims the amount and disables
        // proceed.
        deductAdvanceSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                deductTitleText.setAlpha(1f);
                deductAmountText.setAlpha(1f);
                proceedText.setClickable(true);
                proceedText.setEnabled(true);
                proceedText.setAlpha(1f);
            } else {
                deductTitleText.setAlpha(0.4f);
                deductAmountText.setAlpha(0.4f);
                proceedText.setClickable(false);
                proceedText.setEnabled(false);
                proceedText.setAlpha(0.4f);
            }
        });

        deductAdvanceSwitch.setChecked(true);

        // This runs even when the deduct option is hidden. With an advance of 450: a pending
        // amount of 300 deducts 300 with status 3, and a pending amount of 600 deducts 450 with
        // status 2. The first case prints the Double as it is, for example "Rs 300.0".
        if (remainingAdvanceAmount >= totalAmount) {
            deductAmountText.setText("Rs " + totalAmount);
            deductAmount = totalAmount;
            paymentStatusToUpdate = 3;
        } else {
            deductAmountText.setText("Rs " + remainingAdvanceAmount);
            deductAmount = remainingAdvanceAmount;
            paymentStatusToUpdate = 2;
        }

        proceedText.setOnClickListener(view1 -> {
            onDeductFromAdvanceClicked(orderBuyer, orderId, position, view1);
        });

        cancelText.setOnClickListener(view1 -> {
            onCancelClicked(view1);
        });

        // Only switches panes. No request is sent until proceed is tapped.
        deductFromAdvanceText.setOnClickListener(view1 -> {
            updatePaymentStatusLayout.setVisibility(View.GONE);
            adjustFromAdvanceLayout.setVisibility(View.VISIBLE);
        });

        receivedText.setOnClickListener(view1 -> {
            onMarkAsPaidClicked(totalAmount, orderId, position, view1);
        });


        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        // The behaviour is taken from the content view's parent, which exists only after
        // setContentView. Setting it to expanded shows both panes' full height without dragging.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from
                ((View) view.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.show();
    }

    /**
     * Posts the deduction for this buyer and order with payment mode 2, the amount, and the status
     * chosen when the sheet was built. It reads paymentStatusToUpdate from the field, so it must
     * follow showUpdatePaymentStatusBottomSheet.
     */
    private void deductFromAdvance(double deductAmount, int buyerId, int orderId, int position) {
        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        advancePaymentSendData.setPaymentMode(2);
        advancePaymentSendData.setAmount(deductAmount);
        advancePaymentSendData.setBuyerId(buyerId);
        advancePaymentSendData.setPaymentStatus(paymentStatusToUpdate);

        DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData = new DeductAdvancePaymentParentSendData();
        deductAdvancePaymentParentSendData.setAdvancePaymentSendData(advancePaymentSendData);

        Call<SuccessAndMessageResponseOnly> sendAdvancePayment =
                NodeTSApiClient.getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, deductAdvancePaymentParentSendData);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        sendAdvancePayment.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                 showCustomToast(((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                 CustomLog.e("Error POST Payment", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // When the call succeeds, the local order gets the new status and its paid total
                // grows by the deducted amount, then the row is rebound.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid", R.string.toast_marked_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    }
                    ((FreeToolsActiveOrdersDatum) dataList.get(position)).setPaymentStatus(paymentStatusToUpdate);
                    double paidAmount = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getTotalAmountPaid();
                    // For example, a paid total of 200 plus a deduction of 300 becomes 500.
                    // Rebinding then shows a smaller pending amount.
                    paidAmount += deductAmount;
                    ((FreeToolsActiveOrdersDatum) dataList.get(position)).setTotalAmountPaid(paidAmount);
                    notifyItemChanged(position);
                } else {
                    // Failure toasts depend on the status that was sent. A network failure in
                    // onFailure always shows the generic message.
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid_failed", R.string.toast_marked_partially_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }
        });
    }

    /**
     * Sends the new delivery status for one order. When it succeeds, the status is copied onto the
     * local order and only that row is rebound.
     */
    private void editOrderStatus(int orderId, int status, int position) {
        EditOrderStatusData editOrderStatusData = new EditOrderStatusData();
        editOrderStatusData.setOrderStatus(status);

        FreeToolsEditOrderStatusData freeToolsEditOrderStatusData = new FreeToolsEditOrderStatusData();
        freeToolsEditOrderStatusData.setEditOrderStatusData(editOrderStatusData);

        Call<FreeToolsDeleteOrderResponse> editOrderStatus =
                NodeTSApiClient.getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .editActiveOrderStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, freeToolsEditOrderStatusData);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        editOrderStatus.enqueue(new Callback<FreeToolsDeleteOrderResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDeleteOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The failure message depends on the status that was sent: 2 gets the
                // delivered-failure text, anything else the not-delivered one.
                if (status == 2) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                } else {
                    showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                }
                CustomLog.e("Error PATCH Order", t.toString());

            }

            @Override
            public void onResponse(Call<FreeToolsDeleteOrderResponse> call, Response<FreeToolsDeleteOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The listener is told about every answer, successful or not, before the success
                // check.
                itemDeleteListener.onItemDelete();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (status == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered", R.string.toast_marked_delivered), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    } else {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered", R.string.toast_marked_not_delivered), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    }

                    ((FreeToolsActiveOrdersDatum) dataList.get(position)).setOrderStatus(status);
                    notifyItemChanged(position);
                } else {
                    if (status == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }
        });
    }

    /**
     * Shared by mark paid, mark not paid, the no-advance path and the delete flow.
     * isFromDeleteOrder switches a successful answer from a local update to deleting the order.
     */
    private void editPaymentStatus(Double totalAmount, int orderId, int status, int position, boolean isFromDeleteOrder) {
        FreeToolsPatchPaymentSendData freeToolsPatchPaymentSendData = new FreeToolsPatchPaymentSendData();
        freeToolsPatchPaymentSendData.setPaymentStatus(status);
        freeToolsPatchPaymentSendData.setAmount(totalAmount);

        FreeToolsPatchPaymentParentSendData freeToolsPatchPaymentParentSendData = new FreeToolsPatchPaymentParentSendData();
        freeToolsPatchPaymentParentSendData.setOrder(freeToolsPatchPaymentSendData);

        Call<SuccessAndMessageResponseOnly> editPaymentStatus =
                NodeTSApiClient.getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .editActiveOrderPaymentStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, freeToolsPatchPaymentParentSendData);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        editPaymentStatus.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                 showCustomToast(((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                 CustomLog.e("Error PATCH Payment Order", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // In the delete flow, a successful payment reset is followed straight away by
                    // the delete call. No payment toast is shown and the local order is not
                    // updated first.
                    if (isFromDeleteOrder) {
                        deleteOrder(orderId, position);
                    } else {
                        itemDeleteListener.onItemDelete();
                        if (status == 3) {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid", R.string.toast_marked_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        } else if (status == 2) {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        } else {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid", R.string.toast_marked_not_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        }

                        ((FreeToolsActiveOrdersDatum) dataList.get(position)).setPaymentStatus(status);
                        // Status 1 sets the paid total to zero. Any other status adds the amount
                        // sent, so a paid total of 200 plus 280.4 becomes 480.4.
                        if (status == 1) {
                            ((FreeToolsActiveOrdersDatum) dataList.get(position)).setTotalAmountPaid(0D);
                        } else {
                            double paidAmount = ((FreeToolsActiveOrdersDatum) dataList.get(position)).getTotalAmountPaid();
                            paidAmount += totalAmount;
                            ((FreeToolsActiveOrdersDatum) dataList.get(position)).setTotalAmountPaid(paidAmount);
                        }
                        notifyItemChanged(position);
                    }
                } else {
                    // A failure during deletion always reports that the not-paid update failed,
                    // because a reset to status 1 was what was attempted.
                    if (isFromDeleteOrder) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid_failed", R.string.toast_marked_not_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else {
                        if (status == 3) {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                        } else {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid_failed", R.string.toast_marked_not_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes the order on the server, then removes it from the local list by position when the
     * call succeeds.
     */
    private void deleteOrder(int orderId, int position) {
        Call<SuccessAndMessageResponseOnly> deleteOrder =
                NodeTSApiClient.getFreeToolsClient(context)
                        .create(TrendingImageService.class)
                        .deleteActiveOrderFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        deleteOrder.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                 showCustomToast(((BaseActivity) context).getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                 CustomLog.e("Error DELETE Order", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_deleted_order", R.string.toast_deleted_order), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    // The guard stops removal only when the list is null or empty. The position
                    // itself is not checked against the list size.
                    if (dataList != null && dataList.size() > 0) {
                        dataList.remove(position);
                        notifyItemRemoved(position);
                        // Rebinding everything after the removed position refreshes the captured
                        // positions in those rows' listeners.
                        notifyItemRangeChanged(position, dataList.size());
                        itemDeleteListener.onItemDelete();
                    }
                } else {
                    showCustomToast(((BaseActivity) context).getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                }
            }
        });
    }

    /**
     * Warns that the order has recorded payments before deleting it, showing their total.
     * Confirming resets the payment to not paid and then deletes.
     */
    private void showPaidAlert(List<ActiveOrderPaymentData> activeOrderPaymentData, String buyerName, int orderId, int position) {
        double amount = 0.0;
        // Amounts arrive as strings. Any entry that does not parse is skipped, so "200", "abc" and
        // "50.5" add up to 250.5. The total is printed as a double, for example "200.0".
        for (int i = 0; i < activeOrderPaymentData.size(); i++) {
            try {
                amount = amount + Double.parseDouble(activeOrderPaymentData.get(i).getAmount());
            } catch (Exception e) {
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(((BaseActivity) context).getFTString("dialog_delete_order", R.string.dialog_delete_order));
        builder.setMessage(buyerName + ((BaseActivity) context).getFTString("dialog_paid_amount", R.string.dialog_paid_amount) + ((BaseActivity) context).getFTString("rupee_symbol", R.string.rupee_symbol) + " " + amount + ". " + ((BaseActivity) context).getFTString("delete_all_payments", R.string.delete_all_payments));

        double finalAmount = amount;

        builder.setPositiveButton(((BaseActivity) context).getFTString("delete_caps", R.string.delete_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends status 1 with the summed payments and the delete flag. editPaymentStatus
                // then calls deleteOrder only if that reset succeeds.
                editPaymentStatus(finalAmount, orderId, 1, position, true);
            }
        });
        builder.setNegativeButton(((BaseActivity) context).getFTString("cancel_caps", R.string.cancel_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();

        // Dialog buttons exist only once the dialog is shown, so the negative button's colour is
        // set in the show listener rather than on the builder.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negative.setTextColor(context.getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Opens a WhatsApp chat with the buyer. It tries the com.whatsapp.w4b package first, then
     * com.whatsapp, and shows an install toast if neither can be started.
     */
    private void onWhatsAppBuyerClicked(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, View view) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            String phoneNumber = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone();
            if(phoneNumber != null && phoneNumber.length() > 0){
                // Plus signs and spaces are stripped before the digits are counted, so "+91 98765
                // 43210" becomes "919876543210".
                phoneNumber = phoneNumber.replace("+","");
                phoneNumber = phoneNumber.replace(" ","");
                // Removes leading zeros but keeps one zero when the number is only zeros, because
                // of the lookahead. For example, "0007" becomes "7" and "000" becomes "0".
                phoneNumber = phoneNumber.replaceFirst("^0+(?!$)", "");
                // Only the last ten digits are kept, so "919876543210" becomes "9876543210". Then
                // "91" is added in front, and a number of ten digits or fewer just gets the
                // prefix.
                if(phoneNumber.length() > 10){
                    phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                }
                phoneNumber = "91"+phoneNumber;
            }
            String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
            // Setting the package makes startActivity throw when that app is missing. The catch
            // then repeats the same steps with the other package.
            sendIntent.setPackage("com.whatsapp.w4b");
            sendIntent.setData(Uri.parse(url));
            context.startActivity(sendIntent);
        } catch (Exception e) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_VIEW);
                String phoneNumber = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone();
                if(phoneNumber != null && phoneNumber.length() > 0){
                    phoneNumber = phoneNumber.replace("+","");
                    phoneNumber = phoneNumber.replace(" ","");
                    phoneNumber = phoneNumber.replaceFirst("^0+(?!$)", "");
                    if(phoneNumber.length() > 10){
                        phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                    }
                    phoneNumber = "91"+phoneNumber;
                }
                String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                context.startActivity(sendIntent);
            } catch (Exception ex) {
                // Reached only when neither package can start the view intent.
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the label and colour together, so every switch state is shown with a matching pair.
     */
    private void setSwitchText(TextView foodReceivedText, String text, int color) {
        foodReceivedText.setText(text);
        foodReceivedText.setTextColor(color);
    }

    /**
     * Implemented by the host to receive the full state array after each switch tap, along with
     * the new value.
     */
    public interface SwitchListener {
        void onSwitchClicked(SparseBooleanArray switchState, boolean isChecked);
    }

    /**
     * Called after delivery-status answers, successful payment-status updates outside the delete
     * flow, and successful deletions.
     */
    public interface ItemDeleteListener {
        void onItemDelete();
    }

    /**
     * Shows a toast with a custom layout holding a message and an "ok" label. Tapping the label
     * cancels the toast early.
     */
    private void showCustomToast(String dialog, String okay) {
        View layout = LayoutInflater.from(context).inflate(R.layout.rating_custom_toast_layout,
                null);

        TextView dialogText = layout.findViewById(R.id.dialog_text);
        TextView okText = layout.findViewById(R.id.ok_text);

        dialogText.setText(dialog);
        okText.setText(okay);


        final Toast myToast = new Toast(context);
        myToast.setView(layout);
        myToast.show();
        okText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        myToast.cancel();
                    }
                });
    }

    /**
     * Parses the server times as UTC and formats them in the device time zone as "hh:mm a". When
     * only one of the two times is present, it returns that one. Parse errors are printed and the
     * method returns null.
     */
    private String getConfirmationDeliveryTimeString(String deliveryStartTime,
                                                     String deliveryEndTime) {
        SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String checkStartDate = null, checkEndDate = null, startTime = null, endTime = null;
        Date startDate, endDate;
        try {
            if (deliveryStartTime != null) {
                startDate = inputformatter.parse(deliveryStartTime);
                SimpleDateFormat scurrentDateFormat =
                        new SimpleDateFormat("hh:mm a");
                scurrentDateFormat.setTimeZone(TimeZone.getDefault());
                startTime = scurrentDateFormat.format(startDate);
                SimpleDateFormat ecurrentDateFormat =
                        new SimpleDateFormat("dd MMM");
                ecurrentDateFormat.setTimeZone(TimeZone.getDefault());
                checkStartDate = ecurrentDateFormat.format(startDate);
            }

            if (deliveryEndTime != null) {
                endDate = inputformatter.parse(deliveryEndTime);
                SimpleDateFormat scurrentDateFormat =
                        new SimpleDateFormat("hh:mm a");
                scurrentDateFormat.setTimeZone(TimeZone.getDefault());
                endTime = scurrentDateFormat.format(endDate);
                SimpleDateFormat ecurrentDateFormat =
                        new SimpleDateFormat("MMM dd");
                ecurrentDateFormat.setTimeZone(TimeZone.getDefault());
                checkEndDate = ecurrentDateFormat.format(endDate);
            }
            // An end time alone needs its date string too before it is returned. The start-time
            // case checks the start date in the same way.
            if (startTime == null || endTime == null || checkStartDate == null) {
                if (startTime == null && endTime != null && checkEndDate != null) {
                    return endTime;
                }

                if (endTime == null && startTime != null && checkStartDate != null) {
                    return startTime;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the times as UTC and formats them locally as "dd MMM, yyyy". When both are present,
     * the end date overwrites the start date. A null result means neither time parsed.
     */
    private String getConfirmationDeliveryDateString(String deliveryStartTime,
                                                     String deliveryEndTime) {
        SimpleDateFormat inputformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String checkDate = null;
        Date startDate, endDate;
        try {
            if (deliveryStartTime != null) {
                startDate = inputformatter.parse(deliveryStartTime);
                SimpleDateFormat ecurrentDateFormat =
                        new SimpleDateFormat("dd MMM, yyyy");
                ecurrentDateFormat.setTimeZone(TimeZone.getDefault());
                checkDate = ecurrentDateFormat.format(startDate);
            }

            if (deliveryEndTime != null) {
                endDate = inputformatter.parse(deliveryEndTime);
                SimpleDateFormat ecurrentDateFormat =
                        new SimpleDateFormat("dd MMM, yyyy");
                ecurrentDateFormat.setTimeZone(TimeZone.getDefault());
                checkDate = ecurrentDateFormat.format(endDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkDate;
    }

    /**
     * Selecting all sets the flag, and rows record true as they rebind. Clearing it also empties
     * both state arrays, so every switch falls back to off. Either way, all rows are rebound.
     */
    public void setAllOrdersChecked(boolean isChecked) {
        this.isCheckAll = isChecked;
        if (!isChecked) {
            itemStateOrderStatusArray.clear();
            itemStatePaymentStatusArray.clear();
        }
        notifyDataSetChanged();
    }
}
