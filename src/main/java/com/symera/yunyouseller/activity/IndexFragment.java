/*
 * Builds the home grid for a logged-in account and handles ticket scanning. On lazy view creation
 * it reads the stored user, seller, employee and driver from SharedPreferenceUtil and titles the
 * page by user type. It then fills a full catalogue of menu entries with getAllMenuList, and
 * processMenu keeps only the entries whose ids appear in the account's function list; that
 * filtered list feeds the grid. A scan started from the scan row comes back through
 * onActivityResult. A 12-character code is then checked on the server by validateCode, and
 * showDialog reports the outcome with a button that opens the check history.
 */
package com.symera.yunyouseller.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.util.VolleyUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.R;
import com.symera.yunyouseller.adapter.SellerRightAdapter;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.UserExpand;
import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.Function;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.SellerRight;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.bean.ValidateTicketRequest;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.StringUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends LazyFragment {

	/**
	 * Passed to the scanner when it is launched; onActivityResult matches on the scanner's result
	 * code, not on this value.
	 */
	public static final int REQUEST_CODE = 10010;

	private ProgressDialog progress;

	/**
	 * Only processMenu changes this view, and it only ever makes it visible, so otherwise it keeps
	 * its layout state.
	 */
	private View ticketOptView;

	private User user;
	private Seller seller;
	private EmployeeVO employee;
	private DriverVO driver;

	private SellerRightAdapter adapter;
	private GridView gvMain;
	/**
	 * Every menu entry the app knows, in grid order; processMenu walks it from the start.
	 */
	private List<SellerRight> menuAllList = new ArrayList<SellerRight>();
	/**
	 * Entries this account may use, kept in catalogue order; grid positions index straight into
	 * this list.
	 */
	private List<SellerRight> menuStaffList = new ArrayList<SellerRight>();

	/**
	 * Seven icons at indices 0 to 6; from the seventh catalogue entry on, every entry reuses index
	 * 6.
	 */
	private int[] resArray = {R.drawable.ic_seller_menu1,
			R.drawable.ic_seller_menu2,R.drawable.ic_seller_menu3,R.drawable.ic_seller_menu4,
			R.drawable.ic_seller_menu5,R.drawable.ic_seller_menu6,R.drawable.ic_seller_menu7};	
	private Context context;
	private SharedPreferenceUtil _prefs;
	private TextView tvTitle;

	private TextView tvYunyouTicket;
	private LinearLayout llScanBarcode;
	private LinearLayout llCheckHistory;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_index);

		ticketOptView = findViewById(R.id.ticket_opt);
		progress = new ProgressDialog(getContext());
		_prefs = SharedPreferenceUtil.getInstance(getContext());
		user = _prefs.getUser();
		seller = _prefs.getSeller();
		employee = _prefs.getEmployee();
		driver = _prefs.getDriver();

		tvTitle = (TextView)findViewById(R.id.tv_title);

		// An employee's title uses the seller name, so an employee session needs a stored seller,
		// which login enforces.
		switch (user.getUserType()) {
			case UserExpand.SELLER_USER:tvTitle.setText(seller.getName());break;
			case UserExpand.EMPLOYEE_USER:tvTitle.setText(seller.getName());break;
			case UserExpand.DRIVER_USER:tvTitle.setText("司机：" + driver.getName());break;
			case UserExpand.CUSTOM_USER:tvTitle.setText("客服：" + (user.getNickname()==null?user.getPhone():user.getNickname()));break;
			case UserExpand.BIUSINESS_USER:tvTitle.setText("商务：" + (user.getNickname()==null?user.getPhone():user.getNickname()));break;
			default:break;
		}
		tvYunyouTicket = (TextView)findViewById(R.id.et_yunyou_ticket);
		tvYunyouTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),YunyouTicketActivity.class);
				startActivity(intent);
			}
		});
		llScanBarcode = (LinearLayout)findViewById(R.id.ll_scan_barcode);
		llScanBarcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),ZXingScannerActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		llCheckHistory = (LinearLayout)findViewById(R.id.ll_check_history);
		llCheckHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),YunyouTicketHistoryActivity.class);
				startActivity(intent);
			}
		});

		// Must run before processMenu, which can only keep entries already present in menuAllList.
		getAllMenuList();

		gvMain = (GridView)findViewById(R.id.gv_main);

		// Sellers and employees use the function lists stored at login, while driver, business and
		// support users get fixed lists built here.
		if (user.getUserType() == UserExpand.SELLER_USER) {
			processMenu(seller.getFunctions());
		} else if (user.getUserType() == UserExpand.EMPLOYEE_USER) {
			processMenu(employee.getFunctions());
		} else if (user.getUserType() == UserExpand.DRIVER_USER) {
			List<Function> list = new ArrayList<Function>();
			list.add(new Function(MenuExpand.SJ_SJ,"商家管理"));
			list.add(new Function(MenuExpand.SJ_DD,"司机订单管理"));
			processMenu(list);
		} else if (user.getUserType() == UserExpand.BIUSINESS_USER) {
			List<Function> list = new ArrayList<Function>();
			list.add(new Function(MenuExpand.SW_SJ,"商家管理"));
			list.add(new Function(MenuExpand.SW_DD,"商务订单管理"));
			processMenu(list);
		} else if (user.getUserType() == UserExpand.CUSTOM_USER) {
			List<Function> list = new ArrayList<Function>();
			list.add(new Function(MenuExpand.KF_DD, "客服订单管理"));
			processMenu(list);
		}

		gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter was built on menuStaffList, so the clicked position is an index into
				// that list.
				SellerRight sr = menuStaffList.get(position);
				Intent intent = new Intent(getContext(),sr.getClazz());
				// These five ids share target activities (for example SJ_SJ and SW_SJ both open
				// SellerListActivity), so the id travels as an extra to tell the roles apart.
				if(sr.getId() == MenuExpand.SJ_SJ || sr.getId() == MenuExpand.SJ_DD || sr.getId() == MenuExpand.KF_DD || sr.getId() == MenuExpand.SW_SJ || sr.getId() == MenuExpand.SW_DD){
					intent.putExtra("menuId", sr.getId());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Appends one SellerRight per menu item to menuAllList, pairing an id with a label, an icon
	 * and the activity to open.
	 */
	void getAllMenuList() {

		SellerRight sr = new SellerRight();
		sr.setClazz(RecommendUserActivity.class);
		sr.setId(MenuExpand.TJYH);
		sr.setName("推荐用户");
		sr.setResId(resArray[0]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(RecommendProductActivity.class);
		sr.setId(MenuExpand.TJCP);
		sr.setName("推荐产品");
		sr.setResId(resArray[1]);
		menuAllList.add(sr);

		sr = new SellerRight();
		// The order list screen is chosen from the stored seller: cstimeFirst true opens the
		// calendar list, otherwise isSlideOrder picks the sliding list, and everything else gets
		// the normal list.
		if(seller != null && seller.getCstimeFirst() != null && seller.getCstimeFirst()) {
			sr.setClazz(OrderCalendarListActivity.class);
		} else {
			if(seller != null && seller.getIsSlideOrder()) {
				sr.setClazz(SellerOrderListActivity.class);
			}else {
				sr.setClazz(SellerNomalOrderListActivity.class);
			}
		}

		sr.setId(MenuExpand.DDLB);
		sr.setName("订单列表");
		sr.setResId(resArray[2]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(SettlementRecordActivity.class);
		sr.setId(MenuExpand.JSJL);
		sr.setName("结算记录");
		sr.setResId(resArray[3]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(CommentActivity.class);
		sr.setId(MenuExpand.PLGL);
		sr.setName("评论管理");
		sr.setResId(resArray[4]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(ProductListActivity.class);
		sr.setId(MenuExpand.CPLB);
		sr.setName("产品列表");
		sr.setResId(resArray[5]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(StaffManagementActivity.class);
		sr.setId(MenuExpand.YGGL);
		sr.setName("员工管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(DriverManagementActivity.class);
		sr.setId(MenuExpand.SJGL);
		sr.setName("司机管理");
		// From here on, every entry shares the last icon in resArray.
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(SellerListActivity.class);
		sr.setId(MenuExpand.SJ_SJ);
		sr.setName("商家管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(DriverOrderListActivity.class);
		sr.setId(MenuExpand.SJ_DD);
		sr.setName("司机订单管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(CommonOrderListActivity.class);
		sr.setId(MenuExpand.KF_DD);
		sr.setName("客服订单管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(SellerListActivity.class);
		sr.setId(MenuExpand.SW_SJ);
		sr.setName("商家管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);

		sr = new SellerRight();
		sr.setClazz(CommonOrderListActivity.class);
		sr.setId(MenuExpand.SW_DD);
		sr.setName("商务订单管理");
		sr.setResId(resArray[6]);
		menuAllList.add(sr);


	}
	/**
	 * Nested loop over catalogue and functions: an entry is appended once for each function with
	 * the same id. For example, the driver list [SJ_SJ, SJ_DD] yields the SellerListActivity and
	 * DriverOrderListActivity entries, in catalogue order. An empty list leaves the grid empty.
	 */
	private void processMenu(List<Function> list) {

		for (int j = 0; j < menuAllList.size();j++) {
			SellerRight sr  = menuAllList.get(j);
			for (int i = 0; i < list.size(); i++) {
				Function fun = list.get(i);
				if(fun.getId() == sr.getId()) {
					menuStaffList.add(sr);
				}

				// function 8 enables the ticket operation area
				if(fun.getId() == MenuExpand.YYQ){
					ticketOptView.setVisibility(View.VISIBLE);
				}
			}
		}
		adapter = new SellerRightAdapter(getContext(), menuStaffList);
		gvMain.setAdapter(adapter);
	}

	private void showMsg(String msg) {
		Toast.makeText(YYApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
	}


	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, and data is read straight away, so the scanner is
		// expected to return an intent with "barCode".
		if(resultCode == ZXingScannerActivity.RESULT_CODE){
			String code = data.getStringExtra("barCode");
			Log.v("传回的二维码",code);

			// The code must pass StringUtil.isInteger and be exactly 12 characters long, so
			// "123456789012" is sent and an 11-digit code gets the invalid-ticket dialog.
			if(StringUtil.isInteger(code) && code.length() == 12){
				validateCode(code);
			}else{
				showDialog("非法的云游券！");
			}
		}
	}

	/**
	 * Sends the scanned code together with the stored seller and user ids; both callbacks close
	 * the progress dialog and report through showDialog.
	 */
	void validateCode(String code){
		ValidateTicketRequest vr = new ValidateTicketRequest();
		vr.setSellerId(YYApplication.getInstance().getSharePreUtil().getSeller().getId());
		vr.setUserId(YYApplication.getInstance().getSharePreUtil().getUser().getId());
		vr.setCode(code);
		vr.setValidateType(1);

		// Shown before queueing; each response path dismisses it.
		progress.show();
		YYRequest<BaseResponse> yr = new YYRequest<BaseResponse>(YYConfig.SELLER_VALIDATE_TICKET, vr, BaseResponse.class,
				new Response.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						progress.dismiss();
						// "00" is the success code; any other code shows the server's message.
						if("00".equals(response.getReCode())) {
							showDialog("云游券验证成功！");
						} else {
							showDialog(response.getReMsg());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progress.dismiss();
						System.out.println(volleyError.getMessage());

						showDialog("验证数字码失败，请重新验证");
					}
				});
		// This request is marked as needing the session token.
		yr.setNeedToken(true);
		RequestQueue queue = VolleyUtil.getInstence().creatRequestQueue(getContext());
		queue.add(yr);
	}

	/**
	 * Shows a two-button notice. The first button only closes it, and the second closes it and
	 * opens the ticket history.
	 */
	void showDialog(String msg) {

		final NormalDialog dialog = new NormalDialog(getContext());
		BaseAnimatorSet bas_in = new BounceTopEnter();
		BaseAnimatorSet bas_out = new SlideBottomExit();

		dialog.title("云游券提示").content(msg)
				.contentTextSize(26)
				.btnNum(2)
				.btnText("确认", "历史")
				.showAnim(bas_in)
				.dismissAnim(bas_out)
				.show();

		// The listeners are registered after show(), in the same order as the button texts.
		dialog.setOnBtnClickL(
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						Intent intent = new Intent(getContext(),YunyouTicketHistoryActivity.class);
						startActivity(intent);
					}
				}
		);
	}
}
