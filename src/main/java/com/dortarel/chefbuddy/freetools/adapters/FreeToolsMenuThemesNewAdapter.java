/*
 * Lists menu card themes as cards a third of the screen wide. Each card shows its selection state,
 * a bonus, limited, premium or free badge, its image, and a user count with an add, buy or added
 * button built from its additional data. appendAddThemeCard adds one trailing card that opens the
 * theme activity. Tapping a card moves selectedPosition, rebinds every row and reports the theme
 * to the listener as a FreeToolsGetMenuCardTheme. The add or buy button reports the same way,
 * while the added button and the full-screen icon open the preview at that position. The context
 * must be a BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuThemesClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeAdditionalData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class FreeToolsMenuThemesNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * TYPE_THEMES is used for every theme row, and TYPE_ADD_MORE for the single card placed after
     * the last theme.
     */
    private final int TYPE_THEMES = 1;
    private final int TYPE_ADD_MORE = 2;

    /**
     * When true, getItemCount adds one slot for the add-more card. The constructor sets it false
     * and only appendAddThemeCard sets it true.
     */
    private boolean                                                 isMyThemeFilterSelected          = false;
    /**
     * Starts at 0, so the first theme shows as selected before any tap.
     */
    private int                                                     selectedPosition                 = 0;
    private List<MenuCardTheme>                                     dataList;
    private FreeToolsMenuThemesClickListener                        freeToolsMenuThemesClickListener ;

    public FreeToolsMenuThemesNewAdapter(List<MenuCardTheme> dataList, Context context, FreeToolsMenuThemesClickListener freeToolsMenuThemesClickListener) {
        this.dataList                           = dataList;
        this.context                            = context;
        this.isMyThemeFilterSelected            = false;
        this.freeToolsMenuThemesClickListener   = freeToolsMenuThemesClickListener;
    }

    /**
     * Turns on the trailing add-more card and rebinds so the extra row appears; repeat calls only
     * rebind.
     */
    public void appendAddThemeCard() {
        isMyThemeFilterSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With three themes this returns 4 when the add-more card is on, and 3 otherwise.
        if(isMyThemeFilterSelected) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The slot just past the data is the add-more card, e.g. position 3 for three themes. It
        // is bound only when getItemCount includes that slot.
        if(position == dataList.size() ) {
            return TYPE_ADD_MORE;
        } else {
            return TYPE_THEMES;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            // Both branches set the border and the selected label, so a recycled holder loses any
            // selection it showed before.
            if(selectedPosition == position) {
                ((ViewHolder)holder).topLayout.setBackgroundResource(R.drawable.red_border_no_fill_4_dp);
                ((ViewHolder)holder).selectedText.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)holder).topLayout.setBackgroundResource(0);
                ((ViewHolder)holder).selectedText.setVisibility(View.GONE);
            }
            ((ViewHolder)holder).themeNameText.setText(dataList.get(position).getName());

            // Badges are checked in order: a LIMITED type gets the bonus banner, then LIMITED_FREE
            // gets the limited banner, then any positive price gets the premium icon. Only the
            // remaining themes show the free card, so a priced LIMITED theme still shows the bonus
            // banner. Type matching ignores case.
            if(dataList.get(position).getThemeType() != null &&  dataList.get(position).getThemeType().equalsIgnoreCase("LIMITED")) {
                ((ViewHolder)holder).freeCardView.setVisibility(View.GONE);
                ((ViewHolder)holder).premiumIcon.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).premiumIcon.setImageResource(R.drawable.free_tools_bonus_theme_banner);
            } else if(dataList.get(position).getThemeType() != null &&  dataList.get(position).getThemeType().equalsIgnoreCase("LIMITED_FREE")) {
                ((ViewHolder)holder).freeCardView.setVisibility(View.GONE);
                ((ViewHolder)holder).premiumIcon.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).premiumIcon.setImageResource(R.drawable.free_tools_limited_theme_banner);
            } else if(Double.valueOf(dataList.get(position).getPrice()) > 0) {
                ((ViewHolder)holder).freeCardView.setVisibility(View.GONE);
                ((ViewHolder)holder).premiumIcon.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).premiumIcon.setImageResource(R.drawable.premium_copy);
            } else {
                ((ViewHolder)holder).freeCardView.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).premiumIcon.setVisibility(View.GONE);
            }
            // The font light colour is stored as hex digits without '#', e.g. "FFFFFF" becomes
            // "#FFFFFF". Color.parseColor throws on text it cannot read. The result tints the
            // full-screen icon.
            int color = Color.parseColor("#"+dataList.get(position).getFontLightColor());
            ImageViewCompat.setImageTintList(((ViewHolder)holder).fullScreenIcon , ColorStateList.valueOf(color));
            Drawable unwrappedDrawable = AppCompatResources.getDrawable(context,R.drawable.white_alpha_rectangle_2_dp);
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, color);

            // Glide shows the hint colour while the image loads and keeps it if the load fails.
            Glide.with(context)
                    .load(dataList.get(position).getImageUrl())
                    .placeholder(R.color.edit_profile_hint)
                    .error(R.color.edit_profile_hint)
                    .into(((ViewHolder)holder).themeImage);

            // With no additional data, the user count is hidden but keeps its space, and the
            // add/buy button is hidden with no click action.
            MenuThemeAdditionalData menuThemeAdditionalData = dataList.get(position).getMenuThemeAdditionalData();
            // The count text is VISIBLE only here, and every branch below sets the button's text,
            // style and click action, so recycled holders carry nothing over.
            if(menuThemeAdditionalData != null) {
                ((ViewHolder)holder).userCountText.setVisibility(View.VISIBLE);
                // Only counts above one use the plural string, so 0 and 1 both use the singular
                // form; the count fills the format placeholder.
                if(menuThemeAdditionalData.getUsedUsersCount() > 1) {
                    ((ViewHolder)holder).userCountText.setText( String.format(((BaseActivity)context).getFTString("menu_design_users",R.string.menu_design_users),menuThemeAdditionalData.getUsedUsersCount()));
                } else {
                    ((ViewHolder)holder).userCountText.setText(String.format(((BaseActivity)context).getFTString("menu_design_user",R.string.menu_design_user),menuThemeAdditionalData.getUsedUsersCount()));
                }

                // A theme that is already added or purchased shows the white "added" button. Its
                // tap opens the full-screen preview instead of reporting an add.
                if(menuThemeAdditionalData.getIsAdded() == 1 || menuThemeAdditionalData.getIsPurchased() == 1) {
                    ((ViewHolder)holder).addText.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).addText.setText(((BaseActivity)context).getFTString("menu_design_added",R.string.menu_design_added));
                    ((ViewHolder)holder).addText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    ((ViewHolder)holder).addText.setBackgroundResource(R.drawable.white_alpha_rectangle_2_dp);
                    ((ViewHolder)holder).addText.setOnClickListener(v ->  onAddedThemeClicked(position, v));
                } else {
                    // The price is held as text and parsed here, so it must be numeric, such as
                    // "2.99". A priced theme gets a buy button with the price text formatted in,
                    // and a free one gets an add button. Both report through addPurchaseClicked.
                    if( Double.valueOf(dataList.get(position).getPrice()) > 0) {
                        ((ViewHolder)holder).addText.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).addText.setText(String.format( ((BaseActivity)context).getFTString("menu_design_buy",R.string.menu_design_buy),dataList.get(position).getPrice()));
                        ((ViewHolder)holder).addText.setTextColor(context.getResources().getColor(R.color.primary));
                        ((ViewHolder)holder).addText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                    } else {
                        ((ViewHolder)holder).addText.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).addText.setText(((BaseActivity)context).getFTString("menu_design_add",R.string.menu_design_add));
                        ((ViewHolder)holder).addText.setTextColor(context.getResources().getColor(R.color.primary));
                        ((ViewHolder)holder).addText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                    }
                    ((ViewHolder)holder).addText.setOnClickListener(v ->  onAddPurchaseClicked(position, v));
                }
            } else {
                ((ViewHolder)holder).userCountText.setVisibility(View.INVISIBLE);
                ((ViewHolder)holder).addText.setVisibility(View.GONE);
                ((ViewHolder)holder).addText.setOnClickListener(null);
            }

            ((ViewHolder)holder).fullScreenIcon.setOnClickListener(v ->  onFullScreenIconClicked(position, v));
            ((ViewHolder)holder).itemView.setOnClickListener(v ->  onThemeItemClicked(position, v));
        } else {
            if(isMyThemeFilterSelected) {
                ((AddMoreViewHolder)holder).itemView.setVisibility(View.VISIBLE);
            } else {
                ((AddMoreViewHolder)holder).itemView.setVisibility(View.GONE);
            }

            ((AddMoreViewHolder)holder).itemView.setOnClickListener(v ->  onAddMoreClicked( v));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Theme rows are sized to a third of the screen width, e.g. 1080 pixels gives 360-pixel
        // cards, so three fit across. The add-more card keeps its layout's own size. The context
        // must be an Activity to read the window metrics.
        if( viewType == TYPE_THEMES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_theme_item_new, parent, false);
            DisplayMetrics displayMetrics = new DisplayMetrics();

            ((Activity) context).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;

            view.setLayoutParams(new RecyclerView.LayoutParams(
                    width / 3,
                    RecyclerView.LayoutParams.WRAP_CONTENT)
            );

            return new FreeToolsMenuThemesNewAdapter.ViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_more_themes_item_layout, parent, false);
            return new AddMoreViewHolder(view);
        }
    }

    /**
     * Holds the views of one theme card. The fixed free and selected labels get their text once
     * here, through BaseActivity, instead of on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView themeImage;
        private RelativeLayout topLayout;
        private TextView addText;
        private CardView freeCardView;
        private LinearLayout freeLayout;
        private TextView themeNameText;
        private TextView userCountText;
        private ImageView premiumIcon;
        private TextView selectedText;
        private TextView freeText;
        private ImageView fullScreenIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = (ImageView)itemView.findViewById(R.id.theme_image);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            addText = (TextView)itemView.findViewById(R.id.add_text);
            freeCardView = (CardView)itemView.findViewById(R.id.free_card_view);
            freeLayout = (LinearLayout) itemView.findViewById(R.id.free_layout);
            themeNameText = (TextView)itemView.findViewById(R.id.theme_name_text);
            userCountText = (TextView)itemView.findViewById(R.id.user_count_text);
            premiumIcon = (ImageView)itemView.findViewById(R.id.premium_icon);
            selectedText = (TextView)itemView.findViewById(R.id.selected_text);
            freeText = (TextView)itemView.findViewById(R.id.free_text);
            fullScreenIcon = (ImageView)itemView.findViewById(R.id.full_screen_icon);

            freeText.setText(((BaseActivity)context).getFTString("menu_design_free",R.string.menu_design_free));
            selectedText.setText(((BaseActivity)context).getFTString("design_selected",R.string.design_selected));
        }
    }

    /**
     * The add-more card has no child views to look up; its click action is set in
     * onBindViewHolder.
     */
    public class AddMoreViewHolder extends RecyclerView.ViewHolder {

        public AddMoreViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * The list must be an ArrayList for this cast to succeed. The preview receives the whole list
     * and opens at the tapped position.
     */
    private void onAddedThemeClicked(int position, View v) {
        new Navigator(context).gotoThemeFullScreenPreview((ArrayList<MenuCardTheme>) dataList,position);
    }

    /**
     * The tapped theme is converted first, so the listener receives the FreeToolsGetMenuCardTheme
     * form rather than MenuCardTheme.
     */
    private void onAddPurchaseClicked(int position, View v) {
        freeToolsMenuThemesClickListener.addPurchaseClicked(convertToFreeToolsGetMenuCardThemeObject(dataList.get(position)));
    }

    private void onFullScreenIconClicked(int position, View v) {
        new Navigator(context).gotoThemeFullScreenPreview((ArrayList<MenuCardTheme>) dataList,position);
    }

    /**
     * Moves the selection and rebinds all rows, which clears the old border and label, then
     * reports the theme.
     */
    private void onThemeItemClicked(int position, View v) {

        selectedPosition = position;
        notifyDataSetChanged();
        freeToolsMenuThemesClickListener.themeClicked(convertToFreeToolsGetMenuCardThemeObject(dataList.get(position)));
    }

    private void onAddMoreClicked( View v) {
        new Navigator(context).gotoFreeToolsMenuThemeActivity(1);
    }

    private boolean isDark(int color)
    {
        return ColorUtils.calculateLuminance(color) < 0.25;
    }

    /**
     * Copies the fields the listener needs from the list model into a new object. The price text
     * is parsed with Float.parseFloat and has no fallback, so it must be numeric. The discount
     * falls back to 0 whenever the conversion throws.
     */
    public FreeToolsGetMenuCardTheme convertToFreeToolsGetMenuCardThemeObject(MenuCardTheme menuCardTheme) {
        FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme = new FreeToolsGetMenuCardTheme();
        freeToolsGetMenuCardTheme.setMenuCardThemeId(menuCardTheme.getId());
        freeToolsGetMenuCardTheme.setName(menuCardTheme.getName());
        freeToolsGetMenuCardTheme.setImageUrl(menuCardTheme.getImageUrl());
        freeToolsGetMenuCardTheme.setInfoIcon(menuCardTheme.getInfoIcon());
        freeToolsGetMenuCardTheme.setDeliveryTypeIcon(menuCardTheme.getDeliveryTypeIcon());

        freeToolsGetMenuCardTheme.setPrice(Float.parseFloat(menuCardTheme.getPrice()));

        try{
            freeToolsGetMenuCardTheme.setDiscount(Integer.valueOf(menuCardTheme.getDiscount()));
        } catch (Exception e) {
            freeToolsGetMenuCardTheme.setDiscount(0);
        }

        freeToolsGetMenuCardTheme.setAndroidProductId(menuCardTheme.getAndroidProductId());
        freeToolsGetMenuCardTheme.setIosProductId(menuCardTheme.getIosProductId());

        freeToolsGetMenuCardTheme.setFontColor(menuCardTheme.getFontColor());
        freeToolsGetMenuCardTheme.setFontLightColor(menuCardTheme.getFontLightColor());

        // Purchased and added become true only when additional data exists and its flag equals 1.
        // Any other value, or no additional data, gives false.
        if(menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsPurchased() == 1) {
            freeToolsGetMenuCardTheme.setPurchased(true);
        } else {
            freeToolsGetMenuCardTheme.setPurchased(false);
        }

        if(menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsAdded() == 1) {
            freeToolsGetMenuCardTheme.setAdded(true);
        } else {
            freeToolsGetMenuCardTheme.setAdded(false);
        }

        return freeToolsGetMenuCardTheme;
    }
}
