/*
 * Sends the SDK start-up and SMS requests. Each is built from GetParamsTable and signed with
 * GetParams before HttpUntilImpl.getStringFromUrl delivers the reply to the callback.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.HttpUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;

import java.util.HashMap;

public class SDKHttpBiz extends HttpBizBase 
{
	// SDK初始化
	public static void InitSDK(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"SDKInit.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// Formatted to four decimals in the default locale; for example, 1.5 becomes "1.5000".
		parms.put("Version",String.format("%.4f", WuYou_SDKInstace.sEntity.Version));
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 发送短信验证码
	public static void SendSMS(String Mobile,String UserName ,int sType,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"SendMsg.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// A null UserName throws NullPointerException here; an empty one leaves PUserName out of
		// the request.
		if(UserName.length() > 0)
		parms.put("PUserName", UserName);
		parms.put("Mobile", Mobile);
		parms.put("TypeCode", String.valueOf(sType));
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params, callBack);
	}
}
