package com.bridador.rch.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the leave, overtime and resume forms.
 */
public class DateUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long HOUR = 60L * 60 * 1000;

    /**
     * True when the start is not later than the end, both read with the given pattern.
     */
    public static boolean compareDateString(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return !format.parse(start).after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Whole days from one "y-M-d" date to another (negative when the end is earlier).
     */
    public static int getGapCount(String startDate, String endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return (int) Math.round((format.parse(endDate).getTime() - format.parse(startDate).getTime()) / (double) DAY);
    }

    /**
     * Hours from one "y-M-d H:m:s" time to another.
     */
    public static double getGapCounts(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / (double) HOUR;
    }

    /**
     * Drops a zero fraction: "1.0" gives "1", "1.50" gives "1.5".
     */
    public static String subZeroAndDot(String number) {
        if (number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }

    /**
     * A "y-M-d" date written as "yyyy-MM-dd"; the text itself when it is no date.
     */
    public static String strToDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * True when a "yyyy-MM-dd HH:mm:ss" time is exactly midnight.
     */
    public static boolean isMidnight(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                    && calendar.get(Calendar.SECOND) == 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
