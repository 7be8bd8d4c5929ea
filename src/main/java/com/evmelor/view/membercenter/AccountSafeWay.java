/*
 * Shows the account-security screen and fills it with one of three nested fragments chosen from
 * the shared WuYou_SDKInstace.uEntity: a phone-binding form when Mobile is empty, a
 * security-question form when Mobile is set but QuesType is empty, and a read-only summary when
 * both are set. Each form checks its input locally, including comparing an MD5 hash of the typed
 * password with uEntity.PassWord, then calls an HTTP helper whose callback closes a progress
 * dialog and reads a reply that is either a number or text split on '|'. On success a form writes
 * the new value back into uEntity, so the next opening of this screen picks the next fragment. The
 * fragments build their views in code and give them numeric ids.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.SDKHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.base.BaseFragmentActivity;
import com.evmelor.view.base.ListViewAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that holds no form logic itself: it wires the back controls, adds a container, and lets
 * one nested fragment fill that container.
 */
@SuppressLint("ValidFragment")
public class AccountSafeWay extends BaseFragmentActivity {
	/**
	 * Container with id 203 built in onCreate; every fragment transaction below replaces its
	 * contents.
	 */
	private LinearLayout alertPwdLayout;
	private FragmentManager manager;
	/**
	 * Each branch of onCreate begins and commits its own transaction, so the transaction held here
	 * is used once.
	 */
	private FragmentTransaction transaction;

	/**
	 * Branch order matters: a missing phone wins over a missing question type, so a user without a
	 * phone sees BindPhone even if QuesType is also empty. Mobile and QuesType must be non-null,
	 * because length() is called on them directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUntilImpl.addActivity(this);
//		指定父容器
		LinearLayout linearLayout = (LinearLayout) findViewById(100);
		// The back icon and the layout with id 222 run the same handler: both start MemberCenter
		// explicitly and then finish, so leaving through either control lands on MemberCenter
		// rather than on whatever activity was beneath this one.
		ImageView back = (ImageView)findViewById(102);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(AccountSafeWay.this, MemberCenter.class);
				startActivity(intent);
				finish();
			}
		});
		TextView title = (TextView) findViewById(103);
		title.setText("设置账户安全方式");
		
		
		RelativeLayout backLayout = (RelativeLayout)findViewById(222);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(AccountSafeWay.this, MemberCenter.class);
				startActivity(intent);
				finish();
			}
		});
		// Starts hidden; each of the three branches below makes it visible just before committing
		// its fragment.
		alertPwdLayout = new LinearLayout(this);
		alertPwdLayout.setVisibility(View.GONE);
		// Id 203 is the container id passed to transaction.replace; the layout gets this id and is
		// added to the parent before any commit, so the fragment manager can find the container by
		// that id.
		alertPwdLayout.setId(203);
		alertPwdLayout.setOrientation(LinearLayout.VERTICAL);
		alertPwdLayout.setPadding(0, dip2px(15), 0, 0);
		// 初始化LinearLayout的布局属性
		android.widget.LinearLayout.LayoutParams alertPwdLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 加入父容器
		linearLayout.addView(alertPwdLayout, alertPwdLayoutParams);

		// Mobile empty means no phone is bound yet, so the phone-binding fragment is shown.
		if(WuYou_SDKInstace.uEntity.Mobile.length()<1)
		{
			alertPwdLayout.setVisibility(View.VISIBLE);
			// 获取Fragment管理器
			manager = this.getSupportFragmentManager();
			// 通过管理器获取事务
			transaction = manager.beginTransaction();
			BindPhone bindPhone = new BindPhone();
			// All three branches use the same tag, so a lookup by tag finds whichever fragment was
			// chosen.
			transaction.replace(203, bindPhone,
					"setQuestion");
			// 事物提交
			transaction.commit();
		}
		else
		{
			// A phone is bound; an empty QuesType means no security question is set yet.
			if(WuYou_SDKInstace.uEntity.QuesType.length()<1)
			{
				alertPwdLayout.setVisibility(View.VISIBLE);
				// 获取Fragment管理器
				manager = this.getSupportFragmentManager();
				// 通过管理器获取事务
				transaction = manager.beginTransaction();
				BindEncrypted bindEncrypted = new BindEncrypted();
				transaction.replace(203, bindEncrypted,
						"setQuestion");
				// 事物提交
				transaction.commit();
			}
			else
			{
				// Both phone and question are set, so only the summary is shown.
				alertPwdLayout.setVisibility(View.VISIBLE);
				// 获取Fragment管理器
				manager = this.getSupportFragmentManager();
				// 通过管理器获取事务
				transaction = manager.beginTransaction();
				BindSuccess bindSuccess = new BindSuccess();
				transaction.replace(203, bindSuccess,
						"setQuestion");
				// 事物提交
				transaction.commit();
			}
		} 
	}

	/**
	 * Bolds characters 0 to 8 exclusive, the first eight. Both callers pass a label whose first
	 * eight characters run up to and including the full-width colon, e.g. "已绑定手机号码： 138****5678"
	 * bolds "已绑定手机号码：" and leaves the number plain. Text shorter than eight characters makes
	 * setSpan throw IndexOutOfBoundsException.
	 */
	private static SpannableString setTextBold(String text){
        SpannableString spannableInfo = new SpannableString(text);
        int start = 0;
		int end = 8;
        spannableInfo.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
		return spannableInfo;
	}
	
/**
 * Phone-binding form. Tapping the code text requests an SMS, keeps the code the server returns and
 * starts a 60-second countdown. Submit then checks the fields, the countdown and the code,
 * compares the hashed password locally, and only then sends UserMobileUpdate.
 */
public static class BindPhone extends BaseFragment {
	/**
	 * Holds the phone number to bind; both click handlers read it.
	 */
	private EditText curragePwdEdit;
	/**
	 * Current login password; it is hashed before being compared with uEntity.PassWord.
	 */
	private EditText PwdEdit;
	private EditText  validatedCodeEdit;
	
