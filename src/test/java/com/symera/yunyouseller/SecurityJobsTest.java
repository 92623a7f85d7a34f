/*
 * Robolectric tests of password recovery by SMS, changing the account phone and resetting the
 * payment password. Fields are filled by setting their text, and the SMS code comes from smsCode
 * for the phone the stub sent it to. Results are checked in server.store(), in the cached user,
 * and by sending logins with sendLogin. Refusals appear as a NormalDialog, read through
 * dialogText, or as text in the screen. fromMe opens the main pager's third page and taps a menu
 * row.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.activity.FindPasswordActivity;
import com.symera.yunyouseller.activity.LoginActivity;
import com.symera.yunyouseller.activity.MainActivity;
import com.symera.yunyouseller.base.YYApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import apistub.ApiServer;

/** Recovering the login password, changing the phone, resetting the payment password; a wrong SMS code. */
public class SecurityJobsTest extends AppTestCase {

	@Test
	public void lostLoginPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The recovery screen is reached by clicking the login screen's view that shows this text.
		find(login.getWindow().getDecorView(), "忘记密码").performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(FindPasswordActivity.class, started).setup().get();

		type(screen, R.id.et_phone, "13800000099");
		screen.findViewById(R.id.btn_sms).performClick();
		// An unregistered phone is refused in a dialog before any code is sent.
		assertTrue(dialogText().contains("该手机号尚未注册"));
		// Dismissing the dialog lets the next dialogText wait for a new dialog instead of
		// returning this one.
		ShadowDialog.getLatestDialog().dismiss();

		type(screen, R.id.et_phone, "13800000001");
		screen.findViewById(R.id.btn_sms).performClick();
		type(screen, R.id.et_sms, smsCode("13800000001"));
		// After a code is sent, the SMS button stays disabled.
		assertFalse(screen.findViewById(R.id.btn_sms).isEnabled());
		type(screen, R.id.et_password, "654321");
		screen.findViewById(R.id.btn_submit).performClick();
		waitUntil(screen::isFinishing);
		// The new password logs in with code "00", and the old one is now refused.
		assertEquals("00", sendLogin("13800000001", "654321").getReCode());
		assertEquals("账号或密码错误", sendLogin("13800000001", "123456").getReMsg());
	}

	@Test
	public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
		Activity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(screen, R.id.et_phone, "13800000001");
		screen.findViewById(R.id.btn_sms).performClick();
		String code = smsCode("13800000001");
		// Uses a code that always differs from the one issued; if 000000 was issued, 111111 is
		// typed instead.
		type(screen, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
		type(screen, R.id.et_password, "654321");
		screen.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("验证码错误"));
		assertFalse(screen.isFinishing());
		// The stored password is still the MD5 of the old one, so a wrong code changes nothing.
		assertEquals(ApiServer.md5("123456"), server.store().byId("users", 1).getString("password"));
	}

	@Test
	public void phoneIsChangedToAnUnregisteredOneAndLogsIn() throws Exception {
		// Logs in as the owner of phone 13800000004 and opens the phone-change screen through
		// ll_menu2.
		Activity screen = fromMe("13800000004", R.id.ll_menu2);
		type(screen, R.id.et_phone, "13800000003");
		screen.findViewById(R.id.btn_sms).performClick();
		// A phone that is already registered is refused before any code is sent.
		assertTrue(dialogText().contains("该手机号已被注册，请使用其他手机号"));
		ShadowDialog.getLatestDialog().dismiss();

		type(screen, R.id.et_phone, "13900000002");
		screen.findViewById(R.id.btn_sms).performClick();
		type(screen, R.id.et_sms, smsCode("13900000002"));
		screen.findViewById(R.id.btn_complete).performClick();
		waitUntil(screen::isFinishing);
		// The new phone must be written to the users record, to the drivers record with userId 4,
		// and to the user cached in shared preferences.
		assertEquals("13900000002", server.store().byId("users", 4).getString("phone"));
		assertEquals("13900000002", server.store().find("drivers", "userId", 4).getString("phone"));
		assertEquals("13900000002", YYApplication.getInstance().getSharePreUtil().getUser().getPhone());
		assertEquals("00", sendLogin("13900000002", "123456").getReCode());
	}

	@Test
	public void paymentPasswordIsResetBySms() throws Exception {
		Activity screen = fromMe(R.id.ll_menu4);
		// The reset screen shows the logged-in phone; the code is sent to that phone, so none is
		// typed.
		assertEquals("13800000002", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
		screen.findViewById(R.id.btn_sms).performClick();
		type(screen, R.id.et_sms, smsCode("13800000002"));
		type(screen, R.id.et_password, "112233");
		type(screen, R.id.et_password2, "112233");
		screen.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> "重置支付密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		// seller.ab (the withdrawal) compares the payment password it gets, MD5(password + hxKey), with this one.
		assertEquals(ApiServer.md5("112233hx2"), server.store().byId("users", 2).getString("payPassword"));
	}




	/** Logs in as seller 1's owner, opens the "me" tab, taps the menu row and opens the screen it starts. */
	private Activity fromMe(int menu) throws Exception {
		// Uses the same account that ProductJobsTest signs in with.
		return fromMe("13800000002", menu);
	}

	private Activity fromMe(String phone, int menu) throws Exception {
		loginAs(phone, "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
		// The pager page is switched before idling, so its menu views exist before the click.
		idle();
		main.findViewById(menu).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
	}

	private String dialogText() throws Exception {
		// Waits until the latest dialog is a NormalDialog and is showing, then reads all the text
		// in its window.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/**
	 * Writes the text straight into the field, with no focus or key events.
	 */
	private static void type(Activity screen, int field, String text) {
		((TextView) screen.findViewById(field)).setText(text);
	}

	/** The first TextView under root showing the text. */
	private static View find(View root, String text) {
		// Depth-first search that stops at the first match and returns null when no view shows the
		// text.
		View found = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
		for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found = find(((ViewGroup) root).getChildAt(i), text);
		}
		return found;
	}

	/** All texts shown under the view, one a line. */
	private static String texts(View root) {
		// Uses isShown, so only views that are attached and have every ancestor visible count;
		// this suits decor views of shown windows but not detached rows.
		StringBuilder sb = new StringBuilder(root instanceof TextView && root.isShown() ? ((TextView) root).getText() + "\n" : "");
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) root).getChildAt(i)));
		}
		return sb.toString();
	}
}
