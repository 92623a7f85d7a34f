/*
 * Runs the driver and employee screens under Robolectric and checks both what their lists show and
 * what the server's store holds afterwards. Each test logs in, builds an activity, taps views
 * found by id and passes each newly started screen's class to openNext, then waits with loaded or
 * waitUntil before it asserts. The private helpers below read list rows by building a fresh
 * adapter view for a position and flattening its TextViews into one string joined by bars. The
 * contains checks search that string.
 */
package com.symera.yunyouseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.symera.yunyouseller.activity.DriverAddActivity;
import com.symera.yunyouseller.activity.DriverEditActivity;
import com.symera.yunyouseller.activity.DriverManagementActivity;
import com.symera.yunyouseller.activity.MainActivity;
import com.symera.yunyouseller.activity.StaffAddActivity;
import com.symera.yunyouseller.activity.StaffEditActivity;
import com.symera.yunyouseller.activity.StaffManagementActivity;
import com.symera.yunyouseller.activity.StaffRightActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A seller's drivers and employees, and the employees' rights. */
public class StaffJobsTest extends AppTestCase {

	@Test
	public void driversFromTheHomeMenuSearchAddEditDelete() throws Exception {
		// Every test logs in with this account first. The counts asserted below assume the data
		// the server starts with for it.
		loginAs("13800000002", "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView menu = main.findViewById(R.id.gv_main);
		// The click passes a null view, so only the position matters. The position is looked up by
		// the menu label, so the test does not depend on the grid's order.
		menu.performItemClick(null, indexOf(menu, "司机管理"), 0);
		DriverManagementActivity drivers = openNext(main, DriverManagementActivity.class);
		ListView lv = drivers.findViewById(R.id.driver_lv_main);
		assertEquals(10, lv.getCount());

		EditText search = drivers.findViewById(R.id.search);
		search.setText("粤A");
		// Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key. The
		// request is followed by loaded before the list is read.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		loaded();
		// The load-more callback is called directly with a null layout. It must not use its
		// argument.
		drivers.onBGARefreshLayoutBeginLoadingMore(null);
		loaded();
		// Eleven rows means the next page was added to the first, filtered page. The loop then
		// checks that every row still holds the search text.
		assertEquals(11, lv.getCount());
		for (int i = 0; i < lv.getCount(); i++) {
			assertTrue(texts(row(lv, i)).contains("粤A"));
		}

		drivers.right.performClick();
		DriverAddActivity add = openNext(drivers, DriverAddActivity.class);
		// Submitting the empty form first must raise the missing-name toast.
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		fill(add, R.id.driver_name, "赵新", R.id.driver_phone, "13900000011", R.id.driver_password, "654321",
				R.id.driver_model, "大众途安", R.id.driver_number, "粤A77777");
		add.findViewById(R.id.btn_submit).performClick();
		// The add screen finishing is taken as the sign that the save went through.
		waitUntil(add::isFinishing);
		returnTo(drivers, add);
		// The new driver is expected in the top row.
		assertTrue(texts(row(lv, 0)).contains("赵新"));
		// A login with the new phone and password must return a driver. This shows the account was
		// created with those credentials.
		assertNotNull(sendLogin("13900000011", "654321").getDriver());

		row(lv, 0).findViewById(R.id.driver_btn_modify).performClick();
		DriverEditActivity edit = openNext(drivers, DriverEditActivity.class);
		fill(edit, R.id.driver_name, "赵新宇");
		edit.findViewById(R.id.btn_submit).performClick();
		// The edit screen reports success in a dialog, so the test waits on the dialog text.
		waitUntil(() -> dialogText().contains("修改司机信息成功"));
		returnTo(drivers, edit);
		assertTrue(texts(row(lv, 0)).contains("赵新宇"));

		row(lv, 0).findViewById(R.id.driver_btn_delete).performClick();
		tapDialog("确定");
		waitUntil(() -> dialogText().contains("删除司机『赵新宇』成功"));
		assertFalse(texts(row(lv, 0)).contains("赵新宇"));
		// The null lookup shows the delete reached the store, not only the list.
		assertEquals(null, server.store().find("drivers", "phone", "13900000011"));
	}

	@Test
	public void employeesAddRenameDelete() throws Exception {
		loginAs("13800000002", "123456");
		StaffManagementActivity staff = open(StaffManagementActivity.class);
		ListView lv = staff.findViewById(R.id.lv_main);
		// There are three employees to begin with. An added one is expected at index 3, the end of
		// the list, while a new driver goes to the top.
		assertEquals(3, lv.getCount());

		staff.right.performClick();
		StaffAddActivity add = openNext(staff, StaffAddActivity.class);
		fill(add, R.id.et_name, "员工小林", R.id.et_phone, "13900000021", R.id.et_password, "123456");
		add.findViewById(R.id.btn_submit).performClick();
		waitUntil(add::isFinishing);
		returnTo(staff, add);
		assertTrue(texts(row(lv, 3)).contains("员工小林"));

		row(lv, 3).findViewById(R.id.btn_modify).performClick();
		StaffEditActivity edit = openNext(staff, StaffEditActivity.class);
		fill(edit, R.id.et_name, "员工林一");
		edit.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> dialogText().contains("修改员工信息成功"));
		returnTo(staff, edit);
		assertTrue(texts(row(lv, 3)).contains("员工林一"));

		row(lv, 3).findViewById(R.id.btn_delete).performClick();
		tapDialog("确定");
		// The delete is confirmed by the count falling back to three.
		waitUntil(() -> lv.getCount() == 3);
		assertEquals(null, server.store().find("employees", "phone", "13900000021"));
	}

