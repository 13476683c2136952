/*
 * Shows a holding screen to a user who is not yet a verified seller. It makes one promotional
 * section visible according to the SCREEN_TYPE intent extra. It styles the become-a-seller button
 * from the stored apartment status. onCreate turns that status into canBecomeSeller before
 * initViews runs, because initViews picks the button background from the flag and the click
 * handler reads it again later. initViews calls renderCorrectLayout only when the extra is
 * present; without it the toolbar title stays empty and this code makes no section visible.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ApartmentListData;

public class BuddyUnverifiedHoldingActivity extends BaseActivity {

    private CardView bottomLayout;
    private LinearLayout buddyStoreTopLayout;
    /**
     * True only when the stored apartment status is REGISTERED or SURVEY_PENDING, compared
     * ignoring case. Any other status leaves it false, so the seller button gets the light
     * background and its clicks do nothing.
     */
    private Boolean canBecomeSeller = false;
    private TextView becomeASeller;
    private TextView amount;
    private TextView amountText;
    private LinearLayout curatedGoodiesTopLayout;
    private LinearLayout buddyCreditsTopLayout;
    private LinearLayout referNEarnTopLayout;
    private LinearLayout buddyChallengesTopLayout;
    private LinearLayout privateKitchenLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_unverified_holding_activity);
        setUpToolBar();
        changeBackIcon(R.drawable.close_icon);
        ApartmentListData apartmentListData = preferences.getApartmentData();
        // The BUDDY_REQUEST branch sets the value the field already starts with, so an
        // unrecognised status behaves the same as BUDDY_REQUEST.
        if (apartmentListData.getStatus().equalsIgnoreCase("REGISTERED") || apartmentListData.getStatus().equalsIgnoreCase("SURVEY_PENDING")) {
            canBecomeSeller = true;
        } else if (apartmentListData.getStatus().equalsIgnoreCase("BUDDY_REQUEST")) {
            canBecomeSeller = false;
        }
        // Must come after the status check, since initViews reads canBecomeSeller to choose the
        // button background.
        initViews();
    }

    /**
     * Opens the survey screen with SELLER_INTERESTED_Q set to false. When canBecomeSeller is false
     * the click is ignored, so the button stays visible but does nothing.
     */
    private void onBecomeSellerClick(View v) {
        if (canBecomeSeller) {
            Intent buddySurveyIntent = new Intent(mContext, BuddySurveyActivity.class);
            buddySurveyIntent.putExtra("SELLER_INTERESTED_Q", false);
            startActivity(buddySurveyIntent);
        }
    }

    public void initViews() {
        becomeASeller = findViewById(R.id.becomeASeller);
        amountText = findViewById(R.id.amountText);
        amount = findViewById(R.id.amount);
        bottomLayout = findViewById(R.id.bottomLayout);
        curatedGoodiesTopLayout = findViewById(R.id.curatedGoodiesTopLayout);
        buddyCreditsTopLayout = findViewById(R.id.buddyCreditsTopLayout);
        buddyChallengesTopLayout = findViewById(R.id.buddyChallengesTopLayout);
        referNEarnTopLayout = findViewById(R.id.referNEarnTopLayout);
        buddyStoreTopLayout = findViewById(R.id.buddyStoreTopLayout);
        privateKitchenLayout = findViewById(R.id.privateKitchenLayout);
        // The title is cleared first, and renderCorrectLayout replaces it only when a SCREEN_TYPE
        // extra was supplied.
        setToolBarTitle("");

        if (canBecomeSeller) {
            // The getDrawable overload that takes a theme exists from Lollipop on, and older
            // devices use the one-argument form. The red background marks the active button and
            // the light primary one marks the inert button.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                becomeASeller.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius, null));
            } else {
                becomeASeller.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                becomeASeller.setBackground(getResources().getDrawable(R.drawable.primary_light_2dp_radius, null));
            } else {
                becomeASeller.setBackground(getResources().getDrawable(R.drawable.primary_light_2dp_radius));
            }
        }

        becomeASeller.setOnClickListener(v -> onBecomeSellerClick(v));

        if (getIntent() != null && getIntent().hasExtra("SCREEN_TYPE")) {
            renderCorrectLayout(getIntent().getStringExtra("SCREEN_TYPE"));
        }
    }

    /**
     * Matches the screen type ignoring case, shows that section's top layout and sets its toolbar
     * title. BUDDY_STORE, REFER_N_EARN and BUDDY_CHALLENGES also show the bottom card with a fixed
     * amount and caption. A null or unrecognised value falls back to the private kitchen section:
     * "buddy_store" takes the store branch, while "SHOP" shows private kitchen.
     */
    public void renderCorrectLayout(String layout) {

        if (layout != null) {

            if (layout.equalsIgnoreCase("PRIVATE_KITCHEN")) {
                privateKitchenLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.private_kitchen));
            } else
            if (layout.equalsIgnoreCase("BUDDY_STORE")) {
                buddyStoreTopLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.buddy_store));
                bottomLayout.setVisibility(View.VISIBLE);
                amount.setText("Rs. 2,50,000+");
                amountText.setText("Sellers on Chef Buddy have bought rewards worth more than Rs 2,50,000 through the Buddy store."
                );
            } else
            if (layout.equalsIgnoreCase("REFER_N_EARN")) {
                referNEarnTopLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.refer_n_earn));
                bottomLayout.setVisibility(View.VISIBLE);
                amount.setText("Rs. 1,91,000+");
                amountText.setText("Sellers on Chef Buddy have won rewards worth more than Rs 1,91,000 by referring their friends."
                );
            } else
            if (layout.equalsIgnoreCase("BUDDY_CHALLENGES")) {
                buddyChallengesTopLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.buddy_challenges));
                bottomLayout.setVisibility(View.VISIBLE);
                amount.setText("Rs. 7,00,000+");
                amountText.setText("Sellers on Chef Buddy have won rewards worth more than Rs 7,00,000 by completing challenges."
                );
            } else
            if (layout.equalsIgnoreCase("BUDDY_CREDITS")) {
                buddyCreditsTopLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.buddy_credits));
            } else if (layout.equalsIgnoreCase("CURATED_GOODIES")) {
                buddyStoreTopLayout.setVisibility(View.VISIBLE);
                setToolBarTitle(getResources().getString(R.string.curated_goodies_header));
            }
            else
            {
                setToolBarTitle(getResources().getString(R.string.private_kitchen));
                privateKitchenLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setToolBarTitle(getResources().getString(R.string.private_kitchen));
            privateKitchenLayout.setVisibility(View.VISIBLE);
        }
    }

}
