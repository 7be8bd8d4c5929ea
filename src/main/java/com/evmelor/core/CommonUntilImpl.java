/*
 * Static helpers that read device identifiers, build the page query from the app and user
 * entities, give a Unix timestamp in seconds, and convert UTF-8 text to and from Base64. They also
 * keep a list of activities that can all be finished at once. The device lookups use
 * WuYou_SDKInstace.Context, so it must be set before they are called.
 */
package com.evmelor.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CommonUntilImpl {

	/**
	 * Holds each Activity passed to addActivity until finishAllActivity runs; there is no single
	 * removal, so each one stays referenced until then.
	 */
	private static ArrayList<Activity> activityList = new ArrayList<Activity>();

	/**
	 * 设备号
	 */
	public static String GetDeviceNo() {
		return Settings.Secure.getString(
				WuYou_SDKInstace.Context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 设备IMEI,无权限时为空
	 */
	public static String GetIMEI() {
		TelephonyManager tm = (TelephonyManager) WuYou_SDKInstace.Context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imei = tm.getDeviceId();
			// A null id is returned as "", the same result as a missing permission.
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 设备型号
	 */
	public static String GetDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * MD5加密(小写)
	 */
	public static String GetMD5Code(String str) {
		return ValidateUtilImpl.singleton().getMD5Str(str);
	}

	/**
	 * Unix时间戳
	 */
	public static String GetNowUnixTime() {
		// Integer division drops the milliseconds, for example 1700000000999 ms gives
		// "1700000000".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String EnBase64(String str) {
		try {
			// NO_WRAP keeps the output on one line with no line breaks, however long the input is.
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String DeBase64(String str) {
		try {
			return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 网页参数
	 */
	public static String GetViewHttpParams() {
		// The values are read at call time, so the query reflects the user currently held in
		// uEntity.
		return "AppID=" + WuYou_SDKInstace.sEntity.AppID + "&SourceID="
				+ WuYou_SDKInstace.sEntity.AppSourceID + "&PUserID="
				+ WuYou_SDKInstace.uEntity.UserID + "&Token="
				+ WuYou_SDKInstace.uEntity.Token;
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有Activity
	 */
	public static void finishAllActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing after the loop drops the references to the finished activities.
		activityList.clear();
	}
}
