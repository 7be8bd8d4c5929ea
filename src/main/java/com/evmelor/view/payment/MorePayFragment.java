/*
 * Builds a prepaid-card payment form entirely in code: a summary block with the amount, a
 * card-type picker, a face-value picker, card number and password fields, a help link and a pay
 * button. The card rule whose ID matches the current PayType is read from the JSON in
 * PayCenter.CardRuleList into this object's fields, and those fields drive the face-value list,
 * the input checks and the help text. Each picker tap builds a new popup and stores it in the
 * shared dialog field, which the popup's own rows and close button dismiss. On pay, the inputs are
 * checked against the rule, sent through PayHttpBiz.CardPayToAccount, and a successful reply
 * stores the order number and calls GetPayOrderResult(2). changeBack only works after the
 * card-type popup has been opened at least once, because that popup creates the eleven marker
 * images it resets.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.regex.Pattern;

public class MorePayFragment extends PayBaseFragment {
	/**
	 * Card-type code, starting at 9 to match the rule loaded in onCreateView and the default card
	 * label; each card-type row sets it to the same number as the rule ID it loads, and the pay
	 * handler copies it into PayActionControl.pEntity.PayType.
	 */
	public int PayType = 9;
	/**
	 * Channel code sent with the card payment; each card-type row changes it together with
	 * PayType, so the two must be kept in step when a card type is added or changed.
	 */
	public String FrpID = "SNDACARD";
	/**
	 * Disabled, borderless field that shows the chosen card label; the card-type popup compares
	 * its text with each row's label to decide which marker starts selected.
	 */
	EditText katype;
	/**
	 * Disabled field holding the face value as digits plus one trailing "元" character; the pay
	 * handler drops exactly the last character to get the amount, so any text written here must
	 * keep that one-character suffix.
	 */
	EditText money;
	/**
	 * Large amount label in the summary block; onCreateView parses its starting text to choose the
	 * default face value, and each face-value pick rewrites it.
	 */
	TextView moneyText;
	RelativeLayout moneyRelativeLayout;
	/**
	 * Shows the wallet amount, the face value times PayCenter.DisCount rounded to a whole number;
	 * rewritten on each face-value pick.
	 */
	TextView productName;
	Button payMoneyBtn;
	EditText txtCardNo;
	EditText txtCardPwd;
	/**
	 * One reference shared by the card-type, face-value and help popups; each opening overwrites
	 * it, so close buttons and row clicks dismiss whichever popup was created last.
	 */
	AlertDialog dialog;
	/**
	 * The eleven row markers of the card-type popup; they stay null until that popup is first
	 * opened and are recreated on every opening, and changeBack touches every one of them.
	 */
	ImageView selectImage;
	ImageView selectImage2;
	ImageView selectImage3;
	ImageView selectImage4;
	ImageView selectImage5;
	ImageView selectImage6;
	ImageView selectImage7;
	ImageView selectImage8;
	ImageView selectImage9;
	ImageView selectImage10;
	ImageView selectImage11;
	/**
	 * True means the next tap on the expand icon shows the user and wallet line and switches the
	 * icon; false means the next tap hides that line again.
	 */
	boolean flag = true;
	LinearLayout backCardLayout;
	/**
	 * Values of the current card rule: CardValue is the comma-separated face-value list and
	 * CardValueArray its split form; cardType and pwdType choose the check ("Int" or "String");
	 * CardInfo and CardName fill the help popup. They change only when a rule entry with the
	 * wanted ID is found.
	 */
	public String CardValue, CardInfo, CardName, cardType, pwdType;
	public String[] CardValueArray;
	RelativeLayout bankLayout;
	/**
	 * Inclusive length bounds for card number and password; equal bounds mean an exact length is
	 * required.
	 */
	public int cardSmall, cardBig, pwdSmall, pwdBig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the whole view tree on each call and returns backCardLayout; the numeric IDs set
	 * below exist so RelativeLayout rules such as BELOW and RIGHT_OF can name sibling views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Looks for the rule with ID 9, the default card type; the loop does not stop at a
			// match, so if several entries share the ID the last one wins. Any exception,
			// including a null or malformed rule string, is printed and reported through
			// CommonControl.ServerTranErrNOErrCode, and the layout is still built with the rule
			// fields left at their defaults.
			JSONArray jsonArray = new JSONObject(PayCenter.CardRuleList)
					.getJSONArray("CardRuleList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject cardRuleJsonObject = jsonArray.getJSONObject(i);
				if (cardRuleJsonObject.getInt("ID") == 9) {
					CardValue = cardRuleJsonObject.getString("CardValue");
					// String.split drops trailing empty pieces, so "10,30,50," gives three
					// entries. Each entry becomes a row in the face-value popup and is passed to
					// Integer.parseInt when tapped, so entries must be plain integers.
					CardValueArray = CardValue.split(",");
					cardType = cardRuleJsonObject.getString("CardNoType");
					cardSmall = cardRuleJsonObject.getInt("CardNoMinLen");
					cardBig = cardRuleJsonObject.getInt("CardNoMaxLen");
					pwdType = cardRuleJsonObject.getString("CardPwdType");
					pwdSmall = cardRuleJsonObject.getInt("CardPwdMinLen");
					pwdBig = cardRuleJsonObject.getInt("CardPwdMaxLen");
					CardInfo = cardRuleJsonObject.getString("CardInfo");
					CardName = cardRuleJsonObject.getString("Name");
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			CommonControl.ServerTranErrNOErrCode(getActivity());
		}
		backCardLayout = new LinearLayout(getActivity());
		backCardLayout.setId(1500);
		// Bottom padding on the outermost layout; the returned view is this container, with
		// mainlayout as its only child.
		backCardLayout.setPadding(0, 0, 0, dip2px(10));
		RelativeLayout table = new RelativeLayout(getActivity());
		RelativeLayout mainlayout = new RelativeLayout(getActivity());
		mainlayout.setId(1210);
		RelativeLayout.LayoutParams mainlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// 创建一个可滚动视图
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(1316);
		// The 50dp bottom padding lets the last rows scroll clear of the pay button, which is
		// aligned to the bottom of the same mainlayout and drawn over the scroll view.
		scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 创建一个线性布局把内容添加到视图上
		LinearLayout scrollLinearLayout = new LinearLayout(getActivity());
		scrollLinearLayout.setId(1216);
		LinearLayout.LayoutParams scrollLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view holds one LinearLayout, which later receives bankLayout, the
		// RelativeLayout carrying every form row.
		scrollView.addView(scrollLinearLayout, scrollLinearLayoutParams);
		// 帐号密码表单内容
		bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1507);
		RelativeLayout.LayoutParams bankParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// 创建应付金额部分
		moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		// Padding and the margins below give the summary block its inset; its background is loaded
		// by file name through getLogoDrawable.
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0),
				dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		RelativeLayout.LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(20), dip2px(10), dip2px(10),
				dip2px(10));
		moneyText = new TextView(getActivity());
		moneyText.setId(1502);
		// Starting amount of 10; the face-value default at the money field is derived by reading
		// this text back, so changing it changes which face value is preselected.
		moneyText.setText(10 + "元");
		moneyText.setTextSize(0, setFontSize(40));
		moneyText.setTextSize(setFontSize(100));
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams moneytextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The user line sits below the amount; its four children are chained left to right with
		// RIGHT_OF: user label, user name, wallet label, wallet amount.
		userParams.addRule(RelativeLayout.BELOW, moneyText.getId());
		moneyRelativeLayout.addView(userRelativeLayout, userParams);
		TextView userText = new TextView(getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.WHITE);
		userText.setText("用户：");
		userText.setTextSize(setFontSize(110));
		RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		userRelativeLayout.addView(userText, userTextParams);
		userTextParams.setMargins(0, dip2px(10), 0, 0);
		// 用户名称
		TextView userName = new TextView(getActivity());
		userName.setId(1758);
		// The name comes from the static WuYou_SDKInstace.uEntity, so that entity must be filled
		// before this fragment creates its view.
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.WHITE);
		userName.setTextSize(setFontSize(110));
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

		TextView productText = new TextView(getActivity());
		productText.setId(1759);
		productText.setText("钱包金额：");
		productText.setTextColor(Color.WHITE);
		productText.setTextSize(setFontSize(110));
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
		userRelativeLayout.addView(productText, productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);
		productName = new TextView(getActivity());
		productName.setId(1760);
		// Uses the same starting amount of 10 as moneyText; with a DisCount of 0.8, 10 * 0.8 = 8.0
		// and "%.0f" gives "8", shown as "8元". The format rounds half up, so 9.5 would show as
		// "10".
		productName.setText(new StringBuilder(String.valueOf(String.format(
				"%.0f", 10 * PayCenter.DisCount))).append("元").toString());
		productName.setTextColor(Color.WHITE);
		productName.setTextSize(setFontSize(110));
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		userRelativeLayout.addView(productName, productNameParams);

		// Expand/collapse icon; its click handler toggles the user line using the flag field.
		final ImageView image1 = new ImageView(getActivity());
		image1.setId(1303);
		image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
		RelativeLayout.LayoutParams imageParams1 = new RelativeLayout.LayoutParams(
				dip2px(getDisplayWidth() / 80),
				dip2px(getDisplayWidth() / 80));
		// For parent-relative verbs such as CENTER_HORIZONTAL, RelativeLayout only checks that the
		// second argument is non-zero, so passing a view ID here acts as TRUE rather than naming
		// an anchor.
		imageParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		imageParams1.topMargin = dip2px(25);
		image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon and all five views of the user line are switched together, and the flag
				// is flipped last so the next tap takes the other branch.
				if (flag) {
					image1.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					userRelativeLayout.setVisibility(View.VISIBLE);
					userText.setVisibility(View.VISIBLE);
					userName.setVisibility(View.VISIBLE);
					productText.setVisibility(View.VISIBLE);
					productName.setVisibility(View.VISIBLE);
					flag = false;
				} else {
					image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
					userRelativeLayout.setVisibility(View.GONE);
					userText.setVisibility(View.GONE);
					userName.setVisibility(View.GONE);
					productText.setVisibility(View.GONE);
					productName.setVisibility(View.GONE);
					flag = true;
				}
			}
		});
		// Small badge image placed at the right edge of the summary block, vertically centred.
		ImageView image2 = new ImageView(getActivity());
		image2.setId(1304);
		image2.setPadding(0, dip2px(10), 0, 0);
		image2.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
				dip2px(getDisplayWidth() / 60),
				dip2px(getDisplayWidth() / 60));
		imageParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				moneyRelativeLayout.getId());
		imageParams2.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		imageParams2.rightMargin = dip2px(10);
		// 选择做怎个支付
		RelativeLayout selectPMStyle = new RelativeLayout(getActivity());
		selectPMStyle.setId(1549);
		RelativeLayout.LayoutParams selectPMStyleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getScreenHeight() / 12);
		selectPMStyleParams.setMargins(dip2px(20), dip2px(0), dip2px(15),
				dip2px(5));
		selectPMStyle.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		selectPMStyleParams.addRule(RelativeLayout.BELOW,
				moneyRelativeLayout.getId());
		// 卡类型的标题
		TextView selectKaType = new TextView(getActivity());
		selectKaType.setId(1600);
		selectKaType.setText("卡类型：");
		selectKaType.setTextColor(Color.WHITE);
		// Vertical centring here and on the card label keeps both texts on one baseline inside the
		// fixed-height row.
		selectKaType.setGravity(Gravity.CENTER_VERTICAL);
		selectKaType.setTextSize(setFontSize(120));
		RelativeLayout.LayoutParams selectKaTypeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		selectKaTypeParams.addRule(RelativeLayout.CENTER_VERTICAL,
				selectPMStyle.getId());
		selectKaTypeParams.setMargins(dip2px(10), dip2px(8), dip2px(0),
				dip2px(0));
		selectPMStyle.addView(selectKaType, selectKaTypeParams);

		// 卡名称
		katype = new EditText(getActivity());
		// 消除边框
		katype.setBackgroundDrawable(null);
		// 将editText设置为不可编辑
		katype.setEnabled(false);
		// Default label for the card type whose rule ID and PayType are 9; the card-type popup
		// marks the row whose label equals this text.
		katype.setText("盛大卡");
		katype.setTextSize(setFontSize(120));
		katype.setTextColor(Color.WHITE);
		katype.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams katypeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		katypeParams.addRule(RelativeLayout.RIGHT_OF, selectKaType.getId());
		katypeParams.addRule(RelativeLayout.CENTER_VERTICAL,
				selectPMStyle.getId());
		katype.setPadding(dip2px(5), dip2px(0), dip2px(0), dip2px(0));
		selectPMStyle.addView(katype, katypeParams);
		ImageView downImg2 = new ImageView(getActivity());
		downImg2.setId(1769);
		// Arrow image at the right edge, hinting that the row opens a list.
		downImg2.setBackgroundDrawable(getLogoDrawable("right.png"));
		RelativeLayout.LayoutParams downParams2 = new RelativeLayout.LayoutParams(
				dip2px(15), dip2px(12));
		downParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				selectPMStyle.getId());
		downParams2.addRule(RelativeLayout.CENTER_VERTICAL,
				selectPMStyle.getId());
		downParams2.setMargins(0, 0, dip2px(10), 0);
		selectPMStyle.addView(downImg2, downParams2);
		// Each tap builds a fresh card-type popup: a 220x300dp body holding a scroll view with
		// eleven stacked rows, each with a label and a marker that starts selected only if its
		// label equals katype's text.
		selectPMStyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout listRelativeLayout = new RelativeLayout(
						getActivity());
				listRelativeLayout.setId(1600);
				RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				listParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				// 内容
				RelativeLayout bodyMoney = new RelativeLayout(getActivity());
				bodyMoney.setId(1501);
				bodyMoney.setBackgroundColor(Color.WHITE);
				// setBackgroundDrawable replaces the plain background colour set just above, so
				// the image is what shows.
				bodyMoney.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				RelativeLayout.LayoutParams bodyMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				bodyMoneyParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						listRelativeLayout.getId());
				// 创建一个可滚动视图
				ScrollView scrollView = new ScrollView(getActivity());
				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				// Only the scroll view is placed in the body; the list itself is added to the
				// scroll view further down, once all its rows exist.
				bodyMoney.addView(scrollView, scrollViewParams);
				// 卡类型列表部分
				RelativeLayout selectMoney = new RelativeLayout(getActivity());
				selectMoney.setId(1601);
				selectMoney.setBackgroundColor(Color.WHITE);
				selectMoney.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				RelativeLayout.LayoutParams selectMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), RelativeLayout.LayoutParams.FILL_PARENT);
				// 顶部的图片
				ImageView textimage = new ImageView(getActivity());
				textimage.setId(1602);
				textimage.setBackgroundDrawable(getLogoDrawable("titi.png"));
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						dip2px(123), dip2px(19));
				textParams.setMargins(dip2px(10), dip2px(10), 0, dip2px(10));
				// The title image is the anchor for the first row; every later row is placed BELOW
				// the row before it, forming a single column.
				selectMoney.addView(textimage, textParams);
				// 关闭按钮
				ImageView closeImage = new ImageView(getActivity());
				closeImage.setId(1603);
				closeImage.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
						dip2px(25), dip2px(25));
				closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectMoney.getId());
				closeImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10),
						dip2px(0));
				selectMoney.addView(closeImage, closeImageParams);
				// Dismisses through the shared dialog field, which by the time this can be tapped
				// points to the popup being built here.
				closeImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// The list goes into the scroll view so eleven rows can scroll inside the fixed
				// 300dp body.
				scrollView.addView(selectMoney, selectMoneyParams);
				listRelativeLayout.addView(bodyMoney, bodyMoneyParams);
				// 支付方式----------------------------------------------------------------------------------------------------------
				// 盛大卡
				RelativeLayout moneyNum = new RelativeLayout(getActivity());
				moneyNum.setId(1610);
				moneyNum.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams.addRule(RelativeLayout.BELOW,
						textimage.getId());
				selectMoney.addView(moneyNum, moneyNumParams);
				// Zero-height view that draws nothing and serves only as the anchor for the
				// label's BELOW rule.
				View view = new View(getActivity());
				view.setId(1700);
				view.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum.addView(view, viewParams);
				TextView num = new TextView(getActivity());
				num.setId(1611);
				num.setText("盛大卡");
				RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams.addRule(RelativeLayout.BELOW, view.getId());
				numParams.setMargins(dip2px(10), dip2px(5), dip2px(0), dip2px(0));
				moneyNum.addView(num, numParams);
				// Stored in a field rather than a local so changeBack can later reset this marker
				// along with the other ten.
				selectImage = new ImageView(getActivity());
				selectImage.setId(1612);
				if (katype.getText().toString().equals("盛大卡")) {
					// 卡类型是盛大卡
					selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum.getId());
				selectImageParams.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum.addView(selectImage, selectImageParams);
				// 骏网一卡通
				RelativeLayout moneyNum2 = new RelativeLayout(getActivity());
				moneyNum2.setId(1722);
				moneyNum2.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams2 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum2.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams2.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				// Chained under the first row; reordering rows means updating these BELOW anchors.
				moneyNumParams2.addRule(RelativeLayout.BELOW, moneyNum.getId());
				selectMoney.addView(moneyNum2, moneyNumParams2);
				View view3 = new View(getActivity());
				view3.setId(1703);
				view3.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum2.addView(view3, viewParams3);
				TextView num2 = new TextView(getActivity());
				num2.setId(1723);
				num2.setText("骏网一卡通");
				RelativeLayout.LayoutParams numParams2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams2.addRule(RelativeLayout.BELOW, view3.getId());
				numParams2.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum2.addView(num2, numParams2);
				// Second marker field; each row repeats the same structure with its own label and
				// marker.
				selectImage2 = new ImageView(getActivity());
				selectImage2.setId(1725);
				if (katype.getText().toString().equals("骏网一卡通")) {
					selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams2 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum2.getId());
				selectImageParams2.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum2.addView(selectImage2, selectImageParams2);
				// 征途卡
				RelativeLayout moneyNum3 = new RelativeLayout(getActivity());
				moneyNum3.setId(1732);
				moneyNum3.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams3 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum3.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams3.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams3.addRule(RelativeLayout.BELOW, moneyNum2.getId());
				selectMoney.addView(moneyNum3, moneyNumParams3);
				View view4 = new View(getActivity());
				view4.setId(1803);
				view4.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams4 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum3.addView(view4, viewParams4);
				TextView num3 = new TextView(getActivity());
				num3.setId(1823);
				num3.setText("征途卡");
				RelativeLayout.LayoutParams numParams3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams3.addRule(RelativeLayout.BELOW, view4.getId());
				numParams3.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum3.addView(num3, numParams3);
				// Third marker; like the others it is replaced with a new ImageView every time the
				// popup opens, so changeBack always works on the latest popup's markers.
				selectImage3 = new ImageView(getActivity());
				selectImage3.setId(1825);
				if (katype.getText().toString().equals("征途卡")) {
					selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams3 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum3.getId());
				selectImageParams3.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum3.addView(selectImage3, selectImageParams3);
				// 搜狐一卡通
				RelativeLayout moneyNum4 = new RelativeLayout(getActivity());
				moneyNum4.setId(1932);
				moneyNum4.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams4 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum4.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams4.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams4.addRule(RelativeLayout.BELOW, moneyNum3.getId());
				selectMoney.addView(moneyNum4, moneyNumParams4);
				View view5 = new View(getActivity());
				view5.setId(1813);
				view5.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams5 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum4.addView(view5, viewParams5);
				TextView num4 = new TextView(getActivity());
				num4.setId(1833);
				num4.setText("搜狐一卡通");
				RelativeLayout.LayoutParams numParams4 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams4.addRule(RelativeLayout.BELOW, view5.getId());
				numParams4.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum4.addView(num4, numParams4);
				selectImage4 = new ImageView(getActivity());
				selectImage4.setId(1835);
				if (katype.getText().toString().equals("搜狐一卡通")) {
					selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams4 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum4.getId());
				selectImageParams4.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum4.addView(selectImage4, selectImageParams4);
				// 天下通一卡通
				RelativeLayout moneyNum5 = new RelativeLayout(getActivity());
				moneyNum5.setId(1942);
				moneyNum5.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams5 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum5.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams5.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams5.addRule(RelativeLayout.BELOW, moneyNum4.getId());
				selectMoney.addView(moneyNum5, moneyNumParams5);
				View view6 = new View(getActivity());
				view6.setId(1913);
				view6.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams6 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum5.addView(view6, viewParams6);
				TextView num5 = new TextView(getActivity());
				num5.setId(1843);
				num5.setText("天下通一卡通");
				RelativeLayout.LayoutParams numParams5 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams5.addRule(RelativeLayout.BELOW, view6.getId());
				numParams5.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum5.addView(num5, numParams5);
				selectImage5 = new ImageView(getActivity());
				selectImage5.setId(1845);
				if (katype.getText().toString().equals("天下通一卡通")) {
					selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams5 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum5.getId());
				selectImageParams5.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum5.addView(selectImage5, selectImageParams5);

				// 纵游一卡通
				RelativeLayout moneyNum6 = new RelativeLayout(getActivity());
				moneyNum6.setId(1952);
				moneyNum6.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams6 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum6.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams6.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams6.addRule(RelativeLayout.BELOW, moneyNum5.getId());
				selectMoney.addView(moneyNum6, moneyNumParams6);
				View view7 = new View(getActivity());
				view7.setId(1923);
				view7.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams7 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum6.addView(view7, viewParams7);
				TextView num6 = new TextView(getActivity());
				num6.setId(1853);
				num6.setText("纵游一卡通");
				RelativeLayout.LayoutParams numParams6 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams6.addRule(RelativeLayout.BELOW, view7.getId());
				numParams6.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum6.addView(num6, numParams6);
				selectImage6 = new ImageView(getActivity());
				selectImage6.setId(1855);
				if (katype.getText().toString().equals("纵游一卡通")) {
					selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams6 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum6.getId());
				selectImageParams6.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum6.addView(selectImage6, selectImageParams6);
				// 天宏一卡通
				RelativeLayout moneyNum7 = new RelativeLayout(getActivity());
				moneyNum7.setId(1962);
				moneyNum7.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams7 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum7.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams7.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams7.addRule(RelativeLayout.BELOW, moneyNum6.getId());
				selectMoney.addView(moneyNum7, moneyNumParams7);
				View view8 = new View(getActivity());
				view8.setId(1933);
				view8.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams8 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum7.addView(view8, viewParams8);
				TextView num7 = new TextView(getActivity());
				num7.setId(1863);
				num7.setText("天宏一卡通");
				RelativeLayout.LayoutParams numParams7 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams7.addRule(RelativeLayout.BELOW, view8.getId());
				numParams7.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum7.addView(num7, numParams7);
				selectImage7 = new ImageView(getActivity());
				selectImage7.setId(1865);
				if (katype.getText().toString().equals("天宏一卡通")) {
					selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams7 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum7.getId());
				selectImageParams7.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum7.addView(selectImage7, selectImageParams7);
				// Q币卡
				RelativeLayout moneyNum8 = new RelativeLayout(getActivity());
				moneyNum8.setId(1964);
				moneyNum8.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams8 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum8.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams8.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams8.addRule(RelativeLayout.BELOW, moneyNum7.getId());
				selectMoney.addView(moneyNum8, moneyNumParams8);
				View view9 = new View(getActivity());
				view9.setId(1934);
				view9.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams9 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum8.addView(view9, viewParams9);
				TextView num8 = new TextView(getActivity());
				num8.setId(1864);
				num8.setText("Q币卡");
				RelativeLayout.LayoutParams numParams8 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams8.addRule(RelativeLayout.BELOW, view8.getId());
				numParams8.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum8.addView(num8, numParams8);

				selectImage8 = new ImageView(getActivity());
				selectImage8.setId(1866);
				if (katype.getText().toString().equals("Q币卡")) {
					selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams8 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum8.getId());
				selectImageParams8.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum8.addView(selectImage8, selectImageParams8);

				// 久游一卡通
				RelativeLayout moneyNum9 = new RelativeLayout(getActivity());
				moneyNum9.setId(1965);
				moneyNum9.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams9 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum9.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams9.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams9.addRule(RelativeLayout.BELOW, moneyNum8.getId());
				selectMoney.addView(moneyNum9, moneyNumParams9);
				View view10 = new View(getActivity());
				view10.setId(1935);
				view10.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams10 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum9.addView(view10, viewParams10);
				TextView num9 = new TextView(getActivity());
				num9.setId(1865);
				num9.setText("久游一卡通");
				RelativeLayout.LayoutParams numParams9 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams9.addRule(RelativeLayout.BELOW, view9.getId());
				numParams9.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum9.addView(num9, numParams9);
				selectImage9 = new ImageView(getActivity());
				selectImage9.setId(1867);
				if (katype.getText().toString().equals("久游一卡通")) {
					// 卡类型是久游一卡通
					selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams9 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum9.getId());
				selectImageParams9.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum9.addView(selectImage9, selectImageParams9);
				// 网易一卡通
				RelativeLayout moneyNum10 = new RelativeLayout(getActivity());
				moneyNum10.setId(1966);
				moneyNum10.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams10 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum10.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams10.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams10
						.addRule(RelativeLayout.BELOW, moneyNum9.getId());
				selectMoney.addView(moneyNum10, moneyNumParams10);
				View view11 = new View(getActivity());
				view11.setId(1936);
				view11.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams11 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum10.addView(view11, viewParams11);
				TextView num10 = new TextView(getActivity());
				num10.setId(1866);
				num10.setText("网易一卡通");
				RelativeLayout.LayoutParams numParams10 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams10.addRule(RelativeLayout.BELOW, view10.getId());
				numParams10.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum10.addView(num10, numParams10);
				selectImage10 = new ImageView(getActivity());
				selectImage10.setId(1868);
				if (katype.getText().toString().equals("网易一卡通")) {
					// 卡类型是网易一卡通
					selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams10 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum10.getId());
				selectImageParams10.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum10.addView(selectImage10, selectImageParams10);
				// 完美一卡通
				RelativeLayout moneyNum11 = new RelativeLayout(getActivity());
				moneyNum11.setId(1967);
				moneyNum11.setClickable(true);
				RelativeLayout.LayoutParams moneyNumParams11 = new RelativeLayout.LayoutParams(
						dip2px(201), dip2px(27));
				moneyNum11.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
				moneyNumParams11.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(5));
				moneyNumParams11
						.addRule(RelativeLayout.BELOW, moneyNum10.getId());
				selectMoney.addView(moneyNum11, moneyNumParams11);
				View view12 = new View(getActivity());
				view12.setId(1936);
				view12.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams viewParams12 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(0));
				moneyNum11.addView(view12, viewParams12);
				TextView num11 = new TextView(getActivity());
				num11.setId(1866);
				num11.setText("完美一卡通");
				RelativeLayout.LayoutParams numParams11 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				numParams11.addRule(RelativeLayout.BELOW, view10.getId());
				numParams11.setMargins(dip2px(10), dip2px(5), dip2px(0),
						dip2px(0));
				moneyNum11.addView(num11, numParams11);
				selectImage11 = new ImageView(getActivity());
				selectImage11.setId(1868);
				if (katype.getText().toString().equals("完美一卡通")) {
					// 卡类型是完美一卡通
					selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
				} else {
					selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
				}
				RelativeLayout.LayoutParams selectImageParams11 = new RelativeLayout.LayoutParams(
						dip2px(18), dip2px(18));
				selectImageParams11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						moneyNum11.getId());
				selectImageParams11.setMargins(dip2px(0), dip2px(5), dip2px(10),
						dip2px(0));
				moneyNum11.addView(selectImage11, selectImageParams11);

				// 完美一卡通
				moneyNum11.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage11);
						katype.setText("完美一卡通");
						dialog.dismiss();
						FrpID = "WANMEI";
						PayType = 14;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								// The ID compared here must equal the PayType set above, because
								// PayType goes to the server while the rule controls local checks
								// and face values.
								if (cardRuleJsonObject.getInt("ID") == 14) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 网易一卡通
				moneyNum10.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage10);
						katype.setText("网易一卡通");
						dialog.dismiss();
						FrpID = "NETEASE";
						PayType = 13;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 13) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 久游一卡通
				moneyNum9.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage9);
						katype.setText("久游一卡通");
						dialog.dismiss();
						FrpID = "JIUYOU";
						PayType = 12;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 12) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// Q币卡
				moneyNum8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage8);
						katype.setText("Q币卡");
						dialog.dismiss();
						FrpID = "QQCARD";
						PayType = 11;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 11) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 天宏一卡通
				moneyNum7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage7);
						katype.setText("天宏一卡通");
						dialog.dismiss();
						FrpID = "TIANHONG";
						PayType = 18;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 18) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 纵游一卡通
				moneyNum6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage6);
						katype.setText("纵游一卡通");
						dialog.dismiss();
						FrpID = "ZONGYOU";
						PayType = 16;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 16) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 天下通一卡通
				moneyNum5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						changeBack(selectImage5);
						katype.setText("天下通一卡通");
						dialog.dismiss();
						FrpID = "TIANXIA";
						PayType = 17;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 17) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 搜狐一卡通
				moneyNum4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						changeBack(selectImage4);
						katype.setText("搜狐一卡通");
						dialog.dismiss();
						FrpID = "SOHU";
						PayType = 15;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 15) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 征途卡
				moneyNum3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage3);
						katype.setText("征途卡");
						dialog.dismiss();
						FrpID = "ZHENGTU";
						PayType = 10;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 10) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 骏网一卡通
				moneyNum2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						changeBack(selectImage2);
						katype.setText("骏网一卡通");
						dialog.dismiss();
						FrpID = "JUNNET";
						PayType = 8;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 8) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 盛大卡
				moneyNum.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeBack(selectImage);
						katype.setText("盛大卡");
						dialog.dismiss();
						FrpID = "SNDACARD";
						PayType = 9;
						try {
							JSONArray jsonArray = new JSONObject(
									PayCenter.CardRuleList)
									.getJSONArray("CardRuleList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cardRuleJsonObject = jsonArray
										.getJSONObject(i);
								if (cardRuleJsonObject.getInt("ID") == 9) {
									CardValue = cardRuleJsonObject
											.getString("CardValue");
									CardValueArray = CardValue.split(",");
									cardType = cardRuleJsonObject
											.getString("CardNoType");
									cardSmall = cardRuleJsonObject
											.getInt("CardNoMinLen");
									cardBig = cardRuleJsonObject
											.getInt("CardNoMaxLen");
									pwdType = cardRuleJsonObject
											.getString("CardPwdType");
									pwdSmall = cardRuleJsonObject
											.getInt("CardPwdMinLen");
									pwdBig = cardRuleJsonObject
											.getInt("CardPwdMaxLen");
									CardInfo = cardRuleJsonObject
											.getString("CardInfo");
									CardName = cardRuleJsonObject
											.getString("Name");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				// 弹出对话框
				dialog = new AlertDialog.Builder(getActivity()).create();
				// show() runs before setContentView so the dialog's own layout is installed first
				// and then replaced; content set before showing would be overwritten when the
				// dialog creates itself.
				dialog.show();
				Window window = dialog.getWindow();
				// Clearing FLAG_ALT_FOCUSABLE_IM makes the window interact with the input method
				// like a normal focusable window.
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(listRelativeLayout, listParams);
				window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
		});
		// 可以选择的面值
		RelativeLayout payMoney = new RelativeLayout(getActivity());
		payMoney.setId(1523);
		payMoney.setClickable(true);
		payMoney.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams payMoneyParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getScreenHeight() / 12);
		payMoneyParams.addRule(RelativeLayout.BELOW, selectPMStyle.getId());
		payMoneyParams.setMargins(dip2px(20), dip2px(0), dip2px(15), dip2px(0));
		// Each tap builds a face-value popup from the current CardValueArray, so the choices
		// always belong to the card type selected last.
		payMoney.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout listRelativeLayout = new RelativeLayout(
						getActivity());
				listRelativeLayout.setId(1600);
				RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				listParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				// 内容
				RelativeLayout bodyMoney = new RelativeLayout(getActivity());
				bodyMoney.setId(1501);
				bodyMoney.setBackgroundColor(Color.WHITE);
				bodyMoney.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				RelativeLayout.LayoutParams bodyMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				bodyMoneyParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						listRelativeLayout.getId());
				// 创建一个可滚动视图
				ScrollView scrollView = new ScrollView(getActivity());
				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				bodyMoney.addView(scrollView, scrollViewParams);
				// 选择的面值部分
				RelativeLayout selectMoney = new RelativeLayout(getActivity());
				selectMoney.setId(1601);
				selectMoney.setBackgroundColor(Color.WHITE);
				selectMoney.setBackgroundDrawable(getLogoDrawable("select_money.jpg"));
				RelativeLayout.LayoutParams selectMoneyParams = new RelativeLayout.LayoutParams(
						dip2px(220), dip2px(300));
				selectMoneyParams.addRule(RelativeLayout.CENTER_IN_PARENT,
						listRelativeLayout.getId());
				// 顶部的图片
				ImageView textimage = new ImageView(getActivity());
				textimage.setId(1602);
				textimage.setBackgroundDrawable(getLogoDrawable("titi.png"));
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						dip2px(123), dip2px(19));
				textParams.setMargins(dip2px(10), dip2px(10), 0, dip2px(10));
				selectMoney.addView(textimage, textParams);
				// 关闭按钮
				ImageView closeImage = new ImageView(getActivity());
				closeImage.setId(1603);
				closeImage.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
						dip2px(25), dip2px(25));
				closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						selectMoney.getId());
				closeImageParams.setMargins(dip2px(0), dip2px(10), dip2px(10),
						dip2px(0));
				selectMoney.addView(closeImage, closeImageParams);
				closeImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Vertical LinearLayout centred under the title; its rows are added in loop order,
				// one per face value.
				LinearLayout moneyLinLayout = new LinearLayout(getActivity());
				RelativeLayout.LayoutParams moneyLinLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				moneyLinLayout.setOrientation(LinearLayout.VERTICAL);
				moneyLinLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
						selectMoney.getId());
				moneyLinLayoutParams.addRule(RelativeLayout.BELOW,
						textimage.getId());
				selectMoney.addView(moneyLinLayout, moneyLinLayoutParams);
				// 选择金额
				for (int i = 0; i < CardValueArray.length; i++) {
					String moneyV = CardValueArray[i];
					View view = new View(getActivity());
					view.setId(1700);
					// Fully transparent 5dp spacer that only adds vertical gap between rows.
					view.setBackgroundColor(Color.parseColor("#00000000"));
					RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							dip2px(5));
					moneyLinLayout.addView(view, viewParams);
					RelativeLayout moneyNum = new RelativeLayout(getActivity());
					moneyNum.setId(1610);
					moneyNum.setClickable(true);
					RelativeLayout.LayoutParams moneyNumParams = new RelativeLayout.LayoutParams(
							dip2px(201), dip2px(27));
					moneyNumParams.topMargin = dip2px(20);
					moneyNum.setBackgroundDrawable(getLogoDrawable("select_num_bg.png"));
					moneyNumParams.setMargins(dip2px(10), dip2px(10),
							dip2px(10), dip2px(5));
					// Inside the LinearLayout only the margins of these params take effect;
					// stacking comes from the LinearLayout's vertical order.
					moneyNumParams.addRule(RelativeLayout.BELOW,
							textimage.getId());
					moneyLinLayout.addView(moneyNum, moneyNumParams);
					final TextView num = new TextView(getActivity());
					num.setId(1611);
					num.setText(moneyV);
					RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					numParams.setMargins(dip2px(10), dip2px(5), dip2px(0),
							dip2px(0));
					moneyNum.addView(num, numParams);
					TextView moneyT = new TextView(getActivity());
					moneyT.setText("元");
					RelativeLayout.LayoutParams moneyTParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					moneyTParams.addRule(RelativeLayout.RIGHT_OF, num.getId());
					moneyTParams.setMargins(dip2px(10), dip2px(5), dip2px(0),
							dip2px(0));
					moneyNum.addView(moneyT, moneyTParams);
					final ImageView selectImage = new ImageView(getActivity());
					selectImage.setId(1612);
					// 先将卡面值选中
					if (money.getText().toString()
							.equals(new StringBuilder(String.valueOf(moneyV)).append("元").toString())) {
						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
					} else {
						selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
					}
					RelativeLayout.LayoutParams selectImageParams = new RelativeLayout.LayoutParams(
							dip2px(18), dip2px(18));
					selectImageParams.addRule(
							RelativeLayout.ALIGN_PARENT_RIGHT,
							moneyNum.getId());
					selectImageParams.setMargins(dip2px(0), dip2px(5),
							dip2px(10), dip2px(0));
					// 点击选择的图片
					moneyNum.addView(selectImage, selectImageParams);
					// Tapping a row marks it, writes the value with "元" into both the money field
					// and the summary amount, recomputes the wallet amount and closes the popup;
					// the other markers are not reset because the popup is discarded.
					moneyNum.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							selectImage.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
							money.setText(num.getText() + "元");
							moneyText.setText(num.getText() + "元");
							productName
									.setText(new StringBuilder(String.valueOf(String.format(
											"%.0f", Integer.parseInt(num.getText().toString()) * PayCenter.DisCount))).append("元").toString());
							dialog.dismiss();
						}
					});
				}
				scrollView.addView(selectMoney, selectMoneyParams);
				listRelativeLayout.addView(bodyMoney, bodyMoneyParams);
				// 弹出对话框
				dialog = new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(listRelativeLayout, listParams);
				window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
		});
		TextView mianZhi = new TextView(getActivity());
		mianZhi.setId(1600);
		// Label for the face-value row; ID 1600 is the anchor for the money field's RIGHT_OF rule.
		mianZhi.setText("面   值：");
		mianZhi.setTextColor(Color.WHITE);
		mianZhi.setGravity(Gravity.CENTER_VERTICAL);
		mianZhi.setTextSize(setFontSize(120));
		RelativeLayout.LayoutParams mianZhiParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mianZhiParams.addRule(RelativeLayout.CENTER_VERTICAL, payMoney.getId());
		mianZhiParams.setMargins(dip2px(10), dip2px(8), dip2px(0), dip2px(0));
		payMoney.addView(mianZhi, mianZhiParams);
		// 面值
		money = new EditText(getActivity());
		money.setId(1505);
		// Strips the last character of the summary text: "10元" gives "10", then 10. The branches
		// round up to the next face value: 25 would give "30元" and 250 "300元". Values above 500
		// match no branch and leave the field empty.
		String payMoneyStr = moneyText.getText().toString();
		int moneyNum = Integer.parseInt(payMoneyStr.substring(0,
				payMoneyStr.length() - 1));
		if (moneyNum <= 10) {
			money.setText("10" + "元");
		}
		if (moneyNum > 10 && moneyNum <= 20) {
			money.setText("20" + "元");
		}
		if (moneyNum > 20 && moneyNum <= 30) {
			money.setText("30" + "元");
		}
		if (moneyNum > 30 && moneyNum <= 50) {
			money.setText("50" + "元");
		}
		if (moneyNum > 50 && moneyNum <= 100) {
			money.setText("100" + "元");
		}
		if (moneyNum > 100 && moneyNum <= 300) {
			money.setText("300" + "元");
		}
		if (moneyNum > 300 && moneyNum <= 500) {
			money.setText("500" + "元");
		}
		money.setBackgroundDrawable(null);
		// Disabled so the value can only be changed through the face-value popup.
		money.setEnabled(false);
		money.setTextSize(setFontSize(120));
		money.setTextColor(Color.WHITE);
		money.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams moneyParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		moneyParams.addRule(RelativeLayout.RIGHT_OF, mianZhi.getId());
		moneyParams.addRule(RelativeLayout.CENTER_VERTICAL, payMoney.getId());
		money.setPadding(dip2px(5), dip2px(0), dip2px(0), dip2px(0));
		payMoney.addView(money, moneyParams);
		ImageView downImg = new ImageView(getActivity());
		downImg.setId(1767);
		downImg.setBackgroundDrawable(getLogoDrawable("right.png"));
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(
				dip2px(15), dip2px(12));
		downParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, payMoney.getId());
		downParams.addRule(RelativeLayout.CENTER_VERTICAL, payMoney.getId());
		downParams.setMargins(0, 0, dip2px(10), 0);
		payMoney.addView(downImg, downParams);
		// 卡号
		RelativeLayout frameLayout1 = new RelativeLayout(getActivity());
		frameLayout1.setId(1507);
		frameLayout1.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getScreenHeight() / 12);
		frameParams.addRule(RelativeLayout.BELOW, payMoney.getId());
		frameParams.setMargins(dip2px(20), dip2px(5), dip2px(15), 0);

		RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView accountTip = new TextView(getActivity());
		accountTip.setId(1508);
		accountTip.setEnabled(false);
		accountTip.setTextSize(setFontSize(120));
		accountTip.setText("卡   号：");
		accountTip.setTextColor(Color.WHITE);
		txtParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		txtParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout1.getId());
		RelativeLayout.LayoutParams editviewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtCardNo = new EditText(getActivity());
		txtCardNo.setBackgroundDrawable(null);
		// Single line keeps Enter from adding a line break into the card number.
		txtCardNo.setSingleLine(true);
		txtCardNo.setId(1514);
		txtCardNo.setTextSize(setFontSize(120));
		txtCardNo.setTextColor(Color.WHITE);
		txtCardNo.setHint("请输入卡号");
		editviewParams.addRule(RelativeLayout.RIGHT_OF, accountTip.getId());
		txtCardNo.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		editviewParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout1.getId());
		frameLayout1.addView(accountTip, txtParams);
		frameLayout1.addView(txtCardNo, editviewParams);

		// 密码
		RelativeLayout frameLayout2 = new RelativeLayout(getActivity());
		frameLayout2.setId(1528);
		frameLayout2.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams frameParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getScreenHeight() / 12);
		frameParams2.addRule(RelativeLayout.BELOW, frameLayout1.getId());
		frameParams2.setMargins(dip2px(20), dip2px(5), dip2px(15), 0);

		RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView passwordTip = new TextView(getActivity());
		passwordTip.setId(1529);
		passwordTip.setEnabled(false);
		passwordTip.setTextSize(setFontSize(120));
		passwordTip.setText("密   码：");
		passwordTip.setTextColor(Color.WHITE);
		passwordParams.setMargins(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		passwordParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout2.getId());
		RelativeLayout.LayoutParams passwordEditParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtCardPwd = new EditText(getActivity());
		txtCardPwd.setBackgroundDrawable(null);
		// TEXT with the PASSWORD variation hides typed characters while allowing letters, which
		// "String" rules may need.
		txtCardPwd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtCardPwd.setSingleLine(true);
		txtCardPwd.setId(1530);
		txtCardPwd.setTextSize(setFontSize(120));
		txtCardPwd.setTextColor(Color.WHITE);
		txtCardPwd.setHint("请输入密码");
		passwordEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				frameLayout2.getId());
		txtCardPwd.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		passwordEditParams.addRule(RelativeLayout.RIGHT_OF,
				passwordTip.getId());
		frameLayout2.addView(passwordTip, passwordParams);
		frameLayout2.addView(txtCardPwd, passwordEditParams);
		TextView payTip = new TextView(getActivity());
		// Fixed note placed under the password row; it does not change with the card type.
		payTip.setText("当充值卡面值高于充值到游戏的金额时，余额仍存储在卡内。");
		payTip.setId(1531);
		payTip.setTextSize(setFontSize(120));
		RelativeLayout.LayoutParams payTipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		payTipParams.addRule(RelativeLayout.BELOW, frameLayout2.getId());
		payTipParams.setMargins(dip2px(20), dip2px(5), dip2px(20), dip2px(10));
		TextView payExplain = new TextView(getActivity());
		RelativeLayout.LayoutParams payExplainParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		payExplain.setText("充值说明");
		payExplain.setTextSize(setFontSize(100));
		payExplain.setTextColor(Color.parseColor("#f0831a"));
		payExplain.setId(1532);
		payExplainParams.addRule(RelativeLayout.BELOW, payTip.getId());
		payExplainParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
				dip2px(0));
		// Opens a help popup showing the current rule's CardName and CardInfo, so its text follows
		// the last selected card type.
		payExplain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout MainLayout = new RelativeLayout(getActivity());
				MainLayout.setId(1423);
				RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout checkNumLayout = new RelativeLayout(
						getActivity());
				checkNumLayout.setId(1400);
				checkNumLayout.setBackgroundColor(Color.WHITE);
				// The white box has a fixed 600x400dp size and is centred inside the full-width
				// container.
				RelativeLayout.LayoutParams checkNumParams = new RelativeLayout.LayoutParams(
						dip2px(600), dip2px(400));
				checkNumParams
						.addRule(RelativeLayout.CENTER_IN_PARENT, MainLayout.getId());
				TextView checkNum = new TextView(getActivity());
				checkNum.setId(1401);
				checkNum.setText("充值卡充值说明");
				// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so this title uses setFontSize's
				// result as pixels, unlike the one-argument calls elsewhere, which use sp.
				checkNum.setTextSize(0, setFontSize(40));
				checkNum.setTextColor(Color.parseColor("#f0831a"));
				RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				checkParams.setMargins(dip2px(10), dip2px(10), dip2px(10),
						dip2px(10));
				ImageView close = new ImageView(getActivity());
				close.setId(1402);
				close.setBackgroundDrawable(getLogoDrawable("x.png"));
				RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
						dip2px(26), dip2px(22));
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
						RelativeLayout.LayoutParams.FILL_PARENT, dip2px(1));
				viewParams.addRule(RelativeLayout.BELOW, checkNum.getId());
				viewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(10));
				// 创建一个可滚动视图
				ScrollView scrollView = new ScrollView(getActivity());
				scrollView.setId(1316);
				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				// The scroll view sits below the 1dp divider, which itself sits below the title,
				// so long help text scrolls under a fixed header.
				scrollViewParams.addRule(RelativeLayout.BELOW, view.getId());
				scrollViewParams.setMargins(dip2px(10), dip2px(0), dip2px(10),
						dip2px(0));
				// 创建一个线性布局把内容添加到视图上
				LinearLayout scrollLinearLayout = new LinearLayout(getActivity());
				scrollLinearLayout.setId(1216);
				LinearLayout.LayoutParams scrollLinearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				scrollView.addView(scrollLinearLayout, scrollLinearLayoutParams);
				TextView phTextView = new TextView(getActivity());
				phTextView.setId(1404);
				phTextView.setPadding(0, 0, 0, dip2px(10));
				// Turns each two-character sequence of backslash and n in CardInfo into a real
				// line break, so text stored with escaped breaks shows as separate lines.
				phTextView.setText(CardName + "\n\n"
						+ CardInfo.replace("\\n", "\n"));
				phTextView.setTextSize(0, setFontSize(60));
				LinearLayout.LayoutParams phTextViewParams = new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				scrollLinearLayout.addView(phTextView, phTextViewParams);
				checkNumLayout.addView(checkNum, checkParams);
				checkNumLayout.addView(close, closeParams);
				checkNumLayout.addView(view, viewParams);
				checkNumLayout.addView(scrollView, scrollViewParams);
				MainLayout.addView(checkNumLayout, checkNumParams);
				// Same show-then-replace sequence as the other popups, with the content being
				// MainLayout.
				dialog = new AlertDialog.Builder(getActivity()).create();
				dialog.show();
				Window window = dialog.getWindow();
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				window.setContentView(MainLayout, MainParams);
				window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
		});
		// Pay button; it is added to mainlayout after the scroll view, so it stays fixed at the
		// bottom while the form scrolls.
		payMoneyBtn = new Button(getActivity());
		payMoneyBtn.setText("立即支付");
		payMoneyBtn.setHeight(dip2px(50));
		payMoneyBtn.setTextSize(setFontSize(100));
		payMoneyBtn.setTextColor(Color.parseColor("#FFFFFF"));
		payMoneyBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		RelativeLayout.LayoutParams payMoneyBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getScreenHeight() / 12);
		payMoneyBtn.setPadding(0, 0, 0, 0);
		// As with other parent-relative rules, the non-zero ID only switches ALIGN_PARENT_BOTTOM
		// on.
		payMoneyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				mainlayout.getId());
		payMoneyBtnParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
				dip2px(5));
		// Validates card number then password against the current rule, stopping at the first
		// failure with a toast; only when both pass is the request sent.
		payMoneyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String CardNo = txtCardNo.getText().toString();
				String CardPwd = txtCardPwd.getText().toString();
				// 卡号验证
				boolean temp;
				// An empty card number stops here; otherwise the checks below run according to
				// cardType.
				if (CardNo == null || CardNo.equals("")) {
					Toast.makeText(getActivity(), "卡号不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// For "Int" rules the number must be all digits: bounds 16 and 16 build
					// "^\d{16}$", bounds 10 and 15 build "^\d{10,15}$", which accepts 10 to 15
					// digits.
					if (cardType.equals("Int")) {
						if (cardSmall == cardBig) {
							temp = CardNo.matches("^\\d{" + cardSmall + "}$");
							if (!temp) {
								Toast.makeText(getActivity(),
										"卡号必须为" + cardSmall + "位纯数字！",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							temp = CardNo.matches("^\\d{" + cardSmall + ","
									+ cardBig + "}$");
							if (!temp) {
								Toast.makeText(
										getActivity(),
										"卡号必须为" + cardSmall + "-" + cardBig
												+ "位纯数字！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
					}
					// For "String" rules only the length is checked, with any characters allowed;
					// a cardType other than "Int" or "String" skips length checks entirely.
					if (cardType.equals("String")) {
						if (cardSmall == cardBig) {
							if (!(CardNo.length() == cardSmall)) {
								Toast.makeText(getActivity(),
										"卡号必须为" + cardSmall + "位！",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (!(CardNo.length() >= cardSmall && CardNo
									.length() <= cardBig)) {
								Toast.makeText(
										getActivity(),
										"卡号必须为" + cardSmall + "-" + cardBig
												+ "位！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
					}
				}
				// 密码验证
				if (CardPwd == null || CardPwd.equals("")) {
					Toast.makeText(getActivity(), "密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {
					// Same digit-only check as the card number, using pwdSmall and pwdBig; e.g.
					// bounds 8 and 19 require 8 to 19 digits.
					if (pwdType.equals("Int")) {
						if (pwdSmall == pwdBig) {
							temp = CardPwd.matches("^\\d{" + pwdSmall + "}$");
							if (!temp) {
								Toast.makeText(getActivity(),
										"密码必须为" + pwdSmall + "位纯数字！",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							temp = CardPwd.matches("^\\d{" + pwdSmall + ","
									+ pwdBig + "}$");
							if (!temp) {
								Toast.makeText(
										getActivity(),
										"密码必须为" + pwdSmall + "-" + pwdBig
												+ "位纯数字！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
					}
					// Length-only check for "String" password rules, mirroring the card-number
					// branch.
					if (pwdType.equals("String")) {
						if (pwdSmall == pwdBig) {
							if (!(CardPwd.length() == pwdSmall)) {
								Toast.makeText(getActivity(),
										"密码必须为" + pwdSmall + "位！",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							if (!(CardPwd.length() >= pwdSmall && CardPwd.length() <= pwdBig)) {
								Toast.makeText(
										getActivity(),
										"密码必须为" + pwdSmall + "-" + pwdBig
												+ "位！", Toast.LENGTH_SHORT)
										.show();
								return;
							}
						}
					}
					// 取面值金额，测试服务器上固定为0.1
					String MoneyStr = money.getText().toString();
					// Drops the trailing "元": "50元" gives "50". This string is sent as the amount
					// in both the second and fourth arguments of the request.
					String moneyNum = MoneyStr.substring(0,
							MoneyStr.length() - 1);
					if (HttpBizBase.Basepath == "192.168.16.254:8087"
							|| HttpBizBase.Basepath == "staging-host.example") {
						moneyNum = "0.1";
					}
					// 将kType、CardNo、money、CardPwd传递入参数传递
					PayActionControl.pEntity.PayType = PayType;
					// A progress dialog blocks the screen while the request runs; both callbacks
					// cancel it before doing anything else.
					final Dialog progressDialog = ProgressDialog.show(
							getActivity(), "提示", "正在与服务器通信...");
					// Sends the payment entity, amount, card number, password and FrpID; the reply
					// arrives in one of the two callbacks below.
					PayHttpBiz.CardPayToAccount(PayActionControl.pEntity,
							moneyNum, CardNo, moneyNum, CardPwd, FrpID,
							new WuYou_HttpDataCallBack() {
								@Override
								public void HttpSuccess(String _result) {
									progressDialog.cancel();
									// A usable reply needs a '|' after at least one character,
									// e.g. "0|A123"; a reply starting with '|' or without one
									// takes the generic failure branch.
									if (_result.indexOf('|') > 0) {
										String[] ReturnInfo = _result
												.split("\\|", -1);
										int errNum = ParseInt.ConvertInt(
												ReturnInfo[0], -1);
										// The first field is converted with ParseInt.ConvertInt,
										// passing -1 as the second argument; a value of zero or
										// more stores the second field as the order number and
										// moves on to GetPayOrderResult(2).
										if (errNum >= 0) {
											PayActionControl.pEntity.OrderNo = ReturnInfo[1];
											GetPayOrderResult(2);
										} else {
											// Otherwise the second field is shown as the reason in
											// a message box.
											CommonControl
													.MsgBoxShow("失败", "原因："
															+ ReturnInfo[1],
															getActivity());
										}
									} else {
										CommonControl.MsgBoxShow("失败",
												"原因：信息提交失败",
												getActivity());
									}
								}

								@Override
								public void HttpFail(int ErrCode) {
									// Transport failure: the error code is passed to
									// CommonControl.ServerTranError together with the activity.
									progressDialog.cancel();
									CommonControl.ServerTranError(ErrCode,
											getActivity(), false);
								}
							});
				}
			}
		});
		// Final assembly; RelativeLayout resolves BELOW and RIGHT_OF through view IDs, so the
		// order in which rows are added does not change their placement.
		moneyRelativeLayout.addView(moneyText, moneytextParams);
		moneyRelativeLayout.addView(image2, imageParams2);
		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		bankLayout.addView(selectPMStyle, selectPMStyleParams);
		bankLayout.addView(payMoney, payMoneyParams);
		bankLayout.addView(frameLayout1, frameParams);
		bankLayout.addView(frameLayout2, frameParams2);
		bankLayout.addView(payTip, payTipParams);
		bankLayout.addView(payExplain, payExplainParams);
		// bankLayout goes inside the scroll view's LinearLayout, then the scroll view and the
		// button share mainlayout, which is the only child of backCardLayout.
		scrollLinearLayout.addView(bankLayout, bankParams);
		mainlayout.addView(scrollView, scrollViewParams);
		mainlayout.addView(payMoneyBtn, payMoneyBtnParams);
		backCardLayout.addView(mainlayout, mainlayoutParams);
		return backCardLayout;
	}

	/**
	 * Marks the chosen card-type row: sets all eleven markers to the unselected image, then sets
	 * the passed marker to the selected one. Every marker field must already exist, which holds
	 * because it is only called from rows of an open card-type popup.
	 */
	public void changeBack(ImageView i) {
		// 修改选中状态
		selectImage.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage2.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage3.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage4.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage5.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage6.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage7.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage8.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage9.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage10.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		selectImage11.setBackgroundDrawable(getLogoDrawable("select_btn2.png"));
		// 选中的状态
		i.setBackgroundDrawable(getLogoDrawable("select_btn1.png"));
	}

	/**
	 * 验证帐号是否合法 ,只能数字和字母
	 */
	private boolean checkCardNum(String str) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{9,20}$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 验证密码是否合法 ,只能8-19位数字
	 */
	private boolean checkPassword(String str) {
		Pattern pattern = Pattern.compile("^\\d{8,19}$");
		return pattern.matcher(str).matches();
	}
}
