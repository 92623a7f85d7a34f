/*
 * Part of the API server stand-in (stubs/server): vouchers (table tickets). Validating one (seller.vt) and a seller's
 * vouchers used on a day (seller.tl). A voucher row may name the order product it was issued for (orderProductId).
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TicketMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("seller.vt", TicketMethods::validate);
		m.put("seller.tl", TicketMethods::list);
	}

	/** Marks the caller's seller's voucher used now; its order, if still paid, becomes consumed. */
	private static Object validate(ApiServer.Call c) {
		int sellerId = OrderMethods.mySellerId(c);
		String code = c.req.getString("code");
		List<JSONObject> found = c.store.rows("tickets", t -> code != null && (code.equals(t.getString("ticketCode")) || code.equals(t.getString("ticketQrCode"))));
		if (found.isEmpty()) {
			throw ApiError.refuse("云游券不存在");
		}
		JSONObject ticket = found.get(0);
		if (ticket.getIntValue("sellerId") != sellerId) {
			throw ApiError.refuse("该云游券不属于本商家");
		}
		if (!ticket.getBooleanValue("valid")) {
			throw ApiError.refuse("该云游券已失效");
		}
		if (ticket.getBooleanValue("used")) {
			throw ApiError.refuse("该云游券已于" + ticket.getString("useTime") + "使用");
		}
		ticket.put("used", true);
		ticket.put("useTime", OrderMethods.now());
		for (JSONObject order : c.store.rows("orders", o -> o.getIntValue("process") == 2)) {
			for (Object p : order.getJSONArray("products")) {
				if (ticket.get("orderProductId") != null && ticket.getString("orderProductId").equals(((JSONObject) p).getString("id"))) {
					order.put("process", 6);
				}
			}
		}
		return null;
	}

	/** The seller's vouchers with the asked valid/used flags whose use time falls in [startTime, endTime], latest first. */
	private static Object list(ApiServer.Call c) {
		int sellerId = OrderMethods.mySellerId(c);
		List<JSONObject> found = c.store.rows("tickets", t -> t.getIntValue("sellerId") == sellerId
				&& (!c.req.containsKey("valid") || c.req.getBooleanValue("valid") == t.getBooleanValue("valid"))
				&& (!c.req.containsKey("used") || c.req.getBooleanValue("used") == t.getBooleanValue("used"))
				&& OrderMethods.within(t.getString("useTime"), c.req.getString("startTime"), c.req.getString("endTime")));
		found.sort(Comparator.comparing((JSONObject t) -> t.getString("useTime")).reversed());
		return Store.page(found, c.req, "tickets");
	}
}
