/*
 * Part of the API server stand-in (stubs/server): a seller's settlement records (seller.brs) and their withdrawal
 * (seller.ab), bills (seller.bills), and a user's payout accounts (account.l/sd/d/gd/gb/i).
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MoneyMethods {

	static void register(Map<String, ApiServer.Method> m) {
		m.put("seller.brs", MoneyMethods::records);
		m.put("seller.ab", MoneyMethods::applyBalance);
		m.put("seller.bills", MoneyMethods::bills);
		m.put("account.l", MoneyMethods::accounts);
		m.put("account.sd", MoneyMethods::setDefault);
		m.put("account.d", MoneyMethods::deleteAccount);
		m.put("account.gd", MoneyMethods::defaultAccount);
		m.put("account.gb", MoneyMethods::cardInfo);
		m.put("account.i", MoneyMethods::addAccount);
	}

	private static final Comparator<JSONObject> NEWEST_FIRST = Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed();

	private static int sellerId(ApiServer.Call c) {
		JSONObject seller = StaffMethods.sellerOf(c.store, c.user());
		if (seller == null) {
			throw ApiError.refuse("您不是商家用户");
		}
		return seller.getIntValue("id");
	}

	private static JSONObject msg(String reMsg) {
		JSONObject reply = new JSONObject();
		reply.put("reMsg", reMsg);
		return reply;
	}

	private static BigDecimal sum(List<JSONObject> rows) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject r : rows) {
			total = total.add(r.getBigDecimal("balanceMoney"));
		}
		return total;
	}

	/** The records of the months startTime..endTime (yyyy-MM), newest first; stats: all records, and those months. */
	private static Object records(ApiServer.Call c) {
		int sellerId = sellerId(c);
		String from = c.req.getString("startTime");
		String to = c.req.getString("endTime");
		List<JSONObject> all = c.store.rows("balanceRecords", r -> r.getIntValue("sellerId") == sellerId);
		List<JSONObject> rows = c.store.rows("balanceRecords", r -> r.getIntValue("sellerId") == sellerId
				&& (from == null || r.getString("createTime").substring(0, 7).compareTo(from) >= 0)
				&& (to == null || r.getString("createTime").substring(0, 7).compareTo(to) <= 0));
		rows.sort(NEWEST_FIRST);
		JSONObject reply = Store.page(rows, c.req, "list");
		JSONObject stats = new JSONObject();
		stats.put("total_balance_money", sum(all));
		stats.put("current_month_balance_money", sum(rows));
		reply.put("stats", stats);
		return reply;
	}

	/** Withdraws a settleable record to one of the user's accounts, after the payment password: it becomes "applied". */
	private static Object applyBalance(ApiServer.Call c) {
		JSONObject user = c.user();
		if (!c.req.getString("payPwd").equals(user.getString("payPassword"))) {
			throw ApiError.refuse("支付密码错误");
		}
		JSONObject record = c.store.byId("balanceRecords", c.req.get("balanceId"));
		if (record == null || record.getIntValue("sellerId") != sellerId(c)) {
			throw ApiError.refuse("结算记录不存在");
		}
		if (record.getIntValue("balanceStatus") != 1) {
			throw ApiError.refuse("该记录已申请结算");
		}
		JSONObject account = c.store.byId("accounts", c.req.get("accountId"));
		if (account == null || account.getIntValue("userId") != user.getIntValue("id")) {
			throw ApiError.refuse("提现账号不存在");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		record.put("balanceStatus", 2);
		record.put("accountId", account.get("id"));
		record.put("sellerApplyTime", now);
		record.put("updateTime", now);
		for (JSONObject bill : c.store.rows("bills", b -> record.getString("id").equals(b.getString("balanceId")))) {
			bill.put("balanceStatus", 2);
		}
		return msg("申请结算成功");
	}

	/** The bills of one settlement (balanceId), or all the seller's bills in the given states ("1,2,3,4"), newest first. */
	private static Object bills(ApiServer.Call c) {
		int sellerId = sellerId(c);
		String balanceId = c.req.getString("balanceId");
		String status = c.req.getString("status");
		List<JSONObject> rows = c.store.rows("bills", b -> b.getIntValue("sellerId") == sellerId
				&& (balanceId == null || balanceId.equals(b.getString("balanceId")))
				&& (status == null || Arrays.asList(status.split(",")).contains(b.getString("balanceStatus"))));
		rows.sort(NEWEST_FIRST);
		return Store.page(rows, c.req, "list");
	}

	private static List<JSONObject> userAccounts(ApiServer.Call c) {
		int userId = c.user().getIntValue("id");
		return c.store.rows("accounts", a -> a.getIntValue("userId") == userId);
	}

	private static JSONObject ownAccount(ApiServer.Call c) {
		for (JSONObject a : userAccounts(c)) {
			if (a.getString("id").equals(c.req.getString("accountId"))) {
				return a;
			}
		}
		throw ApiError.refuse("账号不存在");
	}

	private static Object accounts(ApiServer.Call c) {
		JSONObject reply = new JSONObject();
		reply.put("accounts", userAccounts(c));
		return reply;
	}

	private static Object setDefault(ApiServer.Call c) {
		JSONObject account = ownAccount(c);
		for (JSONObject a : userAccounts(c)) {
			a.put("userDefault", false);
		}
		account.put("userDefault", true);
		return msg("设置默认账号成功");
	}

	private static Object deleteAccount(ApiServer.Call c) {
		c.store.delete("accounts", ownAccount(c).get("id"));
		return msg("删除账号成功");
	}

	/** The user's default account; reCode "07" when there is none. */
	private static Object defaultAccount(ApiServer.Call c) {
		for (JSONObject a : userAccounts(c)) {
			if (a.getBooleanValue("userDefault")) {
				JSONObject reply = new JSONObject();
				reply.put("account", a);
				return reply;
			}
		}
		throw new ApiError("07", "没有默认账号");
	}

	/** Card info from the card number: the bank of the longest matching number prefix in the bankPrefixes table. */
	private static Object cardInfo(ApiServer.Call c) {
		String cardNo = c.req.getString("cardNo") == null ? "" : c.req.getString("cardNo").replace(" ", "");
		if (!cardNo.matches("\\d{16,19}")) {
			throw ApiError.refuse("请输入正确的银行卡号");
		}
		JSONObject bank = null;
		for (JSONObject p : c.store.rows("bankPrefixes", p -> cardNo.startsWith(p.getString("prefix")))) {
			if (bank == null || p.getString("prefix").length() > bank.getString("prefix").length()) {
				bank = p;
			}
		}
		if (bank == null) {
			throw ApiError.refuse("暂不支持该银行的卡");
		}
		JSONObject info = new JSONObject();
		info.put("cardNo", cardNo);
		for (String f : new String[]{"bankId", "bankName", "imgurl", "type", "typeName"}) {
			info.put(f, bank.get(f));
		}
		return info;
	}

	/** type 1: a bank card, checked with the SMS code sent to its phone; type 2: an Alipay account. The first account is the default. */
	private static Object addAccount(ApiServer.Call c) {
		List<JSONObject> mine = userAccounts(c);
		int type = c.req.getIntValue("type");
		String account = c.req.getString("account");
		if (account == null || account.isEmpty()) {
			throw ApiError.refuse(type == 1 ? "请输入银行卡号" : "请输入支付宝账号");
		}
		for (JSONObject a : mine) {
			if (account.equals(a.getString("account"))) {
				throw ApiError.refuse("该账号已添加");
			}
		}
		JSONObject row = new JSONObject();
		row.put("userId", c.user().get("id"));
		row.put("type", type);
		row.put("account", account);
		row.put("imgurl", "");
		if (type == 1) {
			c.store.checkSms(c.req.getString("phone"), c.req.getString("validateCode"));
			for (String f : new String[]{"cardNumber", "bankName", "bankId", "cardType", "name", "phone", "identity"}) {
				row.put(f, c.req.get(f));
			}
			JSONObject bank = c.store.find("bankPrefixes", "bankId", c.req.get("bankId"));
			row.put("imgurl", bank == null ? "" : bank.getString("imgurl"));
		} else if (type != 2) {
			throw ApiError.refuse("不支持的账号类型");
		}
		row.put("userDefault", mine.isEmpty());
		c.store.insert("accounts", row);
		return msg("添加账号成功");
	}
}
