// Stand-in for shizhefei ViewPagerIndicator's com.shizhefei.view.indicator.IndicatorViewPager (library not
// served): ties an Indicator to a ViewPager. Its IndicatorFragmentPagerAdapter gives both the tab views
// (getViewForTab) and the pages (getFragmentForPage, kept by a support FragmentPagerAdapter); a tab click
// shows its page, a page change selects its tab.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
	private final Indicator indicator;
	private final ViewPager viewPager;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				IndicatorViewPager.this.indicator.setCurrentItem(position);
			}
		});
	}

	public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
		adapter.indicator = indicator;
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setAdapter(new Indicator.IndicatorAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return adapter.getViewForTab(position, convertView, parent);
			}
		});
		indicator.setCurrentItem(viewPager.getCurrentItem());
	}

	public static abstract class IndicatorFragmentPagerAdapter {
		private final FragmentPagerAdapter pagerAdapter;
		private Indicator indicator;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		/** Rebuilds the tab views; the pages keep their fragments. */
		public void notifyDataSetChanged() {
			pagerAdapter.notifyDataSetChanged();
			if (indicator != null) {
				indicator.notifyDataSetChanged();
			}
		}
	}
}
