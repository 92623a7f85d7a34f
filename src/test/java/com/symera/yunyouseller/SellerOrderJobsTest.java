/*
 * Robolectric tests of the seller order screens: the tabbed lists of both list activities,
 * accepting orders, assigning drivers, the shipping dialog, the travel-date calendar, the filtered
 * order list and the detail screen with its copy and share options. The static helpers menu,
 * start, tab and row take an AppTestCase so that other test classes can call them, and click,
 * texts and pickDay are reused from VoucherJobsTest. Results are checked in the store;
 * product(orderId) reads an order's first product.
 */
package com.symera.yunyouseller;

import static com.symera.yunyouseller.VoucherJobsTest.click;
import static com.symera.yunyouseller.VoucherJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.symera.yunyouseller.activity.*;
import com.symera.yunyouseller.bean.DriverVO;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** Seller order lists (both variants), accept, driver, shipping, travel dates, filter, detail. */
public class SellerOrderJobsTest extends AppTestCase {

	@Test
	public void ordersByStatusFromTheHomeMenu() throws Exception {
		// Drops needDriver from order 4's first product before the list loads.
		product(4).remove("needDriver");
		// Order lists are opened through the home menu, and start checks which activity was
		// started.
		Activity list = start(menu(this, "13800000002", "订单列表"), SellerNomalOrderListActivity.class);
		ListView paid = tab(this, list, 0);
		assertEquals(8, paid.getAdapter().getCount());
		assertTrue(texts(row(paid, "YY20261212004")).contains("已接单"));
		ListView consumed = tab(this, list, 1);
		assertEquals(2, consumed.getAdapter().getCount());
		// A row on the consumed tab opens the detail screen, with the order id passed as order_id.
		row(consumed, "YY20261214007").performClick();
		assertEquals(7, next(list, OrderDetailActivity.class).getIntExtra("order_id", 0));
	}

	@Test
	public void slideOrderSellerListsUnconfirmedAndConfirmed() throws Exception {
		loginAs("13800000007", "123456");
		Activity list = Robolectric.buildActivity(SellerOrderListActivity.class).setup().get();
		// This account gets the other list variant, in which unconfirmed rows offer to confirm the
		// order.
		assertTrue(texts(row(tab(this, list, 0), "YY20261215016")).contains("确定接单"));
		assertEquals(2, tab(this, list, 1).getAdapter().getCount());
	}

	@Test
	public void acceptingAnOrderConfirmsItAndOpensTheDetail() throws Exception {
		loginAs("13800000002", "123456");
		Activity list = Robolectric.buildActivity(SellerNomalOrderListActivity.class).setup().get();
		ListView paid = tab(this, list, 0);
		// Accepting takes the row's first button and then the confirm dialog's confirm button.
		row(paid, "YY20261210001").findViewById(R.id.common_button1).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		waitUntil(() -> "订单确认成功".equals(ShadowToast.getTextOfLatestToast()));
		// The accepted order stays on the paid tab with a new status, so the count drops from 8 to
		// 7; its first product gets confirmStatus 2.
		assertEquals(7, paid.getAdapter().getCount());
		assertEquals(2, product(1).getIntValue("confirmStatus"));
		assertEquals(1, next(list, OrderDetailActivity.class).getIntExtra("order_id", 0));
	}

	@Test
	public void assigningADriverConfirmsTheOrderAndUpdatesTheRow() throws Exception {
		loginAs("13800000002", "123456");
		// The controller is kept so the list can be paused and resumed around the driver screen.
		ActivityController<SellerNomalOrderListActivity> lc = Robolectric.buildActivity(SellerNomalOrderListActivity.class).setup();
		ListView paid = tab(this, lc.get(), 0);
		row(paid, "YY20261211002").findViewById(R.id.common_button1).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		// For order 2, accepting starts driver selection with selectDriver set, not the detail
		// screen.
		Intent select = next(lc.get(), DriverManagementActivity.class);
		assertTrue(select.getBooleanExtra("selectDriver", false));
		lc.pause();
		Activity drivers = Robolectric.buildActivity(DriverManagementActivity.class, select).setup().get();
		ListView lv = drivers.findViewById(R.id.driver_lv_main);
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		// The first driver's button assigns that driver; its R.id.entity tag holds the DriverVO
		// whose id must reach the order.
		View assign = lv.getAdapter().getView(0, null, lv).findViewById(R.id.driver_btn_modify);
		assign.performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		waitUntil(drivers::isFinishing);
		assertEquals(((DriverVO) assign.getTag(R.id.entity)).getId().intValue(), product(2).getIntValue("driverId"));
		// The list is resumed and the same row is rebuilt, so it must now offer to change the
		// driver.
		lc.resume();
		assertTrue(texts(row(paid, "YY20261211002")).contains("更换司机"));
	}

