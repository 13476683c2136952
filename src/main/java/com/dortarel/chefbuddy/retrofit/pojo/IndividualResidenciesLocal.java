package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * An individual residency hub of a locality, with a client-side checked flag for the hub picker.
 * Same shape as ApartmentsLocal.
 */
public class IndividualResidenciesLocal extends ApartmentsLocal {
}
