// Stand-in for FlycoAnimation's com.flyco.animation.SlideExit.SlideBottomExit (library not served): the view
// slides out through the bottom of the screen, fading out.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
	@Override
	protected void setAnimation(View view) {
		float height = view.getResources().getDisplayMetrics().heightPixels;
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, height),
				ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0));
	}
}
