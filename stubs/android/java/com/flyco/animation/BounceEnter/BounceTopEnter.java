// Stand-in for FlycoAnimation's com.flyco.animation.BounceEnter.BounceTopEnter (library not served): the
// view drops in from above, overshoots a little and settles, fading in.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
	public BounceTopEnter() {
		duration = 500;
	}

	@Override
	protected void setAnimation(View view) {
		float dp = view.getResources().getDisplayMetrics().density;
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -250 * dp, 30 * dp, -10 * dp, 0),
				ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1));
	}
}
