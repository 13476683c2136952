/*
 * Order action callbacks; each passes the order as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsAutoCollectOrdersOnClickListener {

    void optionsClicked(Object order);
    void viewDetailsClicked(Object order);
    void shareOnWhatsAppClicked(Object order);
}
