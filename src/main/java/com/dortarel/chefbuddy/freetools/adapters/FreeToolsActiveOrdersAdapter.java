/*
 * Turns a list of order records into cards in a RecyclerView and runs the actions a seller can
 * take on each order. A card shows the buyer, the address, the items, money totals and status
 * badges. Three constructor flags switch the cards between a plain list, a food-received switch
 * mode and a paid switch mode; switch choices are kept per position in two SparseBooleanArray
 * maps, and SwitchListener reports changes to the host. Tapping a card opens a bottom sheet of
 * actions whose handlers send Retrofit calls that change delivery status or payment status, deduct
 * from a buyer's advance, or delete the order. After a successful call the handler updates the
 * in-memory item, notifies the adapter and asks the host to refresh. Marking an order paid runs in
 * order: the action sheet closes, the buyer's advance is fetched, then either a second sheet opens
 * or the payment is updated directly.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrdersActivity;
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
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The context given to the constructor is cast to BaseActivity during binding, in the view holder
 * and in every network callback, so it must be a BaseActivity or those casts throw
 * ClassCastException. Only one bottom sheet is tracked at a time, in the dialog field, and every
 * close helper dismisses whichever sheet that field holds.
 */
public class FreeToolsActiveOrdersAdapter extends RecyclerView.Adapter<FreeToolsActiveOrdersAdapter.ViewHolder> {

    /**
     * Food-received switch state, keyed by adapter position, not by order id; a missing key reads
     * as false. The map itself is passed to SwitchListener, so the listener holds the live
     * instance that later toggles keep changing.
     */
    private SparseBooleanArray itemStateOrderStatusArray = new SparseBooleanArray();
    /**
     * Paid switch state, kept the same way as the food-received map but used only in
     * payment-status mode; togglePaid passes this map to SwitchListener.
     */
    private SparseBooleanArray itemStatePaymentStatusArray = new SparseBooleanArray();
    /**
     * Stored by reference, not copied. deleteOrder removes entries from this same list and binding
     * writes statusUpdated flags into its items, so the caller's list reflects both.
     */
    private List<FreeToolsActiveOrdersDatum> dataList;
    private Context context;
    /**
     * isCheckAll changes only through setAllOrdersChecked. The other three flags are fixed at
     * construction and choose the card mode in onBindViewHolder, tested in the order
     * isTodayTomorrow, isUpdateOrderStatus, isUpdatePaymentStatus, so the first true flag wins.
     */
    private boolean isCheckAll = false, isTodayTomorrow, isUpdateOrderStatus, isUpdatePaymentStatus;
    private Navigator navigator;
    private Preferences preferences;
    private SwitchListener switchListener;
    private ItemDeleteListener itemDeleteListener;
    private RefreshParentDataListener refreshParentDataListener;
    private BottomSheetDialog dialog; // currently shown bottom sheet
    /**
     * Amount the advance sheet chose to deduct. It is written when
     * showUpdatePaymentStatusBottomSheet builds the sheet and read by confirmDeductFromAdvance
     * when Proceed is tapped.
     */
    private double deductAmount;
    /**
     * Payment status (3 or 2) chosen together with deductAmount. deductFromAdvance sends it, and
     * its callback reads the field again to pick the toast and to update the model.
     */
    private int paymentStatusToUpdate;
    private boolean proceed = true;
    /**
     * Remaining advance rounded down to whole rupees. It is set only when the fetched advance
     * string parses, and is compared against the unrounded remaining amount.
     */
    private int remainingAdvanceAmount;

    /**
     * refreshParentDataListener is null-checked before each use. switchListener is called without
     * a check in the two switch modes, and itemDeleteListener is called without a check once a
     * delete empties the list, so both must be non-null when those paths run.
     */
    public FreeToolsActiveOrdersAdapter(List<FreeToolsActiveOrdersDatum> dataList, Context context, boolean isTodayTomorrow, boolean isUpdateOrderStatus, boolean isUpdatePaymentStatus, SwitchListener switchListener, ItemDeleteListener itemDeleteListener, RefreshParentDataListener refreshParentDataListener) {
        this.dataList = dataList;
        this.context = context;
        this.isTodayTomorrow = isTodayTomorrow;
        this.isUpdateOrderStatus = isUpdateOrderStatus;
        this.isUpdatePaymentStatus = isUpdatePaymentStatus;
        this.switchListener = switchListener;
        this.itemDeleteListener = itemDeleteListener;
        this.refreshParentDataListener = refreshParentDataListener;
        navigator = new Navigator(this.context);
        preferences = new Preferences(context);
    }

    /**
     * Called after a successful delivery-status change, payment-status change or advance
     * deduction, so the host can reload whatever it derives from these orders.
     */
    public interface RefreshParentDataListener {
        void refreshParentData();
    }

    /**
     * Called only when a successful delete leaves dataList with no items.
     */
    public interface ItemDeleteListener {
        void onItemDelete();
    }

    /**
     * Receives the live state map of the switch that was tapped, plus the new checked value of
     * that row.
     */
    public interface SwitchListener {
        void onSwitchClicked(SparseBooleanArray state, boolean p);
    }

