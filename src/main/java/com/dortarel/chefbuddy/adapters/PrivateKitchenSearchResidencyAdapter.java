/*
 * Lists residency groups with an ADD/ADDED button and, after every click, gives one listener the
 * current id list and HubsGroup list. Binding reads the selected flag from each HubsGroup, and the
 * click handler writes that flag and repaints its own button without a notify call. Once the row's
 * listener is set, binding recolours the first place in the lower-cased name where the stored
 * search text occurs. filterList replaces both the rows and that search text, then rebinds all
 * rows.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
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
import java.util.Locale;

/**
 * Residency search list. Selections are tracked by group id, and the part of each name that
 * matches the search is coloured.
 */
public class PrivateKitchenSearchResidencyAdapter extends RecyclerView.Adapter<PrivateKitchenSearchResidencyAdapter.ViewHolder> {

    private List<HubsGroup> apartmentsList;
    public OnApartmentSelectedListener selectedListener;
    public Context context;
    /**
     * Selected HubsGroup objects in click order. They are passed together with the ids to
     * onItemClick.
     */
    private ArrayList<HubsGroup> apartmentsSelectedList = new ArrayList<>();
    /**
     * Holds the selected groups' ids, which stay with their groups when filterList changes the
     * rows.
     */
    public ArrayList<Integer> selectedApartmentsIdList = new ArrayList<>();
    private String searchString = "";
    public PrivateKitchenSearchResidencyAdapter(List<HubsGroup> apartmentsList, Context context, OnApartmentSelectedListener onApartmentSelectedListener) {
        this.apartmentsList = apartmentsList;
        this.context = context;
        this.selectedListener = onApartmentSelectedListener;
    }

    /**
     * The caller does the filtering. This method keeps the rows and the query used for
     * highlighting, then rebinds all rows so each one is drawn from its model flag.
     */
    public void filterList(ArrayList<HubsGroup> mFilteredList, String query) {
        apartmentsList = mFilteredList;
        searchString = query;
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter's own id and group lists, not copies, after each toggle.
     */
    public interface OnApartmentSelectedListener {
        void onItemClick(ArrayList<Integer> selectedApartmentsIdList, ArrayList<HubsGroup> apartmentsSelectedList);
    }

    @Override
    public int getItemCount() {
        return apartmentsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool. Its spanned name and click listener therefore
        // stay with the row it was bound for.
        holder.setIsRecyclable(false);
        holder.groupNameText.setText(apartmentsList.get(position).getName());
        // Residency rows show no area text, so the view is cleared rather than hidden.
        holder.groupAreaText.setText("");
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
                if (apartmentsList.get(position).isSelected()) {
                    apartmentsList.get(position).setSelected(false);
                    holder.addGroupText.setText("ADD");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    holder.addGroupText.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    // Integer.valueOf selects remove(Object), which removes the value rather than
                    // the index. For example, with [5, 3] and id 3, remove(3) would throw, while
                    // remove(Integer 3) leaves [5].
                    selectedApartmentsIdList.remove(Integer.valueOf(apartmentsList.get(position).getId()));
                    apartmentsSelectedList.remove(apartmentsList.get(position));
                } else {
                    apartmentsList.get(position).setSelected(true);
                    holder.addGroupText.setText("ADDED");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    holder.addGroupText.setBackgroundResource(R.drawable.rectangle_green_2_dp);
                    // Integer.valueOf with the String id parses it, so a non-numeric id throws
                    // NumberFormatException here.
                    selectedApartmentsIdList.add(Integer.valueOf(apartmentsList.get(position).getId()));
                    apartmentsSelectedList.add(apartmentsList.get(position));
                }
                // Called after every toggle, whether the click added or removed a group.
                selectedListener.onItemClick(selectedApartmentsIdList, apartmentsSelectedList);
            }
        });
        // Only the name is lower-cased, using the default locale; searchString is compared as
        // given. Example: name "Green Park" with query "park" gives toCompare "green park",
        // startPos 6 and endPos 10, so characters 6 to 9 ("Park") are coloured. Only the first
        // occurrence is marked.
        String toCompare = apartmentsList.get(position).getName().toLowerCase(Locale.getDefault());
        if(toCompare.contains(searchString)) {
            int startPos = toCompare.indexOf(searchString);
            int endPos = startPos + searchString.length();
            // Wraps the name already set on the view, so the span sits over the full displayed
            // text.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.groupNameText.getText());
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected)),startPos,endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.groupNameText.setText(spanText, TextView.BufferType.SPANNABLE);
        }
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.pk_groups_add_item, parent, false);

        return new ViewHolder(itemView);
    }
}
