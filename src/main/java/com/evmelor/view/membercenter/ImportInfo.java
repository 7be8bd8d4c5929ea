/*
 * Builds, in code, a profile form with QQ, email, real-name and ID-number rows plus a submit
 * button, and sends the edits to the server. Each row is pre-filled from the shared
 * WuYou_SDKInstace.uEntity and locked when that value is already non-empty. BindNum counts the
 * locked rows, and all four locked disables submit. On submit the QQ value must be present and
 * valid, while the other three are checked only when filled in. The edits are written into uEntity
 * before UserHttpBiz.UserInfoUpdate runs, and both failure callbacks put the four saved values
 * back.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragmentActivity;

/**
 * 文件: ImportInfo.java
 * 描述: 用户信息填写 
 */
public class ImportInfo extends BaseFragmentActivity {
	private EditText QQEdit;
	private EditText emailEdit;
	private EditText nameEdit;
	private EditText idCardEdit;
	/**
	 * Number of rows pre-filled and locked in onCreate, from 0 to 4, where 4 disables submit. It
	 * is only ever incremented, so it is meaningful only after all four field blocks have run.
	 */
	private int BindNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views 100, 102, 103 and 222 are looked up by numeric id in the activity's content view,
		// so any of these ids absent from it gives null and the call that follows throws.
		CommonUntilImpl.addActivity(this);	
		
		TextView countCenter=(TextView)findViewById(103);
		countCenter.setText("完善个人资料");
		
