/*
 * Part of the API server stand-in (stubs/server): the data the stand-in serves. Loaded from stubs/server/seed.json
 * (one JSON object: table name -> array of rows, field names as in the app's beans) and changed in memory by the calls;
 * each ApiServer gets a fresh copy. Also keeps the login tokens and the SMS codes sent to each phone.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
	private final JSONObject tables;
	/** user id -> the token of that user's latest login */
	private final Map<Integer, String> tokens = new HashMap<>();
	/** phone -> the last SMS code sent to it */
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Random random = new Random();

	Store() throws Exception {
		String path = System.getProperty("apistub.seed", "stubs/server/seed.json");
		tables = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}

	public synchronized JSONArray table(String name) {
		JSONArray rows = tables.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows of a table that pass the test, in table order. */
	public synchronized List<JSONObject> rows(String table, Predicate<JSONObject> test) {
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < table(table).size(); i++) {
			JSONObject row = table(table).getJSONObject(i);
			if (test.test(row)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field equals the value (compared as text), or null. */
	public synchronized JSONObject find(String table, String field, Object value) {
		List<JSONObject> found = rows(table, r -> value != null && Objects.equals(r.getString(field), String.valueOf(value)));
		return found.isEmpty() ? null : found.get(0);
	}

	public JSONObject byId(String table, Object id) {
		return find(table, "id", id);
	}

	/** Adds the row with the next free id and returns it. */
	public synchronized JSONObject insert(String table, JSONObject row) {
		int max = 0;
		for (JSONObject r : rows(table, r -> true)) {
			max = Math.max(max, r.getIntValue("id"));
		}
		row.put("id", max + 1);
		table(table).add(row);
		return row;
	}

	public synchronized boolean delete(String table, Object id) {
		JSONObject row = byId(table, id);
		return row != null && table(table).remove(row);
	}

	/**
	 * One page of rows as the app's list responses carry it: {listKey: rows, currentPage, totalPage}.
	 * The request's "page" counts from 1 and "size" defaults to 10.
	 */
	public static JSONObject page(List<?> rows, JSONObject req, String listKey) {
		int size = req.getIntValue("size") > 0 ? req.getIntValue("size") : 10;
		int page = Math.max(1, req.getIntValue("page"));
		int totalPage = Math.max(1, (rows.size() + size - 1) / size);
		int from = Math.min(rows.size(), (page - 1) * size);
		JSONObject reply = new JSONObject();
		reply.put(listKey, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
		reply.put("currentPage", page);
		reply.put("totalPage", totalPage);
		return reply;
	}

	/** A new login of the user: earlier tokens of that user stop working. */
	public synchronized String issueToken(int userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(userId, token);
		return token;
	}

	/** The user whose current token signs the call, or null. */
	synchronized JSONObject userOfSign(String method, String json, String sign) {
		for (Map.Entry<Integer, String> e : tokens.entrySet()) {
			if (ApiServer.md5(method + "121.0" + json + e.getValue()).equals(sign)) {
				return byId("users", e.getKey());
			}
		}
		return null;
	}

	/** Makes the 6-digit code the SMS gateway would send to the phone. */
	public synchronized String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	/** The last code sent to the phone and not used yet, as its owner reads it off the phone; or null. */
	public synchronized String smsSentTo(String phone) {
		return smsCodes.get(phone);
	}

	/** Refuses the call unless the code is the last one sent to the phone; a code serves once. */
	public synchronized void checkSms(String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(phone))) {
			throw ApiError.refuse("验证码错误");
		}
		smsCodes.remove(phone);
	}
}
