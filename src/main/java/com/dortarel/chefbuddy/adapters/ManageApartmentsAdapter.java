/*
 * Shows a mixed list of header entries (ManageApartmentsHeaderDetails) and hub entries
 * (ManageApartmentData). getItemViewType chooses a row type by each entry's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches to bindHeader
 * or bindHub. A hub row shows its delivery charge and its ON/OFF request state, plus delivery-mode
 * sections with a pickup address read locally through UserAddressOperations. Tapping a row's edit
 * view passes the entry and its position to Navigator.goToApartmentManage. update later swaps in
 * the edited entry at that position. The list is held without copying, so clearList and update
 * also change the caller's list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentsHeaderDetails;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

public class ManageApartmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both fonts are loaded once in the constructor. bindHub switches between them to set paid
     * charges and the ON status apart from free or OFF rows.
     */
    private Typeface regularTypeface, semiBoldTypeface;
    private UserAddressOperations operations;
    private Context mContext;
    /**
     * Any entry that is not a header, including null, is drawn as a hub row.
     */
    private int VIEW_TYPE_HEADER = 0, VIEW_TYPE_HUB = 1;
    private ArrayList<Object> manageApartmentDataList;
    /**
     * Each hub ViewHolder receives this handler. It casts the entry at the tapped position to
     * ManageApartmentData and hands over the position, so the caller can pass it back to update.
     */
    private onApartmentClick apartmentClick = new onApartmentClick() {
        @Override
        public void onApartmentClick(int adapterPosition) {
            new Navigator(mContext).goToApartmentManage((ManageApartmentData) getItem(adapterPosition), adapterPosition);
        }
    };


    public interface onApartmentClick {
        void onApartmentClick(int adapterPosition);
    }

    public ManageApartmentsAdapter(Context mContext, ArrayList<Object> manageApartmentDataList) {
        this.mContext = mContext;
        this.manageApartmentDataList = manageApartmentDataList;
        operations = new UserAddressOperations(mContext);
        regularTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        semiBoldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    @Override
    public int getItemCount() {
        return manageApartmentDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the value from getItemViewType, so a header position gets the header layout
        // and every other position gets the hub layout.
        if (viewType == VIEW_TYPE_HUB) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_manage_apartments, viewGroup, false);
            return new ViewHolder(view, apartmentClick);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_manage_apartmentes, viewGroup, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if (viewHolder instanceof ViewHolder) {
            bindHub((ViewHolder) viewHolder, position);
        } else {
            bindHeader((HeaderViewHolder) viewHolder, position);
        }

    }

    private void bindHeader(HeaderViewHolder viewHeader, int position) {
        // This cast relies on getItemViewType sending only header entries here.
        ManageApartmentsHeaderDetails manageApartmentsHeaderDetails = (ManageApartmentsHeaderDetails) getItem(position);
        viewHeader.groupsTitleTextView.setText(manageApartmentsHeaderDetails.getGroupTitle());
        viewHeader.groupsDescriptionTextView.setText(manageApartmentsHeaderDetails.getGroupDescription());
    }

    private void bindHub(ViewHolder viewHolder, int position) {
        // address stays null when the entry has no address id or its id is "0". A null address
        // hides the pickup-address line below.
        Address address = null;
        ManageApartmentData manageApartmentData = (ManageApartmentData) getItem(position);
        // getItem returns null for a position outside the list, and then nothing in the row is
        // rebound.
        if(manageApartmentData != null) {
            if (manageApartmentData.getAddressId() != null && !manageApartmentData.getAddressId().equals("0")) {
                address = operations.getAddress(manageApartmentData.getAddressId());
            }

            // The charge is compared as text. "0.00" and "0" count as free and show the
            // no-extra-charge string in grey.
            if (manageApartmentData.getDeliveryCharge().equals("0.00") || manageApartmentData.getDeliveryCharge().equals("0")) {
                viewHolder.deliveryPrice.setText(mContext.getString(R.string.no_extra_charges));
                viewHolder.deliveryPrice.setTypeface(regularTypeface);
                viewHolder.deliveryPrice.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
            } else {
                // Strips a trailing dot followed only by zeros. For example, "25.00" becomes "25",
                // while "25.5" and "25.50" stay as they are.
                String deliveryPrice = manageApartmentData.getDeliveryCharge().replaceFirst("\\.0+$", "");
                viewHolder.deliveryPrice.setText(mContext.getString(R.string.increase_price_per_serving, deliveryPrice));
                viewHolder.deliveryPrice.setTypeface(semiBoldTypeface);
                viewHolder.deliveryPrice.setTextColor(ContextCompat.getColor(mContext, R.color.dark_golden_yellow));
            }
            // A private-kitchen flag of exactly 1 switches the name color.
            if (manageApartmentData.getIsPrivateKitchenHub() == 1) {
                viewHolder.dishName.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones));
            } else {
                viewHolder.dishName.setTextColor(ContextCompat.getColor(mContext, R.color.profile_font));
            }
            viewHolder.dishName.setText(manageApartmentData.getName());
            // The request counts as ON only for the string "1". ON first shows every delivery
            // section, and the delivery-type checks below narrow them. Any other value hides the
            // sections.
            if (manageApartmentData.getIsRequestAccepted().equals("1")) {
                viewHolder.requestEnable.setText("ON");
                viewHolder.deliveryModes.setVisibility(View.VISIBLE);
                viewHolder.pickUpLayout.setVisibility(View.VISIBLE);
                viewHolder.homeDeliveryLayout.setVisibility(View.VISIBLE);
                viewHolder.requestEnable.setTextColor(ContextCompat.getColor(mContext, R.color.home_delivery_text_color));
            } else {
                viewHolder.deliveryModes.setVisibility(View.GONE);
                viewHolder.pickUpLayout.setVisibility(View.GONE);
                viewHolder.homeDeliveryLayout.setVisibility(View.GONE);
                viewHolder.requestEnable.setText("OFF");
                viewHolder.requestEnable.setTextColor(ContextCompat.getColor(mContext, R.color.edit_profile_hint));
            }
            // Fills the request_status format with a "Dish " prefix and "ON", or with an empty
            // prefix and "OFF". The OFF case also hides the delivery modes again.
            if (manageApartmentData.getIsRequestAccepted().equals("1")) {
                String status = "Dish ";
                viewHolder.requestStatus.setText(mContext.getString(R.string.request_status, status, "ON"));
                viewHolder.requestStatus.setTypeface(semiBoldTypeface);
                viewHolder.requestStatus.setTextColor(ContextCompat.getColor(mContext, R.color.home_delivery_text_color));
            } else {
                String status = "";
                viewHolder.requestStatus.setText(mContext.getString(R.string.request_status, status, "OFF"));
                viewHolder.requestStatus.setTypeface(regularTypeface);
                viewHolder.requestStatus.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
                viewHolder.deliveryModes.setVisibility(View.GONE);
            }

            // These checks run only while the request is ON. "pick_up" hides home delivery and
            // sets the type label, "home_delivery" hides pick-up, and "both" keeps both sections.
            // Any other type leaves the sections as the ON block set them.
            if (manageApartmentData.getDeliveryType().equals("pick_up") && manageApartmentData.getIsRequestAccepted().equals("1")) {
                viewHolder.deliveryModes.setVisibility(View.VISIBLE);
                viewHolder.pickUpLayout.setVisibility(View.VISIBLE);
                viewHolder.homeDeliveryLayout.setVisibility(View.GONE);
                viewHolder.deliverytype.setText(mContext.getString(R.string.pick_up));
                if (address !=null) {
                    // The address is shown as door number, block and address text, joined by
                    // comma-space.
                    viewHolder.pickupAddress.setText(address.getDoorNum() + ", "+address.getBlock() + ", "+address.getAddress());
                    viewHolder.pickupAddress.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pickupAddress.setVisibility(View.GONE);
                }
            } else if (manageApartmentData.getDeliveryType().equals("home_delivery") && manageApartmentData.getIsRequestAccepted().equals("1")) {
                viewHolder.deliveryModes.setVisibility(View.VISIBLE);
                viewHolder.pickUpLayout.setVisibility(View.GONE);
                viewHolder.homeDeliveryLayout.setVisibility(View.VISIBLE);
            } else if (manageApartmentData.getDeliveryType().equals("both") && manageApartmentData.getIsRequestAccepted().equals("1")) {
                viewHolder.homeDeliveryLayout.setVisibility(View.VISIBLE);
                viewHolder.pickUpLayout.setVisibility(View.VISIBLE);
                if (address !=null) {
                    viewHolder.pickupAddress.setText(address.getDoorNum() + ", "+address.getBlock() + ", "+ address.getAddress());
                    viewHolder.pickupAddress.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pickupAddress.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // getItem yields null for an out-of-range position, and null falls through to the hub
        // type.
        if (getItem(position) instanceof ManageApartmentsHeaderDetails) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_HUB;
        }
    }

    /**
     * A bounds-checked lookup returns null instead of throwing, and bindHub relies on that null
     * check.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return manageApartmentDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Holds the title and description views of a group header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView groupsTitleTextView;
        private TextView groupsDescriptionTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            groupsTitleTextView = itemView.findViewById(R.id.group_title);
            groupsDescriptionTextView = itemView.findViewById(R.id.group_description);
        }
    }

    /**
     * Only the edit view (R.id.fab) gets a click listener, so taps elsewhere on the row do
     * nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView requestEnable;
        public TextView dishName;
        public TextView requestStatus;
        public TextView deliverytype;
        public TextView pickupAddress;
        public TextView deliveryPrice;
        public ImageView deliveryTypeIcon;
        public LinearLayout deliveryModes;
        public RelativeLayout homeDeliveryLayout;
        public RelativeLayout pickUpLayout;
        public TextView editTextView;
        private final onApartmentClick apartmentClick;

        public ViewHolder(View view, onApartmentClick apartmentClick) {
            super(view);
            requestEnable = view.findViewById(R.id.activate_dish_button);
            dishName = view.findViewById(R.id.manage_apartment_dish_name);
            requestStatus = view.findViewById(R.id.request_status_text);
            deliverytype = view.findViewById(R.id.delivery_type_text);
            deliveryTypeIcon = view.findViewById(R.id.manage_delivery_type_icon);
            editTextView = view.findViewById(R.id.fab);
            homeDeliveryLayout = view.findViewById(R.id.home_delivery_layout);
            pickUpLayout = view.findViewById(R.id.pick_up_layout);
            pickupAddress = view.findViewById(R.id.pick_up_address);
            deliveryPrice = view.findViewById(R.id.delivery_price);
            deliveryModes = view.findViewById(R.id.delivery_modes);
            this.apartmentClick = apartmentClick;
            editTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.fab && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition returns -1 while the row is being removed or rebound, and
                // such a tap is ignored.
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    /**
     * Empties the shared list and redraws every row.
     */
    public void clearList() {
        manageApartmentDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is ignored. Otherwise the entry is replaced and only that row is
     * rebound. This pairs with the position sent out by the click handler.
     */
    public void update(ManageApartmentData manageApartmentData, int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < manageApartmentDataList.size()) {
            manageApartmentDataList.set(adapterPosition, manageApartmentData);
            notifyItemChanged(adapterPosition);
        }
    }
}
