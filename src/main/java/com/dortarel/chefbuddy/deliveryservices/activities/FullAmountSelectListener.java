/*
 * Forwards a click on the full-amount option to the activity, together with the five views of the
 * cash-on-delivery sheet that it captured when it was built.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Click listener for the "full amount" option of the cash-on-delivery sheet: passes the sheet's
 * views and the clicked view to {@link SelectPickupDetailsActivity#selectFullAmount}.
 */
public class FullAmountSelectListener implements View.OnClickListener {

    /**
     * These references are fixed at construction; the listener keeps no other state of its own.
     */
    private final SelectPickupDetailsActivity activity;
    private final TextView selectFullAmount, selectPartialAmount, fullAmountText;
    private final LinearLayout fullAmountSelectedLayout, partialAmountSelectedLayout;

    public FullAmountSelectListener(SelectPickupDetailsActivity activity, TextView selectFullAmount,
                                    TextView selectPartialAmount, TextView fullAmountText,
                                    LinearLayout fullAmountSelectedLayout, LinearLayout partialAmountSelectedLayout) {
        this.activity = activity;
        this.selectFullAmount = selectFullAmount;
        this.selectPartialAmount = selectPartialAmount;
        this.fullAmountText = fullAmountText;
        this.fullAmountSelectedLayout = fullAmountSelectedLayout;
        this.partialAmountSelectedLayout = partialAmountSelectedLayout;
    }

    @Override
    public void onClick(View view) {
        // The views go to the activity in the order the constructor received them, with the
        // clicked view last.
        activity.selectFullAmount(selectFullAmount, selectPartialAmount, fullAmountText,
                fullAmountSelectedLayout, partialAmountSelectedLayout, view);
    }
}
