/*
 * Lets the user pick, add, edit or delete a buyer's delivery address for an active order, then
 * hands the chosen address to the next screen. onCreate reads the order from the launching intent,
 * fills the buyer header and either shows the order's existing delivery address or loads the
 * buyer's saved list from the network. Search results come back through onActivityResult, which
 * posts a new address or patches the one picked in the options sheet, then reloads the list. The
 * adapter calls back into onItemSelected and optionsClicked, which share the selected address and
 * the isEditFlow flag with the edit and delete sheets.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.SelectBuyerAddressAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerDeliveryAddressListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerDeliveryAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen logic for one order, held in freeToolsActiveOrdersDatum. The adapter, the bottom sheets
 * and the network callbacks all read and write the fields below.
 */
public class SelectDeliveryAddressActivity extends BaseActivity implements FreeToolsBuyerDeliveryAddressListener {

    private TextView scheduleTitle;
    private TextView toolbarTitle;
    private TextView basicDetailsHeaderText;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private TextView buyerAddressText;
    private RecyclerView addressRecyclerView;
    private TextView addText;
    private TextView confirmText;
    /**
     * Starts empty and is replaced by the list from each successful load. The same list is passed
     * to the adapter, and delete removes entries from it.
     */
    private List<FreeToolsDelhiveryAddress> dataList = new ArrayList<>();
    /**
     * Null until the first load returns a non-empty list. proceedWithDeliveryAddress checks for
     * null before asking it for a selection.
     */
    private SelectBuyerAddressAdapter adapter;
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum;
    private BottomSheetDialog bottomSheetNotServiceable;
    private BottomSheetDialog deliveryAddressOptions;
    private BottomSheetDialog deliveryAddressDelete;
    private TextView addressText;
    /**
     * True only between editSelectedAddress and the next accepted search result or the opening
     * of a new-address search; it decides
     * whether that result is patched onto an existing address or posted as a new one.
     */
    private Boolean isEditFlow = false;
    /**
     * The address whose options menu was opened last, set in optionsClicked. The edit, patch and
     * delete paths all read it, so it must be set before any of them runs.
     */
    private FreeToolsDelhiveryAddress freeToolsDelhiveryAddress;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        CustomLog.e("Debug >>>", "SDAA resultCode : " + resultCode);
        CustomLog.e("Debug >>>", "SDAA requestCode : " + requestCode);
        // Only the location-search result builds an address. Every other request code falls to the
        // -113 check below, which passes that result code on to this screen's caller and closes
        // the screen.
        if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION) {
            // All three extras must be present, or the result is ignored and nothing is sent.
            if (resultCode == RESULT_OK && result!=null && result.hasExtra("houseNo") && result.hasExtra("landmark") && result.hasExtra("placesDataClass")) {

                String houseNO = result.getStringExtra("houseNo");
                String landmark = result.getStringExtra("landmark");
                PlacesDataClass placesDataClass = result.getParcelableExtra("placesDataClass");


                FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject = new FreeToolsDelhiveryPostAddressRequestObject();
                FreeToolsDelhiveryPostAddress freeToolsDelhiveryPostAddress = new FreeToolsDelhiveryPostAddress();

                freeToolsDelhiveryPostAddress.setAddressText(placesDataClass.getAddress());
                freeToolsDelhiveryPostAddress.setAddressLine1(houseNO);
                freeToolsDelhiveryPostAddress.setAddressLine2(landmark);
                freeToolsDelhiveryPostAddress.setCity(placesDataClass.getCity());
                freeToolsDelhiveryPostAddress.setState(placesDataClass.getState());
                freeToolsDelhiveryPostAddress.setZip(placesDataClass.getPincode());
                // The country is fixed and does not come from the search result. City, state and
                // zip are copied from placesDataClass as returned.
                freeToolsDelhiveryPostAddress.setCountry("IN");
                freeToolsDelhiveryPostAddress.setBuyerUserId(freeToolsActiveOrdersDatum.getBuyerId());

                // Contact details are attached only when the order has a buyer object. Otherwise
                // the request goes out without them.
                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
                    DeliveryBuyerContactDetails deliveryBuyerPostContactDetails = new DeliveryBuyerContactDetails();
                    deliveryBuyerPostContactDetails.setName(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
                    deliveryBuyerPostContactDetails.setPhone(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
                    freeToolsDelhiveryPostAddress.setContactDetails(deliveryBuyerPostContactDetails);
                }

                // Longitude goes first, then latitude. For example, longitude 77.59 and latitude
                // 12.97 give the list [77.59, 12.97].
                List<Double> longLat = new ArrayList<>();
                longLat.add(Double.valueOf(placesDataClass.getLongitude()));
                longLat.add(Double.valueOf(placesDataClass.getLatitude()));

                freeToolsDelhiveryPostAddress.setLongLat(longLat);

                freeToolsDelhiveryPostAddressRequestObject.setDeliveryAddress(freeToolsDelhiveryPostAddress);

                // The flag is cleared before the patch is sent, so a later search result defaults
                // to posting a new address unless editSelectedAddress sets the flag again.
                if(isEditFlow){
                    isEditFlow = false;
                    patchBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId()+"",freeToolsDelhiveryPostAddressRequestObject);
                }else {
                    postBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId()+"", freeToolsDelhiveryPostAddressRequestObject);
                }

            }
        }else if(resultCode == -113){
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_address);
        // When the order extra is missing, finish() does not stop the rest of onCreate. The view
        // setup below still runs, and the null check on freeToolsActiveOrdersDatum further down
        // skips all order-specific work.
        if (getIntent().hasExtra("FreeToolsActiveOrdersDatum") &&
                getIntent().getSerializableExtra("FreeToolsActiveOrdersDatum") != null) {
            freeToolsActiveOrdersDatum = (FreeToolsActiveOrdersDatum) getIntent().getSerializableExtra("FreeToolsActiveOrdersDatum");
        } else {
            Toast.makeText(this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
        // findViews must run first, because initRecyclerView, setLocalizationStrings and the
        // listeners below use the view fields it assigns.
        findViews();
        initRecyclerView();
        setUpToolBar();
        setToolBarTitle(getFTString("select_delivery_address", R.string.select_delivery_address));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        initDeliveryAddressDeleteBottomSheet();
        initDeliveryAddressOptionsBottomSheet();
        // The confirm button starts dimmed to look inactive, but it stays clickable.
        // proceedWithDeliveryAddress decides whether it can go on. The alpha is raised to full
        // once a serviceable address is picked or the order already has one.
        confirmText.setAlpha(0.4f);
        confirmText.setOnClickListener(scheduleClicked->proceedWithDeliveryAddress(scheduleClicked));
        if (freeToolsActiveOrdersDatum != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            buyerNameText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
            try {
                if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null) {
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color;
                    // When the buyer has no colour, a random material colour is stored on the
                    // buyer object. Redrawing the avatar for the same object then reuses that
                    // colour.
                    if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode() != null) {
                        color = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode();
                    } else {
                        freeToolsActiveOrdersDatum.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode();
                    }
                    // The 48 dp avatar size is converted to pixels. On a density of 2.0 that gives
                    // 96 px, with a corner radius of 48 px, which makes the round rect a circle.
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                    if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            String initialLetters;
                            initialLetters = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().charAt(0) + "";
                            // The initials are the first character of the name plus the first
                            // character of the second space-separated word, upper-cased by the
                            // drawable config. For example, "ab cd" gives "AB" and "ab" gives "A".
                            // With "ab  cd" (two spaces), split returns an empty second part, so
                            // only "A" is used.
                            if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ") != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ").length > 1 && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1] != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                initialLetters += freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                            }
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig().toUpperCase()
                                    .width(Math.round(sizeInPixels))
                                    .height(Math.round(sizeInPixels))
                                    .endConfig()
                                    .buildRoundRect(initialLetters, color, Math.round(sizeInPixels / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        } catch (Exception e) {
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig().toUpperCase()
                                    .width(Math.round(sizeInPixels))
                                    .height(Math.round(sizeInPixels))
                                    .endConfig()
                                    .buildRoundRect("--", color, Math.round(sizeInPixels / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        }
                    } else {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig().toUpperCase()
                                .width(Math.round(sizeInPixels))
                                .height(Math.round(sizeInPixels))
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(sizeInPixels / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    }
                }
            } catch (Exception e) {
            }
            if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress()!=null) {
                buyerAddressText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
            }

            CustomLog.e("Debug >>>", "non null : "+(this.freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress() != null));
            // An order that already carries a delivery-service address skips the saved list
            // entirely. It hides the list and the add button, shows that address as text, and
            // makes confirm active.
            if(this.freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress() != null){
                addressRecyclerView.setVisibility(View.GONE);
                addText.setVisibility(View.GONE);
                addressText.setVisibility(View.VISIBLE);
                // When addressText already contains addressLine1, only addressText is shown. For
                // example, "12B" in "12B, MG Road" shows "12B, MG Road". Otherwise the three parts
                // are joined, so "12B", "Near Park" and "MG Road" become "12B, Near Park, MG
                // Road".
                if(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText().contains(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine1())){
                    addressText.setText(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText());
                }else {
                    addressText.setText(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine1() + ", " +
                            freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine2() + ", " +
                            freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText());
                }
                confirmText.setAlpha(1f);
            }else {
                addressRecyclerView.setVisibility(View.VISIBLE);
                addText.setVisibility(View.VISIBLE);
                getBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId() + "");
            }
        }
    }

    private void findViews() {
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        basicDetailsHeaderText = findViewById(R.id.basic_details_header_text);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerNameText = findViewById(R.id.buyer_name_text);
        buyerAddressText = findViewById(R.id.buyer_address_text);
        addressRecyclerView = findViewById(R.id.address_recycler_view);
        addText = findViewById(R.id.add_text);
        confirmText = findViewById(R.id.confirm_text);
        addressText = findViewById(R.id.address_text);
        // Tapping add always starts a new-address search, never an edit.
        addText.setOnClickListener(click->openSearchPlaces(click));
    }

    /**
     * Loads the buyer's saved addresses and rebuilds the adapter with them. It runs on first show
     * and after each successful post or patch, so any earlier selection in the list is lost on
     * reload. The userId goes into the request together with the access-token headers.
     */
    private void getBuyerDeliveryAddress(String userId) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerDeliveryAddressResponse> call = service.getBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()), userId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The spinner can be cancelled by the user. The request keeps running and its callback
        // still fires.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsBuyerDeliveryAddressResponse>() {

            @Override
            public void onFailure(Call<FreeToolsBuyerDeliveryAddressResponse> call, Throwable err) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", err.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerDeliveryAddressResponse> call, Response<FreeToolsBuyerDeliveryAddressResponse> response) {
                progressDialog.dismiss();
                // A failed, empty or address-less response returns silently and leaves the current
                // list and adapter as they were. A network failure is only logged, with no toast.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getDeliveryAddress() == null || response.body().getDeliveryAddress().size() <= 0) {
                    return;
                }
                dataList = response.body().getDeliveryAddress();
                adapter = new SelectBuyerAddressAdapter(dataList, SelectDeliveryAddressActivity.this, SelectDeliveryAddressActivity.this);
                addressRecyclerView.setAdapter(adapter);
            }
        });

    }

    /**
     * Built once in onCreate and reused. Cancel hides the sheet, and delete hides it and then
     * sends the delete request for freeToolsDelhiveryAddress.
     */
    private void initDeliveryAddressDeleteBottomSheet() {
        View bottomSheetItemsView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delete_delivery_address, null);

        TextView deleteAddressHeader = bottomSheetItemsView.findViewById(R.id.deleteAddressHeader);
        TextView deleteAddressMsg = bottomSheetItemsView.findViewById(R.id.deleteAddressMsg);
        TextView cancelText = bottomSheetItemsView.findViewById(R.id.cancel);
        TextView deleteText = bottomSheetItemsView.findViewById(R.id.delete);

        cancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));
        deleteText.setText(getFTString("yes_delete", R.string.yes_delete));
        deleteAddressMsg.setText(getFTString("delete_address_msg", R.string.delete_address_msg));
        deleteAddressHeader.setText(getFTString("delete_address", R.string.delete_address));

        cancelText.setOnClickListener(click -> hideDeleteSheet(click));
        deleteText.setOnClickListener(click -> confirmDeleteAddress(click));

        deliveryAddressDelete = new BottomSheetDialog(this);
        deliveryAddressDelete.setContentView(bottomSheetItemsView);
    }

    /**
     * Built once in onCreate and shown by optionsClicked. Edit starts the search in edit mode, and
     * delete swaps this sheet for the delete confirmation.
     */
    private void initDeliveryAddressOptionsBottomSheet() {
        View bottomSheetItemsView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_buyer_delivery_address_options, null);

        RobotoMediumTextView deliverySheetHeading = bottomSheetItemsView.findViewById(R.id.header);
        RobotoRegularTextView editAddress = bottomSheetItemsView.findViewById(R.id.editAddress);
        RobotoRegularTextView deleteAddress = bottomSheetItemsView.findViewById(R.id.deleteAddress);

        editAddress.setText(getFTString("edit_address", R.string.edit_address));
        deleteAddress.setText(getFTString("delete_address", R.string.delete_address));
        deliverySheetHeading.setText(getFTString("options", R.string.options));

        editAddress.setOnClickListener(click -> editSelectedAddress(click));
        deleteAddress.setOnClickListener(click -> showDeleteSheet(click));

        deliveryAddressOptions = new BottomSheetDialog(this);
        deliveryAddressOptions.setContentView(bottomSheetItemsView);
    }

    private void initRecyclerView() {
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        addressRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sends the edited address to the server using the id of freeToolsDelhiveryAddress, the entry
     * whose options were opened. On success it shows a toast and reloads the list. Any failure
     * shows the generic error toast and leaves the list unchanged.
     */
    private void patchBuyerDeliveryAddress(String userId, FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = service.patchBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()),freeToolsDelhiveryAddress.getId(), freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable err) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", err.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(mContext, getFTString("address_update_successfully", R.string.address_update_successfully), Toast.LENGTH_SHORT).show();
                getBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId() + "");

            }
        });
    }

    /**
     * Creates a new address from a search result. Any non-null successful body triggers a reload
     * of the list. A network failure shows the localized error toast, while an unsuccessful or
     * empty response shows a plain "Error!!!" toast instead.
     */
    private void postBuyerDeliveryAddress(String userId, FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsDelhiveryPostAddressResponse> call = service.postBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()), freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDelhiveryPostAddressResponse>() {

            @Override
            public void onFailure(Call<FreeToolsDelhiveryPostAddressResponse> call, Throwable err) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", err.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsDelhiveryPostAddressResponse> call, Response<FreeToolsDelhiveryPostAddressResponse> response) {
                progressDialog.dismiss();
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    Toast.makeText(mContext, "Error!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sheet appears only when a delivery address is present and serviceable is
                // explicitly false; a null flag raises no sheet. The list is reloaded whether or
                // not the sheet is shown.
                if(response.body().getDeliveryAddress()!=null && response.body().getDeliveryAddress().getServiceable()!= null &&  !response.body().getDeliveryAddress().getServiceable()){
                    showNonServiceableBottomSheet();
                }
                getBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId() + "");
            }
        });

    }

    private void setLocalizationStrings() {
        // Appends a fixed " (2/4)" to the schedule title, which marks this screen's place in the
        // delivery steps.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (2/4)");
        basicDetailsHeaderText.setText(getFTString("select_buyer_s_address", R.string.select_buyer_s_address));
        addText.setText(getFTString("add_new_buyer_address", R.string.add_new_buyer_address));
        confirmText.setText(getFTString("select_delivery_address", R.string.select_delivery_address));
    }

    @Override
    public void onItemSelected(Object object) {
        FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) object;
        if (freeToolsDelhiveryAddress != null && freeToolsDelhiveryAddress.getServiceable() != null && freeToolsDelhiveryAddress.getServiceable()) {
            confirmText.setAlpha(1f);
        } else {
            showNonServiceableBottomSheet();
        }
    }

    @Override
    public void optionsClicked(Object object) {
        freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) object;
        if(deliveryAddressOptions!=null){
            deliveryAddressOptions.show();
        }
    }

    /**
     * Inflates and builds a new sheet on every call, replacing the field each time. The finishing
     * and destroyed checks keep it from being shown on a closing activity; isDestroyed exists only
     * from API 17, hence the version split.
     */
    private void showNonServiceableBottomSheet() {
        View bottomSheetItemsView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);

        TextView titleText = bottomSheetItemsView.findViewById(R.id.title_text);
        TextView msgText = bottomSheetItemsView.findViewById(R.id.msg);
        TextView notifyMe = bottomSheetItemsView.findViewById(R.id.notifyMe);
        TextView closeText = bottomSheetItemsView.findViewById(R.id.close);

        titleText.setText(getFTString("sorry_we_aren_t_there_yet", R.string.sorry_we_aren_t_there_yet));
        msgText.setText(getFTString("not_delivering_location", R.string.not_delivering_location));
        closeText.setText(getFTString("close_caps", R.string.close_caps));
        notifyMe.setText(getFTString("notify_me", R.string.notify_me));

        // Notify me only swaps in a checked icon on the button. No request is made here.
        notifyMe.setOnClickListener(click -> notifyMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0));
        closeText.setOnClickListener(click -> hideNonServiceableSheet(click));

        bottomSheetNotServiceable = new BottomSheetDialog(this);
        bottomSheetNotServiceable.setContentView(bottomSheetItemsView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!this.isFinishing() && !this.isDestroyed() && !bottomSheetNotServiceable.isShowing()) {
                bottomSheetNotServiceable.show();
            }
        } else {
            if (!this.isFinishing() && !bottomSheetNotServiceable.isShowing()) {
                bottomSheetNotServiceable.show();
            }
        }
    }

    private void hideNonServiceableSheet(View view) {
        if (bottomSheetNotServiceable != null) {
            // hide keeps the dialog object, so close can be tapped again on the same sheet.
            bottomSheetNotServiceable.hide();
        }
    }

    /**
     * The choice is made in priority order: first an address picked in the list, then the address
     * already on the order, and otherwise a toast asking the user to pick one. The first two both
     * go to the pickup-details screen with the order.
     */
    private void proceedWithDeliveryAddress(View view) {

        if (adapter != null && adapter.getSelectedAddress() != null) {
            navigator.gotoDeliveryPickupDetails(freeToolsActiveOrdersDatum, adapter.getSelectedAddress());
        } else {
            if (freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress() != null) {
                navigator.gotoDeliveryPickupDetails(freeToolsActiveOrdersDatum, freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress());
            }else {
                Toast.makeText(mContext, getFTString("select_delivery_address_to_proceed", R.string.select_delivery_address_to_proceed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void hideDeleteSheet(View view) {
        if (deliveryAddressDelete != null) {
            deliveryAddressDelete.hide();
        }
    }

    /**
     * Shows the confirmation and hides the options sheet, so only one sheet is on screen at a
     * time.
     */
    private void showDeleteSheet(View view) {
        if(deliveryAddressDelete!=null){
            deliveryAddressDelete.show();
        }
        if(deliveryAddressOptions!=null){
            deliveryAddressOptions.hide();
        }
    }

    private void confirmDeleteAddress(View view) {
        if(deliveryAddressDelete!=null){
            deliveryAddressDelete.hide();
        }
        // Uses the address stored by optionsClicked, so it deletes the entry whose options were
        // opened, not necessarily the one selected in the list.
        deleteBuyerDeliveryAddress(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId()+"",freeToolsDelhiveryAddress.getId());
    }


    /**
     * Deletes by address id. On success it removes the stored address from dataList and redraws
     * the adapter, with no reload from the server. An unsuccessful response or a network failure
     * leaves the list untouched, showing no message.
     */
    private void deleteBuyerDeliveryAddress(String userId, String addressId) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = service.deleteBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()), addressId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable err) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", err.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                dataList.remove(freeToolsDelhiveryAddress);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets edit mode before opening the search with the stored address. The next accepted result
     * is then sent as a patch of that address rather than posted as a new one.
     */
    private void editSelectedAddress(View view) {

        if(deliveryAddressOptions!=null){
            deliveryAddressOptions.hide();
        }
        isEditFlow = true;
        navigator.goToSearchPlaces(freeToolsDelhiveryAddress);
    }

    private void openSearchPlaces(View view){
        // A null address opens the search for a new entry; isEditFlow is cleared, so the result
        // is posted.
        isEditFlow = false;
        navigator.goToSearchPlaces(null);
    }
}
