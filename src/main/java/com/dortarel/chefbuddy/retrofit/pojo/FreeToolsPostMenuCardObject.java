/*
 * Wraps one PostFreeToolsMenuCard under the field menuCard. It is not Parcelable, so it serves
 * only as a plain holder.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostMenuCardObject {

    private PostFreeToolsMenuCard menuCard;

    public PostFreeToolsMenuCard getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(PostFreeToolsMenuCard menuCard) {
        this.menuCard = menuCard;
    }
}
