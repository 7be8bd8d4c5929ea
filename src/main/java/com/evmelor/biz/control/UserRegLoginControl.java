/*
 * Chooses and opens the login screen, then turns a login reply into the current user and a saved
 * local record. Show is ignored until SDKControl.Init unlocks login; fast login offers the last
 * saved user and falls back to the full login page when none exists. BindUserLoginInfo parses the
 * pipe-separated reply, sets WuYou_SDKInstace.uEntity and stores the user by name.
 */
package com.evmelor.biz.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmelor.callback.WuYou_MemberLoginCallBack;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.login.FastLogin;
import com.evmelor.view.login.MemberLogin;

public class UserRegLoginControl {
	public static WuYou_MemberLoginCallBack callBack;
	/**
	 * Last saved login user read by Show; UserQuickActivity requires it to be non-null.
	 */
	private static UserInfoEntity uEntity = null;

	public static void Show(WuYou_MemberLoginCallBack _callBack,
			boolean isFastLogin) {
		// While LockLogin is true the call returns without storing the callback or opening
		// anything.
		if (!SDKControl.LockLogin) {
			callBack = _callBack;
			if (isFastLogin) {
				DBUtilImpl dbUtil = new DBUtilImpl(WuYou_SDKInstace.Context);
				uEntity = dbUtil.GetLastLoginUser();
				if (uEntity == null) {
					UserLoginActivity();
				} else {
					UserQuickActivity();
				}
			} else {
				UserLoginActivity();
			}
		}
	}

	private static void UserQuickActivity() {
		FastLogin fastLogin = new FastLogin(WuYou_SDKInstace.Context,
				uEntity.UserName, uEntity.PassWord);
		fastLogin.showDialog();
	}

	/**
	 * 打开登陆
	 */
	public static void UserLoginActivity() {

		Intent info = new Intent(WuYou_SDKInstace.Context, MemberLogin.class);
		WuYou_SDKInstace.Context.startActivity(info);
	}

	/**
	 * 绑定Login信息
	 * 
	 * @param result
	 * @param UserName
	 * @param PassWord
	 * @param isFastLogin
	 * @param content
	 */
	public static void BindUserLoginInfo(String result, String UserName,
			String PassWord, Boolean isFastLogin, Activity content) {
		// A positive first field is the user ID and fields 2 to 8 fill the user entity, so
		// "1001|x|..." gives UserID 1001; any other value is an error code with its message in
		// field 1.
		String[] ReturnInfo = result.split("\\|", -1);
		int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
		if (errNum > 0) {
			String loginDate = String.valueOf(System.currentTimeMillis());
			WuYou_SDKInstace.uEntity = new UserInfoEntity(
					Long.valueOf(ReturnInfo[0]), UserName, PassWord,
					ReturnInfo[2], loginDate, true);
			WuYou_SDKInstace.uEntity.QQ = ReturnInfo[3];
			WuYou_SDKInstace.uEntity.Email = ReturnInfo[4];
			WuYou_SDKInstace.uEntity.Mobile = ReturnInfo[5];
			WuYou_SDKInstace.uEntity.RealName = ReturnInfo[6];
			WuYou_SDKInstace.uEntity.IDNum = ReturnInfo[7];
			WuYou_SDKInstace.uEntity.QuesType = ReturnInfo[8];

			DBUtilImpl dbUtil = new DBUtilImpl(WuYou_SDKInstace.Context);
			// A user name already stored is updated rather than inserted again.
			if (!dbUtil.CheckUserInfoForName(UserName)) {
				dbUtil.InsertUser(WuYou_SDKInstace.uEntity);
			} else {
				dbUtil.UpdateUser(WuYou_SDKInstace.uEntity);
			}
		} else {
			System.out.println("========="+errNum);
			CommonControl.ServerTranErr(errNum, ReturnInfo[1], content, false);
		}

	}

	public static void MsgBoxShow(String title, String msg,
			final Activity content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK reopens the full login page instead of only closing the dialog.
						UserRegLoginControl.UserLoginActivity();
					}
				});
		builder.show();
	}

	/**
	 * 页面关闭时触发
	 */
	public static void Close() {
		uEntity = null;
		callBack = null;
	}
}
