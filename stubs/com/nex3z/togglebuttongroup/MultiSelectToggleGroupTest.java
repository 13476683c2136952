// Stand-in for com.nex3z.togglebuttongroup.MultiSelectToggleGroupTest (not in the served toggle-button-group 1.2.3):
// the served MultiSelectToggleGroup (check several children, at most maxSelectCount) reporting check changes to a
// listener typed on this class.
package com.nex3z.togglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;

public class MultiSelectToggleGroupTest extends MultiSelectToggleGroup {

    public interface OnCheckedStateChangeListener {
        void onCheckedStateChanged(MultiSelectToggleGroupTest group, int checkedId, boolean isChecked);
    }

    public MultiSelectToggleGroupTest(Context context) {
        super(context);
    }

    public MultiSelectToggleGroupTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedStateChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (MultiSelectToggleGroup.OnCheckedStateChangeListener) (group, checkedId, isChecked) ->
                        listener.onCheckedStateChanged(MultiSelectToggleGroupTest.this, checkedId, isChecked));
    }
}