		LinearLayout mainLinearLayout=(LinearLayout)findViewById(100);
		//返回
		ImageView back=(ImageView)findViewById(102);
		// Both the small back icon and the wider back area start MemberCenter and then finish this
		// screen, so any unsubmitted edits are dropped.
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ImportInfo.this, MemberCenter.class);
				startActivity(intent);
				finish();
			}});
		//返回大按钮
		RelativeLayout backLayout=(RelativeLayout)findViewById(222);
		backLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(ImportInfo.this, MemberCenter.class);
				startActivity(intent);
				finish();
			}});
		
		// All rows and the button go into this vertical container, which is attached to
		// mainLinearLayout only at the end of onCreate.
		LinearLayout linearLayout=new LinearLayout(getApplicationContext());
		linearLayout.setId(700);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		//QQ号
		RelativeLayout QQRelativeLayout=new RelativeLayout(this);
		QQRelativeLayout.setId(404);
		QQRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams QQRelativeLayoutParams=
				new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		QQRelativeLayoutParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		TextView QQText=new TextView(this);
		QQText.setId(405);
		QQText.setText("Q  Q号码：");
		QQText.setTextSize(setFontSize(60));
		QQText.setGravity(Gravity.CLIP_VERTICAL);
		QQText.setTextColor(Color.WHITE);
		QQText.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(0));
		LayoutParams QQTextParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// For CENTER_VERTICAL, RelativeLayout treats any nonzero second argument as true, so
		// passing the row's id (404) only switches the rule on. The same holds for the other
		// parent-relative rules in this method.
		QQTextParams.addRule(RelativeLayout.CENTER_VERTICAL,QQRelativeLayout.getId());
		QQEdit=new EditText(this);
		QQEdit.setId(403);
		QQEdit.setSingleLine(true);
		QQEdit.setTextSize(setFontSize(60));
		// The phone input type gives a digit-oriented keypad for the QQ number; the format is
		// checked only on submit, by ValidateUtilImpl.CheckQQ.
		QQEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		QQEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		QQEdit.setTextColor(Color.WHITE);
		QQEdit.setHint("请输入QQ号码");
		// A stored value is shown read-only and counted in BindNum, while an empty one leaves the
		// field editable. This length check, like the matching ones for the other three fields,
		// needs the uEntity value to be non-null.
		if(WuYou_SDKInstace.uEntity.QQ.length()>0)
		{
			QQEdit.setText(WuYou_SDKInstace.uEntity.QQ);
			QQEdit.setEnabled(false);
			BindNum++;
		}
		// Caps typed input at 15 characters; the other rows cap at 20 for email, 10 for name and
		// 18 for ID number.
		QQEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		QQEdit.setBackgroundDrawable(null);
		QQEdit.setPadding(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
		LayoutParams QQEditParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RIGHT_OF places the edit after the label even though the edit is added to the row before
		// the label.
		QQEditParams.addRule(RelativeLayout.RIGHT_OF,QQText.getId());
		QQEditParams.addRule(RelativeLayout.CENTER_VERTICAL,QQRelativeLayout.getId());
		
		TextView xing = new TextView(this);
		xing.setId(1102);
		xing.setText("*");
		xing.setTextSize(15);
		// -65536 is 0xFFFF0000, opaque red, used for the asterisk beside the QQ field.
		xing.setTextColor(-65536);
		xing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		// -2 is WRAP_CONTENT for both width and height.
		LayoutParams xingParams = new LayoutParams(-2, -2);
		xingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, QQRelativeLayout.getId());
		
		QQRelativeLayout.addView(QQEdit,QQEditParams);
		QQRelativeLayout.addView(QQText,QQTextParams);
		QQRelativeLayout.addView(xing, xingParams);
		//邮箱
		RelativeLayout emailRelativeLayout=new RelativeLayout(this);
		emailRelativeLayout.setId(406);
		emailRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams emailRelativeLayoutParams=
				new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		emailRelativeLayoutParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		TextView emailText=new TextView(this);
		emailText.setId(408);
		emailText.setText("电子邮箱：");
		emailText.setGravity(Gravity.CENTER_VERTICAL);
		emailText.setTextSize(setFontSize(60));
		emailText.setTextColor(Color.WHITE);
		emailText.setPadding(dip2px(25), dip2px(5), dip2px(0), dip2px(5));
		LayoutParams emailTextParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		emailTextParams.addRule(RelativeLayout.CENTER_VERTICAL,emailRelativeLayout.getId());
		emailEdit=new EditText(this);
		emailEdit.setId(407);
		emailEdit.setSingleLine(true);
		emailEdit.setTextSize(setFontSize(60));
		emailEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		emailEdit.setTextColor(Color.WHITE);
		emailEdit.setHint("请输入电子邮箱");
		// Same pre-fill and lock rule as the QQ row, feeding the same BindNum count.
		if(WuYou_SDKInstace.uEntity.Email.length()>0)
		{
			emailEdit.setText(WuYou_SDKInstace.uEntity.Email);
			emailEdit.setEnabled(false);
			BindNum++;
		}
		emailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		emailEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		emailEdit.setBackgroundDrawable(null);
		LayoutParams emailEditParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		emailEditParams.addRule(RelativeLayout.RIGHT_OF,emailText.getId());
		emailEditParams.addRule(RelativeLayout.CENTER_VERTICAL,emailRelativeLayout.getId());
		
		TextView emailXing = new TextView(this);
		emailXing.setId(1103);emailXing.setText("*");emailXing.setTextSize(14);
		emailXing.setTextColor(-65536);
		emailXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		LayoutParams emailXingParams = new LayoutParams(-2, -2);
		emailXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, emailRelativeLayout.getId());
		
		emailRelativeLayout.addView(emailEdit,emailEditParams);
		emailRelativeLayout.addView(emailText,emailTextParams);
		//姓名
		RelativeLayout nameRelativeLayout=new RelativeLayout(this);
		nameRelativeLayout.setId(412);
		nameRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams nameRelativeLayoutParams=
				new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameRelativeLayoutParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		
		TextView nameText=new TextView(this);
		nameText.setId(415);
		nameText.setText("姓        名：");
		nameText.setTextSize(setFontSize(60));
		nameText.setTextColor(Color.WHITE);
		nameText.setPadding(dip2px(25), dip2px(5), dip2px(0), dip2px(5));
		LayoutParams nameTextParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameTextParams.addRule(RelativeLayout.CENTER_VERTICAL,nameRelativeLayout.getId());
		
		nameEdit=new EditText(this);
		nameEdit.setId(413);
		nameEdit.setSingleLine(true);
		nameEdit.setTextSize(setFontSize(60));
		nameEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		nameEdit.setTextColor(Color.WHITE);
		nameEdit.setHint("请输入姓名");
		if(WuYou_SDKInstace.uEntity.RealName.length()>0)
		{
			nameEdit.setText(WuYou_SDKInstace.uEntity.RealName);
			nameEdit.setEnabled(false);
			BindNum++;
		}
		nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		nameEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		nameEdit.setBackgroundDrawable(null);
		LayoutParams nameEditParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameEditParams.addRule(RelativeLayout.CENTER_VERTICAL,nameRelativeLayout.getId());
		nameEditParams.addRule(RelativeLayout.RIGHT_OF,nameText.getId());
		
		TextView nameXing = new TextView(this);
		nameXing.setId(1105);nameXing.setText("*");nameXing.setTextSize(14);nameXing.setTextColor(-65536);nameXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		LayoutParams nameXingParams = new LayoutParams(-2, -2);
		nameXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, nameRelativeLayout.getId());
		
		nameRelativeLayout.addView(nameEdit,nameEditParams);
		nameRelativeLayout.addView(nameText,nameTextParams);
		//身份证号
		RelativeLayout idCardRelativeLayout=new RelativeLayout(this);
		idCardRelativeLayout.setId(416);
		idCardRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LinearLayout.LayoutParams idCardRelativeLayoutParams=
				new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		idCardRelativeLayoutParams.setMargins(dip2px(0), dip2px(15), dip2px(0), dip2px(0));
		TextView idCardText=new TextView(this);
		idCardText.setId(418);
		idCardText.setText("身份证号：");
		idCardText.setTextSize(setFontSize(60));
		idCardText.setTextColor(Color.WHITE);
		idCardText.setPadding(dip2px(25), dip2px(5), dip2px(0), dip2px(5));
		LayoutParams idCardTextParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		idCardTextParams.addRule(RelativeLayout.CENTER_VERTICAL,idCardRelativeLayout.getId());
		idCardEdit=new EditText(this);
		idCardEdit.setId(417);
		idCardEdit.setSingleLine(true);
		idCardEdit.setTextSize(setFontSize(60));
		idCardEdit.setHintTextColor(Color.parseColor("#d1d1d1"));
		idCardEdit.setTextColor(Color.WHITE);
		idCardEdit.setHint("请输入身份证号码");
		if(WuYou_SDKInstace.uEntity.IDNum.length()>0)
		{
			idCardEdit.setText(WuYou_SDKInstace.uEntity.IDNum);
			idCardEdit.setEnabled(false);
			BindNum++;
		}
		idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		idCardEdit.setPadding(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
		idCardEdit.setBackgroundDrawable(null);
		LayoutParams idCardEditParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		idCardEditParams.addRule(RelativeLayout.CENTER_VERTICAL,idCardRelativeLayout.getId());
		idCardEditParams.addRule(RelativeLayout.RIGHT_OF,idCardText.getId());
		
		TextView idCardXing = new TextView(this);
		idCardXing.setId(1106);idCardXing.setText("*");idCardXing.setTextSize(14);idCardXing.setTextColor(-65536);idCardXing.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(0));
		LayoutParams idCardXingParams = new LayoutParams(-2, -2);
		idCardXingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, idCardRelativeLayout.getId());
		
		idCardRelativeLayout.addView(idCardEdit,idCardEditParams);
		idCardRelativeLayout.addView(idCardText,idCardTextParams);
		//提交
		Button submit=new Button(this);
		submit.setId(419);
		submit.setTextSize(setFontSize(60));
		submit.setBackgroundColor(Color.parseColor("#ff9000"));
		submit.setText("确认提交");
		// With all four rows locked there is nothing left to edit, so the button is disabled. If
		// only QQ and email are stored, BindNum is 2 and submission stays possible.
		if(BindNum==4)
		{
			submit.setEnabled(false);//按钮不可用
			submit.setBackgroundColor(Color.parseColor("#ff9000"));
		}
		submit.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams submitParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(dip2px(25), dip2px(20), dip2px(25), 0);
		submit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// QQ is mandatory: an empty value, or one that CheckQQ rejects, goes to the final
				// else and its toast. Once QQ passes, email, name and ID number are validated in
				// that order only when non-empty, and the first failure shows its toast and stops.
				// Empty values pass through and are saved as empty strings.
				if((QQEdit.getText().toString()!=null && !QQEdit.getText().toString().equals(""))&&ValidateUtilImpl.CheckQQ(QQEdit.getText().toString())){
					if((emailEdit.getText().toString()!=null && !emailEdit.getText().toString().equals(""))&&!checkEmail(emailEdit.getText().toString())){
						Toast.makeText(getApplicationContext(), "请输入正确的邮箱！",Toast.LENGTH_SHORT).show();
					}else if((nameEdit.getText().toString()!=null && !nameEdit.getText().toString().equals(""))&&!ValidateUtilImpl.CheckRealName(nameEdit.getText().toString())){
						Toast.makeText(getApplicationContext(), "请输入正确姓名信息！",Toast.LENGTH_SHORT).show();
					}else if((idCardEdit.getText().toString()!=null && !idCardEdit.getText().toString().equals(""))&&!checkIdCard(idCardEdit.getText().toString())){
						Toast.makeText(getApplicationContext(), "请输入正确身份证号码信息！",Toast.LENGTH_SHORT).show();
					}else{
						//提交服务器修改信息，失败时恢复原资料
						final String OldQQ=WuYou_SDKInstace.uEntity.QQ,OldEmail=WuYou_SDKInstace.uEntity.Email;
						final String OldRealName=WuYou_SDKInstace.uEntity.RealName,OldIDNum=WuYou_SDKInstace.uEntity.IDNum;
						// UserInfoUpdate receives only a callback, so the edited values are placed
						// into the shared uEntity before it is called. Until a failure callback
						// restores them, any other reader of uEntity sees the values the server
						// has not yet confirmed.
						WuYou_SDKInstace.uEntity.QQ=QQEdit.getText().toString();
						WuYou_SDKInstace.uEntity.Email=emailEdit.getText().toString();//身份证、邮箱、姓名可以为空
						WuYou_SDKInstace.uEntity.RealName=nameEdit.getText().toString();
						WuYou_SDKInstace.uEntity.IDNum=idCardEdit.getText().toString();
						// ProgressDialog.show returns the dialog it displays, and each callback
						// cancels it before showing any result.
						final Dialog progressDialog =ProgressDialog.show(ImportInfo.this, "提示", "正在与服务器通信...");//禁用手机返回键	
						//上传userInfo
						UserHttpBiz.UserInfoUpdate(new WuYou_HttpDataCallBack(){
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								// The response is converted with -1 as the fallback value. Zero or
								// above counts as success and opens a message box that leads to
								// MemberCenter.
								int SDKResult=ParseInt.ConvertInt(_result, -1);
								if(SDKResult>=0)
								{
									CommonControl.MsgBoxShowOpen("成功", "恭喜您,完善资料操作成功!", ImportInfo.this, MemberCenter.class);
								}
								else
								{
									WuYou_SDKInstace.uEntity.QQ = OldQQ;
									WuYou_SDKInstace.uEntity.Email = OldEmail;
									WuYou_SDKInstace.uEntity.RealName = OldRealName;
									WuYou_SDKInstace.uEntity.IDNum = OldIDNum;
									// A reply with '|' after its first character carries a
									// message. For "-1|bad id" the split gives ["-1", "bad id"],
									// and "bad id" is shown. The -1 limit keeps trailing empty
									// parts, so "-1|" still has index 1, an empty message. A '|'
									// at position 0 falls through to the generic error instead.
									if(_result.indexOf("|")>0)
									{
										CommonControl.MsgBoxShow("操作失败",_result.split("\\|", -1)[1] ,ImportInfo.this);
									}
									else
									{
										CommonControl.ServerTranErrNOErrCode(ImportInfo.this);
									}
								}
							}
							// On transport failure the saved profile is restored and ErrCode is
							// passed to ServerTranError.
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								WuYou_SDKInstace.uEntity.QQ = OldQQ;
								WuYou_SDKInstace.uEntity.Email = OldEmail;
								WuYou_SDKInstace.uEntity.RealName = OldRealName;
								WuYou_SDKInstace.uEntity.IDNum = OldIDNum;
								CommonControl.ServerTranError(ErrCode,ImportInfo.this,false);
							}
						});
					}
				}else{
					Toast.makeText(getApplicationContext(), "请输入正确QQ号码！",Toast.LENGTH_SHORT).show();
				}
			}});
		// Rows are stacked in the order QQ, email, name and ID number, then the button. Each row's
		// LinearLayout params give it a 15dp top gap.
		linearLayout.addView(QQRelativeLayout,QQRelativeLayoutParams);
		linearLayout.addView(emailRelativeLayout,emailRelativeLayoutParams);
		linearLayout.addView(nameRelativeLayout,nameRelativeLayoutParams);
		linearLayout.addView(idCardRelativeLayout,idCardRelativeLayoutParams);
		linearLayout.addView(submit,submitParams);
		
		mainLinearLayout.addView(linearLayout, linearLayoutParams);
	}
}
