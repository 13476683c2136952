/*
 * Single no-argument callback for proceeding past a bulk dish share warning.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface BulkDishShareWarningDialogListener {
    void proceedClickListener();
}
