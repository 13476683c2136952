/*
 * Wraps MaterialSearchView's closeSearch so that one registered listener hears only about closes
 * that start while the search is open.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * MaterialSearchView that also tells a CloseListener when an open search is closed.
 */
public class SearchView extends MaterialSearchView {

    public interface CloseListener {
        void onClose();
    }

    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns notification
     * off.
     */
    private CloseListener closeListener;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseClickListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void closeSearch() {
        // Read before super runs because closing changes the open state, so closing a view that is
        // already closed does not notify.
        boolean wasOpen = isSearchOpen();
        super.closeSearch();
        if (wasOpen && closeListener != null) {
            closeListener.onClose();
        }
    }
}
