/*
 * Lists help FAQ categories from the HelpData that the host BuddyHelpActivity already holds, with
 * no network request of its own. initRecyclerView attaches a BuddyFAQAdapter to a vertical list.
 * It sends category taps and taps on the search field through Navigator, and both paths pass the
 * same HelpData on.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyFAQAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.Faq;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.ui.activities.BuddyHelpActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class BuddyFAQFragment extends Fragment {
    private RecyclerView faqRecyclerView;
    private BuddyFAQAdapter adapter;
    private HelpData buddyHelpData;
    private TextView searchTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buddy_faq_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view){
        faqRecyclerView = (RecyclerView) view.findViewById(R.id.faq_recyclerview);
        searchTextView = view.findViewById(R.id.search_text_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        faqRecyclerView.setLayoutManager(llm);

        // The cast requires the host to be a BuddyHelpActivity; any other host throws
        // ClassCastException here.
        buddyHelpData = ((BuddyHelpActivity)getActivity()).getBuddyHelpData();

        // With null help data no adapter is set and neither the item listener nor the search
        // listener is attached, so the list is empty and taps do nothing.
        if (buddyHelpData != null){
            List<Faq> faqList = buddyHelpData.getFaq();
            adapter = new BuddyFAQAdapter(faqList, getActivity());
            faqRecyclerView.setAdapter(adapter);
            adapter.setAdapterListener(new BuddyFAQAdapter.AdapterListener() {
                @Override
                public void onItemClick(String faqCategoryId, int position) {
                    // The tapped category id and its adapter position are passed along with the
                    // whole HelpData object.
                    new Navigator(getActivity()).gotoBuddyFAQCategory(faqCategoryId, buddyHelpData, position);
                }
            });

            // The search field acts only as a button that opens the search screen with the same
            // HelpData.
            searchTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Navigator(getActivity()).gotoBuddyFAQSearchActivity(buddyHelpData);
                }
            });
        }
    }
}
