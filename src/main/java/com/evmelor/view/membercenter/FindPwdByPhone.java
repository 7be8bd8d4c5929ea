/*
 * Builds a screen, in code, for resetting the password through an SMS code sent to the account's
 * bound mobile number, and drives the exchange with the server. The top button does one of two
 * things: with no mobile bound it leaves for AccountSafeWay, and otherwise it asks SDKHttpBiz to
 * send a code. A reply of the form "1|code" stores that code in SMSCode and starts a one-second
 * Timer that counts seconds down from 60. The timer thread only posts the count to handler, which
 * updates the button and stops the timer at zero. The submit button checks the inputs, refuses
 * once seconds has run out or the typed code differs from SMSCode, then sends an MD5 of the new
 * password through UserHttpBiz and, on success, saves it in the shared user entity and the local
 * database.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信找回密码页面
 */
public class FindPwdByPhone extends BaseFragment {
	/**
	 * The three inputs are kept as fields because the submit listener reads them after
	 * onCreateView returns.
	 */
	private EditText curragePwdEdit, newPwdEdit, checkPwdEdit;
	private Button bindButton;
	/**
	 * Code returned by the server on the last successful send; empty until then, and compared with
	 * the typed code on submit.
	 */
	private String SMSCode = "";// 验证码
	private DBUtilImpl dbUtil;
	/**
	 * Seconds left for the current code: 0 until a code is sent, set to 60 on each successful
	 * send, decremented on the timer thread, and read by submit to reject expired codes.
	 */
	private int seconds;
	/**
	 * Created anew for each successful send and cancelled when the count reaches zero or the
	 * fragment is destroyed.
	 */
	private Timer timer;

