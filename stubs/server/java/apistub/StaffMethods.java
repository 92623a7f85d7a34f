/*
 * Part of the API server stand-in (stubs/server): a seller's drivers (driver.l/i/u/d) and employees (seller.el, seller.eop).
 * Adding a driver or an employee also adds the users row that lets them log in (userType 4 or 3).
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

final class StaffMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("driver.l", StaffMethods::drivers);
		m.put("driver.i", StaffMethods::addDriver);
		m.put("driver.u", StaffMethods::updateDriver);
		m.put("driver.d", StaffMethods::deleteDriver);
		m.put("seller.el", StaffMethods::employees);
		m.put("seller.eop", StaffMethods::employeeOp);
	}

	/** The seller the user owns or works for, or null. */
	static JSONObject sellerOf(Store store, JSONObject user) {
		JSONObject seller = store.find("sellers", "userId", user.get("id"));
		JSONObject emp = store.find("employees", "userId", user.get("id"));
		return seller == null && emp != null ? store.byId("sellers", emp.get("sellerId")) : seller;
	}

	/** The seller id the call acts for: the one it names, which must be the caller's own. */
	private static int sellerId(ApiServer.Call c) {
		JSONObject seller = sellerOf(c.store, c.user());
		if (seller == null || (c.req.containsKey("sellerId") && c.req.getIntValue("sellerId") != seller.getIntValue("id"))) {
			throw ApiError.refuse("无权管理该商家");
		}
		return seller.getIntValue("id");
	}

	/** A row of the table that belongs to the caller's seller. */
	private static JSONObject own(ApiServer.Call c, String table, String idField, String what) {
		JSONObject row = c.store.byId(table, c.req.get(idField));
		if (row == null || row.getIntValue("sellerId") != sellerId(c)) {
			throw ApiError.refuse(what + "不存在");
		}
		return row;
	}

	private static void checkPhoneFree(Store store, String phone, Object exceptUserId) {
		JSONObject other = store.find("users", "phone", phone);
		if (other != null && !other.getString("id").equals(String.valueOf(exceptUserId))) {
			throw ApiError.refuse("该手机号已被注册");
		}
	}

	private static JSONObject newUser(Store store, String phone, String password, int userType, String name) {
		checkPhoneFree(store, phone, null);
		JSONObject user = new JSONObject();
		user.put("phone", phone);
		user.put("password", password);
		user.put("userType", userType);
		user.put("nickname", name);
		user.put("headurl", "");
		store.insert("users", user);
		user.put("hxKey", "hx" + user.get("id"));
		return user;
	}

	private static void renameUser(Store store, Object userId, String name, String phone) {
		JSONObject user = store.byId("users", userId);
		if (user != null) {
			user.put("nickname", name);
			if (phone != null) {
				user.put("phone", phone);
			}
		}
	}

	private static Object drivers(ApiServer.Call c) {
		int sellerId = sellerId(c);
		String key = c.req.getString("keyWords");
		List<JSONObject> rows = c.store.rows("drivers", r -> r.getIntValue("sellerId") == sellerId
				&& (key == null || key.isEmpty() || (r.getString("name") + r.getString("phone") + r.getString("carNumber")).contains(key)));
		// newest first: the app reloads page 1 after an add to show the new driver
		rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
		return Store.page(rows, c.req, "drivers");
	}

	private static Object addDriver(ApiServer.Call c) {
		int sellerId = sellerId(c);
		JSONObject user = newUser(c.store, c.req.getString("phone"), c.req.getString("password"), 4, c.req.getString("name"));
		JSONObject driver = new JSONObject();
		driver.put("userId", user.get("id"));
		driver.put("sellerId", sellerId);
		for (String f : new String[]{"name", "phone", "carModel", "carNumber"}) {
			driver.put(f, c.req.getString(f));
		}
		c.store.insert("drivers", driver);
		return new JSONObject();
	}

	private static Object updateDriver(ApiServer.Call c) {
		JSONObject driver = own(c, "drivers", "driverId", "司机");
		checkPhoneFree(c.store, c.req.getString("phone"), driver.get("userId"));
		for (String f : new String[]{"name", "phone", "carModel", "carNumber"}) {
			driver.put(f, c.req.getString(f));
		}
		renameUser(c.store, driver.get("userId"), c.req.getString("name"), c.req.getString("phone"));
		return new JSONObject();
	}

	private static Object deleteDriver(ApiServer.Call c) {
		JSONObject driver = own(c, "drivers", "driverId", "司机");
		c.store.delete("drivers", driver.get("id"));
		c.store.delete("users", driver.get("userId"));
		return new JSONObject();
	}

	private static Object employees(ApiServer.Call c) {
		int sellerId = sellerId(c);
		return Store.page(c.store.rows("employees", r -> r.getIntValue("sellerId") == sellerId), c.req, "employees");
	}

	/** opType 1 adds an employee, 2 deletes one, 3 changes the name and/or the rights (functionIds). */
	private static Object employeeOp(ApiServer.Call c) {
		int sellerId = sellerId(c);
		switch (c.req.getIntValue("opType")) {
			case 1: {
				String name = c.req.getString("employeeName");
				String phone = c.req.getString("employeePhone");
				JSONObject user = newUser(c.store, phone, c.req.getString("employeePwd"), 3, name);
				JSONObject emp = new JSONObject();
				emp.put("userId", user.get("id"));
				emp.put("sellerId", sellerId);
				emp.put("name", name);
				emp.put("phone", phone);
				emp.put("functions", new JSONArray());
				c.store.insert("employees", emp);
				return new JSONObject();
			}
			case 2: {
				JSONObject emp = own(c, "employees", "employeeId", "员工");
				c.store.delete("employees", emp.get("id"));
				c.store.delete("users", emp.get("userId"));
				return new JSONObject();
			}
			case 3: {
				JSONObject emp = own(c, "employees", "employeeId", "员工");
				String name = c.req.getString("employeeName");
				if (name != null && !name.isEmpty()) {
					emp.put("name", name);
					renameUser(c.store, emp.get("userId"), name, null);
				}
				JSONArray ids = c.req.getJSONArray("functionIds");
				if (ids != null) {
					JSONArray functions = new JSONArray();
					for (Object f : c.store.byId("sellers", sellerId).getJSONArray("functions")) {
						if (ids.contains(((JSONObject) f).getInteger("id"))) {
							functions.add(f);
						}
					}
					emp.put("functions", functions);
				}
				return new JSONObject();
			}
			default:
				throw ApiError.refuse("未知操作");
		}
	}
}
