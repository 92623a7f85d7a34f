/*
 * Draws everything from a CalendarManager and keeps no date state of its own: each redraw asks the
 * manager for the header text, whether earlier or later months exist, the active month, the
 * selected day and which days are enabled. init must be called with a manager before the view is
 * shown or clicked, since the populate methods and onClick all use it.
 */
package com.symera.yunyouseller.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.yunyouseller.calendar.manager.CalendarManager;
import com.symera.yunyouseller.calendar.manager.Formatter;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 月历：标题栏（上一月、年月、下一月）、星期行和日期格子。
 * 点击可选范围内的日期即选中它，重画并通知监听器。视图都在代码里生成。
 */
public class CollapseCalendarView extends LinearLayout implements View.OnClickListener {
    /**
     * ARGB colors: dark text, light grey for disabled days and buttons, and the fill for the
     * selected day's circle.
     */
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFE8455F;

    private CalendarManager mManager;
    private OnDateSelect mListener;

    private TextView mPrev;
    private TextView mNext;
    private TextView mTitle;
    private LinearLayout mWeekDays;
    private LinearLayout mDays;
    private float mDensity;

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    /**
     * Builds only the header row and empty weekday and day containers; no dates appear until init
     * runs.
     */
    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDensity = getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mPrev = headerButton("<");
        mNext = headerButton(">");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(COLOR_TEXT);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(mPrev, new LayoutParams(dp(48), dp(44)));
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(mNext, new LayoutParams(dp(48), dp(44)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekDays = new LinearLayout(context);
        mWeekDays.setOrientation(HORIZONTAL);
        addView(mWeekDays, new LayoutParams(LayoutParams.MATCH_PARENT, dp(28)));

        mDays = new LinearLayout(context);
        mDays.setOrientation(VERTICAL);
        addView(mDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before the view is used: it stores the manager and then fills the weekday row and
     * the day grid, both of which read from it.
     */
    public void init(CalendarManager manager) {
        mManager = manager;
        populateWeekDays();
        populateLayout();
    }

    public void setListener(OnDateSelect listener) {
        mListener = listener;
    }

    private TextView headerButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 星期行，从周一开始。
     */
    private void populateWeekDays() {
        mWeekDays.removeAllViews();
        Formatter formatter = mManager.getFormatter();
        // Only the names matter here: seven consecutive days starting on a Monday give the
        // formatter one of each weekday, in Monday to Sunday order.
        LocalDate day = mManager.getActiveMonth().withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(formatter.getDayName(day.plusDays(i)));
            mWeekDays.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * 按管理器的当前月份重画标题和日期格子。本月以外的格子留空。
     */
    private void populateLayout() {
        mTitle.setText(mManager.getHeaderText());
        setHeaderButton(mPrev, mManager.hasPrev());
        setHeaderButton(mNext, mManager.hasNext());

        mDays.removeAllViews();
        // The grid spans whole weeks, from the Monday on or before the manager's active-month date
        // to the Sunday on or after that month's last day. For example, a month whose last day
        // falls on a Wednesday runs on to the following Sunday, so four trailing cells stay blank.
        LocalDate month = mManager.getActiveMonth();
        LocalDate first = month.withDayOfWeek(DateTimeConstants.MONDAY);
        LocalDate last = month.dayOfMonth().withMaximumValue().withDayOfWeek(DateTimeConstants.SUNDAY);
        LocalDate selected = mManager.getSelectedDay();

        LocalDate day = first;
        while (!day.isAfter(last)) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Days from neighbouring months still take a cell to keep the columns aligned, but
                // they get no text, tag or listener, so clicks on them are ignored.
                if (day.getMonthOfYear() == month.getMonthOfYear()) {
                    tv.setText(String.valueOf(day.getDayOfMonth()));
                    boolean enabled = mManager.isEnabled(day);
                    if (day.equals(selected)) {
                        GradientDrawable bg = new GradientDrawable();
                        bg.setShape(GradientDrawable.OVAL);
                        bg.setColor(COLOR_SELECTED);
                        tv.setBackground(bg);
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
                    }
                    // Only enabled days carry a LocalDate tag, and onClick relies on that tag to
                    // tell day cells from the header buttons. A selected day that is disabled is
                    // therefore drawn highlighted but cannot be clicked.
                    if (enabled) {
                        tv.setTag(day);
                        tv.setOnClickListener(this);
                    }
                }
                // 格子里放固定大小的圆形日期，选中背景才是正圆
                FrameLayout cell = new FrameLayout(getContext());
                cell.addView(tv, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.CENTER));
                week.addView(cell, new LayoutParams(0, dp(40), 1f));
                day = day.plusDays(1);
            }
            mDays.addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void setHeaderButton(TextView button, boolean enabled) {
        // Disabling the view stops its clicks, so prev and next are only called when the manager
        // reported a month to move to.
        button.setEnabled(enabled);
        button.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
    }

    @Override
    public void onClick(View v) {
        if (v == mPrev) {
            mManager.prev();
            populateLayout();
        } else if (v == mNext) {
            mManager.next();
            populateLayout();
        } else if (v.getTag() instanceof LocalDate) {
            LocalDate date = (LocalDate) v.getTag();
            // The grid is rebuilt and the listener called only when the manager accepts the
            // selection; the redraw happens first, so the listener sees the new selection already
            // drawn.
            if (mManager.selectDay(date)) {
                populateLayout();
                if (mListener != null) {
                    mListener.onDateSelected(date);
                }
            }
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 is
        // 22.5, and adding 0.5 gives 23.
        return (int) (value * mDensity + 0.5f);
    }
}
