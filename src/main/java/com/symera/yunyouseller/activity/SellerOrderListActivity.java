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

/**
 * Tabbed seller order list with one SellerOrderListFragment per order category.
 */
public class SellerOrderListActivity extends ToolBarActivity{
	
	private ViewPager viewPager;
	private List<Map<Integer, String>> cs=new ArrayList<Map<Integer, String>>();
	private FragmentPagerItemAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		
		viewPager=(ViewPager) findViewById(R.id.activity_tab_page);

		initCats();
	}

	/**
	 * Each map holds one entry, a category code and its tab title, in tab order.
	 */
	private void initCats() {
		Map<Integer, String> map=new HashMap<Integer, String>();
		map.put(7, "未确认");
		cs.add(map);
		
		Map<Integer, String> map1=new HashMap<Integer, String>();
		map1.put(8, "已确认");
		cs.add(map1);
		
		Map<Integer, String> map2=new HashMap<Integer, String>();
		map2.put(6, "已消费");
		cs.add(map2);
		
		Map<Integer, String> map3=new HashMap<Integer, String>();
		map3.put(3, "申请退款");
		cs.add(map3);
		
		Map<Integer, String> map4=new HashMap<Integer, String>();
		map4.put(4, "退款成功");
		cs.add(map4);
		
		Map<Integer, String> map5=new HashMap<Integer, String>();
		map5.put(5, "退款失败");
		cs.add(map5);
		
		setViewPager();
	}

	private void setViewPager() {
		FragmentPagerItems.Creator creator =FragmentPagerItems.with(this);
		
		for (Map<Integer, String> c : cs) {
			Bundle bundle=new Bundle();
			Integer type=c.keySet().iterator().next();
			// The fragment receives the category code under "type".
			bundle.putInt("type", type);
			creator.add(c.get(type), SellerOrderListFragment.class,bundle);
		}
		
		adapter=new FragmentPagerItemAdapter(
				getSupportFragmentManager(),  creator.create());
		viewPager.setAdapter(adapter);
		
		
		SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.common_order_tab);
		viewPagerTab.setViewPager(viewPager);
	}
	
	@Override
	protected void setRight(IconView right) {
		super.setRight(right);
		right.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void setBarTitle(String barTitle) {
		super.setBarTitle(barTitle);
		title.setText("订单列表");
	}
}
