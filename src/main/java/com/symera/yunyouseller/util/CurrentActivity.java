/*
 * Eagerly created singleton that keeps one Activity reference set from outside. getInstance
 * returns the same object every time, and the stored value is whatever setCurrentActivity last
 * received, including null.
 */
package com.symera.yunyouseller.util;

import android.app.Activity;

/**
 * 当前显示的Activity（由YYApplication维护）
 */
public class CurrentActivity {
	private static final CurrentActivity instance = new CurrentActivity();
	private Activity currentActivity;

	private CurrentActivity() {
	}

	public static CurrentActivity getInstance() {
		return instance;
	}

	/**
	 * The resumed activity, or null when none is shown.
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
