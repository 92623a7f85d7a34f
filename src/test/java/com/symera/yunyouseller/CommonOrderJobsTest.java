/*
 * Robolectric tests for the order and seller lists that the customer-service, business and driver
 * roles reach from the home menu. Each test builds its screens with helpers shared from other test
 * classes (menu, start, tab, row, click, texts), acts on list rows and confirm dialogs, and checks
 * both the visible lists and the rows of the in-process server's store. Replies arrive
 * asynchronously, so every check on a reply goes through waitUntil or loaded, which keep running
 * the main looper until the condition holds.
 */
package com.symera.yunyouseller;

import static com.symera.yunyouseller.SellerOrderJobsTest.menu;
import static com.symera.yunyouseller.SellerOrderJobsTest.row;
import static com.symera.yunyouseller.SellerOrderJobsTest.start;
import static com.symera.yunyouseller.SellerOrderJobsTest.tab;
import static com.symera.yunyouseller.VoucherJobsTest.click;
import static com.symera.yunyouseller.VoucherJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.activity.CommonOrderListActivity;
import com.symera.yunyouseller.activity.DriverOrderListActivity;
import com.symera.yunyouseller.activity.SellerListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer-service/business orders, sellers of a driver/business user, a driver's orders. */
public class CommonOrderJobsTest extends AppTestCase {

	@Test
	public void customerServiceSendsSmsAndCompletesAnOrder() throws Exception {
		// The intent is kept so that a second instance of the same list can be built from it
		// further down.
		Intent orders = menu(this, "13800000005", "客服订单管理");
		Activity tabs = start(orders, CommonOrderListActivity.class);
		// Tab 0 holds three orders and tab 1 is the confirmed list that the rest of the test works
		// on.
		assertEquals(3, tab(this, tabs, 0).getAdapter().getCount());
		ListView confirmed = tab(this, tabs, 1);
		// The label of the SMS button ends in the number of messages sent for the order. It reads
		// "发短信0" before the first send and must become "发短信1" once the reply to the confirmed send
		// has been applied.
		View sms = row(confirmed, "YY20261216013").findViewById(R.id.common_button2);
		assertEquals("发短信0", texts(sms).trim());
		sms.performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		waitUntil(() -> texts(row(confirmed, "YY20261216013")).contains("发短信1"));

		// The count is taken before completing, because a completed order must drop out of the
		// confirmed tab, leaving one row fewer.
		int before = confirmed.getAdapter().getCount();
		row(confirmed, "YY20261216013").findViewById(R.id.common_button1).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before - 1, confirmed.getAdapter().getCount());
		// Order 13 in the server's store must now have process 6.
		assertEquals(6, server.store().byId("orders", 13).getIntValue("process"));

		// The page is left while another completion is pending: its reply still gets its message.
		ActivityController<CommonOrderListActivity> left = Robolectric.buildActivity(CommonOrderListActivity.class, orders).setup();
		ListView again = tab(this, left.get(), 1);
		// The toast count is recorded first so that the wait below needs a new toast; the "设置成功"
		// already shown by the first completion would otherwise satisfy it.
		int toasts = ShadowToast.shownToastCount();
		again.getAdapter().getView(0, null, again).findViewById(R.id.common_button1).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		// The activity is destroyed right after confirming and before any wait runs the looper, so
		// the reply can only arrive after the page is gone.
		left.pause().stop().destroy();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void businessUserSearchesItsSellersAndOpensOnesOrders() throws Exception {
		SellerListActivity sellers = start(menu(this, "13800000006", "商家管理"), SellerListActivity.class);
		ListView lv = sellers.findViewById(R.id.seller_listview);
		// Two sellers are listed before the search.
		waitUntil(() -> lv.getAdapter().getCount() == 2);
		EditText search = sellers.findViewById(R.id.search);
		search.setText("丽江");
		// Setting the text alone does not filter; the IME search action sends the query, which
		// must cut the list from two sellers to one.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		row(lv, "丽江古城客栈").performClick();
		Intent orders = shadowOf(sellers).getNextStartedActivity();
		// Opening a seller from the business role passes menuId SW_SJ, which the order list
		// receives through the intent built below.
		assertEquals(MenuExpand.SW_SJ, orders.getIntExtra("menuId", 0));
		ListView confirmed = tab(this, start(orders, CommonOrderListActivity.class), 1);
		assertEquals(2, confirmed.getAdapter().getCount());
		assertTrue(texts(row(confirmed, "YY20261216018")).contains("束河古镇徒步"));
		// In this view the complete button is present but INVISIBLE, so the row keeps its layout
		// while offering no completion.
		assertEquals(View.INVISIBLE, row(confirmed, "YY20261216018").findViewById(R.id.common_button1).getVisibility());
	}

	@Test
	public void driverSeesItsOrdersAllOrOfOneSeller() throws Exception {
		DriverOrderListActivity all = start(menu(this, "13800000004", "司机订单管理"), DriverOrderListActivity.class);
		ListView lv = all.findViewById(R.id.common_listview);
		waitUntil(() -> lv.getAdapter().getCount() == 3);
		row(lv, "YY20261212003").performClick();
		// Tapping order YY20261212003 starts a screen with order_id 3.
		assertEquals(3, shadowOf(all).getNextStartedActivity().getIntExtra("order_id", 0));

		// The seller list is built directly with menuId SJ_SJ, the value the driver's home menu
		// passes, instead of going through the menu helper again.
		SellerListActivity sellers = Robolectric.buildActivity(SellerListActivity.class,
				new Intent().putExtra("menuId", MenuExpand.SJ_SJ)).setup().get();
		ListView sl = sellers.findViewById(R.id.seller_listview);
		waitUntil(() -> sl.getAdapter().getCount() == 2);
		row(sl, "云游旅行社").performClick();
		Intent ofSeller = shadowOf(sellers).getNextStartedActivity();
		// Picking a seller passes its id as "sellerId". The driver list opened with it shows three
		// orders, the same count as the unfiltered list above.
		assertEquals(1, ofSeller.getIntExtra("sellerId", 0));
		ListView one = start(ofSeller, DriverOrderListActivity.class).findViewById(R.id.common_listview);
		waitUntil(() -> one.getAdapter().getCount() == 3);
	}
}
