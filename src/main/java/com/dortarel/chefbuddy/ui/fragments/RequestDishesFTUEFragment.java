/*
 * Shows one page of the request-dishes FTUE flow, with a title, description and image taken from
 * the arguments set by newInstance. A dismiss icon finishes the host activity. It matches
 * RequestDishFTUELastFragment except for its layout and the absence of a view-dishes action.
 */
package com.dortarel.chefbuddy.ui.fragments;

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

public class RequestDishesFTUEFragment extends Fragment {

    private int requestImageId;
    private String requestTitleString;
    private String requestDescString;

    /**
     * The Bundle keys here must match the ones onCreate reads, or the page shows null text and
     * image id 0.
     */
    public static RequestDishesFTUEFragment newInstance(String requestTitleString, String requestDescString, int requestImageId) {
        RequestDishesFTUEFragment fragment = new RequestDishesFTUEFragment();
        Bundle args = new Bundle();
        args.putString("requestTitleString", requestTitleString);
        args.putString("requestDescString", requestDescString);
        args.putInt("requestImageId", requestImageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance. A missing image id defaults to 0.
        requestImageId = getArguments().getInt("requestImageId", 0);
        requestTitleString = getArguments().getString("requestTitleString");
        requestDescString = getArguments().getString("requestDescString");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_dishes_ftue_fragment_layout, container, false);

        TextView ftueTitle = view.findViewById(R.id.ftue_title);
        TextView ftueDesc = view.findViewById(R.id.ftue_desc);
        ImageView ftueImage = view.findViewById(R.id.ftue_image);
        ImageView ftueDismiss = view.findViewById(R.id.dismiss);

        ftueDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Close FTUE flow
                if(getActivity() != null) {
                    // Dismissing closes the host activity itself rather than moving to another
                    // page.
                    getActivity().finish();
                }
            }
        });

        ftueTitle.setText(requestTitleString);
        ftueDesc.setText(requestDescString);
        ftueImage.setImageResource(requestImageId);
        return view;
    }
}
