/*
 * Custom view that draws a row of step circles joined by bars, with up to two centred lines of
 * text under each circle. Callers set the labels, colours, completed index and check-mark step
 * through chained setters, then call drawView to remeasure and redraw. Width comes straight from
 * the parent, and height comes from the circle, fixed spacing and two lines of text. Each label
 * gets an equal slot across the padded width, and its circle sits at the slot's centre.
 */
package com.symera.yunyouseller.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 步骤条：一条横线上等距排列的步骤点，每个点下面两行文字。
 * 标签写成"标题#时间"，按#分成两行；空字符串表示该步还没到。
 * 已完成位置（从0开始）及之前的点和线用进度色，之后的用横线色。
 */
public class StepsView extends View {
    private String[] mLabels = new String[0];
    private int mBarColor = Color.LTGRAY;
    private int mProgressColor = Color.RED;
    private int mLabelColor = Color.RED;
    private int mCompletedPosition = 0;
    /**
     * 1-based step that gets a check mark; the default 0 matches no index, so no mark is drawn.
     */
    private int mImgFlag = 0;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mCheckPath = new Path();

    private float mRadius;
    private float mBarHeight;
    private float mTextGap;
    private float mPadding;

    public StepsView(Context context) {
        super(context);
        init();
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted once, so at density 2 the radius is 12 px and the
        // bar is 4 px high.
        mRadius = 6 * density;
        mBarHeight = 2 * density;
        mTextGap = 4 * density;
        mPadding = 4 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public StepsView setLabels(String[] labels) {
        mLabels = labels == null ? new String[0] : labels;
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        mBarColor = color;
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        mProgressColor = color;
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        mLabelColor = color;
        return this;
    }

    public StepsView setCompletedPosition(int position) {
        mCompletedPosition = position;
        return this;
    }

    /**
     * 第flag步（从1开始）到达后画成完成标记（对勾），如最后一步结束时传3。
     */
    public StepsView setImgFlag(int flag) {
        mImgFlag = flag;
        return this;
    }

    /**
     * The setters only store values, so this call is needed before any change shows.
     */
    public void drawView() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Padding above and below, the circle's diameter, the gap and two text lines: at density 2
        // that is 16 + 24 + 8 plus twice the line height.
        int height = (int) Math.ceil(mPadding * 2 + mRadius * 2 + mTextGap + lineHeight * 2);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLabels.length;
        if (count == 0) {
            return;
        }
        // Three labels across 300 px give 100 px slots, with centres at 50, 150 and 250 after the
        // left padding.
        float stepWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + mPadding + mRadius;

        // 相邻两点之间的横线，通向已完成步骤的用进度色
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 1; i < count; i++) {
            float x0 = centerX(i - 1, stepWidth);
            float x1 = centerX(i, stepWidth);
            // Bar i joins circles i-1 and i, so with completed position 1 the first bar takes the
            // progress colour and the second takes the bar colour.
            mPaint.setColor(i <= mCompletedPosition ? mProgressColor : mBarColor);
            canvas.drawRect(x0, cy - mBarHeight / 2, x1, cy + mBarHeight / 2, mPaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Ascent is negative, so subtracting it places the top of the first line just below the
        // circle and the gap.
        float firstBaseline = cy + mRadius + mTextGap - fm.ascent;
        for (int i = 0; i < count; i++) {
            float cx = centerX(i, stepWidth);
            boolean reached = i <= mCompletedPosition;
            // Style is reset for each circle because drawCheck leaves the paint in stroke mode.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(reached ? mProgressColor : mBarColor);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            if (reached && i == mImgFlag - 1) {
                drawCheck(canvas, cx, cy);
            }

            String label = mLabels[i];
            if (label == null || label.length() == 0) {
                continue;
            }
            // Splits at the first # only: "a#b#c" draws "a" and "b#c", and a label with no # draws
            // a single line.
            String[] lines = label.split("#", 2);
            mTextPaint.setColor(reached ? mLabelColor : mBarColor);
            canvas.drawText(lines[0], cx, firstBaseline, mTextPaint);
            if (lines.length > 1) {
                canvas.drawText(lines[1], cx, firstBaseline + lineHeight, mTextPaint);
            }
        }
    }

    private float centerX(int index, float stepWidth) {
        // Centre of slot index, offset by the left padding.
        return getPaddingLeft() + stepWidth * index + stepWidth / 2;
    }

    private void drawCheck(Canvas canvas, float cx, float cy) {
        mCheckPath.reset();
        // The three points form a check scaled to the radius, stroked in white at the bar's
        // thickness.
        mCheckPath.moveTo(cx - mRadius * 0.5f, cy);
        mCheckPath.lineTo(cx - mRadius * 0.1f, cy + mRadius * 0.4f);
        mCheckPath.lineTo(cx + mRadius * 0.5f, cy - mRadius * 0.4f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBarHeight);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mCheckPath, mPaint);
    }
}
