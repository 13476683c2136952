/*
 * Wraps one FreeToolsMenuCard under the field menuCard and carries it as a nested Parcelable. The
 * value constructor sets the card, and the setter can replace it afterwards.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPostMenuCardRequestObject implements Parcelable {

    private FreeToolsMenuCard menuCard;

    public FreeToolsMenuCard getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(FreeToolsMenuCard menuCard) {
        this.menuCard = menuCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the card's class name and contents. A null card is written as a null marker,
        // which readParcelable returns as null.
        dest.writeParcelable(this.menuCard, flags);
    }

    public FreeToolsPostMenuCardRequestObject(FreeToolsMenuCard menuCard) {
        this.menuCard = menuCard;
    }

    public FreeToolsPostMenuCardRequestObject(Parcel in) {
        // Uses FreeToolsMenuCard's class loader to resolve the nested class while reading.
        this.menuCard = in.readParcelable(FreeToolsMenuCard.class.getClassLoader());
    }

    public static final Creator<FreeToolsPostMenuCardRequestObject> CREATOR = new Creator<FreeToolsPostMenuCardRequestObject>() {
        @Override
        public FreeToolsPostMenuCardRequestObject createFromParcel(Parcel source) {
            return new FreeToolsPostMenuCardRequestObject(source);
        }

        @Override
        public FreeToolsPostMenuCardRequestObject[] newArray(int size) {
            return new FreeToolsPostMenuCardRequestObject[size];
        }
    };
}
