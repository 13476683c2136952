/*
 * Holds one contact entry that the server reports back with an error message, plus its name, phone
 * and note fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization requires every non-transient field's runtime value to be serializable. Both
 * note fields are typed Object and filled by Gson.
 */
public class FailedContact implements Serializable {

        /**
         * Gson picks the runtime type from the JSON: a string, a number as Double, a map, a list,
         * or null.
         */
        @SerializedName("address_notes")
        @Expose
                private Object addressNotes;
        /**
         * The server's reason text for this contact; it isn't parsed here.
         */
        @SerializedName("error")
        @Expose
                private String error;
        @SerializedName("food_preference_notes")
        @Expose
                private Object foodPreferenceNotes;
        @SerializedName("name")
        @Expose
                private String name;
        /**
         * Kept as a String, so leading zeros and plus signs survive.
         */
        @SerializedName("phone")
        @Expose
                private String phone;

        public Object getAddressNotes() {
            return addressNotes;
        }

        public void setAddressNotes(Object addressNotes) {
            this.addressNotes = addressNotes;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public Object getFoodPreferenceNotes() {
            return foodPreferenceNotes;
        }

        public void setFoodPreferenceNotes(Object foodPreferenceNotes) {
            this.foodPreferenceNotes = foodPreferenceNotes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }
