/*
 * Shows a leaderboard list loaded through IplLeaderBoardMapper and a single button whose label and
 * target depend on the remaining spin count kept in preferences. onCreate binds the views, starts
 * the request and then attaches the layout manager. The success listener swaps in a new adapter,
 * stores the parsed spin count and calls setData again so the labels match it. A button click
 * reads the same stored count to pick the next screen and then closes this one.
 */
package com.dortarel.chefbuddy.iplwheelfeatures;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.IplLeaderBoardAdapter;
import com.dortarel.chefbuddy.newmappers.IplLeaderBoardMapper;
import com.dortarel.chefbuddy.retrofit.responses.IplLeaderBoardResponse;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

public class IplLeaderBoardActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private IplLeaderBoardAdapter iplLeaderBoardAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Button spinNowButton;
    private Navigator navigator;
    private TextView spinsCountTextview;


    private IplLeaderBoardMapper.iplLeaderBoardListener leaderBoardListener = new IplLeaderBoardMapper.iplLeaderBoardListener() {
        @Override
        public void onSuccess(IplLeaderBoardResponse response) {
            // A new adapter is built for each response rather than updating an existing one.
            iplLeaderBoardAdapter = new IplLeaderBoardAdapter(mContext, response);
            recyclerView.setAdapter(iplLeaderBoardAdapter);
            try {
                // Remaining spins arrives as a string: null or empty leaves the stored count as it
                // was, while a non-numeric value such as "abc" stores 0.
                if (response.getData().getRemainingSpins() != null &&
                        !response.getData().getRemainingSpins().isEmpty()) {
                    preferences.setRemainingSpins(Integer.parseInt(response.getData().getRemainingSpins()));
                }
            } catch (NumberFormatException e) {
                preferences.setRemainingSpins(0);
            }
            // Refreshes the labels, which setData first drew from the count stored before this
            // request.
            setData();
        }
    };


    private void callService() {
        new IplLeaderBoardMapper(mContext).getLeaderBoardData(leaderBoardListener);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipl_leader_board_activity);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.fpl_title));
        initViws();
        callService();
        setRecyclerView();
    }


    private void initViws() {
        spinNowButton = findViewById(R.id.spin_now);
        spinsCountTextview = findViewById(R.id.number_of_spins);
        navigator = new Navigator(this);
        spinNowButton.setOnClickListener(spinNowOrderButtonListener);
        // Draws the labels from the count already in preferences so the screen is filled before
        // the request returns.
        setData();
    }

    private void setData() {
        // Only the exact string "live" shows the count; any other value hides it and greys the
        // button, leaving the button label as the layout set it.
        if (preferences.isIplLive().equals("live")) {
            spinsCountTextview.setVisibility(View.VISIBLE);
            if (preferences.getRemainingSpins() > 0) {
                // With a count of 1 the singular string is used, with 3 the plural one; a count of
                // 0 or below shows the out-of-spins message and the order-now label instead.
                if (preferences.getRemainingSpins() == 1) {
                    spinsCountTextview.setText(getString(R.string.current_spin_count, "" + preferences.getRemainingSpins()));
                } else {
                    spinsCountTextview.setText(getString(R.string.current_spins_count, "" + preferences.getRemainingSpins()));
                }
                spinNowButton.setText(getString(R.string.spin_now));
            } else {
                spinNowButton.setText(getString(R.string.order_now));
                spinsCountTextview.setText(getString(R.string.run_out_of_spins));
            }
        } else {
            spinsCountTextview.setVisibility(View.GONE);
            spinNowButton.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    private void setRecyclerView() {
        recyclerView = findViewById(R.id.leaderboard);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Attaches whatever adapter exists at this point; onSuccess sets the adapter again once
        // data arrives.
        recyclerView.setAdapter(iplLeaderBoardAdapter);
    }

    private View.OnClickListener spinNowOrderButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choice uses the stored count rather than the label, so a positive count opens
            // the spinner even when the screen is not live.
            if (preferences.getRemainingSpins() > 0) {
                navigator.gotoSpinnerActivity();
            } else {
                navigator.gotoFoodyLandingPage();
            }
            finish();
        }
    };



}
