/*
 * Renders a list of menu cards, one row each, showing name, description, item count, theme
 * thumbnail and a "live" badge, and forwards share, preview and options taps to a ClickListener.
 * The inner ViewHolder reads the adapter's list, context and listener, so clicks look up the
 * current card by adapter position. Each bind decides badge visibility by comparing the card's
 * delivery and order times with the current time through isDateAfter. The context must be a
 * BaseActivity, because every label is fetched with getFTString on it.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardsWithTheme;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FreeToolsMenuCardListAdapter extends RecyclerView.Adapter<FreeToolsMenuCardListAdapter.ViewHolder> {

    /**
     * Positions in both binding and click handling index into this same list.
     */
    private List<MenuCardsWithTheme> dataList;
    private Context context;
    private ClickListener freeToolsMenuClickListener;

    public FreeToolsMenuCardListAdapter(List<MenuCardsWithTheme> dataList,
                                        Context context,
                                        ClickListener freeToolsMenuClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.freeToolsMenuClickListener = freeToolsMenuClickListener;
    }

    //returns true if date is after current date, else false
    private Boolean isDateAfter(String date){
        try{
            // The pattern is parsed in the device's default time zone, so the same string can
            // compare differently on devices set to different zones.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(date);
            return (d.after(new Date()));
        }catch(Exception e){
            // A parse failure falls through to false, which hides the badge rather than breaking
            // the bind.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(FreeToolsMenuCardListAdapter.ViewHolder holder, int position) {
        MenuCardsWithTheme currentMenuCard = dataList.get(position);
        holder.menuName.setText(currentMenuCard.getName());
        // The badge text is set on every bind; only its visibility depends on the card.
        holder.live.setText(((BaseActivity) context).getFTString("ftl_live",R.string.ftl_live));
        // The badge can only show for a non-legacy card with a non-empty quick order link.
        if (currentMenuCard != null
                && currentMenuCard.getQuickOrderLink() != null
                && currentMenuCard.getQuickOrderLink().length() > 0
                && !currentMenuCard.isLegacy()){
            // Two delivery windows count as open: no end time but a start still in the future, or
            // an end time still in the future. For example, a card with an end time one day ahead
            // and no order end time shows the badge.
            if(currentMenuCard.getDeliveryEndTime() == null && currentMenuCard.getDeliveryStartTime() != null && isDateAfter(currentMenuCard.getDeliveryStartTime())){
                // Inside an open delivery window, a missing order end time means orders are
                // unbounded, so the badge shows.
                if(currentMenuCard.getOrderEndTime() == null){
                    holder.live.setVisibility(View.VISIBLE);
                }else if(currentMenuCard.getOrderEndTime() != null
                        && isDateAfter(currentMenuCard.getOrderEndTime())){
                    holder.live.setVisibility(View.VISIBLE);
                }else{
                    holder.live.setVisibility(View.GONE);
                }
            }else if(currentMenuCard.getDeliveryEndTime() != null
                    && isDateAfter(currentMenuCard.getDeliveryEndTime())){
                if(currentMenuCard.getOrderEndTime() == null){
                    holder.live.setVisibility(View.VISIBLE);
                }else if(currentMenuCard.getOrderEndTime() != null
                        && isDateAfter(currentMenuCard.getOrderEndTime())){
                    holder.live.setVisibility(View.VISIBLE);
                }else{
                    holder.live.setVisibility(View.GONE);
                }
            }else{
                // Covers a past delivery end, or no end time with a past or missing start.
                holder.live.setVisibility(View.GONE);
            }

        }else{
            // Each path sets visibility explicitly, because holders are recycled and would
            // otherwise keep a previous card's state.
            holder.live.setVisibility(View.GONE);
        }
        holder.menuDesc.setText(currentMenuCard.getDescription());
        // A count above 1 uses the plural label and 0 or 1 the singular; the number and label are
        // joined with no separator, so 3 gives "3" followed directly by the "items" text.
        if(currentMenuCard.getMenuCardItemsCount() != null){
            if(currentMenuCard.getMenuCardItemsCount() > 1){
                holder.menuNoOfItems.setText(currentMenuCard.getMenuCardItemsCount() + ((BaseActivity) context).getFTString("items",R.string.items));
            }else{
                holder.menuNoOfItems.setText(currentMenuCard.getMenuCardItemsCount() + ((BaseActivity) context).getFTString("item",R.string.item));
            }
        }else{
            // A null count shows its own label with no number.
            holder.menuNoOfItems.setText(((BaseActivity) context).getFTString("item_0",R.string.item_0));
        }
        // The thumbnail needs theme info with a non-empty URL; otherwise the "no design" text
        // takes its place.
        if(currentMenuCard.getMenuCardThemeInfo() != null && currentMenuCard.getMenuCardThemeInfo().getImageUrl() != null && !currentMenuCard.getMenuCardThemeInfo().getImageUrl().isEmpty()){
            holder.themeImage.setVisibility(View.VISIBLE);
            holder.noThemeText.setVisibility(View.GONE);
            // Placeholder and error both use the background colour, so a slow or failed load
            // leaves a plain tile.
            Glide.with(context)
                    .load(currentMenuCard.getMenuCardThemeInfo().getImageUrl())
                    .placeholder(R.color.app_theme_background)
                    .error(R.color.app_theme_background)
                    .into(holder.themeImage);
        }else{
            holder.themeImage.setVisibility(View.GONE);
            holder.noThemeText.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_card_item, parent, false);
        return new FreeToolsMenuCardListAdapter.ViewHolder(view);
    }

    /**
     * Each callback receives the card of the row whose button was tapped.
     */
    public interface ClickListener{
        void shareMenuClicked(MenuCardsWithTheme itemSelected);
        void previewMenuClicked(MenuCardsWithTheme itemSelected);
        void optionsClicked(MenuCardsWithTheme itemSelected);
    }

    /**
     * Inner rather than static so clicks can reach the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RobotoMediumTextView menuName, shareMenu, preview, live;
        private RobotoRegularTextView menuDesc;
        private ImageView options, premiumIcon, themeImage;
        private TextView menuNoOfItems , menuDesignHeaderText, itemsHeaderText, noThemeText;
        private CardView imageCardView;

        /**
         * The static header and button labels are set once per holder, not on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            menuName = itemView.findViewById(R.id.menuName);
            menuDesc = itemView.findViewById(R.id.menuDesc);
            menuNoOfItems =  itemView.findViewById(R.id.menuNoOfItems);
            shareMenu = itemView.findViewById(R.id.shareMenu);
            preview =  itemView.findViewById(R.id.preview);
            live = itemView.findViewById(R.id.live);
            options =  itemView.findViewById(R.id.options);
            imageCardView =  itemView.findViewById(R.id.image_card_view);
            themeImage = itemView.findViewById(R.id.theme_image);
            premiumIcon = itemView.findViewById(R.id.premium_icon);
            noThemeText = itemView.findViewById(R.id.no_theme_text);
            menuDesignHeaderText = itemView.findViewById(R.id.menu_design_header_text);
            itemsHeaderText = itemView.findViewById(R.id.items_header_text);
            shareMenu.setOnClickListener(this);
            preview.setOnClickListener(this);
            options.setOnClickListener(this);

            //for language
            menuDesignHeaderText.setText(((BaseActivity) context).getFTString("menu_design",R.string.menu_design));
            itemsHeaderText.setText(((BaseActivity) context).getFTString("items_in_menu",R.string.items_in_menu));
            shareMenu.setText(((BaseActivity) context).getFTString("share_menu",R.string.share_menu));
            preview.setText(((BaseActivity) context).getFTString("preview",R.string.preview));
            noThemeText.setText(((BaseActivity) context).getFTString("no_design_selected",R.string.no_design_selected));
        }

        @Override
        public void onClick(View view) {
            // A holder being removed or not yet laid out reports NO_POSITION and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if(view == shareMenu){
                // Guards against a position beyond the list if it shrank before the tap was
                // handled.
                if(getAdapterPosition() < dataList.size()){
                    freeToolsMenuClickListener.shareMenuClicked(dataList.get(getAdapterPosition()));
                }
            }else if(view == preview){
                if(getAdapterPosition() < dataList.size()){
                    freeToolsMenuClickListener.previewMenuClicked(dataList.get(getAdapterPosition()));
                }
            }else if(view == options) {
                if(getAdapterPosition() < dataList.size()){
                    freeToolsMenuClickListener.optionsClicked(dataList.get(getAdapterPosition()));
                }
            }
        }
    }
}