    @NonNull
    @Override
    public FreeToolsActiveOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself. Every row uses this
        // one layout, since no view types are defined.
        View view = layoutInflater.inflate(R.layout.free_tools_order_received_items_layout, parent, false);
        FreeToolsActiveOrdersAdapter.ViewHolder viewHolder = new FreeToolsActiveOrdersAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Both state maps are cleared only on a change from true to false, so turning check-all off
     * returns every row to unchecked. Turning it on keeps the maps; binding then writes true for
     * each row as it is shown. notifyDataSetChanged is needed because the flag affects every row.
     */
    public void setAllOrdersChecked(boolean isCheckAll) {
        if (this.isCheckAll && !isCheckAll) {
            itemStateOrderStatusArray.clear();
            itemStatePaymentStatusArray.clear();
        }
        this.isCheckAll = isCheckAll;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FreeToolsActiveOrdersDatum data = dataList.get(position);
        // Name, address and avatar are set only when the order has a buyer object.
        if (data.getActiveOrderBuyer() != null) {
            holder.buyerNameText.setText(data.getActiveOrderBuyer().getFullName());
            if (data.getActiveOrderBuyer().getActiveOrderAddress() != null) {
                holder.buyerAddressText.setVisibility(View.VISIBLE);
                StringBuilder buyerAddressString = new StringBuilder();
                // Door number and locality are each added only when non-empty. For example, door
                // "12" with an empty locality builds "12, ", and the trailing-comma strip below
                // turns it into "12". A null door with locality "Sector 4" gives "Sector 4".
                if (data.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() != null && !data.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber().isEmpty()) {
                    buyerAddressString.append(data.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber());
                    buyerAddressString.append(", ");
                }
                if (data.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality() != null && !data.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality().isEmpty()) {
                    buyerAddressString.append(data.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
                }
                // Remove starting comma as well as comma from end, if exists.
                String buyer_address = buyerAddressString.toString().replaceFirst("^,", "").replaceAll(", $", "");
                holder.buyerAddressText.setText(buyer_address);
            } else {
                holder.buyerAddressText.setVisibility(View.INVISIBLE);
            }
            // A non-empty image URL wins and is loaded with Glide, using the default contact icon
            // as the placeholder. The letter avatar is drawn only when there is no URL and the
            // name is not null.
            if(data.getActiveOrderBuyer().getImageUrl() != null && data.getActiveOrderBuyer().getImageUrl().length() > 0){
                Glide.with(context).load(data.getActiveOrderBuyer().getImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(holder.buyerAvatarLayout);
            } else if(data.getActiveOrderBuyer().getFullName() != null) {
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color;
                // A color generated here is saved on the buyer object, so later binds and the
                // payment sheet reuse the same color for this buyer instead of drawing a new
                // random one.
                if (data.getActiveOrderBuyer().getColorCode() != null) {
                    color = data.getActiveOrderBuyer().getColorCode();
                } else {
                    color = generator.getRandomColor();
                    data.getActiveOrderBuyer().setColorCode(color);
                    color = data.getActiveOrderBuyer().getColorCode();
                }
                // 48dp converted to pixels for the screen density. The same value sets width and
                // height, and half of it is the corner radius, which makes the rounded rectangle
                // fully round.
                float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
                TextDrawable textDrawable;
                if(data.getActiveOrderBuyer().getFullName() != null && data.getActiveOrderBuyer().getFullName().length() > 0) {
                    try {
                        // Initials come from the first character of the name and the first
                        // character of the second space-separated word. For example, "ab cd" gives
                        // "ac", shown as "AC". With a double space, "ab  cd" splits to "ab", ""
                        // and "cd"; the second part is empty, so only "A" is shown.
                        String first_name = "" + data.getActiveOrderBuyer().getFullName().charAt(0);
                        String last_name = "";
                        if(data.getActiveOrderBuyer().getFullName().split(" ") != null && data.getActiveOrderBuyer().getFullName().split(" ").length > 1) {
                            if(data.getActiveOrderBuyer().getFullName().split(" ")[1] != null && data.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0)
                            last_name = "" + data.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                        }
                        String name = first_name + last_name;
                        textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dimension))
                                .height(Math.round(dimension))
                                .endConfig()
                                .buildRoundRect(name, color, Math.round(dimension/2));
                        holder.buyerAvatarLayout.setImageDrawable(textDrawable);
                    } catch (Exception e) {
                        // Any failure while building the initials falls back to a "--" avatar in
                        // the same color and size.
                        String name = "--";
                        textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dimension))
                                .height(Math.round(dimension))
                                .endConfig()
                                .buildRoundRect(name, color, Math.round(dimension/2));
                        holder.buyerAvatarLayout.setImageDrawable(textDrawable);
                    }
                } else {
                    // An empty name also gets the "--" avatar.
                    String name = "--";
                    textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(dimension))
                            .height(Math.round(dimension))
                            .endConfig()
                            .buildRoundRect(name, color, Math.round(dimension/2));
                    holder.buyerAvatarLayout.setImageDrawable(textDrawable);
                }

            }
        }

        // The delivery charge row appears only for a positive charge, rounded to whole rupees; for
        // example, 29.6 shows as 30.
        if (data != null && data.getDeliveryCharge() != null && data.getDeliveryCharge() > 0) { // show delivery charge
            holder.deliveryCharge.setText(context.getResources().getString(R.string.rupee_symboll) + Math.round(data.getDeliveryCharge()));
            holder.deliveryChargeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryChargeLayout.setVisibility(View.GONE);
        }

        // The delivery address takes priority. When it is empty, the same layout is reused for the
        // pickup address with pickup headers, and it is hidden only when both addresses are empty.
        if (data != null && data.getDeliveryAddress() != null && data.getDeliveryAddress().length() > 0) { // show order delivery address and some info
            holder.deliveryAddressLayout.setVisibility(View.VISIBLE);
            holder.deliveryAddress.setText(data.getDeliveryAddress());
            holder.deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            holder.deliveryAddressHeader.setText(((BaseActivity) context).getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        } else {
            // Hidden first, then shown again below if a pickup address exists, so the last
            // setVisibility call decides.
            holder.deliveryAddressLayout.setVisibility(View.GONE);
            if (data != null && data.getPickupAddress() != null && data.getPickupAddress().length() > 0) { // show order pickup address and some info
                holder.deliveryAddressLayout.setVisibility(View.VISIBLE);
                holder.deliveryAddressHeader.setText(((BaseActivity) context).getFTString("pickup_address", R.string.pickup_address));
                holder.deliveryAddress.setText(data.getPickupAddress());
                holder.deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("pickup_details", R.string.pickup_details));
            } else {
                holder.deliveryAddressLayout.setVisibility(View.GONE);
            }
        }

        // Today/tomorrow orders
        if (isTodayTomorrow) {
            // Today/tomorrow mode shows the status area and hides the switches. The buyer's note
            // appears in quotes. The call and WhatsApp icons need a non-empty phone number,
            // because their handlers use it.
            holder.orderStatusLayout.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.GONE);
            holder.switchLayout.setVisibility(View.GONE);
            if (dataList.get(position).getBuyerNotes() != null && !dataList.get(position).getBuyerNotes().isEmpty()) {
                holder.buyerNoteText.setVisibility(View.VISIBLE);
                holder.buyerNoteText.setText("\"" + dataList.get(position).getBuyerNotes() + "\"");
            } else {
                holder.buyerNoteText.setVisibility(View.GONE);
            }
            if (data.getActiveOrderBuyer() != null && data.getActiveOrderBuyer().getPhone() != null && !data.getActiveOrderBuyer().getPhone().isEmpty()) {
                holder.callBuyerLayout.setVisibility(View.VISIBLE);
                holder.whatsappBuyerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.callBuyerLayout.setVisibility(View.GONE);
                holder.whatsappBuyerLayout.setVisibility(View.GONE);
            }
        } else {
            // Order-status mode shows only the food-received switch and its label. Contact icons,
            // notes, the overflow menu and the arrow are hidden so the row works as a checklist.
            if (isUpdateOrderStatus) { // Order status update mode
                holder.callBuyerLayout.setVisibility(View.GONE);
                holder.whatsappBuyerLayout.setVisibility(View.GONE);
                holder.foodReceivedSwitch.setVisibility(View.VISIBLE);
                holder.paidSwitch.setVisibility(View.GONE);
                holder.foodReceivedText.setVisibility(View.VISIBLE);
                holder.statusTextLayout.setVisibility(View.GONE);
                holder.underline.setVisibility(View.VISIBLE);
                holder.switchLayout.setVisibility(View.VISIBLE);
                holder.buyerNoteText.setVisibility(View.GONE);
                holder.overflowMenuIcon.setVisibility(View.GONE);
                holder.rightArrowIcon.setVisibility(View.GONE);
                if (itemStateOrderStatusArray.get(position, false) == false) {
                    holder.foodReceivedSwitch.setChecked(false);
                } else {
                    holder.foodReceivedSwitch.setChecked(true);

                }
                // With check-all on, each bound row records true in the map, and every item in the
                // list is flagged as updated, not only this one. Rows that have not been bound yet
                // get no map entry until they are shown.
                if (isCheckAll) {
                    holder.foodReceivedSwitch.setChecked(true);
                    itemStateOrderStatusArray.put(position, true);
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setStatusUpdated(true);
                    }
                    setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_received_food", R.string.active_order_received_food), context.getResources().getColor(R.color.primary));
                } else {
                    // With check-all off, binding restores this row and its updated flag from its
                    // saved state.
                    boolean savedChecked = itemStateOrderStatusArray.get(position, false);
                    holder.foodReceivedSwitch.setChecked(savedChecked);
                    dataList.get(position).setStatusUpdated(savedChecked);
                    if (savedChecked) {
                        setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_received_food", R.string.active_order_received_food), context.getResources().getColor(R.color.primary));
                    } else {
                        setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_not_received_food", R.string.active_order_not_received_food), context.getResources().getColor(R.color.profile_milestones_grey));
                    }
                }
                // An OnClickListener is used rather than a checked-change listener, so the
                // setChecked calls made during binding never run the toggle logic.
                holder.foodReceivedSwitch.setOnClickListener(v -> toggleFoodReceived(position, holder, v));
            } else if (isUpdatePaymentStatus) { // Payment status update mode
                holder.callBuyerLayout.setVisibility(View.GONE);
                holder.whatsappBuyerLayout.setVisibility(View.GONE);
                holder.foodReceivedText.setVisibility(View.VISIBLE);
                holder.statusTextLayout.setVisibility(View.GONE);
                holder.underline.setVisibility(View.VISIBLE);
                holder.switchLayout.setVisibility(View.VISIBLE);
                holder.foodReceivedSwitch.setVisibility(View.GONE);
                holder.paidSwitch.setVisibility(View.VISIBLE);
                holder.buyerNoteText.setVisibility(View.GONE);
                holder.overflowMenuIcon.setVisibility(View.GONE);
                holder.rightArrowIcon.setVisibility(View.GONE);
                if (itemStatePaymentStatusArray.get(position, false) == false) {
                    holder.paidSwitch.setChecked(false);
                } else {
                    holder.paidSwitch.setChecked(true);

                }
                // Check-all here behaves as in order-status mode: the payment map and every item's
                // statusUpdated flag are set to true.
                if (isCheckAll) {
                    holder.paidSwitch.setChecked(true);
                    itemStatePaymentStatusArray.put(position, true);
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setStatusUpdated(true);
                    }
                    setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_paid", R.string.active_order_paid), context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                } else {
                    // Restores this row's paid switch, label and updated flag from the payment map
                    // when check-all is off.
                    boolean savedChecked = itemStatePaymentStatusArray.get(position, false);
                    holder.paidSwitch.setChecked(savedChecked);
                    dataList.get(position).setStatusUpdated(savedChecked);
                    if (savedChecked) {
                        setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_paid", R.string.active_order_paid), context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    } else {
                        setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_not_paid", R.string.active_order_not_paid), context.getResources().getColor(R.color.profile_milestones_grey));
                    }
                }
                holder.paidSwitch.setOnClickListener(v -> togglePaid(position, holder, v));
            } else { // Plain list mode
                holder.buyerAvatarLayout.setVisibility(View.GONE);
                holder.buyerNoteText.setVisibility(View.GONE);
                holder.orderStatusLayout.setVisibility(View.GONE);
                holder.underline.setVisibility(View.VISIBLE);
                if (data.getActiveOrderBuyer() != null && data.getActiveOrderBuyer().getPhone() != null && !data.getActiveOrderBuyer().getPhone().isEmpty()) {
                    holder.callBuyerLayout.setVisibility(View.VISIBLE);
                    holder.whatsappBuyerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.callBuyerLayout.setVisibility(View.GONE);
                    holder.whatsappBuyerLayout.setVisibility(View.GONE);
                }
            }
        }

        // The merged start/end text comes from a BaseActivity helper; a null result hides the time
        // line.
        String dateString = BaseActivity.getOrderMergedDateString(data.getDeliveryStartTime(), data.getDeliveryEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (dateString != null) {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(dateString);
        } else {
            holder.deliveryTimeText.setVisibility(View.GONE);
        }

        // Builds the item summary. For example, item A with quantity 2 and variants V1 and V2,
        // followed by item B with quantity 1, gives "(A + V1, V2) x 2, B x 1". Commas go only
        // between entries, never after the last one.
        StringBuilder itemNameX2 = new StringBuilder();
        if (data.getActiveOrderMenuItems() != null && data.getActiveOrderMenuItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for(int i = 0; i < data.getActiveOrderMenuItems().size(); i++) {
                ActiveOrderMenuItem item = data.getActiveOrderMenuItems().get(i);
                // An item with variants is wrapped in parentheses so that the quantity clearly
                // applies to the whole combination.
                if(item.getVariants() != null && item.getVariants().size() > 0) {
                    itemNameX2.append("(");
                    itemNameX2.append(item.getMenuItemData().getName());
                    itemNameX2.append(" + ");
                    for (int k = 0; k < item.getVariants().size(); k++) {
                        itemNameX2.append(item.getVariants().get(k).getMenuItemData().getName());
                        if(k != item.getVariants().size() - 1)
                            itemNameX2.append(", ");
                    }
                    itemNameX2.append(")");
                    itemNameX2.append(" x ");
                    itemNameX2.append(item.getQuantity());
                } else {
                    itemNameX2.append(item.getMenuItemData().getName());
                    itemNameX2.append(" x ");
                    itemNameX2.append(item.getQuantity());
                }

                if(i != data.getActiveOrderMenuItems().size() - 1)
                    itemNameX2.append(", ");
            }

            holder.orderItemsText.setText(itemNameX2.toString());
        } else {
            holder.orderItemsText.setVisibility(View.GONE);
        }

        // item cost = total cost - delivery charges
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmount() - (dataList.get(position).getDeliveryCharge() != null ? dataList.get(position).getDeliveryCharge() : 0)));
        // The amount line above is the total minus delivery, rounded: a total of 250 with a
        // delivery charge of 30 shows 220, and a null charge counts as 0. A null discount also
        // counts as 0, and the discount row appears only when it is positive.
        int discountAmount = data.getDiscountAmount() != null ? data.getDiscountAmount() : 0;
        if (discountAmount > 0) { // Discount will be there
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountAmountText.setText("- " + context.getResources().getString(R.string.rupee_symboll) + Math.round(dataList.get(position).getDiscountAmount()));
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }
        if (data.getTotalAmountPaid() > 0) { // Total Amount Paid will be there
            holder.paidLayout.setVisibility(View.VISIBLE);
            holder.paidAmountText.setText("- " + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(dataList.get(position).getTotalAmountPaid()));
        } else {
            holder.paidLayout.setVisibility(View.GONE);
        }

        // Each part is rounded before subtracting. For example, a total of 250.4 rounds to 250 and
        // a paid amount of 100.6 rounds to 101; with a discount of 20 the pending amount is 250 −
        // 20 − 101 = 129.
        int totalRemainingAmount = (int) Math.round(data.getTotalAmount()) - discountAmount - (int) Math.round(data.getTotalAmountPaid());
        // The pending row appears only when a discount or a payment exists.
        if ((discountAmount > 0) || (data.getTotalAmountPaid() > 0)) {
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.pendingAmount.setText(context.getResources().getString(R.string.rupee_symboll) + totalRemainingAmount);
        } else {
            holder.pendingLayout.setVisibility(View.GONE);
        }

        // An online payment takes precedence and shows paid whatever paymentStatus holds.
        // Otherwise status 3 shows paid, 2 shows partially paid, and every other value shows not
        // paid.
        if (dataList.get(position).getPaidOnline()) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_green_fill_2dp_radius));
        } else if (dataList.get(position).getPaymentStatus() == 3) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_green_fill_2dp_radius));
        } else if (dataList.get(position).getPaymentStatus() == 2) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_partially_paid", R.string.active_order_status_partially_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        } else {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_not_paid", R.string.active_order_status_not_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        // Delivery badge: 2 is delivered, 1 is not delivered, and 3 sets the separate cancelled
        // label.
        if (dataList.get(position).getOrderStatus() == 2) {
            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_delivered", R.string.active_order_status_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        } else if (dataList.get(position).getOrderStatus() == 1) {
            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_not_delivered", R.string.active_order_status_not_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        } else if (dataList.get(position).getOrderStatus() == 3) { // Cancelled
            holder.cancelledText.setText(((BaseActivity) context).getFTString("cancelled", R.string.cancelled));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        // now change visibility of update_order_status button and delivered and paid switches based on orderStatus being CANCELLED or NOT_CANCELLED
        if(dataList.get(position).getOrderStatus() == 2) {
            // The update-status text is hidden for all three statuses. For a cancelled order, the
            // delivered and paid badges are replaced by the cancelled badge.
            holder.updateStatusText.setVisibility(View.GONE);
            holder.deliveredText.setVisibility(View.VISIBLE);
            holder.paidText.setVisibility(View.VISIBLE);
            holder.cancelledText.setVisibility(View.GONE);
        }
        else if(dataList.get(position).getOrderStatus() == 1) {
            holder.updateStatusText.setVisibility(View.GONE);
            holder.deliveredText.setVisibility(View.VISIBLE);
            holder.paidText.setVisibility(View.VISIBLE);
            holder.cancelledText.setVisibility(View.GONE);
        } else if(dataList.get(position).getOrderStatus() == 3){
            holder.updateStatusText.setVisibility(View.GONE);
            holder.deliveredText.setVisibility(View.GONE);
            holder.paidText.setVisibility(View.GONE);
            holder.cancelledText.setVisibility(View.VISIBLE);
        }


        // Opens details with the order id as text and the bound model. The pending amount handed
        // to the action sheets below is computed without rounding. For example, (250.4 − 100.6) −
        // 20 = 129.8, which the payment sheet shows as 130.
        holder.orderDetailsLayout.setOnClickListener(v -> openOrderDetails(position, data, v));

        // Pre-calculate the pending amount to take it to bottom sheet
        double preCalculatedRemainingAmount = (data.getTotalAmount() - data.getTotalAmountPaid()) - discountAmount;

        // Handle overflow menu icon click
        holder.overflowMenuIcon.setOnClickListener(v -> showOverflowActions(position, preCalculatedRemainingAmount, v));

        // Handle right arrow icon click
        holder.rightArrowIcon.setOnClickListener(v -> showRightArrowActions(position, preCalculatedRemainingAmount, v));

        // Handle update status text click
        holder.updateStatusText.setOnClickListener(v -> showUpdateStatusActions(position, preCalculatedRemainingAmount, v));

        // Redirect to call dialog of dialer app
        holder.callBuyerLayout.setOnClickListener(v -> callBuyer(data, v));

        // Open Whatsapp chat
        holder.whatsappBuyerLayout.setOnClickListener(v -> openWhatsAppChat(data, v));
    }

    /**
     * Used by both switch modes; in payment mode the same foodReceivedText view carries the paid
     * or not-paid label.
     */
    private void setSwitchText(TextView foodReceivedText, String f, int color) {
        foodReceivedText.setText(f);
        foodReceivedText.setTextColor(color);
    }

    /**
     * Flips the stored map entry instead of reading the switch, so the map is what decides. The
     * switch, label and statusUpdated flag are then set to match, and the listener receives the
     * whole map with the new value.
     */
    private void toggleFoodReceived(int position, @NonNull ViewHolder holder, View v) {

        if (itemStateOrderStatusArray.get(position, false) == false) {
            holder.foodReceivedSwitch.setChecked(true);
            itemStateOrderStatusArray.put(position, true);
            dataList.get(position).setStatusUpdated(true);
            setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_received_food", R.string.active_order_received_food), context.getResources().getColor(R.color.primary));
            switchListener.onSwitchClicked(itemStateOrderStatusArray, true);
        } else {
            holder.foodReceivedSwitch.setChecked(false);
            itemStateOrderStatusArray.put(position, false);
            dataList.get(position).setStatusUpdated(false);
            setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_not_received_food", R.string.active_order_not_received_food), context.getResources().getColor(R.color.profile_milestones_grey));
            switchListener.onSwitchClicked(itemStateOrderStatusArray, false);
        }

    }

    /**
     * Same flip as toggleFoodReceived, applied to the payment map and paidSwitch.
     */
    private void togglePaid(int position, @NonNull ViewHolder holder, View v) {
        if (itemStatePaymentStatusArray.get(position, false) == false) {
            holder.paidSwitch.setChecked(true);
            itemStatePaymentStatusArray.put(position, true);
            dataList.get(position).setStatusUpdated(true);
            setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_paid", R.string.active_order_paid), context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            switchListener.onSwitchClicked(itemStatePaymentStatusArray, true);
        } else {
            holder.paidSwitch.setChecked(false);
            itemStatePaymentStatusArray.put(position, false);
            dataList.get(position).setStatusUpdated(false);
            setSwitchText(holder.foodReceivedText, ((BaseActivity) context).getFTString("active_order_not_paid", R.string.active_order_not_paid), context.getResources().getColor(R.color.profile_milestones_grey));
            switchListener.onSwitchClicked(itemStatePaymentStatusArray, false);
        }
    }

    /**
     * The order id is read from dataList by position, while data is the object captured at bind
     * time; both refer to the same item as long as no row has moved since the last bind.
     */
    private void openOrderDetails(int position, FreeToolsActiveOrdersDatum data, View v) {
        navigator.gotoFreeToolsOrderDetails(String.valueOf(dataList.get(position).getOrderId()), data);
    }

    /**
     * An inner class, not static, so it can use the adapter's context. Each view is found once per
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView deliveryCharge;
        private LinearLayout deliveryChargeLayout;
        private RobotoRegularTextView deliveryAddress;
        private RobotoMediumTextView deliveryAddressHeader;
        private LinearLayout deliveryAddressLayout;
        private CircleImageView buyerAvatarLayout;

        private LinearLayout orderDetailsLayout;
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
        private SwitchCompat foodReceivedSwitch, paidSwitch;
        private LinearLayout switchLayout;
        private TextView foodReceivedText;
        private ImageView overflowMenuIcon;
        private ImageView callBuyerLayout;
        private ImageView whatsappBuyerLayout;
        private View underline;
        private View pendingDividerView;
        private View discountDividerView;
        private View paidDividerView;
        private LinearLayout paidLayout;
        private LinearLayout pendingLayout;
        private TextView pendingAmount;
        private LinearLayout discountLayout;
        private TextView paidAmountText;
        private TextView discountAmountText;
        private TextView updateStatusText;
        private TextView deliveredText;
        private TextView cancelledText;
        private TextView paidText;
        private RecyclerView dishesRecyclerView;
        private RecyclerView statusRecyclerView;
        private TextView deliveryDateTimeText;
        private TextView orderAmountText;
        private TextView alreadyPaidAmountText;
        private TextView pendingAmountText;
        private View spaceView;
        private ImageView rightArrowIcon;
        private TextView deliveryDetailsHeaderText;
        private TextView itemCostHeaderText;
        private TextView deliveryChargeHeaderText;
        private TextView discountHeaderText;
        private TextView alreadyPaidHeaderText;
        private TextView pendingHeaderText;
        private RatingBar ratingBar;
        private TextView ratingHeaderText;
        private LinearLayout ratingLayout;

        public ViewHolder(@NonNull View view) {
            super(view);

            deliveryCharge = view.findViewById(R.id.deliveryCharge);
            deliveryChargeLayout = view.findViewById(R.id.delivery_charge_layout);
            deliveryAddress = view.findViewById(R.id.deliveryAddress);
            deliveryAddressHeader = view.findViewById(R.id.deliveryAddressHeader);
            deliveryAddressLayout = view.findViewById(R.id.deliveryAddressLayout);
            buyerAvatarLayout = view.findViewById(R.id.text_menu_img);

            orderDetailsLayout = view.findViewById(R.id.order_details_layout);
            buyerAvatar = view.findViewById(R.id.buyer_avatar);
            buyerNameText = view.findViewById(R.id.text_menu_creator_title);
            buyerAddressText = view.findViewById(R.id.text_menu_creator_msg);
            orderInfoLayout = view.findViewById(R.id.order_info_layout);
            deliveryTimeText = view.findViewById(R.id.delivery_time_text);
            amountText = view.findViewById(R.id.amount_text);
            orderItemsText = view.findViewById(R.id.order_items_text);
            buyerNoteText = view.findViewById(R.id.buyer_note_text);
            orderStatusLayout = view.findViewById(R.id.order_status_layout);
            statusTextLayout = view.findViewById(R.id.status_layout);
            foodReceivedSwitch = view.findViewById(R.id.food_received_switch);
            paidSwitch = view.findViewById(R.id.paid_switch);
            switchLayout = view.findViewById(R.id.switch_layout);
            foodReceivedText = view.findViewById(R.id.food_received_text);
            overflowMenuIcon = view.findViewById(R.id.overflow_menu_icon);
            callBuyerLayout = view.findViewById(R.id.call_buyer_layout);
            whatsappBuyerLayout = view.findViewById(R.id.whatsapp_buyer_layout);
            underline = view.findViewById(R.id.underline);
            pendingDividerView = view.findViewById(R.id.pending_divider);
            discountDividerView = view.findViewById(R.id.discount_divider);
            paidDividerView = view.findViewById(R.id.paid_divider);
            paidLayout = view.findViewById(R.id.paid_layout);
            pendingLayout = view.findViewById(R.id.pending_layout);
            pendingAmount = view.findViewById(R.id.pending_amount);
            discountLayout = view.findViewById(R.id.discount_layout);
            paidAmountText = view.findViewById(R.id.partial_payment_amount_text);
            discountAmountText = view.findViewById(R.id.discount_amount_text);
            updateStatusText = view.findViewById(R.id.update_order_status_text);
            deliveredText = view.findViewById(R.id.delivered_text);
            cancelledText = view.findViewById(R.id.cancelled_text);
            paidText = view.findViewById(R.id.paid_text);
            dishesRecyclerView = view.findViewById(R.id.dishes_recycler_view);
            deliveryDateTimeText = view.findViewById(R.id.delivery_date_time_text);
            orderAmountText = view.findViewById(R.id.order_amount_text);
            alreadyPaidAmountText = view.findViewById(R.id.paid_amount_text);
            pendingAmountText = view.findViewById(R.id.pending_amount_text);
            spaceView = view.findViewById(R.id.space_view);
            rightArrowIcon = view.findViewById(R.id.right_arrow_icon);
            deliveryDetailsHeaderText = view.findViewById(R.id.delivery_details_header_text);
            itemCostHeaderText = view.findViewById(R.id.item_cost_header_text);
            deliveryChargeHeaderText = view.findViewById(R.id.delivery_charge_header_text);
            discountHeaderText = view.findViewById(R.id.discount_header_text);
            alreadyPaidHeaderText = view.findViewById(R.id.already_paid_header_text);
            pendingHeaderText = view.findViewById(R.id.pending_header_text);
            ratingBar = view.findViewById(R.id.ratingBar);
            ratingHeaderText = view.findViewById(R.id.rating_header_text);
            ratingLayout = view.findViewById(R.id.rating_layout);

            // Headers that do not depend on the row are set once here, not on every bind.
            ratingHeaderText.setText(((BaseActivity) context).getFTString("ftso_order_rating", R.string.ftso_order_rating));
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            itemCostHeaderText.setText(((BaseActivity) context).getFTString("active_order_item_cost", R.string.active_order_item_cost));
            deliveryChargeHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery", R.string.active_order_delivery));
            discountHeaderText.setText(((BaseActivity) context).getFTString("active_order_discount", R.string.active_order_discount));
            alreadyPaidHeaderText.setText(((BaseActivity) context).getFTString("active_order_already_paid", R.string.active_order_already_paid));
            pendingHeaderText.setText(((BaseActivity) context).getFTString("active_order_pending", R.string.active_order_pending));
        }
    }

    /**
     * Opens the action sheet only for orders that have a buyer object, because the sheet reads the
     * buyer's name and image URL. The three show*Actions methods pass the same arguments.
     */
    private void showOverflowActions(int position, Double remainingAmount, View view) {
        if (dataList.get(position).getActiveOrderBuyer() != null)
            showActionsBottomSheet(
                    dataList.get(position).getOrderStatus(),
                    dataList.get(position).getPaymentStatus(),
                    dataList.get(position).getOrderId(),
                    remainingAmount,
                    position,
                    dataList.get(position).getBuyerId(),
                    dataList.get(position).getActiveOrderBuyer().getFullName(),
                    dataList.get(position).getActiveOrderBuyer().getImageUrl(),
                    dataList.get(position)
            );
    }

    /**
     * Parses the server times as UTC and formats them as "dd MMM, yyyy" in the device's time zone.
     * When an end time exists, its date replaces the start date. The result is null when both
     * times are null; a parse error keeps whatever was set before it.
     */
    private String getConfirmationDeliveryDateString(String deliveryStartTime, String deliveryEndTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = null;
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            if (deliveryStartTime != null) {
                Date d1 = format.parse(deliveryStartTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateString = dateFormat.format(d1);
            }
            // End time overrides start time, so the end date is used for orders that have both.
            if (deliveryEndTime != null) {
                Date d2 = format.parse(deliveryEndTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateString = dateFormat.format(d2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Returns a time only when exactly one of start and end is present: both present or both
     * absent gives null. The date strings are used here only as a non-null check.
     */
    private String getConfirmationDeliveryTimeString(String deliveryStartTime, String deliveryEndTime) {
        String timeString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            String startTimeString = null, endTimeString = null, dateString = null;
            if (deliveryStartTime != null) {
                Date d1 = format.parse(deliveryStartTime);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                startTimeString = timeFormat.format(d1);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateString = dateFormat.format(d1);
            }
            if (deliveryEndTime != null) {
                Date d2 = format.parse(deliveryEndTime);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                endTimeString = timeFormat.format(d2);

                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd");
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateString = dateFormat.format(d2);
            }
            // Only a single known time is returned
            if (startTimeString == null && endTimeString != null && dateString != null) {
                timeString = endTimeString;
            } else if (endTimeString == null && startTimeString != null && dateString != null) {
                timeString = startTimeString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Delivery charge and discount default to 0 when null. The time argument may be null, as
     * described in getConfirmationDeliveryTimeString. The buyer's phone is read without a null
     * check; the action sheet that calls this opens only for orders that have a buyer.
     */
    private void sendConfirmationOnWhatsApp2(FreeToolsActiveOrdersDatum data, View view) {
        double deliveryCharge = (data.getDeliveryCharge() != null) ? data.getDeliveryCharge() : 0;
        double discount = (data.getDiscountAmount() != null) ? data.getDiscountAmount() : 0;
        ((BaseActivity) context).sendConfirmationOnWhatsApp(
                data.getActiveOrderMenuItems(),
                data.getTotalAmount(),
                deliveryCharge,
                discount,
                getConfirmationDeliveryTimeString(data.getDeliveryStartTime(), data.getDeliveryEndTime()),
                getConfirmationDeliveryDateString(data.getDeliveryStartTime(), data.getDeliveryEndTime()),
                data.getActiveOrderBuyer().getPhone(),
                context
        );

    }

    /**
     * Converts the UTC delivery time into the device zone and formats both it and the current time
     * with the same fixed-width "yyyy-MM-dd HH:mm:ss" pattern. Fields in that pattern run from
     * most to least significant, so a string comparison orders them like times. A positive result
     * means now is later; a parse failure returns null.
     */
    private Integer compareDeliveryTime(String deliveryTime) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String deliveryDateTimeString = null;
        try {
            // A second formatter is needed because the parse uses UTC while the output must be in
            // local time.
            Date d2 = format.parse(deliveryTime);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());
            deliveryDateTimeString = format.format(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the parse succeeded, format is the local-zone formatter at this point, so both
        // strings share a zone.
        String currentDateTimeString = format.format(cal.getTime());
        if (deliveryDateTimeString != null)
            return currentDateTimeString.compareTo(deliveryDateTimeString);
        else
            return null;
    }

    /**
     * Undoing a cancel sends status 1, not delivered, whatever status the order had before it was
     * cancelled.
     */
    private void undoCancelFromSheet(int orderId, int position, View view) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        editOrderStatus(orderId, 1, position);
    }

    /**
     * Closes the sheet first, then opens the edit screen with the model; the boolean passed is a
     * flag for that screen.
     */
    private void openEditOrder(int position, View view) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        navigator.gotoFreeToolsEditOrderActivity(dataList.get(position), true);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * phone permission is needed.
     */
    private void callBuyer(FreeToolsActiveOrdersDatum data, View view) {
        if (data.getActiveOrderBuyer() != null && data.getActiveOrderBuyer().getPhone() != null && !data.getActiveOrderBuyer().getPhone().isEmpty()) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data.getActiveOrderBuyer().getPhone(), null));
            context.startActivity(phoneIntent);
        }
    }

    /**
     * Builds an api.whatsapp.com link from the buyer's phone and opens it in the com.whatsapp.w4b
     * package. If that throws, it retries with com.whatsapp, and it shows an install toast when
     * both fail.
     */
    private void openWhatsAppChat(FreeToolsActiveOrdersDatum data, View view) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);

            String url = data.getActiveOrderBuyer().getPhone();

            // India country code
            if (url != null && url.length() > 0) {
                // remove leading zeroes, keep the last 10 digits and add country code
                url = url.replace("+", "").replace(" ", "").replaceFirst("^0+(?!$)", "");

                // Example: "0 12345 67890" loses spaces to become "01234567890". Leading zeros are
                // then removed to give "1234567890", which already fits in ten digits, so the
                // result is "911234567890". The (?!$) lookahead keeps a number made only of zeros
                // from becoming empty.
                if (url.length() > 10) {
                    url = url.substring(url.length() - 10);
                }
                // A longer number such as "919876543210" is cut to its last ten digits before the
                // prefix is added, so an existing prefix is never doubled.
                url = "91" + url;
            }
            // With a null or empty phone the link carries no number, and the chat screen opens
            // without a recipient.
            url = "https://api.whatsapp.com/send?phone=" + url;


            // Setting the package means startActivity throws when that app is absent, which sends
            // control to the fallback.
            i.setPackage("com.whatsapp.w4b");
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) { // Try for regular whatsapp
            // Repeats the same number normalisation for the fallback package.
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);

                String url = data.getActiveOrderBuyer().getPhone();

                // India country code
                if (url != null && url.length() > 0) {
                    // remove leading zeroes, keep the last 10 digits and add country code
                    url = url.replace("+", "").replace(" ", "").replaceFirst("^0+(?!$)", "");

                    if (url.length() > 10) {
                        url = url.substring(url.length() - 10);
                    }
                    url = "91" + url;
                }
                url = "https://api.whatsapp.com/send?phone=" + url;
                i.setPackage("com.whatsapp");
                i.setData(Uri.parse(url));
                context.startActivity(i);
            } catch (Exception ee) {
                // Reached when neither package can handle the link.
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the delete request with the auth header map, user id and order id, showing the shared
     * progress dialog until a response or failure.
     */
    private void deleteOrder(int orderId, int position) {
        TrendingImageService deleteCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> retrofitCall = deleteCall.deleteActiveOrderFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        retrofitCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs an HTTP success, a body and the body's success flag; anything else
                // shows the not-deleted toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_deleted_order", R.string.toast_deleted_order), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    // remove item from adapter and refresh list
                    dataList.remove(position);
                    // notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds
                    // the following rows so their captured positions shift down by one.
                    FreeToolsActiveOrdersAdapter.this.notifyItemRemoved(position);
                    FreeToolsActiveOrdersAdapter.this.notifyItemRangeChanged(position, dataList.size());
                    // refresh counts in activity
                    if (context instanceof FreeToolsStoreOrdersActivity) {
                        ((FreeToolsStoreOrdersActivity) context).updateCounts();
                    }
                    // Only the delete that empties the list notifies itemDeleteListener.
                    if (dataList.size() == 0) {
                        itemDeleteListener.onItemDelete();
                    }
                } else {
                    // A server-side refusal and a network failure show the same not-deleted toast.
                    showCustomToast(((BaseActivity) context).getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast(((BaseActivity) context).getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error DELETE Order", t.toString());
            }
        });
    }

    /**
     * Status 2 means delivered; the sheet is dismissed before the request starts.
     */
    private void markDeliveredFromSheet(int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        editOrderStatus(orderId, 2, position);
    }

    /**
     * Sends status 3 for an order whose current status is 1.
     */
    private void cancelConfirmedOrder(int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        editOrderStatus(orderId, 3, position);
    }

    /**
     * Sends status 1, not delivered, for an order currently marked delivered.
     */
    private void markNotDeliveredFromSheet(int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        editOrderStatus(orderId, 1, position);
    }

    /**
     * Wraps the new status in EditOrderStatusData inside FreeToolsEditOrderStatusData for the
     * PATCH body. On success it shows a toast for that status, writes the status into the model,
     * rebinds the row and asks the host to refresh. Status values other than 1, 2 and 3 still
     * update the model but show no toast.
     */
    private void editOrderStatus(int orderId, int orderStatus, int position) {
        EditOrderStatusData editOrderStatusData = new EditOrderStatusData();
        editOrderStatusData.setOrderStatus(orderStatus);
        FreeToolsEditOrderStatusData freeToolsEditOrderStatusData = new FreeToolsEditOrderStatusData();
        freeToolsEditOrderStatusData.setEditOrderStatusData(editOrderStatusData);
        TrendingImageService patchCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class);
        Call<FreeToolsDeleteOrderResponse> retrofitCall = patchCall.editActiveOrderStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, freeToolsEditOrderStatusData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        retrofitCall.enqueue(new Callback<FreeToolsDeleteOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeleteOrderResponse> call, Response<FreeToolsDeleteOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The toast key is chosen from the requested status, because the response carries
                // only a success flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (orderStatus == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered", R.string.toast_marked_delivered), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    } else if (orderStatus == 1) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered", R.string.toast_marked_not_delivered), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    } else if (orderStatus == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_order_cancelled", R.string.toast_order_cancelled), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    }
                    // Editing change in the same model to update the UI
                    dataList.get(position).setOrderStatus(orderStatus);
                    // Only this row is rebound; the host refresh follows for anything outside the
                    // adapter.
                    FreeToolsActiveOrdersAdapter.this.notifyItemChanged(position);

                    // call interface method to refresh parent data
                    if (refreshParentDataListener != null) {
                        refreshParentDataListener.refreshParentData();
                    }
                } else {
                    if (orderStatus == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else if (orderStatus == 1) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else if (orderStatus == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_order_not_cancelled", R.string.toast_order_not_cancelled), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDeleteOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (orderStatus == 2) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                } else if (orderStatus == 1) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                } else if (orderStatus == 3) {
                    showCustomToast(((BaseActivity) context).getFTString("toast_order_not_cancelled", R.string.toast_order_not_cancelled), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                }
                CustomLog.e("Error PATCH Order", t.toString());
            }
        });
    }

    /**
     * Also sends status 3, like cancelConfirmedOrder; the sheet wires one or the other depending
     * on whether the order is delivered.
     */
    private void cancelPendingOrder(int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        editOrderStatus(orderId, 3, position);
    }

    /**
     * Sends the status and amount as a PATCH. On success it either chains into deleteOrder, when
     * deleteOrder is true, or updates the model. Status 1 resets the paid total to zero; status 2
     * or 3 adds the amount to it.
     */
    private void editPaymentStatus(Double totalAmount, int orderId, int orderState, int position, boolean deleteOrder) { // 1 -> Not Paid, 2 -> Partially Paid, 3 -> Paid
        FreeToolsPatchPaymentSendData freeToolsPatchPaymentSendData = new FreeToolsPatchPaymentSendData();
        freeToolsPatchPaymentSendData.setPaymentStatus(orderState);
        freeToolsPatchPaymentSendData.setAmount(totalAmount);
        FreeToolsPatchPaymentParentSendData freeToolsPatchPaymentParentSendData = new FreeToolsPatchPaymentParentSendData();
        freeToolsPatchPaymentParentSendData.setOrder(freeToolsPatchPaymentSendData);
        TrendingImageService patchCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> retrofitCall = patchCall.editActiveOrderPaymentStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, freeToolsPatchPaymentParentSendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        retrofitCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The delete runs only after the payment reset succeeds, so a failed reset
                    // leaves the order in place.
                    if (deleteOrder) {
                        deleteOrder(orderId, position);
                    } else {
                        if (orderState == 3) { // Paid
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid", R.string.toast_marked_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        } else if (orderState == 2) { // Partial
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        } else {
                            showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid", R.string.toast_marked_not_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                        }

                        // Editing change in the same model to update the UI
                        dataList.get(position).setPaymentStatus(orderState);
                        // Example: a paid total of 100 marked paid with a remaining amount of
                        // 129.8 becomes 229.8. Marking not paid sets it to 0.0, whatever amount
                        // was sent.
                        if (orderState == 1) {
                            dataList.get(position).setTotalAmountPaid(0.0);
                        } else {
                            double totalAmountHavePaid = dataList.get(position).getTotalAmountPaid() + totalAmount;
                            dataList.get(position).setTotalAmountPaid(totalAmountHavePaid);
                        }
                        FreeToolsActiveOrdersAdapter.this.notifyItemChanged(position);
                        if (refreshParentDataListener != null) {
                            refreshParentDataListener.refreshParentData();
                        }
                    }
                } else {
                    // When the reset before a delete fails, the not-paid failure toast is shown.
                    if (deleteOrder) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid_failed", R.string.toast_marked_not_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else if (orderState == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_not_paid_failed", R.string.toast_marked_not_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure shows one generic toast for every status.
                showCustomToast(((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error PATCH Payment Order", t.toString());
            }
        });
    }

    /**
     * Builds a toast from a custom layout with a message and a button label; tapping the button
     * cancels the toast before its timeout.
     */
    private void showCustomToast(String textToDisplay, String buttonText) {
        // inflate the layout of the toast
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root because the view has no parent until the toast shows it.
        View layout = inflater.inflate(R.layout.rating_custom_toast_layout,
                null);

        // fill the data into layout elements
        TextView dialogText = layout
                .findViewById(R.id.dialog_text);
        TextView okText = layout.findViewById(R.id.ok_text);
        dialogText.setText(textToDisplay);
        okText.setText(buttonText);

        // The view is attached with setView, so the toast displays the custom layout instead of
        // plain text.
        final Toast myToast = new Toast(context);

        // set the layout and the parameters
        myToast.setView(layout);
        myToast.show();
        // The listener is added after show; it takes effect on the next tap because it only needs
        // the toast reference.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });

    }

    /**
     * Posts a deduction with the amount, buyer id and the payment status stored in
     * paymentStatusToUpdate. On success the model gets that status and the amount is added to the
     * paid total, and then the row and the host are refreshed.
     */
    private void deductFromAdvance(double amount, int buyerId, int orderId, int position) {
        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        advancePaymentSendData.setPaymentMode(2); // 2-> Advance
        advancePaymentSendData.setAmount(amount);
        advancePaymentSendData.setBuyerId(buyerId);
        advancePaymentSendData.setPaymentStatus(paymentStatusToUpdate);
        DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData = new DeductAdvancePaymentParentSendData();
        deductAdvancePaymentParentSendData.setAdvancePaymentSendData(advancePaymentSendData);
        TrendingImageService postCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> retrofitCall = postCall.deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), orderId, deductAdvancePaymentParentSendData);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        retrofitCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // Only statuses 3 and 2 have toasts here, which match the two values the
                    // advance sheet assigns.
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid", R.string.toast_marked_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), ((BaseActivity) context).getFTString("toast_done", R.string.toast_done));
                    }

                    // Editing change in the same model to update the UI
                    dataList.get(position).setPaymentStatus(paymentStatusToUpdate);
                    // Example: a paid total of 0 plus a deduction of 100 gives 100, shown as the
                    // paid line on the next bind.
                    double totalAmountHavePaid = dataList.get(position).getTotalAmountPaid() + amount;
                    dataList.get(position).setTotalAmountPaid(totalAmountHavePaid);
                    FreeToolsActiveOrdersAdapter.this.notifyItemChanged(position);
                    // call interface method to refresh parent data
                    if (refreshParentDataListener != null) {
                        refreshParentDataListener.refreshParentData();
                    }
                } else {
                    // A server-side failure gets a toast that matches the intended status; a
                    // network failure gets the generic toast below.
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(((BaseActivity) context).getFTString("toast_marked_partially_paid_failed", R.string.toast_marked_partially_paid_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast(((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error POST Payment", t.toString());
            }
        });
    }

    /**
     * Builds one sheet with two panels. The first asks whether the remaining amount was received
     * and, when the buyer has a positive advance, offers to deduct from it. Tapping that option
     * switches to the second panel, which shows the amount to deduct and a switch that enables
     * Proceed. Both panels dismiss through the shared dialog field.
     */
    private void showUpdatePaymentStatusBottomSheet(String remainingAdvance, Double remainingAmount, String buyerName, int buyerId, String authorImageUrl, int orderId, int position) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.update_order_status_bottom_sheet_layout, null);

        final LinearLayout updatePaymentStatusLayout = dialogView.findViewById(R.id.update_payment_status_layout);
        final TextView paymentDescText = dialogView.findViewById(R.id.payment_desc_text);
        final TextView amountText = dialogView.findViewById(R.id.amount_text);
        final CircleImageView buyerAvatar = dialogView.findViewById(R.id.buyer_avatar);
        final TextView cancelText = dialogView.findViewById(R.id.cancel_text);
        final TextView collectLaterText = dialogView.findViewById(R.id.collect_later_text);
        final TextView deductFromAdvanceText = dialogView.findViewById(R.id.deduct_from_advance_text);
        final TextView receivedText = dialogView.findViewById(R.id.received_text);
        final LinearLayout adjustFromAdvanceLayout = dialogView.findViewById(R.id.adjust_from_advance_layout);
        final TextView advancePaidText = dialogView.findViewById(R.id.advance_paid_text);
        final RelativeLayout deductAdvanceSwitchLayout = dialogView.findViewById(R.id.deduct_advance_switch_layout);
        final SwitchCompat deductAdvanceSwitch = dialogView.findViewById(R.id.deduct_advance_switch);
        final TextView deductAmountText = dialogView.findViewById(R.id.deduct_amount_text);
        final TextView deductTitleText = dialogView.findViewById(R.id.deduct_title_text);
        final TextView proceedText = dialogView.findViewById(R.id.proceed_text);
        final TextView updatePaymentStatusHeaderText = dialogView.findViewById(R.id.update_payment_status_header_text);
        final TextView ifYouHaventReceivedThisYetText = dialogView.findViewById(R.id.status_info_text);
        final TextView adjustFromAdvanceHeaderText = dialogView.findViewById(R.id.adjust_from_advance_header_text);
        final TextView adjustFromAdvanceSubheaderText = dialogView.findViewById(R.id.adjust_from_advance_sub_header_text);
        final TextView deductFromApproxAdvanceText = dialogView.findViewById(R.id.deduct_advance_text);

        // The sheet always opens on the payment question; the advance panel appears only after the
        // deduct option is tapped.
        updatePaymentStatusLayout.setVisibility(View.VISIBLE);
        adjustFromAdvanceLayout.setVisibility(View.GONE);

        updatePaymentStatusHeaderText.setText(((BaseActivity) context).getFTString("update_payment_status", R.string.update_payment_status));
        ifYouHaventReceivedThisYetText.setText(((BaseActivity) context).getFTString("if_you_haven_t_received_this_yet", R.string.if_you_haven_t_received_this_yet));
        cancelText.setText(((BaseActivity) context).getFTString("update_status_cancel", R.string.update_status_cancel));
        adjustFromAdvanceHeaderText.setText(((BaseActivity) context).getFTString("adjust_from_advance_paid", R.string.adjust_from_advance_paid));
        adjustFromAdvanceSubheaderText.setText(((BaseActivity) context).getFTString("use_the_advance_amount", R.string.use_the_advance_amount));
        deductFromApproxAdvanceText.setText(((BaseActivity) context).getFTString("deduct_from_advance_amount", R.string.deduct_from_advance_amount));
        proceedText.setText(((BaseActivity) context).getFTString("confirm_and_proceed", R.string.confirm_and_proceed));
        deductTitleText.setText(((BaseActivity) context).getFTString("how_much_should_be_deducted_from_advance", R.string.how_much_should_be_deducted_from_advance));
        amountText.setText(context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(remainingAmount));

        // Amounts in the text are rounded to whole rupees; a remaining amount of 129.8 reads as
        // 130.
        paymentDescText.setText(((BaseActivity) context).getFTString("did_you_receive_the_payment_of", R.string.did_you_receive_the_payment_of) + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(remainingAmount) + ((BaseActivity) context).getFTString("order_details_from", R.string.order_details_from) + buyerName + "?");

        // Same avatar rules as the card: the image URL first, otherwise initials from buyerName,
        // with "--" as the fallback.
        if (authorImageUrl != null && authorImageUrl.length() > 0) {
            Glide.with(context).load(authorImageUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .into(buyerAvatar);
        } else if (buyerName != null) {
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color;
            // Reads the buyer from dataList without a null check; this sheet is reached only from
            // orders whose buyer existed when the action sheet opened.
            if (dataList.get(position).getActiveOrderBuyer().getColorCode() != null) {
                color = dataList.get(position).getActiveOrderBuyer().getColorCode();
            } else {
                color = generator.getRandomColor();
                dataList.get(position).getActiveOrderBuyer().setColorCode(color);
                color = dataList.get(position).getActiveOrderBuyer().getColorCode();
            }
            float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            TextDrawable textDrawable;
            if (buyerName != null && buyerName.length() > 0) {
                try {
                    String first_name = "" + buyerName.charAt(0);
                    String last_name = "";
                    if (buyerName.split(" ") != null && buyerName.split(" ").length > 1)
                        if (buyerName.split(" ")[1] != null && buyerName.split(" ")[1].length() > 0)
                            last_name = "" + buyerName.split(" ")[1].charAt(0);
                    String name = first_name + last_name;
                    textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(dimension))
                            .height(Math.round(dimension))
                            .endConfig()
                            .buildRoundRect(name, color, Math.round(dimension / 2));
                    buyerAvatar.setImageDrawable(textDrawable);
                } catch (Exception e) {
                    String name = "--";
                    textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(dimension))
                            .height(Math.round(dimension))
                            .endConfig()
                            .buildRoundRect(name, color, Math.round(dimension / 2));
                    buyerAvatar.setImageDrawable(textDrawable);
                }
            } else {
                String name = "--";
                textDrawable = TextDrawable.builder()
                        .beginConfig()
                        .toUpperCase()
                        .width(Math.round(dimension))
                        .height(Math.round(dimension))
                        .endConfig()
                        .buildRoundRect(name, color, Math.round(dimension / 2));
                buyerAvatar.setImageDrawable(textDrawable);
            }
        }


        // The received button marks the order paid with the full remaining amount.
        receivedText.setText(((BaseActivity) context).getFTString("yes_received", R.string.yes_received) + context.getResources().getString(R.string.rupee_symboll) + (int) Math.round(remainingAmount));
        // Example: "150.75" floors to 150, which then appears in the deduct button and in the
        // advance line. A zero, negative or unparsable value hides the deduct option.
        if (remainingAdvance != null && !remainingAdvance.isEmpty()) {
            try {
                // Round down
                remainingAdvanceAmount = (int) Math.floor(Double.parseDouble((remainingAdvance)));
                // Only a positive whole-rupee advance offers the deduction; for example, "0.9"
                // floors to 0 and stays hidden.
                if (remainingAdvanceAmount > 0) { // there is some remaining advance amount
                    deductFromAdvanceText.setVisibility(View.VISIBLE);
                    deductFromAdvanceText.setText(((BaseActivity) context).getFTString("order_details_deduct_from_advance", R.string.order_details_deduct_from_advance) + context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount + ")");
                    advancePaidText.setText(buyerName + ((BaseActivity) context).getFTString("has_an_advance_amount_of", R.string.has_an_advance_amount_of) + context.getResources().getString(R.string.rupee_symboll) + remainingAdvanceAmount);
                } else { // no remaining advance amount
                    deductFromAdvanceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                deductFromAdvanceText.setVisibility(View.GONE);
            }
        } else {
            deductFromAdvanceText.setVisibility(View.GONE);
        }

        // When the switch is off, the deduct texts dim and Proceed is disabled, so a deduction can
        // only be confirmed while the switch is on.
        deductAdvanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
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
        // Checked after the listener is registered, so the listener applies the enabled look
        // whenever this call changes the state.
        deductAdvanceSwitch.setChecked(true);

        // The deduction is capped by whichever amount is smaller. For example, an advance of 150
        // against a remaining 129.8 deducts 129.8 and marks the order paid (3). An advance of 100
        // deducts 100 and marks it partially paid (2).
        if (remainingAdvanceAmount >= remainingAmount) {
            // Here the amount is shown unrounded, so 129.8 appears as "Rs 129.8".
            deductAmountText.setText("Rs " + remainingAmount);
            deductAmount = remainingAmount;
            paymentStatusToUpdate = 3; // Paid
        } else {
            deductAmountText.setText("Rs " + remainingAdvanceAmount);
            deductAmount = remainingAdvanceAmount;
            paymentStatusToUpdate = 2; // Partial
        }

        // Proceed uses the deductAmount and paymentStatusToUpdate fields set just above.
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeductFromAdvance(buyerId, orderId, position, v);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet(v);
            }
        });

        // Switches panels inside the same dialog; no new sheet is created.
        deductFromAdvanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePaymentStatusLayout.setVisibility(View.GONE);
                adjustFromAdvanceLayout.setVisibility(View.VISIBLE);
            }
        });

        // Marks paid directly with the remaining amount and skips the advance.
        receivedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markPaymentReceived(remainingAmount, orderId, position, v);
            }
        });

        // Replaces the dialog field, so the close helpers now act on this sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        // After setContentView the content's parent is the sheet container. Expanding it shows the
        // whole sheet at once instead of the collapsed peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) dialogView.getParent()));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    /**
     * Closes the sheet before sending, so a second tap cannot reach Proceed again while the
     * request runs.
     */
    private void confirmDeductFromAdvance(int buyerId, int orderId, int position, View view) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        deductFromAdvance(deductAmount, buyerId, orderId, position);
    }

    /**
     * Closes the sheet and sends status 3 with the remaining amount; on success the amount is
     * added to the paid total.
     */
    private void markPaymentReceived(Double remainingAmount, int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        //Not Paid -> Paid
        editPaymentStatus(remainingAmount, orderId, 3, position, false);
    }

    /**
     * Does nothing when no sheet exists or it is already closed.
     */
    private void dismissSheet(View view) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches the buyer's advance record while showing a progress message, then chooses the next
     * step from the response.
     */
    private void getAdvancePaymentData(int buyerId, Double remainingAmount, String buyerName, String authorImageUrl, int orderId, int position) {
        Call<FreeToolsAdvancePaymentData> freeToolsAdvancePaymentDataCall = NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class).getFreeToolsAdvancePayment(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID(), String.valueOf(buyerId));
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("fetching_advance_payment", R.string.fetching_advance_payment));
        freeToolsAdvancePaymentDataCall.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only the first advance entry's remaining amount is used.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getAdvancePaymentData() != null && response.body().getAdvancePaymentData().getAdvancePayments() != null && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {
                    showUpdatePaymentStatusBottomSheet(response.body().getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance(), remainingAmount, buyerName, buyerId, authorImageUrl, orderId, position);
                } else if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // No advance: Not Paid -> Paid
                    editPaymentStatus(remainingAmount, orderId, 3, position, false);
                } else {
                    // A response that is not successful, or has no success flag, stops here with a
                    // toast; the order is not changed.
                    showCustomToast(((BaseActivity) context).getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                }
            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                showCustomToast(((BaseActivity) context).getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), ((BaseActivity) context).getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error GET AdvanceAmount", t.toString());
            }
        });

    }

    /**
     * Sums the amounts of the order's payments. For example, "100", "50.5" and "abc" total 150.5;
     * an unparsable entry is skipped by the empty catch.
     */
    private void showPaidAlert(List<ActiveOrderPaymentData> paymentData, String buyerName, int orderId, int position) {
        double totalPaidAmount = 0;
        // Each amount is a string, so each one is parsed separately.
        for (int i = 0; i < paymentData.size(); i++) {
            try {
                totalPaidAmount += Double.parseDouble(paymentData.get(i).getAmount());
            } catch (Exception e) {

            }
        }
        // The running total is reassigned, so it cannot be captured by the anonymous listener
        // below. This final copy is what the listener reads.
        double finalTotalPaid = totalPaidAmount;
        // The dialog title and message come from text keys with resource fallbacks.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(((BaseActivity) context).getFTString("dialog_delete_order", R.string.dialog_delete_order));

        // The total is appended as a double, so 150 appears as "150.0".
        builder.setMessage(buyerName + ((BaseActivity) context).getFTString("dialog_paid_amount", R.string.dialog_paid_amount) + ((BaseActivity) context).getFTString("rupee_symbol", R.string.rupee_symbol) + " " + totalPaidAmount + ". " + ((BaseActivity) context).getFTString("delete_all_payments", R.string.delete_all_payments));
        // Delete first sends status 1 with the paid total to reset payments, then deletes the
        // order if that succeeds.
        builder.setPositiveButton(((BaseActivity) context).getFTString("delete_caps", R.string.delete_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editPaymentStatus(finalTotalPaid, orderId, 1, position, true);
            }
        });

        // Cancel only closes the alert; the order and its payments stay unchanged.
        builder.setNegativeButton(((BaseActivity) context).getFTString("cancel_caps", R.string.cancel_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();

        // Buttons exist only once the dialog is shown, so the negative button's color is set in
        // the show listener.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(@NonNull DialogInterface dialogInterface) {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Same sheet as the overflow icon, opened from the arrow icon.
     */
    private void showRightArrowActions(int position, Double remainingAmount, View view) {
        if (dataList.get(position).getActiveOrderBuyer() != null)
            showActionsBottomSheet(
                    dataList.get(position).getOrderStatus(),
                    dataList.get(position).getPaymentStatus(),
                    dataList.get(position).getOrderId(),
                    remainingAmount,
                    position,
                    dataList.get(position).getBuyerId(),
                    dataList.get(position).getActiveOrderBuyer().getFullName(),
                    dataList.get(position).getActiveOrderBuyer().getImageUrl(),
                    dataList.get(position)
            );
    }

    /**
     * Same sheet again, opened from the update-status text.
     */
    private void showUpdateStatusActions(int position, Double remainingAmount, View view) {
        if (dataList.get(position).getActiveOrderBuyer() != null)
            showActionsBottomSheet(
                    dataList.get(position).getOrderStatus(),
                    dataList.get(position).getPaymentStatus(),
                    dataList.get(position).getOrderId(),
                    remainingAmount,
                    position,
                    dataList.get(position).getBuyerId(),
                    dataList.get(position).getActiveOrderBuyer().getFullName(),
                    dataList.get(position).getActiveOrderBuyer().getImageUrl(),
                    dataList.get(position)
            );
    }

    /**
     * Closes the action sheet before the advance fetch, whose result may open the payment sheet in
     * the same dialog field.
     */
    private void onMarkPaidClicked(int buyerId, Double remainingAmount, String buyerName, String authorImageUrl, int orderId, int position, View v) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        // The remaining amount is the unrounded value computed at bind time.
        getAdvancePaymentData(buyerId, remainingAmount, buyerName, authorImageUrl, orderId, position);
    }

    /**
     * Sends status 1; on success the model's paid total is set to zero whatever amount is sent.
     */
    private void markNotPaid(Double remainingAmount, int orderId, int position, View v) {
        // close sheet
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Paid -> Not Paid
        editPaymentStatus(remainingAmount, orderId, 1, position, false);
    }

    /**
     * Builds the actions sheet. Visibility is set in several passes, and later passes override
     * earlier ones: store-order rules, payment rules, the delivery-service rule, then status
     * rules. Listeners are attached only to the rows that the status rules allow.
     */
    private void showActionsBottomSheet(int orderStatus, int paymentStatus, int orderId, Double remainingAmount, int position, int buyerId, String buyerName, String authorImageUrl, FreeToolsActiveOrdersDatum data) { // actions with status (Overflow menu)
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.orders_actions_bottom_sheet_layout, null);

        // action items layouts
        final LinearLayout markDeliveredLayout = dialogView.findViewById(R.id.mark_delivered_layout);
        final LinearLayout markNotDeliveredLayout = dialogView.findViewById(R.id.mark_not_delivered_layout);
        final LinearLayout markPaidLayout = dialogView.findViewById(R.id.mark_paid_layout);
        final LinearLayout markNotPaidLayout = dialogView.findViewById(R.id.mark_not_paid_layout);
        final LinearLayout deleteOrderLayout = dialogView.findViewById(R.id.delete_order_layout);
        final LinearLayout sendConfirmationLayout = dialogView.findViewById(R.id.send_confirmation_layout);
        final LinearLayout editOrderLayout = dialogView.findViewById(R.id.edit_order_layout);
        final LinearLayout cancelOrderLayout = dialogView.findViewById(R.id.cancel_order_layout);

        // text views
        final TextView cancelOrderText = dialogView.findViewById(R.id.cancel_order_text);
        cancelOrderText.setText(((BaseActivity) context).getFTString("cancel_order", R.string.cancel_order));
        // Cancel starts hidden and appears only through the store-order time check below.
        cancelOrderLayout.setVisibility(View.GONE);

        final TextView chooseActionHeaderText = dialogView.findViewById(R.id.choose_action_header_text);
        final TextView markDeliveredText = dialogView.findViewById(R.id.mark_delivered_text);
        final TextView markNotDeliveredText = dialogView.findViewById(R.id.mark_not_delivered_text);
        final TextView markPaidText = dialogView.findViewById(R.id.mark_paid_text);
        final TextView markNotPaidText = dialogView.findViewById(R.id.mark_not_paid_text);
        final TextView sendConfirmationText = dialogView.findViewById(R.id.send_confirmation_text);
        final TextView editOrderText = dialogView.findViewById(R.id.edit_order_text);
        final TextView deleteOrderText = dialogView.findViewById(R.id.delete_order_text);

        // set text using language service
        chooseActionHeaderText.setText(((BaseActivity) context).getFTString("order_choose_an_action", R.string.order_choose_an_action));
        markDeliveredText.setText(((BaseActivity) context).getFTString("mark_as_delivered", R.string.mark_as_delivered));
        markNotDeliveredText.setText(((BaseActivity) context).getFTString("mark_as_not_delivered", R.string.mark_as_not_delivered));
        markPaidText.setText(((BaseActivity) context).getFTString("mark_as_paid", R.string.mark_as_paid));
        markNotPaidText.setText(((BaseActivity) context).getFTString("mark_as_not_paid", R.string.mark_as_not_paid));
        sendConfirmationText.setText(((BaseActivity) context).getFTString("send_confirmation", R.string.send_confirmation));
        editOrderText.setText(((BaseActivity) context).getFTString("edit_order_details", R.string.edit_order_details));
        deleteOrderText.setText(((BaseActivity) context).getFTString("delete_order", R.string.delete_order));

        // Store orders: hide Delete option, show Cancel Order option if delivery time is yet to come
        if (data.getStoreOrderId() != null && data.getStoreOrderId().length() > 0) {
            // Use the delivery end time, or the start time if there is no end time
            String dateString = null;
            // The end time, when present, overrides the start time, so the check uses the latest
            // known delivery time.
            if (data.getDeliveryStartTime() != null) {
                dateString = data.getDeliveryStartTime();
            }
            if (data.getDeliveryEndTime() != null) {
                dateString = data.getDeliveryEndTime();
            }
            // A null comparison leaves the cancel row hidden.
            Integer calendarComparision = dateString != null ? compareDeliveryTime(dateString) : null;
            if (dateString != null && calendarComparision != null) {
                // For example, when now is later than the delivery time the result is positive and
                // cancel stays hidden; a zero or negative result shows it.
                if (calendarComparision > 0) { // Current time is passed delivery time
                    cancelOrderLayout.setVisibility(View.GONE);
                } else { // Current time is before the delivery time
                    cancelOrderLayout.setVisibility(View.VISIBLE);
                }
            }
            // Store orders never show delete here, except that the cancelled-status block below
            // shows it again.
            deleteOrderLayout.setVisibility(View.GONE);
        } else {
            deleteOrderLayout.setVisibility(View.VISIBLE);
        }

        // Edit is shown by default and may be hidden by the delivery-service and cancelled rules.
        editOrderLayout.setVisibility(View.VISIBLE);

        // hide_show and action on markNotPaid and markPaid
        if (paymentStatus == 3) {
            // A fully paid order offers only mark-not-paid. Status 2, partially paid, offers
            // mark-paid like an unpaid order.
            markNotPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setVisibility(View.GONE);
            markNotPaidLayout.setOnClickListener(v -> markNotPaid(remainingAmount, orderId, position, v));
        } else {
            // Mark-paid goes through the advance check before any update.
            markNotPaidLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setOnClickListener(v -> onMarkPaidClicked(buyerId, remainingAmount, buyerName, authorImageUrl, orderId, position, v));
        }

        // hide_show editOrder options and actions
        if (data.getDeliveryServiceDeliveryId() != null && data.getDeliveryServiceDeliveryId().length() > 0) {
            // Orders that have a delivery-service delivery id cannot be edited from this sheet.
            editOrderLayout.setVisibility(View.GONE);
        } else {
            editOrderLayout.setVisibility(View.VISIBLE);
        }

        // hide_show markNotDelivered and markDelivered options and actions
        if (orderStatus == 2) {
            // Delivered orders offer mark-not-delivered, and their cancel row uses
            // cancelPendingOrder.
            markNotDeliveredLayout.setVisibility(View.VISIBLE); // show option
            markDeliveredLayout.setVisibility(View.GONE); // hide option
            markNotDeliveredLayout.setOnClickListener(v -> markNotDeliveredFromSheet(orderId, position, v));

            // Cancel Order
            cancelOrderText.setText(((BaseActivity) context).getFTString("cancel_order", R.string.cancel_order));
            cancelOrderLayout.setOnClickListener(v -> cancelPendingOrder(orderId, position, v));
        } else if (orderStatus == 1) {
            // Not-delivered orders offer mark-delivered, and their cancel row uses
            // cancelConfirmedOrder.
            markNotDeliveredLayout.setVisibility(View.GONE); // hide option
            markDeliveredLayout.setVisibility(View.VISIBLE); // show option
            markDeliveredLayout.setOnClickListener(v -> markDeliveredFromSheet(orderId, position, v));

            // Cancel Order
            cancelOrderText.setText(((BaseActivity) context).getFTString("cancel_order", R.string.cancel_order));
            cancelOrderLayout.setOnClickListener(v -> cancelConfirmedOrder(orderId, position, v));
        } else if (orderStatus == 3) {
            // Cancelled orders hide every status, payment, edit and confirmation action and show
            // delete. The cancel row becomes undo, sending the order back to status 1.
            markNotDeliveredLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.GONE);
            markNotPaidLayout.setVisibility(View.GONE);
            markDeliveredLayout.setVisibility(View.GONE);
            editOrderLayout.setVisibility(View.GONE);
            sendConfirmationLayout.setVisibility(View.GONE);
            deleteOrderLayout.setVisibility(View.VISIBLE);
            // Undo cancel option
            cancelOrderText.setText(((BaseActivity) context).getFTString("undo_cancel_order", R.string.undo_cancel_order));
            // The undo row is visible only when the store-order time check above showed the cancel
            // row.
            cancelOrderLayout.setOnClickListener(v -> undoCancelFromSheet(orderId, position, v));
        }

        // Attached for every order, but the row is visible only when the rules above left it
        // shown.
        editOrderLayout.setOnClickListener(v -> openEditOrder(position, v));

        // Delete goes through confirmDeleteOrder so that orders with payments get a confirmation
        // first.
        deleteOrderLayout.setOnClickListener(v -> confirmDeleteOrder(position, orderId, v));

        // The confirmation message is built from the captured model, not from dataList by
        // position.
        sendConfirmationLayout.setOnClickListener(v -> sendConfirmationOnWhatsApp2(data, v));

        // Replaces the tracked dialog, so every handler above that closes it closes this sheet.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Closes the sheet, then either asks for confirmation, when payments exist, or deletes at
     * once.
     */
    private void confirmDeleteOrder(int position, int orderId, View view) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        // If it has payments (even if partial amount is paid), ask for confirmation first
        if (dataList.get(position).getActiveOrderPayments() != null && dataList.get(position).getActiveOrderPayments().size() > 0) {
            // "Buyer" is the default name when the buyer or its name is missing or empty.
            String buyerName = "Buyer";
            if (dataList.get(position).getActiveOrderBuyer() != null) {
                if (dataList.get(position).getActiveOrderBuyer().getFullName() != null && !dataList.get(position).getActiveOrderBuyer().getFullName().isEmpty()) {
                    buyerName = dataList.get(position).getActiveOrderBuyer().getFullName();
                }
            }
            // Even a partial payment triggers the alert, which resets payments before deleting.
            showPaidAlert(dataList.get(position).getActiveOrderPayments(), buyerName, orderId, position);
        } else {
            // With no payment records, the delete request is sent without confirmation.
            deleteOrder(orderId, position);
        }
    }

    /**
     * Sends one id/status pair to the live-store client's update endpoint, using the raw access
     * token instead of the header map used elsewhere.
     */
    private void updateOrderStatus(String status, String packagingOrderId, int position) {
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsLiveStoreClient(context).create(FreeToolsService.class);
        // The request body is a list with one entry whose selected flag is null.
        FreeToolsLiveStoreOrderListResponse freeToolsLiveStoreOrderListResponse = new FreeToolsLiveStoreOrderListResponse();
        ArrayList<FreeToolsLiveStoreOrderData> freeToolsLiveStoreOrderDataArrayList = new ArrayList<>();
        FreeToolsLiveStoreOrderData item = new FreeToolsLiveStoreOrderData();
        item.setSelected(null);
        item.setId(packagingOrderId);
        item.setStatus(status);
        freeToolsLiveStoreOrderDataArrayList.add(item);
        freeToolsLiveStoreOrderListResponse.setFreeToolsLiveStoreOrderDataArrayList(freeToolsLiveStoreOrderDataArrayList);

        // The endpoint path comes from FreeToolsService; the request URL is logged below.
        Call<SuccessAndMessageResponseOnly> call = apiService.updateStoreOrderStatus(preferences.getAccessToken(), freeToolsLiveStoreOrderListResponse);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Uses a local cancelable spinner instead of the shared progress dialog; dismissing it
        // does not stop the call.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> result) {
                progressDialog.dismiss();
                // A response only dismisses the spinner; nothing in the list or the model changes
                // here.
                if (result != null) {
                    result.isSuccessful();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A network failure shows a short system toast instead of the custom toast.
                progressDialog.dismiss();
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation and, on OK, sends status "CANCELLED" for the given id through
     * updateOrderStatus.
     */
    private void showStoreOrderCancelAlert(String packagingOrderId, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(((BaseActivity) context).getFTString("delete_cancelled_order", R.string.delete_cancelled_order));

        // There is no negative button; the alert closes through back or an outside tap.
        builder.setPositiveButton(((BaseActivity) context).getFTString("ftsb_okay", R.string.ftsb_okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateOrderStatus("CANCELLED", packagingOrderId, position);
            }
        });

        // The alert is created and shown at once; no button colors are changed here.
        AlertDialog alert = builder.create();
        alert.show();
    }
}
