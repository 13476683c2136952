/*
 * Groups dish instances by day so a RecyclerView shows one row per day, with that day's times, its
 * total servings left, and an options icon that asks the host to open a share dialog.
 * addDishInstances appends the new instances and gives each non-deleted one a header index for its
 * day string. It then sorts the whole list and rebuilds the per-day rows and the day-to-item map.
 * Rows are bound only from assortedList, while the options tap reads headerStrings and the map, so
 * all three are rebuilt together in that one call. addDishInstances does not notify the
 * RecyclerView itself.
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

public class ViewDishInstanceAdapter extends RecyclerView.Adapter<ViewDishInstanceAdapter.ViewDishInstanceViewHolder>
{
    private Context context;
    /**
     * Distinct day strings of non-deleted instances, in the order each day first appears; the
     * index of a day here is the headerId given to its instances. Null until the first
     * addDishInstances call.
     */
    private ArrayList<String> headerStrings;
    /**
     * Every instance received so far, deleted ones included; it grows with each addDishInstances
     * call and is re-sorted each time.
     */
    private List<DishInstanceData> dishInstanceList;
    /**
     * One item per day row, in headerStrings order, skipping days whose timings came out empty;
     * getItemCount and binding read only this list.
     */
    private ArrayList<ViewDishInstanceItem> assortedList;
    /**
     * Keyed by day string; a rebuild overwrites entries for the same day but does not remove keys.
     */
    private HashMap<String, ViewDishInstanceItem> assortedTimeslotsMap = new HashMap<>();
    private CallShareDishListener shareDishListener;

    public ViewDishInstanceAdapter(Context context, CallShareDishListener shareDishListener)
    {
        this.context = context;
        this.dishInstanceList = new ArrayList<>();
        this.assortedList = new ArrayList<>();
        this.shareDishListener = shareDishListener;
    }

    /**
     * One instance is shared by every view holder. On a tap it uses the row position to pick a day
     * from headerStrings, then sends the day's first instance's dish id and end time, plus the
     * day's slot string, to the listener.
     */
    private Clicks clicks = new Clicks()
    {
        @Override
        public void optionsMenuSelected(View view, int position)
        {
            String dishId = dishInstanceList.get(position).getDishId();
            String dishPreparationEndDate = dishInstanceList.get(position).getPreparationEndTime();

            //Get the grouped item for this day, which holds all the time slots of the day
            //For sharing dishes with users
            ViewDishInstanceItem currentDayInstanceItem = assortedTimeslotsMap.get(headerStrings.get(position));

            // Only the first instance of the day supplies the dish id and end time; a day with no
            // instances sends nothing.
            if (currentDayInstanceItem.getDishInstances() != null && !currentDayInstanceItem.getDishInstances().isEmpty())
            {
                shareDishListener.showDishShareDialog(currentDayInstanceItem.getDishInstances().get(0).getDishId(),
                                                      currentDayInstanceItem.getDishInstances().get(0).getPreparationEndTime(),
                                                      currentDayInstanceItem.getAvailableTimeSlotsString());
            }
        }
    };

    /**
     * Rebuilds the day rows from scratch. For each header it scans the whole instance list, so the
     * cost is headers times instances. Matching non-deleted instances contribute their time to a
     * newline-separated string, their servings to a sum, and their dates to the lists used for the
     * slot string.
     */
    private void createAssortedList()
    {
        assortedList.clear();

        // Stays 0, so each day's servings sum starts from zero.
        Integer availableServings = 0;

        for (int i = 0; i < headerStrings.size(); i++)
        {
            String currentHeader = headerStrings.get(i);

            List<DishInstanceData> dishInstances = new ArrayList<>();
            List<Date>             preparationDates = new ArrayList<>();
            List<Date>             flexiblePreparationDates = new ArrayList<>();

            String timings = "";
            String availableSlotsString = "";
            // Starts at availableServings (0) and adds each match's own count, so the row shows
            // the day's total. For example, "3" then "5" gives 8. parseInt throws on a
            // non-numeric count.
            Integer servingsLeft = availableServings;

            for (int j = 0; j < dishInstanceList.size(); j++)
            {
                //check for instance delete as well
                if ((dishInstanceList.get(j).getHeaderString().equals(currentHeader)) && (!dishInstanceList.get(j).isDeleted()))
                {
                    dishInstances.add(dishInstanceList.get(j));

                    timings += dishInstanceList.get(j).getFormattedPreparationDate("h:mm a");

                    if (dishInstanceList.get(j).getPreparationDate() != null)
                    {
                        preparationDates.add(dishInstanceList.get(j).getPreparationDate());
                    }

                    if (dishInstanceList.get(j).getFlexiblePreparationDate() != null)
                    {
                        flexiblePreparationDates.add(dishInstanceList.get(j).getFlexiblePreparationDate());
                    }

                    servingsLeft = servingsLeft + Integer.parseInt(dishInstanceList.get(j).getServingsLeft());

                    // The slot string is built up step by step: each call receives the string so
                    // far and the date lists collected up to and including this instance.
                    availableSlotsString = dishInstanceList.get(j).getFormattedTimeSlots(availableSlotsString, "h:mm a", preparationDates, flexiblePreparationDates);

                    // Inside the loop j is always below the size, so every time gets a newline;
                    // the trailing one is trimmed after the loop.
                    if (j != dishInstanceList.size())
                    {
                        timings += "\n";
                    }
                }
            }

            // Removes only the single final newline, so "9:00 AM\n1:00 PM\n" becomes "9:00
            // AM\n1:00 PM".
            if (timings.endsWith("\n"))
            {
                timings = timings.substring(0, timings.length() - 1);
            }

            //All time slots in a day might be deleted in that case, timings string can be empty
            if (!TextUtils.isEmpty(timings))
            {
                ViewDishInstanceItem currentItem = new ViewDishInstanceItem();
                currentItem.setDayString(currentHeader);
                currentItem.setInstanceTimingString(timings);
                currentItem.setServingsLeft(servingsLeft);
                currentItem.setAvailableTimeSlotsString(availableSlotsString);
                currentItem.setDishInstances(dishInstances);

                assortedTimeslotsMap.put(currentHeader, currentItem);

                assortedList.add(currentItem);
            }
        }
    }

    /**
     * Rebuilds headerStrings from the list as it stands, before any sort. For example, days "Mon",
     * "Tue", "Mon" get ids 0, 1, 0 and headers ["Mon", "Tue"]. Deleted instances are skipped and
     * keep whatever headerId they already had.
     */
    private void createHeaderArrayAndAddHeaderIds()
    {
        headerStrings = new ArrayList<>();

        for (int i = 0; i < dishInstanceList.size(); i++)
        {
            if (!dishInstanceList.get(i).isDeleted())
            {
                if (headerStrings.contains(dishInstanceList.get(i).getHeaderString()))
                {
                    dishInstanceList.get(i).setHeaderId(headerStrings.indexOf(dishInstanceList.get(i).getHeaderString()));
                }
                else
                {
                    dishInstanceList.get(i).setHeaderId(headerStrings.size());
                    headerStrings.add(dishInstanceList.get(i).getHeaderString());
                }
            }
        }
    }

    /**
     * A null list leaves all state unchanged. Because headers are collected before sorting, day
     * rows follow the order in which days first appear in the combined list, while instances
     * within a day follow the ascending comparator.
     */
    public void addDishInstances(List<DishInstanceData> dishInstanceList)
    {
        if (dishInstanceList != null)
        {
            this.dishInstanceList.addAll(dishInstanceList);

            createHeaderArrayAndAddHeaderIds();

            //Sort in ascending order
            Collections.sort(this.dishInstanceList, DishInstanceData.ascendingComparator);

            createAssortedList();
        }
    }

    /**
     * Returns null for any position outside assortedList.
     */
    public ViewDishInstanceItem getItem(int position)
    {
        if (position < 0 || position >= assortedList.size())
        {
            return null;
        }
        else
        {
            return assortedList.get(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return assortedList.size();
    }

    @Override
    public void onBindViewHolder(ViewDishInstanceViewHolder viewHolder, int position)
    {
        viewHolder.date.setText(getItem(position).getDayString());

        viewHolder.timings.setText(getItem(position).getInstanceTimingString());

        // Shows the day's summed servings followed by the "left" string, for example "8 left" for
        // counts 3 and 5.
        viewHolder.servingsLeft.setText(getItem(position).getServingsLeft().toString() + " " + context.getString(R.string.left));
    }

    @Override
    public ViewDishInstanceAdapter.ViewDishInstanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view_dish_instance, parent, false);
        return new ViewDishInstanceViewHolder(view, clicks);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter.
     */
    public class ViewDishInstanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView date;
        public TextView timings;
        public ImageView optionsMenu;
        public TextView servingsLeft;

        private Clicks clicks;

        public ViewDishInstanceViewHolder(View view, Clicks clicks)
        {
            super(view);

            date = view.findViewById(R.id.view_dish_instance_date);
            timings = view.findViewById(R.id.view_dish_instance_timings);
            optionsMenu = view.findViewById(R.id.view_dish_instance_options_menu);
            servingsLeft = view.findViewById(R.id.view_dish_instance_servings_left);

            // Only the options icon listens for taps; the rest of the row is not clickable here.
            optionsMenu.setOnClickListener(this);

            this.clicks = clicks;
        }

        @Override
        public void onClick(View view)
        {
            // NO_POSITION means the holder is not bound to a current row, for example while it is
            // being removed, so such taps are ignored.
            if (view.getId() == R.id.view_dish_instance_options_menu && getAdapterPosition() != RecyclerView.NO_POSITION)
            {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                {
                    this.clicks.optionsMenuSelected(optionsMenu, position);
                }
            }
        }
    }

    /**
     * Passes taps from view holders to the adapter, which turns them into share requests.
     */
    public interface Clicks
    {
        void optionsMenuSelected(View view, int position);
    }

    /**
     * The host implements this. It receives the dish id, the preparation end time as a string, and
     * the day's formatted time slots.
     */
    public interface CallShareDishListener
    {
        void showDishShareDialog(String dishId, String dishExpiryDate, String timeslots);
    }
}
