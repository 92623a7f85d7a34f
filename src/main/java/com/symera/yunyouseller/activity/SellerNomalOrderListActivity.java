/*
 * Builds a tabbed order list. initCats fills cs with five single-entry maps, each pairing a
 * numeric order type with a tab title, in the order the tabs should appear. setViewPager turns
 * each map into a SellerNomalOrderListFragment page that gets its type in a "type" bundle
 * argument, then binds a SmartTabLayout to the pager. The toolbar's right button opens
 * OrderListActivity, and the title is always set to the same fixed text.
 */
package com.symera.yunyouseller.activity;

import android.content.Intent;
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

public class SellerNomalOrderListActivity extends ToolBarActivity{
	
	private ViewPager viewPager;
	/**
	 * Each map holds exactly one type-to-title entry, and list order is tab order.
	 */
	private List<Map<Integer, String>> cs=new ArrayList<Map<Integer, String>>();
	private FragmentPagerItemAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		
		viewPager=(ViewPager) findViewById(R.id.activity_tab_page);

		initCats();
	}

	private void initCats() {
		// The integer keys are the type values handed to the fragments. Tab order here does not
		// follow their numeric order.
		Map<Integer, String> map=new HashMap<Integer, String>();
		map.put(2, "已支付");
		cs.add(map);
		
		Map<Integer, String> map1=new HashMap<Integer, String>();
		map1.put(6, "已消费");
		cs.add(map1);
		
		Map<Integer, String> map2=new HashMap<Integer, String>();
		map2.put(3, "申请退款");
		cs.add(map2);
		
		Map<Integer, String> map3=new HashMap<Integer, String>();
		map3.put(4, "退款成功");
		cs.add(map3);
		
		Map<Integer, String> map4=new HashMap<Integer, String>();
		map4.put(5, "退款失败");
		cs.add(map4);
		
		// Pages can only be built after cs is filled, so this call comes last.
		setViewPager();
	}

	private void setViewPager() {
		FragmentPagerItems.Creator creator =FragmentPagerItems.with(this);
		
		for (Map<Integer, String> c : cs) {
			Bundle bundle=new Bundle();
			// Takes the map's only key, which relies on each map having exactly one entry.
			Integer type=c.keySet().iterator().next();
			bundle.putInt("type", type);
			creator.add(c.get(type), SellerNomalOrderListFragment.class,bundle);
		}
		
		adapter=new FragmentPagerItemAdapter(
				getSupportFragmentManager(),  creator.create());
		// The pager needs its adapter before the tab strip is bound, since the tab layout builds
		// its tabs from the pager's pages.
		viewPager.setAdapter(adapter);
		
		
		SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.common_order_tab);
		viewPagerTab.setViewPager(viewPager);
	}
	
	@Override
	protected void setRight(IconView right) {
		super.setRight(right);
		// Changes the right toolbar button into a text button that opens OrderListActivity.
		right.setText("筛选");
	}

	@Override
	public void clickRight(View view) {
		startActivity(new Intent(this, OrderListActivity.class));
	}
	
	@Override
	protected void setBarTitle(String barTitle) {
		super.setBarTitle(barTitle);
		// Whatever barTitle is passed in, the title is overwritten with a fixed string.
		title.setText("订单列表");
	}
}
