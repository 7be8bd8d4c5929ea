/*
 * Builds a prepaid phone-card payment page entirely in code and submits the card to the server.
 * onCreateView reads the ID 4 entry of PayCenter.CardRuleList into the rule fields, then wires
 * listeners that share those fields. The three carrier buttons rewrite PayType, FrpID and the rule
 * fields together. The face-value popup writes the money and productName texts. The pay button
 * reads the rule fields, the money text and both inputs, validates them, and calls
 * PayHttpBiz.CardPayToAccount; on an accepted reply it stores the order number in
 * PayActionControl.pEntity and calls GetPayOrderResult(2).
 */
package com.evmelor.view.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.PayBaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view is created inside onCreateView, and the listeners made there read and write the
 * instance fields below, so those fields hold the page's live state between clicks.
 */
public class KaFragment extends PayBaseFragment {
	
	TextView productName;
	/**
	 * Carrier code copied into PayActionControl.pEntity.PayType on submit; it starts at 4, and
	 * each carrier button changes it together with FrpID and the rule entry of the same ID.
	 */
	public int PayType=4;
	/**
	 * Channel string passed to CardPayToAccount, always paired with PayType as 4/"SZX",
	 * 6/"TELECOM" or 5/"UNICOM".
	 */
	public String FrpID="SZX";
	RelativeLayout moneyRelativeLayout;
	/**
	 * Shared by the face-value popup and the explanation popup; each open replaces it, so a close
	 * icon or a face-value pick dismisses whichever popup was created last.
	 */
	AlertDialog dialog;
	EditText txtCardPwd;
	EditText txtCardNo;
	LinearLayout backCardLayout;
	RelativeLayout bankLayout;
	/**
	 * Shows the chosen face value with a trailing 元; the pay handler drops that last character to
	 * get the amount, so this text is where the amount sent comes from.
	 */
	TextView money;
	Button payMoneyBtn;
	TextView moneyText;
	boolean flag=true;
	/**
	 * Rule text for the active carrier, shown in the explanation popup under CardName.
	 */
	public String CardInfo;
	public String CardName;
	public String CardValue;
	/**
	 * Face values for the active carrier, split from the rule's comma list; for example "10,20,50"
	 * gives three rows in the face-value popup.
	 */
	public String[] CardValueArray;
	/**
	 * Rule fields for card number and password: a type of "Int" selects a digits-only regex and
	 * "String" a plain length check, while each Small/Big pair is the inclusive length range.
	 */
	public String cardType;
	public int cardSmall;
	public int cardBig;
	public String pwdType;
	public int pwdSmall;
	public int pwdBig;
	/**
	 * Fixed-rule check that is true only for a string of 15 to 19 digits with nothing else; a
	 * 16-digit number passes and a 14-digit one fails.
	 */
	private boolean checkCardNum(String cardNum) {
		   return cardNum.matches( "^\\d{15,19}$");
		}
	/**
	 * Fixed-rule check that is true only for an all-digit string of length 18 or 19.
	 */
	private boolean checkPassword(String pwd) {
		return pwd.matches( "^\\d{18,19}$");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Loads the ID 4 rule first, then builds the tree from the inside out and returns
	 * backCardLayout as the root; rows in bankLayout are stacked by BELOW rules keyed on the ids
	 * set here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		try {
			// PayCenter.CardRuleList is parsed as a JSON object whose "CardRuleList" array holds
			// one rule per carrier, matched by its "ID".
			JSONObject jsonObject=new JSONObject(PayCenter.CardRuleList);
			JSONArray   jsonArray=jsonObject.getJSONArray("CardRuleList");
			// The loop does not stop at a match, so if two entries share ID 4 the later one wins;
			// with no match the rule fields keep their earlier values, which before any load are
			// null and 0.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject  tentity=jsonArray.getJSONObject(i);
				int ID=tentity.getInt("ID");
				if(ID==4)
				{
					CardValue=tentity.getString("CardValue");
					CardValueArray=CardValue.split(",");
					cardType=tentity.getString("CardNoType");
					cardSmall=tentity.getInt("CardNoMinLen");
					cardBig=tentity.getInt("CardNoMaxLen");
					
					pwdType=tentity.getString("CardPwdType");
					pwdSmall=tentity.getInt("CardPwdMinLen");
					pwdBig=tentity.getInt("CardPwdMaxLen");
					
					CardInfo=tentity.getString("CardInfo");
					CardName=tentity.getString("Name");
				}
			}
		} catch (Exception e1) {
			// Any failure here, including a missing key, is reported through
			// CommonControl.ServerTranErrNOErrCode, and the layout below is still built.
			e1.printStackTrace();
			CommonControl.ServerTranErrNOErrCode(getActivity());
		}
		
