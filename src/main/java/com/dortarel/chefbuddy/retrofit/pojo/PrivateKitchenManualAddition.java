package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * A private kitchen member the seller added by hand. Same entry shape as a contact member.
 */
public class PrivateKitchenManualAddition extends PrivateKitchenContact {
}
