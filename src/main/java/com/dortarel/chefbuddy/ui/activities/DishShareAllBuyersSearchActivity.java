/*
 * Lets the cook notify buyers about a dish, either by in-app notification, by an invite or by a
 * message to a buyer's phone. initViews reads the dish, hub, time-slot and date extras from the
 * launching intent and then starts getAllPKFoodies. That fetch fills the buyer list, binds the
 * adapter and only then attaches the search listener, which filters that list by name. Adapter and
 * dialog callbacks then send notifications through sendPostedDishNotification or build share
 * intents. The image flow keeps shared state between calls: mobileNumber, isWhatsapp and dateShare
 * must be set before the picked or captured image reaches GalleryImage.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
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
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the buyer adapter, the bulk-notify warning and the
 * per-buyer info dialog, so every user action on a buyer row comes back into this class.
 */
public class DishShareAllBuyersSearchActivity extends BaseActivity implements View.OnClickListener, BulkDishShareWarningDialogListener, NotifyPKDialogListener, DishShareAdapterClickListener {

    private RecyclerView allBuyersRecyclerView;
    private DishSharePKAllBuyersAdapter adapter;
    private TextView allBuyersHeader;
    private String shareDishId, shareDishName;
    private String shareDishCost;
    private SearchView searchAllBuyers;
    /**
     * Holds the most recent filter result. filterSearch replaces it with a new list on each call.
     */
    private List<GetAllPKFoodiesData> searchData;
    private String shareDishDate, availableTimeslots;
    private String dateShare;
    private String shareDishAppartment;
    private LinearLayout noApartmentLayout, searchResultsLayout;
    /**
     * Chooses the target app in GalleryImage: true sends to the WhatsApp package, false to the
     * Telegram package. It defaults to true and is overwritten by pickImageFromGallery and
     * captureAndGetImage.
     */
    private Boolean isWhatsapp = true;
    /**
     * Full buyer list from the server. It is the source for every search and for the
     * already-notified check in proceedClickListener.
     */
    private ArrayList<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList;
    private ApartmentInstanceData apartmentInstanceData;
    private MenuDish menuDish;
    /**
     * User ids of in-app buyers, collected when the list loads. proceedClickListener prunes it in
     * place, so a later call starts from the reduced list.
     */
    private ArrayList<String> inAppPkBuyersList;
    private NotifyPKBuyersInfoDialog notifyPKBuyersInfoDialog;
    private BulkNotifyDialog bulkNotifyDialog;
    private ImmediateCameraModule cameraModule;
    /**
     * The list currently shown. It can be the same object as the full list, so a flag set through
     * one is seen through the other.
     */
    public List<GetAllPKFoodiesData> searchResults;
    /**
     * Phone number of the buyer being messaged. whatsappShareClicked sets it, and the share
     * builders rewrite it in place while normalising it.
     */
    public String mobileNumber;
    private String hubId;
    /**
     * The picture-source dialog. The option click handlers dismiss it through this field, so it is
     * assigned before the dialog is shown.
     */
    private Dialog dialog;
    private String AppShareUrl = "http://onelink.to/APP_LINK_ID";
    /**
     * Share intent and bitmap held between requestStoragePermission and the storage-permission
     * result, which finishes the share with them.
     */
    private Intent shareIntent;
    private Bitmap bitmap;
    private String imageUrl;
    /**
     * A new mapper is created on each WhatsApp share click. Its listener ignores the result.
     */
    private ShareCountMapper shareCountMapper;

