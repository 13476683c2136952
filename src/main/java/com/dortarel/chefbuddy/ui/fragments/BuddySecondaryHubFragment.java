/*
 * Inflates the secondary hub layout and sets up its RecyclerView as a two-column grid with spacing
 * between cells. onViewCreated looks up the list first and then calls initRecyclerView, which
 * depends on the recyclerView field already being set.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.HubLevelUpData;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigned in onViewCreated and used by initRecyclerView.
 */
public class BuddySecondaryHubFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buddy_secondary_hub_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initRecyclerView, which dereferences this field.
        recyclerView = view.findViewById(R.id.buddy_added_recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView(){
        // The grid manager and the decoration both need a Context, so neither is set while the
        // fragment has no activity, and the list then has no layout manager.
        if (getActivity() != null){
            // Span count 2 fills each row with two items left to right, so six items take three
            // rows.
            RecyclerView.LayoutManager llm = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(llm);

            // Built from the ef_spacing dimension resource; addItemDecoration appends rather than
            // replaces, so running this twice on one view would add the offsets twice.
            PhotoItemOffsetDecoration decoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_spacing);
            recyclerView.addItemDecoration(decoration);
        }
    }

    private List<HubLevelUpData> populateList(){
        List<HubLevelUpData>levelUpDataList = new ArrayList<>();

        HubLevelUpData data1 = new HubLevelUpData();
        data1.setHubName("Krishna Block");
        data1.setBuyerCount(50);
        data1.setNew(false);

        HubLevelUpData data2 = new HubLevelUpData();
        data2.setHubName("Tungabadhra Block");
        data2.setBuyerCount(20);
        data2.setNew(true);

        HubLevelUpData data3 = new HubLevelUpData();
        data3.setHubName("Koramangala 6th Block");
        data3.setBuyerCount(30);
        data3.setNew(true);

        HubLevelUpData data4 = new HubLevelUpData();
        data4.setHubName("A Really Big Hub Name for testing maximum two lines of Text Hub Name");
        data4.setBuyerCount(10);
        data4.setNew(false);

        HubLevelUpData data5 = new HubLevelUpData();
        data5.setHubName("Krishna Block");
        data5.setBuyerCount(1);
        data5.setNew(false);

        HubLevelUpData data6 = new HubLevelUpData();
        data6.setHubName("Krishna Block");
        data6.setBuyerCount(70);
        data6.setNew(false);

        levelUpDataList.add(data1);
        levelUpDataList.add(data2);
        levelUpDataList.add(data3);
        levelUpDataList.add(data4);
        levelUpDataList.add(data5);
        levelUpDataList.add(data6);

        return levelUpDataList;
    }
}
