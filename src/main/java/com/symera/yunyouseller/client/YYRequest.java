/*
 * Volley POST request for one named API call. getParams serializes the request object with
 * fastjson, RSA-encrypts and Base64-wraps it, and signs the plain JSON with MD5.
 * parseNetworkResponse reverses that encoding and maps the result to the caller's class;
 * plain-JSON error replies become the same class through BaseResponse. setNeedToken must be called
 * before Volley reads the parameters.
 */
package com.symera.yunyouseller.client;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.symera.yunyouseller.activity.LoginActivity;
import com.symera.yunyouseller.base.YYApplication;
import com.symera.yunyouseller.base.YYConfig;
import com.symera.yunyouseller.bean.BaseResponse;
import com.symera.yunyouseller.util.Base64Util;
import com.symera.yunyouseller.util.CurrentActivity;
import com.symera.yunyouseller.util.MD5Util;
import com.symera.yunyouseller.util.RSAUtil;
import com.symera.yunyouseller.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class YYRequest<T> extends Request<T> {
	private static final String tag = "LuximRequest";

	/**
	 * Form field names under which getParams puts the API method, encrypted payload, signature and
	 * three config values.
	 */
	private static final String PARAMS_METHOD = "method", PARAMS_DATA = "data",
			PARAMS_SIGN = "sign",DEVICE_TYPE="deviceType",API_VERSION="apiVersion",
			APP_TYPE="appType";

	private final Listener<T> mLisener;
	private Object mRequest;
	private Class<T> mClazz;
	private String mMethod;
	private Map<String, String> params;
	private boolean needToken=false;

	/**
	 * method is the API name sent in the form body, not the HTTP verb, which is always POST; clazz
	 * is stored unchecked as Class<T>.
	 */
	public YYRequest(String method, Object request, Class clazz,
			Listener<T> listener, ErrorListener errorListener) {
		super(Method.POST,"http://shop-api.example/phone/api.do", errorListener);
		mLisener = listener;
		this.mRequest = request;
		mMethod = method;
		mClazz = clazz;

		// Zero retries, so a failed attempt is not repeated.
		setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0f));
		
	}
	
	/**
	 * true when the request needs a token parameter
	 * @param b
	 */
	public void setNeedToken(boolean b){
		needToken=b;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Rebuilt on each call, so the payload is re-encrypted and re-signed whenever Volley reads
		// the parameters.
		params = new HashMap<String, String>();
		String request = "{}";
		// A null request object is sent as an empty JSON object.
		if (mRequest == null) {
			request = "{}";
		} else {
			request = JSON.toJSONString(mRequest);
		}

		try {
			log(request);
			String data = getRequest(request);
			params.put(PARAMS_METHOD, mMethod);
			params.put(PARAMS_DATA, data);
			params.put(DEVICE_TYPE, YYConfig.DEVICE_TYPE);
			params.put(API_VERSION, YYConfig.API_VERSION);
			params.put(APP_TYPE, YYConfig.APP_TYPE);
			// The token is read even when needToken is false; if anything here throws, only a
			// stack trace is printed and the partly filled map is returned.
			String token=YYApplication.getInstance().getSharePreUtil().getUser().getToken();
			params.put(PARAMS_SIGN, setSign(request,token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	
	/**
	 * 加入token set sign
	 * @param requestStr
	 * @return
	 */
	private String setSign(String requestStr,String token){
		String sign="";
		// Hashes the method name, the fixed "121.0", then the plain JSON; for method "a" and
		// request "{}", the input is "a121.0{}", with the token appended only when needToken is
		// set.
		if(needToken){//需要token参数
			sign=MD5Util.getMD5Str(mMethod + "121.0" + requestStr+token);
			System.out.println("加入了token签名sign:"+sign);
		}else{
			sign=MD5Util.getMD5Str(mMethod + "121.0" + requestStr);
		}
		return sign;
	}

	/**
	 * encryption
	 * 
	 * @param req
	 * @return
	 */
	private static String getRequest(String req) {
		// RSA-encrypts the JSON, puts it under "data" beside a fixed "keyId", then Base64-encodes
		// the wrapper text.
		String s = RSAUtil.encrypt(req);
		JSONObject json = new JSONObject();
		json.put("keyId", "1448514882527");
		json.put("data", s);
		String data = Base64Util.encodeString(json.toString());
		return data;

	}

	@Override
	protected void deliverResponse(T response) {

		mLisener.onResponse(response);
	}

	/**
	 * network response to json to bean
	 * @param response
	 * @return
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {

		Response<T> result;
		try {
			String responseStr = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			System.out.println(mMethod+"的response:"+new String (response.data));
			// Undoes getRequest in reverse: Base64-decode, read "data", RSA-decrypt, parse into
			// mClazz.
			String res = Base64Util.decodeString(response.data);
			System.out.println(mMethod+"res:"+res);
			JSONObject resJson = JSON.parseObject(res);
			System.out.println(mMethod+"resJson:"+resJson.toString());
			String data = resJson.getString("data");
			System.out.println(mMethod+"解密前data:"+data);
			data = RSAUtil.decrypt(data);
			System.out.println(">----------------->"+mMethod+"查询成功："+data);
			T t = JSON.parseObject(data, mClazz);

			result = Response.success(t, getCacheEntry());
		}catch(JSONException e){
			// Plain JSON replies with reCode and reMsg are copied into a BaseResponse,
			// re-serialized and parsed into mClazz, so the listener gets a success, not an error.
			JSONObject jsonObject=JSON.parseObject(new String(response.data));
			BaseResponse baseInfo=new BaseResponse(jsonObject.getString("reCode"), 
					jsonObject.getString("reMsg"));
			//token invalid,the user logins out
			if("21".equals(baseInfo.getReCode())){
				loginTip();
			}
			String data=JSON.toJSONString(baseInfo);
			T t = JSON.parseObject(data, mClazz);
			result = Response.success(t, getCacheEntry());
		} catch (Exception error) {
			error.printStackTrace();
			if (error instanceof NetworkError) {
			} else if (error instanceof ServerError) {
			} else if (error instanceof AuthFailureError) {
			} else if (error instanceof ParseError) {
				// 解析错误
			} else if (error instanceof NoConnectionError) {
				// 无网络
			} else if (error instanceof TimeoutError) {
			} else {
			}
			// Every other failure reaches the error listener as one generic busy-server message.
			result = Response.error(new VolleyError("服务器忙，请稍后重试！"));
		}

		return result;
	}

	private void log(String msg) {
		Log.d(tag, StringUtil.isEmpty(msg) ? "" : msg);
	}
	/**
	 * 当token出现问题得时候，让用户重新登陆
	 * 
	 */
	private void loginTip(){	
		final Activity activity=CurrentActivity.getInstance().getCurrentActivity();
		if(activity!=null){
		   // parseNetworkResponse runs on Volley's worker thread, so the dialog is posted to the
		   // UI thread; without a current activity nothing is shown.
		   activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				final NormalDialog normalDialog = new NormalDialog(activity);
				normalDialog.setCanceledOnTouchOutside(false);
				normalDialog.content("登陆失效,请重新登陆")
				.contentGravity(Gravity.CENTER)
				.btnNum(1)
				.btnText("确定")
				.setOnBtnClickL(new OnBtnClickL () {@Override
					public void onBtnClick() {
					normalDialog.dismiss();
					Intent intent = new Intent(activity, LoginActivity.class);
					// Clears the existing back stack so login starts a fresh task.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
				    activity.startActivity(intent);
					activity.finish();
					}
				});
				normalDialog.show();
			}
		});
	  }
	}
	
}