	private LinearLayout bodyLayout;
	private TextView hint;
	private TextView validatedCodeText;
	private String text;
	/**
	 * Remaining countdown seconds: 0 before any SMS is sent, 60 right after a successful send,
	 * then lowered once per timer tick down to -1. Submit treats any value <= 0 as an expired
	 * code.
	 */
	private int seconds;
	/**
	 * Created on each successful send and cancelled by the handler when the count reaches 0.
	 */
	private Timer timer;
	/**
	 * Second field of the SendSMS reply. seconds is only set above 0 after this field is assigned,
	 * so submit never compares against it before a send has succeeded.
	 */
	private String SMSCode;
	/**
	 * Builds the whole form in code: a level header, two hint lines, the phone field with an
	 * overlaid label, the code row, the password field and the submit button, with a hint TextView
	 * under the body.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout bindPhoneLayout=new LinearLayout(getActivity());
		bindPhoneLayout.setId(300);
		bindPhoneLayout.setOrientation(LinearLayout.VERTICAL);
		
		bodyLayout = new LinearLayout(getActivity());
		bodyLayout.setId(700);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bodyParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bodyParams.topMargin = dip2px(10);
		
		LinearLayout accountLevel = new LinearLayout(getActivity());
		accountLevel.setId(701);
		// 0 is LinearLayout.HORIZONTAL, so the label and the level text sit side by side on one
		// row.
		accountLevel.setOrientation(0);
		LayoutParams accountLevelParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountLevelParams.leftMargin = dip2px(15);
		TextView accountLevelText = new TextView(getActivity());
		accountLevelText.setId(702);
		accountLevelText.setText("您的账号安全级别：");
		accountLevelText.setTextColor(Color.WHITE);
		accountLevelText.setTextSize(setFontSize(50));
		TextPaint tp = accountLevelText.getPaint(); 
		tp.setFakeBoldText(true); 
		LayoutParams accountLevelTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(accountLevelText, accountLevelTextParams);
		TextView level = new TextView(getActivity());
		level.setId(703);
		level.setText("低");
		TextPaint tp1 = level.getPaint(); 
		tp1.setFakeBoldText(true); 
		level.setTextSize(setFontSize(50));
		level.setTextColor(Color.parseColor("#fffc23"));
		LayoutParams levelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(level, levelParams);
		TextView suggestText = new TextView(getActivity());
		suggestText.setId(704);
		suggestText.setText("建议绑定手机");
		suggestText.setTextSize(setFontSize(50));
		suggestText.setTextColor(Color.WHITE);
		LayoutParams suggestTextParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		suggestTextParams.setMargins(dip2px(15), dip2px(10), 0, 0);
		TextView suggestText2 = new TextView(getActivity());
		suggestText2.setId(705);
		suggestText2.setText("绑定后可以在忘记密码或账号被盗时找回密码");
		suggestText2.setTextColor(Color.WHITE);
		suggestText2.setTextSize(setFontSize(60));
		LayoutParams suggestTextParams2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		suggestTextParams2.setMargins(dip2px(15), dip2px(10), 0, 0);
		// A FrameLayout stacks its children; the label is added after the edit text, so it is
		// drawn over the field's left edge.
		FrameLayout curragePwdFrameLayout=new FrameLayout(getActivity());
		curragePwdFrameLayout.setId(404);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(dip2px(0), dip2px(45), dip2px(0), dip2px(0));
		curragePwdEdit=new EditText(getActivity());
		curragePwdEdit.setId(403);
		curragePwdEdit.setSingleLine(true);
		curragePwdEdit.setTextSize(setFontSize(60));
		curragePwdEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		curragePwdEdit.setHint("请输入要绑定的手机号");
		curragePwdEdit.setTextColor(Color.parseColor("#c0c0c0"));
		curragePwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
        // Left padding grows with screen width so typed digits start to the right of the overlaid
        // label. With integer division, a width of 720 gives 720/30=24, 24*2=48, 48+25=73, passed
        // to dip2px.
        curragePwdEdit.setPadding(dip2px(getScreenWidth() / 30 * 2 + 25), dip2px(0), dip2px(0), dip2px(10));
        curragePwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        LayoutParams curragePwdEditParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        TextView curragePwdText=new TextView(getActivity());
        curragePwdText.setId(405);
        curragePwdText.setText("手机号：");
        curragePwdText.setTextSize(setFontSize(60));
        curragePwdText.setTextColor(Color.WHITE);
        curragePwdText.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(10));
        LayoutParams curragePwdTextParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        curragePwdFrameLayout.addView(curragePwdEdit, curragePwdEditParams);
        curragePwdFrameLayout.addView(curragePwdText, curragePwdTextParams);
        
        // Row with the code field on the left and the "get code" text on the right; the row
        // carries the input background.
        RelativeLayout  validatedCodeFrameLayout = new RelativeLayout(getActivity().getApplicationContext());
        validatedCodeFrameLayout.setId(404);
        validatedCodeFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        LayoutParams validatedCodeFrameLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		validatedCodeEdit = new EditText(getActivity().getApplicationContext());
		validatedCodeEdit.setId(403);
		// Background removed because the enclosing row already draws it.
		validatedCodeEdit.setBackgroundDrawable(null);
		validatedCodeEdit.setSingleLine(true);
		validatedCodeEdit.setTextSize(setFontSize(60));
		validatedCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		validatedCodeEdit.setHint("请输入短信验证码");
		validatedCodeEdit.setTextColor(Color.WHITE);
		validatedCodeEdit.setPadding(dip2px(25), dip2px(10), dip2px(0), dip2px(10));
		validatedCodeEdit.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams validatedCodeEditParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_VERTICAL takes no anchor; RelativeLayout treats any non-zero value as on, so the
		// non-zero id 404 acts as true here.
		validatedCodeEditParams.addRule(RelativeLayout.CENTER_VERTICAL,validatedCodeFrameLayout.getId());
        
		validatedCodeText = new TextView(getActivity().getApplicationContext());
		validatedCodeText.setId(405);
		validatedCodeText.setText("获取验证码");
		validatedCodeText.setClickable(true);
		validatedCodeText.setTextSize(setFontSize(60));
		validatedCodeText.setTextColor(Color.parseColor("#f0831a"));
		RelativeLayout.LayoutParams validatedCodeTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		validatedCodeTextParams.addRule(RelativeLayout.CENTER_VERTICAL,validatedCodeFrameLayout.getId());
		validatedCodeTextParams.setMargins(0, dip2px(10), dip2px(25), 0);
		// ALIGN_PARENT_RIGHT is also an on/off rule; the non-zero id of the phone layout turns it
		// on, pinning the text to the row's right edge.
		validatedCodeTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, curragePwdFrameLayout.getId());
		validatedCodeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone=curragePwdEdit.getText().toString();
				if(phone == null || phone.equals("")){
					Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
					return ;
				}
				if(!checkPhone(phone))
				{
					Toast.makeText(getActivity(), "手机号码不正确！", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				final Dialog progressDialog= ProgressDialog.show(getActivity(), "提示", "验证码发送中..");
				SDKHttpBiz.SendSMS(phone, "", 2, new WuYou_HttpDataCallBack() {
					@Override
					public void HttpSuccess(String _result) {
						progressDialog.cancel();
						// 124 is the character code of '|'. The reply is handled only when a bar
						// appears after its first character; with no bar the dialog closes and
						// nothing else is shown.
						if(_result.indexOf(124)>0)
						{
							// A limit of -1 keeps trailing empty fields, so "1|" still yields two
							// elements and index 1 exists.
							String[] ReturnInfo = _result.split("\\|", -1);
							// "1" in the first field marks success, e.g. "1|4821" stores 4821 as
							// the expected code; any other first field shows the second field as
							// the failure reason.
							if(ReturnInfo[0].equals("1"))
							{
								SMSCode=ReturnInfo[1];
								seconds = 60;
								// Disabled so the code cannot be requested again during the
								// countdown; the handler enables it again at 0.
								validatedCodeText.setEnabled(false);
								timer = new Timer();
								// 每秒发送剩余秒数，用于倒计时显示
								timer.schedule(new TimerTask() {
								@Override
								public void run() {
									// Runs on the Timer thread, which must not touch views, so it
									// only posts the number. The post-decrement sends the current
									// value, then lowers it; after 0 is sent seconds becomes -1.
									handler.sendEmptyMessage(seconds--);
								}
							}, 0, 1000);
							}
							else
							{
								CommonControl.MsgBoxShow("发送失败", "原因："+ReturnInfo[1], getActivity());
							}
						}
					}
					@Override
					public void HttpFail(int ErrCode) {
						// The dialog is closed on failure too, since it was shown before the
						// request.
						progressDialog.cancel();
						CommonControl.ServerTranError(ErrCode,getActivity(),false);
					}
				});
			}
		});
		validatedCodeFrameLayout.addView(validatedCodeEdit, validatedCodeEditParams);
		validatedCodeFrameLayout.addView(validatedCodeText, validatedCodeTextParams);
        
        PwdEdit=new EditText(getActivity().getApplicationContext());
        PwdEdit.setId(403);
        PwdEdit.setSingleLine(true);
        PwdEdit.setTextSize(setFontSize(60));
        PwdEdit.setHint("验证当前登录密码");
        PwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        PwdEdit.setTextColor(Color.WHITE);
        PwdEdit.setPadding(dip2px(10), dip2px(0), dip2px(0), dip2px(0));
        PwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        LayoutParams PwdEditParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        PwdEdit.setPadding(dip2px(25), dip2px(10), dip2px(20), dip2px(10));
        Button submit=new Button(getActivity());
        submit.setId(414);
		submit.setText("立即绑定");
		submit.setTextSize(setFontSize(60));
		submit.setTextColor(Color.WHITE);
		submit.setBackgroundColor(Color.parseColor("#ff9000"));
		LayoutParams submitParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(dip2px(25), dip2px(25), dip2px(25), dip2px(0));
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String phone=curragePwdEdit.getText().toString();
				String passWord=PwdEdit.getText().toString();
				String CodeNum = validatedCodeEdit.getText().toString();
				if(phone == null || phone.equals("")){
					Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
					return ;
				}
				if(!checkPhone(phone))
				{
					Toast.makeText(getActivity(), "手机号码不正确!", Toast.LENGTH_SHORT).show();
					return ;
				}
				if (ValidateUtilImpl.isEmpty(CodeNum)) {
					Toast.makeText(getActivity(), "请填验证码!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if(ValidateUtilImpl.isEmpty(passWord)){
					Toast.makeText(getActivity(), "请填输入密码!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Covers both the never-sent case (0) and the finished countdown (-1).
				if(seconds<=0)
				{
					Toast.makeText(getActivity(), "验证码已超时,请重新发送!", Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					// Exact string match with the code kept from the SendSMS reply.
					if(!CodeNum.equals(SMSCode))
					{
						Toast.makeText(getActivity(), "验证码校验失败!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The typed password is hashed so it can be compared with the stored value;
				// uEntity.PassWord must therefore hold the same MD5 form.
				passWord = CommonUntilImpl.GetMD5Code(passWord);
				if(!passWord.equals(WuYou_SDKInstace.uEntity.PassWord))
				{
					Toast.makeText(getActivity(), "密码输入错误!",Toast.LENGTH_SHORT).show();
					return;
				}
				final Dialog progressDialog= ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
				UserHttpBiz.UserMobileUpdate(phone, new WuYou_HttpDataCallBack() {
					
					@Override
					public void HttpSuccess(String _result) {
						progressDialog.cancel();
						// A reply that parses to a non-negative number counts as success.
						int result = ParseInt.ConvertInt(_result, -1);
						if (result >= 0) {
							// Storing the phone makes the next onCreate of the activity choose
							// BindEncrypted instead of this form.
							WuYou_SDKInstace.uEntity.Mobile=phone;
							CommonControl.MsgBoxShowOpen("成功", "恭喜您,绑定手机操作成功!",getActivity(), MemberCenter.class);
						} else {
							// A failure reply such as "-1|reason" shows the text after the first
							// bar; a reply without a bar after its first character gets the
							// generic server error.
							if (_result.indexOf("|") > 0) {
								CommonControl.MsgBoxShow("操作失败", _result
										.split("\\|", -1)[1], getActivity());
							} else {
								CommonControl.ServerTranErrNOErrCode(getActivity());
							}
						}
					}
					@Override
					public void HttpFail(int ErrCode) {
						progressDialog.cancel();
						CommonControl.ServerTranError(ErrCode,getActivity(), false);
					}
				});
			}
		});
       
        
        // 1 is Gravity.CENTER_HORIZONTAL, so the children are centred across the body.
        bodyLayout.setGravity(1);
        bodyLayout.addView(accountLevel,accountLevelParams);
        bodyLayout.addView(suggestText,suggestTextParams);
        bodyLayout.addView(suggestText2,suggestTextParams2);
        bodyLayout.addView(curragePwdFrameLayout,layoutParams);
        bodyLayout.addView(validatedCodeFrameLayout,validatedCodeFrameLayoutParams);
        bodyLayout.addView(PwdEdit,PwdEditParams);
        bodyLayout.addView(submit,submitParams);
		
        hint = new TextView(getActivity());
		hint.setId(204);
		hint.setTextColor(Color.parseColor("#666666"));
		// LinkMovementMethod is what lets ClickableSpans inside this TextView's text receive taps.
		hint.setMovementMethod(LinkMovementMethod.getInstance());
		LayoutParams hintParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		hintParams.setMargins(dip2px(25), dip2px(25), dip2px(25), dip2px(15));
        
		bindPhoneLayout.addView(bodyLayout,bodyParams);
		bindPhoneLayout.addView(hint,hintParams);
		
		return bindPhoneLayout;
	}
	/**
	 * Plain accessor for the text field; nothing in this fragment reads or writes it.
	 */
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Built when the fragment is constructed, so its messages run on that thread's looper; the
	 * TimerTask posts here because only this side may change validatedCodeText.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what is the remaining second count; 0 is the last tick, which restores the trigger
			// text and stops the timer so no negative counts are shown.
			if (msg.what == 0) {
				validatedCodeText.setEnabled(true);
				validatedCodeText.setText("重新获取");
				timer.cancel();
			} else {
				validatedCodeText.setText(msg.what + "秒后再次获取");
			}
		};
	};
	
	/**
	 * Lets one OnClickListener serve as a ClickableSpan: both interfaces declare onClick(View), so
	 * the single method below satisfies both.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;
		public Clickable(OnClickListener listener) {
		mListener = listener;
		}
		/**常规单击事件*/
		@Override
		public void onClick(View v) {
		// Forwards the tap unchanged; mListener is fixed at construction and is not null-checked.
		mListener.onClick(v);
		}
	}
}

		
//绑定成功
public static class BindSuccess extends BaseFragment {
	TextView MyButton;
	EditText newPwdEdit;
	TextView newPwdEdit2;
	EditText checkPwdEdit;
	PopupWindow pw;
	int clickPsition=-1;
	ArrayList<String> list;
	/**
	 * Read-only summary built from uEntity: a header with the level text, a message line, the
	 * masked phone number and the chosen question. It needs Mobile to be at least 7 characters and
	 * QuesType to be a number from 1 to the question list size, or building the view throws.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout findPwdLayout = new RelativeLayout(getActivity());
		findPwdLayout.setId(400);
		
		LinearLayout findPwdBodyLayout = new LinearLayout(getActivity());
		findPwdBodyLayout.setId(401);
		findPwdBodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams findPwdBodyParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		LinearLayout accountLevel = new LinearLayout(getActivity());
		accountLevel.setId(701);
		accountLevel.setOrientation(0);
		LayoutParams accountLevelParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountLevelParams.leftMargin = dip2px(20);
		accountLevelParams.bottomMargin = dip2px(20);
		TextView accountLevelText = new TextView(getActivity());
		accountLevelText.setId(702);
		accountLevelText.setText("您的账号安全级别：");
		accountLevelText.setTextColor(Color.WHITE);
		accountLevelText.setTextSize(setFontSize(50));
		TextPaint tp = accountLevelText.getPaint(); 
		tp.setFakeBoldText(true); 
		LayoutParams accountLevelTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(accountLevelText, accountLevelTextParams);
		TextView level = new TextView(getActivity());
		level.setId(703);
		level.setText("高");
		level.getPaint().setFakeBoldText(true); 
		level.setTextSize(setFontSize(50));
		level.setTextColor(Color.parseColor("#fffc23"));
		LayoutParams levelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(level, levelParams);
		TextView textV = new TextView(getActivity());
		textV.setId(703);
		textV.setText("恭喜您");
		textV.setTextSize(setFontSize(50));
		textV.setTextColor(Color.RED);
		LayoutParams textVParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textVParams.setMargins(0, dip2px(10), 0, dip2px(10));
		textVParams.gravity=1;
		
		TextView msgFindPwd = new TextView(getActivity());
		msgFindPwd.setId(415);
		msgFindPwd.setTextSize(setFontSize(60));
		msgFindPwd.setText("您的账号保护状态已经为最高，您的帐户坚不可摧。");
		msgFindPwd.setTextColor(Color.WHITE);
		LayoutParams msgFindPwdParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgFindPwdParams.setMargins(dip2px(20), 	0, 0, dip2px(20));
		
//绑定手机号码
		TextView bindPhoneText = new TextView(getActivity());
		bindPhoneText.setId(415);
		tp.setFakeBoldText(true); 
		bindPhoneText.setTextSize(setFontSize(60));
		// Masking keeps the first three characters and everything from index 7 on: "13812345678"
		// becomes "138****5678".
		String Mobile=WuYou_SDKInstace.uEntity.Mobile;
		bindPhoneText.setText(setTextBold("已绑定手机号码： "+Mobile.substring(0, 3)+"****"+Mobile.substring(7)));
		bindPhoneText.setTextColor(Color.parseColor("#f0831a"));
		LayoutParams bindPhoneTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindPhoneTextParams.setMargins(dip2px(20), 0, 0, dip2px(20));
		
		TextView BindEncryptedText = new TextView(getActivity());
		BindEncryptedText.setId(417);
		BindEncryptedText.setTextSize(setFontSize(60));
		// QuesType is stored 1-based, so "1" selects list index 0. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		int QuesType=Integer.valueOf(WuYou_SDKInstace.uEntity.QuesType);
		BindEncryptedText.setText(setTextBold("已绑定密保问题： "+CommonControl.GetQuesList().get(QuesType-1)));
		BindEncryptedText.setTextColor(Color.parseColor("#f0831a"));
		LayoutParams BindEncryptedTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		BindEncryptedTextParams.setMargins(dip2px(20), 0, 0, dip2px(20));
		
		findPwdBodyLayout.addView(accountLevel,accountLevelParams);
		findPwdBodyLayout.addView(msgFindPwd,msgFindPwdParams);
		findPwdBodyLayout.addView(bindPhoneText,bindPhoneTextParams);
		findPwdBodyLayout.addView(BindEncryptedText,BindEncryptedTextParams);
		
		findPwdLayout.addView(findPwdBodyLayout, findPwdBodyParams);
		return findPwdLayout;
	}
}

/**
 * Security-question form. The question is picked from a popup list, the answer and current
 * password are typed, the password hash is checked against uEntity.PassWord, and UserQuesBind
 * receives the 1-based question number with the answer.
 */
public static class BindEncrypted extends BaseFragment {
	TextView MyButton;
	EditText newPwdEdit;
	TextView newPwdEdit2;
	EditText checkPwdEdit;
	private EditText curragePwdEdit;
	PopupWindow pw;
	/**
	 * 0-based index of the chosen question. It starts at 0 to match list.get(0), which the
	 * question field shows first.
	 */
	private int clickPsition=0;
	/**
	 * Kept as a field so showPopUp can size the popup to this row's width.
	 */
	private LinearLayout linearLayout;
	ArrayList<String> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout findPwdLayout = new RelativeLayout(getActivity());
		findPwdLayout.setId(400);
		
