/*
 * Robolectric tests of the money screens for seller 1's owner: monthly settlement records,
 * withdrawal with a payment password, bills per settlement and by day, and adding, defaulting and
 * deleting payout accounts. Most tests start from november, which logs in and picks a month, or
 * from loginAs. They move between screens with openNext and returnTo, and check both the views and
 * the in-process server's tables. The view helpers collect, tap, texts and fill walk view trees
 * depth-first and find widgets by type or exact text.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.symera.yunyouseller.activity.AccountAddActivity;
import com.symera.yunyouseller.activity.AccountAddNoctivity;
import com.symera.yunyouseller.activity.AccountValidateActivity;
import com.symera.yunyouseller.activity.CommonAccountActivity;
import com.symera.yunyouseller.activity.SettlementBillsActivity;
import com.symera.yunyouseller.activity.SettlementRecordActivity;
import com.symera.yunyouseller.activity.WithdrawalsActivity;
import com.symera.yunyouseller.bean.AccountVO;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Settlement records, withdrawals, bills and payout accounts of seller 1's owner. */
public class MoneyJobsTest extends AppTestCase {

	@Test
	public void settlementRecordsOfAPickedMonthWithTotalsAndStates() throws Exception {
		SettlementRecordActivity records = november();
		ListView lv = records.findViewById(R.id.lv_main);
		// The month picker's second wheel was set to 10 and the label reads "11", so that wheel
		// counts months from 0.
		assertEquals("11", text(records, R.id.tv_month));
		assertEquals(2, lv.getCount());
		// Row 0 totals ¥ 415.00, which is the sum of the two bills listed for it in the bills
		// test: 35.00 + 380.00.
		assertTrue(texts(row(lv, 0)).contains("¥ 415.00"));
		assertTrue(row(lv, 0).findViewById(R.id.btn_settle).isEnabled());
		// An applied record shows "已申请", its button is disabled and its steps view is visible.
		assertEquals("已申请", ((TextView) row(lv, 1).findViewById(R.id.btn_settle)).getText().toString());
		assertFalse(row(lv, 1).findViewById(R.id.btn_settle).isEnabled());
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.stepsView).getVisibility());
		assertEquals("5993.50", text(records, R.id.tv_total_settle_fee));
		assertEquals("1145.00", text(records, R.id.tv_month_settle_fee));
	}

	@Test
	public void withdrawingToAPickedAccountAppliesTheRecord() throws Exception {
		SettlementRecordActivity records = november();
		WithdrawalsActivity withdraw = settleFirstRow(records);
		// Before any pick, the default account is shown with its number masked.
		assertEquals("工商银行 : 6222 **** **** 0123", text(withdraw, R.id.choice_account));
		withdraw.findViewById(R.id.choice_account).performClick();
		CommonAccountActivity accounts = openNext(withdraw, CommonAccountActivity.class);
		ListView alv = accounts.findViewById(R.id.listview);
		// Row 2 is the Alipay account. returnTo hands the list's result back to the withdrawal
		// screen, which then shows that account.
		row(alv, 2).performClick();
		returnTo(withdraw, accounts);
		assertEquals("支付宝账号:yunyou@example.com", text(withdraw, R.id.choice_account));

		payPassword(withdraw, "123456");
		// No button is clicked after the password is entered, so filling the password input is
		// what submits the withdrawal.
		waitUntil(withdraw::isFinishing);
		returnTo(records, withdraw);
		ListView lv = records.findViewById(R.id.lv_main);
		assertEquals("已申请", ((TextView) row(lv, 0).findViewById(R.id.btn_settle)).getText().toString());
		// Record 5 in the server's store must now point at account 3, the one picked.
		assertEquals(3, server.store().byId("balanceRecords", 5).getIntValue("accountId"));
	}

	@Test
	public void aWrongPaymentPasswordGetsTheServersMessage() throws Exception {
		WithdrawalsActivity withdraw = settleFirstRow(november());
		payPassword(withdraw, "654321");
		waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(withdraw.isFinishing());
		// After a refused password, record 5 keeps balanceStatus 1 and the withdrawal screen stays
		// open.
		assertEquals(1, server.store().byId("balanceRecords", 5).getIntValue("balanceStatus"));
	}

	@Test
	public void billsOfOneSettlementAndAllBillsByDay() throws Exception {
		SettlementRecordActivity records = november();
		ListView lv = records.findViewById(R.id.lv_main);
		lv.performItemClick(row(lv, 0), 0, 0);
		SettlementBillsActivity one = openNext(records, SettlementBillsActivity.class);
		RecyclerView rv = one.findViewById(R.id.recyclerview);
		assertEquals(2, rv.getAdapter().getItemCount());
		assertEquals("云游旅行社|推荐-|¥ 35.00|未结算", bill(rv, 0));
		assertEquals("白云山登山一日游|¥ 380.00|未结算", bill(rv, 1));

		// The right view of the records screen opens bills for all settlements, ten on the first
		// page.
		records.right.performClick();
		SettlementBillsActivity all = openNext(records, SettlementBillsActivity.class);
		RecyclerView arv = all.findViewById(R.id.recyclerview);
		assertEquals(10, arv.getAdapter().getItemCount());
		StickyRecyclerHeadersAdapter<?> days = (StickyRecyclerHeadersAdapter<?>) arv.getAdapter();
		// Header ids group rows by day: rows 0 and 1 share a day and row 2 starts another.
		assertEquals(days.getHeaderId(0), days.getHeaderId(1));
		assertNotEquals(days.getHeaderId(1), days.getHeaderId(2));
		// The load-more callback is called directly with a null layout; the next page adds two
		// bills, for twelve in all.
		all.onBGARefreshLayoutBeginLoadingMore(null);
		loaded();
		assertEquals(12, arv.getAdapter().getItemCount());
	}

	@Test
	public void accountsListSetDefaultDelete() throws Exception {
		loginAs("13800000002", "123456");
		CommonAccountActivity accounts = Robolectric.buildActivity(CommonAccountActivity.class).setup().get();
		loaded();
		ListView lv = accounts.findViewById(R.id.listview);
		assertEquals(3, lv.getCount());
		// The default mark is shown on row 0 only until set_def moves it to row 2.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_def).getVisibility());
		row(lv, 2).findViewById(R.id.set_def).performClick();
		loaded();
		assertEquals("设置默认账号成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_def).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.tv_def).getVisibility());

		row(lv, 1).findViewById(R.id.del).performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitUntil(() -> lv.getCount() == 2);
		// Deletion must remove the account from the server's table as well, leaving two.
		assertEquals(2, server.store().table("accounts").size());
	}

	@Test
	public void addingAnAlipayAccountReturnsToThePickList() throws Exception {
		loginAs("13800000002", "123456");
		// forResult puts the list in pick mode, in which tapping a row sets a result intent
		// carrying the account as "card".
		ActivityController<CommonAccountActivity> list = Robolectric.buildActivity(CommonAccountActivity.class,
				new Intent().putExtra("forResult", true)).setup();
		AccountAddNoctivity add = addMenu(list.get(), 1);
		tap(add.getWindow().getDecorView(), "下一步");
		// Tapping next with no account entered is refused with a toast and the screen stays open.
		waitUntil(() -> "请输入支付宝账号".equals(ShadowToast.getTextOfLatestToast()));
		fill(add, R.id.card_no, "shop@example.com");
		tap(add.getWindow().getDecorView(), "下一步");
		waitUntil(add::isFinishing);
		Intent back = shadowOf(add).getNextStartedActivity();
		// SINGLE_TOP: the list opened in pick mode gets the intent instead of a new list without it
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
		// The add screen's intent is delivered to the existing list, which reloads and shows the
		// new account as a fourth row.
		list.newIntent(back);
		loaded();
		ListView lv = (ListView) list.get().findViewById(R.id.listview);
		assertEquals(4, lv.getCount());
		row(lv, 3).performClick();
		assertEquals("shop@example.com", ((AccountVO) shadowOf(list.get()).getResultIntent().getSerializableExtra("card")).getAccount());
	}

	@Test
	public void addingABankCardWithItsSmsCode() throws Exception {
		loginAs("13800000002", "123456");
		ActivityController<CommonAccountActivity> list = Robolectric.buildActivity(CommonAccountActivity.class).setup();
		AccountAddNoctivity number = addMenu(list.get(), 0);
		// From the card number alone, the holder screen fills in the bank, the masked number and
		// the card type.
		fill(number, R.id.card_no, "6228481234567890");
		tap(number.getWindow().getDecorView(), "下一步");
		waitUntil(number::isFinishing);
		AccountAddActivity holder = openNext(number, AccountAddActivity.class);
		assertEquals("农业银行|6228 **** **** 7890|储蓄卡", text(holder, R.id.bank_name) + "|" + text(holder, R.id.card_no) + "|" + text(holder, R.id.bank_card_type));
		fill(holder, R.id.owner_name, "云游商家", R.id.id_number, "440106198001011239", R.id.phone, "13800000002");
		holder.findViewById(R.id.next).performClick();
		// The two id numbers differ only in their last character; the first is refused with this
		// toast and the second is accepted.
		assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
		fill(holder, R.id.id_number, "440106198001011230");
		holder.findViewById(R.id.next).performClick();
		AccountValidateActivity validate = openNext(holder, AccountValidateActivity.class);
		validate.findViewById(R.id.send_vcode).performClick();
		// smsCode waits until the server's store records a code sent to this phone and returns it.
		fill(validate, R.id.code, smsCode("13800000002"));
		tap(validate.getWindow().getDecorView(), "下一步");
		waitUntil(validate::isFinishing);
		// The validate screen's final intent goes back to the list, which then shows four accounts
		// with the new card last.
		list.newIntent(shadowOf(validate).getNextStartedActivity());
		loaded();
		ListView lv = (ListView) list.get().findViewById(R.id.listview);
		assertEquals(4, lv.getCount());
		assertTrue(texts(row(lv, 3)).contains("农业银行"));
	}

	/** The record list, logged in as seller 1's owner, with 2026-11 picked in its month picker. */
	private SettlementRecordActivity november() throws Exception {
		loginAs("13800000002", "123456");
		SettlementRecordActivity records = Robolectric.buildActivity(SettlementRecordActivity.class).setup().get();
		loaded();
		records.findViewById(R.id.ll_year).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> pickers = new ArrayList<>();
		collect(picker.getWindow().getDecorView(), NumberPicker.class, pickers);
		// The first NumberPicker found is the year and the second the month.
		pickers.get(0).setValue(2026);
		pickers.get(1).setValue(10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		loaded();
		return records;
	}

	private WithdrawalsActivity settleFirstRow(SettlementRecordActivity records) throws Exception {
		row((ListView) records.findViewById(R.id.lv_main), 0).findViewById(R.id.btn_settle).performClick();
		return openNext(records, WithdrawalsActivity.class);
	}

	private void payPassword(WithdrawalsActivity withdraw, String password) {
		tap(withdraw.getWindow().getDecorView(), "确认提现");
		List<EditText> input = new ArrayList<>();
		// Only the first EditText under the dialog's pswView is filled, with the whole password.
		collect(ShadowDialog.getLatestDialog().findViewById(R.id.pswView), EditText.class, input);
		input.get(0).setText(password);
	}

	/** The account list's add menu, item 0 (bank card) or 1 (Alipay). */
	private AccountAddNoctivity addMenu(CommonAccountActivity accounts, int item) throws Exception {
		loaded();
		accounts.right.performClick();
		List<ListView> menu = new ArrayList<>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, menu);
		// Item 0 of the dialog's list is the bank card and item 1 is Alipay; no view is passed to
		// the click.
		menu.get(0).performItemClick(null, item, item);
		return openNext(accounts, AccountAddNoctivity.class);
	}

	@SuppressWarnings("unchecked")
	private static String bill(RecyclerView rv, int position) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
		// The row is built and bound as RecyclerView would do, so header adapters and view types
		// are honoured for that position.
		RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
		a.bindViewHolder(holder, position);
		return texts(holder.itemView);
	}

	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Arguments come in pairs of view id and text; an odd count throws on the missing text.
	 */
	private static void fill(Activity activity, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, found);
		}
	}

	/**
	 * Clicks the first TextView, in depth-first order, whose text equals the given text; Buttons
	 * qualify since they extend TextView. Throws an AssertionError when nothing matches.
	 */
	private static void tap(View root, String text) {
		List<TextView> views = new ArrayList<>();
		collect(root, TextView.class, views);
		for (TextView v : views) {
			if (text.contentEquals(v.getText())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("nothing reads " + text);
	}

	/**
	 * Joins the non-empty texts under root in depth-first order with "|"; texts "a", "" and "b"
	 * give "a|b".
	 */
	private static String texts(View root) {
		List<TextView> views = new ArrayList<>();
		collect(root, TextView.class, views);
		StringBuilder all = new StringBuilder();
		for (TextView v : views) {
			if (v.getText().length() > 0) {
				all.append(all.length() > 0 ? "|" : "").append(v.getText());
			}
		}
		return all.toString();
	}
}
