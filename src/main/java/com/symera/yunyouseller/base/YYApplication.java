/*
 * Application entry point: stores itself for static access and initializes LitePal and JPush. It
 * also registers lifecycle callbacks that record in CurrentActivity the activity currently in
 * front.
 */
package com.symera.yunyouseller.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.symera.yunyouseller.util.CurrentActivity;
import com.symera.yunyouseller.util.SharedPreferenceUtil;

import org.litepal.LitePalApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * getInstance returns null until onCreate has run.
 */
public class YYApplication extends Application {
	private static YYApplication instance;

	public static YYApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LitePalApplication.initialize(this);
		JPushInterface.init(this);
		registerActivityLifecycleCallbacks(new CurrentActivityCallbacks());
	}

	public SharedPreferenceUtil getSharePreUtil() {
		// Fetches the SharedPreferenceUtil instance on every call instead of keeping a reference.
		return SharedPreferenceUtil.getInstance(this);
	}

	/**
	 * 记录当前显示的Activity（YYRequest登陆失效提示用）
	 */
	private static class CurrentActivityCallbacks implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// The resumed activity stays recorded after it pauses, until another one resumes or it
			// is destroyed.
			CurrentActivity.getInstance().setCurrentActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Clears the record only when the destroyed activity is still the recorded one, so a
			// later-resumed activity is not lost when an older one finishes.
			if (CurrentActivity.getInstance().getCurrentActivity() == activity) {
				CurrentActivity.getInstance().setCurrentActivity(null);
			}
		}
	}
}
