/*
 * Binds pending orders into a RecyclerView, one row per order, showing the buyer's name and
 * initials, delivery address, item summary, price and delivery time. Each row's accept action
 * hands its PendingOrder to the Navigator. Its cancel action opens a confirmation dialog built and
 * styled in code. The list and Context from the constructor are shared by binding, dialog
 * building, font loading and dp conversion, and the adapter only reads the list.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrder;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrderMenuItem;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FreeToolsPendingOrdersListAdapter extends RecyclerView.Adapter<FreeToolsPendingOrdersListAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, and is read by position in getItemCount,
     * onBindViewHolder and the accept handler.
     */
    private List<PendingOrder> dataList;
    /**
     * Used for resources, assets, dialog building and navigation, so it must be a context that can
     * show an AlertDialog.
     */
    private Context            context;

    public FreeToolsPendingOrdersListAdapter(List<PendingOrder> dataList, Context context) {
        this.dataList = dataList;
        this.context  = context;
    }


    /**
     * The clicked view and the row position are not passed on, so the dialog has no link to a
     * particular order.
     */
    private void onCancelOrderClicked(View view) {
        displayAlert();
    }

    private void displayAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Title TextView
        TextView title = new TextView(context);
        title.setText("Confirm Order Rejection");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Padding is given in dp and converted so the title sits the same on every screen density;
        // the right padding is left at zero.
        title.setPadding(dpToPx(24), dpToPx(20), 0, dpToPx(14));
        title.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        title.setTypeface(setSemiBoldTypeface());
        builder.setCustomTitle(title);

        // MESSAGE
        builder.setMessage("Are you sure you want to cancel this order?");
        // A back press or outside tap will not dismiss the dialog, so the user must pick one of
        // its buttons.
        builder.setCancelable(false);

        // ADD OK AND CANCEL BUTTONS
        builder.setPositiveButton("CANCEL ORDER", (dialogInterface, i) -> {
        });
        // BACK closes the dialog through cancel().
        builder.setNegativeButton("BACK", (dialogInterface, i) -> dialogInterface.cancel());

        // Create and show the dialog
        AlertDialog alertDialog = builder.create();
        // The dialog must be shown before its message view and buttons are looked up, because they
        // are only created when it is first shown.
        alertDialog.show();

        // Main Message Text View
        alertDialog.getWindow().getAttributes();
        // android.R.id.message is the framework id of the message TextView inside the dialog's own
        // layout.
        TextView mainMessage = alertDialog.findViewById(android.R.id.message);
        mainMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mainMessage.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        mainMessage.setTypeface(setRegularTypeface());



        // NEGATIVE BUTTON
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        negativeButton.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSemiBoldTypeface());

        // POSITIVE BUTTON
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        positiveButton.setTextColor(context.getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSemiBoldTypeface());
    }


    /**
     * Converts dp to whole pixels using the screen density, e.g. 24 dp at a density of 2.0 gives
     * 48.0, rounded to 48 px.
     */
    private int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The position i is captured when the row is bound, and the whole PendingOrder at that
     * position goes to the Navigator.
     */
    private void onAcceptOrderClicked(final int i, View view) {
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsAcceptOrderAddBuyer(dataList.get(i));
    }

    /**
     * Takes the first character of each space-separated word, uppercases the result and keeps at
     * most two characters, e.g. "ravi  kumar singh" gives "rks", then "RKS", then "RK". An empty
     * name gives "".
     */
    private String getInitials(String fullName) {
        StringBuilder nameInitials  = new StringBuilder();

        String[] separatedName = fullName.split(" ");

        for(String name:separatedName){
            // repeated or leading spaces yield empty parts
            if(!name.isEmpty()) {
                nameInitials.append(name.charAt(0));
            }
        }

        // Only the first two initials are kept, so three-word names still fit the initial badge.
        if(nameInitials.toString().length() > 2) {
            return nameInitials.toString().toUpperCase().substring(0, 2);
        }
        else {
            return nameInitials.toString().toUpperCase();
        }
    }



    /**
     * Each call loads a new Typeface from the app's assets, and displayAlert calls these helpers
     * once per styled view.
     */
    private Typeface setRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }


    private Typeface setSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Rows are recycled, so both branches set visibility explicitly; otherwise a name layout
        // hidden for one order would stay hidden when the holder is reused for another.
        if(dataList.get(i).getBuyerName() == null || dataList.get(i).getBuyerName().isEmpty()) {
            viewHolder.buyerNameLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.buyerNameLayout.setVisibility(View.VISIBLE);
            viewHolder.buyerNameInitialText.setText(getInitials(dataList.get(i).getBuyerName()));
            viewHolder.buyerNameText.setText(dataList.get(i).getBuyerName());
        }

        // A missing or empty address shows "--" rather than leaving text from a previously bound
        // order.
        if(dataList.get(i).getDeliveryAddress() == null || dataList.get(i).getDeliveryAddress().isEmpty()) {
            viewHolder.buyerAddressText.setText("--");
        }
        else {
            viewHolder.buyerAddressText.setText(dataList.get(i).getDeliveryAddress());
        }

        StringBuilder orderItems = new StringBuilder();
        // A null or empty item list hides the text view instead of showing an empty line.
        if(dataList.get(i).getPendingOrderMenuItems() == null || dataList.get(i).getPendingOrderMenuItems().size() <= 0) {
            viewHolder.orderItemsText.setVisibility(View.GONE);
        }
        else {
            viewHolder.orderItemsText.setVisibility(View.VISIBLE);
            // Builds "name x quantity" entries joined by ", " with no trailing separator, e.g.
            // items Dal (2) and Roti (4) give "Dal x 2, Roti x 4".
            for (int j = 0; j < dataList.get(i).getPendingOrderMenuItems().size(); j++) {
                PendingOrderMenuItem pendingOrderMenuItem = dataList.get(i).getPendingOrderMenuItems().get(j);
                orderItems.append(pendingOrderMenuItem.getName());
                orderItems.append(" x ");
                orderItems.append(pendingOrderMenuItem.getQuantity());
                if(j != dataList.get(i).getPendingOrderMenuItems().size() - 1) {
                    orderItems.append(", ");
                }
            }
            viewHolder.orderItemsText.setText(orderItems.toString());
        }

        // The rupee_symboll string resource is put directly before the price's text form, with no
        // space.
        viewHolder.orderAmountText.setText(new StringBuilder().append(
                context.getResources().getString(R.string.rupee_symboll)).append(String.valueOf(dataList.get(i).getPrice())));

        // Pattern letter X, which reads ISO 8601 zones such as "Z" or "+05:30", exists in
        // Android's date formatting only from API 24 (N). On older versions the trailing Z is
        // matched literally.
        String dateFormat =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "yyyy-MM-dd'T'HH:mm:ss.SSSX" : "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        viewHolder.orderDateText.setText(BaseActivity.getOrderMergedDateString(dataList.get(i).getDeliveryTime(), null, dateFormat));

        // Listeners are replaced on every bind, so a recycled holder always acts on the row it
        // currently shows.
        viewHolder.cancelOrderText.setOnClickListener(view -> onCancelOrderClicked(view));
        viewHolder.acceptOrderText.setOnClickListener(view -> onAcceptOrderClicked(i, view));
    }

    @Override
    @NonNull
    public FreeToolsPendingOrdersListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pending_order_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView             buyerPhoneText, buyerAddressText, orderDateText, orderAmountText, orderItemsText, acceptOrderText, cancelOrderText;
        private TextView             buyerNameInitialText, buyerNameText;
        private CircleImageView      buyerAvatar;
        private RelativeLayout       buyerNameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            buyerAvatar          =   itemView.findViewById(R.id.buyer_avatar);
            buyerNameText        =   itemView.findViewById(R.id.text_menu_creator_title);
            buyerNameInitialText =   itemView.findViewById(R.id.buyer_name_initial_text);
            buyerNameLayout      =   itemView.findViewById(R.id.buyer_name_layout);
            buyerPhoneText       =   itemView.findViewById(R.id.buyer_phone_text);
            buyerAddressText     =   itemView.findViewById(R.id.text_menu_creator_msg);
            orderDateText        =   itemView.findViewById(R.id.order_date_text);
            orderAmountText      =   itemView.findViewById(R.id.order_amount_text);
            orderItemsText       =   itemView.findViewById(R.id.order_items_text);
            acceptOrderText      =   itemView.findViewById(R.id.accept_order_text);
            cancelOrderText      =   itemView.findViewById(R.id.cancel_order_text);

            // Set hidden when the row is created; onBindViewHolder never changes it, so no phone
            // number is shown.
            buyerPhoneText.setVisibility(View.GONE);
        }
    }
}
