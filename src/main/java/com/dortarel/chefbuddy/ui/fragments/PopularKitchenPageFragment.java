/*
 * Renders one private-kitchen card from a Parcelable "kitchen" argument, together with an optional
 * "position" that identifies the card to its parent. onViewCreated creates the preferences and the
 * request mapper, binds the views, reads the arguments, and then setData fills in the chef name
 * and image, the meal and member counts, the cuisines, the membership state, the top-seller badge,
 * the payment type and the hub address. Tapping join sends a join request, unless the kitchen was
 * created by the current user. A successful reply stores the new user status, redraws the
 * membership views and reports the status with the position to the parent
 * DiscoverKitchensFragment. Tapping the card opens the creator's chef profile.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenBuyerOperationsMapper;
import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.utils.Navigator;

public class PopularKitchenPageFragment extends Fragment {
    /**
     * Holds an empty instance until onViewCreated replaces it with the "kitchen" argument. A
     * successful join then updates its userStatus.
     */
    private PrivateKitchen privateKitchen;
    private TextView chefNameTextView, mealsServedCountTextView, mealsServedCountHintTextView,
            membersCountTextView, membersCountHintTextView, cuisine1TextView, cuisine2TextView, kitchenNameTextView, joinedRequestStatusTextView
            , paymentHintTextView, addressView, joinTextView;
    private RelativeLayout paymentLayout;
    private LinearLayout joinRequestLayout, kitchenLayout;
    private ImageView codImageView, onlineImageView, chefImageView, topSellerImageView;
    /**
     * -1 means no "position" argument was given, and in that case the parent is not told about
     * join results.
     */
    private int selectedPosition = -1;
    private Preferences preferences;
    /**
     * Read once when the fragment is constructed, and used only to pick the background setter for
     * the join button.
     */
    private int sdk = android.os.Build.VERSION.SDK_INT;
    private PrivateKitchenBuyerOperationsMapper buyerOperationsMapper;

    /**
     * Every later setter relies on these lookups having run. The click listeners are attached
     * here, so the card and join button respond only after binding.
     */
    private void initializeViews(View v) {
        if (isAdded()) {
            chefNameTextView = (TextView) v.findViewById(R.id.chef_name_textview);
            mealsServedCountTextView = (TextView) v.findViewById(R.id.meals_count);
            mealsServedCountHintTextView = (TextView) v.findViewById(R.id.meals_served_hint);
            membersCountTextView = (TextView) v.findViewById(R.id.members_count);
            membersCountHintTextView = (TextView) v.findViewById(R.id.members_count_hint);
            cuisine1TextView = (TextView) v.findViewById(R.id.cuisine_1);
            cuisine2TextView = (TextView) v.findViewById(R.id.cuisine_2);
            joinRequestLayout = (LinearLayout) v.findViewById(R.id.join_req_status);
            kitchenLayout = (LinearLayout) v.findViewById(R.id.kitchen);
            joinedRequestStatusTextView = (TextView) v.findViewById(R.id.join_request_status);
            kitchenNameTextView = (TextView) v.findViewById(R.id.kitchen_name);
            paymentLayout = (RelativeLayout) v.findViewById(R.id.payment_type_view);
            chefImageView = (ImageView) v.findViewById(R.id.chef_image);
            joinTextView = (TextView) v.findViewById(R.id.join);
            topSellerImageView = (ImageView) v.findViewById(R.id.top_seller);
            onlineImageView = (ImageView) v.findViewById(R.id.online_payment);
            codImageView = (ImageView) v.findViewById(R.id.cod);
            paymentHintTextView = (TextView) v.findViewById(R.id.payment_hint);
            addressView = (TextView) v.findViewById(R.id.address);
            joinTextView.setOnClickListener(joinClickListener);
            kitchenLayout.setOnClickListener(kitchenClickListener);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the address space in the layout even when there is no hub
     * name.
     */
    private void setAddress(TextView addressTextView, PrivateKitchen privateKitchenArticle){
        if (privateKitchenArticle.getHubName()!=null && !privateKitchenArticle.getHubName().isEmpty()){
            addressTextView.setText(privateKitchenArticle.getHubName());
            addressTextView.setVisibility(View.VISIBLE);
        }
        else {
            addressTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * hintStringId must be a format string that takes the plural suffix. Examples: "1" shows "1"
     * with suffix "", and "12" shows "12" with "s". The non-numeric "abc" is first set and then
     * replaced by "0" with "s". Null or empty gives "0" with "s".
     */
    private void setCounts(String countString, TextView countTextView, TextView countHintTextView, int hintStringId) {
        if (isAdded()) {
            // Plural suffix for the hint text; dropped only when the count is exactly one
            String hint = "s";
            if (countString != null && !countString.isEmpty()) {
                countTextView.setText(countString);
                try {
                    int count = Integer.parseInt(countString);
                    if (count == 1) {
                        hint = "";
                        countHintTextView.setText(getString(hintStringId, hint));
                    }else
                        countHintTextView.setText(getString(hintStringId, hint));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    countTextView.setText("0");
                    countHintTextView.setText(getString(hintStringId, hint));
                }
            } else {
                countTextView.setText("0");
                countHintTextView.setText(getString(hintStringId, hint));
            }
        }
    }

    /**
     * Only the first two cuisines are shown, and any further ones are ignored. With a single
     * cuisine the second slot is hidden, and with none both slots are hidden.
     */
    private void setCuisines() {
        if(isAdded()) {
            if (privateKitchen.getCuisines() != null && !privateKitchen.getCuisines().isEmpty()) {
                cuisine1TextView.setText(privateKitchen.getCuisines().get(0).getName());
                if (privateKitchen.getCuisines().size() == 1) {
                    cuisine2TextView.setVisibility(View.INVISIBLE);
                } else
                    cuisine2TextView.setText(privateKitchen.getCuisines().get(1).getName());
            } else {
                cuisine1TextView.setVisibility(View.INVISIBLE);
                cuisine2TextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Every view is filled here from privateKitchen. Each step reads only privateKitchen, so the
     * order matters only for visible state.
     */
    private void setData() {
        if (isAdded()) {
            if (privateKitchen.getBuddyName() != null) {
                chefNameTextView.setText(getString(R.string.chef_name, privateKitchen.getBuddyName()));
            }
            if (privateKitchen.getProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(chefImageView, privateKitchen.getProfile(), R.drawable.dish_details_chef_placeholder);
                // View.setClipToOutline exists from Lollipop on, so on older devices the chef
                // image is drawn unclipped.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    chefImageView.setClipToOutline(true);
                }
            }
            setCounts(privateKitchen.getMealsSold(), mealsServedCountTextView, mealsServedCountHintTextView, R.string.meals_served);
            setCounts(privateKitchen.getMembersCount(), membersCountTextView, membersCountHintTextView, R.string.members_joined);
            setCuisines();
            setUserKitchenStatus();
            // The badge needs a rating strictly above 4.0, so exactly 4.0 hides it. A null, empty
            // or non-numeric rating hides it.
            boolean topSeller = false;
            try {
                topSeller = privateKitchen.getRating()!=null && Float.parseFloat(privateKitchen.getRating())>4.0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (topSeller)
                topSellerImageView.setVisibility(View.VISIBLE);
            else
                topSellerImageView.setVisibility(View.INVISIBLE);
            setPaymentType();
            setAddress(addressView, privateKitchen);
        }
    }

    /**
     * A type of "1" means cash or online, and any other non-null value means cash only. A null
     * type hides the whole payment row.
     */
    private void setPaymentType() {
        if (privateKitchen.getType() != null) {
            paymentLayout.setVisibility(View.VISIBLE);
            if (privateKitchen.getType().equals("1")) {
                onlineImageView.setVisibility(View.VISIBLE);
                paymentHintTextView.setText("CASH/ONLINE");
            } else {
                onlineImageView.setVisibility(View.INVISIBLE);
                paymentHintTextView.setText("CASH ONLY");
            }
        } else {
            paymentLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A userStatus of "1" means joined, and "2" means the join request is pending. An empty value
     * or any other value shows the join button instead. A null status leaves both views as they
     * are.
     */
    private void setUserKitchenStatus() {
        if (isAdded() && privateKitchen.getUserStatus() != null) {
            if (privateKitchen.getUserStatus().isEmpty() || (!privateKitchen.getUserStatus().equals("1") && !privateKitchen.getUserStatus().equals("2"))) {
                showJoinKitchenView();
            } else {
                joinRequestLayout.setVisibility(View.VISIBLE);
                kitchenNameTextView.setText(getString(R.string.chef_s_private_kitchen, privateKitchen.getBuddyName()));
                if (privateKitchen.getUserStatus().equals("1"))
                    joinedRequestStatusTextView.setText(getString(R.string.successfully_joined));
                else
                    joinedRequestStatusTextView.setText(getString(R.string.join_req_sent));
            }
        }
    }

    /**
     * A securityLevel of "2" gives a red "join for free" button, and any other non-null level
     * gives a blue "request to join" button. A null level leaves the button's text and background
     * as the layout set them.
     */
    private void showJoinKitchenView() {
        if (isAdded()) {
            if (privateKitchen.getSecurityLevel() != null) {
                joinRequestLayout.setVisibility(View.GONE);
                if (privateKitchen.getSecurityLevel().equals("2")) {
                    joinTextView.setText(getActivity().getString(R.string.join_for_free));
                    // View.setBackground arrived with Jelly Bean, so earlier versions use the
                    // older setBackgroundDrawable.
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                        joinTextView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_red_btn_plain));
                    else
                        joinTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.new_red_btn_plain));
                } else {
                    joinTextView.setText(getActivity().getString(R.string.request_to_join));
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                        joinTextView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_blue_btn_plain));
                    else
                        joinTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.new_blue_btn_plain));
                }
            }
            // The button is shown at full strength only under the same conditions in which
            // joinClickListener acts. It is dimmed to 0.54 when the creator is unknown or is the
            // current user, and in those cases taps are ignored.
            if (privateKitchen!=null && privateKitchen.getCreatedBy()!=null && !privateKitchen.getCreatedBy().equals(preferences.getUserID())) {
                joinTextView.setAlpha(1.0f);
            } else
                joinTextView.setAlpha(0.54f);
        }
    }

    /**
     * Opens the creator's chef profile, and does nothing when the creator id is missing.
     */
    private View.OnClickListener kitchenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (privateKitchen!=null && privateKitchen.getCreatedBy()!=null)
                new Navigator(getActivity()).goToChefProfileScreen(privateKitchen.getCreatedBy());
        }
    };

    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A user cannot join their own kitchen; the request carries only the kitchen id, and
            // its result arrives in kitchenListener.
            if (isAdded() && privateKitchen!=null && privateKitchen.getCreatedBy()!=null && !privateKitchen.getCreatedBy().equals(preferences.getUserID())) {
                buyerOperationsMapper.joinPrivateKitchen(kitchenListener, privateKitchen.getId());
            }
        }
    };

    /**
     * A reply takes effect only when the fragment is attached, it reports success, and every
     * nested field down to the status is present. The kitchen's securityLevel must also be
     * non-null.
     */
    private PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(JoinKitchenResponse joinKitchenResponse) {
            if (isAdded()) {
                if (joinKitchenResponse != null && joinKitchenResponse.getSuccess() && joinKitchenResponse.getData() != null &&
                        joinKitchenResponse.getData().getPrivateKitchenUser() != null && joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() != null
                        && privateKitchen != null && privateKitchen.getSecurityLevel() != null) {
                    // The status is turned into a string with + "" so that setUserKitchenStatus
                    // can compare it with "1" and "2".
                    privateKitchen.setUserStatus(joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() + "");
                    setUserKitchenStatus();
                    // The parent must be a DiscoverKitchensFragment, or the cast throws
                    // ClassCastException. It is told only when a position argument was given.
                    if (getParentFragment() != null && selectedPosition != -1)
                        ((DiscoverKitchensFragment) getParentFragment()).handleKitchenEditSuccess(joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() + "", selectedPosition);
                }
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_kitchen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the arguments are read, because setData writes into them. If
        // the "kitchen" Parcelable is null, setData is skipped and the layout keeps its defaults.
        if (isAdded()) {
            privateKitchen = new PrivateKitchen();
            preferences = new Preferences(getActivity());
            buyerOperationsMapper = new PrivateKitchenBuyerOperationsMapper(getActivity());
            initializeViews(view);
            if (getArguments() != null && getArguments().containsKey("kitchen"))
                privateKitchen = getArguments().getParcelable("kitchen");
            if (getArguments() != null && getArguments().containsKey("position"))
                selectedPosition = getArguments().getInt("position");
            if (privateKitchen != null)
                setData();
        }
    }
}
