/*
 * Shows a dish after it has been posted to one or more hubs and lets the seller share it through
 * messaging apps, SMS, a generic share sheet, or direct notifications to frequent buyers. Intent
 * extras supply the localities, the menu dish and the activation flag. setViews binds the first
 * hub, and the dish share paths read the fields (apartmentInstanceData, hubId, shareDishName,
 * shareDishDate, shareDishCost, availableTimeslots) that it or a hub row's share click last set.
 * Opening the share sheet is a chain: getMealRequestCount, then getFrequentBuyers, then either the
 * sheet or a once-a-day dialog. Image shares that need a permission or a picked picture store
 * their state in fields and resume from onRequestPermissionsResult or onActivityResult.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FrequestBuyersAdapter;
import com.dortarel.chefbuddy.adapters.PostedHubsAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyChallengeDishData;
import com.dortarel.chefbuddy.retrofit.pojo.GetMealRequestCountData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SendPostedDishNotificationRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetFrequentFoodiesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFrequestFoodiesData;
import com.dortarel.chefbuddy.retrofit.responses.GetMealRequestCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageOnlyResponse;
import com.dortarel.chefbuddy.retrofit.services.DishNodeServices;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.dialogs.BuddyShareDialog;
import com.dortarel.chefbuddy.ui.dialogs.HubListDialog;
import com.dortarel.chefbuddy.ui.interfaces.FrequestBuyerListener;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View.OnClickListener serves the back arrow, the groups row and the fab. NoPermissionGranted
 * supplies requestStoragePermission, which the image share calls when storage access is missing.
 * FrequestBuyerListener receives taps from the frequent-buyer adapter, which is built with this
 * activity as its listener.
 */
public class PostedDishInfoActivity extends BaseActivity implements View.OnClickListener, NoPermissionGranted, FrequestBuyerListener {

