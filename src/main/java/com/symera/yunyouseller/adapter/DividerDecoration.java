/*
 * Draws a grey divider under each item of a vertical RecyclerView. getItemOffsets reserves a gap
 * below every item, and onDraw paints a line into that gap.
 */
package com.symera.yunyouseller.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：每一项下面画一条1像素的灰线。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, not dp, so the line stays 1 pixel thick on every screen.
     */
    private static final int HEIGHT = 1;
    private Paint mPaint;

    public DividerDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setColor(0xFFDDDDDD);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the item, past its bottom margin, and follows its translation so
            // the line moves with animated items. E.g. bottom 200, margin 8 and translation 0 give
            // a line from 208 to 209.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + HEIGHT, mPaint);
        }
    }
}
