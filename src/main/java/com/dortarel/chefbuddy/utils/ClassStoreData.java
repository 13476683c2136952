package com.dortarel.chefbuddy.utils;

/**
 * Placeholder row of the dummy lists shown while orders load; it carries no data.
 */
public class ClassStoreData {
}
