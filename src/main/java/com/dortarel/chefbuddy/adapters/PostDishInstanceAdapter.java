/*
 * Groups a dish's scheduled instances by day and shows each day as a RecyclerView row, followed by
 * one footer row for adding times. The flat dishInstanceList is the source the rows come from:
 * addAllInstances, addNewDates and the delete flows change it, then createPostDishInstances sorts
 * it, rebuilds the per-day PostDishInstance rows keyed by header string, and copies it into the
 * host activity's bulkActivationPostDish. Deletion runs through dialogs. Instances without an id
 * are dropped locally, while ones with an id are first checked by CheckInstanceMapper and then
 * flagged deleted rather than removed. The isDeliverySlotChange flag set by resetInstances decides
 * whether DeleteInvalidInstancesListener hears about the outcome.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CheckInstanceMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceAddTime;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.PostDishInstance;
import com.dortarel.chefbuddy.ui.activities.ReviewPostDishActivity;
import com.dortarel.chefbuddy.ui.activities.SelectedDishInstancesActivity;
import com.dortarel.chefbuddy.ui.dialogs.BuyerViewTimeSlotDialog;
import com.dortarel.chefbuddy.ui.dialogs.DeleteInstanceDilog;
import com.dortarel.chefbuddy.ui.dialogs.DeleteMultipleDaysInstancesDialog;
import com.dortarel.chefbuddy.ui.dialogs.DeleteMultipleInstanceDilog;
import com.dortarel.chefbuddy.ui.dialogs.InstanceCheckErrorDialog;
import com.dortarel.chefbuddy.ui.dialogs.InstanceLimitDialog;
import com.dortarel.chefbuddy.ui.interfaces.InstanceDeleteListener;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Items hold one PostDishInstance per day. The footer is not an item, so positions 0 to
 * items.size()-1 are days and position items.size() is the add-time row.
 */
public class PostDishInstanceAdapter extends RecyclerArrayAdapter<PostDishInstance, RecyclerView.ViewHolder> {

    /**
     * View type ids. Day rows use 2 and the trailing add-time footer uses 3, as chosen by
     * getItemViewType.
     */
    private int TYPE_DISH_INSTANCE = 2;
    private int TYPE_ADD_TIME = 3;
    private Context context;
    /**
     * Passed to every delete dialog; stays empty until addDishName is called.
     */
    private String dishName = "";
    private DateUtil dateUtil;
    private AddTime addTime;
    private InstanceAdapter instanceAdapter;
    /**
     * Every instance of the dish, sorted and including ones flagged deleted; the rows shown are
     * derived from it.
     */
    private List<DishInstanceData> dishInstanceList = new ArrayList<>();
    /**
     * Rebuilt by createPostDishInstances on every change, keyed by each instance's header string
     * so instances sharing a day land in one PostDishInstance; addNewDates reads it to count a
     * day's instances.
     */
    private HashMap<String, PostDishInstance> postDishInstanceMap = new HashMap<>();
    /**
     * When true the footer is painted yellow; set by setShowErrorView and cleared when the footer
     * is clicked.
     */
    private boolean isShowErrorView = false;
    private DeleteInvalidInstancesListener deleteInvalidInstancesListener;
    /**
     * True only between resetInstances and the end of the delete flow it starts, so
     * deleteInvalidInstancesListener hears about deletions begun there and not about ones the user
     * starts from a row.
     */
    private boolean isDeliverySlotChange = false;

    /**
     * Receives the result of CheckInstanceMapper.checkInstances for instances that already have an
     * id.
     */
    private CheckInstanceMapper.CheckInstanceListener checkInstanceListener = new CheckInstanceMapper.CheckInstanceListener() {
        @Override
        public void showDeleteDialog(List<DishInstanceData> totalDishInstances, ArrayList<DishInstanceData> validDishInstanceList) {
            // Shows the error dialog with this same listener, so a confirmed delete from that
            // dialog comes back through delete below.
            new InstanceCheckErrorDialog(context, totalDishInstances, validDishInstanceList, dishName, checkInstanceListener).show();
        }

        @Override
        public void delete(ArrayList<DishInstanceData> dishInstanceList) {
            // Instances with an id are flagged and those without are removed from the passed list,
            // then the rows are rebuilt from the flat list.
            deleteInstances(dishInstanceList);
            createPostDishInstances();
            if (deleteInvalidInstancesListener != null && isDeliverySlotChange) {
                deleteInvalidInstancesListener.onDelete();
            }
            // Reset even when no outer listener was called, so a later row-level delete does not
            // report to it.
            isDeliverySlotChange = false;
        }

        @Override
        public void errorOccured() {
            FoodyBuddyApplication.showToast(context, context.getString(R.string.something_went_wrong_text));
        }
    };

