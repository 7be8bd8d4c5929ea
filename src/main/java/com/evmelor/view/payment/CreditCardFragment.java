/*
 * Builds the credit card payment screen entirely in code, with no XML layout. The screen has an
 * amount banner that expands to show user and product details, a row with the issuing bank and the
 * card's last four digits, and fields for the bank-registered phone number, the expiry date and
 * the CVV. Tapping Next validates these inputs through matchXingYong and shows a toast for result
 * codes 1 to 6. Any other code copies the inputs into the shared PayActionControl.bEntity and
 * sends them with PayActionControl.pEntity through PayHttpBiz.CreditPay. The reply's status field
 * then shows an error, queries the order result, or opens the SMS verification step.
 */
package com.evmelor.view.payment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.PayBaseFragment;

/**
 * 信用卡支付Fragment
 */
public class CreditCardFragment extends PayBaseFragment {
	Button checkBtn;
	Button nextBtn;
	AlertDialog dialog;
	/**
	 * Only the expand icon's listener reads and flips this. Its starting value of true matches the
	 * details layout being set to GONE while the view is built.
	 */
	boolean flag = true;// 详细信息是否处于收起状态
	/**
	 * Becomes true once the server answers a payment request with status 2. After that, a Next tap
	 * that passes validation only reopens the SMS step and does not send the payment request
	 * again.
	 */
	private Boolean isHaveSMS = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 主布局
		final RelativeLayout backCardLayout = new RelativeLayout(getActivity());
		// Fixed ids let RelativeLayout rules such as BELOW and RIGHT_OF name sibling views. Those
		// rules resolve only against children of the same RelativeLayout.
		backCardLayout.setId(1300);
		backCardLayout.setPadding(0, 0, 0, dip2px(10));

