package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * An individual residency hub of a locality ("individual_residencies" in HubsDatum). Same shape as
 * Apartment.
 */
public class IndividualResidency extends Apartment {
}
