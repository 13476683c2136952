/*
 * Single no-argument callback invoked for a dish deletion.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface DeleteDishListener {
     void onDelete();
}
