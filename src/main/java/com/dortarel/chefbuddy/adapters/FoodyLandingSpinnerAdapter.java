/*
 * Feeds a spinner with the user's hubs, showing each hub's name in both the closed view and the
 * drop-down. When the list has fewer than two entries and a user token is available, the
 * constructor appends a marker entry with hub id -1, which getDisplayName renders as a prompt to
 * choose a hub from settings. Item ids are hub ids, and every call inflates a new view rather than
 * reusing convertView.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.database.DataSetObserver;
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

public class FoodyLandingSpinnerAdapter implements SpinnerAdapter {

    private List<ApartmentListData> apartmentListDataList = new ArrayList<>();

    public FoodyLandingSpinnerAdapter(List<ApartmentListData> list) {
        // The list passed in is kept and appended to directly, not copied, so the caller's list
        // holds the marker entry too.
        apartmentListDataList = list;

        if (list.size() < 2) {
            if(FoodyBuddyApplication.isUserTokenAvailable()) {
                ApartmentListData data = new ApartmentListData();
                data.setHubId(-1);
                apartmentListDataList.add(data);
            }
        }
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
        return apartmentListDataList.get(position).getHubId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.foody_landing_spinner_background, parent, false);

        getDisplayName(parent.getContext(), position, view);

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
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.foody_landing_spinner_dropdown, parent, false);

        getDisplayName(parent.getContext(), position, view);

        return view;
    }

    private void getDisplayName(Context context, int position, View view) {

        TextView name = view.findViewById(R.id.name);
        // Position 0 always shows its hub name, even when it is the marker, which happens when the
        // list started empty.
        if(position == 0) {
            name.setText(apartmentListDataList.get(position).getHubName());
        } else if (apartmentListDataList.get(position).getHubId() != -1) {
            name.setText(apartmentListDataList.get(position).getHubName());
        } else {
            // The prompt depends on the first entry's hub type: for a single apartment hub the
            // list becomes that hub plus the marker, and the marker row asks to select an office;
            // any other type asks to select an apartment.
            if (apartmentListDataList.get(0).getHubType().equals("apartment") ||
                    apartmentListDataList.get(0).getHubType().equals("locality")) {
                name.setText(context.getString(R.string.select_office_from_settings));
            } else {
                name.setText(context.getString(R.string.select_apartment_from_settings));
            }
        }
    }

}
