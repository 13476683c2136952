package com.dortarel.chefbuddy.utils;

import android.content.Context;

import com.dortarel.chefbuddy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stateless formatting and parsing helpers. Every method builds its own SimpleDateFormat, because
 * that class is not thread-safe and one instance shared across threads could corrupt results.
 */
public class DateUtil {
    public static final String TIME_FORMAT_DD = "dd";
    public static final String TIME_FORMAT_EEDDMM = "EE dd MMMM yyyy";
    public static final String TIME_FORMAT_FOME = "dd MMM, EEE";
    public static final String TIME_FORMAT_HMA_MMMDD = "h:mm aa, MMMM dd";
    public static final String TIME_FORMAT_DDMMM = "dd MMM";
    public static final String TIME_FORMAT_DDMMYYYY = "dd-MM-yyyy";
    public static final String TIME_FORMAT_MMM = "MMM";
    public static final String TIME_FORMAT_MMM_DD_EEEE = "MMM dd, EEEE";
    public static final String TIME_FORMAT_HH_MM = "HH:mm";
    public static final String TIME_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String TIME_ZONE_GMT = "GMT";
    public static final String TIME_FORMAT_YYYY = "yyyy";
    public static final String TIME_FORMAT_YY = "yy";
    /**
     * Pattern of server timestamps. The methods here that read it parse it in GMT and format the
     * result in the device's default time zone.
     */
    public static final String TIME_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_ZONE_IST = "IST";
    public static final String TIME_FORMAT_EEE_DD_MMM = "EEE, dd MMM";
    public static final String TIME_FORMAT_EEE_DD_MMM_MEAL_PLANNER_ORDER = "EEE dd MMM";
    private static final String TIME_FORMAT_EEE = "EEE";
    public static final String TIME_FORMAT_REVIEWS_SERVER = "dd MM yyyy";
    public static final String TIME_FORMAT_REVIEWS = "MMM dd, yyyy";
    public static final String TIME_FORMAT_H_MM_A="h:mm a";



    /**
     * method to get date from date object
     *
     * @param date
     * @param dateFormat
     * @return String date
     */
    public String getDate(Date date, String dateFormat) {
        // A null format gives an empty string.
        String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        SimpleDateFormat dateFormat1;
        if (dateFormat != null) {
            dateFormat1 = new SimpleDateFormat(dateFormat, Locale.getDefault());
            dateString += dateFormat1.format(date);
        }

        return dateString;
    }

    /**
     * Method to get date difference in any given format
     *
     * @param dateBefore
     * @param dateNow
     * @param timeUnit
     * @return long value specifying date difference in specified format
     */
    public long getDateDiff(Date dateBefore, Date dateNow, TimeUnit timeUnit) {
        // Positive when dateNow is later. TimeUnit.convert truncates toward zero: 90 seconds gives
        // 1 minute, and minus 90 seconds gives minus 1.
        long diffInMillies = dateNow.getTime() - dateBefore.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * method to get date object for string representation of a date
     *
     * @param dateFormat    required date format
     * @param timeZone      time zone for the date
     * @param dateInputrepr input date string representation
     * @return
     * @throws ParseException
     */
    public Date getDateFromString(String dateFormat, String timeZone, String dateInputrepr) throws ParseException {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, rather than
        // failing.
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        date = sdf.parse(dateInputrepr);
        return date;
    }

    /**
     * method to get date object for string representation of a date, ignoring the time zone
     *
     * @param dateFormat    required date format
     * @param timeZone      unused
     * @param dateInputrepr input date string representation
     * @return
     * @throws ParseException
     */
    public Date getDateFromStringWithoutTizone(String dateFormat, String timeZone, String dateInputrepr) throws ParseException {
        Date date;
        // The text is read in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        date = sdf.parse(dateInputrepr);
        return date;
    }


    /**
     * method to get day form date object in days like today / tomorrow etc
     *
     * @param appInstance
     * @param date
     * @param dateFormat
     * @return
     */
    public String getDayString(Context appInstance, Date date, String dateFormat) {
        String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DATE, 1);

        // The formatted date is used only when neither label applies; a null format then gives an
        // empty string.
        if (isSameDay(calendar.getTime(), calendarToday.getTime()))
            dateString += appInstance.getString(R.string.today);
        else if (isSameDay(calendar.getTime(), calendarTomorrow.getTime()))
            dateString += appInstance.getString(R.string.tomorrow);
        else if (dateFormat != null) {
            dateString += new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
        }
        return dateString;
    }

