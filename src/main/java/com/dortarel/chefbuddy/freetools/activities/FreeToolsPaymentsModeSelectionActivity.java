/*
 * Lets the user pay for a menu card theme with Buddy Credits or through a Google Play in-app
 * purchase, then records the purchase on the backend. onCreate reads either a FreeToolsMenuCard or
 * a bare MenuCardTheme from the intent, and that choice decides which proceed handler findViews
 * wires up and which branch postThemePurchase takes. The wallet path runs proceed, then a
 * confirmation dialog, then postThemePurchase("buddy_wallet"). The Play path runs proceed,
 * fetchSKUProduct, the billing flow, onPurchasesUpdated, handlePurchase, acknowledgement, then
 * postThemePurchase("play_store"). Once the post succeeds, the activity finishes with RESULT_OK.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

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
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelection;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelectionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseInfo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsPaymentsModeSelectionActivity extends BaseActivity
        implements View.OnClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private LinearLayout buddyCreditsLL;
    private RobotoRegularTextView noOfBuddyCredits;
    private ImageView buddyCredits;
    private LinearLayout playstoreModeLL;
    private RobotoRegularTextView otherPaymentsModeDesc;
    private ImageView playstoreMode;
    private RobotoMediumTextView proceed;
    private ImageView search;
    private LinearLayout atleastOneResultLayout;
    /**
     * Wallet balance passed in by the caller. It stays 0 when the extra is absent, and findViews
     * then hides the wallet option.
     */
    private Integer REMAINING_BUDDY_CREDITS = 0;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoBoldTextView titleText;
    private RobotoRegularTextView subTitleText;
    private RobotoRegularTextView buddyCreditHeaderText;
    private RobotoRegularTextView otherHeaderText;
    /**
     * Set only when the intent has no FreeToolsMenuCard extra. Together with freeToolsMenuCard it
     * decides the mode, and several methods branch on freeToolsMenuCard being non-null.
     */
    private MenuCardTheme menuCardTheme;
    private Toolbar foodyBuddyToolbar;
    private FreeToolsMenuCard freeToolsMenuCard;
    /**
     * Radio state for the two payment options. The click handlers keep at most one of these true,
     * and both can be false.
     */
    private Boolean buddyCreditsSelected = false;
    private Boolean otherPaymentsSelected = false;
    /**
     * Forwarded to the preview screen, and also decides whether the theme-selected tracking event
     * is sent.
     */
    private Boolean createFlow = false;
    /**
     * Built in startGoogleBillingClientConnection and replaced whenever the service disconnects,
     * so callers always read the field rather than keeping their own copy.
     */
    private BillingClient billingClient;
    /**
     * Filled by handlePurchase and read by postThemePurchase. It stays null when a purchase
     * arrives only as ITEM_ALREADY_OWNED, and then the placeholder token is sent.
     */
    private String playPurchaseToken;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_payments_mode_selection_activity);

        // The intent extras choose the mode, and a FreeToolsMenuCard extra wins over a
        // menuCardTheme extra when both are present. A card without a theme, or an intent with
        // neither extra, ends the activity.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if(getIntent().hasExtra("FreeToolsMenuCard")) {
                freeToolsMenuCard = getIntent().getParcelableExtra("FreeToolsMenuCard");
                if (freeToolsMenuCard.getMenuCardTheme() == null) {
                    finish();
                }
            }
            else if(getIntent().hasExtra("menuCardTheme")) {
                menuCardTheme = getIntent().getParcelableExtra("menuCardTheme");
            }
            else {
                finish();
            }

            // The balance is read only when the extra exists, so the field keeps its default of 0
            // otherwise.
            if(getIntent().hasExtra("RemainingBuddyCredits")) {
                REMAINING_BUDDY_CREDITS = getIntent().getIntExtra("RemainingBuddyCredits", 0);
            }

            if(getIntent().hasExtra("createFlow")) {
                createFlow = getIntent().getBooleanExtra("createFlow", false);
            }
        } else {
            finish();
        }


        // The billing connection is started before the views are wired, so the client object
        // exists by the time the user can tap proceed.
        startGoogleBillingClientConnection();
        findViews();
        setLocalizationStaticLabels();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Card-mode proceed. The price is cut to an int for the dialog text, so 49.9 shows as "49".
     * With nothing selected, the user only gets a toast.
     */
    private void onMenuCardProceedClicked(View v) {
        if(buddyCreditsSelected) {
            showBuddyCeditsAlert(String.format(getFTString("use_buddy_credits", R.string.use_buddy_credits), freeToolsMenuCard.getMenuCardTheme().getPrice().intValue()+""), String.format(getFTString("proceed_to_purchase", R.string.proceed_to_purchase), freeToolsMenuCard.getMenuCardTheme().getPrice().intValue()+""));
        } else if(otherPaymentsSelected) {
            fetchSKUProduct(freeToolsMenuCard.getMenuCardTheme().getAndroidProductId());
        } else {
            Toast.makeText(this, getFTString("select_a_mode", R.string.select_a_mode), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Theme-mode proceed. Here the price is a String and is put into both dialog texts unchanged.
     */
    private void onMenuThemeProceedClicked(View v) {
        if(buddyCreditsSelected) {
            showBuddyCeditsAlert(String.format(getFTString("use_buddy_credits", R.string.use_buddy_credits), menuCardTheme.getPrice() + ""), String.format(getFTString("proceed_to_purchase", R.string.proceed_to_purchase), menuCardTheme.getPrice() + ""));
        } else if(otherPaymentsSelected) {
            fetchSKUProduct(menuCardTheme.getAndroidProductId());
        } else {
            Toast.makeText(this, getFTString("select_a_mode", R.string.select_a_mode), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selecting the wallet option clears the Play option. Tapping it again deselects it and leaves
     * neither option selected, so proceed then shows the select_a_mode toast.
     */
    private void onBuddyCreditsClicked(View v) {
        if(buddyCreditsSelected) {
            buddyCredits.setImageResource(R.drawable.radio_button_unchecked);
        } else {
            buddyCredits.setImageResource(R.drawable.radio_button_checked);
            playstoreMode.setImageResource(R.drawable.radio_button_unchecked);
            otherPaymentsSelected = false;
        }
        buddyCreditsSelected = !buddyCreditsSelected;
    }

    /**
     * Mirror of onBuddyCreditsClicked: selecting Play clears the wallet selection.
     */
    private void onPlayStoreModeClicked(View v) {
        if(otherPaymentsSelected) {
            playstoreMode.setImageResource(R.drawable.radio_button_unchecked);
        } else {
            playstoreMode.setImageResource(R.drawable.radio_button_checked);
            buddyCredits.setImageResource(R.drawable.radio_button_unchecked);
            buddyCreditsSelected = false;
        }
        otherPaymentsSelected = !otherPaymentsSelected;
    }


    /**
     * Theme-path follow-up to a successful purchase: it registers the theme with the user's
     * themes. The caller finishes the activity right after calling this, so the response only
     * hides the progress dialog, and a failure shows a toast and logs.
     */
    private void addTheme() {
        PostMenuCardThemeData menuCardThemeData = new PostMenuCardThemeData();
        menuCardThemeData.setMenuCardThemeId(menuCardTheme.getId());

        PostMenuCardThemeWrapperData userMenuCardTheme = new PostMenuCardThemeWrapperData();
        userMenuCardTheme.setUserMenuCardTheme(menuCardThemeData);

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).addMenuTheme(preferences.getAccessToken(), preferences.getUserID(), userMenuCardTheme);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    response.body().getSuccess();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsPaymentsModeSelectionActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });
    }


    /**
     * Queries the one INAPP product ID and launches the purchase sheet for the matching entry. The
     * outcome arrives later through onPurchasesUpdated, not here. A non-OK result or a null list
     * ends the call with nothing shown to the user.
     */
    private void fetchSKUProduct(final String productId) {

        CustomLog.e("Alex >>> " , "productId : "+productId);
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        CustomLog.e("Alex >>", "Before Purchase billingResult.getDebugMessage() :  " + billingResult.getDebugMessage());
                        CustomLog.e("Alex >>", "Before Purchase billingResult.getResponseCode() :  " + billingResult.getResponseCode());
                        CustomLog.e("Alex >>", "skuDetailsList != null :  " + (skuDetailsList != null));
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {

                            SkuDetails skuDetailObj = null;

                            // Scans the returned list for the entry whose SKU equals the requested
                            // ID. If several match, the last one is used.
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();

                                if (productId.equals(sku)) {
                                    CustomLog.e("Alex >>>", productId + " : Price : " + price);
                                    skuDetailObj = skuDetails;
                                }

                            }
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailObj)
                                    .build();

                            billingClient.launchBillingFlow(FreeToolsPaymentsModeSelectionActivity.this, flowParams);

                            CustomLog.e("Alex >>>", "After Purchase billingResult.getResponseCode() : " + billingResult.getResponseCode());
                            CustomLog.e("Alex >>>", "After Purchase billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
                        }
                    }
                });

    }

    /**
     * Binds the views and, depending on the mode, fills in the wallet text and wires the proceed
     * button.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v->onBackClicked(v));
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        buddyCreditsLL = findViewById(R.id.buddyCreditsLL);
        noOfBuddyCredits = findViewById(R.id.noOfBuddyCredits);
        buddyCredits = findViewById(R.id.buddyCredits);
        playstoreModeLL = findViewById(R.id.playstoreModeLL);
        otherPaymentsModeDesc = findViewById(R.id.otherPaymentsModeDesc);
        playstoreMode = findViewById(R.id.playstoreMode);
        proceed = findViewById(R.id.proceed);
        titleText = findViewById(R.id.title_text);
        subTitleText = findViewById(R.id.sub_title_text);
        buddyCreditHeaderText = findViewById(R.id.buddy_credit_header_text);
        otherHeaderText = findViewById(R.id.other_header_text);

        if(freeToolsMenuCard != null) {
            // The wallet row is hidden unless the balance is positive and covers the price. With
            // balance 30 and price 49, 30 - 49 = -19, so the row is hidden. With balance 60 it is
            // shown with 11 remaining.
            if (REMAINING_BUDDY_CREDITS > 0) {
                if ((REMAINING_BUDDY_CREDITS - freeToolsMenuCard.getMenuCardTheme().getPrice().intValue()) < 0) {
                    buddyCreditsLL.setVisibility(View.GONE);
                }
            } else {
                buddyCreditsLL.setVisibility(View.GONE);
            }

            // The remaining balance is computed as an int in card mode, so 60 minus a price of
            // 49.9 shows "11".
            int remainingBuddyCredits = (REMAINING_BUDDY_CREDITS - freeToolsMenuCard.getMenuCardTheme().getPrice().intValue());
            noOfBuddyCredits.setText(String.format(getFTString("pay_from_buddy_credit", R.string.pay_from_buddy_credit), freeToolsMenuCard.getMenuCardTheme().getPrice() + "", remainingBuddyCredits + ""));
            proceed.setText(String.format(getFTString("proceed_to_pay", R.string.proceed_to_pay), freeToolsMenuCard.getMenuCardTheme().getPrice() + ""));
            proceed.setOnClickListener(v->onMenuCardProceedClicked(v));
        } else if(menuCardTheme != null) {
            if (REMAINING_BUDDY_CREDITS > 0) {
                // In theme mode the price String is parsed with Double.valueOf, which throws
                // NumberFormatException on a non-numeric price. The remaining balance is a double,
                // so 60 - 49 prints as "11.0".
                if ((REMAINING_BUDDY_CREDITS - Double.valueOf(menuCardTheme.getPrice())) < 0.0) {
                    buddyCreditsLL.setVisibility(View.GONE);
                }
            } else {
                buddyCreditsLL.setVisibility(View.GONE);
            }

            double remainingBuddyCredits = (REMAINING_BUDDY_CREDITS - Double.valueOf(menuCardTheme.getPrice()));
            noOfBuddyCredits.setText(String.format(getFTString("pay_from_buddy_credit", R.string.pay_from_buddy_credit), menuCardTheme.getPrice() + "", remainingBuddyCredits + ""));
            proceed.setText(String.format(getFTString("proceed_to_pay", R.string.proceed_to_pay), menuCardTheme.getPrice() + ""));
            proceed.setOnClickListener(v -> onMenuThemeProceedClicked(v));
        }

        // Both option rows get their listeners in every mode. Only proceed depends on the mode.
        buddyCreditsLL.setOnClickListener(v -> onBuddyCreditsClicked(v));
        playstoreModeLL.setOnClickListener(v -> onPlayStoreModeClicked(v));
    }


    /**
     * Sends the purchase record to the backend. paymentMethod is "buddy_wallet" or "play_store",
     * and isFreeToolsMenuCard picks which price and theme fields are used. Success then runs the
     * follow-up for that mode.
     */
    private void postThemePurchase(final String paymentMethod, final boolean isFreeToolsMenuCard) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(FreeToolsPaymentsModeSelectionActivity.this).create(FreeToolsService.class);

        //Creating request object
        FreeToolsThemePurchaseRequestObject requestObject = new FreeToolsThemePurchaseRequestObject();
        FreeToolsThemePurchaseInfo purchaseInfo = new FreeToolsThemePurchaseInfo();
        try {
            if (isFreeToolsMenuCard) {
                // Card mode rounds the numeric price to the nearest whole amount, so 49.5 is sent
                // as 50. Amount paid and product price are always equal here.
                purchaseInfo.setAmountPaid(Math.round(freeToolsMenuCard.getMenuCardTheme().getPrice().floatValue()));
                purchaseInfo.setMenuCardThemeId(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
                purchaseInfo.setProductDiscount(freeToolsMenuCard.getMenuCardTheme().getDiscount());
                purchaseInfo.setProductPrice(Math.round(freeToolsMenuCard.getMenuCardTheme().getPrice().floatValue()));
            } else {
                // Theme mode parses price and discount from Strings with Float.valueOf before
                // rounding. A malformed value throws, and the catch below handles it.
                purchaseInfo.setAmountPaid(Math.round(Float.valueOf(menuCardTheme.getPrice())));
                purchaseInfo.setMenuCardThemeId(menuCardTheme.getId());
                purchaseInfo.setProductDiscount(Math.round(Float.valueOf(menuCardTheme.getDiscount())));
                purchaseInfo.setProductPrice(Math.round(Float.valueOf(menuCardTheme.getPrice())));
            }

            //Subparameters of PurchaseInfo
            purchaseInfo.setPaymentMethod(paymentMethod);
            FreeToolsThemePurchaseDetails purchaseDetails = new FreeToolsThemePurchaseDetails();
            purchaseDetails.setPlatform("android");
            // The real Play token is sent only for Play payments that went through handlePurchase.
            // Wallet payments, and Play payments without a stored token, send the literal
            // "DEFAULT".
            if ("play_store".equals(paymentMethod) && playPurchaseToken != null) {
                purchaseDetails.setPurchaseToken(playPurchaseToken);
            } else {
                purchaseDetails.setPurchaseToken("DEFAULT");
            }
            //setting purchaseDetails parameters and request parameters
            purchaseInfo.setPurchaseDetails(purchaseDetails);
            requestObject.setPurchaseInfo(purchaseInfo);

        }catch(Exception e) {
            // If anything above throws, setPurchaseInfo is never reached, and the request is still
            // sent without purchase info.
            e.printStackTrace();
        }

        Call<SuccessAndMessageResponseOnly> call = service.postThemePurchase(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), requestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // This dialog is cancelable with back. Cancelling it only closes the dialog and does not
        // stop the request.
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsPaymentsModeSelectionActivity.this);
        progressDialog.setCancelable(true);//you can cancel it by pressing back button
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.hide();
                // Only a successful response with a body continues. Any other response just hides
                // the dialog and leaves the activity open.
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Card mode saves the selected theme on the menu card, optionally sends
                        // the tracking event, and opens the preview. The returned RESULT_OK lets
                        // the caller refresh.
                        if (isFreeToolsMenuCard) {
                            postThemeSelection(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
                            if (createFlow) {
                                // Integer.valueOf requires the stored user ID to be numeric. Any
                                // other value throws NumberFormatException here.
                                trackFreeToolsEvent("cb_create_menu_theme_selected", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                            }
                            navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCard, createFlow);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            addTheme();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A network failure is only logged. The activity stays open, so the user can tap
                // proceed again.
                progressDialog.hide();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    //post menu theme selection
    private void postThemeSelection(Integer themeId) {

        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(FreeToolsPaymentsModeSelectionActivity.this).create(FreeToolsService.class);

        FreeToolsPostMenuCardThemeSelectionRequestObject requestObject = null;

        try {
            requestObject = new FreeToolsPostMenuCardThemeSelectionRequestObject();
            FreeToolsPostMenuCardThemeSelection theme = new FreeToolsPostMenuCardThemeSelection(themeId);
            requestObject.setMenuCard(theme);
        } catch (Exception e) {

        }

        service.postMenuCardThemeSelection(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsMenuCard.getMenuCardId() + "", requestObject).enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

            }
        });
    }

    /**
     * Sets the screen's fixed texts from the localized strings, each with a resource fallback.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("purchase_design", R.string.purchase_design));
        titleText.setText(getFTString("choose_payment_option", R.string.choose_payment_option));
        subTitleText.setText(getFTString("how_would_you_like_to_pay", R.string.how_would_you_like_to_pay));
        buddyCreditHeaderText.setText(getFTString("buddy_credits", R.string.buddy_credits));
        otherHeaderText.setText(getFTString("others", R.string.others));
        otherPaymentsModeDesc.setText(getFTString("proceed_to_google_play", R.string.proceed_to_google_play));
        // Because this runs after findViews, it replaces the price-bearing proceed text set there
        // with the plain label.
        proceed.setText(getFTString("proceed", R.string.proceed));
    }

    /**
     * Loads the font from assets again on every call. Each dialog build calls these helpers three
     * times.
     */
    private Typeface setSansProRegularTypeface(){
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return fontTypeface;
    }

    private Typeface setSansProSemiBoldTypeface(){
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return fontTypeface;
    }

    /**
     * Confirmation dialog for wallet payments. Proceed picks the card or theme branch of
     * postThemePurchase by whether freeToolsMenuCard is set, and cancel only closes the dialog.
     */
    private void showBuddyCeditsAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(getFTString("proceed", R.string.proceed),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if(freeToolsMenuCard != null) {
                            postThemePurchase("buddy_wallet", true);
                        }else {
                            postThemePurchase("buddy_wallet", false);
                        }

                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        alert.getWindow().getAttributes();

        // The message view and the buttons exist only once the dialog has been shown, so this
        // styling has to come after show().
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }

        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Makes back presses and outside taps ignored, so the dialog closes only through one of
        // its two buttons.
        alert.setCancelable(false);
    }

    /**
     * Empty, because all clicks are handled by the lambdas set up in findViews.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the billing client with this activity as its purchase listener. The billing library
     * requires enablePendingPurchases before build.
     */
    private void startGoogleBillingClientConnection() {

        billingClient = BillingClient.newBuilder(this)
                .setListener(/* PurchasesUpdatedListener */ this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect, a new client is built and connected right away, which replaces
                // the billingClient field.
                startGoogleBillingClientConnection();
                CustomLog.e("Alex >>>", "onBillingServiceDisconnected");
            }
        });

    }

    // To be called for a newly purchased Product SKU.
    public void handlePurchase(Purchase purchase) {
        // Only PURCHASED purchases are handled, so pending ones are ignored here. The token is
        // stored before acknowledging, so the later postThemePurchase can send it.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            CustomLog.e("Alex >>>", "Purchase.PurchaseState.PURCHASED");
            playPurchaseToken = purchase.getPurchaseToken();
            // An already acknowledged purchase is not acknowledged again. As a result, this path
            // never calls postThemePurchase for it.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    // Callback immediately after acknowledging a purchase
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        CustomLog.e("Alex >>>", "After Acknowledge Purchase");
        CustomLog.e("Alex >>>", "billingResult.getDebugMessage : "+billingResult.getDebugMessage());
        CustomLog.e("Alex >>>", "billingResult.getResponseCode : "+billingResult.getResponseCode());
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (freeToolsMenuCard != null) {
                postThemePurchase("play_store", true);
            } else {
                postThemePurchase("play_store", false);
            }
        }
    }

    //This method is callback method where the google play store send the purchase tokens
    // after the user has made purchase
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getResponseCode() : "+billingResult.getResponseCode());
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getDebugMessage() : "+billingResult.getDebugMessage());
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            if (freeToolsMenuCard != null) {
                postThemePurchase("play_store", true);
            } else {
                postThemePurchase("play_store", false);
            }
        } else if (purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }

    }
}
