/*
 * Shows the signed-in user's menu cards in a paged list, loaded from the server 20 at a time, with
 * a search box and an options sheet for each card. getV2MenuCards appends each page to dataList
 * and advances page, while the scroll listener asks for the next page when the user reaches the
 * bottom, gated by isLoading and isLastPage. Typing exactly three characters restarts the server
 * query with that term, and longer text filters the cards already loaded without a network call.
 * The options sheet, share intent, delete dialog and navigation all act on menuCardItem, the card
 * most recently chosen through the MenuCardsWithTheme callbacks. Deleting a card, or returning
 * with request code 11231, reloads the list from page 1.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuCardListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCardItem;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardWithThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardsWithTheme;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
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
 * Listens for its own clicks (options sheet rows) and for card callbacks from the adapter through
 * two interfaces, one typed on FreeToolsMenuCardItem and one on MenuCardsWithTheme.
 */
public class FreeToolsMenuListActivity extends BaseActivity implements View.OnClickListener, FreeToolsMenuClickListener, FreeToolsMenuCardListAdapter.ClickListener {
    private Toolbar foodyBuddyToolbar;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView menuItems;
    private RobotoMediumTextView okay;
    private NestedScrollView nestedScrollView;
    private EditText searchView;
    private ImageView closeIcon;
    private TextView cancelText;
    /**
     * Rebuilt each time the options sheet opens, so onClick compares against the row views of the
     * latest sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private RobotoMediumTextView optionsHeaderText;
    private RobotoRegularTextView shareMenuLink, editMenuDetails, editDishesOnMenu, editYourTheme, deleteMenu;
    private FreeToolsMenuCardListAdapter freeToolsMenuCardListAdapter;
    private ArrayList<FreeToolsMenuCardItem> freeToolsMenuCardItemArrayList = new ArrayList<>();
    private FreeToolsMenuCardListAdapter adapter;
    private FreeToolsMenuCardItem freeToolsMenuCardItem;
    /**
     * Card the options sheet, onClick, share and delete act on; set by the MenuCardsWithTheme
     * callbacks before any of those run.
     */
    private MenuCardsWithTheme menuCardItem;
    /**
     * Last term of three or more characters; below three characters it keeps its previous value,
     * so paging and reloads go on using it.
     */
    private String searchTerm = "";
    /**
     * All cards fetched so far across pages; the adapter made for a fresh load wraps this same
     * list, so appending to it and notifying shows new pages.
     */
    private List<MenuCardsWithTheme> dataList = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and rises by one after each non-empty page.
     */
    private int page = 1;
    /**
     * True while a list request is in flight, so scrolling does not start a second one.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back empty or unsuccessful, which stops further scroll-triggered loads
     * until the list is reset.
     */
    private boolean isLastPage = false;
    private ImageView back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_list_activity);
        // Views must be bound before the hint labels are set and before the first load uses
        // menuItems.
        findViews();
        setLocalizationStaticLabels();
        refreshList();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        menuItems = findViewById(R.id.menuItems);
        okay = findViewById(R.id.okay);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        // The RecyclerView sits inside a NestedScrollView, whose scroll listener (not the
        // RecyclerView's) drives paging.
        menuItems.setLayoutManager(new LinearLayoutManager(this));
        searchView = findViewById(R.id.searchAll);
        searchView.setCursorVisible(true);
        closeIcon = findViewById(R.id.close_icon);
        cancelText = findViewById(R.id.cancel_text);
        // The clear label shows only while the search box has text.
        cancelText.setVisibility(View.GONE);
        nestedScrollView.setOnScrollChangeListener(scrollListener);

        closeIcon.setOnClickListener(view -> closeScreen(view));

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                // Example: "piz" (length 3) resets paging and queries the server; "pizz" filters
                // the loaded cards for names containing "pizz", ignoring case and outer spaces.
                // Deleting back from "pizz" to "piz" queries the server again.
                if (editable != null && editable.toString().length() >= 3) {
                    searchTerm = editable.toString();
                    if (searchTerm.length() == 3) {
                        page = 1;
                        isLastPage = false;
                        // Clearing before the request makes the reply replace the list rather than
                        // extend it.
                        dataList.clear();
                        getV2MenuCards(true, searchTerm);
                    } else {
                        ArrayList<MenuCardsWithTheme> selectedArray = new ArrayList<>();
                        // With nothing loaded, the current adapter is left as it is.
                        if (dataList != null && dataList.size() > 0) {
                            for (MenuCardsWithTheme obj : dataList) {
                                if (obj.getName().toLowerCase().trim().
                                        contains(
                                                searchTerm.trim().
                                                        toLowerCase()))
                                    selectedArray.add(obj);
                            }
                            adapter = new FreeToolsMenuCardListAdapter(selectedArray, FreeToolsMenuListActivity.this, FreeToolsMenuListActivity.this);
                            menuItems.setAdapter(adapter);
                        }
                    }
                } else {
                    // Under three characters no search runs; the current adapter is only asked to
                    // redraw.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        cancelText.setOnClickListener(view -> clearSearch(view));
    }

    private void closeScreen(View view) {
        finish();
    }

    private void clearSearch(View view) {
        // Setting empty text fires the watcher, which hides the clear label.
        if (searchView.getText() != null) {
            searchView.setText("");
        }
    }

    private void getV2MenuCards(boolean isNewOrder, String searchCriteria) {
        // Asks for one page of 20 cards for the stored token and user ID at the current page,
        // passing the search text; the two false flags go to the service as given.
        Call<MenuCardWithThemesResponse> call = NodeTSApiClient.
                getFreeToolsV2Client(this).
                create(TrendingImageService.class).
                getV2MenuCards(preferences.getAccessToken(),
                        preferences.getUserID(),
                        page,
                        20,
                        false,
                        false,
                        searchCriteria);
        isLoading = true;
        // Shared progress dialog held by the application; both callbacks hide it.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<MenuCardWithThemesResponse>() {
            @Override
            public void onResponse(Call<MenuCardWithThemesResponse> call, Response<MenuCardWithThemesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A page counts only if the call succeeded, the body reports success and it holds
                // at least one card; anything else is treated as the end of the list.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getMenuCardWithThemeData() != null &&
                        response.body().getMenuCardWithThemeData().getMenuCardsWithThemes() != null &&
                        response.body().getMenuCardWithThemeData().getMenuCardsWithThemes().size() > 0) {
                    dataList.addAll(response.body().getMenuCardWithThemeData().getMenuCardsWithThemes());
                    // Example: page 1 returns 20 cards, so page becomes 2 and the next scroll asks
                    // for page 2; if page 2 returns none, isLastPage stops paging.
                    page += 1;
                    if (isNewOrder) {
                        // A fresh load installs a new adapter over dataList; a later page only
                        // notifies the existing one.
                        adapter = new FreeToolsMenuCardListAdapter(dataList, FreeToolsMenuListActivity.this, FreeToolsMenuListActivity.this);
                        menuItems.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    isLastPage = true;
                    if (isNewOrder) {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuCardWithThemesResponse> call, Throwable t) {
                // A network failure clears isLoading without setting isLastPage, so the next
                // scroll to the bottom tries the same page again.
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
            }
        });
    }

    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The last child of the scroll view is its content; its height minus the viewport
            // height is the furthest scrollY can go.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                int diff = (view.getMeasuredHeight() - (nestedScrollView.getMeasuredHeight()));
                // Example: content 3000 px tall in a 1000 px viewport gives diff 2000, so reaching
                // scrollY 2000 while moving down loads the next page.
                if (scrollY >= diff) {
                    if (scrollY > oldScrollY) {
                        // Paging runs only while the term is three characters or fewer, that is,
                        // while the list matches the server query and not a local filter.
                        if (!isLoading && !isLastPage && searchTerm.length() <= 3) {
                            getV2MenuCards(false, searchTerm);
                        }
                    }
                }
            }
        }
    };

    private void setLocalizationStaticLabels() {
        // Labels come from getFTString with a bundled string resource as the second argument.
        searchView.setHint(getFTString("start_searching", R.string.start_searching));
        cancelText.setHint(getFTString("clear", R.string.clear));
    }

    @Override
    public void optionsClicked(FreeToolsMenuCardItem freeToolsMenuCardItem) {
        // Stores the FreeToolsMenuCardItem, but the sheet it opens reads menuCardItem.
        this.freeToolsMenuCardItem = freeToolsMenuCardItem;
        displayMenuCardOptionsBottomSheet();
    }

    @Override
    public void previewMenuClicked(FreeToolsMenuCardItem freeToolsMenuCardItem) {
        this.freeToolsMenuCardItem = freeToolsMenuCardItem;
        // Opens the preview using the card's menu card ID.
        navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCardItem.getMenuCardId());
    }

    @Override
    public void shareMenuClicked(FreeToolsMenuCardItem freeToolsMenuCardItem) {
        this.freeToolsMenuCardItem = freeToolsMenuCardItem;
        navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCardItem.getMenuCardId());
    }

    private void displayMenuCardOptionsBottomSheet() {
        // Inflated with no parent, since the BottomSheetDialog hosts it.
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_menu_card_options, null);

        optionsHeaderText = sheetView.findViewById(R.id.options_header_text);
        shareMenuLink = sheetView.findViewById(R.id.shareMenuLink);
        editMenuDetails = sheetView.findViewById(R.id.editMenuDetails);
        editDishesOnMenu = sheetView.findViewById(R.id.editDishesOnMenu);
        editYourTheme = sheetView.findViewById(R.id.editYourTheme);
        deleteMenu = sheetView.findViewById(R.id.deleteMenu);

        optionsHeaderText.setText(getFTString("menu_options", R.string.menu_options));
        editMenuDetails.setText(getFTString("edit_menu_details", R.string.edit_menu_details));
        shareMenuLink.setText(getFTString("share_quick_order_link", R.string.share_quick_order_link));
        editDishesOnMenu.setText(getFTString("edit_dishes_on_the_menu", R.string.edit_dishes_on_the_menu));
        editYourTheme.setText(getFTString("edit_your_design", R.string.edit_your_design));
        deleteMenu.setText(getFTString("delete_this_menu", R.string.delete_this_menu));

        // The share row needs a non-empty quick-order link on a card that is not legacy, plus a
        // delivery window still open and, if an order end time is set, an order end still in the
        // future.
        if (menuCardItem != null &&
                menuCardItem.getQuickOrderLink() != null &&
                menuCardItem.getQuickOrderLink().length() > 0 &&
                !menuCardItem.isLegacy()) {
            // Example: no delivery end, delivery start tomorrow, no order end: the row is shown.
            // With no delivery end and a start already past, control goes to the else branch,
            // which finds no delivery end and hides the row.
            if (menuCardItem.getDeliveryEndTime() == null &&
                    menuCardItem.getDeliveryStartTime() != null &&
                    isDateAfter(menuCardItem.getDeliveryStartTime())) {
                if (menuCardItem.getOrderEndTime() == null) {
                    shareMenuLink.setVisibility(View.VISIBLE);
                } else {
                    if (menuCardItem.getOrderEndTime() != null &&
                            isDateAfter(menuCardItem.getOrderEndTime())) {
                        shareMenuLink.setVisibility(View.VISIBLE);
                    } else {
                        shareMenuLink.setVisibility(View.GONE);
                    }
                }
            } else {
                // With a delivery end time, it must still lie in the future; a past delivery end
                // hides the row.
                if (menuCardItem.getDeliveryEndTime() != null &&
                        isDateAfter(menuCardItem.getDeliveryEndTime())) {
                    if (menuCardItem.getOrderEndTime() == null) {
                        shareMenuLink.setVisibility(View.VISIBLE);
                    } else {
                        if (menuCardItem.getOrderEndTime() != null &&
                                isDateAfter(menuCardItem.getOrderEndTime())) {
                            shareMenuLink.setVisibility(View.VISIBLE);
                        } else {
                            shareMenuLink.setVisibility(View.GONE);
                        }
                    }
                } else {
                    shareMenuLink.setVisibility(View.GONE);
                }
            }
        } else {
            shareMenuLink.setVisibility(View.GONE);
        }
        // All rows report to this activity's onClick, which tells them apart by view identity.
        editMenuDetails.setOnClickListener(this);
        editDishesOnMenu.setOnClickListener(this);
        editYourTheme.setOnClickListener(this);
        deleteMenu.setOnClickListener(this);
        shareMenuLink.setOnClickListener(this);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view == editMenuDetails) {
            // Each edit row opens its screen with the card ID as a string, then closes the sheet.
            navigator.gotoFreeToolsCreateNewMenuActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        } else if (view == editDishesOnMenu) {
            navigator.gotoFreeToolsCreateMenuAddMenuItemActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        } else if (view == editYourTheme) {
            navigator.gotoFreeToolsMenuThemeSelectionActivity(String.valueOf(menuCardItem.getId()));
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        } else if (view == deleteMenu) {
            // The sheet is dismissed after the alert is shown; the alert stays open on its own.
            showDeleteMenuCardAlert();
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        } else if (view == shareMenuLink) {
            // Shares the quick-order link as plain text through ACTION_SEND; any exception from
            // starting the activity, such as no app to handle it, is swallowed and the sheet still
            // closes.
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, String.format(getFTString("dishes_available_for_order", R.string.dishes_available_for_order), menuCardItem.getQuickOrderLink()));
                i.setType("text/plain");
                startActivity(i);
            } catch (Exception exp) {
            }
            if (bottomSheetDialog != null)
                bottomSheetDialog.dismiss();
        }
    }

    private void deleteMenuCard() {
        // Deletes menuCardItem on the server using stored credentials read from a new Preferences
        // instance.
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.
                getFreeToolsClient(this).
                create(FreeToolsService.class).
                deleteMenuCard(new Preferences(this).getAccessToken(),
                        new Preferences(this).getUserID(),
                        String.valueOf(menuCardItem.getId()));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // A local dialog, separate from the application-wide one, that the user may cancel;
        // cancelling hides it but does not stop the call.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // On success the list reloads from page 1 with the current search term, so the
                // deleted card drops out.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    page = 1;
                    isLastPage = false;
                    dataList.clear();
                    getV2MenuCards(true, searchTerm);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    private void showDeleteMenuCardAlert() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("delete_your_menu", R.string.delete_your_menu));
        builder.setMessage(getFTString("sure_delete_menu", R.string.sure_delete_menu));
        // The negative button carries the delete label and runs the delete, while the positive
        // button carries the cancel label and only closes the dialog.
        builder.setNegativeButton(getFTString("menu_delete", R.string.menu_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                deleteMenuCard();
            }
        });
        builder.setPositiveButton(getFTString("menu_cancel", R.string.menu_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();

        // Get the alert dialog buttons reference
        alertDialog.show();
        // Buttons and the message view exist only once the dialog is shown, so all styling follows
        // show().
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        alertDialog.getWindow().getAttributes();
        TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(16);
            message.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            // Reads the font file from assets on every call; used for the message text.
            message.setTypeface(setSansProRegularTypeface());
        }
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Back presses and outside touches do not close the dialog; one of its two buttons must be
        // chosen.
        alertDialog.setCancelable(false);
    }

    private Typeface setSansProRegularTypeface() {
        // Loads a new Typeface from the bundled font file each time it is called.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return typeface;
    }

    private Typeface setSansProSemiBoldTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return typeface;
    }

    /**
     * True only when the text parses as "yyyy-MM-dd HH:mm:ss" in the device time zone and lies
     * after the current moment. Parse errors, null input included, are caught and yield false.
     * Example: "2000-01-01 00:00:00" gives false.
     */
    private Boolean isDateAfter(String date) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = formatter.parse(date);
            Date date2 = new Date();

            if (startDate.after(date2)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user backs out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void optionsClicked(MenuCardsWithTheme menuCardItem) {
        // Sets the card the options sheet and its actions will use.
        this.menuCardItem = menuCardItem;
        displayMenuCardOptionsBottomSheet();
    }

    @Override
    public void previewMenuClicked(MenuCardsWithTheme menuCardItem) {
        this.menuCardItem = menuCardItem;
        // A card with a theme opens its preview; a card without one opens theme selection first.
        if (menuCardItem.getMenuCardThemeId() != null) {
            new Navigator(this).gotoFreeToolsMenuPreviewActivity(String.valueOf(this.menuCardItem.getId()));
        } else {
            new Navigator(this).gotoFreeToolsMenuThemeSelectionActivity((String.valueOf(this.menuCardItem.getId())));
        }
    }

    @Override
    public void shareMenuClicked(MenuCardsWithTheme menuCardItem) {
        this.menuCardItem = menuCardItem;
        // Same routing as preview, so sharing a card without a theme starts at theme selection.
        if (menuCardItem.getMenuCardThemeId() != null) {
            new Navigator(this).gotoFreeToolsMenuPreviewActivity(String.valueOf(this.menuCardItem.getId()));
        } else {
            new Navigator(this).gotoFreeToolsMenuThemeSelectionActivity((String.valueOf(this.menuCardItem.getId())));
        }
    }

    /**
     * Resets paging state and empties the list so the next response starts a new adapter from page
     * 1.
     */
    private void refreshList() {
        page = 1;
        isLastPage = false;
        dataList.clear();
        getV2MenuCards(true, searchTerm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11231 reloads the list, whatever the result code or data.
        if (requestCode == 11231) {
            refreshList();
        }
    }
}
