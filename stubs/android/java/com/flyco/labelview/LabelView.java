// Stand-in for FlycoLabelView's com.flyco.labelview.LabelView (library not served): a small label that shows
// its text, set with TextView.setText; by default white bold text on a coloured badge, where the layout
// gives no background, text colour, text size or padding of its own.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class LabelView extends TextView {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = context.getResources().getDisplayMetrics().density;
		if (!given(attrs, "background")) {
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.parseColor("#FF4081"));
			bg.setCornerRadius(3 * dp);
			setBackground(bg);
		}
		if (!given(attrs, "textColor")) {
			setTextColor(Color.WHITE);
		}
		if (!given(attrs, "textSize")) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		}
		if (!given(attrs, "padding") && !given(attrs, "paddingLeft") && !given(attrs, "paddingTop")) {
			setPadding((int) (6 * dp), (int) (2 * dp), (int) (6 * dp), (int) (2 * dp));
		}
		setTypeface(Typeface.DEFAULT_BOLD);
		if (!given(attrs, "gravity")) {
			setGravity(Gravity.CENTER);
		}
		setSingleLine(true);
	}

	private static boolean given(AttributeSet attrs, String name) {
		return attrs != null && attrs.getAttributeValue(ANDROID_NS, name) != null;
	}
}
