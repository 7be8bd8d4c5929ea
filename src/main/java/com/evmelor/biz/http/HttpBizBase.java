/*
 * Builds the signed query strings behind the SDK's HTTP calls. GetParamsTable starts a fresh map
 * holding the app, user and source IDs, read from the shared WuYou_SDKInstace.sEntity at call
 * time. Subclasses add their own fields to that map and pass it to GetParams, which adds the full
 * device details, or to GetEnterGameParams, which adds only the device number. Both then hash the
 * joined values plus AppKey with CommonUntilImpl.GetMD5Code and return the encoded string that
 * goes after the endpoint URL.
 */
package com.evmelor.biz.http;

import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpBizBase 
{
	public static String Basepath = "api.gameportal.example";
	/**
	 * Built once when the class initializes, so assigning Basepath later leaves BaseUrl unchanged.
	 */
	protected static final String BaseUrl = "http://"+Basepath+"/Api/";
	
	protected static HashMap<String,String> GetParamsTable()
	{
		HashMap<String,String> list = new HashMap<String, String>();
		// 渠道ID
		list.put("AppID",String.valueOf(WuYou_SDKInstace.sEntity.AppID));
		// 用户ID
		list.put("UserID",String.valueOf(WuYou_SDKInstace.sEntity.AppUserID));
		// 渠道号
		list.put("SourceID",String.valueOf(WuYou_SDKInstace.sEntity.AppSourceID));
		return list;
	}
	
	/**
	 * Writes the common fields into the caller's map, replacing any keys with the same names.
	 */
	protected static String GetParams(HashMap<String,String> parms)
	{
		// 设备号
		parms.put("DeviceNo",WuYou_SDKInstace.sEntity.DeviceNo);
		// 设备IMEI
		parms.put("IMEI",WuYou_SDKInstace.sEntity.IMEI);
		// 设备型号
		parms.put("DeviceModel",WuYou_SDKInstace.sEntity.DeviceModel);
		// IP地址
		parms.put("Ip", WuYou_SDKInstace.sEntity.Ip);
		// Unix时间戳
		parms.put("Times", CommonUntilImpl.GetNowUnixTime());
		// Sdk版本号
		parms.put("SDKVersion", "1.21");
		// 拼接Url参数
		String UrlParms = "";
		// 拼接校验串
		String Sign = "";
		for (Map.Entry<String, String> entry : parms.entrySet())
		{
			String Key = entry.getKey();
			String Value = entry.getValue();
			UrlParms+= Key+"="+Value+"&";
			// Values are joined unencoded, with no separators, in the map's iteration order, and a
			// null adds the text "null"; for example, values "a" and "b" with AppKey "K" give the
			// digest input "abK".
			Sign += Value;
		}
		// 生成加密串
		Sign = CommonUntilImpl.GetMD5Code(Sign+WuYou_SDKInstace.sEntity.AppKey);
		// 生成参数串
		UrlParms = "";
		for (Map.Entry<String, String> entry : parms.entrySet()) 
		{
			String Key = entry.getKey();
			String Value = entry.getValue();
			// Null values skip encoding and appear as Key=null.
			if(Value != null)
			{
				try {
					Value = URLEncoder.encode(Value,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			UrlParms+= Key+"="+Value+"&";
		}
		// Sign comes last and is not URL-encoded, so the string has no trailing ampersand.
		UrlParms += "Sign="+Sign;
		return UrlParms;
	}
	
	/**
	 * Signs the same way as GetParams but adds only DeviceNo, Times and SDKVersion.
	 */
	protected static String GetEnterGameParams(HashMap<String,String> parms)
	{
		// 设备号
		parms.put("DeviceNo",WuYou_SDKInstace.sEntity.DeviceNo);
		// Unix时间戳
		parms.put("Times", CommonUntilImpl.GetNowUnixTime());
		// Sdk版本号
		parms.put("SDKVersion", "1.21");
		// 拼接Url参数
		String UrlParms = "";
		// 拼接校验串
		String Sign = "";
		for (Map.Entry<String, String> entry : parms.entrySet())
		{
			String Key = entry.getKey();
			String Value = entry.getValue();
			UrlParms+= Key+"="+Value+"&";
			Sign += Value;
		}
		// 生成加密串
		Sign = CommonUntilImpl.GetMD5Code(Sign+WuYou_SDKInstace.sEntity.AppKey);
		// 生成参数串
		UrlParms = "";
		for (Map.Entry<String, String> entry : parms.entrySet()) 
		{
			String Key = entry.getKey();
			String Value = entry.getValue();
			if(Value != null)
			{
				try {
					Value = URLEncoder.encode(Value,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			UrlParms+= Key+"="+Value+"&";
		}
		UrlParms += "Sign="+Sign;
		return UrlParms;
	}
}
