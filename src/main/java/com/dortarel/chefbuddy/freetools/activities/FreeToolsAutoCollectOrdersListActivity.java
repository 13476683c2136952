/*
 * Shows the signed-in user's menu cards as a list loaded page by page from a remote service, and
 * lets the user share a chosen card, open its details or delete it. onCreate binds the views,
 * builds two bottom sheets and fetches page 1, and a scroll listener fetches further pages as the
 * list nears its end. The adapter reports taps through the three listener callbacks, and each one
 * stores the tapped card in freeToolsMenuCard. The sheet handlers, the share builders and the
 * delete request all read that field later, so they act on whichever card was tapped last. A
 * successful delete resets the paging state and reloads page 1.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAutoCollectOrdersListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsAutoCollectOrdersOnClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetV2MenuCardsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The adapter gets this activity as its click listener when findViews builds it, so
 * optionsClicked, shareOnWhatsAppClicked and viewDetailsClicked below are called from the list
 * rows.
 */
public class FreeToolsAutoCollectOrdersListActivity extends BaseActivity implements FreeToolsAutoCollectOrdersOnClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView info, back;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView autoCollectOrdersList;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout addNewItem;
    /**
     * page is the 1-based page number sent with every fetch, and the scroll listener increments
     * it. PAGE_LIMIT is sent as the page size.
     */
    private Integer page = 1, PAGE_LIMIT = 20;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * previousTotal is the adapter item count seen after the last page arrived. The scroll
     * listener compares the current count with it to tell that a requested page has landed.
     */
    private int previousTotal = 0;
    /**
     * loading starts as true, so no extra page is requested until the first page has grown the
     * item count past previousTotal.
     */
    private boolean loading = true;
    /**
     * visibleThreshold is how many rows before the last one a scroll may reach before the next
     * page is requested.
     */
    private int visibleThreshold = 3;
    private FreeToolsAutoCollectOrdersListAdapter freeToolsAutoCollectOrdersListAdapter;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;

    /**
     * freeToolsMenuCard holds the card from the most recent adapter callback. It stays null until
     * a row is tapped, and the share, generic-share and delete paths read it without a null check.
     */
    private FreeToolsMenuCard freeToolsMenuCard;

    private BottomSheetDialog deactivateMenuDialog;
    private View deactivateMenuSheetView;

    private TextView addNewItemText;

    /**
     * loadMore becomes false after an empty page, an unsuccessful response or a network failure,
     * which stops further paging. Only a successful delete sets it back to true.
     */
    private boolean loadMore = true;

    private void openMenuFtue(View view){
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_YOUR_MENUS");
    }

    private void closeActivity(View view){
        finish();
    }

    private void onAddNewItemClicked(View view){
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_start", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsAutoCollectOrderSelectItemsActivity();
    }

    private void onShareFullMenuClicked(View view){
        // The share sheet is hidden first so it is not left over the list when WhatsApp opens. The
        // same dialog object is shown again on the next tap.
        if(bottomSheetDialog!=null){
            bottomSheetDialog.hide();
        }

        BaseActivity.trackFreeToolsEvent("cb_smartmenu_menuandlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        shareOnWhatsApp(true);
    }

    private void onShareOrderLinkClicked(View view){
        if(bottomSheetDialog!=null){
            bottomSheetDialog.hide();
        }

        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        shareOnWhatsApp(false);
    }

    /**
     * This does the same as the order-link option: the same event name and a short, link-only
     * message.
     */
    private void onShareLinkRecMsgClicked(View view){
        if(bottomSheetDialog!=null){
            bottomSheetDialog.hide();
        }

        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        shareOnWhatsApp(false);
    }

    private void onDeactivateMenuClicked(View view){
        if(deactivateMenuDialog!=null){
            deactivateMenuDialog.hide();
        }

        deactivateAlert();
    }

    /**
     * Shares only the card's quick-order link as plain text. The intent names no package, so the
     * system picks the receiving app.
     */
    private void onGenericShareClicked(View view){
        if(deactivateMenuDialog!=null){
            deactivateMenuDialog.hide();
        }

        // Any exception while starting the share is caught and nothing is shown to the user.
        try{
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);

            String shareBody = "My dishes are now available for ordering. You can view my dishes and conveniently place your order by using the following link : " + freeToolsMenuCard.getQuickOrderLink();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            sharingIntent.setType("text/plain");

            startActivity(sharingIntent);
        }
        catch(Exception e){
        }
    }

    /**
     * Asks for confirmation before deletion. The positive button only closes the dialog, and the
     * negative button labelled DEACTIVATE sends the delete request.
     */
    private void deactivateAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(FreeToolsAutoCollectOrdersListActivity.this);
        builder.setTitle("Are you Sure ?");
        builder.setMessage("Deactivating this menu will expire your smart menu link and will remove the smart menu from this list.");
        builder.setPositiveButton(getFTString("allow_access_cancel", R.string.allow_access_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("DEACTIVATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteMenuCard only enqueues the request, so the dialog closes at once and the
                // progress spinner from that method takes over.
                deleteMenuCard();
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // The message view and the buttons are styled after show() because an AlertDialog creates
        // its buttons only when it is shown, and getButton returns null before that.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        if(messageText!=null){
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }
        Button button2 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        button2.setTextSize(12);
        button2.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        button2.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button button1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button1.setTextSize(14);
        button1.setTextColor(getResources().getColor(R.color.primary));
        button1.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // With cancelable set to false, the back key and outside taps do not close the dialog, so
        // the user has to press one of the two buttons.
        alert.setCancelable(false);
    }

    /**
     * Sends a delete request for the selected card's id, with the stored access token and user id.
     * On success it reloads the list from page 1, and on failure it only logs.
     */
    private void deleteMenuCard(){
        Retrofit retrofitSavedAddress = NodeTSApiClient.getFreeToolsClient(this);
        retrofit2.Call<SuccessAndMessageResponseOnly> call = retrofitSavedAddress.create(com.dortarel.chefbuddy.retrofit.services.FreeToolsService.class).deleteMenuCard(
                new Preferences(FreeToolsAutoCollectOrdersListActivity.this).getAccessToken(), new Preferences(FreeToolsAutoCollectOrdersListActivity.this).getUserID(),
                String.valueOf(freeToolsMenuCard.getMenuCardId()));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner can be cancelled by the user, but cancelling it does not cancel the request,
        // and the callback still runs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(retrofit2.Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Only a success flag in the body counts as a deletion. An HTTP error or a false
                // flag leaves the list and the paging state as they are.
                if (response!=null && response.isSuccessful() && response.body()!=null && response.body().getSuccess()) {
                    // page is reset before getMenuCards reads it. Retrofit delivers callbacks on
                    // the main thread, so the resets of loadMore and previousTotal below finish
                    // before the new page's response can be handled.
                    page = 1;
                    getMenuCards();
                    loadMore = true;
                    previousTotal = 0;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ",t.toString());
            }
        });
    }

    /**
     * Binds the toolbar and list views, attaches the click handlers and the adapter, and installs
     * the endless-scroll listener. It must run before setFTStrings, which writes into
     * addNewItemText.
     */
    private void findViews(){
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);

        info = (ImageView) findViewById(R.id.info);
        info.setOnClickListener((View v)->openMenuFtue(v));

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener((View v)->closeActivity(v));

        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);

        autoCollectOrdersList = findViewById(R.id.autoCollectOrdersList);
        addNewItemText = findViewById(R.id.addNewItemText);

        addNewItem = findViewById(R.id.addNewItem);

        mLayoutManager = new LinearLayoutManager(this);
        autoCollectOrdersList.setLayoutManager(mLayoutManager);

        addNewItem.setOnClickListener((View v)->onAddNewItemClicked(v));

        freeToolsAutoCollectOrdersListAdapter = new FreeToolsAutoCollectOrdersListAdapter(this, this);
        autoCollectOrdersList.setAdapter(freeToolsAutoCollectOrdersListAdapter);

        autoCollectOrdersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These three values are read fresh on each scroll event: rows currently attached,
                // items in the adapter, and the adapter position of the first visible row.
                visibleItemCount = autoCollectOrdersList.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // When the count has grown past previousTotal, a requested page has arrived, so
                // loading is cleared and the new count is recorded. For example, 20 items after
                // page 1 set previousTotal to 20.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // This fires when the rows left below the visible ones are no more than the
                // threshold. With 20 items, 6 visible and the first visible at 11, 20 - 6 = 14 and
                // 11 + 3 = 14, so page 2 is requested.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    CustomLog.e("Yaeye!", "end called");

                    // When paging has stopped, the end is reached but loading stays false and page
                    // is not changed, so later scrolls keep passing this check without fetching.
                    if (loadMore) {
                        loading = true;

                        page++;

                        getMenuCards();
                    }
                }
            }
        });
    }

    /**
     * Parses a server timestamp in the pattern "yyyy-MM-dd HH:mm:ss" as UTC and returns that
     * instant. On any parse exception it logs and returns null.
     */
    private Date formatDateToFreeToolsDayString(String stringDate){
        Calendar calendar = Calendar.getInstance();
        try {
            DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The text is read as UTC. Display in local time comes later, when the
            // SimpleDateFormat instances in the formatters use the device's default zone. For
            // example, 10:00 in the text shows as 03:30 PM on a device set to UTC+05:30.
            serverDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date serverDate = serverDateFormat.parse(stringDate);
            calendar.setTime(serverDate);
            //put it back in to local time
            TimeZone tzInLocal = TimeZone.getDefault();
            // Setting the calendar's zone does not move the instant, so getTime returns the same
            // Date that was parsed.
            calendar.setTimeZone(tzInLocal);
            return calendar.getTime();
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Formats the time in the device zone on a 12-hour clock with an AM/PM marker, for example
     * 15:30 as "03:30 PM". It returns null if formatting throws.
     */
    private String formatTimeToFreeToolsTimeString(Date date){
        try {
            DateFormat rideTypeDateFormat = new SimpleDateFormat("hh:mm aa");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + rideTypeDateFormat.format(date));
            return rideTypeDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Requests the current page of menu cards, with page and PAGE_LIMIT sent as strings, and shows
     * a spinner while it waits. The response either replaces or extends the adapter's contents
     * depending on page.
     */
    private void getMenuCards(){
        Retrofit retrofitSavedAddress = NodeTSApiClient.getFreeToolsV2Client(this);
        retrofit2.Call<FreeToolsGetV2MenuCardsResponse> call = retrofitSavedAddress.create(com.dortarel.chefbuddy.retrofit.services.FreeToolsService.class).getV2MenuCards(
                new Preferences(FreeToolsAutoCollectOrdersListActivity.this).getAccessToken(), new Preferences(FreeToolsAutoCollectOrdersListActivity.this).getUserID(), page+"", PAGE_LIMIT+"", true);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetV2MenuCardsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FreeToolsGetV2MenuCardsResponse> call, Response<FreeToolsGetV2MenuCardsResponse> response) {
                progressDialog.dismiss();
                // A missing body, data object or card list is treated like an error: paging stops
                // and the list is left unchanged.
                if (response!=null && response.isSuccessful() && response.body()!=null && response.body().getData()!=null && response.body().getData().getMenuCards()!=null) {
                    // Page 1 replaces everything in the adapter, which is how a reload after a
                    // delete drops the removed card.
                    if(page==1){
                        if(response.body().getData().getMenuCards().size()>0){
                            if(freeToolsAutoCollectOrdersListAdapter!=null){
                                freeToolsAutoCollectOrdersListAdapter.clear();
                                freeToolsAutoCollectOrdersListAdapter.addAll(response.body().getData().getMenuCards());
                            }
                        }
                        else{
                            if(freeToolsAutoCollectOrdersListAdapter!=null){
                                freeToolsAutoCollectOrdersListAdapter.clear();
                            }
                            // An empty first page clears the list and turns paging off, so
                            // scrolling asks for nothing more.
                            loadMore = false;
                        }
                    }
                    else{
                        if(response.body().getData().getMenuCards().size()>0){
                            if(freeToolsAutoCollectOrdersListAdapter!=null){
                                freeToolsAutoCollectOrdersListAdapter.addAll(response.body().getData().getMenuCards());
                            }
                        }
                        else{
                            // An empty later page means the server has no more cards. Items
                            // already shown are kept and paging stops.
                            loadMore = false;
                        }
                    }
                } else {
                    loadMore = false;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FreeToolsGetV2MenuCardsResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure also stops paging and shows the error text in a short toast.
                loadMore = false;
                Toast.makeText(FreeToolsAutoCollectOrdersListActivity.this, "Error fetching menu card list : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the WhatsApp share sheet once. Its three options lead to full-menu sharing or
     * link-only sharing for the card stored in freeToolsMenuCard.
     */
    private void initBottomSheet(){
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_freetools_smart_menu_share, null);

        RobotoMediumTextView shareFullMenu =  sheetView.findViewById(R.id.shareFullMenu);
        RobotoMediumTextView shareLink =  sheetView.findViewById(R.id.shareLink);
        RobotoRegularTextView shareLinkRecMsg =  sheetView.findViewById(R.id.shareLinkRecMsg);

        shareFullMenu.setOnClickListener((View v)->onShareFullMenuClicked(v));
        shareLink.setOnClickListener((View v)->onShareOrderLinkClicked(v));
        shareLinkRecMsg.setOnClickListener((View v)->onShareLinkRecMsgClicked(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Builds the per-card options sheet, shown by optionsClicked, with delete and generic-share
     * options.
     */
    private void initBottomSheetDeactivateMenu(){
        deactivateMenuSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_freetools_smart_menu_options, null);

        RobotoMediumTextView deactivateMenu =  deactivateMenuSheetView.findViewById(R.id.deactivateMenu);
        RobotoMediumTextView genericShare =  deactivateMenuSheetView.findViewById(R.id.genericShare);

        deactivateMenu.setOnClickListener((View v)->onDeactivateMenuClicked(v));
        genericShare.setOnClickListener((View v)->onGenericShareClicked(v));

        deactivateMenuDialog = new BottomSheetDialog(this);
        deactivateMenuDialog.setContentView(deactivateMenuSheetView);
    }

    /**
     * Loads the typeface from the app's assets on each call. Only deactivateAlert uses these two
     * helpers.
     */
    private Typeface setSansProRegularTypeface(){
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(),
                "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Returns the English ordinal suffix for a day of the month, or an empty string outside 1 to
     * 31. For example, 1, 21 and 31 give "st", 2 and 22 give "nd", 3 and 23 give "rd", and 4 gives
     * "th".
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n >= 1 && n <= 31) {
            // The teens come before the last-digit switch, so 11, 12 and 13 give "th" rather than
            // "st", "nd" and "rd".
            if (n >= 11 && n <= 13) {
                return "th";
            }
            switch (n % 10) {
                case 1:  return "st";
                case 2:  return "nd";
                case 3:  return "rd";
                default: return "th";
            }
        } else {
            return "";
        }
    }

    /**
     * Inflates the layout, binds the views and builds both sheets before the first fetch, then
     * sets the localised texts on views that findViews has already bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_auto_collect_orders_list_activity);

        findViews();
        initBottomSheet();
        initBottomSheetDeactivateMenu();
        getMenuCards();
        setFTStrings();
    }

    /**
     * Stores the tapped card and opens the options sheet for it. Objects that are not menu cards
     * are ignored.
     */
    @Override
    public void optionsClicked(Object object) {
        if (object instanceof FreeToolsMenuCard){
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            if(deactivateMenuDialog!=null){
                deactivateMenuDialog.show();
            }
        }
    }

    /**
     * Sets the toolbar title and the create button's text, each from getFTString with a key and a
     * string resource id.
     */
    public void setFTStrings(){
        setToolBarTitle(getFTString("ftsml_live_smart_menus", R.string.ftsml_live_smart_menus));
        addNewItemText.setText(getFTString("ftsml_create_smart_menu", R.string.ftsml_create_smart_menu));
    }

    /**
     * Builds a formatted text message for the stored card and sends it to WhatsApp. When
     * shareFullMenu is true the message includes every item with its price and variants. When it
     * is false the message is a short announcement with the order link. Both versions share the
     * same deadline, delivery, pickup, notes and footer lines.
     */
    public void shareOnWhatsApp(Boolean shareFullMenu){
        Calendar calender = Calendar.getInstance();
        Calendar calenderDeliveryStart = Calendar.getInstance();
        // Both calendars are taken from the delivery start time: calender feeds the header date,
        // and calenderDeliveryStart feeds the delivery line. The end times are converted only when
        // the card has them.
        calender.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime()));
        calenderDeliveryStart.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime()));
        Calendar calenderDeliveryEnd = null;
        Calendar calenderOrderEnd = null;
        if(freeToolsMenuCard.getDeliveryEndTime()!=null){
            calenderDeliveryEnd = Calendar.getInstance();
            calenderDeliveryEnd.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryEndTime()));
        }
        if(freeToolsMenuCard.getOrderEndTime()!=null){
            calenderOrderEnd = Calendar.getInstance();
            calenderOrderEnd.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime()));
        }

        String deliveryType = freeToolsMenuCard.getDeliveryType();
        String doorNo = freeToolsMenuCard.getDoorNo();
        String locality = freeToolsMenuCard.getLocality();

        // The header shows the delivery start day as day, suffix and month, followed by the
        // trimmed user name, and asterisks around it make the line bold in WhatsApp.
        String shareHeader = "*" + formatDateToFreeToolsDayString(calender.getTime(), getDayOfMonthSuffix(calender.get(Calendar.DAY_OF_MONTH))) + "’s Menu by Chef "+preferences.getUserName().trim()+"*\n✨✨✨✨✨✨✨✨\n";
        String menuString = "";

        // Each item adds a bold name line and a rupee price line. When the item has variants, a
        // "Customise" heading and one line per variant with its extra price follow, and a blank
        // line separates items.
        for (FreeToolsPostMenuItemRequestData item: freeToolsMenuCard.getMenuCardItems()) {
            menuString = menuString+"✳  *"+item.getName().trim()+"* \n💰 ₹"+item.getPrice()+" \n";
            if (item.getVariants()!=null && item.getVariants().size()>0){
                menuString = menuString + "_Customise_ (extra ₹)\n";
                for (MenuItemVariantResponseData va: item.getVariants()) {
                    menuString = menuString + "   🍴 "+va.getName()+" - ₹"+va.getPrice()+"\n";
                }
            }
            menuString = menuString + "\n";
        }

        String orderLink = "🔗ℚ𝕦𝕚𝕔𝕜 𝕆𝕣𝕕𝕖𝕣 𝕃𝕚𝕟𝕜 : 👉 "+freeToolsMenuCard.getQuickOrderLink()+" 🔗\n";
        String orderTime = "";
        // The order deadline line appears only when the card has an order end time, and it shows
        // that time and day.
        if(calenderOrderEnd!=null){
            orderTime = "👉 All orders need to be placed *before ⏰ (" + formatTimeToFreeToolsTimeString(calenderOrderEnd.getTime()) +", "+ formatDateToFreeToolsDayString(calenderOrderEnd.getTime(), getDayOfMonthSuffix(calenderOrderEnd.get(Calendar.DAY_OF_MONTH))) +")* \n";
        }
        String deliveryTime = "";
        // With an end time the line shows a start-to-end range on the start day. Without one it
        // shows only the start time, because calenderDeliveryStart is always assigned above.
        if(calenderDeliveryEnd !=null && calenderDeliveryStart !=null){
            deliveryTime = "👉 Food will be available *between ⏰ (" + formatTimeToFreeToolsTimeString(calenderDeliveryStart.getTime()) + " : " + formatTimeToFreeToolsTimeString(calenderDeliveryEnd.getTime()) +", "+ formatDateToFreeToolsDayString(calenderDeliveryStart.getTime(), getDayOfMonthSuffix(calenderDeliveryStart.get(Calendar.DAY_OF_MONTH))) +")*."+"\n";
        }
        else if(calenderDeliveryStart !=null){
            deliveryTime = "👉 Food will be available *at ⏰ (" + formatTimeToFreeToolsTimeString(calenderDeliveryStart.getTime()) + ", "+ formatDateToFreeToolsDayString(calenderDeliveryStart.getTime(), getDayOfMonthSuffix(calenderDeliveryStart.get(Calendar.DAY_OF_MONTH))) +")*."+"\n";
        }

        String deliveryTypeString = "";
        // The delivery type is compared without regard to case. home_delivery, pick_up and both
        // each give their own line, with the door number and locality for pickup, and any other
        // value or null adds nothing.
        if(deliveryType!=null && deliveryType.equalsIgnoreCase("home_delivery")){
            deliveryTypeString = "👉 Home delivery 🚲 is available\n";
        }
        else if (deliveryType!=null && deliveryType.equalsIgnoreCase("pick_up")){
            deliveryTypeString = "👉 You can pickup the food at 🏠 *("+ doorNo + ", " + locality +")*\n";
        }
        else if(deliveryType!=null && deliveryType.equalsIgnoreCase("both")){
            deliveryTypeString = "👉 Home delivery 🚲 is available or you can pickup the food at 🏠 *("+ doorNo + ", " + locality +")*\n";
        }

        String additionalNotes = "";
        // The notes line comes from the stored preference and is added only when that text is
        // non-empty. The sparkle divider after it is always added.
        if(preferences.getFreeToolsAutoCollectNotes()!=null && preferences.getFreeToolsAutoCollectNotes().length()>0){
            additionalNotes = "👉 *Additional Notes :* _"+preferences.getFreeToolsAutoCollectNotes()+"_\n";
        }
        additionalNotes += "✨✨✨✨✨✨✨✨";

        String whatsAppContent;
        // The full version puts the menu section between divider rows. The short version repeats
        // the header date in a "menu is now live" sentence instead.
        if(shareFullMenu){
            whatsAppContent = "✨✨✨✨✨✨✨✨\n"+shareHeader+"\n\n〰〰〰〰〰〰〰〰〰〰〰\n→→ 𝕄𝔼ℕ𝕌 & ℙℝ𝕀ℂ𝔼 ←←\n\n"+menuString+"〰〰〰〰〰〰〰〰〰〰〰\n\n\n✨✨✨✨✨✨✨✨\n" +
                    orderLink+"Click on the link to quickly place your order\n" +
                    "\n\n"+
                    " *Note*: If you are unable to click on the link, please save my number to your contacts \n\n"+
                    orderTime+deliveryTime+deliveryTypeString+additionalNotes;
        }
        else{
            whatsAppContent =
                    "✨✨✨✨✨✨✨✨\n"+shareHeader+"Hi, Menu for *"+ formatDateToFreeToolsDayString(calender.getTime(), getDayOfMonthSuffix(calender.get(Calendar.DAY_OF_MONTH))) +"* is now live. " +
                            "Please click on the link below to place your orders.\n" +
                            "✨✨✨✨✨✨✨✨\n" +
                            orderLink+"Click on the link to quickly place your order\n" +
                            "\n\n"+
                            " *Note*: If you are unable to click on the link, please save my number to your contacts \n\n"+
                            orderTime+deliveryTime+deliveryTypeString+additionalNotes;
        }

        // Every message ends with the same italic footer line.
        whatsAppContent = whatsAppContent+"\n\n"+"_--Sent from Chef Buddy App \u2764\ufe0f--_"+"\n";

        // The share event is tracked only when a user id is stored, so Integer.valueOf never
        // receives a null or empty id here.
        if(preferences!=null && preferences.getUserID()!=null && !preferences.getUserID().isEmpty()){
            BaseActivity.trackFreeToolsEvent("share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsAutoCollectOrdersListActivity.this);
        }

        // Try WhatsApp Business first, then fall back to regular WhatsApp
        try {
            // setPackage limits the intent to that one app. If it is not installed, startActivity
            // throws ActivityNotFoundException, and control moves to the fallback below.
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp.w4b");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, whatsAppContent);
            whatsappIntent.setType("text/plain");
            startActivity(whatsappIntent);
        }
        catch (Exception e){

            // This second attempt targets the regular WhatsApp package. If that fails as well, a
            // toast asks the user to install WhatsApp.
            try {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, whatsAppContent);
                whatsappIntent.setType("text/plain");
                startActivity(whatsappIntent);
            }
            catch (Exception ee){
                Toast.makeText(FreeToolsAutoCollectOrdersListActivity.this,"Error Sharing! Please install WhatsApp to share your Menu ", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Stores the tapped card, logs the event and opens the share sheet. The event is logged only
     * when the sheet exists.
     */
    @Override
    public void shareOnWhatsAppClicked(Object object) {
        if (object instanceof FreeToolsMenuCard){
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            if(bottomSheetDialog!=null){
                BaseActivity.trackFreeToolsEvent("cb_smartmenu_whatsapp", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * Stores the tapped card and opens its preview screen with it.
     */
    @Override
    public void viewDetailsClicked(Object object) {
        if (object instanceof FreeToolsMenuCard){
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            navigator.gotoFreeToolsAutoCollectOrderPreviewActivity(freeToolsMenuCard);
        }
    }

    /**
     * Formats a Date as the day of the month, then the given suffix, then the abbreviated month
     * name, in the device zone. For example, day 22 with "nd" starts "22nd". It returns null if
     * formatting throws.
     */
    private String formatDateToFreeToolsDayString(Date date, String suffix){
        try {
            // The suffix is wrapped in quotes so its letters are printed as text. Unquoted, s
            // would print seconds, d the day and h the hour.
            DateFormat serverDateFormat = new SimpleDateFormat("d'"+suffix+"' MMM");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + serverDateFormat.format(date));
            return serverDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }
}
