/*
 * Shows searchable residence groups with an ADD/ADDED toggle and highlights the search text in
 * each row's name and locality. A tap flips the group's own selected flag and restyles the button
 * at once. It also updates two adapter-held lists, the group objects and their integer ids, and
 * passes both to the OnApartmentSelectedListener. filterList swaps in a new list and search string
 * and rebinds every row. Because the selected flag lives on each HubsGroup, a group keeps its
 * ADDED state across filtering as long as the same object appears in the new list.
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

public class PrivateKitchenSearchApartmentAdapter extends RecyclerView.Adapter<PrivateKitchenSearchApartmentAdapter.ViewHolder> {

    private List<HubsGroup> apartmentsList;
    public Context context;
    public OnApartmentSelectedListener selectedListener;
    /**
     * Selected group objects, kept in step with selectedApartmentsIdList; filterList does not
     * clear either list, so selections made under one search remain after another.
     */
    private List<HubsGroup> apartmentsSelectedList = new ArrayList<>();
    public ArrayList<Integer> selectedApartmentsIdList = new ArrayList<>();
    /**
     * Search text set by filterList and empty until then; an empty string matches at index 0 with
     * a zero-length span, so nothing is highlighted.
     */
    private String searchString = "";

    public PrivateKitchenSearchApartmentAdapter(List<HubsGroup> apartmentsList, Context context, OnApartmentSelectedListener selectedListener) {
        this.apartmentsList = apartmentsList;
        this.context = context;
        this.selectedListener = selectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pk_groups_add_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are not reused, so each click handler and styled button stay with the row they
        // were bound for.
        holder.setIsRecyclable(false);
        holder.groupNameText.setText(apartmentsList.get(position).getName());
        holder.groupAreaText.setText(apartmentsList.get(position).getLocalityName());
        // The bound state mirrors the group's flag: a selected group shows ADDED in white on a
        // filled green background, otherwise ADD in the button color on a bordered background.
        if (apartmentsList.get(position).isSelected() == true){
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
                // The button is restyled here directly, so a tap shows its new state without a
                // rebind.
                if (apartmentsList.get(position).isSelected() == true){
                    apartmentsList.get(position).setSelected(false);
                    holder.addGroupText.setText("ADD");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    holder.addGroupText.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    // The list holds the groups' ids. Integer.valueOf makes remove(Object) drop
                    // that value rather than the element at that index.
                    selectedApartmentsIdList.remove(Integer.valueOf(apartmentsList.get(position).getId()));
                    apartmentsSelectedList.remove(apartmentsList.get(position));
                } else {
                    apartmentsList.get(position).setSelected(true);
                    holder.addGroupText.setText("ADDED");
                    holder.addGroupText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    holder.addGroupText.setBackgroundResource(R.drawable.rectangle_green_2_dp);
                    // Integer.valueOf(String) parses the group's id; the same value is later
                    // removed through the Integer overload above.
                    selectedApartmentsIdList.add(Integer.valueOf(apartmentsList.get(position).getId()));
                    apartmentsSelectedList.add(apartmentsList.get(position));
                }
                // The cast holds because the selected list is created as an ArrayList.
                selectedListener.onItemClick(selectedApartmentsIdList, (ArrayList<HubsGroup>) apartmentsSelectedList);
            }
        });

        // Matching uses the name lowercased in the default locale, and contains is case-sensitive,
        // so only lowercase search text can match; the span indices from the lowercased copy are
        // then applied to the displayed text.
        String stringName = apartmentsList.get(position).getName().toLowerCase(Locale.getDefault());
        if (stringName.contains(searchString)) {
            int startPos = stringName.indexOf(searchString);
            // For the name "Green Park" and the search "park", the match starts at 6 and ends at
            // 10, so the span colors "Park".
            int endPos = startPos + searchString.length();
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.groupNameText.getText());
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.groupNameText.setText(spannable, TextView.BufferType.SPANNABLE);
        }

        // The locality line is highlighted the same way, whether or not the name matched.
        String stringAddress = apartmentsList.get(position).getLocalityName().toLowerCase(Locale.getDefault());
        if (stringAddress.contains(searchString)) {
            int startPos = stringAddress.indexOf(searchString);
            int endPos = startPos + searchString.length();
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.groupAreaText.getText());
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_choose_plan_selected)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.groupAreaText.setText(spannable, TextView.BufferType.SPANNABLE);
        }

    }

    @Override
    public int getItemCount() {
        return apartmentsList.size();
    }

    public void filterList(ArrayList<HubsGroup> filteredList, String text) {
        this.apartmentsList = filteredList;
        this.searchString = text;
        // Every row is rebound so the highlights and ADD/ADDED states match the new list and
        // search text.
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView groupNameText, groupAreaText, addGroupText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupNameText = (TextView) itemView.findViewById(R.id.group_type_name);
            groupAreaText = (TextView) itemView.findViewById(R.id.group_type_area);
            addGroupText = itemView.findViewById(R.id.add_group_text);
        }
    }

    public interface OnApartmentSelectedListener {
        void onItemClick(ArrayList<Integer> selectedApartmentsIdList, ArrayList<HubsGroup> selectedApartmentsList);
    }
}
