package com.dortarel.chefbuddy.retrofit.responses;

/**
 * The menu item closest to its smart-scan milestone; same JSON as MenuItemsNearSmartScanMilestone.
 */
public class ClosestMenuItemToUnlock extends MenuItemsNearSmartScanMilestone {
}
