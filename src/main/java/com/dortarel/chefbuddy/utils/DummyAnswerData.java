package com.dortarel.chefbuddy.utils;

/**
 * Header placeholder kept at position 0 of the menu item and product lists; it carries no data.
 */
public class DummyAnswerData {
}
