package com.seltanex.SmartPark.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the mall screens.
 */
public class TimeUtils {

    /**
     * Parses str with the given pattern; unparsable text gives the current time.
     */
    public static Date getDateType(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text.
     */
    public static Date strToDate(String str) {
        return getDateType(str, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" of the date.
     */
    public static String getMonthDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" of the day that lies days before today; -1 is tomorrow.
     */
    public static String getYMDBeforeDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return getMonthDateString(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of the date.
     */
    public static String getSpecificDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
