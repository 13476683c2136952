/*
 * Lets the user build the list of dishes for a menu card, then either creates the card on the
 * server or replaces the items of an existing card. Starting data comes from intent extras: a
 * partly filled card, optional local order and delivery times, and an optional card id that
 * triggers a fetch of the stored card and its items. Items returned by other screens through
 * onActivityResult go into one shared list, the adapter is refilled from that list, and delete
 * callbacks remove entries from it. Pressing proceed collects the unsaved items, then sends a PUT
 * when the card already has a positive id and a POST otherwise. Both requests end the screen with
 * RESULT_OK on success.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostNewMenuResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutMenuCardItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.PostFreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsCreateMenuAddMenuItemActivity extends BaseActivity implements View.OnClickListener, FreeToolsItemDeleteListener {
    private Toolbar            foodyBuddyToolbar;
    private ImageView          back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout       bottomView;
    private RecyclerView       menuItems;
    private View               buttonDivider;
    private Button             proceed;
    private RobotoBoldTextView headerText;
    private RobotoRegularTextView                descText;
    /**
     * Card being built or edited; set from the "FreeToolsMenuItem" intent extra, or replaced by
     * the card fetched in getMenuCarById.
     */
    private FreeToolsPostMenuCardRequestObject   freeToolsPostMenuCardRequestObject;
    /**
     * Working list of chosen dishes; every add, merge or delete changes this list, and the adapter
     * is refilled from it. getMenuCarById swaps it for the list from the server response.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuCardMenuCardItemArrayList = new ArrayList<>();
    private FreeToolsMenuItemsAdapter freeToolsMenuItemsAdapter;
    /**
     * Rebuilt on each proceed click from items whose saved flag is explicitly false, then handed
     * to the unsaved-items screen after a successful save.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> unSavedList                                 = new ArrayList<>();
    /**
     * The three times stay in local "yyyy-MM-dd HH:mm:ss" text until addNewMenu converts them with
     * toUTC; they stay null when the intent lacks the extra.
     */
    private String                                      orderEndTime                                = null;
    private String                                      deliveryStartTime                           = null;
    private String                                      deliveryEndTime                             = null;
    /**
     * Stays null unless the intent carries "editMenu"; edit mode in onCreate is actually chosen by
     * menuCardId, not by this flag.
     */
    private Boolean editMenu;
    private String  menuCardId;

    /**
     * Does not call super; it reports RESULT_CANCELED to the caller and closes, so the caller can
     * tell a back press from a successful save.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Signature matches View.OnClickListener so it can be passed as a method reference for the
     * back icon.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Creates a new card with a POST: the body copies every non-null field of the stored card,
     * adds the UTC times and attaches the whole dish list.
     */
    private void addNewMenu() {
        FreeToolsService       service             = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostMenuCardObject freeToolsPostMenuCardObject = new FreeToolsPostMenuCardObject();
        try {
            PostFreeToolsMenuCard freeToolsPostMenuCard = new PostFreeToolsMenuCard();
            // With no stored card, every copy below is skipped and an empty card is sent,
            // including without the dish list.
            if (freeToolsPostMenuCardRequestObject != null && freeToolsPostMenuCardRequestObject.getMenuCard() != null) {
                if (orderEndTime != null) {
                    // toUTC returns null on a parse failure, so an unparsable time is sent as a
                    // null field rather than the raw text.
                    freeToolsPostMenuCard.setOrderEndTime(toUTC(orderEndTime));
                }
                if (deliveryStartTime != null) {
                    freeToolsPostMenuCard.setDeliveryStartTime(toUTC(deliveryStartTime));
                }
                if (deliveryEndTime != null) {
                    freeToolsPostMenuCard.setDeliveryEndTime(toUTC(deliveryEndTime));
                }
                // The list is set by reference, so the body holds whatever the list holds when the
                // call is serialised.
                freeToolsPostMenuCard.setMenuItems(freeToolsPostMenuCardMenuCardItemArrayList);
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getDeliveryType() != null) {
                    freeToolsPostMenuCard.setDeliveryType(freeToolsPostMenuCardRequestObject.getMenuCard().getDeliveryType());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardTheme() != null) {
                    freeToolsPostMenuCard.setMenuCardTheme(freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardTheme());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getDescription() != null) {
                    freeToolsPostMenuCard.setDescription(freeToolsPostMenuCardRequestObject.getMenuCard().getDescription());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getDoorNo() != null) {
                    freeToolsPostMenuCard.setDoorNo(freeToolsPostMenuCardRequestObject.getMenuCard().getDoorNo());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getLocality() != null) {
                    freeToolsPostMenuCard.setLocality(freeToolsPostMenuCardRequestObject.getMenuCard().getLocality());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardThemeId() != null) {
                    freeToolsPostMenuCard.setMenuCardThemeId(freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardThemeId());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getName() != null) {
                    freeToolsPostMenuCard.setName(freeToolsPostMenuCardRequestObject.getMenuCard().getName());
                }
                if (freeToolsPostMenuCardRequestObject.getMenuCard().getUserId() != null) {
                    freeToolsPostMenuCard.setUserId(freeToolsPostMenuCardRequestObject.getMenuCard().getUserId());
                }
            }
            freeToolsPostMenuCardObject.setMenuCard(freeToolsPostMenuCard);
        } catch (Exception e) {
        }
        // Token and user id are read from new Preferences instances here, while the callback uses
        // the inherited preferences field.
        Call<FreeToolsPostNewMenuResponse> call = service.postNonLegacyMenu(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostMenuCardObject);
        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Cancelable lets the user dismiss the spinner; that does not cancel the call, so the
        // callback below still runs.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPostNewMenuResponse>() {
            @Override
            public void onFailure(Call<FreeToolsPostNewMenuResponse> call, Throwable t) {
                // A network failure is only logged: no message is shown and the screen stays open,
                // so proceed can be pressed again.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsPostNewMenuResponse> call, Response<FreeToolsPostNewMenuResponse> response) {
                progressDialog.dismiss();
                // Success needs the whole chain down to menuCardDetails, because the new card id
                // read from it is needed for the next screen.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getMenuCardData() != null && response.body().getMenuCardData().getMenuCard() != null && response.body().getMenuCardData().getMenuCard().getMenuCardDetails() != null) {
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        // Integer.valueOf parses the stored user id string, so a non-numeric id
                        // throws NumberFormatException here.
                        BaseActivity.trackFreeToolsEvent("create_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsCreateMenuAddMenuItemActivity.this);
                    }
                    Analytics.logEvent("create_menu");
                    // Unsaved dishes send the user to the unsaved-items screen with the new card
                    // id; otherwise the flow goes straight to theme selection.
                    if (unSavedList != null && unSavedList.size() > 0) {
                        navigator.gotoFreeToolsUnSavedItemsActivity(unSavedList, response.body().getMenuCardData().getMenuCard().getMenuCardDetails().getId());
                    } else {
                        navigator.gotoFreeToolsMenuThemeSelectionActivity(response.body().getMenuCardData().getMenuCard().getMenuCardDetails().getId(), true);
                    }
                    // The next screen is started before this one finishes, and the caller receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(FreeToolsCreateMenuAddMenuItemActivity.this, getFTString("error_create_menu", R.string.error_create_menu), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds views and installs the first adapter; it must run before setLocalizationStaticLabels
     * and before any network callback touches menuItems or proceed.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        bottomView = findViewById(R.id.bottom_view);
        menuItems = findViewById(R.id.menuItems);
        menuItems.setLayoutManager(new LinearLayoutManager(this));
        freeToolsMenuItemsAdapter = new FreeToolsMenuItemsAdapter(this, this);
        // At this point the list is normally empty, because items arrive later through
        // onActivityResult or getMenuCarById.
        freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuCardMenuCardItemArrayList);
        menuItems.setAdapter(freeToolsMenuItemsAdapter);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        headerText = findViewById(R.id.dishes_header_text);
        descText = findViewById(R.id.desc_text);
        proceed.setOnClickListener(this);
        // Only proceed goes through onClick; back is wired separately to navigateBack.
        back.setOnClickListener(this::navigateBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 11231 with RESULT_OK are handled; anything else is
        // ignored, and super is called only on this path.
        if (requestCode == 11231) {
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data);
                if (data != null) {
                    // The "FreeToolsMenuItem" extra here holds a single dish, while the same key
                    // in the starting intent holds the whole card.
                    if (data.hasExtra("FreeToolsMenuItem") && data.getParcelableExtra("FreeToolsMenuItem") != null) {
                        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) (data.getParcelableExtra("FreeToolsMenuItem"));
                        // contains relies on the dish class's equals, so an equal dish is rejected
                        // with a toast instead of being added twice.
                        if (!freeToolsPostMenuCardMenuCardItemArrayList.contains(freeToolsPostMenuItemRequestData)) {
                            freeToolsPostMenuCardMenuCardItemArrayList.add(freeToolsPostMenuItemRequestData);
                            freeToolsMenuItemsAdapter.clear();
                            freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuCardMenuCardItemArrayList);
                            freeToolsMenuItemsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, getFTString("menu_item_already_added", R.string.menu_item_already_added), Toast.LENGTH_SHORT).show();
                        }
                    } else if (data.hasExtra("selectedList")) {
                        // This local shadows the field of the same name, which is why the lines
                        // below use this. to reach the field.
                        ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuCardMenuCardItemArrayList = data.getParcelableArrayListExtra("selectedList");

                        if (freeToolsPostMenuCardMenuCardItemArrayList != null) {
                            this.freeToolsPostMenuCardMenuCardItemArrayList.addAll(freeToolsPostMenuCardMenuCardItemArrayList);
                            // Drop duplicates while keeping the insertion order
                            Set<FreeToolsPostMenuItemRequestData> uniqueInTimes = new LinkedHashSet<>(this.freeToolsPostMenuCardMenuCardItemArrayList);
                            // Worked example: list [A, B] plus selected [B, C] becomes [A, B, B,
                            // C], the set keeps {A, B, C}, and the list is rebuilt as [A, B, C].
                            this.freeToolsPostMenuCardMenuCardItemArrayList.clear();
                            this.freeToolsPostMenuCardMenuCardItemArrayList.addAll(uniqueInTimes);
                            freeToolsMenuItemsAdapter.clear();
                            freeToolsMenuItemsAdapter.addAll(this.freeToolsPostMenuCardMenuCardItemArrayList);
                            freeToolsMenuItemsAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Outside the block the name refers to the field again; proceed is dimmed to 0.4
                // when the list is empty and fully opaque otherwise.
                if (freeToolsPostMenuCardMenuCardItemArrayList != null && freeToolsPostMenuCardMenuCardItemArrayList.size() > 0) {
                    proceed.setAlpha(1f);
                } else {
                    proceed.setAlpha(0.4f);
                }
            }
        }
    }

    /**
     * Removes duplicates by id in place and also re-sorts the list by the id's string form, so the
     * input list itself is changed and returned.
     */
    public List<FreeToolsPostMenuItemRequestData> removeDuplicates(List<FreeToolsPostMenuItemRequestData> list) {
        Set<FreeToolsPostMenuItemRequestData> set = new TreeSet<>(new Comparator<FreeToolsPostMenuItemRequestData>() {
            @Override
            public int compare(FreeToolsPostMenuItemRequestData o1, FreeToolsPostMenuItemRequestData o2) {
                // Ids are ordered as text, not as numbers: ids 10, 2 and 10 give "10" before "2",
                // so the result is [10, 2], and TreeSet keeps the first 10 met.
                if (o1.getId().equals(o2.getId())) {
                    return 0;
                }
                return String.valueOf(o1.getId()).compareTo(String.valueOf(o2.getId()));
            }
        });
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Loads a stored card for editing and replaces the card object, the dish list and the adapter
     * with the server data.
     */
    private void getMenuCarById(String id) {
        Call<FreeToolsGetMenuCardByIdResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getMenuCardById(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), id);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetMenuCardByIdResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuCardByIdResponse> call, Throwable t) {
                progressDialog.dismiss();
                // The first argument is used as the log tag, so the localized message is the tag
                // and the throwable text is the body.
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsCreateMenuAddMenuItemActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuCardByIdResponse> call, Response<FreeToolsGetMenuCardByIdResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // A response whose success flag is false is dropped silently: no toast and no
                    // state change.
                    if (response.body().getSuccess()) {
                        freeToolsPostMenuCardRequestObject = new FreeToolsPostMenuCardRequestObject(response.body().getData().getMenuCard());
                        // The field now points at the list inside the response, so later adds and
                        // deletes change that list; a null list leaves the field null.
                        freeToolsPostMenuCardMenuCardItemArrayList = response.body().getData().getMenuCard().getMenuCardItems();
                        // A fresh adapter is created here instead of refilling the one from
                        // findViews.
                        freeToolsMenuItemsAdapter = new FreeToolsMenuItemsAdapter(FreeToolsCreateMenuAddMenuItemActivity.this, FreeToolsCreateMenuAddMenuItemActivity.this);
                        freeToolsMenuItemsAdapter.addAll(freeToolsPostMenuCardMenuCardItemArrayList);
                        menuItems.setAdapter(freeToolsMenuItemsAdapter);
                        if (freeToolsPostMenuCardMenuCardItemArrayList != null && freeToolsPostMenuCardMenuCardItemArrayList.size() > 0) {
                            proceed.setAlpha(1f);
                        } else {
                            proceed.setAlpha(0.4f);
                        }
                    }
                } else {
                    Toast.makeText(FreeToolsCreateMenuAddMenuItemActivity.this, "Error fetching menu card list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaces only the items of an existing card with a PUT; the card id is sent in the path and
     * the dish list is wrapped as the body.
     */
    private void putMenuCardItems() {
        FreeToolsService       service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPutMenuCardItems freeToolsPostMenuCard   = new FreeToolsPutMenuCardItems();
        FreeToolsPutMenuItems freeToolsPostMenus = new FreeToolsPutMenuItems();
        freeToolsPostMenus.setFreeToolsPostMenuItemRequestDataArrayList(freeToolsPostMenuCardMenuCardItemArrayList);
        freeToolsPostMenuCard.setMenuItems(freeToolsPostMenus);
        try {
            freeToolsPostMenuCardRequestObject.getMenuCard().setLegacy(null);
        } catch (Exception e) {
        }
        // Appending "" turns the numeric card id into the string the service takes for the path.
        Call<SuccessAndMessageResponseOnly> postMenuCard = service.putMenuCardItems(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardId() + "", freeToolsPostMenuCard);
        CustomLog.e("Chef Buddy", postMenuCard.request().url().toString());
        // The dialog is not declared final like the others; it is effectively final, which is all
        // the anonymous callback needs.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        postMenuCard.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Any other response, including success false, dismisses the spinner and leaves
                // the screen open without a message.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (unSavedList != null && unSavedList.size() > 0) {
                        // Unlike addNewMenu, no theme screen follows when every dish is saved; the
                        // screen simply finishes.
                        navigator.gotoFreeToolsUnSavedItemsActivity(unSavedList, freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardId() + "");
                    }
                    // Runs after either branch on success.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Called after findViews so the views exist; onCreate may then overwrite the toolbar title for
     * edit mode.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("add_dishes_2_3", R.string.add_dishes_2_3));
        headerText.setText(getFTString("dishes_in_the_menu", R.string.dishes_in_the_menu));
        descText.setText(getFTString("start_adding_dishes", R.string.start_adding_dishes));
        proceed.setText(getFTString("proceed", R.string.proceed));
    }

    // Converts a local "yyyy-MM-dd HH:mm:ss" time to the same format in UTC; null if it can't be parsed
    private String toUTC(String dateString) {
        // New formatter instances are made on each call. SimpleDateFormat is lenient by default
        // and parse ignores trailing text, so slightly malformed input may still convert.
        try {
            SimpleDateFormat sourceFormat   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone          currentTimeZone = TimeZone.getDefault();
            sourceFormat.setTimeZone(currentTimeZone);
            Date            myDate    = sourceFormat.parse(dateString);
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Worked example: a local "… 18:30:00" in a zone five hours ahead of UTC formats as "…
            // 13:30:00"; a local time before 05:00 moves to the previous day.
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utcFormat.format(myDate);
        } catch (Exception e) {
            CustomLog.e("Rowan >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_create_menu_add_menu_item_activity);
        // Each optional extra is read only when present, so fields stay at their defaults when the
        // intent does not carry them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The starting card comes from the same "FreeToolsMenuItem" key that onActivityResult
            // reads as a single dish.
            freeToolsPostMenuCardRequestObject = getIntent().getParcelableExtra("FreeToolsMenuItem");
            if (getIntent().hasExtra("orderEndTime")) {
                orderEndTime = getIntent().getStringExtra("orderEndTime");
            }
            if (getIntent().hasExtra("deliveryStartTime")) {
                deliveryStartTime = getIntent().getStringExtra("deliveryStartTime");
            }
            if (getIntent().hasExtra("deliveryEndTime")) {
                deliveryEndTime = getIntent().getStringExtra("deliveryEndTime");
            }
            if (getIntent().hasExtra("editMenu")) {
                editMenu = getIntent().getBooleanExtra("editMenu", false);
            }
            if (getIntent().hasExtra("menuCardId")) {
                menuCardId = getIntent().getStringExtra("menuCardId");
            }
        }
        // Views are bound before labels are set, and labels before the edit title, so the edit
        // title set below wins.
        findViews();
        setLocalizationStaticLabels();
        // A non-empty menuCardId switches to edit mode: the title changes and the stored card is
        // fetched, replacing the card passed in the intent.
        if (menuCardId != null && menuCardId.length() > 0) {
            toolbarTitle.setText(getFTString("edit_menu_items", R.string.edit_menu_items));
            getMenuCarById(menuCardId);
        }
    }

    @Override
    public void onClick(View view) {
        // An empty list skips both requests, so tapping the dimmed button only refreshes its
        // alpha.
        if (view == proceed) {
            if (freeToolsPostMenuCardMenuCardItemArrayList != null && freeToolsPostMenuCardMenuCardItemArrayList.size() > 0) {
                unSavedList.clear();
                for (FreeToolsPostMenuItemRequestData item : freeToolsPostMenuCardMenuCardItemArrayList) {
                    // Only an explicit false counts as unsaved; a null saved flag is treated as
                    // saved.
                    if (item.getSaved() != null && !item.getSaved()) {
                        unSavedList.add(item);
                    }
                }
                // A positive card id means the card already exists on the server, so only its
                // items are replaced; otherwise a whole new card is posted.
                if (freeToolsPostMenuCardRequestObject.getMenuCard() != null
                    && freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardId() != null
                    && freeToolsPostMenuCardRequestObject.getMenuCard().getMenuCardId() > 0) {
                    putMenuCardItems();
                } else {
                    // This event is tracked before the create request is sent, and only on the
                    // create path.
                    trackFreeToolsEvent("cb_create_menu_items_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    addNewMenu();
                }
            }
            if (freeToolsPostMenuCardMenuCardItemArrayList != null && freeToolsPostMenuCardMenuCardItemArrayList.size() > 0) {
                proceed.setAlpha(1f);
            } else {
                proceed.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void deleteClicked(Object object) {
        if (object instanceof FreeToolsPostMenuItemRequestData) {
            FreeToolsPostMenuItemRequestData selectedItemToRemove = null;
            for(FreeToolsPostMenuItemRequestData item:freeToolsPostMenuCardMenuCardItemArrayList){
                // Ids are compared with == and the loop does not stop at a match, so the last
                // matching item is the one picked.
                if(((FreeToolsPostMenuItemRequestData)object).getId() == item.getId()){
                    selectedItemToRemove = item;
                }
            }
            // remove(Object) then removes the first element equal to the picked item under the
            // dish class's equals.
            if(selectedItemToRemove != null)
            freeToolsPostMenuCardMenuCardItemArrayList.remove(selectedItemToRemove);
        }
        // Same alpha rule as elsewhere: fully opaque with at least one dish, 0.4 when the list is
        // empty.
        if (freeToolsPostMenuCardMenuCardItemArrayList != null && freeToolsPostMenuCardMenuCardItemArrayList.size() > 0) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Required by the listener interface; option clicks from the adapter do nothing on this
     * screen.
     */
    @Override
    public void optionsClicked(Object object) {
    }

    /**
     * Returns null when the starting intent had no "editMenu" extra, so callers must handle a null
     * Boolean.
     */
    public Boolean getEditMenu() {
        return editMenu;
    }
}
