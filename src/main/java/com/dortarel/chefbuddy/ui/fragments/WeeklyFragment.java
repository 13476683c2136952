/*
 * Shows one day of a weekly meal planner as a vertical list, the day being chosen by the position
 * passed through newInstance. Once the view exists, that day is read from the hosting
 * WeeklyPlannerActivity's schedulerDataList and bound to a SchedulerAdapter, which also receives
 * this fragment and a cart-change callback. When a launched activity returns an updated timeslot,
 * the cached SchedulerDay is changed in place, the timeslot's selected dishes go to the cart, and
 * the activity's list is told of the change. On the first page only, a one-time tap-target
 * tutorial appears once the list has laid out at least two rows.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SchedulerAdapter;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class WeeklyFragment extends BaseFragment {

    private RecyclerView reviewOrderRecyclerView;
    private SchedulerAdapter plannerAdapter;
    private DateUtil dateUtil;
    /**
     * The day currently bound to the adapter; it is set only when setDataAdapter accepts a day,
     * and onActivityResult changes it in place.
     */
    private SchedulerDay schedulerDay;
    /**
     * Stops this instance from showing the tutorial prompt twice, since layout passes can repeat
     * before the listener is removed.
     */
    private boolean isShown = false;
    /**
     * Boxed, and compared with int positions by unboxing; onViewCreated reads it from the
     * arguments, with -1 if none was given.
     */
    private Integer fragmentPosition;

    /**
     * Stores the page index under "position", the key onViewCreated reads back; creating the
     * fragment any other way leaves it at the default of -1.
     */
    public static WeeklyFragment newInstance(int position) {
        WeeklyFragment fragment = new WeeklyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handed to each SchedulerAdapter; on a cart change it asks a hosting ProceedCartActivity to
     * reset its proceed-cart layout, and does nothing under any other host.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    /**
     * Both callers pass fragmentPosition, so in practice the toast branch is reached when the day
     * has no timeslots; otherwise a fresh adapter replaces any earlier one.
     */
    private void setDataAdapter(int position, SchedulerDay center) {
        if (position != fragmentPosition || center.getSchedulerTimeslots().isEmpty()) {
            Toast.makeText(getActivity(), "No dishes available", Toast.LENGTH_SHORT).show();
        } else {
            schedulerDay = center;
            plannerAdapter = new SchedulerAdapter(mContext, center, cartItemsChanged, this, fragmentPosition);
            reviewOrderRecyclerView.setAdapter(plannerAdapter);

            // The tutorial belongs to the first page only, and the stored count, raised in
            // setTutorial, keeps it from running again after it has been shown.
            if (position == 0) {
                if (new Preferences(mContext).getWeeklyTutorial() < 1) {
                    setTutorial();
                }
            }
        }
    }

    private void setUpRecyclerVIew(View view) {
        reviewOrderRecyclerView = (RecyclerView) view.findViewById(R.id.weekly_planner_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        reviewOrderRecyclerView.setLayoutManager(layoutManager);
        // Requires the host to be a WeeklyPlannerActivity whose list has an entry at this
        // fragment's position.
        setDataAdapter(fragmentPosition, ((WeeklyPlannerActivity) getActivity()).schedulerDataList.get(fragmentPosition));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_VIEW_ALL_DISHES:
                /* update the scheduler list */
                if (resultCode == Activity.RESULT_OK) {
                    // The extra keys are case-sensitive and must match what the returning activity
                    // put: "timeSLot" and "position", the latter being the slot index within the
                    // day.
                    SchedulerTimeslot schedulerTimeslot = data.getExtras().getParcelable("timeSLot");
                    int pos = data.getExtras().getInt("position");
                    schedulerDay.updateTimeSlot(schedulerTimeslot, pos);
                    /* now add this timeslot to the cart table */
                    schedulerTimeslot.addAllSelectedDishesToCart(getActivity(), dateUtil);
                    ((WeeklyPlannerActivity) getActivity()).updateSchedulerDataList(fragmentPosition, pos);

                }
                // Refreshes for any result code, including a cancel; the adapter is null if
                // setDataAdapter never accepted a day.
                if (plannerAdapter != null) {
                    plannerAdapter.notifyDataSetChanged();
                }
                break;
            case Constants.REQUEST_CODE_REVIEW_ORDERS:
                // refresh the current view in the list
                resetDataInAdapters();
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weekly_panner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before setUpRecyclerVIew, which indexes the activity's list with this
        // value.
        fragmentPosition = getArguments().getInt("position", -1);
        dateUtil = new DateUtil();
        setUpRecyclerVIew(view);
    }

    /**
     * Prefers the cached day, which holds updates from onActivityResult, and falls back to the
     * activity's list when nothing has been bound yet; it rebuilds the adapter rather than
     * notifying the old one.
     */
    public void resetDataInAdapters() {
        setDataAdapter(fragmentPosition, schedulerDay != null ? schedulerDay
                : ((WeeklyPlannerActivity) getActivity()).schedulerDataList.get(fragmentPosition));
    }

    /**
     * The prompt targets the second row, which exists only after the list has laid out, so this
     * waits on global layout passes.
     */
    public void setTutorial() {
        ViewTreeObserver vto = reviewOrderRecyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Returning here keeps the listener registered, so the check repeats on each later
                // layout until a second row appears.
                if (reviewOrderRecyclerView.getChildAt(1) == null) {
                    return;
                }
                if (!isShown) {
                    showTutorial();
                    // This stored count is what setDataAdapter compares with 1 before starting the
                    // tutorial again.
                    new Preferences(mContext).increaseWeeklyTutorialCount();
                    isShown = true;
                }
                // Both branches unregister the listener after the first layout that has a second
                // row, so the prompt is never retried.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    reviewOrderRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    reviewOrderRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Precondition: the list has a child at index 1 containing schedular_adapter_bar_layout, which
     * setTutorial checks before calling; the state listener reacts to no state.
     */
    public void showTutorial() {
        new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(reviewOrderRecyclerView.getChildAt(1).findViewById(R.id.schedular_adapter_bar_layout))
                .setPrimaryText(getString(R.string.tap_bar))
                .setSecondaryText(getString(R.string.book_dishes))
                .setPrimaryTextColour(getResources().getColor(R.color.primary))
                .setSecondaryTextColour(getResources().getColor(R.color.primary))
                .setPromptBackground(new RectanglePromptBackground())
                .setBackgroundColour(getResources().getColor(R.color.planner_tutorial))
                .setFocalColour(getResources().getColor(R.color.divider_color))
                .setPrimaryTextTypeface(Typeface.SANS_SERIF)
                .setSecondaryTextTypeface(Typeface.SANS_SERIF)
                .setPrimaryTextSize(R.dimen.text_size_20)
                .setSecondaryTextSize(R.dimen.text_size_10)
                .setPromptFocal(new RectanglePromptFocal())
                .setFocalPadding(R.dimen.textsize_xlarge)
                .setFocalRadius(R.dimen.calendar_month_topmargin)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {

                    }
                })
                .show();
    }
}
