/*
 * Declares an empty FollowedTopicsAdapter class with no fields or methods.
 */
package com.dortarel.chefbuddy.adapters;

public class FollowedTopicsAdapter {
}
