/*
 * Feeds a spinner of delivery hubs, one row per ApartmentListData. The constructor may append a
 * placeholder hub with id -1, and that placeholder is shown as a prompt to add the other kind of
 * hub. getView draws the closed spinner as "Showing dishes for …", and getDropDownView draws the
 * open list as "Show dishes for …". Both apply the same placeholder rules, and item ids are the
 * hub ids.
 */
package com.dortarel.chefbuddy.adapters;

import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListData;

import java.util.ArrayList;
import java.util.List;

public class LocationSpinnerAdapter implements SpinnerAdapter {

    /**
     * The constructor replaces this empty list with the caller's list and does not copy it, so a
     * placeholder added below also lands in the caller's list.
     */
    private List<ApartmentListData> apartmentListDataList = new ArrayList<>();

    public LocationSpinnerAdapter(List<ApartmentListData> apartmentListDataList) {

        this.apartmentListDataList = apartmentListDataList;

        // The placeholder is added only when isUserTokenAvailable returns true. With one hub, the
        // count becomes 2 and the placeholder sits at position 1. With no hubs, the placeholder is
        // position 0, and the type check in the view methods reads the placeholder itself, whose
        // hub type is never set here.
        if (this.apartmentListDataList.size() < 2 && FoodyBuddyApplication.isUserTokenAvailable()) {
            ApartmentListData apartmentListData = new ApartmentListData();
            apartmentListData.setHubId(-1);
            this.apartmentListDataList.add(apartmentListData);
        }

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return apartmentListDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the hub id, so the placeholder row reports -1 as its item id.
        return apartmentListDataList.get(position).getHubId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_location, parent, false);
        TextView apartmentNameTextView = view.findViewById(R.id.apartment_name_textview);
        // Position 0 shows a hub name unless it is the placeholder.
        if (position == 0 && apartmentListDataList.get(position).getHubId() != -1) {
            apartmentNameTextView.setText("Showing dishes for " + apartmentListDataList.get(position).getHubName());
        } else {
            if (apartmentListDataList.get(position).getHubId() == -1) {
                // The prompt offers the other hub type. A first hub of type "apartment" suggests
                // an office, and anything else, including a missing type, suggests an apartment.
                if ("apartment".equals(apartmentListDataList.get(0).getHubType())) {
                    apartmentNameTextView.setText("Add an office from settings");
                } else {
                    apartmentNameTextView.setText("Add an apartment from settings");

                }
            } else {
                apartmentNameTextView.setText("Showing dishes for " + apartmentListDataList.get(position).getHubName());
            }

        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows use their own layout and id, but they follow the same placeholder
        // rules as getView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_apartment, parent, false);
        TextView apartmentNameTextView = view.findViewById(R.id.name);
        if (position == 0 && apartmentListDataList.get(position).getHubId() != -1) {
            apartmentNameTextView.setText("Show dishes for " + apartmentListDataList.get(position).getHubName());
        } else {
            // Logs the hub id of every row after the first under the tag "tag".
            Log.d("tag", apartmentListDataList.get(position).getHubId() + "");
            if (apartmentListDataList.get(position).getHubId() == -1) {
                if ("apartment".equals(apartmentListDataList.get(0).getHubType())) {
                    apartmentNameTextView.setText("Add an office from settings");
                } else {
                    apartmentNameTextView.setText("Add an apartment from settings");

                }
            } else {
                apartmentNameTextView.setText("Show dishes for " + apartmentListDataList.get(position).getHubName());
            }

        }
        return view;
    }

}
