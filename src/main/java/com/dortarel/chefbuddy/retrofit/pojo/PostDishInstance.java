/*
 * Groups dish instances under a text header that is also read as a date, so that lists of such
 * groups can be sorted chronologically. getPreparationDate parses header with TIME_FORMAT in GMT,
 * and the static comparator orders two groups by those parsed dates.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PostDishInstance {
    /**
     * Gives a day name, a two-digit day, a month abbreviation and a four-digit year. Names are
     * parsed in the device's default locale, so a header written in another language fails to
     * parse.
     */
    public static final String TIME_FORMAT = "EEE, dd MMM yyyy";


    private String buyerView;

    private String header;

    private ArrayList<DishInstanceData> dishInstances = new ArrayList<>();

    public PostDishInstance() {
    }

    public String getBuyerView() {
        return buyerView;
    }

    public ArrayList<DishInstanceData> getDishInstances() {
        return dishInstances;
    }

    public String getHeader() {
        return header;
    }

    public Date getPreparationDate() {
        // A new formatter is built on each call, because SimpleDateFormat instances are not
        // thread-safe and must not be shared.
        SimpleDateFormat sdfDate = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        // Parsing in GMT yields midnight GMT of the header's day, whatever the device's zone.
        sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return sdfDate.parse(this.header);
        } catch (ParseException ex) {
            // An unparsable header yields the current time, so such a group sorts as "now" instead
            // of throwing.
            return new Date();
        } catch (NullPointerException e){
            // A null header also falls back to the current time.
            return new Date();
        }
    }

    public void setBuyerView(String buyerView) {
        this.buyerView = buyerView;
    }

    public void setDishInstances(ArrayList<DishInstanceData> dishInstances) {
        this.dishInstances = dishInstances;
    }

    public void setHeader(String header) {
        this.header = header;
    }


    public static Comparator<? super PostDishInstance> comparator = new Comparator<PostDishInstance>() {
        @Override
        public int compare(PostDishInstance dishInstance, PostDishInstance dishInstance2) {
            // Sorts in ascending order, earliest first. Each comparison re-parses both headers,
            // and fallback "now" values differ by the time of each call.
            return dishInstance.getPreparationDate().compareTo(dishInstance2.getPreparationDate());
        }
    };
}
