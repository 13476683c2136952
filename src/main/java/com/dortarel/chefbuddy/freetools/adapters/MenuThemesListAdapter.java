/*
 * Shows a RecyclerView list that mixes menu-card themes with a "view more" row that holds a count.
 * Each theme row shows its name, image and badge, and an action button: it opens a full-screen
 * preview for themes already owned, posts an add request for free ones, or starts a purchase for
 * priced ones. A purchase first asks the server for the user's remaining credits. If the credits
 * are greater than the price it opens a payment-mode screen; otherwise it saves the row in
 * currentPos and starts a Play Billing purchase. Billing callbacks then acknowledge the purchase
 * and add the theme at currentPos on the server. Both constructors build and connect a
 * BillingClient, which reconnects itself when disconnected.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsViewMoreThemesClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeAdditionalData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as both the purchase listener and the acknowledge listener. Billing results
 * therefore come back to this adapter instance and share currentPos with the click handlers.
 */
public class MenuThemesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Replaced with a new client each time startGoogleBillingClientConnection runs. It stays null
     * if context was null.
     */
    private BillingClient billingClient;
    private Context context;
    /**
     * Holds MenuCardTheme items plus an Integer count for the view-more row. Any object that is
     * not a MenuCardTheme is treated as the view-more row.
     */
    private List<Object> dataList;
    /**
     * These two values only need to differ from each other. onCreateViewHolder compares against
     * the same fields.
     */
    private int THEME_VIEW_TYPE = 1121;
    private int VIEW_MORE_VIEW_TYPE = 1122;
    private Preferences preferences;
    private Navigator navigator;
    /**
     * Row of the theme being bought through Play Billing. getBuddyCreditsData sets it before
     * fetchSKUProduct, and onPurchasesUpdated and onAcknowledgePurchaseResponse read it later. As
     * a single int it tracks one purchase at a time.
     */
    private int currentPos;
    private FreeToolsViewMoreThemesClickListener freeToolsViewMoreThemesClickListener;
    /**
     * Only the four-argument constructor sets this. When true, the last row gets a 180-pixel
     * bottom margin.
     */
    private Boolean addBottomMargin=false;

    /**
     * Casts context to FragmentActivity and skips creating Preferences and Navigator while the
     * activity is finishing. Any exception in this block is swallowed, and the fields it did not
     * reach stay null.
     */
    public MenuThemesListAdapter(List<Object> dataList, Context context, FreeToolsViewMoreThemesClickListener freeToolsViewMoreThemesClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.freeToolsViewMoreThemesClickListener = freeToolsViewMoreThemesClickListener;
        try {
            if(context!=null){
                if (!((FragmentActivity) context).isFinishing()) {
                    preferences = new Preferences(context);
                    navigator = new Navigator(context);
                }
            }
        } catch (Exception e) {

        }
        // Runs even when the block above failed; the method checks context for null itself.
        startGoogleBillingClientConnection();

    }

    /**
     * Chooses a row type by the item's class, so the order of dataList decides where the view-more
     * row appears.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) instanceof MenuCardTheme) {
            return THEME_VIEW_TYPE;
        } else {
            return VIEW_MORE_VIEW_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Inflates without attaching (false), so RecyclerView can add the view and supply layout
        // params.
        if (viewType == VIEW_MORE_VIEW_TYPE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.featured_recipe_view_more_item, viewGroup, false);
            return new ViewMoreHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so non-last rows are set back to 0. Otherwise a view that was once
        // the last row would keep its margin. With 5 items, position 4 gets 180 and positions 0 to
        // 3 get 0.
        if(addBottomMargin){
            if(position==dataList.size()-1){
                RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                layoutParams.bottomMargin=180;
                holder.itemView.setLayoutParams(layoutParams);
            }else {
                RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                layoutParams.bottomMargin=0;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
        if (dataList.get(position) instanceof MenuCardTheme) {
            MenuCardTheme menuCardTheme = ((MenuCardTheme) dataList.get(position));
            ((ViewHolder) holder).themeNameText.setText(menuCardTheme.getName());

            // themeType "LIMITED" (any case) shows the bonus banner and "LIMITED_FREE" shows the
            // limited banner. Any other type, or null, falls back to the price: "2.99" shows the
            // premium icon and "0" shows the free label.
            if (((MenuCardTheme) dataList.get(position)).getThemeType() != null &&
                    ((MenuCardTheme) dataList.get(position)).getThemeType().equalsIgnoreCase("LIMITED")) {
                ((ViewHolder) holder).freeCardView.setVisibility(View.GONE);
                ((ViewHolder) holder).premiumIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).premiumIcon
                        .setImageResource(R.drawable.free_tools_bonus_theme_banner);
            } else if (((MenuCardTheme) dataList.get(position)).getThemeType() != null &&
                    ((MenuCardTheme) dataList.get(position)).getThemeType().equalsIgnoreCase("LIMITED_FREE")) {
                ((ViewHolder) holder).freeCardView.setVisibility(View.GONE);
                ((ViewHolder) holder).premiumIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).premiumIcon
                        .setImageResource(R.drawable.free_tools_limited_theme_banner);
            } else {
                // getPrice must be a numeric string, because Double.valueOf throws
                // NumberFormatException on null or non-numeric text.
                if (Double.valueOf(menuCardTheme.getPrice()) > 0) {
                    ((ViewHolder) holder).freeCardView.setVisibility(View.GONE);
                    ((ViewHolder) holder).premiumIcon.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).freeCardView.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).premiumIcon.setVisibility(View.GONE);
                }
            }

            // The colour is stored without a leading '#', so "FFFFFF" becomes "#FFFFFF".
            // Color.parseColor accepts RRGGBB or AARRGGBB and throws IllegalArgumentException for
            // anything else.
            int textColor = Color.parseColor("#" + menuCardTheme.getFontLightColor());
            ImageViewCompat.setImageTintList(((ViewHolder) holder).fullScreenIcon, ColorStateList.valueOf(textColor));
            // Wraps the rounded-rectangle drawable and tints it with the same font colour as the
            // full-screen icon.
            Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.white_alpha_rectangle_2_dp));
            DrawableCompat.setTint(drawable, textColor);

            // Glide loads the image asynchronously into the recycled ImageView. The hint colour
            // fills it while loading and when loading fails.
            Glide.with(context)
                    .load(menuCardTheme.getImageUrl())
                    .placeholder(R.color.edit_profile_hint)
                    .error(R.color.edit_profile_hint)
                    .into(((ViewHolder) holder).themeImage);


            // Without additional data the count is hidden but keeps its space (INVISIBLE). The
            // button is removed and its listener cleared so a recycled row cannot fire an earlier
            // action.
            MenuThemeAdditionalData menuThemeAdditionalData = menuCardTheme.getMenuThemeAdditionalData();
            if (menuThemeAdditionalData != null) {
                ((ViewHolder) holder).userCountText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).addText.setVisibility(View.VISIBLE);
                // Counts above 1 use the plural string. 0 and 1 both use the singular one.
                if (menuThemeAdditionalData.getUsedUsersCount() > 1) {
                    ((ViewHolder) holder).userCountText.setText(String.format(((BaseActivity) context).getFTString("menu_design_users", R.string.menu_design_users), menuThemeAdditionalData.getUsedUsersCount()));
                } else {
                    ((ViewHolder) holder).userCountText.setText(String.format(((BaseActivity) context).getFTString("menu_design_user", R.string.menu_design_user), menuThemeAdditionalData.getUsedUsersCount()));
                }

                // A theme that is already added or purchased shows "added", and tapping it opens
                // the preview instead of posting again.
                if (menuThemeAdditionalData.getIsAdded() == 1
                        || menuThemeAdditionalData.getIsPurchased() == 1) {
                    ((ViewHolder) holder).addText.setText(((BaseActivity) context).getFTString("menu_design_added", R.string.menu_design_added));
                    ((ViewHolder) holder).addText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    ((ViewHolder) holder).addText.setBackgroundResource(R.drawable.white_alpha_rectangle_2_dp);
                    ((ViewHolder) holder).addText.setOnClickListener(view -> {
                        openFullScreenPreview(position, view);
                    });

                } else {
                    // Not yet owned: a price above 0 shows a buy button with the price formatted
                    // in. Otherwise it shows a free add button.
                    if (Double.valueOf(menuCardTheme.getPrice()) > 0) {
                        ((ViewHolder) holder).addText.setText(String.format(((BaseActivity) context).getFTString("menu_design_buy", R.string.menu_design_buy), menuCardTheme.getPrice()));
                        ((ViewHolder) holder).addText.setTextColor(context.getResources().getColor(R.color.primary));
                        ((ViewHolder) holder).addText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);

                        ((ViewHolder) holder).addText.setOnClickListener(view -> {
                            // A buy click is only possible on rows with additional data, so
                            // currentPos always points at such a row.
                            onBuyThemeClick(position, view);
                        });
                    } else {
                        ((ViewHolder) holder).addText.setText(((BaseActivity) context).getFTString("menu_design_add", R.string.menu_design_add));
                        ((ViewHolder) holder).addText.setTextColor(context.getResources().getColor(R.color.primary));
                        ((ViewHolder) holder).addText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);

                        ((ViewHolder) holder).addText.setOnClickListener(view -> {
                            onAddThemeClick(position, view);
                        });
                    }

                }


            } else {
                ((ViewHolder) holder).userCountText.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).addText.setVisibility(View.GONE);
                ((ViewHolder) holder).addText.setOnClickListener(null);
            }


            ((ViewHolder) holder).itemView.setOnClickListener(view -> {
                // Tapping anywhere on the row opens the preview, whether or not the theme is
                // owned.
                onThemeItemClick(position, view);
            });

        } else {
            // Unboxes the item as an Integer count. A positive count is shown through the
            // HTML-formatted "other themes" string; 0 or less hides the whole layout. Any
            // exception, such as a ClassCastException, is swallowed and leaves the row as
            // inflated.
            try {
                int count = (int) dataList.get(position);
                if (count > 0) {
                    ((ViewMoreHolder) holder).viewMore.setText(Html.fromHtml(String.format(((BaseActivity) context).getFTString("other_themes", R.string.other_themes), "" + count)));
                    ((ViewMoreHolder) holder).viewAllLayout.setOnClickListener(view -> {
                        onViewMoreClick(view);
                    });
                } else {
                    ((ViewMoreHolder) holder).viewAllLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }
    }


    /**
     * Passes only the themes to the preview, indexed by adapter position. The index lines up only
     * while every non-theme item comes after all themes.
     */
    private void openFullScreenPreview(int position, View view) {
        ArrayList<MenuCardTheme> menuCardThemeArrayList = new ArrayList<>();
        for (Object object : dataList) {
            if (object instanceof MenuCardTheme) {
                menuCardThemeArrayList.add((MenuCardTheme) object);
            }
        }

        navigator.gotoThemeFullScreenPreview(menuCardThemeArrayList, position);
    }

    /**
     * Wraps the theme id in the request body and posts it with the access token and user id. A
     * progress dialog stays up until either callback runs.
     */
    private void addTheme(final int position) {
        PostMenuCardThemeData postMenuCardThemeData = new PostMenuCardThemeData();
        postMenuCardThemeData.setMenuCardThemeId(((MenuCardTheme) dataList.get(position)).getId());

        PostMenuCardThemeWrapperData postMenuCardThemeWrapperData = new PostMenuCardThemeWrapperData();
        postMenuCardThemeWrapperData.setUserMenuCardTheme(postMenuCardThemeData);
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(context)
                .create(TrendingImageService.class)
                .addMenuTheme(preferences.getAccessToken(), preferences.getUserID(), postMenuCardThemeWrapperData);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx status, a body and a true success flag. Anything else shows
                // the add-error toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    ((MenuCardTheme) dataList.get(position)).getMenuThemeAdditionalData().setIsAdded(1);
                    notifyItemChanged(position);
                } else {
                    Toast.makeText(context, ((BaseActivity) context).getFTString("error_add_design", R.string.error_add_design), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Network or conversion failures land here: the dialog is hidden, a generic toast
                // is shown and the error is logged.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });


    }

    private void onBuyThemeClick(int position, View view) {
        // Buying does not go straight to Play Billing; it checks the user's credits first.
        getBuddyCreditsData(position);
    }

    private void onAddThemeClick(int position, View view) {
        // Free themes skip billing and post the add request directly.
        addTheme(position);
    }

    /**
     * Looks up each row's views once when the row is inflated. The free label never changes per
     * item, so its text is set here. context must be a BaseActivity for this cast to work.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView themeImage, premiumIcon, fullScreenIcon;
        private RelativeLayout topLayout;
        private TextView addText, freeText, themeNameText, userCountText;
        private CardView freeCardView;
        private LinearLayout freeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.theme_image);
            topLayout = itemView.findViewById(R.id.top_layout);
            addText = itemView.findViewById(R.id.add_text);
            freeText = itemView.findViewById(R.id.free_text);
            freeCardView = itemView.findViewById(R.id.free_card_view);
            freeLayout = itemView.findViewById(R.id.free_layout);
            themeNameText = itemView.findViewById(R.id.theme_name_text);
            userCountText = itemView.findViewById(R.id.user_count_text);
            premiumIcon = itemView.findViewById(R.id.premium_icon);
            fullScreenIcon = itemView.findViewById(R.id.full_screen_icon);
            freeText.setText(((BaseActivity) context).getFTString("menu_design_free", R.string.menu_design_free));

        }
    }

    /**
     * Holds the view-more row's layout, which takes the click, and its label text.
     */
    public class ViewMoreHolder extends RecyclerView.ViewHolder {
        private RelativeLayout viewAllLayout;
        private RobotoRegularTextView viewMore;

        public ViewMoreHolder(@NonNull View itemView) {
            super(itemView);
            viewAllLayout = itemView.findViewById(R.id.viewAllLayout);
            viewMore = itemView.findViewById(R.id.viewMore);
        }
    }

    @Override
    public int getItemCount() {
        // Includes the view-more entry, so it can be one more than the number of themes.
        return dataList.size();
    }

    /**
     * Queries Play Billing for one in-app (non-subscription) product and keeps the last SkuDetails
     * whose sku equals productId. It then launches the purchase flow on context as an Activity,
     * and the result arrives later in onPurchasesUpdated.
     */
    private void fetchSKUProduct(String productId) {
        CustomLog.e("Sam >>> ", "productId : " + productId);
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        CustomLog.e("Sam >>", "Before Purchase billingResult.getDebugMessage() :  " + billingResult.getDebugMessage());
                        CustomLog.e("Sam >>", "Before Purchase billingResult.getResponseCode() :  " + billingResult.getResponseCode());
                        CustomLog.e("Sam >>", "skuDetailsList != null :  " + (skuDetailsList != null));
                        // Continues only on an OK response with a non-null list. Otherwise nothing
                        // happens and the user sees no message.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {
                            SkuDetails skuDetails = null;
                            for (SkuDetails skuDetails1 : skuDetailsList) {
                                String sku = skuDetails1.getSku();
                                String price = skuDetails1.getPrice();
                                if (productId.equals(sku)) {
                                    CustomLog.e("Sam >>>", productId + " : Price : " + price);
                                    skuDetails = skuDetails1;
                                }
                            }
                            // Launch the billing flow
                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetails).build();
                            // launchBillingFlow returns at once. The result logged on the next
                            // lines is still the details query's result, not the purchase's.
                            billingClient.launchBillingFlow((Activity) context, billingFlowParams);
                            CustomLog.e("Sam >>>", "After Purchase billingResult.getResponseCode() : " + billingResult.getResponseCode());
                            CustomLog.e("Sam >>>", "After Purchase billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * Does the same as openFullScreenPreview, with the same rule on list order.
     */
    private void onThemeItemClick(int position, View view) {
        ArrayList<MenuCardTheme> menuCardThemeArrayList = new ArrayList<>();
        for (Object object : dataList) {
            if (object instanceof MenuCardTheme) {
                menuCardThemeArrayList.add((MenuCardTheme) object);
            }
        }

        navigator.gotoThemeFullScreenPreview(menuCardThemeArrayList, position);
    }

    private void onViewMoreClick(View view) {
        // The host screen supplies this listener and decides what "view more" opens.
        freeToolsViewMoreThemesClickListener.viewMoreOnClick();
    }

    /**
     * Luminance runs from 0 for black to 1 for white. Black (0) counts as dark; mid grey at about
     * 0.22 is also below the 0.25 cutoff.
     */
    private boolean isDark(int color) {

        double X = 0.25;
        return ColorUtils.calculateLuminance(color) < X;
    }

    /**
     * Returns true when black text contrasts at least as well as white, with ties counting as
     * true. On a white background white scores 1 and black scores 21, so the result is true.
     */
    private boolean isDarkBg(int bgColor) {

        double contrastWhite = ColorUtils.calculateContrast(Color.WHITE, bgColor);
        double contrastBlack = ColorUtils.calculateContrast(Color.BLACK, bgColor);

        return !(contrastWhite > contrastBlack);
    }

    /**
     * Posts {"token": access token} to the credits service. Remaining credits of null or 0 or less
     * count as 0; otherwise intValue truncates them. Credits above the price open the payment-mode
     * screen; otherwise the row is saved and the Play purchase starts. Example: 10.0 credits
     * against price "5" opens the payment screen. 5.7 credits become 5, and 5 > 5 is false, so
     * Play Billing is used.
     */
    private void getBuddyCreditsData(int position) {
        TrendingImageService trendingImageService =
                TrendingImageApiClient.getClient(context).create(TrendingImageService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        Call<BuddyCreditsData> call = trendingImageService.getBuddyCredits(jsonObject);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<BuddyCreditsData>() {
            @Override
            public void onResponse(Call<BuddyCreditsData> call, Response<BuddyCreditsData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A non-2xx status, a false success flag and missing credit data all show the same
                // error toast.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getCreaditsData() != null) {
                        Integer remainingBudyCredits = 0;
                        if (response.body().getCreaditsData().getRemaining() != null && response.body().getCreaditsData().getRemaining() > 0) {
                            remainingBudyCredits = response.body().getCreaditsData().getRemaining().intValue();
                        }
                        if (remainingBudyCredits > 0 && remainingBudyCredits > Double.valueOf(((MenuCardTheme) dataList.get(position)).getPrice())) {
                            navigator.gotoFreeToolsPaymentsModeSelectionV1Activity((MenuCardTheme) dataList.get(position), remainingBudyCredits);
                        } else {
                            currentPos = position;
                            fetchSKUProduct(((MenuCardTheme) dataList.get(position)).getAndroidProductId());
                        }

                    }else {
                        Toast.makeText(context, ((BaseActivity) context).getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, ((BaseActivity) context).getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsData> call, Throwable t) {
                // A network failure shows the same credit error after hiding the dialog.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, ((BaseActivity) context).getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Buddy Credits", t.toString());
                }
            }
        });
    }

    /**
     * ITEM_ALREADY_OWNED shows the library's message and adds the theme at currentPos without
     * acknowledging anything. Any other code passes each returned purchase to handlePurchase. A
     * null list, as on cancel, does nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchase) {
        CustomLog.e("Sam >>>", "onPurchasesUpdated billingResult.getResponseCode() : " + billingResult.getResponseCode());
        CustomLog.e("Sam >>>", "onPurchasesUpdated billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            addTheme(currentPos);
        } else {
            if (purchase != null) {
                for (Purchase purchases : purchase) {
                    handlePurchase(purchases);
                }

            }
        }
    }

    /**
     * Only PURCHASED purchases are acted on, so pending ones are ignored. Purchases that are
     * already acknowledged are skipped too, which means no add request follows for them.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            CustomLog.e("Sam >>>", "Purchase.PurchaseState.PURCHASED");
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The result goes to onAcknowledgePurchaseResponse, because this adapter is the
                // listener.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Also sets addBottomMargin. Unlike the three-argument constructor, it creates Preferences and
     * Navigator without checking for null or a finishing activity, and it swallows any exception.
     */
    public MenuThemesListAdapter(List<Object> dataList, Context context, FreeToolsViewMoreThemesClickListener freeToolsViewMoreThemesClickListener, Boolean addBottomMargin) {
        this.addBottomMargin = addBottomMargin;
        this.dataList = dataList;
        this.context = context;
        this.freeToolsViewMoreThemesClickListener = freeToolsViewMoreThemesClickListener;
        try {
            preferences = new Preferences(context);
            navigator = new Navigator(context);
        } catch (Exception e) {

        }
        startGoogleBillingClientConnection();
    }

    /**
     * Builds a new client each call with this adapter as the purchase listener. The billing
     * library's builder requires enablePendingPurchases before build.
     */
    private void startGoogleBillingClientConnection() {
        try {
            if (context != null) {
                billingClient = BillingClient
                        .newBuilder(context)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build();

                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Builds and connects a fresh client on disconnect, replacing
                        // billingClient. Later billing calls use the new instance.
                        startGoogleBillingClientConnection();
                        CustomLog.e("Sam >>>", "onBillingServiceDisconnected");
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only an OK acknowledgement registers the theme at currentPos on the server. Other codes are
     * just logged.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        CustomLog.e("Sam >>>", "After Acknowledge Purchase");
        CustomLog.e("Sam >>>", "billingResult.getDebugMessage : " + billingResult.getDebugMessage());
        CustomLog.e("Sam >>>", "billingResult.getResponseCode : " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            addTheme(currentPos);
        }
    }
}
