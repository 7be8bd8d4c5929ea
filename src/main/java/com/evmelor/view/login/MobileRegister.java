/*
 * Builds a phone-number registration panel entirely in code and runs a two-step sign-up from it.
 * The send-code view checks the number and asks the server for an SMS code. On success it keeps
 * the returned code and starts a one-second Timer, and a Handler on the UI thread turns each tick
 * into button text. The register button checks the number, the typed code and the shared
 * countdown, then calls the registration service. A good reply becomes the current user entity, is
 * saved locally if new and is passed to the login callback before the flow closes.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.BaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：手机注册界面
 *
 */
public class MobileRegister extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Code returned by the last successful SMS request, compared with the typed code in onClick;
	 * it stays null until a send succeeds.
	 */
	private String SMSCode;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView sendBtn;
	private DBUtilImpl dbUtil;
	private Timer timer;
	/**
	 * Countdown shared by the timer thread, which decrements it, and the UI thread, which reads it
	 * in onClick. It starts at 0, so pressing register before any code has been sent hits the
	 * timeout message.
	 */
	private int seconds;

	/**
	 * Created on the activity's thread, so its messages run there and may touch views. msg.what
	 * carries the remaining seconds of the countdown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Tick 0 ends the countdown: the send view is re-enabled and relabeled, and the timer
			// stops so no further ticks arrive.
			if (msg.what == 0) {
				sendBtn.setEnabled(true);
				sendBtn.setText("重新获取");
				timer.cancel();
			} else {
				sendBtn.setText(msg.what + "秒后再次获取");
				sendBtn.setTextColor(Color.WHITE);
			}
		}
	};

	/**
	 * Installs the code-built view tree at full size, then opens the local user store that a
	 * successful registration writes into.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(initView(), getLLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dbUtil = new DBUtilImpl(this);
		// An outside tap does not dismiss the panel, so it is left through its own buttons.
		setFinishOnTouchOutside(false);
	}

	/**
	 * Stops a running countdown so the timer thread does not keep posting ticks after the activity
	 * is gone. timer is null if no code was ever sent.
	 */
	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * Touches that no child view consumes hide the soft keyboard before normal handling. The
	 * window token comes from getCurrentFocus(), so this needs a focused view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}

	/**
	 * 功能描述：初始化界面
	 */
	private RelativeLayout initView() {

		// 最外层容器
		RelativeLayout outsideRelativeLayout = new RelativeLayout(this);
		// For a boolean rule such as CENTER_IN_PARENT, a non-zero second argument to addRule only
		// switches the rule on, so this id acts as true below.
		outsideRelativeLayout.setId(101);
		RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 里层容器
		LinearLayout insideRelativeLayout = new LinearLayout(this);
		// Fixed 350 by 230 card centered in the full-screen outer layout; the six rows added at
		// the end stack vertically inside it.
		RelativeLayout.LayoutParams insideParams = new RelativeLayout.LayoutParams(
				dip2px(350), dip2px(230));
		insideRelativeLayout.setOrientation(LinearLayout.VERTICAL);
		insideRelativeLayout.setBackgroundDrawable(getLogoDrawable("login_new.png"));
		insideParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				outsideRelativeLayout.getId());
		insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));

		// 第一块标题栏
		RelativeLayout oneRelativeLayout = new RelativeLayout(this);
		oneRelativeLayout.setId(401);
		RelativeLayout.LayoutParams oneLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		oneRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView logoText = new TextView(this);
		RelativeLayout.LayoutParams logoTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		logoText.setText("无忧玩手机注册");
		logoText.setTextColor(Color.parseColor("#ffa700"));
		logoText.setTextSize(17);

		ImageView closeImage = new ImageView(this);
		closeImage.setId(501);
		closeImage.setBackgroundDrawable(getLogoDrawable("login_close.png"));
		// Close icon; onClick matches its id 501 and finishes the activity.
		RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
				dip2px(30 * 2) / 2, dip2px(30 * 2) / 2);
		closeImageParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, oneRelativeLayout.getId());
		closeImage.setOnClickListener(this);

		oneRelativeLayout.addView(logoText, logoTextParams);
		oneRelativeLayout.addView(closeImage, closeImageParams);

		// 第二块手机号输入
		LinearLayout twoLinearLayout = new LinearLayout(this);
		twoLinearLayout.setId(201);
		LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(0));
		// 手机号容器
		RelativeLayout twoRelativeLayout = new RelativeLayout(this);
		twoRelativeLayout.setId(202);
		RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		twoRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_bg.png"));
		twoLinearLayout.addView(twoRelativeLayout, twoLayoutParams);


		ImageView accountImage = new ImageView(this);
		accountImage.setId(203);
		RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
		accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
		userImageParams.leftMargin = dip2px(5);
		userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				twoRelativeLayout.getId());

		phoneEdit = new EditText(this);
		phoneEdit.setTextColor(Color.BLACK);
		phoneEdit.setTextSize(13);
		phoneEdit.setHint("请输入手机号");

		phoneEdit.setGravity(Gravity.CENTER_VERTICAL);
		phoneEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
		// Caps typed phone input at 12 characters; matchPhone in onClick does the format check.
		InputFilter[] filtersTotal = { new InputFilter.LengthFilter(12) };
		phoneEdit.setFilters(filtersTotal);

		phoneEdit.setSelection(phoneEdit.getText().length());
		phoneEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		phoneEdit.setSingleLine(true);
		phoneEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneEditParams.addRule(RelativeLayout.RIGHT_OF,
				accountImage.getId());
		userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				twoRelativeLayout.getId());

		// Send-code view. Id 106 routes its clicks to the SMS branch of onClick, and the countdown
		// handler rewrites its text and enabled state.
		sendBtn = new TextView(this);
		sendBtn.setId(106);
		sendBtn.setText("发送验证码");
		sendBtn.setGravity(Gravity.CENTER_VERTICAL);
		sendBtn.setBackgroundColor(Color.parseColor("#ffa700"));
		sendBtn.setTextColor(Color.WHITE);
		sendBtn.setTextSize(12);
		sendBtn.setOnClickListener(this);

		RelativeLayout.LayoutParams sendBtnParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		sendBtn.setPadding(dip2px(8), dip2px(2), dip2px(8), dip2px(2));

		sendBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
				twoRelativeLayout.getId());
		sendBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				twoRelativeLayout.getId());
		twoRelativeLayout.addView(accountImage, userImageParams);
		twoRelativeLayout.addView(phoneEdit, phoneEditParams);
		twoRelativeLayout.addView(sendBtn, sendBtnParams);
		// 第三块验证码输入
		LinearLayout threeLinearLayout = new LinearLayout(this);
		threeLinearLayout.setId(301);
		LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(0));
		// 验证码容器
		RelativeLayout threeRelativeLayout = new RelativeLayout(this);
		threeRelativeLayout.setId(302);
		RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		threeRelativeLayout.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
		threeLinearLayout.addView(threeRelativeLayout, threeLayoutParams);


		ImageView pwdImage = new ImageView(this);
		pwdImage.setId(303);
		pwdImage.setEnabled(false);
		RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
		pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));
		pwdImageParams.leftMargin = dip2px(5);
		pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				threeRelativeLayout.getId());

		codeEdit = new EditText(this);
		codeEdit.setTextColor(Color.BLACK);
		codeEdit.setTextSize(13);
		codeEdit.setHint("请输入验证码");
		InputFilter[] filterLen = { new InputFilter.LengthFilter(16) };
		codeEdit.setFilters(filterLen);
		codeEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		codeEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
		codeEdit.setSingleLine(true);
		codeEdit.setGravity(Gravity.CENTER_VERTICAL);
		codeEdit.setInputType(0x81);
		codeEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams codeEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		codeEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				threeRelativeLayout.getId());
		codeEditParams.addRule(RelativeLayout.RIGHT_OF,
				pwdImage.getId());
		threeRelativeLayout.addView(pwdImage, pwdImageParams);
		threeRelativeLayout.addView(codeEdit, codeEditParams);

		// 第四块完成注册
		LinearLayout fourLinearLayout = new LinearLayout(this);
		fourLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		fourLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0),
				dip2px(5));

		Button fastLoginBtn = new Button(this);
		// Id 113 routes this button to the registration branch in onClick.
		fastLoginBtn.setId(113);
		fastLoginBtn.setOnClickListener(this);
		fastLoginBtn.setText("完成注册");
		fastLoginBtn.setBackgroundColor(Color.parseColor("#ffa700"));
		fastLoginBtn.setTextColor(Color.WHITE);
		fastLoginBtn.setTextSize(13);
		LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

		// 第五块返回按钮
		LinearLayout fiveLinearLayout = new LinearLayout(this);
		fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		fiveLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(5));

		Button phoneRegisterBtn = new Button(this);
		// Labelled back; id 111 opens MemberLogin and finishes this screen.
		phoneRegisterBtn.setId(111);
		phoneRegisterBtn.setOnClickListener(this);
		phoneRegisterBtn.setText("返回");
		phoneRegisterBtn.setBackgroundColor(Color.parseColor("#2395ff"));
		phoneRegisterBtn.setTextColor(Color.WHITE);
		phoneRegisterBtn.setTextSize(13);
		LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);


		// 第六块Logo图标
		LinearLayout sixLinearLayout = new LinearLayout(this);
		sixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams sixLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		sixLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0),
				dip2px(5));
		sixLinearLayout.setGravity(Gravity.CENTER);
		ImageView logoImage = new ImageView(this);
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(
				dip2px(57), dip2px(24));
		logoImage.setBackgroundDrawable(getLogoDrawable("logo.png"));
		sixLinearLayout.addView(logoImage, logoImageParams);

		// Rows are added in display order: title, phone, code, register, back, logo.
		insideRelativeLayout.addView(oneRelativeLayout, oneLayoutParams);
		insideRelativeLayout.addView(twoLinearLayout, twoLinearLayoutParams);
		insideRelativeLayout.addView(threeLinearLayout, threeLinearLayoutParams);
		insideRelativeLayout.addView(fourLinearLayout, fourLayoutParams);
		insideRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);
		insideRelativeLayout.addView(sixLinearLayout, sixLayoutParams);
		outsideRelativeLayout.addView(insideRelativeLayout, insideParams);

		return outsideRelativeLayout;
	}

	/**
	 * Dispatches on the fixed ids set in initView; any other id falls to default and does nothing.
	 */
	@Override
	public void onClick(View v) {

		String phone;
		switch (v.getId()) {
			case 106:
				phone = phoneEdit.getText().toString();
				// Empty or badly formed numbers stop here with a toast, before any network call.
				if (ValidateUtilImpl.isEmpty(phone)) {
					Toast.makeText(this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!ValidateUtilImpl.matchPhone(phone)) {
					Toast.makeText(this, "请填写正确的手机号码!",
							Toast.LENGTH_SHORT).show();
					break;
				}

				// Modal progress shown while the request is in flight; both callbacks cancel it
				// first.
				final Dialog progressDialog = ProgressDialog.show(
						MobileRegister.this, "提示", "验证码发送中..");
				SDKHttpBiz.SendSMS(phone, "", 1, new WuYou_HttpDataCallBack() {

					@Override
					public void HttpSuccess(String _result) {
						progressDialog.cancel();

						// A reply counts as structured only if it has a bar after the first
						// character. For example, "1|4821" splits into ["1", "4821"]. A reply that
						// starts with the bar or has none gets the generic server-error message.
						if (_result.indexOf('|') > 0) {
							String[] ReturnInfo = _result.split("\\|", -1);
							// A non-numeric status becomes -1. Only status 1 is success, and the
							// second field is then kept as the expected code. Any other status
							// shows the second field as the failure reason.
							int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
							if (errNum == 1) {
								SMSCode = ReturnInfo[1];
								sendBtn.setEnabled(false);
								// Restarts the countdown at 60 with a new timer; the send view
								// stays disabled until the handler gets tick 0.
								seconds = 60;
								timer = new Timer();
								// The first tick fires at once and then once a second. At 0 s it
								// posts 60 and leaves seconds at 59, and at 59 s it posts 1 and
								// leaves seconds at 0. From then on, onClick reports the code as
								// expired.
								timer.schedule(new TimerTask() {

									@Override
									public void run() {
										// The post-decrement posts the current value and then
										// lowers the shared counter that onClick reads.
										handler.sendEmptyMessage(seconds--);
									}
								}, 0, 1000);
							} else {
								CommonControl.MsgBoxShow("发送失败",
										"原因：" + ReturnInfo[1],
										MobileRegister.this);
							}
						} else {
							CommonControl.ServerTranErrNOErrCode(MobileRegister.this);
						}
					}

					@Override
					public void HttpFail(int ErrCode) {
						progressDialog.cancel();
						// After the error is shown, the login callback, if one is registered, gets
						// the failure code "9999".
						CommonControl.ServerTranError(ErrCode, MobileRegister.this,
								false);
						if (UserRegLoginControl.callBack != null) {
							UserRegLoginControl.callBack.Fail("9999");
						}
					}
				});
				break;
			// Opens the login screen and finishes this one so it is not left on the back stack.
			case 111:
				Intent intent = new Intent();
				intent.setClass(this, MemberLogin.class);
				startActivity(intent);
				finish();
				break;
			// The phone number is checked again. Then a code is required, the countdown must not
			// have expired and the code must match the last successful send, all before the server
			// is contacted.
			case 113:
				phone = phoneEdit.getText().toString();
				if (ValidateUtilImpl.isEmpty(phone)) {
					Toast.makeText(this, "请填写手机号码!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				if (!ValidateUtilImpl.matchPhone(phone)) {
					Toast.makeText(this, "请填写正确的手机号码!", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				String code = codeEdit.getText().toString();
				if (ValidateUtilImpl.isEmpty(code)) {
					Toast.makeText(this, "请填验证码!", Toast.LENGTH_SHORT).show();
					break;
				}

				// seconds is 0 before any send and about 59 seconds after one, so both cases land
				// here.
				if (seconds <= 0) {
					Toast.makeText(this, "验证码已超时,请重新发送!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Plain string equality, so case and spaces count; a null SMSCode never equals the
				// typed text.
				if (!code.equals(SMSCode)) {
					Toast.makeText(this, "验证码校验失败", Toast.LENGTH_SHORT).show();
					break;
				}

				final Dialog loadingDialog = ProgressDialog.show(this, "提示",
						"正在与服务器通信...");
				// The phone number goes in both the first and third argument positions, with an
				// empty string between them.
				UserHttpBiz.UserReg(phone, "", phone, new WuYou_HttpDataCallBack() {

					@Override
					public void HttpSuccess(String _result) {
						loadingDialog.cancel();
						// Success handling needs both a bar-separated reply and a registered login
						// callback. Without a callback, even a structured reply goes to the else
						// branch below.
						if (_result.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {
							String loginDate = String.valueOf(System
									.currentTimeMillis());
							// A positive first field is taken as the new user's numeric id. The
							// reply must then carry at least four fields, which fill
							// UserInfoEntity in the order 0, 1, 3, 2 with the current time as
							// login time. A negative first field shows the second field as the
							// reason. A zero first field does nothing beyond closing the dialog.
							String[] ReturnInfo = _result.split("\\|", -1);
							int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
							if (errNum > 0) {
								WuYou_SDKInstace.uEntity = new UserInfoEntity(
										Long.valueOf(ReturnInfo[0]),
										ReturnInfo[1], ReturnInfo[3],
										ReturnInfo[2], loginDate, true);

								// The second field is stored as the mobile number and is also the
								// name looked up locally. An existing row with that name is not
								// inserted again.
								WuYou_SDKInstace.uEntity.Mobile = ReturnInfo[1];
								if (!dbUtil
										.CheckUserInfoForName(ReturnInfo[1])) {
									dbUtil.InsertUser(WuYou_SDKInstace.uEntity);
								}

								// The caller gets the id and the third field. Then the
								// registration flow closes, this activity finishes and the
								// floating panel is created on the SDK's stored context.
								UserRegLoginControl.callBack.Success(
										Long.valueOf(ReturnInfo[0]),
										ReturnInfo[2]);

								UserRegLoginControl.Close();
								MobileRegister.this.finish();
								FloatingPanel.singleton().createFloatView(
										WuYou_SDKInstace.Context);

							} else if (errNum < 0) {
								CommonControl.MsgBoxShow("注册失败",
										ReturnInfo[1], MobileRegister.this);
							}

						} else {

							// An unstructured reply is parsed as a bare number. 0 reports that the
							// user name already exists. Anything else, including non-numeric text
							// mapped to -1, gets the generic server error.
							int SDKResult = ParseInt.ConvertInt(_result, -1);
							if (SDKResult == 0) {
								CommonControl.MsgBoxShow(
										"注册失败",
										(SDKResult == 0 ? "原因：用户名已存在!"
												: "原因：注册信息不完整!"),
										MobileRegister.this);
							} else {
								CommonControl
										.ServerTranErrNOErrCode(MobileRegister.this);
							}
						}
					}

					@Override
					public void HttpFail(int ErrCode) {
						loadingDialog.cancel();
						CommonControl.ServerTranError(ErrCode, MobileRegister.this,
								false);
					}
				});
				break;

			// Close icon: finish without opening another screen.
			case 501:
				finish();
				break;
			default:
				break;
		}

	}
}
