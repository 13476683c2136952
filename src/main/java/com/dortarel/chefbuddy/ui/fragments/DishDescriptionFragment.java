/*
 * Runs one step of the dish-creation flow: it collects the dish description and, on Next, stores
 * it on the activity's dish and moves on to the price step. The activity is reached through the
 * application's current-activity context and cast to CreateDishActivity, so the cast works only
 * while that activity is the registered context.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;

public class DishDescriptionFragment extends BaseFragment {

    private TextView titleTextView;
    private EditText dishNameEditText;
    private Button nextButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dish_description, container, false);
        titleTextView = view.findViewById(R.id.title_text_view);
        titleTextView.setText(getString(R.string.new_dish_describe_your_dish));
        dishNameEditText = view.findViewById(R.id.dish_name_edit_text);
        // The dish-name input is reused for the description, with at least five lines and a
        // description hint.
        dishNameEditText.setMinLines(5);
        dishNameEditText.setHint(getString(R.string.dish_desc_hint));
        nextButton = view.findViewById(R.id.dish_name_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                // Empty input shows an error toast and keeps the user on this step.
                // Whitespace-only text passes, because the check does not trim.
                if (dishNameEditText.getText().toString().isEmpty()) {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), getString(R.string.enter_desc_error), Toast.LENGTH_LONG).show();
                } else {
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setDescription(dishNameEditText.getText().toString());
                    ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).attachDishPriceFragment();
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // The progress indicator is set to step 3 each time this fragment resumes.
        super.onResume();
        ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).setSeekBar(3);
    }
}
