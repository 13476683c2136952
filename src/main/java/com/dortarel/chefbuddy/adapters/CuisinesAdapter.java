/*
 * Shows cuisines from a CuisineResponse as toggleable labels in an AdapterView and keeps the
 * selection on the CuisineData items themselves. getView builds a label for each position and
 * styles it from the item's selected flag through setCuisineColors. On a tap it flips that flag,
 * restyles the label and tells the OnCuisineSelected callback whether the cuisine became selected
 * or deselected. Because the flag lives in the data, a label built again later shows the same
 * state.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.responses.CuisineResponse;

public class CuisinesAdapter extends BaseAdapter {
    private Context context;
    private CuisineResponse cuisineResponse;
    private OnCuisineSelected cuisineSelected;
    /**
     * The device's API level, read once per adapter instance.
     */
    public final int sdk = android.os.Build.VERSION.SDK_INT;

    // < - - - - - Constructor - - - - - >
    public CuisinesAdapter(Context context, CuisineResponse cuisineResponse, OnCuisineSelected cuisineSelected) {
        this.context = context;
        this.cuisineResponse = new CuisineResponse();
        this.cuisineResponse = cuisineResponse;
        this.cuisineSelected = cuisineSelected;
    }

    // < - - - - - Get CuisineData List Item  - - - - - >
    private CuisineData getCuisineItem(int position) {
        CuisineData type;
        try {
            type = cuisineResponse.getData().get(position);
            return type;
        } catch (Exception ex) {
            return null;
        }
    }

    // < - - - - - Set Colors of UI Elements - - - - - >
    private void setCuisineColors(final int i, TextView nameLabel) {

        // Dereferences the item directly, so callers check for null first, as getView does.
        if (getCuisineItem(i).isSelected()) {
            // Before API 16 only setBackgroundDrawable exists; setBackground was added in API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                nameLabel.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cuisine_selected_bg));
            } else {
                nameLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.cuisine_selected_bg));
            }
            nameLabel.setTextColor(ContextCompat.getColor(context, R.color.ef_white));
        } else {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                nameLabel.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cuisine_bg));
            } else {
                nameLabel.setBackground(ContextCompat.getDrawable(context, R.drawable.cuisine_bg));
            }
            nameLabel.setTextColor(ContextCompat.getColor(context, R.color.profile_milestones_grey));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same size_8 dimension is used for the outer margin on all four sides and for the
        // inner padding.
        int LAYOUT_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.size_8);
        // < - - - - - set margin - - - - - >
        layoutParams.setMargins(LAYOUT_MARGIN, LAYOUT_MARGIN, LAYOUT_MARGIN, LAYOUT_MARGIN);
        // < - - - - - set padding - - - - - >
        nameLabel.setPadding(LAYOUT_MARGIN, LAYOUT_MARGIN, LAYOUT_MARGIN, LAYOUT_MARGIN);
        nameLabel.setLayoutParams(layoutParams);
    }

    // < - - - - - Get Count of List Item - - - - - >
    @Override
    public int getCount() {
        // One label per cuisine in the response data.
        return cuisineResponse.getData().size();
    }

    // < - - - - - Get List Item of position - - - - - >
    @Override
    public String getItem(int i) {
        // Returns an empty string when the position cannot be read, so getView never sets null
        // text.
        try {
            return cuisineResponse.getData().get(i).getName();
        } catch (Exception ex) {
            return "";
        }
    }

    // < - - - - - Get Item ID - - - - - >
    @Override
    public long getItemId(int i) {
        return i;
    }

    // < - - - - - Initialize view and set over all UI - - - - - >
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // < - - - - - initialize view - - - - - >
        TextView nameLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.list_row_cuisine, null);

        // Missing items, or items with a null id, are returned as labels with no text, styling or
        // click handler.
        CuisineData cuisineData = getCuisineItem(position);
        if (cuisineData != null && cuisineData.getId() != null)
            try {
                setCuisineColors(position, nameLabel);
                nameLabel.setText(getItem(position));
                // < - - - - - Handle Click - - - - - >
                nameLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // < - - - - - Invert Clicked Item Status - - - - - >
                        cuisineResponse.getData().get(position).setSelected(!cuisineResponse.getData().get(position).isSelected());
                        // <- - - - - Update Colors - - - - -  >
                        setCuisineColors(position, (TextView) v);
                        // The callback is optional and runs after the flag has been flipped, so it
                        // receives the position in its new state.
                        if (cuisineSelected != null) {
                            if (cuisineResponse.getData().get(position).isSelected()) {
                                cuisineSelected.onCuisineSelected(position);
                            } else {
                                cuisineSelected.onCuisineDeselected(position);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while styling or filling the label is printed, and the label is still
                // returned as built so far.
                e.printStackTrace();
            }

        return nameLabel;
    }

    // < - - - - - Cuisine Selection Callback Interface - - - - - >
    public interface OnCuisineSelected {
        /**
         * Both methods receive the list position, not the CuisineData item.
         */
        void onCuisineSelected(int position);

        void onCuisineDeselected(int position);
    }
}
