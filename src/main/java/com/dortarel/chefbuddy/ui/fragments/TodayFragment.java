/*
 * Shows the DishListFragment dish list in its today mode. It sets that mode before the parent's
 * view setup and accepts a service call only for type 0. Each lifecycle callback also logs its
 * name under TAG and then defers to the parent unchanged.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.utils.CustomLog;

public class TodayFragment extends DishListFragment {
    public String TAG = "FragmentToday";

    @Override
    public void callService(int type) {
        // Any type other than 0 is ignored; 0 forwards to the no-argument callService inherited
        // from DishListFragment.
        if(type == 0) callService();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        CustomLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        CustomLog.d(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        CustomLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomLog.d(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        CustomLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        CustomLog.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        CustomLog.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onResume() {
        CustomLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        CustomLog.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        CustomLog.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        CustomLog.d(TAG, "onViewCreated");
        // The flag is set before super.onViewCreated, so it is already in place when the parent's
        // view setup runs.
        setIsTodayVariable("1");
        super.onViewCreated(view, savedInstanceState);
    }
}
