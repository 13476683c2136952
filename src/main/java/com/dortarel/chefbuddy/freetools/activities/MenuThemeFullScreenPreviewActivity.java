/*
 * Shows menu card theme designs full screen and lets the user add the selected one, paying first
 * when it has a price. The launching intent picks one of two modes: a single image loaded by URL,
 * or a swipeable carousel of themes where the current page sets the toolbar title and the add
 * button's look. An add click copies the selected theme into freeToolsGetMenuCardTheme. addNow
 * then either posts it to the server at once when it is free, or checks the user's buddy credits
 * and branches to a payment-mode screen or a Google Play in-app purchase. A completed purchase is
 * acknowledged and then the theme at currentPage is posted, so currentPage, menuCardTheme and the
 * theme list are shared state that each step reads.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicDetailsSlidingImagePagerAdater;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Play Billing purchase listener and acknowledge listener, so purchase results
 * arrive in onPurchasesUpdated and onAcknowledgePurchaseResponse below.
 */
public class MenuThemeFullScreenPreviewActivity extends BaseActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private ViewPager mPager;
    private ImageView themeImage;
    private RelativeLayout listLayout;
    private LinearLayout bottomLayout;
    private RobotoMediumTextView addNow, addNowBtm;
    /**
     * Themes passed in by the intent in carousel mode and null in single-image mode. Entries are
     * updated in place when a theme is added, so later page changes show that theme as added.
     */
    private ArrayList<MenuCardTheme> menuCardThemeArrayList;
    /**
     * Page index from the intent to open at. -1 means none was given, and then the initial title
     * and button styling in initImageSlider is skipped.
     */
    private int initPage = -1;
    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    private String imageUrl;
    /**
     * Converted copy of the theme picked by the latest add click; set by the click handlers before
     * addNow runs, which reads its price and purchased/added flags.
     */
    private FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme;
    private BillingClient billingClient;
    /**
     * Theme picked by the latest add click; getBuddyCreditsData reads it again after the credit
     * request returns, to pass it on or to get its Android product id.
     */
    private MenuCardTheme menuCardTheme;

    /**
     * Scale bounds used by the page transformer: side pages shrink to 80% and the centred page
     * reaches full size.
     */
    public final float MIN_SCALE = 0.8f;
    public final float MAX_SCALE = 1f;


    /**
     * Index of the page the add actions apply to; -1 until initImageSlider or a page change sets
     * it.
     */
    private int currentPage = -1;

    /**
     * Handles the bottom button shown in single-image mode. It returns without action when no
     * theme list was passed or currentPage is outside the list, which is the case whenever only an
     * imageUrl was supplied.
     */
    private void onAddNowBtmClicked(View view) {
        if (menuCardThemeArrayList == null || currentPage < 0 || currentPage >= menuCardThemeArrayList.size()) {
            return;
        }
        menuCardTheme = menuCardThemeArrayList.get(currentPage);
        freeToolsGetMenuCardTheme = convertToFreeToolsGetMenuCardThemeObject(menuCardTheme);
        addNow();
    }

    /**
     * Handles the carousel button. A theme already marked added returns early, so tapping the
     * button in its added style does nothing; addNow repeats the added check on the converted
     * copy.
     */
    private void onAddNowClicked(View view) {
        menuCardTheme = menuCardThemeArrayList.get(currentPage);
        if (menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsAdded() == 1) {
            return;
        }
        freeToolsGetMenuCardTheme = convertToFreeToolsGetMenuCardThemeObject(menuCardTheme);
        addNow();
    }

    /**
     * Posts the theme at pos to the server as the user's menu card theme. pos is captured by the
     * callback, so the result updates that list entry even if the user has swiped to another page
     * while the request runs.
     */
    private void addTheme(int pos) {
        PostMenuCardThemeData alternateMenu = new PostMenuCardThemeData();
        alternateMenu.setMenuCardThemeId(menuCardThemeArrayList.get(pos).getId());
        PostMenuCardThemeWrapperData body = new PostMenuCardThemeWrapperData();
        body.setUserMenuCardTheme(alternateMenu);

        // The request carries the access token and user id from preferences; the shared progress
        // dialog stays up until either callback hides it.
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(mContext).create(TrendingImageService.class).addMenuTheme(preferences.getAccessToken(), preferences.getUserID(), body);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs an HTTP success, a non-null body and the body's own success flag;
                // anything else shows the add-design error.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // RESULT_OK lets the launching screen know a theme was added when this
                    // activity finishes.
                    setResult(RESULT_OK);
                    if (menuCardThemeArrayList.get(pos).getMenuThemeAdditionalData() != null)
                        menuCardThemeArrayList.get(pos).getMenuThemeAdditionalData().setIsAdded(1);
                    // The button is restyled only when the added theme is still on screen;
                    // otherwise onPageSelected shows the added style from the updated list entry
                    // when the user returns to it.
                    if (pos == currentPage) {
                        addNow.setText(getFTString("menu_design_added", R.string.menu_design_added));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            addNow.setTextColor(getResources().getColor(R.color.primary, null));
                        else
                            addNow.setTextColor(getResources().getColor(R.color.primary));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner, null));
                        else
                            addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner));
                    }
                } else {
                    Toast.makeText(mContext, getFTString("error_add_design", R.string.error_add_design), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });
    }

    /**
     * Looks up the in-app product for productId and, when the query answers with response code 0
     * (OK) and a list, opens the Google Play purchase sheet for it. Nothing happens when
     * billingClient is null. The purchase outcome does not come back here but through
     * onPurchasesUpdated.
     */
    private void fetchSKUProduct(String productId) {

        CustomLog.e("Alex >>> ", "productId : " + productId);
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Queried as a one-time in-app product rather than a subscription.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            CustomLog.e("Alex >>", "Before Purchase billingResult.getDebugMessage() :  " + billingResult.getDebugMessage());
                            CustomLog.e("Alex >>", "Before Purchase billingResult.getResponseCode() :  " + billingResult.getResponseCode());
                            CustomLog.e("Alex >>", "skuDetailsList != null :  " + (skuDetailsList != null));

                            if (billingResult.getResponseCode() == 0
                                    && skuDetailsList != null) {

                                SkuDetails skuDetail = null;
                                // Keeps the entry whose SKU equals productId; if several matched,
                                // the last one would be used.
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    if (productId.equals(sku)) {
                                        CustomLog.e("Alex >>>", productId + " : Price : " + price);
                                        skuDetail = skuDetails;
                                    }
                                }
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
                                // launchBillingFlow needs an Activity, so mContext is cast; the
                                // two log lines after it repeat the query result, not the purchase
                                // result.
                                billingClient.launchBillingFlow((Activity) mContext, flowParams);

                                CustomLog.e("Alex >>>", "After Purchase billingResult.getResponseCode() : " + billingResult.getResponseCode());
                                CustomLog.e("Alex >>>", "After Purchase billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Binds the views and sets up the carousel look: 150-pixel side padding with clipToPadding off
     * lets neighbouring pages show at the edges, and up to five pages on each side are kept alive.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        listLayout = findViewById(R.id.listLayout);
        mPager = findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(5);
        mPager.setClipToPadding(false);
        mPager.setPadding(150, 10, 150, 10);
        mPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            // Pages near the centre are scaled up towards MAX_SCALE, the others stay at MIN_SCALE.
            @Override
            public void transformPage(@NonNull View page, float position) {

                // Subtracting 300, the left plus right padding, gives the page width, so f is the
                // pager width over the page width and minScale is half of that. For a 1080-pixel
                // pager: 1080/780 ≈ 1.385, so minScale ≈ 0.692.
                float pageWidth = ((ViewPager) page.getParent()).getWidth();
                float f = (pageWidth / (pageWidth - 300));
                float minScale = (f / 2);

                float middlePos = position + 0.5f;

                float scaleFactor = MIN_SCALE;

                // The scale rises linearly from MIN_SCALE at position minScale − 1 to MAX_SCALE at
                // minScale − 0.5, falls back to MIN_SCALE at minScale, and stays at MIN_SCALE
                // outside that range. With minScale ≈ 0.692 the range is about −0.308 to 0.692 and
                // the peak is at about 0.192, which is 150/780, the position ViewPager reports for
                // the centred page because of the left padding.
                if (middlePos < minScale - 0.5f || position > minScale)
                    scaleFactor = MIN_SCALE;
                else {
                    // Left of the peak the ramp climbs with position and right of it the ramp
                    // falls; both branches give 1 at the peak and 0 at the ends of the range, so
                    // the scale has no jumps.
                    if (middlePos < minScale)
                        scaleFactor = (position + 1 - minScale) / 0.5f;
                    else
                        scaleFactor = (minScale - position) / 0.5f;
                    // Maps the 0–1 ramp onto 0.8–1.0. For example, at position 0 with minScale ≈
                    // 0.692 the ramp is (0 + 1 − 0.692)/0.5 ≈ 0.615, so the scale is 0.8 + 0.615 ×
                    // 0.2 ≈ 0.92.
                    scaleFactor = MIN_SCALE + scaleFactor * (MAX_SCALE - MIN_SCALE);
                }
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        });
        bottomLayout = findViewById(R.id.bottomLayout);
        addNow = findViewById(R.id.addNow);
        addNowBtm = findViewById(R.id.addNowBtm);
        themeImage = findViewById(R.id.theme_preview_image);
    }

    /**
     * Fills the pager with the theme images and keeps currentPage, the toolbar title and the add
     * button in step with the visible page.
     */
    private void initImageSlider(ArrayList<String> imageURLs) {

        TopicDetailsSlidingImagePagerAdater mAdapter = new TopicDetailsSlidingImagePagerAdater(this, imageURLs, "");
        mPager.setAdapter(mAdapter);

        imageURLs.size();
        // setCurrentItem is called before the page listener is added, so onPageSelected does not
        // fire for this jump and the title and button are set here directly. Without an initPage,
        // currentPage stays -1 until the user changes page.
        if (initPage != -1) {
            mPager.setCurrentItem(initPage);
            currentPage = initPage;
            setToolBarTitle(menuCardThemeArrayList.get(currentPage).getName());
            // An isAdded value of 1 gives the outlined added style; any other value, or missing
            // additional data, gives the red add-now style.
            if (menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData() != null && menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData().getIsAdded() == 1) {
                addNow.setText(getFTString("menu_design_added", R.string.menu_design_added));
                // The Build checks pick the getColor and getDrawable overloads that take a Theme
                // on API levels that have them, and the older overloads below them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    addNow.setTextColor(getResources().getColor(R.color.primary, null));
                else
                    addNow.setTextColor(getResources().getColor(R.color.primary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner, null));
                else
                    addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner));
            } else {
                addNow.setText(getFTString("add_category_now", R.string.add_category_now));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    addNow.setTextColor(getResources().getColor(R.color.ef_white, null));
                else
                    addNow.setTextColor(getResources().getColor(R.color.ef_white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    addNow.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius, null));
                else
                    addNow.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
            }
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indexes the theme list by the pager position, relying on the adapter having one
                // page per theme in the same order, as onCreate builds it.
                currentPage = position;
                setToolBarTitle(menuCardThemeArrayList.get(currentPage).getName());
                if (menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData() != null && menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData().getIsAdded() == 1) {
                    addNow.setText(getFTString("menu_design_added", R.string.menu_design_added));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        addNow.setTextColor(getResources().getColor(R.color.primary, null));
                    else
                        addNow.setTextColor(getResources().getColor(R.color.primary));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner, null));
                    else
                        addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner));
                } else {
                    addNow.setText(getFTString("add_category_now", R.string.add_category_now));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        addNow.setTextColor(getResources().getColor(R.color.ef_white, null));
                    else
                        addNow.setTextColor(getResources().getColor(R.color.ef_white));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        addNow.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius, null));
                    else
                        addNow.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Creates the Play Billing client with this activity as the purchase listener and pending
     * purchases enabled, then connects it. Any exception while building or connecting is caught
     * and ignored.
     */
    private void startGoogleBillingClientConnection() {
        try {
            if (mContext != null) {
                billingClient = BillingClient.newBuilder(mContext)
                        .setListener(this).enablePendingPurchases().build();

                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Reconnecting by calling this method again replaces billingClient with a
                        // new instance before starting a new connection.
                        startGoogleBillingClientConnection();
                        CustomLog.e("Alex >>>", "onBillingServiceDisconnected");
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Acts only on a converted theme that is neither purchased nor added. A positive price goes to
     * the credit check, and a price of zero or less is added straight away for currentPage.
     * Callers must set freeToolsGetMenuCardTheme first; when it is null nothing happens.
     */
    public void addNow() {

        if (freeToolsGetMenuCardTheme != null && !freeToolsGetMenuCardTheme.getPurchased() && !freeToolsGetMenuCardTheme.getAdded()) {
            if (freeToolsGetMenuCardTheme.getPrice() > 0) {
                getBuddyCreditsData();
            } else {
                addTheme(currentPage);
            }
        }
    }

    /**
     * Fetches the user's remaining buddy credits with the access token in a JSON body and picks
     * the payment route for menuCardTheme. The cancellable progress dialog is closed in both
     * callbacks unless the activity is finishing.
     */
    private void getBuddyCreditsData() {
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        Call<BuddyCreditsData> call = trendingImageService.getBuddyCredits(jsonObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<BuddyCreditsData>() {
            @Override
            public void onResponse(Call<BuddyCreditsData> call, Response<BuddyCreditsData> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getCreaditsData() != null) {
                        // Missing or non-positive remaining credits count as 0, which always leads
                        // to the Play purchase below.
                        Integer buddyCoins = 0;
                        if (response.body().getCreaditsData().getRemaining() != null && response.body().getCreaditsData().getRemaining() > 0) {
                            buddyCoins = response.body().getCreaditsData().getRemaining().intValue();
                        }
                        // Credits must be strictly greater than the price to open the payment-mode
                        // screen with the credit count. With a price of 50, 51 credits go there,
                        // while exactly 50 credits go to the Play purchase of the theme's Android
                        // product id.
                        if (buddyCoins > 0 && buddyCoins > freeToolsGetMenuCardTheme.getPrice()) {
                            navigator.gotoFreeToolsPaymentsModeSelectionV1Activity(menuCardTheme, buddyCoins);
                        } else {
                            fetchSKUProduct(menuCardTheme.getAndroidProductId());
                        }
                    } else {
                        Toast.makeText(mContext, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsData> call, Throwable t) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(mContext, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Buddy Credits", t.toString());
                }
            }
        });
    }

    /**
     * Copies a list theme into the form that addNow and the credit check read. The price string
     * goes through Float.parseFloat, which throws on null or non-numeric text, while a discount
     * that cannot be parsed becomes 0. The purchased and added flags are true only when additional
     * data exists and the matching field equals 1.
     */
    public FreeToolsGetMenuCardTheme convertToFreeToolsGetMenuCardThemeObject(MenuCardTheme menuCardTheme) {
        FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme = new FreeToolsGetMenuCardTheme();
        freeToolsGetMenuCardTheme.setMenuCardThemeId(menuCardTheme.getId());
        freeToolsGetMenuCardTheme.setName(menuCardTheme.getName());
        freeToolsGetMenuCardTheme.setImageUrl(menuCardTheme.getImageUrl());
        freeToolsGetMenuCardTheme.setInfoIcon(menuCardTheme.getInfoIcon());
        freeToolsGetMenuCardTheme.setDeliveryTypeIcon(menuCardTheme.getDeliveryTypeIcon());
        freeToolsGetMenuCardTheme.setPrice(Float.parseFloat(menuCardTheme.getPrice()));

        try {
            freeToolsGetMenuCardTheme.setDiscount(Integer.valueOf(menuCardTheme.getDiscount()));
        } catch (Exception ex) {
            freeToolsGetMenuCardTheme.setDiscount(0);
        }

        freeToolsGetMenuCardTheme.setAndroidProductId(menuCardTheme.getAndroidProductId());
        freeToolsGetMenuCardTheme.setIosProductId(menuCardTheme.getIosProductId());
        freeToolsGetMenuCardTheme.setFontColor(menuCardTheme.getFontColor());
        freeToolsGetMenuCardTheme.setFontLightColor(menuCardTheme.getFontLightColor());
        if (menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsPurchased() == 1) {
            freeToolsGetMenuCardTheme.setPurchased(true);
        } else {
            freeToolsGetMenuCardTheme.setPurchased(false);
        }

        if (menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsAdded() == 1) {
            freeToolsGetMenuCardTheme.setAdded(true);
        } else {
            freeToolsGetMenuCardTheme.setAdded(false);
        }

        return freeToolsGetMenuCardTheme;
    }

    /**
     * Called after handlePurchase acknowledges a purchase. An OK result adds the theme at
     * currentPage, which is the page shown when the acknowledgement returns.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        CustomLog.e("Alex >>>", "After Acknowledge Purchase");
        CustomLog.e("Alex >>>", "billingResult.getDebugMessage : " + billingResult.getDebugMessage());
        CustomLog.e("Alex >>>", "billingResult.getResponseCode : " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            addTheme(currentPage);
        }
    }

    /**
     * A RESULT_OK for the FREE_TOOLS_MENU_THEME_SELECT_PAYMENT request marks the theme at
     * currentPage as added and shows the added style; other results leave everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.FREE_TOOLS_MENU_THEME_SELECT_PAYMENT) {
            if (menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData() != null)
                menuCardThemeArrayList.get(currentPage).getMenuThemeAdditionalData().setIsAdded(1);
            addNow.setText(getFTString("menu_design_added", R.string.menu_design_added));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                addNow.setTextColor(getResources().getColor(R.color.primary, null));
            else
                addNow.setTextColor(getResources().getColor(R.color.primary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner, null));
            else
                addNow.setBackground(getResources().getDrawable(R.drawable.primary_border_2dp_corner));
        }
    }

    /**
     * Chooses the mode from the intent. An imageUrl extra shows that one image with a close icon
     * and the bottom button, hiding the carousel layout. Otherwise a menuCardThemeList extra
     * builds the carousel from each theme's image-with-text URL, in list order. With neither extra
     * no content is loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_theme_full_screen_preview);
        findViews();

        if (getIntent() != null && getIntent().hasExtra("imageUrl")) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            themeImage.setVisibility(View.VISIBLE);
            addNowBtm.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            setUpToolBar();
            setToolBarTitle(getFTString("menu_preview", R.string.menu_preview));
            changeBackIcon(R.drawable.ic_close_black_24dp);
            // Glide shows the app background colour while the image loads and if loading fails.
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.color.app_theme_background)
                    .error(R.color.app_theme_background)
                    .into(themeImage);
        } else if (getIntent() != null && getIntent().hasExtra("menuCardThemeList")) {
            menuCardThemeArrayList = getIntent().getParcelableArrayListExtra("menuCardThemeList");
            initPage = getIntent().getIntExtra("initPage", -1);
            ArrayList<String> imageURLs = new ArrayList<>();
            for (MenuCardTheme menuTheme : menuCardThemeArrayList) {
                imageURLs.add(menuTheme.getImageWithText());
            }
            initImageSlider(imageURLs);
        }

        // Both listeners are attached in either mode; each handler checks its own preconditions
        // before adding anything.
        addNowBtm.setOnClickListener(view -> {
            onAddNowBtmClicked(view);
        });

        addNow.setOnClickListener(view -> {
            onAddNowClicked(view);
        });
    }

    /**
     * Acknowledges a completed purchase that is not yet acknowledged; the acknowledgement callback
     * then adds the theme. Pending purchases and already acknowledged ones are left alone here, so
     * they do not lead to an add.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            CustomLog.e("Alex >>>", "Purchase.PurchaseState.PURCHASED");
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Receives the outcome of launchBillingFlow. For any response other than ITEM_ALREADY_OWNED,
     * whatever its code, the returned purchases are passed one by one to handlePurchase; a null
     * list does nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getResponseCode() : " + billingResult.getResponseCode());
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getDebugMessage() : " + billingResult.getDebugMessage());

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The item is already owned, so the theme is added directly.
            Toast.makeText(mContext, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            // The toast text above is the billing client's debug message, shown before the add
            // request starts.
            addTheme(currentPage);
        } else {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    }

}
