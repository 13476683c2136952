/*
 * Shows one enabled dish for one apartment (name, hub, servings, advance-order time, delivery and
 * pickup prices and a list of dish instances) and lets the user edit or share it. Data arrives as
 * intent extras and is kept in apartmentInstance, menuDish and position. It is sent back as the
 * activity result when the user presses back or when the edit screen reports the dish disabled.
 * Sharing starts from the instance list's callback, which opens ShareDishDialog.
 * pickImageFromGallery and captureAndGetImage store the share date in dateShare, the chosen image
 * comes back through onActivityResult, and GalleryImage builds a WhatsApp send intent from it. A
 * separate path keeps a bitmap and a share intent until storage permission is granted.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ViewDishInstanceAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.BuddyShareDialog;
import com.dortarel.chefbuddy.ui.dialogs.ShareDishDialog;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks for the back button and the edit button, and implements
 * NoPermissionGranted through requestStoragePermission.
 */
public class EnabledDishInfoActivity extends BaseActivity implements View.OnClickListener, NoPermissionGranted {

    static {
        // Being static, this runs once when the class loads, before any instance inflates its
        // layout, so AppCompat can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TextView dishNameTextView, apartmentNameTextView, advanceOrderTimeHrs,totalHomeDeliveryCharges,totalPickupCharges;
    private TextView numberOfservings;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    /**
     * The apartment's dish data being shown; it is replaced when the edit screen returns a new
     * copy and is put into every result this activity sets.
     */
    private ApartmentInstanceData apartmentInstance;
    private LinearLayout pickupLayout,homeDeliveryLayout,totalHomeDeliveryChargesText;
    /**
     * Passed to ShareDishDialog; no shown code changes it from false.
     */
    private boolean single = false;
    /**
     * List position supplied by the caller, -1 when the extra is absent; it is echoed back
     * unchanged in results.
     */
    private int position;
    private MenuDish menuDish;
    private ImageView backButton;
    /**
     * Set by pickImageFromGallery or captureAndGetImage and read later by GalleryImage and by the
     * camera-permission retry, because the image arrives in a separate callback.
     */
    private String dateShare;
    /**
     * Kept together with bitmap between requestStoragePermission and the storage grant in
     * onRequestPermissionsResult.
     */
    private Intent shareIntent;
    private Bitmap bitmap;
    /**
     * Handed to the instance adapter; each share request opens a ShareDishDialog built from the
     * current apartmentInstance and the dish image.
     */
    public ViewDishInstanceAdapter.CallShareDishListener shareDishListener = new ViewDishInstanceAdapter.CallShareDishListener() {
        @Override
        public void showDishShareDialog(String id, String advanceTime, String advanceFinalTime) {
            String valueVal = apartmentInstance.getHomeDeliveryPrice();
            // valueVal + "" turns the price into a String; a null price becomes the text "null".
            ShareDishDialog shareDishDialog = new ShareDishDialog(EnabledDishInfoActivity.this, id, apartmentInstance, apartmentInstance.getName(), valueVal + "", apartmentInstance.getHubName(), advanceTime, apartmentInstance.getHubId(), single, advanceFinalTime, menuDish.getImage(), EnabledDishInfoActivity.this);
            shareDishDialog.show();
        }
    };

    private ImmediateCameraModule cameraModule;
    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Created lazily and then reused, so the module that builds the camera intent is the same one
     * that reads the captured image in onActivityResult.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null)
            cameraModule = new ImmediateCameraModule();

