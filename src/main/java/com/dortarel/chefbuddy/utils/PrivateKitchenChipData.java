/*
 * A Chip item whose text is its name. It also holds two int positions, alphabetPos and itemPos,
 * which the class only stores for callers.
 */
package com.dortarel.chefbuddy.utils;

import com.plumillonforge.android.chipview.Chip;

public class PrivateKitchenChipData implements Chip {

    private String name;

    /**
     * Both positions default to 0 until set, so 0 cannot on its own mark an unset value.
     */
    private int alphabetPos;
    private int itemPos;


    public PrivateKitchenChipData() {
    }

    public int getAlphabetPos() {
        return alphabetPos;
    }

    public int getItemPos() {
        return itemPos;
    }

    public String getName() {
        return name;
    }

    /**
     * Satisfies Chip by returning name. After the no-argument constructor this is null until
     * setName is called.
     */
    @Override
    public String getText() {
        return this.name;
    }

    public void setAlphabetPos(int alphabetPos) {
        this.alphabetPos = alphabetPos;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PrivateKitchenChipData(String name) {
        this.name = name;
    }


}
