/*
 * Robolectric tests of the login screen, the home screen for each user type, push message storage
 * and display, session expiry and log-out. Pushes are either written straight to the APushMsg
 * table with push or sent as JPush broadcasts built by notice, and MainActivity is then built so
 * that its badge and message lists read them. Started activities are read from the application's
 * shadow through next, which consumes them one at a time. The view helpers text, find, tab, menu
 * and messageList locate widgets by id, by exact text or by position.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.symera.yunyouseller.bean.MenuExpand;
import com.symera.yunyouseller.activity.*;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.db.APushMsg;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Log in, call customer service, home, push messages, session expiry, settings. */
public class HomeJobsTest extends AppTestCase {
	/**
	 * Message data with type 3, a title and a url. Messages of kind "2" carrying this data open
	 * WebViewActivity with that url, as the push test checks.
	 */
	private static final String AD = "{\"type\":3,\"title\":\"活动\",\"url\":\"http://ad.example/a\"}";

	@Test
	public void logInRefusesOrReachesMainForEachRoleAndRemembersPassword() throws Exception {
		// Each row holds the account, the password and the toast expected when the login is
		// refused.
		String[][] refused = {{"", "123456", "请输入您的账号！"}, {"13800000002", "", "请输入您的密码！"},
				{"13800000001", "123456", "无登录权限！"}, {"13800000002", "654321", "账号或密码错误"}};
		for (String[] r : refused) {
			login(r[0], r[1], false);
			waitUntil(() -> r[2].equals(ShadowToast.getTextOfLatestToast()));
		}
		// Accounts 13800000002 to 13800000006 carry a userType equal to their last digit. Only the
		// last login, type 6, ticks remember, so 13800000006 is the account the login screen
		// remembers afterwards.
		for (int type = 2; type <= 6; type++) {
			LoginActivity a = login("1380000000" + type, "123456", type == 6);
			// peek leaves the intent in place; next() then consumes it, so the following iteration
			// does not see it again.
			waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
			assertTrue(a.isFinishing());
			assertEquals(type, (int) app().getSharePreUtil().getUser().getUserType());
		}
		// The password is not stored in the form it was typed.
		assertNotEquals("123456", app().getSharePreUtil().getUser().getPass());
		// A fresh login screen must come prefilled with the remembered account and a ticked box.
		// clickLogin(null) then logs in without any typing, using what was remembered.
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("13800000006", text(again, R.id.et_account));
		assertTrue(((CheckBox) again.findViewById(R.id.cb)).isChecked());
		again.clickLogin(null);
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void contactClientDials4000000000() throws Exception {
		loginAs("13800000002", "123456");
		Robolectric.setupActivity(LoginActivity.class).clickContactClient(null);
		List<Intent> dials = new ArrayList<>(List.of(next()));
		for (Class<? extends Activity> c : List.of(ModifyPhoneActivity.class, FindPasswordActivity.class, ResetPaymentPasswordActivity.class)) {
			Robolectric.setupActivity(c).findViewById(R.id.tv_call_400).performClick();
			dials.add(next());
		}
		for (Intent dial : dials) {
			// Action and data are compared as one string, so a failure shows both values.
			assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());
		}
	}

