/*
 * Selection callback passing the chosen item as an untyped Object.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface FreeToolsLanguageSelectListener {
    void onSelectListener(Object item);
}