	/**
	 * Applies the countdown to bindButton, since the Timer thread must not touch views; msg.what
	 * carries the value of seconds before the timer decremented it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Zero ends the window: the button can request a new code again and the timer is
			// stopped so no further ticks arrive.
			if (msg.what == 0) {
				bindButton.setEnabled(true);
				bindButton.setText("重新获取");
				timer.cancel();

			} else {
				bindButton.setText(msg.what + "秒后再次获取");

			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		RelativeLayout findPwdLayout = new RelativeLayout(getActivity());
		findPwdLayout.setId(400);
		dbUtil = new DBUtilImpl(getActivity());
		LinearLayout findPwdBodyLayout = new LinearLayout(getActivity());
		findPwdBodyLayout.setId(401);
		findPwdBodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams findPwdBodyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// ---短信找回密码
		TextView msgFindPwd = new TextView(getActivity());
		msgFindPwd.setId(415);
		msgFindPwd.setText("短信找回密码");
		msgFindPwd.setTextSize(setFontSize(60));
		msgFindPwd.setTextColor(Color.WHITE);
		TextPaint paint = msgFindPwd.getPaint();
		paint.setFakeBoldText(true);
		LinearLayout.LayoutParams msgFindPwdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgFindPwdParams.setMargins(dip2px(25), dip2px(10), 0, 0);
		findPwdBodyLayout.addView(msgFindPwd, msgFindPwdParams);

		// ---绑定手机
		RelativeLayout bindPhone = new RelativeLayout(getActivity());
		bindPhone.setId(416);
		RelativeLayout.LayoutParams bindPhoneParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// ---密保手机号：
		TextView bindPhoneText = new TextView(getActivity());
		bindPhoneText.setId(417);
		bindPhoneText.setTextColor(Color.WHITE);
		bindPhoneText.setText("密保手机号：");
		bindPhoneText.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams bindPhoneTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindPhoneTextParams.setMargins(dip2px(25), dip2px(10), 0, 0);
		bindPhone.addView(bindPhoneText, bindPhoneTextParams);
		// ---手机号
		TextView bindPhoneNum = new TextView(getActivity());
		bindPhoneNum.setId(418);
		bindPhoneNum.setTextSize(setFontSize(60));
		bindPhoneNum.setTextColor(Color.BLACK);
		String Mobile = WuYou_SDKInstace.uEntity.Mobile;
		String ActionName = "发送验证码";
		// Only a non-empty number is masked, e.g. "13812345678" becomes "138" + "****" + "5678";
		// an empty number turns the button into the bind action, which its listener re-checks at
		// click time.
		if (Mobile.length() > 0) {
			bindPhoneNum.setText(Mobile.substring(0, 3) + "****"
					+ Mobile.substring(7));
		} else {
			bindPhoneNum.setText("暂未绑定手机号");
			bindPhoneNum.setTextColor(Color.parseColor("#FF0000"));
			ActionName = "立即绑定";
		}
		RelativeLayout.LayoutParams bindPhoneNumParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Numeric ids are set on the views so RelativeLayout rules such as RIGHT_OF can refer to a
		// sibling by id.
		bindPhoneNumParams.addRule(RelativeLayout.RIGHT_OF,
				bindPhoneText.getId());
		bindPhoneNumParams.setMargins(dip2px(25), dip2px(10), 0, 0);
		bindPhone.addView(bindPhoneNum, bindPhoneNumParams);
		// --发送验证码到手机
		bindButton = new Button(getActivity());
		bindButton.setId(418);
		bindButton.setText(ActionName);
		bindButton.setTextColor(Color.WHITE);
		bindButton.setTextSize(setFontSize(60));
		bindButton.setBackgroundDrawable(getLogoDrawable("user_bind.png"));
		RelativeLayout.LayoutParams bindButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, bindPhone.getId());
		bindButtonParams.setMargins(dip2px(25), 0, dip2px(25), 0);
		bindPhone.addView(bindButton, bindButtonParams);
		findPwdBodyLayout.addView(bindPhone, bindPhoneParams);

		// ---验 证 码：
		RelativeLayout curragePwdFrameLayout = new RelativeLayout(getActivity());
		curragePwdFrameLayout.setId(404);
		// Each input row gets a fixed height of dip2px(getScreenWidth() / 15), using integer
		// division; e.g. a value of 1080 gives dip2px(72).
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				dip2px(getScreenWidth() / 15));
		curragePwdFrameLayout
				.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		curragePwdFrameLayout.setPadding(dip2px(25), dip2px(0), 0, dip2px(0));
		TextView curragePwdText = new TextView(getActivity());
		curragePwdText.setId(405);
		curragePwdText.setText("验 证 码：");
		curragePwdText.setTextSize(13);
		curragePwdText.setGravity(Gravity.CENTER_VERTICAL);
		curragePwdText.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams curragePwdTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		curragePwdEdit = new EditText(getActivity());
		curragePwdEdit.setId(403);
		curragePwdEdit.setSingleLine(true);
		curragePwdEdit.setTextSize(13);
		curragePwdEdit.setHint("请输入短信验证码");
		curragePwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		curragePwdEdit.setTextColor(Color.WHITE);
		curragePwdEdit.setBackgroundDrawable(null);
		curragePwdEdit.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams curragePwdEditParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		curragePwdEditParams.addRule(RelativeLayout.RIGHT_OF, curragePwdText.getId());
		curragePwdFrameLayout.addView(curragePwdText, curragePwdTextParams);
		curragePwdFrameLayout.addView(curragePwdEdit, curragePwdEditParams);
		findPwdBodyLayout.addView(curragePwdFrameLayout, layoutParams);

		// ---请输入新密码
		RelativeLayout newPwdFrameLayout = new RelativeLayout(getActivity());
		newPwdFrameLayout.setId(408);
		newPwdFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				dip2px(getScreenWidth() / 15));
		newPwdFrameLayout.setPadding(dip2px(25), dip2px(0), 0, dip2px(0));
		TextView newPwdText = new TextView(getActivity());
		newPwdText.setId(410);
		newPwdText.setText("新 密 码：");
		newPwdText.setTextSize(13);
		newPwdText.setTextColor(Color.WHITE);
		newPwdText.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams newPwdTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(409);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(13);
		newPwdEdit.setHint("请输入新密码");
		newPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setTextColor(Color.WHITE);
		newPwdEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams newPwdEditParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		newPwdEditParams.addRule(RelativeLayout.RIGHT_OF, newPwdText.getId());
		newPwdFrameLayout.addView(newPwdText, newPwdTextParams);
		newPwdFrameLayout.addView(newPwdEdit, newPwdEditParams);
		findPwdBodyLayout.addView(newPwdFrameLayout, layoutParams);

		// ---确认密码：
		RelativeLayout checkPwdFrameLayout = new RelativeLayout(getActivity());
		checkPwdFrameLayout.setId(411);
		checkPwdFrameLayout
				.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		RelativeLayout.LayoutParams checklayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				dip2px(getScreenWidth() / 15));
		checkPwdFrameLayout.setPadding(dip2px(25), dip2px(0), 0, dip2px(0));
		TextView checkPwdText = new TextView(getActivity());
		checkPwdText.setId(413);
		checkPwdText.setText("确认密码：");
		checkPwdText.setGravity(Gravity.CENTER_VERTICAL);
		checkPwdText.setTextColor(Color.WHITE);
		checkPwdText.setTextSize(13);
		RelativeLayout.LayoutParams checkPwdTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		checkPwdTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				checkPwdFrameLayout.getId());
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(412);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(13);
		checkPwdEdit.setHint("请再次输入密码，与新密码一致");
		checkPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		checkPwdEdit.setTextColor(Color.WHITE);
		checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		checkPwdEdit.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams checkPwdEditParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				dip2px(getScreenWidth() / 15));
		checkPwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				checkPwdFrameLayout.getId());
		checkPwdEditParams.addRule(RelativeLayout.RIGHT_OF,
				checkPwdText.getId());
		checkPwdFrameLayout.addView(checkPwdEdit, checkPwdEditParams);
		checkPwdFrameLayout.addView(checkPwdText, checkPwdTextParams);
		findPwdBodyLayout.addView(checkPwdFrameLayout, checklayoutParams);

		// ----确认提交
		Button submit = new Button(getActivity());
		submit.setId(414);
		submit.setBackgroundColor(Color.parseColor("#ff9000"));
		submit.setText("确认提交");
		submit.setTextSize(setFontSize(60));
		submit.setPadding(0, dip2px(10), 0, dip2px(10));
		submit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(dip2px(25), dip2px(10), dip2px(25), dip2px(0));
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order, and the first failure shows a toast and stops; the
				// server is contacted only when every check passes.
				String CodeNum = curragePwdEdit.getText().toString();
				String newpwd = newPwdEdit.getText().toString();
				String checkPwd = checkPwdEdit.getText().toString();
				if (CodeNum == null || CodeNum.equals("")) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"验证码不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!checkValidate(CodeNum)) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"请输入正确的验证码！", Toast.LENGTH_SHORT).show();
				} else if (newpwd == null || newpwd.equals("")) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"新密码不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!checkPassword(newpwd)) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"新密码长度为6-18位！", Toast.LENGTH_SHORT).show();
				} else if (checkPwd == null || checkPwd.equals("")) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"确认密码不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!newpwd.equals(checkPwd)) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"两次密码不一样！", Toast.LENGTH_SHORT).show();
				} else if (seconds <= 0) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
				} else if (!CodeNum.equals(SMSCode)) {
					Toast.makeText(FindPwdByPhone.this.getActivity(),
							"验证码校验失败!", Toast.LENGTH_SHORT).show();
				} else {
					// The hash is both sent and, after success, stored as the user's PassWord, so
					// a later change sends the stored hash as the old password.
					final String passWord = CommonUntilImpl.GetMD5Code(newpwd);
					final Dialog progressDialog = ProgressDialog
							.show(FindPwdByPhone.this.getActivity(), "提示",
									"正在与服务器通信...");
					// The old password is whatever the shared user entity currently holds; the new
					// one is the hash computed above.
					UserHttpBiz.UserPassUpdate(
							WuYou_SDKInstace.uEntity.PassWord,
							passWord, new WuYou_HttpDataCallBack() {

								@Override
								public void HttpSuccess(String _result) {
									// The progress dialog is closed first on every reply path,
									// success or failure.
									progressDialog.cancel();
									// A reply that ConvertInt turns into 0 or more counts as
									// success; -1 is the fallback value handed to it.
									int SDKResult = ParseInt.ConvertInt(
											_result, -1);
									// On success the new hash replaces the stored one both in
									// memory and in the local database before the finishing
									// message box is shown.
									if (SDKResult >= 0) {
										WuYou_SDKInstace.uEntity.PassWord = passWord;
										dbUtil.UpdateUser(WuYou_SDKInstace.uEntity);
										CommonControl.MsgBoxShowFinish("成功",
												"恭喜您,找回密码操作成功!",
												getActivity());
									} else if (SDKResult < 0) {
										// A negative reply with a pipe after its first character
										// shows the text after the first pipe, e.g. "-2|text"
										// shows "text"; without such a pipe a generic server error
										// is shown.
										if (_result.indexOf("|") > 0) {
											CommonControl.MsgBoxShow("操作失败",
													_result.split("\\|", -1)[1],
													FindPwdByPhone.this
															.getActivity());
										} else
											CommonControl
													.ServerTranErrNOErrCode(FindPwdByPhone.this
															.getActivity());
									}
								}

								@Override
								public void HttpFail(int ErrCode) {
									progressDialog.cancel();
									CommonControl.ServerTranError(ErrCode,
											getActivity(), false);

								}
							});
				}
			}
		});
		findPwdBodyLayout.addView(submit, submitParams);
		bindButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mobile number is read again at click time; with none bound, this activity is
				// finished and the account-safety screen is opened instead of sending a code.
				if (WuYou_SDKInstace.uEntity.Mobile.length() < 1) {
					FindPwdByPhone.this.getActivity().finish();
					Intent intent = new Intent();
					intent.setClass(FindPwdByPhone.this.getActivity(),
							AccountSafeWay.class);
					FindPwdByPhone.this.startActivity(intent);
				}else{
				final Dialog progressDialog = ProgressDialog.show(
						FindPwdByPhone.this.getActivity(), "提示", "验证码发送中..");
				SDKHttpBiz.SendSMS(WuYou_SDKInstace.uEntity.Mobile,
						WuYou_SDKInstace.uEntity.UserName, 3,
						new WuYou_HttpDataCallBack() {

							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();

								// A reply must look like "status|payload"; a pipe at index 0 or no
								// pipe at all is treated as a malformed reply. Split with limit -1
								// keeps empty trailing fields, so "1|" still yields two entries.
								if (_result.indexOf('|') > 0) {
									String[] ReturnInfo = _result.split("\\|", -1);
									// Status "1" means the code was sent and the payload is the
									// code itself; any other status puts the reason in the
									// payload.
									if (ReturnInfo[0].equals("1")) {				
										SMSCode = ReturnInfo[1];
										// Setting the count before the timer starts makes the
										// first tick post 60.
										seconds = 60;
										// Disabling the button during the countdown keeps a second
										// Timer from being started on top of the first.
										bindButton.setEnabled(false);
										timer = new Timer();
										// A delay of 0 fires the first tick at once, so the
										// countdown text appears right away and then updates every
										// 1000 ms.
										timer.schedule(new TimerTask() {

											@Override
											public void run() {
												// The value is posted first and then decremented, so
												// ticks post 60, 59, …, 1, 0 and leave seconds at
												// -1. Right after the tick that posts 1, seconds is
												// already 0, so submit rejects the code from that
												// moment, about a second before the button is
												// re-enabled.
												handler.sendEmptyMessage(seconds--);
											}
										}, 0, 1000);
			
									} else {
										CommonControl.MsgBoxShow(
												"发送失败",
												"原因："
														+ ReturnInfo[1],
												FindPwdByPhone.this
														.getActivity());
									}
								} else
									CommonControl
											.ServerTranErrNOErrCode(FindPwdByPhone.this
													.getActivity());
							}

							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								CommonControl
										.ServerTranError(
												ErrCode,
												FindPwdByPhone.this
														.getActivity(), false);

							}
						});
			}}
		});
		findPwdLayout.addView(findPwdBodyLayout, findPwdBodyParams);

		return findPwdLayout;
	}

	@Override
	public void onDestroy() {
		// Stops the timer thread so it no longer posts countdown messages for the views of a
		// destroyed fragment; timer is null if no code was ever sent.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

}
