/*
 * Builds, entirely in code, a payment screen for paying with the in-app coin plus account balance.
 * The screen shows the user name, an amount box, the coin amount it buys (amount times ten plus
 * the unit name), both balances, the amount due and a pay button. Creating the view also requests
 * the balances through PayHttpBiz.GetUserMoney and stores them in two static fields. The pay
 * button checks the amount against those fields, writes the amount into the shared
 * PayActionControl.pEntity, sends it with PayHttpBiz.CHMoneyPay, and on success charges
 * WuYou_SDKInstace.uEntity and notifies PayActionControl.callBack.
 */
package com.evmelor.view.payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.PayBaseFragment;

/**
 * The fragment reads and writes the shared static PayActionControl.pEntity, so the amount the
 * caller set before showing it is the starting amount, and the paid amount is left there for the
 * callback.
 */
public class CHMoneyFragment extends PayBaseFragment {
	
	/**
	 * Enforced only when the pay button is pressed: a smaller amount is replaced by this value and
	 * the request is not sent.
	 */
	protected static final int MIN_MARK = 6;//最小充值
	/**
	 * The text watcher resets any larger typed amount to this value.
	 */
	protected static final int MAX_MARK = 100000;//最大充值

	/**
	 * Static, so they are shared by every instance and outlive the view. They stay 0 until
	 * GetUserMoney succeeds, so until then an amount of 6 fails the 6 > 0 + 0 balance check and no
	 * payment is sent.
	 */
	public static float YLMoney = 0;// 无忧币
	public static float UserMoney = 0;// 账户余额
	
	TextView caoHuaBalanceNum;//无忧币余额
	TextView UserBalanceNum;// 用户余额

	EditText moneyEdit;// 充值金额输入框

	TextView payMoneyNum;//支付的金额
	TextView productName; // 兑换得到的数量
	RelativeLayout moneyRelativeLayout;
	
	RelativeLayout caoHuaLayout;// 无忧币支付界面
	LinearLayout caoHuaPayLayout;// 外层容器
	
	TextView moneyText;
	boolean flag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views get ids with setId because the RelativeLayout rules below (RIGHT_OF, BELOW) find
		// their anchors by id.
		caoHuaPayLayout = new LinearLayout(getActivity());
		caoHuaPayLayout.setId(1400);
		caoHuaLayout = new RelativeLayout(getActivity());
		caoHuaLayout.setId(1407);
		