    static {
        // A process-wide AppCompat switch that lets vector drawables be loaded from resources on
        // older platforms. It runs once, when the class is first loaded, before any instance
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TextView dishNameTextView;
    private TextView allChangesInfoTextView;
    private TextView advanceOrderTimeHrs;
    private ImageView backImageView;
    private TextView numberOfservings;
    /**
     * These share fields are state shared by every dish share path. parseIntentData fills them for
     * a single hub with a single instance, setViews sets the id, and a hub row's share click
     * overwrites them all for the hub it came from.
     */
    private String shareDishName;
    private String shareDishAppartment;
    private String shareDishId;
    private String shareDishDate;
    private String shareDishCost;
    /**
     * Copied from the menu dish. When it is null, the WhatsApp button asks the seller to pick a
     * gallery, camera or default picture instead of downloading the dish image.
     */
    private String imageUrl;
    /**
     * Hub id placed in deep links and in the frequent-buyer request. It is kept in step with
     * apartmentInstanceData wherever that field is replaced.
     */
    private String hubId;
    private RelativeLayout pickupLayout;
    private TextView totalPickupCharges;
    private RecyclerView recyclerView;
    private PostedHubsAdapter adapter;
    private LinearLayout noOfGroupsActLL;
    private TextView pickUpAddressTextView;
    private FloatingActionButton fab;
    /**
     * Starts as an empty list in onCreate and is replaced by the "localities" extra when present.
     * Each locality's hubs are flattened by getAllApartmentInstances for the adapter and for the
     * totals.
     */
    private List<Locality> localities;
    /**
     * Destination file for a gallery pick. pickImageFromGallery creates it, and the gallery branch
     * of onActivityResult copies the chosen picture into it, so that method must run first.
     */
    private File mProfileTemp;
    private MenuDish menuDish;
    /**
     * Set from the "is_activation_flow" extra. Together with a single hub holding a single
     * instance, it makes the share sheet open as soon as the first data load finishes.
     */
    private boolean isActivationFlow = false;
    private boolean showBottomSheet = false;
    private boolean single = false;
    private RelativeLayout homeDeliveryLayout;
    private TextView totalHomeDeliveryCharges;
    private TextView sharingLinksTextView;
    private TextView totalServingsCountTextView;
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * The hub currently being shown or shared. It begins as an empty instance and is replaced by
     * parseIntentData, setViews or a hub row's share click; getMealRequestCount and
     * getFrequentBuyers read its hub id and hub type.
     */
    private ApartmentInstanceData apartmentInstanceData = new ApartmentInstanceData();
    private ImmediateCameraModule cameraModule;
    /**
     * True when the dish is posted to more than one hub in total. It hides the fab, the
     * total-servings line and the home delivery section, and it is passed to the hubs adapter.
     */
    private boolean isBulkActivation = false;
    private View shareDishSheetView;
    private LinearLayout shareDishWhatsap;
    private LinearLayout shareDishTelegram;
    private LinearLayout shareDishSMS;
    private LinearLayout shareDishOther;
    private BottomSheetDialog shareDishBottomSheetDialog;
    /**
     * Holds the picture-choice dialog so that each of its three buttons can dismiss it before
     * starting its own flow.
     */
    private Dialog dialog;
    private RecyclerView frequestBuyersRecyclerview;
    private ImageView profile1;
    private ImageView profile2;
    private ImageView profile3;
    private TextView remainingCount;
    private ArrayList<GetFrequestFoodiesData> getFrequestFoodiesDataList;
    private FrequestBuyersAdapter frequestBuyersAdapter;
    /**
     * Chooses the target app for image and default-image shares: true for WhatsApp, false for
     * Telegram. The pick and capture flows store it here so the result callbacks still know the
     * target.
     */
    private Boolean isWhatsapp = true;
    /**
     * File URI of mProfileTemp. GalleryImage shares its path when no camera image list is passed.
     */
    private Uri uriSavedImage;
    private LinearLayout frequestBuyerLayout;
    /**
     * Preparation date captured when a gallery or camera flow starts. GalleryImage parses it
     * instead of shareDishDate.
     */
    private String dateShare;
    private LinearLayout foodiesLayout;
    private LinearLayout activeFoodiesLayout;
    private TextView actvieFoodiesCount;
    private RelativeLayout foodyChallengeActiveLayout;
    private String appShareUrl = "http://onelink.to/v7g2fd";
    /**
     * A bitmap and share intent held while the storage permission dialog is open.
     * onRequestPermissionsResult writes the bitmap out and starts the intent once the permission
     * is granted.
     */
    private Bitmap bitmap;
    private Intent shareIntent;
    /**
     * Time slot text placed after "Available at/from" in shared messages. It comes from the hubs
     * adapter in setViews or from a hub row's share click.
     */
    private String availableTimeslots;
    private TextView shareText;

    /**
     * Passed to every share-counter call. The counter response needs no handling here, so
     * onSuccess is empty.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse mShareCounterResponse) {

        }
    };
    private ShareCountMapper shareCountMapper;
    private HubListDialog hubListDialog;

    /**
     * Called by the hubs adapter when a hub row's share action is tapped. It points every share
     * field at that hub, then runs the meal-count chain with true so the share sheet opens once
     * both requests have answered.
     */
    private PostedHubsAdapter.ShareClicked shareDishListener = new PostedHubsAdapter.ShareClicked() {
        @Override
        public void showDishShareDialog(String date, String mtime, String timeSlots, ApartmentInstanceData instanceData) {
            // apartmentInstanceData and hubId must be assigned before getMealRequestCount at the
            // end. That call reads the hub id, and the frequent-buyer call that follows reads the
            // hub type and hubId.
            apartmentInstanceData = instanceData;
            hubId = apartmentInstanceData.getHubId();
            // A pick-up order costs the net price alone (added as a decimal, a fraction of zeros
            // dropped: "40.00" is "40", "40.50" stays). Any other address option adds the first
            // instance's delivery charge, so a net cost of 120 with a delivery charge of 20 is
            // shared as "140".
            if (apartmentInstanceData.getAddressOption().equals("pick_up")) {
                shareDishCost = "" + new BigDecimal(apartmentInstanceData.getNetCost()).toPlainString().replaceFirst("\\.0+$", "");
            } else {
                shareDishCost = apartmentInstanceData.getHomeDeliveryPrice();
            }
            availableTimeslots = timeSlots;
            shareDishName = apartmentInstanceData.getName();
            shareDishAppartment = apartmentInstanceData.getHubName();
            // The mtime argument, not date, becomes shareDishDate. Every share path parses it with
            // the "yyyy-MM-dd HH:mm:ss" GMT pattern.
            shareDishDate = mtime;
            CustomLog.e("Arjun >>>", "PostedDishInfoActivity.this.shareDishDate : " + shareDishDate);
            imageUrl = menuDish.getImage();
            getMealRequestCount(true);
        }
    };

    /**
     * The KITKAT annotation records a minimum API level for lint. It adds no runtime check.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enabled_dish_info);
        localities = new ArrayList<>();
        // The intent must be parsed before initViews, because initViews derives isBulkActivation
        // from localities. Views must exist before setViews writes into them. The request with
        // false fills the share sheet silently unless showBottomSheet was set.
        parseIntentData(getIntent());
        initViews();
        setViews();
        getMealRequestCount(false);
    }

    /**
     * Binds the screen and builds the share bottom sheet once, together with its click handlers.
     * Every later share reuses that sheet. It also starts the foody-challenge check and wires the
     * quest share text.
     */
    private void initViews() {
        dishNameTextView = (TextView) findViewById(R.id.selected_dish_name_text_view);
        allChangesInfoTextView = (TextView) findViewById(R.id.allChangesInfoTextView);
        advanceOrderTimeHrs = (TextView) findViewById(R.id.advance_order_time_hrs);
        numberOfservings = (TextView) findViewById(R.id.number_of_servings_edit_text);
        backImageView = (ImageView) findViewById(R.id.back_imageview);
        pickupLayout = (RelativeLayout) findViewById(R.id.pick_up_layout);
        totalPickupCharges = (TextView) findViewById(R.id.total_pick_up_price);
        recyclerView = (RecyclerView) findViewById(R.id.dish_instances_recycler_view);
        noOfGroupsActLL=(LinearLayout) findViewById(R.id.noOfGroupsActLL);
        pickUpAddressTextView = (TextView) findViewById(R.id.pick_up_address);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        homeDeliveryLayout = (RelativeLayout) findViewById(R.id.home_delivery_layout);
        totalHomeDeliveryCharges = (TextView) findViewById(R.id.total_home_delivery_price);
        sharingLinksTextView = (TextView) findViewById(R.id.sharing_links);
        totalServingsCountTextView = (TextView) findViewById(R.id.total_servings_count);
        foodyChallengeActiveLayout = (RelativeLayout) findViewById(R.id.foody_challenge_active_layout);
        shareText = (TextView) findViewById(R.id.share_text);
        noOfGroupsActLL.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        backImageView.setOnClickListener(this);
        fab.setOnClickListener(this);

        // Traced case by case: no localities gives false. One locality with no hubs, or with
        // exactly one hub, gives false. One locality with three hubs gives true, and two
        // localities give true whatever their hub counts.
        isBulkActivation = !(localities == null || localities.isEmpty() || (localities.size() == 1 && (localities.get(0) == null || localities.get(0).getHubs() == null || localities.get(0).getHubs().isEmpty() || localities.get(0).getHubs().size() == 1)));

        if (isBulkActivation) {
            fab.setVisibility(View.GONE);
            totalServingsCountTextView.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
            totalServingsCountTextView.setVisibility(View.VISIBLE);
        }

        // The sheet view is inflated without a parent and attached with setContentView. The
        // profile, count and recycler views found in it are filled later by the network callbacks.
        shareDishBottomSheetDialog = new BottomSheetDialog(this);
        shareDishSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_dish, null);

        frequestBuyersRecyclerview = shareDishSheetView.findViewById(R.id.frequestBuyersRecyclerview);
        profile1 = shareDishSheetView.findViewById(R.id.profile1);
        profile2 = shareDishSheetView.findViewById(R.id.profile2);
        profile3 = shareDishSheetView.findViewById(R.id.profile3);
        remainingCount = shareDishSheetView.findViewById(R.id.remainingCount);

        shareDishWhatsap = (LinearLayout) shareDishSheetView.findViewById(R.id.shareDishWhatsap);
        foodiesLayout = (LinearLayout) shareDishSheetView.findViewById(R.id.foodiesLayout);
        activeFoodiesLayout = (LinearLayout) shareDishSheetView.findViewById(R.id.activeFoodiesLayout);
        actvieFoodiesCount = (TextView) shareDishSheetView.findViewById(R.id.actvieFoodiesCount);
        shareDishTelegram = (LinearLayout) shareDishSheetView.findViewById(R.id.shareDishTelegram);
        shareDishSMS = (LinearLayout) shareDishSheetView.findViewById(R.id.shareDishSMS);
        shareDishOther = (LinearLayout) shareDishSheetView.findViewById(R.id.shareDishOther);
        frequestBuyerLayout = (LinearLayout) shareDishSheetView.findViewById(R.id.frequentBuyerLayout);

        // Opens the notify-buyers screen with the dish, the current hub, the date and the time
        // slots. It therefore reflects whichever hub the last share click selected.
        activeFoodiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomLog.e("Arjun >>>", "PostedDishInfoActivity.shareDishDate : " + shareDishDate);
                Intent i = new Intent(PostedDishInfoActivity.this, BuddyNotifyBuyersActivity.class);
                i.putExtra("menu_dish", menuDish);
                i.putExtra("apartmentInstance", apartmentInstanceData);
                i.putExtra("shareDishDate", shareDishDate);
                i.putExtra("availableTimeslots", availableTimeslots);
                startActivity(i);
            }
        });

        // The frequent-buyer row is shown only when a non-empty private kitchen id is stored in
        // preferences.
        if (preferences.getPrivateKitchenId() != null && preferences.getPrivateKitchenId().length() > 0) {
            frequestBuyerLayout.setVisibility(View.VISIBLE);
        } else {
            frequestBuyerLayout.setVisibility(View.GONE);
        }

        shareDishBottomSheetDialog.setContentView(shareDishSheetView);
        // The share is counted first, whether or not the share later succeeds. With no dish image
        // URL, the seller chooses a picture source. Otherwise useDefaultImage downloads the dish
        // image and shares it with the text.
        shareDishWhatsap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWhatsapp = true;
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if (imageUrl == null) {
                    showSelectPictureDialog();
                } else {
                    useDefaultImage(shareDishId);
                }
            }
        });

        // Shares text only, with no picture. Any exception, not just a missing app, ends in the
        // "Telegram not installed" toast.
        shareDishTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWhatsapp = false;

                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    String dishName = "";
                    try {
                        // The name's spaces become underscores before URL encoding, so "Paneer
                        // Tikka" goes into the link as Paneer_Tikka. A null name throws here, is
                        // caught, and leaves an empty name.
                        dishName = shareDishName.replace(' ', '_');
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DateUtil dateUtil = new DateUtil();
                    Date dishDate = null;
                    String stringOfDate1 = "";
                    try {
                        // On a parse failure dishDate stays null and is still handed to the two
                        // formatters below.
                        dishDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String stringOfDate = dateUtil.getStringOfDate("dd MMM", dishDate);
                    String dateOfDish = dateUtil.getStringOfDate("dd-MM-yyyy", dishDate);
                    // Nothing is sent when the hub has no dish instances. The first instance
                    // supplies the advance time and the flexible flag.
                    if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                        // advance order time, written out as hours and minutes below
                        long difference = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                        // The difference is treated as minutes. For 150: 150/60 is 2 and 150%60 is
                        // 30, giving "2 hrs : " and "30 mins". For 60 the result is "1 hr" with no
                        // minutes, and for 45 it is just "45 mins". For 0 both parts stay empty. A
                        // negative value keeps its digits but gets no unit words.
                        String hrss = "", minutess = "";
                        if ((int) (difference / 60) != 0) {
                            hrss = String.valueOf((int) (difference / 60));
                            if ((int) (difference % 60) != 0) {
                                minutess = String.valueOf((int) (difference % 60));
                                if ((int) (difference / 60) == 1) {
                                    hrss = hrss + " hr : ";
                                } else if ((int) (difference / 60) > 1) {
                                    hrss = hrss + " hrs : ";
                                }
                            } else {
                                if ((int) (difference / 60) == 1) {
                                    hrss = hrss + " hr";
                                } else if ((int) (difference / 60) > 1) {
                                    hrss = hrss + " hrs";
                                }
                            }
                        }

                        if ((int) (difference % 60) != 0) {
                            minutess = String.valueOf((int) (difference % 60));
                            if ((int) (difference % 60) == 1) {
                                minutess = minutess + " min";
                            } else if ((int) (difference % 60) > 1) {
                                minutess = minutess + " mins";

                            }

                        }
                        for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {


                            DishInstanceData dishInstanceData = apartmentInstanceData.getDishInstances().get(i);
                            stringOfDate1 = dishInstanceData.getFormattedPreparationDate("h:mm a");
                            int size = apartmentInstanceData.getDishInstances().size();
                        }
                        // An isFlexible value of "0" means a fixed slot ("Available at"). Any
                        // other value reads "Available from".
                        String availabletommeslot = apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0") ? "Available at " : "Available from ";
                        stringOfDate1 = availabletommeslot + availableTimeslots + "  |  Order " + hrss + minutess + " in advance";

                        // The link carries the dish id, the encoded name, the dd-MM-yyyy date and
                        // the hub id, so it points at this dish in this hub on this day.
                        String deepLink = "https://webapp.dishlink.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(dishName) + "&date=" + dateOfDish + "&hub=" + hubId;
                        Analytics.logEvent("Seller_clicks_on_Telegram_share_for_a_dish");
                        intent.setPackage("org.telegram.messenger");

                        // Private kitchen shares name the seller from preferences and omit price
                        // and hub. Other hubs put the per-serving cost and hub name in the text.
                        if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                            intent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + preferences.getUserName() + " | on " + stringOfDate + "\n" + stringOfDate1 + "\n" + deepLink);
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + stringOfDate + "  |  " + stringOfDate1 + "\n" + deepLink);
                        }
                        intent.setType("text/plain");
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens an SMS composer through the "sms:" scheme with the text in the sms_body extra.
        // This link carries only id and name, without date or hub, and the buddy name comes from
        // the menu dish.
        shareDishSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    String dishName = shareDishName.replace(' ', '_');
                    String deepLink = "https://webapp.dishlink.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(dishName);
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.putExtra("sms_body", "Order " + shareDishName + " from " + menuDish.getBuddyName() + " only on Chef Buddy \n" +
                            deepLink);
                    smsIntent.setData(Uri.parse("sms:"));
                    startActivity(smsIntent);
                } catch (Exception e) {
                    Log.e("dishDetailsActivity", "" + e.getMessage());
                }
            }
        });


        // Despite the method name, sendViaSMS sends a plain-text ACTION_SEND, so the system lets
        // the seller pick any app that accepts text.
        shareDishOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                sendViaSMS();
            }
        });

        // The meal request count reads apartmentInstanceData and hubId, so onCreate requests it
        // only after setViews has assigned the first hub.
        getActiveFoodyChallenge();
        // Shares the foody-challenge message. On API 23 and above, storage permission is checked
        // first.
        shareText.setOnClickListener(view -> shareQuestInfoWithPermissionCheck(view));
    }

    /**
     * Request code 2114 is answered in onRequestPermissionsResult, which calls shareQuestInfo once
     * the permission is granted. Below API 23 the share starts directly.
     */
    private void shareQuestInfoWithPermissionCheck(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareQuestInfo();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2114);
            }
        } else {
            shareQuestInfo();
        }
    }

    /**
     * Shares a picked or captured picture along with the dish text. It is reached from
     * onActivityResult with null for a gallery pick, or with the camera module's image list. The
     * WhatsApp branch attaches the image as EXTRA_STREAM; the other branch sets only the Telegram
     * package and a text type. Only ActivityNotFoundException is caught, and it always shows the
     * WhatsApp message.
     */
    private void GalleryImage(String dishId, List<Image> image) {

        try {
            String imageFileUri = null;

            // Returns without sharing when there is neither a camera image nor a saved gallery
            // URI.
            if (image == null && uriSavedImage == null) {
                return;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String dishname = apartmentInstanceData.getName().toString();
            String name = dishname.replace(' ', '_');
            DateUtil dateUtil = new DateUtil();
            Date dishDate = null;
            String stringOfDate1 = "";
            try {
                // Uses dateShare, which pickImageFromGallery or captureAndGetImage stored before
                // leaving the activity, rather than shareDishDate.
                dishDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dateShare);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String stringOfDate = dateUtil.getStringOfDate("dd MMM", dishDate);
            String dateOfDish = dateUtil.getStringOfDate("dd-MM-yyyy", dishDate);
            if (apartmentInstanceData != null && apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                long difference = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hrss = "", minutess = "";
                if ((int) (difference / 60) != 0) {
                    hrss = String.valueOf((int) (difference / 60));
                    if ((int) (difference % 60) != 0) {
                        minutess = String.valueOf((int) (difference % 60));
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr : ";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs : ";
                        }
                    } else {
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs";
                        }
                    }
                }

                if ((int) (difference % 60) != 0) {
                    minutess = String.valueOf((int) (difference % 60));
                    if ((int) (difference % 60) == 1) {
                        minutess = minutess + " min";
                    } else if ((int) (difference % 60) > 1) {
                        minutess = minutess + " mins";

                    }

                }
                // Unlike the other share paths, this one keeps the loop's value. The text
                // therefore shows the last dish instance's preparation time in "h:mm a" form, for
                // example "7:30 PM", and not availableTimeslots.
                for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {


                    DishInstanceData dishInstanceData = apartmentInstanceData.getDishInstances().get(i);
                    stringOfDate1 = dishInstanceData.getFormattedPreparationDate("h:mm a");
                    int size = apartmentInstanceData.getDishInstances().size();
                }
                String availabletommeslot = apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0") ? "Available at " : "Available from ";
                stringOfDate1 = availabletommeslot + stringOfDate1 + "  |  Order " + hrss + minutess + " in advance";
                String deepLink = "https://webapp.dishlink.example/dishinfo/?id=" + dishId + "&name=" + Uri.encode(name) + "&date=" + dateOfDish + "&hub=" + apartmentInstanceData.getHubId();
                if (isWhatsapp) {
                    shareIntent.setPackage("com.whatsapp");

                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Order " + dishname + " from " + preferences.getUserName() + " | on " + stringOfDate + "\n" + stringOfDate1 + "\n" + deepLink);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, dishname + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + stringOfDate + "  |  " + stringOfDate1 + "\n" + deepLink);
                    }



                    // The gallery URI's path is taken first. A non-empty camera list then
                    // overrides it with the first image's path.
                    if (uriSavedImage != null) {
                        imageFileUri = uriSavedImage.getPath();
                    }

                    if (image != null && image.size() > 0 && image.get(0) != null) {
                        imageFileUri = image.get(0).getPath();
                        // A "file:" prefix is cut by splitting on ':' and keeping the second
                        // piece, so "file:/storage/x.jpg" becomes "/storage/x.jpg".
                        if (imageFileUri.startsWith("file:")) {
                            String[] split = imageFileUri.split(":");
                            imageFileUri = split[1];
                        }
                    }

                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageFileUri));
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(shareIntent);
                } else {
                    shareIntent.setPackage("org.telegram.messenger");
                    shareIntent.setType("text/plain");
                    mContext.startActivity(shareIntent);
                }

            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read. It
     * closes neither stream; the caller owns both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Three flows come back here. The dish-enable screen rebinds the views only on the no-change
     * code. A gallery pick is copied into mProfileTemp and then shared. A camera result is handed
     * to the camera module, which calls back with the image list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_ENABLE_DISH:
                // A disabled dish or RESULT_OK needs no work here. Only
                // RESULT_CODE_NO_CHANGE_DISH_INSTANCE re-runs setViews, and any other code is
                // ignored.
                if (resultCode == Constants.RESULT_CODE_DISH_DISABLED || resultCode == RESULT_OK) {

                } else {
                    if (resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE) {
                        setViews();
                    }
                }
                break;
            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                InputStream inputStream = null;
                if (resultCode == RESULT_OK) {
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    try {
                        // The chosen content is read through the content resolver and written to
                        // mProfileTemp. GalleryImage then shares that file through uriSavedImage,
                        // which is why it is passed a null image list.
                        inputStream = getContentResolver().openInputStream(data.getData());
                        // Try-with-resources closes both streams even if the copy throws. The
                        // outer catch only logs, so a failed copy shares nothing.
                        try (InputStream in = inputStream;
                             FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                            copyStream(in, fileOutputStream);
                        }
                        GalleryImage(apartmentInstanceData.getId(), null);
                    } catch (Exception e) {
                        CustomLog.e("Chef Buddy", "" + e);
                    }
                }
                break;
            case Constants.REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The camera module turns the capture result into Image objects
                    // asynchronously. The share starts in its callback, using the hub that was
                    // current when the capture began.
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> image) {
                            GalleryImage(apartmentInstanceData.getId(), image);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the date and target app, because the camera result arrives in onActivityResult.
     * Launching waits on checkPermission for camera and storage; a grant under
     * REQUEST_IMAGE_CAPTURE in onRequestPermissionsResult calls this method again.
     */
    public void captureAndGetImage(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_IMAGE_CAPTURE)) {
            startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Prepares a destination file in the app's external files directory, named "QR_" plus a
     * timestamp and ".png". It keeps its URI in uriSavedImage and opens a chooser over the media
     * store's image picker. The copy and share happen in onActivityResult.
     */
    public void pickImageFromGallery(String dateShare, Boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        this.dateShare = dateShare;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final File root = new File(getExternalFilesDir(null).toString());
        root.mkdirs();
        images = new ArrayList<>();
        mProfileTemp = new File(root, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), Constants.REQUEST_IMAGE_FROM_GALLERY);
    }

    /**
     * Builds the text for the "Other" button and sends it through a generic ACTION_SEND. Nothing
     * is sent when the hub has no dish instances. Any exception, including an unparseable
     * shareDishDate, is logged and the share is dropped.
     */
    public void sendViaSMS() {
        if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");

                String dishName = shareDishName.replace(' ', '_');

                DateUtil dateUtil = new DateUtil();
                Date dishDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
                String stringOfDate = dateUtil.getStringOfDate("dd MMM", dishDate);

                String orderPrepDiff = "";

                // Uses the same minute-based hours and minutes formatting as the Telegram share,
                // for example 90 becoming "1 hr : 30 mins".
                long difference = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hrss = "", minutess = "";
                if ((int) (difference / 60) != 0) {
                    hrss = String.valueOf((int) (difference / 60));
                    if ((int) (difference % 60) != 0) {
                        minutess = String.valueOf((int) (difference % 60));
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr : ";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs : ";
                        }
                    } else {
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs";
                        }
                    }
                }

                if ((int) (difference % 60) != 0) {
                    minutess = String.valueOf((int) (difference % 60));
                    if ((int) (difference % 60) == 1) {
                        minutess = minutess + " min";
                    } else if ((int) (difference % 60) > 1) {
                        minutess = minutess + " mins";

                    }

                }

                // This path always writes "Available at", whatever the flexible flag, and uses
                // commas and newlines where the app-specific shares use " | ".
                orderPrepDiff = "Available at " + availableTimeslots + ", Order " + hrss + minutess + " in advance";

                String dateOfDish = dateUtil.getStringOfDate("dd-MM-yyyy", dishDate);
                String deepLink = "https://webapp.dishlink.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(dishName) + "&date=" + dateOfDish + "&hub=" + hubId;

                if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                    // The private kitchen text names the seller through the menu dish's buddy
                    // name. The hub text uses the stored shareDishAppartment.
                    intent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + menuDish.getBuddyName() + " | on " + stringOfDate + "\n" + orderPrepDiff + "\n" + deepLink);
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + shareDishAppartment + " | on " + stringOfDate + "\n" + orderPrepDiff + "\n" + deepLink);
                }
                mContext.startActivity(intent);

            } catch (Exception e) {
                Log.e("dishDetailsActivity", "" + e.getMessage());
            }
        }
    }

    /**
     * Back always leaves through the dish details screen for this menu dish: the activity finishes
     * and the navigator opens the multi-apartment details.
     */
    private void gotoDishDetails() {
        finish();
        navigator.gotoNewBuddyDishDetailsMultiApartmentActivity(menuDish.getId(), null, menuDish);
    }

    /**
     * Created lazily and then reused. The same module that built the camera intent also reads the
     * result in onActivityResult.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }

    /**
     * Reads the extras. Only when there is exactly one locality with exactly one hub holding
     * exactly one dish instance does it fill all share fields up front, so the sheet can open
     * without a hub row click. menuDish must be present in that case.
     */
    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("localities")) {
            localities = intent.getParcelableArrayListExtra("localities");
        }

        if (intent.hasExtra("is_activation_flow")) {
            isActivationFlow = intent.getBooleanExtra("is_activation_flow", false);
        }

        if (intent.hasExtra("menu_dish")) {
            menuDish = intent.getExtras().getParcelable("menu_dish");
        }

        if (localities != null && localities.size() == 1 && localities.get(0) != null && localities.get(0).getHubs() != null && localities.get(0).getHubs().size() == 1 && localities.get(0).getHubs().get(0) != null && localities.get(0).getHubs().get(0).getDishInstances() != null && localities.get(0).getHubs().get(0).getDishInstances().size() == 1) {
            this.apartmentInstanceData = localities.get(0).getHubs().get(0);
            // This runs before initViews computes isBulkActivation, so the flag still has its
            // initial false here. showBottomSheet therefore follows isActivationFlow alone.
            if (isActivationFlow && !isBulkActivation) {
                showBottomSheet = true;
            }
            // The single instance's preparation end time serves as the share date.
            shareDishDate = apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime();
            shareDishName = menuDish.getName();
            shareDishId = menuDish.getId();
            hubId = apartmentInstanceData.getHubId();
            if (apartmentInstanceData.getAddressOption().equals("pick_up")) {
                shareDishCost = "" + new BigDecimal(apartmentInstanceData.getNetCost()).toPlainString().replaceFirst("\\.0+$", "");
            } else {
                shareDishCost = apartmentInstanceData.getHomeDeliveryPrice();
            }
            shareDishAppartment = apartmentInstanceData.getHubName();
            imageUrl = menuDish.getImage();
        } else {
            showBottomSheet = false;
        }
    }

    /**
     * Binds the first hub of the first locality to the screen, fills the hubs list with every hub
     * across all localities, and sets the summary texts. Nothing happens when there is no first
     * hub. It runs again after the enable-dish screen returns with no change.
     */
    private void setViews() {
        if (localities != null && !localities.isEmpty() && localities.get(0) != null && localities.get(0).getHubs() != null && !localities.get(0).getHubs().isEmpty()) {
            apartmentInstanceData = localities.get(0).getHubs().get(0);
            shareDishId = menuDish.getId();
            hubId = apartmentInstanceData.getHubId();
            dishNameTextView.setText(apartmentInstanceData.getName());

            numberOfservings.setText(getString(R.string.servings_count, apartmentInstanceData.getServigsPerDay() + ""));
            setDeliveryLayouts();

            if (apartmentInstanceData.getAdvanceOrderTime() != null) {
                // Advance order time is read as minutes and shown zero-padded: "90" gives "01 :
                // 30" followed by the hours label, and "5" gives "00 : 05". A non-numeric value
                // throws NumberFormatException, which nothing here catches.
                int hours = Integer.parseInt(apartmentInstanceData.getAdvanceOrderTime()) / 60;
                int minutes = Integer.parseInt(apartmentInstanceData.getAdvanceOrderTime()) % 60;

                String strHours = hours < 10 ? 0 + "" + hours : hours + "";
                String strMins = minutes < 10 ? 0 + "" + minutes : minutes + "";

                advanceOrderTimeHrs.setText(strHours + " : " + strMins + " " + getString(R.string.hrs_string));
            }
            // The adapter gets the share listener, so its rows can redirect all share fields to
            // their own hub.
            adapter = new PostedHubsAdapter(mContext, shareDishListener, isBulkActivation);
            ArrayList<ApartmentInstanceData> allApartmentInstances = getAllApartmentInstances();
            adapter.addAll(allApartmentInstances);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);


            // The total assumes every hub has the first hub's servings per day. With 3 hubs and
            // "10" servings the summary shows 3 and 30. An empty value counts as 0, and a
            // non-numeric one hides the line.
            int dividing = allApartmentInstances.size();
            if (dividing > 1) {
                totalServingsCountTextView.setVisibility(View.VISIBLE);
                try {
                    int servigsPerDay = apartmentInstanceData.getServigsPerDay() != null && !TextUtils.isEmpty(apartmentInstanceData.getServigsPerDay()) ? Integer.parseInt(apartmentInstanceData.getServigsPerDay()) : 0;
                    String totalCount = getString(R.string.total_servings_summary_posted_dish, dividing + "", (servigsPerDay * dividing) + "");
                    totalServingsCountTextView.setText(totalCount);
                } catch (NumberFormatException e) {
                    totalServingsCountTextView.setVisibility(View.GONE);
                }
            } else {
                totalServingsCountTextView.setVisibility(View.GONE);
            }


            // More than one hub shows the group count. A single hub shows "Activated in Private
            // Kitchen" for that hub type and otherwise names the hub.
            if ((allApartmentInstances != null && allApartmentInstances.size() > 1)) {
                allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.activated_in_groups, (allApartmentInstances.size()) + "")));
            } else {
                if (localities.get(0).getHubs().get(0).getHubType() != null && localities.get(0).getHubs().get(0).getHubType().equalsIgnoreCase("private_kitchen")) {
                    allChangesInfoTextView.setText("Activated in Private Kitchen");
                } else {
                    allChangesInfoTextView.setText("Activated in " + localities.get(0).getHubs().get(0).getHubName());
                }
            }
            // The adapter was just created, so it is never null at this point, and
            // availableTimeslots takes its value.
            if (adapter != null) {
                availableTimeslots = adapter.getAvailableTimeSlots();
            } else {
                availableTimeslots = "";
            }

        }
    }

    /**
     * Flattens the hub lists in locality order. Every locality's hub list must be non-null,
     * because addAll of null throws.
     */
    private ArrayList<ApartmentInstanceData> getAllApartmentInstances() {
        ArrayList<ApartmentInstanceData> hubs = new ArrayList<>();
        for (Locality locality : localities) {
            hubs.addAll(locality.getHubs());
        }
        return hubs;
    }

    /**
     * The pickup section shows for "pick_up" or "both" and the home delivery section for
     * "home_delivery" or "both". Bulk activation always hides home delivery and its sharing note.
     * The net cost loses a trailing all-zero fraction, so "50.00" displays as "50".
     */
    private void setDeliveryLayouts() {
        BigDecimal netCost = (apartmentInstanceData != null) ? new BigDecimal(apartmentInstanceData.getNetCost()) : BigDecimal.ZERO;
        totalPickupCharges.setText(Html.fromHtml(getString(R.string.total_pickup_dish_price, netCost.toPlainString().replaceFirst("\\.0+$", ""))));
        if (apartmentInstanceData.getAddressOption() != null && (apartmentInstanceData.getAddressOption().equals("pick_up") || apartmentInstanceData.getAddressOption().equals("both"))) {
            pickupLayout.setVisibility(View.VISIBLE);
            if (apartmentInstanceData.getDishInstances() != null && !apartmentInstanceData.getDishInstances().isEmpty() && apartmentInstanceData.getDishInstances().get(0) != null) {
                pickUpAddressTextView.setVisibility(View.VISIBLE);
                DishInstanceData dishInstanceData = apartmentInstanceData.getDishInstances().get(0);
                // The pickup address joins the first instance's door number, block and address
                // with commas.
                pickUpAddressTextView.setText(dishInstanceData.getDoorNum() + ", " + dishInstanceData.getBlock() + ", " + dishInstanceData.getAddress());
            } else {
                pickUpAddressTextView.setVisibility(View.GONE);
            }
        } else {
            pickupLayout.setVisibility(View.GONE);
        }

        if (!isBulkActivation) {
            if (apartmentInstanceData.getAddressOption() != null && (apartmentInstanceData.getAddressOption().equals("home_delivery") || apartmentInstanceData.getAddressOption().equals("both"))) {
                homeDeliveryLayout.setVisibility(View.VISIBLE);
                sharingLinksTextView.setVisibility(View.VISIBLE);
                totalHomeDeliveryCharges.setText(Html.fromHtml(mContext.getString(R.string.total_home_delivery_dish_price, apartmentInstanceData.getHomeDeliveryPrice())));
            } else {
                homeDeliveryLayout.setVisibility(View.GONE);
                sharingLinksTextView.setVisibility(View.GONE);
            }
        } else {
            homeDeliveryLayout.setVisibility(View.GONE);
            sharingLinksTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the review screen's payload from the first hub only: advance time, servings, dish
     * instances, and the first instance's address option, address id and delivery slot fields.
     * With no hub, an empty object is returned.
     */
    private BulkActivationPostDish getBulkActivationPostDishObject() {
        BulkActivationPostDish bulkActivationPostDish = new BulkActivationPostDish();
        if (localities != null && !localities.isEmpty() && localities.get(0) != null && localities.get(0).getHubs() != null && !localities.get(0).getHubs().isEmpty()) {
            ApartmentInstanceData hubInstanceData = localities.get(0).getHubs().get(0);
            if (hubInstanceData != null) {
                bulkActivationPostDish.setAdvanceOrderTime(hubInstanceData.getAdvanceOrderTime());
                if (hubInstanceData.getDishInstances() != null && !hubInstanceData.getDishInstances().isEmpty() && hubInstanceData.getDishInstances().get(0) != null) {
                    if (hubInstanceData.getDishInstances().get(0).getAddressOption() != null) {
                        bulkActivationPostDish.setAddressOption(hubInstanceData.getDishInstances().get(0).getAddressOption());
                    }
                    if (hubInstanceData.getDishInstances().get(0).getAddressId() != null) {
                        bulkActivationPostDish.setAddressId(hubInstanceData.getDishInstances().get(0).getAddressId());
                    }
                }
                bulkActivationPostDish.setTotalServings(hubInstanceData.getServigsPerDay());
                bulkActivationPostDish.setDishInstances(hubInstanceData.getDishInstances());
                if (hubInstanceData.getDishInstances() != null && !hubInstanceData.getDishInstances().isEmpty()) {
                    bulkActivationPostDish.setIsExactDeliverySlot(hubInstanceData.getDishInstances().get(0).getIsExactDeliverySlot());
                    bulkActivationPostDish.setDeliveryTimeSlot(hubInstanceData.getDishInstances().get(0).getDeliveryTimeSlot());
                }
            }
        }
        return bulkActivationPostDish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                onBackPressed();
                break;
            case R.id.noOfGroupsActLL:
                // The hub list dialog opens only when there is more than one hub in total. This
                // check needs at least one locality, because localities.get(0) runs whenever there
                // are not several localities.
                if (localities.size() > 1 || localities.get(0).getHubs().size() > 1) {
                    hubListDialog = new HubListDialog(PostedDishInfoActivity.this, (ArrayList<Locality>) localities);
                    hubListDialog.show();
                }
                break;
           case R.id.fab:

                // Opens the review screen with the first hub's payload and all localities, passing
                // false as the final flag.
                navigator.gotoReviewPostDishActivity(menuDish, getBulkActivationPostDishObject(), (ArrayList<Locality>) localities, false);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        gotoDishDetails();
    }

    /**
     * Routes each request code to the flow that asked for it. REQUEST_IMAGE_CAPTURE retries the
     * camera. REQUEST_STORAGE_ACCESS finishes the parked bitmap share. Code 12 comes from the
     * default-picture option and code 2114 from the quest share. Each route acts only when the
     * first result is a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        CustomLog.e("Arjun >>>", "PDIActivity requestCode : " + requestCode);
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureAndGetImage(dateShare, isWhatsapp);
            }
        }
        try {
            // Writes the bitmap parked by requestStoragePermission to a shareable image and starts
            // the parked intent. Other exceptions from the write or the start are caught inside
            // and end in the "Unable to access Image" toast.
            if (requestCode == Constants.REQUEST_STORAGE_ACCESS && grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                    } catch (Exception ex) {
                        Toast.makeText(this, "Unable to access Image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "App not installed", Toast.LENGTH_SHORT).show();
        }

        if (requestCode == 12 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                useDefaultImage(shareDishId);
            }
        }

        if (requestCode == 2114 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQuestInfo();
            }
        }

        // The base class is still told about every result, after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Offers three picture sources for a WhatsApp share when the dish has no image URL. Gallery
     * and camera keep shareDishDate and isWhatsapp for the result callback. Default runs
     * useDefaultImage, which falls back to the bundled share drawable because imageUrl is null.
     */
    public void showSelectPictureDialog() {
        View pictureOptionsView;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        pictureOptionsView = getLayoutInflater().inflate(R.layout.dialog_dish_pickphoto, null);
        TextView pickPhotoFromGallery = (TextView) pictureOptionsView.findViewById(R.id.pick_dish_from_gallery);
        TextView capturePhotoFromCamera = (TextView) pictureOptionsView.findViewById(R.id.pick_dish_from_camera);
        TextView defaultImage = (TextView) pictureOptionsView.findViewById(R.id.pick_dish_default_photo);
        pickPhotoFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostedDishInfoActivity.this.dialog.dismiss();
                pickImageFromGallery(shareDishDate, isWhatsapp);
            }
        });
        capturePhotoFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostedDishInfoActivity.this.dialog.dismiss();
                captureAndGetImage(shareDishDate, isWhatsapp);
            }
        });
        defaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostedDishInfoActivity.this.dialog.dismiss();
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 12 is the one onRequestPermissionsResult answers by calling
                // useDefaultImage after a grant.
                if (((BaseActivity) mContext).checkPermission(permissions, 12)) {
                    useDefaultImage(shareDishId);
                }
            }
        });


        alertDialog.setView(pictureOptionsView);
        dialog = alertDialog.create();
        dialog.show();
    }


    /**
     * First step of the share sheet chain. It sends the token with the current hub id, shows a
     * spinner, and on success fills the foodies row with the count and up to three profile
     * pictures. Only a response, successful or not, continues to getFrequentBuyers; a network
     * failure shows a toast and stops the chain, so neither the sheet nor the daily dialog
     * appears.
     */
    private void getMealRequestCount(Boolean isBottomSheetOpening) {
        final TokenOnlyRequestObject params = new TokenOnlyRequestObject(preferences.getAccessToken(), null, apartmentInstanceData.getHubId());
        UserNodeServices mService = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<GetMealRequestCountResponse> mCall = mService.getMealRequestCount(params);
        CustomLog.e("Chef Buddy", mCall.request().url().toString());
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Fetching data...");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        mCall.enqueue(new Callback<GetMealRequestCountResponse>() {
            @Override
            public void onFailure(Call<GetMealRequestCountResponse> call, Throwable t) {
                progressDoalog.dismiss();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(PostedDishInfoActivity.this, "Error Notifying Buddies : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GetMealRequestCountResponse> call, Response<GetMealRequestCountResponse> response) {
                progressDoalog.dismiss();
                // The frequent-buyer request starts before this response is inspected, so it runs
                // whether or not the count succeeded.
                getFrequentBuyers(isBottomSheetOpening);
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                    GetMealRequestCountData getMealRequestCountData = response.body().getData();
                    foodiesLayout.setVisibility(View.VISIBLE);
                    if (getMealRequestCountData.getMeal_request_count() != null) {
                        actvieFoodiesCount.setText(getMealRequestCountData.getMeal_request_count() + " Foodies are looking for food");
                    }
                    if (getMealRequestCountData.getGetAllPKFoodiesDataArrayList() != null &&
                            getMealRequestCountData.getGetAllPKFoodiesDataArrayList().size() >= 1) {
                        // Pictures fill from the right: the first foodie goes to profile3, the
                        // second to profile2 and the third to profile1.
                        FoodyBuddyApplication.getInstance().loadImage(profile3, getMealRequestCountData.getGetAllPKFoodiesDataArrayList().get(0).getUser_profile(), R.drawable.buyer_profile_opaque_placeholder);
                    }

                    if (getMealRequestCountData.getGetAllPKFoodiesDataArrayList() != null &&
                            getMealRequestCountData.getGetAllPKFoodiesDataArrayList().size() >= 2) {
                        FoodyBuddyApplication.getInstance().loadImage(profile2, getMealRequestCountData.getGetAllPKFoodiesDataArrayList().get(1).getUser_profile(), R.drawable.buyer_profile_opaque_placeholder);
                    }

                    if (getMealRequestCountData.getGetAllPKFoodiesDataArrayList() != null &&
                            getMealRequestCountData.getGetAllPKFoodiesDataArrayList().size() >= 3) {
                        FoodyBuddyApplication.getInstance().loadImage(profile1, getMealRequestCountData.getGetAllPKFoodiesDataArrayList().get(2).getUser_profile(), R.drawable.buyer_profile_opaque_placeholder);
                    }
                    if (getMealRequestCountData.getMeal_request_count() != null) {
                        // The badge shows how many foodies are beyond the three pictured: a count
                        // of "7" shows 4. A count of 3 or less, or one that does not parse, leaves
                        // the badge text unchanged.
                        int remaining = -1;
                        try {
                            remaining = Integer.parseInt(getMealRequestCountData.getMeal_request_count()) - 3;
                        } catch (Exception ex) {
                        }
                        if (remaining > 0) {
                            remainingCount.setText(String.format("%d", remaining));
                        }

                    }
                } else {
                    foodiesLayout.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Second step of the chain. It loads frequent buyers for the dish, scoped to hubId except for
     * private kitchens or a null hub type, where the hub is sent as null. It appends a "Show All"
     * entry and then opens either the share sheet or the daily dialog.
     */
    private void getFrequentBuyers(Boolean isBottomSheetOpening) {
        UserNodeServices mService = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<GetFrequentFoodiesResponse> tokenOnlyRequestCall;
        if (apartmentInstanceData.getHubType() != null && !apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
            tokenOnlyRequestCall = mService.getFrequestFoodies(new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, hubId));
        } else {
            tokenOnlyRequestCall = mService.getFrequestFoodies(new TokenOnlyRequestObject(preferences.getAccessToken(), shareDishId, null));
        }
        CustomLog.e("Chef Buddy", tokenOnlyRequestCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Loading");
        tokenOnlyRequestCall.enqueue(new Callback<GetFrequentFoodiesResponse>() {
            @Override
            public void onFailure(Call<GetFrequentFoodiesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error", t.toString());
            }

            @Override
            public void onResponse(Call<GetFrequentFoodiesResponse> call, Response<GetFrequentFoodiesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getData() != null) {
                        getFrequestFoodiesDataList = response.body().getData();
                        // The trailing "Show All" entry carries "-1" ids; frequestBuyerOnclick
                        // recognises it by a hub id of "-1" and opens the all-buyers screen. Every
                        // response path adds one such entry, so the list shown is never empty.
                        getFrequestFoodiesDataList.add(new GetFrequestFoodiesData("-1", "Show All", "-1", "Show All", "", "", 0, false));
                    } else {
                        getFrequestFoodiesDataList = new ArrayList<>();
                        if (!getFrequestFoodiesDataList.contains(new GetFrequestFoodiesData("-1", "Show All", "-1", "Show All", "", "", 0, false)))
                            getFrequestFoodiesDataList.add(new GetFrequestFoodiesData("-1", "Show All", "-1", "Show All", "", "", 0, false));
                    }
                } else {
                    getFrequestFoodiesDataList = new ArrayList<>();
                    if (!getFrequestFoodiesDataList.contains(new GetFrequestFoodiesData("-1", "Show All", "-1", "Show All", "", "", 0, false)))
                        getFrequestFoodiesDataList.add(new GetFrequestFoodiesData("-1", "Show All", "-1", "Show All", "", "", 0, false));

                }
                if (getFrequestFoodiesDataList == null) {
                    frequestBuyersRecyclerview.setVisibility(View.GONE);
                } else if (getFrequestFoodiesDataList != null && getFrequestFoodiesDataList.size() > 0) {
                    frequestBuyersRecyclerview.setVisibility(View.VISIBLE);
                    frequestBuyersAdapter = new FrequestBuyersAdapter(PostedDishInfoActivity.this, PostedDishInfoActivity.this);
                    frequestBuyersAdapter.clear();
                    frequestBuyersAdapter.addAll(getFrequestFoodiesDataList);
                    frequestBuyersRecyclerview.setAdapter(frequestBuyersAdapter);

                }

                // From onCreate (false) without showBottomSheet, only the once-a-day dialog may
                // appear. A hub row's share click (true), or the single-hub activation case, opens
                // the share sheet instead.
                if (!showBottomSheet && !isBottomSheetOpening) {
                    shareDialog();
                } else {
                    if (shareDishBottomSheetDialog != null) {
                        // isDestroyed exists only from API 17, so older versions check isFinishing
                        // alone. Showing a dialog for a finishing activity would fail.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!PostedDishInfoActivity.this.isFinishing() && !PostedDishInfoActivity.this.isDestroyed()) {
                                shareDishBottomSheetDialog.show();
                            }
                        } else {
                            if (!PostedDishInfoActivity.this.isFinishing()) {
                                shareDishBottomSheetDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the share prompt at most once per calendar day. The stored date is compared in
     * yyyy-MM-dd form and then set to today, whether or not the prompt was shown.
     */
    private void shareDialog() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        String lastDate = preferences.getPopDate();
        if (!lastDate.equals(currentDate)) {
            new BuddyShareDialog(mContext).show();
        }
        preferences.setPopDate(currentDate);
    }

    /**
     * The "Show All" entry opens the all-buyers screen with the same extras as the active-foodies
     * row and hides the sheet. Any other buyer gets a single-recipient notification, and the "has
     * been notified" toast appears before the request answers.
     */
    @Override
    public void frequestBuyerOnclick(GetFrequestFoodiesData dishInstances) {
        if (dishInstances != null && dishInstances.getHub_id() != null && dishInstances.getHub_id().equalsIgnoreCase("-1")) {
            Intent i = new Intent(PostedDishInfoActivity.this, DishShareAllBuyersActivity.class);
            i.putExtra("menu_dish", menuDish);
            i.putExtra("apartmentInstance", apartmentInstanceData);
            i.putExtra("shareDishDate", shareDishDate);
            i.putExtra("availableTimeslots", availableTimeslots);
            startActivity(i);
            if (shareDishBottomSheetDialog != null)
                shareDishBottomSheetDialog.hide();
        } else if (dishInstances != null) {
            Toast.makeText(this, dishInstances.getName() + " has been notified", Toast.LENGTH_SHORT).show();
            ArrayList<String> userIdArray = new ArrayList<>();
            userIdArray.add(dishInstances.getUser_id());
            sendPostedDishNotification(userIdArray);
        }
    }

    /**
     * Posts the notification with the token, recipient ids, dish id and name, the dish image, the
     * current hub id, the share date and the buddy name. "Notified" is shown only when the body
     * reports success; failures are only logged.
     */
    private void sendPostedDishNotification(ArrayList<String> user_ids) {
        DishNodeServices mService = TrendingImageApiClient.getClient(this).create(DishNodeServices.class);
        Call<SuccessMessageOnlyResponse> mCall = mService.sendPostedDishNotification(new SendPostedDishNotificationRequestObject(
                preferences.getAccessToken(), user_ids, shareDishId, shareDishName, menuDish.getImage(), apartmentInstanceData.getHubId(), shareDishDate, menuDish.getBuddyName()));
        CustomLog.e("Chef Buddy", mCall.request().url().toString());
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();
        mCall.enqueue(new Callback<SuccessMessageOnlyResponse>() {
            @Override
            public void onResponse(Call<SuccessMessageOnlyResponse> call, Response<SuccessMessageOnlyResponse> response) {
                progressDoalog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    Toast.makeText(PostedDishInfoActivity.this, "Notified", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessMessageOnlyResponse> call, Throwable t) {
                progressDoalog.dismiss();
                Log.e("Availability Error", t.toString());
            }
        });

    }

    /**
     * Sends the token as a JSON body and shows the challenge banner only when at least one
     * challenge result comes back. Empty responses and failures hide it.
     */
    private void getActiveFoodyChallenge() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());

        Call<FoodyChallengeDishData> mCall = TrendingImageApiClient.getClient(mContext).
                create(TrendingImageService.class).getFoodyActiveChallenge(jsonObject);
        mCall.enqueue(new Callback<FoodyChallengeDishData>() {
            @Override
            public void onResponse(Call<FoodyChallengeDishData> call, Response<FoodyChallengeDishData> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getChallengeResult() != null
                        && response.body().getChallengeResult().size() > 0) {
                    foodyChallengeActiveLayout.setVisibility(View.VISIBLE);
                } else {
                    foodyChallengeActiveLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<FoodyChallengeDishData> call, Throwable t) {
                foodyChallengeActiveLayout.setVisibility(View.GONE);
                if (t != null) {
                    CustomLog.e("Error active foody quest", t.toString());
                }
            }
        });
    }

    /**
     * Shares a fixed challenge message with a bundled drawable through a plain ACTION_SEND, with
     * no package set. A null image path or any exception ends in the "Some error occurred" toast.
     */
    private void shareQuestInfo() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        String message = "Foody Challenges are live! Order from me on Chef Buddy and you can win Chef Buddy Credits. You can use Chef Buddy Credits to pay for your orders on the app!" + "\n" + "Start ordering on the app: " + appShareUrl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, (message));
        try {
            Bitmap pickedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.foody_quest_share_icon);
            ContentResolver mContentResolver = getContentResolver();
            String pickedImagePath = FBFileUtil.genImageFromBitmap(mContext, mContentResolver, pickedBitmap, null, null);
            Uri pickedImageUri = null;
            if (pickedImagePath != null) {
                pickedImageUri = Uri.parse(pickedImagePath);
            }

            if (pickedImageUri != null) {
                // genImageFromBitmap is called a second time here for the stream URI, instead of
                // reusing pickedImageUri.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContentResolver, pickedBitmap, null, null)));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(shareIntent);
            } else {
                Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the dish text like the Telegram share and sends it to WhatsApp or Telegram according
     * to isWhatsapp. For WhatsApp it attaches either the downloaded dish image or, when imageUrl
     * is null, a bundled drawable. Only ActivityNotFoundException is caught at this level, and it
     * shows the WhatsApp message even on the Telegram branch.
     */
    private void useDefaultImage(String mShareDishId) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String dishName = "";
            try {
                dishName = shareDishName.replace(' ', '_');
            } catch (Exception e) {
                e.printStackTrace();
            }
            DateUtil dateUtil = new DateUtil();
            Date dishDate = null;
            String stringOfDate1 = "";
            try {
                dishDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", shareDishDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String stringOfDate = dateUtil.getStringOfDate("dd MMM", dishDate);
            String dateOfDish = dateUtil.getStringOfDate("dd-MM-yyyy", dishDate);
            if (apartmentInstanceData.getDishInstances() != null && apartmentInstanceData.getDishInstances().size() > 0) {
                long difference = dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getPreparationEndTime()) - dateUtil.getTimeDifferenceFromNow(apartmentInstanceData.getDishInstances().get(0).getOrderEndTime());

                String hrss = "", minutess = "";
                if ((int) (difference / 60) != 0) {
                    hrss = String.valueOf((int) (difference / 60));
                    if ((int) (difference % 60) != 0) {
                        minutess = String.valueOf((int) (difference % 60));
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr : ";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs : ";
                        }
                    } else {
                        if ((int) (difference / 60) == 1) {
                            hrss = hrss + " hr";
                        } else if ((int) (difference / 60) > 1) {
                            hrss = hrss + " hrs";
                        }
                    }
                }

                if ((int) (difference % 60) != 0) {
                    minutess = String.valueOf((int) (difference % 60));
                    if ((int) (difference % 60) == 1) {
                        minutess = minutess + " min";
                    } else if ((int) (difference % 60) > 1) {
                        minutess = minutess + " mins";

                    }

                }
                for (int i = 0; i < apartmentInstanceData.getDishInstances().size(); i++) {

                    DishInstanceData dishInstanceData = apartmentInstanceData.getDishInstances().get(i);
                    stringOfDate1 = dishInstanceData.getFormattedPreparationDate("h:mm a");
                    int size = apartmentInstanceData.getDishInstances().size();
                }
                String availabletommeslot = apartmentInstanceData.getDishInstances().get(0).getIsFlexible().equals("0") ? "Available at " : "Available from ";
                stringOfDate1 = availabletommeslot + availableTimeslots + "  |  Order " + hrss + minutess + " in advance";
                String deepLink = "https://webapp.dishlink.example/dishinfo/?id=" + mShareDishId + "&name=" + Uri.encode(dishName) + "&date=" + dateOfDish + "&hub=" + hubId;
                if (isWhatsapp) {
                    Analytics.logEvent("Seller_clicks_on_Whatsapp_share_for_a_dish");
                    intent.setPackage("com.whatsapp");

                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        intent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + preferences.getUserName() + " | on " + stringOfDate + "\n" + stringOfDate1 + "\n" + deepLink);
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + stringOfDate + "  |  " + stringOfDate1 + "\n" + deepLink);
                    }
                    // Glide loads the image at its original size on its own schedule, so the
                    // intent is started inside the callback, after this method has returned. The
                    // callback has its own catches because the outer try no longer covers it.
                    if (imageUrl != null) {
                        Glide.with(this)
                                .load(imageUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                        // From API 23 the bitmap is written out only if storage
                                        // permission is held. Otherwise requestStoragePermission
                                        // parks the bitmap and intent until the permission result
                                        // arrives. Older versions write it directly.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                try {
                                                    String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                                                    if (path != null && path.length() > 0) {
                                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                                        intent.setType("image/*");
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                        mContext.startActivity(intent);
                                                    }
                                                } catch (ActivityNotFoundException ex) {
                                                    if (isWhatsapp)
                                                        Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                                    else
                                                        Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                requestStoragePermission(bitmap, intent);
                                            }
                                        } else {
                                            try {
                                                String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                                                if (path != null && path.length() > 0) {
                                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                                    intent.setType("image/*");
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    mContext.startActivity(intent);
                                                }
                                            } catch (ActivityNotFoundException ex) {
                                                if (isWhatsapp)
                                                    Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                                else
                                                    Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                    } else {
                        // With no dish image URL, the bundled WhatsApp share drawable is decoded
                        // and written out for the attachment. A missing app and other failures get
                        // separate toasts.
                        try {
                            if (Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(),
                                    R.drawable.share_image_whatsapp), null, null)) != null) {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), BitmapFactory.decodeResource(mContext.getResources(),
                                        R.drawable.share_image_whatsapp), null, null)));
                                intent.setType("image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(mContext, "No supported apps found", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(mContext, "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // The Telegram branch sends the same text without an image, as plain text.
                    Analytics.logEvent("Seller_clicks_on_Telegram_share_for_a_dish");
                    intent.setPackage("org.telegram.messenger");

                    if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                        intent.putExtra(Intent.EXTRA_TEXT, "Order " + shareDishName + " from " + preferences.getUserName() + " | on " + stringOfDate + "\n" + stringOfDate1 + "\n" + deepLink);
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, shareDishName + "  |  Order @ Rs " + shareDishCost + " (per serving) | in " + apartmentInstanceData.getHubName() + " | on " + stringOfDate + "  |  " + stringOfDate1 + "\n" + deepLink);
                    }
                    intent.setType("text/plain");
                    mContext.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parks the bitmap and intent in fields before asking, so that the REQUEST_STORAGE_ACCESS
     * result can finish the share. If permission is already held, it writes the bitmap and starts
     * the intent at once.
     */
    @Override
    public void requestStoragePermission(Bitmap bitmap, Intent intent) {
        this.bitmap = bitmap;
        this.shareIntent = intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(), bitmap, "Title", null);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                String[] strings = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(PostedDishInfoActivity.this, strings, Constants.REQUEST_STORAGE_ACCESS);
            }
        }
    }

}
