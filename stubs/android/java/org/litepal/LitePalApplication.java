// Stand-in for LitePal's org.litepal.LitePalApplication (library not served): keeps the application context
// that DataSupport opens its database with.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
	private static Context context;

	public static void initialize(Context context) {
		LitePalApplication.context = context.getApplicationContext();
	}

	public static Context getContext() {
		if (context == null) {
			throw new IllegalStateException("LitePalApplication.initialize(Context) has not been called");
		}
		return context;
	}
}
