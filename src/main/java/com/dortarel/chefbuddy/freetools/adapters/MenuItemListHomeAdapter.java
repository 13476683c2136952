/*
 * A RecyclerView adapter that shows one header row followed by category rows and menu item rows,
 * all kept in one list of Objects. Index 0 always holds a DummyAnswerData placeholder for the
 * header: it is added by both constructors, after clear(), and again during binding if it is
 * missing. getItemViewType picks the row kind from the position and the element type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Each header bind
 * sends a smart scan request behind a blocking dialog, then sets the pager and filter controls
 * from the shared filterCount and isEnableFilterText fields. The context must be a BaseActivity,
 * because every localized string is read through that cast.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.MenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanMenuItemInfoResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DummyAnswerData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.dortarel.chefbuddy.utils.WrapContentHeightCustomViewPager;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuItemListHomeAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Cast to BaseActivity for strings and, in openCreateMenuItem, to MenuItemSearchActivity when
     * no fragment was given; layouts are inflated from the parent's context instead.
     */
    private Context context;
    /**
     * View type ids returned by getItemViewType; the three values must stay distinct, and
     * onCreateViewHolder treats any type other than the header and menu item types as a category
     * row.
     */
    private final int TYPE_HEADER = 1;
    private FilterClickListener filterClickListener;
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private final int MENU_ITEM_VIEW_TYPE = 3;
    private MenuItemClickListener menuItemClickListener;
    /**
     * May be null; openCreateMenuItem then reads category ids from the context instead of from the
     * fragment.
     */
    private MenuItemsListFragment fragment;
    private Navigator navigator;
    /**
     * Number of selected categories shown in the header; 0 shows the all-categories label, 1 uses
     * category_count and 2 or more uses categories_count, with the number formatted in.
     */
    private int filterCount = 0;
    /**
     * Read only when a smart scan response arrives, to enable or dim the filter text.
     */
    private boolean isEnableFilterText = true;
    /**
     * Holds the most recently created header holder; it is assigned in onCreateViewHolder each
     * time a header view is inflated.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Set only by the five-argument constructor; when true, items without an image URL show an
     * add-image link.
     */
    private boolean showAddImage = false;

    /**
     * notifyDataSetChanged rebinds the header as well, so each call also sends a new smart scan
     * request and shows the wait dialog.
     */
    public void updateFilterCount(int filterCount) {
        this.filterCount = filterCount;
        notifyDataSetChanged();
    }

    /**
     * Receives true when the search text is tapped and false when the filter text is tapped; both
     * listeners are attached only after a successful smart scan response.
     */
    public interface FilterClickListener {
        void filterClicked(boolean isApplyFilter);
    }

    /**
     * Leaves showAddImage false, so the add-image link never appears with this constructor.
     */
    public MenuItemListHomeAdapter(Context context, MenuItemsListFragment fragment, MenuItemClickListener menuItemClickListener, FilterClickListener filterClickListener) {
        this.context = context;
        this.menuItemClickListener = menuItemClickListener;
        this.filterClickListener = filterClickListener;
        this.fragment = fragment;
        this.navigator = new Navigator(context);

        // Must run before any rows are added, so the header placeholder sits at index 0 and
        // position 0 maps to TYPE_HEADER.
        addHeaderDummyDataToList();

    }


    /**
     * showImage is auto-unboxed into the boolean field, so passing null throws a
     * NullPointerException.
     */
    public MenuItemListHomeAdapter(Context context, MenuItemsListFragment fragment, MenuItemClickListener menuItemClickListener, FilterClickListener filterClickListener, Boolean showImage) {
        this.context = context;
        this.menuItemClickListener = menuItemClickListener;
        this.filterClickListener = filterClickListener;
        this.fragment = fragment;
        showAddImage = showImage;
        this.navigator = new Navigator(context);

        addHeaderDummyDataToList();

    }

    /**
     * Inserts at index 0 and shifts every row down by one; it does not notify the RecyclerView
     * itself.
     */
    private void addHeaderDummyDataToList() {
        items.add(0, new DummyAnswerData());
    }

    /**
     * Empties the rows but keeps the header placeholder at index 0.
     */
    @Override
    public void clear() {
        items.clear();
        addHeaderDummyDataToList();
        notifyDataSetChanged();
    }


    /**
     * Position 0 is the header whatever element is stored there; category objects become add rows
     * and every other element is treated as a menu item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (items.get(position) instanceof FreeToolsMenuItemCategories) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The created header holder is also stored in the headerViewHolder field.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_home_header_layout, parent, false);
            headerViewHolder = new HeaderViewHolder(headerView);

            return headerViewHolder;
        } else if (viewType == MENU_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_with_variant_item_layout, parent, false);
            return new ViewHolder(itemView);
        } else {
            // Reached for ADD_MENU_ITEM_VIEW_TYPE, the category row with its add link.
            View viewAllView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_list_category_item_layout, parent, false);
            return new AddViewHolder(viewAllView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only the last row gets a 140-pixel bottom margin; for example, with 5 items position 4
        // gets it. Other rows are reset to 0 because holders are recycled and would otherwise keep
        // the extra margin.
        if (position == items.size() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = 140;
            holder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = 0;
            holder.itemView.setLayoutParams(params);
        }

        // Restores the header placeholder if index 0 holds something else, keeping position 0
        // reserved for the header.
        if (!(items.get(0) instanceof DummyAnswerData)) {
            addHeaderDummyDataToList();
        }

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // Each header bind sends a network request and shows a non-cancelable dialog.
            getProductSmartScan(headerViewHolder);

            headerViewHolder.addCategoriesText.setText(((BaseActivity) context).getFTString("add_categories", R.string.add_categories));
            headerViewHolder.addCategoriesMsg.setText(((BaseActivity) context).getFTString("add_categories_msg", R.string.add_categories_msg));

            headerViewHolder.learnHow.setText(((BaseActivity) context).getFTString("learn_how", R.string.learn_how));
            // The learn-how link opens the guide screen for the menu item category flow.
            headerViewHolder.learnHow.setOnClickListener(this::openFtueGuide);


        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.categoryNameText.setText(((FreeToolsMenuItemCategories) items.get(position)).getCategoryName());
            // The add_menu_items_to string is a format pattern that receives the category name.
            addViewHolder.addText.setText(String.format(((BaseActivity) context).getFTString("add_menu_items_to", R.string.add_menu_items_to), ((FreeToolsMenuItemCategories) items.get(position)).getCategoryName()));

            // The comparison is against the localized "others" string, so the add link is hidden
            // only for the category whose name matches that text in the current language.
            if (((FreeToolsMenuItemCategories) items.get(position)).getCategoryName().equals(((BaseActivity) context).getFTString("others", R.string.others))) {
                addViewHolder.addText.setVisibility(View.GONE);
            } else {
                addViewHolder.addText.setVisibility(View.VISIBLE);
            }
            // The lambda captures the position at bind time and reads the category from items with
            // it when tapped.
            addViewHolder.addText.setOnClickListener(view -> {
                openCreateMenuItem(position, view);
            });
        } else {
            // Any row that is neither header nor category is cast here, so an element of another
            // type would throw ClassCastException.
            FreeToolsPostMenuItemRequestData data = (FreeToolsPostMenuItemRequestData) getItem(position);

            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.itemNameText.setText(data.getName());

            if (data.getVeg()) {
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }

            // Both smart scan labels are hidden for every item, though click listeners are still
            // attached to them below.
            viewHolder.noSmartScan.setVisibility(View.GONE);
            viewHolder.smartScan.setVisibility(View.GONE);

            viewHolder.parentLayout.setOnClickListener(view -> {
                openSmartScanDetails(data, view);
            });

            viewHolder.smartScan.setOnClickListener((view) -> {
                onSmartScanClicked(data, view);
            });

            viewHolder.noSmartScan.setOnClickListener((view) -> {
                onNoSmartScanClicked(data, view);
            });

            // Resets the description to fully expanded with no click handling, because a recycled
            // holder may still carry the collapsed state of an earlier item.
            viewHolder.itemDescText.setText(data.getDescription());
            viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.itemDescText.setEllipsize(null);
            viewHolder.itemDescText.setOnClickListener(null);
            viewHolder.itemDescText.setClickable(false);
            viewHolder.viewMoreText.setOnClickListener(null);
            viewHolder.viewMoreText.setVisibility(View.GONE);

            viewHolder.viewMoreText.setText(((BaseActivity) context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
            viewHolder.viewAllText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));


            // Posted so it runs after layout, when getLineCount reflects the real wrapping. For
            // example, a description that wraps to 5 lines is clamped to 3 with an ellipsis and a
            // view-more link; tapping that link or the text restores all lines and hides the link.
            viewHolder.itemDescText.post(() -> {
                ViewHolder viewHolder1 = (ViewHolder) holder;
                if (viewHolder1.itemDescText.getLineCount() > 3) {
                    viewHolder1.itemDescText.setMaxLines(3);
                    viewHolder1.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder1.viewMoreText.setVisibility(View.VISIBLE);
                    viewHolder1.viewMoreText.setOnClickListener((view) -> {
                        ViewHolder viewHolder2 = (ViewHolder) holder;
                        viewHolder2.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder2.itemDescText.setText(data.getDescription());
                        viewHolder2.viewMoreText.setVisibility(View.GONE);
                    });
                    viewHolder1.itemDescText.setOnClickListener((view) -> {
                        ViewHolder viewHolder2 = (ViewHolder) holder;
                        viewHolder2.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder2.itemDescText.setText(data.getDescription());
                        viewHolder2.viewMoreText.setVisibility(View.GONE);
                    });
                } else {
                    viewHolder1.viewMoreText.setVisibility(View.GONE);
                }
            });


            // A non-empty URL is loaded by Glide with a theme-colored placeholder; otherwise a
            // fixed drawable is shown and the add-image link depends on showAddImage.
            if (data.getImageUrl() != null && !data.getImageUrl().isEmpty()) {

                Glide.with(context).load(data.getImageUrl()).placeholder(R.color.app_theme_background).into(viewHolder.dishImageView);
                viewHolder.addImage.setVisibility(View.GONE);
            } else {
                viewHolder.dishImageView.setImageResource(R.drawable.no_image_place_holder);

                if (showAddImage) {
                    viewHolder.addImage.setVisibility(View.VISIBLE);
                    viewHolder.addImage.setOnClickListener((view) -> {
                        onAddImageClicked(data, view);
                    });
                } else {
                    viewHolder.addImage.setVisibility(View.GONE);
                }

            }

            // The price text is the rupee_symboll string followed directly by getPrice().
            viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + data.getPrice());


            // For example, 2 variants with variant name "Sizes" give "2 Sizes " followed by the
            // lower-cased menu_available string.
            if (data.getVariants() != null && data.getVariants().size() > 0) {
                viewHolder.comboAvailableLayout.setVisibility(View.VISIBLE);
                // Clears any compound drawables on the combo text before setting it.
                viewHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.comboAvailableText.setText(data.getVariants().size() + " " + data.getVariantName() + " " + ((BaseActivity) context).getFTString("menu_available", R.string.menu_available).toLowerCase());
            } else {
                viewHolder.comboAvailableLayout.setVisibility(View.GONE);
            }
            viewHolder.editItemLayout.setOnClickListener((view) -> {
                onOptionsClicked(data, view);
            });
        }
    }

    /**
     * Passes the item to the listener; the clicked view is not used.
     */
    private void onAddImageClicked(FreeToolsPostMenuItemRequestData data, View view) {
        menuItemClickListener.addImageClicked(data);
    }

    private void onOptionsClicked(FreeToolsPostMenuItemRequestData data, View view) {
        menuItemClickListener.optionsClicked(data);
    }

    /**
     * The smart scan, no-smart-scan and row click handlers all open the same smart scan details
     * screen for the item.
     */
    private void onSmartScanClicked(FreeToolsPostMenuItemRequestData data, View view) {
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);

    }

    private void onNoSmartScanClicked(FreeToolsPostMenuItemRequestData data, View view) {
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);

    }

    /**
     * Row holder for a category, showing its name and the link that opens menu item creation for
     * that category.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryNameText;
        private TextView addText;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryNameText = itemView.findViewById(R.id.category_name_text);
            addText = itemView.findViewById(R.id.add_text);
        }
    }

    /**
     * Visibility settings, text color and labels set in this constructor are applied once per
     * holder, since onBindViewHolder never changes them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView addImage;
        private LinearLayout bottomLayout;
        private LinearLayout parentLayout;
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
            headerText = itemView.findViewById(R.id.header_text);
            addImage = itemView.findViewById(R.id.addImage);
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
            dishImageView = itemView.findViewById(R.id.dish_image_view);
            dividerView = itemView.findViewById(R.id.divider);
            smartScan = itemView.findViewById(R.id.smartScan);
            noSmartScan = itemView.findViewById(R.id.noSmartScan);


            viewAllText.setVisibility(View.GONE);
            editItemLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            uncheckedImageView.setVisibility(View.GONE);

            // The two-argument getColor with a null theme is used from API 23; earlier versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                comboAvailableText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                comboAvailableText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            }

            // Both smart scan labels receive the same text.
            smartScan.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            noSmartScan.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            editItemText.setText(((BaseActivity) context).getFTString("ft_profile_edit", R.string.ft_profile_edit));
            viewAllText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));
            addImage.setText(((BaseActivity) context).getFTString("menu_item_add_image", R.string.menu_item_add_image));
        }
    }


    /**
     * Header holder; its pager, tabs, title and filter text are filled only in the smart scan
     * response callback.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView addCategoriesText;
        private TextView addCategoriesMsg;
        private TextView learnHow;
        private WrapContentHeightCustomViewPager viewPager;
        private TabLayout tabLayout;
        private TextView searchTextView;
        private TextView categoryTitleText;
        private TextView filterText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            addCategoriesText = itemView.findViewById(R.id.add_categories_text);
            addCategoriesMsg = itemView.findViewById(R.id.add_categories_msg);
            learnHow = itemView.findViewById(R.id.learn_how);
            viewPager = itemView.findViewById(R.id.view_pager);
            tabLayout = itemView.findViewById(R.id.tips_tab_layout);
            searchTextView = itemView.findViewById(R.id.search_text_view);
            categoryTitleText = itemView.findViewById(R.id.category_title_text);
            filterText = itemView.findViewById(R.id.filter_text);
            searchTextView.setText(((BaseActivity) context).getFTString("ftamio_search_menu_items", R.string.ftamio_search_menu_items));
        }
    }

    /**
     * Uses a fresh Navigator rather than the field; the view argument is not used.
     */
    private void openFtueGuide(View view) {
        new Navigator(context).gotoFreeToolsFTUE(false, "MENU_ITEM_CATEGORY");
    }

    /**
     * The fragment is preferred as the source of category ids; if it is null and the context is
     * not a MenuItemSearchActivity, the tap does nothing.
     */
    private void openCreateMenuItem(int position, View view) {
        if (fragment != null) {
            navigator.gotoCreateMenuItemActivity(((FreeToolsMenuItemCategories) items.get(position)).getId(), fragment.getMenuItemCategoryIds());
        } else if (context instanceof MenuItemSearchActivity) {
            navigator.gotoCreateMenuItemActivity(((FreeToolsMenuItemCategories) items.get(position)).getId(), ((MenuItemSearchActivity) context).getMenuItemCategoryIds());
        }
    }

    /**
     * Dimmed to half opacity and made non-clickable, so taps no longer reach the filter listener.
     */
    private void disableFilterText(TextView view) {
        view.setClickable(false);
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    private void openSmartScanDetails(FreeToolsPostMenuItemRequestData data, View view) {
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);
    }

    private void enableFilterText(TextView view) {
        view.setClickable(true);
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    /**
     * Stores the flag and rebinds all rows, which refetches smart scan info; the flag takes effect
     * only when that response succeeds.
     */
    public void enableDisableFilter(boolean isEnableFilter) {
        isEnableFilterText = isEnableFilter;
        notifyDataSetChanged();
    }

    /**
     * Builds the request from the stored access token and user ID, logs its URL, shows a wait
     * dialog, and then handles the reply asynchronously in the callback.
     */
    private void getProductSmartScan(HeaderViewHolder viewHolder) {
        Call<FreeToolsSmartScanMenuItemInfoResponse> observable = NodeTSApiClient.getFreeToolsClient(context).create(FreeToolsService.class).getProductSmartScanInfo(BaseActivity.getHeaderMap(new Preferences(context).getAccessToken()), new Preferences(context).getUserID());
        CustomLog.e("Chef Buddy", observable.request().url().toString());

        ProgressDialog dialog = new ProgressDialog(context);
        // The dialog cannot be cancelled by the user. It goes away only when onFailure or
        // onResponse calls dismiss().
        dialog.setCancelable(false);
        dialog.setMessage(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        observable.enqueue(new Callback<FreeToolsSmartScanMenuItemInfoResponse>() {

            @Override
            public void onFailure(Call<FreeToolsSmartScanMenuItemInfoResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(context, ((BaseActivity) context).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsSmartScanMenuItemInfoResponse> call, Response<FreeToolsSmartScanMenuItemInfoResponse> response) {
                dialog.dismiss();
                // Every link in the response chain is checked for null before use; any missing
                // part falls through to the error toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData() != null && response.body().getData().getMenuItemSmartScanInfo() != null) {
                    // The count of smart scan enabled items is saved in Preferences so that other
                    // screens can read it.
                    new Preferences(context).putSmartScanProductCount(response.body().getData().getMenuItemSmartScanInfo().getSmartScanEnabledMenuItems());
                    MenuItemsHeaderPagerAdapter adapter = new MenuItemsHeaderPagerAdapter(context, response.body().getData().getMenuItemSmartScanInfo());
                    // The pager and tabs stay hidden; the adapter is attached after a 50 ms delay
                    // through a Handler on the current thread's looper.
                    viewHolder.viewPager.setVisibility(View.GONE);
                    viewHolder.viewPager.setOffscreenPageLimit(3);
                    viewHolder.viewPager.setCurrentItem(0);
                    new Handler().postDelayed(() -> viewHolder.viewPager.setAdapter(adapter), 50);
                    viewHolder.tabLayout.setVisibility(View.GONE);
                    // The tabs follow the pager's adapter, and the true argument makes them
                    // refresh when the adapter's data changes.
                    viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager, true);

                    // The filter text reports false (clear) and the search text reports true
                    // (apply) to FilterClickListener.
                    viewHolder.filterText.setOnClickListener(this::clearFilter);
                    viewHolder.searchTextView.setOnClickListener(this::applyFilter);

                    // Chooses the title from filterCount and sets the filter text to edit-filter
                    // when any category is selected, or to filter-by-category otherwise.
                    if (filterCount > 0) {
                        if (filterCount > 1) {
                            viewHolder.categoryTitleText.setText(String.format(((BaseActivity) context).getFTString("categories_count", R.string.categories_count), filterCount));
                        } else {
                            viewHolder.categoryTitleText.setText(String.format(((BaseActivity) context).getFTString("category_count", R.string.category_count), filterCount));
                        }
                        viewHolder.filterText.setText(((BaseActivity) context).getFTString("edit_filter", R.string.edit_filter));
                    } else {
                        viewHolder.categoryTitleText.setText(((BaseActivity) context).getFTString("all_categories", R.string.all_categories));
                        viewHolder.filterText.setText(((BaseActivity) context).getFTString("filter_by_category", R.string.filter_by_category));
                    }
                    // Applied on every successful response, so the filter text matches the latest
                    // enableDisableFilter call.
                    if (isEnableFilterText) {
                        enableFilterText(viewHolder.filterText);
                    } else {
                        disableFilterText(viewHolder.filterText);
                    }
                } else {
                    Toast.makeText(context, ((BaseActivity) context).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }


            // These helpers sit inside the callback, so taps on the filter and search views are
            // forwarded only after a successful response has attached them.
            private void clearFilter(View view) {
                filterClickListener.filterClicked(false);
            }

            private void applyFilter(View view) {
                filterClickListener.filterClicked(true);
            }
        });

    }

}
