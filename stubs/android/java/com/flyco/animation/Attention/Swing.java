// Stand-in for FlycoAnimation's com.flyco.animation.Attention.Swing (library not served): the view swings
// left and right a few times around its centre and comes to rest.
package com.flyco.animation.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Swing extends BaseAnimatorSet {
	public Swing() {
		duration = 500;
	}

	@Override
	protected void setAnimation(View view) {
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1, 1, 1, 1, 1),
				ObjectAnimator.ofFloat(view, View.ROTATION, 0, 10, -10, 6, -6, 3, -3, 0));
	}
}
