/*
 * Shows nearby chefs in a list that has two modes. In carousel mode it shows at most five chef
 * cards, then a "View All" tile when more chefs exist. In full mode it shows every chef.
 * getItemCount and getItemViewType both follow the isAllChefsShown flag, so the tile is always the
 * sixth row. Clicks go from the holders to two listener fields, which log analytics and then
 * navigate through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;

public  class ActiveChefsListAdapter extends RecyclerArrayAdapter<ActiveSeller, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_CHEF = 0;
    private static final int VIEW_TYPE_ALL_CHEFS= 1;
    private Context context;
    private DateUtil dateUtil;
    private Navigator navigator;
    private boolean isAllChefsShown;
    public ActiveChefsListAdapter(Context context,boolean isAllChefsShown) {
        this.context=context;
        this.isAllChefsShown=isAllChefsShown;
        dateUtil = new DateUtil();
        navigator =new Navigator(context);

    }

    /**
     * Builds the "Last Active" label and shrinks its first 14 characters, which are exactly "Last
     * Active : ", to 80% size. For TODAY or YESTERDAY the raw word is appended after the prefix.
     * Any other value is read as dd-MM-yyyy and rebuilt as day, then getOrdinal's suffix, a comma,
     * the short month, an apostrophe and the two-digit year.
     */
    private SpannableString getLastActiveString(String date,boolean isTodayOrYesterday){
        String text;
        if(isTodayOrYesterday){
            text = "Last Active : ";
        }else {
            String dateNumber = dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(),date,"dd-MM-yyyy","dd");
            // Integer.parseInt turns a day such as "05" into 5 before the ordinal lookup. A value
            // that does not parse as a date in this format makes this step fail.
            text = dateNumber+dateUtil.getOrdinal(Integer.parseInt(dateNumber))+", ";
            String dateMonth = text+dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(),date,"dd-MM-yyyy","MMM");
            text = dateMonth+"'";
            text = "Last Active : "+text+dateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(),date,"dd-MM-yyyy","yy");
        }
        SpannableString spannableString=null;
        if(isTodayOrYesterday){
            spannableString = new SpannableString(text+date);
        }else {
             spannableString = new SpannableString(text);
        }
        RelativeSizeSpan relativeSizeSpanSmall = new RelativeSizeSpan(0.8f);
        // Both branches start with the same 14-character prefix, so the span always covers just
        // that label and never the date.
        spannableString.setSpan(relativeSizeSpanSmall, 0, 14, 0);
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // In carousel mode more than five chefs gives six rows: chefs 0 to 4, then the tile. With
        // 8 chefs there are six rows and the tile reads "View All 8". With five or fewer chefs
        // every chef is shown and there is no tile.
        if (isAllChefsShown){
            return items.size();
        }
        else if (items.size()>5){
            return 6;
        }return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This must match getItemCount. Position 5 is the tile only in the case where getItemCount
        // reports six rows.
        if(!isAllChefsShown && items.size()>5 && position==5){
            return VIEW_TYPE_ALL_CHEFS;
        }
        return VIEW_TYPE_CHEF;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ActiveSeller seller = getItem(position);
            ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.chefNameTextView.setText("Chef "+FoodyBuddyApplication.getInstance().capitalize(seller.getBuddyName()));
            FoodyBuddyApplication.getInstance().loadImage(viewHolder.chefImageview,seller.getProfile(),R.drawable.place_holder);
            viewHolder.followersTextView.setText(seller.getFollowersCount());
            viewHolder.mealsSoldTextView.setText(seller.getMealsSold());
            // An active chef ("1") shows the server's last-active text as it is, in selling-now
            // colours. Any other value gets the formatted label in the profile colours.
            if (seller.getIsActive().equals("1")){
               viewHolder.lastActiveTextView.setText(seller.getLastActive());
                viewHolder.lastActiveTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.new_selling_now_bg));
                viewHolder.lastActiveTextView.setTextColor(ContextCompat.getColor(context,android.R.color.primary_text_dark));

            }else{
                // Only TODAY and YESTERDAY, in any case, skip date parsing in getLastActiveString.
                if(seller.getLastActive().equalsIgnoreCase("TODAY") || seller.getLastActive().equalsIgnoreCase("YESTERDAY")) {
                    viewHolder.lastActiveTextView.setText(getLastActiveString(seller.getLastActive(),true));
                }else {
                    viewHolder.lastActiveTextView.setText(getLastActiveString(seller.getLastActive(),false));
                }
                viewHolder.lastActiveTextView.setBackgroundColor(ContextCompat.getColor(context,R.color.app_theme_background));
                viewHolder.lastActiveTextView.setTextColor(ContextCompat.getColor(context,R.color.profile_font));
            }
            try {
                // Only "1" shows the badge. It is set INVISIBLE rather than GONE, so the card
                // keeps its space.
                if (seller.getIsNew().equals("1")) {

                        ((ViewHolder) holder).newBadgeTextView.setVisibility(View.VISIBLE);

                } else {
                        ((ViewHolder) holder).newBadgeTextView.setVisibility(View.INVISIBLE);
                }
            }catch (NumberFormatException ex){
                ((ViewHolder) holder).newBadgeTextView.setVisibility(View.INVISIBLE);
            }


        }else {
            ViewAllChefsHolder  viewAllChefsHolder= ((ViewAllChefsHolder) holder);
            // The tile shows the count of the full list, not the five chefs shown before it.
            viewAllChefsHolder.viewAllTextView.setText("View All "+items.size());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_CHEF) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_seller, parent, false);
            // chefLayoutClicks and viewAllClicks are field initializers, so they are already set
            // before any holder is created.
            return new ViewHolder(view, isAllChefsShown, context, chefLayoutClicks);

        }
        else{
            View viewAllChefs = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view_all_acive_sellers, parent, false);
            return new ViewAllChefsHolder(viewAllChefs,viewAllClicks,context);
        }
    }
    /**
     * Holder for the closing tile. Its card wraps its width and fills the row height. A click goes
     * to the adapter's viewAllClicks listener.
     */
    public static class ViewAllChefsHolder extends RecyclerView.ViewHolder {
        private CardView chefCardView;
        public TextView viewAllTextView;

        public ViewAllChefsHolder(View itemView, ViewAllClicks viewAllClicks, Context context) {
            super(itemView);
            viewAllTextView = itemView.findViewById(R.id.view_all_chefs);
            chefCardView = itemView.findViewById(R.id.carousel_card_view);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The size_2 dimension is cast to int, which drops any fraction of a pixel. The same
            // margin is used on all four sides.
            int pixels = (int) context.getResources().getDimension(R.dimen.size_2);
            layoutParams.setMargins(pixels, pixels, pixels, pixels);
            chefCardView.setLayoutParams(layoutParams);
            chefCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewAllClicks.onViewAllClicked();
                }
            });

        }

    }
    /**
     * Holder for one chef card. Its width depends on the mode: in full mode the card fills the
     * list width, in carousel mode it wraps its content. In both modes the last-active view spans
     * the card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView chefNameTextView, mealsSoldTextView, followersTextView, newBadgeTextView, lastActiveTextView;
        private CardView chefCardView;
        public ImageView chefImageview;

        public ViewHolder(View itemView, boolean isAllChefsShown, Context context, ChefLayoutClicks chefLayoutClicks) {
            super(itemView);
            chefNameTextView = itemView.findViewById(R.id.chef_name_textview);
            mealsSoldTextView = itemView.findViewById(R.id.meals_sold_textView3);
            followersTextView = itemView.findViewById(R.id.followers_count_textView1);
            chefImageview = itemView.findViewById(R.id.chef_imageview);
            chefCardView = itemView.findViewById(R.id.carousel_card_view);
            newBadgeTextView = itemView.findViewById(R.id.new_badge_textview);
            lastActiveTextView = itemView.findViewById(R.id.last_active_textView3);

            if (isAllChefsShown) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int pixels = (int) context.getResources().getDimension(R.dimen.size_2);
                layoutParams.setMargins(pixels, pixels, pixels, pixels);
                chefCardView.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lastActiveTextView.setLayoutParams(layoutParams2);

            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int pixels = (int) context.getResources().getDimension(R.dimen.size_2);
                layoutParams.setMargins(pixels, pixels, pixels, pixels);
                chefCardView.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lastActiveTextView.setLayoutParams(layoutParams2);

            }
            chefCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the item is being removed or the list is
                    // being laid out. The guard keeps getItem from being called with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        chefLayoutClicks.onChefLayoutClicked(getAdapterPosition());
                    }
                }
            });


        }

    }

    public interface ChefLayoutClicks{
        void onChefLayoutClicked(int adapterPosition);
    }
    public interface ViewAllClicks{
        void onViewAllClicked();
    }
    /**
     * Logs the clicked chef and the stored user id, then opens that chef's profile. The position
     * comes from the holder, so it indexes the full items list.
     */
    private ChefLayoutClicks chefLayoutClicks = new ChefLayoutClicks() {
        @Override
        public void onChefLayoutClicked(int adapterPosition) {
            HashMap<String, String> map = new HashMap<>();
            Preferences preferences = new Preferences(context);
            String user_id = preferences.getUserId();
            map.put("User id", user_id);
            map.put("Chef id",getItem(adapterPosition).getBuddyId());
            Analytics.logEvent("Chefs Near You Profile Clicked",map);
            navigator.goToChefProfileScreen(getItem(adapterPosition).getBuddyId());

        }
    };
    /**
     * Hands the whole items list, not just the five shown, to the all-sellers screen.
     */
    private ViewAllClicks viewAllClicks = new ViewAllClicks() {
        @Override
        public void onViewAllClicked() {
            Analytics.logEvent("Chefs Near You All Chefs Clicked");
            navigator.goToAllActiveSellers(items);
        }
    };
}
