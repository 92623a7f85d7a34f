/*
 * Builds a tabbed order list with one SellerOrderListFragment page per order category. Each page
 * is labelled from TITLES and given the matching code from TYPES, then the pager is bound to a
 * SmartTabLayout strip. The toolbar's right icon is hidden and its title is fixed.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.widgets.IconView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Tabbed seller order list with one SellerOrderListFragment per order category.
 */
public class SellerOrderListActivity extends ToolBarActivity{

	/**
	 * Parallel to TITLES: index i pairs a code with its label, e.g. index 0 gives code 7 with 未确认.
	 * Both arrays must keep the same length and order, and tabs appear in array order, not code
	 * order.
	 */
	private static final int[] TYPES = {7, 8, 6, 3, 4, 5};
	private static final String[] TITLES = {"未确认", "已确认", "已消费", "申请退款", "退款成功", "退款失败"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);

		FragmentPagerItems.Creator creator =FragmentPagerItems.with(this);
		for (int i = 0; i < TYPES.length; i++) {
			Bundle bundle=new Bundle();
			// The fragment receives the category code under "type".
			bundle.putInt("type", TYPES[i]);
			creator.add(TITLES[i], SellerOrderListFragment.class,bundle);
		}
		ViewPager viewPager=(ViewPager) findViewById(R.id.activity_tab_page);
		viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
		((SmartTabLayout) findViewById(R.id.common_order_tab)).setViewPager(viewPager);
	}

	@Override
	protected void setRight(IconView right) {
		super.setRight(right);
		// INVISIBLE rather than GONE, so the icon still takes up its space in the bar.
		right.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setBarTitle(String barTitle) {
		super.setBarTitle(barTitle);
		// Runs after the base call, so this fixed text replaces any barTitle passed in.
		title.setText("订单列表");
	}
}