        return cameraModule;
    }

    private void initViews() {
        dishNameTextView = findViewById(R.id.selected_dish_name_text_view);
        apartmentNameTextView = findViewById(R.id.selected_apartment_name_text_view);
        advanceOrderTimeHrs = findViewById(R.id.advance_order_time_hrs);
        numberOfservings = findViewById(R.id.number_of_servings_edit_text);
        fab = findViewById(R.id.fab);
        backButton = findViewById(R.id.back_button);
        pickupLayout = findViewById(R.id.pick_up_linear_layout);
        homeDeliveryLayout = findViewById(R.id.home_delivery_linear_layout);
        totalHomeDeliveryCharges = findViewById(R.id.total_home_delivery_price);
        totalPickupCharges = findViewById(R.id.total_pick_up_price);
        totalHomeDeliveryChargesText = findViewById(R.id.total_home_delivery_price_layout);
        recyclerView = findViewById(R.id.edit_enabled_dish_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        fab.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * Any extra that is absent leaves its field untouched: apartmentInstance and menuDish stay
     * null and position becomes -1.
     */
    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("apartmentInstance"))
            apartmentInstance = intent.getParcelableExtra("apartmentInstance");
        position = intent.getIntExtra("position", -1);
        if (intent.hasExtra("menu_dish")) {
            menuDish = intent.getExtras().getParcelable("menu_dish");
        }
    }


    /**
     * Fills both price texts, then picks which delivery blocks to show from the address option.
     */
    private void setDeliveryLayouts() {

        BigDecimal nc = BigDecimal.ZERO;
        if(apartmentInstance != null) nc = new BigDecimal(apartmentInstance.getNetCost());
        totalHomeDeliveryCharges.setText(apartmentInstance.getHomeDeliveryPrice());
        totalHomeDeliveryChargesText.setVisibility(View.VISIBLE);
        // Drops a trailing run of zeros after the point, e.g. 150.00 shows as "150", while 150.50
        // stays "150.50".
        totalPickupCharges.setText(nc.toPlainString().replaceFirst("\\.0+$", ""));

        // "home_delivery" shows only the delivery block and "pick_up" only the pickup block; a
        // null or any other value shows both.
        if(apartmentInstance.getAddressOption()!=null && apartmentInstance.getAddressOption().equals("home_delivery")){
            homeDeliveryLayout.setVisibility(View.VISIBLE);
            pickupLayout.setVisibility(View.GONE);
        }else if(apartmentInstance.getAddressOption()!=null && apartmentInstance.getAddressOption().equals("pick_up")){
            homeDeliveryLayout.setVisibility(View.GONE);
            pickupLayout.setVisibility(View.VISIBLE);
        }else{
            homeDeliveryLayout.setVisibility(View.VISIBLE);
            pickupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when apartmentInstance is null; it is called again after the edit screen
     * returns, to redraw from the new data.
     */
    private void setViews() {
        if (apartmentInstance != null) {
            dishNameTextView.setText(apartmentInstance.getName());
            apartmentNameTextView.setText(apartmentInstance.getHubName());
            numberOfservings.setText(apartmentInstance.getServigsPerDay());

            setDeliveryLayouts();

            if (apartmentInstance != null && apartmentInstance.getAdvanceOrderTime() != null) {
                String hrsStr = "", minsStr = "";
                int hrsInt = 0, minInt = 0;
                // The advance time is a count split by 60 and zero-padded, e.g. "90" gives 1 and
                // 30 and shows "01 : 30".
                hrsInt = Integer.parseInt(apartmentInstance.getAdvanceOrderTime()) / 60;
                minInt = Integer.parseInt(apartmentInstance.getAdvanceOrderTime()) % 60;

                hrsStr = hrsInt < 10 ? "0" + hrsInt : "" + hrsInt;
                minsStr = minInt < 10 ? "0" + minInt : "" + minInt;

                advanceOrderTimeHrs.setText(hrsStr + " : " + minsStr);
            }
            // A new adapter is built on every call, so the list always reflects the latest dish
            // instances.
            ViewDishInstanceAdapter adapter = new ViewDishInstanceAdapter(mContext, shareDishListener);
            adapter.addDishInstances(apartmentInstance.getDishInstances());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_enabled_dish);
        // Order matters: setViews needs both the parsed extras and the views found by initViews.
        parseIntentData(getIntent());
        initViews();
        setViews();
        shareDialog();
    }

    /**
     * Shows BuddyShareDialog only if the stored pop-up date differs from today's yyyy-MM-dd
     * string.
     */
    private void shareDialog() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        if (!preferences.getPopDate().equals(date)) {
            new BuddyShareDialog(mContext).show();
        }
        // Today's date is stored on every call, so the dialog appears at most once per calendar
        // day.
        preferences.setPopDate(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.fab:
                //Go to EnableDishActivity
                Navigator nav = new Navigator(mContext);
                // Opens the edit screen with the current dish, instance and position; its result
                // returns under REQUEST_CODE_ENABLE_DISH in onActivityResult.
                nav.gotoEnableDishActivity(menuDish, apartmentInstance, position, null);
                break;

        }
    }

    /**
     * Builds the share text and link from apartmentInstance and dateShare and attaches the first
     * image; it sends nothing when images is null or the instance list is empty.
     */
    private void GalleryImage(String cdId, List<Image> images) {
        // Sharing on WhatsApp

        if (images == null) return;
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);

            // Restricting the package makes the system throw ActivityNotFoundException when the
            // app is absent, which the outer catch turns into a toast.
            whatsappIntent.setPackage("com.whatsapp");
            String noSpaceDishName = apartmentInstance.getName().toString();
            // Spaces become underscores before encoding, e.g. "Paneer Tikka" becomes
            // "Paneer_Tikka".
            String dishNameInUrl = Uri.encode(noSpaceDishName.replace(' ', '_'));
            Date dateDM = null;
            DateUtil dateUtil = new DateUtil();
            try {
                // dateShare is read as GMT; if parsing fails, dateDM stays null and is still
                // passed to the formatters below.
                dateDM = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dm = dateUtil.getStringOfDate("dd MMM", dateDM);

            String dateUrl = dateUtil.getStringOfDate("dd-MM-yyyy", dateDM);

            if (apartmentInstance.getDishInstances() != null && apartmentInstance.getDishInstances().size() > 0) {
                // The advance window is taken from the first instance only: the difference between
                // the preparation-end gap and the order-end gap.
                long diff = dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getPreparationEndTime())
                        - dateUtil.getTimeDifferenceFromNow(apartmentInstance.getDishInstances().get(0).getOrderEndTime());
                String strHrs = "",strMin = "",timeHrs ="",timeMin="",deliveryTime="";
                // Keeps the preparation time of the last dish instance
                for(int i =0 ;i < apartmentInstance.getDishInstances().size();i++){
                    deliveryTime = apartmentInstance.getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                }
                // diff is split by 60 into a whole part and a remainder, e.g. 90 gives "1 hr : 30
                // mins", 120 gives "2 hrs" and 45 gives "45 mins".
                if ((int) (diff / 60) != 0) {
                    strHrs = String.valueOf((int) (diff / 60));
                    if ((int) (diff % 60) != 0) {
                        strMin = String.valueOf((int) (diff % 60));
                        if ((int) (diff / 60) == 1) {
                            timeHrs = " hr : ";
                        } else if ((int) (diff / 60) > 1)
                            timeHrs = " hrs : ";
                    } else {
                        if ((int) (diff / 60) == 1) {
                            timeHrs = " hr";
                        } else if ((int) (diff / 60) > 1)
                            timeHrs = " hrs";
                    }
                }

                // Sets the minute part independently of the hour branch, so a diff under 60 still
                // gets a minute label.
                if ((int) (diff % 60) != 0) {
                    strMin = String.valueOf((int) (diff % 60));
                    if((int) (diff % 60) == 1)
                    {
                        timeMin = " min";
                    }else if((int) (diff % 60) > 1)
                    {
                        timeMin = " mins";
                    }
                }

                String isFlex = apartmentInstance.getDishInstances().get(0).getIsFlexible();
                String availFrom ="";
                // A flag of exactly "0" reads "Available at"; any other value reads "Available
                // from".
                if(isFlex.equals("0")){
                    availFrom = "Available at ";
                }else{
                    availFrom = "Available from ";
                }
                // Gives, e.g., "7:30 PM  |  Order 1 hr : 30 mins in advance".
                deliveryTime+= "  |  Order "+strHrs+timeHrs+strMin+timeMin+" in advance";

                String url = "https://webapp.dishshare.example/dishinfo/?id="+ cdId +"&name="+dishNameInUrl+"&date="+dateUrl+"&hub="+apartmentInstance.getHubId();
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, noSpaceDishName + "  |  Order @ Rs " + apartmentInstance.getNetCost().toString() + " (per serving) | in " + apartmentInstance.getHubName() + " | on " + dm + "  |  "+availFrom+deliveryTime+"\n"+url);
                // Only the first image is shared, as a file URI built from its path.
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(0).getPath())));
                whatsappIntent.setType("image/*");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(whatsappIntent);
            }

        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onBackPressed() {
        // Sends the launching intent back with the current data so the caller can refresh its row
        // at position.
        Intent intent = getIntent();
        intent.putExtra("apartmentInstance", apartmentInstance);
        intent.putExtra("position", position);
        intent.putExtra("no_change", 0);
        intent.putExtra("menu_dish", menuDish);
        setResult(RESULT_OK, intent);
        // The later setResult replaces the earlier one, so the caller receives code 1024.
        setResult(1024, intent);
        finish();
        // Opens the multi-apartment details screen for menuDish after finishing this one.
        navigator.gotoNewBuddyDishDetailsMultiApartmentActivity(menuDish.getId(), null, menuDish);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so each index is guarded by a
        // length check.
        if (grantResults.length != 0) {
            Log.e("Sam >>>>", "Permissions result : " + grantResults[0]);
        }
        Log.e("Sam >>>>", "Permissions result requestCode : " + requestCode);
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Retries the capture with the share date saved before the permission prompt.
            captureAndGetImage(dateShare);
        }
        if (requestCode == Constants.REQUEST_STORAGE_ACCESS && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the bitmap and intent saved by requestStoragePermission; the bitmap is written
            // out and its returned path is attached as the stream.
            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Stores the share date first, because the picked image returns later in onActivityResult
     * under REQUEST_IMAGE_FROM_GALLERY.
     */
    public void pickImageFromGallery(String dateShare) {
        this.dateShare = dateShare;
        ImagePicker.create(this) // Activity or Fragment
                .returnAfterFirst(true) // return right after the first pick
                .folderMode(true) // set folder mode
                .folderTitle("Folder") // folder selection title
                .imageTitle("image title") // image selection title
                .single() // single mode
                .showCamera(true) // show camera or not
                .imageDirectory("Camera")   // directory name for captured image
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY); // start image picker activity with request code
    }

    /**
     * The photo comes back in onActivityResult under REQUEST_IMAGE_CAPTURE and is resolved by the
     * same cached camera module.
     */
    public void captureAndGetImage(String dateShare) {
        this.dateShare = dateShare;
        Intent cameraIntent = getCameraModule().getCameraIntent(this);
        startActivityForResult(cameraIntent, Constants.REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case Constants.REQUEST_CODE_ENABLE_DISH:
                // When the edit screen reports the dish disabled, the new instance is passed
                // straight back to this screen's caller and this screen closes without redrawing.
                if (resultCode == Constants.RESULT_CODE_DISH_DISABLED) {

                    Intent intent = getIntent();
                    apartmentInstance = data.getExtras().getParcelable("apartmentInstance");
                    intent.putExtra("apartmentInstance", apartmentInstance);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();

                    return;
                } else if (resultCode == RESULT_OK) {
                    apartmentInstance = data.getExtras().getParcelable("apartmentInstance");
                    setViews();
                }else if(resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE){
                    setViews();
                }
                break;
            case Constants.REQUEST_IMAGE_FROM_GALLERY: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    GalleryImage(apartmentInstance.getId(), images);
                }
            }
            break;
            case Constants.REQUEST_IMAGE_CAPTURE: {
                if (resultCode == RESULT_OK) {
                    // The image list arrives asynchronously through the listener, and GalleryImage
                    // runs from there.
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> list) {
                            GalleryImage(apartmentInstance.getId(), list);
                        }
                    });
                }
            }
            break;
            default: {
                // Unhandled request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Bitmap and intent are kept in fields so onRequestPermissionsResult can finish the share
     * after a grant. On API levels below 23 the share starts at once.
     */
    @Override
    public void requestStoragePermission(Bitmap bitmap, Intent shareIntent) {
        this.bitmap = bitmap;
        this.shareIntent = shareIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{(Manifest.permission.WRITE_EXTERNAL_STORAGE)}, Constants.REQUEST_STORAGE_ACCESS);
        }
    }
}
