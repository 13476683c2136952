package com.dortarel.chefbuddy.ui.activities;

/**
 * The list of apartments and localities of the chosen city to pick a hub from; it is
 * NewApartmentListActivity ("IS_FROM_SETTINGS" tells whether it was opened from settings).
 */
public class ApartmentListActivity extends NewApartmentListActivity {
}
