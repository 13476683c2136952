package com.dortarel.chefbuddy.freetools.interfaces;

// TODO: Make object typesafe; don't pass generic objects

public interface FreeToolsStoreOrdersClickListener {
    /**
     * Implementations must type-check each argument, because a wrong cast throws
     * ClassCastException.
     */
    void itemSelectClicked(Object object);
    void optionsClicked(Object order);
    void acceptClicked(Object order);
    void declineClicked(Object order);

}
