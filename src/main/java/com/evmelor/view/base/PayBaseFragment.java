/*
 * A base fragment for payment screens that supplies shared UI helpers and two timer-driven flows.
 * The helpers load images from the app's assets, build flat or rounded fill drawables, size fonts
 * from the display width and convert dp to pixels. Regex checks behind matchInfo, matchXingYong
 * and matchBankCard turn form input into a status code or string. GetPayOrderResult starts a
 * 2-second Timer whose ticks reach TranHandler, and TranHandler polls PayHttpBiz for the order
 * result until it gets a final answer or the countdown runs out. ShowSMSFrame builds a
 * verification-code dialog in code, and InitSendSMS and WaitHandler run a 1-second countdown on
 * its resend button, so checkBtn must exist before InitSendSMS runs.
 */
package com.evmelor.view.base;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.view.payment.CHMoneyFragment;
import com.evmelor.view.payment.PayCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses share the dialog, timer, counter and button fields below, and the Handlers below
 * change them, so each flow assumes that only one poll and one SMS dialog are active at a time.
 */
public class PayBaseFragment extends Fragment {
	protected Button checkBtn;
	private EditText checkNumEdit;
	protected AlertDialog dialog;
	private Dialog progressDialog;
	private int selectType;

	private Timer TranTimer;
	protected int TranTimes;

	private Timer waitTimer;
	protected int WaitTimes;

	/**
	 * Set while a result request is in flight, so that TranHandler skips ticks until that request
	 * reports back.
	 */
	private Boolean isTraning = false;

	public PayBaseFragment() {
		TranTimes = 60;
		WaitTimes = 60;
	}

