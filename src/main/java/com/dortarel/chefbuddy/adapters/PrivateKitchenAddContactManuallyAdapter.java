/*
 * Empty placeholder class for the private-kitchen manual contact adapter.
 */
package com.dortarel.chefbuddy.adapters;

public class PrivateKitchenAddContactManuallyAdapter {
}
