/*
 * Covers validating vouchers on the keypad screen, through a scan result handed back to the home
 * screen, and a voucher that has already been used. It also checks the history list for a picked
 * day. The tests press views, read the dialogs the replies open with waitForDialog, and check the
 * store's tickets afterwards. The static helpers find views under a root by tag or exact text and
 * flatten the visible texts, one per line. pickDay uses them to step back through the calendar.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.activity.MainActivity;
import com.symera.yunyouseller.activity.YunyouTicketActivity;
import com.symera.yunyouseller.activity.YunyouTicketHistoryActivity;
import com.symera.yunyouseller.activity.ZXingScannerActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Validating a voucher (typed, scanned, already used); voucher history by day. */
public class VoucherJobsTest extends AppTestCase {

	@Test
	public void typedVoucherIsValidatedAndOffersHistory() throws Exception {
		Activity home = home();
		// Tapping the ticket field starts the keypad screen. The test builds that screen from the
		// captured intent, so any extras carry over.
		home.findViewById(R.id.et_yunyou_ticket).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(YunyouTicketActivity.class.getName(), started.getComponent().getClassName());
		Activity keypad = Robolectric.buildActivity(YunyouTicketActivity.class, started).setup().get();
		EditText code = keypad.findViewById(R.id.et_input_yunyou_ticket);
		// Twelve presses: 1 to 9, then 0, 1 and 1.
		int[] keys = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
				R.id.btn_9, R.id.btn_0, R.id.btn_1, R.id.btn_1};
		for (int key : keys) {
			keypad.findViewById(key).performClick();
		}
		// The field groups digits in fours with spaces, so 123456789011 shows as "1234 5678 9011".
		assertEquals("1234 5678 9011", code.getText().toString());
		keypad.findViewById(R.id.btn_del).performClick();
		assertEquals("1234 5678 901", code.getText().toString());
		keypad.findViewById(R.id.btn_2).performClick();
		// After the delete and the extra 2, the code is 123456789012. The store lookup below uses
		// it without spaces, so the spaces only exist in the field.
		keypad.findViewById(R.id.btn_check).performClick();

		Dialog dialog = waitForDialog();
		assertTrue(texts(dialog).contains("验证成功"));
		JSONObject ticket = server.store().find("tickets", "ticketCode", "123456789012");
		assertTrue(ticket.getBooleanValue("used"));
		assertFalse(ticket.getString("useTime").isEmpty());
		// Tapping the dialog's history button must start the history screen from the keypad.
		click(dialog, "历史");
		assertEquals(YunyouTicketHistoryActivity.class.getName(),
				shadowOf(keypad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void usedVoucherIsRefusedWithItsUseTime() throws Exception {
		loginAs("13800000002", "123456");
		Activity keypad = Robolectric.buildActivity(YunyouTicketActivity.class).setup().get();
		for (char c : "345678901234".toCharArray()) {
			// Each key id is found by the name "btn_" plus the digit, so every character of the
			// code maps to its key.
			keypad.findViewById(keypad.getResources().getIdentifier("btn_" + c, "id", keypad.getPackageName())).performClick();
		}
		keypad.findViewById(R.id.btn_check).performClick();
		assertTrue(texts(waitForDialog()).contains("该云游券已于2026-12-16 10:20:00使用"));
	}

	@Test
	public void scannedVoucherIsValidatedAndABadCodeRejected() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ll_scan_barcode).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(ZXingScannerActivity.class.getName(), scan.getComponent().getClassName());

		// receiveResult hands the scanner's result back to the home screen. The too-short code is
		// checked with no wait, so its refusal dialog must be showing at once.
		shadowOf(home).receiveResult(scan, ZXingScannerActivity.RESULT_CODE, new Intent().putExtra("barCode", "12345"));
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("非法的云游券！"));
		// Dismissing it means waitForDialog below cannot mistake this dialog for the reply to the
		// second scan.
		ShadowDialog.getLatestDialog().dismiss();

		home.findViewById(R.id.ll_scan_barcode).performClick();
		scan = shadowOf(home).getNextStartedActivity();
		shadowOf(home).receiveResult(scan, ZXingScannerActivity.RESULT_CODE, new Intent().putExtra("barCode", "234567890123"));
		assertTrue(texts(waitForDialog()).contains("云游券验证成功！"));
		assertTrue(server.store().find("tickets", "ticketCode", "234567890123").getBooleanValue("used"));
	}

	@Test
	public void historyListsTheVouchersUsedOnThePickedDay() throws Exception {
		loginAs("13800000002", "123456");
		Activity history = Robolectric.buildActivity(YunyouTicketHistoryActivity.class).setup().get();
		pickDay(history.findViewById(R.id.ccv_calendar), new LocalDate(2026, 12, 15));
		ListView list = history.findViewById(R.id.lv_main);
		// Three vouchers are expected for the picked day.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		String first = texts(list.getAdapter().getView(0, null, list));
		// The row text is the failure message, so a mismatch shows what the row held: the code
		// grouped in fours, the amount with two decimals, the use time and the line name.
		assertTrue(first, first.contains("1111 2222 5555") && first.contains("消费：58.00")
				&& first.contains("2026-12-15 16:40:00") && first.contains("城市观光巴士"));
	}

	/** The home screen of the seller's owner, as after logging in. */
	private Activity home() throws Exception {
		loginAs("13800000002", "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** The message dialog that the reply opens. */
	private Dialog waitForDialog() throws Exception {
		// Both the type and isShowing are checked, so a dialog of another kind or one already
		// dismissed does not count.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Goes back month by month to the day and taps it. */
	static void pickDay(View calendar, LocalDate day) {
		// Presses "<" until a view tagged with the day appears, at most 240 presses (twenty years
		// of months). The key is a LocalDate, and find compares it to tags and to text strings. It
		// never equals a String, so the calendar must tag its day cells with LocalDate values.
		for (int i = 0; find(calendar, day) == null; i++) {
			assertTrue("day not selectable: " + day, i < 240);
			find(calendar, "<").performClick();
		}
		find(calendar, day).performClick();
	}

	/** The first view under root whose tag equals key, or TextView whose text equals it. */
	static View find(View root, Object key) {
		// The key's equals decides the match. Search is depth-first, and null means nothing
		// matched.
		if (key.equals(root.getTag()) || root instanceof TextView && key.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * If no view has that exact text, find returns null and the click throws NullPointerException.
	 */
	static void click(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), text).performClick();
	}

	static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	/** All texts shown under the view, one a line. */
	static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		// A view that is not visible hides its whole subtree, because its children are only
		// visited when it is visible. For example, a dialog with a title and a message gives
		// "title\nmessage\n".
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) root).getText()).append('\n');
		}
		if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
