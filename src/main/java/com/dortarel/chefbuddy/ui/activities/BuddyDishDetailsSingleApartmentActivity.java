/*
 * Shows the details of one dish offered in a single apartment hub and lets the cook enable,
 * delete, re-tag, re-price or share it. onCreate reads a MenuDish and a list of apartment
 * instances from the launching intent, fills the dish-level views from the MenuDish and the
 * serving and delivery views from the first list entry. Screens started from the menu or the
 * floating button report back through onActivityResult, which rewrites those two fields and
 * redraws. Sharing takes a date, gets a photo from the camera or gallery, and sends it with a text
 * summary and a link through a send intent aimed at one messaging app package.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ViewDishInstanceAdapter;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.DeleteDishDialog;
import com.dortarel.chefbuddy.ui.dialogs.ShareDishDialog;
import com.dortarel.chefbuddy.ui.interfaces.DeleteDishListener;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kishan.askpermission.AskPermission;
import com.kishan.askpermission.ErrorCallback;
import com.kishan.askpermission.PermissionCallback;
import com.kishan.askpermission.PermissionInterface;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the permission callback and error callback for the AskPermission request in
 * captureAndGetImage, and as the NoPermissionGranted handler passed to ShareDishDialog.
 */
public class BuddyDishDetailsSingleApartmentActivity extends BaseActivity implements PermissionCallback, ErrorCallback, NoPermissionGranted {

