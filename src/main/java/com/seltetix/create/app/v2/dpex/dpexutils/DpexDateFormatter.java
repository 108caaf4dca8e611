/*
 * Three static helpers parse a server timestamp in the pattern "yyyy/MM/dd hh:mm:ss a" and
 * reformat it as date and time on two lines, day and short month only, or time only. Each helper
 * returns an empty string when parsing fails for any reason. The failure is printed as a stack
 * trace and not rethrown.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DpexDateFormatter {

    public static String convertDateToServerFormat(String datestring) {
        String dateValue = "";
        try {
            Date pstDateTime;
            // The input uses a 12-hour clock with an AM/PM marker; the English locale lets that
            // marker parse whatever the device language is.
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a", Locale.ENGLISH);
            pstDateTime = mFormat.parse(datestring);

            // This output pattern uses the device's default locale, so the month abbreviation
            // follows the device language; the newline puts the time on a second line.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy\nhh:mm a");
            dateValue = dateFormat.format(pstDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateValue;
    }

    public static String getDate(String datestring) {
        String dateValue = "";
        try {
            Date pstDateTime;
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a", Locale.ENGLISH);
            pstDateTime = mFormat.parse(datestring);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
            dateValue = simpleDateFormat.format(pstDateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateValue;
    }

    public static String getTimeFromDate(String datestring) {
        String dateValue = "";
        try {
            Date pstDateTime;
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a", Locale.ENGLISH);
            pstDateTime = mFormat.parse(datestring);

            // Drops the date and keeps only the 12-hour time with its marker.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            dateValue = simpleDateFormat.format(pstDateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateValue;
    }
}
