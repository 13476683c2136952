/*
 * Wraps one PostFreeToolsMenuCard in a menuCard field and carries it as a Parcelable.
 * writeToParcel nests the card with writeParcelable, and the Parcel constructor reads it back with
 * readParcelable using the card class's loader. A null menuCard is written as a null class name
 * and comes back null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeToolsPutMenuCardDetails implements Parcelable {

    private PostFreeToolsMenuCard menuCard;

    public static final Parcelable.Creator<FreeToolsPutMenuCardDetails> CREATOR = new Parcelable.Creator<FreeToolsPutMenuCardDetails>() {


        public FreeToolsPutMenuCardDetails createFromParcel(Parcel in) {
            return new FreeToolsPutMenuCardDetails(in);
        }

        public FreeToolsPutMenuCardDetails[] newArray(int size) {
            return (new FreeToolsPutMenuCardDetails[size]);
        }

    };

    public FreeToolsPutMenuCardDetails() {
    }

    public PostFreeToolsMenuCard getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(PostFreeToolsMenuCard menuCard) {
        this.menuCard = menuCard;
    }


    /**
     * Returns 0 because the wrapper itself writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.menuCard, flags);
    }


    public FreeToolsPutMenuCardDetails(Parcel in) {
        this.menuCard = ((PostFreeToolsMenuCard) in.readParcelable(PostFreeToolsMenuCard.class.getClassLoader()));
    }
}
