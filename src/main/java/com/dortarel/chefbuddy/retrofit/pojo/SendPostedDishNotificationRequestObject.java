/*
 * Carries the details of a posted dish (token, dish id and name, image URL, hub id, date and buddy
 * name), plus recipients either as a list of user id strings or as a list of UsersData. The first
 * constructor fills the id list. The second fills neither list, so recipients must then come
 * through setUser_ids or setUsers. Parceling writes and reads eight fields in one fixed order, the
 * id list among them, and the UsersData list is not part of the parcel.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SendPostedDishNotificationRequestObject implements Parcelable {
    public static final Creator<SendPostedDishNotificationRequestObject> CREATOR = new Creator<SendPostedDishNotificationRequestObject>() {
        @Override
        public SendPostedDishNotificationRequestObject createFromParcel(Parcel in) {
            return new SendPostedDishNotificationRequestObject(in);
        }

        @Override
        public SendPostedDishNotificationRequestObject[] newArray(int size) {
            return new SendPostedDishNotificationRequestObject[size];
        }
    };

    private String token;
    /**
     * The two recipient forms are independent fields; nothing here keeps them in sync.
     */
    private ArrayList<String> user_ids;
    private ArrayList<UsersData> users;
    private String dish_id;
    private String dish_name;
    private String image_url;
    private String hub_id;
    private String date;
    private String buddy_name;

    /**
     * Recipients given as plain id strings; the UsersData list stays null.
     */
    public SendPostedDishNotificationRequestObject(String token, ArrayList<String> user_ids, String dish_id, String dish_name, String image_url, String hub_id, String date, String buddy_name) {
        this.token = token;
        this.user_ids = user_ids;
        this.dish_id = dish_id;
        this.dish_name = dish_name;
        this.image_url = image_url;
        this.hub_id = hub_id;
        this.date = date;
        this.buddy_name = buddy_name;
    }

    /**
     * Takes no recipient list, so on a new object both user_ids and users start null.
     */
    public SendPostedDishNotificationRequestObject(String token, String dish_id, String dish_name, String image_url, String hub_id, String date, String buddy_name) {
        this.token = token;
        this.users = users;
        this.dish_id = dish_id;
        this.dish_name = dish_name;
        this.image_url = image_url;
        this.hub_id = hub_id;
        this.date = date;
        this.buddy_name = buddy_name;
    }

    public String getBuddy_name() {
        return buddy_name;
    }

    public String getDate() {
        return date;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getDish_name() {
        return dish_name;
    }

    public String getHub_id() {
        return hub_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getToken() {
        return token;
    }

    public ArrayList<String> getUser_ids() {
        return user_ids;
    }

    public ArrayList<UsersData> getUsers() {
        return users;
    }

    public void setBuddy_name(String buddy_name) {
        this.buddy_name = buddy_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_ids(ArrayList<String> user_ids) {
        this.user_ids = user_ids;
    }

    public void setUsers(ArrayList<UsersData> users) {
        this.users = users;
    }

    /**
     * Reads the eight fields in the same order writeToParcel writes them; users is never read, so
     * it is null after unparceling.
     */
    public SendPostedDishNotificationRequestObject(Parcel in) {
        token = in.readString();
        // createStringArrayList returns null when a null list was written, so a null user_ids
        // survives the round trip as null.
        user_ids = in.createStringArrayList();
        dish_id = in.readString();
        dish_name = in.readString();
        image_url = in.readString();
        hub_id = in.readString();
        date = in.readString();
        buddy_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeStringList(user_ids);
        dest.writeString(dish_id);
        dest.writeString(dish_name);
        dest.writeString(image_url);
        dest.writeString(hub_id);
        dest.writeString(date);
        dest.writeString(buddy_name);
    }
}
