/*
 * Displays store collections in a RecyclerView whose flat list mixes String section headers with
 * StoreCollection rows, choosing the row type by the runtime class of each element. Header rows
 * show their text and, on the active-collections section, a reorder link that opens the reorder
 * screen through Navigator. Collection rows show name, image, status, default label, the
 * collection days and the time range, and pass share taps and switch toggles to the
 * ShareCollectionListener supplied by the caller. Every localized string comes from getFTString on
 * the context cast to BaseActivity, so the adapter must be built with a BaseActivity context.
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
import com.dortarel.chefbuddy.retrofit.pojo.CollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StoreCollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: each element must be either a String (header) or a StoreCollection (row),
     * since onBindViewHolder casts to one of these two types.
     */
    private List<Object> dataList;
    private Context context;
    private Navigator navigator;
    /**
     * Receives share taps and switch toggles; it is called directly, so it must not be null when
     * rows are bound and tapped.
     */
    private ShareCollectionListener shareCollectionListener;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_COLLECTION = 2;


    public interface ShareCollectionListener {
        void onShareClicked(StoreCollection sc);

        void onSwitchClicked(StoreCollection sc);
    }

    /**
     * Navigator is built once from the context here and is reused for the reorder screen.
     */
    public StoreCollectionListAdapter(List<Object> dataList, Context context, ShareCollectionListener shareCollectionListener) {
        this.dataList = dataList;
        this.context = context;
        this.shareCollectionListener = shareCollectionListener;
        navigator = new Navigator(context);
    }


    private void openReorderCollections(View view) {
        navigator.gotoReorderStoreCollection();
    }

    private void notifyShareClicked(StoreCollection sc, View view) {
        shareCollectionListener.onShareClicked(sc);
    }

    /**
     * Only the collection is forwarded; the new checked state is dropped, so the listener has to
     * decide the new state from the collection itself.
     */
    private void onActiveSwitchChanged(StoreCollection sc, CompoundButton v, boolean b) {
        shareCollectionListener.onSwitchClicked(sc);
    }

    private void openCollectionDetails(StoreCollection storeCollection, View view) {
        new Navigator(context).gotoStoreCollectionDetails(storeCollection);
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday, so for example 1 gives the localized short name for
     * Monday; any value outside 0–6 matches no case and returns null.
     */
    private String getDaysFromInt(int day) {
        String res = null;
        switch (day) {
            case 0:
                res = ((BaseActivity) context).getFTString("sun", R.string.sun);
                break;

            case 1:
                res = ((BaseActivity) context).getFTString("mon", R.string.mon);
                break;

            case 2:
                res = ((BaseActivity) context).getFTString("tue", R.string.tue);
                break;

            case 3:
                res = ((BaseActivity) context).getFTString("wed", R.string.wed);
                break;

            case 4:
                res = ((BaseActivity) context).getFTString("thu", R.string.thu);
                break;

            case 5:
                res = ((BaseActivity) context).getFTString("fri", R.string.fri);
                break;

            case 6:
                res = ((BaseActivity) context).getFTString("sat", R.string.sat);
                break;
        }
        return res;
    }

    /**
     * Parses both times with serverTimeFormat in the device time zone and formats each as 12-hour
     * "hh:mm a". For example, "14:30:00" and "17:00:00" give "02:30 PM - 05:00 PM", the AM/PM
     * marker following the default locale. If only one time is present, only that one is returned.
     * If neither is present, null is returned. Any parse error is caught and also gives null, even
     * when the other time has already been parsed.
     */
    private String getTimeString(String startTime, String endTime, String serverTimeFormat) {
        SimpleDateFormat databaseFormat = new SimpleDateFormat(serverTimeFormat);
        String result = null;

        try {
            String start = null, end = null;
            if (startTime != null) {
                Date date = databaseFormat.parse(startTime);
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                format.setTimeZone(TimeZone.getDefault());
                start = format.format(date);
            }

            if (endTime != null) {
                Date date = databaseFormat.parse(endTime);
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                format.setTimeZone(TimeZone.getDefault());
                end = format.format(date);
            }

            // Joins whichever parts were formatted; when both are null, no branch matches and
            // result stays null.
            if (start != null && end != null) {
                result = start + " - " + end;
            } else if (start == null && end != null) {
                result = end;
            } else if (end == null && start != null) {
                result = start;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String element is a header, and every other element is treated as a collection.
        if (dataList.get(position) instanceof String) {
            return TYPE_HEADER;
        }
        return TYPE_COLLECTION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerText.setText((String) dataList.get(position));
            // The reorder link appears only on the header whose text contains the localized
            // active-collections label; other headers hide it.
            if (((String) dataList.get(position)).contains(((BaseActivity) context).getFTString("active_collections", R.string.active_collections))) {
                ((HeaderViewHolder) holder).reorderText.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).reorderText.setVisibility(View.GONE);
            }
            ((HeaderViewHolder) holder).reorderText.setOnClickListener((View view) -> {
                openReorderCollections(view);
            });
        } else {
            StoreCollection sc = (StoreCollection) dataList.get(position);
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
            collectionViewHolder.collectionNameText.setText(sc.getName());
            // With no URL, any pending Glide load is cleared and the background colour is set, so
            // a recycled row does not keep the previous collection's image.
            if (sc.getImageUrl() != null && !sc.getImageUrl().isEmpty()) {
                Glide.with(context).load(sc.getImageUrl()).placeholder(R.color.app_theme_background).into(collectionViewHolder.collectionImage);
            } else {
                Glide.clear(collectionViewHolder.collectionImage);
                collectionViewHolder.collectionImage.setImageResource(R.color.app_theme_background);
            }

            // getDefault returns a boxed Boolean, so it is checked for null before being unboxed.
            if (sc.getDefault() != null && sc.getDefault()) {
                collectionViewHolder.defaultCollection.setVisibility(View.VISIBLE);
            } else {
                collectionViewHolder.defaultCollection.setVisibility(View.GONE);
            }

            // An empty or null status hides both the live label and the switch. Any non-empty
            // status other than "ACTIVE" is shown as inactive.
            if (sc.getStatus() != null && !sc.getStatus().isEmpty()) {
                collectionViewHolder.liveText.setVisibility(View.VISIBLE);
                collectionViewHolder.shareSwitchLayout.setVisibility(View.VISIBLE);
                if (sc.getStatus().equals("ACTIVE")) {
                    collectionViewHolder.liveText.setText(((BaseActivity) context).getFTString("ftl_live", R.string.ftl_live));
                    collectionViewHolder.liveText.setBackgroundResource(R.drawable.green_pk_rectangle_2_dp);
                    // The old listener is removed before setChecked, so setting the state while
                    // binding does not call onSwitchClicked for this collection or for the
                    // collection a recycled holder last showed.
                    collectionViewHolder.activeSwitch.setOnCheckedChangeListener(null);
                    collectionViewHolder.activeSwitch.setChecked(true);
                    collectionViewHolder.shareIcon.setVisibility(View.VISIBLE);
                } else {
                    collectionViewHolder.liveText.setText(((BaseActivity) context).getFTString("inactive", R.string.inactive));
                    collectionViewHolder.liveText.setBackgroundResource(R.drawable.dark_grey_rectangle_2_dp);
                    collectionViewHolder.activeSwitch.setOnCheckedChangeListener(null);
                    collectionViewHolder.activeSwitch.setChecked(false);
                    collectionViewHolder.shareIcon.setVisibility(View.GONE);
                }
            } else {
                collectionViewHolder.liveText.setVisibility(View.GONE);
                collectionViewHolder.shareSwitchLayout.setVisibility(View.GONE);
            }
            // Cleared first so a recycled row never keeps days or times from another collection
            // when this one has none.
            collectionViewHolder.dayText.setText("");
            collectionViewHolder.timeText.setText("");
            if (sc.getStoreCollectionDate() != null) {
                if (sc.getStoreCollectionDate().getCollectionDate() != null) {
                    CollectionDate cd = sc.getStoreCollectionDate().getCollectionDate();
                    if (cd.getDaysOfWeek() != null && !cd.getDaysOfWeek().isEmpty()) {
                        // A list with all 7 days is shown as the single "every day" string.
                        // Otherwise the "every" string is followed by comma-separated names, so
                        // [1, 3] gives the "every" string, then Mon, then ", ", then Wed.
                        if (cd.getDaysOfWeek().size() != 7) {
                            StringBuilder dayBuilder = new StringBuilder();
                            dayBuilder.append(((BaseActivity) context).getFTString("every", R.string.every) + " ");
                            for (int i = 0; i < cd.getDaysOfWeek().size(); i++) {
                                String day = getDaysFromInt(cd.getDaysOfWeek().get(i));
                                dayBuilder.append(day);
                                if (i != (cd.getDaysOfWeek().size() - 1)) {
                                    dayBuilder.append(", ");
                                }
                            }
                            collectionViewHolder.dayText.setText(dayBuilder.toString());
                        } else {
                            collectionViewHolder.dayText.setText(((BaseActivity) context).getFTString("every_day", R.string.every_day));
                        }
                    } else if (cd.getDayRanges() != null && !cd.getDayRanges().isEmpty()) {
                        List<DayRange> dayRanges = cd.getDayRanges();
                        // Range dates arrive as yyyy-MM-dd and are read as midnight UTC, then
                        // shown as dd MMM yyyy in UTC as well, so the calendar day is kept.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        StringBuilder dayBuilder = new StringBuilder();
                        for (int i = 0; i < dayRanges.size(); i++) {
                            Date utcStartDate = null, utcEndDate = null;
                            // If a date fails to parse it stays null; the format call in the next
                            // try then throws, and that range is skipped together with its
                            // trailing separator.
                            try {
                                utcStartDate = sdf.parse(dayRanges.get(i).getStartDate());
                                utcEndDate = sdf.parse(dayRanges.get(i).getEndDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            try {
                                // The raw strings are compared, so a one-day range is shown as one
                                // date and any other range as "start - end" in dd MMM yyyy form.
                                if (dayRanges.get(i).getStartDate().equals(dayRanges.get(i).getEndDate())) {
                                    dayBuilder.append(dateFormat.format(utcStartDate));
                                } else {
                                    dayBuilder.append(dateFormat.format(utcStartDate));
                                    dayBuilder.append(" - ");
                                    dayBuilder.append(dateFormat.format(utcEndDate));
                                }
                                if (i != (dayRanges.size() - 1)) {
                                    dayBuilder.append(", ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (dayBuilder.toString() != null) {
                            collectionViewHolder.dayText.setText(dayBuilder.toString());
                        } else {
                            collectionViewHolder.dayText.setText("");
                        }
                    }
                }

                if (sc.getStoreCollectionDate().getCollectionTime() != null) {
                    CollectionTime ct = sc.getStoreCollectionDate().getCollectionTime();
                    if (ct.getTimeRange() != null) {
                        // Server times use 24-hour HH:mm:ss and are shown in 12-hour form by
                        // getTimeString, which may return null and leave the text empty.
                        String timeString = getTimeString(ct.getTimeRange().getStartTime(), ct.getTimeRange().getEndTime(), "HH:mm:ss");
                        collectionViewHolder.timeText.setText(timeString);
                    }
                }
            }

            // Sets the share icon's visibility again from status alone, so a null or empty status
            // also hides it, and only "ACTIVE" shows it.
            if (sc.getStatus() != null && sc.getStatus().equals("ACTIVE")) {
                collectionViewHolder.shareIcon.setVisibility(View.VISIBLE);
            } else {
                collectionViewHolder.shareIcon.setVisibility(View.GONE);
            }

            collectionViewHolder.shareIcon.setOnClickListener((View view) -> {
                notifyShareClicked(sc, view);
            });

            // Attached only after setChecked has run above, so just taps by the user reach the
            // listener.
            collectionViewHolder.activeSwitch.setOnCheckedChangeListener((CompoundButton v, boolean b) -> {
                onActiveSwitchChanged(sc, v, b);
            });

            // The divider is hidden under the last element of the whole list. INVISIBLE keeps its
            // space in the layout.
            if (position != (dataList.size() - 1)) {
                collectionViewHolder.underline.setVisibility(View.VISIBLE);
            } else {
                collectionViewHolder.underline.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener((View view) -> {
                openCollectionDetails(sc, view);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows and collection rows inflate different layouts, matching the codes from
        // getItemViewType.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item_header_layout, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item_layout, parent, false);
        return new CollectionViewHolder(view);
    }


    /**
     * Inner, not static, because the constructor reads the adapter's context for the localized
     * default-collection label. The drag handle is hidden in this list, and the share and switch
     * area starts visible until a bind changes it.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private TextView liveText, collectionNameText, timeText, dayText;
        private ImageView collectionImage, shareIcon, dragIcon;
        private FrameLayout imageFrameLayout;
        private SwitchCompat activeSwitch;
        private LinearLayout shareSwitchLayout;
        private View underline;
        private TextView defaultCollection;

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            dragIcon = itemView.findViewById(R.id.dragIcon);
            imageFrameLayout = itemView.findViewById(R.id.imageFrameLayout);
            collectionImage = itemView.findViewById(R.id.collectionImage);
            liveText = itemView.findViewById(R.id.liveText);
            collectionNameText = itemView.findViewById(R.id.collectionNameText);
            timeText = itemView.findViewById(R.id.timeText);
            dayText = itemView.findViewById(R.id.dayText);
            shareSwitchLayout = itemView.findViewById(R.id.shareSwitchLayout);
            shareIcon = itemView.findViewById(R.id.shareIcon);
            activeSwitch = itemView.findViewById(R.id.activeSwitch);
            underline = itemView.findViewById(R.id.underline);
            defaultCollection = itemView.findViewById(R.id.defaultCollection);
            defaultCollection.setText(((BaseActivity) context).getFTString("default_menu_created_during_store_setup", R.string.default_menu_created_during_store_setup));
            dragIcon.setVisibility(View.GONE);
            shareSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner so it can use the adapter's context to localize the reorder link text once per holder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText, reorderText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.collectionTitleText);
            reorderText = itemView.findViewById(R.id.reorderText);
            reorderText.setText(((BaseActivity) context).getFTString("reorder", R.string.reorder));
        }
    }
}
