/*
 * Binds a list of store collections to RecyclerView rows, showing each collection's name, image,
 * status label, default badge, collection days and time window. In reorder mode each row shows a
 * drag handle; otherwise it shows the switch and share area. onBindViewHolder reads each
 * StoreCollection from the shared dataList and formats its days, date ranges and times through the
 * private helpers. Row taps go to Navigator, while share taps and switch toggles go to the
 * ShareCollectionListener. In reorder mode ItemMoveCallback drives onRowMoved, which reorders
 * dataList in place, so the caller can read the new order or the active IDs from the same list.
 * The context must be a BaseActivity for localized strings, and a ReorderStoreCollectionActivity
 * when rows are dragged.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.ReorderStoreCollectionActivity;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StoreCollectionsAdapter extends RecyclerView.Adapter<StoreCollectionsAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Held by reference, not copied, so switch toggles, clear() and drag moves all change the
     * caller's list directly.
     */
    private List<StoreCollection> dataList;
    private Context context;
    /**
     * When false, getItemCount caps the rows at five; binding still reads from the full list.
     */
    private boolean isShowAll = true;
    /**
     * Fixed for the adapter's lifetime: true shows drag handles and hides the switch area, false
     * attaches row click listeners instead.
     */
    private boolean isReorder = false;
    private ShareCollectionListener shareCollectionListener;

    public StoreCollectionsAdapter(List<StoreCollection> dataList, Context context, ShareCollectionListener shareCollectionListener, boolean isShowAll, boolean isReorder) {
        this.dataList = dataList;
        this.context = context;
        this.isShowAll = isShowAll;
        this.isReorder = isReorder;
        this.shareCollectionListener = shareCollectionListener;
    }

    @Override
    public int getItemCount() {
        // Example: with 8 collections and isShowAll false this returns 5; with 3 collections it
        // returns 3.
        if (isShowAll) {
            return dataList.size();
        } else {
            if (dataList.size() > 5) {
                return 5;
            } else {
                return dataList.size();
            }

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item_layout, parent, false);
        return new StoreCollectionsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreCollectionsAdapter.ViewHolder holder, int position) {

        holder.collectionNameText.setText(dataList.get(position).getName());
        if (dataList.get(position).getImageUrl() != null && !dataList.get(position).getImageUrl().isEmpty()) {
            Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.app_theme_background).into(holder.collectionImage);
        } else {
            // Cancels any pending Glide load on this recycled view, so an image requested for an
            // earlier row cannot land here after the placeholder colour is set.
            Glide.clear(holder.collectionImage);
            holder.collectionImage.setImageResource(R.color.app_theme_background);
        }

        if (dataList.get(position).getDefault() != null && dataList.get(position).getDefault()) {
            holder.defaultCollection.setVisibility(View.VISIBLE);
        } else {
            holder.defaultCollection.setVisibility(View.GONE);
        }

        // Dropped first, so setting the switch below does not fire the previous row's listener.
        holder.activeSwitch.setOnCheckedChangeListener(null);
        // Only the exact strings ACTIVE and INACTIVE change the label text, its background and the
        // switch; a null or empty status hides the label.
        if (dataList.get(position).getStatus() != null && !dataList.get(position).getStatus().isEmpty()) {
            holder.liveText.setVisibility(View.VISIBLE);
            if (dataList.get(position).getStatus().equals("ACTIVE")) {
                holder.liveText.setText(((BaseActivity) context).getFTString("ftl_live",R.string.ftl_live));
                holder.liveText.setBackgroundResource(R.drawable.green_pk_rectangle_2_dp);
                holder.activeSwitch.setChecked(true);
                holder.shareIcon.setVisibility(View.VISIBLE);
            } else if (dataList.get(position).getStatus().equals("INACTIVE")) {
                holder.liveText.setText(((BaseActivity) context).getFTString("inactive",R.string.inactive));
                holder.liveText.setBackgroundResource(R.drawable.dark_grey_rectangle_2_dp);
                holder.activeSwitch.setChecked(false);
                holder.shareIcon.setVisibility(View.GONE);
            }
        } else {
            holder.liveText.setVisibility(View.GONE);
            holder.shareSwitchLayout.setVisibility(View.GONE);
        }

        // Cleared first because the holder is recycled and the branches below may set neither
        // text.
        holder.dayText.setText("");
        holder.timeText.setText("");
        if (dataList.get(position).getStoreCollectionDate() != null) {
            if (dataList.get(position).getStoreCollectionDate().getCollectionDate() != null) {
                CollectionDate collectionDate = dataList.get(position).getStoreCollectionDate().getCollectionDate();

                if (collectionDate.getDaysOfWeek() != null && !collectionDate.getDaysOfWeek().isEmpty()) {
                    // Seven entries are treated as the whole week and shown as the every_day
                    // string instead of a list of names.
                    if (collectionDate.getDaysOfWeek().size() == 7) {
                        holder.dayText.setText(((BaseActivity) context).getFTString("every_day",R.string.every_day));
                    } else {
                        // Otherwise the every prefix is followed by the day names joined with
                        // commas, e.g. [1, 3] gives the prefix, then Mon, Wed.
                        StringBuilder daysBuilder = new StringBuilder(((BaseActivity) context).getFTString("every",R.string.every) + " ");
                        for (int i = 0; i < collectionDate.getDaysOfWeek().size(); i++) {
                            daysBuilder.append(getDaysFromInt(collectionDate.getDaysOfWeek().get(i)));
                            if (i != collectionDate.getDaysOfWeek().size() - 1) {
                                daysBuilder.append(", ");
                            }
                        }
                        holder.dayText.setText(daysBuilder.toString());
                    }
                } else if (collectionDate.getDayRanges() != null && !collectionDate.getDayRanges().isEmpty()) {

                    // Date ranges are used only when no days of the week are given.
                    List<DayRange> dayRangeList = collectionDate.getDayRanges();

                    // Range dates are parsed as UTC "yyyy-MM-dd" and printed as "dd MMM yyyy" in
                    // UTC as well, so the calendar day is kept.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                    outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    StringBuilder dayRangeBuilder = new StringBuilder();
                    for(int i = 0; i < dayRangeList.size(); i++){
                        Date startDate = null, endDate = null;
                        try {
                            // If either date fails to parse, its Date stays null and the format
                            // call below throws; the second try then drops this range, its
                            // separator included.
                            startDate = inputFormat.parse(dayRangeList.get(i).getStartDate());
                            endDate = inputFormat.parse(dayRangeList.get(i).getEndDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The raw strings are compared, so a one-day range prints a single
                            // date rather than the same date twice.
                            if(dayRangeList.get(i).getStartDate().equals(dayRangeList.get(i).getEndDate())){
                                dayRangeBuilder.append(outputFormat.format(startDate));
                            }else{
                                dayRangeBuilder.append(outputFormat.format(startDate)).append(" - ").append(outputFormat.format(endDate));
                            }

                            // A comma follows every range but the last.
                            if(i != dayRangeList.size()-1){
                                dayRangeBuilder.append(", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dayRangeBuilder.toString() != null) {
                        holder.dayText.setText(dayRangeBuilder.toString());
                    } else {
                        holder.dayText.setText("");
                    }
                }
            }
            // The time is read independently of the date, so a row can show a time without days,
            // or days without a time.
            if (dataList.get(position).getStoreCollectionDate().getCollectionTime() != null) {
                CollectionTime collectionTime = dataList.get(position).getStoreCollectionDate().getCollectionTime();

                if (collectionTime.getTimeRange() != null) {
                    // Times arrive as 24-hour HH:mm:ss strings and are shown in 12-hour form
                    // through getTimeString.
                    String time = getTimeString(collectionTime.getTimeRange().getStartTime(), collectionTime.getTimeRange().getEndTime(), "HH:mm:ss");
                    holder.timeText.setText(time);
                }
            }
        }

        // In reorder mode no click listener is attached, so tapping a row does not open its
        // details.
        if (isReorder) {
            holder.dragIcon.setVisibility(View.VISIBLE);
            holder.shareSwitchLayout.setVisibility(View.GONE);
        } else {
            holder.dragIcon.setVisibility(View.GONE);
            holder.shareSwitchLayout.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> {
                openCollectionDetails(position, view);
            });
        }

        // Share icon visibility is decided again here, after the status block, so this check is
        // what the row ends up with: only ACTIVE collections show it.
        if (dataList.get(position).getStatus() != null && dataList.get(position).getStatus().equals("ACTIVE")) {
            holder.shareIcon.setVisibility(View.VISIBLE);
        } else {
            holder.shareIcon.setVisibility(View.GONE);
        }
        holder.shareIcon.setOnClickListener(view -> {
            shareCollection(position, view);
        });

        // Attached only after setChecked above, so binding a row never reports a toggle to the
        // listener.
        holder.activeSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            onCollectionSwitchChanged(position, compoundButton, b);
        });

        // Only the last entry of dataList hides its divider; INVISIBLE keeps the divider's space
        // in the layout.
        if (position != dataList.size() - 1) {
            holder.underline.setVisibility(View.VISIBLE);
        } else {
            holder.underline.setVisibility(View.INVISIBLE);
        }
    }

    private void openCollectionDetails(int position, View view) {
        new Navigator(context).gotoStoreCollectionDetails(dataList.get(position));
    }

    private void shareCollection(int position, View view) {
        shareCollectionListener.onShareClicked(dataList.get(position));
    }

    /**
     * Updates the model's status first, then hands the same object to the listener; the row's
     * label is not redrawn here.
     */
    private void onCollectionSwitchChanged(int position, CompoundButton compoundButton, boolean b) {
        if (b) {
            dataList.get(position).setStatus("ACTIVE");
        } else {
            dataList.get(position).setStatus("INACTIVE");
        }
        shareCollectionListener.onSwitchClicked(dataList.get(position));
    }

    /**
     * Maps 0 to the sun string through 6 to the sat string; any other value returns null.
     */
    private String getDaysFromInt(int day) {
        switch (day) {
            case 0: return ((BaseActivity) context).getFTString("sun",R.string.sun);
            case 1: return ((BaseActivity) context).getFTString("mon",R.string.mon);
            case 2: return ((BaseActivity) context).getFTString("tue",R.string.tue);
            case 3: return ((BaseActivity) context).getFTString("wed",R.string.wed);
            case 4: return ((BaseActivity) context).getFTString("thu",R.string.thu);
            case 5: return ((BaseActivity) context).getFTString("fri",R.string.fri);
            case 6: return ((BaseActivity) context).getFTString("sat",R.string.sat);
        }
        return null;
    }

    /**
     * Parsing and output both use the device time zone, so the clock time is unchanged, e.g.
     * 14:30:00 becomes 02:30 PM in an English locale. If one side is null only the other is
     * returned; if both are null, or either fails to parse, the result is null.
     */
    private String getTimeString(String startTime, String endTime, String format) {
        SimpleDateFormat parseFormat = new SimpleDateFormat(format);
        String returnTime = null;
        try {
            String st = null, et = null;
            if (startTime != null) {
                Date time = parseFormat.parse(startTime);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                st = timeFormat.format(time);
            }

            if (endTime != null) {
                Date time = parseFormat.parse(endTime);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                et = timeFormat.format(time);
            }

            if (st != null && et != null) {
                returnTime = st + " - " + et;
            } else if (st == null && et != null) {
                returnTime = et;
            } else if (et == null && st != null) {
                returnTime = st;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    /**
     * Empties the shared list itself, so the caller's list is emptied too, then redraws every row.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list, not just the rows shown. Calling equals on the literal means a null
     * status is skipped rather than throwing.
     */
    public ArrayList<String> getActiveCollectionIds(){
        ArrayList<String> list = new ArrayList<>();
        for(int i = 0; i < dataList.size(); i++){
            if("ACTIVE".equals(dataList.get(i).getStatus())){
                list.add(dataList.get(i).getId());
            }
        }
        return list;
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves one item by swapping it with each neighbour in turn, keeping the others in order.
        // Example: from 1 to 3 swaps 1 with 2, then 2 with 3, so the item ends at 3 and the old
        // items at 2 and 3 shift up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // dataList already matches the new order, so only the move is signalled; the cast that
        // follows requires this adapter to be hosted by ReorderStoreCollectionActivity whenever
        // rows are dragged.
        notifyItemMoved(fromPosition, toPosition);
        ((ReorderStoreCollectionActivity) context).enableSave();
    }

    @Override
    public void onRowSelected(ViewHolder holder) {
        // Highlights the row while it is dragged; onRowClear sets the white colour back when it is
        // released.
        holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
    }

    @Override
    public void onRowClear(ViewHolder holder) {
        holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.text_color_white));
    }

    public interface ShareCollectionListener {
        void onShareClicked(StoreCollection storeCollection);

        void onSwitchClicked(StoreCollection storeCollection);
    }


    /**
     * Declared as an inner class because its constructor needs the adapter's context for the
     * default-collection text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        private ImageView dragIcon, collectionImage, shareIcon;
        private FrameLayout imageFrameLayout;
        private TextView liveText, collectionNameText, timeText, dayText, defaultCollection;
        private LinearLayout shareSwitchLayout;
        private SwitchCompat activeSwitch;
        private View underline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView;

            dragIcon = rowView.findViewById(R.id.dragIcon);
            imageFrameLayout = rowView.findViewById(R.id.imageFrameLayout);
            collectionImage = rowView.findViewById(R.id.collectionImage);
            liveText = rowView.findViewById(R.id.liveText);
            collectionNameText = rowView.findViewById(R.id.collectionNameText);
            timeText = rowView.findViewById(R.id.timeText);
            dayText = rowView.findViewById(R.id.dayText);
            shareSwitchLayout = rowView.findViewById(R.id.shareSwitchLayout);
            shareIcon = rowView.findViewById(R.id.shareIcon);
            activeSwitch = rowView.findViewById(R.id.activeSwitch);
            underline = rowView.findViewById(R.id.underline);
            defaultCollection = rowView.findViewById(R.id.defaultCollection);
            // Set once per holder, since this label text is the same for every row.
            defaultCollection.setText(((BaseActivity) context).getFTString("default_menu_created_during_store_setup",R.string.default_menu_created_during_store_setup));
        }
    }
}
