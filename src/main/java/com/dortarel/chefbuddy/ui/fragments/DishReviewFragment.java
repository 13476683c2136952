/*
 * Shows a read-only summary of a dish passed in through the fragment arguments and lets the user
 * submit that dish to the server through CreateDishMapper. Both buttons send the same dish fields.
 * They differ only in the isActivateSelected flag, which the shared createDishListener reads on
 * success to decide whether the navigator gets the returned dish data or null. After a successful
 * response it opens the dish menu, carrying the onboarding flag, and finishes the host activity.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CreateDishMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.CreateDishResponse;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.utils.Navigator;

public class DishReviewFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; ARG_PARAM2 carries the
     * onboarding flag despite its string value.
     */
    private static final String ARG_PARAM1 = "dish";
    private static final String ARG_PARAM2 = "signatureDish";
    private ImageView dishTypeImageView;
    private TextView dishNameTextView;
    private Dish dish;
    private TextView dishDescriptionTextView;
    private TextView dishCategoryTextView;
    private TextView totalPriceTextView;
    private Navigator navigator;
    private TextView addToMenuTextView;
    private TextView addToMenuAndActivateTextView;
    private TextView activateHintTextView;
    /**
     * Set by whichever button was clicked and read by createDishListener.onSuccess to choose what
     * to pass to the navigator.
     */
    private boolean isActivateSelected;
    private boolean isOnBoardingFlow = false;

    public DishReviewFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the dish as a Parcelable and the onboarding flag in the arguments Bundle, so both are
     * restored when the system recreates the fragment.
     */
    public static DishReviewFragment newInstance(Dish dish,boolean isOnBoarding) {
        DishReviewFragment fragment = new DishReviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, dish);
        args.putBoolean(ARG_PARAM2,isOnBoarding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or a missing key, dish stays null and isOnBoardingFlow stays false,
        // so setDataToViews leaves the views unfilled.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PARAM1))
                dish = getArguments().getParcelable(ARG_PARAM1);
            if(getArguments().containsKey(ARG_PARAM2))
                isOnBoardingFlow=getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_dish_review, container, false);


        dishTypeImageView = view.findViewById(R.id.dish_review_dish_type_image_view);
        dishNameTextView = view.findViewById(R.id.dish_review_name_text_view);
        dishDescriptionTextView = view.findViewById(R.id.dish_review_description_text_view);
        dishCategoryTextView = view.findViewById(R.id.dish_review_dish_category_text_view);
        totalPriceTextView = view.findViewById(R.id.dish_review_total_price_text_view);
        addToMenuTextView = view.findViewById(R.id.dish_review_add_to_menu_text_view);
        addToMenuAndActivateTextView = view.findViewById(R.id.dish_review_add_and_activate_text_view);
        activateHintTextView=view.findViewById(R.id.activation_hint);
        // Built here so it exists before any click can trigger createDishListener, which uses it
        // to navigate.
        navigator = new Navigator(getContext());


        addToMenuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new mapper is created on each click; the dish fields are passed positionally
                // in the order CreateDishMapper.createDish declares.
                CreateDishMapper createDishMapper=new CreateDishMapper(mContext);
                createDishMapper.createDish(createDishListener,
                        dish.getDishId(),
                        dish.getName(),
                        dish.getDescription(),
                        dish.getDishType(),
                        dish.getCategoryId(),
                        dish.getGst(),
                        dish.getBuddyEarnings(),
                        dish.getServiceCharge(),
                        dish.getNetCost(),
                        0,
                        dish.getTagId(),dish.isSignatureDish());

                // Marks a plain add so that onSuccess passes null dish data to the navigator.
                isActivateSelected = false;
            }
        });

        addToMenuAndActivateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateDishMapper createDishMapper=new CreateDishMapper(mContext);
                createDishMapper.createDish(createDishListener,
                        dish.getDishId(),
                        dish.getName(),
                        dish.getDescription(),
                        dish.getDishType(),
                        dish.getCategoryId(),
                        dish.getGst(),
                        dish.getBuddyEarnings(),
                        dish.getServiceCharge(),
                        dish.getNetCost(),
                        0,
                        dish.getTagId(),dish.isSignatureDish());

                // Marks add-and-activate so that onSuccess passes the server's returned dish data
                // to the navigator.
                isActivateSelected = true;
            }
        });

        // Must run after every findViewById above, because it writes into those views.
        setDataToViews();
        return view;
    }

    private void setDataToViews() {
        if(dish!=null)
        {
            if(dish.getDishType()!=null) {
                // The match is exact and case-sensitive: any other non-null type, such as
                // "Vegetarian", shows the non-veg icon, and a null type leaves the layout's
                // default image.
                if (dish.getDishType().equals("vegetarian")) {
                    dishTypeImageView.setImageResource(R.drawable.veg_icon_image);
                } else
                    dishTypeImageView.setImageResource(R.drawable.non_veg_icon);
            }

            dishNameTextView.setText(dish.getName());
            dishDescriptionTextView.setText(dish.getDescription());
            dishCategoryTextView.setText(dish.getDishContent());
            // Appending an empty string turns the net cost into its text form for setText.
            totalPriceTextView.setText(dish.getNetCost()+"");
            // The activate button is hidden only when this fragment was not opened for onboarding,
            // the application reports an onboarding flow, and no signature dish has been added
            // yet; the hint is hidden in both branches.
            if(!isOnBoardingFlow && FoodyBuddyApplication.getInstance().isOnboardingFlow() && !FoodyBuddyApplication.getInstance().isSignatureDishAdded()){
                addToMenuAndActivateTextView.setVisibility(View.GONE);
                activateHintTextView.setVisibility(View.GONE);
            }else{
                addToMenuAndActivateTextView.setVisibility(View.VISIBLE);
                activateHintTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CreateDishActivity)FoodyBuddyApplication.getCurrentActivityContext()).setSeekBar(5);
        hideSoftKeyboard();
    }

    /**
     * A field initialised at construction, so both click handlers share one listener that reads
     * the current flags when the response arrives.
     */
    private CreateDishMapper.CreateDishListener createDishListener = new CreateDishMapper.CreateDishListener() {
        @Override
        public void onSuccess(CreateDishResponse createDishResponse) {
            // A response whose success flag is false leaves the screen as it is.
            if(createDishResponse.getSuccess())
            {
                if(isActivateSelected)
                {
                    // Navigates only when a dish was supplied; otherwise activation does nothing
                    // except finish the activity below.
                    if(dish!=null){
                        navigator.goToBuddyDishMenu(createDishResponse.getDishData(),isOnBoardingFlow);
                    }
                }
                else
                    navigator.goToBuddyDishMenu(null,isOnBoardingFlow);
                // The null check covers the fragment having been detached before the response
                // arrived.
                if (getActivity() != null)
                    getActivity().finish();
            }
        }

        @Override
        public void onFailure(String failure) {

        }
    };
}
