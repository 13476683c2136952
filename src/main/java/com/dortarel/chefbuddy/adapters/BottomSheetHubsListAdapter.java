/*
 * Shows a checkable list of hubs for a filter sheet and keeps two static lists that every instance
 * shares: the committed selection and a working copy that clicks edit. The constructor and
 * resetTempFilterToggle seed the working copy, either empty (reset mode) or as a copy of the
 * committed list. Clicks add or remove entries in the working copy by id and tell
 * FilterSelectionToggle whether anything is ticked. setSelectedApartmentsList copies the working
 * copy into the committed list, or empties it. Because both lists are static, a new adapter starts
 * from the selection an earlier one committed.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.ui.interfaces.FilterSelectionToggle;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class BottomSheetHubsListAdapter extends RecyclerArrayAdapter<ManageApartmentData, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<ManageApartmentData> apartmentInstanceList;
    /**
     * Created once, on the first construction, and never replaced afterwards, so a reference taken
     * from getSelectedApartmentsList stays current.
     */
    private static ArrayList<ManageApartmentData> selectedApartmentsList;
    /**
     * The constructor may swap in a new list here, so a reference obtained earlier from
     * getTempSelectedApartmentsList can stop tracking the list in use.
     */
    private static ArrayList<ManageApartmentData> tempSelectedApartmentList;
    private boolean allSelected;
    private FilterSelectionToggle filterSelectionToggle;
    private Boolean selectedAtleastOneFilter;
    /**
     * Chooses how the working copy is seeded and how non-all-selected rows are bound.
     */
    private Boolean resetTempFilters;

    public BottomSheetHubsListAdapter(Context context, ArrayList<ManageApartmentData> apartmentList,
                                      boolean allSelected, FilterSelectionToggle filterSelectionToggle,
                                      Boolean resetTempFilters) {
        this.mContext = context;
        this.resetTempFilters = resetTempFilters;
        this.apartmentInstanceList = apartmentList;
        if (selectedApartmentsList == null) {
            selectedApartmentsList = new ArrayList<>();
        }
        // Reset mode starts the working copy empty. Otherwise the copy is refilled from the
        // committed list, which drops ticks that were never committed.
        if (tempSelectedApartmentList == null || this.resetTempFilters) {
            tempSelectedApartmentList = new ArrayList<>();
        } else {
            tempSelectedApartmentList.clear();
            tempSelectedApartmentList.addAll(selectedApartmentsList);
        }
        this.allSelected = allSelected;
        this.filterSelectionToggle = filterSelectionToggle;
    }


    @Override
    public int getItemCount() {
        return apartmentInstanceList.size();
    }


    public ArrayList<ManageApartmentData> getSelectedApartmentsList() {
        return selectedApartmentsList;
    }

    public ArrayList<ManageApartmentData> getTempSelectedApartmentsList() {
        return tempSelectedApartmentList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApartmentViewHolder) {
            final ApartmentViewHolder apartmentViewHolder = (ApartmentViewHolder) holder;

            apartmentViewHolder.apartmentNameTextView.setText(apartmentInstanceList.get(position).getName());
            // Holders are recycled, so the checkbox is cleared first. Otherwise a reused row could
            // keep the tick from the row it showed before.
            apartmentViewHolder.activateApartmentButton.setChecked(false);
            // In all-selected mode every bound row is ticked and added to the committed list and
            // to the working copy.
            if (allSelected) {
                getItem(position).setSelected(true);
                apartmentViewHolder.activateApartmentButton.setChecked(true);
                if (selectedApartmentsList != null && !selectedApartmentsList.contains(getItem(position))) {
                    selectedApartmentsList.add(getItem(position));
                }
                // The committed list is checked with contains, but the working copy is checked by
                // case-insensitive id, so a separate object with the same id is not added twice.
                if (tempSelectedApartmentList != null && !containsId(tempSelectedApartmentList, getItem(position))) {
                    tempSelectedApartmentList.add(getItem(position));
                }
            } else {
                if (!resetTempFilters) {
                    if (selectedApartmentsList != null) {
                        // Outside reset mode, a row is ticked when the working copy has its id. A
                        // row that is not listed stays unticked from the earlier clear and keeps
                        // its existing selected flag.
                        if (containsId(tempSelectedApartmentList, getItem(position))) {
                            apartmentViewHolder.activateApartmentButton.setChecked(true);
                            getItem(position).setSelected(true);
                        }
                    } else {
                        apartmentViewHolder.activateApartmentButton.setChecked(false);
                        getItem(position).setSelected(false);
                    }
                } else {
                    // In reset mode the row is shown ticked only when the working copy lists it.
                    boolean listed = tempSelectedApartmentList != null
                            && containsId(tempSelectedApartmentList, getItem(position));
                    apartmentViewHolder.activateApartmentButton.setChecked(listed);
                    getItem(position).setSelected(listed);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_activate_apartments, parent, false);
        return new ApartmentViewHolder(mView);
    }

    /**
     * Visible rows are not rebound here, so their checkboxes keep their old state until the list
     * is refreshed.
     */
    public void resetTempFilterToggle(Boolean resetTempFilters) {
        this.resetTempFilters = resetTempFilters;
        // Like the constructor: the working copy starts empty in reset mode, and otherwise as a
        // copy of the committed selection, so choices never applied are dropped.
        if (tempSelectedApartmentList != null) {
            tempSelectedApartmentList.clear();
            if (!resetTempFilters && selectedApartmentsList != null) {
                tempSelectedApartmentList.addAll(selectedApartmentsList);
            }
        }
    }

    /**
     * Commits the working copy into the shared list; passing true leaves the committed list empty
     * instead. The working copy itself is not changed. Example: working {A,B} and committed {A}
     * gives committed {A,B} with false, and {} with true.
     */
    public void setSelectedApartmentsList(Boolean clear) {
        if (selectedApartmentsList != null && tempSelectedApartmentList != null) {
            selectedApartmentsList.clear();
            selectedApartmentsList.addAll(tempSelectedApartmentList);
        }
        if (clear) {
            if (selectedApartmentsList != null) {
                selectedApartmentsList.clear();
            }
        }
    }

    @Override
    public ManageApartmentData getItem(int position) {
        return apartmentInstanceList.get(position);
    }

    /**
     * Scans linearly and matches ids ignoring case. Each entry's id is dereferenced, so the ids
     * must be non-null.
     */
    private static boolean containsId(ArrayList<ManageApartmentData> list, ManageApartmentData item) {
        for (ManageApartmentData data : list) {
            if (data.getId().equalsIgnoreCase(item.getId())) {
                return true;
            }
        }
        return false;
    }

    public class ApartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView apartmentNameTextView;
        private CheckBox activateApartmentButton;

        public ApartmentViewHolder(View view) {
            super(view);
            apartmentNameTextView = view.findViewById(R.id.apartment_name);
            activateApartmentButton = view.findViewById(R.id.activate_hubs_button);
            activateApartmentButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.activate_hubs_button && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Unticking removes the working-copy entry whose id matches, not the row object
                // itself. This works even when that entry is another instance, such as one copied
                // from the committed list. The committed list changes only through
                // setSelectedApartmentsList.
                if (!((CheckBox) view).isChecked()) {
                    ManageApartmentData dataToDelete = null;
                    for (ManageApartmentData data : tempSelectedApartmentList) {
                        if (data.getId().equalsIgnoreCase(getItem(getAdapterPosition()).getId())) {
                            dataToDelete = data;
                            break;
                        }
                    }
                    if (dataToDelete != null) {
                        tempSelectedApartmentList.remove(dataToDelete);
                    }
                } else {
                    if (tempSelectedApartmentList != null) {
                        Boolean alreadyListed = false;
                        for (ManageApartmentData data : tempSelectedApartmentList) {
                            if (data.getId().equalsIgnoreCase(getItem(getAdapterPosition()).getId())) {
                                alreadyListed = true;
                            }
                        }
                        // The row's own object is flagged selected and added only when no entry
                        // with the same id exists, which keeps ids unique in the working copy.
                        ManageApartmentData data = getItem(getAdapterPosition());
                        data.setSelected(true);
                        if (!alreadyListed) {
                            tempSelectedApartmentList.add(data);
                        }
                    }
                }
                // After either change the callback gets true if the working copy has at least one
                // entry and false if it is empty; for example, unticking the only listed hub sends
                // false.
                if (tempSelectedApartmentList != null && tempSelectedApartmentList.size() > 0) {
                    selectedAtleastOneFilter = true;
                    filterSelectionToggle.toggleFilterSelection(selectedAtleastOneFilter);
                } else {
                    selectedAtleastOneFilter = false;
                    filterSelectionToggle.toggleFilterSelection(selectedAtleastOneFilter);
                }
            }
        }
    }

}