    static {
        // Lets AppCompat load vector drawables from resources on older platforms, such as the
        // wrapped close icon set on the toolbar.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String TAG = BuddyDishDetailsSingleApartmentActivity.class.getSimpleName();
    /**
     * Always true here and passed to ShareDishDialog as its single-apartment flag.
     */
    private boolean single = true;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView dishNameTextView;
    private ImageView vegIcon;
    private TextView dishInfo;
    private TextView price;
    private TextView bookMark;
    private TextView activateDish;
    private TextView deActivateDish;
    private TextView orders;
    private TextView numberOfservings;
    private TextView additionalCostHomeDelivery;
    private TextView totalHomeDeliveryCharges;
    private TextView advanceOrderTimeHrs;
    private TextView getAdvanceOrderTimeMins;
    private TextView getAdditionalCostHomeDeliveryText;
    private LinearLayout homeDeliveryLayout;
    private LinearLayout pickUpLayout;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private MenuItem editDishCostMenuItem;
    /**
     * Kept with shareIntent by requestStoragePermission when it asks for storage access.
     */
    private Bitmap bitmap;
    /**
     * Date string saved by captureAndGetImage or pickImageFromGallery and read later in
     * GalleryImage, after the picker or camera returns; it must be set before either result
     * arrives.
     */
    private String dateShare;
    private Intent shareIntent;
    /**
     * Created lazily by getCameraModule so that the camera intent and the later image lookup use
     * the same instance.
     */
    private ImmediateCameraModule cameraModule;
    private MenuDish menuDishes = null;
    private ViewDishInstanceAdapter adapter;
    /**
     * Only the entry at index 0 is ever read or replaced; the rest of the list is unused.
     */
    private ArrayList<ApartmentInstanceData> apartmentInstanceList;

    /**
     * Order matters: the extras must be parsed and the views looked up before setMenuData writes
     * into them, and the toolbar must be set before the options menu is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_apartment_dish_details);
        parseIntentData(getIntent());
        initViews();
        setMenuData();
        setcustomToolbar();
        // With an empty list the serving, delivery and instance views keep their layout defaults
        // and no adapter is created.
        if (apartmentInstanceList.size() > 0) {
           setData(apartmentInstanceList.get(0));
        }
    }

    /**
     * The caller must put "menu_dish" and "apartmentInstanceList"; menuDishes is dereferenced
     * throughout without a null check.
     */
    private void parseIntentData(Intent intent) {
        menuDishes = intent.getParcelableExtra("menu_dish");
        apartmentInstanceList = intent.getParcelableArrayListExtra("apartmentInstanceList");
    }

    private void initViews() {
        dishNameTextView = findViewById(R.id.buddy_dish_name);
        vegIcon = findViewById(R.id.dish_details_veg_non_veg_icon);
        dishInfo = findViewById(R.id.buddy_dish_info);
        price = findViewById(R.id.buddy_dish_detail_dish_price);
        bookMark = findViewById(R.id.buddy_landing_bookmark_count);
        activateDish = findViewById(R.id.active_dish);
        deActivateDish = findViewById(R.id.deactivate_dish);
        orders = findViewById(R.id.order_completed_count);
        numberOfservings = findViewById(R.id.number_of_servings_text);
        additionalCostHomeDelivery = findViewById(R.id.additional_delievry_charges);
        totalHomeDeliveryCharges = findViewById(R.id.total_home_delivery_price);
        homeDeliveryLayout = findViewById(R.id.single_aprtment_details_home_delivery_layout);
        pickUpLayout = findViewById(R.id.single_aprtment_details_pick_up_layout);
        advanceOrderTimeHrs = findViewById(R.id.advance_order_time_hrs);
        getAdvanceOrderTimeMins = findViewById(R.id.advance_order_time_minutes);
        getAdditionalCostHomeDeliveryText = findViewById(R.id.additional_delievry_charges_text);
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.single_apartment_dish_details_recycler_view);
        // The list is vertical and not reversed, so dish instances appear in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the enable-dish screen for the first apartment; its result comes back
                // under REQUEST_CODE_ENABLE_DISH.
                if (apartmentInstanceList != null && apartmentInstanceList.size() > 0) {
                    new Navigator(mContext).gotoEnableDishActivity(menuDishes, apartmentInstanceList.get(0), -1, null);
                }
            }
        });

    }


    /**
     * The serving count, delivery rows and advance-order time are written only when the instance
     * has at least one dish instance, but the adapter is rebuilt in every case.
     */
    private void setData(ApartmentInstanceData apartmentInstanceData) {
        if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
            numberOfservings.setText(apartmentInstanceData.getServigsPerDay());
            setDeliveryTypeDetails(apartmentInstanceData);

            // A missing or non-numeric advance-order time leaves minutes at 0, so the screen shows
            // 00 hours and 00 minutes.
            int minutes = 0;
            try {
                minutes = Integer.parseInt(apartmentInstanceData.getAdvanceOrderTime());
            } catch (NumberFormatException e) {
            }
            // Splits minutes into two zero-padded fields, e.g. "150" gives 2 hours and 30 minutes,
            // shown as "02" and "30"; "5" gives "00" and "05".
            int hours = minutes / 60;
            int remainingMinutes = minutes % 60;
            if (hours > 9) {
                advanceOrderTimeHrs.setText(String.valueOf(hours));
            } else {
                advanceOrderTimeHrs.setText("0" + String.valueOf(hours));
            }
            if (remainingMinutes > 9) {
                getAdvanceOrderTimeMins.setText(String.valueOf(remainingMinutes));
            } else {
                getAdvanceOrderTimeMins.setText("0" + String.valueOf(remainingMinutes));
            }
        }
        // A fresh adapter on every call, so a later setData from an enable-dish result replaces
        // the list instead of appending to it.
        adapter = new ViewDishInstanceAdapter(mContext, shareDishListener);
        adapter.addDishInstances(apartmentInstanceData.getDishInstances());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the delivery-charge rows, then shows the home-delivery and pick-up blocks according to
     * the address option string.
     */
    private void setDeliveryTypeDetails(ApartmentInstanceData apartmentInstanceData) {
        // Shown as given, with no arithmetic on the two charges.
        String total = apartmentInstanceData.getHomeDeliveryPrice();

        // This check uses the apartment-level delivery charge. It only decides whether the
        // extra-charge row shows. The total above uses the first dish instance's charge instead.
        if (new BigDecimal(apartmentInstanceData.getDeliveryCharge()).signum() == 0) {
            additionalCostHomeDelivery.setVisibility(View.GONE);
            getAdditionalCostHomeDeliveryText.setVisibility(View.GONE);
        } else {
            getAdditionalCostHomeDeliveryText.setVisibility(View.VISIBLE);
            additionalCostHomeDelivery.setVisibility(View.VISIBLE);
            additionalCostHomeDelivery.setText(apartmentInstanceData.getDeliveryCharge());
        }
        totalHomeDeliveryCharges.setText(total);

        // "both" shows both blocks, "home_delivery" or "pick_up" shows one, and any other value
        // hides both.
        if (apartmentInstanceData.getAddressOption().equals("both")) {
            homeDeliveryLayout.setVisibility(View.VISIBLE);
            pickUpLayout.setVisibility(View.VISIBLE);
        } else if (apartmentInstanceData.getAddressOption().equals("home_delivery")) {
            homeDeliveryLayout.setVisibility(View.VISIBLE);
            pickUpLayout.setVisibility(View.GONE);
        } else if (apartmentInstanceData.getAddressOption().equals("pick_up")) {
            homeDeliveryLayout.setVisibility(View.GONE);
            pickUpLayout.setVisibility(View.VISIBLE);
        } else {
            homeDeliveryLayout.setVisibility(View.GONE);
            pickUpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title both on the custom title view and on the toolbar itself before it becomes the
     * support action bar.
     */
    private void setcustomToolbar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp_wrapped);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.dish_details));
        toolbarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        toolbar.setTitle(getString(R.string.dish_details));
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.primary));
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.buddy_dish_details_page, menu);
        // Kept in a field so that onActivityResult can show or hide it after the cost has been
        // edited.
        editDishCostMenuItem = menu.findItem(R.id.edit_dish_cost);
        // The price-editable flag is a string; only "1" shows the edit-cost item.
        if (menuDishes.isPriceEditable().equals("1")) {
            editDishCostMenuItem.setVisible(true);
        } else {
            editDishCostMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Each handled item starts another screen or dialog, and the call then still falls through to
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_dish:
                deleteDish();
                break;

            case R.id.dish_tag_and_category:
                // Passes -1 and null for the first and last arguments, the same as the edit-cost
                // navigation below.
                navigator.goToAddDishTagAndCategory(-1, menuDishes.getName(), menuDishes.getId(), menuDishes.getCategoryId(), menuDishes.getTagId(), null);
                break;

            case R.id.edit_dish_cost:
                navigator.gotoEditDishCostActivity(-1, menuDishes.getName(), menuDishes.getId(), menuDishes.getCategoryId(), menuDishes.getTagId(), null);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletion takes two steps: the dialog confirms, then deleteConfirmListener calls the mapper.
     */
    private void deleteDish() {
        new DeleteDishDialog(mContext, deleteConfirmListener).show();
    }

    private DeleteDishListener deleteConfirmListener = new DeleteDishListener() {
        @Override
        public void onDelete() {
            deleteDishes();
        }
    };

    private void deleteDishes() {
        // Deletes by the dish id; the outcome arrives in deleteDishListener.
        new DeleteDishMapper(BuddyDishDetailsSingleApartmentActivity.this).deleteDish(menuDishes.getId(), deleteDishListener);
    }

    private DeleteDishMapper.DeleteDishListener deleteDishListener = new DeleteDishMapper.DeleteDishListener() {
        @Override
        public void onSuccess(boolean status) {
            // Returns the launching intent with the delete result code so the caller can drop the
            // dish, then closes; the status argument is not checked.
            Intent intent = getIntent();
            setResult(Constants.RESULT_CODE_DISH_DELETE, intent);
            finish();
        }

        @Override
        public void onError(String message) {

        }
    };

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Restarts the capture with the date kept from the first attempt, since the permission
        // flow loses the original call.
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            captureAndGetImage(dateShare);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    public void onShowRationalDialog(PermissionInterface permissionInterface, int requestCode) {
    }

    @Override
    public void onShowSettings(PermissionInterface permissionInterface, int requestCode) {
    }

    /**
     * Public entry point for sharing with a camera photo; the picture is handled in
     * onActivityResult under REQUEST_IMAGE_CAPTURE.
     */
    public void captureAndGetImage(String date) {
        dateShare = date;
        // Both camera and external-storage write access are needed before the camera intent is
        // built.
        if (ContextCompat.checkSelfPermission(BuddyDishDetailsSingleApartmentActivity.this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(BuddyDishDetailsSingleApartmentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // A null intent from the camera module starts nothing.
            Intent cameraIntent = getCameraModule().getCameraIntent(this);
            if (cameraIntent != null) {
                startActivityForResult(cameraIntent, Constants.REQUEST_IMAGE_CAPTURE);
            }
        } else {
            // Asks for both permissions together under request code 1992; the answer comes back
            // through the PermissionCallback methods above.
            new AskPermission.Builder(BuddyDishDetailsSingleApartmentActivity.this).setPermissions(
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(BuddyDishDetailsSingleApartmentActivity.this)
                    .setErrorCallback(BuddyDishDetailsSingleApartmentActivity.this)
                    .request(1992);
        }
    }

    /**
     * Public entry point for sharing with a gallery image; the picker returns one image, and a
     * camera tile is also offered inside the picker.
     */
    public void pickImageFromGallery(String date) {
        dateShare = date;
        ImagePicker.create(this)
                .returnAfterFirst(true)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("image title")
                .single() // single mode
                .showCamera(true)
                .imageDirectory("Camera") // directory name for captured image
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY);
    }

    /**
     * Builds and sends the share: the text summarises the dish, hub, date, availability and
     * advance-order time, then a link, and the picked image is attached as a stream.
     */
    @SuppressLint("WrongConstant")
    private void GalleryImage(String menuId, List<Image> mResult) {
        // No image means nothing is shared.
        if (mResult == null || mResult.isEmpty()) return;
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            String dishName = menuDishes.getName().toString();
            // Spaces in the dish name become underscores and the result is URI-encoded for the
            // link's name parameter.
            String dishName_BarCode = dishName.replace(' ', '_');
            DateUtil dateUtil = new DateUtil();
            Date dateLocal = null;
            try {
                // The stored share date is read as GMT in "yyyy-MM-dd HH:mm:ss"; on a parse error
                // dateLocal stays null.
                dateLocal = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only the first apartment's first dish instance feeds the timing text; with no dish
            // instances nothing is sent.
            if (apartmentInstanceList.get(0).getDishInstances() != null && apartmentInstanceList.get(0).getDishInstances().size() > 0) {
                // Advance time is the gap from the order end to the preparation end, each taken
                // from now and then subtracted; later code treats it as minutes.
                long diffInMinutesDish = dateUtil.getTimeDifferenceFromNow(apartmentInstanceList.get(0).getDishInstances().get(0).getPreparationEndTime()) -
                        dateUtil.getTimeDifferenceFromNow(apartmentInstanceList.get(0).getDishInstances().get(0).getOrderEndTime());
                // Hours and minutes are each blank when zero, e.g. 90 gives "1" and "30", 120
                // gives "2" and "", 45 gives "" and "45".
                String hour_dish = (int)(diffInMinutesDish / 60) != 0 ? (String.valueOf((int) (diffInMinutesDish / 60))) : "", min_dish = (int)(diffInMinutesDish % 60) != 0 ? (String.valueOf((int) (diffInMinutesDish % 60))) : "";
                // The hour unit only carries a separator when minutes follow it
                String hr_dish = (int) (diffInMinutesDish / 60) != 0
                        ? ((int) (diffInMinutesDish % 60) != 0
                            ? ((int)(diffInMinutesDish / 60) == 1 ? " hr : " : (int)(diffInMinutesDish / 60) > 1 ? " hrs : " : "")
                            : ((int)(diffInMinutesDish / 60) == 1 ? " hr" : (int)(diffInMinutesDish / 60) > 1 ? " hrs" : ""))
                        : "";
                // Together with the hour unit this yields "1 hr : 30 mins", "2 hrs" or "45 mins"
                // for the examples above; one minute gets the singular " min".
                String min_hr_dish = (int)(diffInMinutesDish % 60) != 0 ? ((int)(diffInMinutesDish % 60) == 1 ? " min" : (int)(diffInMinutesDish % 60) > 1 ? " mins" : "" ) : "";
                String start_date_time = "";
                // Overwritten on each pass, so the last dish instance's preparation time in "h:mm
                // a" format is the one used.
                for (int i = 0; i < apartmentInstanceList.get(0).getDishInstances().size(); i++) {
                    start_date_time = apartmentInstanceList.get(0).getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                }
                // The same parsed date appears as "dd MMM" in the text and as "dd-MM-yyyy" in the
                // link.
                String barcode_date = dateUtil.getStringOfDate("dd MMM", dateLocal);
                // The link carries the dish id, encoded name, date and hub id as query parameters.
                String share_url = "https://webapp.dishshare.example/dishinfo/?id=" + menuId + "&name=" + Uri.encode(dishName_BarCode) + "&date="
                        + dateUtil.getStringOfDate("dd-MM-yyyy", dateLocal) + "&hub=" + apartmentInstanceList.get(0).getHubId();
                // An isFlexible of "0" reads "Available at" a fixed time; any other value reads
                // "Available from".
                String whatsapp_text = (apartmentInstanceList.get(0).getDishInstances().get(0).getIsFlexible().equals("0")? "Available at " : "Available from ") + start_date_time + "  |  Order " + hour_dish + hr_dish + min_dish + min_hr_dish + " in advance";
                // The price is the dish's net cost string as stored, not the trimmed form shown on
                // screen.
                share.putExtra(Intent.EXTRA_TEXT, dishName + "  |  Order @ Rs " + menuDishes.getNetCost().toString() + " (per serving) | in " + apartmentInstanceList.get(0).getHubName() + " | on " + barcode_date + "  |  " + whatsapp_text + "\n" + share_url);
                // Add the URI with the intent.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                        BitmapFactory.decodeFile(mResult.get(0).getPath()), "Title", null)));
                // The image is decoded from the picked file, saved through FBFileUtil, and its
                // returned path is parsed into the stream URI; read permission is granted so the
                // receiving app can open it.
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(share);
            }

        } catch (ActivityNotFoundException e) {
            // Thrown by startActivity when the target package has no matching activity.
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Shares a ready bitmap through the given intent, writing the image out first; both are kept
     * in fields when storage permission has to be asked for.
     */
    @Override
    public void requestStoragePermission(Bitmap bitmap, Intent shareIntent) {
        this.bitmap = bitmap;
        this.shareIntent = shareIntent;
        // Before Android M, permissions are granted at install time, so the check is skipped
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } else {
            // Asks with request code 1; the kept bitmap and intent are not sent from this method
            // on that path.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each case matches the request code used to start the screen it handles; unknown codes go
        // to the superclass.
        switch (requestCode) {
            case Constants.REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The same camera module that built the capture intent is asked for the
                    // resulting image, and sharing runs in the ready callback.
                    getCameraModule().getImage(this, intent, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> resultImages) {
                            Log.d(TAG, "onImageReady");
                            GalleryImage(menuDishes.getId(), resultImages);
                        }

                    });

                }
                break;

            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                if (resultCode == RESULT_OK && intent != null) {
                    // Gallery results are handled only with RESULT_OK and a non-null intent.
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(intent);
                    GalleryImage(menuDishes.getId(), images);
                }
                break;

            case Constants.REQUEST_CODE_ENABLE_DISH:
                // A disabled dish is marked "0", returned to the caller with RESULT_OK, and this
                // screen closes.
                if (resultCode == Constants.RESULT_CODE_DISH_DISABLED) {
                    Intent intent1 = getIntent();
                    menuDishes.setIsEnable("0");
                    intent1.putExtra("menu_dish", menuDishes);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else if (resultCode == RESULT_OK) {
                    // An updated apartment instance redraws the list, replaces index 0 so later
                    // shares use it, and refreshes the dish views.
                    ApartmentInstanceData apartmentInstanceData = intent.getExtras().getParcelable("apartmentInstance");
                    setData(apartmentInstanceData);
                    // The replacement must happen here because shareDishListener reads index 0,
                    // not the adapter.
                    apartmentInstanceList.set(0, apartmentInstanceData);
                    setMenuData();
                } else if (resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE) {
                    setData(apartmentInstanceList.get(0));
                    setMenuData();

                }
                break;

            case Constants.REQUEST_CODE_EDIT_DISH_COST:
                if (resultCode == RESULT_OK) {
                    // Only the net cost and the price-editable flag are copied from the returned
                    // dish; the other fields of menuDishes stay as they were.
                    MenuDish menuDish = intent.getParcelableExtra("menu_dish");
                    menuDishes.setNetCost(menuDish.getNetCost());
                    menuDishes.setPriceEditable(menuDish.isPriceEditable());
                    setMenuData();
                    Intent intent1 = getIntent();
                    intent1.putExtra("menu_dish", menuDishes);
                    // Sets the result without finishing, so the caller gets the updated dish
                    // whenever this screen closes.
                    setResult(RESULT_OK, intent1);
                    // The adapter created by the last setData is redrawn so rows that show the
                    // cost pick up the new value.
                    adapter.notifyDataSetChanged();
                    if (menuDish.isPriceEditable().equals("1")) {
                        editDishCostMenuItem.setVisible(true);
                    } else {
                        editDishCostMenuItem.setVisible(false);
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Writes the dish-level fields from menuDishes into views that initViews must already have
     * found.
     */
    private void setMenuData() {

        // Drops a trailing run of zeros after the decimal point: "120.00" becomes "120", while
        // "120.50" is left as it is.
        price.setText(menuDishes.getNetCost().replaceFirst("\\.0+$", ""));
        // Only the exact string "non-vegetarian" gets the non-veg icon; any other type shows the
        // veg icon.
        if (menuDishes.getDishType().equals("non-vegetarian")) {
            vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        dishNameTextView.setText(menuDishes.getName());
        dishInfo.setText(menuDishes.getDishContent());
        // Counts are strings taken from the dish and joined to a label.
        bookMark.setText((menuDishes.getBookmarksCount()) + " " + getString(R.string.bookmark));
        orders.setText(menuDishes.getMealesSold() + " meals sold");
        // An enable flag of "1" shows the active label, and any other value shows the inactive
        // label.
        if (menuDishes.getIsEnable().equals("1")) {
            activateDish.setVisibility(View.VISIBLE);
        } else {
            deActivateDish.setVisibility(View.VISIBLE);
        }
        if (menuDishes.getIsEnable().equals("0")) {
            deActivateDish.setVisibility(View.VISIBLE);
        } else {
            activateDish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Given to each adapter built in setData; a row asks for a share dialog through it.
     */
    public ViewDishInstanceAdapter.CallShareDishListener shareDishListener = new ViewDishInstanceAdapter.CallShareDishListener() {
        @Override
        public void showDishShareDialog(String menuDishId, String day, String dateShared) {
            // The dialog gets the first apartment instance with its hub name and id, the dish
            // name, cost and image, the day and share date, the single flag, and this activity as
            // its NoPermissionGranted handler.
            new ShareDishDialog((AppCompatActivity) mContext, menuDishId, apartmentInstanceList.get(0), menuDishes.getName(), menuDishes.getNetCost(), apartmentInstanceList.get(0).getHubName(), day, apartmentInstanceList.get(0).getHubId(), single, dateShared, menuDishes.getImage(), BuddyDishDetailsSingleApartmentActivity.this).show();
        }
    };

    /**
     * Creates the module on first use and returns the same instance after that.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }
}
