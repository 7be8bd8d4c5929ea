/*
 * Builds an Alipay top-up form in code. It shows the user name, an amount field, and the product
 * amount that money buys at ten units per unit entered, labelled with MName. Typing updates that
 * label and caps the amount at MAX_MARK. The pay button enforces MIN_MARK, writes the amount into
 * the shared PayActionControl.pEntity and submits the order through UserHttpBiz.UserPayAction. A
 * reply of the form code|orderNo with a non-negative code stores the order number and opens
 * AliPayActivity, whose static callBack is set here; a negative code or a reply with no separator
 * shows a message box.
 */
package com.evmelor.view.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.SQ_AliPayCallBack;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.WuYou_PayOrderModel;
import com.evmelor.view.base.PayBaseFragment;

public class ZhiFuBaoFragment  extends PayBaseFragment
{

	EditText edit;
	RelativeLayout moneyRelativeLayout;
	RelativeLayout bankLayout;
	LinearLayout backCardLayout;
	EditText moneyEdit;
	TextView moneyText;
	TextView productName;
	TextView payMoneyNum;
	RelativeLayout cardRelativeLayout;
	TextView supportTextView;
	Button nextBtn;
	boolean flag = true;
	AlertDialog dialog;
	/**
	 * Amount bounds: MAX_MARK is applied as the user types, and MIN_MARK only when the user pays.
	 */
	protected static final int MIN_MARK = 6;
	protected static final int MAX_MARK = 50000;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	 
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		backCardLayout=new LinearLayout(getActivity());
		// Each id lets the RelativeLayout rules below point at a sibling with RIGHT_OF and BELOW,
		// so ids inside the same RelativeLayout need to differ.
		backCardLayout.setId(1200);
	
		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1207);
		LayoutParams bankParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		// Tapping the background recomputes the product label from the typed amount; for example,
		// 30 shows 300 followed by MName.
		bankLayout.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				productName.setText(ParseInt.ConvertInt(""
						+ moneyEdit.getText(), 0)
						* 10 + PayActionControl.pEntity.MName);
			}
		});
		
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		LayoutParams moneyLayoutParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(20));
		
		RelativeLayout accountLayout = new RelativeLayout(getActivity());
		accountLayout.setId(1756);
		LayoutParams accountParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		moneyRelativeLayout.addView(accountLayout, accountParams);

		TextView tvAccount = new TextView(getActivity());
		tvAccount.setId(1757);
		tvAccount.setTextColor(Color.parseColor("#8d8d8d"));
		tvAccount.setTextSize(16);
		tvAccount.setText("用  户  名：");
		LayoutParams accountNameParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		tvAccount.setGravity(Gravity.RIGHT);
		accountLayout.addView(tvAccount, accountNameParams);
		// Margins changed after addView still apply, since the view holds this same params object
		// and has not been laid out yet.
		accountNameParams.setMargins(0, dip2px(10),dip2px(10),0);
		
		TextView tvMyAccount = new TextView(getActivity());
		tvMyAccount.setId(1758);
		// WuYou_SDKInstace.uEntity must be non-null when this view is built.
		tvMyAccount.setText(WuYou_SDKInstace.uEntity.UserName);
		tvMyAccount.setTextColor(Color.parseColor("#d98a00"));
		tvMyAccount.setTextSize(16);
		LayoutParams myAccountNameParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		myAccountNameParams.addRule(RelativeLayout.RIGHT_OF, tvAccount.getId());
		accountLayout.addView(tvMyAccount, myAccountNameParams);
		myAccountNameParams.setMargins(0, dip2px(10),dip2px(10),0);
		
		RelativeLayout moneyLayout = new RelativeLayout(getActivity());
		moneyLayout.setId(1105);
		LayoutParams moneyRelativeLayoutParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);;
		moneyRelativeLayoutParams.addRule(RelativeLayout.BELOW, accountLayout.getId());
		moneyRelativeLayoutParams.topMargin =  dip2px(10);

		TextView payMoneyText = new TextView(getActivity());
		payMoneyText.setId(1106);
		payMoneyText.setText("充值金额：");
		payMoneyText.setTextSize(16);
		payMoneyText.setTextColor(Color.parseColor("#8d8d8d"));
		LayoutParams payMoneyParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		payMoneyParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		moneyLayout.addView(payMoneyText, payMoneyParams);
		payMoneyParams.setMargins(0, dip2px(10),dip2px(10),0);

		moneyEdit = new EditText(getActivity());
		moneyEdit.setId(1107);

		moneyEdit.setBackgroundDrawable(getLogoDrawable("pay_input.png"));
		moneyEdit.setText(PayActionControl.pEntity.Money+"");
		moneyEdit.setTextSize(16);
		moneyEdit.setTextColor(Color.parseColor("#d98a00"));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEdit.setPadding(dip2px(0), dip2px(5),dip2px(0),dip2px(5));
		moneyEdit.setGravity(Gravity.CENTER);
		// Keeps the product label at ten times the typed amount and pulls values above MAX_MARK
		// back down; a setText inside the watcher fires it again for the new text.
		moneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				// start is the index where the edit began, not a value, so this branch runs for
				// edits at the seventh character or later.
				if (start >= MIN_MARK) {
							
					int num = Integer.parseInt(s.toString());
					// Clamp: any value above 50000 is replaced by 50000, and that setText
					// re-enters this watcher.
					if (num > MAX_MARK) {
						String sum = String.valueOf(MAX_MARK);
						moneyEdit.setText(sum);

					} else if (num < MAX_MARK) {

						 String sum = String.valueOf(MAX_MARK);
						 productName.setText(Integer.parseInt(""+ moneyEdit.getText()) * 10 + PayActionControl.pEntity.MName);
					}

					else if (num < MIN_MARK) {

							moneyEdit.setText(MIN_MARK);
							productName.setText(MIN_MARK * 10 + PayActionControl.pEntity.MName);;
					}
							
				} 
				else {
							
						// Empty text skips the update, so clearing the field leaves the previous
						// product label in place.
						if(moneyEdit != null && !s.toString().equals("")) {
							
							int markVal = 0;
							try {
								// A string that does not parse leaves markVal at 0, and the label
								// then shows 0 followed by MName.
								markVal = Integer.parseInt(s.toString());
							} catch (NumberFormatException e) {
										
							}

							// Example: typing 60000 shows 500000 with MName, raises a toast and
							// rewrites the field to 50000; the re-fired watcher then sets the same
							// label from 50000.
							if(markVal > MAX_MARK) 
							{

								 productName.setText(Integer.parseInt(""+ MAX_MARK) * 10 + PayActionControl.pEntity.MName);
								 Toast.makeText(getActivity(), "充值不能超过" + MAX_MARK, 0).show();
								 moneyEdit.setText(String.valueOf(MAX_MARK));
							}
							else 
							{
								 // Example: 12 shows 120 followed by MName.
								 productName.setText(markVal * 10 + PayActionControl.pEntity.MName);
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
			
		LayoutParams moneyEditParams = null;
		// When PayCenter.YN_input is false the amount is fixed: TYPE_NULL opens no keyboard, the
		// input background is removed and the field wraps its text. Otherwise the field is a 120dp
		// editable box.
		if(!PayCenter.YN_input) {
			
			moneyEdit.setInputType(InputType.TYPE_NULL);
			moneyEdit.setBackgroundDrawable(null);
			moneyEditParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF, payMoneyText.getId());
		}
		else {
			moneyEdit.setBackgroundDrawable(getLogoDrawable("pay_input.png"));
			moneyEditParams = new LayoutParams(dip2px(120),WindowManager.LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF, payMoneyText.getId());

		}
		
		moneyLayout.addView(moneyEdit,moneyEditParams);

		moneyText = new TextView(getActivity());
		moneyText.setId(1208);
		moneyText.setText(" 元");
		moneyText.setTextSize(16);
		moneyText.setTextColor(Color.parseColor("#d98a00"));
		LayoutParams moneytextParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		moneytextParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		moneytextParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		moneyLayout.addView(moneyText, moneytextParams);

		TextView productNum = new TextView(getActivity());
		productNum.setId(1209);
		productNum.setText(" = ");
		productNum.setTextSize(16);
		productNum.setTextColor(Color.parseColor("#8d8d8d"));
	
		LayoutParams productNumParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		productNumParams.addRule(RelativeLayout.CENTER_VERTICAL,moneyRelativeLayout.getId());
		productNumParams.addRule(RelativeLayout.RIGHT_OF, moneyText.getId());
		moneyLayout.addView(productNum, productNumParams);
		productNumParams.setMargins(0, dip2px(10),0,0);

		productName = new TextView(getActivity());
		productName.setId(1210);
		// The field starts from pEntity.Money while this label starts from pEntity.PMoney, so the
		// two agree only if PMoney already equals Money times 10.
		productName.setText((PayActionControl.pEntity.PMoney)+PayActionControl.pEntity.MName);
		productName.setTextColor(Color.parseColor("#d98a00"));
		productName.setTextSize(16);
		LayoutParams productNameParams = new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productNum.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		moneyLayout.addView(productName, productNameParams);

		Button zhifubaoPay = new Button(getActivity());
		zhifubaoPay.setId(1108);
		zhifubaoPay.setText("去支付宝付款");
		zhifubaoPay.setTextColor(Color.parseColor("#FFFFFF"));
		zhifubaoPay.setTextSize(15);
		zhifubaoPay.setBackgroundColor(Color.parseColor("#ff9000"));
		// Button height is one tenth of getScreenHeight(), so it scales with the device.
		LayoutParams zhfubaoPayParams=new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,getScreenHeight()/10);
		zhfubaoPayParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		zhifubaoPay.setPadding(0, 0, 0, 0);
		zhfubaoPayParams.setMargins(dip2px(30), dip2px(0),dip2px(30), dip2px(5));
		zhifubaoPay.setOnClickListener(new OnClickListener() 
		{
		
			@Override
			public void onClick(View v) 
			{
				// 输入时可先输入1-5再继续输入,最小金额在支付时检查
				if(ParseInt.ConvertInt(""+ moneyEdit.getText(), 0) < MIN_MARK) 
				{
					 Toast.makeText(getActivity(), "充值不能小于" + MIN_MARK, 0).show();
					 moneyEdit.setText(String.valueOf(MIN_MARK));
					 // After the reset to the minimum, the user can tap again with a valid amount;
					 // this tap sends no order.
					 return;
				}

				// pModel refers to the same object as pEntity, not a copy, so the PayType, Money
				// and PMoney written next are the values sent to UserPayAction.
				final WuYou_PayOrderModel pModel = PayActionControl.pEntity;
				PayActionControl.pEntity.PayType = 1;
				// Example: an amount of 30 stores Money 30 and PMoney 300, the same ten-to-one
				// ratio the label shows.
				PayActionControl.pEntity.Money =Integer.parseInt(""+ moneyEdit.getText());
				PayActionControl.pEntity.PMoney = Integer.parseInt(""+ moneyEdit.getText())*10;

				UserHttpBiz.UserPayAction(
						pModel.OutPayNo, 
						pModel.ServerNo, 
						pModel.PayType,
						pModel.Money, 
						pModel.PMoney, 
						new WuYou_HttpDataCallBack() 
				        {
					
							@Override
							public void HttpSuccess(String _result) 
							{

								// Requiring indexOf to be above 0 means a '|' must follow at least
								// one character, so a reply that starts with '|' or lacks one is
								// treated as an error.
								if (_result.indexOf("|") > 0 ) 
								{
									
									// The -1 limit keeps trailing empty fields, so "0|" still
									// yields two elements and ReturnInfo[1] exists.
									String[] ReturnInfo = _result.split("\\|", -1);
									

									// A non-negative first field means success; a negative one
									// shows the second field as the message.
									int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
									
									if (errNum >= 0)
									{
										String OrderNo = ReturnInfo[1];
										// Example: "0|AB1234" stores AB1234 and opens
										// AliPayActivity; an order number of three characters or
										// fewer opens nothing and shows no message.
										if (OrderNo.length() > 3)
										{
											
											PayActionControl.pEntity.OrderNo = OrderNo;
											// Assigned before startActivity; a reported success
											// continues with GetPayOrderResult(1).
											AliPayActivity.callBack = new SQ_AliPayCallBack() {
												
												@Override
												public void Success() {
												
													GetPayOrderResult(1);
												}
												
												@Override
												public void Fail(String ErrorCode) {
													
												}
											};
											Intent info =new Intent(WuYou_SDKInstace.Context, AliPayActivity.class);
											// FLAG_ACTIVITY_NEW_TASK lets startActivity work when
											// WuYou_SDKInstace.Context is not an Activity context.
											info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											WuYou_SDKInstace.Context.startActivity(info);
										} 
									
									}
									else
									{
										CommonControl.MsgBoxShow("操作失败", ReturnInfo[1],getActivity());
									
									} 
								}
								else 
								{
									CommonControl.MsgBoxShow("操作失败", "订单提交出现错误",getActivity());
									
								}
							}

							@Override
							public void HttpFail(int ErrCode) 
							{

								// Transport failures go to CommonControl.ServerTranError with the
								// error code and the hosting activity.
								CommonControl.ServerTranError(ErrCode,getActivity(),false);
							}
				        });
			}
		});
		
		LinearLayout tiShiLayout=new LinearLayout(getActivity());
		LayoutParams tiShiLayoutParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,dip2px(80));
		tiShiLayout.setGravity(Gravity.CENTER);
		tiShiLayoutParams.setMargins(dip2px(30), dip2px(10),dip2px(30), dip2px(0));
		tiShiLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
		tiShiLayout.setBackgroundColor(Color.parseColor("#fff5e8"));
		tiShiLayout.setOrientation(LinearLayout.VERTICAL);
		tiShiLayoutParams.addRule(RelativeLayout.BELOW,zhifubaoPay.getId());

		
		supportTextView = new TextView(getActivity());
		supportTextView.setId(1205);
		supportTextView.setText("使用支付宝银行卡付款，完成一次支付流程即可开通快捷支付。");
		supportTextView.setTextColor(Color.parseColor("#939393"));
		supportTextView.setTextSize(15);	
		supportTextView.setGravity(Gravity.CENTER);
		LayoutParams supportParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		supportParams.setMargins(dip2px(20), dip2px(0),dip2px(0),dip2px(15));

		
		tiShiLayout.addView(supportTextView ,supportParams);
		
		TextView TishiText=new TextView(getActivity());
		TishiText.setText("点击去支付宝支付---确认付款---请点击返回商户确认付款成功");
		TishiText.setGravity(Gravity.CENTER);
		TishiText.setTextColor(Color.parseColor("#939393"));
		TishiText.setTextSize(15);
		LayoutParams TishiTextParams = new LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		TishiTextParams.setMargins(dip2px(20), dip2px(15),dip2px(0),dip2px(0));
		tiShiLayout.addView(TishiText,TishiTextParams);

		// Assembly: the amount row sits below the user-name row, the pay button below that block,
		// and the tip box below the button, all inside bankLayout.
		moneyRelativeLayout.addView(moneyLayout, moneyRelativeLayoutParams);
		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		bankLayout.addView(zhifubaoPay, zhfubaoPayParams);
		bankLayout.addView(tiShiLayout, tiShiLayoutParams);


		backCardLayout.addView(bankLayout,bankParams);
		return backCardLayout;
	}
}
