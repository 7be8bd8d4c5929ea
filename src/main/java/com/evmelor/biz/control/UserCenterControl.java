/*
 * Opens the member center and keeps the caller's callback in a static field until Close clears it
 * when the page closes.
 */
package com.evmelor.biz.control;

import android.content.Intent;

import com.evmelor.callback.WuYou_MemberCenterCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.membercenter.MemberCenter;

public class UserCenterControl {
	public static WuYou_MemberCenterCallBack callBack;

	public static void Show(WuYou_MemberCenterCallBack _callBack) {
		callBack = _callBack;
		UserCenterActivity();
	}

	/**
	 * 打开会员中心
	 * 
	 */
	private static void UserCenterActivity() {
		Intent info = new Intent(WuYou_SDKInstace.Context, MemberCenter.class);
		WuYou_SDKInstace.Context.startActivity(info);
	}

	/**
	 * 页面关闭时触发
	 */
	public static void Close() {
		callBack = null;
	}
}