		backCardLayout = new LinearLayout(getActivity());
		backCardLayout.setId(1500);
		backCardLayout.setPadding(0, 0, 0, dip2px(10));

		// 最外层背景
		RelativeLayout mainlayout = new RelativeLayout(getActivity());
		mainlayout.setId(1210);
		LayoutParams mainlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 声明滑动条
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(1316);
		// The bottom padding leaves room at the end of the scrolled rows, because payMoneyBtn sits
		// over the bottom of the same RelativeLayout rather than below the ScrollView.
		scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		LayoutParams scrollViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout scrollLinearLayout = new LinearLayout(getActivity());
		scrollLinearLayout.setId(1216);

		LinearLayout.LayoutParams scrollLinearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView.addView(scrollLinearLayout, scrollLinearLayoutParams);

		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1507);
		RelativeLayout.LayoutParams bankParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// This top row holds only the user-name label and value; selectPMStyle is placed BELOW it.
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(0), dip2px(0), dip2px(10));
		RelativeLayout.LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(10));

		RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
		moneyRelativeLayout.addView(userRelativeLayout, userParams);
		
		
		TextView userText = new TextView(getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.parseColor("#8d8d8d"));
		userText.setTextSize(16);
		userText.setText("用户名：");
		RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				dip2px(80), LayoutParams.WRAP_CONTENT);
		// 5 equals Gravity.RIGHT, so the label is right-aligned inside its fixed 80-unit width and
		// ends next to the name.
		userText.setGravity(5);
		userRelativeLayout.addView(userText, userTextParams);
		// The margins are set after addView and still apply, since the view keeps this same params
		// object and reads it at layout time.
		userTextParams.setMargins(0, dip2px(10), dip2px(10), 0);
		
		TextView userName = new TextView(getActivity());
		userName.setId(1758);
		// WuYou_SDKInstace.uEntity is read directly here, so it must already be set when this view
		// is built.
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.parseColor("#d98a00"));
		userName.setTextSize(16);
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);
		
		
		
		
		LinearLayout selectPMStyle = new LinearLayout(getActivity());
		selectPMStyle.setId(1549);
		// The row height is one fourteenth of getScreenHeight() rather than a fixed size.
		RelativeLayout.LayoutParams selectPMStyleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 14);
		selectPMStyleParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(10));
		selectPMStyleParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		final Button selectYiDongBtn = new Button(getActivity());
		selectYiDongBtn.setText("移动卡");
		selectYiDongBtn.setTextColor(Color.WHITE);
		selectYiDongBtn.setTextSize(13);
	
		// Zero width with weight 1 on all three buttons splits the row into equal thirds; only the
		// middle button gets side margins.
		LinearLayout.LayoutParams selectYiDongBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		selectYiDongBtn.setPadding(0, dip2px(5), 0, dip2px(5));
		selectYiDongBtnParams.weight=1;
		// The ca_select.png background marks the selected carrier and the flat #FF9000 color marks
		// the others; the first button starts selected to match the initial PayType 4.
		selectYiDongBtn.setBackgroundDrawable(getLogoDrawable("ca_select.png"));
		final Button selectDianXinBtn = new Button(getActivity());
		selectDianXinBtn.setText("电信卡");
		selectDianXinBtn.setTextColor(Color.WHITE);
		selectDianXinBtn.setTextSize(13);
		
		
		LinearLayout.LayoutParams selectDianXinBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		selectDianXinBtnParams.leftMargin=dip2px(10);
		selectDianXinBtnParams.rightMargin=dip2px(10);
		selectDianXinBtnParams.weight=1;
		selectDianXinBtn.setPadding(0, dip2px(5), 0, dip2px(5));

		
		selectDianXinBtn.setBackgroundColor(Color.parseColor("#FF9000"));
		final Button selectLianTongBtn = new Button(getActivity());
		selectLianTongBtn.setText("联通卡");
		selectLianTongBtn.setTextColor(Color.WHITE);
		selectLianTongBtn.setTextSize(13);
		LinearLayout.LayoutParams selectLianTongBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		selectLianTongBtn.setBackgroundColor(Color.parseColor("#FF9000"));
		selectLianTongBtnParams.weight=1;
		selectLianTongBtn.setPadding(0, dip2px(5), 0, dip2px(5));
		 selectPMStyle.addView(selectYiDongBtn, selectYiDongBtnParams);
		 selectPMStyle.addView(selectDianXinBtn, selectDianXinBtnParams);
		 selectPMStyle.addView(selectLianTongBtn, selectLianTongBtnParams);
		
		 selectYiDongBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Switching carrier resets the PayType/FrpID pair and reloads the rule with
					// the same ID, but it leaves the chosen face value and the typed card fields
					// as they are.
					PayType=4;
					FrpID="SZX";
					
					selectYiDongBtn.setBackgroundDrawable(getLogoDrawable("ca_select.png"));
					selectDianXinBtn.setBackgroundColor(Color.parseColor("#FF9000"));
					selectLianTongBtn.setBackgroundColor(Color.parseColor("#FF9000"));
					
					// Same lookup as in onCreateView, but here only JSONException is caught and
					// printed; fields assigned before a failure keep their new values and the rest
					// keep the old ones.
					try {
						JSONObject jsonObject=new JSONObject(PayCenter.CardRuleList);
						JSONArray   jsonArray=jsonObject.getJSONArray("CardRuleList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject  tentity=jsonArray.getJSONObject(i);
							int ID=tentity.getInt("ID");
							if(ID==4)
							{
								CardValue=tentity.getString("CardValue");
								CardValueArray=CardValue.split(",");
								cardType=tentity.getString("CardNoType");
								cardSmall=tentity.getInt("CardNoMinLen");
								cardBig=tentity.getInt("CardNoMaxLen");
								
								pwdType=tentity.getString("CardPwdType");
								pwdSmall=tentity.getInt("CardPwdMinLen");
								pwdBig=tentity.getInt("CardPwdMaxLen");
								
								CardInfo=tentity.getString("CardInfo");
								CardName=tentity.getString("Name");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		 selectDianXinBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Telecom choice: PayType 6, FrpID "TELECOM" and the rule with ID 6.
					PayType=6;
					FrpID="TELECOM";
					selectYiDongBtn.setBackgroundColor(Color.parseColor("#FF9000"));
					
					selectDianXinBtn.setBackgroundDrawable(getLogoDrawable("ca_select.png"));
					selectLianTongBtn.setBackgroundColor(Color.parseColor("#FF9000"));

					try {
						JSONObject jsonObject=new JSONObject(PayCenter.CardRuleList);
						JSONArray   jsonArray=jsonObject.getJSONArray("CardRuleList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject  tentity=jsonArray.getJSONObject(i);
							int ID=tentity.getInt("ID");
							if(ID==6)
							{
								CardValue=tentity.getString("CardValue");
								CardValueArray=CardValue.split(",");
								cardType=tentity.getString("CardNoType");
								cardSmall=tentity.getInt("CardNoMinLen");
								cardBig=tentity.getInt("CardNoMaxLen");
								
								pwdType=tentity.getString("CardPwdType");
								pwdSmall=tentity.getInt("CardPwdMinLen");
								pwdBig=tentity.getInt("CardPwdMaxLen");
								
								CardInfo=tentity.getString("CardInfo");
								CardName=tentity.getString("Name");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		
		 selectLianTongBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unicom choice: PayType 5, FrpID "UNICOM" and the rule with ID 5.
					PayType=5;
					FrpID="UNICOM";
					selectYiDongBtn.setBackgroundColor(Color.parseColor("#FF9000"));
					selectDianXinBtn.setBackgroundColor(Color.parseColor("#FF9000"));
					selectLianTongBtn.setBackgroundDrawable(getLogoDrawable("ca_select.png"));
				
					try {
						JSONObject jsonObject=new JSONObject(PayCenter.CardRuleList);
						JSONArray   jsonArray=jsonObject.getJSONArray("CardRuleList");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject  tentity=jsonArray.getJSONObject(i);
							int ID=tentity.getInt("ID");
							if(ID==5)
							{
								CardValue=tentity.getString("CardValue");
								CardValueArray=CardValue.split(",");
								cardType=tentity.getString("CardNoType");
								cardSmall=tentity.getInt("CardNoMinLen");
								cardBig=tentity.getInt("CardNoMaxLen");
								
								pwdType=tentity.getString("CardPwdType");
								pwdSmall=tentity.getInt("CardPwdMinLen");
								pwdBig=tentity.getInt("CardPwdMaxLen");
								
								CardInfo=tentity.getString("CardInfo");
								CardName=tentity.getString("Name");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		// Row of two weight-1 halves: the face-value picker on the left and the converted amount
		// on the right.
		LinearLayout payMoney = new LinearLayout(getActivity());
		payMoney.setId(1523);
		payMoney.setClickable(true);
		RelativeLayout.LayoutParams payMoneyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight()/12
				);
		payMoneyParams.addRule(RelativeLayout.BELOW, selectPMStyle.getId());
		payMoneyParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(0));

		
		LinearLayout mianzhiLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams mianzhiLayoutParams = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		mianzhiLayoutParams.weight=1;
		mianzhiLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(10), dip2px(0));
		payMoney.addView(mianzhiLayout, mianzhiLayoutParams);

		TextView mianZhi = new TextView(getActivity());
		mianZhi.setId(1600);
		mianZhi.setText("面   值：");
		mianZhi.setTextColor(Color.parseColor("#8d8d8d"));
		
		mianZhi.setGravity(Gravity.CENTER_VERTICAL);
		mianZhi.setTextSize(15);
		RelativeLayout.LayoutParams mianZhiParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mianZhiParams.addRule(RelativeLayout.CENTER_VERTICAL,
				payMoney.getId());
		mianZhiParams.setMargins(dip2px(10), dip2px(8), dip2px(0), dip2px(0));
		mianzhiLayout.addView(mianZhi, mianZhiParams);
		
		money = new TextView(getActivity());
		money.setId(1505);
		money.setBackgroundDrawable(getLogoDrawable("dianhua_input.png"));
		// The initial face value is "10元" whatever the rule's CardValue list holds; the popup
		// marks a row as selected only when it equals this text.
		money.setText("10元");
		money.setTextSize(15);
		money.setTextColor(Color.parseColor("#d98a00"));
		money.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams moneyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		money.setPadding(dip2px(5), dip2px(5), dip2px(0), dip2px(5));
		
		moneyParams.addRule(RelativeLayout.RIGHT_OF, mianZhi.getId());
		moneyParams.addRule(RelativeLayout.CENTER_VERTICAL,
				payMoney.getId());
		mianzhiLayout.addView(money, moneyParams);
		
		
		
		
		
		LinearLayout duihuanLayout = new LinearLayout(getActivity());
		
		LinearLayout.LayoutParams duihuanLayoutParams = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		duihuanLayoutParams.weight=1;
		payMoney.addView(duihuanLayout, duihuanLayoutParams);
		
		TextView productText=new TextView(getActivity());
		productText.setId(1209);
		productText.setText(" = ");
		productText.setTextSize(16);
		productText.setTextColor(Color.parseColor("#8d8d8d"));
		RelativeLayout.LayoutParams productTextParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.CENTER_VERTICAL,moneyRelativeLayout.getId());
		
		duihuanLayout.addView(productText,productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);
		
		productName=new TextView(getActivity());
		productName.setId(1210);
		// Converted amount shown after "=": 10 times PayCenter.DisCount, rounded by %.0f; for
		// example DisCount 0.9 gives 9.0 and the text "9元".
		productName.setText(String.format("%.0f", 10*PayCenter.DisCount)+"元");
		productName.setTextColor(Color.parseColor("#d98a00"));
		productName.setTextSize(16);
		RelativeLayout.LayoutParams productNameParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		productNameParams.addRule(RelativeLayout.CENTER_VERTICAL,moneyRelativeLayout.getId());
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		duihuanLayout.addView(productName,productNameParams);
		
		// Tapping the face-value half opens a popup with one row per CardValueArray entry, using
		// the array loaded for the carrier chosen at the time of the tap.
		mianzhiLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RelativeLayout listRelativeLayout = new RelativeLayout(
						getActivity());
				listRelativeLayout.setId(1600);
				RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				listParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				RelativeLayout bodyMoney = new RelativeLayout(getActivity());
				bodyMoney.setId(1501);
				
				bodyMoney.setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams bodyMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				bodyMoneyParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						listRelativeLayout.getId());

				ScrollView scrollView = new ScrollView(getActivity());
				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				bodyMoney.addView(scrollView, scrollViewParams);
				
				RelativeLayout selectMoney = new RelativeLayout(getActivity());
				selectMoney.setId(1601);
				selectMoney.setBackgroundColor(Color.WHITE);

				RelativeLayout.LayoutParams selectMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				selectMoneyParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						listRelativeLayout.getId());
				
				TextView mzText = new TextView(getActivity());
				mzText.setId(1602);
				mzText.setText("请选择充值面额");
				mzText.setTextColor(Color.parseColor("#FF9000"));
				
				mzText.setTextSize(17);
				
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(dip2px(123),dip2px(19));
				textParams.setMargins(dip2px(10), dip2px(10), 0, dip2px(10));
				selectMoney.addView(mzText, textParams);
				ImageView closeImage = new ImageView(getActivity());
				closeImage.setId(1603);
				closeImage.setBackgroundDrawable(getLogoDrawable("login_close.png"));
				
				RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
				// ALIGN_PARENT_RIGHT treats any non-zero subject as true, so passing selectMoney's
				// id pins the close icon to the right edge.
				closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,selectMoney.getId());
				closeImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10), dip2px(0));
				
				selectMoney.addView(closeImage, closeImageParams);
				closeImage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				LinearLayout moneyLinLayout = new LinearLayout(getActivity());
				
				RelativeLayout.LayoutParams moneyLinLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				moneyLinLayout.setOrientation(LinearLayout.VERTICAL);
				
				moneyLinLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,selectMoney.getId());
				moneyLinLayoutParams.addRule(RelativeLayout.BELOW, mzText.getId());
				
				selectMoney.addView(moneyLinLayout, moneyLinLayoutParams);
				
				// Rows appear in CardValueArray order, stacked by the vertical LinearLayout, with
				// a 5-unit transparent spacer above each one.
				for (int i = 0; i < CardValueArray.length; i++) {
					String moneyV=	CardValueArray[i];
					View  view=new View(getActivity());
					view.setId(1700);
					view.setBackgroundColor(Color.parseColor("#00000000"));
					LayoutParams viewParams= new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(5));
					moneyLinLayout.addView(view,viewParams);

					RelativeLayout moneyNum = new RelativeLayout(getActivity());
					moneyNum.setId(1610);
					moneyNum.setClickable(true);
					
					RelativeLayout.LayoutParams moneyNumParams = new RelativeLayout.LayoutParams(
							dip2px(201), dip2px(27));
					moneyNumParams.topMargin=dip2px(20);
					moneyNum.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
					
					moneyNumParams.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(5));
					moneyNumParams.addRule(RelativeLayout.BELOW, mzText.getId());
					moneyLinLayout.addView(moneyNum, moneyNumParams);
					
					final TextView num = new TextView(getActivity());
					num.setId(1611);
					num.setText(moneyV);
					num.setTextColor(Color.parseColor("#FF9000"));
					RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					numParams.setMargins(dip2px(10), dip2px(5), dip2px(0), dip2px(0));
					moneyNum.addView(num, numParams);
					
					TextView moneyT = new TextView(getActivity());
					moneyT.setText("元");
					moneyT.setTextColor(Color.parseColor("#FF9000"));
					RelativeLayout.LayoutParams moneyTParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					moneyTParams.addRule(RelativeLayout.RIGHT_OF, num.getId());
					moneyTParams.setMargins(dip2px(10), dip2px(5), dip2px(0), dip2px(0));
					moneyNum.addView(moneyT, moneyTParams);
					
					final ImageView selectImage = new ImageView(getActivity());
					selectImage.setId(1612);
					// A row shows the filled marker select_btn1.png only when money's text equals
					// its value plus 元; with the initial "10元", that is the row "10".
					if(money.getText().toString().equals(moneyV+"元"))
					{
						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
					
					}else{
						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
					}
					
					RelativeLayout.LayoutParams selectImageParams = new RelativeLayout.LayoutParams(dip2px(18), dip2px(18));
					selectImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,moneyNum.getId());
					selectImageParams.setMargins(dip2px(0), dip2px(5), dip2px(10), dip2px(0));
					
					moneyNum.addView(selectImage, selectImageParams);

					// Picking a row marks it, copies its value into money, recomputes productName
					// and closes the popup; Integer.parseInt needs a plain integer string, so "50"
					// with DisCount 0.9 gives "45元".
					moneyNum.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							selectImage
									.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
							money.setText(num.getText()+"元");
							productName.setText(String.format("%.0f", Integer.parseInt(num.getText().toString())*PayCenter.DisCount)+"元");
							dialog.dismiss();
						}
					});	
				}
				scrollView.addView(selectMoney, selectMoneyParams);
				listRelativeLayout.addView(bodyMoney, bodyMoneyParams);
				// The dialog is created and shown before its content is set, and it replaces the
				// dialog field, so later dismiss calls close this popup.
				dialog = new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				// setContentView on the window replaces the dialog's default content with the
				// custom tree, and setLayout then stretches it to full width.
				window.setContentView(listRelativeLayout, listParams);
				window.setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
		});

		// 账户
		LinearLayout cardPwdLayout = new LinearLayout(getActivity());
		// Card number and password sit side by side as two weight-1 halves under the face-value
		// row.
		cardPwdLayout.setId(501);
		RelativeLayout.LayoutParams cardPwdLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardPwdLayoutParams.setMargins(dip2px(30), dip2px(10), dip2px(30),
				dip2px(0));
		
		cardPwdLayoutParams.addRule(RelativeLayout.BELOW, payMoney.getId());

		LinearLayout frameLayout1 = new LinearLayout(getActivity());
		frameLayout1.setId(1507);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
				dip2px(0), getScreenHeight()/12);
		frameParams.setMargins(dip2px(0), dip2px(0), dip2px(10), dip2px(0));
		frameParams.weight=1;
		
		cardPwdLayout.addView(frameLayout1, frameParams);
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView accountTip = new TextView(getActivity());
		accountTip.setId(1508);
		accountTip.setEnabled(false);
		accountTip.setTextSize(15);
		accountTip.setText("卡   号：");
		accountTip.setTextColor(Color.parseColor("#8d8d8d"));

		LinearLayout.LayoutParams editviewParams = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);
		txtCardNo = new EditText(getActivity());
		txtCardNo.setBackgroundDrawable(getLogoDrawable("dianhua_input.png"));

		txtCardNo.setSingleLine(true);
		txtCardNo.setId(1514);
		txtCardNo.setTextSize(15);
		txtCardNo.setTextColor(Color.parseColor("#8d8d8d"));
		txtCardNo.setHint("请输入卡号");
		txtCardNo.setPadding(dip2px(5), dip2px(5), dip2px(10), dip2px(5));
		frameLayout1.addView(accountTip, txtParams);
		frameLayout1.addView(txtCardNo, editviewParams);
		
		LinearLayout frameLayout2 = new LinearLayout(getActivity());
		frameLayout2.setId(1528);
		LinearLayout.LayoutParams frameParams2 = new LinearLayout.LayoutParams(
				dip2px(0), LayoutParams.WRAP_CONTENT);
		frameParams2.weight=1;
		cardPwdLayout.addView(frameLayout2, frameParams2);
		RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView passwordTip = new TextView(getActivity());
		passwordTip.setId(1529);
		passwordTip.setEnabled(false);
		
		passwordTip.setTextSize(15);
		passwordTip.setText("密   码：");
		passwordTip.setTextColor(Color.parseColor("#8d8d8d"));
		passwordParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout2.getId());
		RelativeLayout.LayoutParams passwordEditParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		txtCardPwd = new EditText(getActivity());
		txtCardPwd.setBackgroundDrawable(getLogoDrawable("dianhua_input.png"));

		// The password variation masks the typed characters; the card-number field gets no input
		// type and stays a plain single-line text field.
		txtCardPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtCardPwd.setSingleLine(true);
		txtCardPwd.setId(1530);
		txtCardPwd.setTextSize(15);
		txtCardPwd.setTextColor(Color.parseColor("#8d8d8d"));
		txtCardPwd.setHint("请输入密码");
		passwordEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout2.getId());
		txtCardPwd.setPadding(dip2px(5), dip2px(5), dip2px(10), dip2px(5));
		passwordEditParams.addRule(RelativeLayout.RIGHT_OF,
				passwordTip.getId());
		frameLayout2.addView(passwordTip, passwordParams);
		frameLayout2.addView(txtCardPwd, passwordEditParams);

		TextView payTip = new TextView(getActivity());
		payTip.setText("充值金额余额不能大于充值卡面额，充值面额小于充值卡面额 ，余额还在充值卡内");
		payTip.setId(1531);
		payTip.setTextSize(13);
		RelativeLayout.LayoutParams payTipParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payTipParams.addRule(RelativeLayout.BELOW, cardPwdLayout.getId());
		payTipParams.setMargins(dip2px(30), dip2px(10), dip2px(30), dip2px(10));

		TextView payExplain = new TextView(getActivity());
		RelativeLayout.LayoutParams payExplainParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		payExplain.setText("充值说明...");
		payExplain.setTextSize(setFontSize(100));
		payExplain.setTextColor(Color.parseColor("#f0831a"));
		payExplain.setId(1532);
		payExplainParams.addRule(RelativeLayout.BELOW, payTip.getId());
		payExplainParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(0));
		// The popup shows CardName and CardInfo for the rule loaded last, so it reflects the
		// carrier most recently chosen, and CardInfo must be non-null when it is tapped.
		payExplain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RelativeLayout MainLayout = new RelativeLayout(getActivity());
				
				MainLayout.setId(1423);
				RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout checkNumLayout = new RelativeLayout(
						getActivity());
				checkNumLayout.setId(1400);

				checkNumLayout.setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams checkNumParams = new RelativeLayout.LayoutParams(
						dip2px(600), dip2px(400));
				checkNumParams.addRule(RelativeLayout.CENTER_IN_PARENT,MainLayout.getId());
				TextView checkNum = new TextView(getActivity());
				checkNum.setId(1401);
				checkNum.setText("充值卡充值说明");
				// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the setFontSize value is used as raw
				// pixels here, while payExplain's one-argument call uses scaled units.
				checkNum.setTextSize(0, setFontSize(40));
				checkNum.setTextColor(Color.parseColor("#f0831a"));
				
				RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				checkParams.setMargins(dip2px(10), dip2px(10), dip2px(10),
						dip2px(10));
				
				ImageView close = new ImageView(getActivity());
				close.setId(1402);
				close.setBackgroundDrawable(getLogoDrawable("login_close.png"));

				RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				
				closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						checkNumLayout.getId());
				closeParams.setMargins(dip2px(0), dip2px(10), dip2px(20),
						dip2px(0));
				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				View view = new View(getActivity());
				view.setId(1403);
				view.setBackgroundColor(Color.parseColor("#f1f1f1"));

				RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, dip2px(1));
				
				viewParams.addRule(RelativeLayout.BELOW, checkNum.getId());
				viewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(10));

				// 滑动容器
				ScrollView scrollView = new ScrollView(getActivity());
				scrollView.setId(1316);

				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				scrollViewParams.addRule(RelativeLayout.BELOW, view.getId());
				scrollViewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(0));
				LinearLayout scrollLinearLayout = new LinearLayout(
						getActivity());
				scrollLinearLayout.setId(1216);
				LinearLayout.LayoutParams scrollLinearLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				
				
				scrollView.addView(scrollLinearLayout,
						scrollLinearLayoutParams);

				TextView phTextView = new TextView(getActivity());
				phTextView.setId(1404);
				phTextView.setPadding(0, 0, 0, dip2px(10));
				// Each two-character sequence of a backslash followed by n in CardInfo becomes a
				// real line break, so rule text stored on one line shows on several.
				phTextView.setText(CardName+"\n\n"+CardInfo.replace("\\n", "\n"));
				
				phTextView.setTextSize(0, setFontSize(60));
				LinearLayout.LayoutParams phTextViewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
				
				scrollLinearLayout.addView(phTextView, phTextViewParams);
				
				checkNumLayout.addView(checkNum, checkParams);
				checkNumLayout.addView(close, closeParams);
				checkNumLayout.addView(view, viewParams);
				checkNumLayout.addView(scrollView, scrollViewParams);
				
				
				
				MainLayout.addView(checkNumLayout, checkNumParams);
				dialog = new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				window.setContentView(MainLayout, MainParams);
				window.setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				
			
			}
		});
		// 立即支付

		payMoneyBtn = new Button(getActivity());
		payMoneyBtn.setText("立即支付");
		payMoneyBtn.setTextSize(15);
		payMoneyBtn.setTextColor(Color.parseColor("#FFFFFF"));
		
		payMoneyBtn.setBackgroundColor(Color.parseColor("#FF9000"));
		RelativeLayout.LayoutParams payMoneyBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getScreenHeight() / 10);
		payMoneyBtn.setPadding(0, 0, 0, 0);

		// ALIGN_PARENT_BOTTOM only tests for a non-zero subject, so mainlayout's id works as true
		// and pins the button to the bottom edge.
		payMoneyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,mainlayout.getId());

		payMoneyBtnParams.setMargins(dip2px(30), dip2px(0), dip2px(30), dip2px(5));

		// Checks run in this order: empty card number, card-number rule, empty password, password
		// rule. Each failed check shows a toast and returns before any request is sent.
		payMoneyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String CardNo=txtCardNo.getText().toString();;
				String CardPwd=txtCardPwd.getText().toString();
		
				if(CardNo!=null&&!CardNo.equals(""))
				{
					// Int rule: digits only, within the length range; cardSmall 15 and cardBig 19
					// build the regex ^\d{15,19}$, and equal bounds use a single exact count such
					// as ^\d{16}$.
					if(cardType.equals("Int"))
					{
						if(cardSmall!=cardBig)
						{
							if(!CardNo.matches("^\\d{"+cardSmall+","+cardBig+"}$"))
							{
								Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"-"+cardBig+"位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						}else{
							if(!CardNo.matches("^\\d{"+cardSmall+"}$"))
							{
								Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"位纯数字！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					
					// String rule: only the length is checked and any characters are allowed; a
					// type other than "Int" or "String" skips the card-number check entirely.
					if(cardType.equals("String"))
					{
						if(cardSmall!=cardBig)
						{
							if(CardNo.length()<cardSmall||CardNo.length()>cardBig)
							{
								Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"-"+cardBig+"位！", Toast.LENGTH_SHORT).show();
								return;
							}
						}else{
							
							if(CardNo.length()!=cardSmall)
							{
								Toast.makeText(getActivity(), "卡号必须为"+cardSmall+"位！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					if(CardPwd!=null&&!CardPwd.equals("")){
						// Password rules mirror the card-number rules, using the pwd fields and
						// their own toast texts.
						if(pwdType.equals("Int"))
						{
							if(pwdSmall!=pwdBig)
							{
								if(!CardPwd.matches("^\\d{"+pwdSmall+","+pwdBig+"}$"))
								{
									Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"-"+pwdBig+"位纯数字！", Toast.LENGTH_SHORT).show();
									return;
								}
							}else{
								if(!CardPwd.matches("^\\d{"+pwdSmall+"}$"))
								{
									Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"位纯数字！", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
						
						if(pwdType.equals("String"))
						{
							if(pwdSmall!=pwdBig)
							{
								if(CardPwd.length()<pwdSmall||CardPwd.length()>pwdBig)
								{
									Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"-"+pwdBig+"位！", Toast.LENGTH_SHORT).show();
									return;
								}
							}else{
								
								if(CardPwd.length()!=pwdSmall)
								{
									Toast.makeText(getActivity(), "密码必须为"+pwdSmall+"位！", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
						
						// Drops the last character, the 元 suffix, so "50元" gives "50"; that value
						// is passed as both amount arguments of CardPayToAccount.
						String MoneyStr=money.getText().toString();
						String moneyNum = MoneyStr.substring(0, MoneyStr.length()-1);
						// PayType is written into the shared PayActionControl.pEntity, and the
						// same entity object is then passed to the request.
						PayActionControl.pEntity.PayType=PayType;
						
						// 测试环境下使用固定金额
						if(HttpBizBase.Basepath=="192.168.16.254:8087"||HttpBizBase.Basepath=="staging.payhost.example")
						{
							// With ==, the match holds only when Basepath refers to the same
							// String object as a literal here, such as one assigned from an
							// identical literal, which Java interns.
							moneyNum="0.1";
						}
						
						// The progress dialog stays up until either callback cancels it.
						final Dialog progressDialog=ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
						
						PayHttpBiz.CardPayToAccount(PayActionControl.pEntity, moneyNum, CardNo, moneyNum, CardPwd, FrpID, new WuYou_HttpDataCallBack(){

							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								
								// The reply is read as status|detail; indexOf > 0 requires at
								// least one character before the bar, so a reply that starts with
								// | or has none shows the generic submission-failed box.
								if (_result.indexOf('|')>0) {
									// Limit -1 keeps trailing empty fields, so "0|" still splits
									// into two elements and ReturnInfo[1] exists.
									String[] ReturnInfo = _result.split("\\|", -1);
									// A status of zero or more counts as accepted: "0|A1" stores
									// A1 as OrderNo and calls GetPayOrderResult(2), while a
									// negative status such as "-3|reason" shows the reason text.
									// -1 is passed as ConvertInt's second argument.
									int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
									if (errNum >= 0) {
										PayActionControl.pEntity.OrderNo = ReturnInfo[1];
										GetPayOrderResult(2);
									}else CommonControl.MsgBoxShow("失败", "原因："+ReturnInfo[1], getActivity());
								}else CommonControl.MsgBoxShow("失败", "原因：信息提交失败", getActivity());
							}

							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								// Transport failures pass the error code to
								// CommonControl.ServerTranError, with false given as its third
								// argument.
								CommonControl.ServerTranError(ErrCode, getActivity(), false);
							}});
					}else Toast.makeText(getActivity(), "密码不能为空！", Toast.LENGTH_SHORT).show();
				}else Toast.makeText(getActivity(), "卡号不能为空！", Toast.LENGTH_SHORT).show();
			}
		});


		
		// The order of these addView calls does not set the rows' positions; the BELOW rules set
		// earlier chain them from moneyRelativeLayout down to payExplain.
		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		bankLayout.addView(selectPMStyle, selectPMStyleParams);
		bankLayout.addView(payMoney, payMoneyParams);
		bankLayout.addView(cardPwdLayout, cardPwdLayoutParams);
		bankLayout.addView(payTip, payTipParams);
		bankLayout.addView(payExplain, payExplainParams);
		
		scrollLinearLayout.addView(bankLayout, bankParams);
		mainlayout.addView(scrollView, scrollViewParams);
		// The button is added after the ScrollView, so it is drawn over it at the bottom of
		// mainlayout.
		mainlayout.addView(payMoneyBtn, payMoneyBtnParams);
		backCardLayout.addView(mainlayout, mainlayoutParams);
		return backCardLayout;

	}
}
