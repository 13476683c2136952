/*
 * Single callback passing NoDishesData when notifying buddies is clicked.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.NoDishesData;

public interface FoodyNotifyBuddiesClickListener {
    void notifyBuddiesClicked(NoDishesData noDishesData);
}