    /**
     * Shared by the single-instance and whole-day dialogs. Splits the chosen instances by whether
     * they carry a non-empty id.
     */
    private InstanceDeleteListener deleteInstanceListener = new InstanceDeleteListener() {
        @Override
        public void onDelete(ArrayList<DishInstanceData> dishInstanceList) {
            ArrayList<DishInstanceData> validDishInstances = new ArrayList<>();
            ArrayList<DishInstanceData> inValidDIshInstances = new ArrayList<>();
            for (int i = 0; i < dishInstanceList.size(); i++) {
                if (dishInstanceList.get(i).getId() == null || TextUtils.isEmpty(dishInstanceList.get(i).getId())) {
                    inValidDIshInstances.add(dishInstanceList.get(i));
                } else {
                    validDishInstances.add(dishInstanceList.get(i));
                }
            }
            // Local instances are removed and the rows rebuilt at once, while saved instances wait
            // for checkInstances, whose answer arrives through checkInstanceListener; the whole
            // chosen list goes along for the error dialog. For example, with two local and one
            // saved instance on a day, the two vanish immediately and the saved one stays until
            // the check completes.
            if (validDishInstances.size() > 0) {
                new CheckInstanceMapper(context).checkInstances(validDishInstances, dishInstanceList, checkInstanceListener);
                removeAllLocalInstances(inValidDIshInstances);
                createPostDishInstances();
            } else {
                removeAllLocalInstances(dishInstanceList);
                createPostDishInstances();
                if (deleteInvalidInstancesListener != null && isDeliverySlotChange) {
                    deleteInvalidInstancesListener.onDelete();
                }
                isDeliverySlotChange = false;
            }
        }
    };

    /**
     * Handles the multi-day dialog opened by resetInstances; its onDelete follows the same split
     * as deleteInstanceListener.
     */
    private DeleteMultipleDaysInstancesDialog.InvalidInstancesDeleteListener invalidInstancesDeleteListener = new DeleteMultipleDaysInstancesDialog.InvalidInstancesDeleteListener() {
        @Override
        public void onDelete(ArrayList<DishInstanceData> dishInstanceList) {
            ArrayList<DishInstanceData> validDishInstances = new ArrayList<>();
            ArrayList<DishInstanceData> inValidDIshInstances = new ArrayList<>();
            for (int i = 0; i < dishInstanceList.size(); i++) {
                if (dishInstanceList.get(i).getId() == null || TextUtils.isEmpty(dishInstanceList.get(i).getId())) {
                    inValidDIshInstances.add(dishInstanceList.get(i));
                } else {
                    validDishInstances.add(dishInstanceList.get(i));
                }
            }
            if (validDishInstances.size() > 0) {
                new CheckInstanceMapper(context).checkInstances(validDishInstances, dishInstanceList, checkInstanceListener);
                removeAllLocalInstances(inValidDIshInstances);
                createPostDishInstances();
            } else {
                removeAllLocalInstances(dishInstanceList);
                createPostDishInstances();
                if (deleteInvalidInstancesListener != null && isDeliverySlotChange) {
                    deleteInvalidInstancesListener.onDelete();
                }
                isDeliverySlotChange = false;
            }
        }

        // Cancelling forwards to the outer listener whatever the flag's value, then clears the
        // flag.
        @Override
        public void onCancel() {
            if (deleteInvalidInstancesListener != null) {
                deleteInvalidInstancesListener.onCancel();
            }
            isDeliverySlotChange = false;
        }
    };

