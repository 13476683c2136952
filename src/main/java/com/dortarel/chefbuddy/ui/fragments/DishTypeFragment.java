package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.ui.activities.AddDishCategoryAndTagActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;

import java.util.ArrayList;

/**
 * One step of dish creation and of the category edit: the seller picks the dish category from the
 * dish types stored in the database (with the basic info, fetched here when none are stored). The
 * choice goes on the host's dish and the name step follows.
 */
public class DishTypeFragment extends BaseFragment {

    private RadioGroup dishTypeRadioGroup;
    private ArrayList<FilterDishType> dishTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_type, container, false);
        TextView titleTextView = view.findViewById(R.id.title_text_view);
        titleTextView.setText(getString(R.string.new_dish_select_dish_category));
        dishTypeRadioGroup = view.findViewById(R.id.dish_type_radio_group);
        Button nextButton = view.findViewById(R.id.dish_type_next_button);

        showDishTypes();
        if (dishTypes.isEmpty()) {
            // The categories are stored with the basic info; fetched when none are stored yet.
            new BasicInfoMapper().getBasicInfo(getActivity(), response -> {
                if (isAdded()) {
                    showDishTypes();
                }
            });
        }
        nextButton.setOnClickListener(v -> onNextClicked(v));
        return view;
    }

    private void showDishTypes() {
        dishTypes = new FilterDishTypeOperations(getActivity()).fetchDishTypesAvailable();
        dishTypeRadioGroup.removeAllViews();
        // The position in dishTypes is the radio button's id.
        for (int i = 0; i < dishTypes.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(i);
            radioButton.setText(dishTypes.get(i).getCategory());
            dishTypeRadioGroup.addView(radioButton);
        }
    }

    private void onNextClicked(View view) {
        int checkedId = dishTypeRadioGroup.getCheckedRadioButtonId();
        if (checkedId < 0 || checkedId >= dishTypes.size()) {
            Toast.makeText(getActivity(), getString(R.string.select_dish_category_error), Toast.LENGTH_LONG).show();
            return;
        }
        FilterDishType dishType = dishTypes.get(checkedId);
        if (getActivity() instanceof CreateDishActivity) {
            ((CreateDishActivity) getActivity()).dish.setCategoryId(dishType.getId());
            ((CreateDishActivity) getActivity()).attachDishNameFragment();
        } else if (getActivity() instanceof AddDishCategoryAndTagActivity) {
            ((AddDishCategoryAndTagActivity) getActivity()).dish.setCategoryId(dishType.getId());
            ((AddDishCategoryAndTagActivity) getActivity()).dish.setCategoryName(dishType.getCategory());
            ((AddDishCategoryAndTagActivity) getActivity()).attachDishNameFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof CreateDishActivity) {
            ((CreateDishActivity) getActivity()).setSeekBar(1);
        }
    }
}
