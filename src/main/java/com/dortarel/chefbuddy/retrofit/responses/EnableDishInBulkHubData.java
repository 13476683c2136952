/*
 * Holds a list of Locality entries and an Errors object from JSON, and can be passed through a
 * Parcel. Localities travel as a typed list through Locality.CREATOR. Errors travel as a JSON
 * string built by Gson. The constructor reads in the order writeToParcel writes: localities, then
 * errors.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.Errors;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnableDishInBulkHubData implements Parcelable {

    @SerializedName("errors")
    @Expose
    private Errors errors;
    @SerializedName("localities")
    @Expose
    private List<Locality> localities = null;

    public EnableDishInBulkHubData(Parcel in) {
        localities = in.createTypedArrayList(Locality.CREATOR);
        // A null errors was written as the JSON text null, which Gson reads back as null.
        errors = new Gson().fromJson(in.readString(), Errors.class);
    }

    public static final Creator<EnableDishInBulkHubData> CREATOR = new Creator<EnableDishInBulkHubData>() {
        @Override
        public EnableDishInBulkHubData createFromParcel(Parcel in) {
            return new EnableDishInBulkHubData(in);
        }

        @Override
        public EnableDishInBulkHubData[] newArray(int size) {
            return new EnableDishInBulkHubData[size];
        }
    };

    public Errors getErrors() {
        return errors;
    }

    public List<Locality> getLocalities() {
        return localities;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setLocalities(List<Locality> localities) {
        this.localities = localities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(localities);
        // Errors are written as one JSON string rather than field by field. The matching read in
        // the constructor parses the string back with Gson.
        dest.writeString(new Gson().toJson(errors));
    }
}