	@Test
	public void addingAnEmployeeWithAPhoneInUseShowsTheServersMessage() throws Exception {
		loginAs("13800000002", "123456");
		StaffManagementActivity staff = open(StaffManagementActivity.class);
		staff.right.performClick();
		StaffAddActivity add = openNext(staff, StaffAddActivity.class);
		fill(add, R.id.et_name, "重复", R.id.et_phone, "13800000004", R.id.et_password, "123456");
		add.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> dialogText().contains("该手机号已被注册"));
		// On the refusal the add screen stays open. Neither the list nor the store's employees
		// table grows past three.
		assertFalse(add.isFinishing());
		assertEquals(3, ((ListView) staff.findViewById(R.id.lv_main)).getCount());
		assertEquals(3, server.store().table("employees").size());
	}

	@Test
	public void rightsTickedForAnEmployeeAreItsMenuAtTheNextLogin() throws Exception {
		loginAs("13800000002", "123456");
		StaffManagementActivity staff = open(StaffManagementActivity.class);
		ListView lv = staff.findViewById(R.id.lv_main);
		// Row 1 is taken to be the employee stored with id 2, whose account logs in at the end of
		// this test.
		row(lv, 1).findViewById(R.id.btn_right).performClick();
		StaffRightActivity rights = openNext(staff, StaffRightActivity.class);
		ListView rlv = rights.findViewById(R.id.lv_main);
		assertEquals(9, rlv.getCount());
		assertTrue(ticked(rlv, indexOf(rlv, "订单列表")));

		// no right left ticked: the employee stays, without rights
		row(rlv, indexOf(rlv, "订单列表")).findViewById(R.id.cb_has_right).performClick();
		rights.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> dialogText().contains("修改权限成功"));
		// An empty functions array shows that the state with nothing ticked was saved, not
		// refused.
		assertEquals(0, server.store().byId("employees", 2).getJSONArray("functions").size());

		row(rlv, indexOf(rlv, "结算记录")).findViewById(R.id.cb_has_right).performClick();
		rights.findViewById(R.id.btn_submit).performClick();
		// This waits on the store, not a dialog. The earlier success dialog may still be the
		// latest one, and its text would match at once.
		waitUntil(() -> server.store().byId("employees", 2).getJSONArray("functions").size() == 1);
		returnTo(staff, rights);
		row(lv, 1).findViewById(R.id.btn_right).performClick();
		// Opening the rights screen again reads the rights afresh. This shows the ticks come from
		// saved data.
		StaffRightActivity again = openNext(staff, StaffRightActivity.class);
		ListView alv = again.findViewById(R.id.lv_main);
		assertTrue(ticked(alv, indexOf(alv, "结算记录")));
		assertFalse(ticked(alv, indexOf(alv, "订单列表")));

		// Logged in as the employee, the home grid must hold only the one right left ticked.
		loginAs("13800000053", "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView menu = main.findViewById(R.id.gv_main);
		assertEquals(1, menu.getCount());
		assertEquals("结算记录", texts(row(menu, 0)));
	}

	/**
	 * Builds the activity through setup, then calls loaded so the first load is done before the
	 * caller reads the screen.
	 */
	private <T extends Activity> T open(Class<T> type) throws InterruptedException {
		T activity = Robolectric.buildActivity(type).setup().get();
		loaded();
		return activity;
	}

	/**
	 * Takes pairs of view id and text, e.g. (id1, "a", id2, "b") sets two fields. An odd count
	 * throws on the missing text, and a view that is not a TextView fails the cast.
	 */
	private static void fill(Activity activity, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/**
	 * Passes no convertView, so every call binds the adapter's current data. The returned view is
	 * not the one on screen, so a click on it works only through listeners the adapter sets while
	 * binding.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Returns the first row whose flattened texts contain the text. This is a substring match, so
	 * a label inside a longer one can match an earlier row. No match throws AssertionError.
	 */
	private static int indexOf(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (texts(row(list, i)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static boolean ticked(ListView list, int position) {
		return ((CheckBox) row(list, position).findViewById(R.id.cb_has_right)).isChecked();
	}

	/**
	 * Gives an empty string before any dialog exists, so a waitUntil that uses contains keeps
	 * waiting instead of failing.
	 */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? "" : texts(d.getWindow().getDecorView());
	}

	/**
	 * contentEquals compares with whatever CharSequence getText returns. Only the first exact
	 * match is clicked.
	 */
	private static void tapDialog(String button) {
		for (TextView v : textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
			if (button.contentEquals(v.getText())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + button);
	}

	/**
	 * Joins the non-empty texts in depth-first order with '|'. For example, texts "A", "" and "B"
	 * give "A|B". Skipping empty views avoids doubled bars.
	 */
	private static String texts(View root) {
		StringBuilder all = new StringBuilder();
		for (TextView v : textViews(root, new ArrayList<>())) {
			if (v.getText().length() > 0) {
				all.append(all.length() > 0 ? "|" : "").append(v.getText());
			}
		}
		return all.toString();
	}

	private static List<TextView> textViews(View v, List<TextView> found) {
		if (v instanceof TextView) {
			found.add((TextView) v);
		}
		// The ViewGroup test sits in the loop condition, so a plain view runs the loop zero times.
		// Parents are added before their children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			textViews(((ViewGroup) v).getChildAt(i), found);
		}
		return found;
	}
}
