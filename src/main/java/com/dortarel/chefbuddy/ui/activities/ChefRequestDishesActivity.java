package com.dortarel.chefbuddy.ui.activities;

/**
 * A chef's dishes on request, opened from the chef search ("buddyId"); it is the chef's
 * request-dish search, SearchBuddyRequestDishActivity.
 */
public class ChefRequestDishesActivity extends SearchBuddyRequestDishActivity {
}
