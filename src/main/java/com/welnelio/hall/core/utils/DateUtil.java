/*
 * Date helpers built around a day-precision yyyy-MM-dd text form. parseDate turns strings into
 * Date values, toCalendar wraps them in a Calendar of the default zone, and the comparison and
 * shift methods then work field by field. A parse failure is printed and becomes a null Date
 * rather than an exception. The message-label part converts millisecond timestamps into local day
 * numbers, and from those chooses a time, 昨天, a weekday name or a month-day.
 */
package com.welnelio.hall.core.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 功能： 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    //日期格式
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd\u3000hh:mm:ss";
    public static final String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";
    public static final String MONTH_DAY_FORMAT = "MM.dd";
    /**
     * One day is 24 × 60 × 60 × 1000 ms; formatMessageTime divides by it to get whole-day numbers.
     */
    static final long DAY_MILLIS = 86400000L;
    /**
     * Seven times DAY_MILLIS.
     */
    static final long WEEK_MILLIS = 604800000L;

    /**
     * @方法说明：日期星期
     * @方法名称：getChineseWeekday
     * @param date
     * @return
     */
    public static String getChineseWeekday(String date) {
        String week[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = stringToCalendar(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array
        // from 周日; a Wednesday gives 4 - 1 = 3, which is 周三.
        int dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeekIndex < 0) {
            dayOfWeekIndex = 0;
        }

        return week[dayOfWeekIndex];
    }

    /**
     * @方法说明：去当前时间日期之后
     * @方法名称：isDateNotAfter
     * @param date
     * @return
     */
    public static boolean isDateNotAfter(Date date, String currentDate, boolean inMonth) {
        // Returns true when date's year is earlier than currentDate's, or in the same year when its
        // month is no later. In the same month, inMonth also returns false when the day is the same.
        Calendar dateCal = toCalendar(date);
        // Only year, month and day are compared below, so the time of day in date does not matter.
        Calendar currentDateCal = stringToCalendar(currentDate);
        if (dateCal.get(Calendar.YEAR) < currentDateCal.get(Calendar.YEAR)) {
            return true;
        }
        // Past the earlier test the years are equal or date's is later, and a later year fails
        // here and reaches return false.
        if (dateCal.get(Calendar.YEAR) <= currentDateCal.get(Calendar.YEAR)) {
            if ((dateCal.get(Calendar.MONTH) + 1) <= (currentDateCal
                    .get(Calendar.MONTH) + 1)) {
                // Together with the test above this means equal months; an earlier month skips
                // straight to return true.
                if ((dateCal.get(Calendar.MONTH) + 1) >= (currentDateCal
                        .get(Calendar.MONTH) + 1)) {
                    if (inMonth) {
                        // With both on day 10 of the same month, inMonth true returns false here
                        // and inMonth false reaches return true; day 11 against day 10 gives false
                        // either way.
                        if (dateCal.get(Calendar.DAY_OF_MONTH) >= currentDateCal
                                .get(Calendar.DAY_OF_MONTH)) {
                            return false;
                        }
                    } else {
                        if (dateCal.get(Calendar.DAY_OF_MONTH) > currentDateCal
                                .get(Calendar.DAY_OF_MONTH)) {
                            return false;
                        }
                    }

                }
                return true;
            }
        }
        return false;
    }

    /**
     * @方法说明：去当前时间日期之前
     * @方法名称：isDateAfterOffset
     * @param date
     * @return
     */
    public static boolean isDateAfterOffset(Date date, String currentDate,
                                            int dayOffset, boolean inMonth) {
        // The offset is applied before comparing. The result is true when the shifted year is
        // later than currentDate's, or in the same year when its month is no earlier; in the same
        // month, inMonth also returns false when the day is the same.
        Calendar dateCal = toCalendar(addDays(date, dayOffset));
        // The offset is already applied, so a date on day 8 with dayOffset 2 compares as day 10,
        // and a negative offset moves it back.
        Calendar currentDateCal = stringToCalendar(currentDate);
        if (dateCal.get(Calendar.YEAR) > currentDateCal.get(Calendar.YEAR)) {
            return true;
        }
        if (dateCal.get(Calendar.YEAR) >= currentDateCal.get(Calendar.YEAR)) {
            if ((dateCal.get(Calendar.MONTH) + 1) >= (currentDateCal
                    .get(Calendar.MONTH) + 1)) {
                if ((dateCal.get(Calendar.MONTH) + 1) <= (currentDateCal
                        .get(Calendar.MONTH) + 1)) {
                    if (inMonth) {
                        // Same month, shifted day 10 against current day 10: inMonth true gives
                        // false and inMonth false gives true, while a shifted day 9 gives false
                        // either way.
                        if (dateCal.get(Calendar.DAY_OF_MONTH) <= currentDateCal
                                .get(Calendar.DAY_OF_MONTH)) {
                            return false;
                        }
                    } else {
                        if (dateCal.get(Calendar.DAY_OF_MONTH) < currentDateCal
                                .get(Calendar.DAY_OF_MONTH)) {
                            return false;
                        }
                    }

                }
                return true;
            }
        }
        return false;
    }

    /**
     * 获取指定天数后的日期
     * @param date
     * @param days
     * @return
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = toCalendar(date);
        // Calendar.add carries across month and year ends, so adding 1 to a month's last day gives
        // the next month's first day.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date addDaysToString(String date, int days) {
        // Starts from local midnight of the parsed day, because the pattern has no time fields.
        Calendar calendar = stringToCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date parseDate(String dateString, String dateFormat) {
        Date date = null;
        // SimpleDateFormat keeps mutable state, so each call creates its own and none is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            // parse reads from the start of the text and can ignore trailing characters; on a
            // ParseException the trace is printed and null is returned.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String formatDate(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    public static Calendar toCalendar(Date date) {
        // Calendar.getInstance uses the default zone and locale, so later field reads follow the
        // device settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * @param input
     * @return
     */
    public static Calendar stringToCalendar(String input) {
        return toCalendar(
                parseDate(input, DATE_FORMAT));
    }

    public static Calendar millisToCalendar(long timeInMillis) {
        Date date = new Date(timeInMillis);
        return toCalendar(date);
    }

    /**
     * The input must be yyyy-MM-dd; with MONTH_DAY_FORMAT, for example, the result is month and
     * day joined by a dot.
     */
    public static String reformatDate(String inputDateString, String outputDateFormat) {
        return formatDate(parseDate(inputDateString,
                DATE_FORMAT), outputDateFormat);
    }

    public static String getTomorrowChineseDate() {
        Date date = new Date();
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        ca.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
        date = ca.getTime(); // 这个时间就是日期往后推一天的结果
        // Counts from the current time in the default zone, and the pattern matches
        // CHINESE_DATE_FORMAT.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    public static String formatMessageTime(String chatTime) {

        String dateString = "";
        Calendar now = Calendar.getInstance();
        // Day numbers are whole days since the epoch, found by integer division after adding the
        // zone's offset, so each day starts at local midnight.
        int nowDay = (int) ((now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / DAY_MILLIS);

        // chatTime must be epoch milliseconds in decimal text; anything else makes Long.parseLong
        // throw NumberFormatException, which is not caught here.
        long messageTimestamp = Long.parseLong(chatTime);
        // The offset is taken at the message's own instant, so a daylight-saving change between
        // the two times still puts each one on its local day. In a UTC+8 zone, 00:30 local time is
        // 16:30 UTC on the previous day, and adding 28800000 ms carries it past the UTC day
        // boundary.
        int messageDay = (int) ((messageTimestamp + now.getTimeZone().getOffset(messageTimestamp)) / DAY_MILLIS);
        Date messageTime = new Date(messageTimestamp);
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTime(messageTime);

        // Day numbers, not elapsed hours, pick the label, so a message at 23:59 viewed at 00:01 is
        // one day back and shows 昨天.
        if (messageDay == nowDay) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            dateString = format.format(messageTime);
        } else if (nowDay - 1 == messageDay) {
            dateString = "昨天";
        } else if (nowDay - 7 <= messageDay) {
            // The weekday is read in the default zone, which matches the local day numbers above.
            int day_of_week = messageCalendar.get(Calendar.DAY_OF_WEEK);
            switch (day_of_week) {
                case Calendar.SUNDAY: {
                    dateString = "星期日";
                    break;
                }
                case Calendar.MONDAY: {
                    dateString = "星期一";
                    break;
                }
                case Calendar.TUESDAY: {
                    dateString = "星期二";
                    break;
                }
                case Calendar.WEDNESDAY: {
                    dateString = "星期三";
                    break;
                }
                case Calendar.THURSDAY: {
                    dateString = "星期四";
                    break;
                }
                case Calendar.FRIDAY: {
                    dateString = "星期五";
                    break;
                }
                case Calendar.SATURDAY: {
                    dateString = "星期六";
                    break;
                }
                default:
                    break;
            }
        } else {
            // Older messages show month and day without the year.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            dateString = format.format(messageTime);
        }
        return dateString;
    }

    /**格式化yyyyMMddHHmmss格式的时间文本
     * @param textTime
     * @return
     */
    public static String formatTimestampText(String textTime) {
        String messageLabelText = "";
        try {
            // Expects fourteen digits from year to second, read in the default zone; text that
            // does not fit is printed and leaves the empty label.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = simpleDateFormat.parse(textTime);
            long timeStamp = date.getTime();
            // The timestamp goes back into decimal text because formatMessageTime takes a string.
            messageLabelText = formatMessageTime("" + timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return messageLabelText;
    }
}
