/*
 * Shows a login panel built entirely in code, fills it from accounts saved through DBUtilImpl, and
 * sends the entered credentials to the server through UserHttpBiz. onCreate builds the view with
 * initView and then loads the saved accounts into two parallel lists: infos holds the entities and
 * datas holds just their names, at matching indexes. One onClick handles every tappable view and
 * tells them apart by the numeric ids that initView assigns. The triangle opens a PopupWindow list
 * from showPopUp, and each row of that list can delete a saved account from both lists and from
 * the database. When the password box still holds the "######" placeholder, the saved password
 * value of the chosen account is sent unchanged instead of the typed text.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.BaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.membercenter.FindEditPassword;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own OnClickListener, so each view registered in initView reaches onClick and
 * is recognised only by the id set on it.
 */
public class MemberLogin extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * A new window is created on each showPopUp call; row clicks and delete taps both dismiss the
	 * most recent one.
	 */
	private PopupWindow popupWindow;
	/**
	 * Entities from dbUtil.SelectAll, replaced wholesale in onCreate; index i here must describe
	 * the same account as index i in datas.
	 */
	private List<UserInfoEntity> infos = new ArrayList<UserInfoEntity>();
	/**
	 * User names only. The dropdown adapter receives this same list object, so a removal made
	 * through the adapter's items also removes the entry here.
	 */
	private List<String> datas = new ArrayList<String>();
	private DBUtilImpl dbUtil;
	private EditText accountEdit;
	private EditText pwdEdit;
	private LinearLayout twoLinearLayout;
	/**
	 * Saved password value of the account currently shown; it stays null until an account is
	 * loaded or picked, and it is sent unchanged while the placeholder is in the password box.
	 */
	private String AutoPassWord = null;
	/**
	 * Last dropdown row picked, or -1 before any pick.
	 */
	private int clickPosition = -1;
	private TextView accountTipText;
	/**
	 * Empty view used only as the anchor for showAsDropDown, so the account list opens directly
	 * under the account row.
	 */
	private TextView pointText;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView assigns accountEdit and pwdEdit, so it must run before the prefill below writes
		// to them.
		setContentView(initView(), getLLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Touching outside the panel does not end the activity; only the close image, a successful
		// login or a navigation button does.
		setFinishOnTouchOutside(false);
		dbUtil = new DBUtilImpl(MemberLogin.this);
		// SelectAll may give null or an empty list; either case skips the prefill and leaves datas
		// empty, so the dropdown will not open.
		infos = dbUtil.SelectAll();
		if (infos != null && infos.size() > 0) {
			for (UserInfoEntity user : infos) {
				datas.add(user.UserName);
			}
			// The first saved account is shown. For example, with three saved accounts, index 0
			// supplies both the name and AutoPassWord.
			accountEdit.setText(infos.get(0).UserName);
			AutoPassWord = infos.get(0).PassWord;
			// Six '#' characters, which onClick compares literally to decide whether to send
			// AutoPassWord.
			pwdEdit.setText("######");
		}

	}

	/**
	 * Receives only touches that no child view consumed, such as taps on the blank area, and hides
	 * the soft keyboard there when some view holds focus before the default handling runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取输入法管理器
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if (getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds an outer RelativeLayout that centres a 350x230 dp vertical panel. The panel's rows
	 * are, in order: title and close image, account field, password field, login button, the two
	 * register buttons, and the logo. All sizes pass through dip2px. Images come from
	 * getLogoDrawable by file name.
	 */
	private RelativeLayout initView() {
		// 最外层的RelativeLayout
		RelativeLayout outsideRelativeLayout = new RelativeLayout(this);
		// An id is needed because later addRule calls take this view's id.
		outsideRelativeLayout.setId(101);

		// 登录面板
		LinearLayout inSideLinearLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams inSideLinearLayoutParams = new RelativeLayout.LayoutParams(
				dip2px(350), dip2px(230));
		inSideLinearLayout.setOrientation(LinearLayout.VERTICAL);
		inSideLinearLayout
				.setBackgroundDrawable(getLogoDrawable("login_new.png"));
		inSideLinearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				outsideRelativeLayout.getId());
		inSideLinearLayout.setPadding(dip2px(20), dip2px(5), dip2px(20),
				dip2px(5));

		// 标题与关闭按钮的RelativeLayout
		RelativeLayout logoRelativeLayout = new RelativeLayout(this);
		logoRelativeLayout.setId(401);
		RelativeLayout.LayoutParams logoRelativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
		logoRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 登录标题
		TextView loginText = new TextView(this);
		RelativeLayout.LayoutParams loginTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loginText.setText("无忧玩游戏登录");
		loginText.setTextColor(Color.parseColor("#ffa700"));
		loginText.setTextSize(17);

		// 关闭图片
		ImageView closeImage = new ImageView(this);
		closeImage.setId(501);
		closeImage.setBackgroundDrawable(getLogoDrawable("login_close.png"));
		RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
				dip2px(60) / 2, dip2px(60) / 2);
		closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				logoRelativeLayout.getId());
		// The close image carries id 501, which onClick answers with finish.
		closeImage.setOnClickListener(this);

		logoRelativeLayout.addView(loginText, loginTextParams);
		logoRelativeLayout.addView(closeImage, closeImageParams);

		// 第二层的LinearLayout，包含：“用户图标、编辑框、三角形符号”
		twoLinearLayout = new LinearLayout(this);
		twoLinearLayout.setId(201);
		LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		twoLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(0));
		// 用户账号RelativeLayout
		RelativeLayout inSideTwoRelativeLayout = new RelativeLayout(this);
		inSideTwoRelativeLayout.setId(202);
		RelativeLayout.LayoutParams inSideTwoRelativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		inSideTwoRelativeLayout
				.setBackgroundDrawable(getLogoDrawable("user_bg.png"));
		twoLinearLayout.addView(inSideTwoRelativeLayout,
				inSideTwoRelativeLayoutParams);
		// 用户图片
		ImageView accountImage = new ImageView(this);
		accountImage.setId(203);
		RelativeLayout.LayoutParams accountImageParams = new RelativeLayout.LayoutParams(
				dip2px(18), dip2px(18));
		accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));
		accountImageParams.leftMargin = dip2px(5);
		accountImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideTwoRelativeLayout.getId());
		// 下拉列表的定位锚点
		pointText = new TextView(this);
		RelativeLayout.LayoutParams pointTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Pinning the anchor to the left and bottom edges makes the dropdown start at the row's
		// bottom-left corner.
		pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		pointTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// 用户帐号编辑框
		accountEdit = new EditText(this);
		accountEdit.setTextColor(Color.BLACK);
		accountEdit.setTextSize(13);
		accountEdit.setHint("请输入账号/手机号");
		accountEdit.setGravity(Gravity.CENTER_VERTICAL);
		accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));
		// Typed account text is capped at 50 characters; the format check in onClick runs
		// separately on login.
		accountEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		accountEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		accountEdit.setSingleLine(true);
		// With no background, the account field blends into the user_bg.png row drawn behind it.
		accountEdit.setBackgroundDrawable(null); // 去掉默认编辑框背景
		RelativeLayout.LayoutParams inSideTwoRelativeLayoutEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inSideTwoRelativeLayoutEditParams.addRule(RelativeLayout.RIGHT_OF,
				accountImage.getId());
		accountImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideTwoRelativeLayout.getId());
		// 三角形图片
		ImageView triangleLogoImage = new ImageView(this);
		triangleLogoImage.setId(106);
		triangleLogoImage.setBackgroundDrawable(getLogoDrawable("triangle_logo.png"));
		// The triangle carries id 106; onClick opens the dropdown for it only while datas has
		// entries.
		triangleLogoImage.setOnClickListener(this);
		RelativeLayout.LayoutParams triangleLogoImageParams = new RelativeLayout.LayoutParams(
				dip2px(18), dip2px(13));
		triangleLogoImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideTwoRelativeLayout.getId());
		triangleLogoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				inSideTwoRelativeLayout.getId());
		triangleLogoImageParams.rightMargin = dip2px(5);

		// Children are added in this order: the anchor, the icon, the field and the triangle. The
		// field is placed RIGHT_OF the icon by its id.
		inSideTwoRelativeLayout.addView(pointText, pointTextParams);
		inSideTwoRelativeLayout.addView(accountImage, accountImageParams);
		inSideTwoRelativeLayout.addView(accountEdit,
				inSideTwoRelativeLayoutEditParams);
		inSideTwoRelativeLayout.addView(triangleLogoImage, triangleLogoImageParams);
		
		

		// 第三层的LinearLayout，包含：“密码图标、编辑框、忘记密码”
		// 密码LinearLayout
		LinearLayout threeLinearLayout = new LinearLayout(this);
		threeLinearLayout.setId(301);
		LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0),
				dip2px(0), dip2px(0));
		RelativeLayout inSideThreeRelativeLayout = new RelativeLayout(
				this);
		inSideThreeRelativeLayout.setId(302);
		RelativeLayout.LayoutParams inSideThreeRelativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		inSideThreeRelativeLayout
				.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
		threeLinearLayout.addView(inSideThreeRelativeLayout,
				inSideThreeRelativeLayoutParams);
		// 密码图片
		ImageView pwdImage = new ImageView(this);
		pwdImage.setId(303);
		pwdImage.setEnabled(false);
		RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(
				dip2px(18), dip2px(18));
		pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));
		pwdImageParams.leftMargin = dip2px(5);
		pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideThreeRelativeLayout.getId());
		// 密码编辑框
		pwdEdit = new EditText(this);
		pwdEdit.setTextColor(Color.BLACK);
		pwdEdit.setTextSize(13);
		pwdEdit.setHint("请输入密码");
		// The password is capped at 16 characters, which still fits the six-character placeholder.
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		pwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
		pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
		pwdEdit.setSingleLine(true);
		pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
		// The variation-password flag masks the typed characters and the placeholder alike.
		pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD); // 密码遮盖
		pwdEdit.setBackgroundDrawable(null); // 去掉编辑框背景
		RelativeLayout.LayoutParams pwdEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideThreeRelativeLayout.getId());
		pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
		// 忘记密码的TextView
		TextView forgetTipText = new TextView(this);
		forgetTipText.setId(108);
		// The forget-password text carries id 108, handled in onClick.
		forgetTipText.setOnClickListener(this);
		forgetTipText.setTextSize(13);
		forgetTipText.setTextColor(Color.parseColor("#ffa700"));
		forgetTipText.setText("忘记密码?");
		RelativeLayout.LayoutParams forgetTipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		forgetTipParams.rightMargin = dip2px(5);
		forgetTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				inSideThreeRelativeLayout.getId());
		forgetTipParams.addRule(RelativeLayout.CENTER_VERTICAL,
				inSideThreeRelativeLayout.getId());

		inSideThreeRelativeLayout.addView(pwdImage, pwdImageParams);
		inSideThreeRelativeLayout.addView(pwdEdit, pwdEditParams);
		inSideThreeRelativeLayout.addView(forgetTipText,
				forgetTipParams);

		// 第四行，立即登录
		// 立即登录LinearLayout
		LinearLayout fourLinearLayout = new LinearLayout(this);
		fourLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams fourLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		fourLinearLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0),
				dip2px(5));
		// 登录按钮
		Button fastLoginBtn = new Button(this);
		// The login button carries id 113, which starts validation and the server request.
		fastLoginBtn.setId(113);
		fastLoginBtn.setOnClickListener(this);
		fastLoginBtn.setText("立即登录");
		fastLoginBtn.setBackgroundColor(Color.parseColor("#ffa700"));
		fastLoginBtn.setTextColor(Color.WHITE);
		fastLoginBtn.setTextSize(13);
		LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
		fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

		// 第五层LinearLayout
		LinearLayout fiveLinearLayout = new LinearLayout(this);
		fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 注册按钮行的Params
		LinearLayout.LayoutParams fiveLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(30));
		fiveLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
				dip2px(5));

		// 手机注册按钮
		Button phoneRegisterBtn = new Button(this);
		phoneRegisterBtn.setId(111);
		phoneRegisterBtn.setOnClickListener(this);
		phoneRegisterBtn.setText("手机注册");
		phoneRegisterBtn.setBackgroundColor(Color.parseColor("#2395ff"));
		phoneRegisterBtn.setTextColor(Color.WHITE);
		phoneRegisterBtn.setTextSize(13);
		LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), ViewGroup.LayoutParams.MATCH_PARENT);
		// Width 0 with weight 1 on both register buttons splits the row evenly, apart from the 10
		// dp right margin on the quick-register button.
		phoneRegisterBtnParams.weight = 1;
		phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));

		// 一键注册按钮
		Button fastRegisterBtn = new Button(this);
		fastRegisterBtn.setId(112);
		fastRegisterBtn.setOnClickListener(this);
		fastRegisterBtn.setText("一键注册");
		fastRegisterBtn.setBackgroundColor(Color.parseColor("#2395ff"));
		fastRegisterBtn.setTextColor(Color.WHITE);
		fastRegisterBtn.setTextSize(13);
		LinearLayout.LayoutParams fastRegisterBtnParams = new LinearLayout.LayoutParams(
				dip2px(0), ViewGroup.LayoutParams.MATCH_PARENT);
		fastRegisterBtnParams.rightMargin = dip2px(10);
		fastRegisterBtnParams.weight = 1;
		fastRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));

		// 第六层
		LinearLayout sixLinearLayout = new LinearLayout(this);
		sixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// logo行的Params
		LinearLayout.LayoutParams sixLinearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sixLinearLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0),
				dip2px(5));
		sixLinearLayout.setGravity(Gravity.CENTER);
		// logo图片
		ImageView logoImage = new ImageView(this);
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(
				dip2px(57), dip2px(24));
		logoImage.setBackgroundDrawable(getLogoDrawable("logo.png"));
		sixLinearLayout.addView(logoImage, logoImageParams);

		// The quick-register button (112) is added first, so it sits on the left of the
		// phone-register button (111).
		fiveLinearLayout.addView(fastRegisterBtn, fastRegisterBtnParams);
		fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

		// This add order fixes the row order of the panel from top to bottom.
		inSideLinearLayout.addView(logoRelativeLayout, logoRelativeLayoutParams);
		inSideLinearLayout.addView(twoLinearLayout, twoLinearLayoutParams);
		inSideLinearLayout.addView(threeLinearLayout, threeLinearLayoutParams);
		inSideLinearLayout.addView(fourLinearLayout, fourLinearLayoutParams);
		inSideLinearLayout.addView(fiveLinearLayout, fiveLinearLayoutParams);
		inSideLinearLayout.addView(sixLinearLayout, sixLinearLayoutParams);

		outsideRelativeLayout.addView(inSideLinearLayout, inSideLinearLayoutParams);

		return outsideRelativeLayout;
	}

	@Override
	public void onClick(View v) {
		// Each case matches an id set in initView; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case 106:
			
			// Nothing opens when no accounts are saved, including after every saved account has
			// been deleted from the list.
			if (datas.size() > 0) {
				 showPopUp(v);
			}
			break;
		case 113:
			String account = accountEdit.getText().toString();
			// The account passes if either CheckUserName or matchEmail accepts it; otherwise a
			// toast is shown and break skips the request.
			if (!ValidateUtilImpl.CheckUserName(account)) {
				if (!ValidateUtilImpl.matchEmail(account)) {
					Toast.makeText(this,
							"账号提示：6-16位字符,支持字母、数字及\"_\"组合或EMail地址。", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
			String pwd = pwdEdit.getText().toString();
			// Only an empty password stops the login here; the placeholder counts as a filled
			// password.
			if (ValidateUtilImpl.isEmpty(pwd)) {
				Toast.makeText(this, "请填密码!", Toast.LENGTH_SHORT).show();
				break;
			}
			// These values are final so the anonymous callback can still use them after the fields
			// change. Typing "abc123" replaces the placeholder, so GetMD5Code("abc123") is sent;
			// deleting a single '#' also stops the placeholder match, so the remaining "#####" is
			// encoded like typed text.
			final String pass = pwdEdit.getText().toString();
			final String UserName = accountEdit.getText().toString();
			// "######" 表示使用本地保存的密码
			final String PassWord = pass.equals("######") ? AutoPassWord
					: CommonUntilImpl.GetMD5Code(pass);
			// Both callback branches cancel this dialog before doing anything else.
			final Dialog progressDialog = ProgressDialog.show(this, "提示",
					"正在与服务器通信...");
			UserHttpBiz.UserLogin(UserName, PassWord,
					new WuYou_HttpDataCallBack() {

						@Override
						public void HttpSuccess(String _result) {
							progressDialog.cancel();
							// A '|' at any index above 0 counts as success. Otherwise the reply is
							// read as an integer: -1 shows the "registration info not found"
							// reason, and any other number shows the wrong-password reason.
							if (_result.indexOf('|') > 0) {
								// BindUserLoginInfo is given the raw result with false. Success is
								// called after it and reads UserID and Token from
								// WuYou_SDKInstace.uEntity.
								UserRegLoginControl.BindUserLoginInfo(_result,
										UserName, PassWord, false,
										MemberLogin.this);
								UserRegLoginControl.callBack.Success(
										WuYou_SDKInstace.uEntity.UserID,
										WuYou_SDKInstace.uEntity.Token);
								// After Close and finish, the floating view is created with
								// WuYou_SDKInstace.Context rather than this activity, which is
								// finishing.
								UserRegLoginControl.Close();
								finish();
								FloatingPanel.singleton().createFloatView(
										WuYou_SDKInstace.Context);
							} else {
								CommonControl
										.MsgBoxShow(
												"登录失败",
												Integer.valueOf(_result) == -1 ? "原因：注册信息不存在!"
														: "原因：用户密码错误!",
												MemberLogin.this);
							}
						}

						@Override
						public void HttpFail(int ErrCode) {
							progressDialog.cancel();
							// After the error is shown, the registered callback, if one is set,
							// receives Fail with the code "9999".
							CommonControl.ServerTranError(ErrCode,
									MemberLogin.this, false);
							if (UserRegLoginControl.callBack != null) {
								UserRegLoginControl.callBack.Fail("9999");
							}
						}
					});
			break;
		case 112:
			// Both register buttons start their screen and finish this one, so pressing back from
			// registration does not return to this panel.
			Intent intent = new Intent();
			intent.setClass(this, QuickRegister.class);
			startActivity(intent);
			finish();
			break;
		case 111:
			Intent mobileRegisterIntent = new Intent();
			mobileRegisterIntent.setClass(this, MobileRegister.class);
			startActivity(mobileRegisterIntent);
			finish();
			break;
		case 108:
			// With no current user entity, only a message box appears and no screen is opened.
			if (WuYou_SDKInstace.uEntity == null) {
				CommonControl.MsgBoxShow("提示", "若无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。", this);
				break;
			}
			Intent findIntent = new Intent();
			findIntent.setClass(this, FindEditPassword.class);
			// The extra "pwd" is set to 3 for FindEditPassword to read.
			findIntent.putExtra("pwd", 3);
			startActivity(findIntent);
			finish();
			break;
		case 501:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh ListView and adapter over datas on every call and shows them in a focusable,
	 * outside-touchable window. The window's width is the current width of the account row.
	 */
	private void showPopUp(View v) {
		ListView listView = new ListView(this);
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(listViewParams);
		MyBaseAdapter myAdapter = new MyBaseAdapter(this, datas);
		listView.setAdapter(myAdapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked row fills both fields. The password comes from infos at the same
				// position, which relies on the two lists staying index-aligned.
				accountEdit.setText(datas.get(position));
				AutoPassWord = infos.get(position).PassWord;
				pwdEdit.setText("######");
				if (clickPosition != position) {
					clickPosition = position;
				}
				popupWindow.dismiss();
			}
		});
		LinearLayout dropdownlistLinearLayout = new LinearLayout(this);
		dropdownlistLinearLayout.setBackgroundColor(Color.WHITE);
		dropdownlistLinearLayout.addView(listView);
		popupWindow = new PopupWindow(dropdownlistLinearLayout,
				twoLinearLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int[] loc_int = new int[2];
		v.getLocationOnScreen(loc_int);
		// The window is anchored to pointText, not to the tapped triangle v.
		popupWindow.showAsDropDown(pointText);
	}

	/**
	 * The items list is the activity's datas list itself, so deletions made here change what the
	 * activity sees.
	 */
	public class MyBaseAdapter extends BaseAdapter {
		private List<String> items;
		private Context context;
		private TextView accountText;

		public MyBaseAdapter(Context context, List<String> items) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The row count follows items, including after removals made by the delete handler
			// below.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// Row views are built only when none is recycled. A recycled row keeps its listeners
			// and only gets its text reset below, which is why the delete handler looks up its
			// position when tapped.
			if (convertView == null) {
				accountText = new TextView(context);
				// Id 201 lets the setText below find this text in a recycled row, and the divider
				// is placed BELOW it.
				accountText.setId(201);
				accountText.setTextColor(Color.BLACK);
				accountText.setPadding(10, 10, 10, 10);
				LinearLayout.LayoutParams accountTextParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// 删除图标
				ImageView deleteImage = new ImageView(context);
				deleteImage
						.setBackgroundDrawable(getLogoDrawable("com_btn_close.png"));
				RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
						dip2px(20), dip2px(20));
				deleteParams.rightMargin = dip2px(10);
				deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
				deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				RelativeLayout deleteRelativeLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams deleteRelativeLayoutParams = new RelativeLayout.LayoutParams(
						dip2px(60), ViewGroup.LayoutParams.MATCH_PARENT);
				deleteRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				deleteRelativeLayout.addView(deleteImage, deleteParams);

				deleteRelativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 行视图会被复用，按点击时所在的行取账号
						final int pos = ((AdapterView<?>) parent).getPositionForView(v);
						// The name is read before the popup closes, for use in the confirmation
						// message.
						final String account = items.get(pos);
						// The popup closes before the confirmation dialog shows; the next
						// showPopUp call builds a new list from the updated data.
						popupWindow.dismiss();
						new AlertDialog.Builder(context)
								.setTitle("删除账号")
								.setMessage(
										"亲，你真的要删除无忧玩账户: " + account + "吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// When the account being deleted is the one in the
												// account field, the field moves to a neighbour.
												// With names [a, b, c], deleting a shows b and
												// deleting c shows b; deleting the only name clears
												// the field.
												if (items.get(pos).equals(
														accountEdit.getText()
																.toString())) {
													if (pos == 0) {
														if (items.size() == 1) {
															accountEdit
																	.setText(null);
														} else if (items
																.size() > 1) {
															accountEdit
																	.setText(items
																			.get(pos + 1));
														}
													} else if (pos >= 1) {
														accountEdit
																.setText(items
																		.get(pos - 1));
													}
													// Clearing the password removes the placeholder, so
													// the next login encodes whatever is typed instead
													// of sending AutoPassWord.
													pwdEdit.setText("");
												}
												// Removing the same index from items, which is
												// datas, and from infos keeps the two lists aligned.
												// The removed entity's UserID tells
												// dbUtil.DeleteUsers which row to delete.
												items.remove(pos);
												dbUtil.DeleteUsers(infos.remove(pos).UserID);
											}
										}).setNegativeButton("取消", null)
								.create().show();

					}
				});
				TextView lineTextView = new TextView(context);
				lineTextView.setBackgroundColor(Color.parseColor("#f1f1f1"));
				RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dip2px(1));
				lineTextViewParams.addRule(RelativeLayout.BELOW,
						accountText.getId());
				RelativeLayout rowRelativeLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams rowRelativeLayoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				rowRelativeLayout.addView(accountText, accountTextParams);
				rowRelativeLayout.addView(deleteRelativeLayout,
						deleteRelativeLayoutParams);
				rowRelativeLayout.addView(lineTextView, lineTextViewParams);

				LinearLayout outsideLinearLayout = new LinearLayout(context);
				outsideLinearLayout.addView(rowRelativeLayout,
						rowRelativeLayoutParams);
				// The row is wrapped in a LinearLayout, and that wrapper is the view the list
				// recycles.
				convertView = outsideLinearLayout;
			}
			((TextView) convertView.findViewById(201)).setText(items.get(position));
			return convertView;
		}

	}

}