		LinearLayout findPwdBodyLayout = new LinearLayout(getActivity());
		findPwdBodyLayout.setId(401);
		findPwdBodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams findPwdBodyParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		LinearLayout accountLevel = new LinearLayout(getActivity());
		accountLevel.setId(701);
		accountLevel.setOrientation(0);
		LayoutParams accountLevelParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountLevelParams.leftMargin = dip2px(25);
		TextView accountLevelText = new TextView(getActivity());
		accountLevelText.setId(702);
		accountLevelText.setText("您的账号安全级别：");
		accountLevelText.setTextColor(Color.WHITE);
		accountLevelText.setTextSize(setFontSize(50));
		TextPaint tp = accountLevelText.getPaint(); 
		tp.setFakeBoldText(true); 
		LayoutParams accountLevelTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(accountLevelText, accountLevelTextParams);
		TextView level = new TextView(getActivity());
		level.setId(703);
		level.setText("中");
		TextPaint tp1 = level.getPaint(); 
		tp1.setFakeBoldText(true); 
		level.setTextSize(setFontSize(50));
		level.setTextColor(Color.parseColor("#fffc23"));
		LayoutParams levelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLevel.addView(level, levelParams);
		
		TextView textV = new TextView(getActivity());
		textV.setId(703);
		textV.setTextSize(setFontSize(60));
		textV.setText("您已绑定手机，建议再绑定密保增强账号安全性");
		textV.setTextColor(Color.WHITE);
		LayoutParams textVParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textVParams.setMargins(dip2px(25), dip2px(20), 0, dip2px(5));
		TextView msgFindPwd = new TextView(getActivity());
		msgFindPwd.setId(415);
		msgFindPwd.setText("设置密保问题后，忘记密码可通过此方法找回密码。");
		msgFindPwd.setTextColor(Color.WHITE);
		LayoutParams msgFindPwdParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgFindPwd.setTextSize(setFontSize(60));
		msgFindPwdParams.setMargins(dip2px(25), 0, 0, dip2px(20));  
		
