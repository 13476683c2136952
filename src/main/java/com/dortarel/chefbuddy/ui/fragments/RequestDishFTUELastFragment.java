/*
 * Shows the last page of the request-dishes FTUE flow, with a title, description and image passed
 * through newInstance. It offers two exits: dismiss, which finishes the host activity, and view
 * dishes, which opens FoodyLandingPage marked with isFromFTUE and then finishes the host.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Intent;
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
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;

public class RequestDishFTUELastFragment extends Fragment {

    private int requestImageId;
    private String requestTitleString;
    private String requestDescString;

    /**
     * The values go into the argument Bundle so they survive the fragment being recreated.
     * onCreate reads them back with the same three keys.
     */
    public static RequestDishFTUELastFragment newInstance(String requestTitleString, String requestDescString, int requestImageId) {
        RequestDishFTUELastFragment fragment = new RequestDishFTUELastFragment();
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
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance. A missing image id reads as 0.
        requestImageId = getArguments().getInt("requestImageId", 0);
        requestTitleString = getArguments().getString("requestTitleString");
        requestDescString = getArguments().getString("requestDescString");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_dishes_ftue_last_fragment, container, false);

        TextView ftueTitle = view.findViewById(R.id.ftue_title);
        TextView ftueDesc = view.findViewById(R.id.ftue_desc);
        ImageView ftueImage = view.findViewById(R.id.ftue_image);
        ImageView ftueDismiss = view.findViewById(R.id.dismiss);
        TextView viewDishes = view.findViewById(R.id.view_dishes_text);

        // getActivity() returns null once the fragment is detached, and clicks then do nothing.
        ftueDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        viewDishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    Intent intent = new Intent(getActivity(), FoodyLandingPage.class);
                    intent.putExtra("isFromFTUE", true);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                    // FoodyLandingPage in the task. The host activity is then finished as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }
        });

        // The title and description are null if the arguments lacked them. The image is set from
        // whatever resource id was passed.
        ftueTitle.setText(requestTitleString);
        ftueDesc.setText(requestDescString);
        ftueImage.setImageResource(requestImageId);
        return view;
    }
}
