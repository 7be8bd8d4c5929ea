/*
 * Builds a screen in code where a signed-in user resets their password by answering their security
 * question. onCreateView creates every view and reads the question type from the shared user
 * entity in WuYou_SDKInstace to show the matching question. It also wires the submit button. On
 * click the three inputs are checked in a fixed order, the new password is hashed, and
 * UserHttpBiz.QuesPassUpdate is called. Its callback parses a pipe-separated reply and, on
 * success, writes the hashed password to the shared entity and to the local database through
 * dbUtil.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;

/**
 * Fragment whose whole view tree is created in onCreateView; no layout resource is inflated.
 */
public class FindPwdByQuestion extends BaseFragment {
	/**
	 * The three EditText fields are kept as members because the click listener reads them after
	 * onCreateView has returned.
	 */
	private EditText newPwdEdit;
	private EditText curragePwdEdit;
	private EditText checkPwdEdit;
	/**
	 * Created in onCreateView and used later from the HTTP success callback to store the updated
	 * user.
	 */
	private DBUtilImpl dbUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dbUtil = new DBUtilImpl(this.getActivity());
		RelativeLayout findPwdLayout = new RelativeLayout(this.getActivity());
		// Fixed ids give views identities that RelativeLayout rules such as RIGHT_OF can refer to.
		findPwdLayout.setId(400);
		LinearLayout findPwdBodyLayout = new LinearLayout(getActivity());
		findPwdBodyLayout.setId(401);
		findPwdBodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams findPwdBodyParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView msgFindPwd = new TextView(getActivity());
		msgFindPwd.setId(415);
		msgFindPwd.setText("密保找回密码");
		msgFindPwd.setTextSize(17);
		msgFindPwd.setTextColor(Color.BLACK);
		// Bold is faked through the TextView's paint rather than by setting a bold typeface.
		TextPaint tp = msgFindPwd.getPaint();
		tp.setFakeBoldText(true);
		LinearLayout.LayoutParams msgFindPwdParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 密保问题
		RelativeLayout bindPhone = new RelativeLayout(getActivity());
		bindPhone.setId(416);
		RelativeLayout.LayoutParams bindPhoneParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 问题提示

		TextView bindPhoneText = new TextView(getActivity());
		bindPhoneText.setId(417);
		bindPhoneText.setText("问题：");
		bindPhoneText.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams bindPhoneTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindPhoneTextParams.setMargins(0, dip2px(20), 0, 0);
		bindPhone.addView(bindPhoneText, bindPhoneTextParams);
		// 问题内容
		TextView bindPhoneNum = new TextView(getActivity());
		bindPhoneNum.setId(418);
		// The question type is stored as a string on the shared user entity and must parse as an
		// integer. It is 1-based, so type 1 selects element 0 of CommonControl.GetQuesList(). A
		// non-numeric value, or one outside 1 to the list size, throws here and no view is
		// returned.
		int QuesType=Integer.valueOf(WuYou_SDKInstace.uEntity.QuesType);
		bindPhoneNum.setText(CommonControl.GetQuesList().get(QuesType - 1));
		bindPhoneNum.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams bindPhoneNumParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the question text directly to the right of the "问题：" label in the same row.
		bindPhoneNumParams.addRule(RelativeLayout.RIGHT_OF, bindPhoneText.getId());
		bindPhoneNumParams.setMargins(0, dip2px(20), 0, 0);
		bindPhone.addView(bindPhoneNum, bindPhoneNumParams);

