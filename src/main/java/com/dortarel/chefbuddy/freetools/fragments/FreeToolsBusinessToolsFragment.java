/*
 * Shows a menu of business-tool cards and sends each tap to another screen. onCreateView inflates
 * the layout. onViewCreated creates the Preferences and Navigator helpers, then findViews binds
 * the views, fills each card's title and message through the host activity's getFTString, and
 * attaches click listeners. Most click handlers first record a named event through
 * BaseActivity.trackFreeToolsEvent, using the stored access token and user id. They then call a
 * Navigator method, sometimes choosing the target from a stored id. The landing-fragment callbacks
 * at the end are left empty, because this screen has no hubs, filters or paged data.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends FoodyLandingFragment, so it must implement that class's landing callbacks, even though
 * it uses none of them.
 */
public class FreeToolsBusinessToolsFragment extends FoodyLandingFragment {

    private TextView textMenuCreatorTitle, textMenuCreatorMsg;
    private TextView imageMenuCreatorTitle, imageMenuCreatorMsg;
    private TextView websiteCreatorTitle, websiteCreatorMsg;
    private TextView storeCreatorTitle, storeCreatorMsg;
    private TextView pmntReminderCreatorTitle, pmntReminderCreatorMsg;
    private TextView smartScanTitle, smartScanDescText;
    private CircleImageView textMenuImg, imageMenuImg, websiteImg, storeImg, pmntReminderImg;
    private RelativeLayout textMenuLayout, imageMenuLayout, websiteLayout,
            storeLayout, pmntReminderLayout, smartScanLayout;
    private ImageView rightArrowIcon, imageRightArrowIcon, websiteRightArrowIcon,
            storeRightArrowIcon, pmntReminderRightArrowIcon;

    /**
     * Both helpers are created in onViewCreated, and the click handlers read them, so no handler
     * can run before the view exists.
     */
    private Navigator navigator;
    private Preferences preferences;

    public FreeToolsBusinessToolsFragment() {
        // Required empty public constructor
    }

    /**
     * No argument Bundle is set, so the fragment has nothing to restore apart from what
     * onViewCreated rebuilds.
     */
    public static FreeToolsBusinessToolsFragment newInstance() {
        FreeToolsBusinessToolsFragment fragment = new FreeToolsBusinessToolsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.free_tools_business_tools_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helpers are created before findViews, because findViews attaches the listeners that
        // read them.
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());

