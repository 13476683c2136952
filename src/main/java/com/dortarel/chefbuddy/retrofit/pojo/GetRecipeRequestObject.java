/*
 * Bundles a token and an article id for a single-recipe request, and can be sent through a Parcel.
 * writeToParcel writes token and then article_id, and the Parcel constructor reads them in that
 * order. Both must change together, or the two strings land in each other's fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRecipeRequestObject implements Parcelable{

    private String token;

    public GetRecipeRequestObject(String token, String article_id)
    {
        this.token = token;
        this.article_id = article_id;
    }

    /**
     * This field is declared after the constructor, but the constructor sets it together with the
     * token.
     */
    private String article_id;

    public String getArticle_id() {
        return article_id;
    }

    public String getToken() {
        return token;
    }


    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.article_id);

    }

    public GetRecipeRequestObject(Parcel in)
    {
        this.token = in.readString();
        this.article_id = in.readString();

    }

    /**
     * Android finds this by name when it unparcels the type: createFromParcel hands the Parcel to
     * the reading constructor, and newArray allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<GetRecipeRequestObject> CREATOR = new Parcelable.Creator<GetRecipeRequestObject>()
    {
        @Override
        public GetRecipeRequestObject createFromParcel(Parcel source) {return new GetRecipeRequestObject(source);}

        @Override
        public GetRecipeRequestObject[] newArray(int size) {return new GetRecipeRequestObject[size];}
    };

}
