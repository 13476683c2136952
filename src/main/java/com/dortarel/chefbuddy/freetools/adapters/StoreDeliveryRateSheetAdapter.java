/*
 * Shows one editable card per delivery distance range and writes each edit straight back into the
 * list of DeliveryRangeChargeData items that the caller passed in and can read back through
 * getDataList. onBindViewHolder fills a recycled card from its item, then attaches new
 * TextWatchers that parse the price, start and end fields into that item. Only the last card shows
 * the add link. Tapping it appends an empty range, notifies the RecyclerView and reports a count
 * to the OnAddRangeClickListener. The Context must be a BaseActivity, because labels are fetched
 * through a cast to it.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class StoreDeliveryRateSheetAdapter extends RecyclerView.Adapter<StoreDeliveryRateSheetAdapter.ViewHolder> {

    /**
     * Cast to BaseActivity for every label lookup, and also used to read resources such as
     * R.string.rupee_symboll.
     */
    private Context context;
    /**
     * Held by reference, not copied: the watchers and addDeliveryRange change it in place, and
     * getDataList returns this same object.
     */
    private List<DeliveryRangeChargeData> dataList;
    /**
     * Called only from addDeliveryRange, after the new row has been added to the list.
     */
    private OnAddRangeClickListener clickListener;

    public StoreDeliveryRateSheetAdapter(List<DeliveryRangeChargeData> dataList, Context context, OnAddRangeClickListener clickListener) {
        this.dataList = dataList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder still carries the watchers from the row it last showed. Detaching them
        // first stops the setText calls below from writing this row's values into that earlier
        // row's item.
        holder.deliveryEditText.removeTextChangedListener(holder.priceWatcher);
        holder.fromEditText.removeTextChangedListener(holder.fromWatcher);
        holder.toEditText.removeTextChangedListener(holder.toWatcher);
        // Rows are numbered from two, so position 0 is labelled 2 and position 3 is labelled 5.
        // The number is formatted into the localized range_number string.
        holder.headerText.setText(String.format(((BaseActivity) context).getFTString("range_number", R.string.range_number), position + 2));
        if (dataList.get(position).getPrice() != null) {
            // The price field always starts with the R.string.rupee_symboll text, followed by the
            // stored integer when there is one.
            holder.deliveryEditText.setText(new StringBuilder().append(context.getResources().getString(R.string.rupee_symboll)).append(dataList.get(position).getPrice()));
        } else {
            holder.deliveryEditText.setText(context.getResources().getString(R.string.rupee_symboll));
        }
        // Moves the cursor after the existing text so that typing continues behind the prefix.
        Selection.setSelection(holder.deliveryEditText.getText(), holder.deliveryEditText.getText().length());
        holder.deliveryEditText.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the user deletes or changes the prefix, the field is reset to the prefix
                // alone. That setText fires this watcher again, and the nested call finds the
                // prefix intact.
                if (!s.toString().startsWith(context.getResources().getString(R.string.rupee_symboll))) {
                    holder.deliveryEditText.setText(context.getResources().getString(R.string.rupee_symboll));
                    Selection.setSelection(holder.deliveryEditText.getText(), holder.deliveryEditText.getText().length());
                }
                try {
                    // substring(1) drops exactly one leading character, so the number is read
                    // correctly only when the prefix string is one character long. A bare prefix
                    // leaves an empty string, parseInt throws, and the catch stores null.
                    // Non-digits or a value beyond int range also store null.
                    String string = holder.deliveryEditText.getText().toString().substring(1);
                    // The position captured when the row was bound decides which list item gets
                    // updated.
                    dataList.get(position).setPrice(Integer.parseInt(string));
                } catch (Exception e) {
                    dataList.get(position).setPrice(null);
                }
            }
        });

        if (dataList.get(position).getStartDistance() != null) {
            holder.fromEditText.setText(String.valueOf(dataList.get(position).getStartDistance()));
        } else {
            holder.fromEditText.setText("");
        }
        holder.fromEditText.addTextChangedListener(holder.fromWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field keeps the last parsed start
                // distance in the item. Only non-empty text that fails to parse stores null.
                if (s.toString().length() > 0) {
                    try {
                        int start = Integer.parseInt(s.toString());
                        dataList.get(position).setStartDistance(start);
                    } catch (Exception e) {
                        dataList.get(position).setStartDistance(null);
                    }
                }
            }
        });

        if (dataList.get(position).getEndDistance() != null) {
            holder.toEditText.setText(String.valueOf(dataList.get(position).getEndDistance()));
        } else {
            holder.toEditText.setText("");
        }
        holder.toEditText.addTextChangedListener(holder.toWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the start field: an emptied field leaves the stored end distance
                // unchanged.
                if (s.toString().length() > 0) {
                    try {
                        int end = Integer.parseInt(s.toString());
                        dataList.get(position).setEndDistance(end);
                    } catch (Exception e) {
                        dataList.get(position).setEndDistance(null);
                    }
                }
            }
        });

        // Hidden first because the holder may have been used for the last row before. Only the
        // final position shows the add link.
        holder.addText.setVisibility(View.GONE);
        if (position == dataList.size() - 1) {
            holder.addText.setVisibility(View.VISIBLE);
        }
        // The lambda captures this holder and the position from this bind and passes both to
        // addDeliveryRange.
        holder.addText.setOnClickListener(v -> addDeliveryRange(holder, position, v));
    }

    /**
     * Appends a range whose three fields are all null and reports only that one insertion, at the
     * new last index. The listener receives the new list size plus two: with three rows the list
     * grows to four and onAddRangeClicked gets 6.
     */
    private void addDeliveryRange(ViewHolder holder, int position, View v) {
        // Hides the link on the tapped card, since that card is no longer the last row.
        holder.addText.setVisibility(View.GONE);
        DeliveryRangeChargeData deliveryRangeChargeData = new DeliveryRangeChargeData();
        deliveryRangeChargeData.setStartDistance(null);
        deliveryRangeChargeData.setEndDistance(null);
        deliveryRangeChargeData.setPrice(null);
        dataList.add(deliveryRangeChargeData);
        notifyItemInserted(dataList.size() - 1);
        if (position == dataList.size() - 1) {
            holder.addText.setVisibility(View.VISIBLE);
        }
        clickListener.onAddRangeClicked(dataList.size() + 2);
    }

    /**
     * Returns the live list, including every edit made through the watchers.
     */
    public List<DeliveryRangeChargeData> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_rate_sheet_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText, distanceHeaderText, fromText, toText, kmText, chargeHeaderText, addText;
        private EditText fromEditText, toEditText, deliveryEditText;
        /**
         * Kept per holder so that onBindViewHolder can remove exactly the watchers it attached on
         * the previous bind.
         */
        private TextWatcher priceWatcher, fromWatcher, toWatcher;

        /**
         * The static labels and the price hint are set once per holder from localized strings, not
         * on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
            distanceHeaderText = itemView.findViewById(R.id.distanceHeaderText);
            fromText = itemView.findViewById(R.id.fromText);
            fromEditText = itemView.findViewById(R.id.fromEditText);
            toText = itemView.findViewById(R.id.toText);
            toEditText = itemView.findViewById(R.id.toEditText);
            kmText = itemView.findViewById(R.id.kmText);
            chargeHeaderText = itemView.findViewById(R.id.chargeHeaderText);
            deliveryEditText = itemView.findViewById(R.id.deliveryEditText);
            addText = itemView.findViewById(R.id.addText);
            addText.setText(((BaseActivity) context).getFTString("add_another_range", R.string.add_another_range));
            distanceHeaderText.setText(((BaseActivity) context).getFTString("upto_distance_km", R.string.upto_distance_km));
            chargeHeaderText.setText(((BaseActivity) context).getFTString("delivery_fee", R.string.delivery_fee));
            fromText.setText(((BaseActivity) context).getFTString("from", R.string.from));
            toText.setText(((BaseActivity) context).getFTString("to", R.string.to));
            deliveryEditText.setHint(((BaseActivity) context).getFTString("example_70", R.string.example_70));
        }
    }

    /**
     * Called after a new range row is added. The count is the list size plus two.
     */
    public interface OnAddRangeClickListener {
        public void onAddRangeClicked(int count);
    }

}