        findViews(view);
    }

    /**
     * Reached from the image-menu card, and it sends the same event name as the text-menu card.
     * The two cards differ only in the index given to the merged menu screen: 0 here and 1 for
     * text.
     */
    private void openImageMenus(View view) {
        // Integer.valueOf parses the stored user id, so that id must be a decimal integer string,
        // or a NumberFormatException is thrown before navigation.
        BaseActivity.trackFreeToolsEvent("cb_view_menus", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), getActivity());
        navigator.gotoFreeToolsMergedMenuActivity(0);
    }

    private void openTextMenus(View view) {
        BaseActivity.trackFreeToolsEvent("cb_view_menus", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), getActivity());
        navigator.gotoFreeToolsMergedMenuActivity(1);
    }

    /**
     * Wired to the website card. The event is recorded before the branch, so it is sent whether or
     * not a profile exists.
     */
    private void openReferralProfile(View view) {
        BaseActivity.trackFreeToolsEvent("cb_referral_link_profile", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), getActivity());

        // A profile counts as existing only when its id is non-null and non-empty. For example, an
        // id of "" leads to the create-profile-and-link flow, not the profile view.
        if (preferences.getOwnProfileId() != null && preferences.getOwnProfileId().length() > 0) {
            navigator.gotoBuddyProfile(true, null);
        } else {
            navigator.gotoCreateProfileGenerateLink();
        }
    }

    private void findViews(View view) {
        //text menu creator
        textMenuLayout = (RelativeLayout) view.findViewById(R.id.textMenuLayout);
        textMenuImg = (CircleImageView) view.findViewById(R.id.text_menu_img);
        textMenuCreatorTitle = (TextView) view.findViewById(R.id.text_menu_creator_title);
        textMenuCreatorMsg = (TextView) view.findViewById(R.id.text_menu_creator_msg);
        rightArrowIcon = (ImageView) view.findViewById(R.id.right_arrow_icon);

        // image menu
        imageMenuLayout = (RelativeLayout) view.findViewById(R.id.imageMenuLayout);
        imageMenuImg = (CircleImageView) view.findViewById(R.id.image_menu_img);
        imageMenuCreatorTitle = (TextView) view.findViewById(R.id.image_menu_creator_title);
        imageMenuCreatorMsg = (TextView) view.findViewById(R.id.image_menu_creator_msg);
        imageRightArrowIcon = (ImageView) view.findViewById(R.id.image_right_arrow_icon);

        // website
        websiteLayout = (RelativeLayout) view.findViewById(R.id.websiteLayout);
        websiteImg = (CircleImageView) view.findViewById(R.id.website_img);
        websiteCreatorTitle = (TextView) view.findViewById(R.id.website_creator_title);
        websiteCreatorMsg = (TextView) view.findViewById(R.id.website_creator_msg);
        websiteRightArrowIcon = (ImageView) view.findViewById(R.id.website_right_arrow_icon);

        // store
        storeLayout = (RelativeLayout) view.findViewById(R.id.storeLayout);
        storeImg = (CircleImageView) view.findViewById(R.id.store_img);
        storeCreatorTitle = (TextView) view.findViewById(R.id.store_creator_title);
        storeCreatorMsg = (TextView) view.findViewById(R.id.store_creator_msg);
        storeRightArrowIcon = (ImageView) view.findViewById(R.id.store_right_arrow_icon);

        // payment reminder
        pmntReminderLayout = (RelativeLayout) view.findViewById(R.id.pmntReminderLayout);
        pmntReminderImg = (CircleImageView) view.findViewById(R.id.pmntReminder_img);
        pmntReminderCreatorTitle = (TextView) view.findViewById(R.id.pmntReminder_creator_title);
        pmntReminderCreatorMsg = (TextView) view.findViewById(R.id.pmntReminder_creator_msg);
        pmntReminderRightArrowIcon = (ImageView) view.findViewById(R.id.pmntReminder_right_arrow_icon);

        smartScanLayout = (RelativeLayout) view.findViewById(R.id.smartScanLayout);
        smartScanTitle = (TextView) view.findViewById(R.id.smartScanTitle);
        smartScanDescText = (TextView) view.findViewById(R.id.smartScanDesc);

        // The cast needs the host activity to be a BaseActivity, or a ClassCastException is
        // thrown. Each text is looked up by a string key, with a matching string resource id
        // passed alongside it.
        textMenuCreatorTitle.setText(((BaseActivity)getActivity()).getFTString("text_menu_creator",
                R.string.text_menu_creator));
        textMenuCreatorMsg.setText(((BaseActivity)getActivity()).getFTString("create_your_next_text_menu",
                R.string.create_your_next_text_menu));

        imageMenuCreatorTitle.setText(((BaseActivity)getActivity()).getFTString("image_menu_creator",
                R.string.image_menu_creator));
        imageMenuCreatorMsg.setText(((BaseActivity)getActivity()).getFTString("image_menu_msg",
                R.string.image_menu_msg));

        websiteCreatorTitle.setText(((BaseActivity)getActivity()).getFTString("website_manager",
                R.string.website_manager));
        websiteCreatorMsg.setText(((BaseActivity)getActivity()).getFTString("website_msg",
                R.string.website_msg));

        storeCreatorTitle.setText(((BaseActivity)getActivity()).getFTString("store_manager",
                R.string.store_manager));
        storeCreatorMsg.setText(((BaseActivity)getActivity()).getFTString("store_manager_msg",
                R.string.store_manager_msg));

        // The payment-reminder card carries the customer-management title and message, and its tap
        // opens the buyers list.
        pmntReminderCreatorTitle.setText(((BaseActivity)getActivity()).getFTString("customer_management",
                R.string.customer_management));
        pmntReminderCreatorMsg.setText(((BaseActivity)getActivity()).getFTString("manage_customer_msg",
                R.string.manage_customer_msg));

        smartScanTitle.setText(((BaseActivity)getActivity()).getFTString("smart_scan",
                R.string.smart_scan));
        smartScanDescText.setText(((BaseActivity)getActivity()).getFTString("gain_unique_insights",
                R.string.gain_unique_insights));

        // Each card's whole RelativeLayout is clickable, not only its arrow icon, so a tap
        // anywhere on the row triggers the handler.
        imageMenuLayout.setOnClickListener(view1 -> openImageMenus(view1));
        textMenuLayout.setOnClickListener(view12 -> openTextMenus(view12));
        websiteLayout.setOnClickListener(view13 -> openReferralProfile(view13));
        storeLayout.setOnClickListener(view14 -> openStore(view14));
        pmntReminderLayout.setOnClickListener(view15 -> openBuyers(view15));
        smartScanLayout.setOnClickListener(view17 -> openSmartScan(view17));
    }

    private void openStore(View view) {
        // The event name follows the branch. A non-empty store id sends cb_view_store and opens
        // the live store; a null or empty id sends cb_create_store and opens the store-details
        // screen.
        if (preferences.getStoreId() != null && preferences.getStoreId().length() > 0) {
            BaseActivity.trackFreeToolsEvent("cb_view_store", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            navigator.gotoFreeToolsViewLiveStoreActivity();
        } else {
            BaseActivity.trackFreeToolsEvent("cb_create_store", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            navigator.gotoFreeToolsLiveStoreDetailsActivity();
        }
    }

    /**
     * Always records cb_buyers_click before opening the list of buyers.
     */
    private void openBuyers(View view) {
        BaseActivity.trackFreeToolsEvent("cb_buyers_click", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), getActivity());
        navigator.gotoFreeToolsAllBuyersActivity();
    }

    private void openSmartScan(View view) {
        // Unlike the other cards, this handler records no event. It passes index 0 to the smart
        // scan screen.
        navigator.gotoToolSmartScan(0);
    }

    @Override
    public void hubSelected(int hubID) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void callService(int currentPage) {

    }

    @Override
    public void dishDataChanged(Dish dish, int hubResponseType, boolean isFavourite) {

    }

    @Override
    public void updateFollowersCount(String chefId, String followersCount) {

    }
}
