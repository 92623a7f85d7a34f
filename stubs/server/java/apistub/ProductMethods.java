/*
 * Part of the API server stand-in (stubs/server): the seller's marketing, comment and product methods
 * (seller.bul, seller.rol, comment.l, seller.rc, product.l, seller.pop).
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class ProductMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("seller.bul", ProductMethods::recommendedUsers);
		m.put("seller.rol", ProductMethods::recommendedOrders);
		m.put("comment.l", ProductMethods::comments);
		m.put("seller.rc", ProductMethods::reply);
		m.put("product.l", ProductMethods::products);
		m.put("seller.pop", ProductMethods::showProduct);
	}

	/** Users the seller recommended, newest first, within the request's days (startTime..endTime, both inclusive). */
	private static Object recommendedUsers(ApiServer.Call c) throws Exception {
		c.user();
		String from = day(c.req.getString("startTime"));
		String to = day(c.req.getString("endTime"));
		List<JSONObject> users = c.store.rows("recommendedUsers",
				r -> Objects.equals(r.getString("sellerId"), c.req.getString("sellerId")) && within(r.getString("createTime"), from, to));
		users.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
		return Store.page(users, c.req, "users");
	}

	/** Orders (of any seller) whose products earned the seller a recommendation bill, newest first, within the request's days. */
	private static Object recommendedOrders(ApiServer.Call c) throws Exception {
		c.user();
		String from = day(c.req.getString("startTime"));
		String to = day(c.req.getString("endTime"));
		List<JSONObject> orders = c.store.rows("orders",
				r -> recommendedBy(r, c.req.getString("sellerId")) && within(r.getString("createTime"), from, to));
		orders.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
		return Store.page(orders, c.req, "orders");
	}

	/** Whether a product of the order has a recommendation bill (type 2) paid to the seller. */
	private static boolean recommendedBy(JSONObject order, String sellerId) {
		JSONArray products = order.getJSONArray("products");
		for (int i = 0; products != null && i < products.size(); i++) {
			JSONArray bills = products.getJSONObject(i).getJSONArray("bills");
			for (int j = 0; bills != null && j < bills.size(); j++) {
				if (bills.getJSONObject(j).getIntValue("type") == 2 && Objects.equals(bills.getJSONObject(j).getString("sellerId"), sellerId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Comments of one product, or of the seller, newest first, with the star summary of all of them. */
	private static Object comments(ApiServer.Call c) {
		boolean ofProduct = c.req.getInteger("productId") != null;
		String key = ofProduct ? "productId" : "sellerId";
		List<JSONObject> comments = c.store.rows("comments", r -> Objects.equals(c.req.getString(key), r.getString(key)));
		comments.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
		int[] stars = new int[6];
		for (JSONObject r : comments) {
			stars[r.getIntValue("starLevel")]++;
		}
		JSONObject stats = new JSONObject();
		int sum = 0;
		for (int s = 1; s <= 5; s++) {
			stats.put(s + ".00", String.valueOf(stars[s]));
			sum += s * stars[s];
		}
		JSONObject reply = Store.page(comments, c.req, "comments");
		if (reply.getJSONArray("comments").isEmpty()) {
			reply.remove("comments");
		}
		reply.put("stats", stats);
		reply.put("totalCount", comments.size());
		reply.put("starLevel", comments.isEmpty() ? 0.0
				: BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).doubleValue());
		return reply;
	}

	/** Stores the seller's one reply to a comment. */
	private static Object reply(ApiServer.Call c) {
		c.user();
		JSONObject comment = c.store.byId("comments", c.req.get("commentId"));
		if (comment == null) {
			throw ApiError.refuse("评论不存在");
		}
		if (comment.getString("replyContent") != null && !comment.getString("replyContent").isEmpty()) {
			throw ApiError.refuse("该评论已回复");
		}
		comment.put("replyContent", c.req.getString("replyContent"));
		comment.put("replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return null;
	}

	/** The seller's products, on sale or not. */
	private static Object products(ApiServer.Call c) {
		return Store.page(c.store.rows("products", r -> Objects.equals(r.getString("sellerId"), c.req.getString("sellerId"))), c.req, "products");
	}

	/** Puts a product on sale (isShow true) or takes it off. */
	private static Object showProduct(ApiServer.Call c) {
		c.user();
		JSONObject product = c.store.byId("products", c.req.get("productId"));
		if (product == null) {
			throw ApiError.refuse("产品不存在");
		}
		product.put("isShow", c.req.getBooleanValue("isShow"));
		return null;
	}

	/** A request date ("yyyy-M-d", as the app's date picker writes it) as "yyyy-MM-dd", or null when empty. */
	private static String day(String date) throws Exception {
		if (date == null || date.isEmpty()) {
			return null;
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
	}

	/** Whether a "yyyy-MM-dd HH:mm:ss" time falls on a day from..to (an open end when null). */
	private static boolean within(String time, String from, String to) {
		String d = time.substring(0, 10);
		return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
	}
}
