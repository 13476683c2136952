/*
 * Lists every signature dish passed in by the caller, on top of the proceed-cart screen it
 * extends. The adapter gets a listener that resets the proceed-cart layout whenever the cart
 * changes. Back and the toolbar home button both finish with RESULT_OK and a slide-out animation.
 * A result from the delivery-time screen refreshes the row it names.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllSignatureDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for displaying all signature dishes
 */

public class SignatureDishesActivity extends ProceedCartActivity {

    private List<Dish> signatureDishes;
    private AllSignatureDishesAdapter signatureDishesAdapter;
    private RecyclerView signatureDishesRecyclerView;

    /**
     * Resets the proceed-cart layout only when mContext is a ProceedCartActivity; otherwise cart
     * changes leave the layout as is.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    static {
        //Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the layout id is in place when the parent's onCreate runs.
        setActivityLayout(R.layout.activity_signature_dishes);
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Parsing comes before setUpRecyclerView, so signatureDishes is set by the time the
        // adapter is filled.
        parseIntentData(getIntent());
        preferences = new Preferences(this);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.signature_dishes));
        signatureDishesAdapter = new AllSignatureDishesAdapter(mContext, cartChangeListener, "",
                null, false);
        signatureDishesRecyclerView = findViewById(R.id.signature_dishes_recycler_view);
        setUpRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through the same exit as back, so the caller gets RESULT_OK either
                // way.
                sendResultData();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("signature_dish")) {
            // Unchecked cast of the serialized extra to a List of Dish.
            signatureDishes = ((List<Dish>) intent.getExtras().getSerializable("signature_dish"));

        } else {
            // An empty list when the extra is missing keeps addAll from receiving null.
            signatureDishes = new ArrayList<>();

        }
    }

    @Override
    public void onBackPressed() {
        sendResultData();
    }

    private void sendResultData() {
        // The result carries no extras; it only tells the caller that the screen closed.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        // Called after finish: there is no enter animation, and this screen slides out to the
        // right.
        overridePendingTransition(0, R.anim.slide_right_activity);

    }

    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        signatureDishesRecyclerView.setLayoutManager(linearLayoutManager);
        signatureDishesRecyclerView.setAdapter(signatureDishesAdapter);
        signatureDishesAdapter.addAll(signatureDishes);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both the dishDetails and position extras. The row at that position is then
        // notified as changed, so the adapter binds it again.
        if (requestCode == Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY) {
            if (data != null && data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")) {
                Dish dishDetails = data.getParcelableExtra("dishDetails");
                int position = data.getExtras().getInt("position");
                if (position <= signatureDishesAdapter.getItemCount()) {
                    signatureDishesAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
