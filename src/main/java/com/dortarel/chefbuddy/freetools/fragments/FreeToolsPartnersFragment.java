/*
 * Shows a delivery partner entry or a prompt, depending on the stored zip code and a stored
 * serviceable flag. handleServiceAbility picks one of three states: the partner row visible, a
 * no-partner message, or a request to enter a pincode that opens the profile editor. Tapping the
 * partner row goes to the delivery home once the terms were accepted, and to the first-time flow
 * otherwise. callService re-runs the same check, so the screen follows changed preferences.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.EditProfileActivity;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsPartnersFragment extends FoodyLandingFragment {
    private RelativeLayout delhiveryLayout;
    private CircleImageView delhiveryImg;
    private TextView delhiveryTitle, delhiveryMsg, noServiceHeader, enterPincode;
    private ImageView rightArrowIcon;
    private Preferences preferences;
    private Navigator navigator;
    private LinearLayout noServiceLayout;

    public FreeToolsPartnersFragment() {
    }

    public static FreeToolsPartnersFragment newInstance() {
        FreeToolsPartnersFragment fragment = new FreeToolsPartnersFragment();
        return fragment;
    }

    /**
     * Branches on the stored terms-acceptance flag. The "DELIVERY" argument is passed to the
     * navigator as is.
     */
    private void openDelhivery(View view) {
        if (preferences.getDelhiveryTOSAcceptance()) {
            navigator.gotoDeliveryHome();
        } else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    /**
     * Opens the profile editor for the current user with request code 1017 and a slide transition.
     * The cast requires mContext to be an AppCompatActivity.
     */
    private void openEditProfile(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, EditProfileActivity.class);
        intent.putExtra("buddyId", preferences.getUserID());
        startActivityForResult(intent, 1017);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Binds views, sets localized texts and the row click, then applies the service state.
     * preferences and navigator must already be set, because handleServiceAbility and the click
     * read them.
     */
    private void findViews(View v) {
        delhiveryLayout = v.findViewById(R.id.delhiveryLayout);
        delhiveryImg = v.findViewById(R.id.delhivery_img);
        delhiveryTitle = v.findViewById(R.id.delhivery_title);
        delhiveryMsg = v.findViewById(R.id.delhivery_msg);
        rightArrowIcon = v.findViewById(R.id.right_arrow_icon);
        noServiceLayout = v.findViewById(R.id.noServiceLayout);
        noServiceHeader = v.findViewById(R.id.noServiceHeader);
        enterPincode = v.findViewById(R.id.enterPincode);
        delhiveryTitle.setText(((BaseActivity) getActivity()).getFTString("ftcop_delivery", R.string.ftcop_delivery));
        delhiveryMsg.setText(((BaseActivity) getActivity()).getFTString("delhivery_msg", R.string.delhivery_msg));
        delhiveryLayout.setOnClickListener(v1 -> openDelhivery(v1));
        handleServiceAbility();
    }

    @Override
    public void updateFollowersCount(String followersCount, String followingCount) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean liked) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void callService(int serviceId) {
        handleServiceAbility();
    }

    public void handleServiceAbility() {
        // A null or empty zip code means no location is stored, so the pincode prompt is shown
        // whatever the serviceable flag says.
        if (preferences.getZipCode() != null && !preferences.getZipCode().isEmpty()) {
            if (preferences.getDelhiveryServiceable()) {
                noServiceLayout.setVisibility(View.GONE);
                enterPincode.setVisibility(View.GONE);
                delhiveryLayout.setVisibility(View.VISIBLE);
            } else {
                // A known zip code without a serviceable partner shows only the message, with no
                // pincode action.
                noServiceLayout.setVisibility(View.VISIBLE);
                noServiceHeader.setText(((BaseActivity) getActivity()).getFTString("no_partner_in_pincode", R.string.no_partner_in_pincode));
                enterPincode.setVisibility(View.GONE);
                delhiveryLayout.setVisibility(View.GONE);
            }
        } else {
            noServiceLayout.setVisibility(View.VISIBLE);
            noServiceHeader.setText(((BaseActivity) getActivity()).getFTString("share_pincode", R.string.share_pincode));
            enterPincode.setText(((BaseActivity) getActivity()).getFTString("enter_pincode", R.string.enter_pincode));
            // The click listener is attached only in this branch, the one where enterPincode is
            // made visible.
            enterPincode.setOnClickListener(this::openEditProfile);
            enterPincode.setVisibility(View.VISIBLE);
            delhiveryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.free_tools_partners_fragment, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before findViews, which reads both through handleServiceAbility and the row
        // click.
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);
    }
}
