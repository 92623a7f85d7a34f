/*
 * Builds an AlertDialog with a year picker and a month picker side by side, both starting at the
 * current year and month, and exposes the picked values. build must run before show or either
 * getter, because it creates the dialog and both pickers. Calling it again replaces them. The
 * button listeners are handed straight to the dialog, so reading the getters inside the positive
 * listener gives the choice just made.
 */
package com.symera.yunyouseller.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年月选择对话框：年份和月份两个NumberPicker，初始为当前年月。
 * getSelectedMonth返回的月份从0开始。
 */
public class MonthYearPicker {
    private static final int YEARS_BACK = 10;
    private static final String[] MONTHS = {"1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"};

    private Context context;
    private AlertDialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public MonthYearPicker(Context context) {
        this.context = context;
    }

    public void build(DialogInterface.OnClickListener positiveButtonListener,
                      DialogInterface.OnClickListener negativeButtonListener) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);

        yearPicker = new NumberPicker(context);
        // With YEARS_BACK at 10 the range covers eleven years, from ten years ago up to the
        // current year, with no future years.
        yearPicker.setMinValue(year - YEARS_BACK);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        // Without wrapping, scrolling stops at either end of the year range instead of jumping
        // from the oldest year to the current one.
        yearPicker.setWrapSelectorWheel(false);
        // Blocking focus keeps the picker's text field from being edited with the keyboard, so
        // values change only by scrolling.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        monthPicker = new NumberPicker(context);
        // Values 0 to 11 match Calendar.MONTH, and setDisplayedValues shows each one as its label
        // from MONTHS.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(MONTHS);
        monthPicker.setValue(now.get(Calendar.MONTH));
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, 0, margin, 0);
        layout.addView(yearPicker, lp);
        layout.addView(monthPicker, lp);

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择年月")
                .setView(layout)
                .setPositiveButton("确定", positiveButtonListener)
                .setNegativeButton("取消", negativeButtonListener)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    public int getSelectedMonth() {
        return monthPicker.getValue();
    }
}
