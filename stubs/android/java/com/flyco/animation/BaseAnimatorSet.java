// Stand-in for FlycoAnimation's com.flyco.animation.BaseAnimatorSet (library not served): the base of the
// dialog animations the app names; plays a short android.animation.AnimatorSet on a dialog's view.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
	protected long duration = 300;
	protected AnimatorSet animatorSet = new AnimatorSet();

	public BaseAnimatorSet duration(long duration) {
		this.duration = duration;
		return this;
	}

	/** Fills animatorSet with the animators for the given view. */
	protected abstract void setAnimation(View view);

	/** Plays the animation on the view; onEnd (may be null) runs when it has ended. */
	public void playOn(View view, final Runnable onEnd) {
		reset(view);
		animatorSet = new AnimatorSet();
		setAnimation(view);
		animatorSet.setDuration(duration);
		if (onEnd != null) {
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					onEnd.run();
				}
			});
		}
		animatorSet.start();
	}

	/** Puts the view back to its resting state. */
	public static void reset(View view) {
		view.setAlpha(1f);
		view.setTranslationX(0f);
		view.setTranslationY(0f);
		view.setRotation(0f);
		view.setScaleX(1f);
		view.setScaleY(1f);
	}
}
