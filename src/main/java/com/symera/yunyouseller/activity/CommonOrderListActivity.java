/*
 * Shows a tabbed pager of order lists for one menu and an optional seller. onCreate reads menuId
 * and sellerId from the launching intent, using 0 when either is absent. initCats then fills the
 * ordered list of status tabs, and setViewPager builds one CommonOrderListFragment per tab, giving
 * each its status code and both ids. The tab strip is bound only after the pager has its adapter.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonOrderListActivity extends ToolBarActivity {

	private ViewPager viewPager;
	private int menuId;
	private int sellerId;
	/**
	 * Each map holds exactly one entry, from status code to tab title. The list order is the tab
	 * order.
	 */
	private List<Map<String, String>> cs = new ArrayList<Map<String, String>>();
	private FragmentPagerItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		viewPager = (ViewPager) findViewById(R.id.activity_tab_page);
		menuId = this.getIntent().getIntExtra("menuId", 0);
		sellerId = this.getIntent().getIntExtra("sellerId", 0);
		// Must come after the two reads above, because every tab copies menuId and sellerId into
		// its fragment's arguments. Calling it again would append a second set of tabs to cs.
		initCats();
	}

	private void initCats() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("7", "未确认");
		cs.add(map);

		map = new HashMap<String, String>();
		map.put("8", "已确认");
		cs.add(map);

		map = new HashMap<String, String>();
		map.put("6", "已消费");
		cs.add(map);

		map = new HashMap<String, String>();
		map.put("3", "申请退款");
		cs.add(map);

		map = new HashMap<String, String>();
		map.put("4", "退款成功");
		cs.add(map);

		map = new HashMap<String, String>();
		map.put("5", "退款失败");
		cs.add(map);
		setViewPager();
	}

	private void setViewPager() {
		FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
		for (Map<String, String> map : cs) {
			Bundle b = new Bundle();
			// Each map has a single entry, so its first key is the status code and the title is
			// looked up with it.
			String type = map.keySet().iterator().next();
			b.putString("type", type);
			b.putInt("menuId", menuId);
			b.putInt("sellerId", sellerId);
			creator.add(map.get(type), CommonOrderListFragment.class, b);
		}

		adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
		viewPager.setAdapter(adapter);
		SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.common_order_tab);
		viewPagerTab.setViewPager(viewPager);
	}

	@Override
	protected void setRight(IconView right) {
		super.setRight(right);
		// INVISIBLE hides the icon but keeps its space in the bar, so the title does not shift.
		right.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setBarTitle(String title) {
		super.setBarTitle(title);
		// Whatever title the superclass set is overwritten with this fixed text.
		this.title.setText("订单列表");
	}

}