		View line = new View(getActivity());
		line.setBackgroundDrawable(getLogoDrawable("xiant.png"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(1));
		
		TextView bindPhoneText = new TextView(getActivity());
		bindPhoneText.setId(417);
		bindPhoneText.setText("请选择密保问题：");
		bindPhoneText.setTextSize(setFontSize(50));
		bindPhoneText.setTextColor(Color.WHITE);
		bindPhoneText.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams bindPhoneTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindPhoneText.setPadding(dip2px(25), dip2px(10.0f), 0, dip2px(0));
		
				linearLayout = new LinearLayout(getActivity());
		linearLayout.setId(423);
		linearLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		linearLayout.setOrientation(0);
		LayoutParams linearLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(0, dip2px(10), 0, dip2px(15));
		
		curragePwdEdit = new EditText(getActivity());
		curragePwdEdit.setId(403);
		curragePwdEdit.setTextSize(setFontSize(60));
		// Disabled so the question can only be changed through the popup; the field just shows the
		// chosen text.
		curragePwdEdit.setEnabled(false);
		curragePwdEdit.setHint("验证当前登录密码");
		curragePwdEdit.setBackgroundDrawable(null);
		curragePwdEdit.setTextColor(Color.WHITE);
		curragePwdEdit.setPadding(dip2px(25), dip2px(10), 0, dip2px(10));
		// Width 0 with weight 8 lets the field take the row's remaining width beside the
		// fixed-size arrow image.
		LayoutParams curragePwdEditParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);curragePwdEditParams.weight=8.0f;
		
