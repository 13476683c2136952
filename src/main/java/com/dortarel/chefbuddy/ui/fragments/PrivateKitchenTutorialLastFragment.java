/*
 * Shows the last tutorial page: a header, sub-header, description and image from the arguments,
 * bundled fonts, a dismiss icon and a proceed button. newInstance stores the values in the
 * argument Bundle, onCreate reads them and builds a Navigator from the activity, and onCreateView
 * binds them to the layout. Dismiss finishes the host activity; proceed logs an analytics event,
 * opens the choose-plan screen, finishes the host and applies a slide transition.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.utils.Navigator;

public class PrivateKitchenTutorialLastFragment extends Fragment {
    private int privateKitchenImageId;
    private String headerTitle;
    private String subHeaderTitle;
    private String privateKitchenDesc;
    /**
     * Created in onCreate, which runs after the fragment is attached, so getActivity returns the
     * host there.
     */
    private Navigator navigator;

    public PrivateKitchenTutorialLastFragment() {
    }

    public static PrivateKitchenTutorialLastFragment newInstance(String headerTitle, String subHeaderTitle, String
            privateKitchenDesc, int id) {
        PrivateKitchenTutorialLastFragment privateKitchenTutorialLastFragment = new PrivateKitchenTutorialLastFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("privateKitchenImageId", id);
        bundle.putString("headerTitle", headerTitle);
        bundle.putString("subHeaderTitle", subHeaderTitle);
        bundle.putString("privateKitchenDesc", privateKitchenDesc);
        privateKitchenTutorialLastFragment.setArguments(bundle);
        return privateKitchenTutorialLastFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing image id defaults to 0; missing strings come back as null and leave their text
        // views empty.
        privateKitchenImageId = getArguments().getInt("privateKitchenImageId", 0);
        headerTitle = getArguments().getString("headerTitle");
        subHeaderTitle = getArguments().getString("subHeaderTitle");
        privateKitchenDesc = getArguments().getString("privateKitchenDesc");
        navigator = new Navigator(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.private_kitchen_tutorial_last_fragment, container, false);
        TextView mHeaderTitle = (TextView) rootView.findViewById(R.id.private_kitchen_header);
        TextView mSubHeaderTitle = (TextView) rootView.findViewById(R.id.private_kitchen_sub_header);
        TextView mPrivateKitchenDesc = (TextView) rootView.findViewById(R.id.private_kitchen_tutorial_desc);
        ImageView mPrivateKitchenImage = (ImageView) rootView.findViewById(R.id.private_kitchen_image);
        ImageView mDismissButton = (ImageView) rootView.findViewById(R.id.dismiss_private_kitchen_tutorial);
        // The proceed button sets this page apart from the other tutorial pages.
        Button mProceedButton = (Button) rootView.findViewById(R.id.private_kitchen_proceed_btn);
        mDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss closes the host activity without opening any other screen.
                getActivity().finish();
            }
        });
        mProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Proceed, navigate to the choose plan screen
                Analytics.logEvent("Create_PK_FTUE_Proceed_clicked");
                // The next screen is started before the host finishes, so pressing back from it
                // does not return to the tutorial.
                navigator.gotoChoosePlanActivity();
                // overridePendingTransition runs right after finish so the switch uses slide_in
                // and slide_out instead of the default animation; getContext is the host activity
                // here.
                getActivity().finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // Each typeface is loaded from the assets every time the view is created.
        mHeaderTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
        mSubHeaderTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf"));
        mPrivateKitchenDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf"));
        mHeaderTitle.setText(headerTitle);
        mSubHeaderTitle.setText(subHeaderTitle);
        mPrivateKitchenDesc.setText(privateKitchenDesc);
        // The image id comes straight from the arguments; the default 0 passed here sets no
        // drawable.
        mPrivateKitchenImage.setImageResource(privateKitchenImageId);
        return rootView;
    }
}