		RelativeLayout.LayoutParams caoHuaParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Tapping the background recomputes the converted amount. ConvertInt falls back to 0, so
		// an empty box shows 0 plus the unit name, and "12" shows 120 plus the unit name.
		caoHuaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				productName.setText((ParseInt.ConvertInt("" + moneyEdit.getText(), 0)
						* 10)
						+ PayActionControl.pEntity.MName);
			}
		});
		// 充值金额
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(0), dip2px(0),
				dip2px(10));
		RelativeLayout.LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(30), dip2px(0), dip2px(30),
				dip2px(20));

		// 用户名
		RelativeLayout userRelativeLayout = new RelativeLayout(
				getActivity());
		userRelativeLayout.setId(1756);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The user-name row is the first child. moneyLayout is added under it near the end of this
		// method, once all of its children exist.
		moneyRelativeLayout.addView(userRelativeLayout, userParams);

		TextView userText = new TextView(getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.parseColor("#8d8d8d"));
		userText.setTextSize(16);
		userText.setText("用  户  名：");
		RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userText.setGravity(Gravity.RIGHT);
		userRelativeLayout.addView(userText, userTextParams);
		// addView keeps this same params object, so changing its margins afterwards still takes
		// effect when the row is laid out.
		userTextParams.setMargins(0, dip2px(10), dip2px(10), 0);

		TextView userName = new TextView(getActivity());
		userName.setId(1758);
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.parseColor("#d98a00"));
		userName.setTextSize(16);
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

		// 充值金额
		RelativeLayout moneyLayout = new RelativeLayout(
				getActivity());
		moneyLayout.setId(1105);
		RelativeLayout.LayoutParams moneyRelativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moneyRelativeLayoutParams.addRule(RelativeLayout.BELOW,
				userRelativeLayout.getId());
		moneyRelativeLayoutParams.topMargin = dip2px(10);

		TextView moneyName = new TextView(getActivity());
		moneyName.setId(1106);
		moneyName.setText("充值金额：");
		moneyName.setTextSize(16);
		moneyName.setTextColor(Color.parseColor("#8d8d8d"));
		RelativeLayout.LayoutParams moneyNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// For a parent-alignment verb, RelativeLayout treats any non-zero subject as true, so
		// passing an id here just turns vertical centring on.
		moneyNameParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		moneyLayout.addView(moneyName, moneyNameParams);
		moneyNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

		moneyEdit = new EditText(getActivity());
		moneyEdit.setId(1107);
		moneyEdit.setBackgroundDrawable(getLogoDrawable("pay_input.png"));
		// The box starts with the amount the caller put in pEntity.Money. Numeric input limits
		// typing to digits.
		moneyEdit.setText(PayActionControl.pEntity.Money+"");
		moneyEdit.setTextSize(16);
		moneyEdit.setTextColor(Color.parseColor("#d98a00"));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		moneyEdit.setGravity(Gravity.CENTER);
		// The watcher keeps the converted amount in productName in step with the box and keeps the
		// box at or below MAX_MARK.
		moneyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				if (start>=MIN_MARK) {
					int num = Integer.parseInt(s.toString());
					if (num > MAX_MARK) {
						// Replacing the text runs this watcher again with the new value.
						moneyEdit.setText(String.valueOf(MAX_MARK));
					}else if (num < MAX_MARK){
						productName.setText((Integer.parseInt("" + moneyEdit.getText())* 10)
								+ PayActionControl.pEntity.MName);
					}else if (num < MIN_MARK) {
							moneyEdit.setText(MIN_MARK);
							productName.setText((60)
									+ PayActionControl.pEntity.MName);
						}	
				}else {
					// Empty text leaves productName as it was, so deleting every digit does not
					// change the converted amount shown.
					if (moneyEdit != null&& !s.toString().equals("")) {
						int markVal=0;
						try{
							// Text that does not fit in an int leaves markVal at 0, so the
							// converted amount then shows 0.
							markVal=Integer.parseInt(s.toString());
						}catch (NumberFormatException e) {
							
						}
						if(markVal>MAX_MARK){
									// For example, typing 200000 shows 1000000 plus the unit name,
									// shows the toast, and puts 100000 back in the box.
									productName.setText((Integer.parseInt(""+MAX_MARK)*10)+PayActionControl.pEntity.MName);
									Toast.makeText(getActivity(),
											"充值不能超过50000", Toast.LENGTH_SHORT)
											.show();
									// The new text starts at index 0, so the watcher runs again
									// through this branch. 100000 is not above the limit, so it
									// shows 1000000 again.
									moneyEdit.setText(String.valueOf(MAX_MARK));
							}else{
								// For example, typing 25 shows 250 plus the unit name.
								productName.setText((markVal* 10)
										+ PayActionControl.pEntity.MName);
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// When PayCenter.YN_input is false, TYPE_NULL and the removed background turn the box into
		// a plain label that shows the fixed amount. Otherwise it is an editable box 120dp wide.
		if (!PayCenter.YN_input) {
			moneyEdit.setInputType(InputType.TYPE_NULL);
			moneyEdit.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams moneyEditParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF,
					moneyName.getId());
			moneyLayout.addView(moneyEdit, moneyEditParams);
		} else {
			moneyEdit.setBackgroundDrawable(getLogoDrawable("pay_input.png"));
			RelativeLayout.LayoutParams moneyEditParams = new RelativeLayout.LayoutParams(
					dip2px(120), LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF,
					moneyName.getId());
			moneyLayout.addView(moneyEdit, moneyEditParams);
		}
		moneyText = new TextView(getActivity());
		moneyText.setId(1208);
		moneyText.setText(" 元");
		moneyText.setTextSize(16);
		moneyText.setTextColor(Color.parseColor("#d98a00"));
		RelativeLayout.LayoutParams moneytextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moneytextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		// The unit label follows the box, and the " = " label and converted amount follow it in
		// turn, each placed RIGHT_OF the previous id.
		moneytextParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		
		moneyLayout.addView(moneyText, moneytextParams);

		TextView productText = new TextView(getActivity());
		productText.setId(1209);
		productText.setText(" = ");
		productText.setTextSize(16);
		productText.setTextColor(Color.parseColor("#8d8d8d"));
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		productTextParams.addRule(RelativeLayout.RIGHT_OF,
				moneyText.getId());
		moneyLayout.addView(productText, productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);

		productName = new TextView(getActivity());
		productName.setId(1210);
		// The starting converted amount comes from pEntity.PMoney. After an edit or a tap on the
		// background it is recomputed from the box, and paying sets PMoney to the amount times
		// ten.
		productName.setText(PayActionControl.pEntity.PMoney
				+ PayActionControl.pEntity.MName);
		productName.setTextColor(Color.parseColor("#d98a00"));
		productName.setTextSize(16);
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		productNameParams.addRule(RelativeLayout.RIGHT_OF,
				productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		moneyLayout.addView(productName, productNameParams);
		
		// caoHuaMoneyInfo layout
		LinearLayout caoHuaMoneyInfo = new LinearLayout(getActivity());
		caoHuaMoneyInfo.setId(1140);
		caoHuaMoneyInfo.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams caoHuaMoneyInfoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This balance block sits BELOW moneyRelativeLayout inside caoHuaLayout. Its rows stack
		// vertically: coin balance, account balance, amount due.
		caoHuaMoneyInfoParams.setMargins(dip2px(35), dip2px(0), dip2px(35),
				dip2px(0));
		caoHuaMoneyInfoParams.addRule(RelativeLayout.BELOW,
				moneyRelativeLayout.getId());
		LinearLayout caoHuaBalance = new LinearLayout(getActivity());
		caoHuaBalance.setId(1141);
		caoHuaBalance.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams caoHuaBalanceParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		caoHuaMoneyInfo.addView(caoHuaBalance, caoHuaBalanceParams);

		// caoHuaBalance Text and Number
		TextView caoHuaBalanceText = new TextView(getActivity());
		caoHuaBalanceText.setId(1142);
		caoHuaBalanceText.setText("您的无忧币余额：");
		caoHuaBalanceText.setTextSize(13);
		caoHuaBalanceText.setTextColor(Color.parseColor("#8d8d8d"));
		LinearLayout.LayoutParams caoHuaBalanceTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		caoHuaBalance.addView(caoHuaBalanceText, caoHuaBalanceTextParams);

		// Left empty here. The GetUserMoney callback fills it in.
		caoHuaBalanceNum = new TextView(getActivity());
		caoHuaBalanceNum.setId(1143);
		caoHuaBalanceNum.setTextSize(13);
		caoHuaBalanceNum.setTextColor(Color.parseColor("#d98a00"));
		LinearLayout.LayoutParams caoHuaBalanceNumParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		caoHuaBalance.addView(caoHuaBalanceNum, caoHuaBalanceNumParams);

		// user Balance
		LinearLayout userBalance = new LinearLayout(getActivity());
		userBalance.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams userBalanceParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userBalanceParams.setMargins(dip2px(0), dip2px(10), 0, 0);
		caoHuaMoneyInfo.addView(userBalance, userBalanceParams);
		// User Balance Text AND Number
		TextView userBalanceText = new TextView(getActivity());
		userBalanceText.setText("您的账户余额：");
		userBalanceText.setTextSize(13);
		userBalanceText.setTextColor(Color.parseColor("#8d8d8d"));
		LinearLayout.LayoutParams userBalanceTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userBalance.addView(userBalanceText, userBalanceTextParams);

		UserBalanceNum = new TextView(getActivity());
		UserBalanceNum.setTextSize(13);
		UserBalanceNum.setTextColor(Color.parseColor("#d98a00"));
		LinearLayout.LayoutParams UserBalanceNumParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userBalance.addView(UserBalanceNum, UserBalanceNumParams);
		
		LinearLayout payCaoHuaMoney = new LinearLayout(getActivity());
		payCaoHuaMoney.setId(1146);
		payCaoHuaMoney.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams payCaoHuaMoneyParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payCaoHuaMoneyParams.setMargins(dip2px(0), dip2px(10), 0, 0);
		caoHuaMoneyInfo.addView(payCaoHuaMoney, payCaoHuaMoneyParams);
		TextView payMoneyText = new TextView(getActivity());
		payMoneyText.setId(1147);
		payMoneyText.setText("您应支付:");
		payMoneyText.setTextSize(13);
		payMoneyText.setTextColor(Color.parseColor("#8d8d8d"));
		LinearLayout.LayoutParams payMoneyTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payCaoHuaMoney.addView(payMoneyText, payMoneyTextParams);
		
		payMoneyNum = new TextView(getActivity());
		payMoneyNum.setId(1148);
		// Set once here from pEntity.Money, with the currency unit appended.
		String PayCHMoney = PayActionControl.pEntity.Money+"元";
		payMoneyNum.setText(String.valueOf(PayCHMoney));
		payMoneyNum.setTextSize(13);
		payMoneyNum.setTextColor(Color.parseColor("#d98a00"));
		LinearLayout.LayoutParams payMoneyNumParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payMoneyNumParams.setMargins(dip2px(5), 0, dip2px(10), 0);
		payCaoHuaMoney.addView(payMoneyNum, payMoneyNumParams);
		

		Button payBtn = new Button(getActivity());
		payBtn.setId(1108);
		payBtn.setText("立即支付");
		payBtn.setTextSize(15);
		payBtn.setTextColor(Color.parseColor("#ffffff"));
		payBtn.setBackgroundColor(Color.parseColor("#ff9000"));
		RelativeLayout.LayoutParams payBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 10);
		payBtn.setPadding(0, 0, 0, 0);
		// The non-zero id counts as true, which pins the button to the bottom of caoHuaLayout.
		payBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				caoHuaLayout.getId());
		payBtnParams.setMargins(dip2px(30), dip2px(20), dip2px(30), dip2px(10));
		payBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 输入时可先输入1-5再继续输入,最小金额在支付时检查
				if(ParseInt.ConvertInt(""+moneyEdit.getText(), 0) < MIN_MARK){
					Toast.makeText(getActivity(),
							"充值不能小于6", Toast.LENGTH_SHORT).show();
					moneyEdit.setText(String.valueOf(MIN_MARK));
					return;
				}
				float PayCHMoney = Integer.parseInt(""+moneyEdit.getText());
				// The amount is compared with the two balances added together. With 30 coins and
				// 25 balance, 50 passes and 60 is refused.
				if (PayCHMoney>(YLMoney+UserMoney)) {
					Toast.makeText(getActivity(),
							"亲,您的无忧币或余额不足,不能进行此次支付!", 0).show();
				}else {
					
					// The dialog blocks the screen until one of the two callbacks cancels it.
					final Dialog progressDialog = ProgressDialog.show(
							getActivity(), "提示", "正在与服务器通信...");
					PayActionControl.pEntity.PayType = 7;// 无忧币支付
					// The amount is written into the shared entity before the request, so the
					// entity CHMoneyPay receives carries it. PMoney is the coin count, for example
					// 20 becomes 200.
					PayActionControl.pEntity.Money=Integer.parseInt(""+moneyEdit.getText());
					
					PayActionControl.pEntity.PMoney=(Integer.parseInt(""+moneyEdit.getText()))*10;
					PayHttpBiz.CHMoneyPay(PayActionControl.pEntity,
							new WuYou_HttpDataCallBack() {

						
						@Override
						public void HttpSuccess(String _result) {
							progressDialog.cancel();
							// The reply must hold '|' after at least one character. Split limit -1
							// keeps empty trailing fields, so "0|" still yields two parts.
							if (_result.indexOf('|') > 0) {
								// 返回格式：错误码|订单号
								String[] ReturnInfo = _result.split("\\|", -1);
								int errNum = ParseInt.ConvertInt(
										ReturnInfo[0], -1);
								// A non-negative code means success. An unparseable code becomes
								// -1 and is shown as a failure with the second field as the
								// reason.
								if (errNum >= 0) {
									CommonControl.MsgBoxShowFinish("成功",
											"支付成功，祝您游戏愉快!",
											getActivity());
									PayActionControl.pEntity.OrderNo = ReturnInfo[1];
									// Only the SDK user entity is charged. The static YLMoney and
									// UserMoney keep their old values until GetUserMoney runs
									// again.
									WuYou_SDKInstace.uEntity.Money -= PayActionControl.pEntity.Money;// 扣除账户余额
									
								// The callback is optional, so the success message still shows
								// when no listener is registered.
								if (PayActionControl.callBack != null) {
										PayActionControl.callBack
												.PaySuccess(PayActionControl.pEntity);
									}
								} else {
									CommonControl.MsgBoxShow("失败", "原因："
											+ ReturnInfo[1], getActivity());
								}
							} else {// 返回格式错误
								CommonControl.MsgBoxShow("失败", "原因：信息提交失败",
										getActivity());
							}
						}

						@Override
						public void HttpFail(int ErrCode) {
							
							progressDialog.cancel();
							// Network and HTTP failures go to the shared error display instead of
							// the reply parser.
							CommonControl.ServerTranError(
									ErrCode, getActivity(), false);
						}
					});
				}
			}

		});
		// The balances are requested each time the view is created. The expected reply is
		// "code|account balance|coin balance", split the same way as the payment reply.
		PayHttpBiz.GetUserMoney(new WuYou_HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) {
				if (_result.indexOf('|') > 0) {
					String[] ReturnInfo = _result.split("\\|", -1);
					int errNum = ParseInt.ConvertInt(
							ReturnInfo[0], -1);
					if (errNum >= 0) {
						UserMoney = Float
								.valueOf(ReturnInfo[1]);// 账户余额
					YLMoney = Float
								.valueOf(ReturnInfo[2]);//无忧币余额
					System.out.println("账户余额："+UserMoney);
					System.out.println("无忧币："+YLMoney);
					// "%.0f" rounds to whole units, so 12.6 shows as "13元". The pay check still
					// uses the unrounded floats.
					caoHuaBalanceNum.setText(String
							.format("%.0f",YLMoney
									)
							+ "元");
					UserBalanceNum.setText(String
							.format("%.0f",UserMoney
									)
							+ "元");
					} else {
						// A negative code leaves both balances as they were and shows the server's
						// reason from the second field.
						CommonControl.MsgBoxShow("失败", "原因："
								+ ReturnInfo[1], getActivity());
					}
				} else {// 返回格式错误
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败",
							getActivity());
					}
				}

			@Override
			public void HttpFail(int ErrCode) {
				CommonControl.ServerTranError(ErrCode, getActivity(), false);
			}
		});
		// Assembly happens last, innermost first: the amount row goes into its container, then
		// that container, the balance block and the button go into caoHuaLayout, which fills the
		// outer LinearLayout returned as the view.
		moneyRelativeLayout.addView(moneyLayout,
				moneyRelativeLayoutParams);

		caoHuaLayout.addView(moneyRelativeLayout, moneyLayoutParams);

		caoHuaLayout.addView(caoHuaMoneyInfo, caoHuaMoneyInfoParams);
				
		caoHuaLayout.addView(payBtn, payBtnParams);
		
		caoHuaPayLayout.addView(caoHuaLayout, caoHuaParams);
		
		return caoHuaPayLayout;
}
	
}
