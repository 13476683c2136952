/*
 * Renders one scrolling list that mixes category header rows and menu-item rows, choosing the row
 * kind from each element's runtime type. getItemViewType and onCreateViewHolder pick a layout,
 * onBindViewHolder fills it in, and the click handlers pass taps either to a Navigator or to the
 * supplied MenuItemClickListener. The smart-scan flag is read when each item-row holder is built
 * and hides that row's view-all and edit controls. The context is cast to BaseActivity for
 * localized strings in both binding and holder setup, so it must be a BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.MenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * Elements are typed Object so headers and items can share one list. A FreeToolsMenuItemCategories
 * element becomes a header row. Every other element is cast to FreeToolsPostMenuItemRequestData
 * when it is bound.
 */
public class MenuItemListAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

   /**
    * The two view-type values must differ, because getItemViewType returns them and
    * onCreateViewHolder tells the layouts apart by them.
    */
   private final int ADD_MENU_ITEM_VIEW_TYPE=2;
   private final int MENU_ITEM_VIEW_TYPE=1;
   private Context context;
   private MenuItemsListFragment fragment;
   /**
    * Read only in the ViewHolder constructor, so it applies to every item row this adapter
    * creates.
    */
   private boolean isFromSmartScan;
   private MenuItemClickListener menuItemClickListener;
   private Navigator navigator;

   public MenuItemListAdapter(Context context, MenuItemsListFragment fragment,boolean isFromSmartScan,MenuItemClickListener menuItemClickListener) {
      this.context=context;
      this.fragment=fragment;
      this.isFromSmartScan=isFromSmartScan;
      this.menuItemClickListener=menuItemClickListener;
      // Built from the same context and used for every screen change the rows start.
      navigator = new Navigator(context);
   }

   @Override
   public int getItemViewType(int position) {
      // Only category objects get the header type. Anything else falls through to the item type.
      if(items.get(position) instanceof FreeToolsMenuItemCategories){
         return ADD_MENU_ITEM_VIEW_TYPE;
      }
      else{
         return MENU_ITEM_VIEW_TYPE;
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // The last row gets a 140 px bottom margin, so in a 5-element list only position 4 gets it.
      // The else branch resets the margin to 0 because holders are recycled, and a holder that was
      // once last would otherwise keep the extra space.
      if (position == items.size() - 1) {
         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
         // Add the desired bottom margin (in pixels)
         params.bottomMargin = 140;
         holder.itemView.setLayoutParams(params);
      }
      else{
         RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
         params.bottomMargin = 0;
         holder.itemView.setLayoutParams(params);
      }
      if(items.get(position) instanceof FreeToolsMenuItemCategories){
         HeaderViewHolder viewHolder=(HeaderViewHolder) holder;

         viewHolder.categoryNameText.setText(((FreeToolsMenuItemCategories) items.get(position)).getCategoryName());
         // The localized template takes the category name as its format argument. The text comes
         // from getFTString with a key and a fallback resource id.
         viewHolder.addText.setText(String.format(((BaseActivity)context).getFTString("add_menu_items_to",R.string.add_menu_items_to),((FreeToolsMenuItemCategories) items.get(position)).getCategoryName()));

         // The add link is hidden only when the category name exactly equals the localized
         // "others" text. The category name must be non-null here and on the line above.
         if(((FreeToolsMenuItemCategories) items.get(position)).getCategoryName().equals(((BaseActivity)context).getFTString("others",R.string.others))){
            viewHolder.addText.setVisibility(View.GONE);
         }

         else{
            // Set explicitly so a recycled holder that last showed the "others" category gets its
            // link back.
            viewHolder.addText.setVisibility(View.VISIBLE);
         }


         // The bound position is passed on, and the category is read again from items when the
         // link is tapped.
         viewHolder.addText.setOnClickListener(v -> openCreateMenuItem(position, v));
      }
      else{
         FreeToolsPostMenuItemRequestData model = (FreeToolsPostMenuItemRequestData) getItem(position);

         ViewHolder viewHolder=(ViewHolder)holder;

         viewHolder.itemNameText.setText(model.getName());

         if(model.getVeg()){
            viewHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
         }
         else{
            viewHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
         }

         // Exactly one of the two smart-scan labels is visible. Both of them, and the row itself,
         // open the same product details screen.
         if (model.getSmartScanAvailable()){
            viewHolder.smartScan.setVisibility(View.VISIBLE);
            viewHolder.noSmartScan.setVisibility(View.GONE);

         }else {
            viewHolder.noSmartScan.setVisibility(View.VISIBLE);
            viewHolder.smartScan.setVisibility(View.GONE);
         }

         viewHolder.parentLayout.setOnClickListener(v -> openProductDetailsFromItem(model, v));

         viewHolder.smartScan.setOnClickListener(v -> openProductDetailsFromSmartScan(model, v));

         viewHolder.noSmartScan.setOnClickListener(v -> openProductDetailsFromNoSmartScan(model, v));


         // Resets what the deferred check below may have changed on a recycled holder: the 3-line
         // limit and the expand listener. This lets the line count be measured on the full,
         // unclamped text.
         viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
         viewHolder.itemDescText.setOnClickListener(null);
         viewHolder.itemDescText.setClickable(false);
         viewHolder.itemDescText.setText(model.getDescription());

         viewHolder.viewMoreText.setText(((BaseActivity)context).getFTString("menu_item_view_more",R.string.menu_item_view_more));

         viewHolder.viewAllText.setText(((BaseActivity)context).getFTString("view_all",R.string.view_all));

         // Posting defers the check until the view has been laid out, so getLineCount reflects the
         // wrapped text. A description that wraps to 5 lines is clamped to 3 with an ellipsis and
         // shows "view more". Tapping either "view more" or the description restores all lines and
         // hides the link. A 2-line description only hides the link.
         viewHolder.itemDescText.post(() -> {
            ViewHolder viewHolder1=(ViewHolder)holder;
            if (viewHolder1.itemDescText.getLineCount() > 3) {
               viewHolder1.itemDescText.setMaxLines(3);
               viewHolder1.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
               viewHolder1.viewMoreText.setVisibility(View.VISIBLE);
               viewHolder1.viewMoreText.setOnClickListener(v -> {
                  ViewHolder viewHolder11=(ViewHolder)holder;
                  viewHolder11.itemDescText.setMaxLines(Integer.MAX_VALUE);
                  viewHolder11.itemDescText.setText(model.getDescription());
                  viewHolder11.viewMoreText.setVisibility(View.GONE);
               });

               viewHolder1.itemDescText.setOnClickListener(v -> {
                  ViewHolder viewHolder12=(ViewHolder)holder;
                  viewHolder12.itemDescText.setMaxLines(Integer.MAX_VALUE);
                  viewHolder12.itemDescText.setText(model.getDescription());
                  viewHolder12.viewMoreText.setVisibility(View.GONE);
               });
            } else {
               viewHolder1.viewMoreText.setVisibility(View.GONE);
            }
         });

         // Glide loads the URL only when it is non-null and non-empty, showing the theme
         // background colour until the image arrives. Otherwise the static no-image drawable is
         // used.
         if(model.getImageUrl()!=null&&!model.getImageUrl().isEmpty()) {
            Glide.with(context)
                    .load(model.getImageUrl())
                    .placeholder(R.color.app_theme_background)
                    .into(viewHolder.dishImageView);
         }
         else{
            viewHolder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
         }

         // The result is the rupee-symbol resource string followed by the price's string form,
         // with no separator.
         viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll)+model.getPrice());

         // Shown only for a non-empty variant list. With 3 variants the text is "3", a space, the
         // variant name, a space, then the lowercased localized menu_available text. Any compound
         // drawables on the label are cleared first.
         if(model.getVariants()!=null&&model.getVariants().size()>0){
            viewHolder.comboAvailableLayout.setVisibility(View.VISIBLE);

            viewHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            viewHolder.comboAvailableText.setText(model.getVariants().size()+" "+model.getVariantName()+" "+((BaseActivity)context).getFTString("menu_available",R.string.menu_available).toLowerCase());
         }

         else{
            viewHolder.comboAvailableLayout.setVisibility(View.GONE);
         }

         // Edit options go to the listener passed in at construction. In smart-scan mode the edit
         // layout is hidden, so this path is only reachable otherwise.
         viewHolder.editItemLayout.setOnClickListener(v -> showItemOptions(model, v));

      }
   }

   /**
    * Uses the fragment's category ids when a fragment was given. Otherwise it uses the search
    * activity's ids when the context is a MenuItemSearchActivity. If neither applies, the tap does
    * nothing. The category id comes from the element at the position captured at bind time.
    */
   private void openCreateMenuItem(int position,View v){

      if(fragment!=null){
         navigator.gotoCreateMenuItemActivity(((FreeToolsMenuItemCategories)items.get(position)).getId(),fragment.getMenuItemCategoryIds());
      }
      else if(context instanceof MenuItemSearchActivity){
         navigator.gotoCreateMenuItemActivity(((FreeToolsMenuItemCategories)items.get(position)).getId(),((MenuItemSearchActivity)context).getMenuItemCategoryIds());

      }

   }


   /**
    * Opens the smart-scan product details screen for the given item. The two methods below do
    * exactly the same.
    */
   private void openProductDetailsFromItem(FreeToolsPostMenuItemRequestData model,View v){
      navigator.gotoFreeToolsSmartScanProductDetailsActivity(model);
   }

   private void openProductDetailsFromSmartScan(FreeToolsPostMenuItemRequestData model,View v){
      navigator.gotoFreeToolsSmartScanProductDetailsActivity(model);
   }

   private void openProductDetailsFromNoSmartScan(FreeToolsPostMenuItemRequestData model,View v){
      navigator.gotoFreeToolsSmartScanProductDetailsActivity(model);
   }

   /**
    * Hands the item to the listener, which decides what options to show.
    */
   private void showItemOptions(FreeToolsPostMenuItemRequestData model,View v){
      menuItemClickListener.optionsClicked(model);
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // The item layout is inflated only when the context is an Activity and the type is the item
      // type. Every other case, including an item type with a non-Activity context, inflates the
      // category header layout.
      if (context!=null&&context instanceof Activity&&viewType==MENU_ITEM_VIEW_TYPE) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_with_variant_item_layout, parent, false);
         return new ViewHolder(view);
      }
      else
      {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_list_category_item_layout, parent, false);
         return new HeaderViewHolder(view);
      }
   }

   /**
    * Caches the views of one menu-item row. The constructor applies settings that do not depend on
    * the bound item, so binding does not repeat them.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {

      private LinearLayout parentLayout;
      private TextView headerText;
      private LinearLayout bottomLayout;
      private TextView closeText;
      private ImageView uncheckedImageView;
      private ImageView vegNonVegIcon;
      private TextView itemNameText;
      private TextView itemDescText;
      private TextView viewMoreText;
      private TextView priceText;
      private TextView comboAvailableText;
      private RelativeLayout comboAvailableLayout;
      private TextView viewAllText;
      private LinearLayout editItemLayout;
      private TextView editItemText;
      private ImageView dishImageView;
      private View dividerView;
      private TextView smartScan, noSmartScan;


      public ViewHolder(@NonNull View itemView) {
         super(itemView);

         parentLayout =itemView.findViewById(R.id.parentLayout);
         headerText=itemView.findViewById(R.id.header_text);
         bottomLayout=itemView.findViewById(R.id.bottom_layout);
         closeText=itemView.findViewById(R.id.close_text);
         uncheckedImageView=itemView.findViewById(R.id.unchecked_image_view);
         vegNonVegIcon=itemView.findViewById(R.id.veg_non_veg_icon);
         itemNameText=itemView.findViewById(R.id.item_name_text);
         itemDescText=itemView.findViewById(R.id.item_desc_text);
         viewMoreText=itemView.findViewById(R.id.view_more_text);
         priceText=itemView.findViewById(R.id.price_text);
         comboAvailableText=itemView.findViewById(R.id.combo_available_text);
         comboAvailableLayout=itemView.findViewById(R.id.combo_layout);
         viewAllText=itemView.findViewById(R.id.view_all_text);
         editItemLayout=itemView.findViewById(R.id.edit_item_layout);
         editItemText=itemView.findViewById(R.id.edit_item_text);
         dishImageView=itemView.findViewById(R.id.dish_image_view);
         dividerView=itemView.findViewById(R.id.divider);

         smartScan=itemView.findViewById(R.id.smartScan);
         noSmartScan=itemView.findViewById(R.id.noSmartScan);

         // Smart-scan mode removes the view-all and edit controls. This is decided once per holder
         // from the adapter's flag.
         if(isFromSmartScan){
            viewAllText.setVisibility(View.GONE);
            editItemLayout.setVisibility(View.GONE);
         }

         else{
            viewAllText.setVisibility(View.VISIBLE);
            editItemLayout.setVisibility(View.VISIBLE);
         }

         // The divider is always shown and the unchecked image always hidden in this list.
         dividerView.setVisibility(View.VISIBLE);
         uncheckedImageView.setVisibility(View.GONE);

         // getColor with a Theme argument exists from API 23 (M). Older devices use the
         // single-argument form.
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            comboAvailableText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey,null));
         }
         else{
            comboAvailableText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
         }

         // The labels do not depend on the item, so they are set once here rather than on every
         // bind.
         editItemText.setText(((BaseActivity)context).getFTString("edit_item_caps",R.string.edit_item_caps));
         viewAllText.setText(((BaseActivity)context).getFTString("view_all",R.string.view_all));
      }
   }

   /**
    * Holds the category name and its "add menu items to" link. Both are filled in by
    * onBindViewHolder.
    */
   public class HeaderViewHolder extends RecyclerView.ViewHolder {

      private TextView categoryNameText;
      private TextView addText;

      public HeaderViewHolder(@NonNull View itemView) {
         super(itemView);

         categoryNameText=itemView.findViewById(R.id.category_name_text);
         addText=itemView.findViewById(R.id.add_text);
      }
   }
}