		RelativeLayout useTip = new RelativeLayout(getActivity());
		useTip.setId(445);
		useTip.setBackgroundDrawable(getButtonBg("#FFFFFF",
				true, 12, "#3baa24"));
		RelativeLayout.LayoutParams useTipParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		useTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, bindPhone.getId());
		useTipParams.setMargins(dip2px(12), dip2px(13), 0, 0);
		// 答案
		FrameLayout curragePwdFrameLayout = new FrameLayout(getActivity());
		curragePwdFrameLayout.setId(404);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, dip2px(15), 0, dip2px(0));
		// 答案输入框和答案提示
		curragePwdEdit = new EditText(getActivity());
		curragePwdEdit.setId(403);
		curragePwdEdit.setSingleLine(true);
		curragePwdEdit.setTextSize(14);
		curragePwdEdit.setHint("1-5个中文或1-10个英文");
		curragePwdEdit.setTextColor(Color.parseColor("#666666"));
		curragePwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		// The 80 left padding leaves room for the label that the FrameLayout draws over the left
		// part of this field, so typed text starts after the label.
		curragePwdEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		curragePwdEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams curragePwdEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		TextView curragePwdText = new TextView(getActivity());
		curragePwdText.setId(405);
		curragePwdText.setText("答        案：");
		curragePwdText.setTextSize(14);
		curragePwdText.setTextColor(Color.parseColor("#666666"));
		curragePwdText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams curragePwdTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		// The label is added after the edit box, so the FrameLayout draws it on top. Both are 40
		// high, so they line up.
		curragePwdFrameLayout.addView(curragePwdEdit, curragePwdEditParams);
		curragePwdFrameLayout.addView(curragePwdText, curragePwdTextParams);

		// 新密码
		FrameLayout newPwdFrameLayout = new FrameLayout(getActivity());
		newPwdFrameLayout.setId(408);
		LinearLayout.LayoutParams newlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newlayoutParams.setMargins(0, dip2px(5), 0, dip2px(5));
		// 密码输入框和密码提示
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(409);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(14);
		// The password variation masks typed characters; the confirmation field below uses the
		// same input type.
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setHint("请输入新密码");
		newPwdEdit.setTextColor(Color.parseColor("#666666"));
		newPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		newPwdEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		newPwdEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams newPwdEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		TextView newPwdText = new TextView(getActivity());
		newPwdText.setId(410);
		newPwdText.setText("新  密  码：");
		newPwdText.setTextSize(14);
		newPwdText.setTextColor(Color.parseColor("#666666"));
		newPwdText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams newPwdTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		newPwdFrameLayout.addView(newPwdEdit, newPwdEditParams);
		newPwdFrameLayout.addView(newPwdText, newPwdTextParams);

		// 确认密码
		FrameLayout checkPwdFrameLayout = new FrameLayout(getActivity());
		checkPwdFrameLayout.setId(411);
		LinearLayout.LayoutParams checklayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checklayoutParams.setMargins(0, dip2px(0), 0, dip2px(20));
		// 密码输入框和密码提示
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(412);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(14);
		checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		checkPwdEdit.setHint("请再次输入密码，与新密码一致");
		checkPwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
		checkPwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		checkPwdEdit.setPadding(dip2px(80), dip2px(0), dip2px(0), dip2px(0));
		checkPwdEdit.setBackgroundDrawable(getInputDrawable());
		LinearLayout.LayoutParams checkPwdEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		TextView checkPwdText = new TextView(getActivity());
		checkPwdText.setId(413);
		checkPwdText.setText("确认密码：");
		checkPwdText.setTextSize(14);
		checkPwdText.setTextColor(Color.parseColor("#666666"));
		checkPwdText.setPadding(dip2px(10), dip2px(10), dip2px(0), dip2px(0));
		LinearLayout.LayoutParams checkPwdTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dip2px(40));
		checkPwdFrameLayout.addView(checkPwdEdit, checkPwdEditParams);
		checkPwdFrameLayout.addView(checkPwdText, checkPwdTextParams);

		// 确定
		Button submit = new Button(getActivity());
		submit.setId(414);
		submit.setBackgroundDrawable(getButtonBg("#ff5000",
				false, 0, null));
		submit.setText("确认提交");
		submit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getText().toString() gives an empty string for an empty box, so the equals("")
				// checks below are what catch blank input.
				final String curragePwdEditText = curragePwdEdit.getText()
						.toString();
				final String newpwd = newPwdEdit.getText().toString();
				final String checkPwd = checkPwdEdit.getText().toString();
				// Checks run in a fixed order and stop at the first failure with a toast. The
				// order is answer empty, answer format, new password empty, new password rule,
				// confirmation empty, then match. A request is sent only when all of them pass.
				if (curragePwdEditText == null
						|| curragePwdEditText.equals("")) {
					Toast.makeText(getActivity(), "答案不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The field's hint describes the expected answer as 1-5 Chinese or 1-10 English
				// characters.
				if (!checkQuestion(curragePwdEditText)) {
					Toast.makeText(getActivity(), "答案格式不正确！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (newpwd == null || newpwd.equals("")) {
					Toast.makeText(getActivity(), "新密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A false result from checkPassword is reported to the user as a length outside
				// 6-18 characters.
				if (!checkPassword(newpwd)) {
					Toast.makeText(getActivity(), "新密码长度为6-18位！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (checkPwd == null || checkPwd.equals("")) {
					Toast.makeText(getActivity(), "确认密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Compares the raw, unhashed strings, so "abc123" and "abc123 " count as
				// different.
				if (!newpwd.equals(checkPwd)) {
					Toast.makeText(getActivity(), "两次密码不一样！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Only the hash of the new password is sent, and the same hash is what gets stored
				// locally on success.
				final String PassWord=CommonUntilImpl.GetMD5Code(newpwd);
				// Shown before the request and cancelled first thing in both callbacks, so it
				// closes whether the call succeeds or fails.
				final Dialog progressDialog=ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
				// Sends the user name, the question type and the answer text as typed, along with
				// the hashed password.
				UserHttpBiz.QuesPassUpdate(WuYou_SDKInstace.uEntity.UserName,
						WuYou_SDKInstace.uEntity.QuesType, curragePwdEditText,
						PassWord, new WuYou_HttpDataCallBack() {
							
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// A limit of -1 keeps trailing empty fields: "0|答案错误" gives
								// ["0","答案错误"], "1|" gives ["1",""], and "0" gives ["0"].
								String[] returnInfo=_result.split("\\|", -1);
								if (returnInfo!=null&&returnInfo.length>0) {
									if ("1".equals(returnInfo[0])) {
										// A first field of "1" means success. The shared entity is
										// updated before the database call so that UpdateUser
										// writes the new hash.
										WuYou_SDKInstace.uEntity.PassWord=PassWord;
										dbUtil.UpdateUser(WuYou_SDKInstace.uEntity);
										CommonControl.MsgBoxShowFinish("成功", "恭喜您,找回密码操作成功!", getActivity());
									}else if (returnInfo.length>1) {
										CommonControl.MsgBoxShow("失败", "原因："+returnInfo[1]+"!", getActivity());
									}else {
										CommonControl.ServerTranErrNOErrCode(getActivity());
									}
								}
							}
							
							@Override
							public void HttpFail(int ErrCode) {
								// Transport-level failures pass the error code to CommonControl
								// with false as the third argument.
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode, getActivity(), false);
							}
						});

			}
		});

		// Children are stacked top to bottom in this order: title, question row, answer, new
		// password, confirmation, submit. Each uses the margins set when it was built.
		findPwdBodyLayout.addView(msgFindPwd, msgFindPwdParams);
		findPwdBodyLayout.addView(bindPhone, bindPhoneParams);
		findPwdBodyLayout.addView(curragePwdFrameLayout, layoutParams);
		findPwdBodyLayout.addView(newPwdFrameLayout, newlayoutParams);
		findPwdBodyLayout.addView(checkPwdFrameLayout, checklayoutParams);
		findPwdBodyLayout.addView(submit, submitParams);
		// The vertical body fills the RelativeLayout root, and that root is the view the fragment
		// returns.
		findPwdLayout.addView(findPwdBodyLayout, findPwdBodyParams);
		return findPwdLayout;
	}

}
