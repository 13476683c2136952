/*
 * Fills a RecyclerView for a contest screen with one header row and a list of ranking rows.
 * getItemViewType picks the row kind from each list entry's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills ranking rows from ContestParticipant data. The
 * header gets all its content once, in the HeaderViewHolder constructor, from adapter fields set
 * by the constructor: group name, contest event, total prize amount and share listener. The header
 * also runs a one-second countdown that calls getRemainingTimeString, which in turn relies on
 * convertToLocalTime, to refresh the time left. The context must be a BaseActivity, since texts
 * are read through its getFTString.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.retrofit.responses.ContestParticipant;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.CircularProgressBar;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class InAppContestDetailsParentAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * Mixed entries: a FreeToolsPostLiveStore becomes the header row and any other entry is cast
     * to ContestParticipant when bound, so no other type may appear in this list.
     */
    private List<Object> list;
    private Context context;
    private String groupName;
    private ContestEvent contestEvent;
    private int totalPrizeAmount;
    private ShareClickListener shareClickListener;
    private Navigator navigator;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * layout.
     */
    private final int TYPE_HEADER    = 1;
    private final int TYPE_RANK = 2;

    public InAppContestDetailsParentAdapter(List<Object> list, Context context, String groupName, ContestEvent contestEvent,
                                            int totalPrizeAmount, ShareClickListener shareClickListener) {
        this.list = list;
        this.context = context;
        this.groupName = groupName;
        this.contestEvent = contestEvent;
        this.totalPrizeAmount = totalPrizeAmount;
        this.shareClickListener = shareClickListener;
        // Built once from the same context; the header's "know more" text uses it to open the
        // tutorials screen.
        navigator = new Navigator(context);
    }

    /**
     * Builds a "Xd Xh Xm Xs" countdown from now until endTime, or "0d 0h 0m 0s" once a component
     * is negative, and returns an empty string if a date fails to parse. Example: 90,061,000 ms
     * left gives 1 day, leaving 3,661,000 ms for 1 hour, leaving 61,000 ms for 1 minute, leaving
     * 1,000 ms for 1 second, so "1d 1h 1m 1s".
     */
    private String getRemainingTimeString(String endTime) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        String timeString = "";
        // From API level 24 the X pattern letter reads a zone offset such as a trailing Z; below
        // that the Z is matched as literal text, so the time is read in the default zone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        }else{
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        dateFormat.setTimeZone(java.util.TimeZone.getDefault());
        try {
            long diff;
            // Formatting and reparsing the current time passes it through the same pattern as the
            // end date, so both dates are read the same way before subtracting.
            Date now = dateFormat.parse(dateFormat.format(calendar.getTime()));
            // endTime is first rewritten by convertToLocalTime into the default zone and then
            // parsed back with this formatter.
            Date endDate = dateFormat.parse(convertToLocalTime(endTime));

            //milliseconds
            diff = endDate.getTime() - now.getTime();

            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Each step keeps only the remainder below the unit just taken, so the next unit
            // counts only what is left.
            diff = diff %(24 * 60 * 60 * 1000);
            long diffHours = diff / (60 * 60 * 1000);

            diff = diff % (60 * 60 * 1000);
            long diffMinutes = diff / (60 * 1000);

            diff = diff % (60 * 1000);
            long diffSeconds = diff / 1000;

            // By this point diff holds only the leftover milliseconds under one second.
            CustomLog.e("Sam >>>","diff : "+diff);
            CustomLog.e("Sam >>>","diff / secondsInMilli : "+diff/1000);
            CustomLog.e("Sam >>>","diffSeconds : "+diffSeconds);
            // An end time more than a second in the past makes diff negative, and Java's division
            // keeps that sign, so at least one component goes below zero and all zeros are shown
            // instead.
            if(diffDays<0 || diffHours<0 || diffMinutes<0 || diffSeconds<0){
                timeString = "0d 0h 0m 0s";
            }else {
                timeString = diffDays + "d ";

                timeString = timeString + diffHours + "h ";

                timeString = timeString + diffMinutes + "m ";

                timeString = timeString + diffSeconds + "s";
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * Parses a date string with the same pattern used elsewhere and formats it again in the
     * device's default zone, giving a string that getRemainingTimeString parses with a matching
     * formatter; returns null when parsing fails.
     */
    public String convertToLocalTime(String date){
        String localTime = null;
        SimpleDateFormat dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        }else{
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        dateFormat.setTimeZone(java.util.TimeZone.getDefault());
        try {
            Date myDate = dateFormat.parse(date);
            dateFormat.setTimeZone(TimeZone.getDefault());
            localTime = dateFormat.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localTime;
    }

    @Override
    public int getItemCount() {
        // Header and ranking rows share one list, so the count includes the header entry.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position) instanceof FreeToolsPostLiveStore) {
            return TYPE_HEADER;
        }else {
            return TYPE_RANK;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding here because HeaderViewHolder sets them up in its
        // constructor.
        if(holder instanceof RankViewHolder){

            ContestParticipant participant = (ContestParticipant) list.get(position);
            // Without a rank from the data the row shows its adapter position plus one; that
            // position counts the header row too, so the first participant after a header at
            // position 0 shows 2.
            if(participant.getRank() != null){
                ((RankViewHolder)holder).ranking.setText(String.valueOf(participant.getRank()));
            }else {
                ((RankViewHolder)holder).ranking.setText(""+(position+1));
            }
            ((RankViewHolder)holder).name.setText(participant.getStore() != null ? participant.getStore().getName() : "");
            ((RankViewHolder)holder).views.setText(String.valueOf(participant.getStoreVisitsCount()));

            // An image is loaded only when the store exists and has a non-empty URL; the
            // placeholder shows while it loads.
            if(participant.getStore()!=null && participant.getStore().getImageUrl()!=null && !participant.getStore().getImageUrl().isEmpty()){
                Glide.with(context)
                        .load(participant.getStore().getImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.no_dish_image_circle)
                        .into(((RankViewHolder)holder).storeImg);
            }else {
                // Clearing cancels any load still pending from the row's previous use, so a
                // recycled row does not later receive another store's image.
                Glide.clear(((RankViewHolder)holder).storeImg);
                ((RankViewHolder)holder).storeImg.setImageResource(R.drawable.no_dish_image_circle);
            }

            // The signed-in user's row is found by comparing the stored user ID, ignoring case,
            // with the store's user ID as text; it gets a yellow background and the "you" label in
            // place of the store name.
            if(participant.getStore()!=null && new Preferences(context).getUserID().equalsIgnoreCase(String.valueOf(participant.getStore().getUserId()))){
                ((RankViewHolder)holder).prize.setVisibility(View.INVISIBLE);
                ((RankViewHolder)holder).parentLayout.setBackgroundResource(R.color.yellow_top);
                ((RankViewHolder)holder).name.setText(((BaseActivity)context).getFTString("you", R.string.you));
                ((RankViewHolder)holder).ranking.setBackgroundResource(R.drawable.app_theme_border_white_fill_circle);
            }else {
                ((RankViewHolder)holder).parentLayout.setBackgroundResource(R.drawable.bottom_rectangular_border_);
                ((RankViewHolder)holder).prize.setVisibility(View.INVISIBLE);
                ((RankViewHolder)holder).ranking.setBackgroundResource(R.drawable.app_theme_border_white_fill_circle);

            }

            // Ranks 1, 2 and 3 get gold, silver and bronze medals and borders and read the prize
            // list at index 2, 1 and 0 respectively, so that list needs at least three entries for
            // these ranks; any other rank keeps the hidden prize and the plain border.
            if(participant.getRank() != null) {
                switch (participant.getRank()) {
                    case 1:
                        ((RankViewHolder)holder).prize.setVisibility(View.VISIBLE);
                        ((RankViewHolder)holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_medal, 0, 0, 0);
                        ((RankViewHolder)holder).prize.setText(context.getResources().getString(R.string.rupee_symboll)+participant.getContestEvent().getPrizes().get(2));
                        ((RankViewHolder)holder).ranking.setBackgroundResource(R.drawable.gold_border_white_fill_circle);
                        break;
                    case 2:
                        ((RankViewHolder)holder).prize.setVisibility(View.VISIBLE);
                        ((RankViewHolder)holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.silver_medal, 0, 0, 0);
                        ((RankViewHolder)holder).prize.setText(context.getResources().getString(R.string.rupee_symboll)+participant.getContestEvent().getPrizes().get(1));
                        ((RankViewHolder)holder).ranking.setBackgroundResource(R.drawable.silver_border_white_fill_circle);
                        break;
                    case 3:
                        ((RankViewHolder)holder).prize.setVisibility(View.VISIBLE);
                        ((RankViewHolder)holder).prize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bronze_medal, 0, 0, 0);
                        ((RankViewHolder)holder).prize.setText(context.getResources().getString(R.string.rupee_symboll)+participant.getContestEvent().getPrizes().get(0));
                        ((RankViewHolder)holder).ranking.setBackgroundResource(R.drawable.bronze_border_white_fill_circle);
                        break;
                }
            }

        }


    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: TYPE_HEADER inflates the contest header layout, any
        // other value the ranking row layout.
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_header_item_layout, parent, false);
            return new HeaderViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_app_event_rankings_item, parent, false);
            return new RankViewHolder(view);
        }


    }

    /**
     * Holds the views of one ranking row; onBindViewHolder reads and changes these fields
     * directly.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private TextView ranking;
        private CircleImageView storeImg;
        private TextView name;
        private TextView prize;
        private TextView views;

        public RankViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            ranking = itemView.findViewById(R.id.ranking);
            storeImg = itemView.findViewById(R.id.storeImg);
            name = itemView.findViewById(R.id.name);
            prize = itemView.findViewById(R.id.prize);
            views = itemView.findViewById(R.id.views);
        }
    }

    /**
     * Header row that fills itself once when created, from the adapter's fields, and keeps a
     * countdown timer that refreshes the time left every second.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView yourGroup;
        private TextView groupTitle;
        private TextView shareYourKitchen;
        private CircularProgressBar circularprogressbar;
        private TextView aboutTheContest;
        private TextView step1;
        private TextView shareKitchenWithBuyers;
        private TextView step2;
        private TextView getBuyersVisitKitchen;
        private TextView step3;
        private TextView finishTop3WinPrizes;
        private TextView prizesWorth;
        private TextView prizesMsg;
        private TextView knowMore;
        private TextView timeLeftHeader;
        private TextView timeLeft;
        private TextView rank;
        private TextView name;
        private TextView prize;
        private TextView views;
        private CountDownTimer countDownTimer;

        public HeaderViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            yourGroup = itemView.findViewById(R.id.yourGroup);
            groupTitle = itemView.findViewById(R.id.groupTitle);
            shareYourKitchen = itemView.findViewById(R.id.shareYourKitchen);
            circularprogressbar = itemView.findViewById(R.id.circularprogressbar);
            aboutTheContest = itemView.findViewById(R.id.about_the_contest);
            step1 = itemView.findViewById(R.id.step1);
            shareKitchenWithBuyers = itemView.findViewById(R.id.share_kitchen_with_buyers);
            step2 = itemView.findViewById(R.id.step2);
            getBuyersVisitKitchen = itemView.findViewById(R.id.get_buyers_visit_kitchen);
            step3 = itemView.findViewById(R.id.step3);
            finishTop3WinPrizes = itemView.findViewById(R.id.finish_top_3_win_prizes);
            prizesWorth = itemView.findViewById(R.id.prizesWorth);
            prizesMsg = itemView.findViewById(R.id.prizesMsg);
            knowMore = itemView.findViewById(R.id.knowMore);
            rank = itemView.findViewById(R.id.rank);
            name = itemView.findViewById(R.id.name);
            prize = itemView.findViewById(R.id.prize);
            views = itemView.findViewById(R.id.views);
            timeLeftHeader = itemView.findViewById(R.id.timeLeftHeader);
            timeLeft = itemView.findViewById(R.id.timeLeft);

            // Cleared first and set again at the end of the constructor from the prize template
            // and the total prize amount.
            prizesWorth.setText("");
            // Every label comes from BaseActivity.getFTString with a text key and a string
            // resource, which is why the context must be a BaseActivity.
            yourGroup.setText(((BaseActivity)context).getFTString("your_group", R.string.your_group));
            timeLeftHeader.setText(((BaseActivity)context).getFTString("time_left", R.string.time_left)+": ");

            shareYourKitchen.setText(((BaseActivity)context).getFTString("share_your_kitchen", R.string.share_your_kitchen));

            aboutTheContest.setText(((BaseActivity)context).getFTString("about_the_contest", R.string.about_the_contest));
            step1.setText(((BaseActivity)context).getFTString("step_one", R.string.step_one));
            shareKitchenWithBuyers.setText(((BaseActivity)context).getFTString("share_kitchen_with_buyers", R.string.share_kitchen_with_buyers));
            step2.setText(((BaseActivity)context).getFTString("step_two", R.string.step_two));
            getBuyersVisitKitchen.setText(((BaseActivity)context).getFTString("get_buyers_visit_kitchen", R.string.get_buyers_visit_kitchen));
            step3.setText(((BaseActivity)context).getFTString("step_three", R.string.step_three));
            finishTop3WinPrizes.setText(((BaseActivity)context).getFTString("finish_top_3_win_prizes", R.string.finish_top_3_win_prizes));
            shareKitchenWithBuyers.setText(((BaseActivity)context).getFTString("share_kitchen_with_buyers", R.string.share_kitchen_with_buyers));
            prizesMsg.setText(((BaseActivity)context).getFTString("prize_msg", R.string.prize_msg));
            knowMore.setText(((BaseActivity)context).getFTString("know_more_text", R.string.know_more_text));

            rank.setText(((BaseActivity)context).getFTString("rank", R.string.rank));
            name.setText(((BaseActivity)context).getFTString("name", R.string.name));
            prize.setText(((BaseActivity)context).getFTString("prize", R.string.prize));
            views.setText(((BaseActivity)context).getFTString("views", R.string.views));

            knowMore.setOnClickListener(view -> openTutorials(view));

            groupTitle.setText(groupName);

            // Progress and countdown are set only when the event and both its start and end times
            // are present; otherwise they keep their layout defaults.
            if(contestEvent!=null && contestEvent.getStartTime()!=null && contestEvent.getEndTime() != null){
                SimpleDateFormat dateFormat;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
                }else{
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                }
                dateFormat.setTimeZone(java.util.TimeZone.getDefault());
                Calendar calendar = Calendar.getInstance();
                try {
                    Date eventStartDate = dateFormat.parse(contestEvent.getStartTime());
                    Date eventEndDate = dateFormat.parse(contestEvent.getEndTime());
                    Date now = dateFormat.parse(dateFormat.format(calendar.getTime()));
                    // The bar's maximum is the contest length in milliseconds and its progress the
                    // time already elapsed, maximum minus time left. Example: a 10-day contest
                    // with 4 days left shows progress at 6 of 10 days. Both values are cast to
                    // int, which holds about 24.8 days of milliseconds.
                    circularprogressbar.setMax((int) (eventEndDate.getTime() - eventStartDate.getTime()));
                    long diff = eventEndDate.getTime() - now.getTime();
                    circularprogressbar.setProgress(circularprogressbar.getMax() - (int) diff);
                    // Set once right away so the text shows before the first timer tick.
                    timeLeft.setText(getRemainingTimeString(contestEvent.getEndTime()));
                    // Ticks every 1,000 ms over a total of 1,000,000 ms, about 16.7 minutes; each
                    // tick recomputes the text from the clock instead of using the tick's
                    // remaining time, and onFinish does nothing, so updates stop after that span.
                    countDownTimer = new CountDownTimer(1000000, 1000) {
                        @Override
                        public void onTick(long l) {
                            timeLeft.setText(getRemainingTimeString(contestEvent.getEndTime()));
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The template is filled by String.format with totalPrizeAmount, so it must hold a
            // placeholder that accepts an int.
            prizesWorth.setText(String.format(((BaseActivity)context).getFTString("prizes_worth_to_be_won", R.string.prizes_worth_to_be_won), totalPrizeAmount));

            shareYourKitchen.setOnClickListener(view -> shareContest(view));

        }
        /**
         * Opens the contest tutorials screen through the adapter's Navigator.
         */
        private void openTutorials(View v){
            navigator.gotoFreeToolsInAppContestTutorialsActivity();
        }
        /**
         * Leaves the actual sharing to the host through ShareClickListener.
         */
        private void shareContest(View view) {
            shareClickListener.onShareClicked();
        }
    }

    /**
     * Implemented by the host screen; onShareClicked fires when the header's share text is tapped.
     */
    public interface ShareClickListener{
        public void onShareClicked();
    }
}
