/*
 * Formats and parses dates for display, always with SimpleDateFormat or Calendar in the default
 * time zone. Timestamps become relative labels (today, yesterday, the day before) through
 * differentDays, which counts calendar days rather than elapsed 24-hour spans. getChatTime,
 * getDateTime(long), getChatMessageTime and getFormattedTime share that count and differ only in
 * how they print each case. The string helpers parse a date in one pattern and reprint it in
 * another, returning an empty string when parsing fails. Every call builds its own formatter, so
 * the methods share no state apart from the public pattern fields.
 */
package com.landanor.meichang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Patterns passed to timeFormatData, getFormatTime and the parsing helpers; they are not
     * final, so reassigning one changes every later call that reads it.
     */
    public static String FORMAT_YMD = "yyyy-MM-dd";
    public static String FORMAT_yMD = "yy-MM-dd";
    public static String FORMAT_yMMDD_ = "yyyy.MM.dd";
    public static String FORMAT_yyMMDD_ = "yy.MM.dd";
    public static String FORMAT_MD = "M.d";
    public static String FORMAT_MD_ = "MM-dd";
    /**
     * EEEE prints the full weekday name of the default locale, so this text changes with the
     * device language.
     */
    public static String FORMAT_MD_E_HM = "MM月dd日 EEEE HH:mm";
    public static String FORMAT_yMD_ = "yyyy.M.d";
    public static String FORMAT_HM = "HH:mm";
    public static String FORMAT_HMS = "HH:mm:ss";
    public static String FORMAT_YMD_ZH = "yyyy年MM月dd日";
    public static String FORMAT_MD_ZH = "MM月dd日";
    public static String FORMAT_YMD_HMS_ZH = "yyyy年MM月dd日 HH时mm分ss秒";
    public static String FORMAT_YMD_HM_ZH = "yyyy年MM月dd日 HH:mm";
    public static String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static String FORMAT_YMD_EM = "yyyy/MM/dd HH:mm";
    public static String FORMAT_YMD_E = "yyyy/MM/dd EEEE";
    public static String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * The embedded newline puts the date and the time on two separate lines.
     */
    public static String FORMAT_YMD_HM_WITH_SIGN = "yyyy-MM-dd \n HH:mm";

    /**
     * 功能描叙： 将时间戳格式化为 "上午 h:mm" 或 "下午 h:mm"
     *
     * @param time 时间戳
     * @return 格式化后的时间
     */
    public static String convertTimeToString(long time) {

        // The AM/PM field and the 12-hour h pattern come from the same instant, e.g. 13:05 gives
        // 下午 1:05 and 00:30 gives 上午 12:30, since h runs from 1 to 12.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(time);

        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm", Locale
                .getDefault());

        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            return "上午 " + dateFormat.format(cal.getTime());
        } else {
            return "下午 " + dateFormat.format(cal.getTime());
        }

    }

    /**
     * 两个日期之间相差多少天
     *
     * @param date1 时间戳 1
     * @param date2 时间戳 2
     * @return 返回相差天
     */
    public static int differentDays(long date1, long date2) {
        // Each timestamp is formatted and parsed back with FORMAT_YMD_HMS, keeping whole seconds
        // in the default time zone; only day of year and year are read afterwards, so 23:59 and
        // 00:01 on the next day count as 1 day apart.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(getDateTime(date1, FORMAT_YMD_HMS));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(getDateTime(date2, FORMAT_YMD_HMS));
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Swapping the arguments and negating lets the loop below assume year1 < year2, while the
        // sign still shows which date is later.
        if (year1 > year2) return -differentDays(date2, date1);
        if (year1 != year2) // 不同年
        {
            int timeDistance;
            int i;
            // Adds the full length of every year from year1 up to but not including year2, using
            // the Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
            for (timeDistance = 0, i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            // Example: from the last day of a 365-day year (day 365) to the first day of the next
            // year (day 1), 365 + (1 - 365) = 1.
            return timeDistance + (day2 - day1);
        } else // 同一年
        {
            return day2 - day1;
        }
    }

    /**
     * Announcement, notice and task times all reuse the chat labels, so a change to getChatTime
     * alters all three.
     */
    public static String getAnnouncementTime(long currentTime) {
        return getChatTime(currentTime);
    }

    /**
     * Both inputs must be yyyy-MM-dd; the start keeps its year as yyyy.M.d and the end shows M.d.
     * A side that fails to parse becomes an empty string, leaving only the dash on that side.
     */
    public static String getChartTimePeriod(String dateTime1, String dateTime2) {
        String date1 = getPointDataFormat(dateTime1);
        String date2 = getPointDataFormatWithoutYear(dateTime2);
        return date1 + "-" + date2;
    }

    /**
     * The start keeps its year as yyyy.M.d and the end drops it as M.d; the second bound is
     * written as if it fell in the same year.
     */
    public static String getChartTimePeriodWithoutFirstYear(long dateTime1, long dateTime2) {
        String date1 = timeFormatData(dateTime1, FORMAT_yMD_);
        String date2 = timeFormatData(dateTime2, FORMAT_MD);
        return date1 + "-" + date2;
    }

    /**
     * Both bounds as M.d with no year, e.g. 3.5-4.10, so ranges from different years print alike.
     */
    public static String getChartTimePeriodWithoutYear(long dateTime1, long dateTime2) {
        String date1 = timeFormatData(dateTime1, FORMAT_MD);
        String date2 = timeFormatData(dateTime2, FORMAT_MD);
        return date1 + "-" + date2;
    }

    public static String getChatMessageTime(long previousTime) {
        Date date2 = new Date(previousTime);
        // Calendar days from previousTime to now, also across months and years. Future times give
        // negative values, which go to the default branch.
        int dayDiff = differentDays(previousTime, System.currentTimeMillis());
        // Returned only from the default branch, when the time lies three or more calendar days
        // back.
        String dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date2);
        switch (dayDiff) {
            case 0:
                return "今天 " + getHourAndMin(previousTime);
            case 1:
                return "昨天" + getHourAndMin(previousTime);
            case 2:
                return "前天 " + getHourAndMin(previousTime);
            default:
                return dateFormat;
        }
    }

    /**
     * Today, yesterday and the day before get a label plus 24-hour HH:mm; every other case falls
     * back to getTime, which omits the year for times in the current year.
     */
    public static String getChatTime(long previousTime) {
        int dayDiff = differentDays(previousTime, System.currentTimeMillis());
        switch (dayDiff) {
            case 0:
                return "今天 " + getHourAndMin(previousTime);
            case 1:
                return "昨天" + getHourAndMin(previousTime);
            case 2:
                return "前天 " + getHourAndMin(previousTime);
            default:
                return getTime(previousTime);
        }
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMD_HMS_ZH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentHMDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMD_HM_ZH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Unlike getChatTime, today shows bare HH:mm, and every other case shows only yyyy-MM-dd with
     * no clock time.
     */
    public static String getDateTime(long currentTime) {
        int dayDiff = differentDays(currentTime, System.currentTimeMillis());
        switch (dayDiff) {
            case 0:
                return getHourAndMin(currentTime);
            case 1:
                return "昨天" + getHourAndMin(currentTime);
            case 2:
                return "前天 " + getHourAndMin(currentTime);
            default:
                return timeFormatData(currentTime, FORMAT_YMD);
        }
    }

    /**
     * Formats and then parses with the same pattern, which drops each field the pattern lacks:
     * with FORMAT_YMD the result is local midnight of that day, with FORMAT_YMD_HMS the
     * milliseconds are cut. Returns null when the reparse fails.
     */
    public static Date getDateTime(long date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date longDate = null;
        try {
            longDate = simpleDateFormat.parse(timeFormatData(date, format));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longDate;
    }

    /**
     * 功能描述 按指定格式将时间字符串解析为日期
     *
     * @param date   时间字符串
     * @param format 时间格式
     * @return 解析得到的日期，解析失败时为null
     */
    public static Date getDateTime(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date longDate = null;
        try {
            longDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longDate;
    }

    /**
     * 功能描述： 按指定格式格式化时间戳
     *
     * @param time   时间戳
     * @param format 时间格式
     * @return 格式化后的时间
     */
    public static String getFormatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 功能描叙： 滴答时间 描叙
     * 1) 传入的时间戳在今天:显示上午/下午 h:mm
     * 2) 传入的时间戳在昨天:显示昨天 HH:mm
     * 3) 传入的时间戳在前天:显示前天 HH:mm
     * 4) 其他:今年显示 MM-dd HH:mm，否则显示 yyyy-MM-dd HH:mm
     *
     * @param time 时间戳
     * @return 格式化后的时间
     */
    public static String getFormattedTime(long time) {
        // The same calendar-day count as getChatTime, so yesterday and the day before are found
        // across months and years too.
        int dayDiff = differentDays(time, System.currentTimeMillis());
        switch (dayDiff) {
            case 0:
                return convertTimeToString(time);
            case 1:
                return "昨天 " + getHourAndMin(time);
            case 2:
                return "前天 " + getHourAndMin(time);
            default:
                return getTime(time);
        }
    }

    public static String getHourAndMin(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Turns yyyy.MM.dd into yyyy-MM-dd, e.g. the dots in a string ending .03.05 become dashes. The
     * result is also printed to standard output, and unparsable input yields an empty string.
     */
    public static String getMMDDDataPointFormat(String dateTime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_yMMDD_);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_YMD);
        String dateString = "";
        try {
            Date date = sdf1.parse(dateTime);
            dateString = sdf2.format(date);
            System.out.println(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String getNoticeTime(long currentTime) {
        return getChatTime(currentTime);
    }

    /**
     * yyyy-MM-dd becomes yyyy.M.d without leading zeros, so a month-day of 03-05 turns into 3.5
     * after the year.
     */
    public static String getPointDataFormat(String dateTime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_YMD);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_yMD_);
        String dateString = "";
        try {
            Date date = sdf1.parse(dateTime);
            dateString = sdf2.format(date);
            System.out.println(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * yyyy-MM-dd becomes M.d with the year dropped, e.g. a day written ...-03-05 gives 3.5.
     */
    public static String getPointDataFormatWithoutYear(String dateTime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_YMD);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_MD);
        String dateString = "";
        try {
            Date date = sdf1.parse(dateTime);
            dateString = sdf2.format(date);
            System.out.println(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * yyyy-MM-dd becomes yyyy.MM.dd, keeping leading zeros and replacing only the separators.
     */
    public static String getPointMMDDDataFormat(String dateTime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(FORMAT_YMD);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_yMMDD_);
        String dateString = "";
        try {
            Date date = sdf1.parse(dateTime);
            dateString = sdf2.format(date);
            System.out.println(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String getTaskTime(long currentTime) {
        return getChatTime(currentTime);
    }

    /**
     * Gives epoch milliseconds of the parsed string, or 0 when it does not match the pattern.
     */
    public static long getTime(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        long time = 0;
        try {
            d = sdf.parse(date);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Compares the year numbers of now and of the timestamp; a time in any other year, past or
     * future, keeps its year (yyyy-MM-dd HH:mm), while one in the current year prints MM-dd HH:mm.
     */
    public static String getTime(long time) {
        String date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date1 = new Date(System.currentTimeMillis());
        Date date2 = new Date(time);
        int yearDiff = Integer.parseInt(sdf1.format(date1)) - Integer.parseInt(sdf1.format(date2));
        SimpleDateFormat sdf2;
        if (yearDiff != 0) {
            sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            date = sdf2.format(new Date(time));
        } else {
            sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            date = sdf2.format(new Date(time));
        }
        return date;
    }

    /**
     * Formats to seconds and parses back, then maps Calendar.DAY_OF_WEEK, which runs from 1 for
     * Sunday to 7 for Saturday, to Chinese weekday names; if parsing fails mWay stays "0" and null
     * is returned.
     */
    public static String getWeek(long currentTime) {
        String mWay = "0";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = sdf.format(new Date(currentTime));
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mWay = calendar.get(Calendar.DAY_OF_WEEK) + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if ("1".equals(mWay)) {
            return "星期日";
        } else if ("2".equals(mWay)) {
            return "星期一";
        } else if ("3".equals(mWay)) {
            return "星期二";
        } else if ("4".equals(mWay)) {
            return "星期三";
        } else if ("5".equals(mWay)) {
            return "星期四";
        } else if ("6".equals(mWay)) {
            return "星期五";
        } else if ("7".equals(mWay)) {
            return "星期六";
        }
        return null;
    }

    /**
     * A new formatter per call, since a SimpleDateFormat holds internal state while formatting and
     * cannot be shared safely across threads.
     */
    public static String timeFormatData(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    public static String timeFormatData(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
