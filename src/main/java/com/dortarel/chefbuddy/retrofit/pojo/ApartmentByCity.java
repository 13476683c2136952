/*
 * Holds one city entry parsed by Gson from the "city_id", "city" and "hubs" keys: a city id, a
 * city name and the list of hub records that belong to that city. The inner Data class wraps a
 * whole response payload as two parallel lists, one of these city entries and one of OfficeByCity
 * entries. The type is Serializable, so a parsed entry can be passed along as a single object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApartmentByCity implements Serializable {

    /**
     * Data is a non-static inner class, so every instance is tied to an enclosing ApartmentByCity;
     * either list stays null when its key is missing from the payload.
     */
    public class Data {
        @SerializedName("apartmentByCity")
        @Expose
        private List<ApartmentByCity> apartmentByCity = null;
        @SerializedName("officeByCity")
        @Expose
        private List<OfficeByCity> officeByCity = null;

        public List<ApartmentByCity> getApartmentByCity() {
            return apartmentByCity;
        }

        public List<OfficeByCity> getOfficeByCity() {
            return officeByCity;
        }

        public void setApartmentByCity(List<ApartmentByCity> apartmentByCity) {
            this.apartmentByCity = apartmentByCity;
        }

        public void setOfficeByCity(List<OfficeByCity> officeByCity) {
            this.officeByCity = officeByCity;
        }

    }

    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Stays null until it is parsed or set, so callers must check for null before iterating.
     */
    @SerializedName("hubs")
    @Expose
    private List<ApartmentListData> hubs = null;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public List<ApartmentListData> getHubs() {
        return hubs;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setHubs(List<ApartmentListData> hubs) {
        this.hubs = hubs;
    }

}
