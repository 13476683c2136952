/*
 * Shows delivery records as cards in a RecyclerView. Each card has pickup and delivery dates, a
 * status label, an optional cash-on-delivery amount, the delivery agent, a buyer avatar made of
 * initials, the address and a one-line item summary. onBindViewHolder fills every view for the
 * row's delivery and wires its click actions. The overflow icon hands the delivery to the
 * ItemSelectListener, the call buttons open the dialer, and the WhatsApp button opens a chat
 * through WhatsApp Business or WhatsApp. The Context is cast to BaseActivity for labels and remote
 * strings and is used to start activities, so it must be that activity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItems;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FreeToolsDelhiveryDeliveriesAdapter extends RecyclerView.Adapter<FreeToolsDelhiveryDeliveriesAdapter.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's own list; no copy is made, so getItemCount and
     * binding read whatever that list currently holds.
     */
    private List<FreeToolsGetDeliveries> dataList = new ArrayList<>();
    private Context context;
    private Integer selectedIndex = -1;
    /**
     * Position of the hosting screen; when it is 2, every row hides its overflow menu icon.
     */
    private int fragmentPosition = 0;
    /**
     * Receives the delivery whose overflow icon was tapped.
     */
    private ItemSelectListener itemSelectListener;

    public FreeToolsDelhiveryDeliveriesAdapter(ItemSelectListener itemSelectListener, List<FreeToolsGetDeliveries> dataList, Context context, int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
        this.dataList = dataList;
        this.itemSelectListener = itemSelectListener;
        this.context = context;


    }


    /**
     * Passes the tapped delivery to the listener; what happens next is up to the listener.
     */
    private void onSelectDelivery(FreeToolsGetDeliveries transactions, View view) {
        itemSelectListener.itemSelected(transactions);
    }

    /**
     * Opens the dialer with the buyer's number filled in, without placing the call. It does
     * nothing when recipient details or the phone are missing or the phone is empty.
     */
    private void callRecipient(FreeToolsGetDeliveries transactions, View view) {
        if (transactions.getRecipientDetails() != null &&
                transactions.getRecipientDetails().getPhone() != null &&
                !transactions.getRecipientDetails().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", transactions.getRecipientDetails().getPhone(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Same as callRecipient but for the delivery agent's phone; a null agent, null phone or empty
     * phone does nothing.
     */
    private void callDeliveryAgent(FreeToolsGetDeliveries transactions, View view) {
        if (transactions.getDeliveryAgent() != null &&
                transactions.getDeliveryAgent().getPhone() != null && !transactions.getDeliveryAgent().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", transactions.getDeliveryAgent().getPhone(), null));
            context.startActivity(intent);
        }
    }


    /**
     * Tries WhatsApp Business first and falls back to regular WhatsApp if starting that intent
     * throws, for example because the package is not installed. If the second attempt also throws,
     * it shows a toast asking to install WhatsApp.
     */
    private void openWhatsApp(FreeToolsGetDeliveries transactions, View view) {


        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String phone = transactions.getRecipientDetails().getPhone();
            String sendPhone = phone;
            // Normalizes the number before building the link. It strips plus signs and spaces,
            // drops leading zeros unless they are the whole string ("000" stays "0"), keeps the
            // last 10 digits and prefixes 91. For example "+91 12345 67890" becomes
            // "911234567890", then "1234567890", then "911234567890".
            if (phone != null && phone.length() > 0) {
                sendPhone = phone.replace("+", "")
                        .replace(" ", "")
                        .replaceFirst("^0+(?!$)", "");
                if (sendPhone.length() > 10) {
                    sendPhone = sendPhone.substring(sendPhone.length() - 10);
                }
                sendPhone = "91" + sendPhone;
            }

            String url = "https://api.whatsapp.com/send?phone=" + sendPhone;
            intent.setPackage("com.whatsapp.w4b");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

        } catch (Exception e) {
            // Fallback attempt that repeats the same number normalization but targets the regular
            // WhatsApp package.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String phone = transactions.getRecipientDetails().getPhone();
                String sendPhone = phone;
                if (phone != null && phone.length() > 0) {
                    sendPhone = phone.replace("+", "")
                            .replace(" ", "")
                            .replaceFirst("^0+(?!$)", "");
                    if (sendPhone.length() > 10) {
                        sendPhone = sendPhone.substring(sendPhone.length() - 10);
                    }
                    sendPhone = "91" + sendPhone;
                }
                String url = "https://api.whatsapp.com/send?phone=" + sendPhone;
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ex) {
                // Reached only when both package-targeted intents fail.
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull FreeToolsDelhiveryDeliveriesAdapter.ViewHolder holder, int position) {
        // Every view whose state depends on the delivery is set in this method, because holders
        // are reused for other positions.
        FreeToolsGetDeliveries transactions = dataList.get(position);
        // The buyer note is hidden on every bind and never filled here.
        holder.buyerNoteText.setVisibility(View.GONE);
        // Both dates go through the one-argument BaseActivity date helper, unlike the transactions
        // list, which passes explicit patterns.
        holder.deliveryDateText.setText(BaseActivity.getLocalDateString(transactions.getDeliveryTime()));
        holder.pickupDateText.setText(BaseActivity.getLocalDateString(transactions.getPickupTime()));
        // Sets the default overflow visibility from the screen position; the cancelled branch
        // below may hide it again.
        if (fragmentPosition == 2) {
            holder.overflowMenuIcon.setVisibility(View.GONE);
        } else {
            holder.overflowMenuIcon.setVisibility(View.VISIBLE);
        }
        // Cancelled deliveries, compared ignoring case, always hide the overflow menu. Their label
        // comes from the remote string keyed "delivery_status_" plus the status exactly as
        // received, such as "delivery_status_CANCELLED". When that key has no value, the local
        // cancelled string is used.
        if (transactions.getLastUserGivenStatus() != null &&
                transactions.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
            holder.overflowMenuIcon.setVisibility(View.GONE);
            if (((BaseActivity) context).getRemoteString("delivery_status_" + transactions.getLastUserGivenStatus()) != null) {
                holder.deliveryExecutiveStatus.setText(((BaseActivity) context).getRemoteString("delivery_status_" + transactions.getLastUserGivenStatus()));
            } else {
                holder.deliveryExecutiveStatus.setText(((BaseActivity) context).getFTString("cancelled", R.string.cancelled));
            }
        } else {
            // Non-cancelled rows reapply the screen rule, so only position 2 hides the menu.
            holder.overflowMenuIcon.setVisibility(fragmentPosition == 2 ? View.GONE : View.VISIBLE);
            // Uses the remote label for the raw status when one exists. Otherwise it shows the
            // status with underscores turned into spaces, so "OUT_FOR_DELIVERY" reads "OUT FOR
            // DELIVERY".
            if (((BaseActivity) context).getRemoteString("delivery_status_" + transactions.getStatus()) != null) {
                holder.deliveryExecutiveStatus.setText(((BaseActivity) context).getRemoteString("delivery_status_" + transactions.getStatus()));
            } else {
                holder.deliveryExecutiveStatus.setText(transactions.getStatus().replaceAll("_", " "));
            }
        }

        // intValue() drops any fraction, so only an amount of at least 1 shows the COD header and
        // amount. The symbol is followed directly by the amount with no space.
        if (transactions.getCodAmount() != null && transactions.getCodAmount().intValue() > 0) {
            holder.codHeaderText.setVisibility(View.VISIBLE);
            holder.codAmountText.setVisibility(View.VISIBLE);
            holder.codAmountText.setText(context.getResources().getString(R.string.rupee_symbol) + transactions.getCodAmount());
        } else {
            holder.codHeaderText.setVisibility(View.GONE);
            holder.codAmountText.setVisibility(View.GONE);
        }
        // A named agent shows the name and the call button. With no agent or no name the row reads
        // unassigned, and both the track-location and call layouts are hidden.
        if (transactions.getDeliveryAgent() != null &&
                transactions.getDeliveryAgent().getName() != null) {
            holder.deliveryExecutiveName.setText(transactions.getDeliveryAgent().getName());
            holder.callExecutiveLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryExecutiveName.setText(((BaseActivity) context).getFTString("unassigned", R.string.unassigned));
            holder.trackLocationLayout.setVisibility(View.GONE);
            holder.callExecutiveLayout.setVisibility(View.GONE);
        }
        // Name, avatar, address, items and the buyer's call and message listeners are set only
        // when recipient details exist; without them these are cleared.
        if (transactions.getRecipientDetails() != null) {
            holder.buyerNameText.setText(transactions.getRecipientDetails().getName());
            // The avatar is built only when the buyer has a name; an empty name still goes through
            // the "--" branch below.
            if (transactions.getRecipientDetails().getName() != null) {
                ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
                int color;
                // The color is stored back on the recipient object the first time, so the same
                // delivery keeps one random Material color across rebinds instead of changing on
                // each scroll.
                if (transactions.getRecipientDetails().getColorCode() != null) {
                    color = transactions.getRecipientDetails().getColorCode();
                } else {
                    transactions.getRecipientDetails().setColorCode(colorGenerator.getRandomColor());
                    color = transactions.getRecipientDetails().getColorCode();
                }
                // 48dp converted to pixels for the current screen; at density 2.0 that gives 96 px
                // and a corner radius of 48 px. Half the size as radius turns the round rect into
                // a circle.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.getResources().getDisplayMetrics());

                if (transactions.getRecipientDetails().getName() != null && transactions.getRecipientDetails().getName().length() > 0) {
                    try {
                        // Initials are the first character of the name plus the first character of
                        // the second space-separated word, and the builder upper-cases them: "asha
                        // rao" shows "AR". A name with two spaces in a row yields an empty second
                        // word, so only "A" is used.
                        String per = transactions.getRecipientDetails().getName().charAt(0) + "";
                        if (transactions.getRecipientDetails().getName().split(" ") != null && transactions.getRecipientDetails().getName().split(" ").length > 1 &&
                                transactions.getRecipientDetails().getName().split(" ")[1] != null && transactions.getRecipientDetails().getName().split(" ")[1].length() > 0) {
                            per = per + transactions.getRecipientDetails().getName().split(" ")[1].charAt(0);
                        }

                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px))
                                .endConfig()
                                .buildRoundRect(per, color, Math.round(px / 2));
                        holder.buyerAvatarLayout.setImageDrawable(drawable);
                    } catch (Exception ex) {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px))
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(px / 2));
                        holder.buyerAvatarLayout.setImageDrawable(drawable);
                    }
                } else {
                    // An empty name also gets the "--" avatar.
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(px))
                            .height(Math.round(px))
                            .endConfig()
                            .buildRoundRect("--", color, Math.round(px / 2));
                    holder.buyerAvatarLayout.setImageDrawable(drawable);
                }

            }

            // The address section shows "address, city - zip", while the line under the buyer's
            // name shows only the street address.
            if (transactions.getDeliveryAddress() != null) {
                holder.deliveryAddressLayout.setVisibility(View.VISIBLE);
                holder.deliveryAddress.setText(transactions.getDeliveryAddress().getAddress() + ", " +
                        transactions.getDeliveryAddress().getCity() + " - " + transactions.getDeliveryAddress().getZip());
                holder.buyerAddressText.setText(transactions.getDeliveryAddress().getAddress());
            } else {
                holder.deliveryAddressLayout.setVisibility(View.GONE);
            }

            // Builds the item summary, with items separated by commas. An item with variants reads
            // "(name + variant1, variant2) x quantity"; any other item reads "name x quantity".
            // For example a pizza with variants cheese and olive, quantity 2, plus one cola gives
            // "(pizza + cheese, olive) x 2, cola x 1".
            StringBuilder sb = new StringBuilder();
            if (transactions.getItems() != null && transactions.getItems().size() > 0) {
                holder.orderItemsText.setVisibility(View.VISIBLE);
                for (int i = 0; i < transactions.getItems().size(); i++) {
                    FreeToolsPostDeliveryItems item = transactions.getItems().get(i);
                    if (item.getVariants() != null && item.getVariants().size() > 0) {
                        sb.append("(");
                        sb.append(item.getItemName());
                        sb.append(" + ");
                        for (int j = 0; j < item.getVariants().size(); j++) {
                            FreeToolsPostDeliveryItemVariant variant = item.getVariants().get(j);
                            sb.append(variant.getItemName());
                            if (j != item.getVariants().size() - 1) {
                                sb.append(", ");
                            }
                        }
                        sb.append(")");
                        sb.append(" x ");
                        sb.append(item.getQuantity());
                    } else {
                        sb.append(item.getItemName());
                        sb.append(" x ");
                        sb.append(item.getQuantity());
                    }
                    if (i != transactions.getItems().size() - 1) {
                        sb.append(", ");
                    }
                }
                holder.orderItemsText.setText(sb.toString());
            } else {
                holder.orderItemsText.setVisibility(View.GONE);
            }

            // Listeners are rebound on every bind so that the lambdas capture this row's delivery
            // and not the one a recycled holder showed before.
            holder.overflowMenuIcon.setOnClickListener(view -> onSelectDelivery(transactions, view));
            holder.callBuyerLayout.setOnClickListener(view -> callRecipient(transactions, view));
            holder.callExecutiveLayout.setOnClickListener(view -> callDeliveryAgent(transactions, view));
            holder.whatsappBuyerLayout.setOnClickListener(view -> openWhatsApp(transactions, view));

        } else {
            holder.buyerNameText.setText("");
            holder.buyerAddressText.setText("");
            holder.buyerAvatarLayout.setImageDrawable(null);
            holder.deliveryAddressLayout.setVisibility(View.GONE);
            holder.orderItemsText.setVisibility(View.GONE);
            holder.overflowMenuIcon.setOnClickListener(view -> onSelectDelivery(transactions, view));
            holder.callBuyerLayout.setOnClickListener(null);
            holder.callExecutiveLayout.setOnClickListener(view -> callDeliveryAgent(transactions, view));
            holder.whatsappBuyerLayout.setOnClickListener(null);
        }
    }


    @NonNull
    @Override
    public FreeToolsDelhiveryDeliveriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself when it lays it
        // out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_delhivery_deliveries_item_layout, parent, false);
        return new FreeToolsDelhiveryDeliveriesAdapter.ViewHolder(view);
    }

    /**
     * An inner class, so it can read the adapter's context. It looks up the card's views once and
     * sets the fixed header labels in its constructor, so binds only touch per-delivery values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout, orderDetailsLayout;
        private CircleImageView buyerAvatarLayout;
        private TextView buyerNameText, buyerAddressText;
        private ImageView callBuyerLayout, whatsappBuyerLayout, rightArrowIcon;
        private TextView buyerNoteText;
        private LinearLayout deliveryAddressLayout;
        private RobotoMediumTextView deliveryAddressHeaderText;
        private RobotoRegularTextView deliveryAddress;
        private TextView deliveryDateHeaderText, deliveryDateText, pickupDateHeaderText, pickupDateText;
        private LinearLayout codLayout;
        private RobotoMediumTextView codHeaderText;
        private RobotoRegularTextView codAmountText;
        private LinearLayout deliveryExecutiveLayout;
        private RobotoMediumTextView deliveryExecutiveHeaderText;
        private RobotoRegularTextView deliveryExecutiveName;
        private LinearLayout trackLocationLayout, callExecutiveLayout;
        private TextView orderItemsText;
        private RelativeLayout orderStatusLayout;
        private LinearLayout statusLayout;
        private TextView deliveryExecutiveStatus, callText;
        private ImageView overflowMenuIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            orderDetailsLayout = (LinearLayout) itemView.findViewById(R.id.order_details_layout);
            buyerAvatarLayout = (CircleImageView) itemView.findViewById(R.id.buyer_avatar_layout);
            buyerNameText = (TextView) itemView.findViewById(R.id.buyer_name_text);
            buyerAddressText = (TextView) itemView.findViewById(R.id.buyer_address_text);
            callBuyerLayout = (ImageView) itemView.findViewById(R.id.call_buyer_layout);
            whatsappBuyerLayout = (ImageView) itemView.findViewById(R.id.whatsapp_buyer_layout);
            rightArrowIcon = (ImageView) itemView.findViewById(R.id.right_arrow_icon);
            buyerNoteText = (TextView) itemView.findViewById(R.id.buyer_note_text);
            deliveryAddressLayout = (LinearLayout) itemView.findViewById(R.id.deliveryAddressLayout);
            deliveryAddressHeaderText = (RobotoMediumTextView) itemView.findViewById(R.id.delivery_address_header_text);
            deliveryAddress = (RobotoRegularTextView) itemView.findViewById(R.id.deliveryAddress);
            deliveryDateHeaderText = (TextView) itemView.findViewById(R.id.delivery_date_header_text);
            deliveryDateText = (TextView) itemView.findViewById(R.id.delivery_date_text);
            pickupDateHeaderText = (TextView) itemView.findViewById(R.id.pickup_date_header_text);
            pickupDateText = (TextView) itemView.findViewById(R.id.pickup_date_text);
            codLayout = (LinearLayout) itemView.findViewById(R.id.codLayout);
            codHeaderText = (RobotoMediumTextView) itemView.findViewById(R.id.cod_header_text);
            codAmountText = (RobotoRegularTextView) itemView.findViewById(R.id.cod_amount_text);
            deliveryExecutiveLayout = (LinearLayout) itemView.findViewById(R.id.deliveryExecutiveLayout);
            deliveryExecutiveHeaderText = (RobotoMediumTextView) itemView.findViewById(R.id.delivery_executive_header_text);
            deliveryExecutiveName = (RobotoRegularTextView) itemView.findViewById(R.id.deliveryExecutiveName);
            trackLocationLayout = (LinearLayout) itemView.findViewById(R.id.trackLocationLayout);
            callExecutiveLayout = (LinearLayout) itemView.findViewById(R.id.callExecutiveLayout);
            orderItemsText = (TextView) itemView.findViewById(R.id.order_items_text);
            orderStatusLayout = (RelativeLayout) itemView.findViewById(R.id.order_status_layout);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
            deliveryExecutiveStatus = (TextView) itemView.findViewById(R.id.deliveryExecutiveStatus);
            callText = (TextView) itemView.findViewById(R.id.callText);
            overflowMenuIcon = (ImageView) itemView.findViewById(R.id.overflow_menu_icon);

            // The header labels do not depend on the delivery, so they are set once per inflated
            // card rather than on every bind.
            deliveryAddressHeaderText.setText(((BaseActivity) context).getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
            deliveryDateHeaderText.setText(((BaseActivity) context).getFTString("delivery_date_time", R.string.delivery_date_time));
            pickupDateHeaderText.setText(((BaseActivity) context).getFTString("pickup_date_time", R.string.pickup_date_time));
            codHeaderText.setText(((BaseActivity) context).getFTString("cash_on_delivery", R.string.cash_on_delivery));
            deliveryExecutiveHeaderText.setText(((BaseActivity) context).getFTString("delivery_executive", R.string.delivery_executive));
            callText.setText(((BaseActivity) context).getFTString("call", R.string.call));
        }
    }
}
