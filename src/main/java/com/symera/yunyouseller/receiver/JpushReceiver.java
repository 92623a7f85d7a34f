/*
 * Handles JPush broadcasts. It stores the registration id. Each incoming order or ad notification
 * is saved in the local database as unread, and the new unread count is posted on EventBus. When a
 * notification is tapped, the matching stored messages are marked read and the order or ad screen
 * opens. Both notification paths first unwrap the extra JSON with jsonWithoutSlash and then map it
 * to APushMsg with fastjson. The user loaded at the start of each onReceive is shared with
 * decodeMsg through the user field.
 */
package com.symera.yunyouseller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.symera.yunyouseller.activity.OrderDetailActivity;
import com.symera.yunyouseller.activity.WebViewActivity;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.User;
import com.symera.yunyouseller.db.AAdMsg;
import com.symera.yunyouseller.db.AOrderMsg;
import com.symera.yunyouseller.db.APushMsg;
import com.symera.yunyouseller.util.DateUtil;
import com.symera.yunyouseller.util.SharedPreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Reloaded from preferences on every broadcast, so decodeMsg always matches messages against
	 * the current stored user.
	 */
	private User user;

	@Override
	public void onReceive(Context context, Intent intent) {
		user =SharedPreferenceUtil.getInstance(context).getUser();
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			// The editor returned by JpushRegistionId only stages the id, and commit writes it.
			// The static YYConfig copy makes the id readable without preferences.
			SharedPreferenceUtil.getInstance(context)
					.JpushRegistionId(regId)
					.commit();
			YYConfig.JPUSH_REGISTER_ID = regId;

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			try {
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// The extra wraps the message JSON as a string value. For example,
				// {"k":"{\"type\":\"1\"}"} becomes {"type":"1"}.
				String jsonExtras = jsonWithoutSlash(extras);
				APushMsg pushMsg = JSON.parseObject(jsonExtras,
						APushMsg.class);
				// Only type 1 (order) and type 2 (ad) messages are stored, each as unread with the
				// local receive time. A user id of null or 0 is replaced by the stored user's id,
				// or by 0 when there is no such id.
				if ("1".equals(pushMsg.getType()) || "2".equals(pushMsg.getType())) {
					pushMsg.setRead(0);
					if(pushMsg.getUserId()==null || pushMsg.getUserId()==0){
						pushMsg.setUserId(user == null || user.getId() == null || user.getId() == 0 ? 0 : user.getId());
					}
					pushMsg.setTime(DateUtil.getDateString(new Date()));
					pushMsg.save();
				}
				// Counted for every notification type. It covers this user's unread rows plus rows
				// whose user id is 0 or null, which is the fallback id used above.
				int msgCt = DataSupport.where(
						"read=? and (userId = ? or userId = 0 or userId is null)", "0", user.getId()+"").count(APushMsg.class);
				// EventBus subscribers registered for Integer events receive the unread count.
				EventBus.getDefault().post(new Integer(msgCt));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			try {
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				String jsonExtras = jsonWithoutSlash(extras);
				APushMsg pushMsg = JSON.parseObject(jsonExtras,
						APushMsg.class);

				decodeMsg(pushMsg, context);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void decodeMsg(APushMsg msg, Context context) {
		String type = msg.getType();
		String data = msg.getData();

		if ("1".equals(type)) {

			// Order messages open only for their owner: both ids null, or equal ids. A message
			// with no user id therefore does nothing for a user who has an id.
			if (user != null
					&& (msg.getUserId() == null ? user.getId() == null
							: msg.getUserId().equals(user.getId()))) {
				// Every stored row with the same data payload is marked read, so copies saved from
				// repeated notifications clear together.
				List<APushMsg> list = DataSupport
						.where("data=?", msg.getData())
						.find(APushMsg.class);
				for (int i = 0; i < list.size(); i++) {
					APushMsg dbmsg = list.get(i);
					dbmsg.setRead(1);
					dbmsg.update(dbmsg.getId());
				}
				AOrderMsg order = JSON.parseObject(
						data,
						AOrderMsg.class);
				Intent i = new Intent(context,
						OrderDetailActivity.class);
				i.putExtra("order_id", order.getOrderId());
				// NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP
				// brings an existing instance forward and drops the activities above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}
		} else if ("2".equals(type)) {
			List<APushMsg> list = DataSupport.where("data=?",
					msg.getData()).find(APushMsg.class);
			for (int i = 0; i < list.size(); i++) {
				APushMsg dbmsg = list.get(i);
				dbmsg.setRead(1);
				dbmsg.update(dbmsg.getId());
			}
			AAdMsg ad = JSON.parseObject(data,
					AAdMsg.class);
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Ad type 3 loads a URL and type 4 renders the ad text as HTML. Any other type only
			// marks the message read.
			switch (ad.getType()) {
				case 3:
					intent.setClass(context,WebViewActivity.class);
					intent.putExtra("url", ad.getUrl());
					context.startActivity(intent);
					break;
				case 4:
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("html", ad.getText());
					context.startActivity(intent);
					break;
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds log text from the extras, using the getter that matches each key's value type.
		// For the extra JSON, only its values are appended, joined with no key names.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra is logged on its own line and left out of the text.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(
							bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append(json.optString(myKey));
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private String jsonWithoutSlash(String withSlash) {
		// Joins the string values of all top-level keys in iterator order, so a single key yields
		// its value alone. Invalid JSON prints the error and yields an empty string.
		StringBuffer sb = new StringBuffer();
		try {

			JSONObject json = new JSONObject(withSlash);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String myKey = it.next().toString();
				sb.append(json.optString(myKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sb.toString();

	}

}