    /**
     * method to get date string prefixed with today / tomorrow where it applies
     *
     * @param appInstance
     * @param date
     * @param dateFormat
     * @return
     */
    public String getMealPlannerOrderDayString(Context appInstance, Date date, String dateFormat) {
        String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DATE, 1);

        // Unlike getDayString, the label is only a prefix and the formatted date is still
        // appended, e.g. "<today label>, Tue 05 Mar".
        if (isSameDay(calendar.getTime(), calendarToday.getTime()))
            dateString += appInstance.getString(R.string.today) + ", ";
        else if (isSameDay(calendar.getTime(), calendarTomorrow.getTime()))
            dateString += appInstance.getString(R.string.tomorrow) + ", ";

        if (dateFormat != null) {
            dateString += new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
        }
        return dateString;
    }

    /**
     * method to get day string from date string input representation
     *
     * @param appInstance          application instance
     * @param inputRepresentation  date string representation
     * @param requiredOutputFormat required format in which date has to be diplayes
     * @return formatted date string
     */
    public String getDayString(Context appInstance, String inputRepresentation, String requiredOutputFormat) {
        String dateString = "";
        // The input is a server timestamp in GMT. On a parse failure the stack trace is printed
        // and an empty string is returned.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT));

        Date inputDate;
        try {
            inputDate = formatter.parse(inputRepresentation);
            dateString = getDayString(appInstance, inputDate, requiredOutputFormat);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return dateString;
    }


    /**
     * method to get date string in required format
     *
     * @param appInstance          application instance
     * @param dateString           date string with specific time zone
     * @param requiredFormatToShow required format in which date has to be diplayed
     * @return date string in use format
     */
    public String getDate(Context appInstance, String dateString, String requiredFormatToShow) {
        String dateReturn = "";
        // The input is parsed as GMT but formatted in the device zone, e.g. 10:00 GMT shows as
        // 15:30 on a device at GMT+5:30.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT));
        try {
            Date date = formatter.parse(dateString);
            if (requiredFormatToShow != null)
                dateReturn += new SimpleDateFormat(requiredFormatToShow, Locale.getDefault()).format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturn;
    }

    /**
     * method to get date string in required format
     *
     * @param appInstance          application instance
     * @param dateString           date string in current time zone//in format which is set
     * @param requiredFormatToShow required format in which date has to be diplayed
     * @return date string in use format
     */
    public String getDate(Context appInstance, String dateString, String currentFormat, String requiredFormatToShow) {
        String dateReturn = "";
        // Unlike the overload above, the input is read in the device's default time zone, so parse
        // and format use the same zone.
        SimpleDateFormat formatter = new SimpleDateFormat(currentFormat, Locale.getDefault());
        try {
            Date date = formatter.parse(dateString);
            if (requiredFormatToShow != null)
                dateReturn += new SimpleDateFormat(requiredFormatToShow, Locale.getDefault()).format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateReturn;
    }

    /**
     * returns the difference of input server date from present instance
     *
     * @param dateString input server date string
     * @return
     */
    public long getTimeDifferenceFromNow(String dateString) {
        // -1 is returned when parsing fails, the same value a date one minute in the past would
        // give.
        long diff = -1;

        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT));
        Date serverDate;

        try {
            serverDate = formatter.parse(dateString);
            // The arguments run now, then server date, so the result is positive while the server
            // date lies ahead.
            diff = getDateDiff(new Date(), serverDate, TimeUnit.MINUTES);
        } catch (ParseException e) {
        }

        return diff;
    }

    /**
     * method to get difference of current time instance from required time difference in given format
     *
     * @param inputDate       input date representation
     * @param inputDateFormat input date format
     * @param inputTZone      time zone required of input date
     * @return long difference of time
     */
    public long getTimeDifferenceFromNow(String inputDate, String inputDateFormat, String inputTZone) {
        long diff = -1;

        SimpleDateFormat dateFormat = new SimpleDateFormat(inputDateFormat, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(inputTZone));
        Date serverDate;

        try {
            serverDate = dateFormat.parse(inputDate);
            // Same sign rule as the overload above: positive while the input lies ahead, and -1 on
            // a parse failure.
            diff = getDateDiff(new Date(), serverDate, TimeUnit.MINUTES);
        } catch (ParseException e) {
        }

        return diff;
    }

    /**
     * returns the minutes from start time to end time, both given as HH:mm
     *
     * @param startTime start time string
     * @param endTime   end time string
     * @return difference in minutes, 0 if parsing fails
     */
    public int getTimeDifferenceInMinutes(String startTime, String endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_HH_MM, Locale.getDefault());
        try {
            Date startDate = formatter.parse(startTime);
            // The cast applies to the millisecond difference before the division. A span within
            // HH:mm is at most 86,340,000 ms, well inside int range. Example: "09:30" to "11:00"
            // gives 5,400,000 / 60000 = 90. An end before the start gives a negative result.
            return (int) (formatter.parse(endTime).getTime() - startDate.getTime()) / 60000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * method to get date string for required time zone
     *
     * @param dateFormat
     * @param timeZone
     * @param date
     * @return
     */
    public String getStringOfDate(String dateFormat, String timeZone, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Unlike getStringOfDate(String, Date), this formats in the given zone instead of the
        // device zone.
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }

    public String getStringOfDate(String dateFormat, Date date) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
    }

    public String getStringOfDateWithoutTimeZone(String dateFormat, Date date) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
    }

    public String getDeliveryTime(String inputDate) {
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        SimpleDateFormat serverDateFormat1 = new SimpleDateFormat("h a", Locale.getDefault());

        Date date;
        try {
            // An unparseable input falls back to the current time instead of throwing.
            date = getDateFromString(TIME_FORMAT_SERVER, TIME_ZONE_GMT, inputDate);
        } catch (ParseException e) {
            date = new Date();
        }

        String dishDeliveryTime = "", dishTime = "";
        // In h:mm output only a whole hour yields "00". So 7:00 PM shows as "7 PM", while 7:30 PM
        // stays "7:30 PM".
        if (serverDateFormat.format(date).contains("00")) {
            dishTime += serverDateFormat1.format(date);
        } else {
            dishTime += serverDateFormat.format(date);
        }
        dishDeliveryTime += dishTime;

        return dishDeliveryTime;
    }

    public String getDeliveryTimeString(Context appInstance, String inputDate, boolean showTimeOnly) {
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("h a", Locale.getDefault());

        Date dishItemOrdered;
        try {
            dishItemOrdered = getDateFromString(TIME_FORMAT_SERVER, TIME_ZONE_GMT, inputDate);
        } catch (ParseException e) {
            dishItemOrdered = new Date();
        }

        String dishDeliveryTime = "", deliveryDate = "", dishTime = "";
        if (formatter.format(dishItemOrdered).contains("00")) {
            dishTime += formatter1.format(dishItemOrdered);
        } else {
            dishTime += formatter.format(dishItemOrdered);
        }

        // showTimeOnly drops the day part. Otherwise the day part comes from the raw input, so
        // when that input fails to parse, the time shows the current time and the day part is
        // empty, giving ", 7 PM".
        if (showTimeOnly) {
            dishDeliveryTime += dishTime;
        } else {
            deliveryDate += getDayString(appInstance, inputDate, TIME_FORMAT_EEE_DD_MMM);
            dishDeliveryTime += deliveryDate + ", " + dishTime;
        }

        return dishDeliveryTime;
    }

    public String getDeliveryDate(Context appInstance, String inputDate) {

        // Expects a date-only string, parsed in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat formatter2 = new SimpleDateFormat("MMM", Locale.getDefault());
        String deliveryDate = "";

        try {
            Date date2 = formatter.parse(inputDate);

            String day = formatter1.format(date2);
            String month = formatter2.format(date2);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date2);

            Calendar calendarToday = Calendar.getInstance();
            Calendar calendarTomorrow = Calendar.getInstance();
            calendarTomorrow.add(Calendar.DATE, 1);

            if (isSameDay(calendar.getTime(), calendarToday.getTime()))
                deliveryDate = appInstance.getString(R.string.today);
            else if (isSameDay(calendar.getTime(), calendarTomorrow.getTime()))
                deliveryDate = appInstance.getString(R.string.tomorrow);
            else {
                // "dd" keeps a leading zero, so day 5 reads "05th Mar". parseInt strips the zero
                // only for the ordinal lookup.
                String ordinal = getOrdinal(Integer.parseInt(day));
                deliveryDate = day + ordinal + " " + month;
            }

        } catch (ParseException e) {
            // On a parse failure an empty string is returned.
            e.printStackTrace();
        }

        return deliveryDate;

    }


    public String getDeliveryDateString(Context appInstance, String date) {
        String deliveryTimeString = "";
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_DDMMM, Locale.getDefault());
        Date dishOrderedDate;
        try {
            dishOrderedDate = getDateFromString(TIME_FORMAT_SERVER, TIME_ZONE_GMT, date);
        } catch (ParseException e) {
            dishOrderedDate = new Date();
        }

        String deliveryDate = "";
        deliveryDate += formatter.format(dishOrderedDate);
        // Gives e.g. "<tomorrow label>, 06 Mar" or "Mon, 05 Mar". TIME_FORMAT_EEE supplies the
        // weekday used when no label applies.
        String deliveryTodayDate = getDayString(appInstance, date, TIME_FORMAT_EEE) + ", " + deliveryDate;

        deliveryTimeString += deliveryTodayDate;

        return deliveryTimeString;
    }

    /**
     * method to get order delivered post day string, day name, day of month, month and year
     *
     * @param date
     * @return post data string for popup shown
     */

    public String getPostDishPopupDateString(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat formatter2 = new SimpleDateFormat("MMM", Locale.getDefault());
        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy", Locale.getDefault());

        // Strips any period the locale puts into the weekday abbreviation.
        String day = formatter.format(date).replace(".", "");
        String deliveryDate = day;
        deliveryDate += " ";
        String day_of_month = formatter1.format(date);
        deliveryDate += day_of_month;
        // Day 21 gives "21st", so the result reads "<weekday> 21st <month>, <year>".
        String ordinal = getOrdinal(Integer.parseInt(day_of_month));
        deliveryDate += ordinal + " ";
        deliveryDate += formatter2.format(date);
        deliveryDate += ", ";
        deliveryDate += formatter3.format(date);

        return deliveryDate;
    }


    public String getOrdinal(int i) {
        String suffix;
        // 11, 12 and 13 take "th" regardless of their last digit. For other values the last digit
        // decides: 1 gives "st", 22 "nd", 23 "rd", 30 "th".
        if (i >= 11 && i <= 13) {
            suffix = "th";
        } else {
            switch (i % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
            }
        }
        return suffix;
    }

    /**
     * method to get requested delivery time data & time
     *
     * @param appInstance application instance
     * @param date        input date repr
     * @return delivery date string
     */

    public String getRequestedDeliveryTimeString(Context appInstance, String date) {
        String deliveryTimeString = "";
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMAT_SERVER, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GMT));

        try {
            Date dishOrderedDate = formatter.parse(date);
            SimpleDateFormat formatter1 = new SimpleDateFormat(TIME_FORMAT_HMA_MMMDD, Locale.getDefault());
            SimpleDateFormat formatter2 = new SimpleDateFormat("dd", Locale.getDefault());
            SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy", Locale.getDefault());

            // The replace covers the whole time-and-date text, so an "a.m." marker becomes "am".
            String deliveryDate = formatter1.format(dishOrderedDate).replace(".", "");
            String day_of_month = formatter2.format(dishOrderedDate);
            String ordinal = getOrdinal(Integer.parseInt(day_of_month));
            // The ordinal goes after the day that ends the pattern, then the year follows: "7:30
            // PM, March 05th <year>".
            deliveryDate += ordinal + " ";
            String year = formatter3.format(dishOrderedDate);
            deliveryDate += year;

            deliveryTimeString += deliveryDate;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return deliveryTimeString;
    }

    public boolean isSameDay(Date date1, Date date2) {
        // Compares calendar days in the device's default time zone, so two instants on the same
        // GMT day can count as different days here.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_YYYY_MM_DD);
        String dateString1 = format.format(date1);
        String dateString2 = format.format(date2);

        return dateString1.equals(dateString2);
    }

    public boolean isDateCrossed(String timeString){
      // Also true when parsing fails (-1), and when less than a minute remains, since 59 seconds
      // truncates to 0.
      return  getTimeDifferenceFromNow(timeString) <= 0;
    }

    public boolean isDateCrossed(String inputDate, String inputDateFormat, String inputTZone) {
        return getTimeDifferenceFromNow(inputDate, inputDateFormat, inputTZone) <= 0;
    }

}
