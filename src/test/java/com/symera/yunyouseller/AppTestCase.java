package com.symera.yunyouseller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.bean.LoginRequest;
import com.symera.yunyouseller.bean.LoginResponse;
import com.symera.yunyouseller.client.YYRequest;
import com.symera.yunyouseller.util.CurrentActivity;
import com.symera.yunyouseller.view.YunyouLoadingDialog;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.SharedPreferenceUtil;
import com.symera.yunyouseller.util.VolleyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import cn.jpush.android.api.JPushInterface;

/**
 * Base of the app's Robolectric tests: the API server stand-in runs in-process, and the JVM's HTTP proxy points at it,
 * so the app's requests to its made-up hosts reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
	protected ApiServer server;
	private String oldProxyHost;
	private String oldProxyPort;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0);
		oldProxyHost = System.getProperty("http.proxyHost");
		oldProxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() throws Exception {
		// VolleyUtil and SharedPreferenceUtil keep their first context in statics; each test has a new Application.
		RequestQueue queue = (RequestQueue) resetStatic(VolleyUtil.class, "mQueue");
		if (queue != null) {
			queue.stop();
		}
		resetStatic(SharedPreferenceUtil.class, "mPreferenceUtil");
		CurrentActivity.getInstance().setCurrentActivity(null);
		restore("http.proxyHost", oldProxyHost);
		restore("http.proxyPort", oldProxyPort);
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10_000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** The activity the given one started last, created from that intent, its first load done. */
	protected <T extends Activity> T openNext(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		loaded();
		return activity;
	}

	/** Hands the child's result to the parent as the system does when the child closes. */
	protected void returnTo(Activity parent, Activity child) throws InterruptedException {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		loaded();
	}

	/** Waits until no loading dialog shows. */
	protected void loaded() throws InterruptedException {
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof YunyouLoadingDialog && d.isShowing()));
	}

	/** Waits for the SMS gateway stand-in's code for the phone and returns it. */
	protected String smsCode(String phone) throws InterruptedException {
		waitUntil(() -> server.store().smsSentTo(phone) != null);
		return server.store().smsSentTo(phone);
	}

	protected void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Sends user.login as LoginActivity does and, on reCode "00", stores user, seller, employee and driver as it does. */
	protected LoginResponse loginAs(String phone, String password) throws InterruptedException {
		YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
		LoginResponse res = sendLogin(phone, password);
		if (!"00".equals(res.getReCode())) {
			throw new AssertionError("user.login " + phone + ": " + res.getReCode() + " " + res.getReMsg());
		}
		SharedPreferenceUtil prefs = app.getSharePreUtil();
		prefs.putUser(res.getUser());
		if (res.getSeller() != null) {
			prefs.putSeller(res.getSeller());
		}
		if (res.getEmp() != null) {
			prefs.putEmployee(res.getEmp());
		}
		if (res.getDriver() != null) {
			prefs.putDriver(res.getDriver());
		}
		return res;
	}

	/** Sends user.login through YYRequest and the app's VolleyUtil queue and returns the reply. */
	protected LoginResponse sendLogin(String phone, String password) throws InterruptedException {
		YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
		LoginRequest lr = new LoginRequest();
		lr.setPhone(phone);
		lr.setPassword(MD5Util.getMD5Str(password));
		lr.setLoginType(1);
		lr.setRegisterId(JPushInterface.getRegistrationID(app));
		final AtomicReference<LoginResponse> reply = new AtomicReference<>();
		final AtomicReference<VolleyError> error = new AtomicReference<>();
		YYRequest<LoginResponse> request = new YYRequest<LoginResponse>("user.login", lr, LoginResponse.class,
				new Response.Listener<LoginResponse>() {
					@Override
					public void onResponse(LoginResponse response) {
						reply.set(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						error.set(volleyError);
					}
				});
		VolleyUtil.getInstence().creatRequestQueue(app).add(request);
		waitUntil(() -> reply.get() != null || error.get() != null);
		if (error.get() != null) {
			throw new AssertionError("user.login failed", error.get());
		}
		return reply.get();
	}

	private static Object resetStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		Object old = field.get(null);
		field.set(null, null);
		return old;
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