    /**
     * Row actions raised by the view holders; each opens a dialog or asks the host for a date.
     */
    private Clicks clicks = new Clicks() {
        @Override
        public void addInstancesForDay(int position) {
            // Clears the footer highlight. When called from the footer, position is the footer's
            // own, so both refreshes reach the same row.
            isShowErrorView = false;
            notifyItemChanged(position);
            notifyItemChanged(items.size());
            // The header string is read when the item is a DishInstanceData or
            // DishInstanceAddTime, then parsed in GMT with the EEE, dd MMM yyyy pattern; a parse
            // failure falls back to the current moment.
            Object object = getItem(position);
            String dateString = "";
            if (object instanceof DishInstanceData) {
                dateString = ((DishInstanceData) object).getHeaderString();
            } else if (object instanceof DishInstanceAddTime) {
                dateString = ((DishInstanceAddTime) object).getHeaderString();
            }
            Date date;
            try {
                date = dateUtil.getDateFromString("EEE, dd MMM yyyy", "GMT", dateString);
            } catch (ParseException e) {
                date = new Date();
            }
            // The adapter does not change here; new instances arrive when the host calls
            // addNewDates or addAllInstances.
            addTime.addTime(date);
        }

        @Override
        public void deleteInstance(int position, DishInstanceData instance) {
            PostDishInstance postDishInstance = getItem(position);
            // The dialog reports back through deleteInstanceListener.
            new DeleteInstanceDilog(context, instance, dishName, deleteInstanceListener).show();
        }

        @Override
        public void deleteAllDaysInstances(int position) {
            PostDishInstance postDishInstance = getItem(position);
            // All instances grouped under that day go to the multi-delete dialog.
            ArrayList<DishInstanceData> list = postDishInstance.getDishInstances();
            new DeleteMultipleInstanceDilog(context, list, dishName, deleteInstanceListener).show();
        }

        @Override
        public void deleteInvalidInstances(ArrayList<DishInstanceData> invalidList) {
            // Uses invalidInstancesDeleteListener, whose cancel path also reaches the outer
            // listener.
            new DeleteMultipleDaysInstancesDialog(context, invalidList, dishName, invalidInstancesDeleteListener).show();

        }
    };

    /**
     * Taps on a single time inside a day's nested list open the single-delete dialog for that
     * instance.
     */
    private InstanceAdapter.DishInstanceDayClicks dishInstanceDayClicks = new InstanceAdapter.DishInstanceDayClicks() {
        @Override
        public void onDaySelected(int position, DishInstanceData instance) {
            PostDishInstance postDishInstance = getItem(position);
            new DeleteInstanceDilog(context, instance, dishName, deleteInstanceListener).show();
        }
    };

    /**
     * context must be a ReviewPostDishActivity or SelectedDishInstancesActivity, since
     * createPostDishInstances and the buyer-view click cast it to one of them.
     */
    public PostDishInstanceAdapter(Context context, AddTime addTime, DeleteInvalidInstancesListener deleteInvalidInstancesListener) {
        this.context = context;
        this.dateUtil = new DateUtil();
        this.addTime = addTime;
        this.deleteInvalidInstancesListener = deleteInvalidInstancesListener;
    }

    public void addDishName(String dishName) {
        this.dishName = dishName;
    }

    /**
     * Replaces every instance and rebuilds the rows, which also pushes the list to the host
     * activity.
     */
    public void addAllInstances(List<DishInstanceData> dishInstanceList) {
        this.dishInstanceList.clear();
        this.dishInstanceList.addAll(dishInstanceList);
        createPostDishInstances();
    }

    /**
     * Returns the adapter's own list rather than a copy, including instances flagged deleted; the
     * cast holds because the field is only ever assigned an ArrayList.
     */
    public ArrayList<DishInstanceData> getAllDishInstances() {
        return (ArrayList<DishInstanceData>) this.dishInstanceList;
    }

    /**
     * Builds one instance per date from the given times, then holds back any whose day already
     * shows two instances.
     */
    public void addNewDates(ArrayList<Date> dates, int startHour, int startMinute, int endHour, int endMinute) {
        ArrayList<DishInstanceData> addingList = convertDatesToInstanceData(dates, startHour, startMinute, endHour, endMinute);
        ArrayList<DishInstanceData> addedDishInstances = new ArrayList<>();
        ArrayList<DishInstanceData> invalidDishInstances = new ArrayList<>();
        for (DishInstanceData dishInstanceData : addingList) {
            boolean isValid = true;
            // A date is rejected when the map already groups exactly two instances under its
            // header; with no row for that day, or one instance, it is accepted.
            for (int i = 0; i < postDishInstanceMap.size(); i++) {
                if (postDishInstanceMap.containsKey(dishInstanceData.getHeaderString())) {
                    if (postDishInstanceMap.get(dishInstanceData.getHeaderString()).getDishInstances() != null &&
                            postDishInstanceMap.get(dishInstanceData.getHeaderString()).getDishInstances().size() == 2) {
                        isValid = false;
                        invalidDishInstances.add(dishInstanceData);
                        break;
                    }
                }

            }
            if (isValid) {
                addedDishInstances.add(dishInstanceData);
            }
        }
        // If anything was rejected nothing is added yet; the limit dialog lists the rejected dates
        // and its continueAdding adds just the accepted ones.
        if (invalidDishInstances.size() > 0)
            showInstanceLimitDialog(addedDishInstances, invalidDishInstances);
        else {
            dishInstanceList.addAll(addedDishInstances);
            createPostDishInstances();

        }
    }

