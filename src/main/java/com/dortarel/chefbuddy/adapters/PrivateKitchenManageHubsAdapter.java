/*
 * Shows one card per HubsDatum locality, with its apartments and its individual residencies as two
 * lists of inflated rows and an add-more button. Tapping a delete icon removes that entry at once,
 * with no confirmation. The removal records the hub id in deletedHubIdList, removes the entry from
 * the shared parentDataList and rebinds all cards. Rows whose name matches the stored primary hub
 * name get a dimmed icon that cannot be clicked. The add-more button opens
 * PrivateKitchenChooseHubActivity for the card's locality.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Apartment;
import com.dortarel.chefbuddy.retrofit.pojo.HubsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.IndividualResidency;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseHubActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenManageHubsAdapter extends RecyclerView.Adapter<PrivateKitchenManageHubsAdapter.ViewHolder> {

    private List<HubsDatum> parentDataList;
    private List<IndividualResidency> residenceDataList;
    private List<Apartment> apartmentDataList;
    private Context context;
    /**
     * Hub ids removed from both lists of every card, in tap order; the owning screen reads them
     * through getDeletedHubIdList.
     */
    private ArrayList<String> deletedHubIdList =  new ArrayList<>();
    public static final int UPDATE_HUBS_REQUEST_CODE = 3;

    public PrivateKitchenManageHubsAdapter(List<HubsDatum> parentDataList, Context context) {
        this.parentDataList = parentDataList;
        this.context = context;
    }

    public ArrayList<String> getDeletedHubIdList(){
        return deletedHubIdList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_area_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return parentDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final HubsDatum hub = parentDataList.get(position);

        SharedPreferences preferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        // Read on each bind; an apartment or residency whose name matches this, ignoring case,
        // cannot be removed.
        String primaryHubNameString = preferences.getString("primary_hub_name","");

        // Recycled holders keep their old rows, so each list is cleared before it is rebuilt;
        // otherwise a rebind would duplicate them.
        holder.apartmentLayout.removeAllViews();

        if (hub.getApartments() != null && hub.getApartments().size()>0 ) {

            for(int i =0;i<hub.getApartments().size();i++)
            {
                View listView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_hubs_list_item,null);

                TextView hubNameText = listView.findViewById(R.id.hub_name_text);
                final ImageView deleteHubIcon = listView.findViewById(R.id.delete_hub_icon);
                hubNameText.setText(hub.getApartments().get(i).getName());

                if(hub.getApartments().get(i).getName().equalsIgnoreCase(primaryHubNameString)) {
                    // The primary apartment's icon is dimmed to 40% and gets no listener, so
                    // tapping it does nothing.
                    deleteHubIcon.setAlpha(((float) 0.4));
                    deleteHubIcon.setClickable(false);
                }
                else {
                    deleteHubIcon.setAlpha(((float) 1.0));
                    deleteHubIcon.setClickable(true);
                    // Copy of i for the listener; it stays accurate because each removal calls
                    // notifyDataSetChanged, which rebinds with fresh indices.
                    final int index = i;
                    deleteHubIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           // With three apartments, removing index 1 records its id, shifts the
                           // third apartment to index 1, and the rebind then redraws two rows
                           // whose listeners use indices 0 and 1.
                           deletedHubIdList.add(hub.getApartments().get(index).getHubId());
                           parentDataList.get(position).getApartments().remove(index);
                           holder.apartmentLayout.removeAllViews();
                           notifyDataSetChanged();
                        }
                    });
                }
                holder.apartmentLayout.addView(listView);
            }
        }
        // Residency rows live in their own layout and are cleared separately from the apartment
        // rows.
        holder.residenceLayout.removeAllViews();

        if (hub.getIndividualResidencies() != null && hub.getIndividualResidencies().size()>0) {

            for(int i =0;i<hub.getIndividualResidencies().size();i++)
            {
                View listView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_hubs_list_item,null);

                TextView hubNameText = listView.findViewById(R.id.hub_name_text);
                final ImageView deleteHubIcon = listView.findViewById(R.id.delete_hub_icon);
                hubNameText.setText(hub.getIndividualResidencies().get(i).getName());

                if(hub.getIndividualResidencies().get(i).getName().equalsIgnoreCase(primaryHubNameString)) {
                    deleteHubIcon.setAlpha(((float) 0.4));
                    deleteHubIcon.setClickable(false);
                }
                else {
                    deleteHubIcon.setAlpha(((float) 1.0));
                    deleteHubIcon.setClickable(true);
                    final int index = i;
                    deleteHubIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same immediate removal for residencies; ids from both lists go into
                            // the one deletedHubIdList.
                            deletedHubIdList.add(hub.getIndividualResidencies().get(index).getHubId());
                            parentDataList.get(position).getIndividualResidencies().remove(index);
                            holder.residenceLayout.removeAllViews();
                            notifyDataSetChanged();
                        }
                    });
                }
                holder.residenceLayout.addView(listView);
            }
        }

        holder.areaName.setText(hub.getLocalityName());
        holder.areaName.setTag(position);

        holder.addMoreHubsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the hub chooser for this card's locality, passing its name and id as
                // extras; startActivity returns no result to this adapter.
                Intent intent = new Intent(context, PrivateKitchenChooseHubActivity.class);
                intent.putExtra("primary_locality_name", hub.getLocalityName());
                intent.putExtra("settings_locality_id", hub.getLocalityId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the locality title, the add-more button and the two row containers of one card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView areaName;
        public Button addMoreHubsBtn;
        public LinearLayout apartmentLayout, residenceLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            areaName = itemView.findViewById(R.id.area_name);
            addMoreHubsBtn = itemView.findViewById(R.id.add_more_hubs_btn);
            apartmentLayout = itemView.findViewById(R.id.apartment_list_ll);
            residenceLayout = itemView.findViewById(R.id.residencies_list_ll);
        }
    }
}