		// The same list feeds the popup adapter, and its first entry is the initial choice.
		list = CommonControl.GetQuesList();
		curragePwdEdit.setText(list.get(0));
		

		ImageView image = new ImageView(getActivity());
		image.setId(424);
		image.setBackgroundDrawable(getLogoDrawable("input.png"));
		LayoutParams imageParams = new LayoutParams(
				dip2px(getScreenWidth()/40), dip2px(getScreenWidth()/20));
		imageParams.gravity = Gravity.CENTER_VERTICAL;
		imageParams.rightMargin = dip2px(5);
		linearLayout.addView(curragePwdEdit,curragePwdEditParams);
		linearLayout.addView(image,imageParams);
		
		newPwdEdit = new EditText(getActivity());
		newPwdEdit.setId(409);
		newPwdEdit.setSingleLine(true);
		newPwdEdit.setTextSize(setFontSize(60));
		newPwdEdit.setHint("设置密保答案");
		newPwdEdit.setTextColor(Color.WHITE);
		newPwdEdit.setPadding(dip2px(25), dip2px(10), dip2px(0), dip2px(10));
		newPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams newPwdEditParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Tapping the arrow opens the question list anchored under the question field.
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopUp(v);
			}
		});
		
		checkPwdEdit = new EditText(getActivity());
		checkPwdEdit.setId(412);
		checkPwdEdit.setSingleLine(true);
		checkPwdEdit.setTextSize(setFontSize(60));
		checkPwdEdit.setHint("验证当前登录密码");
		checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		checkPwdEdit.setTextColor(Color.WHITE);
		checkPwdEdit.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(15));
		checkPwdEdit.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		LayoutParams checkPwdEditParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		checkPwdEditParams.setMargins(0, dip2px(15),0, dip2px(15));
		
		Button submit=new Button(getActivity());
		submit.setId(414);
		submit.setTextSize(setFontSize(60));
		submit.setBackgroundColor(Color.parseColor("#ff9000"));
		submit.setText("设置完成");
		submit.setTextColor(Color.WHITE);
		LayoutParams submitParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(dip2px(25), dip2px(15), dip2px(25), dip2px(15));
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts the 0-based choice to the 1-based number sent to the server and kept in
				// QuesType, e.g. index 2 sends "3".
				final String question=String.valueOf(clickPsition+1);
				final String answer=newPwdEdit.getText().toString();
				String pwd=checkPwdEdit.getText().toString();
				if (question == null
						|| question.equals("")) {
					Toast.makeText(getActivity(), "密保问题不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (answer == null
						|| answer.equals("")) {
					Toast.makeText(getActivity(), "密保答案不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd == null
						|| pwd.equals("")) {
					Toast.makeText(getActivity(), "密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Same local check as in BindPhone: the MD5 of the typed password must equal
				// uEntity.PassWord.
				pwd = CommonUntilImpl.GetMD5Code(pwd);
				if(!pwd.equals(WuYou_SDKInstace.uEntity.PassWord))
				{
					Toast.makeText(getActivity(), "密码输入错误!",Toast.LENGTH_SHORT).show();
					return;
				}
				final Dialog progressDialog= ProgressDialog.show(getActivity(), "提示", "正在与服务器通信...");
				UserHttpBiz.UserQuesBind(question, answer,
						new WuYou_HttpDataCallBack() {
							@Override
							public void HttpSuccess(String _result) {
								progressDialog.cancel();
								int result = ParseInt.ConvertInt(_result,
										-1);
								if (result >= 0) {
									// Storing the 1-based number lets BindSuccess read the
									// question back as list.get(QuesType-1), and the next onCreate
									// chooses BindSuccess.
									WuYou_SDKInstace.uEntity.QuesType=question;
									CommonControl.MsgBoxShowOpen("成功","恭喜您,设置密保操作成功!",
											getActivity(),
											MemberCenter.class);
								} else {
									// Same reply handling as the phone form: a reply that does not
									// parse to a non-negative number shows the text after its
									// first bar, or the generic error when no bar follows the
									// first character.
									if (_result.indexOf("|") > 0) {
										CommonControl.MsgBoxShow("操作失败", _result
												.split("\\|", -1)[1],
												getActivity());
									} else {
										CommonControl
												.ServerTranErrNOErrCode(getActivity());
									}
								}
							}
							@Override
							public void HttpFail(int ErrCode) {
								progressDialog.cancel();
								CommonControl.ServerTranError(ErrCode,
										getActivity(), false);
							}
						});
			}
		});
		
		
		findPwdBodyLayout.addView(accountLevel,accountLevelParams);
		findPwdBodyLayout.addView(textV,textVParams);
		findPwdBodyLayout.addView(msgFindPwd,msgFindPwdParams);
		findPwdBodyLayout.addView(line,lineParams);
		findPwdBodyLayout.addView(bindPhoneText,bindPhoneTextParams);
		findPwdBodyLayout.addView(linearLayout,linearLayoutParams);
		findPwdBodyLayout.addView(newPwdEdit,newPwdEditParams);
		findPwdBodyLayout.addView(checkPwdEdit,checkPwdEditParams);
		findPwdBodyLayout.addView(submit,submitParams);
		
		
		findPwdLayout.addView(findPwdBodyLayout, findPwdBodyParams);
		return findPwdLayout;
	}
	/**
	 * Builds a white popup holding a ListView of all questions. Picking an item updates the
	 * question field and clickPsition, then closes the popup.
	 */
	private void showPopUp(View v) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackgroundColor(Color.WHITE);
		ListView tv = new ListView(getActivity());
		tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(tv);
		
		tv.setAdapter(new ListViewAdapter(getActivity(), list));
		tv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The field shows the picked text and clickPsition records its index, so submit
				// sends position + 1.
				curragePwdEdit.setText(list.get(position));
				if(clickPsition!=position){
					clickPsition=position;
				}
				// pw is read when the item is clicked, which is after the assignment below, so the
				// listener sees the popup being shown.
				pw.dismiss();
			}
		});

		// Width matches the question row, which has been laid out by the time the arrow can be
		// tapped; height is a fixed 350 pixels.
		pw = new PopupWindow(layout, linearLayout.getWidth(), 350);
		// Outside-touch and back-key dismissal of a PopupWindow rely on it having a background, so
		// an empty drawable is set along with focusable and outside-touchable.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Anchors the popup directly below the question field.
		pw.showAsDropDown(curragePwdEdit);
	}
}
}
