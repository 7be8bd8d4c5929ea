/*
 * Builds a landscape payment screen entirely in code: a colored header with a logo and title, a
 * narrow left column of clickable payment-method labels, and a right-hand container where one
 * payment fragment at a time is shown. onCreate first starts two PayHttpBiz requests, whose
 * callbacks store a discount ratio and the raw card-rule text in static fields. It then builds the
 * view tree, calls setContentView and shows ZhiFuBaoFragment by default. A label click runs
 * changeBack to highlight that label, most clicks also switch which triangle marker is visible,
 * and a new FragmentTransaction replaces the fragment in container 1116. Images come from app
 * assets through getImagesDrawable, and onResume forces landscape orientation.
 */
package com.evmelor.view.payment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.view.base.PayFragment;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("Recycle")
public class PayCenter extends PayFragment{
	/**
	 * Shared by every click handler and by the default selection at the end of onCreate. Each
	 * switch begins a fresh transaction, because a FragmentTransaction can be committed only once.
	 */
	public static FragmentManager manager;
	public static FragmentTransaction transaction;
	public static boolean YN_input=true;
	/**
	 * Raw text from the CardVerifyRule success callback, stored as received. It stays null until
	 * that callback runs, and nothing in this class parses it.
	 */
	public static String CardRuleList;
	/**
	 * Stays 0 until GetPayDisCount succeeds with a status field of zero or more.
	 */
	public static float DisCount;
	/**
	 * Triangle markers for the bankCard, zhifubao, shenzhouxing and caohuaPay rows, in that order.
	 * Each click handler that touches them leaves at most one visible.
	 */
	public static ImageView select_sj1;
	public static ImageView select_sj2;
	public static ImageView select_sj3;
	public static ImageView select_sj4;
	/**
	 * The six labels are static so that the static changeBack can reach them. Each onCreate
	 * assigns them again, so they point to the views of the most recent build.
	 */
	public static TextView bankCard;
	public static TextView caohuaPay;
	public static TextView zhifubao;
	public static TextView liantong;
	public static TextView dianxin;
	public static TextView shenzhouxing;
	@Override
	@SuppressLint("Recycle")
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run before setContentView or any fragment work below.
		super.onCreate (savedInstanceState);
		// The request starts before any view exists. Its callbacks only write DisCount or show
		// message boxes against this activity, so they do not depend on the layout built below.
		PayHttpBiz.GetPayDisCount(4, new WuYou_HttpDataCallBack() {

			@Override
			public void HttpSuccess(String _result) 
			{
				System.out.println("电话卡支付比例"+_result);
				// indexOf must be greater than 0, so the pipe cannot be the first character. A
				// reply such as "|0.8", or one with no pipe at all, takes the failure branch.
				if(_result.indexOf('|') >0 )
				{
					// A limit of -1 keeps trailing empty fields, so once a pipe is present the
					// array always has at least two entries and ReturnInfo[1] can be read.
					String[] ReturnInfo = _result.split("\\|", -1);
					// The first field is a status code, converted with -1 passed as the second
					// argument.
					int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
					// Example: "0|0.85" gives errNum 0 and sets DisCount to 0.85. "-3|text" gives
					// errNum -3 and shows "text" in a 提示 message box.
					if(errNum>=0)
					{
						DisCount = Float.parseFloat(ReturnInfo[1]);
					}
					else
					{
						CommonControl.MsgBoxShow("提示", ReturnInfo[1], PayCenter.this);
					}  
				}  
				else
				{
					// Reached when the reply has no pipe or starts with one.
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败", PayCenter.this);
				}
			}
			@Override
			public void HttpFail(int ErrCode) 
			{
				// Passes the error code on to CommonControl.ServerTranError, with false as the
				// third argument.
				CommonControl.ServerTranError(ErrCode, PayCenter.this, false);
			}
		});
		PayHttpBiz.CardVerifyRule(new WuYou_HttpDataCallBack() {
			
			@Override
			public void HttpSuccess(String _result) 
			{
				System.out.println("支付规则"+_result);
				// Stored without checks, so an empty reply leaves CardRuleList as an empty string.
				CardRuleList =  _result;
			}
			
			@Override
			public void HttpFail(int ErrCode)
			{
				CommonControl.ServerTranError(ErrCode, PayCenter.this, false);
			}
		});
		/* 最外层RelativeLayout */
		RelativeLayout relativeLayout = new RelativeLayout(this);
		// Applied only at the end, when the finished tree is passed to setContentView.
		RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
			// RelativeLayout resolves BELOW and RIGHT_OF through sibling ids, so each anchored
			// view gets a distinct id.
			relativeLayout.setId(1101);
			relativeLayout.setBackgroundColor(Color.WHITE);
			/* RelativeLayout内部头部RelativeLayout */
			RelativeLayout payHeaderLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams payHeaderLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(getScreenHeight()/12)+dip2px(30));
						payHeaderLayout.setId(1102);
						payHeaderLayout.setBackgroundColor(android.graphics.Color.parseColor("#a9c641"));
						// The left margin equals the left column's width, getScreenWidth()/8. With
						// a 1280-pixel-wide screen both are 160, so the header starts where the
						// column ends instead of underneath it.
						payHeaderLayoutParams.leftMargin = getScreenWidth()/8;
						/* header内部的RelativeLayout */
						RelativeLayout caohuaImageLayout = new RelativeLayout(this);
						RelativeLayout.LayoutParams caohuaImageParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
								caohuaImageLayout.setId(1104);
								// For boolean rules such as CENTER_IN_PARENT, RelativeLayout only
								// checks that the second argument is non-zero. Here the parent's
								// id serves as that non-zero flag.
								caohuaImageParams.addRule(RelativeLayout.CENTER_IN_PARENT,payHeaderLayout.getId());
								ImageView caohuaLogo = new ImageView(this);
								// The width keeps the logo's 201:73 proportion. Suppose
								// getScreenHeight() is 720 and dip2px(30) returns 45: (72+45)/3 =
								// 39, then 39*201/73 = 107, then *2/3 = 71, and dip2px(71) is the
								// width. The height is dip2px(39)*2/3.
								RelativeLayout.LayoutParams caohuaLogoParams = new RelativeLayout.LayoutParams(
										dip2px((((getScreenHeight()/10)+dip2px(30))/3)*201/73*2/3) , 
										dip2px(((getScreenHeight()/10)+dip2px(30))/3)*2/3);
										caohuaLogo.setId(1105);
										caohuaLogoParams.addRule(RelativeLayout.CENTER_VERTICAL,caohuaImageLayout.getId());
										// Loads logo.png through getImagesDrawable, which never
										// returns null.
										caohuaLogo.setImageDrawable(getImagesDrawable("logo.png"));
										
										/* header文字+线RelativeLayout ps：线*/
										ImageView lineImg = new ImageView(this);
										lineImg.setId(1106);
										lineImg.setBackgroundDrawable(getImagesDrawable("s_xian.png"));
										RelativeLayout.LayoutParams lineImgParams = new RelativeLayout.LayoutParams(
												dip2px(1),
												dip2px(43)/2);
										// A divider dip2px(1) wide and dip2px(43)/2 tall. The
										// right margin spaces it away from the title text.
										lineImgParams.rightMargin = dip2px(5);
										lineImgParams.addRule(RelativeLayout.CENTER_VERTICAL,caohuaImageLayout.getId());
										// getId() is read when addRule runs, so each view's setId
										// must come before any rule that names it. That yields the
										// row logo, divider, title from left to right.
										lineImgParams.addRule(RelativeLayout.RIGHT_OF,caohuaLogo.getId());
										
										/* header文字+线RelativeLayout ps：字体*/
										TextView payCenterText = new TextView(this);
										payCenterText.setText("充值中心");
										payCenterText.setTextSize(17);
										payCenterText.setTextColor(Color.WHITE); 
										RelativeLayout.LayoutParams payCenterTextParams = new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.WRAP_CONTENT,
														RelativeLayout.LayoutParams.WRAP_CONTENT);
										payCenterTextParams.addRule(RelativeLayout.CENTER_VERTICAL,caohuaImageLayout.getId());
										payCenterTextParams.addRule(RelativeLayout.RIGHT_OF	,lineImg.getId());
										// The three children share one RelativeLayout, which is
										// centered in the header by caohuaImageParams.
										caohuaImageLayout.addView(caohuaLogo, caohuaLogoParams);
										caohuaImageLayout.addView(lineImg, lineImgParams);
										caohuaImageLayout.addView(payCenterText, payCenterTextParams);
										payHeaderLayout.addView(caohuaImageLayout, caohuaImageParams);
										
									  /* RelativeLayout内嵌套的左侧LinearLayout*/
									  RelativeLayout leftRelativeLayout = new RelativeLayout(this); 
									  leftRelativeLayout.setBackgroundColor(Color.parseColor("#ffa200"));
									  // One eighth of the screen width wide and full height. It
									  // has no BELOW rule, so it runs from the top edge to the
									  // bottom beside the header.
									  RelativeLayout.LayoutParams leftlayoutParams = new RelativeLayout.LayoutParams(
											  (getScreenWidth()/8),
											  RelativeLayout.LayoutParams.MATCH_PARENT);
									  leftRelativeLayout.setId(1107);
									  leftRelativeLayout.setPadding(dip2px(0),dip2px(0),dip2px(0),dip2px(0));
									  LinearLayout leftLinearLayout = new LinearLayout(this);
									  LinearLayout.LayoutParams leftLayoutParams2 = new LinearLayout.LayoutParams(
											  LinearLayout.LayoutParams.MATCH_PARENT,
											  LinearLayout.LayoutParams.MATCH_PARENT);
									  leftLinearLayout.setId(1108);
									  // Rows stack top to bottom in the order of the addView calls
									  // near the end of onCreate, not in the order they are built.
									  leftLinearLayout.setOrientation(LinearLayout.VERTICAL);
									  leftLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
									  
									  /* leftLinearLayout内嵌套的 Layout按钮 */
									  RelativeLayout backBtnLayout = new RelativeLayout(this);
									  backBtnLayout.setId(1201);
									  LinearLayout.LayoutParams backBtnLayoutParams = new LinearLayout.LayoutParams(
											  RelativeLayout.LayoutParams.MATCH_PARENT,
											  (getScreenHeight()/12)+dip2px(30));
										Button backBtn = new Button(this);
										RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(
												dip2px(65)/2,
												dip2px(51)/2);
												backBtn.setId(1103);
												backBtn.setBackgroundDrawable(getImagesDrawable("return.png"));
												backBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT,backBtnLayout.getId());
												backBtn.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														// Closes this activity and leaves the payment
														// screen.
														finish();
													}
												});
												backBtnLayout.addView(backBtn, backBtnParams);
												/* leftLinearLayout内嵌套的 textView按钮 */
												bankCard = new TextView(this);
												bankCard.setText("银行卡");
												bankCard.setClickable(true);
												bankCard.setId(1109);
												bankCard.setGravity(Gravity.CENTER);
												bankCard.setTextColor(Color.WHITE);
												bankCard.setTextSize(setFontSize(110));
												LinearLayout.LayoutParams bankCardParams = new LinearLayout.LayoutParams(
														RelativeLayout.LayoutParams.MATCH_PARENT,
														getScreenHeight()/8);
												bankCard.setOnClickListener(new OnClickListener() {
													
													@Override
													@SuppressLint("Recycle")
													public void onClick(View v) {
														// Highlights this label, shows only marker 1, then
														// swaps BankCardFragment into the content container.
														changeBack(bankCard);
														select_sj1.setVisibility(View.VISIBLE);
														select_sj2.setVisibility(View.GONE);
														select_sj3.setVisibility(View.GONE);
														select_sj4.setVisibility(View.GONE);
														
														manager = getSupportFragmentManager();
														transaction = manager.beginTransaction();
														BankCardFragment sysFragment = new BankCardFragment();
														// replace removes whatever fragment sits in
														// container 1116 (rightLinearLayout) and adds the
														// new one under the given tag. commit schedules the
														// change rather than running it at once.
														transaction.replace(1116, sysFragment, "sysFragment");
														transaction.commit();
													}
												});
												RelativeLayout bankCardLayout = new RelativeLayout(this);
												bankCardLayout.setId(201);
												RelativeLayout.LayoutParams  bankCardLayoutParams = new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.MATCH_PARENT,
														(getScreenHeight()/8));
												       // The label is added before the marker, so the
												       // marker draws on top of it at the row's right edge.
												       bankCardLayout.addView(bankCard, bankCardParams);
												       select_sj1 = new ImageView(this);
												       select_sj1.setVisibility(View.GONE);
												       select_sj1.setBackgroundDrawable(getImagesDrawable("left_sanjiao.png"));
												       RelativeLayout.LayoutParams select_sjParams = new RelativeLayout.LayoutParams(
												    		   dip2px(12)/2,
												    		   dip2px(24)/2);
												    		   // CENTER_VERTICAL plus ALIGN_PARENT_RIGHT place the
												    		   // marker mid-height at the right edge, dip2px(12)/2
												    		   // wide and dip2px(24)/2 tall.
												    		   select_sjParams.addRule(RelativeLayout.CENTER_VERTICAL,bankCardLayout.getId());
												    		   select_sjParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,bankCardLayout.getId());
												    		   bankCardLayout.addView(select_sj1, select_sjParams);
												       
												       /*支付宝*/
												       zhifubao = new TextView(this);
												       zhifubao.setText("支付宝");
												       zhifubao.setClickable(true);
												       zhifubao.setClickable(true);
												       zhifubao.setId(1110);
												       zhifubao.setGravity(Gravity.CENTER);
												       zhifubao.setTextColor(Color.WHITE);
												       zhifubao.setTextSize(setFontSize(110));
												       RelativeLayout.LayoutParams zhifubaoParams = new RelativeLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   getScreenHeight()/8);
												       zhifubao.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View v) {
																// The visibility calls come in a different order
																// than in the other handlers, but the end state is
																// the same: only marker 2 is visible.
																changeBack(zhifubao);
																select_sj1.setVisibility(View.GONE);
																select_sj3.setVisibility(View.GONE);
																select_sj4.setVisibility(View.GONE);
																select_sj2.setVisibility(View.VISIBLE);
																manager = getSupportFragmentManager();
																transaction = manager.beginTransaction();
																ZhiFuBaoFragment zhifubaoFragment = new ZhiFuBaoFragment();
																transaction.replace(1116, zhifubaoFragment, "zhifubaoFragment");
																transaction.commit();
															}
														}); 
												       RelativeLayout zhifubaoLayout = new RelativeLayout(this);
												       zhifubaoLayout.setId(301);
												       RelativeLayout.LayoutParams  zhifubaoLayoutParams = new RelativeLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   (getScreenHeight()/8));
												       zhifubaoLayout.addView(zhifubao, zhifubaoParams);
												       select_sj2 = new ImageView(this);
												       select_sj2.setVisibility(View.GONE);
												       select_sj2.setBackgroundDrawable(getImagesDrawable("left_sanjiao.png"));
												       RelativeLayout.LayoutParams select_sjParams2 = new RelativeLayout.LayoutParams(
												    		   dip2px(12)/2,
												    		   dip2px(24)/2);
												    		   select_sjParams2.addRule(RelativeLayout.CENTER_VERTICAL,zhifubaoLayout.getId());
												    		   select_sjParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,zhifubaoLayout.getId());
												    		   zhifubaoLayout.addView(select_sj2, select_sjParams2);
												       
												       /* 话费卡 textView */
                                                       shenzhouxing = new TextView(this);
                                                       shenzhouxing.setText("话费卡");
                                                       shenzhouxing.setId(1112);
                                                       shenzhouxing.setClickable(true);
                                                       shenzhouxing.setGravity(Gravity.CENTER);
                                                       shenzhouxing.setTextColor(Color.WHITE);
                                                       shenzhouxing.setTextSize(setFontSize(110));
                                                       LinearLayout.LayoutParams shenzhouxingParams = new LinearLayout.LayoutParams(
                                                    		   RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    		   getScreenHeight()/8);
                                                       shenzhouxing.setOnClickListener(new OnClickListener() {
															
                                                    	   @Override
                                                    	   @SuppressLint("Recycle")
															public void onClick(View v) {
																// Shows only marker 3 and swaps in KaFragment under
																// the tag "kFragment".
																changeBack(shenzhouxing);
																select_sj1.setVisibility(View.GONE);
																select_sj2.setVisibility(View.GONE);
																select_sj4.setVisibility(View.GONE);
																select_sj3.setVisibility(View.VISIBLE);
																manager = getSupportFragmentManager();
																transaction = manager.beginTransaction();
																KaFragment kFragment = new KaFragment();
																transaction.replace(1116, kFragment, "kFragment");
																transaction.commit();
															}
														});
                                                       RelativeLayout shenzhouxingLayout = new RelativeLayout(this);
                                                       shenzhouxingLayout.setId(401);
                                                       RelativeLayout.LayoutParams  shenzhouxingLayoutParams = new RelativeLayout.LayoutParams(
                                                    		   RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    		   (getScreenHeight()/8));
                                                       shenzhouxingLayout.addView(shenzhouxing, shenzhouxingParams);
                                                       select_sj3 = new ImageView(this);
                                                       select_sj3.setVisibility(View.GONE);
                                                       select_sj3.setBackgroundDrawable(getImagesDrawable("left_sanjiao.png"));
												       RelativeLayout.LayoutParams select_sjParams3 = new RelativeLayout.LayoutParams(
												    		   dip2px(12)/2,
												    		   dip2px(24)/2);
												    		   select_sjParams3.addRule(RelativeLayout.CENTER_VERTICAL,shenzhouxingLayout.getId());
												    		   select_sjParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,shenzhouxingLayout.getId());
												    		   shenzhouxingLayout.addView(select_sj3, select_sjParams3);
												       
												       /* 更多充值卡 textView */
												       liantong = new TextView(this);
												       liantong.setText("更多充值卡");
												       liantong.setId(1113);
												       liantong.setClickable(true);
												       liantong.setGravity(Gravity.CENTER);
												       liantong.setTextColor(Color.WHITE);
												       liantong.setTextSize(setFontSize(110));
												       LinearLayout.LayoutParams liantongParams = new LinearLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   getScreenHeight()/8);
												       liantong.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View v) {
																// This label sits directly in the column with no
																// marker of its own. Its click hides all four
																// markers and then shows MorePayFragment.
																changeBack(liantong);
																select_sj1.setVisibility(View.GONE);
																select_sj2.setVisibility(View.GONE);
																select_sj3.setVisibility(View.GONE);
																select_sj4.setVisibility(View.GONE);
																manager = getSupportFragmentManager();
																transaction = manager.beginTransaction();
																MorePayFragment mFragment = new MorePayFragment();
																transaction.replace(1116, mFragment, "mFragment");
																transaction.commit();
															}
														});
												       /* 财付通 textView */
												       dianxin = new TextView(this);
												       dianxin.setText("财付通");
												       dianxin.setId(1114);
												       dianxin.setClickable(true);
												       dianxin.setGravity(Gravity.CENTER);
												       dianxin.setTextColor(Color.WHITE);
												       dianxin.setTextSize(setFontSize(110));
												       LinearLayout.LayoutParams dianxinParams = new LinearLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   getScreenHeight()/8);
												       dianxin.setOnClickListener(new OnClickListener() {
															
															@Override
														public void onClick(View v) {
															// Highlights this label and shows KaFragment under
															// the same "kFragment" tag as the shenzhouxing row.
															// The markers keep whatever state they had.
															changeBack(dianxin);
															manager = getSupportFragmentManager();
															transaction = manager.beginTransaction();
															KaFragment kFragment = new KaFragment();
															transaction.replace(1116, kFragment, "kFragment");
															transaction.commit();
														}
													});
												       /* 账户余额 textView */
												       caohuaPay = new TextView(this);
												       caohuaPay.setText("账户余额");
												       caohuaPay.setId(1111);
												       caohuaPay.setClickable(true);
												       caohuaPay.setGravity(Gravity.CENTER);
												       caohuaPay.setTextColor(Color.WHITE);
												       caohuaPay.setTextSize(setFontSize(110));
												       LinearLayout.LayoutParams caohuaPayParams = new LinearLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   getScreenHeight()/8);
												       caohuaPay.setOnClickListener(new OnClickListener() {
															
															@Override
															public void onClick(View v) {
																changeBack(caohuaPay);
																select_sj1.setVisibility(View.GONE);
																select_sj2.setVisibility(View.GONE);
																select_sj3.setVisibility(View.GONE);
																// Shows only marker 4 and swaps in CHMoneyFragment.
																select_sj4.setVisibility(View.VISIBLE);
																manager = getSupportFragmentManager();
																transaction = manager.beginTransaction();
																CHMoneyFragment caohuaFragment = new CHMoneyFragment();
																transaction.replace(1116, caohuaFragment, "caohuaFragment");
																transaction.commit();
															}
														});
												       RelativeLayout caohuaPayLayout = new RelativeLayout(this);
												       caohuaPayLayout.setId(501);
												       RelativeLayout.LayoutParams  caohuaPayLayoutParams = new RelativeLayout.LayoutParams(
												    		   RelativeLayout.LayoutParams.MATCH_PARENT,
												    		   (getScreenHeight()/8));
												       caohuaPayLayout.addView(caohuaPay, caohuaPayParams);
												       select_sj4 = new ImageView(this);
												       select_sj4.setVisibility(View.GONE);
												       select_sj4.setBackgroundDrawable(getImagesDrawable("left_sanjiao.png"));
												       RelativeLayout.LayoutParams select_sjParams4 = new RelativeLayout.LayoutParams(
												    		   dip2px(12)/2,
												    		   dip2px(24)/2);
												    		   select_sjParams4.addRule(RelativeLayout.CENTER_VERTICAL,caohuaPayLayout.getId());
												    		   select_sjParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,caohuaPayLayout.getId());
												    		   caohuaPayLayout.addView(select_sj4, select_sjParams4);    
												       // On screen the order from top is: back button,
												       // zhifubao, bankCard, shenzhouxing, liantong,
												       // caohuaPay. liantong is added directly instead of
												       // through a wrapper layout.
												       leftLinearLayout.addView(backBtnLayout, backBtnLayoutParams);
												       leftLinearLayout.addView(zhifubaoLayout, zhifubaoLayoutParams);
												       leftLinearLayout.addView(bankCardLayout, bankCardLayoutParams);
												       leftLinearLayout.addView(shenzhouxingLayout, shenzhouxingLayoutParams);
												       leftLinearLayout.addView(liantong, liantongParams);
												       leftLinearLayout.addView(caohuaPayLayout, caohuaPayLayoutParams);
												       // The vertical column fills its colored
												       // RelativeLayout parent.
												       leftRelativeLayout.addView(leftLinearLayout, leftLayoutParams2);
												        /* RelativeLayout内嵌套的右侧LinearLayout ps:右侧领域*/
												       RelativeLayout rightLayout = new RelativeLayout(this); 
													   rightLayout.setId(1115);
													   RelativeLayout.LayoutParams rightlayoutParams = new RelativeLayout.LayoutParams(
														 RelativeLayout.LayoutParams.MATCH_PARENT,
														 RelativeLayout.LayoutParams.MATCH_PARENT);
													  // The content area sits below the header and right
													  // of the column and fills the rest. With a 1280x720
													  // screen it starts 160 pixels from the left and
													  // below the header height.
													  rightlayoutParams.addRule(RelativeLayout.BELOW,payHeaderLayout.getId());
													  rightlayoutParams.addRule(RelativeLayout.RIGHT_OF,leftRelativeLayout.getId());
													    
													   LinearLayout rightLinearLayout = new LinearLayout(this); 
													   // This id is the container id hard-coded in every
													   // replace call. Changing it here means changing all
													   // of those calls as well.
													   rightLinearLayout.setId(1116);
													 	LinearLayout.LayoutParams rightLayoutParams2 = new LinearLayout.LayoutParams(
														 LinearLayout.LayoutParams.MATCH_PARENT,
														 LinearLayout.LayoutParams.MATCH_PARENT);
														 rightLayout.addView(rightLinearLayout, rightLayoutParams2);
														  /*接入所有的layout*/
												       relativeLayout.addView(payHeaderLayout, payHeaderLayoutParams);
														  relativeLayout.addView(leftRelativeLayout, leftlayoutParams);
														  relativeLayout.addView(rightLayout, rightlayoutParams);
														  // The content view must be set before the first
														  // fragment commit, so that container 1116 exists
														  // when the transaction executes.
														  setContentView(relativeLayout, mainRelativeParams);
														  /*进入默认界面支付宝*/
														  changeBack(zhifubao);
														  select_sj2.setVisibility(View.VISIBLE);
														  manager = getSupportFragmentManager();
															transaction = manager.beginTransaction();
															ZhiFuBaoFragment zhifubaoFragment = new ZhiFuBaoFragment();
															transaction.replace(1116, zhifubaoFragment, "zhifubaoFragment");
															transaction.commit();
	}
	
	/**
	 * Clears the background of all six static labels and then paints only the passed one. All six
	 * fields must already be assigned, or this throws NullPointerException. A TextView outside
	 * these six gets painted without unhighlighting the others.
	 */
	public static void changeBack(TextView text){
		bankCard.setBackgroundDrawable(null);
		zhifubao.setBackgroundDrawable(null);
		caohuaPay.setBackgroundDrawable(null);
		shenzhouxing.setBackgroundDrawable(null);
		liantong.setBackgroundDrawable(null);
		dianxin.setBackgroundDrawable(null);
	      text.setBackgroundColor(Color.parseColor("#d98a00"));
	}
	@Override
	protected BitmapDrawable getImagesDrawable(String fileName)
	{
		// Files are looked up under the WuYouSDK/Images/ asset folder. For example, "logo.png"
		// opens WuYouSDK/Images/logo.png.
		AssetManager am = getAssets();
		InputStream is = null;
		Bitmap bitmap=null;
	    try 
		{	   		 
			is=am.open("WuYouSDK/Images/"+ fileName);
			// Decoding happens before the finally block closes the stream.
			// BitmapFactory.decodeStream returns null when the data cannot be decoded.
			bitmap = BitmapFactory.decodeStream(is);
		} 
		catch (IOException e) {
				// On an IOException the bitmap stays null. A BitmapDrawable is still built and
				// returned, so callers always get a non-null drawable, which may have no image.
				e.printStackTrace();
		}finally{
			// The finally block releases the stream whether opening or decoding failed. A null
			// check covers the case where am.open threw before any stream existed.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BitmapDrawable  drawable = new BitmapDrawable(bitmap);	  
		return drawable;
	}
	   /**
     *   横竖屏幕处理事件 
    */
	   @Override
	   protected void onSaveInstanceState (Bundle outState)
	   {
	   // Adds nothing beyond the framework's own saving, which includes the fragment manager's
	   // state.
	   super.onSaveInstanceState (outState);
	   }
	   
	   @Override
	   protected void onResume()
		{
			// Requests landscape on each resume unless it is already requested. Changing the
			// requested orientation can make the system recreate the activity, which runs onCreate
			// again and repeats its requests and layout build.
			if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			// super.onResume runs after the orientation request.
			super.onResume();

		}

		@Override
		protected void onPause()
		{

	         // Only delegates to the base class. No request or view state is released on pause.
	         super.onPause();

		}

		@Override
		public void onConfigurationChanged(Configuration newConfig)
		{
	        // Only delegates to the base class. The views are not rebuilt here when the
	        // configuration changes.
	        super.onConfigurationChanged(newConfig);
		}

}
