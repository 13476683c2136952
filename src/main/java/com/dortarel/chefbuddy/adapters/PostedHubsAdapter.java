/*
 * Lists hubs, one row per ApartmentInstanceData, each holding a nested vertical RecyclerView that
 * shows that hub's dish instances grouped by day through a new PostedDishInstanceAdapter. Binding
 * sets the hub label and shows the hub name and home delivery price only in bulk activation mode.
 * Each nested adapter gets the hub's position as its hubIndex, and shareDishListener turns that
 * index back into the hub through getItem before calling ShareClicked. The adapter field keeps
 * only the nested adapter from the latest bind, which getAvailableTimeSlots reuses.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class PostedHubsAdapter extends RecyclerArrayAdapter<ApartmentInstanceData, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Nested adapter of the most recently bound row, replaced on every bind; null until the first
     * bind or getAvailableTimeSlots call.
     */
    private PostedDishInstanceAdapter adapter;
    private ShareClicked shareClicked;
    /**
     * Decides whether hub names and home delivery prices are shown.
     */
    private boolean isBulkActivation = false;

    public PostedHubsAdapter(Context mContext, ShareClicked shareClicked, boolean isBulkActivation) {
        this.mContext = mContext;
        this.shareClicked = shareClicked;
        this.isBulkActivation = isBulkActivation;
    }

    /**
     * Reads the first day's time slots from the last bound hub's nested adapter, or, before any
     * bind, builds and keeps one from the first hub with hub index 0.
     */
    public String getAvailableTimeSlots() {
        if(adapter != null){
            return adapter.getAvailableTimeSlots();
        }else{
            adapter = new PostedDishInstanceAdapter(mContext, shareDishListener, 0);
            adapter.addDishInstances(getItem(0).getDishInstances());
            return adapter.getAvailableTimeSlots();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_posted_dish_header, parent, false);
        return new HubNameHolder(view);
    }

    /**
     * Converts the hub index reported by a nested adapter into its ApartmentInstanceData before
     * passing the share request on.
     */
    private PostedDishInstanceAdapter.CallShareDishListener shareDishListener = new PostedDishInstanceAdapter.CallShareDishListener() {
        @Override
        public void showDishShareDialog(String adjacentInstanceId, String preparationEndTime, String offsetType, int position) {
            shareClicked.showDishShareDialog(adjacentInstanceId, preparationEndTime, offsetType, getItem(position));
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostedHubsAdapter.HubNameHolder) {
            HubNameHolder hubNameHolder = (HubNameHolder) holder;
            ApartmentInstanceData data = getItem(position);
            // Hubs of type private_kitchen, compared ignoring case, get a fixed label instead of
            // their name.
            if(data != null && data.getHubType() != null && data.getHubType().equalsIgnoreCase("private_kitchen")){
                hubNameHolder.hubNameTextView.setText("Other Buyers in your Private Kitchen");
            }else{
                hubNameHolder.hubNameTextView.setText(data.getHubName());
            }
            // A fresh nested adapter is created on each bind, so a recycled row never keeps
            // another hub's instances.
            adapter = new PostedDishInstanceAdapter(mContext, shareDishListener, position);
            hubNameHolder.dishInstancesRecyclerView.setAdapter(adapter);
            adapter.addDishInstances(data.getDishInstances());
            // Home delivery price shows only in bulk activation and when the address option is
            // exactly home_delivery or both; the string resource is formatted with the price and
            // parsed as HTML.
            if(isBulkActivation && data.getAddressOption() != null && (data.getAddressOption().equals("home_delivery") || data.getAddressOption().equals("both"))){
                hubNameHolder.homeDeliveryLayout.setVisibility(View.VISIBLE);
                hubNameHolder.homeDeliveryTextView.setText(Html.fromHtml(mContext.getString(R.string.total_home_delivery_dish_price, data.getHomeDeliveryPrice())));
            }else{
                hubNameHolder.homeDeliveryLayout.setVisibility(View.GONE);
            }
            if(isBulkActivation){
                hubNameHolder.hubNameTextView.setVisibility(View.VISIBLE);
            }else{
                hubNameHolder.hubNameTextView.setVisibility(View.GONE);
            }
        }
    }

    public interface ShareClicked {

        void showDishShareDialog(String adjacentInstanceId, String preparationEndTime, String offsetType, ApartmentInstanceData hubname);
    }
    public class HubNameHolder extends RecyclerView.ViewHolder{

        private TextView hubNameTextView;
        private RecyclerView dishInstancesRecyclerView;
        private TextView homeDeliveryTextView;
        private LinearLayout homeDeliveryLayout;

        public HubNameHolder(View itemView) {
            super(itemView);

            hubNameTextView = (TextView) itemView.findViewById(R.id.locality_name);
            dishInstancesRecyclerView = (RecyclerView) itemView.findViewById(R.id.dish_instances);
            homeDeliveryTextView = (TextView) itemView.findViewById(R.id.total_home_delivery_price);
            homeDeliveryLayout = (LinearLayout) itemView.findViewById(R.id.homdelivery_layout);
            // The layout manager is set once per holder here rather than on each bind.
            dishInstancesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        }
    }

}
