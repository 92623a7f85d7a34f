// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served): hands out the share platforms by name.
// There is no share service behind it; see Platform.share.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	private static final String TAG = "ShareSDK";

	public static void initSDK(Context context) {
		Log.d(TAG, "initSDK");
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static void stopSDK() {
		Log.d(TAG, "stopSDK");
	}
}
