/*
 * Shows the signed-in user's menu cards as a paged list inside a nested scroll view, with a banner
 * of theme previews above it taken from a dashboard summary call. Pages of 20 cards are fetched
 * when the scroll view reaches its bottom; page, isLoading and isLastPage gate those fetches, and
 * refreshList resets them and rebuilds the adapter. Adapter callbacks record the chosen card in
 * menuCardItem, which the options bottom sheet, its click handler and the delete request all read
 * afterwards. onViewCreated must run first, because it binds the views and creates the preferences
 * and navigator that the network calls and banner clicks use.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuCardListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCardItem;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardWithThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardsWithTheme;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the bottom-sheet rows and receives card callbacks in two shapes:
 * FreeToolsMenuCardItem through FreeToolsMenuClickListener and MenuCardsWithTheme through the
 * adapter's ClickListener.
 */
public class FreeToolsCustomMenuListFragment extends BaseFragment implements View.OnClickListener, FreeToolsMenuClickListener, FreeToolsMenuCardListAdapter.ClickListener {
    private RecyclerView itemList;
    private FreeToolsMenuCardListAdapter adapter;
    /**
     * Written with the first fully visible row before navigating away from a
     * FreeToolsMenuCardItem; findFirstCompletelyVisibleItemPosition can return
     * RecyclerView.NO_POSITION (-1) when no row is fully shown.
     */
    private int lastFirstVisiblePosition = 0;
    /**
     * All loaded pages in request order; handed to each new adapter, and later pages are appended
     * to this same list before the adapter is notified.
     */
    private List<MenuCardsWithTheme> dataList = new ArrayList<>();
    /**
     * The card the options sheet acts on; onClick and deleteMenuCard dereference it, so it has to
     * be set by one of the MenuCardsWithTheme callbacks before the sheet is shown.
     */
    private MenuCardsWithTheme menuCardItem;
    private Navigator navigator;
    private Preferences preferences;
    private View newThemeAddedLayout;
    private ImageView themeImageBackLeft, themeImageCenter, themeImageBackRight, themeBgImage;
    /**
     * One-based number of the next page to request; it only advances after a page comes back
     * non-empty.
     */
    private int page = 1;
    /**
     * isLoading is true while a page request is in flight; isLastPage stops scroll paging until
     * refreshList clears it.
     */
    private boolean isLoading = false, isLastPage = false;

    private RobotoMediumTextView optionsHeaderText;
    private RobotoRegularTextView shareMenuLink;
    private RobotoRegularTextView editMenuDetails;
    private RobotoRegularTextView editDishesOnMenu;
    private RobotoRegularTextView editYourTheme;
    private RobotoRegularTextView deleteMenu;
    private NestedScrollView nestedScrollView;
    private BottomSheetDialog bottomSheetDialog;
    private TextView themeTitleText, themeDescText, searchTextView;
    private FreeToolsMenuCardItem freeToolsMenuCardItem;
    private LinearLayout atleastOneResultLayout, searchLayout;

    /**
     * The view argument is not used; nothing happens when the fragment is detached.
     */
    private void openMenuList(View view) {
        if (getActivity() != null){
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoFreeToolsMenuListActivity();
        }
    }

