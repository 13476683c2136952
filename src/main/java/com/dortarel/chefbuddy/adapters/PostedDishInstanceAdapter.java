/*
 * Groups a hub's posted dish instances by their day header string and shows one RecyclerView row
 * per day, with the day, one line per preparation time and the summed servings left.
 * addDishInstances appends the new data and rebuilds everything in a fixed order: header strings
 * and header ids first, then a sort, then the grouped ViewDishInstanceItem rows that getItem,
 * getItemCount and binding read. Tapping a row's options icon goes through the inner Clicks
 * instance, which looks up that day's group and forwards its first instance's dish id and end
 * time, the day's time slots string and hubIndex to the CallShareDishListener.
 * getAvailableTimeSlots reads the grouped data of the first header.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.ViewDishInstanceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PostedDishInstanceAdapter extends
        RecyclerView.Adapter<PostedDishInstanceAdapter.ViewDishInstanceViewHolder> {

    /**
     * Callback from a view holder to this adapter; position is the holder's adapter position at
     * click time.
     */
    public interface Clicks {

        void optionsMenuSelected(View view, int position);
    }

    /**
     * The hubIndex argument is the value given to the constructor, so the receiver can tell which
     * hub's list raised the call.
     */
    public interface CallShareDishListener {

        void showDishShareDialog(String adjacentInstanceId, String preparationEndTime,
                                 String offsetType, int hubIndex);
    }

    private Context context;
    private List<DishInstanceData> dishInstanceList;
    private CallShareDishListener shareDishListener;
    /**
     * One grouped row per day header that has at least one non-empty timing, in headerStrings
     * order; backs getItem and getItemCount.
     */
    private ArrayList<ViewDishInstanceItem> assortedList;
    /**
     * Distinct header strings of non-deleted instances in first-appearance order, rebuilt on each
     * addDishInstances; a header id is an index into this list.
     */
    private ArrayList<String> headerStrings;
    /**
     * Grouped row per header string for lookups by day; put replaces any earlier entry for the
     * same header.
     */
    private HashMap<String, ViewDishInstanceItem> assortedTimeslotsMap = new HashMap<>();
    private int hubIndex = -1;

    public PostedDishInstanceAdapter(Context context, CallShareDishListener listener, int hubIndex) {

        this.context = context;
        dishInstanceList = new ArrayList<>();
        assortedList = new ArrayList<>();
        shareDishListener = listener;
        this.hubIndex = hubIndex;
    }

    /**
     * Builds one ViewDishInstanceItem per header by scanning the whole instance list for each
     * header, leaving deleted instances out. Needs headerStrings from
     * createHeaderArrayAndAddHeaderIds first, and relies on the list already being sorted so each
     * day's timings come out in sort order.
     */
    private void createAssortedList() {

        assortedList.clear();
        // This value is never changed, so every day's servings total starts from 0.
        Integer servingsLeft = 0;
        for (int i = 0; i < headerStrings.size(); i++) {
            String headerDate = headerStrings.get(i);
            List<DishInstanceData> assortedDishInstances = new ArrayList<>();
            List<Date> preparationDates = new ArrayList<>();
            List<Date> flexiblePreparationDates = new ArrayList<>();
            Integer headerServingsLeft = servingsLeft;
            String orderingTimings = "";
            String timeslotsPerDay = "";

            for (int j = 0; j < dishInstanceList.size(); j++) {

                if (dishInstanceList.get(j).getHeaderString().equals(headerDate) &&
                        !dishInstanceList.get(j).isDeleted()) {

                    assortedDishInstances.add(dishInstanceList.get(j));
                    // Timings are joined with newlines only between entries: two instances of one
                    // day at 9:00 AM and 1:00 PM give "9:00 AM\n1:00 PM", with no trailing
                    // newline.
                    orderingTimings += dishInstanceList.get(j).getFormattedPreparationDate("h:mm a");
                    if (dishInstanceList.get(j).getPreparationDate() != null) {
                        preparationDates.add(dishInstanceList.get(j).getPreparationDate());
                    }
                    if (dishInstanceList.get(j).getFlexiblePreparationDate() != null) {
                        flexiblePreparationDates.add(dishInstanceList.get(j).getFlexiblePreparationDate());
                    }
                    // Servings left arrives as a string; a non-numeric value makes parseInt throw
                    // NumberFormatException and aborts the whole rebuild.
                    headerServingsLeft = headerServingsLeft + Integer.parseInt(dishInstanceList.get(j).getServingsLeft());
                    // The time slots string is threaded through each call: it receives the value
                    // accumulated so far plus all dates collected for this day up to this
                    // instance.
                    timeslotsPerDay = dishInstanceList.get(j).getFormattedTimeSlots(timeslotsPerDay, "h:mm a", preparationDates, flexiblePreparationDates);
                    if (hasLaterInstance(headerDate, j)) {
                        orderingTimings += "\n";
                    }
                }
            }

            // A day whose instances all formatted to empty timings gets no row and no map entry.
            if (!TextUtils.isEmpty(orderingTimings)) {
                ViewDishInstanceItem item = new ViewDishInstanceItem();
                item.setDayString(headerDate);

                // Any '.' in the joined timings is removed before display.
                if (orderingTimings != null && !orderingTimings.isEmpty() && orderingTimings.contains(".")) {
                    orderingTimings = orderingTimings.replace(".", "");
                }
                item.setInstanceTimingString(orderingTimings);
                item.setServingsLeft(headerServingsLeft);
                item.setAvailableTimeSlotsString(timeslotsPerDay);
                item.setDishInstances(assortedDishInstances);
                assortedTimeslotsMap.put(headerDate, item);
                assortedList.add(item);
            }
        }
    }

    /**
     * True when any instance after index has the same header and is not deleted, which decides
     * whether a separating newline is needed.
     */
    private boolean hasLaterInstance(String headerDate, int index) {

        for (int k = index + 1; k < dishInstanceList.size(); k++) {
            if (dishInstanceList.get(k).getHeaderString().equals(headerDate) &&
                    !dishInstanceList.get(k).isDeleted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each non-deleted instance a header id equal to its header string's index in
     * headerStrings, adding unseen strings at the end. It runs before the sort, so ids and row
     * order follow the order instances were added: headers seen as Tue, Mon, Tue get ids 0, 1, 0.
     */
    private void createHeaderArrayAndAddHeaderIds() {

        headerStrings = new ArrayList<>();
        for (int i = 0; i < dishInstanceList.size(); i++) {
            if (!dishInstanceList.get(i).isDeleted()) {
                if (headerStrings.contains(dishInstanceList.get(i).getHeaderString())) {
                    dishInstanceList.get(i).setHeaderId(headerStrings.indexOf(dishInstanceList.get(i).getHeaderString()));
                } else {
                    dishInstanceList.get(i).setHeaderId(headerStrings.size());
                    headerStrings.add(dishInstanceList.get(i).getHeaderString());
                }
            }
        }
    }

    /**
     * Appends to the instances already held, so repeated calls accumulate, and null is ignored.
     * Headers are computed, then the list is sorted with DishInstanceData.ascendingComparator,
     * then rows are regrouped.
     */
    public void addDishInstances(List<DishInstanceData> dishInstances) {

        if (dishInstances != null) {

            dishInstanceList.addAll(dishInstances);
            createHeaderArrayAndAddHeaderIds();
            Collections.sort(dishInstanceList, DishInstanceData.ascendingComparator);
            createAssortedList();
        }
    }

    /**
     * Returns the time slots string of the first header in headerStrings, which must have a
     * grouped entry in the map.
     */
    public String getAvailableTimeSlots() {
        return assortedTimeslotsMap.get(headerStrings.get(0)).getAvailableTimeSlotsString();
    }

    /**
     * Returns null for positions outside the row list instead of throwing.
     */
    public ViewDishInstanceItem getItem(int position) {

        if (position < 0 || position >= assortedList.size()) {
            return null;
        } else {
            return assortedList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return assortedList.size();
    }

    @Override
    public void onBindViewHolder(ViewDishInstanceViewHolder holder, int position) {

        holder.date.setText(getItem(position).getDayString());
        holder.timings.setText(getItem(position).getInstanceTimingString());
        // Shows the day's summed servings followed by the R.string.left text.
        holder.servingsLeft.setText(
                getItem(position).getServingsLeft().toString() + " " + context.getString(R.string.left));
    }

    /**
     * Shared by every view holder: takes the headerStrings entry at the clicked position, uses the
     * first instance of that day's group for the dish id and end time, and passes the day's time
     * slots string as the offsetType argument. A day with no instances sends nothing.
     */
    private Clicks clicks = new Clicks() {

        @Override
        public void optionsMenuSelected(View v, int position) {

            dishInstanceList.get(position).getDishId();
            dishInstanceList.get(position).getPreparationEndTime();
            ViewDishInstanceItem viewDishInstanceItem = assortedTimeslotsMap.get(headerStrings.get(position));
            if (viewDishInstanceItem.getDishInstances() == null || viewDishInstanceItem.getDishInstances().isEmpty()) {
                return;
            }
            shareDishListener.showDishShareDialog(viewDishInstanceItem.getDishInstances().get(0).getDishId(),
                    viewDishInstanceItem.getDishInstances().get(0).getPreparationEndTime(),
                    viewDishInstanceItem.getAvailableTimeSlotsString(), hubIndex);
        }
    };

    /**
     * Holds a row's three text views and its options icon; only the icon is wired to clicks.
     */
    public class ViewDishInstanceViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView date, timings, servingsLeft;
        public ImageView optionsMenu;
        private Clicks clicks;

        public ViewDishInstanceViewHolder(View view, Clicks clicks) {

            super(view);
            date = (TextView) view.findViewById(R.id.view_dish_instance_date);
            timings = (TextView) view.findViewById(R.id.view_dish_instance_timings);
            optionsMenu = (ImageView) view.findViewById(R.id.view_dish_instance_options_menu);
            servingsLeft = (TextView) view.findViewById(R.id.view_dish_instance_servings_left);
            optionsMenu.setOnClickListener(this);
            this.clicks = clicks;
        }

        @Override
        public void onClick(View view) {

            // Ignores clicks while the holder has no adapter position, such as during a removal
            // animation.
            if (view.getId() == R.id.view_dish_instance_options_menu && getAdapterPosition() != RecyclerView.NO_POSITION) {

                clicks.optionsMenuSelected(optionsMenu, getAdapterPosition());
            }
        }
    }

    @Override
    public ViewDishInstanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_posted_dish_instance, parent, false);

        return new ViewDishInstanceViewHolder(view, clicks);
    }
}
