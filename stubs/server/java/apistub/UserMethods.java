/*
 * Part of the API server stand-in (stubs/server): the user.* methods.
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class UserMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("user.login", UserMethods::login);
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
}
