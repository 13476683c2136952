/*
 * Shows apartment names in a Spinner. Each getView and getDropDownView call builds a new row from
 * spinner_apartment, using the item's toString as its text. Until the drop-down has been opened
 * once, the closed spinner shows firstTimeText instead of an apartment. getDropDownView then
 * clears the firstTime flag, after which the closed view shows the item at the given position.
 */
package com.dortarel.chefbuddy.adapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ApartmentListData;

import java.util.List;

public class ApartmentListSpinnerAdapter implements SpinnerAdapter {
    /**
     * Shared by both view methods. It is set false when a drop-down row is built and never set
     * back to true.
     */
    private boolean firstTime = true;
    private List<ApartmentListData> apartmentList;
    public String firstTimeText;
    private boolean fromSettings;
    public ApartmentListSpinnerAdapter(List<ApartmentListData> apartmentList, String firstTimeText, boolean fromSettings) {
        this.apartmentList = apartmentList;
        this.firstTimeText = firstTimeText;
        this.fromSettings = fromSettings;
    }

    @Override
    public int getCount() {
        return apartmentList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        firstTime = false;

        // convertView is not reused, so each call inflates a fresh row.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_apartment, parent, false);
        TextView textView = viewItem.findViewById(R.id.name);
        textView.setText(apartmentList.get(position).toString());

        return viewItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_apartment, parent, false);
        TextView textView = viewItem.findViewById(R.id.name);



        // Both branches pick the text the same way: the prompt while firstTime holds, and the
        // apartment at position otherwise.
        if (fromSettings) {
            if (firstTime) {
                textView.setText(""+firstTimeText);
            } else {
                textView.setText(apartmentList.get(position).toString());
                firstTime = false;
            }
        } else {
            if (firstTime) {

                textView.setText(""+firstTimeText);
            } else {
                textView.setText(apartmentList.get(position).toString());

            }
        }


        return viewItem;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes, which matches
        // hasStableIds returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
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
}
