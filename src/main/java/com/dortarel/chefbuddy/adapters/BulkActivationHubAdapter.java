/*
 * Lists the hubs of one locality under type headers and lets each hub be toggled for selection.
 * The constructor builds a mixed list of header strings and hub data and passes it to the base
 * class. getItemViewType and onBindViewHolder then read from that list and pick a header row or a
 * hub row by the item's class. A tap on a hub's checkbox image flips that hub's selected flag and
 * redraws the row. It also reports the locality index given at construction through
 * HubSelectionCallback, so the parent list can update the locality. Binding shows buyer counts,
 * the hub name or a fixed private-kitchen label, and, in the activation flow only, an
 * existing-instances marker.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BulkActivationHubAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    private Context context;
    private static final int VIEW_TYPE_APARTMENT = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    /**
     * True when the list is shown in the activation flow; only then can the existing-instances
     * view become visible.
     */
    private boolean isActivationFlow = false;
    private int selectedIndex = -1;
    /**
     * Position of the owning locality in the parent list, sent back unchanged on every hub toggle.
     */
    private int hubIndex = -1;
    private HubSelectionCallback hubSelectionCallback;
    private ArrayList<ApartmentInstanceData> apartmentInstances = new ArrayList<>();
    private ArrayList<Object> assortedList = new ArrayList<>();


    public BulkActivationHubAdapter(final Context context,
                                    HubSelectionCallback hubSelectionCallback,
                                    final int hubIndex,
                                    List<ApartmentInstanceData> instancesList,
                                    boolean isActivationFlow) {
        this.context = context;
        this.hubSelectionCallback = hubSelectionCallback;
        this.hubIndex = hubIndex;
        this.isActivationFlow = isActivationFlow;
        // The cast needs an ArrayList or null; any other List type throws ClassCastException here.
        apartmentInstances = (ArrayList<ApartmentInstanceData>) instancesList;
        getAssortedList();
    }

    /**
     * Headers are inserted where the first hub of each type appears, without sorting. Example:
     * types apartment, locality, apartment give "Apartments", A1, "Individual Residences", L1, A2,
     * so A2 lands under the residences header. Hubs of any other type get no header. A null hub
     * type throws on equals, and a null hub list gives no rows.
     */
    private void getAssortedList()
    {
        ArrayList<ApartmentInstanceData> apartmentInstances = this.apartmentInstances;
        assortedList = new ArrayList<>();
        if(apartmentInstances!=null) {
            boolean isApartmentHeaderAdded = false;
            boolean isResidencesHeaderAdded = false;

            for (ApartmentInstanceData instanceData : apartmentInstances) {
                if (instanceData.getHubType().equals("apartment")) {
                    if (!isApartmentHeaderAdded) {
                        assortedList.add("Apartments");
                        isApartmentHeaderAdded = true;
                    }
                }else if (instanceData.getHubType().equals("locality")) {
                    if (!isResidencesHeaderAdded) {
                        assortedList.add("Individual Residences");
                        isResidencesHeaderAdded = true;
                    }
                }
                assortedList.add(instanceData);
            }
        }
        addAll(assortedList);
    }

    @NonNull
    private ApartmentClick apartmentClick = new ApartmentClick() {
        @Override
        public void onApartmentClick(int position) {

            if(getItem(position) instanceof ApartmentInstanceData) {
                ApartmentInstanceData apartmentInstanceData = (ApartmentInstanceData) getItem(position);
                apartmentInstanceData.setSelected(!apartmentInstanceData.isSelected());
                // Reported before the row redraw, so the parent reads the already-updated hub flag
                // when it recomputes the locality.
                hubSelectionCallback.onHubSelected(hubIndex);
                notifyItemChanged(position);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Header items are the plain strings added in getAssortedList; anything that is not hub
        // data is drawn as a header.
        return getItem(position) instanceof ApartmentInstanceData ? VIEW_TYPE_APARTMENT : VIEW_TYPE_HEADER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ApartmentViewHolder) {
            ApartmentInstanceData data = (ApartmentInstanceData) getItem(position);
            ApartmentViewHolder holder = (ApartmentViewHolder) viewHolder;
            // Count texts are parsed as integers. Null or non-numeric text throws, the exception
            // is swallowed, and the label keeps any text set before the failure, else stays
            // empty. Example: regular "3" and PK "2" shows all_buyers_count with 3 and 2. Regular
            // "0" with PK-only "4" shows pk_buyers_count with 4. If both are zero the label is
            // hidden.
            holder.userCounts.setVisibility(View.VISIBLE);
            holder.userCounts.setText("");
            try{
                if(data!=null && data.getRegularBuyerCount()!=null && data.getRegularBuyerCount().length()>0) {
                    if(Integer.parseInt(data.getRegularBuyerCount())>0){
                        holder.userCounts.setText(context.getResources().getString(R.string.regular_buyers_only, data.getRegularBuyerCount()));
                        if(Integer.parseInt(data.getPkBuyerCount())>0){
                            holder.userCounts.setText(context.getResources().getString(R.string.all_buyers_count, data.getRegularBuyerCount(), data.getPkBuyerCount()));
                        }
                    }else{
                        if(Integer.parseInt(data.getOnlyPrivateKitchenUserCount())>0){
                            holder.userCounts.setText(context.getResources().getString(R.string.pk_buyers_count, data.getOnlyPrivateKitchenUserCount()));
                        }else{
                            holder.userCounts.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception ignore){}

            // For private-kitchen hubs the name and count texts are overwritten whatever the
            // counts were. The label can still stay hidden if the count branch set it to GONE.
            if(data!=null && data.getHubType()!=null && data.getHubType().equalsIgnoreCase("private_kitchen")){
                holder.apartmentName.setText("Remaining Private Kitchen Users");
                holder.userCounts.setText("Private Kitchen buyers not in groups where you have activated the dish will see these details");
            }else{
                if(data!=null)
                    holder.apartmentName.setText(data.getHubName());
            }

            // getIsEnabled must be non-null for a non-null hub, since equals is called on it.
            // Outside the activation flow the instances view ends up hidden in both branches.
            if(isActivationFlow){
                if(data!=null){
                    if(data.getIsEnabled().equals("1")) {
                        holder.existingInstancesView.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.existingInstancesView.setVisibility(View.GONE);
                    }
                }
            }else{
                if(data!=null){
                    if(data.getIsEnabled().equals("1")) {
                        holder.existingInstancesView.setVisibility(View.GONE);
                    }
                    else {
                        holder.existingInstancesView.setVisibility(View.GONE);
                    }
                }
            }

            // The checkbox image follows the data's selected flag, which is the flag
            // apartmentClick toggles.
            if(data!=null) {
                if (data.isSelected()) {
                    holder.selectHubImageView.setImageResource(R.drawable.dish_enabled_checkbox);
                } else {
                    holder.selectHubImageView.setImageResource(R.drawable.dish_disabled_checkbox);
                }
            }
        }else{
            HubTypeHeaderHolder headerHolder = (HubTypeHeaderHolder) viewHolder;
            // The concatenation turns the header item into its string form.
            headerHolder.hubTypeHeaderTextView.setText(getItem(position)+"");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType==VIEW_TYPE_APARTMENT) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_bulk_activation_hub, viewGroup,false);
            // Hub rows get the shared apartmentClick. Header rows get no click handling.
            viewHolder = new ApartmentViewHolder(view, apartmentClick);
        }else {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_bulk_activation_hub_type_header, viewGroup,false);
            viewHolder = new HubTypeHeaderHolder(headerView, hubSelectionCallback);
        }
        return viewHolder;
    }


    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView userCounts;
        public TextView apartmentName;
        public ImageView selectHubImageView;
        private View existingInstancesView;
        private final ApartmentClick apartmentClick;

        public ApartmentViewHolder(@NonNull View itemView, ApartmentClick apartmentClick) {
            super(itemView);
            userCounts = itemView.findViewById(R.id.userCounts);
            apartmentName = itemView.findViewById(R.id.hub_name);
            selectHubImageView = itemView.findViewById(R.id.select_hub);
            existingInstancesView = itemView.findViewById(R.id.instances);
            this.apartmentClick = apartmentClick;
            selectHubImageView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.select_hub){
                // Forwards the holder's current adapter position, so the click reaches the item
                // now shown in this row.
                apartmentClick.onApartmentClick(getAdapterPosition());
            }
        }
    }

    public class HubTypeHeaderHolder extends RecyclerView.ViewHolder {
        private TextView hubTypeHeaderTextView;

        public HubTypeHeaderHolder(@NonNull View itemView, HubSelectionCallback hubSelectionCallback) {
            super(itemView);
            hubTypeHeaderTextView = itemView.findViewById(R.id.hub_type_header);
        }

    }

    public interface ApartmentClick {
        void onApartmentClick(int position);
    }

    /**
     * The argument is the hubIndex given at construction, not the clicked hub's own position.
     */
    public interface HubSelectionCallback {
        void onHubSelected(int selectedLocalityIndex);
    }
}
