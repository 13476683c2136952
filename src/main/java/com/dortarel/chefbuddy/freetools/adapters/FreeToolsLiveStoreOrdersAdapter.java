package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsStoreOrdersClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows one card per order for the requests, delivered and active tabs. Taps are forwarded to
 * FreeToolsStoreOrdersClickListener, except order details, which are opened directly through
 * Navigator.
 */
public class FreeToolsLiveStoreOrdersAdapter extends RecyclerArrayAdapter<FreeToolsLiveStoreOrderData, RecyclerView.ViewHolder> {

    //0 for requests, 1 for delivered and 2 for active orders
    private int pagerPosition = 0;
    private Navigator navigator;
    private BottomSheetDialog dialog;
    private Boolean enableMultiSelect = false;
    private FreeToolsStoreOrdersClickListener freeToolsStoreOrdersClickListener;
    private Preferences preferences;
    private Context context;

    /**
     * pagerPosition selects which tab's layout rules apply to every row. It is fixed for the
     * adapter's lifetime.
     */
    public FreeToolsLiveStoreOrdersAdapter(int pagerPosition, Context context, FreeToolsStoreOrdersClickListener freeToolsStoreOrdersClickListener) {
        this.context = context;
        this.pagerPosition = pagerPosition;
        this.freeToolsStoreOrdersClickListener = freeToolsStoreOrdersClickListener;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flips the selected flag on the data, redraws only this row so the checkbox image updates,
     * then reports the changed order to the listener. The position is the one captured when the
     * row was bound.
     */
    private void toggleItemSelection(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData, int position, View view) {
        freeToolsLiveStoreOrderData.setSelected(!freeToolsLiveStoreOrderData.getSelected());
        notifyItemChanged(position);
        freeToolsStoreOrdersClickListener.itemSelectClicked(freeToolsLiveStoreOrderData);
    }

    /**
     * The arrow and the overflow icon both report optionsClicked. The listener cannot tell which
     * one was tapped.
     */
    private void onArrowClicked(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData, View view) {
        freeToolsStoreOrdersClickListener.optionsClicked(freeToolsLiveStoreOrderData);
    }

    /**
     * Confirmed orders open the order-details screen keyed by the order id as a string. Every
     * other status opens the store order-details screen with the whole order.
     */
    private void openOrderDetails(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData, View view) {

        if ("confirmed".equalsIgnoreCase(freeToolsLiveStoreOrderData.getStatus())) {
            navigator.gotoFreeToolsOrderDetails(freeToolsLiveStoreOrderData.getFreetoolsOrderId() + "", false,false,freeToolsLiveStoreOrderData);
        } else {
            navigator.gotoFreeToolsStoreOrderDetailsActivity(freeToolsLiveStoreOrderData);
        }
    }

    /**
     * The adapter only reports the tap. Accepting and refreshing the list are left to the
     * listener.
     */
    private void acceptOrder(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData, View view) {

        freeToolsStoreOrdersClickListener.acceptClicked(freeToolsLiveStoreOrderData);

    }

    /**
     * Both values are read as UTC and shown as "dd MMM, yyyy" in the device's time zone. The end
     * date wins when both are present, the start date is used when only it is present, and null
     * comes back when neither is.
     */
    private String getConfirmationDeliveryDateString(String startDateTime, String endDateTime) {
        String startDay=null, endDay=null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A parse failure is logged and does not propagate. Whatever was formatted before the
        // failure is still returned.
        try {
            if (startDateTime != null) {
                Date date = simpleDateFormat.parse(startDateTime);
                SimpleDateFormat convertedDay = new SimpleDateFormat("dd MMM, yyyy");
                convertedDay.setTimeZone(TimeZone.getDefault());
                startDay = convertedDay.format(date);
            }
            if (endDateTime != null) {
                Date date = simpleDateFormat.parse(endDateTime);
                SimpleDateFormat convertedDay = new SimpleDateFormat("dd MMM, yyyy");
                convertedDay.setTimeZone(TimeZone.getDefault());
                endDay = convertedDay.format(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return endDay != null ? endDay : startDay;
    }

    private String getConfirmationDeliveryTimeString(String startDateTime, String endDateTime) {
        // Parses the server's "yyyy-MM-dd HH:mm:ss" values as UTC and formats them as "hh:mm a" in
        // the device's time zone.
        String startTime = null, endTime = null, day = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            if (startDateTime != null) {
                Date date = simpleDateFormat.parse(startDateTime);
                SimpleDateFormat convertedTime = new SimpleDateFormat("hh:mm a");
                convertedTime.setTimeZone(TimeZone.getDefault());
                startTime = convertedTime.format(date);
                convertedTime = new SimpleDateFormat("dd MMM");
                convertedTime.setTimeZone(TimeZone.getDefault());
                day = convertedTime.format(date);
            }
            if (endDateTime != null) {
                Date date = simpleDateFormat.parse(endDateTime);
                SimpleDateFormat convertedTime = new SimpleDateFormat("hh:mm a");
                convertedTime.setTimeZone(TimeZone.getDefault());
                endTime = convertedTime.format(date);
                convertedTime = new SimpleDateFormat("MMM dd");
                convertedTime.setTimeZone(TimeZone.getDefault());
                day = convertedTime.format(date);
            }
            if (startTime != null && endTime != null && day != null) {
                return null;
            } else if (startTime == null && endTime != null && day != null) {
                return endTime;
            } else if (endTime == null && startTime != null && day != null) {
                return startTime;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showOverflowOptions(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData,
                                     View view) {
        freeToolsStoreOrdersClickListener.optionsClicked(freeToolsLiveStoreOrderData);
    }

    /**
     * As with accept, the decline decision and any list update belong to the listener.
     */
    private void declineOrder(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData, View view) {
        freeToolsStoreOrdersClickListener.declineClicked(freeToolsLiveStoreOrderData);
    }

    private void showCustomToast(String message, String okText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View myLayout = inflater.inflate(R.layout.rating_custom_toast_layout, null);

        TextView dialog_text = (TextView) myLayout.findViewById(R.id.dialog_text);
        TextView ok_text = (TextView) myLayout.findViewById(R.id.ok_text);
        dialog_text.setText(message);
        ok_text.setText(okText);

        final Toast myToast = new Toast(context);
        myToast.setView(myLayout);
        myToast.show();
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData = items.get(position);

        //request adapter
        if (pagerPosition == 0) {
            ((ViewHolder) holder).rightArrowIcon.setVisibility(View.GONE);
            ((ViewHolder) holder).accept.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).decline.setVisibility(View.VISIBLE);

        }
        //delivered adapter
        else if (pagerPosition == 1) {

            ((ViewHolder) holder).rightArrowIcon.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).accept.setVisibility(View.GONE);
            ((ViewHolder) holder).decline.setVisibility(View.GONE);

            // A rating is shown only when it is present and above zero. A null or 0 rating hides
            // the whole rating block.
            if (freeToolsLiveStoreOrderData.getRating() != null && freeToolsLiveStoreOrderData.getRating() > 0) {
                ((ViewHolder) holder).ratingLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ratingBar.setRating(freeToolsLiveStoreOrderData.getRating());
            } else {
                ((ViewHolder) holder).ratingLayout.setVisibility(View.GONE);
            }
        } else {
            //active adapter
            if (enableMultiSelect) {
                ((ViewHolder) holder).checkbox.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).buyerAvatarLayout.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).checkbox.setVisibility(View.GONE);
                ((ViewHolder) holder).buyerAvatarLayout.setVisibility(View.VISIBLE);
            }

            // The checkbox image is taken from the item's selected flag on every bind, so the flag
            // on the data is the only record of selection.
            if (freeToolsLiveStoreOrderData.getSelected()) {
                ((ViewHolder) holder).checkbox.setImageResource(R.drawable.dish_enabled_checkbox);
            } else {
                ((ViewHolder) holder).checkbox.setImageResource(R.drawable.dish_disabled_checkbox);
            }

            ((ViewHolder) holder).checkbox.setOnClickListener(view -> toggleItemSelection(freeToolsLiveStoreOrderData, position, view));
            ((ViewHolder) holder).rightArrowIcon.setVisibility(View.GONE);
            ((ViewHolder) holder).accept.setVisibility(View.GONE);
            ((ViewHolder) holder).decline.setVisibility(View.GONE);

            if (freeToolsLiveStoreOrderData.getRating() != null && freeToolsLiveStoreOrderData.getRating() > 0) {
                ((ViewHolder) holder).ratingLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ratingBar.setRating(freeToolsLiveStoreOrderData.getRating());
            } else {
                ((ViewHolder) holder).ratingLayout.setVisibility(View.GONE);
            }
        }
        ((ViewHolder) holder).rightArrowIcon.setOnClickListener(view -> onArrowClicked(freeToolsLiveStoreOrderData, view));
        ((ViewHolder) holder).orderDetailsLayout.setOnClickListener(view -> openOrderDetails(freeToolsLiveStoreOrderData, view));
        ((ViewHolder) holder).accept.setOnClickListener(view -> acceptOrder(freeToolsLiveStoreOrderData, view));

        // The overflow menu appears only when the buyer has a non-empty phone number. A missing
        // buyer, contact or phone hides it.
        if (freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone().length() > 0) {
            ((ViewHolder) holder).overflowMenuIcon.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).overflowMenuIcon.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).overflowMenuIcon.setOnClickListener(view -> showOverflowOptions(freeToolsLiveStoreOrderData, view));
        ((ViewHolder) holder).decline.setOnClickListener(view -> declineOrder(freeToolsLiveStoreOrderData, view));

        // Prefers the service-side buyer name when it is non-empty and otherwise falls back to the
        // plain buyer name.
        if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null &&
                freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
            ((ViewHolder) holder).buyerNameText.setText(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName());
        } else {
            ((ViewHolder) holder).buyerNameText.setText(freeToolsLiveStoreOrderData.getBuyerName());
        }
        ((ViewHolder) holder).rejectedText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
        ((ViewHolder) holder).rejectedText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));

        // Status is compared ignoring case. Only "pending" and "rejected" change these two badges,
        // and any other status hides both.
        if (freeToolsLiveStoreOrderData.getStatus() != null && freeToolsLiveStoreOrderData.getStatus().equalsIgnoreCase("pending")) {
            ((ViewHolder) holder).pendingText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).rejectedText.setVisibility(View.GONE);
        } else if (freeToolsLiveStoreOrderData.getStatus() != null && freeToolsLiveStoreOrderData.getStatus().equalsIgnoreCase("rejected")) {
            ((ViewHolder) holder).rejectedText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).pendingText.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).pendingText.setVisibility(View.GONE);
            ((ViewHolder) holder).rejectedText.setVisibility(View.GONE);
        }

        if (freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getProfileImageUrl() != null && freeToolsLiveStoreOrderData.getBuyer().getProfileImageUrl().length() > 0) {
            FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).buyerAvatarLayout, freeToolsLiveStoreOrderData.getBuyer().getProfileImageUrl());
        } else {
            // The service-side buyer name wins over the plain buyer name when it is non-empty,
            // which matches the name shown in buyerNameText. If both are null, no avatar drawable
            // is set and the view keeps whatever it last showed.
            String imageName = freeToolsLiveStoreOrderData.getBuyerName();
            if(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0){
                imageName = freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName();
            }
            if (imageName != null) {
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color = 0;
                // The random colour is stored on the order itself, so a rebind or a recycled row
                // shows the same avatar colour for this buyer instead of picking a new one each
                // time.
                if (((freeToolsLiveStoreOrderData.getColorCode() != null))) {
                    color = freeToolsLiveStoreOrderData.getColorCode();
                } else {
                    freeToolsLiveStoreOrderData.setColorCode(generator.getRandomColor());
                    color = freeToolsLiveStoreOrderData.getColorCode();
                }
                // The avatar is 48dp square, and a corner radius of half the side makes the
                // rounded rect a circle. At density 2.0 that is 96px with radius 48.
                float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
                if (imageName != null && imageName.length() > 0) {
                    try {
                        // Initials are the first character of the name plus the first character of
                        // the second space-separated word, upper-cased by the drawable config.
                        // "asha rao" gives "AR" and a single word gives one letter. Any failure
                        // while building falls back to "--".
                        String name = imageName.charAt(0) + "";
                        if (imageName.split(" ") != null && imageName.split(" ").length > 1 && imageName.split(" ")[1] != null && imageName.split(" ")[1].length() > 0) {
                            name += imageName.split(" ")[1].charAt(0);
                        }
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dpAsPixels))
                                .height(Math.round(dpAsPixels))
                                .endConfig()
                                .buildRoundRect(name, color, Math.round(dpAsPixels / 2));
                        ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                    } catch (Exception e) {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dpAsPixels))
                                .height(Math.round(dpAsPixels))
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(dpAsPixels / 2));
                        ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                    }
                } else {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(dpAsPixels))
                            .height(Math.round(dpAsPixels))
                            .endConfig()
                            .buildRoundRect("--", color, Math.round(dpAsPixels / 2));
                    ((ViewHolder) holder).buyerAvatarLayout.setImageDrawable(drawable);
                }
            }
        }

        // The charge is rounded to a whole number after the currency string, so 49.6 shows as 50.
        // A null, zero or negative charge hides the row.
        if (freeToolsLiveStoreOrderData.getDeliveryCharge() != null && freeToolsLiveStoreOrderData.getDeliveryCharge() > 0) {
            ((ViewHolder) holder).deliveryCharge.setText(context.getResources().getString(R.string.rupee_symboll) + Math.round(freeToolsLiveStoreOrderData.getDeliveryCharge()));
            ((ViewHolder) holder).deliveryChargeLayout.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).deliveryChargeLayout.setVisibility(View.GONE);
        }

        if (freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getDeliveryDetails() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0) {
            // A mode of "pick_up", compared ignoring case, switches both headers to pickup
            // wording. Any other or missing mode uses the delivery wording set in the ViewHolder.
            // Headers are only touched when an address is present.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                ((ViewHolder) holder).deliveryAddressHeader.setText(((BaseActivity) context).getFTString("pickup_address", R.string.pickup_address));
                ((ViewHolder) holder).deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("pickup_details", R.string.pickup_details));
            } else {
                ((ViewHolder) holder).deliveryAddressHeader.setText(((BaseActivity) context).getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
                ((ViewHolder) holder).deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));
            }
        }
        if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0) {
            ((ViewHolder) holder).deliveryAddressLayout.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).deliveryAddress.setText(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
        } else {
            ((ViewHolder) holder).deliveryAddressLayout.setVisibility(View.GONE);
        }

        // Delivery time is handed to BaseActivity as an ISO-8601 UTC timestamp with milliseconds
        // and a literal 'Z'. A null result hides the time text.
        String deliveryTimeString = freeToolsLiveStoreOrderData.getDeliveryDetails() != null
                ? BaseActivity.getOrderMergedDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime(), null, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                : null;

        if (deliveryTimeString != null) {
            ((ViewHolder) holder).deliveryTimeText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).deliveryTimeText.setText(deliveryTimeString);
        } else {
            ((ViewHolder) holder).deliveryTimeText.setVisibility(View.GONE);
        }

        // The total is kept as an int, so each product added through += is narrowed to int. Each
        // store item adds price times its own quantity, and each variant adds its own quantity
        // times its price, not scaled by the item quantity. For example, an item at 100 x 2 with
        // one variant at 20 x 1 gives 220. The delivery charge is not part of this total.
        int totalItemsAmount = 0;
        // Builds the one-line summary, with items separated by ", ". An item with variants is
        // shown as "(Name + V1, V2) x qty", so two items read like "(Pizza + Cheese, Olives) x 2,
        // Coke x 1".
        StringBuilder order_items = new StringBuilder();
        if (freeToolsLiveStoreOrderData.getStoreItems() != null && freeToolsLiveStoreOrderData.getStoreItems().size() > 0) {
            ((ViewHolder) holder).orderItemsText.setVisibility(View.VISIBLE);
            for (int i = 0; i < freeToolsLiveStoreOrderData.getStoreItems().size(); i++) {
                totalItemsAmount += freeToolsLiveStoreOrderData.getStoreItems().get(i).getPrice() * freeToolsLiveStoreOrderData.getStoreItems().get(i).getQuantity();
                FreeToolsLiveStoreMenuItems currentItem = freeToolsLiveStoreOrderData.getStoreItems().get(i);
                if (currentItem.getVariants() != null && currentItem.getVariants().size() > 0) {
                    order_items.append("(");
                    order_items.append(currentItem.getItemName());
                    order_items.append(" + ");
                    for (int j = 0; j < currentItem.getVariants().size(); j++) {
                        FreeToolsLiveStoreItemVariants currentVariant = currentItem.getVariants().get(j);
                        totalItemsAmount+= currentVariant.getQuantity() * currentVariant.getPrice();
                        order_items.append(currentVariant.getItemName());
                        if (j != currentItem.getVariants().size() - 1) {
                            order_items.append(", ");
                        }
                    }
                    order_items.append(")");
                    order_items.append(" x ");
                    order_items.append(currentItem.getQuantity());
                } else {
                    order_items.append(currentItem.getItemName());
                    order_items.append(" x ");
                    order_items.append(currentItem.getQuantity());
                }
                if (i != freeToolsLiveStoreOrderData.getStoreItems().size() - 1) {
                    order_items.append(", ");
                }
            }
            ((ViewHolder) holder).orderItemsText.setText(order_items.toString());
        } else {
            ((ViewHolder) holder).orderItemsText.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).amountText.setText(context.getResources().getString(R.string.rupee_symboll) + totalItemsAmount);

        // Unlike order status, payment status must equal "PAYMENT_SUCCESSFUL" exactly, case
        // included, before the paid badge appears.
        if (freeToolsLiveStoreOrderData.getPaymentStatus() != null && !freeToolsLiveStoreOrderData.getPaymentStatus().isEmpty() && freeToolsLiveStoreOrderData.getPaymentStatus().equals("PAYMENT_SUCCESSFUL")) {
            ((ViewHolder) holder).paidText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).paidText.setText(((BaseActivity) context).getFTString("order_already_paid", R.string.order_already_paid));
            ((ViewHolder) holder).paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones));
            ((ViewHolder) holder).paidText.setBackground(context.getResources().getDrawable(R.drawable.light_green_fill_2dp_radius));
        } else {
            ((ViewHolder) holder).paidText.setVisibility(View.GONE);
        }
    }

    /**
     * Multi-select changes the layout of every active row, so a full data-set refresh is used
     * rather than per-item notifications.
     */
    public void setEnableMultiSelect(Boolean enableMultiSelect) {
        this.enableMultiSelect = enableMultiSelect;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets the parent's layout params, but does not attach
        // it, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.free_tools_live_store_order_items_layout,
                parent, false);

        return new FreeToolsLiveStoreOrdersAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RobotoRegularTextView deliveryAddress;
        private LinearLayout deliveryAddressLayout;
        private CircleImageView buyerAvatarLayout;
        private LinearLayout orderDetailsLayout;
        private SwitchCompat foodReceivedSwitch, paidSwitch;
        private TextView buyerNameText, buyerAddressText, buyerNoteText, foodReceivedText,
                paidAmountText, discountAmountText, pendingAmount;
        private TextView paidText, pendingText, rejectedText;
        private FlexboxLayout orderInfoLayout;
        private TextView deliveryDateTimeText, deliveryTimeText, orderItemsText, amountText,
                orderAmountText, deliveryCharge, pendingAmountText;
        private TextView partialPaymentAmountText, discountHeaderText, itemCostHeaderText,
                alreadyPaidHeaderText, pendingHeaderText;
        private TextView deliveredText, deliveryDetailsHeaderText, deliveryChargeHeaderText;
        private LinearLayout statusLayout, switchLayout, paidLayout, pendingLayout, discountLayout,
                deliveryChargeLayout;
        private RecyclerView dishesRecyclerView;
        private View spaceView, paidDivider, pendingDivider, discountDivider, underline;
        private RelativeLayout orderStatusLayout;
        private TextView updateOrderStatusText;
        private ImageView checkbox, overflowMenuIcon, rightArrowIcon;
        private RobotoMediumTextView accept;
        private RobotoMediumTextView decline;

        private RobotoMediumTextView deliveryAddressHeader;

        private RatingBar ratingBar;
        private TextView ratingHeaderText;
        private LinearLayout ratingLayout;

        /**
         * Headers whose text never changes per row are resolved once here rather than on every
         * bind. The delivery address and details headers are reset in onBindViewHolder by delivery
         * mode.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            accept = itemView.findViewById(R.id.accept);
            decline = itemView.findViewById(R.id.decline);
            deliveryAddressHeader = itemView.findViewById(R.id.deliveryAddressHeader);
            deliveryCharge = itemView.findViewById(R.id.deliveryCharge);
            deliveryChargeLayout = itemView.findViewById(R.id.delivery_charge_layout);
            deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
            deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
            buyerAvatarLayout = itemView.findViewById(R.id.buyer_avatar_layout);
            orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
            buyerNameText = itemView.findViewById(R.id.buyer_name_text);
            buyerAddressText = itemView.findViewById(R.id.buyer_address_text);
            orderInfoLayout = itemView.findViewById(R.id.order_info_layout);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            amountText = itemView.findViewById(R.id.amount_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            buyerNoteText = itemView.findViewById(R.id.buyer_note_text);
            orderStatusLayout = itemView.findViewById(R.id.order_status_layout);
            paidSwitch = itemView.findViewById(R.id.paid_switch);
            switchLayout = itemView.findViewById(R.id.switch_layout);
            foodReceivedText = itemView.findViewById(R.id.food_received_text);
            overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);
            underline = itemView.findViewById(R.id.underline);
            paidLayout = itemView.findViewById(R.id.paid_layout);
            pendingLayout = itemView.findViewById(R.id.pending_layout);
            pendingAmount = itemView.findViewById(R.id.pending_amount);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            paidAmountText = itemView.findViewById(R.id.partial_payment_amount_text);
            discountAmountText = itemView.findViewById(R.id.discount_amount_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);
            dishesRecyclerView = itemView.findViewById(R.id.dishes_recycler_view);
            deliveryDateTimeText = itemView.findViewById(R.id.delivery_date_time_text);
            orderAmountText = itemView.findViewById(R.id.order_amount_text);
            pendingAmountText = itemView.findViewById(R.id.pending_amount_text);
            spaceView = itemView.findViewById(R.id.space_view);
            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            itemCostHeaderText = itemView.findViewById(R.id.item_cost_header_text);
            deliveryChargeHeaderText = itemView.findViewById(R.id.delivery_charge_header_text);
            discountHeaderText = itemView.findViewById(R.id.discount_header_text);
            alreadyPaidHeaderText = itemView.findViewById(R.id.already_paid_header_text);
            pendingHeaderText = itemView.findViewById(R.id.pending_header_text);
            pendingText = itemView.findViewById(R.id.pending_text);
            rejectedText = itemView.findViewById(R.id.rejected_text);
            rightArrowIcon = itemView.findViewById(R.id.right_arrow_icon);

            ratingBar = itemView.findViewById(R.id.ratingBar);
            ratingHeaderText = itemView.findViewById(R.id.rating_header_text);
            ratingLayout = itemView.findViewById(R.id.rating_layout);

            // Requires the adapter's context to be a BaseActivity. Every header lookup here and in
            // onBindViewHolder casts to it, so any other Context throws ClassCastException when
            // the first row is created.
            deliveryAddressHeader.setText(((BaseActivity) context).getFTString("ftcop_delivery_address",R.string.ftcop_delivery_address));
            ratingHeaderText.setText(((BaseActivity) context).getFTString("ftso_order_rating",R.string.ftso_order_rating));
            deliveryDetailsHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery_details",R.string.active_order_delivery_details));
            itemCostHeaderText.setText(((BaseActivity) context).getFTString("active_order_item_cost",R.string.active_order_item_cost));
            deliveryChargeHeaderText.setText(((BaseActivity) context).getFTString("active_order_delivery",R.string.active_order_delivery));
            discountHeaderText.setText(((BaseActivity) context).getFTString("active_order_discount",R.string.active_order_discount));
            alreadyPaidHeaderText.setText(((BaseActivity) context).getFTString("active_order_already_paid",R.string.active_order_already_paid));
            pendingHeaderText.setText(((BaseActivity) context).getFTString("active_order_pending",R.string.active_order_pending));
            pendingText.setText(((BaseActivity) context).getFTString("ftcop_pending",R.string.ftcop_pending));
            rejectedText.setText(((BaseActivity) context).getFTString("ftso_rejected",R.string.ftso_rejected));

            decline.setText(((BaseActivity) context).getFTString("reject",R.string.reject));
            accept.setText(((BaseActivity) context).getFTString("accept",R.string.accept));
        }
    }
}
