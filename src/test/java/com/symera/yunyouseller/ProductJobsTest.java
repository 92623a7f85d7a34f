/*
 * Robolectric tests that open seller screens from the home menu grid and check their lists,
 * filters, comment replies and sale toggles against the stub server's records. Each test enters
 * through fromHome, which clicks the grid item whose SellerRight name matches and builds whatever
 * activity that click started. Date filters are driven through openFilter and pick; pick feeds the
 * date straight into the DatePickerDialog fragment instead of tapping its calendar. Rows are read
 * with texts and header, which bind views directly from the adapters, so rows need not be
 * attached. Each test checks both the screen and server.store().
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.symera.yunyouseller.activity.CommentActivity;
import com.symera.yunyouseller.activity.MainActivity;
import com.symera.yunyouseller.bean.SellerRight;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recommended users, recommended-product orders, comments and replies, products on/off sale. */
public class ProductJobsTest extends AppTestCase {

	@Test
	public void recommendedUsersAreGroupedByMonthAndNarrowedByBothDates() throws Exception {
		Activity screen = fromHome("推荐用户");
		RecyclerView list = screen.findViewById(R.id.lv_main);
		// The full list, before any filter, has eight adapter items.
		waitUntil(() -> list.getAdapter().getItemCount() == 8);
		assertTrue(texts(list).contains("孙悦\n"));
		// Positions 1 and 4 fall under different month headers, which shows that rows are grouped
		// by month.
		assertEquals("2026年12月", header(list, 1));
		assertEquals("2026年10月", header(list, 4));

		PopupWindow filter = openFilter(screen);
		// With no start date, submit shows a toast; the end date is checked only after the start
		// date has been set.
		filter.getContentView().findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
		// Months count from 0, so this is 2026-10-01 and the end date below is 2026-11-02.
		pick(screen, filter, R.id.et_start_time, 2026, 9, 1);
		filter.getContentView().findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
		pick(screen, filter, R.id.et_end_time, 2026, 10, 2);
		filter.getContentView().findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> list.getAdapter().getItemCount() == 4);
		String shown = texts(list);
		// The shown text is passed as the failure message, so a failing run prints the rows.
		assertTrue(shown, shown.contains("陈静") && shown.contains("赵磊") && shown.contains("王芳") && !shown.contains("孙悦"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void recommendedProductOrdersShowTotalAndCommissionByDay() throws Exception {
		// Appends a copy of order 19's first product and empties the first product's bills, so one
		// order now carries a product without points beside one with points.
		JSONArray products = server.store().byId("orders", 19).getJSONArray("products");
		products.add(products.getJSONObject(0).clone());
		products.getJSONObject(0).put("bills", new JSONArray());
		Activity screen = fromHome("推荐产品");
		RecyclerView list = screen.findViewById(R.id.recyclerview);
		waitUntil(() -> list.getAdapter().getItemCount() == 3);
		String shown = texts(list);
		assertTrue(shown, shown.contains("束河古镇徒步") && shown.contains("2026-12-16 21:15:00") && shown.contains("￥300.00") && shown.contains("30.00"));
		assertEquals("2026-12-13", header(list, 2));
		// Order 19's first product earned no points (its second did): a row reused for it shows none.
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
		// Creates one holder for row 1's view type and binds row 1 and then row 2 into it, so a
		// value left by the first bind must be cleared by the second.
		RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
		adapter.bindViewHolder(row, 1);
		adapter.bindViewHolder(row, 2);
		assertEquals("", ((TextView) row.itemView.findViewById(R.id.integral)).getText().toString());

		PopupWindow filter = openFilter(screen);
		// The same day at both ends, the end picked first.
		pick(screen, filter, R.id.et_end_time, 2026, 11, 14);
		// Keeps the two picks at least a few milliseconds apart.
		Thread.sleep(5);
		// Month 11 is December; a start equal to the end is accepted and written into the field as
		// 2026-12-14.
		pick(screen, filter, R.id.et_start_time, 2026, 11, 14);
		assertEquals("2026-12-14", ((TextView) filter.getContentView().findViewById(R.id.et_start_time)).getText().toString());
		// Moving the start back to December 10 gives a 10–14 range, which holds two items.
		pick(screen, filter, R.id.et_start_time, 2026, 11, 10);
		filter.getContentView().findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> list.getAdapter().getItemCount() == 2);
		assertTrue(texts(list).contains("客栈早餐券"));
	}

	@Test
	public void commentsShowTheStarSummaryAndTakeOneReply() throws Exception {
		Activity screen = fromHome("评论管理");
		ListView list = screen.findViewById(R.id.lv_main);
		// Seven comments are loaded; the count, average and five-star figures read below come from
		// those same comments.
		waitUntil(() -> list.getAdapter().getCount() == 7);
		assertEquals("7人评价", ((TextView) screen.findViewById(R.id.tv_comment_count)).getText().toString());
		assertEquals("3.4", ((TextView) screen.findViewById(R.id.tv_level)).getText().toString());
		assertEquals("2", ((TextView) screen.findViewById(R.id.tv_five_star)).getText().toString());

		// Row 2 already has a reply, so tapping reply shows only a toast and opens no popup.
		list.getAdapter().getView(2, null, list).findViewById(R.id.tv_reply).performClick();
		assertEquals("您已经回复过了！", ShadowToast.getTextOfLatestToast());

		// Row 0 has no reply yet; the popup it opens is read from the application's latest popup
		// window.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_reply).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(texts(popup.getContentView()).contains("行程安排合理，午餐一般"));
		((EditText) popup.getContentView().findViewById(R.id.et_reply)).setText("感谢建议，午餐会改进");
		popup.getContentView().findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> "评论已回复!".equals(ShadowToast.getTextOfLatestToast()));
		// Row 0 is comment 2 in the store, so the typed reply must reach that record.
		assertEquals("感谢建议，午餐会改进", server.store().byId("comments", 2).getString("replyContent"));
		assertFalse(popup.isShowing());
		// A freshly built row 0 shows the reply, so the adapter's own data was updated as well as
		// the store.
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("感谢建议，午餐会改进"));
	}

	@Test
	public void productsShowOrderCountsGoOffSaleAndOpenTheirComments() throws Exception {
		Activity screen = fromHome("产品列表");
		ListView list = screen.findViewById(R.id.listview);
		// Four products; row 0 is on sale and offers the off-sale action, while row 2 offers the
		// on-sale action.
		waitUntil(() -> list.getAdapter().getCount() == 4);
		String first = texts(list.getAdapter().getView(0, null, list));
		assertTrue(first, first.contains("古镇一日游") && first.contains("3评论") && first.contains("已有36人去过") && first.contains("下架"));
		assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("上架"));

		// One tap clears isShow for product 1 and flips the row's label to the on-sale action.
		list.getAdapter().getView(0, null, list).findViewById(R.id.up_product).performClick();
		waitUntil(() -> "商品下架成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.store().byId("products", 1).getBooleanValue("isShow"));
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("上架"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.comment_ll).performClick();
		Intent comments = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// CommentActivity is built from the started intent, so its extras decide which product's
		// three comments load.
		ListView commentList = Robolectric.buildActivity(CommentActivity.class, comments).setup().get().findViewById(R.id.lv_main);
		waitUntil(() -> commentList.getAdapter().getCount() == 3);

		// The screen is left while a sale change is pending: its reply still gets its message.
		int toasts = ShadowToast.shownToastCount();
		list.getAdapter().getView(2, null, list).findViewById(R.id.up_product).performClick();
		FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
		// commitNow removes the list fragment at once, while the request started by the tap is
		// still pending.
		fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("商品上架成功", ShadowToast.getTextOfLatestToast());
	}

	/** Logs in as seller 1's owner, taps the home menu item and opens the screen it starts. */
	private Activity fromHome(String menu) throws Exception {
		// Every screen in these tests is opened by this one account with password 123456.
		loginAs("13800000002", "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		GridView grid = main.findViewById(R.id.gv_main);
		// The loop does not stop at a match; getNextStartedActivity then returns the first
		// activity started.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (menu.equals(((SellerRight) grid.getAdapter().getItem(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
		Intent started = shadowOf(main).getNextStartedActivity();
		// The class named in the intent is resolved by reflection, so any screen the menu starts
		// can be built.
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
	}

	private PopupWindow openFilter(Activity screen) {
		// right_part opens the filter popup; the popup is taken from the application's record of
		// the latest one shown.
		screen.findViewById(R.id.right_part).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the date field and picks the day (month from 0) in the date picker it opens. */
	private void pick(Activity screen, PopupWindow filter, int field, int year, int month, int day) {
		filter.getContentView().findViewById(field).performClick();
		idle();
		// Both filter screens use the tag "RecommendUserPop" for the picker in the activity's
		// framework fragment manager.
		DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("RecommendUserPop");
		picker.onDayOfMonthSelected(year, month, day);
		// The day is set first and the listener is notified next, which writes the date into the
		// field; the picker is then dismissed.
		picker.notifyOnDateListener();
		picker.dismiss();
		idle();
	}

	/** The sticky header text drawn above a row. */
	@SuppressWarnings("unchecked")
	private static String header(RecyclerView list, int position) {
		StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
		// A fresh header holder is created and bound to the position, so no header needs to be
		// drawn.
		RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
		adapter.onBindHeaderViewHolder(holder, position);
		return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
	}

	/** All texts shown under the view (rows need not be attached), one a line. */
	private static String texts(View root) {
		// A TextView adds its text and a newline only when its own visibility is VISIBLE;
		// attachment to a window is not checked.
		StringBuilder sb = new StringBuilder(root instanceof TextView && root.getVisibility() == View.VISIBLE ? ((TextView) root).getText() + "\n" : "");
		// A group that is not VISIBLE is skipped with all its children; for example, a GONE frame
		// holding visible labels adds nothing.
		for (int i = 0; root instanceof ViewGroup && root.getVisibility() == View.VISIBLE && i < ((ViewGroup) root).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) root).getChildAt(i)));
		}
		return sb.toString();
	}
}
