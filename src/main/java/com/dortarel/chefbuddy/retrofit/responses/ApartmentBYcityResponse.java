/*
 * Gson and Serializable model of a reply whose data object holds three lists of city entries keyed
 * apartmentByCity, officeByCity and localityByCity. The inner Data class exposes each list. Its
 * getCites merges the first two lists into one, adding an office entry only when its city name is
 * not already present.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApartmentBYcityResponse  implements Serializable {



    @SerializedName("message")
    @Expose

    private String message;
    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing response object.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("success")
    @Expose
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }



    public class Data implements Serializable {

        @SerializedName("apartmentByCity")
        @Expose
        private List<ApartmentByCity>
                apartmentByCity = null;

        public List<ApartmentByCity>
                getApartmentByCity() {
            return apartmentByCity;
        }

        public void setApartmentByCity(List<ApartmentByCity>
                                               apartmentByCity) {
            this.apartmentByCity = apartmentByCity;
        }

        @SerializedName("officeByCity")
        @Expose
        private List<ApartmentByCity> officeByCity = null;

        public List<ApartmentByCity> getOfficeByCity() {
            return officeByCity;
        }

        public void setOfficeByCity(List<ApartmentByCity> officeByCity) {
            this.officeByCity = officeByCity;
        }


        public List<ApartmentByCity> getLocalityByCity() {
            return localityByCity;
        }

        public void setLocalityByCity(List<ApartmentByCity> localityByCity) {
            this.localityByCity = localityByCity;
        }

        // Apartment cities plus office entries whose city is not already listed
        public List<ApartmentByCity> getCites(){
            // Holds the city names collected so far; each office entry is checked against this
            // list, so a city from the office list is added at most once.
            List<String> cites= new ArrayList<>();
            // Starts from a copy of all apartment entries, duplicates included, so adding office
            // entries leaves apartmentByCity unchanged. Both lists must be non-null, or this copy
            // or the loop below throws a NullPointerException.
            List<ApartmentByCity> citesObjes= new ArrayList<>( apartmentByCity);
            for(ApartmentByCity city: apartmentByCity){
                cites.add(city.getCity());
            }
            // Example: apartments Pune, Delhi and offices Delhi, Goa, Goa give Pune, Delhi, Goa,
            // because the name list grows as each office city is added.
            for(ApartmentByCity city: officeByCity){
                if (!cites.contains(city.getCity()))
                {
                    cites.add(city.getCity());
                    citesObjes.add(city);
                }

            }
            return citesObjes;
        }
        /**
         * Declared after the methods but filled by Gson like the others; getCites does not read
         * it.
         */
        @SerializedName("localityByCity")
        @Expose
        private List<ApartmentByCity> localityByCity = null;

    }

}
