package com.dortarel.chefbuddy.freetools.activities;

/**
 * Picking the store's address on the map: the map location screen, returning "houseNo",
 * "landmark" and "placesDataClass" (request 1052).
 */
public class MapLocationActivity extends SelectMapLocationActivity {
}