		// 添加ScroView布局,滚动使用
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setId(1316);
		// The bottom padding leaves room under the scrolled content for the Next button, which
		// backCardLayout pins to its own bottom edge on top of the scroll view.
		scrollView.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(50));
		LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout topLinearLayout = new LinearLayout(getActivity());
		topLinearLayout.setId(1216);
		LinearLayout.LayoutParams topLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayoutParams2.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(40));
		scrollView.addView(topLinearLayout, topLayoutParams2);

		// 添加信用卡布局
		RelativeLayout bankLayout = new RelativeLayout(getActivity());
		bankLayout.setId(1307);
		LayoutParams bankParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 添加金额布局
		RelativeLayout moneyRelativeLayout = new RelativeLayout(getActivity());
		moneyRelativeLayout.setId(1201);
		moneyRelativeLayout.setPadding(dip2px(5), dip2px(10), dip2px(0),
				dip2px(10));
		moneyRelativeLayout.setBackgroundDrawable(getLogoDrawable("zhifu_content_bg.png"));
		LayoutParams moneyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyLayoutParams.setMargins(dip2px(20), dip2px(10), dip2px(20),
				dip2px(20));

		TextView moneyText = new TextView(getActivity());
		moneyText.setId(1302);
		// Shows the order amount followed by the yuan sign, taken from the shared pEntity.
		moneyText.setText(PayActionControl.pEntity.Money + "元");
		moneyText.setTextSize(14);
		moneyText.setTextColor(Color.parseColor("#f0831a"));
		LayoutParams moneytextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 添加详细信息布局如参
		final RelativeLayout userRelativeLayout = new RelativeLayout(getActivity());
		userRelativeLayout.setId(1756);
		LayoutParams userParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// moneyText is only added to moneyRelativeLayout further down. This still works because
		// the rule is resolved at layout time, not when it is declared.
		userParams.addRule(RelativeLayout.BELOW, moneyText.getId());
		moneyRelativeLayout.addView(userRelativeLayout, userParams);

		TextView userText = new TextView(getActivity());
		userText.setId(1757);
		userText.setTextColor(Color.WHITE);
		userText.setText("用户：");
		LayoutParams userTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userRelativeLayout.addView(userText, userTextParams);
		// The margin is set after addView and still applies, because the child keeps the same
		// params object that was passed in.
		userTextParams.setMargins(0, dip2px(10), 0, 0);

		TextView userName = new TextView(getActivity());
		userName.setId(1758);
		userName.setText(WuYou_SDKInstace.uEntity.UserName);
		userName.setTextColor(Color.WHITE);
		LayoutParams userNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameParams.addRule(RelativeLayout.RIGHT_OF, userText.getId());
		userRelativeLayout.addView(userName, userNameParams);
		userNameParams.setMargins(0, dip2px(10), dip2px(10), 0);

		TextView productText = new TextView(getActivity());
		productText.setId(1759);
		productText.setText("商品：");
		productText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams productTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productTextParams.addRule(RelativeLayout.RIGHT_OF, userName.getId());
		userRelativeLayout.addView(productText, productTextParams);
		productTextParams.setMargins(0, dip2px(10), 0, 0);

		TextView productName = new TextView(getActivity());
		productName.setId(1760);
		// PMoney and MName are joined with no separator between them.
		productName.setText(PayActionControl.pEntity.PMoney + PayActionControl.pEntity.MName);
		productName.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productNameParams.addRule(RelativeLayout.RIGHT_OF, productText.getId());
		productNameParams.setMargins(0, dip2px(10), 0, 0);
		userRelativeLayout.addView(productName, productNameParams);
		// Starts hidden, which is why the collapsed expand icon and flag = true are the initial
		// state.
		userRelativeLayout.setVisibility(View.GONE);
		// 添加图标布局
		final ImageView image1 = new ImageView(getActivity());
		image1.setId(1303);
		image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
		final LayoutParams imageParams1 = new RelativeLayout.LayoutParams(
				dip2px(16), dip2px(16));
		// For verb rules like CENTER_HORIZONTAL, RelativeLayout only checks that the value is
		// non-zero. The view id therefore acts as plain "true", not as an anchor.
		imageParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		imageParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,
				moneyRelativeLayout.getId());
		imageParams1.setMargins(dip2px(10), dip2px(20), dip2px(10), dip2px(0));
		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The details start collapsed, so the first tap shows them with the collapse icon
				// and the next tap hides them again with the expand icon.
				if (flag) {
					image1.setBackgroundDrawable(getLogoDrawable("shouqi.png"));
					userRelativeLayout.setVisibility(View.VISIBLE);
					flag = false;
				} else {
					image1.setBackgroundDrawable(getLogoDrawable("expand.png"));
					userRelativeLayout.setVisibility(View.GONE);
					flag = true;
				}
			}
		});

		ImageView image2 = new ImageView(getActivity());
		image2.setId(1304);
		image2.setPadding(0, dip2px(10), 0, 0);
		image2.setBackgroundDrawable(getLogoDrawable("baozhang.png"));
		LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
				dip2px(22), dip2px(17));
		// As with the icon above, the id values only switch these rules on. The badge ends up at
		// the right edge and vertically centered in the banner.
		imageParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				moneyRelativeLayout.getId());
		imageParams2.addRule(RelativeLayout.CENTER_VERTICAL,
				moneyRelativeLayout.getId());
		imageParams2.rightMargin = dip2px(10);
		TextView supportTextView = new TextView(getActivity());
		supportTextView.setId(1305);
		supportTextView.setText(".填写银行卡详细信息");
		supportTextView.setTextColor(Color.WHITE);
		LayoutParams supportParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		supportParams.addRule(RelativeLayout.BELOW, moneyRelativeLayout.getId());
		supportParams.setMargins(dip2px(20), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout cardRelativeLayout = new RelativeLayout(getActivity());
		cardRelativeLayout.setId(1309);
		cardRelativeLayout.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		// This width is a fixed 515dp rather than match_parent. The phone field, the expiry/CVV
		// row and the Next button use near-identical widths so their edges line up.
		LayoutParams cardParams = new RelativeLayout.LayoutParams(dip2px(515),
				dip2px(25));
		cardParams.addRule(RelativeLayout.BELOW, supportTextView.getId());
		cardParams.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
		cardRelativeLayout.setPadding(dip2px(10), dip2px(0), dip2px(0),
				dip2px(0));
		TextView cardType = new TextView(getActivity());
		cardType.setId(1310);
		cardType.setText(PayActionControl.bEntity.BankName + " 信用卡");
		cardType.setPadding(dip2px(5), dip2px(0), dip2px(10), dip2px(0));
		cardType.setTextColor(Color.WHITE);
		cardType.setTextSize(10);
		LayoutParams cardTypeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardTypeParams.addRule(RelativeLayout.CENTER_VERTICAL,
				cardRelativeLayout.getId());

		TextView cardNum = new TextView(getActivity());
		cardNum.setId(1311);
		// 获取后四位卡号
		String CardNo = PayActionControl.bEntity.BankNo;
		cardNum.setText("尾号 "
				+ CardNo.substring(CardNo.length() - 4, CardNo.length()));
		cardNum.setTextColor(Color.WHITE);
		cardNum.setTextSize(8);
		LayoutParams cardNumParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardNumParams.addRule(RelativeLayout.CENTER_VERTICAL,
				cardRelativeLayout.getId());
		cardNumParams.addRule(RelativeLayout.RIGHT_OF, cardType.getId());
		cardRelativeLayout.addView(cardType, cardTypeParams);
		cardRelativeLayout.addView(cardNum, cardNumParams);
		final EditText edit = new EditText(getActivity());
		edit.setId(1308);
		edit.setHint("银行预留手机号");
		edit.setTextSize(10);
		edit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		edit.setTextColor(Color.WHITE);
		LayoutParams editParams = new RelativeLayout.LayoutParams(
				dip2px(515), dip2px(25));
		// Stacks the phone field under the card row; cardTime below is stacked under this field,
		// and the agreement spacer under cardTime.
		editParams.addRule(RelativeLayout.BELOW, cardRelativeLayout.getId());
		editParams.setMargins(dip2px(20), dip2px(10), dip2px(10), dip2px(0));
		edit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
		RelativeLayout cardTime = new RelativeLayout(getActivity());
		cardTime.setId(1336);
		LayoutParams cardTimeParams = new RelativeLayout.LayoutParams(
				dip2px(515), LayoutParams.WRAP_CONTENT);
		cardTimeParams.addRule(RelativeLayout.BELOW, edit.getId());
		cardTimeParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(0));

		LinearLayout cardLinearLayout = new LinearLayout(getActivity());
		cardLinearLayout.setId(1356);
		cardLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams cardParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The horizontal row holds two vertical columns: the expiry field with its help image, and
		// the CVV field with its help image.
		cardTime.addView(cardLinearLayout, cardParams2);
		// 输入卡过期时间
		LinearLayout idcardLinearLayout = new LinearLayout(getActivity());
		idcardLinearLayout.setId(1338);
		idcardLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams idcardParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		cardLinearLayout.addView(idcardLinearLayout, idcardParams2);
		// Weight is set after the column is added. Both columns get weight 1, so they split the
		// row's width equally.
		idcardParams2.weight = 1;

		final EditText idCardEdit = new EditText(getActivity());
		idCardEdit.setId(1312);
		// The hint shows the expected month-then-year four-digit form. The length rule itself
		// comes from matchXingYong's result code 4.
		idCardEdit.setHint("卡有效期(0218)");
		idCardEdit.setSingleLine(true);
		idCardEdit.setTextSize(10);
		idCardEdit.setPadding(dip2px(10), 0, dip2px(0), 0);
		idCardEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		idCardEdit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams idCardParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(30));
		idCardParams.setMargins(dip2px(0), dip2px(0), dip2px(20), dip2px(10));

		ImageView cardImageView = new ImageView(getActivity());
		cardImageView.setId(1340);
		cardImageView.setBackgroundDrawable(getLogoDrawable("youxiaoqi.png"));
		LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
				dip2px(130), dip2px(80));
		cardLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));

		idcardLinearLayout.addView(idCardEdit, idCardParams);
		idcardLinearLayout.addView(cardImageView, cardLayoutParams);
		LinearLayout phonecardLinearLayout = new LinearLayout(getActivity());
		phonecardLinearLayout.setId(1378);
		phonecardLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams phonecardParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		cardLinearLayout.addView(phonecardLinearLayout, phonecardParams2);
		phonecardParams2.weight = 1;

		// 校验码
		final EditText phoneEdit = new EditText(getActivity());
		phoneEdit.setId(1313);
		phoneEdit.setHint("卡校验码(124)");
		phoneEdit.setTextSize(10);
		phoneEdit.setSingleLine(true);
		phoneEdit.setPadding(dip2px(10), 0, dip2px(0), 0);
		phoneEdit.setTextColor(Color.WHITE);
		phoneEdit.setBackgroundDrawable(getLogoDrawable("input_ca_num.png"));
		LinearLayout.LayoutParams phoneEditParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px(30));

		phonecardLinearLayout.addView(phoneEdit, phoneEditParams);

		ImageView cardImageView2 = new ImageView(getActivity());
		cardImageView2.setId(1341);
		cardImageView2.setBackgroundDrawable(getLogoDrawable("jiaoyanma.png"));
		LinearLayout.LayoutParams cardLayoutParams2 = new LinearLayout.LayoutParams(
				dip2px(130), dip2px(80));
		cardLayoutParams2.setMargins(dip2px(0), dip2px(10), dip2px(0),
				dip2px(0));
		phonecardLinearLayout.addView(cardImageView2, cardLayoutParams2);
		// 约定
		RelativeLayout agreeRelativeLayout = new RelativeLayout(getActivity());
		// This layout gets no children, so it contributes only its margins as spacing below the
		// expiry/CVV row.
		agreeRelativeLayout.setId(1314);

		LayoutParams agreeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		agreeParams.addRule(RelativeLayout.BELOW, cardTime.getId());
		agreeParams.setMargins(dip2px(20), dip2px(10), dip2px(20), dip2px(10));

		// The banner's children are added here, after image1's listener was wired, so the listener
		// can refer to the final image1 and userRelativeLayout captured above.
		moneyRelativeLayout.addView(moneyText, moneytextParams);
		moneyRelativeLayout.addView(image1, imageParams1);
		moneyRelativeLayout.addView(image2, imageParams2);
		// 设置下一步按钮
		nextBtn = new Button(getActivity());
		nextBtn.setText("下一步");
		nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
		nextBtn.setHeight(dip2px(40));
		nextBtn.setBackgroundDrawable(getLogoDrawable("zhifu_btn.png"));
		LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				dip2px(519), dip2px(33));
		// Like the other verb rules, the backCardLayout id only switches ALIGN_PARENT_BOTTOM on.
		// With the 30dp bottom margin, the button sits just above the parent's bottom padding.
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				backCardLayout.getId());
		nextBtnParams.setMargins(dip2px(20), dip2px(0), dip2px(20),
				dip2px(30));

		// 下一步
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads all three fields on every tap, so edits made after an earlier failed
				// attempt are picked up.
				String CVV2 = phoneEdit.getText().toString();// 校验码
				String ValiDate = idCardEdit.getText().toString();// 卡有效期
				String Phone = edit.getText().toString();
				// The order of the checks is fixed by the result codes: 1 and 2 for the phone, 3
				// and 4 for the expiry, and 5 and 6 for the CVV. Only the first failing rule is
				// reported.
				int result = matchXingYong(Phone,ValiDate,CVV2);
				switch (result) {
				case 1:
					Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(getActivity(), "手机号码不正确", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					Toast.makeText(getActivity(), "卡有效期不能为空", Toast.LENGTH_SHORT)
							.show();
					break;
				case 4:
					Toast.makeText(getActivity(), "卡有效期只能是四位数字",
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getActivity(), "校验码不能为空", Toast.LENGTH_SHORT)
							.show();
					break;
				case 6:
					Toast.makeText(getActivity(), "校验码只能是三位数字",
							Toast.LENGTH_SHORT).show();
					break;
				// Every code not listed above is treated as valid input and proceeds to payment.
				default:
					// Once an earlier reply asked for SMS verification, this branch skips writing
					// the inputs and sending CreditPay.
					if(isHaveSMS)
						ShowSMSFrame();
					else{
						// The inputs are written into the shared bEntity before the request,
						// because CreditPay takes the entity itself rather than separate field
						// values.
						PayActionControl.bEntity.CVV2 = CVV2;
						PayActionControl.bEntity.ValiDate = ValiDate;
						PayActionControl.bEntity.Phone = Phone;
						// This modal dialog stays up until one of the two callbacks cancels it.
						final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "提示", "正在提交支请求...");
						PayHttpBiz.CreditPay(PayActionControl.bEntity, PayActionControl.pEntity,new WuYou_HttpDataCallBack() {
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// A limit of -1 keeps trailing empty fields, so "1|" gives ["1",
								// ""] rather than ["1"]. Status values 0, 1 and 2 each read a
								// second field, so the reply must contain at least one '|'.
								String[] ReturnInfo = _result.split("\\|", -1);
								// Status 0 shows the server's message from the second field in an
								// error dialog and changes no state.
								if (ReturnInfo[0].equals("0")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setTitle("错误提示");
									builder.setMessage(ReturnInfo[1]);
									builder.setPositiveButton("确定", null);
									builder.show();
								} else if (ReturnInfo[0].equals("1")) {
									// 下单成功设置订单号返回查询订单状态方法
									PayActionControl.pEntity.OrderNo = ReturnInfo[1];
									// Status 1 means the order was placed. The order number is
									// stored in pEntity first so the result query can use it.
									GetPayOrderResult(1);
								} else if (ReturnInfo[0].equals("2")) {
									// 2为提示短信验证
									PayActionControl.pEntity.OrderNo = ReturnInfo[1];
									// Status 2 stores the order number and opens the SMS step. The
									// flag is then set so later Next taps return straight to that
									// step.
									ShowSMSFrame();
									isHaveSMS = true;
								}
							}

							@Override
							public void HttpFail(int ErrCode) {
								// On transport failure, the dialog is closed and the error code is
								// passed on to the shared handler. The entered values stay in
								// bEntity.
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode,getActivity(), false);
							}
						});
					}
				}
			}
		});

		// 设置控件
		bankLayout.addView(moneyRelativeLayout, moneyLayoutParams);
		// These rules run top to bottom: the banner, then the support text below it, the card row,
		// the phone field, the expiry/CVV row and the spacer. Each BELOW rule refers to a sibling
		// inside bankLayout.
		bankLayout.addView(supportTextView, supportParams);
		bankLayout.addView(cardRelativeLayout, cardParams);
		bankLayout.addView(edit, editParams);
		bankLayout.addView(cardTime, cardTimeParams);
		bankLayout.addView(agreeRelativeLayout, agreeParams);
		topLinearLayout.addView(bankLayout, bankParams);

		// The button is added after the scroll view, so it is drawn above any content that scrolls
		// under the bottom edge.
		backCardLayout.addView(scrollView, scrollViewParams);
		backCardLayout.addView(nextBtn, nextBtnParams);
		return backCardLayout;

	}

}
