/*
 * Static string helpers: null-safe emptiness checks and defaults, truncation, integer parsing with
 * a fallback, extraction of a five-digit number, space removal, and a check that external storage
 * is mounted. Empty means null or zero length, so text made only of whitespace is not empty.
 */
package com.symera.yunyouseller.util;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理类
 *
 */
public class StringUtil {
	/**
	 * 从字符串中提取出5位数(如从‘物业会有[10700]咨询’中提取出 ‘10700’)
	 * 
	 * @param msg
	 * @return
	 */
	public static String getNumFromString(String msg) {
		String res = "";
		// The five digits must follow a non-digit, so a number at the very start is not matched.
		// For "a123456", the match is "12345".
		String regEx = "[^0-9](\\d{5})";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(msg);
		if (m.find()) {
			res = m.group(1);
		}
		return res;
	}

	/**
	 * 强行把汉字中的空格去掉
	 */
	public static String forceTrim(String str) {
		// Removes every ASCII space, no-break space (U+00A0) and ideographic space (U+3000). trim
		// then strips any remaining control characters at the ends.
		return str.replace(" ", "").replace(String.valueOf('\u00A0'), "")
				.replace(String.valueOf('\u3000'), "").trim();
	}

	/**
	 * 判断字符串是否为空 True 为空
	 * 
	 * @param msg
	 * @return
	 */
	public static boolean isEmpty(String msg) {
		return (msg == null || "".equals(msg)) ? true : false;
	}

	/**
	 * 根据设定的长度返回字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String getStringByLength(String msg, int length) {
		String res = "";
		if (isEmpty(msg))
			res = "";
		else if (msg.length() > length)
			res = msg.substring(0, length) + "[...]";
		else
			res = msg;
		return res;
	}

	/**
	 * 获取整数的int 防止null
	 * 
	 * @param msg
	 * @return
	 */
	public static int getInt(Integer msg, int def) {
		int res = def;
		if (msg != null)
			res = msg;
		return res;
	}

	/**
	 * 判断是否有SD卡,值为true表示有SD卡
	 * 
	 * @return
	 */
	public static boolean hasSDCard() {
		boolean is = false;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			is = true;
		return is;
	}

	/**
	 * 获取字符串并设定默认值
	 * 
	 * @param msg
	 * @param def
	 * @return
	 */
	public static String getDefaultString(String msg, String def) {
		return isEmpty(msg) ? def : msg;
	}

	/**
	 * 返回字符串的int类型， 失败可以设默认值
	 * 
	 */
	public static int getIntValue(String value, int defValue) {
		int res = defValue;
		try {
			// Integer.valueOf throws on null, non-numeric or out-of-range text, and each of those
			// cases returns defValue.
			res = Integer.valueOf(value);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 验证是否为合法的整数 true 合法
	 * 
	 * @param name
	 * @return
	 */
	public static boolean isInteger(String name) {
		boolean res = false;
		if (isEmpty(name))
			return res;
		// Accepts an optional sign followed by zero or more digits. The length of the number is
		// not checked.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		res = pattern.matcher(name).matches();
		return res;
	}
}
