/*
 * Process-wide store in one private preferences file for the user, seller, employee, driver,
 * device info and push registration id. Each object is saved as a fastjson string under its own
 * key. On read, a missing key gives a new default object, except for device info, which gives
 * null. One editor, created with the instance, is shared by all writes. The put methods commit
 * immediately, while JpushRegistionId only stages its change and leaves the commit to the caller.
 */
package com.symera.yunyouseller.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symera.yunyouseller.bean.DeviceInfo;
import com.symera.yunyouseller.bean.DriverVO;
import com.symera.yunyouseller.bean.EmployeeVO;
import com.symera.yunyouseller.bean.Seller;
import com.symera.yunyouseller.bean.User;

public class SharedPreferenceUtil {
	/**
	 * Created on the first getInstance call with that call's context and reused afterwards;
	 * contexts passed later are ignored.
	 */
	private static SharedPreferenceUtil mPreferenceUtil;
	private SharedPreferences.Editor mEditor;
	private SharedPreferences mSharedPreferences;
	private static final String fileName = "yyoo_share";
	private static final String USER = "user";
	private static final String EMP = "emp";
	private static final String DEVICE_INFO = "device_info";
	private static final String REGISTION_ID="registion_id";
	private static final String SELLER = "seller";
	private static final String DRIVER = "driver";


	private static final String SELLER_ID = "seller_id";
	private static final String USER_ID = "user_id";
	private static final String HEAD_URL = "head_url";
	private static final String MONEY = "money";
	private static final String PHONE = "phone";
	
	private SharedPreferenceUtil(Context context) {
		mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The editor lives as long as the instance, so a change staged by JpushRegistionId can be
		// written later through commit.
		mEditor = mSharedPreferences.edit();
	}

	public static SharedPreferenceUtil getInstance(Context context) {
		if (mPreferenceUtil == null) {
			mPreferenceUtil = new SharedPreferenceUtil(context);
		}
		return mPreferenceUtil;
	}

	public void putUser(User user){
		String str = JSONObject.toJSONString(user);
		mEditor.putString(USER, str);
		// commit writes synchronously before returning.
		mEditor.commit();
	}
	public User getUser(){
		String str = mSharedPreferences.getString(USER, "");
		// A missing user gives an empty User rather than null, so callers check fields such as the
		// id.
		if ("".equals(str)) {
			System.out.println("拿到的user:"+str);
			return new User();
		}else {
			return JSON.parseObject(str, User.class);
		}
	}

	public void putSeller(Seller seller){
		String s = JSONObject.toJSONString(seller);
		mEditor.putString(SELLER, s);
		mEditor.commit();
	}
	public Seller getSeller(){
		String s = mSharedPreferences.getString(SELLER, "");
		if ("".equals(s)) {
			return new Seller();
		}else {
			return JSON.parseObject(s, Seller.class);
		}
	}
	public void putDriver(DriverVO driver){
		String s = JSONObject.toJSONString(driver);
		mEditor.putString(DRIVER, s);
		mEditor.commit();
	}
	public DriverVO getDriver(){
		String s = mSharedPreferences.getString(DRIVER, "");
		if ("".equals(s)) {
			return new DriverVO();
		}else {
			return JSON.parseObject(s, DriverVO.class);
		}
	}
	public void putEmployee(EmployeeVO employeeVO){
		String s = JSONObject.toJSONString(employeeVO);
		mEditor.putString(EMP, s);
		mEditor.commit();
	}
	
	public EmployeeVO getEmployee(){
		String s = mSharedPreferences.getString(EMP, "");
		if ("".equals(s)) {
			return new EmployeeVO();
		}else {
			return JSON.parseObject(s, EmployeeVO.class);
		}
	}
	
	
	public void putDeviceInfo(DeviceInfo device){
		String s = JSONObject.toJSONString(device);
		mEditor.putString(DEVICE_INFO, s);
		mEditor.commit();
	}
	public DeviceInfo getDeviceInfo(){
		String s = mSharedPreferences.getString(DEVICE_INFO, "");
		if ("".equals(s)) {
			// Unlike the other getters, a missing value here gives null.
			return null;
		}else{
		return JSON.parseObject(s, DeviceInfo.class);
		}
	}


	public void commit(){
		mEditor.commit();
	}


	public SharedPreferences.Editor JpushRegistionId(String registiontId){
		// Returns the editor with the id staged. Nothing is saved until commit is called on the
		// editor or on this class.
		return mEditor.putString(REGISTION_ID, registiontId);
	}
	public String getRegistionId(){
		// Returns an empty string when no id has been stored.
		return mSharedPreferences.getString(REGISTION_ID, "");
	}
	

}