    /**
     * Deletes menuCardItem on the server using the stored token, user id and the card id as a
     * string, then reloads the list from page one only when the body reports success; other
     * outcomes leave the list as it is.
     */
    private void deleteMenuCard()
    {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).deleteMenuCard(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), String.valueOf(menuCardItem.getId()));
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Back can dismiss the spinner, but the request keeps running and the callback still
        // dismisses it and may refresh.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();

                // An HTTP error or a body without success is ignored silently; the deleted card
                // stays in the list until some other refresh.
                if (response!=null && response.isSuccessful()){
                    if (response.body()!=null && response.body().getSuccess())
                    {
                        refreshList();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SuccessAndMessageResponseOnly> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    /**
     * Inflates a new sheet each time and reassigns the row fields, so the identity checks in
     * onClick always compare against the rows of the sheet currently shown.
     */
    private void displayMenuCardOptionsBottomSheet() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.bottom_sheet_free_tools_menu_card_options, null);
        optionsHeaderText = view.findViewById(R.id.options_header_text);
        shareMenuLink = view.findViewById(R.id.shareMenuLink);
        editMenuDetails = view.findViewById(R.id.editMenuDetails);
        editDishesOnMenu = view.findViewById(R.id.editDishesOnMenu);
        editYourTheme = view.findViewById(R.id.editYourTheme);
        deleteMenu = view.findViewById(R.id.deleteMenu);

        optionsHeaderText.setText(((BaseActivity)getActivity()).getFTString("menu_options", R.string.menu_options));
        editMenuDetails.setText(((BaseActivity)getActivity()).getFTString("edit_menu_details", R.string.edit_menu_details));
        shareMenuLink.setText(((BaseActivity)getActivity()).getFTString("share_quick_order_link", R.string.share_quick_order_link));
        editDishesOnMenu.setText(((BaseActivity)getActivity()).getFTString("edit_dishes_on_the_menu", R.string.edit_dishes_on_the_menu));
        editYourTheme.setText(((BaseActivity)getActivity()).getFTString("edit_your_design", R.string.edit_your_design));
        deleteMenu.setText(((BaseActivity)getActivity()).getFTString("delete_this_menu", R.string.delete_this_menu));

        editMenuDetails.setOnClickListener(this);
        editDishesOnMenu.setOnClickListener(this);
        editYourTheme.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        shareMenuLink.setOnClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);

        // The share row needs a non-empty quick-order link on a non-legacy card, plus a delivery
        // window still open and no order deadline already passed. For example, with the delivery
        // end one hour ahead and the order end already past, the delivery branch matches but the
        // inner else hides the row.
        if (menuCardItem!=null && menuCardItem.getQuickOrderLink()!=null && menuCardItem.getQuickOrderLink().length() > 0 && !menuCardItem.isLegacy()) {
            // With no delivery end, only a future delivery start counts; when both delivery times
            // are null the outer else hides the row.
            if (menuCardItem.getDeliveryEndTime() == null && menuCardItem.getDeliveryStartTime()!=null && isDateAfter(menuCardItem.getDeliveryStartTime())) {
                if (menuCardItem.getOrderEndTime()==null) {
                    shareMenuLink.setVisibility(View.VISIBLE);
                } else if (menuCardItem.getOrderEndTime()!=null && isDateAfter(menuCardItem.getOrderEndTime())){
                    shareMenuLink.setVisibility(View.VISIBLE);
                } else {
                    shareMenuLink.setVisibility(View.GONE);
                }
            } else if (menuCardItem.getDeliveryEndTime() != null && isDateAfter(menuCardItem.getDeliveryEndTime())) {
                if (menuCardItem.getOrderEndTime()==null){
                    shareMenuLink.setVisibility(View.VISIBLE);
                } else if (menuCardItem.getOrderEndTime()!=null && isDateAfter(menuCardItem.getOrderEndTime())){
                    shareMenuLink.setVisibility(View.VISIBLE);
                } else {
                    shareMenuLink.setVisibility(View.GONE);
                }
            } else {
                shareMenuLink.setVisibility(View.GONE);
            }
        } else {
            shareMenuLink.setVisibility(View.GONE);
        }
        bottomSheetDialog.show();
    }

    /**
     * Loads the theme banner. The banner is shown only when the dashboard data has at least one
     * preview URL; it then loads a background image and three preview images into the stacked
     * image views.
     */
    private void getThemesBannerImages() {
        Call<FreeToolsDashboardSummaryResponse> dashboardSummaryCall = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class).getFreeToolsDashboardSummary(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());
        // Uses the application-wide progress dialog, which getV2MenuCards also shows and hides, so
        // whichever reply arrives first hides it.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        dashboardSummaryCall.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On a failed call, missing dashboard data or a fragment no longer attached (left
                // before the reply), the banner keeps whatever visibility it had.
                if (isAdded() && response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsCountData()!=null && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData()!=null) {
                    FreeToolsBuddyDashboardData firstSectionResponseData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();
                    if (firstSectionResponseData.getMenuCardThemesBanner()!=null && firstSectionResponseData.getMenuCardThemesBanner().getPreviewImageUrls()!=null && firstSectionResponseData.getMenuCardThemesBanner().getPreviewImageUrls().size()>0) {
                        newThemeAddedLayout.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(firstSectionResponseData.getMenuCardThemesBanner().getBackgroundImageUrl()).placeholder(R.color.app_theme_background).into(themeBgImage);
                        List<String> imageUrls = firstSectionResponseData.getMenuCardThemesBanner().getPreviewImageUrls();

                        // Fewer than three URLs make get(1) or get(2) throw. For example, with two
                        // URLs the first two loads are issued, get(2) throws, and the banner is
                        // hidden again.
                        try {
                            Glide.with(getActivity()).load(imageUrls.get(0)).placeholder(R.drawable.grey_rectangle_corners_8_dp).into(themeImageBackLeft);
                            Glide.with(getActivity()).load(imageUrls.get(1)).placeholder(R.drawable.grey_rectangle_corners_8_dp).into(themeImageCenter);
                            Glide.with(getActivity()).load(imageUrls.get(2)).placeholder(R.drawable.grey_rectangle_corners_8_dp).into(themeImageBackRight);
                        } catch (Exception ignored){
                            newThemeAddedLayout.setVisibility(View.GONE);
                        }

                        // The click handler is attached even when the catch above has hidden the
                        // banner.
                        newThemeAddedLayout.setOnClickListener(view -> openBannerTheme(firstSectionResponseData, view));
                    } else {
                        newThemeAddedLayout.setVisibility(View.GONE);
                    }
                }

            }

            // A category with an id and a non-empty name opens that category's theme screen;
            // otherwise the general theme screen opens. Both pass 1.
            private void openBannerTheme(FreeToolsBuddyDashboardData firstSectionResponseData, View view) {
                if (firstSectionResponseData.getMenuCardThemesBanner().getCategory()!=null && firstSectionResponseData.getMenuCardThemesBanner().getCategory().getCategoryId()!=null && firstSectionResponseData.getMenuCardThemesBanner().getCategory().getCategoryName()!=null && !firstSectionResponseData.getMenuCardThemesBanner().getCategory().getCategoryName().isEmpty()) {
                    navigator.gotoFreeToolsMenuThemeWithCategory(firstSectionResponseData.getMenuCardThemesBanner().getCategory().getCategoryId(), firstSectionResponseData.getMenuCardThemesBanner().getCategory().getCategoryName(), 1);
                } else {
                    navigator.gotoFreeToolsMenuThemeActivity(1);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Requests page number page with 20 items per page, passing two false flags and a null filter.
     * notifyAdapterChange true builds a fresh adapter, as refreshList needs after clearing the
     * list; false only notifies the existing one for scroll-driven pages.
     */
    private void getV2MenuCards(boolean notifyAdapterChange) {
        Call<MenuCardWithThemesResponse> call = NodeTSApiClient.getFreeToolsV2Client(getActivity()).create(TrendingImageService.class).getV2MenuCards(preferences.getAccessToken(), preferences.getUserID(), page, 20, false, false,null);
        // Set before enqueueing, so scroll events that arrive while this call is pending cannot
        // start a second request for the same page.
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<MenuCardWithThemesResponse>() {
            @Override
            public void onResponse(@NonNull Call<MenuCardWithThemesResponse> call, @NonNull Response<MenuCardWithThemesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                if (response.isSuccessful() && response.body()!=null && response.body().isSuccess() && response.body().getMenuCardWithThemeData()!=null && response.body().getMenuCardWithThemeData().getMenuCardsWithThemes()!=null && response.body().getMenuCardWithThemeData().getMenuCardsWithThemes().size() > 0)
                {
                    // For example, after a refresh, page 1 returns 20 cards, dataList holds 20,
                    // and page becomes 2 for the next scroll-triggered call.
                    dataList.addAll(response.body().getMenuCardWithThemeData().getMenuCardsWithThemes());
                    page++;

                    if (notifyAdapterChange){
                        adapter = new FreeToolsMenuCardListAdapter(dataList, getActivity(), FreeToolsCustomMenuListFragment.this);
                        itemList.setAdapter(adapter);
                    } else {
                        // The adapter exists only once a refresh-path call has built one, hence
                        // the null check.
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Any unsuccessful, unsuccessful-body or empty reply ends paging. A network
                    // failure in onFailure does not, so the next scroll to the bottom retries the
                    // same page.
                    isLastPage = true;

                    // After a refresh that returns nothing, dataList has already been cleared, so
                    // notifying the old adapter empties the shown list.
                    if (notifyAdapterChange){
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<MenuCardWithThemesResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
            }
        });
    }

    /**
     * The scroll view's last child is its content, and the bottom is reached when scrollY is at
     * least the content height minus the viewport height. For example, with 3000 px of content in
     * an 1800 px view, a downward scroll to scrollY 1200 or more requests the next page.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

            if (view!=null && scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
                if (!isLoading && !isLastPage) {
                    getV2MenuCards(false);
                }
            }
        }
    };

    /**
     * Parses the text as yyyy-MM-dd HH:mm:ss in the device's default time zone and returns true
     * only for a moment strictly after now. Null or text that fails to parse is logged and treated
     * as not after.
     */
    private Boolean isDateAfter(String dateToValidate){
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(dateToValidate);
            if (date.after(new Date())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    };

    /**
     * Exceptions are swallowed here, for example when the host activity is not a BaseActivity, and
     * the title then keeps its layout text.
     */
    private void setLocalizationStaticLabels () {
        try {
            themeTitleText.setText(((BaseActivity) getActivity()).getFTString("new_themes_added", R.string.new_themes_added));
        } catch (Exception ignored){

        }
    }

    /**
     * A new Typeface is created from the asset file on every call; it needs an attached activity.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * The negative button, labelled from menu_delete, runs the deletion; the positive button,
     * labelled from menu_cancel, only closes the dialog.
     */
    private void showDeleteMenuCardAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(((BaseActivity)getActivity()).getFTString("delete_your_menu", R.string.delete_your_menu));
        builder.setMessage(((BaseActivity)getActivity()).getFTString("sure_delete_menu", R.string.sure_delete_menu));
        builder.setNegativeButton(((BaseActivity)getActivity()).getFTString("menu_delete", R.string.menu_delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                deleteMenuCard();
            }
        });
        builder.setPositiveButton(((BaseActivity)getActivity()).getFTString("menu_cancel", R.string.menu_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().getAttributes();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }

        // Buttons and the message view are styled only after show(), because AlertDialog.getButton
        // returns null before the dialog has been shown.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // After this, back and outside taps no longer close the dialog, so only the two buttons
        // end it.
        alertDialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored; results for this one reload the list
        // from page one.
        if(requestCode==11231){
            refreshList();
        }
    }

    /**
     * Every row acts on menuCardItem's id and then closes the sheet; the delete row only opens a
     * confirmation first.
     */
    @Override
    public void onClick(View view) {
        if (view==shareMenuLink) {
            try {
                Intent textShareIntent = new Intent();
                textShareIntent.setAction(Intent.ACTION_SEND);
                // The quick-order link is put into the localized share text through String.format.
                // Failures such as no app able to receive the share are swallowed, and the sheet
                // still closes.
                textShareIntent.putExtra(Intent.EXTRA_TEXT, String.format(((BaseActivity) getActivity()).getFTString("dishes_available_for_order", R.string.dishes_available_for_order), menuCardItem.getQuickOrderLink()));
                textShareIntent.setType("text/plain");
                startActivity(textShareIntent);
            } catch (Exception ignored){

            }
            if (bottomSheetDialog!=null)
                bottomSheetDialog.dismiss();
        } else if (view==editMenuDetails) {
            new Navigator(getActivity()).gotoFreeToolsCreateNewMenuActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog!=null)
                bottomSheetDialog.dismiss();
        } else if(view==editDishesOnMenu) {
            new Navigator(getActivity()).gotoFreeToolsCreateMenuAddMenuItemActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog!=null)
                bottomSheetDialog.dismiss();
        } else if (view==editYourTheme) {
            new Navigator(getActivity()).gotoFreeToolsMenuThemeSelectionActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog!=null)
                bottomSheetDialog.dismiss();
        } else if (view==deleteMenu) {
            showDeleteMenuCardAlert();
            if (bottomSheetDialog!=null)
                bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_menu_card_fragment, container, false);
    }

    /**
     * Views are bound before anything reads them. preferences and navigator are created only while
     * attached and before getThemesBannerImages, which uses both in its request and click
     * handling.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        atleastOneResultLayout = view.findViewById(R.id.atleastOneResultLayout);
        searchLayout = view.findViewById(R.id.searchLayout);
        searchTextView = view.findViewById(R.id.searchTextView);
        searchTextView.setText(((BaseActivity) getActivity()).getFTString("search_menus", R.string.search_menus));
        itemList = view.findViewById(R.id.itemList);
        newThemeAddedLayout = view.findViewById(R.id.theme_added_layout);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        themeImageBackLeft = view.findViewById(R.id.item_image_back_left);
        themeImageBackRight = view.findViewById(R.id.item_image_back_right);
        themeImageCenter = view.findViewById(R.id.item_image_center);
        themeTitleText = view.findViewById(R.id.title_text);
        themeDescText = view.findViewById(R.id.desc_text);
        themeDescText.setText(((BaseActivity)getActivity()).getFTString("ftl_choose_menu_card_designs", R.string.ftl_choose_menu_card_designs));
        themeBgImage = view.findViewById(R.id.bg_image);

        setLocalizationStaticLabels();
        itemList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off on the RecyclerView so the outer NestedScrollView does
        // the scrolling, which is why paging listens to that view and not to the list.
        itemList.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(scrollListener);

        if (getActivity() !=null) {

            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Only the banner request starts here; list pages come from refreshList or from the
            // scroll listener.
            getThemesBannerImages();
        }

        searchLayout.setOnClickListener(view1 -> openMenuList(view1));
    }

    /**
     * Stores the card in freeToolsMenuCardItem, while the sheet and its actions read menuCardItem,
     * which this overload does not change.
     */
    @Override
    public void optionsClicked(FreeToolsMenuCardItem menuCardItem) {
        freeToolsMenuCardItem = menuCardItem;
        displayMenuCardOptionsBottomSheet();
    }

    @Override
    public void previewMenuClicked(FreeToolsMenuCardItem menuCardItem) {
        freeToolsMenuCardItem = menuCardItem;
        // A non-empty theme id opens the preview; a null or empty id opens theme selection. Either
        // way, the first fully visible row is recorded first.
        if (menuCardItem.getMenuCardThemeId()!=null && menuCardItem.getMenuCardThemeId().length()>0) {
            if ((LinearLayoutManager) itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
            new Navigator(getActivity()).gotoFreeToolsMenuPreviewActivity(menuCardItem.getMenuCardId());
        } else {
            if ((LinearLayoutManager) itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
            new Navigator(getActivity()).gotoFreeToolsMenuThemeSelectionActivity(menuCardItem.getMenuCardId());
        }
    }

    /**
     * Resets paging before fetching, so page 1 is requested into an empty list and a new adapter
     * replaces the old one. Scrolling to the top first keeps the reset content from tripping the
     * bottom-of-scroll check at once.
     */
    public void refreshList() {
        page = 1;
        dataList.clear();
        isLoading = false;
        isLastPage = false;
        nestedScrollView.scrollTo(0, 0);
        getV2MenuCards(true);
    }

    @Override
    public void shareMenuClicked(FreeToolsMenuCardItem menuCardItem) {
        freeToolsMenuCardItem = menuCardItem;
        // Routes exactly like previewMenuClicked for this item type, with the same empty-id check.
        if (menuCardItem.getMenuCardThemeId()!=null && menuCardItem.getMenuCardThemeId().length()>0) {
            if ((LinearLayoutManager) itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
            new Navigator(getActivity()).gotoFreeToolsMenuPreviewActivity(menuCardItem.getMenuCardId());
        } else {
            if ((LinearLayoutManager) itemList.getLayoutManager() != null) {
                lastFirstVisiblePosition = ((LinearLayoutManager) itemList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
            new Navigator(getActivity()).gotoFreeToolsMenuThemeSelectionActivity(menuCardItem.getMenuCardId());
        }
    }

    @Override
    public void optionsClicked(MenuCardsWithTheme menuCardItem) {
        // Setting this before the sheet opens is what lets the sheet's rows and the delete request
        // target this card.
        this.menuCardItem = menuCardItem;
        displayMenuCardOptionsBottomSheet();
    }

    @Override
    public void previewMenuClicked(MenuCardsWithTheme menuCardItem) {
        this.menuCardItem = menuCardItem;
        // Only null counts as missing here, so an empty theme id still opens the preview, unlike
        // the length check in the FreeToolsMenuCardItem overloads.
        if (menuCardItem.getMenuCardThemeId()!=null) {
            new Navigator(getActivity()).gotoFreeToolsMenuPreviewActivity(String.valueOf(this.menuCardItem.getId()));
        } else {
            new Navigator(getActivity()).gotoFreeToolsMenuThemeSelectionActivity(String.valueOf(this.menuCardItem.getId()));
        }
    }

    @Override
    public void shareMenuClicked(MenuCardsWithTheme menuCardItem) {
        this.menuCardItem = menuCardItem;
        // Sharing opens the same screens as previewing: the preview when a theme id is present,
        // theme selection otherwise, keyed by the card id as a string.
        if (menuCardItem.getMenuCardThemeId()!=null) {
            new Navigator(getActivity()).gotoFreeToolsMenuPreviewActivity(String.valueOf(this.menuCardItem.getId()));
        } else {
            new Navigator(getActivity()).gotoFreeToolsMenuThemeSelectionActivity(String.valueOf(this.menuCardItem.getId()));
        }
    }

}
