/*
 * Splits a hub listing into two lists read from the apartment and office keys, both holding
 * ApartmentListData entries. Each list starts empty, so an absent key yields an empty list; the
 * setters store whatever list reference they are given.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HubListData {

	@SerializedName("apartment")
	@Expose
	private List<ApartmentListData>	apartment	= new ArrayList<ApartmentListData>();

	@SerializedName("office")
	@Expose
	private List<ApartmentListData>	office		= new ArrayList<ApartmentListData>();

	public List<ApartmentListData> getApartment() {
		return apartment;
	}

	public List<ApartmentListData> getOffice() {
		return office;
	}

	public void setApartment(List<ApartmentListData> apartment) {
		this.apartment = apartment;
	}

	public void setOffice(List<ApartmentListData> office) {
		this.office = office;
	}
}