    /**
     * addingList holds the accepted instances and list the rejected ones shown in the dialog; only
     * continueAdding changes the instance list.
     */
    private void showInstanceLimitDialog(final ArrayList<DishInstanceData> addingList, ArrayList<DishInstanceData> list) {
        InstanceLimitDialog.InstanceLimitListener instanceLimitListener = new InstanceLimitDialog.InstanceLimitListener() {
            @Override
            public void continueAdding() {
                dishInstanceList.addAll(addingList);
                createPostDishInstances();
            }
        };
        new InstanceLimitDialog(context, list, instanceLimitListener).show();
    }

    /**
     * Each date is reset to midnight in the device's default zone and the end time added, then
     * formatted with GMT passed to DateUtil. startHour and startMinute both not -1 make the
     * instance flexible: the flexible end time gets the end clock time and the preparation end
     * time the start clock time. For example, end 18:30 and start 16:00 give flexible end 18:30:00
     * and preparation end 16:00:00 on that day with isFlexible "1"; start -1 gives only
     * preparation end 18:30:00 with "0".
     */
    private ArrayList<DishInstanceData> convertDatesToInstanceData(ArrayList<Date> dates, int startHour, int startMinute, int endHour, int endMinute) {
        DateUtil dateUtil = new DateUtil();
        ArrayList<DishInstanceData> dishInstanceDataList = new ArrayList<>();
        for (Date date : dates) {
            DishInstanceData dishInstanceData = new DishInstanceData();
            dishInstanceData.setIsFlexible("0");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Adding to midnight lands on the end clock time of the same day for endHour 0 to 23.
            calendar.add(Calendar.HOUR_OF_DAY, endHour);
            calendar.add(Calendar.MINUTE, endMinute);
            if (startHour != -1 && startMinute != -1) {
                dishInstanceData.setFlexiblePreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
                dishInstanceData.setIsFlexible("1");
                // Setting fields on the same calendar keeps the start time on the same date as the
                // end time.
                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                calendar.set(Calendar.MINUTE, startMinute);
                dishInstanceData.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
            } else {
                dishInstanceData.setPreparationEndTime(dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", calendar.getTime()));
            }
            dishInstanceDataList.add(dishInstanceData);
        }
        return dishInstanceDataList;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add-time footer, so an empty adapter still shows it.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always sits after the last day row.
        if (position == items.size()) {
            return TYPE_ADD_TIME;
        }
        return TYPE_DISH_INSTANCE;
    }

    /**
     * Saved instances are flagged instead of removed so they stay in getAllDishInstances while
     * createPostDishInstances skips them; unsaved ones are removed from the passed list.
     */
    private void deleteInstances(ArrayList<DishInstanceData> dishInstanceList) {

        for (int i = 0; i < dishInstanceList.size(); i++) {
            if (dishInstanceList.get(i).getId() != null && !TextUtils.isEmpty(dishInstanceList.get(i).getId())) {
                dishInstanceList.get(i).setDeleted(true);
            } else {
                dishInstanceList.remove(dishInstanceList.get(i));
            }
        }
    }

    /**
     * Removes by equality from the flat list; used for instances that have no id.
     */
    private void removeAllLocalInstances(ArrayList<DishInstanceData> dishInstanceList) {
        this.dishInstanceList.removeAll(dishInstanceList);

    }

    /**
     * Must run after every change to dishInstanceList, because the rows and the host's copy are
     * derived here.
     */
    private void createPostDishInstances() {
        // Sorting first puts each day's instances in ascending order within its row.
        Collections.sort(dishInstanceList, DishInstanceData.ascendingComparator);
        // A fresh map replaces the old one, so addNewDates sees only current days.
        postDishInstanceMap = new HashMap<>();
        for (int i = 0; i < dishInstanceList.size(); i++) {
            // Deleted instances are left out of the rows but remain in the flat list.
            if (!dishInstanceList.get(i).isDeleted()) {

                if (postDishInstanceMap.containsKey(dishInstanceList.get(i).getHeaderString())) {
                    PostDishInstance postDishInstance = postDishInstanceMap.get(dishInstanceList.get(i).getHeaderString());
                    postDishInstance.getDishInstances().add(dishInstanceList.get(i));
                    postDishInstanceMap.put(dishInstanceList.get(i).getHeaderString(), postDishInstance);

                } else {
                    PostDishInstance postDishInstance = new PostDishInstance();
                    postDishInstance.setBuyerView(context.getString(R.string.buyer_view_hint));
                    postDishInstance.setHeader(dishInstanceList.get(i).getHeaderString());
                    ArrayList<DishInstanceData> list = new ArrayList<>();
                    list.add(dishInstanceList.get(i));
                    postDishInstance.setDishInstances(list);
                    postDishInstanceMap.put(dishInstanceList.get(i).getHeaderString(), postDishInstance);
                }
            }
        }
        // clear and addAll come from RecyclerArrayAdapter and replace every day row.
        clear();
        if (postDishInstanceMap != null && !postDishInstanceMap.isEmpty()) {
            Collection<PostDishInstance> values = postDishInstanceMap.values();
            List<PostDishInstance> postDishInstanceList = new ArrayList<>(values);
            // HashMap order is arbitrary, so the rows are sorted again with
            // PostDishInstance.comparator.
            Collections.sort(postDishInstanceList, PostDishInstance.comparator);
            addAll(postDishInstanceList);
        }
        // Hands the full list, deleted flags included, to the host's bulkActivationPostDish and
        // recomputes order end times from its advance order time; any other context type makes the
        // cast throw.
        if (context instanceof ReviewPostDishActivity) {
            ((ReviewPostDishActivity) context).bulkActivationPostDish.setDishInstances(getAllDishInstances());
            ((ReviewPostDishActivity) context).bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(((ReviewPostDishActivity) context).bulkActivationPostDish.getAdvanceOrderTime());
        } else {
            ((SelectedDishInstancesActivity) context).bulkActivationPostDish.setDishInstances(getAllDishInstances());
            ((SelectedDishInstancesActivity) context).bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(((SelectedDishInstancesActivity) context).bulkActivationPostDish.getAdvanceOrderTime());

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Day rows get a header layout with a nested list; every other type is the footer.
        if (viewType == TYPE_DISH_INSTANCE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dish_instance_header_new, parent, false);
            return new PostDishInstanceHolder(v, clicks);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dish_instance_add_time, parent, false);
            return new AddTimeViewHolder(v, clicks);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DISH_INSTANCE) {
            onBindDishInstance((PostDishInstanceHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_ADD_TIME) {
            // Yellow marks the footer after setShowErrorView(true); otherwise it is white.
            if (isShowErrorView) {
                ((AddTimeViewHolder) holder).addTimeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_with_30_opacity));
            } else {
                ((AddTimeViewHolder) holder).addTimeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_white));
            }
            // The footer text switches to the single form when no day exists yet.
            if (getItems() != null && !getItems().isEmpty()) {
                ((AddTimeViewHolder) holder).dishInstanceAddTimeTextView.setText(context.getString(R.string.add_time));
            } else {
                ((AddTimeViewHolder) holder).dishInstanceAddTimeTextView.setText(context.getString(R.string.add_time_single));
            }
        }
    }

    private void onBindDishInstance(final PostDishInstanceHolder holder, int position) {
        PostDishInstance postDishInstance = getItem(position);
        holder.dayTextView.setText(postDishInstance.getHeader());
        holder.buyerViewTextView.setText(postDishInstance.getBuyerView());
        // A new nested adapter is built on every bind and given the outer position, so a tap on a
        // time resolves to its day; the field keeps only the last one bound.
        instanceAdapter = new InstanceAdapter(context, dishInstanceDayClicks, position);
        instanceAdapter.addAll(postDishInstance.getDishInstances());
        holder.dishInstancesRecyclerView.setAdapter(instanceAdapter);
    }

    /**
     * Only the footer is refreshed, since it alone shows the highlight.
     */
    public void setShowErrorView(boolean isShowErrorView) {
        this.isShowErrorView = isShowErrorView;
        notifyItemChanged(items.size());
    }

    /**
     * The given list goes to the multi-day delete dialog as the instances to delete, and the flag
     * lets the end of that flow reach deleteInvalidInstancesListener. The list must be an
     * ArrayList or the cast throws.
     */
    public void resetInstances(List<DishInstanceData> validDeliverySlots) {
        this.isDeliverySlotChange = true;
        this.clicks.deleteInvalidInstances((ArrayList<DishInstanceData>) validDeliverySlots);
    }

    /**
     * Day row holding header text, buyer-view hint, a delete icon for the whole day and a vertical
     * nested list of its times.
     */
    public class PostDishInstanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayTextView;
        public TextView buyerViewTextView;
        public ImageView deleteInstancesImageView;
        public RecyclerView dishInstancesRecyclerView;
        private Clicks clicks;

        public PostDishInstanceHolder(View v, Clicks clicks) {
            super(v);
            this.clicks = clicks;
            dayTextView = (TextView) v.findViewById(R.id.dish_instance_header_day);
            deleteInstancesImageView = (ImageView) v.findViewById(R.id.dish_instance_header_delete);
            dishInstancesRecyclerView = (RecyclerView) v.findViewById(R.id.dish_instances_recycler_view);
            buyerViewTextView = (TextView) v.findViewById(R.id.buyer_view_hint);
            deleteInstancesImageView.setOnClickListener(this);
            buyerViewTextView.setOnClickListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            dishInstancesRecyclerView.setLayoutManager(linearLayoutManager);
        }


        @Override
        public void onClick(View view) {
            // Ignores clicks on a row that has no adapter position, such as one being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.dish_instance_header_delete:
                    clicks.deleteAllDaysInstances(getAdapterPosition());
                    break;
                case R.id.buyer_view_hint:
                    // Refreshes the host's instances and order end times before showing the
                    // buyer's view of this day, so the dialog works from current data.
                    if (context instanceof ReviewPostDishActivity) {
                        ((ReviewPostDishActivity) context).bulkActivationPostDish.setDishInstances(getAllDishInstances());
                        ((ReviewPostDishActivity) context).bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(((ReviewPostDishActivity) context).bulkActivationPostDish.getAdvanceOrderTime());
                        new BuyerViewTimeSlotDialog(context, getItem(getAdapterPosition()), ((ReviewPostDishActivity) context).bulkActivationPostDish).show();

                    } else {
                        ((SelectedDishInstancesActivity) context).bulkActivationPostDish.setDishInstances(getAllDishInstances());
                        ((SelectedDishInstancesActivity) context).bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(((SelectedDishInstancesActivity) context).bulkActivationPostDish.getAdvanceOrderTime());
                        new BuyerViewTimeSlotDialog(context, getItem(getAdapterPosition()), ((SelectedDishInstancesActivity) context).bulkActivationPostDish).show();

                    }

                    break;
            }
        }
    }

    /**
     * Footer row; a tap on the add-time text asks the adapter's clicks for a date.
     */
    public class AddTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout addTimeLayout;
        public TextView dishInstanceAddTimeTextView;

        public AddTimeViewHolder(View v, Clicks clicks) {
            super(v);
            addTimeLayout = (LinearLayout) v.findViewById(R.id.addtim_layout);
            dishInstanceAddTimeTextView = (TextView) v.findViewById(R.id.dish_instance_add_time);
            v.findViewById(R.id.dish_instance_add_time).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dish_instance_add_time:
                    // Passes the footer's own position, which addInstancesForDay refreshes and
                    // reads.
                    clicks.addInstancesForDay(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Implemented by the adapter's clicks field; the view holders and resetInstances call it.
     */
    public interface Clicks {
        void addInstancesForDay(int position);

        void deleteInstance(int position, DishInstanceData instance);

        void deleteAllDaysInstances(int position);

        void deleteInvalidInstances(ArrayList<DishInstanceData> invalidList);
    }

    /**
     * Host callback given the day read from a row header, or the current moment, when the footer
     * is tapped.
     */
    public interface AddTime {
        void addTime(Date date);


    }

    /**
     * onDelete fires after a delete flow started by resetInstances completes; onCancel fires
     * whenever the multi-day dialog is cancelled.
     */
    public interface DeleteInvalidInstancesListener {
        void onDelete();

        void onCancel();
    }

}
