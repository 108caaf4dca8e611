/*
 * Builds zero-padded time and date strings from numeric fields, and converts between text formats
 * with SimpleDateFormat. Each parse-based converter returns null when parsing fails. In those
 * converters one formatter is reused: it parses with the input pattern, then applyPattern switches
 * it to the output pattern.
 */
package com.seltetix.create.app.v2.constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*****
 * class contains the some miscallenous methods used anywhere in code.
 *
 */
public class DataConstants {

    /**
     * used to conert the time in 24 hours to 12 hours format..
     */
    public static String format_time(int hourofday, int minute, int seconds, boolean ampmflag) {
        StringBuilder sHour = new StringBuilder();
        StringBuilder sMin = new StringBuilder();
        StringBuilder ampm;
        StringBuilder sec = new StringBuilder();

        // AM or PM is chosen from the hour before any conversion, so hours 0 to 11 are AM.
        if (hourofday < 12) {
            ampm = new StringBuilder("AM");
        } else {
            ampm = new StringBuilder("PM");
        }

        // Only hours above 12 are reduced. So 12 stays "12 PM" and 0 stays "00 AM"; 13:05 becomes
        // "01:05 PM".
        if (ampmflag && hourofday > 12) {
            hourofday -= 12;
        }

        if (hourofday < 10) {
            sHour.append("0").append(hourofday);
        } else {
            sHour.append(hourofday);
        }
        sHour.append(":");
        if (minute < 10) {
            sMin.append("0").append(minute);
        } else {
            sMin.append(minute);
        }
        // The 12-hour form omits seconds. The 24-hour form gives HH:mm:ss, for example (9, 5, 7,
        // false) gives "09:05:07".
        if (ampmflag) {
            return sHour.append(sMin).append(" ").append(ampm).toString();
        } else {
            if (seconds < 10) {
                sec.append("0").append(seconds);
            } else {
                sec.append(seconds);
            }
            return sHour.append(sMin).append(":").append(sec).toString();
        }

    }

    /*****
     * Formats a date as dd-MM-yyyy, or yyyy-MM-dd when yearfirstflag is set.
     * The month is zero based.
     */
    public static String format_date(int day, int month, int year, boolean yearfirstflag) {
        StringBuilder sDay = new StringBuilder();
        StringBuilder sMonth = new StringBuilder();
        // The month is zero-based and shifted by one before padding. Day 3 with month 0 gives
        // "03-01-" followed by the year.
        if ((month + 1) < 10) {
            sMonth.append("0").append((month + 1));
        } else {
            sMonth.append((month + 1));
        }
        if (day < 10) {
            sDay.append("0").append(day);
        } else {
            sDay.append(day);
        }
        // The year is not padded, so it prints as given.
        if (yearfirstflag) {
            return year + "-" + sMonth.toString() + "-" + sDay.toString();
        } else {
            return sDay.toString() + "-" + sMonth.toString() + "-" + year;
        }
    }

    /*****
     * Converts a dd-MM-yyyy date to yyyy-MM-dd, or returns null if it cannot be parsed.
     */
    public static String getDateinYYYYMMDD(String oldDateString) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as day 32 roll over
        // into the next month instead of failing.
        SimpleDateFormat oldinputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date oldDate = null;
        String newDateString = null;
        try {
            oldDate = oldinputFormat.parse(oldDateString);
            oldinputFormat.applyPattern("yyyy-MM-dd");
            newDateString = oldinputFormat.format(oldDate);
            // The converted value is printed to standard output.
            System.out.println("Date:" + newDateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;

    }

    /**
     * Funtion to convert time to 24 hour format.
     */
    public static String convertTo24HoursFormat(String sTime) {
        String sTime_24 = null;
        final String OLD_FORMAT = "hh:mm a";
        final String NEW_FORMAT = "HH:mm:ss";

        // Locale.ENGLISH lets the AM/PM marker parse whatever the device locale is. For example
        // "02:30 PM" becomes "14:30:00".
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        Date d = null;
        try {
            d = sdf.parse(sTime);
            sdf.applyPattern(NEW_FORMAT);
            sTime_24 = sdf.format(d);//new date format
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sTime_24;
    }

}
