package com.dortarel.chefbuddy.freetools.activities;

/**
 * Picking a pickup or delivery address on the map for the delivery screens: the map location
 * screen, started with an optional "FreeToolsDelhiveryAddress" to edit. It returns "houseNo",
 * "landmark" and "placesDataClass" (request 1066).
 */
public class SelectUserLocationActivity extends SelectMapLocationActivity {
}
