/*
 * Drives a RecyclerView list with three kinds of rows: a smart-scan summary header, category rows
 * and product rows. A DummyAnswerData placeholder is kept at index 0 so that position 0 always
 * maps to the header. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Each header bind starts a network request for smart-scan
 * counts, and the response fills the progress bar and the filter labels from the filterCount and
 * isEnableFilterText state. updateFilterCount and enableDisableFilter change that state and rebind
 * every row, so a visible header repeats the request. Product-row clicks go to Navigator or
 * MenuItemClickListener, and header filter clicks go to FilterClickListener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.fragments.ProductSmartScanFragment;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanMenuItemInfoResponse;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DummyAnswerData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsSmartScanProductsListAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

  /**
   * Row kinds returned by getItemViewType. Any item that is not a FreeToolsMenuItemCategories,
   * apart from position 0, gets MENU_ITEM_VIEW_TYPE, and onBindViewHolder casts those items to
   * FreeToolsPostMenuItemRequestData.
   */
  private final int TYPE_HEADER = 1;
  private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
  private final int MENU_ITEM_VIEW_TYPE = 3;

  /**
   * Cast to BaseActivity throughout for getFTString and in getProductSmartScan, so the adapter
   * must be built with a BaseActivity.
   */
  private Context context;
  /**
   * Set in onCreateViewHolder to the most recently created header holder.
   */
  private HeaderViewHolder headerViewHolder;
  private MenuItemClickListener menuItemClickListener;
  private FilterClickListener filterClickListener;
  private ProductSmartScanFragment fragment;
  /**
   * Number of selected category filters. 0 shows the all-categories label, 1 the singular label
   * and anything above 1 the plural label.
   */
  private int filterCount = 0;

  /**
   * Read only when a header response arrives, to decide whether the filter text is enabled or
   * dimmed.
   */
  private boolean isEnableFilterText = true;
  private Navigator navigator;

  public FreeToolsSmartScanProductsListAdapter(Context context, ProductSmartScanFragment fragment, MenuItemClickListener menuItemClickListener,
      FilterClickListener filterClickListener) {
    this.context = context;
    this.menuItemClickListener = menuItemClickListener;
    this.filterClickListener = filterClickListener;
    this.fragment = fragment;
    navigator = new Navigator(this.context);
    // The placeholder takes the header slot, so data items start at position 1.
    addHeaderDummyDataToList();
  }

  /**
   * Inserts at index 0 and shifts every existing item up by one, without notifying the
   * RecyclerView.
   */
  private void addHeaderDummyDataToList() {
    items.add(0, new DummyAnswerData());
  }

  /**
   * Position 0 is the header whatever it holds. For example, the list [placeholder, category,
   * product] gives the types 1, 2 and 3.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_HEADER;
    } else {
      if (items.get(position) instanceof FreeToolsMenuItemCategories) {
        return ADD_MENU_ITEM_VIEW_TYPE;
      } else {
        return MENU_ITEM_VIEW_TYPE;
      }
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The last row gets a 140-pixel bottom margin and every other row is reset to 0. A recycled
    // holder that was once last would otherwise keep the extra margin. For example, with 5 items
    // only position 4 gets 140.
    if (position == items.size() - 1) {
      ViewGroup.MarginLayoutParams layoutParams =
          (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      layoutParams.bottomMargin = 140;
      holder.itemView.setLayoutParams(layoutParams);
    } else {
      ViewGroup.MarginLayoutParams layoutParams =
          (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
      layoutParams.bottomMargin = 0;
      holder.itemView.setLayoutParams(layoutParams);
    }
    // Restores the placeholder if the list was changed so that index 0 holds something else. The
    // insertion happens during binding and sends no change notification.
    if (!(items.get(0) instanceof DummyAnswerData)) {
      addHeaderDummyDataToList();
    }
    if (holder instanceof HeaderViewHolder) {
      HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
      headerHolder.smartScannedProducts.setText(((BaseActivity) context).getFTString(
          "your_smart_scan_enabled_products", R.string.your_smart_scan_enabled_products));
      headerHolder.smartScanForText.setText(
          ((BaseActivity) context).getFTString("smart_scan_for", R.string.smart_scan_for));
      headerHolder.searchTextView.setText(
          ((BaseActivity) context).getFTString("search_menu_items", R.string.search_menu_items));
      headerHolder.yourCustomersText.setText(
          ((BaseActivity) context).getFTString("your_products", R.string.your_products));
      // The header's counts come from a network call made on every header bind, not from the list
      // items.
      getProductSmartScan(headerHolder);
    } else if (holder instanceof AddViewHolder) {
      AddViewHolder addHolder = (AddViewHolder) holder;
      // The category name appears both as the row title and inside the formatted add_menu_items_to
      // string.
      addHolder.categoryNameText.setText(
          ((FreeToolsMenuItemCategories) items.get(position)).getCategoryName());
      addHolder.addText.setText(
          String.format(
              ((BaseActivity) context).getFTString(
                  "add_menu_items_to", R.string.add_menu_items_to),
              ((FreeToolsMenuItemCategories) items.get(position)).getCategoryName()));
      addHolder.addText.setVisibility(View.GONE);
    } else {
      // getItem comes from RecyclerArrayAdapter; this cast relies on getItemViewType having routed
      // only product items here.
      FreeToolsPostMenuItemRequestData item =
          (FreeToolsPostMenuItemRequestData) getItem(position);
      ViewHolder itemHolder = (ViewHolder) holder;
      itemHolder.itemNameText.setText(item.getName());
      if (item.getVeg()) {
        itemHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
      } else {
        itemHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
      }
      if (item.getSmartScanAvailable()) {
        itemHolder.smartScan.setVisibility(View.VISIBLE);
        itemHolder.noSmartScan.setVisibility(View.GONE);
      } else {
        itemHolder.noSmartScan.setVisibility(View.VISIBLE);
        itemHolder.smartScan.setVisibility(View.GONE);
      }
      // The whole row, the smart-scan badge and the no-smart-scan badge each open the same product
      // details screen through Navigator.
      itemHolder.parentLayout.setOnClickListener(view -> openProductDetails(item, view));
      itemHolder.smartScan.setOnClickListener(
          view -> openSmartScanProductDetails(item, view));
      itemHolder.noSmartScan.setOnClickListener(
          view -> openNonSmartScanProductDetails(item, view));
      // Resets the line limit before measuring, because a recycled holder may still carry a 3-line
      // limit from an earlier item. The post below runs after layout, so getLineCount sees the
      // full text.
      itemHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
      itemHolder.itemDescText.setText(
          item.getDescription());
      itemHolder.viewMoreText.setText(
          ((BaseActivity) context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
      itemHolder.viewAllText.setText(
          ((BaseActivity) context).getFTString("view_all", R.string.view_all));
      itemHolder.itemDescText.post(() -> {
        ViewHolder descHolder = (ViewHolder) holder;
        // For example, a 5-line description is cut to 3 lines with an ellipsis and shows view
        // more. Tapping either the text or view more expands it and hides view more. A 2-line
        // description hides view more and makes the text unclickable.
        if (descHolder.itemDescText.getLineCount() > 3) {
          descHolder.itemDescText.setMaxLines(3);
          descHolder.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
          descHolder.viewMoreText.setVisibility(View.VISIBLE);
          descHolder.viewMoreText.setOnClickListener(view -> {
            ViewHolder clickHolder = (ViewHolder) holder;
            clickHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            clickHolder.itemDescText.setText(item.getDescription());
            clickHolder.viewMoreText.setVisibility(View.GONE);
          });
          descHolder.itemDescText.setOnClickListener(view -> {
            ViewHolder clickHolder = (ViewHolder) holder;
            clickHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            clickHolder.itemDescText.setText(item.getDescription());
            clickHolder.viewMoreText.setVisibility(View.GONE);
          });
        } else {
          descHolder.viewMoreText.setVisibility(View.GONE);
          descHolder.itemDescText.setOnClickListener(null);
          descHolder.itemDescText.setClickable(false);
        }
      });
      // A non-empty URL loads through Glide with a colour placeholder and hides the add-image
      // control. Otherwise a fixed placeholder image is shown and add image forwards the item to
      // the listener.
      if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
        Glide.with(context)
            .load(item.getImageUrl())
            .placeholder(R.color.app_theme_background)
            .into(itemHolder.dishImageView);
        itemHolder.addImage.setVisibility(View.GONE);
      } else {
        itemHolder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
        itemHolder.addImage.setVisibility(View.VISIBLE);
        itemHolder.addImage.setOnClickListener(view -> onAddImageClicked(item, view));
      }
      // The price text is the rupee symbol resource followed directly by getPrice, with no
      // formatting.
      itemHolder.priceText.setText(
          context.getResources().getString(R.string.rupee_symboll) + item.getPrice());
      // With variants, the label is the count, the variant name and the lowercased menu_available
      // string joined by spaces. For example, 3 variants named Sizes give "3 Sizes " followed by
      // that string. Compound drawables are cleared first.
      if (item.getVariants() != null && item.getVariants().size() > 0) {
        itemHolder.comboAvailableLayout.setVisibility(View.VISIBLE);
        itemHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        itemHolder.comboAvailableText.setText(
            item.getVariants().size()
                + " "
                + item.getVariantName()
                + " "
                + ((BaseActivity) context)
                    .getFTString("menu_available", R.string.menu_available)
                    .toLowerCase());
      } else {
        itemHolder.comboAvailableLayout.setVisibility(View.GONE);
      }
      // Forwards to MenuItemClickListener.optionsClicked. The ViewHolder constructor sets this
      // layout to GONE.
      itemHolder.editItemLayout.setOnClickListener(view -> onOptionsClicked(item, view));
    }
  }

  /**
   * The three details handlers pass the item to the same Navigator method.
   */
  private void openNonSmartScanProductDetails(FreeToolsPostMenuItemRequestData item, View view) {
    navigator.gotoFreeToolsSmartScanProductDetailsActivity(item); // open non smartScan Product Details
  }

  private void openSmartScanProductDetails(FreeToolsPostMenuItemRequestData item, View view) {
    navigator.gotoFreeToolsSmartScanProductDetailsActivity(item); //open smartScan Product Details
  }

  private void openProductDetails(FreeToolsPostMenuItemRequestData item, View view) {
    navigator.gotoFreeToolsSmartScanProductDetailsActivity(item);  //open product Details
  }

  /**
   * Forwards the row's item to MenuItemClickListener.
   */
  private void onOptionsClicked(FreeToolsPostMenuItemRequestData item, View view) {
    menuItemClickListener.optionsClicked(item);
  }

  /**
   * Forwards the item to MenuItemClickListener so the host can handle adding an image.
   */
  private void onAddImageClicked(FreeToolsPostMenuItemRequestData item, View view) {
    menuItemClickListener.addImageClicked(item);
  }

  /**
   * viewType comes from getItemViewType. Any value other than header or menu item inflates the
   * category layout.
   */
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    if (viewType == TYPE_HEADER) {
      View headerView =
          LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smart_scan_products_header_layout, viewGroup, false);
      headerViewHolder = new HeaderViewHolder(headerView);
      return headerViewHolder;
    } else if (viewType == MENU_ITEM_VIEW_TYPE) {
      View viewItem =
          LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_with_variant_item_layout, viewGroup, false);
      return new FreeToolsSmartScanProductsListAdapter.ViewHolder(viewItem);
    } else {
      View viewItem =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.menu_item_list_category_item_layout, viewGroup, false);
      return new AddViewHolder(viewItem);
    }
  }

  /**
   * Builds the request from the Preferences access token as a header map and the user ID, and logs
   * its URL. It shows a modal progress dialog and enqueues the call. On success it stores the
   * enabled count, wires the filter clicks and fills the header; otherwise it shows a toast.
   */
  private void getProductSmartScan(HeaderViewHolder holder) {
    Call<FreeToolsSmartScanMenuItemInfoResponse> call =
        NodeTSApiClient.getFreeToolsClient(context)
            .create(FreeToolsService.class)
            .getProductSmartScanInfo(
                BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID());
    CustomLog.e("Chef Buddy", call.request().url().toString());
    // The dialog cannot be dismissed by the user, so both onResponse and onFailure must dismiss it.
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setCancelable(false);
    dialog.setMessage(
        ((BaseActivity) context).getFTString(
            "dialog_please_wait", R.string.dialog_please_wait));
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.show();
    call.enqueue(
        new Callback<FreeToolsSmartScanMenuItemInfoResponse>() {
          @Override
          public void onResponse(
              Call<FreeToolsSmartScanMenuItemInfoResponse> call,
              Response<FreeToolsSmartScanMenuItemInfoResponse> response) {
            dialog.dismiss();
            // Success requires a non-null, successful response with a body, data and a
            // MenuItemSmartScanInfo. Anything else falls to the toast branch.
            if (response != null
                && response.isSuccessful()
                && response.body() != null
                && response.body().getData() != null
                && response.body().getData() != null
                && response.body().getData().getMenuItemSmartScanInfo() != null) {
              // Menu Item Smart Scan
              MenuItemSmartScanInfo menuItemSmartScanInfo = response.body().getData().getMenuItemSmartScanInfo();
              // Stores the smart-scan-enabled item count in Preferences.
              new Preferences(context).putSmartScanProductCount(response.body().getData().getMenuItemSmartScanInfo().getSmartScanEnabledMenuItems());
              // The filter text sends false and the search view sends true to FilterClickListener.
              // These listeners are attached only after a successful response.
              holder.filterText.setOnClickListener(this::clearFilterSelection);
              holder.searchTextView.setOnClickListener(this::openFilterSelection);
              // For example, filterCount 2 formats categories_count with 2 and shows edit_filter.
              // A value of 1 uses category_count. A value of 0 shows all_categories with
              // filter_by_category.
              if (filterCount > 0) {
                if (filterCount > 1) {
                  holder.categoryTitleText.setText(
                      String.format(
                          ((BaseActivity) context).getFTString(
                              "categories_count", R.string.categories_count),
                          filterCount));
                } else {
                  holder.categoryTitleText.setText(
                      String.format(
                          ((BaseActivity) context).getFTString("category_count", R.string.category_count),
                          filterCount));
                }
                holder.filterText.setText(
                    ((BaseActivity) context).getFTString("edit_filter", R.string.edit_filter));
              } else {
                holder.categoryTitleText.setText(
                    ((BaseActivity) context).getFTString("all_categories", R.string.all_categories));
                holder.filterText.setText(
                    ((BaseActivity) context)
                        .getFTString("filter_by_category", R.string.filter_by_category));
              }
              // For example, 12 enabled out of 40 items sets the bar to 12 of 40 and puts "12/40"
              // into both labels. The second label also receives getOrdersRequired.
              holder.userProgress.setMax(menuItemSmartScanInfo.getMenuItemsCount());
              holder.userProgress.setProgress(menuItemSmartScanInfo.getSmartScanEnabledMenuItems());
              holder.enabledFor.setText(
                  String.format(
                      ((BaseActivity) context).getFTString(
                          "enabled_for_s_products", R.string.enabled_for_s_products),
                      menuItemSmartScanInfo.getSmartScanEnabledMenuItems()
                          + "/"
                          + menuItemSmartScanInfo.getMenuItemsCount()));
              holder.enabledForText.setText(
                  String.format(
                      ((BaseActivity) context).getFTString(
                          "smart_scan_enabled_for_x_y_products", R.string.smart_scan_enabled_for_x_y_products),
                      menuItemSmartScanInfo.getSmartScanEnabledMenuItems()
                          + "/"
                          + menuItemSmartScanInfo.getMenuItemsCount(),
                      menuItemSmartScanInfo.getOrdersRequired()));
              // Applied after the labels are set, so the filter text's state follows the latest
              // isEnableFilterText value at response time.
              if (isEnableFilterText) {
                enableFilterText(holder.filterText);
              } else {
                disableFilterText(holder.filterText);
              }
            } else {
              Toast.makeText(
                      context,
                      ((BaseActivity) context).getFTString(
                          "ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),
                      Toast.LENGTH_SHORT)
                  .show();
            }
          }

          @Override
          public void onFailure(Call<FreeToolsSmartScanMenuItemInfoResponse> call, Throwable t) {
            // A failed call dismisses the dialog and shows the same toast as an unsuccessful
            // response.
            dialog.dismiss();
            Toast.makeText(
                    context,
                    ((BaseActivity) context).getFTString(
                        "ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),
                    Toast.LENGTH_SHORT)
                .show();
          }

          // Private methods of the anonymous callback, referenced above as click listeners.
          private void clearFilterSelection(View view) {
            filterClickListener.filterClicked(false);
          }

          private void openFilterSelection(View view) {
            filterClickListener.filterClicked(true);
          }
        });
  }

  /**
   * Stores the count and rebinds every row. The new labels appear only once the header's repeated
   * request succeeds, because they are set in onResponse.
   */
  public void updateFilterCount(int filterCount) {
    this.filterCount = filterCount;
    notifyDataSetChanged();
  }

  /**
   * Stores the flag and rebinds every row. As with the filter count, the header applies it only
   * when its request succeeds.
   */
  public void enableDisableFilter(boolean isEnable) {
    isEnableFilterText = isEnable;
    notifyDataSetChanged();
  }

  /**
   * Product row holder. It is an inner class so that it can reach context for colours and
   * localized strings. Labels that do not depend on the item are set once here rather than on
   * every bind.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView headerText, closeText, itemNameText,
        itemDescText, viewMoreText, priceText,
        comboAvailableText, viewAllText, editItemText,
        addImage;
    private ImageView uncheckedImageView, vegNonVegIcon, dishImageView;
    private LinearLayout bottomLayout, parentLayout, editItemLayout;
    private RelativeLayout comboAvailableLayout;

    private View dividerView;
    private TextView smartScan, noSmartScan;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      headerText = itemView.findViewById(R.id.header_text);
      bottomLayout = itemView.findViewById(R.id.bottom_layout);
      parentLayout = itemView.findViewById(R.id.parentLayout);
      closeText = itemView.findViewById(R.id.close_text);
      uncheckedImageView = itemView.findViewById(R.id.unchecked_image_view);
      vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
      itemNameText = itemView.findViewById(R.id.item_name_text);
      itemDescText = itemView.findViewById(R.id.item_desc_text);
      viewMoreText = itemView.findViewById(R.id.view_more_text);
      priceText = itemView.findViewById(R.id.price_text);
      comboAvailableText = itemView.findViewById(R.id.combo_available_text);
      comboAvailableLayout = itemView.findViewById(R.id.combo_layout);
      viewAllText = itemView.findViewById(R.id.view_all_text);
      editItemLayout = itemView.findViewById(R.id.edit_item_layout);
      editItemText = itemView.findViewById(R.id.edit_item_text);
      addImage = itemView.findViewById(R.id.addImage);
      dishImageView = itemView.findViewById(R.id.dish_image_view);
      dividerView = itemView.findViewById(R.id.divider);
      smartScan = itemView.findViewById(R.id.smartScan);
      noSmartScan = itemView.findViewById(R.id.noSmartScan);

      // Hides view all, the edit layout and the unchecked image, and shows the divider, for every
      // product row.
      viewAllText.setVisibility(View.GONE);
      editItemLayout.setVisibility(View.GONE);
      dividerView.setVisibility(View.VISIBLE);
      uncheckedImageView.setVisibility(View.GONE);
      // Resources.getColor with a Theme argument exists from API 23 (M); older versions use the
      // single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        comboAvailableText.setTextColor(
            context.getResources().getColor(R.color.profile_milestones_grey, null));
      } else {
        comboAvailableText.setTextColor(
            context.getResources().getColor(R.color.profile_milestones_grey));
      }
      smartScan.setText(
          ((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
      addImage.setText(
          ((BaseActivity) context).getFTString("menu_item_add_image", R.string.menu_item_add_image));
      // Both badges get the same smart_scan text. onBindViewHolder shows one of them based on
      // getSmartScanAvailable.
      noSmartScan.setText(
          ((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
      editItemText.setText(
          ((BaseActivity) context).getFTString("edit_item_caps", R.string.edit_item_caps));
      viewAllText.setText(
          ((BaseActivity) context).getFTString("view_all", R.string.view_all));
    }
  }

  /**
   * Makes the filter text clickable, enabled and fully opaque.
   */
  private void enableFilterText(TextView view) {
    view.setClickable(true);
    view.setEnabled(true);
    view.setAlpha(1);
  }

  /**
   * Makes the filter text unclickable and disabled, and dims it to half opacity.
   */
  private void disableFilterText(TextView view) {
    view.setClickable(false);
    view.setEnabled(false);
    view.setAlpha(0.5f);
  }

  /**
   * Category row holder, with the category name and the add-items text.
   */
  public class AddViewHolder extends RecyclerView.ViewHolder {

    private TextView categoryNameText, addText;

    public AddViewHolder(@NonNull View itemView) {
      super(itemView);
      categoryNameText = itemView.findViewById(R.id.category_name_text);
      addText = itemView.findViewById(R.id.add_text);
    }
  }

  /**
   * Header holder for the progress bar, counts, search entry and filter labels that
   * getProductSmartScan fills.
   */
  public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar userProgress;
    private TextView searchTextView, categoryTitleText, filterText, enabledFor, yourCustomersText, enabledForText, smartScanForText;
    private RobotoRegularTextView smartScannedProducts;

    public HeaderViewHolder(@NonNull View itemView) {
      super(itemView);
      userProgress = itemView.findViewById(R.id.userProgress);
      smartScanForText = itemView.findViewById(R.id.smartScanForText);
      yourCustomersText = itemView.findViewById(R.id.yourCustomersText);
      enabledFor = itemView.findViewById(R.id.enabledFor);
      enabledForText = itemView.findViewById(R.id.enabledForText);
      smartScannedProducts = itemView.findViewById(R.id.smartScannedProducts);
      searchTextView = itemView.findViewById(R.id.search_text_view);
      categoryTitleText = itemView.findViewById(R.id.category_title_text);
      filterText = itemView.findViewById(R.id.filter_text);
      searchTextView = itemView.findViewById(R.id.search_text_view);
      categoryTitleText = itemView.findViewById(R.id.category_title_text);
      filterText = itemView.findViewById(R.id.filter_text);
    }
  }

  /**
   * Implemented by the host. It receives true from a click on the search view and false from a
   * click on the filter text.
   */
  public interface FilterClickListener {
    void filterClicked(boolean isFilterClicked);
  }
}
