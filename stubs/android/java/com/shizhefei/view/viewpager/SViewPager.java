// Stand-in for shizhefei ViewPagerIndicator's com.shizhefei.view.viewpager.SViewPager (library not served):
// the ViewPager that IndicatorViewPager drives (the app uses it as a plain support ViewPager).
package com.shizhefei.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SViewPager extends ViewPager {
	public SViewPager(Context context) {
		super(context);
	}

	public SViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
