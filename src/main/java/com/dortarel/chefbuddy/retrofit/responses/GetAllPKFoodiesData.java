/*
 * Describes one foodie entry: user identity and profile images, hub, order total, several
 * notification and diet flags, meal type and foody id. Gson fills the annotated fields from
 * snake_case JSON keys. The object can also travel in a Parcel. writeToParcel writes 16 values,
 * and the Parcel constructor reads them back in the same order. Each field added to one side must
 * be added at the same position on the other, or every later read gets the wrong value.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllPKFoodiesData implements Parcelable {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("user_profile")
    @Expose
    private String user_profile;

    @SerializedName("user_profile_thumb")
    @Expose
    private String user_profile_thumb;

    @SerializedName("hub_id")
    @Expose
    private String hub_id;

    @SerializedName("hub_name")
    @Expose
    private String hub_name;

    /**
     * A primitive int, so a missing "total_orders" key leaves 0, while the Boolean fields below
     * stay null when absent.
     */
    @SerializedName("total_orders")
    @Expose
    private int total_orders;

    /**
     * The five flags are boxed Boolean and travel through writeValue and readValue, so each of
     * true, false and null survives a parcel round trip.
     */
    @SerializedName("in_app")
    @Expose
    private Boolean in_app;

    @SerializedName("is_notified")
    @Expose
    private Boolean is_notified;

    @SerializedName("other_notified")
    @Expose
    private Boolean other_notified;

    @SerializedName("is_non_veg")
    @Expose
    private Boolean is_non_veg;


    @SerializedName("meal_type")
    @Expose
    private String meal_type;

    @SerializedName("foody_id")
    @Expose
    private String foody_id;

    @SerializedName("is_new_user")
    @Expose
    private Boolean is_new_user;

    /**
     * Has no JSON annotation, unlike the other fields. It is set in code through setLocalOrderId
     * and is still carried through the parcel as the last int.
     */
    private int localOrderId;


    public GetAllPKFoodiesData() {
    }

    public String getFoody_id() {
        return foody_id;
    }

    public String getHub_id() {
        return hub_id;
    }

    public String getHub_name() {
        return hub_name;
    }

    public Boolean getIn_app() {
        return in_app;
    }

    public Boolean getIs_new_user() {
        return is_new_user;
    }

    public Boolean getIs_non_veg() {
        return is_non_veg;
    }

    public Boolean getIs_notified() {
        return is_notified;
    }

    public int getLocalOrderId() {
        return localOrderId;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public String getName() {
        return name;
    }

    public Boolean getOther_notified() {
        return other_notified;
    }

    public String getPhone() {
        return phone;
    }

    public int getTotal_orders() {
        return total_orders;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_profile_thumb() {
        return user_profile_thumb;
    }

    public void setFoody_id(String foody_id) {
        this.foody_id = foody_id;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setIn_app(Boolean in_app) {
        this.in_app = in_app;
    }

    public void setIs_new_user(Boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setIs_non_veg(Boolean is_non_veg) {
        this.is_non_veg = is_non_veg;
    }

    public void setIs_notified(Boolean is_notified) {
        this.is_notified = is_notified;
    }

    public void setLocalOrderId(int localOrderId) {
        this.localOrderId = localOrderId;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther_notified(Boolean other_notified) {
        this.other_notified = other_notified;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTotal_orders(int total_orders) {
        this.total_orders = total_orders;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }

    public void setUser_profile_thumb(String user_profile_thumb) {
        this.user_profile_thumb = user_profile_thumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.user_profile);
        dest.writeString(this.user_profile_thumb);
        dest.writeString(this.hub_id);
        dest.writeString(this.hub_name);
        // writeInt cannot carry null, which matches the primitive field; the boxed flags that
        // follow use writeValue instead.
        dest.writeInt(this.total_orders);
        // writeValue tags the value with its type, so a null flag is written as a null marker
        // rather than failing.
        dest.writeValue(this.in_app);
        dest.writeValue(this.is_notified);
        dest.writeValue(this.other_notified);
        dest.writeValue(this.is_non_veg);
        dest.writeString(this.meal_type);
        dest.writeString(this.foody_id);
        dest.writeValue(this.is_new_user);
        // localOrderId is written last, so readInt on it must stay the last read in the Parcel
        // constructor.
        dest.writeInt(this.localOrderId);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the 16 values in exactly the order writeToParcel wrote them; for example, the eighth
     * read is total_orders through readInt, matching the eighth write.
     */
    public GetAllPKFoodiesData(Parcel in) {
        this.user_id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.user_profile = in.readString();
        this.user_profile_thumb = in.readString();
        this.hub_id = in.readString();
        this.hub_name = in.readString();
        this.total_orders = in.readInt();
        // readValue returns Object, so the cast is needed; a null marker gives null, and the cast
        // passes it through.
        this.in_app = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_notified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.other_notified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.is_non_veg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.meal_type = in.readString();
        this.foody_id = in.readString();
        this.is_new_user = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.localOrderId = in.readInt();
    }

    public static final Parcelable.Creator<GetAllPKFoodiesData> CREATOR = new Parcelable.Creator<GetAllPKFoodiesData>() {
        @Override
        public GetAllPKFoodiesData createFromParcel(Parcel source) {
            return new GetAllPKFoodiesData(source);
        }

        @Override
        public GetAllPKFoodiesData[] newArray(int size) {
            return new GetAllPKFoodiesData[size];
        }
    };
}
