/*
 * Builds in code a bank-card top-up screen that shows the user name, an amount field and a product
 * line equal to the amount ×10 followed by pEntity.MName, then submits an order. onCreateView
 * clears the previous order number, lays the views out in RelativeLayouts with fixed ids for the
 * relative rules, and wires the listeners. The amount watcher and a tap on the outer layout both
 * recompute the product line. The next button checks the minimum, writes PayType 2, Money and
 * PMoney into the shared PayActionControl.pEntity and calls UserHttpBiz.UserPayAction. A reply of
 * "code|orderNo" with a non-negative code stores OrderNo, sets YiBaoPayActivity's callback and
 * starts that activity.
 */
package com.evmelor.view.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class BankCardFragment extends PayBaseFragment {
	/**
	 * Upper bound for the amount; the watcher caps larger entries to this value.
	 */
	protected static final int MAX_MARK=50000;
	protected static final int	MIN_MARK=6;	//充值金额不能小于6
	
	public boolean flag=true;
	
	public String cardNum;
	TextView productName;
	LinearLayout backCardLayout;
	RelativeLayout bankLayout;
	RelativeLayout.LayoutParams moneyEditParams;
	RelativeLayout moneyRelativeLayout;
	RelativeLayout cardRelativeLayout;
	EditText edit;
	EditText moneyEdit;
	Button nextBtn;
	TextView supportTextView;
	TextView moneyText;
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){		
		//清除旧的订单
		if (PayActionControl.pEntity != null)
		{
			// Clears any earlier order so it cannot be reused. The rest of the method reads
			// pEntity without a null check, so pEntity must already be set when this fragment is
			// shown.
			PayActionControl.pEntity.OrderNo = null;
		}
		
		backCardLayout = new LinearLayout(getActivity());
		// The ids give RelativeLayout rules a target to refer to. Rules such as BELOW and RIGHT_OF
		// match views only through these numbers.
		backCardLayout.setId(1200);
		
		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1207);
		LayoutParams bankParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		bankLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ConvertInt falls back to 0, so empty or non-numeric text shows "0" + MName; "12"
				// shows "120" + MName.
				productName.setText(ParseInt.ConvertInt(moneyEdit.getText()+"", 0)*10 + PayActionControl.pEntity.MName);
			}
		});
		
		//用户名部分
		moneyRelativeLayout = new RelativeLayout(this.getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(this.dip2px(5), dip2px(0), this.dip2px(0), this.dip2px(10));
		LayoutParams moneyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(30), dip2px(0), dip2px(30),
				dip2px(20));
		
		RelativeLayout userRelativeLayout = new RelativeLayout(this.getActivity());
		userRelativeLayout.setId(1756);
		LayoutParams userParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		moneyRelativeLayout.addView(userRelativeLayout, userParams);
		
		TextView userText=new TextView(this.getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.parseColor("#8d8d8d"));
		userText.setTextSize(16);
		userText.setText("用  户  名：");
		LayoutParams userTextParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		userText.setGravity(Gravity.RIGHT);
		userRelativeLayout.addView(userText, userTextParams);
		
		// The margins are set after addView, but they still take effect. The view keeps this same
		// params object, and layout has not run yet.
		userTextParams.setMargins(0, dip2px(10), dip2px(10), 0);
		
		TextView userName = new TextView(this.getActivity());
		userName.setId(1758);
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.parseColor("#d98a00"));
		userName.setTextSize(16);		
		LayoutParams userNameParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF,userText.getId());		
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);
		
		//从SDK传入充值金额
		RelativeLayout moneyLayout = new RelativeLayout(this.getActivity());
		moneyLayout.setId(1105);
		
		LayoutParams moneyRelativeLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		
		moneyRelativeLayoutParams.addRule(RelativeLayout.BELOW, userRelativeLayout.getId());
		moneyRelativeLayoutParams.topMargin = dip2px(10);
		
		TextView moneyName = new TextView(this.getActivity());
		moneyName.setId(1106);
		moneyName.setText("充值金额：");
		moneyName.setTextSize(16);
		moneyName.setTextColor(Color.parseColor("#8d8d8d"));

		LayoutParams moneyNameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// For a non-relational verb like CENTER_VERTICAL, any non-zero value turns the rule on.
		// Passing id 1201 therefore just enables vertical centring.
		moneyNameParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		moneyLayout.addView(moneyName, moneyNameParams);
		moneyNameParams.setMargins(0, dip2px(10), dip2px(10), 0);
				
		moneyEdit=new EditText(this.getActivity());
		moneyEdit.setId(1107);
		moneyEdit.setBackgroundDrawable(this.getLogoDrawable("pay_input.png"));
		// The text is set before the watcher is registered. The watcher therefore does not fire
		// here, while productName is still null.
		moneyEdit.setText(PayActionControl.pEntity.Money + "");
		
		moneyEdit.setTextSize(16);
		moneyEdit.setTextColor(Color.parseColor("#d98a00"));
		moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		moneyEdit.setPadding(dip2px(0), dip2px(5), dip2px(0),dip2px(5));
		moneyEdit.setGravity(Gravity.CENTER);
		moneyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
				 if(start>=6){
					 int Num=Integer.parseInt(s.toString());
					 if(Num>50000){ 
					     String  maxMark=String.valueOf(MAX_MARK);
						 moneyEdit.setText(maxMark);
					 } 
					 else if(Num<50000){
						String  maxMark=String.valueOf(MAX_MARK);
						 productName.setText(Integer.parseInt(moneyEdit.getText()+"")*10 + PayActionControl.pEntity.MName);
					 }		 
					 else if(Num<6){
						 moneyEdit.setText(6);
						 productName.setText(60 + PayActionControl.pEntity.MName);
					 }
					 					 
				 }
				 
				 else if(moneyEdit != null && !s.toString().equals("") ) {
						// This branch handles edits made before the sixth character. Text that
						// cannot be parsed counts as 0, and empty text leaves the product line
						// unchanged.
						int markVal = 0;
						try
						{
							markVal = Integer.parseInt( s.toString() );
						}catch( NumberFormatException e )
						{
							markVal = 0;
						}
						
						if( markVal > 50000 )
						{
							// Take "60000": the product line shows 500000 + MName and a toast
							// appears. setText then re-enters this watcher with "50000", which is
							// not above the cap, so the line is recomputed as 500000 + MName.
							productName.setText(Integer.parseInt("50000")*10 + PayActionControl.pEntity.MName);
							
							Toast.makeText(getActivity(), "充值不能超过50000", Toast.LENGTH_SHORT).show();
							moneyEdit.setText(String.valueOf(50000));
						}
						
						else
						{
							productName.setText(markVal*10+PayActionControl.pEntity.MName);
						} 
					}		 
			 }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				 
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
 
		//判断是否允许用户改
		LayoutParams moneyEditParams;
		// When PayCenter.YN_input is false, input type 0 blocks keyboard entry and the field is
		// shown as plain text with its width wrapped. Otherwise it is an editable box 120dp wide.
		if (PayCenter.YN_input == false)
		{
			moneyEdit.setInputType(0);
			moneyEdit.setBackgroundDrawable(null);
			moneyEditParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF, moneyName.getId());
		}
		else
		{			
			moneyEdit.setBackgroundDrawable(this.getLogoDrawable("pay_input.png"));
			moneyEditParams = new LayoutParams(dip2px(120), LayoutParams.WRAP_CONTENT);
			moneyEditParams.addRule(RelativeLayout.RIGHT_OF, moneyName.getId());			 
		}
 
		moneyLayout.addView(moneyEdit, moneyEditParams);
		
		moneyText = new TextView(this.getActivity());
		moneyText.setId(1208);
		moneyText.setText(" 元");
		moneyText.setTextSize(16);
		moneyText.setTextColor(Color.parseColor("#d98a00"));
		LayoutParams moneytextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		
		moneytextParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		moneytextParams.addRule(RelativeLayout.RIGHT_OF, moneyEdit.getId());
		moneyLayout.addView(moneyText, moneytextParams);
		
		TextView productText=new TextView(this.getActivity());
		productText.setId(1209);
		productText.setText(" = ");
		productText.setTextSize(16);
		productText.setTextColor(Color.parseColor("#8d8d8d"));		
		LayoutParams productTextParams=new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		productTextParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		productTextParams.addRule(RelativeLayout.RIGHT_OF, moneyText.getId());
		
		moneyLayout.addView(productText, productTextParams);
		
		productTextParams.setMargins(0, dip2px(10), 0, 0);
		
		productName=new TextView(this.getActivity());
		productName.setId(1210);
		
		// The initial line uses PMoney as given, not Money×10. It is recomputed only once the
		// amount text changes or the layout is tapped.
		productName.setText(PayActionControl.pEntity.PMoney + PayActionControl.pEntity.MName);		
		productName.setTextColor(Color.parseColor("#d98a00"));
		productName.setTextSize(16);
		LayoutParams productNameParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.CENTER_VERTICAL, moneyRelativeLayout.getId());
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		
		moneyLayout.addView(productName, productNameParams);
		
		moneyRelativeLayout.addView(moneyLayout, moneyRelativeLayoutParams);
		
		//下一步按钮
		nextBtn = new Button(this.getActivity());
		nextBtn.setId(301);
		nextBtn.setText("下一步");
		nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
		nextBtn.setTextSize(15);
		nextBtn.setBackgroundColor(Color.parseColor("#ff9000"));
		// The button height is one tenth of the screen height, not a fixed dp value.
		LayoutParams nextBtnParams=new LayoutParams(LayoutParams.MATCH_PARENT,getScreenHeight()/10);
		nextBtnParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		nextBtnParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(5));
		nextBtn.setPadding(0, 0, 0, 0);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 输入时可先输入1-5再继续输入,最小金额在支付时检查
				if(  ParseInt.ConvertInt(moneyEdit.getText()+"", 0) < MIN_MARK )
				{
					// Take "3": a toast appears, the field is reset to "6" and the click returns
					// without creating an order. The user must press the button again.
					Toast.makeText(getActivity(), "充值不能小于6", Toast.LENGTH_SHORT).show();
					moneyEdit.setText(String.valueOf(6));
					return;
				}
				
				// pModel is the same object as pEntity. The three assignments below are therefore
				// the values passed to UserPayAction; an amount of 20 sends Money 20 and PMoney
				// 200.
				WuYou_PayOrderModel pModel = PayActionControl.pEntity;
				PayActionControl.pEntity.PayType = 2;
				PayActionControl.pEntity.Money =Integer.parseInt(moneyEdit.getText()+"");
				PayActionControl.pEntity.PMoney = Integer.parseInt(moneyEdit.getText()+"")*10;
				
				UserHttpBiz.UserPayAction(pModel.OutPayNo, pModel.ServerNo, pModel.PayType, pModel.Money, pModel.PMoney, new WuYou_HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String _result) {		
						
						// The -1 limit keeps trailing empty fields. "0|ABC123" gives errNum 0 and
						// OrderNo "ABC123". An unparsable first field gives -1 and is handled as a
						// failure that shows ReturnInfo[1].
						String[] ReturnInfo = _result.split("\\|", -1);
						int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
						// indexOf > 0 requires a separator after at least one character. A reply
						// without one, or one starting with "|", gets the generic failure message.
						if (_result.indexOf("|") > 0) {
							if (errNum >= 0) {
								String OrderNo = ReturnInfo[1];
								// An order number of three characters or fewer is ignored without
								// any message to the user.
								if (OrderNo.length() > 3) {
									//创建订单成功
									PayActionControl.pEntity.OrderNo = OrderNo;
 													
									// The callback must be assigned before the activity is
									// started. Only Success reacts, by requesting the order result
									// with argument 1, while Fail does nothing.
									YiBaoPayActivity.callBack = new SQ_AliPayCallBack() {
										
										@Override
										public void Success() {
											GetPayOrderResult(1);
										}
										
										@Override
										public void Fail(String ErrorCode) {
											
										}
									};
									// The activity is started from the SDK's stored context rather
									// than the fragment's activity. FLAG_ACTIVITY_NEW_TASK is
									// required when that context is not an Activity.
									Intent info=new Intent(WuYou_SDKInstace.Context,YiBaoPayActivity.class);
						        	info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						        	WuYou_SDKInstace.Context.startActivity(info);
									
								}
							}						
							else {
								
								CommonControl.MsgBoxShow("订单提交失败", ReturnInfo[1], getActivity());
							}
						} 
						else {
							CommonControl.MsgBoxShow("订单提交失败", "订单提交出现错误", getActivity());
						}
						
					}		 
					@Override
					public void HttpFail(int ErrCode) {
						// Transport failures are passed on to CommonControl with the error code.
						// The last argument is false.
						CommonControl.ServerTranError(ErrCode, getActivity(), false);				
					}
				});
			}
		});
		
		LinearLayout tiShiLayout=new LinearLayout(this.getActivity());
		LayoutParams tiShiLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,dip2px(80));
		tiShiLayout.setGravity(Gravity.CENTER);
		tiShiLayoutParams.setMargins(dip2px(30), dip2px(10), dip2px(30), dip2px(0));
		tiShiLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
		tiShiLayout.setBackgroundColor(Color.parseColor("#fff5e8"));		
		tiShiLayout.setOrientation(LinearLayout.VERTICAL);
		// The tip box sits below the button; the button itself sits below the amount block.
		tiShiLayoutParams.addRule(RelativeLayout.BELOW,nextBtn.getId());
		
        //支持一行文字
		supportTextView=new TextView(this.getActivity());
		supportTextView.setId(1205);
		supportTextView.setText(".支持工、招、建、中、农等主流银行。");
		supportTextView.setTextColor(Color.parseColor("#939393"));
		supportTextView.setTextSize(15);
		supportTextView.setGravity(Gravity.CENTER);
		LayoutParams supportParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		supportParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(15));
		tiShiLayout.addView(supportTextView, supportParams);
		
		//点击下一步---一键支付付款---请点击完成确认付款成功
		TextView TishiText = new TextView(this.getActivity());
		TishiText.setText("点击下一步---一键支付付款---请点击完成确认付款成功");
		TishiText.setGravity(Gravity.CENTER);
		TishiText.setTextColor(Color.parseColor("#939393"));
		TishiText.setTextSize(15);
		LayoutParams TishiTextParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TishiTextParams.setMargins(dip2px(20), dip2px(15), dip2px(0), dip2px(0));
		tiShiLayout.addView(TishiText, TishiTextParams);
		
		// The button is added before moneyRelativeLayout even though it is placed BELOW it.
		// RelativeLayout resolves these rules by id, not by the order children are added.
		bankLayout.addView(nextBtn,nextBtnParams);
		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		bankLayout.addView(tiShiLayout, tiShiLayoutParams);
		
		backCardLayout.addView(bankLayout, bankParams);
	

		// Returns the outer LinearLayout, which holds bankLayout as its only child.
		return backCardLayout;
	}
 }
