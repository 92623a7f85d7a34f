// Stand-in for shizhefei ViewPagerIndicator's com.shizhefei.view.indicator.FixedIndicatorView (library not
// served): a LinearLayout that shows the adapter's tab views side by side in equal widths, marks the
// current one with setSelected(true) and reports a click on a tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout implements Indicator {
	private IndicatorAdapter adapter;
	private OnItemSelectedListener listener;
	private int currentItem;

	public FixedIndicatorView(Context context) {
		this(context, null);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View tab = adapter.getView(i, old, this);
			if (tab != old) {
				if (old != null) {
					removeViewAt(i);
				}
				ViewGroup.LayoutParams given = tab.getLayoutParams();
				LayoutParams lp = new LayoutParams(0, given == null ? LayoutParams.MATCH_PARENT : given.height, 1);
				addView(tab, i, lp);
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pre = currentItem;
					setCurrentItem(position);
					if (listener != null) {
						listener.onItemSelected(v, position, pre);
					}
				}
			});
		}
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		setCurrentItem(currentItem);
	}

	@Override
	public void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
}
