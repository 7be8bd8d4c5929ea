/*
 * Builds GET requests for the game account service. Each public method appends an endpoint name to
 * BaseUrl, fills a parameter map and passes the full URL and the callback to
 * HttpUntilImpl.getStringFromUrl, so it returns at once and the result arrives only through the
 * callback. Calls made for a logged-in player start from GetUserParamsTable, which adds PUserID
 * and Token from WuYou_SDKInstace.uEntity. uEntity must therefore hold the current user before
 * those calls; the other calls start from GetParamsTable alone.
 */
package com.evmelor.biz.http;

import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.HttpUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;

import java.util.HashMap;

public class UserHttpBiz extends HttpBizBase 
{
	// 获取IP查询地址
	public static void GetIPUrl(WuYou_HttpDataCallBack callBack)
	{
		// Every endpoint name ends with "?", so the string from GetParams is appended to it
		// directly.
		String URL = BaseUrl+"GetIPUrl.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 查询IP
	public static void GetIP(WuYou_HttpDataCallBack callBack,String IPUrl)
	{
		// No BaseUrl and no parameter table are used here: IPUrl is requested exactly as the
		// caller gives it.
		HttpUntilImpl.getStringFromUrl(IPUrl,callBack);
	}
	
	// 游戏公告
	public static void GetNotice(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"GetNotice.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 用户登录
	public static void UserLogin(String UserName,String PassWord,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserLogin.ashx?";
		// This table carries no PUserID or Token, so the account is named only by the user name
		// and password put below.
		HashMap<String,String> parms = GetParamsTable();
		parms.put("PUserName", UserName);
		parms.put("PassWord", PassWord);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 用户注册
	public static void UserReg(String UserName,String PassWord,String Mobile,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserReg.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		parms.put("PUserName", UserName);
		parms.put("PassWord", PassWord);
		parms.put("Mobile", Mobile);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 老用户激活
	public static void BindUser(long UserID,String UserName,String PassWord,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"BindUser.ashx?";
		HashMap<String,String> parms = GetParamsTable();
		// The long id is sent as decimal text, for example 1024L becomes "1024".
		parms.put("PUserID", String.valueOf(UserID));
		parms.put("PUserName", UserName);
		parms.put("PassWord", PassWord);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 绑定手机
	public static void UserMobileUpdate(String Mobile,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserMobileUpdate.ashx?";
		// Because this starts from the logged-in table, PUserID and Token from uEntity travel with
		// the mobile number.
		HashMap<String,String> parms = GetUserParamsTable();
		parms.put("Mobile", Mobile);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 绑定密保问题
	public static void UserQuesBind(String QuesType,String Answer,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserQuesBind.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		parms.put("QuesType", QuesType);
		parms.put("Answer", Answer);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 修改密码
	public static void UserPassUpdate(String OldPassWord,String PassWord,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserPassUpdate.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		parms.put("OldPassWord", OldPassWord);
		parms.put("PassWord", PassWord);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 完善资料
	public static void UserInfoUpdate(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserInfoUpdate.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		// These four values come from the shared uEntity, not from arguments, so the caller must
		// set QQ, Email, RealName and IDNum on it before calling.
		parms.put("QQ", WuYou_SDKInstace.uEntity.QQ);
		parms.put("Email", WuYou_SDKInstace.uEntity.Email);
		parms.put("RealName", WuYou_SDKInstace.uEntity.RealName);
		parms.put("IDNum", WuYou_SDKInstace.uEntity.IDNum);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 密保找回密码
	public static void QuesPassUpdate(String UserName,String QuesType,String Answer,String PassWord,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"QuesPassUpdate.ashx?";
		// No Token is sent here: the account is found by user name plus the security question type
		// and its answer.
		HashMap<String,String> parms = GetParamsTable();
		parms.put("PUserName", UserName);
		parms.put("QuesType", QuesType);
		parms.put("Answer", Answer);
		parms.put("PassWord", PassWord);
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 进入游戏
	public static void EnterGame(String ServerNo,String CP_ServerID,int RoleID,String RoleName,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"EnterGame.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		parms.put("ServerNo", ServerNo);
		parms.put("CP_ServerID", CP_ServerID);
		parms.put("RoleID", String.valueOf(RoleID));
		parms.put("RoleName", RoleName);
		// This is the only request in this class whose query is built by GetEnterGameParams rather
		// than GetParams.
		String Params = GetEnterGameParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 角色升级
	public static void UserUpLevel(String ServerNo,String RoleName,int Level,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserUpLevel.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		parms.put("ServerNo", ServerNo);
		parms.put("RoleName", RoleName);
		// The level is sent as decimal text, for example 10 becomes "10".
		parms.put("Level", String.valueOf(Level));
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 退出登录
	public static void UserLogout(WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserLogout.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		// Only the logged-in table is sent; nothing local is cleared here, and uEntity is
		// unchanged after the call.
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 第三方支付下单
	public static void UserPayAction(String OutPayNo,String ServerNo,int PayType,int Money,int PMoney,WuYou_HttpDataCallBack callBack)
	{
		String URL = BaseUrl+"UserPayAction.ashx?";
		HashMap<String,String> parms = GetUserParamsTable();
		// 充值用户名
		parms.put("PUserName", WuYou_SDKInstace.uEntity.UserName);
		// 外部订单号
		parms.put("OutOrderNo", OutPayNo);
		// 服务器区号
		parms.put("ServerNo", ServerNo);
		// 支付方式
		parms.put("PayType", String.valueOf(PayType));
		// 支付金额
		parms.put("Money", String.valueOf(Money));
		// 游戏显示金额
		parms.put("PMoney", String.valueOf(PMoney));
		String Params = GetParams(parms);
		HttpUntilImpl.getStringFromUrl(URL+Params,callBack);
	}
	
	// 已登录玩家的参数
	private static HashMap<String,String> GetUserParamsTable()
	{
		// PUserID and Token are read from uEntity at each call, so a new login is used by the next
		// request; a null uEntity throws NullPointerException.
		HashMap<String,String> parms = GetParamsTable();
		parms.put("PUserID", String.valueOf(WuYou_SDKInstace.uEntity.UserID));
		parms.put("Token", WuYou_SDKInstace.uEntity.Token);
		return parms;
	}
}
