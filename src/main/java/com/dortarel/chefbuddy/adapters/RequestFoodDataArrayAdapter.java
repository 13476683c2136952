/*
 * Backs an auto-complete dropdown of dish tags, filtering names by prefix without regard to case.
 * Two copies of the input are kept: the full set, which filtering always searches, and the shown
 * list, which count, item lookup and row views read from. The filter refills the shown list after
 * each query, and getIdOfDish maps a typed name back to a tag id using that shown list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;

import java.util.ArrayList;
import java.util.List;

public class RequestFoodDataArrayAdapter extends ArrayAdapter<DishTag> {

    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<DishTag> mDishTagList;
    private final List<DishTag> mDishTagListAll;

    private final LayoutInflater mInflater;

    public RequestFoodDataArrayAdapter(Context context, int layoutResourceId, List<DishTag> DishTagList) {
        // The superclass keeps the caller's list, but count and item lookups are overridden to
        // read the copies made below.
        super(context, layoutResourceId, DishTagList);
        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mDishTagList = new ArrayList<DishTag>(DishTagList);
        mDishTagListAll = new ArrayList<DishTag>(DishTagList);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDishTagList.size();
    }

    public Filter getFilter() {
        Filter DishTagFilter = new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((DishTag) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    // A new suggestion list is built on each call and handed out
                    // as results.values.
                    List<DishTag> suggestions = new ArrayList<>();
                    for (DishTag DishTag : mDishTagListAll) {
                        // A tag matches when its lowercased name starts with the lowercased query,
                        // so "pa" matches "Paneer" and "Pasta" but not "Chapati".
                        if (DishTag.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(DishTag);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mDishTagList.clear();
                if (results != null && results.count > 0) {
                    for (Object object : (List<?>) results.values) {
                        if (object instanceof DishTag) {
                            mDishTagList.add((DishTag) object);
                        }
                    }
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    mDishTagList.addAll(mDishTagListAll);
                }
                notifyDataSetChanged();
            }
        };
        return DishTagFilter;
    }

    // Returns the id of the dish with the given name, ignoring case
    public String getIdOfDish(String name) {
        // Only the currently shown list is searched, so a name excluded by the last filter gives
        // null. The name must not be null.
        for (DishTag DishTag : mDishTagList) {
            if (name.toLowerCase().equals(DishTag.getName().toLowerCase()))
                return DishTag.getId();
        }
        return null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and the layout must contain a TextView with id
        // android.R.id.text1.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_list_dropdown, parent, false);
        }
        DishTag DishTag = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(DishTag.getName());
        return convertView;
    }

    @Override
    public DishTag getItem(int position) {
        return mDishTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change as filtering changes the list.
        return position;
    }

}
