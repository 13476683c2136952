package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: mContext is the host set in onAttach, mFragment the fragment itself
 * (subclasses test its concrete type).
 */
public class BaseFragment extends Fragment {

    public Context mContext;
    protected Fragment mFragment = this;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void hideSoftKeyboard() {
        View focused = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (focused != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
