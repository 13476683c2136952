/*
 * Gives locality suggestions as the user types, matching the typed text anywhere inside locality
 * names regardless of case. The constructor keeps an untouched copy of the full list in tempItems.
 * nameFilter searches that copy on Filter's worker thread, and publishResults replaces the
 * adapter's contents with the matches, which getView then draws from items.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.LocalityData;

import java.util.ArrayList;
import java.util.List;

public class SearchLocalityAdapter extends ArrayAdapter<LocalityData> {
    private Context context;

    public ArrayList<LocalityData> suggestions;
    public ArrayList<LocalityData> tempItems;
    public ArrayList<LocalityData> items;
    public int textViewResourceId;
    public int resource;

    public SearchLocalityAdapter(@NonNull Context context, int resource, int textViewResourceId, ArrayList<LocalityData> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // This copy stays the full list even after clear and add rewrite the list given to super,
        // so later searches still see every locality.
        tempItems = new ArrayList<LocalityData>(items);
        suggestions = new ArrayList<LocalityData>();
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    public Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Gives the text placed in the field when a suggestion is chosen: the locality name
            // rather than the object's toString.
            String str = ((LocalityData) resultValue).getLocalityName();
            return str;
        }


        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh suggestions list is made on every call and handed out as the result
                // values.
                suggestions = new ArrayList<LocalityData>();
                for (LocalityData localities : tempItems) {

                    // Substring match after lower-casing both sides, so "PARK" matches "Central
                    // Park"; an empty constraint matches every locality.
                    if (localities.getLocalityName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(localities);
                    }
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns results with count 0, which publishResults ignores.
                return new Filter.FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            List<LocalityData> filterList = (ArrayList<LocalityData>) results.values;
            // Only a non-empty result replaces the shown list; when nothing matches, the previous
            // suggestions stay.
            if(results!=null && results.count>0){
                clear();
                for (LocalityData localities: filterList){

                        add(localities);
                        notifyDataSetChanged();

                }
            }
        }
    };

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_localities, parent, false);
        }
        // Reads items, the list the adapter was built on and the one that clear and add rewrite,
        // so position indexes the current filtered rows.
        LocalityData localities = items.get(position);
        if (localities != null) {
            TextView localityNameTextView = (TextView) view.findViewById(R.id.lbl_name);
            if (localityNameTextView != null) {
                localityNameTextView.setText(localities.getLocalityName());
            }
        }
        return view;
    }
}
