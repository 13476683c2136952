/*
 * Turns a menu item passed in through the launching Intent into a new dish. The form is prefilled
 * with the item's name, veg or non-veg type and description, and the server is asked for the price
 * breakdown. The user then picks a dish type, a category and a tag before posting. Each edit is
 * written into one request object, which findViews creates and which the text watchers,
 * bottom-sheet handlers and onActivityResult all fill in. The cost and tag screens are opened
 * through navigator and report back through onActivityResult by request code. Saving is refused
 * until a tag id is set.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDishCategoryAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDishTagAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsDishTagSelectionListener;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateDishFromMenuItemRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.PriceParams;
import com.dortarel.chefbuddy.retrofit.responses.CalculateGSTResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetTagSuggestionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.TagSuggestionData;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;
import com.dortarel.chefbuddy.retrofit.services.NodeTS1Service;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.interfaces.DishTypeClickListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click, dish-type and tag-selection interfaces, so this one instance can be passed
 * to its own views and, as this, to the category and tag adapters.
 */
public class FreeToolsMenuItemToDishActivity extends BaseActivity implements View.OnClickListener,DishTypeClickListener,FreeToolsDishTagSelectionListener {

    private LinearLayout dishTypeLL,dishCategoryLL;

    /**
     * Latest price breakdown, taken either from the GST call in getPrice or from the cost screen's
     * result; it is null until one of them arrives.
     */
    private PriceParams mPriceParams;

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;

    private  RobotoRegularTextView dishType;

    private RobotoRegularTextView dishCategory;


    private  RobotoRegularEditText dishName;

    private  RobotoRegularTextView dishTag;

    private RecyclerView tagSuggestions;

    private RobotoRegularEditText dishDesc;
    private RobotoRegularTextView dishDescCharCount;

    private RobotoRegularTextView dishPrice;
    private RobotoBoldTextView dishEarningPrice;
    private RobotoRegularTextView fbServiceCharges;

    private View buttonDivider;
    private LinearLayout bottomView;

    private Button saveDishDetails;

    /**
     * Mirrors the last choice made in the type sheet. It starts true and is not set from the
     * incoming menu item's veg flag.
     */
    private Boolean isVeg = true;


    private String menuItemCategoryStr = null;
    private String menuItemCategoryId = null;
    /**
     * The type string sent to the server, always either "vegetarian" or "non-vegetarian" as set in
     * this class.
     */
    private String menuItemDishTypeStr = null;

    /**
     * tagId also gates saving: onClick posts only when it is non-null.
     */
    private String tagId = null;
    private String tagName = null;

    /**
     * The request being built. findViews creates it before any listener is attached, so every
     * setter call in this class relies on findViews having run first.
     */
    private FreeToolsCreateDishFromMenuItemRequestObject freeToolsCreateDishFromMenuItemRequestObject;

    /**
     * Menu item read from the Intent extra "FreeToolsMenuItem". Callers must supply it, because
     * findViews reads its name and getPrice reads its price without a null check.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;




    /**
     * Kept in a field so onDishTypeSelected can hide the sheet the pick came from; each display
     * call replaces the previous instance.
     */
    private BottomSheetDialog filterDishTypeBottomSheet;

