/*
 * The API server stand-in (stubs/server): answers what the app sends to http://<host>/phone/api.do (every YYRequest)
 * and http://<host>/common/sendSms.do (the SMS gateway), reached through the JVM's http.proxyHost/http.proxyPort,
 * so the app's made-up hosts are never resolved. Both directions of the app's protocol are real: form fields method,
 * data (Base64 of {"keyId":..,"data":RSA(json)}), sign (MD5(method + "121.0" + json [+ token])); the reply is
 * Base64 of {"data":RSA(reply json)}, or the plain {"reCode":..,"reMsg":..} error form. Replies are computed from
 * the seed data in stubs/server/seed.json and the request.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=apistub.ApiServer [-Dexec.args=PORT]
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

	/** One API method: gets the call, returns the reply object (reCode "00" is added), or throws ApiError. */
	public interface Method {
		Object call(Call call) throws Exception;
	}

	/** A decrypted call. */
	public static class Call {
		public final String method;
		public final JSONObject req;
		public final Store store;
		private final JSONObject user;

		Call(String method, JSONObject req, Store store, JSONObject user) {
			this.method = method;
			this.req = req;
			this.store = store;
			this.user = user;
		}

		/** The user whose token signed the call; a call without a valid token gets reCode "21". */
		public JSONObject user() {
			if (user == null) {
				throw new ApiError("21", "登陆失效,请重新登陆");
			}
			return user;
		}
	}

	private final HttpServer http;
	private final Store store;
	private final Map<String, Method> methods = new HashMap<>();

	private ApiServer(int port) throws Exception {
		store = new Store();
		UserMethods.register(methods);
		StaffMethods.register(methods);
		MoneyMethods.register(methods);
		ProductMethods.register(methods);
		OrderMethods.register(methods);
		TicketMethods.register(methods);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/phone/api.do", this::api);
		http.createContext("/common/sendSms.do", this::sms);
		http.start();
	}

	public static ApiServer start(int port) throws Exception {
		return new ApiServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	private void api(HttpExchange ex) {
		String reply;
		try {
			Map<String, String> form = form(ex.getRequestBody());
			String method = form.get("method");
			JSONObject envelope = JSON.parseObject(new String(Base64.getMimeDecoder().decode(form.get("data")), StandardCharsets.UTF_8));
			String json = Rsa.decrypt(envelope.getString("data"));
			JSONObject user = null;
			if (!md5(method + "121.0" + json).equals(form.get("sign"))) {
				user = store.userOfSign(method, json, form.get("sign"));
				if (user == null) {
					throw new ApiError("21", "登陆失效,请重新登陆");
				}
			}
			Method m = methods.get(method);
			if (m == null) {
				throw new ApiError("99", "未知方法 " + method);
			}
			JSONObject out = (JSONObject) JSON.toJSON(m.call(new Call(method, JSON.parseObject(json), store, user)));
			if (out == null) {
				out = new JSONObject();
			}
			if (!out.containsKey("reCode")) {
				out.put("reCode", "00");
			}
			JSONObject body = new JSONObject();
			body.put("data", Rsa.encrypt(JSON.toJSONString(out, SerializerFeature.WriteDateUseDateFormat)));
			reply = Base64.getEncoder().encodeToString(body.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (ApiError e) {
			reply = error(e.reCode, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply = error("99", "服务器错误");
		}
		send(ex, reply);
	}

	/** The SMS gateway stand-in: makes a code for the phone and prints it on this console. */
	private void sms(HttpExchange ex) {
		try {
			String phone = form(ex.getRequestBody()).get("phone");
			String code = store.sendSms(phone);
			System.out.println("[sms] code " + code + " sent to " + phone);
			send(ex, "{\"success\":true}");
		} catch (Exception e) {
			send(ex, "{\"success\":false}");
		}
	}

	private static String error(String reCode, String reMsg) {
		JSONObject o = new JSONObject();
		o.put("reCode", reCode);
		o.put("reMsg", reMsg);
		return o.toJSONString();
	}

	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		Map<String, String> form = new HashMap<>();
		for (String pair : buf.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange ex, String text) {
		try {
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("API server stand-in on 127.0.0.1:" + server.port()
				+ " (point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
		System.out.println("Seeded log-ins (password 123456 for each):");
		for (JSONObject u : server.store.rows("users", r -> true)) {
			System.out.println("  " + u.getString("phone") + "  userType " + u.getIntValue("userType") + "  " + u.getString("nickname"));
		}
	}
}
