/*
 * ImageView that center-crops its drawable and clips drawing to the largest circle that fits
 * inside the padded content area.
 */
package com.symera.yunyouseller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪，只画出视图内切圆里的部分。
 */
public class CircleImageView extends ImageView {
    private Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the circle, so a 200×120 content box gets a radius of 60, centred
        // in the box.
        float radius = Math.min(width, height) / 2f;
        // The path is reused on every draw and cleared first, because the view's size may have
        // changed since the last draw.
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, Path.Direction.CW);

        // Saving and restoring the canvas keeps the clip from affecting anything drawn on it after
        // this view.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
