package com.dortarel.chefbuddy.utils;

/**
 * The same space in px on every side of each item (see PhotoItemOffsetDecoration).
 */
public class SpacesItemDecoration extends PhotoItemOffsetDecoration {

    public SpacesItemDecoration(int space) {
        super(space);
    }
}
