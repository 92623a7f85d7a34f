// Stand-in for shizhefei ViewPagerIndicator's com.shizhefei.view.indicator.Indicator (library not served): a
// tab strip whose tab views come from an IndicatorAdapter; it marks the current tab and reports tab clicks.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {
	void setAdapter(IndicatorAdapter adapter);

	/** Asks the adapter for the tab views again. */
	void notifyDataSetChanged();

	void setCurrentItem(int item);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	interface IndicatorAdapter {
		int getCount();

		View getView(int position, View convertView, ViewGroup parent);
	}

	interface OnItemSelectedListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}
}
