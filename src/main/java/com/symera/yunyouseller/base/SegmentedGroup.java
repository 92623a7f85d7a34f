/*
 * Restyles the RadioButton children of a horizontal RadioGroup as joined segments. Sizes come from
 * screen density in init. After inflation, onFinishInflate calls updateBackground once, which
 * removes each button's radio mark. It also gives each button a state background from segment,
 * filled with the checked color when checked and transparent otherwise.
 */
package com.symera.yunyouseller.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择控件：横向排列的RadioButton，连成一条带圆角白色边框的按钮组，选中的一段填上半透明的白色。
 */
public class SegmentedGroup extends RadioGroup {
    private int mTintColor = Color.WHITE;
    private int mCheckedColor = 0x33FFFFFF;
    private float mCornerRadius;
    private int mBorderWidth;

    public SegmentedGroup(Context context) {
        super(context);
        init();
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mCornerRadius = 5 * density;
        // Truncates density to whole pixels but never goes below 1: at density 0.75 the cast gives
        // 0, so the border stays 1 px; at density 3 it is 3 px.
        mBorderWidth = Math.max(1, (int) density);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    private void updateBackground() {
        int count = getChildCount();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton rb = (RadioButton) child;
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(padding, rb.getPaddingTop(), padding, rb.getPaddingBottom());

            // Only the first and last child get rounded corners. count includes non-RadioButton
            // children, so a trailing view of another type leaves the last button square.
            float left = i == 0 ? mCornerRadius : 0;
            float right = i == count - 1 ? mCornerRadius : 0;
            // Radius pairs in the corner order top-left, top-right, bottom-right, bottom-left,
            // each given as x then y, as GradientDrawable expects.
            float[] radii = new float[]{left, left, right, right, right, right, left, left};

            StateListDrawable bg = new StateListDrawable();
            // The checked state is added before the empty catch-all because the first matching
            // entry wins.
            bg.addState(new int[]{android.R.attr.state_checked}, segment(radii, mCheckedColor));
            bg.addState(new int[]{}, segment(radii, Color.TRANSPARENT));
            rb.setBackground(bg);
        }
    }

    private GradientDrawable segment(float[] radii, int fillColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fillColor);
        // Each segment draws its full border, so the inner edges of neighbouring segments sit side
        // by side.
        d.setStroke(mBorderWidth, mTintColor);
        return d;
    }
}