    /**
     * initViews already enqueues the buyer fetch, but its callback can only arrive after onCreate
     * returns, so these lists exist before onResponse replaces the full list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_buyers_dish_share);
        initViews();
        searchData = new ArrayList<>();
        getAllPKFoodiesDataArrayList = new ArrayList<>();
    }


    /**
     * Loads every buyer of this dish. The request carries the hub id only for hubs whose type is
     * known and is not private_kitchen. A successful, non-empty answer is numbered, scanned for
     * in-app buyers and shown.
     */
    private void getAllPKFoodies() {
        UserNodeServices service = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<GetAllPKFoodiesResponse> pkFoodiesCall;

        // Example: hub type "apartment" sends the hub id, while "Private_Kitchen" (case ignored)
        // or a null hub type sends null.
        if (apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen"))
            pkFoodiesCall = service.getAllPKFoodies(new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, apartmentInstanceData.getHubId()));
        else
            pkFoodiesCall = service.getAllPKFoodies(new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, null));
        CustomLog.e("Chef Buddy", pkFoodiesCall.request().url().toString());
        // The progress dialog is hidden in both callbacks, so it never stays up after the call
        // ends.
        FoodyBuddyApplication.showProgressDialog("Fetching all buyers");
        pkFoodiesCall.enqueue(new Callback<GetAllPKFoodiesResponse>() {

            @Override
            public void onFailure(Call<GetAllPKFoodiesResponse> responseCall, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Availability Error", t.toString());

            }

            @Override
            public void onResponse(Call<GetAllPKFoodiesResponse> responseCall, Response<GetAllPKFoodiesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful response or a false success flag only hides the progress dialog
                // and leaves the screen empty.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    if (response.body().getData() != null) {
                        getAllPKFoodiesDataArrayList = response.body().getData();
                        // Until the first search, the shown list is the very same object as the
                        // full list.
                        searchResults = getAllPKFoodiesDataArrayList;
                        if (getAllPKFoodiesDataArrayList != null && getAllPKFoodiesDataArrayList.size() > 0) {
                            inAppPkBuyersList = new ArrayList<>();
                            int i = 0;
                            for (GetAllPKFoodiesData data : getAllPKFoodiesDataArrayList) {
                                // setLocalOrderId(i++) stores the current index and then
                                // increments it, so three buyers get local ids 0, 1 and 2 in
                                // server order.
                                getAllPKFoodiesDataArrayList.get(i).setLocalOrderId(i++);
                                // Only in-app buyers go into the bulk list, because only they can
                                // receive the posted-dish notification.
                                if (data.getIn_app()) {
                                    inAppPkBuyersList.add(data.getUser_id());
                                }
                            }
                            allBuyersRecyclerView.setAdapter(adapter);
                            addData(getAllPKFoodiesDataArrayList);
                            // The search listener is attached only once data exists, so typing
                            // before the load finishes filters nothing.
                            searchAllBuyers.setOnQueryTextListener(searchTextWatcher);
                        } else
                            finish();


                    }
                }
            }
        });
    }

    /**
     * Filters live on every text change. Submitting does nothing extra.
     */
    private MaterialSearchView.OnQueryTextListener searchTextWatcher = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the search view's default behaviour.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            if (newText != null) {
                if (newText.length() > 0) {
                    //remove all trailing spaces
                    newText = newText.replaceFirst("\\s++$", "");
                    // Empties the previous filter result before filterSearch builds a new list.
                    searchData.clear();
                    if (getAllPKFoodiesDataArrayList != null) {
                        // Example: "ram " is trimmed to "ram" and matches both "Ramesh" and
                        // "Sriram". A query of only spaces trims to an empty string, which every
                        // name contains, so all buyers show.
                        searchResults = filterSearch(getAllPKFoodiesDataArrayList, newText);
                        addData(searchResults);
                    }
                } else {
                    // Clearing the query shows the full server list again, as the same object.
                    searchResults = getAllPKFoodiesDataArrayList;
                    addData(searchResults);
                }

            }


            return false;
        }
    };


    /**
     * No view ids are handled here, so clicks routed to this method have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    /**
     * Builds the toolbar, the always-open search view and the list. It then reads the intent
     * extras and starts the buyer fetch.
     */
    private void initViews() {
        setUpToolBar();
        setToolBarTitle("Notify your Buyers");
        allBuyersHeader = (TextView) findViewById(R.id.allBuyersHeader);
        noApartmentLayout = (LinearLayout) findViewById(R.id.noApartmentLayout);
        searchResultsLayout = (LinearLayout) findViewById(R.id.searchResultsLayout);
        searchAllBuyers = (SearchView) findViewById(R.id.searchAllBuyers);

        searchAllBuyers.setCursorDrawable(R.drawable.material_search_cursor_color);
        searchAllBuyers.setBackgroundColor(getResources().getColor(R.color.primary));
        searchAllBuyers.setCloseIcon(getResources().getDrawable(R.drawable.close_x_white_icon));
        try {
            // Sets the private cursor field of TextView through reflection. Any exception, for
            // example the field being absent on this platform level, is swallowed and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchAllBuyers, R.drawable.cursor_white);
        } catch (Exception ignored) {
        }
        searchAllBuyers.setCloseClickListener(new SearchView.CloseListener() {
            @Override
            public void onClose() {
                // Passing false clears the query without submitting it. The focus and keyboard are
                // then dropped so the list is fully visible.
                searchAllBuyers.setQuery("", false);
                searchAllBuyers.clearFocus();
                hideKeyboard(DishShareAllBuyersSearchActivity.this);

            }
        });
        searchAllBuyers.setVisibility(View.VISIBLE);
        searchAllBuyers.showSearch(false);

        allBuyersRecyclerView = (RecyclerView) findViewById(R.id.allBuyersRecyclerView);
        // One adapter instance is created here and refilled by addData on every load and search.
        adapter = new DishSharePKAllBuyersAdapter(this, this, false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        allBuyersRecyclerView.setLayoutManager(linearLayoutManager);

        // finish() does not end this method. When an extra other than the apartment instance is
        // missing, the toast shows, the remaining extras are still read, and the buyer fetch at
        // the end still starts.
        if (getIntent() != null && getIntent().hasExtra("menu_dish")) {
            menuDish = getIntent().getParcelableExtra("menu_dish");
            shareDishId = menuDish.getId();
            shareDishName = menuDish.getName();
            imageUrl = menuDish.getImage();

        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent() != null && getIntent().hasExtra("apartmentInstance")) {
            apartmentInstanceData = getIntent().getParcelableExtra("apartmentInstance");
            shareDishAppartment = apartmentInstanceData.getHubName();
            shareDishCost = apartmentInstanceData.getHomeDeliveryPrice();
            hubId = apartmentInstanceData.getHubId();


        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
            // The return matters here: getAllPKFoodies reads the hub type from
            // apartmentInstanceData, which would be null without this extra.
            return;
        }

        if (getIntent() != null && getIntent().hasExtra("availableTimeslots")) {
            availableTimeslots = getIntent().getStringExtra("availableTimeslots");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent() != null && getIntent().hasExtra("shareDishDate")) {
            shareDishDate = getIntent().getStringExtra("shareDishDate");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
        getAllPKFoodies();

    }

    /**
     * Shows the given buyers, or the empty layout when the list is null or empty. In the empty
     * case the adapter keeps its old rows but they stay hidden.
     */
    private void addData(List<GetAllPKFoodiesData> dbData) {
        if (dbData != null && dbData.size() > 0) {
            searchResultsLayout.setVisibility(View.VISIBLE);
            noApartmentLayout.setVisibility(View.GONE);
            // Clearing before addAll replaces the rows instead of appending, so repeated searches
            // never duplicate buyers.
            adapter.clear();
            adapter.addAll(dbData);
            adapter.notifyDataSetChanged();
            allBuyersRecyclerView.setAdapter(adapter);
        } else {
            searchResultsLayout.setVisibility(View.GONE);
            noApartmentLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Without an input method service, the keyboard is simply left as it is.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Case-insensitive substring match on the buyer name that keeps server order. It returns a new
     * list and also stores it in searchData. Example: search "AN" over ["Anita", "Ravi", "Jan"]
     * gives ["Anita", "Jan"].
     */
    private List<GetAllPKFoodiesData> filterSearch(List<GetAllPKFoodiesData> data, String search) {

        searchData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getName().toLowerCase().contains(search.toLowerCase())) {
                searchData.add(data.get(i));
            }
        }
        return searchData;
    }

    /**
     * Acts on one buyer's notify button, and the order of the checks decides the outcome. An
     * in-app buyer notified for neither this dish nor another is notified at once. A buyer not in
     * the app gets the invite dialog. If both notified flags are set, "NOTIFIED_ALREADY" wins over
     * "NOTIFIED_OTHER_DISH".
     */
    @Override
    public void notifyBuyerClicked(GetAllPKFoodiesData data) {
        if (data.getIn_app() && !data.getIs_notified() && !data.getOther_notified()) {
            // The toast appears before the server answers. A failed request only shows up in the
            // log.
            Toast.makeText(this, data.getName() + " has been notified", Toast.LENGTH_SHORT).show();
            ArrayList<String> selectedBuyersList = new ArrayList<>();
            selectedBuyersList.add(data.getUser_id());
            sendPostedDishNotification(selectedBuyersList);
            // Marks the buyer locally so a second tap opens the already-notified dialog instead of
            // sending again.
            data.setIs_notified(true);
            if (searchResults.contains(data)) {
                searchResults.get(searchResults.indexOf(data)).setIs_notified(true);
                // Re-renders the current list, filtered or full, so the row shows its new state.
                addData(searchResults);
            }
        } else if (!data.getIn_app()) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(DishShareAllBuyersSearchActivity.this, "NON_IN_APP", this, data);
            notifyPKBuyersInfoDialog.show();
        } else if (data.getIs_notified()) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(DishShareAllBuyersSearchActivity.this, "NOTIFIED_ALREADY", this, data);
            notifyPKBuyersInfoDialog.show();
        } else if (data.getOther_notified()) {
            notifyPKBuyersInfoDialog = new NotifyPKBuyersInfoDialog(DishShareAllBuyersSearchActivity.this, "NOTIFIED_OTHER_DISH", this, data);
            notifyPKBuyersInfoDialog.show();
        }
    }

    /**
     * Bulk notify. Buyers already marked notified are removed from the in-app id list, and the
     * rest go in one request. Example: ids [a, b, c] with b notified sends [a, c]. If every buyer
     * is notified, only the toast appears.
     */
    @Override
    public void proceedClickListener() {
        // Iterates over a copy because ids are removed from the real list inside the loop.
        for (String buyerId : new ArrayList<>(inAppPkBuyersList)) {
            for (GetAllPKFoodiesData data : getAllPKFoodiesDataArrayList) {
                if (buyerId.equalsIgnoreCase(data.getUser_id()) && data.getIs_notified()) {
                    inAppPkBuyersList.remove(buyerId);
                }
            }
        }
        if (inAppPkBuyersList != null && inAppPkBuyersList.size() > 0) {
            sendPostedDishNotification(inAppPkBuyersList);
        } else
            Toast.makeText(this, "All buyers Notified", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one notification request for all given user ids. It carries the dish id, name and
     * image, the hub id, the share date and the dish's buddy name. A blocking spinner covers the
     * call.
     */
    private void sendPostedDishNotification(ArrayList<String> userList) {
        DishNodeServices service = TrendingImageApiClient.getClient(this).create(DishNodeServices.class);
        Call<SuccessMessageOnlyResponse> notificationCall = service.sendPostedDishNotification(new SendPostedDishNotificationRequestObject(preferences.getAccessToken(), userList, shareDishId, shareDishName, menuDish.getImage(), apartmentInstanceData.getHubId(), shareDishDate, menuDish.getBuddyName()));
        CustomLog.e("Chef Buddy", notificationCall.request().url().toString());
        final ProgressDialog progress = new ProgressDialog(DishShareAllBuyersSearchActivity.this);
        progress.setMessage("Loading");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        notificationCall.enqueue(new Callback<SuccessMessageOnlyResponse>() {

            @Override
            public void onFailure(Call<SuccessMessageOnlyResponse> responseCall, Throwable t) {
                // Failure only dismisses the spinner and logs the error. The buyer's local
                // notified flag, already set by the caller, is not rolled back.
                progress.dismiss();
                Log.e("Availability Error", t.toString());

            }

            @Override
            public void onResponse(Call<SuccessMessageOnlyResponse> responseCall, Response<SuccessMessageOnlyResponse> response) {
                progress.dismiss();
                // The "Notified" toast needs a successful response, a body and a true success
                // flag. Any other answer is silent.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    Toast.makeText(DishShareAllBuyersSearchActivity.this, "Notified", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Continues from the per-buyer info dialog, whose tab string was chosen in notifyBuyerClicked.
     * "NON_IN_APP" opens a text share chooser with an app invite. "NOTIFIED_OTHER_DISH" notifies
     * the buyer anyway. Any other tab does nothing.
     */
    @Override
    public void onProceedClick(String tab, GetAllPKFoodiesData data) {
        if (tab != null && tab.equalsIgnoreCase("NON_IN_APP")) {
            // The invite uses the hub name saved in preferences, not the hub passed in the intent.
            String shareBody = "You can now order and sell home cooked food within " + preferences.getApartmentData().getHubName() + ".\n\nDownload the app to join the Chef Buddy community for " + preferences.getApartmentData().getHubName() + "\n" + AppShareUrl;
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // EXTRA_TEXT serves most share targets, while "sms_body" pre-fills the text in
            // messaging apps that read that key.
            sharingIntent.putExtra("sms_body", shareBody);
            mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));

        } else if (tab != null && tab.equalsIgnoreCase("NOTIFIED_OTHER_DISH")) {
            // Unlike notifyBuyerClicked, the other-dish flag is not checked here, which lets the
            // cook notify a buyer already notified for another dish.
            if (data.getIn_app() && !data.getIs_notified()) {
                Toast.makeText(this, data.getName() + " has been notified", Toast.LENGTH_SHORT).show();
                ArrayList<String> selectedBuyersList = new ArrayList<>();
                selectedBuyersList.add(data.getUser_id());
                sendPostedDishNotification(selectedBuyersList);
                data.setIs_notified(true);
                if (searchResults.contains(data)) {
                    searchResults.get(searchResults.indexOf(data)).setIs_notified(true);
                    addData(searchResults);
                }
            }
        }
    }

    /**
     * Counts the share on the server, then sends the default text message to this buyer's phone.
     */
    @Override
    public void whatsappShareClicked(GetAllPKFoodiesData data) {
        shareCountMapper = new ShareCountMapper();
        shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
        // Must be set before useDefaultImage, which reads and normalises this field.
        this.mobileNumber = data.getPhone();
        useDefaultImage(shareDishId);
    }


    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse response) {

        }
    };


    /**
     * Offers gallery, camera or default-image sharing. Each option dismisses the dialog first and
     * keeps the current shareDishDate and isWhatsapp for the image flow.
     */
    public void showSelectPictureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_dish_pickphoto, null);
        TextView pickFromGallery = (TextView) dialogView.findViewById(R.id.pick_dish_from_gallery);
        TextView pickFromCamera = (TextView) dialogView.findViewById(R.id.pick_dish_from_camera);
        TextView pickDefaultImage = (TextView) dialogView.findViewById(R.id.pick_dish_default_photo);
        pickFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImageFromGallery(shareDishDate, isWhatsapp);
            }
        });
        pickFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                captureAndGetImage(shareDishDate, isWhatsapp);

            }
        });

        pickDefaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request code 12 links this storage check to the matching branch in
                // onRequestPermissionsResult, which runs useDefaultImage once the permission is
                // granted.
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        12)) {
                    useDefaultImage(shareDishId);
                }
            }
        });
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Stores the target app and date in fields because the picked image arrives later in
     * onActivityResult, where GalleryImage reads them.
     */
    public void pickImageFromGallery(String date, Boolean isWhatsapp) {

        this.isWhatsapp = isWhatsapp;
        this.dateShare = date;
        // Returns after the first single pick. The result comes back under
        // REQUEST_IMAGE_FROM_GALLERY.
        ImagePicker.create(this)
                .returnAfterFirst(true) // set whether pick or camera action should return immediate result or not
                .folderMode(true) // set folder mode
                .single() // single mode
                .showCamera(true) // show camera or not
                .imageDirectory("Camera")   // directory name for captured image
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY);
    }


    /**
     * When checkPermission returns false, the capture is retried from onRequestPermissionsResult
     * using the stored date and target app.
     */
    public void captureAndGetImage(String date, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = date;
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.REQUEST_IMAGE_CAPTURE)) {
            startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
        }
    }


    /**
     * Handles three request codes: camera capture, storage for a pending bitmap share, and code 12
     * for the default image. Only the first grant result is checked. For the camera request, which
     * asks for camera then storage, the camera answer alone decides whether the capture restarts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureAndGetImage(dateShare, isWhatsapp);
                }
            }
        }
        try {
            if (requestCode == Constants.REQUEST_STORAGE_ACCESS) {
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // Uses the bitmap and share intent stored by requestStoragePermission.
                            // The bitmap is written to an image file and its path is attached as
                            // the stream.
                            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            // Any failure while writing or starting the share, including no app to
                            // handle it, ends at this toast.
                            Toast.makeText(this, "Unable to access Image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(mContext, "App not installed", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 12) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    useDefaultImage(shareDishId);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Both image sources end in GalleryImage with the hub instance id as the dish id. Request
     * codes this class does not own go to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_IMAGE_FROM_GALLERY) {
            if (resultCode == RESULT_OK && data != null) {
                // In single mode the list holds the one chosen image. A cancelled pick or a null
                // intent does nothing.
                ArrayList<Image> pickedImages = (ArrayList<Image>) ImagePicker.getImages(data);
                GalleryImage(apartmentInstanceData.getId(), pickedImages);

            }
        } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // The camera module turns the capture result into an image list through a
                // callback, so GalleryImage runs from onImageReady.
                getCameraModule().getImage(this, data, new OnImageReadyListener() {
                    @Override
                    public void onImageReady(List<Image> resultImage) {
                        GalleryImage(apartmentInstanceData.getId(), resultImage);

                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares the first image with a dish summary through ACTION_SEND, aimed directly at the
     * WhatsApp or Telegram package. Nothing is sent unless the hub instance has at least one dish
     * instance. A missing target app ends in the "WhatsApp not installed" toast.
     */
    private void GalleryImage(final String dishId, List<Image> images) {
        if (images != null) {
            try {
                Intent waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);

                if (isWhatsapp) {
                    waIntent.setPackage("com.whatsapp");
                } else
                    waIntent.setPackage("org.telegram.messenger");

                String apartmentName = apartmentInstanceData.getName().toString();
                char replace = ' ';
                char replace1 = '_';
                // Example: a name "Paneer Tikka" becomes "Paneer_Tikka" before it is URL-encoded
                // for the link.
                String newApartmentName = apartmentName.replace(replace, replace1);

                Date date = null;
                DateUtil dateUtil = new DateUtil();
                try {
                    // Parses dateShare as a GMT timestamp. On a parse failure, date stays null and
                    // the trace is printed.
                    date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String shareDate = dateUtil.getStringOfDate("dd MMM", date);
                String dishAvailablilityDate = dateUtil.getStringOfDate("dd-MM-yyyy", date);

                if (apartmentInstanceData != null && apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                    // The order lead time is the first dish instance's distance from now to
                    // preparation end, minus its distance to order end. The value is formatted
                    // below as minutes.
                    long minutes = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                    String hours = "";
                    String minutesHours = "";
                    String day = "";
                    // Example: 90 gives hours "1", minutesHours "30" and day " hr : ", then minute
                    // " mins", giving "Order 1 hr : 30 mins in advance". 120 gives "Order 2 hrs in
                    // advance", and 45 skips the hour part, giving "Order 45 mins in advance".
                    if ((int) (minutes / 60) != 0) {
                        hours = String.valueOf((int) (minutes / 60));
                        if ((int) (minutes % 60) != 0) {
                            minutesHours = String.valueOf((int) (minutes % 60));
                            if ((int) (minutes / 60) == 1)
                                day = " hr : ";
                            else if ((int) (minutes / 60) > 1)
                                day = " hrs : ";
                            else
                                day = "";
                        } else {
                            if ((int) (minutes / 60) == 1)
                                day = " hr";
                            else if ((int) (minutes / 60) > 1)
                                day = " hrs";
                            else
                                day = "";
                        }


                    }

                    String minute = "";

                    // Adds the minute unit, singular for exactly one minute, whenever the
                    // remainder is non-zero.
                    if ((int) (minutes % 60) != 0) {
                        minutesHours = String.valueOf((int) (minutes % 60));
                        if ((int) (minutes % 60) == 1)
                            minute = " min";
                        else if ((int) (minutes % 60) > 1)
                            minute = " mins";
                        else
                            minute = "";
                    }
                    String availableTimeslots = "";
                    String timeSlot = "";
                    // the last dish instance's preparation time is shown
                    for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++
                    ) {
                        timeSlot = apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                        if (i == apartmentInstanceData.getDishInstances().size() - 1) {
                            availableTimeslots = timeSlot;
                        }
                    }

                    String firstSlot = "";
                    // An isFlexible value of "0" on the first instance gives "Available at"; any
                    // other value gives "Available from".
                    if (apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0"))
                        firstSlot = "Available at ";
                    else
                        firstSlot = "Available from ";

                    // This local string shadows the field of the same name. Example: "Available at
                    // 7:30 PM  |  Order 2 hrs in advance".
                    availableTimeslots = firstSlot + availableTimeslots + "  |  " + "Order " + hours + day + minutesHours + minute + " in advance";
                    // Spaces in the name become underscores, and the name is URL-encoded.
                    String Url = "https://share.example/dishinfo/?id=" + dishId + "&name=" + Uri.encode(newApartmentName) + "&date=" + dishAvailablilityDate + "&hub=" + apartmentInstanceData.getHubId();

                    // Private-kitchen hubs get an order line naming the cook. Other hubs get the
                    // net cost per serving and the hub name.
                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        waIntent.putExtra(Intent.EXTRA_TEXT, "Order " + apartmentName + " from " + menuDish.getBuddyName() + " | on " + shareDate + "\n" + availableTimeslots + "\n" + Url);
                    } else
                        waIntent.putExtra(Intent.EXTRA_TEXT, apartmentName + "  |  " + "Order @ Rs " + apartmentInstanceData.getNetCost().toString() + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + shareDate + "  |  " + availableTimeslots + "\n" + Url);
                    String imageUri = "";

                    // Turns a plain path such as "/storage/pic.jpg" into "file:/storage/pic.jpg",
                    // while a path already containing "file:" is used as is.
                    if (images.get(0).getPath() != null && images.get(0).getPath().contains("file:"))
                        imageUri = images.get(0).getPath();
                    else
                        imageUri = "file:" + images.get(0).getPath();

                    // Phone normalisation: plus signs and spaces are dropped, then leading zeros
                    // except a last lone digit, then "91" is prefixed. Example: "+0 12345" becomes
                    // "012345", then "12345", then "9112345". An empty number is left unchanged.
                    if (isWhatsapp) {
                        if (mobileNumber != null && mobileNumber.length() > 0) {
                            mobileNumber = mobileNumber.replace("+", "");
                            mobileNumber = mobileNumber.replace(" ", "");
                            mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", "");
                            mobileNumber = "91" + mobileNumber;
                        }
                        // The chat link is set as the intent data only for the WhatsApp target.
                        // The Telegram share gets no phone.
                        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNumber);
                        waIntent.setData(uri);
                    }
                    waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    waIntent.setType("image/*");
                    try {
                        // Grants read access to the attached stream for the receiving app.
                        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {

                    }
                    mContext.startActivity(waIntent);
                }

            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a text-only message with no picked image through ACTION_VIEW on a WhatsApp
     * click-to-chat link that carries the phone and the encoded text. It uses the intent extras
     * for dish name, cost, hub name, hub id, time slot and date. Nothing starts unless the hub has
     * dish instances and an activity resolves.
     */
    private void useDefaultImage(String dishId) {
        try {

            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_VIEW);

            char replace = ' ';
            char replace1 = '_';
            // Spaces become underscores only in the link's name parameter. The message text keeps
            // the original dish name.
            String dishNameWithUnderscore = shareDishName.replace(replace, replace1);

            Date date = null;
            DateUtil dateUtil = new DateUtil();
            try {
                // Parses the shareDishDate extra, not dateShare, because this path does not go
                // through an image pick.
                date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String shareDate = dateUtil.getStringOfDate("dd MMM", date);
            String dishAvailablilityDate = dateUtil.getStringOfDate("dd-MM-yyyy", date);
            if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                // Same lead-time rule as GalleryImage. Example: 61 gives "1 hr : 1 min", and 0
                // leaves both parts empty, giving "Order  in advance".
                long minutes = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hours = "";
                String minutesHours = "";
                String day = "";
                if ((int) (minutes / 60) != 0) {
                    hours = String.valueOf((int) (minutes / 60));
                    if ((int) (minutes % 60) != 0) {
                        minutesHours = String.valueOf((int) (minutes % 60));
                        if ((int) (minutes / 60) == 1)
                            day = " hr : ";
                        else if ((int) (minutes / 60) > 1)
                            day = " hrs : ";
                        else
                            day = "";
                    } else {
                        if ((int) (minutes / 60) == 1)
                            day = " hr";
                        else if ((int) (minutes / 60) > 1)
                            day = " hrs";
                        else
                            day = "";
                    }


                }

                String minute = "";

                if ((int) (minutes % 60) != 0) {
                    minutesHours = String.valueOf((int) (minutes % 60));
                    if ((int) (minutes % 60) == 1)
                        minute = " min";
                    else if ((int) (minutes % 60) > 1)
                        minute = " mins";
                    else
                        minute = "";
                }


                for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++
                ) {
                    apartmentInstanceData.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                }

                String firstSlot = "";

                // "0" on the first dish instance selects "Available at"; any other value selects
                // "Available from".
                if (apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0"))
                    firstSlot = "Available at ";
                else
                    firstSlot = "Available from ";

                waIntent.setType("text/plain");
                // Uses the availableTimeslots field from the intent extra, not times derived from
                // the dish instances.
                String data = firstSlot + availableTimeslots + "  |  " + "Order " + hours + day + minutesHours + minute + " in advance";

                String Url = "https://share.example/dishinfo/?id=" + dishId + "&name=" + Uri.encode(dishNameWithUnderscore) + "&date=" + dishAvailablilityDate + "&hub=" + hubId;
                PackageManager pm = mContext.getPackageManager();
                final String appName = "com.whatsapp";

                // Same normalisation as GalleryImage. Example: "098 765" becomes "98765" and then
                // "9198765".
                if (mobileNumber != null && mobileNumber.length() > 0) {
                    mobileNumber = mobileNumber.replace("+", "");
                    mobileNumber = mobileNumber.replace(" ", "");
                    mobileNumber = mobileNumber.replaceFirst("^0+(?!$)", "");
                    mobileNumber = "91" + mobileNumber;
                }

                String text;

                // The private_kitchen branch names the cook. Other hubs show the cost extra per
                // serving and the hub name extra.
                if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                    text = "Order " + shareDishName + " from " + menuDish.getBuddyName() + " | on " + shareDate + "\n" + data + "\n" + Url;
                } else {
                    text = shareDishName + "  |  " + "Order @ Rs " + shareDishCost + " (per serving) | in " + shareDishAppartment + " | on " + shareDate + "  |  " + data + "\n" + Url;
                }

                try {
                    // The whole message becomes one query value: spaces turn into '+', "|" into
                    // "%7C" and newlines into "%0A". If encoding throws, the raw text is used.
                    text = URLEncoder.encode(text, "UTF-8");
                } catch (Exception e) {

                }
                String url = "https://api.whatsapp.com/send?phone=" + mobileNumber + "&text=" + text;
                waIntent.setPackage(appName);

                waIntent.setData(Uri.parse(url));
                // Starts only when an activity resolves the link for the WhatsApp package.
                // Otherwise nothing happens and no toast is shown.
                if (waIntent.resolveActivity(pm) != null)
                    mContext.startActivity(waIntent);

            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares a bitmap as an image file. With storage permission already granted it writes the file
     * and starts the share at once. Otherwise it asks for REQUEST_STORAGE_ACCESS, and the stored
     * bitmap and intent finish the share in onRequestPermissionsResult.
     */
    public void requestStoragePermission(Bitmap bm, Intent share) {
        this.bitmap = bm;
        this.shareIntent = share;
        // The runtime check and request exist only from API 23 on, so this block runs only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.
                    PERMISSION_GRANTED) {
                String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bm, "Title", null);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_STORAGE_ACCESS);

            }
        }
    }

    /**
     * Created lazily and reused, so the capture intent and the later result handling in
     * onActivityResult go through the same module instance.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }
}
