/*
 * Shows a two-page referral screen, a view pager with a tab strip, and refreshes whichever page is
 * current by calling its fragment's callAPI when the page is selected. A clickable refer layout is
 * shown only when preferences hold a campaign id other than -1. Tapping it shows a limit dialog or
 * opens the referral details screen with the campaign id, max credit and max referral count read
 * from preferences. CampaignFragment reports campaign data back through passData, which also
 * writes the campaign id to preferences.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyReferralPagerAdapter;
import com.dortarel.chefbuddy.ui.fragments.CampaignFragment;
import com.dortarel.chefbuddy.ui.fragments.YourReferralFragment;
import com.google.android.material.tabs.TabLayout;

public class BuddyReferralActivity extends BaseActivity implements CampaignFragment.OnCallbackReceived{

    private BuddyReferralPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout referLayout;
    /**
     * campaignId starts at -1, the same value onCreate treats as "no campaign" when it reads the
     * id from preferences.
     */
    private int campaignId = -1, maxReferralCount = 0, maxCredit = 0, creditWon =0, referralCount = 0;
    private String campaignEndDate = "";

    /**
     * Read from the intent extra in onCreate; when true, the pager opens on its second page
     * instead of the first.
     */
    private boolean isFromResults;

    private void findViews(){
        referLayout = findViewById(R.id.refer_layout);
        viewPager = findViewById(R.id.referral_viewpager);
    }

    private void getCurrentItem(){
        if (viewPager != null) {
            // The tag has the form "android:switcher:<pager id>:<position>". If no fragment has
            // been added under that tag yet, the lookup gives null and nothing is refreshed.
            Fragment activeFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.referral_viewpager + ":" + viewPager.getCurrentItem());
            // Any other non-null fragment is cast to YourReferralFragment and given the campaign
            // end date stored in preferences.
            if (activeFragment instanceof CampaignFragment) {
                ((CampaignFragment) activeFragment).callAPI();
            }
            else if (activeFragment != null){
                ((YourReferralFragment) activeFragment).callAPI(preferences.getCampaignEndDate());
            }
        }
    }

    private void setUpTabLayout(){
        tabLayout = findViewById(R.id.pending_orders_tab_layout);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setUpViewPager has set that adapter, as onCreate does.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpViewPager(){
        pagerAdapter = new BuddyReferralPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Position 0 is the normal start page; arriving from the result screen with isFromResults
        // selects position 1.
        if(!isFromResults) {viewPager.setCurrentItem(0); }
        else {viewPager.setCurrentItem(1);}
        // A fragment looked up right after setAdapter may not be added yet, so the first refresh
        // waits 150 ms. Later refreshes come from onPageSelected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentItem();
            }
        },150);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page selection reloads that page's data, so switching tabs back and forth
                // calls the API again every time.
                getCurrentItem();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * true shows the invite-count message and false the credit message, with the limit taken from
     * preferences. The dialog can't be cancelled by back or an outside touch, so only the cta
     * button closes it.
     */
    private void showAlertDialog(boolean shouldInviteLimitDialogShow){

        View customAlertLayout = LayoutInflater.from(this).inflate(R.layout.referral_custom_dialog_layout, null);
        TextView title = customAlertLayout.findViewById(R.id.title);
        TextView desc = customAlertLayout.findViewById(R.id.desc);
        TextView cta = customAlertLayout.findViewById(R.id.cta);

        if(shouldInviteLimitDialogShow){
            title.setText("Max Invite count reached");
            desc.setText("You have already sent invites to "+
                    preferences.getMaxReferralCount() +" friends. Send them personal invites again to earn more credits. You won't be able to invite more friends in this campaign but you can try again in the next one.");
        }
        else{
            title.setText("Max credits earned");
            desc.setText("You have already won credits worth Rs "+
                    preferences.getMaxCredit() +" and have reached the maximum limit for this campaign. You won't be able to refer more friends in this campaign. You can try again in the next campaign.");
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(customAlertLayout);
        dialog.show();
        // MATCH_PARENT width makes the dialog span the screen width, and its height wraps the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_referral);
        findViews();
        isFromResults = getIntent().getBooleanExtra("isFromResults", false);
        setUpToolBar();
        setToolBarTitle("Refer & Earn");
        changeBackIcon(R.drawable.back_white);
        setUpViewPager();
        setUpTabLayout();
        // A stored id of -1 means there is no campaign, so the entry point for referring is
        // hidden.
        if(preferences.getCampaignId() == -1){
            referLayout.setVisibility(View.GONE);
        }
        else{
            referLayout.setVisibility(View.VISIBLE);
        }
        referLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The credit limit is checked first. For example, with 500 of 500 credits earned
                // and 10 of 10 referrals sent, the credit dialog is shown, not the invite one.
                if(preferences.getCreditEarned() >= preferences.getMaxCredit()){
                    showAlertDialog(false);
                }
                else if(preferences.getReferralCount() >= preferences.getMaxReferralCount()){
                    showAlertDialog(true);
                }
                else{
                    // These values come from preferences, not from the fields that passData sets.
                    navigator.gotoBuddyReferralDetails(preferences.getCampaignId(), preferences.getMaxCredit(), preferences.getMaxReferralCount());
                }
            }
        });
    }

    /**
     * Called by CampaignFragment with the current campaign's data. Only campaignId is written to
     * preferences, and that stored value is what onCreate checks to show or hide the refer layout.
     */
    @Override
    public void passData(int campaignId, int maxCredit, int maxReferralCount, int creditWon, int referralCount, String campaignEndDate) {
        this.campaignId = campaignId;
        this.maxCredit = maxCredit;
        this.maxReferralCount = maxReferralCount;
        this.creditWon = creditWon;
        this.referralCount = referralCount;
        preferences.setCampaignId(campaignId);
        this.campaignEndDate = campaignEndDate;
    }
}
