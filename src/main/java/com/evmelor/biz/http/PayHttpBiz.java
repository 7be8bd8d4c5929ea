/*
 * Sends the payment requests: bank lookup, credit, debit, card and balance payments, SMS codes,
 * and order-status queries. Each method builds a fresh map from GetParamsTable and adds its own
 * fields. Some come from the caller's order and bank objects and some from the shared
 * WuYou_SDKInstace.uEntity. The map is then signed with GetParams or GetEnterGameParams, and the
 * endpoint URL plus query string goes with the callback to HttpUntilImpl.getStringFromUrl. No
 * method returns a value; the response reaches the caller only through that callback. GetPayResult
 * picks which status query to send from a pay type.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.HttpUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.BankInfoEntity;
import com.evmelor.entity.WuYou_PayOrderModel;

import java.util.HashMap;

public class PayHttpBiz extends HttpBizBase 
{
	// 获取发卡银行信息
	public static void GetBankInfo(String BankNo,WuYou_HttpDataCallBack callBack)
	{
		// The card number goes into the signed query string, and the lookup result comes back
		// through callBack.
		String URL = BaseUrl+"BankInfo.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("CardNo", BankNo);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 信用卡支付
	public static void CreditPay(BankInfoEntity entity,WuYou_PayOrderModel pentity,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"CreditPay.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 充值用户ID
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		// 充值用户名
		parms.put("PUserName", WuYou_SDKInstace.uEntity.UserName);
		// 订单号
		if(pentity.OrderNo != null)
		parms.put("OrderNo", pentity.OrderNo);
		// 外部订单号
		parms.put("OutOrderNo", pentity.OutPayNo);
		// 服务器区号
		parms.put("ServerNo", pentity.ServerNo);
		// 支付方式
		parms.put("PayType", "4");
		// 支付金额
		parms.put("Money", String.valueOf(pentity.Money));
		// 游戏显示金额
		parms.put("PMoney", String.valueOf(pentity.PMoney));
		// 卡号
		parms.put("CardNo", entity.BankNo);
		// 安全码
		parms.put("Cvv2", entity.CVV2);
		// 有效期	
		parms.put("Validthru", entity.ValiDate);
		// 手机号
		parms.put("Phone", entity.Phone);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	// 借记卡支付
	public static void DebitPay(BankInfoEntity entity,WuYou_PayOrderModel pentity,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"DebitPay.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 充值用户ID
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		// 充值用户名
		parms.put("PUserName", WuYou_SDKInstace.uEntity.UserName);
		// 订单号
		if(pentity.OrderNo != null)
		parms.put("OrderNo", String.valueOf(pentity.OrderNo));
		// 外部订单号
		parms.put("OutOrderNo", pentity.OutPayNo);
		// 服务器区号
		parms.put("ServerNo", pentity.ServerNo);
		// 支付方式
		parms.put("PayType", "5");
		// 支付金额
		parms.put("Money", String.valueOf(pentity.Money));
		// 游戏显示金额
		parms.put("PMoney", String.valueOf(pentity.PMoney));
		// 卡号
		parms.put("CardNo", entity.BankNo);
		// 手机号
		parms.put("Phone", entity.Phone);
		// 身份证号
		parms.put("idcard", entity.IDCode);
		// 真实姓名
		parms.put("owner", entity.RealName);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	// 发送短信验证码
	public static void SendSMSCode(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"SendCode.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("OrderNo", OrderNo);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 支付成功调用
	public static void PaySuccess(String OrderNo,String ValiCode,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"PaySuccess.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("OrderNo", OrderNo);
		parms.put("MessageCode", ValiCode);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	public static void CHMoneyPay(WuYou_PayOrderModel entity,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"PayByAYLB.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 充值用户ID
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		// 充值用户名
		parms.put("PUserName", WuYou_SDKInstace.uEntity.UserName);
		// 外部订单号
		parms.put("OutOrderNo", entity.OutPayNo);
		// 服务器区号
		parms.put("ServerNo", entity.ServerNo);
		// 支付方式
		parms.put("PayType", String.valueOf(entity.PayType));
		// 支付金额
		parms.put("Money", String.valueOf(entity.Money));
		// 游戏显示金额
		parms.put("PMoney", String.valueOf(entity.PMoney));
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	// 卡密支付
	public static void KaPay(WuYou_PayOrderModel entity,String Amt,String CardNo,String CardPwd,String FrpID,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"CardPay.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 充值用户ID
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		// 充值用户名
		parms.put("PUserName", WuYou_SDKInstace.uEntity.UserName);
		// 外部订单号
		parms.put("OutOrderNo", entity.OutPayNo);
		// 服务器区号
		parms.put("ServerNo", entity.ServerNo);
		// 支付方式
		parms.put("PayType", String.valueOf(entity.PayType));
		// 支付金额
		parms.put("Money", String.valueOf(entity.Money));
		// 游戏显示金额
		parms.put("PMoney", String.valueOf(entity.PMoney));
		
		// Card amount, number, password and FrpID are passed as given; any null becomes Key=null
		// in the URL and "null" in the signature input.
		parms.put("CardAmt", Amt);
		parms.put("CardNo", CardNo);
		parms.put("CardPWD", CardPwd);
		parms.put("FrpID", FrpID);
		
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	public static void GetPayDisCount(int PayType,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"GetPayDisCount.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("PayType", PayType+"");
		// Uses GetEnterGameParams, so only DeviceNo, Times and SDKVersion are added besides the
		// base IDs and PayType.
		String Params = GetEnterGameParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 卡密验证规则
	public static void CardVerifyRule(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl + "CardVerifyRule.ashx?";
		HashMap<String, String> parms = GetParamsTable();
		// Sends only the base IDs and the common fields that GetParams adds.
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL + Params,callBack);
	}
	
	// 请求账号充值
	public static void CardPayToAccount(WuYou_PayOrderModel entity,String PayMoney,String CardNo,String Amt,String CardPwd,String FrpID,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"CardPayToAccount.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		
		parms.put("PayType", String.valueOf(entity.PayType));
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		// Appending "" leaves a string unchanged, except that a null becomes "null".
		parms.put("PayMoney", PayMoney+"");
		parms.put("CardAmt", Amt);
		parms.put("CardNo", CardNo);
		parms.put("CardPWD", CardPwd);
		parms.put("FrpID", FrpID);
		// Unlike KaPay, this sends no PUserName, OrderNo or order amounts, and it signs with the
		// shorter GetEnterGameParams.
		String Params = GetEnterGameParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	// 查询账号充值订单
	public static void CardQueryOrderToAccount(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"CardQueryOrderToAccount.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("OrderNo", OrderNo);
		String Params = GetEnterGameParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 第三方支付查询
	public static void GetPayResult(String OrderNo,int PayType,WuYou_HttpDataCallBack callBack)
	{
		// Dispatch by value: 1 goes to AliQueryOrder and 2 to YeeQueryOrder. Values 4 through 18
		// go to CardQueryOrderToAccount. Everything else goes to QueryOrder, including 3, 0,
		// negatives and 19 upward. For example, 19 fails the test 19 < 19 and falls to
		// GetBankPayResult.
		if(PayType == 1)
		{
			GetAliPayResult(OrderNo,callBack);
		}
		else if(PayType == 2)
		{
			GetYeePayResult(OrderNo,callBack);
		}
		else if(PayType > 3 && PayType < 19)
		{
			CardQueryOrderToAccount(OrderNo, callBack);
		}
		else
		{
			GetBankPayResult(OrderNo,callBack);
		}
	}
	
	/**
	 * Public, unlike the Ali and Yee queries, so callers can query this order type directly
	 * without going through GetPayResult.
	 */
	public static void GetBankPayResult(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"QueryOrder.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 订单号
		parms.put("OrderNo", OrderNo);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	private static void GetAliPayResult(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"AliQueryOrder.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 订单号
		parms.put("OrderNo", OrderNo);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	private static void GetYeePayResult(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"YeeQueryOrder.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 订单号
		parms.put("OrderNo", OrderNo);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	// 查询卡密支付结果
	public static void GetKaPayResult(String OrderNo,WuYou_HttpDataCallBack callBack)
	{
		// Targets CardQueryOrder, a different endpoint from the CardQueryOrderToAccount query that
		// GetPayResult uses for pay types 4 to 18, and signs with GetParams.
		String URL = BaseUrl+"CardQueryOrder.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// 订单号
		parms.put("OrderNo", OrderNo);
		// 获取参数
		String Params = GetParams(parms);
		// 提交数据
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
	
	/**
	 * Reads the user ID from the shared uEntity at call time and signs with GetEnterGameParams.
	 */
	public static void GetUserMoney(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"GetUserWealth.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		
		String Params = GetEnterGameParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
}
