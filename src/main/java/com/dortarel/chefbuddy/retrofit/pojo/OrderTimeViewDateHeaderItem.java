/*
 * Models a date header row: the raw date string, how many orders fall on it, and whether it is
 * selected. getFormattedDate turns the raw string into a display form.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderTimeViewDateHeaderItem {
    private boolean isSelected = false;
    private Integer numOfOrders = 0;
    private String date;

    public OrderTimeViewDateHeaderItem(){

    }

    public OrderTimeViewDateHeaderItem(String date, Integer numOfOrders){
        this.date = date;
        this.numOfOrders = numOfOrders;
    }

    public String getDate() {
        return date;
    }

    /**
     * Reads date with the pattern yyyy-MM-dd and rewrites it as two-digit day, short month name
     * and short weekday, shown in an English locale as, for example, "05 Mar, Fri". Both
     * formatters use the device locale.
     */
    public String getFormattedDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formattedDate = new SimpleDateFormat("dd MMM, EEE", Locale.getDefault());

        try{
            // The default lenient parser rolls an out-of-range month or day over into a later date
            // instead of failing.
            return formattedDate.format(simpleDateFormat.parse(date));
        }catch (ParseException e){
            // Text that does not match the input pattern comes back unchanged.
            return date;
        }catch (NullPointerException e){
            // A null date reaches parse and throws here, so the method returns null.
            return date;
        }
    }

    public Integer getNumOfOrders() {
        return numOfOrders;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNumOfOrders(Integer numOfOrders) {
        this.numOfOrders = numOfOrders;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
