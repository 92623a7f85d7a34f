// Stand-in for FlycoAnimation's com.flyco.animation.SlideEnter.SlideTopEnter (library not served): the view
// slides in from the top of the screen.
package com.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopEnter extends BaseAnimatorSet {
	@Override
	protected void setAnimation(View view) {
		float height = view.getResources().getDisplayMetrics().heightPixels;
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -height, 0),
				ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1));
	}
}
