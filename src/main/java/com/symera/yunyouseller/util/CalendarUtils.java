/*
 * Returns the number of days in a month, given a zero-based Calendar month constant and a year.
 * February follows the Gregorian leap-year rule.
 */
package com.symera.yunyouseller.util;

import java.util.Calendar;

public class CalendarUtils {
	/**
	 * 获取月份一共多少天
	 * @param month	从零开始记的月份
	 * @param year	年份
	 * @return 该月天数
	 */
    public static int getDaysInMonth(int month, int year) {
        int daysInMonth;
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                daysInMonth = 31;
                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                daysInMonth = 30;
                break;
            case Calendar.FEBRUARY:
                // A year is a leap year when it divides by 4 but not by 100, or when it divides by
                // 400. So 2024 and 2000 give 29, and 1900 gives 28.
                daysInMonth = (year % 4 == 0) && !(year % 100 == 0) || (year % 400 == 0) ? 29 : 28;
                break;
            default:
                // Any month outside the Calendar range 0 to 11 is rejected.
                throw new IllegalArgumentException("不可用的参数");
        }
        return daysInMonth;
    }
}
