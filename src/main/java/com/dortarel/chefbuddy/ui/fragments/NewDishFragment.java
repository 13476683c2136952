/*
 * Lets the user start a dish by choosing vegetarian or non-vegetarian. A tap records that type on
 * the dish held by the current CreateDishActivity, then asks the activity to show the dish-type
 * step. onResume sets the activity's seek bar to 0 and hides the keyboard.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;

public class NewDishFragment extends BaseFragment implements View.OnClickListener {

    private ImageView vegImageView;
    private ImageView nonVegImageView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_dish, container, false);
        vegImageView = (ImageView) view.findViewById(R.id.new_dish_veg_image_view);
        vegImageView.setOnClickListener(this);

        nonVegImageView = (ImageView) view.findViewById(R.id.new_dish_non_veg_image_view);
        nonVegImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The type is written on the activity returned by FoodyBuddyApplication, while the
            // next step is attached through getActivity. Both casts throw ClassCastException if
            // the activity is not a CreateDishActivity.
            case R.id.new_dish_veg_image_view:
                ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setDishType("vegetarian");
                ((CreateDishActivity) getActivity()).attachDishTypeFragment();
                break;

            case R.id.new_dish_non_veg_image_view:
                ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setDishType("non-vegetarian");
                ((CreateDishActivity) getActivity()).attachDishTypeFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).setSeekBar(0);
        // This runs on each resume, so the seek bar goes back to 0 whenever this step returns to
        // the foreground.
        hideSoftKeyboard();
    }
}
