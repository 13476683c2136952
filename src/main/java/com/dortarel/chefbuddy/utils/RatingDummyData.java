package com.dortarel.chefbuddy.utils;

/**
 * One rating entry of a DummyRatingParentData. Nothing reads its contents.
 */
public class RatingDummyData {
}
