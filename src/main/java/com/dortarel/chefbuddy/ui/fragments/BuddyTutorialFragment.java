/*
 * Lists video tutorials in a vertical RecyclerView, taking them from the HelpData held by the host
 * BuddyHelpActivity. The data is read once when the view is created, and the fragment makes no
 * network request.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.VideoTutorialAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.VideoTutorial;
import com.dortarel.chefbuddy.ui.activities.BuddyHelpActivity;

import java.util.List;

public class BuddyTutorialFragment extends Fragment {
    private RecyclerView videoRecyclerView;
    private VideoTutorialAdapter adapter;
    private HelpData buddyHelpData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buddy_tutorial_fragment_layout, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view){
        videoRecyclerView = view.findViewById(R.id.video_recycler_view);
        // The layout manager is set before the adapter so that items can be laid out as soon as
        // data arrives.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        videoRecyclerView.setLayoutManager(llm);

        // The cast assumes a BuddyHelpActivity host; any other activity throws ClassCastException
        // here.
        buddyHelpData = ((BuddyHelpActivity)getActivity()).getBuddyHelpData();
        // Null help data leaves the list without an adapter, so nothing is shown.
        if (buddyHelpData != null){
            List<VideoTutorial> tutorialList = buddyHelpData.getVideoTutorial();
            adapter = new VideoTutorialAdapter(tutorialList, getActivity());
            videoRecyclerView.setAdapter(adapter);
        }
    }
}
