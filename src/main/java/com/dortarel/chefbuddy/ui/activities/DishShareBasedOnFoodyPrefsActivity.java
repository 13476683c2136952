/*
 * Lists the buyers whose food preferences match a posted dish, lets the cook notify them in the
 * app one at a time or all at once, and shares the dish by text or image through WhatsApp or
 * Telegram. initViews reads the dish, hub instance, timeslot, date, veg flag and preference data
 * from the launching Intent, then getAllPKFoodies loads the buyer list from the server. The full
 * list lives in getAllPKFoodiesDataArrayList, while searchData holds the rows currently shown
 * after the veg-only filter. The Notify All targets in inAppPkBuyersList are derived from
 * searchData and are rebuilt whenever it changes. Adapter and dialog callbacks come back here to
 * send notifications through sendPostedDishNotification or to build share intents, and camera,
 * gallery and permission results finish shares whose inputs were stored in fields beforehand.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DishSharePKAllBuyersAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.dialogs.BulkNotifyDialog;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.GetMealRequestUserListRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SendPostedDishNotificationRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.UsersData;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPrefsData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageOnlyResponse;
import com.dortarel.chefbuddy.retrofit.services.DishNodeServices;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.dialogs.NotifyPKBuyersInfoDialog;
import com.dortarel.chefbuddy.ui.interfaces.BulkDishShareWarningDialogListener;
import com.dortarel.chefbuddy.ui.interfaces.DishShareAdapterClickListener;
import com.dortarel.chefbuddy.ui.interfaces.NotifyPKDialogListener;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishShareBasedOnFoodyPrefsActivity extends BaseActivity implements
        View.OnClickListener, BulkDishShareWarningDialogListener, NotifyPKDialogListener, DishShareAdapterClickListener {

    /**
     * Phone number of the buyer picked for a WhatsApp share. whatsappShareClicked sets it, and the
     * share builders rewrite it in place to digits with a 91 prefix before putting it in the send
     * URL.
     */
    public String mobileNumber;
    private ImageView recentlyOrderedTick, alphabeticallyTick;
    private LinearLayout recentlyOrdered, alphabeticallyLayout;
    private LinearLayout topLayout;
    private LinearLayout noBuyersLayout;
    private TextView noBuyersTextView;
    private TextView okay;
    private TextView recentlyOrderedText, alphabeticallyText;
    private View sheetView;
    private BottomSheetDialog bottomSheetDialogFilter;
    private TextView addMoreBuyers;
    private Dialog dialog;
    private MenuDish menuDish;
    /**
     * Share date for GalleryImage, parsed as yyyy-MM-dd HH:mm:ss in GMT. captureAndGetImage and
     * pickImageFromGallery store it so it is still available when the camera or picker returns.
     */
    private String dateShare;
    /**
     * Held between requestStoragePermission and onRequestPermissionsResult so an image share can
     * resume once write access is granted; shareIntent below is held for the same reason.
     */
    private Bitmap bitmap;
    /**
     * Filled from the Intent extras in initViews. shareDishDate feeds both the default-image text
     * and the notification request, and hubId is used in the default-image link.
     */
    private String shareDishId, shareDishName, shareDishAppartment, shareDishDate, imageUrl, hubId;
    /**
     * The hub instance's home delivery price, shown as the per-serving cost in the default-image
     * text for hubs that are not private kitchens.
     */
    private String shareDishCost;
    private Intent shareIntent;
    /**
     * Mirrors the veg-only switch. When true, searchData keeps only the rows whose getIs_non_veg
     * is false.
     */
    private Boolean isVegOnly = false;
    /**
     * isWhatsapp picks WhatsApp rather than Telegram as the target app for image shares in
     * GalleryImage.
     */
    private Boolean isWhatsapp = true, recentlyOrderFilter = true;
    private RecyclerView allBuyersRecyclerView;
    /**
     * Notify All targets: the in-app rows of searchData not yet notified, each stored as user id
     * plus new-user flag. Its size is the first count passed to BulkNotifyDialog.
     */
    private ArrayList<UsersData> inAppPkBuyersList;
    /**
     * Full buyer list from the last successful load, before any filter. Its size is the total
     * count passed to BulkNotifyDialog.
     */
    private ArrayList<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList;
    private TextView allBuyersHeader, notifyAllTextView;
    private TextView searchAllBuyers;
    private DishSharePKAllBuyersAdapter adapter;
    private CardView bulkAlreadyNotified;
    private TextView filterText;
    private String availableTimeslots;
    private String mealTypePrefsId;
    /**
     * Preference group from the Intent. Its preferences id scopes the buyer request, and its
     * is_notified_all flag sends Notify All clicks to the already-notified card.
     */
    private GetFoodiesByPrefsData getFoodiesByPrefsData;
    private NotifyPKBuyersInfoDialog notifyPKBuyersInfoDialog;
    private ApartmentInstanceData apartmentInstanceData;
    private BulkNotifyDialog bulkNotifyDialog;
    private LinearLayout filterLayout, vegOnlyLayout, filterAndHeaderLayout;
    /**
     * Rows currently shown in the adapter. With the veg filter off it is the same list object as
     * getAllPKFoodiesDataArrayList; with it on it is a separate list holding the same row objects,
     * so notified flags set through either list are seen through both.
     */
    private ArrayList<GetAllPKFoodiesData> searchData;
    private SwitchCompat swithVegOnly;
    private RelativeLayout bulkNotify;

    /**
     * Shares a picked or captured photo with a caption and dish link through ACTION_SEND to
     * WhatsApp or Telegram; dishId is used only in the link. Nothing is sent when the hub instance
     * has no dish instances, and a missing target app shows a toast.
     */
    private void GalleryImage(String dishId, List<Image> images) {

        // A null image list means the picker or camera returned nothing, so no share is built.
        if (images == null) return;
        try {

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Setting the package sends the intent straight to that app. startActivity then throws
            // ActivityNotFoundException when the app is not installed, and the outer catch turns
            // that into a toast.
            if (isWhatsapp) {
                share.setPackage("com.whatsapp");

            } else {

                share.setPackage("org.telegram.messenger");
            }
            // Base of the dish-info web link. The query parameters are appended further down.
            final String BUDDY_LINK = "https://webapp.example/dishinfo/?";
            String shareDishNameFoodyBuddy = apartmentInstanceData.getName().toString();
            // Spaces become underscores before URL encoding, so a name such as Paneer Tikka
            // appears in the link as Paneer_Tikka.
            String linkDishName = shareDishNameFoodyBuddy.replace(' ', '_');

            DateUtil dateUtil = new DateUtil();
            Date date = null;
            try {
                // On a parse failure date stays null and is still passed to getStringOfDate below;
                // the result then depends on DateUtil.
                date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Two renderings of the same date: the short day-month form for the caption and the
            // day-month-year form for the link's date parameter.
            String sharedShortDateFormat = dateUtil.getStringOfDate("dd MMM", date);
            String sharedDateFormat = dateUtil.getStringOfDate("dd-MM-yyyy", date);


            // The share is built only when the instance has at least one dish instance, because
            // the lead time and the flexible flag are read from the first one.
            if (apartmentInstanceData != null) {
                if (apartmentInstanceData.getDishInstances() != null) {
                    if (apartmentInstanceData.getDishInstances().size() > 0) {

                        String slotsAvailable = "";
                        // Order lead time: the getTimeDifferenceFromNow value for the first
                        // instance's order end is subtracted from the one for its preparation end.
                        // The code below treats the result as minutes and splits it into an hour
                        // part and a minute part.
                        long orderTimeDiffInMin = (dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime()));
                        String orderInAdvanceHour = "";
                        String orderInAdvanceMinutes = "";
                        String orderInAdvanceHourString = "";
                        String orderInAdvanceMinuteString = "";
                        // Worked values: 90 gives hour 1, minutes 30 and the labels " hr : " and "
                        // mins", read as 1 hr : 30 mins. 120 gives 2 hrs, 45 gives only 45 mins,
                        // and 0 leaves every part empty. Integer division and % keep the sign, so
                        // a negative value yields numbers with no unit labels.
                        if ((int) (orderTimeDiffInMin / 60) != 0) {
                            orderInAdvanceHour = (String.valueOf((int) (orderTimeDiffInMin / 60)));
                            if ((int) (orderTimeDiffInMin % 60) != 0) {
                                orderInAdvanceMinutes = (String.valueOf((int) (orderTimeDiffInMin % 60)));
                                if ((int) (orderTimeDiffInMin / 60) == 1) {
                                    orderInAdvanceHourString = " hr : ";
                                } else if ((int) (orderTimeDiffInMin / 60) > 1) {
                                    orderInAdvanceHourString = " hrs : ";
                                }
                            } else {
                                if ((int) (orderTimeDiffInMin / 60) == 1) {
                                    orderInAdvanceHourString = " hr";
                                } else if ((int) (orderTimeDiffInMin / 60) > 1) {
                                    orderInAdvanceHourString = " hrs";
                                }

                            }
                        }
                        // Runs whether or not an hour part was found, so the minute part is also
                        // set when there is no hour. One minute takes the singular label.
                        if ((int) (orderTimeDiffInMin % 60) != 0) {

                            orderInAdvanceMinutes = (String.valueOf((int) (orderTimeDiffInMin % 60)));
                            if ((int) (orderTimeDiffInMin % 60) == 1) {
                                orderInAdvanceMinuteString = " min";
                            } else if ((int) (orderTimeDiffInMin % 60) > 1) {
                                orderInAdvanceMinuteString = " mins";
                            }
                        }

                        // the preparation time of the last dish instance is the one shown
                        String timeSlotForEnablingDisabling = "";
                        // Each pass overwrites the value, so with instances at 12:30 PM and 7:00
                        // PM the caption reads 7:00 PM.
                        for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {
                            timeSlotForEnablingDisabling = apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                        }
                        // An isFlexible value of "0" on the first instance gives the fixed wording
                        // "Available at"; any other value gives "Available from". getIsFlexible
                        // has to be non-null here.
                        if (apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0")) {
                            slotsAvailable = "Available at " + timeSlotForEnablingDisabling + "  |  Order " + orderInAdvanceHour + orderInAdvanceHourString + orderInAdvanceMinutes + orderInAdvanceMinuteString + " in advance";
                        } else {
                            slotsAvailable = "Available from " + timeSlotForEnablingDisabling + "  |  Order " + orderInAdvanceHour + orderInAdvanceHourString + orderInAdvanceMinutes + orderInAdvanceMinuteString + " in advance";
                        }
                        // Link query: the dish id, the underscored and encoded name, the
                        // dd-MM-yyyy date and the instance's hub id.
                        String linkToAdd = BUDDY_LINK + "id=" + dishId + "&" + "name=" + Uri.encode(linkDishName) + "&date=" + sharedDateFormat + "&hub=" + apartmentInstanceData.getHubId();
                        // private_kitchen hubs get a caption naming the cook from menuDish. Other
                        // hubs show the net cost per serving and the hub name.
                        if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                            share.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishNameFoodyBuddy + " from " + menuDish.getBuddyName() + " | on " + sharedShortDateFormat + "\n" + slotsAvailable + "\n" + linkToAdd);
                        } else {
                            share.putExtra(Intent.EXTRA_TEXT, shareDishNameFoodyBuddy + "  |  Order @ Rs "
                                    + apartmentInstanceData.getNetCost().toString()
                                    + " (per serving) | in " + apartmentInstanceData.getHubName()
                                    + " | on " + sharedShortDateFormat
                                    + "  |  " + slotsAvailable
                                    + "\n" + linkToAdd);
                        }

                        String nowShared = "";
                        // Only the first image is used. A path that already contains file: is kept
                        // as it is; otherwise the file: scheme is added so Uri.parse yields a file
                        // URI.
                        String pathName = images.get(0).getPath();
                        if (pathName != null && pathName.contains("file:")) {
                            nowShared = pathName;
                        } else {
                            nowShared = "file:" + pathName;
                        }
                        // For WhatsApp, the send URL with the buyer's phone is set as the intent
                        // data next to the image. Telegram gets only the text and the image.
                        if (isWhatsapp) {
                            if (mobileNumber != null && mobileNumber.length() > 0) {
                                // Reduces the number to digits: the plus sign and spaces are
                                // removed, leading zeros are stripped (the lookahead keeps a lone
                                // 0), then 91 is prefixed. For example, 09876543210 becomes
                                // 919876543210.
                                mobileNumber = mobileNumber.replace("+", "")
                                        .replace(" ", "");

                                mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", ""); // remove leading zeros

                                mobileNumber = "91" + mobileNumber;
                            }
                            String url = "https://api.whatsapp.com/send?phone=" + mobileNumber;

                            share.setData(Uri.parse(url));
                        }
                        // The image travels as EXTRA_STREAM and the caption as EXTRA_TEXT in the
                        // same intent.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(nowShared));
                        share.setType("image/*");
                        // Lets the receiving app read the shared URI.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(share);

                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            // The same catch covers the Telegram case, so this toast also appears when Telegram is
            // the missing app.
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Replaces the adapter's rows with the given list and reattaches the adapter. Null or empty
     * input leaves the current rows in place, so this method cannot clear the list.
     */
    private void addData(List<GetAllPKFoodiesData> getAllPKFoodiesDataList) {
        if (getAllPKFoodiesDataList != null) {
            if (getAllPKFoodiesDataList.size() > 0) {
                adapter.clear();

                adapter.addAll(getAllPKFoodiesDataList);

                adapter.notifyDataSetChanged();
                // Reattaching the adapter makes the RecyclerView rebuild its rows from the
                // adapter's contents.
                allBuyersRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Case-insensitive substring match on buyer names; an empty query keeps every row. The method
     * also replaces the searchData field with its result, so the visible-rows list changes as a
     * side effect. Each row's getName has to be non-null.
     */
    private List<GetAllPKFoodiesData> filterSearch(List<GetAllPKFoodiesData> getAllPKFoodiesDataList, String query) {
        searchData = new ArrayList<>();
        for (int i = 0; i < getAllPKFoodiesDataList.size(); i++) {
            // Both sides are lower-cased, so the query "ra" matches a buyer named Rahul.
            if (getAllPKFoodiesDataList.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                searchData.add(getAllPKFoodiesDataList.get(i));
            }
        }
        return searchData;
    }

    /**
     * Loads the buyers matching the dish, hub and preference id, then either fills the list and
     * filter controls or shows the empty state. menuDish, apartmentInstanceData and
     * mealTypePrefsId must already be set, and initViews sets them before calling this.
     */
    private void getAllPKFoodies() {
        GetMealRequestUserListRequestObject getMealRequestUserListRequestObject = new GetMealRequestUserListRequestObject(preferences.getAccessToken(), menuDish.getId(), apartmentInstanceData.getHubId(), mealTypePrefsId);
        Call<GetAllPKFoodiesResponse> getAllPKFoodiesResponseCall;
        // Request goes through UserNodeServices.getMealRequestUsersList with the access token from
        // preferences.
        getAllPKFoodiesResponseCall = TrendingImageApiClient.getClient(this).create(UserNodeServices.class).getMealRequestUsersList(getMealRequestUserListRequestObject);
        CustomLog.e("Chef Buddy", getAllPKFoodiesResponseCall.request().url().toString());
        // Shared progress dialog held by FoodyBuddyApplication; both callbacks hide it.
        FoodyBuddyApplication.showProgressDialog("Fetching all buyers");
        getAllPKFoodiesResponseCall.enqueue(new Callback<GetAllPKFoodiesResponse>() {
            @Override
            public void onResponse(Call<GetAllPKFoodiesResponse> call, Response<GetAllPKFoodiesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A false success flag, an empty data list and an HTTP error all lead to the
                    // same empty state with a message that depends on the hub type.
                    if (response.body().getSuccess()) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {

                            // Both fields point to the same server list here. The branches below
                            // replace searchData with a filtered list when veg-only is on.
                            searchData = getAllPKFoodiesDataArrayList = response.body().getData();
                            if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {

                                // Shows the list and the filter row and hides the empty-state
                                // view.
                                topLayout.setVisibility(View.VISIBLE);
                                filterLayout.setVisibility(View.VISIBLE);
                                noBuyersLayout.setVisibility(View.GONE);
                                allBuyersRecyclerView.setVisibility(View.VISIBLE);
                                // Fresh target list for this load, filled from searchData below.
                                inAppPkBuyersList = new ArrayList<>();

                                allBuyersRecyclerView.setAdapter(adapter);
                                // Applies the current switch state to the new data, so a filter
                                // chosen before the load finished still takes effect. For example,
                                // 5 buyers with 2 marked non-veg leave 3 rows.
                                if (isVegOnly) {
                                    if (searchData != null) {
                                        searchData = new ArrayList<>();
                                    }
                                    if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {
                                        for (GetAllPKFoodiesData getAllPKFoodiesData : getAllPKFoodiesDataArrayList) {
                                            if (!getAllPKFoodiesData.getIs_non_veg()) {
                                                searchData.add(getAllPKFoodiesData);
                                            }
                                        }

                                        if (adapter != null) {
                                            adapter.clear();
                                            adapter.addAll(searchData);

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.clear();
                                        searchData = getAllPKFoodiesDataArrayList;
                                        adapter.addAll(searchData);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Same rule as rebuildInAppPkBuyersList: only in-app buyers who
                                // have not been notified become Notify All targets.
                                if (searchData != null && searchData.size() > 0) {

                                    for (GetAllPKFoodiesData getAllPKFoodiesData : searchData) {
                                        if (getAllPKFoodiesData.getIn_app()) {
                                            if (!getAllPKFoodiesData.getIs_notified()) {
                                                UsersData usersData = new UsersData(getAllPKFoodiesData.getUser_id(), getAllPKFoodiesData.getIs_new_user());
                                                inAppPkBuyersList.add(usersData);
                                            }
                                        }
                                    }

                                }
                                // Red when someone is left to notify and light otherwise. The
                                // button stays clickable either way, and its click handler in
                                // initViews decides what to show.
                                if (inAppPkBuyersList != null && inAppPkBuyersList.size() > 0) {
                                    bulkNotify.setBackground(ContextCompat.getDrawable(DishShareBasedOnFoodyPrefsActivity.this, R.drawable.red_btn_plain));
                                } else {
                                    bulkNotify.setBackground(ContextCompat.getDrawable(DishShareBasedOnFoodyPrefsActivity.this, R.drawable.primary_light_btn));
                                }
                            } else {
                                // Reached only if the data list passes the first size check but
                                // not this one. It sets the same empty state as the branches
                                // below.
                                filterLayout.setVisibility(View.GONE);
                                topLayout.setVisibility(View.GONE);
                                bulkNotify.setVisibility(View.GONE);
                                noBuyersLayout.setVisibility(View.VISIBLE);
                                allBuyersRecyclerView.setVisibility(View.GONE);
                                // Hubs that are not private kitchens name the hub in the message;
                                // a private_kitchen hub or a missing hub type gets the generic
                                // text.
                                if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                                    noBuyersTextView.setText("You don't have any Private Kitchen Buyers in " + apartmentInstanceData.getHubName() + " yet!");
                                } else {
                                    noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                                }
                            }


                        } else {
                            filterLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            bulkNotify.setVisibility(View.GONE);
                            noBuyersLayout.setVisibility(View.VISIBLE);
                            allBuyersRecyclerView.setVisibility(View.GONE);
                            if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                                noBuyersTextView.setText("You don't have any Private Kitchen Buyers in " + apartmentInstanceData.getHubName() + " yet!");
                            } else {
                                noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                            }
                        }

                    } else {
                        filterLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.GONE);
                        bulkNotify.setVisibility(View.GONE);
                        noBuyersLayout.setVisibility(View.VISIBLE);
                        allBuyersRecyclerView.setVisibility(View.GONE);
                        if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                            noBuyersTextView.setText("You don't have any Private Kitchen Buyers in " + apartmentInstanceData.getHubName() + " yet!");
                        } else {
                            noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                        }
                    }

                } else {
                    filterLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                    bulkNotify.setVisibility(View.GONE);
                    noBuyersLayout.setVisibility(View.VISIBLE);
                    allBuyersRecyclerView.setVisibility(View.GONE);
                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        noBuyersTextView.setText("You don't have any Private Kitchen Buyers in " + apartmentInstanceData.getHubName() + " yet!");
                    } else {
                        noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                    }
                }


            }

            @Override
            public void onFailure(Call<GetAllPKFoodiesResponse> call, Throwable t) {
                // On failure only the spinner is hidden and the error logged. topLayout and
                // filterLayout stay hidden as initViews left them.
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Availability Error", t.toString());
            }
        });
    }


    /**
     * Created afresh for each WhatsApp share in whatsappShareClicked.
     */
    private ShareCountMapper shareCountMapper;
    /**
     * Download link added to the invite text sent to buyers without the app.
     */
    private String AppShareUrl = "http://app-link.example/download";
    private ImmediateCameraModule cameraModule;
    /**
     * Creates the camera module on first use and reuses it, so the same instance that built the
     * camera intent is asked for the image in onActivityResult.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }

    /**
     * Callback for the share counter. It does nothing on success.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {

        @Override
        public void onSuccess(ShareCounterResponse response) {

        }

    };

    /**
     * Closes the soft keyboard for the given activity and does nothing when the input method
     * service is unavailable.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
//Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
//If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Binds views, reads the required Intent extras, prepares the sort sheet and starts the buyer
     * load. When an extra is missing, its check shows a toast and calls finish().
     */
    private void initViews() {

        setUpToolBar();
        changeBackIcon(R.drawable.back);
        allBuyersHeader = findViewById(R.id.allBuyersHeader);
        searchAllBuyers = findViewById(R.id.searchAllBuyers);
        allBuyersHeader.setVisibility(View.GONE);
        searchAllBuyers.setVisibility(View.GONE);
        hideKeyboard(this);
        bulkAlreadyNotified = findViewById(R.id.bulkAlreadyNotified);
        noBuyersLayout = findViewById(R.id.noBuyersLayout);
        topLayout = findViewById(R.id.topLayout);
        topLayout.setVisibility(View.GONE);
        okay = findViewById(R.id.okay);
        noBuyersTextView = findViewById(R.id.noBuyersTextView);
        addMoreBuyers = findViewById(R.id.addMoreBuyers);
        // Opens the private kitchen dashboard through the navigator.
        addMoreBuyers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
            }
        });
        swithVegOnly = findViewById(R.id.swithVegOnly);
        // Unchecked before the listener is attached, so this call triggers no callback.
        swithVegOnly.setChecked(false);
        // Re-filters the loaded list whenever the switch flips and then rebuilds the Notify All
        // targets. If nothing has been loaded yet, it only sets isVegOnly and leaves the target
        // list empty.
        swithVegOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                isVegOnly = compoundButton.isChecked();
                if (isVegOnly) {
                    // searchData is replaced rather than cleared, so the full list it may alias is
                    // never emptied by the filter.
                    if (searchData != null) {
                        searchData = new ArrayList<>();
                    }
                    if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {
                        for (GetAllPKFoodiesData getAllPKFoodiesData : getAllPKFoodiesDataArrayList) {
                            if (!getAllPKFoodiesData.getIs_non_veg()) {
                                searchData.add(getAllPKFoodiesData);
                            }
                        }

                        if (adapter != null) {
                            adapter.clear();
                            adapter.addAll(searchData);

                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Turning the filter off makes searchData the full list object again, and the
                    // two stay aliased until the next veg-only pass.
                    if (adapter != null) {
                        adapter.clear();
                        searchData = getAllPKFoodiesDataArrayList;
                        adapter.addAll(searchData);
                        adapter.notifyDataSetChanged();
                    }
                }

                // rebuild the list of buyers to notify for the current filter
                rebuildInAppPkBuyersList();
            }
        });
        vegOnlyLayout = findViewById(R.id.vegOnlyLayout);
        vegOnlyLayout.setVisibility(View.VISIBLE);
        filterAndHeaderLayout = findViewById(R.id.filterAndHeaderLayout);
        filterAndHeaderLayout.setVisibility(View.GONE);
        filterLayout = findViewById(R.id.filterLayout);
        filterLayout.setVisibility(View.GONE);
        filterText = findViewById(R.id.filterText);
        allBuyersRecyclerView = findViewById(R.id.allBuyersRecyclerView);
        // The activity implements DishShareAdapterClickListener, which covers notifyBuyerClicked
        // and whatsappShareClicked, and it is handed to the adapter here.
        adapter = new DishSharePKAllBuyersAdapter(this, this, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        allBuyersRecyclerView.setLayoutManager(layoutManager);
        bulkNotify = findViewById(R.id.bulkNotify);
        notifyAllTextView = findViewById(R.id.notifyAllTextView);
        notifyAllTextView.setText("Notify All");
        bulkNotify.setBackground(ContextCompat.getDrawable(this, R.drawable.red_btn_plain));

        // Opens the Notify All confirmation only when there are targets and the preference group
        // is not marked notified-all; otherwise it shows the already-notified card. For example, 3
        // targets out of 10 loaded rows pass "3" and "10" to BulkNotifyDialog.
        bulkNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inAppPkBuyersList != null && inAppPkBuyersList.size() > 0 && !getFoodiesByPrefsData.getIs_notified_all()) {
                    if (getAllPKFoodiesDataArrayList != null) {
                        bulkNotifyDialog = new BulkNotifyDialog(DishShareBasedOnFoodyPrefsActivity.this, inAppPkBuyersList.size() + "", getAllPKFoodiesDataArrayList.size() + "", DishShareBasedOnFoodyPrefsActivity.this);
                        bulkNotifyDialog.show();
                    } else {

                        // If no full list exists, the button is hidden instead of opening the
                        // dialog.
                        bulkNotify.setVisibility(View.GONE);
                    }

                } else {
                    bulkAlreadyNotified.setVisibility(View.VISIBLE);
                    // The okay listener is attached again on every such click; all it does is hide
                    // the card.
                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bulkAlreadyNotified.setVisibility(View.GONE);

                        }
                    });

                }

            }
        });

        // Required extra: the dish being shared. Its id, name and image feed the share text and
        // the notification request.
        if (getIntent() != null && getIntent().hasExtra("menu_dish")) {
            menuDish = getIntent().getParcelableExtra("menu_dish");
            shareDishId = menuDish.getId();
            shareDishName = menuDish.getName();
            imageUrl = menuDish.getImage();
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Required extra: the hub instance. Its hub name, home delivery price and hub id are
        // copied into fields for the default-image share.
        if (getIntent() != null && getIntent().hasExtra("apartmentInstance")) {
            apartmentInstanceData = getIntent().getParcelableExtra("apartmentInstance");
            shareDishAppartment = apartmentInstanceData.getHubName();
            shareDishCost = apartmentInstanceData.getHomeDeliveryPrice();
            hubId = apartmentInstanceData.getHubId();
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Timeslot text that useDefaultImage puts unchanged into its "Available at/from" line.
        if (getIntent() != null && getIntent().hasExtra("availableTimeslots")) {
            availableTimeslots = getIntent().getStringExtra("availableTimeslots");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Date string used by the default-image share, the picture-dialog options and the
        // notification request.
        if (getIntent() != null && getIntent().hasExtra("shareDishDate")) {
            shareDishDate = getIntent().getStringExtra("shareDishDate");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
        // setChecked triggers the switch listener when the value changes. No buyers are loaded yet
        // at this point, so the callback only sets isVegOnly and an empty target list.
        if (getIntent() != null && getIntent().hasExtra("isVegOnly")) {
            isVegOnly = getIntent().getBooleanExtra("isVegOnly", false);
            swithVegOnly.setChecked(isVegOnly);
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Required extra: the preference group. Without its preferences id the buyer request
        // cannot be scoped, so that case also finishes the screen.
        if (getIntent() != null && getIntent().hasExtra("getFoodiesByPrefsData")) {
            getFoodiesByPrefsData = getIntent().getParcelableExtra("getFoodiesByPrefsData");
            if (getFoodiesByPrefsData != null && getFoodiesByPrefsData.getName() != null) {
                setToolBarTitle("Looking for " + getFoodiesByPrefsData.getName());
            }
            if (getFoodiesByPrefsData != null && getFoodiesByPrefsData.getPreferences_id() != null) {
                mealTypePrefsId = getFoodiesByPrefsData.getPreferences_id();
            } else {
                Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                finish();
            }
            CustomLog.e("Sam >>>", "!getFoodiesByPrefsData.getIs_notified_all() : " + !getFoodiesByPrefsData.getIs_notified_all());
            // Sets the button's starting colour from the server flag. getAllPKFoodies recolours it
            // from the loaded targets once the list arrives.
            if (!getFoodiesByPrefsData.getIs_notified_all()) {
                bulkNotify.setBackground(ContextCompat.getDrawable(this, R.drawable.red_btn_plain));

            } else {
                bulkNotify.setBackground(ContextCompat.getDrawable(this, R.drawable.primary_light_btn));

            }
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Sort sheet prepared with Recently Ordered ticked and highlighted, matching the
        // filterText label set below.
        bottomSheetDialogFilter = new BottomSheetDialog(DishShareBasedOnFoodyPrefsActivity.this);

        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dish_share_filters, null);

        recentlyOrdered = sheetView.findViewById(R.id.recentlyOrdered);

        alphabeticallyLayout = sheetView.findViewById(R.id.alphabeticallyLayout);
        recentlyOrderedText = sheetView.findViewById(R.id.recentlyOrderedText);
        recentlyOrderedTick = sheetView.findViewById(R.id.recentlyOrderedTick);
        alphabeticallyText = sheetView.findViewById(R.id.alphabeticallyText);
        alphabeticallyTick = sheetView.findViewById(R.id.alphabeticallyTick);

        alphabeticallyTick.setVisibility(View.GONE);
        recentlyOrderedTick.setVisibility(View.VISIBLE);

        recentlyOrderedText.setTextColor(ContextCompat.getColor(this, R.color.primary));
        alphabeticallyText.setTextColor(ContextCompat.getColor(this, R.color.black));

        bottomSheetDialogFilter.setContentView(sheetView);
        filterText.setText("Recently Ordered");
        // Called last, after every field the request and its callback read has been assigned.
        getAllPKFoodies();

    }

    /**
     * Sends the posted-dish notification for the given users, with the dish, image, hub, date and
     * cook name. When a send succeeds with bulk true, it records notify-all locally: the group
     * flag, the button colour and the notified flag of each in-app row in searchData, followed by
     * a redraw. Single sends change nothing here, because their callers update the row themselves.
     */
    private void sendPostedDishNotification(ArrayList<UsersData> usersData, Boolean bulk) {
        DishNodeServices dishNodeServices = TrendingImageApiClient.getClient(this).create(DishNodeServices.class);
        SendPostedDishNotificationRequestObject sendPostedDishNotificationRequestObject = new SendPostedDishNotificationRequestObject(preferences.getAccessToken(), shareDishId, shareDishName, menuDish.getImage(), apartmentInstanceData.getHubId(), shareDishDate, menuDish.getBuddyName());
        sendPostedDishNotificationRequestObject.setUsers(usersData);
        Call<SuccessMessageOnlyResponse> sendPostedDishNotificationCall = dishNodeServices.sendPostedDishNotificationV1(sendPostedDishNotificationRequestObject);
        CustomLog.e("Chef Buddy", sendPostedDishNotificationCall.request().url().toString());
        // Uses its own ProgressDialog rather than the shared one, and dismisses it in both
        // callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        sendPostedDishNotificationCall.enqueue(new Callback<SuccessMessageOnlyResponse>() {
            @Override
            public void onResponse(Call<SuccessMessageOnlyResponse> call, Response<SuccessMessageOnlyResponse> response) {
                progressDialog.dismiss();
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The toast and the local updates need an HTTP success, a body and a
                            // true success flag; any other reply only closes the spinner.
                            if (response.body().getSuccess()) {

                                Toast.makeText(DishShareBasedOnFoodyPrefsActivity.this, "Notified", Toast.LENGTH_SHORT).show();
                                if (bulk) {
                                    getFoodiesByPrefsData.setIs_notified_all(true);
                                    bulkNotify.setBackground(ContextCompat.getDrawable(DishShareBasedOnFoodyPrefsActivity.this, R.drawable.primary_light_btn));

                                    // Only in-app rows are flagged, matching who was placed in
                                    // inAppPkBuyersList. Rows outside searchData, such as those
                                    // hidden by veg-only, keep their flags.
                                    for (GetAllPKFoodiesData getAllPKFoodiesData : searchData) {
                                        if (getAllPKFoodiesData.getIn_app()) {
                                            getAllPKFoodiesData.setIs_notified(true);
                                        }
                                    }
                                    // addData redraws the rows. inAppPkBuyersList is not rebuilt
                                    // here, but the notified-all flag now sends later Notify All
                                    // clicks to the already-notified card.
                                    addData(searchData);

                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessMessageOnlyResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A failure leaves local flags untouched. For single sends the caller has already
                // marked the row before this callback runs.
                Toast.makeText(DishShareBasedOnFoodyPrefsActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
                CustomLog.e("Availability Error", t.toString());
            }
        });
    }

    /**
     * Shares the dish as text only, opening a WhatsApp chat through a send URL that carries the
     * phone number and the URL-encoded caption. It uses the fields copied from the Intent (name,
     * price, hub name, hub id, timeslots, shareDishDate) rather than the instance values
     * GalleryImage reads.
     */
    private void useDefaultImage(String dishId) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            final String BUDDY_LINK = "https://webapp.example/dishinfo/?";
            String shareDishNameFoodyBuddy = shareDishName;
            shareDishNameFoodyBuddy = shareDishNameFoodyBuddy.replace(' ', '_');

            DateUtil dateUtil = new DateUtil();
            Date date = null;
            try {
                // Parsed from shareDishDate rather than dateShare, so this share works without an
                // earlier camera or gallery pick.
                date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String sharedShortDateFormat = dateUtil.getStringOfDate("dd MMM", date);
            String sharedDateFormat = dateUtil.getStringOfDate("dd-MM-yyyy", date);
            String slotsAvailable = "";
            // As in GalleryImage, nothing is shared when the instance has no dish instances.
            if (apartmentInstanceData.getDishInstances() != null) {
                if (apartmentInstanceData.getDishInstances().size() > 0) {

                    // Same lead-time split as in GalleryImage: 90 renders as 1 hr : 30 mins and
                    // 120 as 2 hrs.
                    long orderTimeDiffInMin = (dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime()));
                    String orderInAdvanceHour = "";
                    String orderInAdvanceMinutes = "";
                    String orderInAdvanceHourString = "";
                    String orderInAdvanceMinuteString = "";
                    if ((int) (orderTimeDiffInMin / 60) != 0) {
                        orderInAdvanceHour = (String.valueOf((int) (orderTimeDiffInMin / 60)));
                        if ((int) (orderTimeDiffInMin % 60) != 0) {
                            orderInAdvanceMinutes = (String.valueOf((int) (orderTimeDiffInMin % 60)));
                            if ((int) (orderTimeDiffInMin / 60) == 1) {
                                orderInAdvanceHourString = " hr : ";
                            } else if ((int) (orderTimeDiffInMin / 60) > 1) {
                                orderInAdvanceHourString = " hrs : ";
                            }
                        } else {
                            if ((int) (orderTimeDiffInMin / 60) == 1) {
                                orderInAdvanceHourString = " hr";
                            } else if ((int) (orderTimeDiffInMin / 60) > 1) {
                                orderInAdvanceHourString = " hrs";
                            }

                        }
                    }
                    if ((int) (orderTimeDiffInMin % 60) != 0) {

                        orderInAdvanceMinutes = (String.valueOf((int) (orderTimeDiffInMin % 60)));
                        if ((int) (orderTimeDiffInMin % 60) == 1) {
                            orderInAdvanceMinuteString = " min";
                        } else if ((int) (orderTimeDiffInMin % 60) > 1) {
                            orderInAdvanceMinuteString = " mins";
                        }
                    }

                    for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {
                        apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                    }
                    // The time shown comes from availableTimeslots; the first instance's
                    // isFlexible flag only picks between "at" and "from".
                    if (apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0")) {
                        slotsAvailable = "Available at " + availableTimeslots + "  |  Order " + orderInAdvanceHour + orderInAdvanceHourString + orderInAdvanceMinutes + orderInAdvanceMinuteString + " in advance";
                    } else {
                        slotsAvailable = "Available from " + availableTimeslots + "  |  Order " + orderInAdvanceHour + orderInAdvanceHourString + orderInAdvanceMinutes + orderInAdvanceMinuteString + " in advance";
                    }

                    sendIntent.setType("text/plain");
                    // Uses the hubId field and the dish name with spaces replaced by underscores,
                    // then encoded.
                    String foodyBuddyTextLink = BUDDY_LINK + "id=" + dishId + "&" + "name=" + Uri.encode(shareDishNameFoodyBuddy) + "&date=" + sharedDateFormat + "&hub=" + hubId;
                    final PackageManager packageManager = mContext.getPackageManager();
                    String text = "";

                    // Same normalization as in GalleryImage: digits only, leading zeros stripped,
                    // 91 prefixed.
                    if (mobileNumber != null && mobileNumber.length() > 0) {
                        mobileNumber = mobileNumber.replace("+", "")
                                .replace(" ", "");

                        mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", ""); // remove leading zeros

                        mobileNumber = "91" + mobileNumber;
                    }
                    // private_kitchen hubs name the cook; other hubs show the home delivery price
                    // and the hub name copied in initViews.
                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        text = "Order " + shareDishName + " from " + menuDish.getBuddyName() + " | on " + sharedShortDateFormat + "\n" + slotsAvailable + "\n" + foodyBuddyTextLink;
                    } else {
                        text = shareDishName
                                + "  |  Order @ Rs "
                                + shareDishCost
                                + " (per serving) | in "
                                + shareDishAppartment
                                + " | on "
                                + sharedShortDateFormat
                                + "  |  "
                                + slotsAvailable
                                + "\n"
                                + foodyBuddyTextLink;

                    }

                    try {
                        // Encoded so the caption survives as the text query parameter; URLEncoder
                        // turns spaces into + and newlines into %0A. If encoding throws, the raw
                        // text is appended instead.
                        text = URLEncoder.encode(text, "UTF-8");
                    } catch (Exception ex) {

                    }
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    // The phone and text parameters go into the URL itself, which is set as the
                    // intent data.
                    text = "https://api.whatsapp.com/send?phone=" + mobileNumber + "&text=" + text;
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setData(Uri.parse(text));
                    // The chat opens only when some activity resolves the intent. Otherwise
                    // startActivity is never reached, and no toast is shown.
                    if (whatsappIntent.resolveActivity(packageManager) != null) {
                        mContext.startActivity(whatsappIntent);
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "Whatsapp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the share date and target app, then starts the camera only when checkPermission
     * reports that the permissions are held. After a grant, onRequestPermissionsResult calls this
     * method again with the stored values so the capture resumes.
     */
    public void captureAndGetImage(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 1992 is the camera request code
        if (checkPermission(permissions, Constants.REQUEST_IMAGE_CAPTURE)) {
            // The result comes back to onActivityResult under the same request code, where the
            // same module turns it into images.
            startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * The Notify All target list: the in-app buyers of the visible (filtered) list not yet notified.
     */
    private void rebuildInAppPkBuyersList() {
        // Built as a new list each time. Example: 4 visible rows, 3 of them in-app and 1 of those
        // already notified, give 2 targets.
        inAppPkBuyersList = new ArrayList<>();
        if (searchData != null && searchData.size() > 0) {

            for (GetAllPKFoodiesData getAllPKFoodiesData : searchData) {
                if (getAllPKFoodiesData.getIn_app()) {
                    if (!getAllPKFoodiesData.getIs_notified()) {
                        UsersData usersData = new UsersData(getAllPKFoodiesData.getUser_id(), getAllPKFoodiesData.getIs_new_user());
                        inAppPkBuyersList.add(usersData);
                    }
                }
            }

        }
    }

    /**
     * Notifies a tapped buyer directly when they use the app and have been notified neither for
     * this dish nor another. Otherwise it shows the info dialog for the first reason found: not in
     * the app, already notified, or notified about another dish.
     */
    @Override
    public void notifyBuyerClicked(GetAllPKFoodiesData getAllPKFoodiesData) {
        if (getAllPKFoodiesData.getIn_app() && !getAllPKFoodiesData.getIs_notified() && !getAllPKFoodiesData.getOther_notified()) {

            // The toast appears before the request is sent and does not reflect whether the send
            // succeeds.
            Toast.makeText(this, getAllPKFoodiesData.getName() + " has been notified", Toast.LENGTH_SHORT).show();
            ArrayList<UsersData> usersDataArrayList = new ArrayList<>();
            UsersData usersData = new UsersData(getAllPKFoodiesData.getUser_id(), getAllPKFoodiesData.getIs_new_user());
            usersDataArrayList.add(usersData);
            sendPostedDishNotification(usersDataArrayList, false);
            // The row is marked notified as soon as the request is queued, so it drops out of the
            // targets rebuilt below.
            getAllPKFoodiesData.setIs_notified(true);
            // contains and indexOf rely on GetAllPKFoodiesData's equality. When the tapped row is
            // found in searchData it is flagged and the list is redrawn.
            if (searchData.contains(getAllPKFoodiesData)) {
                searchData.get(searchData.indexOf(getAllPKFoodiesData)).setIs_notified(true);
                addData(searchData);
            }
            // rebuild the list of buyers to notify so this buyer is left out
            rebuildInAppPkBuyersList();


        } else {
            if (!getAllPKFoodiesData.getIn_app()) {


                // onProceedClick handles the NON_IN_APP type by sharing an invite to download the
                // app.
                notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NON_IN_APP", this, getAllPKFoodiesData);
                notifyPKBuyersInfoDialog.show();


            } else {
                if (getAllPKFoodiesData.getIs_notified()) {
                    notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NOTIFIED_ALREADY", this, getAllPKFoodiesData);
                    notifyPKBuyersInfoDialog.show();
                } else {
                    // In this branch the buyer is in the app and not yet notified, so the first
                    // condition failed because getOther_notified is true.
                    if (getAllPKFoodiesData.getOther_notified()) {
                        notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NOTIFIED_OTHER_DISH", this, getAllPKFoodiesData);
                        notifyPKBuyersInfoDialog.show();
                    }

                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both image paths end in GalleryImage, with the instance id used as the dish id; other
        // request codes go to super.
        switch (requestCode) {
            // gallery picker request code
            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                if (resultCode == RESULT_OK && data != null) {

                    // ImagePicker.getImages reads the picked images from the result Intent.
                    GalleryImage(apartmentInstanceData.getId(), ImagePicker.getImages(data));

                }
                break;
            // camera request code
            case Constants.REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The camera module delivers the captured images through this callback rather
                    // than returning them.
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> resultImages) {

                            GalleryImage(apartmentInstanceData.getId(), resultImages);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // Only reads the id, so clicks sent to this listener have no effect.
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_share_all_buyers);
        // initViews starts the buyer request. It completes asynchronously, after the lists below
        // are set, and then replaces them.
        initViews();
        // These defaults are set after initViews, so a switch callback fired from inside initViews
        // still sees both lists as null.
        searchData = new ArrayList<>();
        getAllPKFoodiesDataArrayList = new ArrayList<>();


    }

    /**
     * Handles the proceed button of the buyer info dialog. NON_IN_APP shares an invite to download
     * the app, NOTIFIED_OTHER_DISH sends this dish's notification anyway, and any other type, such
     * as NOTIFIED_ALREADY, does nothing.
     */
    @Override
    public void onProceedClick(String notifyType, GetAllPKFoodiesData getAllPKFoodiesData) {
        if (notifyType != null && notifyType.equalsIgnoreCase("NON_IN_APP")) {
            // The invite names the hub from the stored apartment preference, not the instance
            // shown on this screen.
            String shareAppText = "You can now order and sell home cooked food within " + preferences.getApartmentData().getHubName() + ".\nDownload the app to join the Chef Buddy community for " + preferences.getApartmentData().getHubName() + "\n" + AppShareUrl;


            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareAppText);

            // A chooser lets the cook pick any app that accepts plain text.
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            if (notifyType != null && notifyType.equalsIgnoreCase("NOTIFIED_OTHER_DISH")) {
                if (getAllPKFoodiesData.getIn_app()) {
                    // Same direct-notify steps as notifyBuyerClicked, guarded so a row already
                    // marked notified is not sent again.
                    if (!getAllPKFoodiesData.getIs_notified()) {

                        Toast.makeText(this, getAllPKFoodiesData.getName() + " has been notified", Toast.LENGTH_SHORT).show();
                        ArrayList<UsersData> usersDataArrayList = new ArrayList<>();
                        UsersData usersData = new UsersData(getAllPKFoodiesData.getUser_id(), getAllPKFoodiesData.getIs_new_user());
                        usersDataArrayList.add(usersData);
                        sendPostedDishNotification(usersDataArrayList, false);
                        getAllPKFoodiesData.setIs_notified(true);
                        if (searchData.contains(getAllPKFoodiesData)) {
                            searchData.get(searchData.indexOf(getAllPKFoodiesData)).setIs_notified(true);
                            addData(searchData);
                        }
                        // rebuild the list of buyers to notify so this buyer is left out
                        rebuildInAppPkBuyersList();
                    }
                }

            }
        }
    }

    /**
     * Resumes whichever share was waiting on a permission. Each request code checks only the first
     * grant result, and super runs in every case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Retries the capture, which checks the permissions again before opening the camera.
            captureAndGetImage(dateShare, isWhatsapp);
        }

        try {
            // 1991 is the storage request code
            if (requestCode == Constants.REQUEST_STORAGE_ACCESS && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Writes the held bitmap through FBFileUtil and shares the returned path with
                    // the held shareIntent. Any exception here shows the "Unable to access Image"
                    // toast.
                    String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);

                } catch (Exception ex) {
                    Toast.makeText(this, "Unable to access Image", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "App not installed", Toast.LENGTH_SHORT).show();
        }

        // 12 is the write storage request code of the default image share
        if (requestCode == 12 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Matches the checkPermission call with the same code in showSelectPictureDialog.
            useDefaultImage(shareDishId);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the share date and target app for GalleryImage, then opens a single-image picker. The
     * picker returns after the first pick, shows folders and offers a camera tile, and its result
     * arrives under REQUEST_IMAGE_FROM_GALLERY.
     */
    public void pickImageFromGallery(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        ImagePicker.create(this)
                .returnAfterFirst(true)
                .folderMode(true)
                .single()
                .showCamera(true)
                .imageDirectory("Camera")
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY);
    }


    /**
     * Confirmation from BulkNotifyDialog: sends one bulk request to the current targets, and its
     * success handler records the notify-all state.
     */
    @Override
    public void proceedClickListener() {
        sendPostedDishNotification(inAppPkBuyersList, true);
    }

    /**
     * Shares a bitmap through the given intent once write access is available. The bitmap and
     * intent are stored first so onRequestPermissionsResult can finish the share after a grant.
     * The whole body is inside the API 23 check, so on older versions this method shares nothing.
     */
    public void requestStoragePermission(Bitmap bitmap, Intent shareIntent) {
        this.bitmap = bitmap;
        this.shareIntent = shareIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            } else {
                // Request code REQUEST_STORAGE_ACCESS routes the grant to the storage branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},

                        Constants.REQUEST_STORAGE_ACCESS);
            }
        }
    }

    /**
     * Offers gallery, camera or default-photo sharing. Each choice dismisses the dialog and then
     * proceeds with shareDishDate and the current isWhatsapp.
     */
    public void showSelectPictureDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dish_pickphoto, null);
        TextView pick_dish_gallery = (TextView) dialogView.findViewById(R.id.pick_dish_from_gallery);
        TextView pick_dish_camera = (TextView) dialogView.findViewById(R.id.pick_dish_from_camera);
        TextView pick_dish_default_photo = (TextView) dialogView.findViewById(R.id.pick_dish_default_photo);
        pick_dish_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned below before show(), so it is already set when any option can
                // be tapped.
                dialog.dismiss();
                pickImageFromGallery(shareDishDate, isWhatsapp);
            }
        });
        pick_dish_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                captureAndGetImage(shareDishDate, isWhatsapp);
            }
        });
        pick_dish_default_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Request code 12 ties a later grant to useDefaultImage in
                // onRequestPermissionsResult.
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12)) {
                    useDefaultImage(shareDishId);
                }
            }
        });
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Counts the share through ShareCountMapper, whose listener does nothing on success. It then
     * takes the tapped buyer's phone number and sends the text share through WhatsApp.
     */
    @Override
    public void whatsappShareClicked(GetAllPKFoodiesData getAllPKFoodiesData) {
        shareCountMapper = new ShareCountMapper();
        shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
        // Has to be set before useDefaultImage, which normalizes the number and puts it in the
        // send URL.
        mobileNumber = getAllPKFoodiesData.getPhone();
        useDefaultImage(shareDishId);
    }

}
