/*
 * Hosts a tabbed editor for a seller profile: it reads the starting tab and a serialized
 * ProfileData from the launching Intent and hands the data to a pager adapter. It also keeps a
 * bottom save bar visible on every tab except 4 and 5. Tapping save sends the work to whichever
 * fragment matches the current tab (0 profile details, 1 top dishes, 2 badges, 3 tags), found by
 * scanning the fragment manager, so the saving itself lives in those fragments. tabPosition is the
 * shared state: it comes from the Intent, is updated on page selection, and is read by the save
 * dispatch. Activity results are forwarded to every attached fragment.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SellerEditProfilePagerAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.ui.fragments.ProfileStatsEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTagsEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTopDishEditFragment;
import com.dortarel.chefbuddy.ui.fragments.SellerEditProfileFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class SellerEditProfileActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SellerEditProfilePagerAdapter pagerAdapter;
    /**
     * Bound in findViews; onCreate gives it its label and click handler.
     */
    public TextView saveText;
    /**
     * Index of the visible page; decides which fragment's save runs and whether the bottom bar
     * shows.
     */
    private int tabPosition;
    private ProfileData profileData;
    private LinearLayout bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_edit_profile);

        // A missing extra falls back to tab 0.
        tabPosition = getIntent().getIntExtra("tabPosition", 0);
        // Null when the extra is absent, and passed to the adapter as is.
        profileData = (ProfileData) getIntent().getSerializableExtra("profileData");
        // Must run before the adapter, listener and visibility calls below, which all use the
        // fields it fills.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("edit_website", R.string.edit_website));
        changeBackIcon(R.drawable.back_white);

        pagerAdapter = new SellerEditProfilePagerAdapter(getSupportFragmentManager(), profileData, this);
        // Keeps up to seven pages on each side alive, so fragments for tabs other than the visible
        // one stay in the fragment manager where updateDetails searches for them.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(pagerAdapter);
        // Tabs take their titles from the adapter; true makes them rebuild when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(tabPosition);

        // Needed besides the listener because setCurrentItem to the page already shown (tab 0)
        // fires no onPageSelected. Tabs 4 and 5 hide the save bar, and updateDetails has no case
        // for them.
        if (tabPosition == 4 || tabPosition == 5)
            bottomView.setVisibility(View.GONE);
        else
            bottomView.setVisibility(View.VISIBLE);

        saveText.setText(getFTString("ft_profile_save_changes", R.string.ft_profile_save_changes));

        saveText.setOnClickListener(view -> onSaveClicked(view));
    }

    private void onSaveClicked(View view) {
        updateDetails();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Kept current so a later save targets the page the user is looking at.
            tabPosition = position;
            if (tabPosition == 4 || tabPosition == 5)
                bottomView.setVisibility(View.GONE);
            else
                bottomView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveText = (TextView) findViewById(R.id.save_text);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
    }

    /**
     * Takes the first attached fragment of the type that matches tabPosition and calls its save
     * step. If no such fragment is attached, nothing happens and no message is shown. On tab 0, an
     * empty name shows a toast instead of saving, a changed image goes through
     * uploadProfilePicture, and otherwise only the details are updated.
     */
    private void updateDetails() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        SellerEditProfileFragment sellerEditProfileFragment;

        ProfileTopDishEditFragment profileTopDishEditFragment;
        ProfileStatsEditFragment profileStatsEditFragment;
        ProfileTagsEditFragment profileTagsEditFragment;

        switch (tabPosition) {
            case 0:
                for (Fragment fragment : fragments) {
                    if (fragment instanceof SellerEditProfileFragment) {
                        sellerEditProfileFragment = (SellerEditProfileFragment) fragment;

                        if (sellerEditProfileFragment.checkNameNonEmpty()) {
                            if (sellerEditProfileFragment.isImageChanged())
                                sellerEditProfileFragment.uploadProfilePicture();
                            else
                                sellerEditProfileFragment.updateDetails();
                        } else {
                            Toast.makeText(this, getFTString("brand_name_cannot_be_blank", R.string.brand_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
                        }
                        // Leaves the fragment loop after the first match so only one instance
                        // saves; the break below leaves the switch.
                        break;
                    }
                }
                break;

            case 1:
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ProfileTopDishEditFragment) {
                        profileTopDishEditFragment = (ProfileTopDishEditFragment) fragment;
                        profileTopDishEditFragment.uploadDishImages();
                        break;
                    }
                }
                break;

            case 2:
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ProfileStatsEditFragment) {
                        profileStatsEditFragment = (ProfileStatsEditFragment) fragment;
                        profileStatsEditFragment.updateBadges();
                        break;
                    }
                }
                break;

            case 3:
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ProfileTagsEditFragment) {
                        profileTagsEditFragment = (ProfileTagsEditFragment) fragment;
                        profileTagsEditFragment.updateFields();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int i, int j, @Nullable Intent intent) {
        super.onActivityResult(i, j, intent);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(i, j, intent);
        }
    }

}
