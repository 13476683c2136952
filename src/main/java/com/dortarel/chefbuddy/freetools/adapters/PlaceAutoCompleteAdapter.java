/*
 * Backs an autocomplete dropdown with place predictions, keeping its own prediction list instead
 * of the ArrayAdapter's built-in list. getCount and getItem read that list, and setmResultList
 * replaces it and redraws. getView lets the ArrayAdapter inflate the two-line row, then writes
 * each prediction's primary text into the first line and secondary text into the second.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;

public class PlaceAutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    private static final String TAG = "PlaceAutocompleteAdapter";
    private Preferences preference;
    /**
     * One shared span style, applied to the query-matched parts of a prediction's texts.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private Context mContext;
    private ArrayList<Place> place= new ArrayList<>();
    /**
     * Starts empty, so the dropdown shows zero rows until setmResultList is called.
     */
    private ArrayList<AutocompletePrediction> mResultList;

    public PlaceAutoCompleteAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, R.layout.item_two_list_places_autocomplete, android.R.id.text1);
        this.mContext = context;
        preference = new Preferences(context);
        mResultList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The count comes from mResultList, so items added through the ArrayAdapter's own add
        // methods are not counted.
        return mResultList.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base getView inflates the row and fills text1 from getItem, and both lines are
        // overwritten below.
        View row = super.getView(position, convertView, parent);

        AutocompletePrediction itemElement = getItem(position);
        TextView textViewItem = row.findViewById(android.R.id.text1);
        TextView textViewItem2 = row.findViewById(android.R.id.text2);
        textViewItem.setText(itemElement.getPrimaryText(STYLE_BOLD));
        textViewItem2.setText(itemElement.getSecondaryText(STYLE_BOLD));

        return row;
    }
    /**
     * The given list is stored by reference, not copied, and the view is refreshed at once.
     */
    public void setmResultList(ArrayList<AutocompletePrediction> mResultList){
        this.mResultList=mResultList;
        notifyDataSetChanged();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // Reads mResultList, so positions match getCount.
        return mResultList.get(position);
    }

}
