/*
 * Builds a member-center fragment entirely in code. It shows the signed-in user's name and
 * account, then a scrollable list of rows for changing or recovering the password, setting account
 * security, filling in the profile, two money amounts and a service contact. It also wires a
 * logout confirmation to a view owned by the hosting activity. onCreateView reads the user fields
 * from WuYou_SDKInstace.uEntity once, assembles the view tree, then sends a money request whose
 * callback writes the two static amount fields and fills the two count views. addEvent has to run
 * after the tree exists, because it attaches click listeners to row layouts that onCreateView
 * stores in fields.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserCenterControl;
import com.evmelor.biz.http.PayHttpBiz;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.common.FloatingPanel;

public class UserInfo  extends BaseFragment {
	/**
	 * Count view in the 无忧币 row; the money callback fills it from YLMoney.
	 */
	private TextView caohuaMoneyCount;
	/**
	 * Count view in the account-balance row; the same callback fills it from UserMoney.
	 */
	private TextView userMoneyCount;
	/**
	 * Profile row, kept in a field so addEvent can attach its listener.
	 */
	RelativeLayout implInfo;
	/**
	 * This and the other row layouts below are assigned in onCreateView and read by addEvent, so
	 * they are null until the view has been created.
	 */
	private RelativeLayout modifyPwdLayout;
	private TextView alertPwd;
	private TextView findPwd;
	private RelativeLayout setAccount;
	private RelativeLayout findPwdLayout;
	/**
	 * These hold the last amounts parsed from the money reply: YLMoney takes the third '|' field
	 * and UserMoney the second. They are static, so every instance shares them and they outlive
	 * the fragment. Both stay 0 until a reply succeeds, and each successful reply overwrites them.
	 */
	public static float YLMoney = 0;
	public static float UserMoney = 0;
	/**
	 * The tree is built inside out. Rows go into accountInfo, which goes into the ScrollView. The
	 * ScrollView sits below the fixed-height header inside topRelativeLayout, which is the only
	 * child of the returned LinearLayout. The lint suppression covers the String.format calls used
	 * for the amounts.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		//创建一个线行布局
		LinearLayout mainLayout=new LinearLayout(getActivity());
		RelativeLayout topRelativeLayout=new RelativeLayout(getActivity());
		//创建一个相体布局
		topRelativeLayout.setId(601);
		RelativeLayout.LayoutParams topRelativeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		//创建一个相体布局（放账户信息）
		RelativeLayout accountInfoRelativeLayout2=new RelativeLayout(getActivity());
		accountInfoRelativeLayout2.setId(610);
		// The header gets a fixed height of dip2px(150); the scroll view is later placed BELOW it
		// through its id 610.
		RelativeLayout.LayoutParams accountInfoRelativeLayoutParams2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(150));
		//创建一个相对布局
		RelativeLayout accountInfoRelativeLayout=new RelativeLayout(getActivity());
		accountInfoRelativeLayout.setId(602);
		RelativeLayout.LayoutParams accountInfoRelativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 20 top margin pushes the avatar and name block down inside the header.
		accountInfoRelativeLayoutParams.setMargins(dip2px(0), dip2px(20), 0, 0);
		
		//创建用户头像
		ImageView userImg=new ImageView(getActivity());
		userImg.setId(603);
		userImg.setImageDrawable(getLogoDrawable("def_icon.png"));
		// The avatar is square, and its side is halved after dip2px with integer division, so an
		// odd result drops a unit, e.g. 263 becomes 131.
		RelativeLayout.LayoutParams userImgParams=new RelativeLayout.LayoutParams(dip2px(175)/2, dip2px(175)/2);
		
		// The params are changed after addView. The view keeps the same LayoutParams object, so
		// the margin and rule set next still apply at the next layout pass.
		accountInfoRelativeLayout.addView(userImg, userImgParams);
		userImgParams.leftMargin=dip2px(10);
		// For verb rules such as CENTER_VERTICAL, CENTER_IN_PARENT and ALIGN_PARENT_LEFT/RIGHT,
		// RelativeLayout only checks that the subject is non-zero. Passing a layout id therefore
		// acts as true, which holds only because that id was set to a non-zero value first. The
		// same pattern is used throughout this method.
		userImgParams.addRule(RelativeLayout.CENTER_VERTICAL, accountInfoRelativeLayout.getId());
		
		RelativeLayout userAndUserAccount=new RelativeLayout(getActivity());
		userAndUserAccount.setId(62);
		RelativeLayout.LayoutParams userAndUserAccountParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userAndUserAccountParams.leftMargin=dip2px(10);
		// RIGHT_OF fixes the block's left edge, and RelativeLayout only centers horizontally when
		// neither edge is set. In effect the block sits right of the avatar and is centered
		// vertically.
		userAndUserAccountParams.addRule(RelativeLayout.CENTER_IN_PARENT, accountInfoRelativeLayout.getId());
		userAndUserAccountParams.addRule(RelativeLayout.RIGHT_OF, userImg.getId());
		userAndUserAccountParams.addRule(RelativeLayout.CENTER_VERTICAL, accountInfoRelativeLayout.getId());
		
		//用户名称 账号
		TextView userName=new TextView(getActivity());
		userName.setId(604);
		// An empty role name is replaced with a default player label so the header does not show a
		// blank line.
		String RoleName=WuYou_SDKInstace.uEntity.RoleName;
		if("".equals(RoleName))
			RoleName="无忧玩玩家";
		userName.setText(RoleName);
		userName.setTextColor(Color.WHITE);
		// Bold is faked through the text paint rather than by choosing a bold typeface.
		TextPaint tp=userName.getPaint();
		tp.setFakeBoldText(true);
		userName.setTextSize( 13);
		RelativeLayout.LayoutParams userNameParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userAndUserAccount.addView(userName, userNameParams);
		//用户账号 
		TextView userAccount=new TextView(getActivity());
		userAccount.setId(605);
		// The account name is read once while the view is built, so later changes to uEntity are
		// not reflected until the view is recreated.
		userAccount.setText("账号："+WuYou_SDKInstace.uEntity.UserName);
		userAccount.setTextColor(Color.WHITE);
		userAccount.setTextSize( 13);
		RelativeLayout.LayoutParams userAccountParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		userAccountParams.addRule(RelativeLayout.BELOW,userName.getId());
		// userName was added before userAccount yet is aligned to it. RelativeLayout orders its
		// measurement by rule dependencies rather than child order, so a rule pointing at a later
		// sibling works.
		userNameParams.addRule(RelativeLayout.ALIGN_LEFT,userAccount.getId());
		userAccountParams.topMargin=dip2px(5);
		userAndUserAccount.addView(userAccount, userAccountParams);
		accountInfoRelativeLayout.addView(userAndUserAccount, userAndUserAccountParams);
		
		
		// The logout button is looked up by id 104 in the hosting activity, not in this fragment's
		// tree. The activity's layout must already contain that view when onCreateView runs, or
		// findViewById returns null and the listener call throws.
		getActivity().findViewById(104).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cancel button gets a null listener, so choosing it only dismisses the
				// dialog.
				new AlertDialog.Builder(getActivity()).setTitle("退出登录")  
				  			.setMessage("你确定要退出吗？")  
				  			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The confirm handler runs in a fixed order. It first notifies
									// the registered callback with the user id and closes the user
									// center, but only when a callback is set. It then sends the
									// logout request, closes the floating panel, finishes this
									// activity and the SDK's stored context, and finally ends the
									// process.
									long UserID = WuYou_SDKInstace.uEntity.UserID;
									if((UserCenterControl.callBack != null) )
					      			{
										UserCenterControl.callBack.Logout(UserID);
										UserCenterControl.Close();
					      			}
									//退出登录
							      	UserHttpBiz.UserLogout(null);
							      	FloatingPanel.singleton().close();
									getActivity().finish();
									WuYou_SDKInstace.Context.finish();
									// System.exit(0) terminates the whole app process, so any
									// statement placed after it never runs.
									System.exit(0);
								}
							}).setNegativeButton("取消", null).create().show();
			}
		});
		ScrollView scrollView=new ScrollView(getActivity());
		RelativeLayout.LayoutParams scrollViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.setBackgroundDrawable(getLogoDrawable("menban.png"));
	
		// Places the scroll view under the header (id 610) within topRelativeLayout; both are
		// siblings there.
		scrollViewParams.addRule(RelativeLayout.BELOW, accountInfoRelativeLayout2.getId());
		
		
		//放一个相对布局 
		RelativeLayout accountInfo=new RelativeLayout(getActivity());
		accountInfo.setId(611);
		// Rows inside accountInfo form a BELOW chain: password change 612, recovery 615, security
		// 618, profile 621, coins 624, balance 636, customer service 629. Moving a row means
		// updating the BELOW rule of the row that follows it.
		RelativeLayout.LayoutParams accountInfoParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		//修改密码
		modifyPwdLayout=new RelativeLayout(getActivity());
		modifyPwdLayout.setId(612);
		// Padding is set on the left, top and bottom only; right-side content in each row uses its
		// own right margin instead.
		modifyPwdLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams modifyPwdLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		//图片
		ImageView changeimage=new ImageView(getActivity());
		changeimage.setId(613);
		changeimage.setImageDrawable(getLogoDrawable("xg_pwd.png"));
		RelativeLayout.LayoutParams changeimageParams=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		// The first row has no BELOW rule, so it sits at the top of accountInfo.
		changeimageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, modifyPwdLayout.getId());
		//文字
		alertPwd=new TextView(getActivity());
		alertPwd.setText("修改密码 ");
		alertPwd.setTextColor(Color.WHITE);
		alertPwd.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams alertPwdParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		alertPwdParams.addRule(RelativeLayout.RIGHT_OF,changeimage.getId());
		alertPwdParams.addRule(RelativeLayout.CENTER_VERTICAL, modifyPwdLayout.getId());
		alertPwdParams.leftMargin=dip2px(5);
		modifyPwdLayout.addView(changeimage, changeimageParams);
		modifyPwdLayout.addView(alertPwd, alertPwdParams);
		modifyPwdLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(modifyPwdLayout, modifyPwdLayoutParams);
		
		//找回密码
		findPwdLayout=new RelativeLayout(getActivity());
		findPwdLayout.setId(615);
		findPwdLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams findPwdLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A 2-unit top margin leaves a small gap between this row and the password-change row.
		findPwdLayoutParams.topMargin=dip2px(2);
		findPwdLayoutParams.addRule(RelativeLayout.BELOW, modifyPwdLayout.getId());
		//图片
		ImageView changeimage2=new ImageView(getActivity());
		changeimage2.setId(616);
		changeimage2.setBackgroundDrawable(getLogoDrawable("zh_pwd.png"));
		RelativeLayout.LayoutParams changeimageParams2=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		changeimageParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, findPwdLayout.getId());
		//文字
		findPwd=new TextView(getActivity());
		findPwd.setId(301);
		findPwd.setText("找回密码");
		findPwd.setTextColor(Color.WHITE);
		findPwd.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams findPwdParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		findPwdParams.addRule(RelativeLayout.RIGHT_OF,changeimage2.getId());
		findPwdParams.addRule(RelativeLayout.CENTER_VERTICAL, findPwdLayout.getId());
		findPwdParams.leftMargin=dip2px(5);
		//>号
		ImageView dayuhao2=new ImageView(getActivity());
		dayuhao2.setId(617);
		dayuhao2.setBackgroundDrawable(getLogoDrawable("jiao.png"));
		RelativeLayout.LayoutParams dayuhaoParams2=new RelativeLayout.LayoutParams(dip2px(16), dip2px(16));
		dayuhaoParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, modifyPwdLayout.getId());
		dayuhaoParams2.addRule(RelativeLayout.CENTER_VERTICAL, modifyPwdLayout.getId());
		dayuhaoParams2.setMargins(0, 0, dip2px(10), 0);
		// Grey hint text, right-aligned in the recovery row.
		TextView prompt=new TextView(getActivity());
		prompt.setTextSize(setFontSize(60));
		prompt.setText("忘记密码点我找回");
		prompt.setTextColor(Color.parseColor("#D1D1D1"));
		RelativeLayout.LayoutParams promptParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		promptParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,findPwdLayout.getId());
		promptParams.addRule(RelativeLayout.CENTER_VERTICAL, findPwdLayout.getId());
		promptParams.rightMargin=dip2px(10);
		findPwdLayout.addView(changeimage2, changeimageParams2);
		findPwdLayout.addView(findPwd, findPwdParams);
		findPwdLayout.addView(prompt, promptParams);
		findPwdLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(findPwdLayout, findPwdLayoutParams);
		
		//设置账户
	    setAccount=new RelativeLayout(getActivity());
		setAccount.setId(618);
		setAccount.setClickable(true);
		setAccount.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams setAccountParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setAccountParams.addRule(RelativeLayout.BELOW, findPwdLayout.getId());
		setAccountParams.setMargins(0, dip2px(2), 0, dip2px(2));
		//图片
		ImageView changeimage3=new ImageView(getActivity());
		changeimage3.setId(618);
		changeimage3.setBackgroundDrawable(getLogoDrawable("set_user.png"));
		RelativeLayout.LayoutParams changeimageParams3=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		changeimageParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, setAccount.getId());
		//设置账户方式 
		TextView setAccountWay=new TextView(getActivity());
		setAccountWay.setId(401);
		setAccountWay.setText("设置账户安全方式");
		setAccountWay.setTextColor(Color.WHITE);
		setAccountWay.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams setAccountWayParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setAccountWayParams.addRule(RelativeLayout.RIGHT_OF,changeimage3.getId());
		//未设置
		TextView noSet=new TextView(getActivity());
		noSet.setId(620);
		setAccountWayParams.leftMargin=dip2px(5);
		// When the stored mobile number is empty the row shows an orange 未设置. Otherwise the label
		// is left without text; the number itself is never displayed.
		int mobile=WuYou_SDKInstace.uEntity.Mobile.length();
		if(mobile<1)
			noSet.setText("未设置");
		noSet.setTextSize(setFontSize(60));
		noSet.setTextColor(Color.parseColor("#ffa500"));
		RelativeLayout.LayoutParams noSetParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noSetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, setAccount.getId());
		noSetParams.addRule(RelativeLayout.CENTER_VERTICAL,setAccount.getId());
		// The left margin is a quarter of getDisplayWidth() with integer division, e.g. 1080 or
		// 1081 both give 270. It keeps a gap between the row label and the right-aligned status.
		noSetParams.setMargins(getDisplayWidth()/4, 0, dip2px(10), 0);
		setAccount.addView(changeimage3, changeimageParams3);
		setAccount.addView(setAccountWay, setAccountWayParams);
		setAccount.addView(noSet, noSetParams);
		setAccount.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(setAccount, setAccountParams);
		
		//完善个人资料
		implInfo=new RelativeLayout(getActivity());
		implInfo.setId(621);
		implInfo.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams implInfoParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		implInfoParams.addRule(RelativeLayout.BELOW, setAccount.getId());
		//图片
		ImageView changeimage4=new ImageView(getActivity());
		changeimage4.setId(622);
		changeimage4.setBackgroundDrawable(getLogoDrawable("import_info.png"));
		RelativeLayout.LayoutParams changeimageParams4=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		changeimageParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, setAccount.getId());
		//完善个人资料
		TextView implInfoText=new TextView(getActivity());
		implInfoText.setId(501);
		implInfoText.setText("完善个人资料");
		implInfoText.setTextColor(Color.WHITE);
		implInfoText.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams implInfoTextParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		implInfoTextParams.addRule(RelativeLayout.RIGHT_OF,changeimage4.getId());
		// The subject here is setAccount's id, but for this verb rule only non-zero matters, so
		// the text is centered in implInfo, its actual parent.
		implInfoTextParams.addRule(RelativeLayout.CENTER_VERTICAL, setAccount.getId());
		//未设置
		TextView noSet2=new TextView(getActivity());
		noSet2.setId(623);
		implInfoTextParams.leftMargin=dip2px(5);
		// The length variable is reused, now holding the QQ field's length; the same
		// empty-means-未设置 rule applies.
		mobile=WuYou_SDKInstace.uEntity.QQ.length();
		if(mobile<1)
			noSet2.setText("未设置");
		noSet2.setTextSize(setFontSize(60));
		noSet2.setTextColor(Color.parseColor("#ffa500"));
		RelativeLayout.LayoutParams noSetParams2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noSetParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, implInfo.getId());
		noSetParams2.addRule(RelativeLayout.CENTER_VERTICAL,implInfo.getId());
		noSetParams2.setMargins(getDisplayWidth()/4, 0, dip2px(10), 0);
		implInfo.addView(changeimage4, changeimageParams4);
		implInfo.addView(implInfoText, implInfoTextParams);
		implInfo.addView(noSet2, noSetParams2);
		implInfo.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(implInfo, implInfoParams);
		
		//无忧币
		RelativeLayout rechargeLayout=new RelativeLayout(getActivity());
		rechargeLayout.setId(624);
		// The money rows use 5 padding and 5 top and bottom margins, instead of the 10 padding of
		// the rows above.
		rechargeLayout.setPadding(dip2px(10), dip2px(5), 0, dip2px(5));
		RelativeLayout.LayoutParams rechargeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rechargeLayoutParams.addRule(RelativeLayout.BELOW, implInfo.getId());
		rechargeLayoutParams.setMargins(0, dip2px(5), 0, dip2px(5));
		//无忧币图片（$）
		ImageView changeimage5=new ImageView(getActivity());
		changeimage5.setId(625);
		changeimage5.setBackgroundDrawable(getLogoDrawable("wuyou_bi.png"));
		RelativeLayout.LayoutParams changeimageParams5=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		changeimageParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, rechargeLayout.getId());
		//无忧币
		TextView caohuaMoney=new  TextView(getActivity());
		caohuaMoney.setId(626);
		caohuaMoney.setText("无 忧 币 : ");
		caohuaMoney.setTextColor(Color.WHITE);
		caohuaMoney.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams caohuaMoneyParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		caohuaMoneyParams.addRule(RelativeLayout.CENTER_VERTICAL, rechargeLayout.getId());
		caohuaMoneyParams.addRule(RelativeLayout.RIGHT_OF,changeimage5.getId());
		caohuaMoneyParams.leftMargin=dip2px(5);
		//无忧币数
		caohuaMoneyCount=new TextView(getActivity());
		caohuaMoneyCount.setTextColor(Color.parseColor("#ffa700"));
		caohuaMoneyCount.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams caohuaMoneyCountParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		caohuaMoneyCountParams.addRule(RelativeLayout.RIGHT_OF, caohuaMoney.getId());
		caohuaMoneyCountParams.addRule(RelativeLayout.CENTER_VERTICAL, rechargeLayout.getId());
		// The same quarter-of-display-width margin as the status labels, e.g. 270 for a width of
		// 1080.
		caohuaMoneyCountParams.leftMargin=getDisplayWidth()/4;
		//充值记录
		TextView recharge=new TextView(getActivity());
		recharge.setId(627);
		recharge.setText("充值记录");
		recharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentRegister=new Intent();
				Bundle mBundle = new Bundle();
				// The extra is stored with putString, so MemberCenter must read it with getString;
				// Bundle.getInt on this key would return the int default instead.
				mBundle.putString("price", "1");
				intentRegister.putExtras(mBundle);
				intentRegister.setClass(getActivity(), MemberCenter.class);
				startActivity(intentRegister);
			}
		});
		recharge.setTextSize(setFontSize(60));
		recharge.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rechargeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rechargeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rechargeLayout.getId());
		rechargeParams.addRule(RelativeLayout.CENTER_VERTICAL, rechargeLayout.getId());
		// The 10 margins keep the link off the row's right edge, since the row has no right
		// padding.
		rechargeParams.setMargins(dip2px(10), 0, dip2px(10), 0);
		rechargeLayout.addView(changeimage5, changeimageParams5);
		rechargeLayout.addView(caohuaMoney, caohuaMoneyParams);
		rechargeLayout.addView(caohuaMoneyCount, caohuaMoneyCountParams);
		rechargeLayout.addView(recharge, rechargeParams);
		rechargeLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(rechargeLayout, rechargeLayoutParams);
		
		
		//账户余额
				RelativeLayout rechargeUserLayout=new RelativeLayout(getActivity());
				rechargeUserLayout.setId(636);
				rechargeUserLayout.setPadding(dip2px(10), dip2px(5), 0, dip2px(5));
				RelativeLayout.LayoutParams rechargeUserLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rechargeUserLayoutParams.addRule(RelativeLayout.BELOW, rechargeLayout.getId());
				rechargeUserLayoutParams.setMargins(0, dip2px(5), 0, dip2px(5));
				
				// The row is attached before its children are created. Children added afterwards
				// still appear because they go into the same container object.
				accountInfo.addView(rechargeUserLayout, rechargeUserLayoutParams);
				//账户余额图片（$）
				ImageView changeimages=new ImageView(getActivity());
				changeimages.setId(637);
				changeimages.setBackgroundDrawable(getLogoDrawable("money.png"));
				RelativeLayout.LayoutParams changeimagesParams=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
				changeimagesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, rechargeUserLayout.getId());
				//账户余额
				TextView UserMoneys=new  TextView(getActivity());
				UserMoneys.setId(638);
				UserMoneys.setText("账户余额:");
				UserMoneys.setTextColor(Color.WHITE);
				UserMoneys.setTextSize(setFontSize(60));
				RelativeLayout.LayoutParams userMoneyParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				userMoneyParams.addRule(RelativeLayout.CENTER_VERTICAL, rechargeUserLayout.getId());
				userMoneyParams.addRule(RelativeLayout.RIGHT_OF,changeimages.getId());
				userMoneyParams.leftMargin=dip2px(5);
				//账户余额数
				userMoneyCount=new TextView(getActivity());
				userMoneyCount.setTextColor(Color.parseColor("#ffa700"));
				userMoneyCount.setTextSize(setFontSize(60));
				RelativeLayout.LayoutParams userMoneyCountParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				userMoneyCountParams.addRule(RelativeLayout.RIGHT_OF, UserMoneys.getId());
				userMoneyCountParams.addRule(RelativeLayout.CENTER_VERTICAL, rechargeUserLayout.getId());
				rechargeUserLayout.addView(changeimages, changeimagesParams);
				rechargeUserLayout.addView(UserMoneys, userMoneyParams);
				rechargeUserLayout.addView(userMoneyCount, userMoneyCountParams);
				rechargeUserLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
				// Like the avatar params, this margin is set after addView and still applies
				// because the view holds the same params object.
				userMoneyCountParams.leftMargin=getDisplayWidth()/4;;
		
				
					
		RelativeLayout customServiceLayout=new RelativeLayout(getActivity());
		customServiceLayout.setId(629);
		customServiceLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams customServiceLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This row has no top margin; the balance row's 5 bottom margin supplies the gap above it.
		customServiceLayoutParams.addRule(RelativeLayout.BELOW, rechargeUserLayout.getId());
		customServiceLayoutParams.setMargins(0, 0, 0, dip2px(2));
		//客服QQ图标
		ImageView changeimage6=new ImageView(getActivity());
		changeimage6.setId(630);
		changeimage6.setBackgroundDrawable(getLogoDrawable("user_qq.png"));
		RelativeLayout.LayoutParams changeimageParams6=new RelativeLayout.LayoutParams(dip2px(20), dip2px(20));
		changeimageParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, customServiceLayout.getId());
		//客服QQ
		TextView customServiceQQ=new TextView(getActivity());
		customServiceQQ.setId(701);
		customServiceQQ.setText("客服 QQ:");
		customServiceQQ.setTextColor(Color.WHITE);
		customServiceQQ.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams customServiceQQParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		customServiceQQParams.addRule(RelativeLayout.RIGHT_OF,changeimage6.getId());
		customServiceQQParams.addRule(RelativeLayout.CENTER_VERTICAL, customServiceLayout.getId());
		customServiceQQParams.leftMargin=dip2px(5);
		TextView qqValue=new TextView(getActivity());
		qqValue.setText("123456789");
		qqValue.setTextColor(Color.parseColor("#ffa700"));
		qqValue.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams qqValueParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		qqValueParams.addRule(RelativeLayout.RIGHT_OF,customServiceQQ.getId());
		qqValueParams.addRule(RelativeLayout.CENTER_VERTICAL, customServiceLayout.getId());
		// The value is offset by the same quarter-of-display-width margin used for the amounts, so
		// the columns line up.
		qqValueParams.leftMargin=getDisplayWidth()/4;;
		customServiceLayout.addView(changeimage6, changeimageParams6);
		customServiceLayout.addView(customServiceQQ, customServiceQQParams);
		customServiceLayout.addView(qqValue, qqValueParams);
		customServiceLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		accountInfo.addView(customServiceLayout, customServiceLayoutParams);
		
		
		//官方微信（未加入界面）
		RelativeLayout WeiXinLayout=new RelativeLayout(getActivity());
		WeiXinLayout.setId(631);
		WeiXinLayout.setPadding(dip2px(10), dip2px(10), 0, dip2px(10));
		RelativeLayout.LayoutParams WeiXinLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		WeiXinLayoutParams.addRule(RelativeLayout.BELOW, customServiceLayout.getId());
		//微信图标
		ImageView changeimage7=new ImageView(getActivity());
		changeimage7.setId(630);
		changeimage7.setBackgroundDrawable(getLogoDrawable("user_07.png"));
		RelativeLayout.LayoutParams changeimageParams7=new RelativeLayout.LayoutParams(dip2px(getScreenWidth()/30),dip2px(getScreenWidth()/30));
		changeimageParams7.addRule(RelativeLayout.ALIGN_PARENT_LEFT, WeiXinLayout.getId());
		//官方微信
		TextView WeiXin=new TextView(getActivity());
		WeiXin.setId(632);
		WeiXin.setText("官方微信:demo_wechat");
		WeiXin.setTextColor(Color.WHITE);
		WeiXin.setTextSize(setFontSize(60));
		RelativeLayout.LayoutParams WeiXinQParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		WeiXinQParams.addRule(RelativeLayout.CENTER_VERTICAL, WeiXinLayout.getId());
		WeiXinQParams.addRule(RelativeLayout.RIGHT_OF,changeimage7.getId());
		WeiXinLayout.addView(changeimage7, changeimageParams7);
		WeiXinLayout.addView(WeiXin, WeiXinQParams);
		WeiXinLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
		
		
		
		
	       
		// Assembly happens only after all rows are built. ScrollView accepts a single direct
		// child, which is why every row sits inside accountInfo rather than in the ScrollView
		// itself.
		accountInfoRelativeLayout2.addView(accountInfoRelativeLayout,accountInfoRelativeLayoutParams);
		topRelativeLayout.addView(accountInfoRelativeLayout2,accountInfoRelativeLayoutParams2);
		scrollView.addView(accountInfo, accountInfoParams);
		topRelativeLayout.addView(scrollView, scrollViewParams);
		mainLayout.addView(topRelativeLayout,topRelativeParams);
		//获取用户金额
		PayHttpBiz.GetUserMoney(new WuYou_HttpDataCallBack() {
			
			@Override
			public void HttpSuccess(String _result) 
			{
				// The reply is expected as '|'-separated fields, e.g. "0|12.6|300". indexOf > 0
				// requires a separator after the first character, so a reply with no '|' or one
				// starting with '|' shows the generic failure dialog.
				if(_result.indexOf('|') > 0)
				{
					// A limit of -1 keeps trailing empty fields, so "0|5|" yields three fields
					// with an empty third.
					String[] ReturnInfo = _result.split("\\|", -1);
					// The first field is the status, parsed with -1 passed to ConvertInt as its
					// fallback. Any non-negative value counts as success.
					int errNum=ParseInt.ConvertInt(ReturnInfo[0], -1);
					if(errNum >= 0)
					{
						// Tracing "0|12.6|300": UserMoney becomes 12.6 and YLMoney 300. The 无忧币
						// row then shows "300元" and the balance row "13元", because %.0f rounds to
						// no decimals using half-up rounding.
						UserMoney = Float.valueOf(ReturnInfo[1]);
						YLMoney = Float.valueOf(ReturnInfo[2]);
						System.out.println("账户余额："+UserMoney);
						System.out.println("爱娱乐币："+YLMoney);
						caohuaMoneyCount.setText(String.format("%.0f",YLMoney)+"元");
						userMoneyCount.setText(String.format("%.0f",UserMoney)+"元");
					}
					else
					{
						// With a negative status, the second field is shown to the user as the
						// reason text.
						CommonControl.MsgBoxShow("失败", "原因："+ReturnInfo[1], getActivity());
					}
					
				}
				else
				{
					CommonControl.MsgBoxShow("失败", "原因：信息提交失败", getActivity());
				}
				
			}
			
			@Override
			public void HttpFail(int ErrCode) {
				
			}
		});
		// Listeners are attached only here, after every row field used by addEvent has been
		// assigned.
		addEvent();
		return mainLayout;
	}
	/**
	 * Each listener starts an activity from this package with an explicit Intent. Calling this
	 * before onCreateView has assigned the row fields would throw on the null layouts.
	 */
	public void addEvent(){
		//修改密码 
		modifyPwdLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentRegister=new Intent();
				Bundle mBundle = new Bundle();
				// Password change and recovery open the same FindEditPassword activity, and this
				// int extra (1 or 2) is the only thing that tells them apart. Neither listener
				// finishes the current activity, so Back returns to this screen.
				mBundle.putInt("pwd", 1);
				intentRegister.putExtras(mBundle);
				intentRegister.setClass(getActivity(), FindEditPassword.class);
				startActivity(intentRegister);
			}
		});
		//找回密码
				findPwdLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intentRegister=new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putInt("pwd", 2);
						intentRegister.putExtras(mBundle);
						intentRegister.setClass(getActivity(), FindEditPassword.class);
						startActivity(intentRegister);
					}
				});
		//完善个人资料
		implInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentRegister=new Intent();
				intentRegister.setClass(getActivity(), ImportInfo.class);
				startActivity(intentRegister);
				// The profile and account-safety rows finish the hosting activity after starting
				// the next one. Back from there does not return to this screen, which must be
				// rebuilt to show updated 未设置 labels.
				getActivity().finish();
			}
		}); 
		//设置账户
		setAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentRegister=new Intent();
				intentRegister.setClass(getActivity(), AccountSafeWay.class);
				startActivity(intentRegister);
				getActivity().finish();
			}
		}); 
	} 
}
