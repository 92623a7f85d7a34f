// Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (the update SDK is not served): there is no update
// server behind it, so update() always finds no newer version and shows nothing; it only logs that.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i(TAG, "update check (only on Wi-Fi: " + updateOnlyWifi + "): no update found");
	}
}
