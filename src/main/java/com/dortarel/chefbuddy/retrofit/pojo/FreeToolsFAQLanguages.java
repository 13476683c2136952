/*
 * Maps one FAQ language entry, an id and a display name, from JSON and makes it Parcelable for
 * passing between Android components; the Parcel write and read steps share the order id then
 * name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsFAQLanguages implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The JSON key is snake_case language_name while the field is camelCase, so the SerializedName
     * value is what links them.
     */
    @Expose
    @SerializedName("language_name")
    private String languageName;

    public FreeToolsFAQLanguages() {
    }

    public Integer getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The boxed id goes through writeValue so a null id is written and read back as null;
        // writeString likewise keeps a null name.
        dest.writeValue(id);
        dest.writeString(languageName);
    }

    public FreeToolsFAQLanguages(@NonNull Parcel in) {
        id = (Integer)in.readValue(Integer.class.getClassLoader());
        languageName = in.readString();
    }

    public static final Creator<FreeToolsFAQLanguages> CREATOR = new Creator<FreeToolsFAQLanguages>() {

        @Override
        public FreeToolsFAQLanguages createFromParcel(@NonNull Parcel in) {
            return new FreeToolsFAQLanguages(in);
        }

        @Override
        public FreeToolsFAQLanguages[] newArray(int size) {
            return new FreeToolsFAQLanguages[size];
        }
    };
}