    /**
     * Kept so selectVegetarian and selectNonVegetarian can hide the sheet; rebuilt on every tap on
     * the type row.
     */
    private BottomSheetDialog dishTypeBottomSheet;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_item_to_dish_activity);

        // The extra is read before findViews, because findViews fills the form from it and starts
        // the price request with its price.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("FreeToolsMenuItem"
                )){

                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("FreeToolsMenuItem");

        }


        findViews();
    }


    /**
     * Handles the veg option in the type sheet. It closes the sheet, stores "vegetarian" both in
     * the field and in the request, and shows VEG.
     */
    private void selectVegetarian(View view){

        if(dishTypeBottomSheet != null){

            dishTypeBottomSheet.hide();
        }

        menuItemDishTypeStr = "vegetarian";
        isVeg = true;

        dishType.setText("VEG");

        freeToolsCreateDishFromMenuItemRequestObject.setDishType(menuItemDishTypeStr);

        // getColor(int, Theme) exists only from API 23 (M), so older releases use the one-argument
        // form; both resolve the same colour resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            dishType.setTextColor(getResources().getColor(R.color.profile_font));

        } else {

            dishType.setTextColor(getResources().getColor(R.color.profile_font,null));

        }




    }

    /**
     * Counterpart of selectVegetarian: closes the sheet, stores "non-vegetarian" in the field and
     * the request, and shows NON-VEG.
     */
    private void selectNonVegetarian(View view){

        if(dishTypeBottomSheet != null){

            dishTypeBottomSheet.hide();
        }


        menuItemDishTypeStr = "non-vegetarian";
        freeToolsCreateDishFromMenuItemRequestObject.setDishType(menuItemDishTypeStr);

        isVeg = false;

        dishType.setText("NON-VEG");


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            dishType.setTextColor(getResources().getColor(R.color.profile_font));

        } else {

            dishType.setTextColor(getResources().getColor(R.color.profile_font,null));

        }
    }





    /**
     * Opens the cost screen with the menu item. onActivityResult handles
     * REQUEST_CODE_EDIT_DISH_COST, reading PriceParams and totalCost from the returned data.
     */
    private void openEditDishCost(View view){

        navigator.gotoFreeToolsEditDishCostActivity(freeToolsPostMenuItemRequestData);
    }


    /**
     * Opens the tag screen with the menu item. onActivityResult handles
     * REQUEST_CODE_EDIT_DISH_TAG_CATEGORY, reading tag_id and dishTag.
     */
    private void openTagSuggestions(View view){

        navigator.gotoFreeToolsDishTagSuggestionActivity(freeToolsPostMenuItemRequestData);
    }

    private void onBackButtonClicked(View view){

        this.finish();
    }


    /**
     * Posts the built request with the stored access token. On success it keeps the spinner up for
     * 1500 ms, then closes it and finishes with RESULT_OK, so the caller sees the result only
     * after that pause.
     */
    private void createDishFromMenuItem(){

        Call<SuccessAndMessageResponseOnly> createDishFromItem = NodeTS1ApiClient.getClient(this).create(NodeTS1Service.class).createDishFromMenuItem(
                new Preferences(this).getAccessToken(),
                freeToolsCreateDishFromMenuItemRequestObject
        );

        CustomLog.e("Chef Buddy",createDishFromItem.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        // Cancelable: backing out of the spinner only closes the dialog. The Retrofit call keeps
        // running and its callback still fires.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching Menu...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        createDishFromItem.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                progressDialog.hide();
                CustomLog.e(getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),t.toString());
                // The toast appends the throwable's text to the localised message, so the user
                // sees the raw error.
                Toast.makeText(FreeToolsMenuItemToDishActivity.this, getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                // A failed or empty response hides the spinner and shows a message; the activity
                // stays open.
                if (response != null && response.isSuccessful() && response.body() != null){

                    // new Handler() binds to the current thread's looper. Retrofit on Android
                    // delivers onResponse on the main thread, so the delayed runnable also runs
                    // there and may touch views.
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // isFinishing keeps the dialog from being touched if the activity
                                // is already closing by the time the 1500 ms delay ends.
                                if (progressDialog != null && !isFinishing()) {

                                    progressDialog.cancel();
                                }


                                Intent intent = new Intent();

                                intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);

                                // RESULT_OK is set with no data attached.
                                setResult(RESULT_OK);

                                finish();


                            } catch (Exception e) {

                            }
                        }
                    }, 1500);
                }else{

                    progressDialog.dismiss();
                    Toast.makeText(FreeToolsMenuItemToDishActivity.this, getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new type sheet on every tap on the type row. Its two choices route to
     * selectVegetarian or selectNonVegetarian, which close it through dishTypeBottomSheet.
     */
    private void displayDishTypeBottomSheet(){

        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_select_dish_type, null);

        RobotoMediumTextView veg = view.findViewById(R.id.veg);

        RobotoMediumTextView nonVeg = view.findViewById(R.id.nonVeg);


        veg.setOnClickListener(v -> {

            selectVegetarian(v);
        });

        nonVeg.setOnClickListener(v -> {

            selectNonVegetarian(v);
        });


        // Assigned before show so that the click handlers, which run later, hide this sheet and
        // not an older one.
        dishTypeBottomSheet = new BottomSheetDialog(this);

        dishTypeBottomSheet.setContentView(view);

        dishTypeBottomSheet.show();


    }


    /**
     * Lists the dish types stored locally through FilterDishTypeOperations in a sheet.
     * onDishTypeSelected closes it through filterDishTypeBottomSheet.
     */
    private void displayFilterDishTypeBottomSheet(){

        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_food_category_selection, null);

        RecyclerView categories = view.findViewById(R.id.categories);

        categories.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<FilterDishType> data = new FilterDishTypeOperations(this).fetchDishTypesAvailable();

        FreeToolsDishCategoryAdapter freeToolsDishCategoryAdapter = new FreeToolsDishCategoryAdapter(data,this);

        categories.setAdapter(freeToolsDishCategoryAdapter);


        filterDishTypeBottomSheet = new BottomSheetDialog(this);

        filterDishTypeBottomSheet.setContentView(view);

        filterDishTypeBottomSheet.show();

    }










    /**
     * Binds the views and wires the listeners, creates the request object, seeds it and the form
     * from the menu item, and then starts the price request. The order matters: the request object
     * is created before the text watchers are added, and the watchers are added before setText. As
     * a result, the setText calls below already write into the request.
     */
    private void findViews(){

        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);

        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);

        dishTypeLL = findViewById(R.id.dishTypeLL);
        dishType = findViewById(R.id.dishType);

        dishCategoryLL = findViewById(R.id.dishCategoryLL);
        dishCategory = findViewById(R.id.dishCategory);

        dishName = findViewById(R.id.dishName);
        dishTag = findViewById(R.id.dishTag);
        tagSuggestions = findViewById(R.id.tagSuggestions);

        // Horizontal list, used for the tag suggestions that getDishTagSuggections loads.
        tagSuggestions.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));

        dishDesc = findViewById(R.id.dishDesc);

        dishDescCharCount = findViewById(R.id.dishDescCharCount);

        dishPrice = findViewById(R.id.dishPrice);

        dishPrice.setOnClickListener(v -> {

            openEditDishCost(v);
        });

        dishTag.setOnClickListener(v -> {

            openTagSuggestions(v);
        });

        dishEarningPrice = findViewById(R.id.dishEarningPrice);

        fbServiceCharges = findViewById(R.id.fbServiceCharges);

        bottomView = findViewById(R.id.bottom_view);

        buttonDivider = findViewById(R.id.button_divider);

        saveDishDetails = findViewById(R.id.saveDishDetails);


        // Save, the category row and the type row share onClick, which tells them apart by
        // reference.
        saveDishDetails.setOnClickListener(this);

        dishCategoryLL.setOnClickListener(this);

        dishTypeLL.setOnClickListener(this);

        // Reads the menu item before the null check further down, so this line requires the Intent
        // extra.
        toolbarTitle.setText(freeToolsPostMenuItemRequestData.getName());

        back.setOnClickListener(v -> {
            onBackButtonClicked(v);
        });


        freeToolsCreateDishFromMenuItemRequestObject = new FreeToolsCreateDishFromMenuItemRequestObject();


        dishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text is never written, so clearing the field keeps the last non-empty
                // value. For example, deleting "Dal" one key at a time writes "Da", then "D", then
                // skips "", and the request keeps "D".
                if(!TextUtils.isEmpty(s)){

                    freeToolsCreateDishFromMenuItemRequestObject.setName(s + "");

                }
            }
        });



        dishDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the name field: clearing the description leaves its last non-empty
                // text in the request.
                if(!TextUtils.isEmpty(s)){

                    freeToolsCreateDishFromMenuItemRequestObject.setDishContent(s + "");
                }
            }
        });


        if(freeToolsPostMenuItemRequestData != null){

            // The menu item's id is sent as text, built by string concatenation.
            freeToolsCreateDishFromMenuItemRequestObject.setSyncedMenuItemId(freeToolsPostMenuItemRequestData.getId() + "");

            if(freeToolsPostMenuItemRequestData.getName() != null){

                dishName.setText(freeToolsPostMenuItemRequestData.getName());
            }

            // Only a non-null true flag counts as veg. A null or false flag falls to the else
            // branch and selects non-vegetarian.
            if(freeToolsPostMenuItemRequestData.getVeg() != null && freeToolsPostMenuItemRequestData.getVeg()){

                dishType.setText("VEG");
                menuItemDishTypeStr = "vegetarian";

                freeToolsCreateDishFromMenuItemRequestObject.setDishType(menuItemDishTypeStr);


            }else{

                dishType.setText("NON-VEG");
                menuItemDishTypeStr = "non-vegetarian";
                freeToolsCreateDishFromMenuItemRequestObject.setDishType(menuItemDishTypeStr);


            }

            if(freeToolsPostMenuItemRequestData.getDescription() != null){

                // setText already fires the description watcher. The explicit setDishContent below
                // also covers an empty description, which the watcher would skip.
                dishDesc.setText(freeToolsPostMenuItemRequestData.getDescription());

                freeToolsCreateDishFromMenuItemRequestObject.setDishContent(freeToolsPostMenuItemRequestData.getDescription());
            }


        }



        // Runs last, so the price views and the request object exist when the response arrives.
        getPrice();
    }



    /**
     * Loads tag suggestions for a dish type id into the horizontal list. The adapter is given this
     * activity, which implements FreeToolsDishTagSelectionListener; onDishTagClicked then records
     * the tag.
     */
    private void getDishTagSuggections(String dishTypeId){

        Call<GetTagSuggestionsResponse> getTagSuggestions = SetUpRetrofit.createService(mContext, DishesServices.class)
                .getDishTagSuggestions(dishTypeId);

        CustomLog.e("Chef Buddy",getTagSuggestions.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching Menu...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        getTagSuggestions.enqueue(new Callback<GetTagSuggestionsResponse>() {
            @Override
            public void onFailure(Call<GetTagSuggestionsResponse> call, Throwable t) {

                progressDialog.hide();
                CustomLog.e(getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),t.toString());
                Toast.makeText(FreeToolsMenuItemToDishActivity.this, getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<GetTagSuggestionsResponse> call, Response<GetTagSuggestionsResponse> response) {

                // Hidden before the check, so both branches leave the spinner closed.
                progressDialog.hide();

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                    ArrayList<TagSuggestionData> data = response.body().getData();

                    FreeToolsDishTagAdapter freeToolsDishTagAdapter = new FreeToolsDishTagAdapter(data,FreeToolsMenuItemToDishActivity.this);

                    tagSuggestions.setAdapter(freeToolsDishTagAdapter);


                }else{

                    Toast.makeText(FreeToolsMenuItemToDishActivity.this, "Error fetching menu card list", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Merges results from the tag and cost screens into the request. resultCode is not checked, so
     * any returned extras are applied whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(requestCode == Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY){

            if(data != null && data.getExtras() != null){

                if(data.hasExtra("tag_id")){

                    // Both the request and tagId are updated; tagId is the value onClick checks
                    // before allowing a save.
                    freeToolsCreateDishFromMenuItemRequestObject.setTagId(data.getStringExtra("tag_id"));
                    tagId = data.getStringExtra("tag_id");
                }

                if(data.hasExtra("dishTag")){

                    dishTag.setText(data.getStringExtra("dishTag"));
                }

            }
        }else if(requestCode == Constants.REQUEST_CODE_EDIT_DISH_COST){

            if(data != null && data.getExtras() != null){

                if(data.hasExtra("PriceParams")){

                    // Replaces the breakdown from getPrice and repeats its display and request
                    // steps with the values returned by the cost screen.
                    mPriceParams =  data.getParcelableExtra("PriceParams");

                    // "#####.#" keeps at most one decimal and drops a trailing zero. 12.0 shows as
                    // 12, and 5.75 shows as 5.8 because DecimalFormat rounds half-even.
                    DecimalFormat formatter = new DecimalFormat("#####.#");

                    dishPrice.setText(getResources().getString(R.string.rupee_symbol)+freeToolsPostMenuItemRequestData.getPrice());

                    dishEarningPrice.setText(formatter.format(mPriceParams.getBuddyEarnings()) +"");
                    // As the price screens show it: "(Service charge ₹12, GST ₹5.7)", the GST left out where there is none.
                    String serviceChargeTextFormated = getString(R.string.service_charge_text) + formatter.format(mPriceParams.getServiceCharge())
                            + (mPriceParams.getGst() != 0 ? getString(R.string.gst_equals_string) + formatter.format(mPriceParams.getGst()) : "") + ")";
                    fbServiceCharges.setText(serviceChargeTextFormated+"");

                    // Cost is the menu item's price rounded to the nearest whole number, so 249.5
                    // becomes 250. Net cost truncates instead, so earnings of 212.9 become 212.
                    freeToolsCreateDishFromMenuItemRequestObject.setCost(Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue()));
                    freeToolsCreateDishFromMenuItemRequestObject.setNetCost(mPriceParams.getBuddyEarnings().intValue());
                    freeToolsCreateDishFromMenuItemRequestObject.setServiceCharge(mPriceParams.getServiceCharge());


                }

                // Checked after PriceParams, so when both extras are present, the totalCost text
                // replaces the price shown and the cost set just above.
                if(data.hasExtra("totalCost")){

                    dishPrice.setText(data.getStringExtra("totalCost"));


                    try{

                        // Parses the text just put on screen. If it is not a plain integer, the
                        // exception is swallowed and the cost set earlier stays in the request.
                        freeToolsCreateDishFromMenuItemRequestObject.setCost(Integer.valueOf(dishPrice.getText().toString()));

                    }catch(Exception e){

                    }
                }
            }
        }
    }

    /**
     * Reached only for the three views registered in findViews; any other view falls through
     * without effect.
     */
    @Override
    public void onClick(View view) {

        if(view == saveDishDetails){

            // A tag comes either from the tag screen's result or from a tapped suggestion; until
            // one arrives, saving only shows this toast.
            if(tagId == null){

                Toast.makeText(this, "Please select a tag to continue", Toast.LENGTH_SHORT).show();
            }else{

                createDishFromMenuItem();
            }

        }else if(view == dishCategoryLL){

            displayFilterDishTypeBottomSheet();
        }else if(view == dishTypeLL ){

            displayDishTypeBottomSheet();

        }
    }

    /**
     * Asks the server for a breakdown of the menu item's price, sent as a string. On success it
     * shows the price, earnings and charges and writes cost, net cost and service charge into the
     * request. The cost screen's result later repeats these same steps.
     */
    private void getPrice(){

        Call<CalculateGSTResponse> calcGst = SetUpRetrofit.createService(this, DishesServices.class).calculateGST(freeToolsPostMenuItemRequestData.getPrice()+"");

        CustomLog.e("Chef Buddy",calcGst.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching Menu...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        calcGst.enqueue(new Callback<CalculateGSTResponse>() {
            @Override
            public void onFailure(Call<CalculateGSTResponse> call, Throwable t) {

                progressDialog.hide();
                CustomLog.e(getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),t.toString());
                Toast.makeText(FreeToolsMenuItemToDishActivity.this, getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CalculateGSTResponse> call, Response<CalculateGSTResponse> response) {

                // Hidden before the check, so a failed or empty response closes the spinner too.
                progressDialog.hide();

                if(response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null){

                    mPriceParams = response.body().getData();

                    DecimalFormat formatter = new DecimalFormat("#####.#");

                    // The price shown is the menu item's own. The response supplies only the
                    // earnings, service charge and GST figures.
                    dishPrice.setText(getResources().getString(R.string.rupee_symbol)+freeToolsPostMenuItemRequestData.getPrice());

                    dishEarningPrice.setText(formatter.format(mPriceParams.getBuddyEarnings()) +"");
                    // As the price screens show it: "(Service charge ₹12, GST ₹5.7)", the GST left out where there is none.
                    String serviceChargeTextFormated = getString(R.string.service_charge_text) + formatter.format(mPriceParams.getServiceCharge())
                            + (mPriceParams.getGst() != 0 ? getString(R.string.gst_equals_string) + formatter.format(mPriceParams.getGst()) : "") + ")";
                    fbServiceCharges.setText(serviceChargeTextFormated+"");


                    // Rounded and truncated in the same way as in onActivityResult, for example a
                    // price of 249.5 is sent as 250.
                    freeToolsCreateDishFromMenuItemRequestObject.setCost(Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue()));
                    freeToolsCreateDishFromMenuItemRequestObject.setNetCost(mPriceParams.getBuddyEarnings().intValue());
                    freeToolsCreateDishFromMenuItemRequestObject.setServiceCharge(mPriceParams.getServiceCharge());



                }else{

                    Toast.makeText(FreeToolsMenuItemToDishActivity.this, "Error fetching menu card list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Receives a category picked in the sheet, closes the sheet, keeps the category name and id in
     * fields, and shows the name. Nothing here writes the category into the request object.
     */
    @Override
    public void onDishTypeSelected(FilterDishType filterDishType) {


        if(filterDishTypeBottomSheet != null){

            filterDishTypeBottomSheet.hide();
        }
        menuItemCategoryStr = filterDishType.getCategory();
        menuItemCategoryId = filterDishType.getId();

        dishCategory.setText(filterDishType.getCategory());

        // Same API-level switch as in selectVegetarian, recolouring the category text once a value
        // is picked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            dishCategory.setTextColor(getResources().getColor(R.color.profile_font));

        } else {

            dishCategory.setTextColor(getResources().getColor(R.color.profile_font, null));

        }
    }

    /**
     * Records a tapped tag suggestion in tagId and in the request and shows its name. Setting
     * tagId here also unlocks saving in onClick.
     */
    @Override
    public void onDishTagClicked(TagSuggestionData tagSuggestionData) {

        tagId = tagSuggestionData.getId();
        dishTag.setText(tagSuggestionData.getTagName());

        freeToolsCreateDishFromMenuItemRequestObject.setTagId(tagId);
    }
}
