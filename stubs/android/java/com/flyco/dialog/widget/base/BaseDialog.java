// Stand-in for FlycoDialog's com.flyco.dialog.widget.base.BaseDialog (library not served): a Dialog whose
// subclass builds the content in onCreateView and fills it in setUiBeforShow (before every show); the
// window is widthScale of the screen wide, the content plays showAnim when shown and dismissAnim before
// the dialog goes away.
package com.flyco.dialog.widget.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
	private float widthScale = 1f;
	private BaseAnimatorSet showAnim;
	private BaseAnimatorSet dismissAnim;
	private View contentView;
	private boolean dismissing;

	public BaseDialog(Context context) {
		super(context);
	}

	/** Builds the dialog's content; called once, when the dialog is first shown. */
	public abstract View onCreateView();

	/** Called before every show, after onCreateView. */
	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = onCreateView();
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		getWindow().setLayout((int) (dm.widthPixels * widthScale), WindowManager.LayoutParams.WRAP_CONTENT);
		setUiBeforShow();
		dismissing = false;
		BaseAnimatorSet.reset(contentView);
		if (showAnim != null) {
			showAnim.playOn(contentView, null);
		}
	}

	/** With a dismissAnim the dialog goes away when the animation has ended. */
	@Override
	public void dismiss() {
		if (dismissAnim == null || contentView == null || !isShowing()) {
			super.dismiss();
			return;
		}
		if (dismissing) {
			return;
		}
		dismissing = true;
		dismissAnim.playOn(contentView, new Runnable() {
			@Override
			public void run() {
				dismissing = false;
				Activity owner = getOwnerActivity();
				// A destroyed activity has already taken its windows away.
				if (owner == null || !owner.isDestroyed()) {
					dismissNow();
				}
			}
		});
	}

	private void dismissNow() {
		super.dismiss();
	}

	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T showAnim(BaseAnimatorSet showAnim) {
		this.showAnim = showAnim;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T dismissAnim(BaseAnimatorSet dismissAnim) {
		this.dismissAnim = dismissAnim;
		return (T) this;
	}

	protected int dp2px(float dp) {
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