	@Test
	public void shippingInfoIsStoredAndShownOnTheRow() throws Exception {
		ListView paid = postDialogFor("YY20261213005");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.type_list)).performItemClick(null, 1, 1);
		((EditText) dialog.findViewById(R.id.post_no_et)).setText("YT9876543210");
		// Type list item 1 is the company whose name the row shows with the number after saving.
		dialog.findViewById(R.id.confirm_btn).performClick();
		waitUntil(() -> "邮寄信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertEquals("YT9876543210", server.store().byId("orders", 5).getString("expressNo"));
		String shown = texts(row(paid, "YY20261213005"));
		assertTrue(shown, shown.contains("圆通速递") && shown.contains("YT9876543210"));
	}

	@Test
	public void shippingWithoutACompanyGetsAMessage() throws Exception {
		postDialogFor("YY20261213005");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.post_no_et)).setText("YT9876543210");
		// Only a number is typed and no company is chosen, so a toast is shown, the dialog stays
		// open and expressNo remains empty.
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertEquals("请填写相应的运单号", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals("", server.store().byId("orders", 5).getString("expressNo"));
	}

	@Test
	public void ordersByTravelDateAndTheirMoreList() throws Exception {
		// This account's order menu opens the calendar, and picking 2026-12-18 lists the two
		// orders travelling that day.
		Activity calendar = start(menu(this, "13800000007", "订单列表"), OrderCalendarListActivity.class);
		VoucherJobsTest.pickDay(calendar.findViewById(R.id.order_calendar), new LocalDate(2026, 12, 18));
		ListView lv = calendar.findViewById(R.id.order_calendar_list);
		waitUntil(() -> lv.getAdapter().getCount() == 2);
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("古城客栈大床房"));
		calendar.findViewById(R.id.right_part).performClick();
		// The calendar's right_part starts SellerOrderListActivity.
		next(calendar, SellerOrderListActivity.class);

		// A row reused for an order without tour time and pick-up place hides both.
		loginAs("13800000002", "123456");
		Activity days = Robolectric.buildActivity(OrderCalendarListActivity.class).setup().get();
		VoucherJobsTest.pickDay(days.findViewById(R.id.order_calendar), new LocalDate(2026, 12, 18));
		ListView dl = days.findViewById(R.id.order_calendar_list);
		waitUntil(() -> dl.getAdapter().getCount() == 2);
		// plain is the index of the row for order YY20261217014; for example, if row 0 shows it,
		// plain is 0 and row 1's view is reused below.
		int plain = texts(dl.getAdapter().getView(0, null, dl)).contains("YY20261217014") ? 0 : 1;
		// The other row is built first and passed as convertView, so the adapter must hide the
		// frames that the other order showed.
		View reused = dl.getAdapter().getView(plain, dl.getAdapter().getView(1 - plain, null, dl), dl);
		assertEquals(View.GONE, reused.findViewById(R.id.tour_time_frame).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.riding_frame).getVisibility());
	}

	@Test
	public void filteredOrderListKeepsItsFilterUntilRefresh() throws Exception {
		loginAs("13800000002", "123456");
		Activity tabs = Robolectric.buildActivity(SellerNomalOrderListActivity.class).setup().get();
		tabs.findViewById(R.id.right_part).performClick();
		// right_part on the tab screen opens the RecyclerView list of all 11 orders.
		OrderListActivity list = start(next(tabs, OrderListActivity.class), OrderListActivity.class);
		RecyclerView rv = list.findViewById(R.id.recyclerview);
		waitUntil(() -> rv.getAdapter().getItemCount() == 11);
		list.findViewById(R.id.right_part).performClick();
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) sheet.findViewById(R.id.et_key)).setText("古城");
		// The keyword narrows the list to 3 orders; the adapter field is read directly to check
		// row 1's order number.
		sheet.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> rv.getAdapter().getItemCount() == 3);
		assertEquals("YY20261215015", list.adapter.get(1).getOrderNo());
		assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.post_opts).getVisibility());
		// Calling the refresh callback reloads the full list of 11 orders, which drops the keyword
		// filter.
		list.onBGARefreshLayoutBeginRefreshing(null);
		waitUntil(() -> rv.getAdapter().getItemCount() == 11);
	}

	@Test
	public void detailShowsTheOrderAndSharesItsText() throws Exception {
		loginAs("13800000002", "123456");
		Activity detail = detail(13);
		String shown = texts(detail.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("等待消费") && shown.contains("泸沽湖两日游——标准间") && shown.contains("陈晨")
				&& shown.contains("555566667777") && shown.contains("2026-12-18"));
		detail.findViewById(R.id.right_part).performClick();
		// Each option needs the menu reopened; copy puts the order summary on the clipboard, and
		// the WeChat and SMS options must send the same text.
		ShadowDialog.getLatestDialog().findViewById(R.id.opt_copy).performClick();
		String text = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(text, text.startsWith("出游时间：2026-12-18 08:00，姓名：陈晨，联系电话：13900000013，出游人数：2，"));
		detail.findViewById(R.id.right_part).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.opt_weixin).performClick();
		// The WeChat share must record the same text as the last entry in Platform.SHARED.
		assertEquals(text, Platform.SHARED.get(Platform.SHARED.size() - 1).getText());
		detail.findViewById(R.id.right_part).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.opt_sms).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		// The SMS option starts an intent with data "sms:" and the text in sms_body.
		assertEquals("sms:", sms.getDataString());
		assertEquals(text, sms.getStringExtra("sms_body"));

		// Order 9 is refunded, so its detail shows the refund state, amount and reason.
		String refunded = texts(detail(9).findViewById(android.R.id.content));
		assertTrue(refunded, refunded.contains("退货成功") && refunded.contains("退款金额:116.00") && refunded.contains("临时有事"));
	}

	private Activity detail(int orderId) throws Exception {
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_id", orderId)).setup().get();
		// The detail counts as loaded once order_msg becomes visible.
		waitUntil(() -> detail.findViewById(R.id.order_msg).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Logs in, opens home and taps the menu item; returns the intent it started. */
	static Intent menu(AppTestCase t, String phone, String item) throws Exception {
		t.loginAs(phone, "123456");
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		t.idle();
		GridView grid = home.findViewById(R.id.gv_main);
		// Matches cells by their shown text, not by the item's name, and clicks every match.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (texts(cell).contains(item)) {
				grid.performItemClick(cell, i, i);
			}
		}
		// Returns the first activity started by the clicks; the caller decides what to build from
		// it.
		return shadowOf(home).getNextStartedActivity();
	}

	static <T extends Activity> T start(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Consumes the next started intent and fails unless it targets the given class.
	 */
	private static Intent next(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The list of the tab page, once loaded. */
	static ListView tab(AppTestCase t, Activity tabs, int page) throws Exception {
		ViewPager pager = tabs.findViewById(R.id.activity_tab_page);
		// The page is selected and then the test idles, so its fragment and view exist before the
		// list is read.
		pager.setCurrentItem(page);
		t.idle();
		ListView lv = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.common_listview);
		// Waits for at least one row, so this helper cannot be used for an empty tab.
		t.waitUntil(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	/** The list's row that shows the text. */
	static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is built fresh with no convertView; the first row showing the text is
			// returned.
			View row = lv.getAdapter().getView(i, null, lv);
			if (texts(row).contains(text)) {
				return row;
			}
		}
		// Fails the test when no row shows the text.
		throw new AssertionError("no row shows " + text);
	}

	private JSONObject product(int orderId) {
		return server.store().byId("orders", orderId).getJSONArray("products").getJSONObject(0);
	}

	/** Opens the shipping dialog of the paid order's row. */
	private ListView postDialogFor(String orderNo) throws Exception {
		loginAs("13800000002", "123456");
		Activity list = Robolectric.buildActivity(SellerNomalOrderListActivity.class).setup().get();
		ListView paid = tab(this, list, 0);
		// The second button of the paid order's row opens the shipping dialog, and the method
		// waits until a PostInfoDialog is the latest dialog.
		row(paid, orderNo).findViewById(R.id.common_button2).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PostInfoDialog);
		return paid;
	}
}
