/*
 * Shows a mixed list of delivery records and order records as RecyclerView rows, choosing one of
 * two row layouts by each item's runtime class. getItemViewType and onBindViewHolder both branch
 * on that class, so the list should hold only FreeToolsGetDeliveries and
 * FreeToolsPostDeliveryOrderDetails objects. The tab index given to the constructor decides which
 * action icons a delivery row shows. Row taps go to private handlers that pass the delivery to the
 * ItemSelectListener, or open a dialer, a tracking link, the order-details screen or a chat
 * intent. Each of these is started from the shared context, which the code also casts to
 * BaseActivity to read its strings.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count and binding both read dataList, which is the same list object passed to the
 * constructor, so edits made to that list show once the adapter is notified.
 */
public class FreeToolsDeliveriesAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {


    private List<Object> dataList = new ArrayList<>();
    private ItemSelectListener itemSelectListener;
    private Context context;
    private Integer selectedIndex = -1;
    /**
     * Sets the icon rules in onBindViewHolder. Tab 0 shows the overflow menu and hides calling.
     * Tab 1 shows the menu only for cancelable deliveries. Tab 2 hides the menu, tracking and
     * calling.
     */
    private int fragmentPosition = 0; //tab index: 0, 1 or 2


    /**
     * These type ids are returned by getItemViewType and matched in onCreateViewHolder; only their
     * being distinct matters.
     */
    final private int ORDER_VIEW_TYPE = 1;
    final private int PICKUP_VIEW_TYPE = 2;



    public FreeToolsDeliveriesAdapter(ItemSelectListener itemSelectListener, List<Object> dataList, Context context, int position) {
        this.fragmentPosition = position;
        this.dataList = dataList;
        this.itemSelectListener = itemSelectListener;
        this.context = context;
    }


    /**
     * Inflates the order row only for ORDER_VIEW_TYPE with a non-null context. Every other case,
     * including a null context, gets the pickup row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(context != null) {
            if (viewType == ORDER_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_delivery_orders_item, parent, false);
                return new OrderViewHolder(view);
            }
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_delivery_pickup_item, parent, false);
        return new PickUpViewHolder(view);

    }

    /**
     * Order details map to type 1; everything else, including delivery records, maps to type 2,
     * which is the pickup layout.
     */
    @Override
    public int getItemViewType(int position){

        if (dataList.get(position) instanceof FreeToolsPostDeliveryOrderDetails){
            return ORDER_VIEW_TYPE;
        } else {
            return PICKUP_VIEW_TYPE;
        }

    }


    /**
     * Caches the delivery row's views so that binding does no lookups. The constructor casts the
     * adapter's context to BaseActivity, so that context must be one.
     */
    public class PickUpViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout parentLayout;
            private LinearLayout orderDetailsLayout;
            private TextView pickupDateHeaderText;
            private TextView pickupDateText;
            private LinearLayout deliveryExecutiveLayout;
            private TextView deliveryExecutiveHeaderText;
            private RobotoRegularTextView deliveryExecutiveName;
            private LinearLayout trackLocationLayout;
            private LinearLayout callExecutiveLayout;
            private RelativeLayout orderStatusLayout;
            private LinearLayout statusLayout;
            private TextView deliveryExecutiveStatus;
            private TextView callExecutiveText;
            private ImageView overflowMenuIcon;


