/*
 * Shows a paged list of menu cards loaded from a server and lets the user share a card as a
 * formatted text message, share its order link, open its details or deactivate it. onViewCreated
 * builds the list and two bottom sheets. The adapter's callbacks store the tapped card in
 * freeToolsMenuCard, and later sheet actions and dialogs read that card, so a card must be tapped
 * before any sheet action runs. getMenuCards loads one page per call and is started by
 * refreshList, the scroll listener and a successful delete. Those callers share the paging state
 * in page, loading, loadMore and previousTotal.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the adapter's per-card callbacks (options, share, view details) through the listener
 * interface it implements.
 */
public class TextMenuFragment extends BaseFragment implements
        FreeToolsAutoCollectOrdersOnClickListener {

    /*
    Views
     */
    private View sheetView;
    /**
     * Sheet with the full-menu share, the order-link share and the recommendation line;
     * shareOnWhatsAppClicked shows it.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Sheet with the deactivate option and the generic link share; optionsClicked shows it.
     */
    private BottomSheetDialog deactivateMenuDialog;
    private View deactivateMenuSheetView;
    //Recycler view
    private RecyclerView recyclerView;
    /**
     * Owns the list contents; getMenuCards clears or appends to it depending on which page a
     * response belongs to.
     */
    private FreeToolsAutoCollectOrdersListAdapter freeToolsAutoCollectOrdersListAdapter;
    private Preferences preferences;
    private Navigator navigator;
    /**
     * Card most recently tapped in the list; it is null until a callback sets it, and
     * shareOnWhatsApp, onCopyOrderLinkShareClick and deleteMenuCard all read from it.
     */
    private FreeToolsMenuCard freeToolsMenuCard;

    //Pagination settings
    private LinearLayoutManager mLayoutManager;

    // Defines whether or not should be the loading state to true or false.
    private boolean loading = true;
    /**
     * One-based page number sent to the server; the scroll listener increments it before each
     * extra load, and refreshList and a successful delete reset it to 1.
     */
    private Integer page = 1;
    /**
     * Page size, sent to the server as a string together with page.
     */
    private Integer PAGE_LIMIT = 20;
    // Number of remaining items before the end at which the next page is requested
    private int visibleThreshold = 3;
    /**
     * These three are overwritten on every scroll event and read only inside that same event.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Cleared when a page comes back empty, the response is unusable or the request fails; while
     * false, scrolling requests no more pages until refreshList or a successful delete sets it
     * true again.
     */
    private boolean loadMore = true;
    /**
     * Item count seen when the last load completed; loading becomes false only once the adapter
     * holds more items than this, so a response that adds nothing leaves loading true.
     */
    private int previousTotal = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code combined with result code -113 reloads the list; any other result
        // is ignored.
        if (requestCode == Constants.CREATE_TEXT_MENU && resultCode == -113) {
            //Refresh the page
            refreshList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.text_menu_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        // findViews must run first because initRecyclerView uses recyclerView, and
        // initRecyclerView also creates preferences and navigator, which the sheet handlers later
        // use; nothing is fetched here, so the list stays empty until refreshList runs.
        findViews(itemView);
        initRecyclerView();
        initBottomSheet();
        initBottomSheetDeactivateMenu();
    }

    private void initBottomSheet() {
        // Inflated with no parent because the view becomes the dialog's content below.
        sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_freetools_smart_menu_share, null);
        RobotoMediumTextView shareFullMenu = sheetView.findViewById(R.id.shareFullMenu);
        RobotoMediumTextView shareLink = sheetView.findViewById(R.id.shareLink);
        RobotoMediumTextView optionsHeader = sheetView.findViewById(R.id.options_header_text);
        RobotoRegularTextView shareLinkRecMsg = sheetView.findViewById(R.id.shareLinkRecMsg);

        // Each label comes from the host's getFTString with a key and a string resource; the cast
        // requires the host activity to be a BaseActivity.
        optionsHeader.setText(((BaseActivity)getActivity()).getFTString("options" , R.string.options));
        shareFullMenu.setText(((BaseActivity)getActivity()).getFTString("share_menu_order_link" , R.string.share_menu_order_link));
        shareLink.setText(((BaseActivity)getActivity()).getFTString("share_only_order_link" , R.string.share_only_order_link));
        shareLinkRecMsg.setText(((BaseActivity)getActivity()).getFTString("recommended_for_long_menus" , R.string.recommended_for_long_menus));

        // The full-menu option sends the message with the item list, while the link option and the
        // recommendation line both send the shorter greeting version.
        shareFullMenu.setOnClickListener(view -> onShareFullMenuClick(view));
        shareLink.setOnClickListener(view -> onShareOrderLinkClick(view));
        shareLinkRecMsg.setOnClickListener(view -> onShareRecommendedMsgClick(view));
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);
    }
    private void initBottomSheetDeactivateMenu() {
        deactivateMenuSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_freetools_smart_menu_options, null);
        RobotoMediumTextView deactivateMenu = deactivateMenuSheetView.findViewById(R.id.deactivateMenu);
        deactivateMenu.setText(((BaseActivity)getActivity()).getFTString("deactivate_menu" , R.string.deactivate_menu));
        deactivateMenu.setOnClickListener(view -> onDeactivateMenuClick(view));

        RobotoMediumTextView genericShare = deactivateMenuSheetView.findViewById(R.id.genericShare);
        genericShare.setText(((BaseActivity)getActivity()).getFTString("copy_order_link_share" , R.string.copy_order_link_share));
        genericShare.setOnClickListener(view -> onCopyOrderLinkShareClick(view));
        deactivateMenuDialog = new BottomSheetDialog(getActivity());
        deactivateMenuDialog.setContentView(deactivateMenuSheetView);
    }

    private void initRecyclerView() {
        // When detached it returns before anything is built, which also leaves preferences and
        // navigator null.
        if (getActivity() == null) return;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        freeToolsAutoCollectOrdersListAdapter = new FreeToolsAutoCollectOrdersListAdapter(getActivity(), this);
        recyclerView.setAdapter(freeToolsAutoCollectOrdersListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Child count is the number of rows currently laid out, and the item count is the
                // adapter's total across all loaded pages.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // A pending load counts as finished once the total item count rises above the
                // count recorded at the previous completion.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                CustomLog.e("Arjun >>>", "totalItemCount : " + totalItemCount);
                CustomLog.e("Arjun >>>", "visibleItemCount : " + visibleItemCount);
                CustomLog.e("Arjun >>>", "firstVisibleItem : " + firstVisibleItem);
                CustomLog.e("Arjun >>>", "visibleThreshold : " + visibleThreshold);

                // Triggers when the unseen rows below the viewport drop to the threshold or fewer;
                // with 20 items, 8 visible and the first at 9, 20 - 8 = 12 <= 9 + 3 = 12, so it
                // loads; with the first at 8, 12 <= 11 fails.
                if (!loading
                        && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
                    CustomLog.e("Yaeye!", "end called");
                    // End has been reached
                    if (loadMore) {
                        // Set before the request so later scroll events do not request the same
                        // page again while this one is in flight.
                        loading = true;
                        // you have reached to the bottom of your recycler view
                        page = page + 1;
                        getMenuCards();
                    }
                }
            }
        });
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
    }

    private void findViews(View itemView) {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    @Override
    public void optionsClicked(Object object) {
        // Objects that are not menu cards are ignored, so the stored card and the sheet stay
        // untouched.
        if (object instanceof FreeToolsMenuCard) {
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            if (deactivateMenuDialog != null) deactivateMenuDialog.show();
        }
    }
    /**
     * Returns every paging field to its starting value, then requests page 1; clearing the adapter
     * first empties the list at once instead of waiting for the response.
     */
    public void refreshList() {
        page = 1;
        visibleThreshold = 3;
        if (freeToolsAutoCollectOrdersListAdapter != null)
            freeToolsAutoCollectOrdersListAdapter.clear();
        loading = true;
        loadMore = true;
        // Reset to 0 so that the first page's items count as growth and clear loading.
        previousTotal = 0;
        getMenuCards();
    }


    @Override
    public void shareOnWhatsAppClicked(Object object) {
        if (object instanceof FreeToolsMenuCard) {
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            if (bottomSheetDialog != null) {
                // Integer.valueOf requires the stored user id to be a numeric string.
                BaseActivity.trackFreeToolsEvent("cb_smartmenu_whatsapp" , preferences.getAccessToken() , Integer.valueOf(preferences.getUserID()) , mContext);

                bottomSheetDialog.show();
            }
        }
    }

    @Override
    public void viewDetailsClicked(Object object) {
        if (object instanceof FreeToolsMenuCard) {
            // The card is stored as well as passed on, matching the other callbacks.
            freeToolsMenuCard = (FreeToolsMenuCard) object;
            navigator.gotoFreeToolsAutoCollectOrderPreviewActivity((FreeToolsMenuCard) object);
        }
    }



    /**
     * Builds the share text from freeToolsMenuCard and preferences and sends it as plain text with
     * ACTION_SEND; isShareFullMenu true includes the item and price list, and false uses a
     * greeting line in its place.
     */
    public void shareOnWhatsApp(Boolean isShareFullMenu) {
        // Both calendars hold the delivery start time: Cal supplies the headline date and
        // deliveryStartTimeCal the delivery line.
        Calendar Cal = Calendar.getInstance();
        Calendar deliveryStartTimeCal = Calendar.getInstance();
        Calendar deliveryEndTimeCal = null;
        Calendar orderEndTimeCal = null;
        Cal.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime() ));
        deliveryStartTimeCal.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime() ));

        // The end times are optional; when absent their calendars stay null, which drops or
        // changes the matching lines below.
        if (freeToolsMenuCard.getDeliveryEndTime() != null) {
            deliveryEndTimeCal = Calendar.getInstance();
            deliveryEndTimeCal.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryEndTime() ));
        }

        if (freeToolsMenuCard.getOrderEndTime() != null) {
            orderEndTimeCal = Calendar.getInstance();
            orderEndTimeCal.setTime(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime() ));
        }

        String deliveryType = freeToolsMenuCard.getDeliveryType();
        String doorNo = freeToolsMenuCard.getDoorNo();
        String locality = freeToolsMenuCard.getLocality();

        // Headline date built from the suffix helper; a start on day 1 of March formats as "1st
        // Mar", and the user name is trimmed before it is inserted.
        String menuDate = "*" + formatDateToFreeToolsDayString(Cal.getTime(), getDayOfMonthSuffix(Cal.get(Calendar.DAY_OF_MONTH))) + "’s Menu by Chef " + preferences.getUserName().trim() + "*\n✨✨✨✨✨✨✨✨\n";
        String menuItemsString = "";

        // Each item adds its trimmed name and price, then its variants with their extra prices
        // when it has any, and a blank line separates items.
        for (FreeToolsPostMenuItemRequestData menuItem : freeToolsMenuCard.getMenuCardItems()) {
            menuItemsString += "✳"  + "  *" + menuItem.getName().trim() + "*"  + " \n💰 " + "₹" + menuItem.getPrice() + " \n";
            if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {
                menuItemsString += "_Customise_ (extra ₹)\n";
                for (MenuItemVariantResponseData variant : menuItem.getVariants()) {
                    menuItemsString += "   🍴 " + variant.getName() + " : ₹" + variant.getPrice() + "\n";
                }
            }
            menuItemsString += "\n";
        }

        String orderLink = "🔗ℚ𝕦𝕚𝕔𝕜 𝕆𝕣𝕕𝕖𝕣 𝕃𝕚𝕟𝕜 : 👉 " + freeToolsMenuCard.getQuickOrderLink() + " 🔗\n";
        String orderTime = "";
        String deliveryTime = "";
        String orderType = "";
        String additionalNotes = "";

        // The order deadline line appears only when the card has an order end time, and it shows
        // both the time and the day.
        if (orderEndTimeCal != null) {
            orderTime = "👉 All orders need to be placed *before ⏰ (" + formatTimeToFreeToolsTimeString(orderEndTimeCal.getTime())
                    + ", " + formatDateToFreeToolsDayString(orderEndTimeCal.getTime(), getDayOfMonthSuffix(orderEndTimeCal.get(Calendar.DAY_OF_MONTH))) + ")* \n";
        }

        // deliveryStartTimeCal is always assigned above, so the else branch is taken exactly when
        // there is no delivery end time, giving a single "at" time instead of a range.
        if (deliveryEndTimeCal != null && deliveryStartTimeCal != null) {
            deliveryTime = "👉 Food will be available *between ⏰ (" + formatTimeToFreeToolsTimeString(deliveryStartTimeCal.getTime())
                    + " : " + formatTimeToFreeToolsTimeString(deliveryEndTimeCal.getTime())
                    + ", " + formatDateToFreeToolsDayString(deliveryStartTimeCal.getTime(), getDayOfMonthSuffix(deliveryStartTimeCal.get(Calendar.DAY_OF_MONTH))) + ")*.\n";
        }else if (deliveryStartTimeCal != null) {
            deliveryTime = "👉 Food will be available *at ⏰ (" + formatTimeToFreeToolsTimeString(deliveryStartTimeCal.getTime())
                    + ", " + formatDateToFreeToolsDayString(deliveryStartTimeCal.getTime(), getDayOfMonthSuffix(deliveryStartTimeCal.get(Calendar.DAY_OF_MONTH))) + ")*.\n";
        }


        // Delivery type is matched case-insensitively against three values; null or any other
        // value leaves orderType empty. doorNo and locality are inserted as they are.
        if (deliveryType != null && deliveryType.equalsIgnoreCase("home_delivery")) {
            orderType = "👉 Home delivery 🚲 is available\n";
        } else if (deliveryType != null && deliveryType.equalsIgnoreCase("pick_up")) {
            orderType = "👉 You can pickup the food at 🏠 *(" + doorNo + ", " + locality + ")*\n";
        } else if (deliveryType != null && deliveryType.equalsIgnoreCase("both")) {
            orderType = "👉 Home delivery 🚲 is available or you can pickup the food at 🏠 *(" + doorNo + ", " + locality + ")*\n";
        }

        // Notes come from preferences, not from the card, and are added only when non-empty; the
        // closing separator row is appended either way.
        if(preferences.getFreeToolsAutoCollectNotes() != null && preferences.getFreeToolsAutoCollectNotes().length() > 0){
            additionalNotes = "👉 *Additional Notes :* _" + preferences.getFreeToolsAutoCollectNotes() + "_\n";
        }
        additionalNotes += "✨✨✨✨✨✨✨✨";
        String message;
        String greetings = "Hi, Menu for *" + formatDateToFreeToolsDayString(Cal.getTime(), getDayOfMonthSuffix(Cal.get(Calendar.DAY_OF_MONTH))) + "* is now live. Please click on the link below to place your orders.\n✨✨✨✨✨✨✨✨\n";
        String legalNote = " *Note*: If you are unable to click on the link, please save my number to your contacts \n\n";
        String moreText = "Click on the link to quickly place your order\n\n\n";
        String menuActual = "\n\n〰〰〰〰〰〰〰〰〰〰〰\n→→ 𝕄𝔼ℕ𝕌 & ℙℝ𝕀ℂ𝔼 ←←\n\n" + menuItemsString + "〰〰〰〰〰〰〰〰〰〰〰\n\n\n✨✨✨✨✨✨✨✨\n";

        // Both versions share the headline, order link, link prompt, note, timing, delivery and
        // notes lines; only the middle block differs, which is the item list or the greeting.
        if (isShareFullMenu) {
             message = "✨✨✨✨✨✨✨✨\n" + menuDate +
                    menuActual +
                    orderLink +
                    moreText +
                    legalNote +
                    orderTime +
                    deliveryTime +
                    orderType +
                    additionalNotes;
        } else {
             message = "✨✨✨✨✨✨✨✨\n" + menuDate + greetings + orderLink + moreText + legalNote + orderTime + deliveryTime + orderType + additionalNotes;
        }

        // The same footer is appended to both versions.
        String fullMessage = message + "\n\n_--Sent from Chef Buddy App \u2764\ufe0f--_\n";


        // This tracking call is skipped when no user id is stored.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            BaseActivity.trackFreeToolsEvent("share_menu" , preferences.getAccessToken() , Integer.valueOf(preferences.getUserID()) , getActivity());


        // Try WhatsApp Business first, then fall back to regular WhatsApp
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp.w4b");
            intent.putExtra(Intent.EXTRA_TEXT, fullMessage);
            intent.setType("text/plain");
            startActivity(intent);
            // Returning here prevents the second attempt; if startActivity throws, for example
            // because the target package is not installed, execution falls through to the next
            // package.
            return;
        } catch (Exception e) {}

        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, fullMessage);
            intent.setType("text/plain");
            startActivity(intent);
        }catch (Exception ex) {
            // Reached only when both packages fail to open.
            Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("error_share_menu_whatsapp" , R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the English ordinal suffix, with 11 to 13 handled as "th" before the last-digit
     * rule: 22 gives "nd", 13 gives "th", and 23 gives "rd". Values outside 1 to 31 give an empty
     * string.
     */
    private String getDayOfMonthSuffix(final int n) {
        if (n >= 1 && n <= 31) {
            if (n >= 11 && n <= 13) {
                return "th";
            }
            switch (n % 10) {
                case 1:  return "st";
                case 2:  return "nd";
                case 3:  return "rd";
                default: return "th";
            }
        }
        return "";
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" server timestamp as UTC and returns it as an instant, or null
     * if parsing fails. Setting the calendar's zone does not move the instant; local time appears
     * only when the formatters below, which use the default zone, print it.
     */
    private Date formatDateToFreeToolsDayString(String inputDateStr) {
        Date date = null;
        Calendar calendar = Calendar.getInstance();

        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(inputDateStr);
            calendar.setTime(date);
            TimeZone timeZone = TimeZone.getDefault();
            calendar.setTimeZone(timeZone);

            return calendar.getTime();

        }catch (Exception ex) {
            CustomLog.e("Arjun >>>" , "Exception formatting date : " + ex);
        }
        return date;
    }
    /**
     * Quotes the suffix into the pattern as literal text, so suffix "nd" gives "d'nd' MMM" and the
     * 22nd prints as "22nd" followed by the short month name; it returns null if formatting
     * throws.
     */
    private String formatDateToFreeToolsDayString(Date date, String dateSuffix) {
        try {
            SimpleDateFormat inputDate = new SimpleDateFormat("d'" + dateSuffix + "' MMM");
            CustomLog.e("Arjun >>>" , "Server Date yyyy-MM-dd : " + inputDate.format( date));
            return inputDate.format(date);
        }catch (Exception ex) {
            CustomLog.e("Arjun >>>" , "Exception formatting date : " + ex);
        }
        return null;
    }

    /**
     * Prints a 12-hour clock time with an AM/PM marker in the default zone, so 18:05 local time
     * becomes "06:05 PM"; it returns null if formatting throws.
     */
    private String formatTimeToFreeToolsTimeString(Date inputTime) {
        try {
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("hh:mm aa");
            CustomLog.e("Arjun >>>" , "Server Date yyyy-MM-dd : " + inputTimeFormat.format( inputTime));
            return inputTimeFormat.format(inputTime);
        }catch (Exception ex) {
            CustomLog.e("Arjun >>>" , "Exception formatting date : " + ex);
        }
        return null;
    }

    /**
     * Behaves the same as onShareOrderLinkClick: it hides the sheet, records the order-link event
     * and sends the short version.
     */
    private void onShareRecommendedMsgClick(View view) {
        if (bottomSheetDialog != null) bottomSheetDialog.hide();
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink" , preferences.getAccessToken() , Integer.valueOf(preferences.getUserID()) , mContext);
        shareOnWhatsApp(false);

    }

    private void onShareOrderLinkClick(View view) {
        if (bottomSheetDialog != null) bottomSheetDialog.hide();
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink" , preferences.getAccessToken() , Integer.valueOf(preferences.getUserID()) , mContext);
        shareOnWhatsApp(false);

    }

    /**
     * Records its own event and sends the version that includes the item list.
     */
    private void onShareFullMenuClick(View view) {
        if (bottomSheetDialog != null) bottomSheetDialog.hide();
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_menuandlink" , preferences.getAccessToken() , Integer.valueOf(preferences.getUserID()) , mContext);
        shareOnWhatsApp(true);
    }

    private void onDeactivateMenuClick(View view) {
        if (deactivateMenuDialog != null) deactivateMenuDialog.hide();
        // The sheet is hidden first so that only the confirmation dialog remains on screen.
        deactivateAlert();
    }
    private void onCopyOrderLinkShareClick(View view) {
        if (deactivateMenuDialog != null) deactivateMenuDialog.hide();

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The order link is substituted into a localized template with String.format; any
            // failure to build or start the share is silently ignored.
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(((BaseActivity)getActivity()).getFTString("dishes_available_for_order" , R.string.dishes_available_for_order), freeToolsMenuCard.getQuickOrderLink()));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }catch (Exception ex) {}
    }
    /**
     * The positive button is labelled as the cancel action and only closes the dialog, while the
     * negative button carries the deactivate action and calls deleteMenuCard. Buttons and the
     * message view are styled after show() because they can be looked up only once the dialog is
     * shown.
     */
    private void deactivateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(((BaseActivity)getActivity()).getFTString("are_you_sure" , R.string.are_you_sure));
        builder.setMessage(((BaseActivity)getActivity()).getFTString("deactivating_this_menu" , R.string.deactivating_this_menu));
        builder.setPositiveButton(((BaseActivity)getActivity()).getFTString("cancel_caps" , R.string.cancel_caps), new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(((BaseActivity)getActivity()).getFTString("deactivate_caps" , R.string.deactivate_caps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User confirmed the deactivation
                deleteMenuCard();
                dialog.cancel();
            }
        });

        // Create the AlertDialog object and show it
        AlertDialog alertDialog =  builder.create();
        alertDialog.show();

        // The message view may not be found, so it is null-checked before styling.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        if(textView != null) {
            textView.setTextSize(16f);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12f);  // For Action Button
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14f); // For cancel option
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancelable, so back presses and outside taps do not dismiss it; only the two buttons
        // close it.
        alertDialog.setCancelable(false);
    }

    /**
     * Loads the font from assets on every call; each call creates a new Typeface.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Requests one page of cards using the current page and PAGE_LIMIT, and shows a cancelable
     * spinner while the request is in flight. A page-1 response replaces the list, and later pages
     * are appended to it. An empty page or an unusable response stops further paging through
     * loadMore.
     */
    private void getMenuCards() {
        Call<FreeToolsGetV2MenuCardsResponse> freeToolsGetV2MenuCardsResponseCall = NodeTSApiClient.getFreeToolsV2Client(getActivity()).create(FreeToolsService.class)
                .getV2MenuCards(preferences.getAccessToken(), preferences.getUserID(), page + "", PAGE_LIMIT + "", true);
        CustomLog.e("Chef Buddy", freeToolsGetV2MenuCardsResponseCall.request().url().toString());
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait" , R.string.dialog_please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        freeToolsGetV2MenuCardsResponseCall.enqueue(new Callback<FreeToolsGetV2MenuCardsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetV2MenuCardsResponse> call, Response<FreeToolsGetV2MenuCardsResponse> response) {
                dialog.dismiss();
                // Every link down to the card list must be present; otherwise the response is
                // treated like an end of data and paging stops.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuCards() != null) {
                    // Page 1 clears the adapter before adding, so a reload after refresh or delete
                    // never duplicates rows; an empty first page leaves the list empty.
                    if (page == 1) {
                        if (response.body().getData().getMenuCards().size() > 0) {
                            if (freeToolsAutoCollectOrdersListAdapter != null) {
                                freeToolsAutoCollectOrdersListAdapter.clear();
                                freeToolsAutoCollectOrdersListAdapter.addAll(response.body().getData().getMenuCards());
                            }
                        } else {
                            if (freeToolsAutoCollectOrdersListAdapter != null) {
                                freeToolsAutoCollectOrdersListAdapter.clear();
                            }
                            loadMore = false;
                        }
                    } else {
                        if (response.body().getData().getMenuCards().size() > 0) {
                            if (freeToolsAutoCollectOrdersListAdapter != null) {
                                freeToolsAutoCollectOrdersListAdapter.addAll(response.body().getData().getMenuCards());
                            }
                        } else {
                            loadMore = false;
                        }
                    }
                } else {
                    loadMore = false;
                }

            }

            @Override
            public void onFailure(Call<FreeToolsGetV2MenuCardsResponse> call, Throwable t) {
                dialog.dismiss();
                loadMore = false;
                // loadMore is cleared even when detached, but the toast is shown only while an
                // activity is attached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong" , R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Deletes the stored card by its id through the non-V2 client, then reloads from page 1 on
     * success; the page-1 response handling replaces the list contents.
     */
    private void deleteMenuCard() {
        Call<SuccessAndMessageResponseOnly> successAndMessageResponseOnlyCall = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class)
                .deleteMenuCard(preferences.getAccessToken(), preferences.getUserID(), String.valueOf(freeToolsMenuCard.getMenuCardId()));
        CustomLog.e("Chef Buddy", successAndMessageResponseOnlyCall.request().url().toString());
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait" , R.string.dialog_please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        successAndMessageResponseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                dialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    page = 1;
                    getMenuCards();
                    // These are reset after the reload is enqueued, and they still take effect
                    // before its callback, because the callbacks here run on the main thread after
                    // this one returns.
                    loadMore = true;
                    previousTotal = 0;
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // On failure the error is only logged; the list and paging state stay as they
                // were.
                dialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

}
