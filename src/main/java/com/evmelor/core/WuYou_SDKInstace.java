package com.evmelor.core;

import android.app.Activity;

import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.biz.control.UserCenterControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.callback.WuYou_MemberCenterCallBack;
import com.evmelor.callback.WuYou_MemberLoginCallBack;
import com.evmelor.callback.WuYou_MemberPayCallBack;
import com.evmelor.entity.SDKInfoEntity;
import com.evmelor.entity.UserInfoEntity;

/**
 * WuYou SDK 入口
 *
 */
public class WuYou_SDKInstace {

	/**
	 * Process-wide state shared by all SDK calls. Each initialize replaces the Activity.
	 */
	public static Activity Context = null;

	public static SDKInfoEntity sEntity = null;
	public static UserInfoEntity uEntity = null;

	/**
	 * WuYou SDK 初始化
	 *
	 * @param _context
	 */
	public static void WuYou_SDKInitialize(Activity _context) {
		Context = _context;
		// SDKControl.Init runs only while sEntity is unset, so later calls just swap the Activity.
		if (sEntity == null) {
			SDKControl.Init();
		}
	}

	/**
	 * WuYou SDK 玩家注册/登录
	 *
	 * @param callBack
	 */
	public static void WuYou_MemberRegLoginPanel(
			WuYou_MemberLoginCallBack callBack, boolean isFastLogin) {
		UserRegLoginControl.Show(callBack, isFastLogin);
	}

	/**
	 * WuYou SDK 玩家中心
	 *
	 * @param callBack
	 */
	public static void WuYou_MemberCenterPanel(WuYou_MemberCenterCallBack callBack) {
		UserCenterControl.Show(callBack);
	}

	/**
	 * WuYou SDK 进入服务器游戏
	 *
	 * @param ServerNo
	 * @param CP_ServerID
	 * @param RoleID
	 * @param RoleName
	 * @param callBack
	 */
	public static void WuYou_InGame(String ServerNo, String CP_ServerID, int RoleID,
									String RoleName, WuYou_HttpDataCallBack callBack) {
		// uEntity must already be set, normally by a completed login, or this throws
		// NullPointerException. The role is recorded locally before the request is sent, whatever
		// its outcome.
		uEntity.RoleName = RoleName;
		uEntity.ServerNo = ServerNo;
		uEntity.CP_ServerID = CP_ServerID;
		UserHttpBiz.EnterGame(ServerNo, CP_ServerID, RoleID, RoleName, callBack);
	}

	/**
	 * WuYou SDK 进行中，用户等级上升
	 *
	 * @param ServerNo
	 * @param RoleName
	 * @param Level
	 * @param callBack
	 */
	public static void WuYou_MemberLevelUp(String ServerNo, String RoleName, int Level,
										   WuYou_HttpDataCallBack callBack) {
		UserHttpBiz.UserUpLevel(ServerNo, RoleName, Level, callBack);
	}

	/**
	 * WuYou SDK 充值中心
	 *
	 * @param OutPayNo
	 * @param ServerNo
	 * @param Money
	 * @param PMoney
	 * @param MoneyName
	 * @param callBack
	 */
	public static void WuYou_PayOperatePanel(String OutPayNo, String ServerNo, int Money,
											 int PMoney, String MoneyName, WuYou_MemberPayCallBack callBack) {
		PayActionControl.Show(OutPayNo, ServerNo, Money, PMoney, MoneyName, callBack);
	}

	/**
	 * WuYou SDK 用户退出登录
	 */
	public static void WuYou_MemberLogout() {
		// No callback is passed, so the caller gets no result from logout.
		UserHttpBiz.UserLogout(null);
	}
}
