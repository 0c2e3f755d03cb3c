/*
 * Converts between epoch timestamps, formatted strings and calendar-day comparisons for display.
 * Both timeStamp2Date overloads turn a millisecond or second count into text. The isToday and
 * isYesterday pairs compare calendar days, either from a yyyy-MM-dd string or from two epoch
 * values. getAppointTime and getAppointTimeStr use the DAY to YEAR constants to step back one
 * period or to pick a display pattern, and the static format fields are shared by every call that
 * uses them.
 */
package com.lanrilia.jypxpt.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    /**
     * Period keys matched by the switch statements in getAppointTime and getAppointTimeStr; any
     * other string leaves the instant unchanged or yields an empty string.
     */
    public static final String DAY = "day";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String QUARTER = "quarter";
    public static final String HALFAYEAR = "halfayear";
    public static final String YEAR = "year";
    /**
     * @param timeString
     * @param patterns   时间转换格式  默认 "yyyy-MM-dd HH:mm"
     * @return 格式化后的时间
     */
    public static String timeStamp2Date(String timeString, String patterns, boolean isMiles) {
        String format = "yyyy-MM-dd HH:mm";
        // The literal text "null" is treated like a missing value, so a stringified null field
        // prints as empty.
        if (timeString == null || timeString.isEmpty() || timeString.equals("null")) {
            return "";
        }
        if (patterns == null || patterns.isEmpty()) {
            patterns = format;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(patterns);
        // The flag marks a seconds value: appending three zeros multiplies it by 1000, so "12"
        // becomes "12000" milliseconds. A non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        if (isMiles) {  //秒
            timeString = timeString + "000";
        }
        long lcc_time = Long.valueOf(timeString);

        String re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }
    static SimpleDateFormat dateTimeFormatNotMiles = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * @param timeString 时间戳
     * @param isSecond   是否为秒
     * @return 转化后的时间 yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date(long timeString, boolean isSecond) {
        if (isSecond) {  //秒
            timeString = timeString * 1000;
        }
        Date date = new Date(timeString);
        String strDate = dateTimeFormatNotMiles.format(date);
        return strDate;
    }

    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 根据文本是否为今天
     *
     * @param time
     * @return
     */
    public static boolean isToday(String time) {
        // Matches only text equal to today's date rendered as yyyy-MM-dd, so a value with a time
        // part or without leading zeros never matches.
        if (TextUtils.isEmpty(time)) return false;
        long currentTime = System.currentTimeMillis();
        String todayDataStr = null;
        try {
            todayDataStr = format.format(currentTime);
        } catch (Exception e) {
            return false;
        }
        if (todayDataStr.equals(time)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前日期是否是今天
     *
     * @param currentTime
     * @return
     */
    public static boolean isToday(long currentTime, long timeInMillis) {
        String todayDataStr = null;
        String time = null;
        try {
            // Both instants are reduced to yyyy-MM-dd in the default time zone, so any two times
            // on the same calendar day compare equal.
            todayDataStr = format.format(currentTime);
            time = format.format(timeInMillis);
        } catch (Exception e) {
            return false;
        }
        if (todayDataStr.equals(time)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据文本是否为昨天
     *
     * @param time
     * @return
     */
    public static boolean isYesterday(String time) {

        if (TextUtils.isEmpty(time)) return false;
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date(System.currentTimeMillis()));
        // Calendar.add rolls across month and year ends, so comparing YEAR together with
        // DAY_OF_YEAR still works on the first day of a year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar compare = Calendar.getInstance();
        try {
            // Text that does not parse as yyyy-MM-dd yields false instead of an exception.
            compare.setTime(format.parse(time));
        } catch (ParseException e) {
            return false;
        }

        return compare.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && compare.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 传入日期是否为当前日期的昨天
     *
     * @param currentTime
     * @param timeInMillis
     * @return
     */
    public static boolean isYesterday(long currentTime, long timeInMillis) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date(currentTime));
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar compare = Calendar.getInstance();
        compare.setTime(new Date(timeInMillis));
        return compare.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && compare.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }

    //根据时间获取多久前
    public static long getAppointTime(Date date, String type) {

        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A null type throws NullPointerException in the string switch. Subtracting one from
        // DAY_OF_WEEK moves the date back one whole day.
        switch (type) {
            case DAY:
                calendar.add(Calendar.DAY_OF_WEEK, -1);
                break;
            case WEEK:
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case QUARTER:
                calendar.add(Calendar.MONTH, -3);
                break;
            case HALFAYEAR:
                calendar.add(Calendar.MONTH, -6);
                break;
            case YEAR:
                calendar.add(Calendar.YEAR, -1);
                break;
        }
        return calendar.getTime().getTime();
    }

    /**
     * 取得指定时间的时间点
     *
     * @param currentTime
     * @param type
     * @return
     */
    public static String getAppointTimeStr(long currentTime, String type, boolean isSecond) {
        String data = "";
        switch (type) {
            case DAY:
                // DAY shows HH:mm and scales seconds by appending three zeros. The longer periods
                // pass currentTime as given and show yyyy/MM/dd.
                if (isSecond) {  //秒
                    data = timeStamp2Date(currentTime + "000", "HH:mm", false);
                } else {
                    data = timeStamp2Date(currentTime + "", "HH:mm", false);
                }
                break;
            case WEEK:
            case MONTH:
            case QUARTER:
            case HALFAYEAR:
            case YEAR:
                data = timeStamp2Date(currentTime + "", "yyyy/MM/dd", false);
                break;
        }

        return data;
    }

    //根据时间戳获取倒计是几分几秒
    public static String getCqgCutdownTime(long time) {
        // Splits a second count into h:mm:ss and drops leading zero fields: 3725 gives "1:02:05",
        // 65 gives "01:05" and 5 gives "05". Hours are neither padded nor capped at 24.
        String cutdonw = "";
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = (time % 3600) % 60;

        if (hour != 0) cutdonw = hour + ":";
        // The else binds to the inner if, so minutes print, padded to two digits, whenever hours
        // or minutes are non-zero.
        if (minute != 0 || hour != 0) if (minute < 10) {
            cutdonw += "0" + minute + ":";
        } else {
            cutdonw += minute + ":";
        }
        if (second < 10) {
            cutdonw += "0" + second;
        } else {
            cutdonw += second;
        }

        return cutdonw;
    }

    /**
     * 当前日期-传入日期
     *
     * @param theBirthday
     * @param currDate
     * @return
     */
    public static long getDays(long theBirthday, long currDate) {

        // Whole days between two millisecond values, first minus second, truncated toward zero: a
        // 36-hour difference gives 1, and -36 hours gives -1.
        return (theBirthday - currDate) / (24 * 60 * 60 * 1000);

    }

    //根据时间转换成时间戳
    public static long getTime(String dataStr, String formatStr) {
        // Null text and text that does not match formatStr both return 0.
        if (dataStr == null) return 0;
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        try {
            Date date = sdf.parse(dataStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
