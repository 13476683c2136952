/*
 * Shows one row per menu card, with a localized "menu for" title, the card's item names joined by
 * commas, and three tap targets forwarded to the listener. The delivery start time is parsed as
 * "yyyy-MM-dd HH:mm:ss" in UTC. Its day of month is then read in the device's default time zone
 * and formatted as the day with an ordinal suffix and a short month name, such as "3rd Mar" in an
 * English locale. A time that fails to parse gives an empty title. The context must be a
 * BaseActivity, because both binding and the ViewHolder constructor cast it.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsAutoCollectOrdersOnClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FreeToolsAutoCollectOrdersListAdapter extends RecyclerArrayAdapter<FreeToolsMenuCard, RecyclerView.ViewHolder>  {
    private Context context;
    private FreeToolsAutoCollectOrdersOnClickListener freeToolsAutoCollectOrdersOnClickListener;
    private Boolean selection;

    public FreeToolsAutoCollectOrdersListAdapter (Context context, FreeToolsAutoCollectOrdersOnClickListener freeToolsAutoCollectOrdersOnClickListener){
        this.context = context;
        this.freeToolsAutoCollectOrdersOnClickListener = freeToolsAutoCollectOrdersOnClickListener;

    }

    private void onViewDetailsClicked(FreeToolsMenuCard freeToolsMenuCard, View v){
        freeToolsAutoCollectOrdersOnClickListener.viewDetailsClicked(freeToolsMenuCard);
    }


    private void onShareOnWhatsAppClicked(FreeToolsMenuCard freeToolsMenuCard, View v){
        freeToolsAutoCollectOrdersOnClickListener.shareOnWhatsAppClicked(freeToolsMenuCard);

    }

    private void onOptionsClicked(FreeToolsMenuCard freeToolsMenuCard, View v){
        freeToolsAutoCollectOrdersOnClickListener.optionsClicked(freeToolsMenuCard);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsMenuCard freeToolsMenuCard = getItem(position);
        // Calendar.getInstance uses the default time zone, so DAY_OF_MONTH gives the local day of
        // the parsed instant.
        Calendar calendar = Calendar.getInstance();
        Date date = formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime());
        if (date != null)
            calendar.setTime(date);
        // The suffix is worked out only when parsing succeeded. Otherwise it is an empty string
        // and the title is left blank.
        String dateSuffix = date != null ? getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) : "";
        ViewHolder viewHolder = (ViewHolder) holder;

        // The formatted day string goes into the localized "menu_for" text, which is used as the
        // String.format pattern.
        viewHolder.autoCollectOrderDate.setText(date != null ? String.format(((BaseActivity)context).getFTString("menu_for", R.string.menu_for), formatDateToFreeToolsDayString(calendar.getTime(), dateSuffix )) : "");
        viewHolder.viewDetails.setOnClickListener(v -> onViewDetailsClicked(freeToolsMenuCard, v));
        viewHolder.shareOnWhatsapp.setOnClickListener(v-> onShareOnWhatsAppClicked(freeToolsMenuCard, v));
        // Joins the item names with ", ". Names A, B and C give "A, B, C", and a null item list
        // gives empty text. A separator is added only once the text so far is non-empty, so names
        // "" and "B" give just "B".
        String items = "";
        if(freeToolsMenuCard.getMenuCardItems() != null){
            for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData: freeToolsMenuCard.getMenuCardItems())
            {
                if(items.length() > 0)
                    items = items + ", " + freeToolsPostMenuItemRequestData.getName();
                else
                    items = freeToolsPostMenuItemRequestData.getName();
            }
        }

        viewHolder.items.setText(items);
        viewHolder.options.setOnClickListener(v-> onOptionsClicked(freeToolsMenuCard, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_auto_collect_orders_list_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView autoCollectOrderDate;
        private TextView items;
        private TextView viewDetails;
        private TextView whatsappText;
        private ImageView options;
        private LinearLayout shareOnWhatsapp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            autoCollectOrderDate = itemView.findViewById(R.id.autoCollectOrderDate);
            items = itemView.findViewById(R.id.items);
            viewDetails = itemView.findViewById(R.id.viewDetails);
            whatsappText = itemView.findViewById(R.id.whatsapp_text);
            viewDetails = itemView.findViewById(R.id.viewDetails);
            options = itemView.findViewById(R.id.options);
            shareOnWhatsapp = itemView.findViewById(R.id.shareOnWhatsApp);

            // Because these labels are set in the constructor, each holder fetches them once
            // rather than on every bind.
            whatsappText.setText(((BaseActivity)context).getFTString("share_on_whatsapp", R.string.share_on_whatsapp));
            viewDetails.setText(((BaseActivity)context).getFTString("view_text_menu_details", R.string.view_text_menu_details));


        }
    };

    /**
     * Returns the parsed UTC instant, or null after logging any exception. A Date holds only an
     * instant, so the zone change on the calendar does not alter the returned value; the local day
     * comes from the callers' default-zone Calendar and formatter.
     */
    private Date formatDateToFreeToolsDayString(String dateTime) {
        Calendar calendar = Calendar.getInstance();

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(dateTime);
            calendar.setTime(date);
            calendar.setTimeZone(TimeZone.getDefault());
            return calendar.getTime();

        } catch (Exception e) {

            CustomLog.e("Sam >>>", "Exception formatting date : " + e);
            return null;
        }

    }

    private String formatDateToFreeToolsDayString(Date date, String suffix) {
        try {
            // Quotes the suffix as literal text inside the pattern. Day 22 with "nd" gives the
            // pattern "d'nd' MMM", which formats as "22nd" followed by the month abbreviation. Any
            // exception is logged and returns null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d'" + suffix + "' MMM");
            CustomLog.e("Sam >>>", "Server Date yyyy-MM-dd : " + simpleDateFormat.format(date));
            return simpleDateFormat.format(date);
        } catch (Exception e) {

            CustomLog.e("Sam >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Returns "" for days outside 1 to 31. Days 11 to 13 always take "th". Other days use their
     * last digit, so 21 gives "st", 22 gives "nd", 23 gives "rd", 31 gives "st" and 24 gives "th".
     */
    private String getDayOfMonthSuffix(int day) {
        if (day < 1 || day > 31) {
            return "";
        }
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
