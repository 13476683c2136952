/*
 * Shows a list of hub groups, each with an ADD/ADDED button, and reports the running selection to
 * a listener. The selected flag lives on each HubsGroup, so binding draws the button from that
 * flag, and a click flips the flag and repaints that one button directly. Each click also updates
 * one of two sets of parallel lists (ids, names and group objects), chosen by hubType. It then
 * hands the listener either the id and name lists or the group list, depending on isFromSettings.
 * filterList swaps in new rows and search text and rebinds every row.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.HubsGroup;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenSearchGroupsAdapter extends RecyclerView.Adapter<PrivateKitchenSearchGroupsAdapter.ViewHolder> {

    private List<HubsGroup> apartmentsList;
    public OnApartmentSelectedListener selectedListener;
    public Context context;
    /**
     * Selected apartment groups in click order. The field is declared as a List but created as an
     * ArrayList, which is what lets the click handler cast it to ArrayList for the settings
     * callback.
     */
    private List<HubsGroup> groupApartmentSelectedList = new ArrayList<>();
    /**
     * The residency counterpart of groupApartmentSelectedList. It is filled whenever hubType is
     * anything other than "apartment".
     */
    private List<HubsGroup> groupResidencySelectedList = new ArrayList<>();
    /**
     * Each click adds one entry to, or removes one entry from, both this list and
     * selectedApartmentNameList together. The two lists therefore grow and shrink in step.
     */
    public ArrayList<String> selectedApartmentsIdList = new ArrayList<>();
    public ArrayList<String> selectedApartmentNameList = new ArrayList<>();
    /**
     * Compared with equals, so it must not be null. "apartment" selects the apartment lists. Any
     * other value makes toggling use the residency lists, but only "locality" leads to a residency
     * callback.
     */
    private String hubType;
    /**
     * Chooses the callback. False sends the id and name lists. True sends the HubsGroup list.
     */
    private boolean isFromSettings;
    public ArrayList<String> selectedResidencyIdList = new ArrayList<>();
    public ArrayList<String> selectedResidencyNameList = new ArrayList<>();
    private String searchString = "";
    public PrivateKitchenSearchGroupsAdapter(List<HubsGroup> apartmentsList, Context context,
                                             String hubType, boolean isFromSettings, OnApartmentSelectedListener onApartmentSelectedListener) {
        this.apartmentsList = apartmentsList;
        this.context = context;
        this.hubType = hubType;
        this.isFromSettings = isFromSettings;
        this.selectedListener = onApartmentSelectedListener;

    }

    /**
     * Does no filtering itself: the caller passes the rows to show. notifyDataSetChanged rebinds
     * every visible row, so each new row's button is drawn from its own HubsGroup flag.
     */
    public void filterList(ArrayList<HubsGroup> mFilteredList, String query) {
        apartmentsList = mFilteredList;
        searchString = query;
        notifyDataSetChanged();
    }

    /**
     * Only one method runs per click, picked by hubType and isFromSettings. Each receives the
     * adapter's own list objects rather than copies, so a held reference keeps changing with later
     * clicks.
     */
    public interface OnApartmentSelectedListener {
        void onItemClickApartments(ArrayList<String> integerList, ArrayList<String> groupApartmentSelectedList);
        void onItemClickApartmentFromSettings(ArrayList<HubsGroup> integerList);
        void onItemClickResidencies(ArrayList<String> integerList, ArrayList<String> groupResidencySelectedList);
        void onItemClickResidencyFromSettings(ArrayList<HubsGroup> integerList);
    }

    @Override
    public int getItemCount() {
        return apartmentsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView groupNameText, groupAreaText,addGroupText;

        public ViewHolder(View view) {
            super(view);
            groupNameText = view.findViewById(R.id.group_type_name);
            groupAreaText = view.findViewById(R.id.group_type_area);
            addGroupText = view.findViewById(R.id.add_group_text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.pk_groups_add_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.groupNameText.setText(apartmentsList.get(position).getName());
        holder.groupAreaText.setText(apartmentsList.get(position).getLocalityName());
        // The button look comes only from the model flag, so a rebound row shows whatever state
        // the last click left on its HubsGroup.
        if(apartmentsList.get(position).isSelected()) {
            holder.addGroupText.setText("ADDED");
            holder.addGroupText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            holder.addGroupText.setBackgroundResource(R.drawable.rectangle_green_2_dp);
        }else {
            holder.addGroupText.setText("ADD");
            holder.addGroupText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            holder.addGroupText.setBackgroundResource(R.drawable.green_border_bg_2_dp);

        }
        holder.addGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle changes the model flag and repaints just this button, with no notify
                // call. The next bind reads the same flag, so the button and the model still
                // agree.
                if (apartmentsList.get(position).isSelected()) {
                    apartmentsList.get(position).setSelected(false);
                    holder.addGroupText.setText("ADD");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    holder.addGroupText.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    if (hubType.equals("apartment")) {
                        // remove(Object) drops the first equal entry and leaves the list unchanged
                        // if there is none. A group whose name matches another selected group's
                        // name takes out the earlier name entry.
                        selectedApartmentsIdList.remove(apartmentsList.get(position).getId());
                        selectedApartmentNameList.remove(apartmentsList.get(position).getName());
                        groupApartmentSelectedList.remove(apartmentsList.get(position));
                    } else {
                        selectedResidencyIdList.remove(apartmentsList.get(position).getId());
                        selectedResidencyNameList.remove(apartmentsList.get(position).getName());
                        groupResidencySelectedList.remove(apartmentsList.get(position));
                    }

                } else {
                    apartmentsList.get(position).setSelected(true);
                    holder.addGroupText.setText("ADDED");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    holder.addGroupText.setBackgroundResource(R.drawable.rectangle_green_2_dp);
                    if (hubType.equals("apartment")) {
                        selectedApartmentsIdList.add(apartmentsList.get(position).getId());
                        selectedApartmentNameList.add(apartmentsList.get(position).getName());
                        groupApartmentSelectedList.add(apartmentsList.get(position));
                    } else {
                        selectedResidencyIdList.add(apartmentsList.get(position).getId());
                        selectedResidencyNameList.add(apartmentsList.get(position).getName());
                        groupResidencySelectedList.add(apartmentsList.get(position));
                    }
                }
                // With hubType "apartment" or "locality" exactly one callback runs. With any other
                // value the residency lists change but no listener is called.
                if (hubType.equals("apartment") && !isFromSettings) {
                    selectedListener.onItemClickApartments(selectedApartmentsIdList, selectedApartmentNameList);
                } else if (hubType.equals("locality") && !isFromSettings) {
                    selectedListener.onItemClickResidencies(selectedResidencyIdList, selectedResidencyNameList);
                } else if (hubType.equals("apartment") && isFromSettings) {
                    // The cast succeeds because the field was created as an ArrayList.
                    selectedListener.onItemClickApartmentFromSettings((ArrayList<HubsGroup>) groupApartmentSelectedList);
                } else if (hubType.equals("locality") && isFromSettings) {
                    selectedListener.onItemClickResidencyFromSettings((ArrayList<HubsGroup>) groupResidencySelectedList);
                }
            }
        });
    }
}
