/*
 * Shows one store product loaded from the server and lets the user add it to a cart list that
 * arrives and leaves through intent extras. onCreate reads the extras, binds views, starts the
 * detail request, and sets the quantity controls from the passed item's cart count. The network
 * callback later fills in text, images and availability, and stores remainingAvailability, which
 * caps the increase button. Every quantity change ends in updateTotalCartPrice, which syncs the
 * item into cartItemList and recomputes totalCount and totalCost for the checkout bar. The list
 * and item go back to the caller on back press and are refreshed when a result with request code
 * 2111 returns; sharing downloads the image and then starts a send intent.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortarel.chefbuddy.adapters.ClassStoreImagePagerAdapter;
import com.dortarel.chefbuddy.adapters.ProductSellerDetailsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ProductDetailsData;
import com.dortarel.chefbuddy.retrofit.pojo.ProductDetailsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductImage;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreProductDetailsActivity extends BaseActivity {

    /**
     * Product id from the intent, 0 when the extra is missing; it is sent with the detail request
     * and appended to the shared link.
     */
    private int itemId;
    /**
     * Set only from the intent. A null value hides the share icon, because shareEvent needs this
     * image to build the share.
     */
    private String imageUrl;
    /**
     * Filled from the response title. Until the response arrives it is null, so a share made
     * before then puts "null" in the text.
     */
    private String productName;
    private String name;
    /**
     * Sum of cart counts over cartItemList, written only by updateTotalCartPrice when the list is
     * non-empty, and passed to checkout.
     */
    private int  totalCount;

    private TextView titleText;
    private TextView shipDateText;
    private TextView priceText;
    private TextView descText;
    private TextView itemLeftText;
    private LinearLayout otherDetailsLayout;
    private RelativeLayout chefLayout;
    private LinearLayout itemLeftLayout;
    private ImageView shareIcon;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ClassStoreImagePagerAdapter pagerAdapter;

    private TextView dateText;
    private TextView chefFollowerCountText;
    private TextView chefOrderCountText;
    private CircleImageView chefAvatar;
    private TextView chefName;
    private TextView shippingDescText;
    private LinearLayout soldOutLayout;
    private TextView perItemText;
    private RelativeLayout buyLayout;
    private Button buyBtn;

    /**
     * Values copied from the response. remainingAvailability starts at 0, so the increase button
     * refuses every press until the details load.
     */
    private String delivery_end;
    private String delivery_start;
    private String item_type;
    private int item_lookup_id = 0;
    private int unit_price = 0;
    private int remainingAvailability = 0;

    private RelativeLayout bottomLayout;
    /**
     * Product passed in by the caller. Its cartCount is the quantity shown on screen; it is
     * changed in place and returned in onBackPressed. The quantity handlers and onActivityResult
     * dereference it without a null check, so they rely on the caller passing it.
     */
    private ProductListDatum item;
    private LinearLayout addToCartLayout;
    private LinearLayout quantityLayout;
    private MaterialRippleRelativeLayout increaseQuantityLayout;
    private MaterialRippleRelativeLayout decreaseQuantityLayout;
    private RobotoMediumTextView quantityText;
    private LinearLayout proceedCartLayout;
    private TextView proceedCartText;
    private TextView itemCountCartText;
    private TextView totalCostCartText;
    /**
     * Rebuilt from zero on every update rather than adjusted, so it always matches the list
     * contents.
     */
    private int totalCost;
    /**
     * The empty list is only a starting value. onCreate replaces it with the caller's CART_ITEMS
     * extra.
     */
    private List<ProductListDatum> cartItemList = new ArrayList<>();
    /**
     * When true, the bottom bar, the date and the buy layout stay hidden.
     */
    private boolean isFromOrderedItems;
    /**
     * Not used here; it is echoed back unchanged so the caller can tell which fragment opened this
     * screen.
     */
    private String fragmentTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dortarel.chefbuddy.R.layout.activity_store_product_details);

        itemId = getIntent().getIntExtra("itemId",0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        isFromOrderedItems = getIntent().getBooleanExtra("isFromOrderedItems", false);

        // Unchecked casts of serialized extras. The list and item are deserialized copies, so
        // changes reach the caller only through the result intent.
        cartItemList = (List<ProductListDatum>) getIntent().getSerializableExtra("CART_ITEMS");
        item = (ProductListDatum) getIntent().getSerializableExtra("StoreItem");
        fragmentTag = getIntent().getStringExtra("fragmentTag");

        // Views must be bound before anything below touches them; initRecyclerView, for example,
        // needs recyclerView.
        findViews();
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(com.dortarel.chefbuddy.R.drawable.back_white);
        initRecyclerView();

        // The request runs only when a non-empty city id is stored. Any exception here is
        // swallowed, so the screen still opens, just without server details.
        try {
            if (preferences.getCityId() != null && !preferences.getCityId().equals("")) {
                getProductDetails();
            }
        } catch (Exception e) {

        }

        // Restores the quantity control from the carried count. For example, a count of 2 hides
        // the add button and shows "2".
        if(item != null) {
            if(item.getCartCount() > 0) {
                addToCartLayout.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
                quantityText.setText(String.valueOf(item.getCartCount()));
            } else {
                addToCartLayout.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
            }
        }

        // Runs before any response arrives, so an item that already has a count is put in the list
        // and the checkout bar reflects the carried cart.
        updateTotalCartPrice();

        addToCartLayout.setOnClickListener(this::addToCart);
        increaseQuantityLayout.setOnClickListener(this::increaseQuantity);
        decreaseQuantityLayout.setOnClickListener(this::decreaseQuantity);
        proceedCartText.setOnClickListener(this::proceedToCheckout);

        //Hide the bottom bar when opened from the ordered items
        if(isFromOrderedItems){
            bottomLayout.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
        }
        else{
            bottomLayout.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
        }

        // The share icon depends only on whether an image URL was passed, not on the response.
        if(imageUrl != null){
            shareIcon.setVisibility(View.VISIBLE);
        }
        else {
            shareIcon.setVisibility(View.GONE);

        }

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply from API 23 (M) on; older versions grant the
                // permission at install. Request code 100 is the one onRequestPermissionsResult
                // matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        shareEvent();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);

                    }
                } else {
                    shareEvent();
                }
            }
        });
    }

    /**
     * Replaces the add button with the quantity control and adds one unit, so 0 becomes 1. It then
     * refreshes the cart bar.
     */
    private void addToCart(View view) {
        addToCartLayout.setVisibility(View.GONE);
        quantityLayout.setVisibility(View.VISIBLE);
        item.setCartCount(item.getCartCount()+1);
        quantityText.setText(String.valueOf(item.getCartCount()));
        updateTotalCartPrice();
    }

    private void increaseQuantity(View view) {
        // The count must stay below remainingAvailability. With 3 left, presses move 1→2→3, and
        // the next press shows the toast instead.
        if(item.getCartCount() < remainingAvailability) {
            addToCartLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.VISIBLE);
            item.setCartCount(item.getCartCount()+1);
            quantityText.setText(String.valueOf(item.getCartCount()));
            updateTotalCartPrice();
        }
        else {
            Toast.makeText(this, "Maximum value reached", Toast.LENGTH_SHORT).show();
        }
    }

    private void decreaseQuantity(View view) {
        // Above 1, the count drops and the quantity control stays. At 1 it drops to 0 and the add
        // button comes back.
        if(item.getCartCount() > 1) {
            item.setCartCount(item.getCartCount()-1);
            addToCartLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.VISIBLE);
            quantityText.setText(String.valueOf(item.getCartCount()));
        } else {
            item.setCartCount(item.getCartCount()-1);
            addToCartLayout.setVisibility(View.VISIBLE);
            quantityLayout.setVisibility(View.GONE);
        }
        // Runs after both branches so the list entry and the totals follow the new count,
        // including 0.
        updateTotalCartPrice();
    }

    private void proceedToCheckout(View view) {
        // Sends the current list together with totalCount and totalCost as last computed by
        // updateTotalCartPrice.
        navigator.gotoClassStoreReviewOrder(cartItemList,null,false,totalCount,totalCost,false);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, since the request asks for a single permission. A denial,
        // or any other request code, does nothing.
        if (grantResults.length > 0) {
            switch (grantResults[0]) {
                case PackageManager.PERMISSION_GRANTED:
                    if (requestCode == 100) {
                        shareEvent();
                    }
                    break;

            }
        }
    }


    /**
     * Some fields bind to ids with different names, for example shipDateText to title and
     * itemLeftText to title_note. When editing the layout, follow the id, not the field name.
     */
    private void findViews(){
        viewPager = findViewById(com.dortarel.chefbuddy.R.id.images_viewpager);
        tabLayout = findViewById(com.dortarel.chefbuddy.R.id.images_tablayout);
        recyclerView = findViewById(com.dortarel.chefbuddy.R.id.recycler_view);
        descText = findViewById(com.dortarel.chefbuddy.R.id.desc_text);
        chefName = findViewById(com.dortarel.chefbuddy.R.id.chef_name);
        chefAvatar = findViewById(com.dortarel.chefbuddy.R.id.chef_avatar);
        chefFollowerCountText = findViewById(com.dortarel.chefbuddy.R.id.follower_count_text);
        chefOrderCountText = findViewById(com.dortarel.chefbuddy.R.id.meal_count_text);
        dateText = findViewById(com.dortarel.chefbuddy.R.id.date_text);
        titleText = findViewById(com.dortarel.chefbuddy.R.id.title_text);
        priceText = findViewById(com.dortarel.chefbuddy.R.id.price_text);
        shipDateText = findViewById(com.dortarel.chefbuddy.R.id.title);
        shippingDescText = findViewById(com.dortarel.chefbuddy.R.id.shipping_desc_text);
        itemLeftText = findViewById(com.dortarel.chefbuddy.R.id.title_note);
        otherDetailsLayout = findViewById(com.dortarel.chefbuddy.R.id.other_details_layout);
        chefLayout = findViewById(com.dortarel.chefbuddy.R.id.chef_layout);
        itemLeftLayout = findViewById(com.dortarel.chefbuddy.R.id.item_left_layout);
        shareIcon = findViewById(com.dortarel.chefbuddy.R.id.share_icon);
        soldOutLayout = findViewById(com.dortarel.chefbuddy.R.id.sold_out_layout);
        perItemText = findViewById(com.dortarel.chefbuddy.R.id.per_class_text);
        bottomLayout = findViewById(com.dortarel.chefbuddy.R.id.bottom_layout);
        addToCartLayout = findViewById(com.dortarel.chefbuddy.R.id.add_to_cart_button);
        quantityLayout = findViewById(com.dortarel.chefbuddy.R.id.quantity_layout);
        increaseQuantityLayout = findViewById(com.dortarel.chefbuddy.R.id.increase_quantity_in_cart);
        decreaseQuantityLayout = findViewById(com.dortarel.chefbuddy.R.id.reduce_quantity_in_cart);
        quantityText = findViewById(com.dortarel.chefbuddy.R.id.item_quantity_in_cart);
        proceedCartLayout = findViewById(com.dortarel.chefbuddy.R.id.proceed_to_cart_layout);
        proceedCartText = findViewById(com.dortarel.chefbuddy.R.id.proceed_to_cart);
        itemCountCartText = findViewById(com.dortarel.chefbuddy.R.id.proceed_to_cart_items_count);
        totalCostCartText = findViewById(com.dortarel.chefbuddy.R.id.proceed_to_cart_total_cost);
        buyLayout = findViewById(com.dortarel.chefbuddy.R.id.buy_layout);

    }

    private void getProductDetails(){

        // A service is created on every call from the client that HubLevelApiClient.getClient
        // returns.
        TrendingImageService trendingClassService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        // If the stored city id is not numeric, -1 is kept and the request is still sent with it.
        int cityId=-1;
        try {
            cityId= Integer.parseInt(preferences.getCityId());
        }catch (Exception e){

        }

        Call<ProductDetailsDataResponse> response =
                trendingClassService.getProductData(preferences.getAccessToken(), itemId,
                        cityId);
        CustomLog.e("Chef Buddy", response.request().url().toString());
        // The dialog opens before enqueue and is hidden first in both callbacks, so it closes
        // whether the call succeeds or fails.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        response.enqueue(new Callback<ProductDetailsDataResponse>() {

            @Override
            public void onFailure(Call<ProductDetailsDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreProductDetailsActivity.this,"Sorry, Something went wrong",Toast.LENGTH_SHORT).show();
                if(t != null)
                    CustomLog.e("Error Class",t.toString());
            }

            @Override
            public void onResponse(Call<ProductDetailsDataResponse> call, Response<ProductDetailsDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All four checks must pass. Otherwise the activity finishes, so a false success
                // flag closes the screen, while a transport failure only shows a toast and keeps
                // it open.
                if(response.isSuccessful() && response.body()!= null && response.body().getSuccess() && response.body().getProductDetailsData()!=null) {

                    final ProductDetailsData data=response.body().getProductDetailsData();

                    // Kept in fields for later use. remainingAvailability is the cap that
                    // increaseQuantity checks.
                    item_lookup_id = data.getItemLookupId();
                    item_type = data.getItemLookupType();
                    unit_price = data.getUnitPrice();
                    delivery_end = data.getEndTime();
                    delivery_start = data.getEndTime();
                    remainingAvailability = data.getRemainingAvailability();

                    chefName.setText(data.getBuddyName());
                    name = data.getBuddyName();

                    Glide.with(StoreProductDetailsActivity.this)
                            .load(data.getBuddyProfile())
                            .dontAnimate()
                            .placeholder(com.dortarel.chefbuddy.R.drawable.place_holder)
                            .into(chefAvatar);

                    try{
                        // The completed-orders value is a string and is parsed here; more than 1
                        // takes the plural form. A parse failure hides the text with INVISIBLE,
                        // which keeps its space in the layout.
                        if(Integer.parseInt(data.getBuddyCompletedOrders())>1) {
                            chefOrderCountText.setText(data.getBuddyCompletedOrders() + " Meals Sold");
                        }
                        else chefOrderCountText.setText(data.getBuddyCompletedOrders() + " Meal Sold");}
                    catch (Exception e){
                        chefOrderCountText.setVisibility(View.INVISIBLE);
                    }

                    try{
                        // Counts of 0 or 1 read "Follower" and larger counts read "Followers". An
                        // exception hides the text.
                        if(data.getFollowersCount()>1) {
                            chefFollowerCountText.setText(data.getFollowersCount() + " Followers");
                        }
                        else chefFollowerCountText.setText(data.getFollowersCount() + " Follower");
                    }
                    catch (Exception e){
                        chefFollowerCountText.setVisibility(View.INVISIBLE);
                    }

                    chefLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The profile opens only when the response carries a buddy id;
                            // otherwise the tap is ignored.
                            if (data.getBuddyId() != null)
                                navigator.goToChefProfileScreen(String.valueOf(data.getBuddyId()));
                        }
                    });

                    dateText.setText(data.getEndTime());
                    titleText.setText(data.getTitle());
                    productName = data.getTitle();

                    descText.setText(data.getDescription());

                    // Called after setText so the posted check measures the new description.
                    setViewMore(descText, 3);
                    shipDateText.setText(data.getDeliveryDate());

                    // Collects the image URLs for the pager. With no images, the pager gets no
                    // adapter and stays empty.
                    if(data.getProductImages() != null && data.getProductImages().size()>0) {
                        List<String> imageUrlList = new ArrayList<>();
                        for(ProductImage pastEventsImage: data.getProductImages()) {
                            imageUrlList.add(pastEventsImage.getImage());
                        }

                        pagerAdapter = new ClassStoreImagePagerAdapter(getSupportFragmentManager(),
                                imageUrlList);
                        viewPager.setAdapter(pagerAdapter);
                        // Passing true for autoRefresh keeps the tab dots in step with later
                        // adapter changes.
                        tabLayout.setupWithViewPager(viewPager,true);

                    }

                    priceText.setText("Rs " + data.getUnitPrice());


                    // To show shipping details
                    if(data.getProductShippingDetails() != null && data.getProductShippingDetails().size()>0) {
                        shippingDescText.setVisibility(View.VISIBLE);
                        // Only the first shipping entry's text is shown.
                        shippingDescText.setText(data.getProductShippingDetails().get(0).getShipDetails().getText());
                    } else {
                        shippingDescText.setVisibility(View.GONE);
                    }

                    // For 'ONLY x ITEM(S) LEFT'' text
                    try {
                        // For example, 5 gives "ONLY 5 ITEMS LEFT", while 1 or 0 gives the
                        // singular "ITEM".
                        if (data.getRemainingAvailability() > 1) {
                            itemLeftText.setText("ONLY " + data.getRemainingAvailability() + " ITEMS LEFT");
                        } else {
                            itemLeftText.setText("ONLY " + data.getRemainingAvailability() + " ITEM LEFT");
                        }

                        // Handle when item available/not available
                        if (data.getRemainingAvailability() > 0) {
                            perItemText.setAlpha(1);
                            priceText.setAlpha(1);
                            soldOutLayout.setVisibility(View.GONE);
                            if (item !=null && !isFromOrderedItems)
                                buyLayout.setVisibility(View.VISIBLE);
                            else
                                buyLayout.setVisibility(View.GONE);
                        } else {
                            perItemText.setAlpha((float) 0.6);
                            priceText.setAlpha((float) 0.6);
                            soldOutLayout.setVisibility(View.VISIBLE);
                            buyLayout.setVisibility(View.GONE);
                        }

                    }
                    catch (Exception e){
                        // Any exception in this block hides the whole items-left row.
                        itemLeftLayout.setVisibility(View.GONE);
                    }

                    //To show extra details
                    if (data.getProductEventOtherDetails()!= null && data.getProductEventOtherDetails().size() > 0) {
                        otherDetailsLayout.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new ProductSellerDetailsAdapter(data.getProductEventOtherDetails(),
                                StoreProductDetailsActivity.this));
                    } else {
                        otherDetailsLayout.setVisibility(View.GONE);
                    }

                } else finish();
            }
        });
    }


    private void initRecyclerView() {
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Cuts a long TextView down to maxLineCount lines ending in "...  View More", and restores the
     * full text on tap. Work is posted because getLineCount and getLayout need the view to be laid
     * out first.
     */
    private void setViewMore(final TextView textView, final int maxLineCount) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textView.getLineCount();
                if (lineCount > maxLineCount) {
                    final String text = textView.getText().toString();
                    // Gives the end of the visible text on the last allowed line. With 3 lines
                    // this is line index 2.
                    int lineEndIndex = textView.getLayout().getLineVisibleEnd(maxLineCount - 1);
                    textView.setMaxLines(maxLineCount);

                    //Append "  View More"
                    String viewMoreText = "  ".concat("View More");
                    String ellipsis = "...";
                    //account for "..."
                    if (lineEndIndex >= viewMoreText.length() + ellipsis.length()) {
                        String actualText = text.substring(0, lineEndIndex - viewMoreText.length() - ellipsis.length()) + ellipsis + viewMoreText;
                        SpannableString ss = new SpannableString(actualText);
                        // lastIndexOf returns the last match, which is the appended label.
                        int startIndex = actualText.lastIndexOf("View More");
                        // Only the label is coloured; the exclusive flags keep the span from
                        // spreading to text typed next to it.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.dortarel.chefbuddy.R.color.private_kitchen_tutorial_choose_plan_text_color)), startIndex, startIndex + "View More".length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        textView.setText(ss);
                    }

                    // The tap listener is set even when the label was not added. It restores the
                    // text captured before truncation and lifts the line limit.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textView.setMaxLines(Integer.MAX_VALUE);
                            textView.setText(text);
                        }
                    });
                }
            }
        });
    }



    /**
     * Builds the share text from productName and name, which are set by the response. It then
     * downloads imageUrl as a bitmap with both memory and disk caching off, so every share fetches
     * the image again.
     */
    private void shareEvent() {
       String curatedProduct= "https://www.shop.example/curated-product?item_id="+itemId;

        final String shareBody = "Chef Buddy has handpicked some goodies from the best of our Buddies. Order " + productName + " from Chef " + name + " now!\n" + curatedProduct;

        CustomLog.e("Chef Buddy",shareBody);

        //Loads imageUrl through Glide
        Glide.with(StoreProductDetailsActivity.this)
                .load(imageUrl)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        Intent share = new Intent(android.content.Intent.ACTION_SEND);

                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The string that FBFileUtil.genImageFromBitmap returns for the bitmap is
                        // parsed into the stream URI that the receiving app opens.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(FBFileUtil.genImageFromBitmap(mContext, getContentResolver(), resource, "", null)));

                        share.setType("image/*");
                        // Lets the chosen app read the image URI even though the URI belongs to
                        // this app.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    }

                });
    }

    /**
     * Keeps the item in cartItemList and recomputes the totals. Membership uses contains, so it
     * depends on the item's equals. A count above 0 adds a missing item, and an existing entry
     * takes the new count. An item reduced to 0 stays in the list and adds nothing. Nothing
     * happens when item is null.
     */
    private void updateTotalCartPrice() {
        totalCost =0;
        if(item != null) {
            if (item.getCartCount() > 0 && !cartItemList.contains(item)) {
                cartItemList.add(item);
            } else if (cartItemList.contains(item)) {

                for (int i = 0; i < cartItemList.size(); i++) {
                    // Entries are matched by the object value of the item id, so every entry with
                    // the same id is updated.
                    if (cartItemList.get(i).getItemId().equals(item.getItemId())) {
                        cartItemList.get(i).setCartCount(item.getCartCount());
                    }
                }
            }
            if (cartItemList.size() > 0) {

                int itemCount = 0;

                // This loop variable shadows the field item. Example: entries of 2×150 and 1×80
                // give itemCount 3 and totalCost 380.
                for (final ProductListDatum item : cartItemList) {
                    itemCount += item.getCartCount();
                    totalCost += item.getCartCount() * item.getUnitPrice();
                }

                proceedCartLayout.setVisibility(View.VISIBLE);
                itemCountCartText.setVisibility(View.VISIBLE);
                totalCostCartText.setVisibility(View.VISIBLE);

                // A non-empty list whose counts are all 0 hides the bar here but still sets
                // totalCount to 0.
                if (itemCount == 1) {
                    itemCountCartText.setText(itemCount + " ITEM IN CART");
                } else if (itemCount > 1) {
                    itemCountCartText.setText(itemCount + " ITEMS IN CART");
                } else {
                    proceedCartLayout.setVisibility(View.GONE);
                }
                totalCount = itemCount;
                // Price is shown after the rupee_symbol string resource, for example that symbol
                // followed by " 380".
                totalCostCartText.setText(getResources().getString(com.dortarel.chefbuddy.R.string.rupee_symbol) + " " + totalCost);
            }
            else {
                proceedCartLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2111 && resultCode == RESULT_OK) {

            cartItemList = (List<ProductListDatum>) data.getSerializableExtra("CART_ITEMS");
            totalCost =0;

            if(cartItemList.contains(item)) {
                for (int i = 0; i < cartItemList.size(); i++) {
                    if (cartItemList.get(i).getItemId().equals(item.getItemId())) {
                        item.setCartCount(cartItemList.get(i).getCartCount());
                        addToCartLayout.setVisibility(View.GONE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        quantityText.setText(String.valueOf(item.getCartCount()));
                    }
                }
            } else {
                item.setCartCount(0);
                quantityText.setText(String.valueOf(item.getCartCount()));
                addToCartLayout.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
            }

            // Recomputes the totals from the new list. totalCost was zeroed above, and this call
            // zeroes it again.
            updateTotalCartPrice();
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press returns RESULT_OK with the current list, item and tag, so the caller
        // always gets the latest cart.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("CART_ITEMS", (Serializable) cartItemList);
        returnIntent.putExtra("RETURN", item);
        returnIntent.putExtra("fragmentTag", fragmentTag);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local shadows the field itemId. The toolbar home arrow goes through onBackPressed,
        // so it returns the same result as the back key.
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Returning false leaves other menu items for the system or the superclass to
                // handle.
                return false;
        }
        return true;
    }
}
