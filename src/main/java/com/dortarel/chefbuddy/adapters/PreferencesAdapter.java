/*
 * Drives the planner-settings list: a vegetarian switch header at position 0, one row per timeslot
 * at positions 1 to n, and a servings footer at n+1. Each holder forwards its clicks to the shared
 * llistner, which edits the PreeferenceData given to the constructor in place and then refreshes
 * rows. The time-picker flow depends on the position field: timePicker stores the clicked row
 * before the dialog opens, and orderEndTimeListener later reads it to know which slot to update.
 * Callers read the edited data back through getUpdatedDataItem.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.PreeferenceData;
import com.dortarel.chefbuddy.retrofit.pojo.PreferenceTimeslotData;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerWeeklyDialgue;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerWeeklyLayout;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.dortarel.chefbuddy.utils.Navigator;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PreferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder; header and footer
     * are fixed to the first and last positions.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 2;
    private final ArrayList<FilterDishType> filterDishTypeList;
    private String orderTimeHour;
    private String orderTimeMinute;
    private Context mContext;
    private PreeferenceData preferencesData;
    /**
     * Adapter position of the timeslot row whose picker is open; set in timePicker and read when
     * the picked time comes back.
     */
    private int position;
    /**
     * Receives the picked time and writes it to the slot at the stored position, so that position
     * must be set before the dialog is shown.
     */
    private CustomTimePickerWeeklyDialgue.OnTimeSetListener orderEndTimeListener = new CustomTimePickerWeeklyDialgue.OnTimeSetListener() {

        @Override
        public void onTimeSet(Context context, RadialPickerWeeklyLayout view,
                              int hourOfDayEnd, int minuteEnd, int hourOfDay, int minute) {
            String hour, min;

            // Pads to two digits, so hour 7 and minute 5 become "07" and "05".
            if (hourOfDay < 10) {
                hour = "0" + hourOfDay;
            } else {
                hour = "" + hourOfDay;
            }

            if (minute < 10) {
                min = "0" + minute;
            } else {
                min = "" + minute;
            }

            orderTimeHour = hour;
            orderTimeMinute = min;



            // With start "07" and "05", the end becomes Integer.valueOf("07") + 1 = 8, stored as
            // "8" and "05".
            getItem(position).setStartTimeConverted(hour, min);
            // the end of the slot is set one hour after its start
            getItem(position).setEndTimeConverted(String.valueOf(Integer.valueOf(hour)
                    + 1), min);
            // Redraws all rows, including the slot whose time label changed.
            notifyDataSetChanged();


        }
    };

    /**
     * Single listener shared by every holder; all edits go straight into preferencesData.
     */
    private ClickListener llistner = new ClickListener() {

        @Override
        public void timePicker(int position) {
            // Must happen before showTimePickerDialog, which reads this field for the dialog
            // title.
            PreferencesAdapter.this.position = position;
            // Analytics lists are indexed by timeslot, so the header offset of one is removed,
            // mapping adapter position 1 to entry 0.
            Analytics.logEvent(Analytics.PLANNER_SETTINGS_TIMESLOT_LIST.get(PreferencesAdapter.this.position - 1));
            showTimePickerDialog(false);

        }

        @Override
        public void oneditCLicked(int position) {

            Analytics.logEvent(Analytics.PLANNER_SETTINGS_PREFERENCE_LIST.get(position - 1));
            // Passes the slot along with the same adapter position that updatePreferenceFilters
            // takes.
            new Navigator(mContext).gotoPreferenceFilters(getItem(position), position);


        }

        @Override
        public void onDecrementClicked(int position) {
            int count = preferencesData.getServingsCount().intValue();

            // Servings never go below one: a count of 2 becomes 1, while a count of 1 stays
            // unchanged but is still logged.
            if (count > 1) {
                count = count - 1;
                if (count < 0) {
                    preferencesData.setDefaultServings(String.valueOf(count));

                }

                preferencesData.setDefaultServings(String.valueOf(count));
                // Here position is the footer's adapter position passed in, so only the footer
                // redraws.
                notifyItemChanged( position);
            }

            Analytics.logEvent("Planner settings decrement default quantity");

        }

        @Override
        public void onIncrementClicked(int position) {
            // No upper bound on servings; each click adds one and refreshes the footer.
            int count = preferencesData.getServingsCount().intValue();
            count = count + 1;
            preferencesData.setDefaultServings(String.valueOf(count));
            Analytics.logEvent("Planner settings increment default quantity");
            notifyItemChanged( position);
        }

        @Override
        public void onSwitchClicked(int position) {
            // Toggles between the two values; any value other than "non-vegetarian" becomes
            // "non-vegetarian". Only the switch to vegetarian is logged, and no row is notified
            // because the switch already shows its new state.
            if (preferencesData.getDishType().equals("non-vegetarian")) {
                Analytics.logEvent("Planner settings veg only selected");
                preferencesData.setDishType("vegetarian");
            } else {
                preferencesData.setDishType("non-vegetarian");
            }
        }
    };

    public PreferencesAdapter(Context context, PreeferenceData preferencesData) {
        mContext = context;
        this.preferencesData = preferencesData;
        // Dish types are read from the database once, here, and matched against slot category ids
        // in setDishCategories.
        filterDishTypeList = new FilterDishTypeOperations(mContext).fetchDishTypesAvailable();
    }

    private void bindHeader(HeaderViewHolder holder, int position) {

        // The switch is on only for the exact value "vegetarian".
        if (preferencesData.getDishType().equals("vegetarian")) {
            holder.isVeg.setChecked(true);
        } else {
            holder.isVeg.setChecked(false);

        }

    }

    private void bindItem(ItemViewHolder holder, int position) {
        holder.nameOfDish.setText("Preferred " + getItem(position).getName() + " Time");
        holder.nameOfSlot.setText(getItem(position).getName() + " Preferences");
        setDishCategories(holder, position);
        holder.timeSelect.setText(getItem(position).getStartTimeConverted() + "-" + getItem(position).getEndTimeConverted());
    }


    /**
     * Shows a slot's chosen dish categories as checked, disabled toggle buttons, or hides the
     * group when the slot has none or its list is empty.
     */
    private void setDishCategories(ItemViewHolder holder, int position) {



        if (getItem(position).getDishCategories() != null && getItem(position).getDishCategories().size() > 0) {

            holder.dishGroup.setVisibility(View.VISIBLE);
            // Recycled holders still carry buttons from earlier binds, so the group is cleared
            // before rebuilding.
            holder.dishGroup.removeAllViews();

            List<String> selectedDishCategories = getItem(position).getDishCategories();
            for (int o = 0; o < selectedDishCategories.size(); o++) {
                // Ids with no matching dish type add no button; the break after a match keeps each
                // id to one button.
                for (FilterDishType type : filterDishTypeList) {
                    if (type.getId().equals(selectedDishCategories.get(o))) {
                        CustomToggleButton toggleButton = new CustomToggleButton(mContext, 8, 6, 0);
                        toggleButton.setDishCategoryData(type);
                        toggleButton.setText(type.getCategory());
                        holder.dishGroup.addView(toggleButton);
                        // Layout params are read after addView, once the group has given the
                        // button its params.
                        ViewGroup.LayoutParams params = toggleButton.getLayoutParams();

                        params.height = dipToPixels(mContext, 30f).intValue();
                        params.width = dipToPixels(mContext, 100f).intValue();
                        toggleButton.setLayoutParams(params);
                        // Checked and disabled, so the buttons only display the selection; editing
                        // goes through the edit icon.
                        toggleButton.setChecked(true);
                        toggleButton.setEnabled(false);
                        break;
                    }
                }
            }
        } else {
            holder.dishGroup.setVisibility(View.GONE);
        }
    }

    private void showTimePickerDialog(boolean b) {
        // The dialog opens at the current clock time rather than the slot's stored time.
        Calendar calendar = Calendar.getInstance();
        CustomTimePickerWeeklyDialgue timePickerDialog;
        timePickerDialog = CustomTimePickerWeeklyDialgue
                .newInstance(orderEndTimeListener,
                        getItem(position).getName().toString()
                                + " TIMESLOT SELECTED : ",
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false,
                        b, mContext);

        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        // Needs mContext to be an AppCompatActivity; the constructor does not check this.
        timePickerDialog.show(((AppCompatActivity) mContext).getFragmentManager(),
                "Timepickerdialog");

    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, 30dp gives 60px.
     */
    public Float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public PreferenceTimeslotData getItem(int position) {
        if (position == 0 && position == preferencesData.getTimeslots().size() + 1) {
            return null;
        } else {
            // adapter positions are shifted by one because of the header row
            return preferencesData.getTimeslots().get(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer: three timeslots give five rows, with the footer at
        // position 4.
        return preferencesData.getTimeslots().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested first, so position 0 is always the header, even with no timeslots.
        if (isPositionHeader(position))
            return VIEW_TYPE_HEADER;

        if (isPositionFooter(position))
            return VIEW_TYPE_FOOTER;

        return VIEW_TYPE_ITEM;
    }

    /**
     * Returns the same object edited in place by the listeners, not a copy.
     */
    public PreeferenceData getUpdatedDataItem() {
        return preferencesData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            bindHeader(viewHolder, position);
        } else if (holder instanceof PreferencesAdapter.ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            bindItem(viewHolder, position);
        } else if (holder instanceof PreferencesAdapter.FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // The footer shows the servings count read from the data on each bind.
            viewHolder.quantityTextView.setText("" + preferencesData.getServingsCount());

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prefrence_list, parent, false);
            return new ItemViewHolder(view, llistner);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prefrence_list_header, parent, false);
            return new HeaderViewHolder(view, llistner);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prefrence_list_footer, parent, false);
            return new FooterViewHolder(view, llistner);
        }
        // Only reached for a view type that getItemViewType does not produce.
        return null;
    }

    /**
     * Takes an adapter position, so timeslot index 0 is position 1; categories are replaced only
     * when the incoming list is non-null, but the row is refreshed either way.
     */
    public void updatePreferenceFilters(PreferenceTimeslotData preferenceTimeslotData, int position) {
        if (preferenceTimeslotData.getDishCategories() != null) {
            getItem(position).setDishCategories((preferenceTimeslotData.getDishCategories()));

        }
        notifyItemChanged(position);

    }

    private boolean isPositionFooter(int position) {
        // Footer sits one past the last timeslot, at timeslot count plus one.
        return position == preferencesData.getTimeslots().size() + 1;
    }

    /**
     * Callbacks from the row holders, each given the holder's adapter position.
     */
    public interface ClickListener {
        void timePicker(int position);

        void oneditCLicked(int position);

        void onDecrementClicked(int pos);

        void onIncrementClicked(int pos);


        void onSwitchClicked(int pos);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView editDishCategories;
        public TextView timeSelect;
        public MultiSelectToggleGroup dishGroup;
        public TextView nameOfDish, nameOfSlot;
        private ClickListener clickListener;

        public ItemViewHolder(View itemView, ClickListener llistner) {
            super(itemView);

            editDishCategories = (ImageView) itemView.findViewById(R.id.edit_categories);
            timeSelect = (TextView) itemView.findViewById(R.id.time_text_view);
            dishGroup = (MultiSelectToggleGroup) itemView.findViewById(R.id.filter_dish_types_layout);
            nameOfDish = (TextView) itemView.findViewById(R.id.name);
            nameOfSlot = (TextView) itemView.findViewById(R.id.name_of_slot);
            clickListener = llistner;

            editDishCategories.setOnClickListener(this);
            timeSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips clicks on holders no longer bound to a position, such as rows being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.edit_categories:
                    clickListener.oneditCLicked(getAdapterPosition());
                    break;
                case R.id.time_text_view:
                    clickListener.timePicker(getAdapterPosition());
                    break;
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout increaseQuantityButton;
        public RelativeLayout decreaseQuantityButton;
        public TextView quantityTextView;
        private ClickListener clickListener;

        public FooterViewHolder(View itemView, ClickListener llistner) {
            super(itemView);
            increaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.reduce_quantity_in_cart);
            quantityTextView = (TextView) itemView.findViewById(R.id.item_quantity_in_cart);
            decreaseQuantityButton.setOnClickListener(this);
            increaseQuantityButton.setOnClickListener(this);
            clickListener = llistner;
        }

        @Override
        public void onClick(View v) {
            // Both quantity buttons share this handler, dispatched by view id.
            switch (v.getId()) {

                case R.id.increase_quantity_in_cart:
                    clickListener.onIncrementClicked(getAdapterPosition());

                    break;
                case R.id.reduce_quantity_in_cart:
                    clickListener.onDecrementClicked(getAdapterPosition());

                    break;
            }
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SwitchCompat isVeg;
        private ClickListener clickListener;

        public HeaderViewHolder(View itemView, ClickListener llistner) {
            super(itemView);
            isVeg = (SwitchCompat) itemView.findViewById(R.id.activate_dish_button);
            clickListener = llistner;
            isVeg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.activate_dish_button:
                    // The header passes its adapter position, which onSwitchClicked does not use.
                    clickListener.onSwitchClicked(getAdapterPosition());

                    break;

            }
        }
    }


}
