/*
 * Part of the API server stand-in (stubs/server): the user.* methods.
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class UserMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("user.login", UserMethods::login);
		m.put("user.check", UserMethods::check);
		m.put("user.reset_lp", UserMethods::resetLoginPassword);
		m.put("user.update_acc", UserMethods::updatePhone);
		m.put("user.reset_pp", UserMethods::resetPayPassword);
	}

	/** The user row as the app's User bean sees it: no password fields. */
	static JSONObject publicUser(JSONObject row) {
		JSONObject user = (JSONObject) row.clone();
		user.remove("password");
		user.remove("payPassword");
		return user;
	}

	private static Object login(ApiServer.Call c) {
		JSONObject row = c.store.find("users", "phone", c.req.getString("phone"));
		if (row == null || !row.getString("password").equals(c.req.getString("password"))) {
			throw ApiError.refuse("账号或密码错误");
		}
		int userId = row.getIntValue("id");
		JSONObject user = publicUser(row);
		user.put("token", c.store.issueToken(userId));
		JSONObject reply = new JSONObject();
		reply.put("user", user);
		JSONObject seller = c.store.find("sellers", "userId", userId);
		JSONObject emp = c.store.find("employees", "userId", userId);
		JSONObject driver = c.store.find("drivers", "userId", userId);
		if (emp != null) {
			seller = c.store.byId("sellers", emp.get("sellerId"));
		}
		reply.put("seller", seller);
		reply.put("emp", emp);
		reply.put("driver", driver);
		return reply;
	}

	/** Whether a user has this phone. */
	private static Object check(ApiServer.Call c) {
		JSONObject reply = new JSONObject();
		reply.put("exist", c.store.find("users", "phone", c.req.getString("phone")) != null);
		return reply;
	}

	/** A new login password for the phone's user, with the SMS code sent to that phone. */
	private static Object resetLoginPassword(ApiServer.Call c) {
		JSONObject row = c.store.find("users", "phone", c.req.getString("phone"));
		if (row == null) {
			throw ApiError.refuse("该手机号尚未注册");
		}
		c.store.checkSms(row.getString("phone"), c.req.getString("validateCode"));
		row.put("password", c.req.getString("password"));
		return null;
	}

	/** Moves the user to a new phone that no user has yet, with the SMS code sent to the new phone. */
	private static Object updatePhone(ApiServer.Call c) {
		JSONObject row = c.user();
		String phone = c.req.getString("phone");
		if (c.store.find("users", "phone", phone) != null) {
			throw ApiError.refuse("该手机号已被注册，请使用其他手机号");
		}
		c.store.checkSms(phone, c.req.getString("validateCode"));
		row.put("phone", phone);
		// a driver's or employee's own row carries the phone that the seller's lists show
		for (String table : new String[] {"drivers", "employees"}) {
			JSONObject staff = c.store.find(table, "userId", row.get("id"));
			if (staff != null) {
				staff.put("phone", phone);
			}
		}
		return null;
	}

	/** A new payment password (MD5 of password + hxKey) for the user, with the SMS code sent to the user's phone. */
	private static Object resetPayPassword(ApiServer.Call c) {
		JSONObject row = c.user();
		c.store.checkSms(row.getString("phone"), c.req.getString("validateCode"));
		row.put("payPassword", c.req.getString("password"));
		return null;
	}
}
