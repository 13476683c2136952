/*
 * Loads the curated goodies categories for the user's city, shows one pager page per category, and
 * keeps one cart that every page shares. onCreate works out the city, then getAllGoodies fetches
 * the categories and the all-goodies list and hands them to setUpViewPager, which builds the
 * adapter. Fragments report quantity changes through passData and open product details through
 * onItemDetailsClick. The details screen returns an updated cart to onActivityResult, which
 * replaces globalCartList, recomputes the cart bar and refreshes the fragment whose tag came back.
 * The proceed button sends the cart and its totals to the review-order screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuratedGoodiesPagerAdapter;
import com.dortarel.chefbuddy.adapters.GoodiesCategoryParentAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AllGoody;
import com.dortarel.chefbuddy.retrofit.pojo.CategoryGoody;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesCategoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.fragments.CuratedGoodiesAllCategoryFragment;
import com.dortarel.chefbuddy.ui.fragments.CuratedGoodiesListFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuratedGoodiesCategoryListActivity extends BaseActivity implements CuratedGoodiesListFragment.OnCallbackReceived,
        CuratedGoodiesAllCategoryFragment.OnCallbackReceived {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CuratedGoodiesPagerAdapter pagerAdapter;
    private int cityId;
    private int categoryId;
    /**
     * Sum over the cart of count times the unit price cut to a whole number. It is reset to zero
     * and rebuilt on every cart change, then passed on when proceeding.
     */
    private int totalCost=0;
    /**
     * Total units in the cart from the latest recount, passed to the review-order screen together
     * with totalCost.
     */
    private int totalCount=0;
    /**
     * Page number sent with the category request. Nothing shown here moves it past 1.
     */
    private int page = 1;
    private TextView proceedCartText, itemCountCartText, totalCostCartText;
    private LinearLayout proceedCartLayout;
    private List<CategoryGoody> categoryList;
    private List<AllGoody> allGoodyList;
    /**
     * Chooses where back navigation goes: to the dashboard when true, otherwise a plain finish.
     */
    private boolean isFromOrderResponse;
    private GoodiesCategoryParentAdapter parentAdapter;
    private int count = 0;
    private int numTabs;
    /**
     * Cart shared by all pages. It is handed to the pager adapter, sent to the product details
     * screen, replaced by the list that screen returns, and read when proceeding to review.
     */
    private List<ProductListDatum> globalCartList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curated_goodies_category_list);

        isFromOrderResponse = getIntent().getBooleanExtra("isFromOrderResponse", false);

        findViews();

        // The city id stored in preferences wins. The apartment's city id is used only when the
        // stored one is null or empty.
        if(preferences.getCityId() != null && !preferences.getCityId().equals("")) {
            cityId = Integer.valueOf(preferences.getCityId());
        } else if(preferences.getApartmentData() != null && preferences.getApartmentData().getCityId() != null
                && !preferences.getApartmentData().getCityId().equals("")) {
            cityId = Integer.valueOf(preferences.getApartmentData().getCityId());
        }

        setUpToolBar();
        setToolBarTitle("Curated Homemade Goodies");
        changeBackIcon(R.drawable.back_white);
        // A cityId of 0 means neither source supplied a city, so the screen closes without making
        // any request.
        if (cityId != 0) {
            getAllGoodies();
        } else {
            finish();
        }


        proceedCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart and both totals go to the review-order screen as they stand after the
                // last recount. This screen then finishes, so the cart held here is dropped.
                navigator.gotoClassStoreReviewOrder(globalCartList, null, false, totalCount, totalCost, false);
                finish();
            }
        });
    }

    private void findViews() {
        tabLayout = findViewById(R.id.category_tab_layout);
        viewPager = findViewById(R.id.category_view_pager);

        proceedCartLayout = findViewById(R.id.proceed_to_cart_layout);
        proceedCartText = findViewById(R.id.proceed_to_cart);
        itemCountCartText = findViewById(R.id.proceed_to_cart_items_count);
        totalCostCartText = findViewById(R.id.proceed_to_cart_total_cost);

    }

    private void getAllGoodies() {
        // Requests the category listing for the resolved city and page, authorised with the stored
        // access token. The response arrives later through the callback below.
        Call<GoodiesCategoryResponse> call = HubLevelApiClient.getClient(this)
                .create(TrendingImageService.class).getAllGoodiesCategory(preferences.getAccessToken(), cityId,page);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<GoodiesCategoryResponse>() {
            @Override
            public void onResponse(Call<GoodiesCategoryResponse> call, Response<GoodiesCategoryResponse> response) {
                // The progress dialog is hidden before the outcome is checked, so it closes on
                // success and on a server-side failure alike.
                FoodyBuddyApplication.hideProgressDialog();
                // Only the category list has to be non-null here. The all-goodies list is stored
                // as it comes, even if null, and is handed on to the adapter.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getGoodiesData() != null && response.body().getGoodiesData().getCategoryGoodies() != null) {
                    categoryList = response.body().getGoodiesData().getCategoryGoodies();
                    allGoodyList = response.body().getGoodiesData().getAllGoodies();
                    setUpViewPager(categoryList);
                } else {
                    Toast.makeText(CuratedGoodiesCategoryListActivity.this, "Unable to load goodies. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GoodiesCategoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CuratedGoodiesCategoryListActivity.this, "Unable to load goodies. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getAllGoodies(boolean isAllCategoryFragment) {
        Toast.makeText(this, "All Categories", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemDetailsClick(ProductListDatum product, String tag) {
        // The product's fragment tag is carried to the details screen and comes back in the
        // result. onActivityResult uses it to pick which page to refresh.
        Intent callIntent=new Intent(this, StoreProductDetailsActivity.class);
        callIntent.putExtra("StoreItem",product);
        callIntent.putExtra("itemId", product.getItemId());
        callIntent.putExtra("imageUrl", product.getThumbImage());
        callIntent.putExtra("CART_ITEMS", (Serializable)globalCartList);
        callIntent.putExtra("isFromOrderedItems", false);
        callIntent.putExtra("fragmentTag", tag);
        startActivityForResult(callIntent,Constants.PRODUCT_DETAILS_CODE);
    }

    @Override
    public void passData(ProductListDatum item) {
        // Merges one item's new quantity into the cart, then recounts everything. An empty cart
        // takes the item whatever its count. A non-empty cart adds a new item only if its count is
        // above 0. An item the cart already contains has its count copied onto every entry with
        // the same itemId.
        totalCost=0;
        if (globalCartList != null) {
            if (globalCartList.size()> 0&& item.getCartCount()>0 && !globalCartList.contains(item)) {
                globalCartList.add(item);
            } else if (globalCartList.size()> 0 && globalCartList.contains(item)) {
                for (int index = 0; index < globalCartList.size(); index++) {
                    if (globalCartList.get(index).getItemId().equals(item.getItemId())) {
                        globalCartList.get(index).setCartCount(item.getCartCount());
                    }
                }
            } else if (globalCartList.size()==0) {
                globalCartList.add(item);
            }

            if (globalCartList != null && globalCartList.size() > 0) {
                // Worked example: two entries with counts 2 and 1 and unit prices 50 and 120 give
                // count 3 and totalCost 2*50 + 1*120 = 220.
                int count=0;
                for(ProductListDatum product:globalCartList){
                    count+=product.getCartCount();
                    totalCost+=product.getCartCount()*product.getUnitPrice().intValue();
                }

                proceedCartLayout.setVisibility(View.VISIBLE);
                itemCountCartText.setVisibility(View.VISIBLE);
                totalCostCartText.setVisibility(View.VISIBLE);
                totalCount=count;

                // A recount of 0 hides the whole cart bar, although the cost text is still set to
                // the currency symbol followed by 0.
                if(count==1){
                    itemCountCartText.setText(count+" ITEM IN CART");
                }else if(count > 1)
                    itemCountCartText.setText(count+" ITEMS IN CART");
                else
                    proceedCartLayout.setVisibility(View.GONE);
                totalCostCartText.setText(getResources().getString(R.string.rupee_symbol)+" " +totalCost);

            }

        }


    }

    private void setUpViewPager(List<CategoryGoody> categoryGoodyList) {
        for (int i = 0; i < categoryGoodyList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(categoryGoodyList.get(i).getName()));
        }

        // The tab count at this point gives the adapter one page per category. The categories are
        // passed along as well.
        pagerAdapter = new CuratedGoodiesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), categoryGoodyList);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);

        // The first page is fed the all-goodies list and the current cart. After that,
        // onPageSelected refreshes the adapter on every page change.
        pagerAdapter.getAllGoodyData(allGoodyList, globalCartList);
        // Keeps up to three pages on each side alive. Their fragments therefore stay in the
        // fragment manager, where onActivityResult can find them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pagerChangeListener);
        setUpTabLayout();
    }

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The loop finds the category at the selected position. If the position is past the
            // end of the list, or that category's id is 0, categoryId stays 0 and the all-goodies
            // data is pushed instead.
            categoryId=0;
            for (int index = 0; index < categoryList.size(); index++) {
                if (index == position) {
                    categoryId = categoryList.get(index).getCategoryId();
                    break;
                }
            }

            if(categoryId!=0){
                pagerAdapter.getCategoryId(categoryId,globalCartList);
            }else {
                pagerAdapter.getAllGoodyData(allGoodyList,globalCartList);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setUpTabLayout() {
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow follows the same route as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isFromOrderResponse) {
            navigator.gotoDashboard(false);
        } else {
            finish();
        }
    }

    private void updateGlobalCart(ProductListDatum productListDatum) {
        for(int index=0;index<globalCartList.size();index++){
            if(globalCartList.get(index).getItemId().equals(productListDatum.getItemId())){
                globalCartList.get(index).setCartCount(productListDatum.getCartCount());
            }
        }
    }

    private List<ProductListDatum> getUniqueList(List<ProductListDatum> cartList) {
        List<ProductListDatum> uniqueCartListItems = new ArrayList<>();
        Set<ProductListDatum> uniqueCartSet = new HashSet<>();

        for (ProductListDatum temp : cartList) {
            if (uniqueCartSet.add(temp)) {
                uniqueCartListItems.add(temp);
            }
        }
        return uniqueCartListItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.PRODUCT_DETAILS_CODE && resultCode == Activity.RESULT_OK) {
            // The details screen returns the whole cart, which replaces the one held here, along
            // with the changed item and the tag of the fragment that opened it.
            globalCartList = (List<ProductListDatum>) data.getSerializableExtra("CART_ITEMS");
            ProductListDatum item = (ProductListDatum) data.getSerializableExtra("RETURN");
            String tag = data.getStringExtra("fragmentTag");

            totalCost=0;
            int count=0;


            // Same recount as in passData. If the returned cart is null or empty, the cart bar is
            // hidden.
            if (globalCartList != null && globalCartList.size() > 0) {
                proceedCartLayout.setVisibility(View.VISIBLE);
                itemCountCartText.setVisibility(View.VISIBLE);
                totalCostCartText.setVisibility(View.VISIBLE);
                for(ProductListDatum product:globalCartList){
                    count+=product.getCartCount();
                    totalCost+=product.getCartCount()*product.getUnitPrice().intValue();

                }

                if(count==1){
                    itemCountCartText.setText(count+" ITEM IN CART");
                }else if(count > 1)
                    itemCountCartText.setText(count+" ITEMS IN CART");
                else
                    proceedCartLayout.setVisibility(View.GONE);
                totalCount=count;
                totalCostCartText.setText(getResources().getString(R.string.rupee_symbol)+" " +totalCost);

            } else {
                proceedCartLayout.setVisibility(View.GONE);
            }

            // Every attached fragment is checked. Tag "0" targets the all-categories fragment.
            // Otherwise, and also for list fragments when the tag is "0", a list fragment whose
            // own tag matches gets the updated item and cart.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (tag.equals("0") && fragment instanceof CuratedGoodiesAllCategoryFragment) {
                    CuratedGoodiesAllCategoryFragment listFragment = (CuratedGoodiesAllCategoryFragment) fragment;
                    if (listFragment.tag.equals(tag)) {
                        listFragment.updateList(item, globalCartList);
                    }
                } else if (fragment instanceof CuratedGoodiesListFragment) {
                    CuratedGoodiesListFragment listFragment = (CuratedGoodiesListFragment) fragment;
                    if (listFragment.tag.equals(tag)) {
                        listFragment.updateList(item, globalCartList);
                    }
                }

            }

        }
    }


}
