/*
 * Part of the API server stand-in (stubs/server): orders. A seller's lists (order.l, order.lfs), the detail (order.d),
 * accepting an order with or without a driver (seller.co), shipping (seller.expl, seller.uexp), the lists of customer
 * service, business users and drivers (order.lfc, order.lfb, order.lfd), customer service's SMS and completion
 * (order.ssfc, order.vt), and the sellers linked to a driver or business user (seller.lfd, seller.lfb, table sellerLinks).
 * An order row holds its products; a product names its driver by driverId, and its voucher is the tickets row with its
 * orderProductId: both are filled in when the order is sent.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class OrderMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("order.l", OrderMethods::sellerOrders);
		m.put("order.lfs", OrderMethods::sellerOrdersByType);
		m.put("order.d", OrderMethods::detail);
		m.put("seller.co", OrderMethods::confirm);
		m.put("seller.expl", OrderMethods::expresses);
		m.put("seller.uexp", OrderMethods::updatePost);
		m.put("order.lfc", OrderMethods::serviceOrders);
		m.put("order.lfb", OrderMethods::businessOrders);
		m.put("order.lfd", OrderMethods::driverOrders);
		m.put("order.ssfc", OrderMethods::sendSms);
		m.put("order.vt", OrderMethods::complete);
		m.put("seller.lfd", OrderMethods::linkedSellers);
		m.put("seller.lfb", OrderMethods::linkedSellers);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The day of a "yyyy-M-d[ ...]" text, or null when empty. */
	static LocalDate day(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String[] ymd = text.trim().split(" ")[0].split("-");
		return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
	}

	/** Whether the day of the value lies between the request's from and to days (each optional). */
	static boolean within(String value, String from, String to) {
		LocalDate f = day(from);
		LocalDate t = day(to);
		if (f == null && t == null) {
			return true;
		}
		LocalDate d = day(value);
		return d != null && (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
	}

	/** The id of the caller's seller, which must be the one the request names. */
	static int mySellerId(ApiServer.Call c) {
		JSONObject seller = StaffMethods.sellerOf(c.store, c.user());
		if (seller == null || (c.req.get("sellerId") != null && c.req.getIntValue("sellerId") != seller.getIntValue("id"))) {
			throw ApiError.refuse("无权查看该商家的订单");
		}
		return seller.getIntValue("id");
	}

	private static JSONObject first(JSONObject order) {
		return order.getJSONArray("products").getJSONObject(0);
	}

	/** Tab keys: 7 paid and still to be accepted, 8 paid and accepted (or needing no acceptance), else the process. */
	private static boolean ofType(JSONObject order, String type) {
		if (type == null || type.isEmpty()) {
			return true;
		}
		JSONObject p = first(order);
		boolean paid = order.getIntValue("process") == 2;
		boolean waiting = paid && p.getBooleanValue("needConfirm") && p.getIntValue("confirmStatus") != 2;
		switch (type) {
			case "7":
				return waiting;
			case "8":
				return paid && !waiting;
			default:
				return type.equals(order.getString("process"));
		}
	}

	/** The order as the app's OrderVO reads it: each product with its driver and voucher. */
	private static JSONObject full(Store store, JSONObject order) {
		JSONObject out = JSON.parseObject(order.toJSONString());
		for (int i = 0; i < out.getJSONArray("products").size(); i++) {
			JSONObject p = out.getJSONArray("products").getJSONObject(i);
			p.put("driver", store.byId("drivers", p.get("driverId")));
			p.put("ticket", store.find("tickets", "orderProductId", p.get("id")));
		}
		return out;
	}

	/** One page of the orders that pass the test, newest first. */
	private static JSONObject page(ApiServer.Call c, Predicate<JSONObject> test) {
		List<JSONObject> found = c.store.rows("orders", test);
		found.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : found) {
			out.add(full(c.store, o));
		}
		return Store.page(out, c.req, "orders");
	}

	private static boolean hasKeyword(JSONObject order, String key) {
		if (key == null || key.isEmpty()) {
			return true;
		}
		JSONObject p = first(order);
		JSONObject man = p.getJSONObject("linkman");
		for (String text : new String[] {order.getString("orderNo"), p.getString("productName"), p.getString("packageName"),
				man == null ? null : man.getString("name"), man == null ? null : man.getString("phone")}) {
			if (text != null && text.contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static Object sellerOrders(ApiServer.Call c) {
		int sellerId = mySellerId(c);
		String states = c.req.getString("orderState");
		List<String> wanted = states == null || states.isEmpty() ? null : Arrays.asList(states.split(","));
		return page(c, o -> o.getIntValue("sellerId") == sellerId
				&& (wanted == null || wanted.contains(o.getString("process")))
				&& within(first(o).getString("csTime"), c.req.getString("csStartTime"), c.req.getString("csEndTime"))
				&& within(o.getString("createTime"), c.req.getString("startTime"), c.req.getString("endTime"))
				&& hasKeyword(o, c.req.getString("keyWord")));
	}

	private static Object sellerOrdersByType(ApiServer.Call c) {
		int sellerId = mySellerId(c);
		return page(c, o -> o.getIntValue("sellerId") == sellerId && ofType(o, c.req.getString("orderType")));
	}

	private static JSONObject order(Store store, Object id) {
		JSONObject order = store.byId("orders", id);
		if (order == null) {
			throw ApiError.refuse("订单不存在");
		}
		return order;
	}

	/** The order that holds the order product. */
	private static JSONObject orderOfProduct(Store store, Object productId) {
		for (JSONObject o : store.rows("orders", r -> true)) {
			for (Object p : o.getJSONArray("products")) {
				if (String.valueOf(((JSONObject) p).get("id")).equals(String.valueOf(productId))) {
					return o;
				}
			}
		}
		throw ApiError.refuse("订单不存在");
	}

	private static JSONObject product(JSONObject order, Object productId) {
		for (Object p : order.getJSONArray("products")) {
			if (String.valueOf(((JSONObject) p).get("id")).equals(String.valueOf(productId))) {
				return (JSONObject) p;
			}
		}
		throw ApiError.refuse("订单不存在");
	}

	private static Object detail(ApiServer.Call c) {
		c.user();
		JSONObject reply = new JSONObject();
		reply.put("order", full(c.store, order(c.store, c.req.get("orderId"))));
		return reply;
	}

	/** The caller's seller's order. */
	private static JSONObject ownOrder(ApiServer.Call c, Object orderId) {
		JSONObject order = order(c.store, orderId);
		JSONObject seller = StaffMethods.sellerOf(c.store, c.user());
		if (seller == null || seller.getIntValue("id") != order.getIntValue("sellerId")) {
			throw ApiError.refuse("订单不存在");
		}
		return order;
	}

	private static Object confirm(ApiServer.Call c) {
		JSONObject order = ownOrder(c, c.req.get("orderId"));
		JSONObject p = product(order, c.req.get("orderProductId"));
		int process = order.getIntValue("process");
		if (!p.getBooleanValue("needConfirm") || (process != 2 && process != 5)) {
			throw ApiError.refuse("该订单无需接单");
		}
		String driverId = c.req.getString("driverId");
		if (p.getBooleanValue("needDriver")) {
			JSONObject driver = driverId == null || driverId.isEmpty() ? null : c.store.byId("drivers", driverId);
			if (driver == null || driver.getIntValue("sellerId") != order.getIntValue("sellerId")) {
				throw ApiError.refuse("请选择本商家的司机");
			}
			p.put("driverId", driver.getIntValue("id"));
		}
		p.put("confirmStatus", c.req.getIntValue("confirmStatus"));
		return null;
	}

	private static Object expresses(ApiServer.Call c) {
		c.user();
		JSONObject reply = new JSONObject();
		reply.put("expresses", c.store.table("expresses"));
		return reply;
	}

	private static Object updatePost(ApiServer.Call c) {
		JSONObject order = ownOrder(c, c.req.get("orderId"));
		JSONObject express = c.store.byId("expresses", c.req.get("expressComId"));
		String no = c.req.getString("expressNo");
		if (!order.getBooleanValue("isPost")) {
			throw ApiError.refuse("该订单无需邮寄");
		}
		if (express == null || no == null || no.isEmpty()) {
			throw ApiError.refuse("请选择快递公司并填写运单号");
		}
		order.put("expressComId", express.getIntValue("id"));
		order.put("expressComName", express.getString("name"));
		order.put("expressNo", no);
		order.put("sendTime", now());
		return null;
	}

	private static boolean ofSeller(JSONObject order, ApiServer.Call c) {
		return c.req.get("sellerId") == null || c.req.getIntValue("sellerId") == order.getIntValue("sellerId");
	}

	/** The user must have the role (userType) the method serves. */
	private static JSONObject role(ApiServer.Call c, int userType) {
		if (c.user().getIntValue("userType") != userType) {
			throw ApiError.refuse("无权查看");
		}
		return c.user();
	}

	/** Ids of the sellers linked to the user. */
	private static List<Integer> linkedSellerIds(ApiServer.Call c) {
		List<Integer> ids = new ArrayList<>();
		for (JSONObject link : c.store.rows("sellerLinks", l -> l.getIntValue("userId") == c.user().getIntValue("id"))) {
			ids.add(link.getInteger("sellerId"));
		}
		return ids;
	}

	private static Object serviceOrders(ApiServer.Call c) {
		role(c, 5);
		return page(c, o -> ofSeller(o, c) && ofType(o, c.req.getString("type")));
	}

	private static Object businessOrders(ApiServer.Call c) {
		role(c, 6);
		List<Integer> sellers = linkedSellerIds(c);
		return page(c, o -> sellers.contains(o.getInteger("sellerId")) && ofSeller(o, c) && ofType(o, c.req.getString("type")));
	}

	private static Object driverOrders(ApiServer.Call c) {
		JSONObject user = role(c, 4);
		List<String> mine = new ArrayList<>();
		for (JSONObject d : c.store.rows("drivers", d -> d.getIntValue("userId") == user.getIntValue("id"))) {
			mine.add(d.getString("id"));
		}
		return page(c, o -> mine.contains(first(o).getString("driverId")) && ofSeller(o, c) && ofType(o, c.req.getString("type")));
	}

	private static Object sendSms(ApiServer.Call c) {
		role(c, 5);
		JSONObject order = orderOfProduct(c.store, c.req.get("orderProductId"));
		JSONObject p = product(order, c.req.get("orderProductId"));
		JSONObject man = p.getJSONObject("linkman");
		if (man == null || man.getString("phone") == null || man.getString("phone").isEmpty()) {
			throw ApiError.refuse("该订单没有联系人手机号");
		}
		System.out.println("[sms] order " + order.getString("orderNo") + " sent to " + man.getString("phone"));
		p.put("sentSmsCount", p.getIntValue("sentSmsCount") + 1);
		JSONObject reply = new JSONObject();
		reply.put("sentSmsCount", p.getIntValue("sentSmsCount"));
		return reply;
	}

	private static Object complete(ApiServer.Call c) {
		role(c, 5);
		JSONObject order = order(c.store, c.req.get("orderId"));
		JSONObject p = product(order, c.req.get("orderProductId"));
		int process = order.getIntValue("process");
		if ((process != 2 && process != 5) || (p.getBooleanValue("needConfirm") && p.getIntValue("confirmStatus") != 2)) {
			throw ApiError.refuse("该订单不能置为完成");
		}
		order.put("process", 6);
		return null;
	}

	private static Object linkedSellers(ApiServer.Call c) {
		role(c, "seller.lfb".equals(c.method) ? 6 : 4);
		List<Integer> ids = linkedSellerIds(c);
		String key = c.req.getString("keyWords");
		List<JSONObject> sellers = c.store.rows("sellers", s -> ids.contains(s.getInteger("id"))
				&& (key == null || key.isEmpty() || s.getString("name").contains(key) || s.getString("address").contains(key)));
		return Store.page(sellers, c.req, "sellers");
	}
}
