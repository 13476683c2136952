/*
 * Callbacks for clearing adapters and for reporting that the fragment at a position, with its
 * SchedulerDay, became visible.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;

public interface WeeklyFragmentEvents {
    void resetDataInAdapters();
    void fragmentVisible(int position, SchedulerDay day);
}
