/*
 * Lists hubs with a checkbox each and keeps two lists of selected ids. One is for rows whose
 * private-kitchen flag is 0 (the FB group), the other for all other rows (the PK group). A
 * checkbox change adds or removes the row's id and passes the changed list to
 * OnItemCheckboxInteraction. The four setAll methods set a group-wide checked state and end
 * first-load mode. After that, every bind forces each row to its group's state and updates the
 * list to match. Holders are marked not recyclable, so each row keeps its own checkbox.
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

import java.util.ArrayList;
import java.util.List;

public class BulkTurnOnRequestHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> apartmentDataList;
    private Context context;
    private OnItemCheckboxInteraction callbackListener;

    private boolean isCheckedAllPk = false;
    private boolean isCheckedAllFb = false;
    /**
     * While true, binding only restores each checkbox from the id lists; any setAll call clears it
     * for good.
     */
    private boolean isFirstLoad = true;
    private List<Integer> selectedIdListFbGroup = new ArrayList<>();
    private List<Integer> selectedIdListPkGroup = new ArrayList<>();
    private int checkBoxCheckedCount = 0;


    public BulkTurnOnRequestHubAdapter(List<Object> apartmentDataList, Context context, OnItemCheckboxInteraction callbackListener) {
        this.apartmentDataList = apartmentDataList;
        this.context = context;
        this.callbackListener = callbackListener;
    }

    /**
     * Out-of-range positions return null, which onBindViewHolder skips.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return apartmentDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return apartmentDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        ManageApartmentData data = (ManageApartmentData) getItem(position);
        // The listener is detached before the checked state is restored, so the restore does not
        // fire it, and is then attached again.
        if (data != null) {
            if (data.getName() != null) {
                ((ViewHolder) holder).hubNameText.setText(data.getName());
            }

            ((ViewHolder) holder).checkbox.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).checkbox.setChecked((data.getIsPrivateKitchenHub() == 0
                    ? selectedIdListFbGroup : selectedIdListPkGroup).contains(Integer.valueOf(data.getId())));
            ((ViewHolder) holder).checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (data.getIsPrivateKitchenHub() == 0) {
                    if (isChecked) {
                        // The id text is parsed as an int, so a non-numeric id throws. The
                        // callback receives the live list, not a copy.
                        selectedIdListFbGroup.add(Integer.parseInt(data.getId()));
                        callbackListener.onItemSelected(selectedIdListFbGroup);
                    } else {
                        // Integer.valueOf makes this a remove by value; a plain int would remove
                        // by index.
                        selectedIdListFbGroup.remove(Integer.valueOf(data.getId()));
                        callbackListener.onItemSelected(selectedIdListFbGroup);
                    }
                } else {
                    // For PK rows, a check adds the id and an uncheck removes it.
                    if (isChecked) {
                        selectedIdListPkGroup.add(Integer.parseInt(data.getId()));
                        callbackListener.onItemSelected(selectedIdListPkGroup);
                    } else {
                        selectedIdListPkGroup.remove(Integer.valueOf(data.getId()));
                        callbackListener.onItemSelected(selectedIdListPkGroup);
                    }
                }
            });
            // The listener is already attached here, so setChecked fires it whenever the state
            // changes. Example: an unchecked FB row with id 7 under check-all. setChecked(true)
            // runs the listener, which adds 7 and calls back. The contains test then skips a
            // second add, and the callback runs again. Unchecking works the same way: the listener
            // removes 7, and the later remove finds nothing.
            if (!isFirstLoad) {
                if (data.getIsPrivateKitchenHub() == 0) {
                    if (!isCheckedAllFb) {
                        ((ViewHolder) holder).checkbox.setChecked(false);
                        selectedIdListFbGroup.remove(Integer.valueOf(data.getId()));
                        callbackListener.onItemSelected(selectedIdListFbGroup);
                    } else {
                        ((ViewHolder) holder).checkbox.setChecked(true);
                        if (!selectedIdListFbGroup.contains(Integer.valueOf(data.getId()))) {
                            selectedIdListFbGroup.add(Integer.parseInt(data.getId()));
                        }
                        callbackListener.onItemSelected(selectedIdListFbGroup);
                    }
                } else {
                    if (!isCheckedAllPk) {
                        ((ViewHolder) holder).checkbox.setChecked(false);
                        selectedIdListPkGroup.remove(Integer.valueOf(data.getId()));
                        callbackListener.onItemSelected(selectedIdListPkGroup);
                    } else {
                        ((ViewHolder) holder).checkbox.setChecked(true);
                        if (!selectedIdListPkGroup.contains(Integer.valueOf(data.getId()))) {
                            selectedIdListPkGroup.add(Integer.parseInt(data.getId()));
                        }
                        callbackListener.onItemSelected(selectedIdListPkGroup);
                    }
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bulk_turn_on_request_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hubNameText;
        private TextView hubDescText;
        private CheckBox checkbox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hubNameText = itemView.findViewById(R.id.hub_name_text);
            hubDescText = itemView.findViewById(R.id.hub_desc_text);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface OnItemCheckboxInteraction {
        void onItemSelected(List<Integer> hubIds);
    }

    /**
     * Each setAll method redraws all rows. On rebind every row in that group is forced to the new
     * state, replacing any earlier single clicks.
     */
    public void setAllFBGroupChecked() {
        isCheckedAllFb = true;
        isFirstLoad = false;
        notifyDataSetChanged();
    }

    public void setAllFBGroupUnChecked() {
        isCheckedAllFb = false;
        isFirstLoad = false;
        notifyDataSetChanged();
    }

    public void setAllPKGroupChecked() {
        isCheckedAllPk = true;
        isFirstLoad = false;
        notifyDataSetChanged();
    }

    public void setAllPKGroupUnChecked() {
        isCheckedAllPk = false;
        isFirstLoad = false;
        notifyDataSetChanged();
    }

}
