/*
 * Backs a grid of text options in which a selection flag is kept per option index. A HashMap
 * starts with every index set to false. getView reads the flag for its index to choose the text
 * colour and background. makeAllUnselect sets one index to true and all others to false. That
 * method only changes the map and does not redraw the grid, so the caller must refresh the views
 * afterwards.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

import java.util.HashMap;

public class BetterOptionsGridAdapter extends BaseAdapter {

    public Context context;
    public String[] options;
    /**
     * Keys are option indices and values say whether that option is selected; the constructor adds
     * one false entry per option, so the map size equals options.length.
     */
    public HashMap<Integer, Boolean> hashMapSelected;
    public LayoutInflater inflater;

    public BetterOptionsGridAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;

        hashMapSelected = new HashMap<>();
        for (int i = 0; i < options.length; i++) {
            hashMapSelected.put(i, false);

        }
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or stable IDs are offered; rows are looked up only by index into
        // options.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        final ViewHolder holder;

        // A recycled view carries its holder in the tag, so findViewById runs only when a new row
        // is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rating_better_option_item, viewgroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.reasonText.setText(options[i]);

        // Both branches set the colour and the background, so a recycled view never keeps the look
        // of the option it showed before.
        if (hashMapSelected.get(i)) {
            holder.reasonText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
            holder.optionLayout.setBackgroundResource(R.drawable.option_selected_bg);
        } else {
            holder.reasonText.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
            holder.optionLayout.setBackgroundResource(R.drawable.option_bg);
        }

        return view;
    }

    /**
     * Example: with four options and i = 2, the map ends as {0:false, 1:false, 2:true, 3:false}.
     * Looping up to the map size reaches every index because the keys run from 0 to options.length
     * - 1.
     */
    public void makeAllUnselect(int i) {

        hashMapSelected.put(i, true);

        for (int j = 0; j < hashMapSelected.size(); j++) {
            if (j == i) {
                continue;
            } else {
                hashMapSelected.put(j, false);
            }
        }
    }

    public class ViewHolder {
        public TextView reasonText;
        public LinearLayout optionLayout;

        public ViewHolder(View gridLayout) {
            reasonText = gridLayout.findViewById(R.id.reason_text);
            optionLayout = gridLayout.findViewById(R.id.option_layout);
        }
    }
}
