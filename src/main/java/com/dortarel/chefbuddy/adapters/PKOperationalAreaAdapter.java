/*
 * Shows up to six equal-size cards for operational-area entries. Position 0 is always an add card,
 * positions 1 to 4 show hubs, and position 5 is a view-all card that exists only when there are
 * more than five entries. Each card is two-fifths of the screen width at a fixed height. Hub cards
 * show the name, buyer count and an optional level badge loaded with Glide. The add and view-all
 * cards both open the manage-groups screen through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class PKOperationalAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<PrimaryHubLevelUpDatum> dataList;
    private Navigator navigator;
    /**
     * The value -1 hides the view-all text when it is bound; any other value passed to the
     * constructor shows it.
     */
    private int hubCount = -1;

    public PKOperationalAreaAdapter(List<PrimaryHubLevelUpDatum> dataList, Context context , int hubCount){
        this.dataList=dataList;
        this.context=context;
        this.hubCount=hubCount;
        this.navigator= new Navigator(context);
    }
    private static final int VIEW_TYPE_SLOT = 0;
    private static final int VIEW_TYPE_HUBS = 1;
    private static final int VIEW_TYPE_VIEW_ALL = 2;

    @Override
    public int getItemCount() {
        // The count is capped at six rows. With 8 entries the list shows the add card, entries 1
        // to 4 and the view-all card. With 3 entries it shows the add card and entries 1 and 2,
        // and no view-all card.
        if (dataList.size() > 5) {
            return 6;
        } else {
            return dataList.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewHolder) {
            if (i != 0) {
                // A hub row at position i shows dataList.get(i); position 0 is taken by the add
                // card.
                PrimaryHubLevelUpDatum data = dataList.get(i);
                ((ViewHolder) holder).hubNameText.setText(data.getName());
                ((ViewHolder) holder).hubNameText.setMaxLines(2);
                ((ViewHolder) holder).hubNameText.setEllipsize(TextUtils.TruncateAt.END);
                // Counts above 1 get "Buyers", while 1 and anything lower get "Buyer".
                if (data.getBuyersCount().intValue() > 1) {
                    ((ViewHolder) holder).buyerCountText.setText(data.getBuyersCount() + " Buyers");
                } else {
                    ((ViewHolder) holder).buyerCountText.setText(data.getBuyersCount() + " Buyer");
                }
                // A missing or empty badge URL makes the icon INVISIBLE, which keeps its space.
                // Otherwise Glide loads the URL and shows the theme background colour until it
                // arrives.
                if (data.getHubLevelImage() != null && !data.getHubLevelImage().equals("")) {
                    ((ViewHolder) holder).badgeIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getHubLevelImage())
                            .placeholder(R.color.app_theme_background)
                            .into(((ViewHolder) holder).badgeIcon);
                } else {
                    ((ViewHolder) holder).badgeIcon.setVisibility(View.INVISIBLE);
                }
                ((ViewHolder) holder).moreIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof SlotViewHolder) {
            ((SlotViewHolder)holder).slotText.setText("Add Groups to your Operational Area");
        } else {
            // The view-all text is shown only when a hubCount other than -1 was passed in;
            // otherwise it is GONE.
            if (hubCount != -1) {
                ((ViewAllHolder)holder).viewAllText.setText("View All Operational Areas");
                ((ViewAllHolder)holder).viewAllText.setVisibility(View.VISIBLE);
            } else {
                ((ViewAllHolder)holder).viewAllText.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder vh;

        // The context must be an Activity, because the screen width is read from its window
        // manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = context.getResources().getDimensionPixelSize(R.dimen.size_140);
        // View types are compared with the literals 0 and 1, which match VIEW_TYPE_SLOT and
        // VIEW_TYPE_HUBS. Any other type, that is VIEW_TYPE_VIEW_ALL, inflates the view-all card.
        if (i == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_add_now_layout, viewGroup, false);

            // Each card is the screen width divided by 2.5, so 1080 px gives 432 px. Its height
            // comes from the size_140 dimension.
            width = ((int)(width/2.5));

            v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            vh= new SlotViewHolder(v);
        } else if (i == 1){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.buddy_hub_item_layout, viewGroup, false);
            width = ((int)(width/2.5));
            v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            vh= new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_all_text_item_layout, viewGroup, false);
            width = ((int)(width/2.5));
            v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            vh= new ViewAllHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 5 maps to the view-all type, but it exists only when getItemCount returns 6.
        if(position==0){
            return VIEW_TYPE_SLOT;
        } else if (position == 5) {
            return VIEW_TYPE_VIEW_ALL;
        } else {
            return VIEW_TYPE_HUBS;
        }
    }

    /**
     * Hub card views; when bound, moreIcon is always made invisible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView newText,hubNameText,buyerCountText;
        private ImageView badgeIcon;
        private ImageView moreIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeIcon=itemView.findViewById(R.id.hub_level_icon);
            newText=itemView.findViewById(R.id.new_text);
            hubNameText=itemView.findViewById(R.id.hub_name_text);
            buyerCountText=itemView.findViewById(R.id.buyer_count_text);
            moreIcon = itemView.findViewById(R.id.more_option_icon);

        }
    }

    /**
     * Add card. The whole card is clickable and opens group management with the arguments false,
     * true.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView slotText, addText;

        public SlotViewHolder(View itemView){
            super(itemView);
            slotText=itemView.findViewById(R.id.slot_text);
            addText=itemView.findViewById(R.id.add_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            navigator.gotoManagePKGroups(false,true);
        }
    }

    /**
     * View-all card. Like the add card, the whole card is clickable and opens the same screen with
     * the same arguments.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView viewAllText;

        public ViewAllHolder(View itemView){
            super(itemView);
            viewAllText = itemView.findViewById(R.id.view_all_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            navigator.gotoManagePKGroups(false,true);
        }
    }

}