	@Test
	public void homeShowsTabsSellerMenuUnreadBadgeAndSelfEntries() throws Exception {
		loginAs("13800000002", "123456");
		// Pushes for user 2: unread kind 1 and kind 2, one already read, and one unread push for
		// user 7. The badge must read "2": only the two unread rows of the logged-in user count.
		push(2, 0, "1", "{\"orderId\":1,\"title\":\"新订单\"}");
		push(0, 0, "2", AD);
		push(2, 1, "1", "{\"orderId\":2,\"title\":\"旧订单\"}");
		push(7, 0, "1", "{\"orderId\":16,\"title\":\"别家订单\"}");
		MainActivity main = home();
		assertEquals("首页 消息 我的", text(tab(main, 0), R.id.tab_item_view) + " " + text(tab(main, 1), R.id.tab_item_view)
				+ " " + text(tab(main, 2), R.id.tab_item_view));
		assertEquals(View.VISIBLE, tab(main, 1).findViewById(R.id.msg_tip).getVisibility());
		assertEquals("2", text(tab(main, 1), R.id.msg_tip));
		assertEquals("云游旅行社", text(main, R.id.tv_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ticket_opt).getVisibility());
		// Passing -1 only lists the grid's item names for the seller owner without clicking
		// anything; index 2 is then clicked.
		assertEquals("[推荐用户, 推荐产品, 订单列表, 结算记录, 评论管理, 产品列表, 员工管理, 司机管理]", menu(main, -1).toString());
		menu(main, 2);
		assertEquals(SellerNomalOrderListActivity.class.getName(), next().getComponent().getClassName());
		selfTab(main);
		assertEquals("云游商家", text(main, R.id.tv_user_name));
		// The five entries on the self tab map in this order to the screens listed below.
		int[] entries = {R.id.ll_menu1, R.id.ll_menu2, R.id.ll_menu3, R.id.ll_menu4, R.id.ll_menu5};
		List<Class<?>> screens = List.of(CommonAccountActivity.class, ModifyPhoneActivity.class, FindPasswordActivity.class,
				ResetPaymentPasswordActivity.class, SettingActivity.class);
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens.get(i).getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void homeMenuOfTheOtherRolesOpensItsScreensWithMenuId() throws Exception {
		// Each row holds the phone's last digit, the home title, the menu names, the screen
		// started by the first item and its expected menuId. The -1 for type 3 equals the default
		// given to getIntExtra, so that screen gets either no menuId or -1.
		Object[][] roles = {{"4", "司机：王司机", "[商家管理, 司机订单管理]", SellerListActivity.class, MenuExpand.SJ_SJ},
				{"5", "客服：客服小李", "[客服订单管理]", CommonOrderListActivity.class, MenuExpand.KF_DD},
				{"6", "商务：商务小张", "[商家管理, 商务订单管理]", SellerListActivity.class, MenuExpand.SW_SJ},
				{"3", "云游旅行社", "[订单列表, 评论管理]", SellerNomalOrderListActivity.class, -1}};
		for (Object[] r : roles) {
			loginAs("1380000000" + r[0], "123456");
			MainActivity main = home();
			assertEquals(r[1], text(main, R.id.tv_title));
			// Clicking index 0 both lists the menu and starts the first item's screen, which
			// next() reads.
			assertEquals(r[2], menu(main, 0).toString());
			Intent started = next();
			assertEquals(((Class<?>) r[3]).getName(), started.getComponent().getClassName());
			assertEquals(r[4], started.getIntExtra("menuId", -1));
		}
	}

	@Test
	public void pushesAreStoredCountedOnTheBadgeAndOpened() throws Exception {
		broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		// The registration broadcast must store its id in the shared preferences.
		assertEquals("reg-1", app().getSharePreUtil().getRegistionId());
		// received while no one is logged in: kept for every user (user id 0)
		broadcast(notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, "2", AD));
		// The single unread row must carry user id 0; after the login below the badge counts it as
		// 1.
		assertEquals(0, (int) DataSupport.where("read=0").find(APushMsg.class).get(0).getUserId());
		loginAs("13800000002", "123456");
		MainActivity main = home();
		assertEquals("1", text(tab(main, 1), R.id.msg_tip));
		// A kind 1 push for user 2 about order 3 raises the badge to "2".
		Intent order = notice(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, "1", "{\"orderId\":3,\"title\":\"新订单\"}");
		broadcast(order);
		assertEquals("2", text(tab(main, 1), R.id.msg_tip));
		// setAction changes this same intent and returns it, so the opened notice carries the same
		// extras as the received one.
		broadcast(order.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED));
		Intent detail = next();
		assertEquals(OrderDetailActivity.class.getName() + " 3", detail.getComponent().getClassName() + " " + detail.getIntExtra("order_id", 0));
		// Opening the order notice marks it read, which leaves only the user-0 ad unread.
		assertEquals(1, DataSupport.where("read=0").count(APushMsg.class));
		broadcast(notice(JPushInterface.ACTION_NOTIFICATION_OPENED, null, "2", AD));
		Intent web = next();
		assertEquals(WebViewActivity.class.getName() + " http://ad.example/a", web.getComponent().getClassName() + " " + web.getStringExtra("url"));
	}

	@Test
	public void messageTabListsUnreadAndReadOpensOnTapAndDeletesOnLongPress() throws Exception {
		loginAs("13800000002", "123456");
		// One unread ad for user 2 and one read order for user 0. Tapping the ad opens the web
		// page and moves it to the read page, which then holds two rows.
		push(2, 0, "2", AD);
		push(0, 1, "1", "{\"orderId\":2,\"title\":\"旧订单\"}");
		MainActivity main = home();
		tab(main, 1).performClick();
		ListView unread = messageList(main, 0);
		View row = unread.getAdapter().getView(0, null, unread);
		assertEquals("活动", text(row, R.id.content));
		unread.performItemClick(row, 0, 0);
		assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(0, unread.getAdapter().getCount());
		ListView read = messageList(main, 1);
		assertEquals(2, read.getAdapter().getCount());
		// The list's long-click listener is called directly with a freshly built row view for
		// position 0.
		read.getOnItemLongClickListener().onItemLongClick(read, read.getAdapter().getView(0, null, read), 0, 0);
		View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(find(confirm, "确定要删除这条记录？"));
		find(confirm, "确定").performClick();
		assertEquals(1, read.getAdapter().getCount());
		// Deleting one of the two read rows removes it from the list and from the table, so one
		// read row is left.
		assertEquals(1, DataSupport.where("read=1").count(APushMsg.class));
	}

	@Test
	public void aCallAfterTheSameUserLogsInElsewhereAsksToLogInAgain() throws Exception {
		loginAs("13800000002", "123456");
		// Entry 1 of the self tab starts the account screen; its intent is kept and built only
		// after the next step.
		MainActivity main = selfTab(home());
		main.findViewById(R.id.ll_menu1).performClick();
		Intent accounts = next();
		// A second user.login for the same account whose reply is never stored, so the preferences
		// still hold loginAs's user. The account screen then calls with that user and must get the
		// "登陆失效,请重新登陆" dialog.
		sendLogin("13800000002", "123456");
		Robolectric.buildActivity(CommonAccountActivity.class, accounts).setup();
		assertAsksToLogInAgain();
	}

	@Test
	public void settingsLogOutReturnsToLoginAndEndsTheSession() throws Exception {
		loginAs("13800000002", "123456");
		MainActivity main = selfTab(home());
		main.findViewById(R.id.ll_menu5).performClick();
		// The settings screen is built from the intent the self tab's entry 5 started.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
		settings.findViewById(R.id.btn_logout).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// After log-out, any screen that loads data must show the re-login dialog.
		Robolectric.setupActivity(StaffManagementActivity.class);
		assertAsksToLogInAgain();
	}

	/** The app's dialog for reCode "21"; its button leads to LoginActivity in a new task. */
	private void assertAsksToLogInAgain() throws Exception {
		// The dialog appears only after the asynchronous reply, so the check polls the latest
		// dialog's view tree for its text.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登陆失效,请重新登陆") != null);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The flags must be exactly CLEAR_TASK and NEW_TASK, with no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
	}

	private LoginActivity login(String phone, String password, boolean remember) {
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		((EditText) a.findViewById(R.id.et_account)).setText(phone);
		((EditText) a.findViewById(R.id.et_password)).setText(password);
		if (remember) {
			// performClick toggles the box, so this relies on it being unticked when the screen
			// opens.
			a.findViewById(R.id.cb).performClick();
		}
		a.clickLogin(null);
		return a;
	}

	private MainActivity home() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Runs the tasks MainActivity posted while being set up, such as its initial loads, before
		// the caller reads its views.
		idle();
		return main;
	}

	private MainActivity selfTab(MainActivity main) {
		tab(main, 2).performClick();
		idle();
		return main;
	}

	private static View tab(MainActivity main, int i) {
		// Children of fiv_main in order: 0 home, 1 messages, 2 self.
		return ((ViewGroup) main.findViewById(R.id.fiv_main)).getChildAt(i);
	}

	/** The home grid's item names; clicks the item at click (none when -1). */
	private static List<String> menu(MainActivity main, int click) {
		GridView grid = main.findViewById(R.id.gv_main);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid item's view is built from the adapter to read its tv_name. The click below
			// passes the position as the id as well.
			names.add(text(grid.getAdapter().getView(i, null, grid), R.id.tv_name));
		}
		if (click >= 0) {
			grid.performItemClick(grid.getAdapter().getView(click, null, grid), click, click);
		}
		return names;
	}

	/** The list of MessageFragment's page (0 unread, 1 read), shown by clicking its tab. */
	private ListView messageList(MainActivity main, int page) {
		// The looper is run first so that the message tab's fragment and its view exist.
		idle();
		MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MessageFragment).findFirst().get();
		((ViewGroup) messages.getView().findViewById(R.id.fiv_message)).getChildAt(page).performClick();
		idle();
		// The child fragment for the page is the one whose "isRead" argument equals the page
		// number; findFirst().get() fails if none matches.
		return messages.getChildFragmentManager().getFragments().stream()
				.filter(f -> f.getArguments().getInt("isRead") == page).findFirst().get().getView().findViewById(R.id.listview);
	}

	private static void push(int userId, int read, String type, String data) {
		APushMsg m = new APushMsg();
		m.setUserId(userId);
		m.setRead(read);
		m.setType(type);
		m.setData(data);
		m.setTime("2026-12-17 10:00:00");
		// Saved straight to the LitePal table, so only the screens that read the table show it,
		// with no broadcast involved.
		m.save();
	}

	/** A JPush notification intent: EXTRA_EXTRA holds one key whose value is the message JSON. */
	private static Intent notice(String action, Integer userId, String type, String data) {
		JSONObject msg = new JSONObject();
		msg.put("type", type);
		msg.put("data", data);
		msg.put("userId", userId);
		JSONObject extra = new JSONObject();
		// msg is first turned into a string, so the "msg" key of EXTRA_EXTRA holds JSON text, not
		// a nested object.
		extra.put("msg", msg.toJSONString());
		return new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString());
	}

	private void broadcast(Intent intent) {
		app().sendBroadcast(intent);
		// Idling runs the receivers' work on the main looper before the test checks its effects.
		idle();
	}

	private static Intent next() {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// started activities in order, giving null when none are left.
		return shadowOf(app()).getNextStartedActivity();
	}

	private static YYApplication app() {
		return (YYApplication) RuntimeEnvironment.getApplication();
	}

	private static String text(Object in, int id) {
		// Accepts either an Activity or a View as the root to search.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals the given text; returns
	 * null when none matches.
	 */
	private static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
