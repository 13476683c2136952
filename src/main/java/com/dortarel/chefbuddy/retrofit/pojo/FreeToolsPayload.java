/*
 * Declares an empty type, so an instance carries no fields or data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPayload{
}
