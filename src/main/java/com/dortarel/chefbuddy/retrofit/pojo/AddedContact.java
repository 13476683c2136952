package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * One contact the server added to a private kitchen ("added" in DataMember).
 */
public class AddedContact {
}
