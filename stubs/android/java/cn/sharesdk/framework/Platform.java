// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): one share platform (e.g. Wechat).
// share() sends nothing anywhere: it logs what was shared and keeps it in Platform.SHARED (newest last),
// where a test can read it.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Platform {
	public static final int SHARE_TEXT = 1;

	/** Everything shared so far, newest last. */
	public static final List<ShareParams> SHARED = Collections.synchronizedList(new ArrayList<ShareParams>());

	private final String name;

	Platform(String name) {
		this.name = name;
	}

	public void share(ShareParams params) {
		params.platform = name;
		SHARED.add(params);
		Log.i("ShareSDK", "share to " + name + " (type " + params.getShareType() + "): " + params.getText());
	}

	public static class ShareParams {
		private int shareType;
		private String text;
		private String platform;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/** The platform it was shared to. */
		public String getPlatform() {
			return platform;
		}
	}
}
