/*
 * Holds one payment's state in static fields shared with the payment views. Show fills an order
 * from its arguments and the logged-in user, opens the payment screen and stores the caller's
 * callback; Close clears the order, the bank info and the callback when the screen closes.
 */
package com.evmelor.biz.control;

import android.content.Intent;

import com.evmelor.callback.WuYou_MemberPayCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.BankInfoEntity;
import com.evmelor.entity.WuYou_PayOrderModel;
import com.evmelor.view.payment.PayCenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayActionControl {
	public static WuYou_MemberPayCallBack callBack;
	public static WuYou_PayOrderModel pEntity = null;
	public static BankInfoEntity bEntity = null;

	/**
	 * 打开充值页面
	 * 
	 * @param OutPayNo
	 * @param ServerNo
	 * @param Money
	 * @param PMoney
	 * @param MoneyName
	 * @param callBack
	 */
	public static void Show(String OutPayNo, String ServerNo, int Money,
			int PMoney, String MoneyName, WuYou_MemberPayCallBack callBack) {
		pEntity = new WuYou_PayOrderModel();
		pEntity.OutPayNo = OutPayNo;
		// Requires a logged-in user; WuYou_SDKInstace.uEntity is set by
		// UserRegLoginControl.BindUserLoginInfo.
		pEntity.UserID = WuYou_SDKInstace.uEntity.UserID;
		pEntity.ServerNo = ServerNo;
		pEntity.Money = Money;
		pEntity.PMoney = PMoney;
		pEntity.MName = MoneyName;
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		pEntity.PayTime = sDateFormat.format(new Date());
		PayActivity();
		PayActionControl.callBack = callBack;
	}

	/**
	 * 打开充值界面
	 */
	private static void PayActivity() {
		Intent info = new Intent(WuYou_SDKInstace.Context, PayCenter.class);
		WuYou_SDKInstace.Context.startActivity(info);
	}

	/**
	 * 页面关闭时触发
	 */
	public static void Close() {
		pEntity = null;
		bEntity = null;
		callBack = null;
	}
}
