/*
 * Static date helpers built on SimpleDateFormat and Calendar. They format and parse dates, move a
 * date by days or to a month edge, and measure gaps in whole days or thirty-day months. They also
 * return the weekday name. A failed parse is printed and returned as null, an empty string or zero
 * instead of being thrown, so callers must check the result. Formatting and day boundaries follow
 * the device's default locale and time zone.
 */
package com.symera.yunyouseller.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Only getDateString(Date) uses this shared formatter; every other method builds a local
     * formatter per call.
     */
    private static SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 获取Date类型时间字符串(yyyy年MM月dd日 HH:mm)
     * @param dt
     * @return
     */
    public static String getDateString(Date dt){
        return sdf.format(dt);
    }

    public static String getDateString(Date time,String format){
        SimpleDateFormat sdf2=new SimpleDateFormat(format);
        Date today=new Date();
        String res;
        // Both dates are compared as formatted text, so the pattern sets the granularity. With
        // yyyy-MM-dd, any time on the current day gives the today label, and other days are
        // formatted normally.
        if(sdf2.format(today).equals(sdf2.format(time))){
            res="今天";
        }else{
            res=sdf2.format(time);
        }
        return res;
    }
    /**
     * 格式化日期
     *
     * @param time 待格式化日期
     * @param pattern 格式
     *
     * @return String
     * */
    public static String format(Date time, String pattern){
        String s = "";
        if(time != null ){
            SimpleDateFormat sdf2=new SimpleDateFormat(pattern);
            s = sdf2.format(time);
        }
        return s;
    }
    /**
     * 格式化日期
     *
     * @param time 待格式化时间串
     * @param sourcePattern 原格式
     * @param targetPattern 目标格式
     *
     * @return String
     * */
    public static String format(String time, String sourcePattern, String targetPattern){
        // A null, empty or unparsable time gives "".
        String s = "";
        if(time != null ){
            Date date = parseDate(time, sourcePattern);
            SimpleDateFormat sdf2=new SimpleDateFormat(targetPattern);
            s = date == null ? "" : sdf2.format(date);
        }
        return s;
    }
    /**
     * 对日期增加天数
     */
    public static Date addDays(Date time,int days) {
        Calendar c= Calendar.getInstance();
        c.setTime(time);
        // Adding to DAY_OF_MONTH rolls over months and years, and negative values go back. For
        // example, adding 3 days to the 30th of a 31-day month gives the 2nd of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        Date dtr=c.getTime();
        return dtr;
    }
    /**
     * 解析日期
     *
     * @param time 待解析时间串
     * @param pattern 格式
     *
     * @return Date
     * */
    public static Date parseDate(String time, String pattern){

        Date date = null;
        // Null or empty text returns null without attempting a parse.
        if(StringUtil.isEmpty(time)){
            return date;
        }
        SimpleDateFormat sdf1=new SimpleDateFormat(pattern);
        try {
            // The formatter is lenient by default, so an out-of-range field such as month 13 rolls
            // into the following year instead of failing.
            date = sdf1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String formatLongStringDate(String date, String pattern){
        String result = "";
        if(StringUtil.isEmpty(date)){
            return result;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date dt = new Date();
            // The text is epoch milliseconds. Long.valueOf throws on non-numeric text, and the
            // catch turns that into an empty result.
            dt.setTime(Long.valueOf(date));
            result = sdf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 取月的第一天
     *
     * @param dt
     * @return 该月的第一天
     */

    public static Date getFirstDayOfMonth(Date dt) {

        Calendar c= Calendar.getInstance();

        c.setTime(dt);

        // Only the day field changes; the time of day from dt is kept.
        c.set(Calendar.DAY_OF_MONTH, 1);

        return c.getTime();

    }

    /**
     * 取月的最后一天
     *
     * @param dt
     * @return 该月的最后一天
     */

    public static Date getLastDayOfMonth(Date dt) {

        Calendar c= Calendar.getInstance();

        c.setTime(dt);

        // getActualMaximum gives the real length of that month, for example 29 for February in a
        // leap year.
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        c.set(Calendar.DAY_OF_MONTH, lastDay);

        return c.getTime();

    }

    /**
     *  计算两个日期间差几个月
     * @param startDate
     * @param endDate
     * @return
     */
    public static String dateDistance(String startDate,String endDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String s="";
        try {
            Date start=sdf.parse(startDate);
            Date end=sdf.parse(endDate);
            Long startTime=start.getTime();
            Long endTime=end.getTime();
            // This is thirty days in milliseconds. The long division truncates before the value
            // becomes a double, so a 45-day gap gives "1.0".
            long l=1000L*60*60*24*30;
            double month=(endTime-startTime)/l;
            s=month+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     *  计算两个日期间差几天
     * @param startDate
     * @param endDate
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static double dateDay(String startDate,String endDate){
        SimpleDateFormat sdf=new SimpleDateFormat("yyy-MM-dd");
        double s = 0;
        try {
            Date start=sdf.parse(startDate);
            Date end=sdf.parse(endDate);
            Long startTime=start.getTime();
            Long endTime=end.getTime();
            // Milliseconds per day. The long quotient drops any partial day before conversion to
            // double.
            long l=1000*60*60*24;
            double day=(endTime-startTime)/l;
            s = day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取日期和现在日期的间隔天数
     *
     * @param startDate 开始时间
     *
     * @return double 相差天数
     * */
    public static double getDays(String startDate){

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        double s = 0;
        try {
            Date start=sdf.parse(startDate);
            // The gap is measured to the current instant and then truncated. A start date of
            // yesterday gives 1, and today gives 0.
            Date end=new Date();
            Long startTime=start.getTime();
            Long endTime=end.getTime();
            long l=1000*60*60*24;
            double day=(endTime-startTime)/l;
            s = day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static double getDayByLong(String longDate){

        // The millisecond text is formatted with the time of day. getDays parses only the leading
        // yyyy-MM-dd part, so the count runs from that day's midnight, and unparsable input gives
        // 0.
        String formatLongString = formatLongStringDate(longDate, "yyyy-MM-dd HH:mm:ss");
        System.out.println("formatLongString:"+formatLongString);
        double days = getDays(formatLongString);
        return days;
    }

    public static Date getTimeByFiled(Date date, int filed, int value){
        Calendar c= Calendar.getInstance();
        c.setTime(date);
        // Calendar.set replaces a single field, for example HOUR_OF_DAY set to 0, and leaves the
        // other fields as they are in date.
        c.set(filed, value);
        return c.getTime();
    }

    /**
     * 根据时间获取星期
     * @param date
     * @return
     */
    public static String getWeekZhouByTime(Date date){
        String s="";
        if(date==null){
            return s;
        }
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting 1 indexes the array
        // starting from Sunday.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }
    /**
     * 根据时间获取星期
     * @param date
     * @return
     */
    public static String getWeekXingByTime(Date date){
        // Uses the same indexing as getWeekZhouByTime, but with the long weekday names.
        String[] weekOfDays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }
}
