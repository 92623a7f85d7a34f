/*
 * Keeps one shared Volley request queue for the app. It is built from the context given to the
 * first creatRequestQueue call and returned unchanged on later calls.
 */
package com.symera.yunyouseller.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class VolleyUtil {
	private static VolleyUtil mInstence = null;
	private static RequestQueue mQueue = null;
	public static List<String> lrcKeys = new ArrayList<String>();

	public static VolleyUtil getInstence() {
		if (mInstence == null) {
			synchronized (VolleyUtil.class) {
				mInstence = new VolleyUtil();
			}
		}
		return mInstence;
	}

	public RequestQueue creatRequestQueue(Context context) {
		if (mQueue == null) {
			// Volley.newRequestQueue creates the queue and starts its worker threads, so the queue
			// is built once and reused.
			mQueue = Volley.newRequestQueue(context);
		}
		return mQueue;
	}
}
