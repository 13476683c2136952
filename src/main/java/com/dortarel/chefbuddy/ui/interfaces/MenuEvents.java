/*
 * Events for a menu list: sending the MenuDish list, search view visibility and query text, and
 * updating one dish at a given position.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

import java.util.ArrayList;

public interface MenuEvents {

    void sendListData(ArrayList<MenuDish> dishList);
    void searchViewShown(boolean shown);
    boolean onQueryTextSubmit(String query);
    boolean onQueryTextChange(String query);

    void updateData(MenuDish dish, int position);
}
