/*
 * Shows the buyers of one dish, fetched from the server, and lets the cook notify them in the app
 * one at a time or all at once, or message a single buyer on WhatsApp. onCreate runs initViews,
 * which reads the four intent extras, wires the buttons and the sort sheet, and starts
 * getAllPKFoodies; onResume starts that fetch again. The fetch fills three shared lists: the full
 * buyer list, searchResults (what the list shows) and inAppPkBuyersList (in-app buyers not yet
 * notified). Adapter and dialog callbacks then lead to sendPostedDishNotification or
 * useDefaultImage. The image path runs from pickImageFromGallery or captureAndGetImage through
 * onActivityResult to GalleryImage.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SendPostedDishNotificationRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;
import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesResponse;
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
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishShareAllBuyersActivity extends BaseActivity implements View.OnClickListener,
        BulkDishShareWarningDialogListener, NotifyPKDialogListener, DishShareAdapterClickListener {


    /**
     * noBuyersLayout is shown when the fetch yields no buyers; topLayout and filterLayout are
     * shown only when it yields some.
     */
    private LinearLayout noBuyersLayout, filterLayout, topLayout;
    private TextView okay, noBuyersTextView, addMoreBuyers, filterText, allBuyersHeader, searchAllBuyers;
    /**
     * User ids of buyers that are in the app and not yet notified. It is rebuilt on every fetch,
     * loses an id when that buyer is notified singly, and is sent as a whole on bulk notify.
     */
    private ArrayList<String> inAppPkBuyersList;
    private BulkNotifyDialog bulkNotifyDialog;
    /**
     * Card shown when bulk notify is not allowed; its okay button hides it again.
     */
    private CardView bulkAlreadyNotified;
    private RelativeLayout bulkNotify;
    private ShareCountMapper shareCountMapper;

    private BottomSheetDialog bottomSheetDialogFilter;
    private View sheetView;
    private LinearLayout recentlyOrdered, alphabeticallyLayout;
    private TextView recentlyOrderedText, alphabeticallyText;
    private ImageView recentlyOrderedTick, alphabeticallyTick;
    private Boolean recentlyOrderFilter = true;
    private NotifyPKBuyersInfoDialog notifyPKBuyersInfoDialog;
    private Dialog dialog;

    private ApartmentInstanceData apartmentInstanceData;
    private String imageUrl;
    /**
     * Filled from the intent extras in initViews. hubId, together with the dish id, is the key for
     * the stored bulk-notify state.
     */
    private String shareDishName, shareDishAppartment, shareDishId, shareDishDate, availableTimeslots, dateShare, hubId;
    private String shareDishCost;
    /**
     * Download link appended to the invite text sent to buyers who are not in the app.
     */
    private String AppShareUrl = "http://applink.example/download";
    /**
     * Set from the chosen buyer's phone before a WhatsApp share. The share methods rewrite this
     * field in place into the form used in the chat URL.
     */
    public String mobileNumber;
    /**
     * Picks the target package in GalleryImage. pickImageFromGallery and captureAndGetImage set it
     * before the image comes back.
     */
    private Boolean isWhatsapp = true;

    private RecyclerView allBuyersRecyclerView;
    private MenuDish menuDish;
    /**
     * The list currently shown, sorted and marked as notified. After a fetch it is the same
     * instance as the full list, so sorting it also sorts the full list until a search replaces
     * it.
     */
    public List<GetAllPKFoodiesData> searchResults;
    /**
     * Full buyer list from the latest successful fetch, in server order.
     */
    private ArrayList<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList;

    private DishSharePKAllBuyersAdapter adapter;

    /**
     * Builds an ACTION_SEND intent for WhatsApp or Telegram that carries the dish text and the
     * picked image, then starts it. A null image list returns at once. When the apartment instance
     * has no dish instances, nothing is sent and no message appears.
     */
    private void GalleryImage(String id, final List<Image> imagesList) {
        if (imagesList == null) {
            return;
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            if(isWhatsapp){
                shareIntent.setPackage("com.whatsapp");
            } else {
                shareIntent.setPackage("org.telegram.messenger");
            }
            // Spaces become underscores for the URL name parameter, so "Paneer Tikka" becomes
            // "Paneer_Tikka".
            String shareDishName = apartmentInstanceData.getName().toString(), time = "";
            String appartmentSeo = shareDishName.replace(' ', '_');
            DateUtil dateUtil = new DateUtil();

            Date strDate = null;

            // dateShare is read as a GMT "yyyy-MM-dd HH:mm:ss" value. A parse failure is only
            // printed, and strDate stays null when it reaches the formatters below.
            try {
                strDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // One date, two forms: "dd MMM" for the message body and "dd-MM-yyyy" for the URL date
            // parameter.
            String dishDate = dateUtil.getStringOfDate("dd MMM", strDate);
            String URLdishDate = dateUtil.getStringOfDate("dd-MM-yyyy", strDate);

            if (apartmentInstanceData != null && apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {

                long timeWindow = (long) 0;
                // The lead time is the preparation-end offset minus the order-end offset of the
                // first dish instance. The code below splits it as minutes: /60 gives hours and
                // %60 gives the rest.
                timeWindow = dateUtil.getTimeDifferenceFromNow(
                        apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil
                        .getTimeDifferenceFromNow(
                                apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hrs = "";
                String min = "";
                String hour_min = "";
                String minute_min = "";
                // isFlexible "0" means a fixed time ("Available at "); any other value means a
                // window ("Available from ").
                String availableFrom = apartmentInstanceData.getDishInstances().get(0).getIsFlexible()
                        .equals("0") ? "Available at " : "Available from ";

                // Hours part. Example: 150 gives hrs "2" and hour_min " hrs : ", and 60 gives "1"
                // and " hr". The colon form is used only when minutes follow.
                if ((int) (timeWindow / 60) != 0) {
                    hrs = String.valueOf((int) (timeWindow / 60));
                    if ((int) (timeWindow % 60) != 0) {
                        min = String.valueOf((int) (timeWindow % 60));
                        if ((int) (timeWindow / 60) == 1) {
                            hour_min = " hr : ";
                        } else if ((int) (timeWindow / 60) > 1) {
                            hour_min = " hrs : ";
                        } else {
                            hour_min = "";
                        }
                    } else {
                        if ((int) (timeWindow / 60) == 1) {
                            hour_min = " hr";
                        } else if ((int) (timeWindow / 60) > 1) {
                            hour_min = " hrs";
                        } else {
                            hour_min = "";
                        }
                    }
                }
                // Minutes part, so 150 finally reads "Order 2 hrs : 30 mins in advance", 45 reads
                // "Order 45 mins in advance", and 0 leaves both parts empty. A negative value
                // keeps its minus sign and gets no unit, because units are given only for 1 and
                // values above 1.
                if ((int) (timeWindow % 60) != 0) {
                    min = String.valueOf((int) (timeWindow % 60));
                    if ((int) (timeWindow % 60) == 1) {
                        minute_min = " min";
                    } else if ((int) (timeWindow % 60) > 1) {
                        minute_min = " mins";
                    } else {
                        minute_min = "";
                    }
                }

                // the last dish instance's preparation time is used
                for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {
                    time = apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                    if ((i + 1) != apartmentInstanceData.getDishInstances().size()) {
                    }
                }

                String imagePath;
                // Link to the dish page. Uri.encode escapes the underscored name, and id is the
                // value passed in, which onActivityResult takes from the apartment instance id.
                String sharingUrl = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(appartmentSeo) + "&date=" + URLdishDate + "&hub=" + apartmentInstanceData.getHubId();

                // Private-kitchen hubs get the "Order X from <buddy>" layout. Other hubs get the
                // per-serving net cost and the hub name, both taken from apartmentInstanceData.
                if (apartmentInstanceData.getHubType() != null
                        && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + menuDish.getBuddyName() + " | on " + dishDate + "" +
                            "\n" + availableFrom + time + "  |  Order " + hrs + hour_min + min + minute_min + " in advance" + "\n" + sharingUrl);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + apartmentInstanceData.getNetCost().toString() + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + dishDate + "  |  " + availableFrom + time + "  |  Order " + hrs + hour_min + min + minute_min + " in advance" + "\n" + sharingUrl);
                }
                // The stream extra must be a file URI, so the "file:" prefix is added unless the
                // path already contains it.
                if (imagesList.get(0).getPath() != null) {
                    if (imagesList.get(0).getPath().contains("file:")) {
                        imagePath = imagesList.get(0).getPath();
                    } else {
                        imagePath = "file:" + imagesList.get(0).getPath();
                    }
                } else {
                    imagePath = "file:" + imagesList.get(0).getPath();
                }
                // Phone normalisation: drop '+' and spaces, strip leading zeros, then prepend 91.
                // For example "+0012 34" becomes "1234" and then "911234". The lookahead (?!$)
                // keeps a lone "0" when the number is all zeros.
                if (isWhatsapp) {
                    if (mobileNumber != null && mobileNumber.length() > 0) {
                        mobileNumber = mobileNumber.replace("+", "").replace(" ", "");
                        mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", "");
                        mobileNumber = "91" + mobileNumber;
                    }
                    String url = "https://api.whatsapp.com/send?phone=" + mobileNumber;
                    shareIntent.setData(Uri.parse(url));

                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                shareIntent.setType("image/*");
                // Lets the receiving app read the attached image URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(shareIntent);
            }

        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created lazily and then reused, so the module that built the camera intent is the same one
     * asked for the image in onActivityResult.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }

    private ImmediateCameraModule cameraModule;

    /**
     * Replaces the adapter rows only for a non-empty list. A null or empty list, such as a search
     * with no matches, leaves the previous rows on screen.
     */
    private void addData(final List<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList) {

        if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {
            adapter.clear();
            adapter.addAll(getAllPKFoodiesDataArrayList);
            adapter.notifyDataSetChanged();
            allBuyersRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token. initViews calls it so the
     * screen opens without the keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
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
     * Live filter on buyer names. While text is present the bulk-notify button is hidden and
     * searchResults holds the matches. Clearing the text restores the full list and the button.
     */
    private MaterialSearchView.OnQueryTextListener searchTextWatcher = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText != null) {
                if (newText.length() > 0) {
                    bulkNotify.setVisibility(View.GONE);
                    // The possessive pattern removes only trailing whitespace, so " ann  " becomes
                    // " ann" and the leading space is kept.
                    newText = newText.replaceFirst("\\s++$", "");
                    searchData.clear();
                    if (getAllPKFoodiesDataArrayList != null) {
                        searchResults = filterSearch(getAllPKFoodiesDataArrayList, newText);
                        addData(searchResults);
                    }
                } else {
                    bulkNotify.setVisibility(View.VISIBLE);
                    searchResults = getAllPKFoodiesDataArrayList;
                    addData(searchResults);
                }
            } else {
                bulkNotify.setVisibility(View.VISIBLE);
            }
            return false;
        }
    };

    /**
     * Case-insensitive substring match on the name that keeps the input order. For example "an"
     * matches both "Anita" and "Joan". The result is stored in the searchData field as a new list
     * and returned.
     */
    private List<GetAllPKFoodiesData> filterSearch(List<GetAllPKFoodiesData> dishesList, String searchText) {
        searchData = new ArrayList<GetAllPKFoodiesData>();
        for (int i = 0; i < dishesList.size(); i++) {
            if (dishesList.get(i).getName().toLowerCase().contains(searchText.toLowerCase())) {
                searchData.add(dishesList.get(i));
            }
        }
        return searchData;
    }

    /**
     * Order matters: views are looked up before the extras are read, because the apartment extra
     * sets bulkNotify's background. The fetch runs last because it needs apartmentInstanceData and
     * shareDishId. finish() only schedules closing, so the code after a failed extra check still
     * runs.
     */
    private void initViews() {

        setUpToolBar();
        changeBackIcon(R.drawable.back);
        setToolBarTitle("Notify your Buyers");

        allBuyersHeader = (TextView) findViewById(R.id.allBuyersHeader);
        searchAllBuyers = (TextView) findViewById(R.id.searchAllBuyers);
        // Opens the separate search screen and forwards the same four extras this activity
        // received.
        searchAllBuyers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishShareAllBuyersActivity.this, DishShareAllBuyersSearchActivity.class);
                intent.putExtra("menu_dish", menuDish);
                intent.putExtra("apartmentInstance", apartmentInstanceData);
                intent.putExtra("shareDishDate", shareDishDate);
                intent.putExtra("availableTimeslots", availableTimeslots);
                startActivity(intent);
            }
        });

        hideKeyboard(this);
        bulkAlreadyNotified = (CardView) findViewById(R.id.bulkAlreadyNotified);
        noBuyersLayout = (LinearLayout) findViewById(R.id.noBuyersLayout);

        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        okay = (TextView) findViewById(R.id.okay);
        noBuyersTextView = (TextView) findViewById(R.id.noBuyersTextView);
        addMoreBuyers = (TextView) findViewById(R.id.addMoreBuyers);
        addMoreBuyers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoPrivateKitchenDashboardActivityNewInstance();
            }
        });

        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        filterText = (TextView) findViewById(R.id.filterText);
        allBuyersRecyclerView = (RecyclerView) findViewById(R.id.allBuyersRecyclerView);
        adapter = new DishSharePKAllBuyersAdapter(this, DishShareAllBuyersActivity.this, false);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        allBuyersRecyclerView.setLayoutManager(llm);

        bulkNotify = (RelativeLayout) findViewById(R.id.bulkNotify);
        // Bulk notify opens the warning dialog only when the stored state from getDishBulkNotif
        // for this dish and hub is true and some in-app buyers are still pending. Otherwise it
        // shows the already-notified card. The same stored state picks the red background.
        bulkNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomLog.e("Sam >>>","preferences.getDishBulkNotif(menuDish.getId()) : "+preferences.getDishBulkNotif(menuDish.getId(),hubId));
                if (preferences.getDishBulkNotif(menuDish.getId(),hubId) && (inAppPkBuyersList != null && inAppPkBuyersList.size() > 0)) {
                    if (getAllPKFoodiesDataArrayList != null) {
                        // The dialog gets the pending in-app count and the total buyer count as
                        // strings, for example "3" and "10". The activity is passed as its
                        // listener, and proceedClickListener is this class's
                        // BulkDishShareWarningDialogListener method.
                        bulkNotifyDialog = new BulkNotifyDialog(DishShareAllBuyersActivity.this,
                                inAppPkBuyersList.size() + "", getAllPKFoodiesDataArrayList.size() + "",
                                DishShareAllBuyersActivity.this);
                        bulkNotifyDialog.show();
                    } else {
                        bulkNotify.setVisibility(View.GONE);
                    }
                } else {
                    bulkAlreadyNotified.setVisibility(View.VISIBLE);
                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bulkAlreadyNotified.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // Each of the four extras is required. A missing one shows a toast and finishes the
        // activity.
        if (getIntent() != null && getIntent().hasExtra("menu_dish")) {
            menuDish = getIntent().getParcelableExtra("menu_dish");
            shareDishId = menuDish.getId();
            shareDishName = menuDish.getName();
            imageUrl = menuDish.getImage();
        } else {
            Toast.makeText(DishShareAllBuyersActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The background set here reflects only the stored state. After the fetch, onResponse sets
        // it again, taking into account whether any buyers are pending.
        if (getIntent() != null && getIntent().hasExtra("apartmentInstance")) {
            apartmentInstanceData = getIntent().getParcelableExtra("apartmentInstance");
            shareDishAppartment = apartmentInstanceData.getHubName();
            shareDishCost = apartmentInstanceData.getHomeDeliveryPrice();
            hubId = apartmentInstanceData.getHubId();

            CustomLog.e("Sam >>>","preferences.getDishBulkNotif(menuDish.getId()) : "+preferences.getDishBulkNotif(menuDish.getId(),hubId));

            if (preferences.getDishBulkNotif(menuDish.getId(),hubId)) {
                bulkNotify.setBackground(ContextCompat.getDrawable(DishShareAllBuyersActivity.this, R.drawable.red_btn_plain));
            } else {
                bulkNotify.setBackground(ContextCompat.getDrawable(DishShareAllBuyersActivity.this, R.drawable.primary_light_btn));
            }
        } else {
            Toast.makeText(DishShareAllBuyersActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent() != null && getIntent().hasExtra("availableTimeslots")) {
            availableTimeslots = getIntent().getStringExtra("availableTimeslots");

        } else {
            Toast.makeText(DishShareAllBuyersActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (getIntent() != null && getIntent().hasExtra("shareDishDate")) {
            shareDishDate = getIntent().getStringExtra("shareDishDate");

        } else {
            Toast.makeText(DishShareAllBuyersActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }


        // The sort sheet is built once, with "Recently Ordered" selected to match the server order
        // shown first.
        bottomSheetDialogFilter = new BottomSheetDialog(DishShareAllBuyersActivity.this);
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
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogFilter.show();
                // The row listeners are attached each time the sheet opens, and each attachment
                // replaces the previous one.
                recentlyOrdered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterText.setText("Recently Ordered");
                        alphabeticallyTick.setVisibility(View.GONE);
                        recentlyOrderedTick.setVisibility(View.VISIBLE);
                        recentlyOrderedText.setTextColor(ContextCompat.getColor(DishShareAllBuyersActivity.this, R.color.primary));
                        alphabeticallyText.setTextColor(ContextCompat.getColor(DishShareAllBuyersActivity.this, R.color.black));
                        // Sorts searchResults in place by localOrderId, which the fetch sets to
                        // each buyer's position in the server response, so this restores the
                        // response order. The ids are small non-negative indexes, so the
                        // subtraction used before KitKat cannot overflow.
                        Collections.sort(searchResults, new Comparator<GetAllPKFoodiesData>() {
                            @Override
                            public int compare(GetAllPKFoodiesData o1, GetAllPKFoodiesData o2) {
                                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                        ? Integer.compare(o1.getLocalOrderId(), o2.getLocalOrderId())
                                        : o1.getLocalOrderId() - o2.getLocalOrderId();
                            }
                        });
                        addData(searchResults);
                        if (bottomSheetDialogFilter != null) {
                            bottomSheetDialogFilter.hide();
                        }
                    }
                });

                alphabeticallyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterText.setText("Alphabetically");
                        alphabeticallyTick.setVisibility(View.VISIBLE);
                        recentlyOrderedTick.setVisibility(View.GONE);
                        recentlyOrderedText.setTextColor(ContextCompat.getColor(DishShareAllBuyersActivity.this, R.color.black));
                        alphabeticallyText.setTextColor(ContextCompat.getColor(DishShareAllBuyersActivity.this, R.color.primary));

                        // Case-insensitive name order, so "alice" sorts before "Bob".
                        Collections.sort(searchResults, new Comparator<GetAllPKFoodiesData>() {
                            @Override
                            public int compare(GetAllPKFoodiesData o1, GetAllPKFoodiesData o2) {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });
                        addData(searchResults);
                        if (bottomSheetDialogFilter != null) {
                            bottomSheetDialogFilter.hide();
                        }
                    }
                });
            }
        });

        getAllPKFoodies();
    }

    /**
     * Holds the most recent filter result. filterSearch replaces it with a new list on each call.
     */
    private ArrayList<GetAllPKFoodiesData> searchData;

    /**
     * Loads all buyers for the dish. A hub whose type is set and is not "private_kitchen" sends
     * its hub id; a private kitchen, or a null hub type, sends null. initViews and onResume both
     * call this, so opening the screen issues two requests.
     */
    private void getAllPKFoodies() {
        Call<GetAllPKFoodiesResponse> call;
        UserNodeServices services = TrendingImageApiClient.getClient(DishShareAllBuyersActivity.this).create(UserNodeServices.class);

        if (apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
            call = services.getAllPKFoodies(
                    new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, apartmentInstanceData.getHubId()));
        } else {
            call = services.getAllPKFoodies(
                    new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, null));
        }

        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The shared progress dialog is hidden in both callbacks.
        FoodyBuddyApplication.showProgressDialog("Fetching all buyers");
        call.enqueue(new Callback<GetAllPKFoodiesResponse>() {

            @Override
            public void onResponse(Call<GetAllPKFoodiesResponse> call, Response<GetAllPKFoodiesResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A successful response with success true and non-empty data fills the list.
                    // Anything else shows the no-buyers message.
                    if (response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                        getAllPKFoodiesDataArrayList = response.body().getData();
                        searchResults = getAllPKFoodiesDataArrayList;
                        if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {
                            topLayout.setVisibility(View.VISIBLE);
                            filterLayout.setVisibility(View.VISIBLE);
                            noBuyersLayout.setVisibility(View.GONE);

                            allBuyersRecyclerView.setVisibility(View.VISIBLE);

                            // Rebuilds the pending list and numbers the buyers. With three buyers,
                            // localOrderId becomes 0, 1 and 2, and only those that are in the app
                            // and not notified are added to inAppPkBuyersList.
                            inAppPkBuyersList = new ArrayList<>();
                            int order_id=0;
                            for (GetAllPKFoodiesData allPKFoodiesData : getAllPKFoodiesDataArrayList) {
                                // order_id follows the loop, so get(order_id) is the same object
                                // as allPKFoodiesData.
                                getAllPKFoodiesDataArrayList.get(order_id).setLocalOrderId(order_id);
                                order_id++;
                                if (allPKFoodiesData.getIn_app()) {
                                    if (!allPKFoodiesData.getIs_notified()) {
                                        inAppPkBuyersList.add(allPKFoodiesData.getUser_id());
                                    }
                                }
                            }
                            allBuyersRecyclerView.setAdapter(adapter);
                            addData(getAllPKFoodiesDataArrayList);
                            // Red only when some buyers are pending and the stored state allows
                            // bulk notify; otherwise the light style is used.
                            if ((inAppPkBuyersList != null && inAppPkBuyersList.size() > 0) && preferences.getDishBulkNotif(menuDish.getId(),hubId)) {
                                bulkNotify.setBackground(ContextCompat.getDrawable(DishShareAllBuyersActivity.this, R.drawable.red_btn_plain));
                            }else {
                                bulkNotify.setBackground(ContextCompat.getDrawable(DishShareAllBuyersActivity.this, R.drawable.primary_light_btn));
                            }
                        } else {
                            filterLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            bulkNotify.setVisibility(View.GONE);
                            noBuyersLayout.setVisibility(View.VISIBLE);
                            allBuyersRecyclerView.setVisibility(View.GONE);
                            if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                                noBuyersTextView.setText("You don't have any Private Kitchen Buyers in "
                                        + apartmentInstanceData.getHubName() + " yet!");
                            } else {
                                noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                            }
                        }
                    } else {
                        // Empty or unsuccessful result: the list, sort bar and bulk button are
                        // hidden. The message names the hub for hubs that are not private
                        // kitchens.
                        filterLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.GONE);
                        bulkNotify.setVisibility(View.GONE);
                        noBuyersLayout.setVisibility(View.VISIBLE);
                        allBuyersRecyclerView.setVisibility(View.GONE);
                        if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                            noBuyersTextView.setText("You don't have any Private Kitchen Buyers in "
                                    + apartmentInstanceData.getHubName() + " yet!");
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
                        noBuyersTextView.setText("You don't have any Private Kitchen Buyers in "
                                + apartmentInstanceData.getHubName() + " yet!");
                    } else {
                        noBuyersTextView.setText("You don't have any Buyers in your Private Kitchen yet!");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllPKFoodiesResponse> call, Throwable t) {
                // On a network failure, only the dialog is hidden and the error is logged. The
                // views keep whatever state they had.
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Availability Error", t.toString());
            }
        });
    }

    /**
     * Opens the WhatsApp chat URL for mobileNumber with the dish text as a pre-filled message and
     * no image. It uses the intent's shareDishDate and availableTimeslots, and the cost and hub
     * name read in initViews. When there are no dish instances, nothing happens.
     */
    private void useDefaultImage(String id) {

        Intent shareIntent = null;

        try {
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);

            // Underscored dish name for the URL, built the same way as in GalleryImage but from
            // shareDishName.
            String appartmentSeo = shareDishName.replace(' ', '_');
            DateUtil dateUtil = new DateUtil();

            Date strDate = null;

            try {
                strDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dishDate = dateUtil.getStringOfDate("dd MMM", strDate);
            String URLdishDate = dateUtil.getStringOfDate("dd-MM-yyyy", strDate);

            // Only the first dish instance supplies the lead time and the fixed-or-flexible
            // wording. Its hours-and-minutes assembly matches GalleryImage.
            if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                long timeWindow = (long) 0;
                timeWindow = dateUtil.getTimeDifferenceFromNow(
                        apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil
                        .getTimeDifferenceFromNow(
                                apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hrs = "";
                String min = "";
                String hour_min = "";
                String minute_min = "";
                String availableFrom = apartmentInstanceData.getDishInstances().get(0).getIsFlexible()
                        .equals("0") ? "Available at " : "Available from ";

                if ((int) (timeWindow / 60) != 0) {
                    hrs = String.valueOf((int) (timeWindow / 60));
                    if ((int) (timeWindow % 60) != 0) {
                        min = String.valueOf((int) (timeWindow % 60));
                        if ((int) (timeWindow / 60) == 1) {
                            hour_min = " hr : ";
                        } else if ((int) (timeWindow / 60) > 1) {
                            hour_min = " hrs : ";
                        } else {
                            hour_min = "";
                        }
                    } else {
                        if ((int) (timeWindow / 60) == 1) {
                            hour_min = " hr";
                        } else if ((int) (timeWindow / 60) > 1) {
                            hour_min = " hrs";
                        } else {
                            hour_min = "";
                        }
                    }
                }
                if ((int) (timeWindow % 60) != 0) {
                    min = String.valueOf((int) (timeWindow % 60));
                    if ((int) (timeWindow % 60) == 1) {
                        minute_min = " min";
                    } else if ((int) (timeWindow % 60) > 1) {
                        minute_min = " mins";
                    } else {
                        minute_min = "";
                    }

                }

                String time = "";
                for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {
                    time = apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                    if ((i + 1) != apartmentInstanceData.getDishInstances().size()) {
                    }
                }
                shareIntent.setType("text/plain");

                // Uses the hubId field read in initViews, not a value re-read from
                // apartmentInstanceData.
                String sharingUrl = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(appartmentSeo) + "&date=" + URLdishDate + "&hub=" + hubId;

                PackageManager pm = mContext.getPackageManager();
                // Same normalisation as GalleryImage, applied in place to the field.
                // whatsappShareClicked loads the raw phone before each call.
                if (mobileNumber != null && mobileNumber.length() > 0) {
                    mobileNumber = mobileNumber.replace("+", "").replace(" ", "");
                    mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", "");
                    mobileNumber = "91" + mobileNumber;
                }
                String finalSharingText;
                if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null
                        && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                    finalSharingText = "Order " + shareDishName + " from " + menuDish.getBuddyName() + " | on " + dishDate + "" +
                            "\n" + availableFrom + availableTimeslots + "  |  Order " + hrs + hour_min + min + minute_min + " in advance" + "\n" + sharingUrl;
                } else {
                    finalSharingText = shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + shareDishAppartment + " | on " + dishDate + "  |  " + availableFrom + availableTimeslots + "  |  Order " + hrs + hour_min + min + minute_min + " in advance" + "\n" + sharingUrl;
                }

                try {
                    String encodedUrl = finalSharingText;
                    try {
                        // The whole message becomes one query value. UTF-8 form encoding turns
                        // spaces into '+' and newlines into %0A, so "a b\nc" becomes "a+b%0Ac". If
                        // encoding fails, the raw text is used.
                        encodedUrl = URLEncoder.encode(finalSharingText, "UTF-8");
                    } catch (Exception e) {
                    }

                    String url = "https://api.whatsapp.com/send?phone=" + mobileNumber + "&text=" + encodedUrl;
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setData(Uri.parse(url));

                    // If no activity can handle the intent, nothing is started and no toast
                    // appears.
                    if (shareIntent.resolveActivity(pm) != null) {
                        mContext.startActivity(shareIntent);
                    }
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Bitmap and intent are stored so onRequestPermissionsResult can finish the share after the
     * storage permission is granted.
     */
    private Bitmap bitmap;
    private Intent shareIntent;

    /**
     * On API 23 and above without the write permission, asks for it with REQUEST_STORAGE_ACCESS
     * and leaves the share to the permission callback. Otherwise it writes the bitmap through
     * FBFileUtil and attaches the returned location as the image stream.
     */
    public void requestStoragePermission(Bitmap bitmap, Intent shareIntent) {
        this.bitmap = bitmap;
        this.shareIntent = shareIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; wait for callback onRequestPermissionsResult
            ActivityCompat.requestPermissions(DishShareAllBuyersActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_STORAGE_ACCESS);
        } else {
            // share image directly if permission is granted
            Uri imageUri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        }
    }

    /**
     * The lists are reset after initViews has started the fetch. Retrofit delivers the response on
     * the main thread after onCreate returns, so the fetched list replaces this empty one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_share_all_buyers);
        initViews();
        searchData = new ArrayList<>();
        getAllPKFoodiesDataArrayList = new ArrayList<>();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Fetches the buyers each time the screen returns to the foreground, so notified flags changed
     * elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAllPKFoodies();
    }

    /**
     * Sends every pending in-app id with isBulk true. On success, the stored state is saved and
     * the rows are marked.
     */
    @Override
    public void proceedClickListener() {
        // call notify API
        sendPostedDishNotification(inAppPkBuyersList, true);
    }

    /**
     * The share-counter request is fired and its result ignored. mobileNumber must be set before
     * useDefaultImage reads it.
     */
    @Override
    public void whatsappShareClicked(GetAllPKFoodiesData getAllPKFoodiesData) {
        shareCountMapper = new ShareCountMapper();
        shareCountMapper.shareCounter(mContext,shareDishId,preferences.getAccessToken(),addShareCountListener);
        mobileNumber = getAllPKFoodiesData.getPhone();
        useDefaultImage(shareDishId);
    }

    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse response) {
        }
    };

    /**
     * Only an in-app buyer notified neither for this dish nor another is notified directly. The
     * toast and the local flag come before the server replies. Otherwise the checks run in order:
     * not in app, already notified, notified for another dish. So an in-app buyer with both flags
     * set gets "NOTIFIED_ALREADY".
     */
    @Override
    public void notifyBuyerClicked(GetAllPKFoodiesData getAllPKFoodiesData) {
        if (getAllPKFoodiesData.getIn_app() && !getAllPKFoodiesData.getIs_notified() && !getAllPKFoodiesData.getOther_notified()) {
            Toast.makeText(DishShareAllBuyersActivity.this,
                    getAllPKFoodiesData.getName() + " has been notified", Toast.LENGTH_SHORT).show();
            ArrayList<String> buyerIds = new ArrayList<>();
            buyerIds.add(getAllPKFoodiesData.getUser_id());
            sendPostedDishNotification(buyerIds,false);
            getAllPKFoodiesData.setIs_notified(true);
            // left out of a later Notify All
            inAppPkBuyersList.remove(getAllPKFoodiesData.getUser_id());
            // The row is found with contains and indexOf, which depend on the item's equals. The
            // list refreshes only when the item is in the current searchResults.
            if (searchResults.contains(getAllPKFoodiesData)) {
                searchResults.get(searchResults.indexOf(getAllPKFoodiesData)).setIs_notified(true);
                addData(searchResults);
            }
        } else if (getAllPKFoodiesData.getIn_app() == false) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NON_IN_APP",
                    DishShareAllBuyersActivity.this, getAllPKFoodiesData);
            notifyPKBuyersInfoDialog.show();
        } else if (getAllPKFoodiesData.getIs_notified() == true) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NOTIFIED_ALREADY",
                    DishShareAllBuyersActivity.this, getAllPKFoodiesData);
            notifyPKBuyersInfoDialog.show();
        } else if (getAllPKFoodiesData.getOther_notified() == true) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(this, "NOTIFIED_OTHER_DISH",
                    DishShareAllBuyersActivity.this, getAllPKFoodiesData);
            notifyPKBuyersInfoDialog.show();

        }
    }

    /**
     * "NON_IN_APP" shares an invite through a chooser, naming the hub from the stored apartment
     * data rather than this dish's hub. "NOTIFIED_OTHER_DISH" notifies the buyer for this dish
     * too, provided the buyer is in the app and not yet notified. Any other key does nothing.
     */
    @Override
    public void onProceedClick(String keyDialog, GetAllPKFoodiesData getAllPKFoodiesData) {
        if (keyDialog != null && keyDialog.equalsIgnoreCase("NON_IN_APP")) {
            String shareIntroText = "You can now order and sell home cooked food within " + preferences.getApartmentData().getHubName() + "." +
                    "\nDownload the app to join the Chef Buddy community for " + preferences.getApartmentData().getHubName() + "\n" + AppShareUrl;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareIntroText);
            mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else if (keyDialog != null && keyDialog.equalsIgnoreCase("NOTIFIED_OTHER_DISH")
                && getAllPKFoodiesData.getIn_app() == true
                && getAllPKFoodiesData.getIs_notified() == false) {
            Toast.makeText(DishShareAllBuyersActivity.this,
                    getAllPKFoodiesData.getName() + " has been notified", Toast.LENGTH_SHORT).show();
            ArrayList<String> buyerIds = new ArrayList<>();
            buyerIds.add(getAllPKFoodiesData.getUser_id());
            sendPostedDishNotification(buyerIds,false);
            getAllPKFoodiesData.setIs_notified(true);
            // left out of a later Notify All
            inAppPkBuyersList.remove(getAllPKFoodiesData.getUser_id());
            if (searchResults.contains(getAllPKFoodiesData)) {
                searchResults.get(searchResults.indexOf(getAllPKFoodiesData)).setIs_notified(true);
                addData(searchResults);
            }
        }
    }

    /**
     * A gallery pick is read with ImagePicker.getImages. A camera capture is handed back later by
     * the camera module's callback. Both pass the apartment instance id to GalleryImage as the
     * dish link id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                if (requestCode == Constants.REQUEST_IMAGE_FROM_GALLERY && resultCode == RESULT_OK && null != data) {
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    GalleryImage(apartmentInstanceData.getId(), images);
                }
                break;
            case Constants.REQUEST_IMAGE_CAPTURE:
                if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && resultCode== RESULT_OK){
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> resultImage) {
                            GalleryImage(apartmentInstanceData.getId(), resultImage);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first result is checked. For the camera request that is CAMERA, the first
        // permission captureAndGetImage asks for. The retry uses the stored dateShare and
        // isWhatsapp.
        if(requestCode == Constants.REQUEST_IMAGE_CAPTURE && grantResults.length != 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureAndGetImage(dateShare,isWhatsapp);
            }
        }

        try {
            switch (requestCode) {
                case Constants.REQUEST_STORAGE_ACCESS:
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length != 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // share image directly after permission is granted
                            try {
                                // Completes the share that requestStoragePermission put on hold,
                                // using the stored bitmap and intent.
                                Uri imageUri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null));

                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent.setType("image/*");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(shareIntent);
                            } catch (Exception ex) {
                                Toast.makeText(DishShareAllBuyersActivity.this, "Unable to access Image", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    break;
            }

            // Request code for the default-photo option in showSelectPictureDialog. Once storage
            // access is granted, the WhatsApp share goes ahead.
            if (requestCode == SHARE_DISH_IMAGE_STORAGE_REQUEST && grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    useDefaultImage(shareDishId);
                }
            }

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "App not installed", Toast.LENGTH_SHORT).show();
        }
        // The base class receives the result after this class's handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Offers gallery, camera or default photo. The dialog is kept in a field so each option can
     * dismiss it before acting. The default option shares at once only if checkPermission reports
     * storage access; otherwise onRequestPermissionsResult continues with
     * SHARE_DISH_IMAGE_STORAGE_REQUEST.
     */
    public void showSelectPictureDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_dish_pickphoto, null);

        TextView gallery = (TextView) view.findViewById(R.id.pick_dish_from_gallery);
        TextView camera = (TextView) view.findViewById(R.id.pick_dish_from_camera);
        TextView defaultPhoto = (TextView) view.findViewById(R.id.pick_dish_default_photo);

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImageFromGallery(shareDishDate,isWhatsapp);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                captureAndGetImage(shareDishDate,isWhatsapp);
            }
        });

        defaultPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SHARE_DISH_IMAGE_STORAGE_REQUEST)) {
                    useDefaultImage(shareDishId);
                }

            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The date and target app are stored first, because both the permission callback and
     * GalleryImage read them from fields later. The camera starts only when checkPermission
     * returns true.
     */
    public void captureAndGetImage(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.REQUEST_IMAGE_CAPTURE)) {
                startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Single-image picker that returns after the first pick and reports to onActivityResult with
     * REQUEST_IMAGE_FROM_GALLERY.
     */
    public void pickImageFromGallery(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        ImagePicker.create(this)
                .returnAfterFirst(true)
                .folderMode(true)
                .single() // single mode
                .showCamera(true)
                .imageDirectory("Camera")
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY); // start image picker activity with request code
    }

    /**
     * Posts one notify request for the given ids with a blocking spinner. On success with isBulk,
     * it saves the current time as the bulk state for this dish and hub, switches to the light
     * button and marks every in-app entry in searchResults as notified. A single notify changes
     * nothing here, because the caller has already set the flag.
     */
    private void sendPostedDishNotification(final ArrayList<String> inAppPkBuyersList, final Boolean isBulk) {
        Call<SuccessMessageOnlyResponse> call = TrendingImageApiClient.getClient(DishShareAllBuyersActivity.this)
                .create(DishNodeServices.class).sendPostedDishNotification(new SendPostedDishNotificationRequestObject(preferences.getAccessToken(),
                        inAppPkBuyersList, shareDishId, shareDishName, menuDish.getImage(), apartmentInstanceData.getHubId(), shareDishDate, menuDish.getBuddyName()));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(DishShareAllBuyersActivity.this);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessMessageOnlyResponse>() {

            @Override
            public void onResponse(Call<SuccessMessageOnlyResponse> call, Response<SuccessMessageOnlyResponse> response) {
                progressDialog.dismiss();
                // On a failed or unsuccessful response, only the spinner is dismissed, and flags
                // set by the caller stay set.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    Toast.makeText(DishShareAllBuyersActivity.this, "Notified", Toast.LENGTH_SHORT).show();
                    if (isBulk) {
                        preferences.saveDishBulkNotif(menuDish.getId(),hubId, Calendar.getInstance().getTimeInMillis());
                        bulkNotify.setBackground(ContextCompat.getDrawable(DishShareAllBuyersActivity.this, R.drawable.primary_light_btn));
                        for (GetAllPKFoodiesData getAllPKFoodiesData : searchResults) {
                            if (getAllPKFoodiesData.getIn_app()) {
                                getAllPKFoodiesData.setIs_notified(true);
                            }
                        }
                        addData(searchResults);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessMessageOnlyResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Availability Error", t.toString());
            }
        });
    }

    /**
     * Request code for the default-photo storage permission. It is tested separately from the
     * Constants codes, so it has to differ from them.
     */
    private static final int SHARE_DISH_IMAGE_STORAGE_REQUEST = 12;
}
