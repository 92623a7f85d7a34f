// Stand-in for BGASwipeItemLayout's cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout (library not served):
// a list item of two children, the last one on top; dragging the top one to the left opens the item and
// shows the one below; close()/closeWithAnim() slide it back.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {
	private final int touchSlop;
	private float downX;
	private float startTranslation;
	private boolean dragging;

	public BGASwipeItemLayout(Context context) {
		this(context, null);
	}

	public BGASwipeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private View topView() {
		return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
	}

	/** How far the top view can move: the width of the view below it. */
	private int openWidth() {
		return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (topView() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			startTranslation = topView().getTranslationX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View top = topView();
		if (top == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				startTranslation = top.getTranslationX();
				return true;
			case MotionEvent.ACTION_MOVE:
				float x = startTranslation + ev.getX() - downX;
				top.setTranslationX(Math.max(-openWidth(), Math.min(0, x)));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (top.getTranslationX() < -openWidth() / 2f) {
					top.animate().translationX(-openWidth()).start();
				} else {
					closeWithAnim();
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}

	public void close() {
		View top = topView();
		if (top != null) {
			top.animate().cancel();
			top.setTranslationX(0);
		}
	}

	public void closeWithAnim() {
		View top = topView();
		if (top != null) {
			top.animate().translationX(0).start();
		}
	}
}