	/**
	 * Opens the named file under the WuYouSDK/Images asset folder and decodes it. On an
	 * IOException the bitmap stays null and a drawable wrapping null is still returned. The
	 * finally block closes the stream on both paths.
	 */
	protected BitmapDrawable getLogoDrawable(String imageName) {
		AssetManager am = this.getActivity().getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = am.open("WuYouSDK/Images/" + imageName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Light grey fill with a 1 px grey stroke, for input fields. getInputDrawable2 differs only in
	 * its white fill.
	 */
	protected GradientDrawable getInputDrawable() {
		GradientDrawable gd;
		int strokeWidth = 1;
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#f1f1f1");
		gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	protected GradientDrawable getInputDrawable2() {
		GradientDrawable gd;
		int strokeWidth = 1;
		int strokeColor = Color.parseColor("#cbcbcb");
		int fillColor = Color.parseColor("#ffffff");
		gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	/**
	 * Switches the background to the darker green on ACTION_DOWN and back to the base green on
	 * ACTION_UP. Returning false leaves the event unconsumed, so the button's own click listener
	 * still fires. Other actions, such as ACTION_CANCEL, keep the pressed color.
	 */
	protected void setOnclick(Button button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor("#3baa24"));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#63b422"));
				}
				v.invalidate();
				return false;
			}
		});
	}

	protected int getDisplayWidth() {
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		return mDisplay.getWidth();
	}

	/**
	 * Integer division runs before Math.ceil, so the result is the width rounded down, e.g. 1080
	 * px / 40 = 27. A divisor of 0 throws ArithmeticException.
	 */
	protected int setFontSize(int divisor) {
		int width = getDisplayWidth();
		return (int) Math.ceil(width / divisor);
	}

	protected int setLogoFontSize() {
		int width = getDisplayWidth();
		return (int) Math.ceil(width / 32);
	}

	protected int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	protected int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 7 dp at
	 * density 1.5 gives 10.5 + 0.5 = 11.
	 */
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * With flag true the fill gets corners of radius dp converted through dip2px. Otherwise the
	 * corners stay square and radius is ignored.
	 */
	protected GradientDrawable getButtonBg(String color, boolean flag, int radius) {
		GradientDrawable gd;
		if (flag) {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
			gd.setCornerRadius(dip2px(radius));
		} else {
			int fillColor = Color.parseColor(color);
			gd = new GradientDrawable();
			gd.setColor(fillColor);
		}
		return gd;
	}

	/**
	 * String.matches needs the whole string to match: 11 digits starting with 1. The first
	 * alternative accepts any 1xx prefix, so "13812345678" passes.
	 */
	public boolean checkPhone(String s) {
		return s.matches("^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|6|7|8|9])\\d{8}$");
	}

	public boolean checkIdCard(String s) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		return s.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
	}

	public boolean checkBankCard(String s) {
		return s.matches("[0-9]{16,19}");
	}

	public boolean checkJiaoyan(String s) {
		return s.matches("[0-9]{3}");
	}

	public boolean checkTime(String s) {
		return s.matches("[0-9]{4}");
	}

	public boolean checkValidate(String s) {
		return s.matches("[0-9]{6}");
	}

	/**
	 * Accepts 2 to 4 characters in the CJK range U+4E00 to U+9FA5.
	 */
	public boolean checkChinese(String s) {
		return s.matches("(([\u4e00-\u9fa5]{2,4}))");
	}

	/**
	 * Returns "isnull" for null or empty input, "error" when it is not 16 to 19 digits, and
	 * otherwise "ok".
	 */
	public String matchBankCard(String bankCard) {
		String result = "";

		if (bankCard == null || bankCard.equals("")) {
			result = "isnull";
		} else if (bankCard == null || bankCard.equals("") || !checkBankCard(bankCard)) {
			result = "error";
		} else {
			result = "ok";
		}
		return result;
	}

	// 0 = valid; odd codes = field missing, even codes = field malformed
	public int matchInfo(String phone, String name, String idcard) {
		// Fields are checked in the order name, idcard, phone, and the first failure decides the
		// code. For example, an empty name with a bad phone gives 1.
		int result = 0;

		if (name == null || name.equals("")) {
			result = 1;
		} else if (name == null || name.equals("") || !checkChinese(name)) {
			result = 2;
		} else if (idcard == null || idcard.equals("")) {
			result = 3;
		} else if (idcard == null || idcard.equals("") || !checkIdCard(idcard)) {
			result = 4;
		} else if (phone == null || phone.equals("")) {
			result = 5;
		} else if (phone == null || phone.equals("") || !checkPhone(phone)) {
			result = 6;
		}

		return result;
	}

	// 0 = valid; odd codes = field missing, even codes = field malformed
	public int matchXingYong(String phone, String time, String jiaoyan) {
		// The order here is phone, then the 4-digit time, then the 3-digit jiaoyan. Each field's
		// "missing" test comes before its format test.
		int result = 0;

		if (phone == null || phone.equals("")) {
			result = 1;
		} else if (phone == null || phone.equals("") || !checkPhone(phone)) {
			result = 2;
		} else if (time == null || time.equals("")) {
			result = 3;
		} else if (time == null || time.equals("") || !checkTime(time)) {
			result = 4;
		} else if (jiaoyan == null || jiaoyan.equals("")) {
			result = 5;
		} else if (jiaoyan == null || jiaoyan.equals("")
				|| !checkJiaoyan(jiaoyan)) {
			result = 6;
		}

		return result;
	}

	/**
	 * selectType decides what TranHandler does on success: 2 shows the wallet top-up text, 1
	 * closes the pay flow, and other values swap in CHMoneyFragment. The task fires at once and
	 * then every 2 s, sending 60, 59, … 0, so the timeout dialog appears after about 120 s. Each
	 * call replaces TranTimer and progressDialog without cancelling the previous ones.
	 */
	protected void GetPayOrderResult(int type) {
		selectType = type;
		TranTimer = new Timer();
		isTraning = false;
		TranTimes = 60;
		progressDialog = ProgressDialog.show(getActivity(), "提示", "正在获取支付结果...");
		TranTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TranHandler.sendEmptyMessage(TranTimes--);
			}
		}, 0, 2000);
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
	 * so Timer-thread ticks are handled there and can touch dialogs.
	 */
	private Handler TranHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what <= 0) {
				TranTimer.cancel();
				progressDialog.cancel();
				Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("支付失败");
				builder.setMessage("获取支付结果超时,请联系客服!");
				builder.setPositiveButton("确定", null);
				builder.show();
			} else {
				// A tick that arrives while a request is pending is dropped and still uses up one
				// unit of the countdown.
				if (!isTraning) {
					isTraning = true;
					PayHttpBiz.GetPayResult(PayActionControl.pEntity.OrderNo,
							PayActionControl.pEntity.PayType,
							new WuYou_HttpDataCallBack() {
								@Override
								public void HttpSuccess(String _result) {
									// A '|' at index 0 or no '|' at all falls to the "no result
									// found" branch. The -1 limit keeps trailing empty fields, so
									// ReturnInfo[1] exists whenever '|' is present.
									if (_result.indexOf("|") > 0) {
										String[] ReturnInfo = _result.split("\\|", -1);
										int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
										// A negative code ends polling and shows the server's
										// reason. Zero means success, and a positive code clears
										// isTraning so that the next tick polls again.
										if (errNum < 0) {
											TranTimer.cancel();
											progressDialog.cancel();
											Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setTitle("支付失败");
											builder.setMessage("原因：" + ReturnInfo[1]);
											builder.setPositiveButton("确定", null);
											builder.show();
										} else if (errNum == 0) {
											TranTimer.cancel();
											progressDialog.cancel();
											Builder builder = new AlertDialog.Builder(
													getActivity());
											if (selectType == 2) {
												builder.setTitle("充值成功");
												builder.setMessage("钱包充值成功，您现在可以用账号余额进行游戏充值!");
											} else {
												builder.setTitle("支付成功");
												builder.setMessage("支付成功，祝您游戏愉快!");
											}
											builder.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Nothing happens on confirm when no callback is
															// registered. Otherwise the callback gets the order
															// entity before the screen changes.
															if (PayActionControl.callBack != null) {
																PayActionControl.callBack
																		.PaySuccess(PayActionControl.pEntity);
																if (selectType == 1) {
																	PayActionControl
																			.Close();
																	getActivity()
																			.finish();
																} else {
																	// Shows only the fourth selection marker in
																	// PayCenter and replaces the container's fragment
																	// with a new CHMoneyFragment, reusing PayCenter's
																	// static manager and transaction fields.
																	PayCenter.select_sj4
																			.setVisibility(View.VISIBLE);
																	PayCenter.select_sj1
																			.setVisibility(View.GONE);
																	PayCenter.select_sj2
																			.setVisibility(View.GONE);
																	PayCenter.select_sj3
																			.setVisibility(View.GONE);
																	PayCenter
																			.changeBack(PayCenter.caohuaPay);
																	PayCenter.manager = getActivity()
																			.getSupportFragmentManager();
																	PayCenter.transaction = PayCenter.manager
																			.beginTransaction();
																	CHMoneyFragment caohuaFragment = new CHMoneyFragment();
																	PayCenter.transaction
																			.replace(
																					1116,
																					caohuaFragment,
																					"caohuaFragment");
																	PayCenter.transaction
																			.commit();
																}

															}
														}
													});
											builder.show();
										} else {
											// Clearing the gate lets the next timer tick send
											// another query.
											isTraning = false;
										}
									} else {
										TranTimer.cancel();
										progressDialog.cancel();
										CommonControl.MsgBoxShow("失败", "原因：未查询到结果",
												getActivity());
										isTraning = false;
									}
								}

								@Override
								public void HttpFail(int ErrCode) {
									TranTimer.cancel();
									progressDialog.cancel();
								}
							});
				}
			}
		}
	};

	/**
	 * Builds the dialog layout in code. Every view gets an id so that the RelativeLayout BELOW,
	 * RIGHT_OF and ALIGN rules can refer to it. The tree is built first, then the dialog is shown,
	 * and its window then receives the layout.
	 */
	protected void ShowSMSFrame() {
		RelativeLayout MainLayout = new RelativeLayout(getActivity());
		MainLayout.setId(1423);
		LayoutParams MainParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		RelativeLayout checkNumLayout = new RelativeLayout(getActivity());
		checkNumLayout.setId(1400);
		checkNumLayout.setBackgroundColor(Color.WHITE);
		LayoutParams checkNumParams = new LayoutParams(dip2px(400),
				dip2px(200));
		checkNumParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				MainLayout.getId());

		TextView checkNum = new TextView(getActivity());
		checkNum.setId(1401);
		checkNum.setText("短信验证码");
		checkNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, setFontSize(40));
		checkNum.setTextColor(Color.parseColor("#3baa24"));
		LayoutParams checkParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParams.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));

		ImageView close = new ImageView(getActivity());
		close.setId(1402);
		close.setBackgroundDrawable(getLogoDrawable("close.png"));
		LayoutParams closeParams = new LayoutParams(dip2px(40),
				dip2px(40));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				checkNumLayout.getId());
		closeParams.setMargins(dip2px(0), dip2px(5), dip2px(10), dip2px(0));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog stored in the field, which is the one created at the end of
				// this method.
				dialog.dismiss();
			}
		});

		View view = new View(getActivity());
		view.setId(1403);
		view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT,
				dip2px(1));
		viewParams.addRule(RelativeLayout.BELOW, checkNum.getId());
		viewParams.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(10));

		TextView phTextView = new TextView(getActivity());
		phTextView.setId(1404);
		String Phone = PayActionControl.bEntity.Phone;
		// Masks the middle digits, e.g. "13812345678" becomes "138****5678". Phone must have at
		// least 7 characters or substring throws.
		phTextView.setText(".短信验证码已下发至" + Phone.substring(0, 3) + "****"+Phone.substring(7));
		phTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, setFontSize(60));
		LayoutParams phTextViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phTextViewParams.addRule(RelativeLayout.BELOW, view.getId());
		phTextViewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
				dip2px(10));

		RelativeLayout numRelativeLayout = new RelativeLayout(getActivity());
		numRelativeLayout.setId(1434);
		LayoutParams numParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		numParams.setMargins(dip2px(10), dip2px(0), dip2px(10), dip2px(0));
		numParams.addRule(RelativeLayout.BELOW, phTextView.getId());

		checkNumEdit = new EditText(getActivity());
		checkNumEdit.setId(1405);
		checkNumEdit.setPadding(dip2px(5), dip2px(7),
				dip2px(60), dip2px(7));
		checkNumEdit.setHint("请输入短信校验码");
		checkNumEdit.setBackgroundDrawable(getInputDrawable2());
		LayoutParams checkNumEditParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numRelativeLayout.addView(checkNumEdit, checkNumEditParams);

		// checkBtn is a field because InitSendSMS and WaitHandler change its text, colors and
		// enabled state.
		checkBtn = new Button(getActivity());
		checkBtn.setId(1406);
		checkBtn.setText("获取验证码");
		checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
		checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));
		LayoutParams checkBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, dip2px(38));
		checkBtnParams.addRule(RelativeLayout.RIGHT_OF, checkNumEdit.getId());
		checkBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				numRelativeLayout.getId());
		checkBtnParams
				.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		numRelativeLayout.addView(checkBtn, checkBtnParams);
		checkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(getActivity(), "提示",
						"执行发送短信操作中...");
				PayHttpBiz.SendSMSCode(PayActionControl.pEntity.OrderNo,
						new WuYou_HttpDataCallBack() {
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								String[] ReturnInfo = _result.split("\\|", -1);
								// The result code "2" means the code was sent, which restarts the
								// 60-second resend lockout.
								if (ReturnInfo[0].equals("2")) {
									InitSendSMS();
								} else {
									Builder builder = new AlertDialog.Builder(
											getActivity());
									builder.setTitle("发送失败");
									builder.setMessage("原因：" + ReturnInfo[1]);
									builder.setPositiveButton("确定", null);
									builder.show();
								}
							}

							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
							}
						});
			}
		});

		// Placed after checkBtn is created because InitSendSMS disables it at once, so resend
		// stays locked for the first 60 s after the dialog opens.
		InitSendSMS();

		Button payBtn = new Button(getActivity());
		payBtn.setId(1407);
		payBtn.setText("立即支付");
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String valiCode = checkNumEdit.getText().toString();
				if (valiCode == null || valiCode.equals("")) {
					Toast.makeText(getActivity(), "请填写短信验证码", Toast.LENGTH_SHORT).show();
				} else {
					// Only exactly 6 digits are sent to the server. Other input gets a toast and
					// no request.
					if (!checkValidate(valiCode)) {
						Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT).show();
					} else {
						progressDialog = ProgressDialog.show(getActivity(),
								"提示", "正在提交支请求...");

						PayHttpBiz.PaySuccess(PayActionControl.pEntity.OrderNo,
								valiCode, new WuYou_HttpDataCallBack() {
									@Override
									public void HttpSuccess(String _result) {
										progressDialog.cancel();
										String[] ReturnInfo = _result.split("\\|", -1);
										// Code "1" means the payment was accepted. Polling then
										// starts with selectType 1, so a confirmed success closes
										// the pay flow and finishes the activity.
										if (ReturnInfo[0].equals("1")) {
											GetPayOrderResult(1);
										} else {
											Builder builder = new AlertDialog.Builder(getActivity());
											builder.setTitle("发送失败");
											builder.setMessage("原因：" + ReturnInfo[1]);
											builder.setPositiveButton("确定", null);
											builder.show();
										}
									}

									@Override
									public void HttpFail(int ErrCode) {
										progressDialog.cancel();
									}
								});
					}
				}
			}
		});
		payBtn.setTextColor(Color.parseColor("#FFFFFF"));
		payBtn.setBackgroundColor(Color.parseColor("#4bc349"));
		LayoutParams payBtnParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		payBtnParams.addRule(RelativeLayout.BELOW, numRelativeLayout.getId());
		payBtnParams.setMargins(dip2px(10), dip2px(8), dip2px(10), dip2px(8));

		checkNumLayout.addView(checkNum, checkParams);
		checkNumLayout.addView(close, closeParams);
		checkNumLayout.addView(view, viewParams);
		checkNumLayout.addView(phTextView, phTextViewParams);
		checkNumLayout.addView(numRelativeLayout, numParams);
		checkNumLayout.addView(payBtn, payBtnParams);

		MainLayout.addView(checkNumLayout, checkNumParams);

		// The dialog is created with no content and shown first, and its window then gets the
		// custom layout, full width, centered.
		dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();

		Window window = dialog.getWindow();
		// lets the soft keyboard appear for the EditText inside the AlertDialog
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(MainLayout, MainParams);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * Resets the counter, greys out and disables checkBtn, and cancels any earlier timer so that
	 * two timers never decrement WaitTimes together. Ticks fire at once and then every second with
	 * 60, 59, … 0.
	 */
	private void InitSendSMS() {
		WaitTimes = 60;
		checkBtn.setEnabled(false);
		checkBtn.setTextColor(Color.parseColor("#000000"));
		checkBtn.setBackgroundColor(Color.parseColor("#c0c0c0"));
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				WaitHandler.sendEmptyMessage(WaitTimes--);
			}
		}, 0, 1000);
	}

	/**
	 * Runs on the looper of the thread that constructed the fragment. At 0 it stops the timer and
	 * re-enables checkBtn in green with the retry text. Any earlier tick only updates the seconds
	 * shown.
	 */
	private Handler WaitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what <= 0) {
				waitTimer.cancel();
				checkBtn.setEnabled(true);
				checkBtn.setText("重新获取");
				checkBtn.setTextColor(Color.parseColor("#FFFFFF"));
				checkBtn.setBackgroundColor(Color.parseColor("#3baa24"));
			} else {
				checkBtn.setText(msg.what + "秒后再次获取");
			}
		}
	};

}
