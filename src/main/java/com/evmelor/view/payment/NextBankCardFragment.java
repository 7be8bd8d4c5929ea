/*
 * Builds a payment screen entirely in code: it shows the order amount, a collapsible user and
 * product row and the chosen bank card, then takes the cardholder's name, ID number and
 * bank-registered phone number. The shared static entities PayActionControl.pEntity (order) and
 * bEntity (card) are dereferenced directly while the views are built, so both must be set before
 * onCreateView runs. The entered values are written back into those same entities. Tapping the
 * next button validates the inputs through matchInfo, then either submits PayHttpBiz.DebitPay or,
 * once the server has asked for an SMS step, opens the SMS frame directly. DebitPay replies with a
 * pipe-separated status and value, and the status chooses between an error dialog, a result lookup
 * and the SMS frame.
 */
package com.evmelor.view.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.PayBaseFragment;

public class NextBankCardFragment extends PayBaseFragment {
	/**
	 * True while the detail rows are collapsed; the expand icon's click handler flips it on every
	 * tap.
	 */
	boolean flag = true;
	AlertDialog dialog;
	/**
	 * Overwritten from the three input fields on each tap of nextBtn, before validation, so they
	 * hold the last entered text even when validation rejects it.
	 */
	public String name;
	public String idcard;
	public String phone;
	Button nextBtn;
	Button checkBtn;
	/**
	 * Becomes true only when DebitPay answers with status 2. It is never reset in this fragment,
	 * so every later tap of nextBtn skips the request and calls ShowSMSFrame.
	 */
	private Boolean isHaveSMS = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout backCardLayout = new RelativeLayout(getActivity());
		// Each view gets a fixed id because RelativeLayout rules such as BELOW and RIGHT_OF find
		// siblings by id; changing an id means changing every rule that refers to it.
		backCardLayout.setId(1300);
		backCardLayout.setPadding(0, 0, 0, dip2px(10));

		// scrollview
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(1316);

		// Adds 50dip of space under the scrolled content; nextBtn is a sibling drawn over the
		// bottom of the root, not a child of the scroll view.
		scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout topLinearLayout = new LinearLayout(getActivity());
		topLinearLayout.setId(1216);
		LinearLayout.LayoutParams topLayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topLayoutParams2.setMargins(dip2px(0), dip2px(0), dip2px(0), 
				dip2px(40));
		// A ScrollView takes a single direct child, so everything that scrolls is nested under
		// this linear layout.
		scrollView.addView(topLinearLayout, topLayoutParams2);

