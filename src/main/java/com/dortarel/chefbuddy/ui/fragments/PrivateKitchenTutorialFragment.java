/*
 * Shows one tutorial page: a header, sub-header, description and image passed in as arguments,
 * styled with bundled Source Sans Pro fonts, plus a dismiss icon that finishes the host activity.
 * newInstance packs the values into the argument Bundle, onCreate reads them back into fields, and
 * onCreateView binds them to the layout, so onCreate expects the arguments set by newInstance.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;

public class PrivateKitchenTutorialFragment extends Fragment {
    private int privateKitchenImageId;
    private String headerTitle;
    private String subHeaderTitle;
    private String privateKitchenDesc;

    /**
     * No-argument constructor lets the framework recreate the fragment; its content comes back
     * through the saved arguments.
     */
    public PrivateKitchenTutorialFragment() {
    }

    /**
     * The id is a drawable resource for the image; a null string leaves its text view empty.
     */
    public static PrivateKitchenTutorialFragment newInstance(String headerTitle, String subHeaderTitle, String
            privateKitchenDesc, int id) {
        PrivateKitchenTutorialFragment privateKitchenTutorialFragment = new PrivateKitchenTutorialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("privateKitchenImageId", id);
        bundle.putString("headerTitle", headerTitle);
        bundle.putString("subHeaderTitle", subHeaderTitle);
        bundle.putString("privateKitchenDesc", privateKitchenDesc);
        privateKitchenTutorialFragment.setArguments(bundle);
        return privateKitchenTutorialFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing image id defaults to 0.
        privateKitchenImageId = getArguments().getInt("privateKitchenImageId", 0);
        headerTitle = getArguments().getString("headerTitle");
        subHeaderTitle = getArguments().getString("subHeaderTitle");
        privateKitchenDesc = getArguments().getString("privateKitchenDesc");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.private_kitchen_tutorial_fragment, container, false);
        TextView mHeaderTitle = (TextView) rootView.findViewById(R.id.private_kitchen_header);
        TextView mSubHeaderTitle = (TextView) rootView.findViewById(R.id.private_kitchen_sub_header);
        TextView mPrivateKitchenDesc = (TextView) rootView.findViewById(R.id.private_kitchen_tutorial_desc);
        ImageView mPrivateKitchenImage = (ImageView) rootView.findViewById(R.id.private_kitchen_image);
        ImageView mDismissButton = (ImageView) rootView.findViewById(R.id.dismiss_private_kitchen_tutorial);
        mDismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss finishes the whole host activity, not just this page.
                getActivity().finish();
            }
        });
        // Each typeface is loaded from the assets every time the view is created.
        mHeaderTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf"));
        mSubHeaderTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Bold.ttf"));
        mPrivateKitchenDesc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf"));
        mHeaderTitle.setText(headerTitle);
        mSubHeaderTitle.setText(subHeaderTitle);
        mPrivateKitchenDesc.setText(privateKitchenDesc);
        mPrivateKitchenImage.setImageResource(privateKitchenImageId);
        return rootView;
    }
}
