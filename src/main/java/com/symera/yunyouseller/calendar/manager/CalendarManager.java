/*
 * Holds a calendar's selected day, the month on display and an inclusive min/max date range, and
 * keeps them consistent. selectDay accepts only dates that isEnabled allows and moves the shown
 * month to the chosen one, while prev and next step the shown month but never past the months that
 * hold the bounds. The shown month is always stored as its first day, so month checks reduce to
 * comparing first days. Header text and weekday names come from the formatter, which by default
 * gives a plain year and month.
 */
package com.symera.yunyouseller.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

/**
 * 日历的状态：选中的日期、当前显示的月份和可选的日期范围。
 */
public class CalendarManager {

    public enum State {
        MONTH,
        WEEK
    }

    private static final String[] DAY_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private State mState;
    private LocalDate mSelected;
    private LocalDate mMinDate;
    private LocalDate mMaxDate;
    /** 当前显示月份的第一天 */
    private LocalDate mActiveMonth;
    private Formatter mFormatter;

    public CalendarManager(@NonNull LocalDate selected, @NonNull State state, LocalDate minDate, LocalDate maxDate) {
        mSelected = selected;
        mState = state;
        mMinDate = minDate;
        mMaxDate = maxDate;
        mActiveMonth = selected.withDayOfMonth(1);
        mFormatter = new DefaultFormatter();
    }

    public LocalDate getSelectedDay() {
        return mSelected;
    }

    /**
     * 只选中范围内的日期，并切换到它所在的月份。
     *
     * @return 是否选中
     */
    public boolean selectDay(@NonNull LocalDate date) {
        if (!isEnabled(date)) {
            return false;
        }
        mSelected = date;
        mActiveMonth = date.withDayOfMonth(1);
        return true;
    }

    /**
     * @return 日期是否在最小、最大日期之间（含两端）
     */
    public boolean isEnabled(@NonNull LocalDate date) {
        return !date.isBefore(mMinDate) && !date.isAfter(mMaxDate);
    }

    public LocalDate getActiveMonth() {
        return mActiveMonth;
    }

    public boolean hasPrev() {
        // Compares first days of months, so a min date on the 15th still lets its whole month
        // show, but no earlier month.
        return mActiveMonth.isAfter(mMinDate.withDayOfMonth(1));
    }

    public boolean hasNext() {
        return mActiveMonth.isBefore(mMaxDate.withDayOfMonth(1));
    }

    public void prev() {
        if (hasPrev()) {
            mActiveMonth = mActiveMonth.minusMonths(1);
        }
    }

    public void next() {
        if (hasNext()) {
            mActiveMonth = mActiveMonth.plusMonths(1);
        }
    }

    public String getHeaderText() {
        // The state's ordinal is passed as the position, and the last day is the active month's
        // maximum day-of-month, e.g. 28 or 29 for February.
        return mFormatter.getHeaderText(mState.ordinal(), mActiveMonth,
                mActiveMonth.dayOfMonth().withMaximumValue());
    }

    public Formatter getFormatter() {
        return mFormatter;
    }

    private static class DefaultFormatter implements Formatter {

        @Override
        public String getDayName(@NonNull LocalDate date) {
            // Joda numbers Monday as 1 through Sunday as 7, so subtracting one indexes DAY_NAMES
            // from 0 to 6.
            return DAY_NAMES[date.getDayOfWeek() - 1];
        }

        @Override
        public String getHeaderText(int position, @NonNull LocalDate firstDay, @NonNull LocalDate lastDay) {
            return firstDay.getYear() + "年" + firstDay.getMonthOfYear() + "月";
        }
    }
}
