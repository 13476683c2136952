/*
 * Shows a dish's scheduled preparation times in a RecyclerView, grouped into one section per day,
 * each section being a header row, its time rows and, below the day limit, an add-time row.
 * dishInstanceList holds every instance, including ones flagged deleted. Every change rebuilds the
 * visible rows in the same order: assign header ids, sort, build assortedList, and then notify the
 * view where that is done. New dates are checked against each day's limit, and InstanceLimitDialog
 * can still add the dates that passed. Deletions go through a confirmation dialog and, for
 * instances with a server id, through CheckInstanceMapper before the local list changes.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CheckInstanceMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceAddTime;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceHeader;
import com.dortarel.chefbuddy.ui.dialogs.DeleteInstanceDilog;
import com.dortarel.chefbuddy.ui.dialogs.DeleteMultipleInstanceDilog;
import com.dortarel.chefbuddy.ui.dialogs.InstanceCheckErrorDialog;
import com.dortarel.chefbuddy.ui.dialogs.InstanceLimitDialog;
import com.dortarel.chefbuddy.ui.interfaces.InstanceDeleteListener;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DishInstanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Row view types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int TYPE_HEADER = 1;
    private int TYPE_DISH_INSTANCE = 2;
    private int TYPE_ADD_TIME = 3;

    private DateUtil dateUtil;

    /**
     * Source of truth for all instances; instances with a server id that are deleted stay here
     * with their deleted flag set, so getAllDishInstances still returns them.
     */
    private List<DishInstanceData> dishInstanceList;
    private ArrayList<String> headerStrings;
    /**
     * Flattened rows the RecyclerView shows, holding DishInstanceHeader, DishInstanceData and
     * DishInstanceAddTime objects; positions passed to getItem refer to this list.
     */
    private ArrayList<Object> assortedList;

    /**
     * Passed to every delete and check dialog; stays empty until addDishName is called.
     */
    private String dishName = "";

    /**
     * Callback that gets the date of the day whose add-time row was tapped.
     */
    private AddTime addTime;

    public DishInstanceAdapter(Context context, AddTime addTime) {
        this.context = context;
        dateUtil = new DateUtil();
        dishInstanceList = new ArrayList<>();
        assortedList = new ArrayList<>();

        this.addTime = addTime;
    }

    /**
     * Refreshes the rows after a deletion. The header ids must be set before createAssortedList
     * reads headerStrings.
     */
    private void changeVisibleData() {
        createHeaderArrayAndAddHeaderIds();
        Collections.sort(dishInstanceList, DishInstanceData.ascendingComparator);
        createAssortedList();
        notifyDataSetChanged();
    }

    /**
     * Builds one unsaved instance per date, with no id, from local midnight plus prepHour and
     * prepMinute. For example, with prep 9:30 and end 11:00 the flexible time is that day's
     * 09:30:00 and the end time is 11:00:00. With -1 in either end value, only the 09:30:00 end
     * time is set and the instance is not flexible.
     */
    private ArrayList<DishInstanceData> convertDatesToInstanceData(ArrayList<Date> dates, int endHour, int endMinute,
                                                                   int prepHour, int prepMinute){
        ArrayList<DishInstanceData> instanceDataList = new ArrayList<>();
        for (Date date : dates) {
            DishInstanceData data = new DishInstanceData();
            data.setIsFlexible("0");

            Calendar preparationDate = Calendar.getInstance();
            preparationDate.setTime(date);
            // Reset to midnight so that prepHour and prepMinute are added to the start of the day,
            // not to the picked time of day.
            preparationDate.set(Calendar.HOUR_OF_DAY, 0);
            preparationDate.set(Calendar.MINUTE, 0);
            preparationDate.set(Calendar.SECOND, 0);
            preparationDate.add(Calendar.HOUR_OF_DAY, prepHour);
            preparationDate.add(Calendar.MINUTE, prepMinute);

            if (endHour != -1 && endMinute != -1) {
                // The prep time goes into the flexible field, and the end time then overwrites the
                // hour and minute of the same Calendar. The day does not change even when the end
                // is earlier than the prep time.
                data.setFlexiblePreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", preparationDate.getTime()));
                data.setIsFlexible("1");
                preparationDate.set(Calendar.HOUR_OF_DAY, endHour);
                preparationDate.set(Calendar.MINUTE, endMinute);
                data.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", preparationDate.getTime()));
            } else {
                data.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", preparationDate.getTime()));
            }
            instanceDataList.add(data);
        }
        return instanceDataList;
    }

    /**
     * Builds the section rows. Sections follow the order of headerStrings, and items inside a
     * section keep the list's sorted order. A day whose items are all deleted gets no header at
     * all.
     */
    private void createAssortedList() {
        assortedList.clear();
        for (int i = 0; i < headerStrings.size(); i++) {
            String headerString = headerStrings.get(i);
            ArrayList<DishInstanceData> objects = new ArrayList<>();
            for (int j = 0; j < dishInstanceList.size(); j++) {
                // CAUTION: DELETED ITEMS MUST NOT BE SHOWN IN THE ASSORTED LIST
                if (dishInstanceList.get(j).getHeaderString().equals(headerString) && !dishInstanceList.get(j).isDeleted()) {
                    objects.add(dishInstanceList.get(j));
                }
            }
            if (objects.size() > 0) {
                // The header keeps the count of visible items, which addNewDates uses through
                // isDayLimitReached.
                DishInstanceHeader dishInstanceHeader = new DishInstanceHeader(i, headerString, objects.size());
                assortedList.add(dishInstanceHeader);
                assortedList.addAll(objects);
                // A full day gets no add-time row, so the user can't add more times to it from the
                // list.
                if (objects.size() < DishInstanceHeader.MAX_INSTANCES_PER_DAY) {
                    assortedList.add(new DishInstanceAddTime(headerString));
                }
            }
        }
    }

    /**
     * Gives each non-deleted instance the index of its header string, in the order the strings
     * first appear. Header strings A, B, A give ids 0, 1, 0 and headerStrings [A, B]. It is called
     * before sorting, so section order follows the list as it stood before the sort.
     */
    private void createHeaderArrayAndAddHeaderIds() {
        headerStrings = new ArrayList<>();
        for (int i = 0; i < dishInstanceList.size(); i++) {
            // CAUTION: DELETED ITEMS MUST NOT AFFECT DATE WISE ORGANIZING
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

    // Just delete the instances locally
    private void deleteInstances(ArrayList<DishInstanceData> deleteInstances) {
        // Items with a server id are only flagged, and createAssortedList hides them. Items
        // without one were never saved, so they are removed from the list outright.
        for (int i = 0; i < deleteInstances.size(); i++) {
            // mark as deleted only if the instance has a server id
            if (deleteInstances.get(i).getId() != null && !TextUtils.isEmpty(deleteInstances.get(i).getId())) {
                deleteInstances.get(i).setDeleted(true);
            } else {
                dishInstanceList.remove(deleteInstances.get(i));
            }
        }
    }

    /**
     * Receives the results of CheckInstanceMapper.checkInstances. delete applies the local removal
     * and refreshes the rows.
     */
    private CheckInstanceMapper.CheckInstanceListener checkInstanceListener = new CheckInstanceMapper.CheckInstanceListener() {
        @Override
        public void delete(ArrayList<DishInstanceData> deleteInstances) {
            deleteInstances(deleteInstances);
            changeVisibleData();
        }

        @Override
        public void errorOccured() {
            FoodyBuddyApplication.showToast(context, context.getString(R.string.something_went_wrong_text));
        }

        @Override
        public void showDeleteDialog(List<DishInstanceData> wip, ArrayList<DishInstanceData> deleteInstances) {
            // The listener passes itself to the dialog, so the dialog can later call delete with
            // the instances it clears.
            InstanceCheckErrorDialog instanceCheckErrorDialog = new InstanceCheckErrorDialog(context, wip, deleteInstances, dishName, checkInstanceListener);
            instanceCheckErrorDialog.show();
        }
    };

    private InstanceDeleteListener deleteInstanceListener = new InstanceDeleteListener() {
        @Override
        public void onDelete(ArrayList<DishInstanceData> instances) {
            // Splits the selection. When at least one instance has a server id, the mapper gets
            // both the saved subset and the full selection. Otherwise every selected item is
            // local, and it is removed at once with no server check.
            ArrayList<DishInstanceData> backendList = new ArrayList<>();
            for (int i=0; i<instances.size(); i++) {
                // backend list should not have local data
                if (instances.get(i).getId() != null && !TextUtils.isEmpty(instances.get(i).getId())) {
                    backendList.add(instances.get(i));
                }
            }

            if (backendList.size() > 0) {
                CheckInstanceMapper checkInstanceMapper = new CheckInstanceMapper(context);
                checkInstanceMapper.checkInstances(backendList, instances, checkInstanceListener);
            } else {
                removeAllLocalInstances(instances);
                changeVisibleData();
            }
        }
    };

    private void removeAllLocalInstances(ArrayList<DishInstanceData> instances) {
        for (int i=0; i<instances.size(); i++) {
            // Removes the item through List.remove, which matches with equals.
            dishInstanceList.remove(instances.get(i));
        }
    }

    /**
     * Opens the limit dialog for the dates that hit a full day. The dates that passed are added
     * only if the user chooses to continue; otherwise neither group is added.
     */
    private void showInstanceLimitDialog(final ArrayList<DishInstanceData> errorFree, ArrayList<DishInstanceData> errorList) {
        InstanceLimitDialog.InstanceLimitListener limitListener = new InstanceLimitDialog.InstanceLimitListener() {
            @Override
            public void continueAdding() {
                dishInstanceList.addAll(errorFree);
                createHeaderArrayAndAddHeaderIds();
                Collections.sort(dishInstanceList, DishInstanceData.ascendingComparator);
                createAssortedList();
                notifyDataSetChanged();
            }
        };
        InstanceLimitDialog instanceLimitDialog = new InstanceLimitDialog(context, errorList, limitListener);
        instanceLimitDialog.show();
    }

    ////// PUBLIC FUNCTIONS //////

    public interface AddTime {
        void addTime(Date date);
    }

    /**
     * Adds instances and rebuilds assortedList, but, unlike addNewDates, it does not call
     * notifyDataSetChanged. A null argument leaves everything unchanged.
     */
    public void addDishInstances(List<DishInstanceData> dishInstanceList) {
        if (dishInstanceList != null) {
            this.dishInstanceList.addAll(dishInstanceList);
            createHeaderArrayAndAddHeaderIds();
            Collections.sort(this.dishInstanceList, DishInstanceData.ascendingComparator);
            createAssortedList();
        }
    }

    public void addDishName(String dishName) {
        this.dishName = dishName;
    }

    /**
     * Converts the picked dates, then sorts each new instance by whether its day already has a
     * header whose limit is reached. Only rows already in assortedList are checked, so instances
     * earlier in the same batch don't count toward a day's limit.
     */
    public void addNewDates(final ArrayList<Date> dates, int endHour, int endMinute, int prepHour, int prepMinute) {
        // get data list
        ArrayList<DishInstanceData> newInstances = convertDatesToInstanceData(dates, endHour, endMinute, prepHour, prepMinute);

        final ArrayList<DishInstanceData> errorFreeInstances = new ArrayList<>();
        ArrayList<DishInstanceData> errorInstances = new ArrayList<>();

        for (DishInstanceData data: newInstances) {
            boolean okay = true;
            for (int j=0; j<assortedList.size(); j++) {
                if (assortedList.get(j) instanceof DishInstanceHeader) {
                    // Matches a header by comparing its date string with the instance's header
                    // string. A day with no header yet, such as a new day or one whose instances
                    // are all deleted, always passes.
                    if (((DishInstanceHeader) assortedList.get(j)).getDate().equals(data.getHeaderString()) && ((DishInstanceHeader) assortedList.get(j)).isDayLimitReached()) {
                        okay = false;
                        break;
                    }
                }
            }

            if (okay) {
                errorFreeInstances.add(data);
            } else {
                errorInstances.add(data);
            }
        }

        // If any date failed, nothing is added until the user answers the limit dialog.
        if (errorInstances.size() > 0) {
            showInstanceLimitDialog(errorFreeInstances, errorInstances);
        } else {
            dishInstanceList.addAll(errorFreeInstances);
            createHeaderArrayAndAddHeaderIds();
            Collections.sort(dishInstanceList, DishInstanceData.ascendingComparator);
            createAssortedList();
            notifyDataSetChanged();
        }
    }

    public void clearDishInstances() {
        // Clears only the backing list. assortedList and the view keep their old rows until the
        // next rebuild.
        dishInstanceList.clear();
    }

    /**
     * Returns the backing list itself, deleted-flagged instances included.
     */
    public ArrayList<DishInstanceData> getAllDishInstances() {
        return (ArrayList<DishInstanceData>) dishInstanceList;
    }

    /**
     * Returns null out of range, for example when getAdapterPosition() gives NO_POSITION. The
     * delete click handlers then fail their instanceof checks and do nothing.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= assortedList.size()) {
            return null;
        }
        return assortedList.get(position);
    }

    @Override
    public int getItemCount() {
        return assortedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a header or add-time object is treated as an instance row.
        if (assortedList.get(position) instanceof DishInstanceHeader) {
            return TYPE_HEADER;
        } else if (assortedList.get(position) instanceof DishInstanceAddTime) {
            return TYPE_ADD_TIME;
        }
        return TYPE_DISH_INSTANCE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder type matches its row type because onCreateViewHolder creates holders from
        // the same getItemViewType values.
        if (getItemViewType(position) == TYPE_DISH_INSTANCE) {
            onBindDishInstance((DishInstanceViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            onBindDishInstanceHeader((HeaderViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_ADD_TIME) {
            // nothing to bind for the add time row
        }
    }

    private void onBindDishInstanceHeader(HeaderViewHolder holder, int position) {
        DishInstanceHeader header = (DishInstanceHeader) getItem(position);
        holder.day.setText(header.getDate());
    }

    private void onBindDishInstance(DishInstanceViewHolder holder, int position) {
        DishInstanceData item = (DishInstanceData) getItem(position);
        holder.time.setText(item.getFormattedPreparationDate("h:mm a"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Unknown view types fall through to the instance layout.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dish_instance_header, parent, false);
            viewHolder = new HeaderViewHolder(headerView, clicks);
        } else if (viewType == TYPE_ADD_TIME) {
            View addTimeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_edit_dish_instance_add_time, parent, false);
            viewHolder = new AddTimeViewHolder(addTimeView, clicks);
        } else {
            View instanceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_edit_dish_instance, parent, false);
            viewHolder = new DishInstanceViewHolder(instanceView, clicks);
        }

        return viewHolder;
    }

    /////// HOLDERS ///////

    public class DishInstanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView time;

        /**
         * The clicks parameter is not stored; onClick calls the adapter's clicks field, which this
         * inner class can reach.
         */
        public DishInstanceViewHolder(@NonNull View itemView, Clicks clicks) {
            super(itemView);
            itemView.findViewById(R.id.dish_instance_delete).setOnClickListener(this);
            time = itemView.findViewById(R.id.dish_instance_day);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dish_instance_delete) {
                // getAdapterPosition may be NO_POSITION here; getItem then returns null and
                // deleteInstance does nothing.
                clicks.deleteInstance(getAdapterPosition());
            }
        }
    }

    public class AddTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AddTimeViewHolder(@NonNull View itemView, Clicks clicks) {
            super(itemView);
            itemView.findViewById(R.id.dish_instance_add_time).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This holder checks NO_POSITION itself before asking for the day's date.
            if (v.getId() == R.id.dish_instance_add_time && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicks.addInstancesForDay(getAdapterPosition());
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView day;

        public HeaderViewHolder(@NonNull View itemView, Clicks clicks) {
            super(itemView);
            itemView.findViewById(R.id.dish_instance_header_delete).setOnClickListener(this);
            day = itemView.findViewById(R.id.dish_instance_header_day);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dish_instance_header_delete) {
                // An out-of-range position is caught by getItem returning null and the instanceof
                // check in deleteAllDaysInstances.
                clicks.deleteAllDaysInstances(getAdapterPosition());
            }
        }
    }

    ///////// CLICKS //////////

    public interface Clicks {
        void deleteInstance(int position);
        void deleteAllDaysInstances(int position);
        void addInstancesForDay(int position);
    }

    private Clicks clicks = new Clicks() {
        @Override
        public void deleteInstance(int position) {
            // Opens a confirmation dialog only for instance rows. Any deletion goes through
            // deleteInstanceListener.
            if (getItem(position) instanceof DishInstanceData) {
                DishInstanceData instance = (DishInstanceData) getItem(position);
                DeleteInstanceDilog deleteInstanceDilog = new DeleteInstanceDilog(context, instance, dishName, deleteInstanceListener);
                deleteInstanceDilog.show();
            }
        }

        @Override
        public void deleteAllDaysInstances(int position) {
            if (getItem(position) instanceof DishInstanceHeader) {
                String stringDate = ((DishInstanceHeader) getItem(position)).getDate();

                // Collects every instance in dishInstanceList whose header string equals the
                // header's date, matching on the string alone.
                ArrayList<DishInstanceData> adapterSelectedData = new ArrayList<>();
                for (int i=0; i<dishInstanceList.size(); i++) {
                    if (stringDate.equals(dishInstanceList.get(i).getHeaderString())) {
                        adapterSelectedData.add(dishInstanceList.get(i));
                    }
                }

                DeleteMultipleInstanceDilog deleteMultipleInstanceDilog = new DeleteMultipleInstanceDilog(context, adapterSelectedData,
                        dishName, deleteInstanceListener);
                deleteMultipleInstanceDilog.show();
            }
        }

        @Override
        public void addInstancesForDay(int position) {
            // The date comes from the add-time row's header string, or from an instance row's. Any
            // other item leaves the empty string to be parsed.
            Object item = getItem(position);
            String headerString = "";
            if (item instanceof DishInstanceData) {
                headerString = ((DishInstanceData) item).getHeaderString();
            } else if (item instanceof DishInstanceAddTime) {
                headerString = ((DishInstanceAddTime) item).getHeaderString();
            }

            Date date;

            try {
                // The header string is parsed with this pattern in GMT; when parsing fails, the
                // current time is used, so the add flow still opens.
                date = dateUtil.getDateFromString("EEE, dd MMM yyyy", "GMT", headerString);
            } catch (ParseException e) {
                date = new Date();
            }

            addTime.addTime(date);
        }
    };
}
