/*
 * Starts the SDK: it fills the device info entity, loads configuration, then sends two independent
 * server requests, one to find the client's IP and one to register the device. The registration
 * reply is a pipe-separated string whose leading status code picks the next step: an upgrade
 * download, account activation, a notice, or unlocking login. LockLogin starts true, so
 * UserRegLoginControl.Show does nothing until a plain success clears it. Every screen opens
 * through WuYou_SDKInstace.Context, which must be set before Init runs.
 */
package com.evmelor.biz.control;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.HttpUntilImpl;
import com.evmelor.core.LoadConfigImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.UpgradeUtil;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.SDKInfoEntity;
import com.evmelor.view.common.CHProgressDialog;
import com.evmelor.view.common.NoticePanel;
import com.evmelor.view.login.QuickRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKControl {

	/**
	 * Written while handling status 2; checkurl is set on a worker thread and read after that
	 * thread ends.
	 */
	public static String downUrl = null;
	public static boolean checkurl = false;

	/** SDK登陆锁,默认锁住 **/
	public static boolean LockLogin = true;

	/**
	 * SDK初始化入口
	 */
	public static void Init() {
		WuYou_SDKInstace.sEntity = new SDKInfoEntity();
		WuYou_SDKInstace.sEntity.DeviceNo = CommonUntilImpl.GetDeviceNo();// 设备号
		WuYou_SDKInstace.sEntity.IMEI = CommonUntilImpl.GetIMEI();// 设备IMEI
		WuYou_SDKInstace.sEntity.DeviceModel = CommonUntilImpl
				.GetDeviceModel();// 设备型号

		/** 加载游戏配置信息 **/
		LoadConfigImpl.Init();

		/** 获取接口 **/
		UserHttpBiz.GetIPUrl(new WuYou_HttpDataCallBack() {

			@SuppressLint("NewApi")
			@Override
			public void HttpSuccess(String result) {
				String IPUrl = result;

				// An empty reply skips the IP lookup; otherwise the reply is the address the IP is
				// fetched from.
				if (!result.isEmpty()) {
					/** 获取IP **/
					UserHttpBiz.GetIP(new WuYou_HttpDataCallBack() {
						@Override
						public void HttpSuccess(String _result) {
							// Takes the text between the first '[' and the first ']'; a reply
							// "x[abc]y" gives the IP "abc".
							int start = _result.indexOf("[");
							int end = _result.indexOf("]");
							String ip = _result.substring(start + 1, end);
							WuYou_SDKInstace.sEntity.Ip = ip;
							System.out.println("我的IP:" + ip);
						}

						@Override
						public void HttpFail(int ErrCode) {
						}
					}, IPUrl);
				}

			}

			@Override
			public void HttpFail(int ErrCode) {
				/** 提示框显示失败原因 **/
				CommonControl.ServerTranError(ErrCode,
						WuYou_SDKInstace.Context, false);

			}
		});

		// Covers only the InitSDK request; both of its callbacks dismiss it first.
		final CHProgressDialog progressDialog = new CHProgressDialog(
				WuYou_SDKInstace.Context);
		progressDialog.showDialog();
		SDKHttpBiz.InitSDK(new WuYou_HttpDataCallBack() {

			@Override
			public void HttpSuccess(String result) {

				progressDialog.dismiss();

				// Notices are requested after every successful init reply, whatever its status,
				// and shown only when NoticeList is non-empty.
				UserHttpBiz.GetNotice(new WuYou_HttpDataCallBack() {

					@Override
					public void HttpSuccess(String _result) {

						try {
							JSONArray json = new JSONObject(_result)
									.getJSONArray("NoticeList");
							if (json.length() > 0) {
								System.out.println("公告" + _result);
								GameNoticeShow(_result);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void HttpFail(int ErrCode) {
						CommonControl.ServerTranError(ErrCode,
								WuYou_SDKInstace.Context, false);
					}
				});

				// A reply with no pipe, or one starting with a pipe, is treated as unparsable. The
				// -1 limit keeps trailing empty fields, so "1|42|" gives three elements.
				if (result.indexOf('|') > 0) {
					final String[] ReturnInfo = result.split("\\|", -1);
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					/** 返回信息错误类型 <0为错误 >=1为成功 **/
					if (errNum >= 1) {
						WuYou_SDKInstace.sEntity.DeviceID = Long
								.valueOf(ReturnInfo[1]);// 设备码
						WuYou_SDKInstace.sEntity.IsInit = true;
						// Codes 2, 3 and 4 each open one screen and leave LockLogin true; any
						// other status of 1 or more unlocks login.
						if (ReturnInfo[0].equals("2")) {
							final Thread thread = new Thread(new Runnable() {

								@Override
								public void run() {
									checkurl = HttpUntilImpl
											.checkURL(ReturnInfo[2]);
								}
							});
							thread.start();
							
							// Polls once a second until the URL check ends, so checkurl is read
							// only after the worker wrote it; the callback's thread is blocked
							// meanwhile.
							while (thread.isAlive()) {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							if (checkurl) {
								System.out.println("========="+checkurl);
								downUrl = ReturnInfo[2];
								// 下载游戏
								SDKControl.GameUpgrade(ReturnInfo[2]);
								
								
							}else {
								System.out.println("========="+checkurl);
							}
						} else if (ReturnInfo[0].equals("3")) {
							// 游戏激活
							SDKControl.OLDUserBind(Long.valueOf(ReturnInfo[2]));
						} else if (ReturnInfo[0].equals("4")) {
							SDKControl.GameNoticeShow(ReturnInfo[2]);
						} else {
							// 成功打开登陆
							LockLogin = false;
						}
					} else if (errNum < 0) {
						// 显示初始化错误信息
						CommonControl.MsgBoxShow("提示", ReturnInfo[1],
								WuYou_SDKInstace.Context);
					}
				} else {
					CommonControl
							.ServerTranErrNOErrCode(WuYou_SDKInstace.Context);
				}
			}

			@Override
			public void HttpFail(int ErrCode) {
				progressDialog.dismiss();
				// 提示框显示失败原因
				CommonControl.ServerTranError(ErrCode,
						WuYou_SDKInstace.Context, false);
			}
		});
	}

	/**
	 * 游戏更新
	 */
	static void GameUpgrade(String downLoadUrl) {

		UpgradeUtil upgradeUtil = new UpgradeUtil(WuYou_SDKInstace.Context,
				downLoadUrl);
		upgradeUtil.start();
	}

	/**
	 * 游戏公告
	 */
	static void GameNoticeShow(String Content) {
		Intent intent = new Intent();
		intent.setClass(WuYou_SDKInstace.Context, NoticePanel.class);
		intent.putExtra("Content", CommonUntilImpl.EnBase64(Content));
		WuYou_SDKInstace.Context.startActivity(intent);
	}

	/**
	 * 帐户激活
	 */
	static void OLDUserBind(long UserID) {
		Intent intent = new Intent();
		intent.setClass(WuYou_SDKInstace.Context, QuickRegister.class);
		intent.putExtra("UserID", UserID);
		WuYou_SDKInstace.Context.startActivity(intent);
	}

	public static void Close() {
	}

}
