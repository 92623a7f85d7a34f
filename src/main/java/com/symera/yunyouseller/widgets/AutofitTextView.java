/*
 * Single-line TextView that shrinks its text size until the measured text width fits the padded
 * width. The size never goes below 6 sp and never above the size the view had when it was
 * constructed. Fitting runs again whenever the text changes or the view's size changes. Measuring
 * uses a private copy of the view's paint, so the live paint is left alone until a final size is
 * chosen.
 */
package com.symera.yunyouseller.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字放不下时自动缩小字号（未读数角标）。最大字号是布局里给的字号。
 */
public class AutofitTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 6;

    private float mMaxTextSize;
    private float mMinTextSize;
    private TextPaint mPaint;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Captured once, after the superclass has applied the layout attributes, so sizes this
        // class sets later don't raise the ceiling.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    /**
     * 从最大字号开始每次减小0.5像素，直到文字宽度放得下，或到最小字号。
     */
    private void refitText() {
        // 父类构造函数里设置文字时还没有初始化
        if (mPaint == null) {
            return;
        }
        int targetWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is zero, so fitting waits until onSizeChanged runs.
        if (targetWidth <= 0) {
            return;
        }
        String text = getText().toString();
        mPaint.set(getPaint());
        float size = mMaxTextSize;
        while (size > mMinTextSize) {
            mPaint.setTextSize(size);
            if (mPaint.measureText(text) <= targetWidth) {
                break;
            }
            size -= 0.5f;
        }
        // The loop can step below the minimum, e.g. from 6.2 px to 5.7 px when the minimum is 6
        // px, so the size is clamped back.
        if (size < mMinTextSize) {
            size = mMinTextSize;
        }
        // Skipping an unchanged size avoids another layout pass.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