            public PickUpViewHolder(@NonNull View itemView) {
                super(itemView);

                parentLayout = itemView.findViewById(R.id.parent_layout);
                orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
                pickupDateHeaderText = itemView.findViewById(R.id.pickup_date_header_text);
                pickupDateText = itemView.findViewById(R.id.pickup_date_text);
                deliveryExecutiveLayout = itemView.findViewById(R.id.deliveryExecutiveLayout);
                deliveryExecutiveHeaderText = itemView.findViewById(R.id.delivery_executive_header_text);
                deliveryExecutiveName = itemView.findViewById(R.id.deliveryExecutiveName);
                trackLocationLayout = itemView.findViewById(R.id.trackLocationLayout);
                callExecutiveLayout = itemView.findViewById(R.id.callExecutiveLayout);
                orderStatusLayout = itemView.findViewById(R.id.order_status_layout);
                statusLayout = itemView.findViewById(R.id.status_layout);
                deliveryExecutiveStatus = itemView.findViewById(R.id.deliveryExecutiveStatus);
                callExecutiveText = itemView.findViewById(R.id.callExecutiveText);
                overflowMenuIcon = itemView.findViewById(R.id.overflow_menu_icon);

                // Header labels are the same on every row, so they are set once when the holder is
                // built, and bind only writes row data.
                pickupDateHeaderText.setText(((BaseActivity)context).getFTString("pickup_date_time", R.string.pickup_date_time));
                deliveryExecutiveHeaderText.setText(((BaseActivity)context).getFTString("delivery_executive", R.string.delivery_executive));
                callExecutiveText.setText(((BaseActivity)context).getFTString("call",R.string.call));
            }
        }


        /**
         * Branches on the item class, not on the holder's view type. The two agree because
         * getItemViewType looked at the same items, and the casts rely on that. Most conditions
         * write their views in both branches, because a recycled holder keeps the previous row's
         * text, visibility and listeners.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if(dataList.get(position) instanceof  FreeToolsGetDeliveries ){

                final FreeToolsGetDeliveries deliveries = (FreeToolsGetDeliveries) dataList.get(position);

                PickUpViewHolder pickupViewHolder = (PickUpViewHolder) holder;

                pickupViewHolder.pickupDateText.setText(BaseActivity.getLocalDateString(deliveries.getPickupTime()));

                // The overflow icon hands this delivery to the ItemSelectListener.
                pickupViewHolder.overflowMenuIcon.setOnClickListener(v -> selectDelivery(deliveries, v));

                // A user-given CANCELLED status takes priority: its remote label is used if one
                // exists, otherwise the local cancelled string. Without it, the label comes from
                // the remote string for delivery_status_ plus the status, then from the raw status
                // with underscores turned into spaces (OUT_FOR_DELIVERY shows as OUT FOR
                // DELIVERY), and finally blank.
                if (deliveries.getLastUserGivenStatus() != null && deliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
                    if (((BaseActivity) context).getRemoteString("delivery_status_" + deliveries.getLastUserGivenStatus()) != null) {
                        pickupViewHolder.deliveryExecutiveStatus.setText(((BaseActivity) context).getRemoteString("delivery_status_" + deliveries.getLastUserGivenStatus()));
                    } else {
                        pickupViewHolder.deliveryExecutiveStatus.setText(((BaseActivity) context).getFTString("cancelled", R.string.cancelled));
                    }
                } else if (((BaseActivity) context).getRemoteString("delivery_status_" + deliveries.getStatus()) != null) {
                    pickupViewHolder.deliveryExecutiveStatus.setText(((BaseActivity) context).getRemoteString("delivery_status_" + deliveries.getStatus()));
                } else if (deliveries.getStatus() != null){
                    pickupViewHolder.deliveryExecutiveStatus.setText(deliveries.getStatus().replaceAll("_"," "));
                } else {
                    // Clearing matters because a recycled holder would otherwise still show the
                    // previous row's status.
                    pickupViewHolder.deliveryExecutiveStatus.setText("");
                }

                //callDeliveryAgent
                pickupViewHolder.callExecutiveLayout.setOnClickListener(v -> callDeliveryAgent(deliveries, v));

                // The call action is offered only when an agent with a name exists; otherwise the
                // name reads unassigned.
                if (deliveries.getDeliveryAgent() != null && deliveries.getDeliveryAgent().getName() != null) {
                    pickupViewHolder.deliveryExecutiveName.setText(deliveries.getDeliveryAgent().getName());
                    pickupViewHolder.callExecutiveLayout.setVisibility(View.VISIBLE);
                } else {
                    pickupViewHolder.deliveryExecutiveName.setText(((BaseActivity) context).getFTString("unassigned", R.string.unassigned));
                    pickupViewHolder.callExecutiveLayout.setVisibility(View.GONE);
                }

                // Set after the listener above, this one is what taps reach. It dials whenever the
                // agent's phone is non-null, while callDeliveryAgent also needs the phone to be
                // non-empty.
                pickupViewHolder.callExecutiveLayout.setOnClickListener(v -> callDeliveryAgentIfPhoneSet(deliveries, v));

                // A tracking link longer than one character shows the track action, and the
                // listener is attached only in that case.
                if (deliveries.getGatewayData() != null && deliveries.getGatewayData().getTrackingUrl() != null && deliveries.getGatewayData().getTrackingUrl().length() > 1) {
                    pickupViewHolder.trackLocationLayout.setVisibility(View.VISIBLE);
                    pickupViewHolder.trackLocationLayout.setOnClickListener(v -> openDeliveryTrackingUrl(deliveries, v));
                } else {
                    pickupViewHolder.trackLocationLayout.setVisibility(View.GONE);
                }

                // Runs last so that its visibility settings override the agent and tracking checks
                // above. There is no default case, so any other tab value keeps those earlier
                // settings and leaves the overflow icon as the recycled holder had it.
                switch (fragmentPosition){
                    case 0:{
                        //Show overflow icon
                        pickupViewHolder.overflowMenuIcon.setVisibility(View.VISIBLE);
                        pickupViewHolder.callExecutiveLayout.setVisibility(View.GONE);
                    } break;

                    case 1:{
                        //show overflow icon only if the delivery can be cancelled
                        if(deliveries.getCancelable()) pickupViewHolder.overflowMenuIcon.setVisibility(View.VISIBLE);
                        else pickupViewHolder.overflowMenuIcon.setVisibility(View.GONE);
                    } break;

                    case 2:{
                        //dont show overflow icon or other icons
                        pickupViewHolder.overflowMenuIcon.setVisibility(View.GONE);
                        pickupViewHolder.trackLocationLayout.setVisibility(View.GONE);
                        pickupViewHolder.callExecutiveLayout.setVisibility(View.GONE);
                    } break;
                }

            } else {

                // Any item that is not a delivery record is cast to order details here, so any
                // other type would throw ClassCastException.
                final FreeToolsPostDeliveryOrderDetails orderDetails = (FreeToolsPostDeliveryOrderDetails) dataList.get(position);

                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

                orderViewHolder.deliveryDateText.setText(BaseActivity.getLocalDateString(orderDetails.getDeliveryTime()));

                // With no buyer, the else branch clears the name, avatar and address and removes
                // every listener, so a recycled row cannot act on a previous order.
                if(orderDetails.getFreetoolsBuyer() != null) {

                    orderViewHolder.buyerNameText.setText(orderDetails.getFreetoolsBuyer().getName());

                    if (orderDetails.getFreetoolsBuyer().getName() != null) {
                        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT

                        int freetoolsBuyerColorCode;

                        // A missing color is generated once and stored on the buyer. Later binds
                        // of the same object reuse it, so the avatar keeps its color while
                        // scrolling.
                        if (orderDetails.getFreetoolsBuyer().getColorCode() != null)
                            freetoolsBuyerColorCode = orderDetails.getFreetoolsBuyer().getColorCode();
                        else {
                            orderDetails.getFreetoolsBuyer().setColorCode(generator.getRandomColor());
                            freetoolsBuyerColorCode = orderDetails.getFreetoolsBuyer().getColorCode();
                        }

                        float dpTextDrawable = 48f;
                        // Converts 48dp to pixels for this screen, for example 96px at density
                        // 2.0. The avatar is a square of that size with corner radius px/2 (48px),
                        // which makes a circle.
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTextDrawable, context.getResources().getDisplayMetrics());

                        if(orderDetails.getFreetoolsBuyer().getName() != null && orderDetails.getFreetoolsBuyer().getName().length() > 0) {
                            try {
                                // Initials are the first character of the name plus the first
                                // character of the second space-separated word, uppercased by the
                                // builder, so "ab cd ef" gives "AC". A double space makes the
                                // second word empty, which gives just "A".
                                String formatedName = orderDetails.getFreetoolsBuyer().getName().charAt(0) + "";

                                if (orderDetails.getFreetoolsBuyer().getName().split(" ") != null && orderDetails.getFreetoolsBuyer().getName().split(" ").length > 1 &&  orderDetails.getFreetoolsBuyer().getName().split(" ")[1] != null &&   orderDetails.getFreetoolsBuyer().getName().split(" ")[1].length() > 0) {
                                    formatedName += orderDetails.getFreetoolsBuyer().getName().split(" ")[1].charAt(0);
                                }

                                TextDrawable textDrawable = TextDrawable.builder()
                                        .beginConfig()
                                        .toUpperCase()
                                        .width(Math.round(px))
                                        .height(Math.round(px)).endConfig()
                                        .buildRoundRect(formatedName, freetoolsBuyerColorCode, Math.round(px / 2));
                                ((OrderViewHolder) holder).buyerAvatarLayout.setImageDrawable(textDrawable);
                            } catch (Exception e){
                                // Any failure while building the initials falls back to a "--"
                                // avatar in the same color and size.
                                TextDrawable textDrawable = TextDrawable.builder()
                                        .beginConfig()
                                        .toUpperCase()
                                        .width(Math.round(px))
                                        .height(Math.round(px)).endConfig()
                                        .buildRoundRect("--", freetoolsBuyerColorCode, Math.round(px / 2));
                                orderViewHolder.buyerAvatarLayout.setImageDrawable(textDrawable);
                            }
                        } else {
                            // Reached only for an empty name, since the outer check already rules
                            // out null.
                            TextDrawable textDrawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px)).endConfig()
                                    .buildRoundRect("--", freetoolsBuyerColorCode, Math.round(px / 2));
                            orderViewHolder.buyerAvatarLayout.setImageDrawable(textDrawable);
                        }

                    }


                    if (orderDetails.getDeliveryAddress() != null) {

                        orderViewHolder.deliveryAddressLayout.setVisibility(View.VISIBLE);

                        if (orderDetails.getDeliveryAddress().getAddressText() == null || orderDetails.getDeliveryAddress().getAddressLine1() == null || orderDetails.getDeliveryAddress().getAddressText().contains(orderDetails.getDeliveryAddress().getAddressLine1())) {
                            orderViewHolder.deliveryAddress.setText(orderDetails.getDeliveryAddress().getAddressText() != null ? orderDetails.getDeliveryAddress().getAddressText() : orderDetails.getDeliveryAddress().getAddressLine1());
                        } else {
                            orderViewHolder.deliveryAddress.setText(orderDetails.getDeliveryAddress().getAddressLine1() + ", " + orderDetails.getDeliveryAddress().getAddressLine2() + ", " + orderDetails.getDeliveryAddress().getAddressText());
                        }


                    } else {
                        orderViewHolder.deliveryAddressLayout.setVisibility(View.GONE);
                    }

                    // The arrow and a tap on the whole row both open the order-details screen for
                    // this order.
                    orderViewHolder.rightArrowIcon.setOnClickListener(v -> openOrderDetailsFromArrow(orderDetails,v));

                    orderViewHolder.parentLayout.setOnClickListener(v -> openOrderDetailsFromRow(orderDetails, v));

                    orderViewHolder.callBuyerLayout.setOnClickListener(v -> callBuyer(orderDetails, v));

                    orderViewHolder.whatsappBuyerLayout.setOnClickListener(v -> messageBuyerOnWhatsapp(orderDetails, v));
                } else {
                    orderViewHolder.buyerNameText.setText("");
                    orderViewHolder.buyerAvatarLayout.setImageDrawable(null);
                    orderViewHolder.deliveryAddressLayout.setVisibility(View.GONE);
                    orderViewHolder.rightArrowIcon.setOnClickListener(null);
                    orderViewHolder.parentLayout.setOnClickListener(null);
                    orderViewHolder.callBuyerLayout.setOnClickListener(null);
                    orderViewHolder.whatsappBuyerLayout.setOnClickListener(null);
                }

            }
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }


    /**
     * Passes the chosen delivery to the listener; the view argument is not read.
     */
    private void selectDelivery(FreeToolsGetDeliveries deliveries, View view) {
        itemSelectListener.itemSelected(deliveries);
    }

    /**
     * Opens the dialer prefilled with the agent's number and does nothing when the agent or phone
     * is missing or empty. ACTION_DIAL only fills in the number; it does not place the call.
     */
    private void callDeliveryAgent(FreeToolsGetDeliveries deliveries, View view) {
        if (deliveries.getDeliveryAgent() != null && deliveries.getDeliveryAgent().getPhone() != null && !deliveries.getDeliveryAgent().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", deliveries.getDeliveryAgent().getPhone(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Does the same dial as callDeliveryAgent but checks only that the phone is non-null.
     */
    private void callDeliveryAgentIfPhoneSet(FreeToolsGetDeliveries deliveries, View view) {
        if (deliveries.getDeliveryAgent() != null && deliveries.getDeliveryAgent().getPhone() != null ) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", deliveries.getDeliveryAgent().getPhone(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Any failure to start a viewer, such as no app able to open the link, is reported in a short
     * toast with the exception text appended.
     */
    private void openDeliveryTrackingUrl(FreeToolsGetDeliveries deliveries, View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deliveries.getGatewayData().getTrackingUrl()));

            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, ((BaseActivity) context).getFTString("error_opening_delivery_tracker", R.string.error_opening_delivery_tracker) + " : " + ex,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a new Navigator on the adapter's context on each tap.
     */
    private void openOrderDetailsFromArrow(FreeToolsPostDeliveryOrderDetails orderDetails, View view){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsOrderDetails(orderDetails);
    }

    private void openOrderDetailsFromRow(FreeToolsPostDeliveryOrderDetails orderDetails, View view){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsOrderDetails(orderDetails);
    }

    /**
     * Dials the buyer only when a non-empty phone number exists.
     */
    private void callBuyer(FreeToolsPostDeliveryOrderDetails orderDetails, View view) {
        if (orderDetails.getFreetoolsBuyer() != null && orderDetails.getFreetoolsBuyer().getPhone() != null && !orderDetails.getFreetoolsBuyer().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", orderDetails.getFreetoolsBuyer().getPhone(), null));
            context.startActivity(intent);
        }

    }

    /**
     * First tries the package com.whatsapp.w4b. If building or starting that intent throws, the
     * catch repeats the same steps with com.whatsapp, and if that also throws, a toast asks the
     * user to install the app. Setting the package makes startActivity throw when that app is
     * absent, instead of offering another handler.
     */
    private void messageBuyerOnWhatsapp(FreeToolsPostDeliveryOrderDetails orderDetails, View view){
        try {

            Intent waIntent = new Intent();

            waIntent.setAction(Intent.ACTION_VIEW);

            String fixedPhoneValue = orderDetails.getFreetoolsBuyer().getPhone();
            if(fixedPhoneValue != null && fixedPhoneValue.length()>0) {
                // fix for all Indian numbers, prepend country code and take only last 10 digits
                fixedPhoneValue = fixedPhoneValue.replace("+", "");
                fixedPhoneValue = fixedPhoneValue.replace(" ", "");
                // Strips leading zeros, but the lookahead keeps one zero when the string is all
                // zeros. For example, "098765 43210" loses its space and leading zero to become
                // "9876543210".
                fixedPhoneValue = fixedPhoneValue.replaceFirst("^0+(?!$)", "");
                // Longer inputs keep their last 10 digits before "91" is prepended. For example,
                // "+91 98765 43210" becomes "919876543210", then "9876543210", and ends as
                // "919876543210".
                if(fixedPhoneValue.length() > 10){
                    fixedPhoneValue = fixedPhoneValue.substring(fixedPhoneValue.length()-10);
                }
                fixedPhoneValue = "91"+fixedPhoneValue;
            }



            String url = "https://api.whatsapp.com/send?phone="+fixedPhoneValue;



            waIntent.setPackage("com.whatsapp.w4b");
            waIntent.setData(Uri.parse(url));
            context.startActivity(waIntent);


        } catch (Exception e) {
            try {

                Intent waIntent = new Intent();

                waIntent.setAction(Intent.ACTION_VIEW);



                // Uses the same normalization and link as the first attempt; only the target
                // package differs.
                String fixedPhoneValue = orderDetails.getFreetoolsBuyer().getPhone();
                if(fixedPhoneValue != null && fixedPhoneValue.length()>0) {
                    // fix for all Indian numbers, prepend country code and take only last 10 digits
                    fixedPhoneValue = fixedPhoneValue.replace("+", "");
                    fixedPhoneValue = fixedPhoneValue.replace(" ", "");
                    fixedPhoneValue = fixedPhoneValue.replaceFirst("^0+(?!$)", "");
                    if(fixedPhoneValue.length() > 10){
                        fixedPhoneValue = fixedPhoneValue.substring(fixedPhoneValue.length()-10);
                    }
                    fixedPhoneValue = "91"+fixedPhoneValue;
                }

                String url = "https://api.whatsapp.com/send?phone="+fixedPhoneValue;

                waIntent.setPackage("com.whatsapp");
                waIntent.setData(Uri.parse(url));
                context.startActivity(waIntent);

            } catch (Exception e2) {
                // Reached only when both chat packages fail to start.
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }



        //ORDER DETAILS VIEW

        public class OrderViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout orderDetailsLayout;
            private CircleImageView buyerAvatarLayout;
            private TextView buyerNameText;
            private TextView buyerAddressText;
            private ImageView callBuyerLayout;
            private ImageView whatsappBuyerLayout;
            private ImageView rightArrowIcon;
            private LinearLayout deliveryAddressLayout;
            private TextView deliveryAddressHeaderText;
            private TextView deliveryAddress;
            private TextView deliveryDateHeaderText;
            private TextView deliveryDateText;
            private LinearLayout parentLayout;


            /**
             * Caches the order row's views and sets its two header labels once. Like the pickup
             * holder, it casts the context to BaseActivity.
             */
            public OrderViewHolder(@NonNull View itemView) {
                super(itemView);

                orderDetailsLayout = itemView.findViewById(R.id.order_details_layout);
                buyerAvatarLayout = itemView.findViewById(R.id.buyer_avatar_layout);
                buyerNameText = itemView.findViewById(R.id.buyer_name_text);
                buyerAddressText = itemView.findViewById(R.id.buyer_address_text);
                callBuyerLayout = itemView.findViewById(R.id.call_buyer_layout);
                whatsappBuyerLayout = itemView.findViewById(R.id.whatsapp_buyer_layout);
                rightArrowIcon = itemView.findViewById(R.id.right_arrow_icon);
                deliveryAddressLayout = itemView.findViewById(R.id.deliveryAddressLayout);
                deliveryAddressHeaderText = itemView.findViewById(R.id.delivery_address_header_text);
                deliveryAddress = itemView.findViewById(R.id.deliveryAddress);
                deliveryDateHeaderText  = itemView.findViewById(R.id.delivery_date_header_text);
                deliveryDateText = itemView.findViewById(R.id.delivery_date_text);
                parentLayout = itemView.findViewById(R.id.parent_layout);


                deliveryAddressHeaderText.setText(((BaseActivity)context).getFTString("ftcop_delivery_address",R.string.ftcop_delivery_address));
                deliveryDateHeaderText.setText(((BaseActivity)context).getFTString("delivery_date_time", R.string.delivery_date_time));

            }
        }

    }