		RelativeLayout bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1307);
		RelativeLayout.LayoutParams bankParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(
				 dip2px(5), dip2px(10), dip2px(0),  dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));

		RelativeLayout.LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(20), dip2px(10),
				dip2px(20), 
				dip2px(20));

		// money
		TextView moneyText = new TextView(getActivity());
		moneyText.setId(1302);
		// The leading empty string forces string concatenation, so a Money of 50 is shown as 50元
		// whatever Money's type is.
		moneyText.setText("" + PayActionControl.pEntity.Money + "元");
		moneyText.setTextSize(14);
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams moneytextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// expand

		RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The detail row hangs below the amount text; because it starts GONE, the collapsed card
		// takes no space for it.
		userParams.addRule(RelativeLayout.BELOW, moneyText.getId());
		moneyRelativeLayout.addView(userRelativeLayout, userParams);

		TextView userText = new TextView(getActivity());
		userText.setId(1757);
		userText.setVisibility(View.GONE);
		userText.setTextColor(Color.WHITE);
		userText.setText("用户：");
		RelativeLayout.LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userRelativeLayout.addView(userText,  userTextParams);
		userTextParams.setMargins(0, dip2px(10), 0, 0);
		// userName
		TextView userName = new TextView(getActivity());
		userName.setId(1758);
		userName.setVisibility(View.GONE);
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);
		// 商品
		TextView productText = new TextView(getActivity());
		productText.setId(1759);
		productText.setVisibility(View.GONE);
		productText.setText("商品：");
		productText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
		userRelativeLayout.addView(productText,  productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);
		// productName
		TextView productName = new TextView(getActivity());
		productName.setId(1760);
		productName.setVisibility(View.GONE);
		// PMoney and MName are joined with no separator, so values 10 and x are displayed as 10x.
		productName.setText(""+ PayActionControl.pEntity.PMoney 
				+ PayActionControl.pEntity.MName);
		productName.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		userRelativeLayout.addView(productName, productNameParams);

		// The container and all four children start GONE, matching flag's initial true; the click
		// handler changes them together.
		userRelativeLayout.setVisibility(View.GONE);
		ImageView expandImage = new ImageView(getActivity());
		expandImage.setId(1303);
		expandImage.setBackgroundDrawable(getLogoDrawable("expand.png"));
		RelativeLayout.LayoutParams expandImageParams = new RelativeLayout.LayoutParams(
				dip2px(16), dip2px(16));
		expandImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		expandImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		expandImageParams.setMargins(dip2px(10),dip2px(20),
				dip2px(10), dip2px(0));
		
		// toggles the user and product detail rows
		expandImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap shows the rows and swaps in the collapse icon, and the next tap
				// reverses both. Each branch must also flip flag, or the icon and the rows stop
				// matching on the following tap.
				if (flag == true) {
					expandImage
							.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					userRelativeLayout.setVisibility(View.VISIBLE);
					userText.setVisibility(View.VISIBLE);
					userName.setVisibility(View.VISIBLE);
					productText.setVisibility(View.VISIBLE);
					productName.setVisibility(View.VISIBLE);

					flag = false;
				} else {
					expandImage
							.setBackgroundDrawable(getLogoDrawable("expand.png"));
					userRelativeLayout.setVisibility(View.GONE);
					userText.setVisibility(View.GONE);
					userName.setVisibility(View.GONE);
					productText.setVisibility(View.GONE);
					productName.setVisibility(View.GONE);
					flag = true;
				}
			}
		});

		// guarantee
		ImageView guaranteeImage = new ImageView(getActivity());
		guaranteeImage.setId(1304);
		guaranteeImage.setPadding(0, dip2px(10), 0, 0);
		guaranteeImage.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		RelativeLayout.LayoutParams guaranteeImageParams = new RelativeLayout.LayoutParams(
				dip2px(22), dip2px(17));
		guaranteeImageParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, moneyText.getId());
		guaranteeImageParams.rightMargin = dip2px(10);

		// 填写银行卡详细信息

		TextView supportTextView = new TextView(getActivity());
		supportTextView.setId(1305);
		supportTextView.setText(".填写银行卡详细信息");
		supportTextView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		supportParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		supportParams.setMargins(dip2px(20), dip2px(0), dip2px(0),
				dip2px(0));

		RelativeLayout cardRelativeLayout = new RelativeLayout(getActivity());
		cardRelativeLayout.setId(1309);
		cardRelativeLayout.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
				dip2px(515), dip2px(25));

		cardParams.addRule(RelativeLayout.BELOW, supportTextView.getId());
		cardParams.setMargins(dip2px(20), dip2px(10),
				dip2px(10), dip2px(0));
		cardRelativeLayout.setPadding(dip2px(10), dip2px(0), dip2px(0),
				dip2px(0));

		// 银行名 储蓄卡
		TextView cardType = new TextView(getActivity());
		cardType.setId(1310);
		cardType.setText(""+PayActionControl.bEntity.BankName + " 储蓄卡");
		cardType.setTextColor(Color.WHITE);
		cardType.setTextSize(10);
		RelativeLayout.LayoutParams cardTypeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardTypeParams.addRule(RelativeLayout.CENTER_VERTICAL,
				cardRelativeLayout.getId());

		// 尾号 + last four digits of the card number
		TextView cardNum = new TextView(getActivity());
		cardNum.setId(1311);
		// Takes the last four characters of BankNo, so a number ending 6789 shows 尾号 6789; BankNo
		// needs at least four characters for the substring bounds to hold.
		String CardNo = PayActionControl.bEntity.BankNo;
		cardNum.setText("尾号 "+  CardNo.substring(CardNo.length()-4, CardNo.length()));
		cardNum.setTextColor(Color.WHITE);
		cardNum.setTextSize(8);
		RelativeLayout.LayoutParams cardNumParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardNumParams.leftMargin = dip2px(10);
		cardNumParams.addRule(RelativeLayout.CENTER_VERTICAL,
				cardRelativeLayout.getId());
		 cardNumParams.addRule(RelativeLayout.RIGHT_OF,
		 cardType.getId());
		cardRelativeLayout.addView(cardType, cardTypeParams);
		cardRelativeLayout.addView(cardNum, cardNumParams);

		// 请输入持卡人姓名
		final EditText nameEdit = new EditText(getActivity());
		nameEdit.setId(1308);
		nameEdit.setHint("请输入持卡人姓名");
		nameEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		nameEdit.setTextColor(Color.WHITE);
		nameEdit.setTextSize(8);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
				dip2px(515), dip2px(25));
		nameEditParams.addRule(RelativeLayout.BELOW, cardRelativeLayout.getId());
		nameEditParams.setMargins(dip2px(20), dip2px(10),
				dip2px(10), dip2px(0));
		nameEdit.setPadding(dip2px(10), dip2px(0), 0, 0);

		// 请输入持卡人身份证
		final EditText idCardEdit = new EditText(getActivity());
		idCardEdit.setId(1312);
		idCardEdit.setTextSize(8);
		idCardEdit.setHint("请输入持卡人身份证");
		idCardEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		idCardEdit.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams idCardParams = new RelativeLayout.LayoutParams(
				dip2px(515), dip2px(25));
		idCardParams.addRule(RelativeLayout.BELOW, nameEdit.getId());
		idCardParams.setMargins(dip2px(20), dip2px(10),
				dip2px(10), dip2px(0));
		idCardEdit.setPadding(dip2px(10), 0, 0, 0);

		final EditText phoneEdit = new EditText(getActivity());
		phoneEdit.setId(1313);
		phoneEdit.setHint("银行预留手机号");
		phoneEdit.setTextSize(8);
		phoneEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		phoneEdit.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
				dip2px(515), dip2px(25));
		phoneEditParams.addRule(RelativeLayout.BELOW, idCardEdit.getId());
		phoneEditParams.setMargins(dip2px(20), dip2px(10),
				dip2px(10), dip2px(0));
		phoneEdit.setPadding(dip2px(10), 0, 0, 0);

		RelativeLayout agreeRelativeLayout = new RelativeLayout(getActivity());
		agreeRelativeLayout.setId(1314);
		RelativeLayout.LayoutParams agreeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		agreeParams.addRule(RelativeLayout.BELOW, phoneEdit.getId());
		agreeParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
				dip2px(10));

		moneyRelativeLayout.addView(moneyText, moneytextParams);
		moneyRelativeLayout.addView(expandImage, expandImageParams);
		moneyRelativeLayout.addView(guaranteeImage, guaranteeImageParams);

		// Added to the root rather than to the scroll view, so it stays pinned to the bottom while
		// the fields scroll.
		nextBtn = new Button(getActivity());
		nextBtn.setText("下一步");
		nextBtn.setHeight(dip2px(50));
		nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
		nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(dip2px(519), dip2px(33));
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				backCardLayout.getId());
		nextBtnParams.setMargins(dip2px(20), 0,dip2px(20), 
				dip2px(30));
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the three fields on every tap, so edits made after an earlier failed
				// attempt are picked up.
				name = nameEdit.getText().toString();
				idcard = idCardEdit.getText().toString();
				phone = phoneEdit.getText().toString();
				// matchInfo returns a code: 1 to 6 each show one toast and stop here, and any
				// other value continues to payment.
				int result = matchInfo(phone, name, idcard);
				switch (result) {
				case 1:
					Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(getActivity(), "姓名不正确", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					Toast.makeText(getActivity(), "身份证号码不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getActivity(), "身份证号码不正确",
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getActivity(), "手机号码号码不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(getActivity(), "手机号码号码不正确",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					
					// After the server has requested SMS confirmation, tapping again only reopens
					// the SMS frame and sends no new debit request.
					if(isHaveSMS){
						ShowSMSFrame();
					}else{
						// The entered values are copied into the shared card entity before
						// DebitPay is called, so the request and any later step read them from
						// there.
						PayActionControl.bEntity.RealName = name;
						PayActionControl.bEntity.IDCode = idcard;
						PayActionControl.bEntity.Phone = phone;
						// The progress dialog is dismissed in both HttpSuccess and HttpFail, so it
						// closes however the request ends.
						final Dialog progressDialog = ProgressDialog.show(
								getActivity(), "提示",
								"正在提交支请求...");
						
						PayHttpBiz.DebitPay(PayActionControl.bEntity, PayActionControl.pEntity,new WuYou_HttpDataCallBack() {
							
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// A limit of -1 keeps trailing empty fields: 2|A17 gives [2, A17],
								// and 0| gives [0, ""], so the error message is then empty.
								String[] ReturnInfo = _result.split("\\|", -1);
								// Status 0 shows the second field as an error message; the order
								// entity is left unchanged.
								if (ReturnInfo[0].equals("0")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											getActivity());
									builder.setTitle("错误提示");
									builder.setMessage(ReturnInfo[1]);
									builder.setPositiveButton(
											"确定", null);
									builder.show();
								} else if (ReturnInfo[0].equals("1")) {
										PayActionControl.pEntity.OrderNo=ReturnInfo[1];
										GetPayOrderResult(1);
								} else if (ReturnInfo[0].equals("2")) {
									PayActionControl.pEntity.OrderNo=ReturnInfo[1];
									ShowSMSFrame();
									// Setting the flag makes later taps bypass DebitPay and call
									// ShowSMSFrame for the order number stored here.
									isHaveSMS = true;
								} 
							}
							
							@Override
							public void HttpFail(int ErrCode) {
								// Only the numeric error code is handed to
								// CommonControl.ServerTranError; the entered data stays in the
								// fields and in bEntity, so the user can tap again.
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode,
										getActivity(), false);
								
							}
						});
					}
					
							
					break;
				}
			}

		});

		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		bankLayout.addView(supportTextView, supportParams);
		bankLayout.addView(cardRelativeLayout, cardParams);
		bankLayout.addView(nameEdit, nameEditParams);
		bankLayout.addView(idCardEdit, idCardParams);
		bankLayout.addView(phoneEdit, phoneEditParams);
		bankLayout.addView(agreeRelativeLayout, agreeParams);

		topLinearLayout.addView(bankLayout, bankParams);

		// RelativeLayout draws children in the order they are added, so nextBtn, added last, is
		// drawn over the scroll view where the two overlap.
		backCardLayout.addView(scrollView, scrollViewParams);
		backCardLayout.addView(nextBtn, nextBtnParams);

		// The root is built fresh on each call, and the listeners capture these local views, so
		// they always refer to the current view tree.
		return backCardLayout;
	}

}
