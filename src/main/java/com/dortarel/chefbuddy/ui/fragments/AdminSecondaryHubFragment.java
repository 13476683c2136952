/*
 * Inflates a screen holding a two-column grid RecyclerView, then sets up its layout manager and
 * cell spacing once the view exists.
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

public class AdminSecondaryHubFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Skipped when the fragment has no activity, since both the grid manager and the spacing
     * decoration need a context.
     */
    private void initRecyclerView() {
        if (getActivity() != null) {
            // Two spans per row, so items lay out in two equal columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Spacing around cells comes from the ef_spacing dimension resource.
            PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(
                    getActivity(), R.dimen.ef_spacing);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    private List<HubLevelUpData> populateList() {
        List<HubLevelUpData> list = new ArrayList<>();
        HubLevelUpData hubLevelUpData = new HubLevelUpData();
        hubLevelUpData.setHubName("Krishna Block");
        hubLevelUpData.setBuyerCount(50);
        hubLevelUpData.setNew(false);

        HubLevelUpData hubLevelUpData1 = new HubLevelUpData();
        hubLevelUpData1.setHubName("Tungabadhra Block");
        hubLevelUpData1.setBuyerCount(20);
        hubLevelUpData1.setNew(true);

        HubLevelUpData hubLevelUpData2 = new HubLevelUpData();
        hubLevelUpData2.setHubName("Koramangala 6th Block");
        hubLevelUpData2.setBuyerCount(30);
        hubLevelUpData2.setNew(true);

        HubLevelUpData hubLevelUpData3 = new HubLevelUpData();
        hubLevelUpData3.setHubName("A Really Big Hub Name for testing maximum two lines of Text Hub Name");
        hubLevelUpData3.setBuyerCount(10);
        hubLevelUpData3.setNew(false);

        HubLevelUpData hubLevelUpData4 = new HubLevelUpData();
        hubLevelUpData4.setHubName("Krishna Block");
        hubLevelUpData4.setBuyerCount(1);
        hubLevelUpData4.setNew(false);


        HubLevelUpData hubLevelUpData5 = new HubLevelUpData();
        hubLevelUpData5.setHubName("Krishna Block");
        hubLevelUpData5.setBuyerCount(70);
        hubLevelUpData5.setNew(false);


        list.add(hubLevelUpData);
        list.add(hubLevelUpData1);
        list.add(hubLevelUpData2);
        list.add(hubLevelUpData3);
        list.add(hubLevelUpData4);
        list.add(hubLevelUpData5);
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.admin_secondary_hub_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The field must be assigned before initRecyclerView, which configures it.
        recyclerView = view.findViewById(R.id.admin_added_recycler_view);
        initRecyclerView();
    }
}
