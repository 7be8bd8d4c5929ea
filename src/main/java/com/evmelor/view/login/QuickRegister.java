/*
 * An Android activity that draws its own one-step sign-up form in code and either creates a new
 * account or attaches a name and password to an existing user ID passed in the launching intent.
 * onCreate reads that ID first, because initView and onClick both branch on it: below 1 the form
 * registers a new account, above 0 it binds. onClick validates both fields and then hands off to
 * UserReg or UserBind. Each of these shows a progress dialog, MD5-hashes the password, sends it
 * through UserHttpBiz, and handles the server's text reply in the callback, where it saves the
 * user locally and closes the screen on success.
 */
package com.evmelor.view.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.ValidateUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.base.BaseFragmentActivity;
import com.evmelor.view.common.FloatingPanel;

public class QuickRegister extends BaseFragmentActivity implements
        View.OnClickListener {

    private EditText accountEdit;
    private EditText pwdEdit;
    private DBUtilImpl dbUtil;
    /**
     * Holds 0 when the intent has no "UserID" extra. Any value of 1 or more switches the screen
     * into bind mode: no generated account, a different hint, a bind request on submit, and a back
     * button that does nothing.
     */
    private long UserID = 0;// 快速注册从用户中心过来时传递UserID,直接用于绑定用户

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate and setContentView. initView reads UserID to
        // choose the account hint and default text, so it must already hold the intent value when
        // the view tree is built.
        dbUtil = new DBUtilImpl(this);
        UserID = this.getIntent().getLongExtra("UserID", 0);
        super.onCreate(savedInstanceState);
        setContentView(initView(),
                getLLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taps outside the window do not finish the activity. Only the close button, the back
        // button in register mode, or a successful result ends it.
        setFinishOnTouchOutside(false);
    }

    /**
     * Builds the whole view tree by hand: a full-size RelativeLayout centres a fixed 350x230 dp
     * vertical LinearLayout. That inner layout stacks six rows in this order: title with close
     * icon, account field, password field, submit button, back button, and logo. The IDs set here
     * (501, 113, 111) are the values onClick switches on, so changing one means changing its case
     * too.
     */
    private RelativeLayout initView() {
        RelativeLayout outsideRelativeLayout = new RelativeLayout(this);
        outsideRelativeLayout.setId(101);
        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout insideRelativeLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams insideParams = new RelativeLayout.LayoutParams(
                dip2px(350), dip2px(230));
        insideRelativeLayout.setOrientation(LinearLayout.VERTICAL);
        insideRelativeLayout.setBackgroundDrawable(getLogoDrawable("login_new.png"));
        insideParams.addRule(RelativeLayout.CENTER_IN_PARENT, outsideRelativeLayout.getId());
        insideRelativeLayout.setPadding(dip2px(20), dip2px(5), dip2px(20), dip2px(5));

        // 一：（标题布局）
        RelativeLayout oneRelativeLayout = new RelativeLayout(this);
        oneRelativeLayout.setId(401);
        RelativeLayout.LayoutParams oneLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(40));
        oneRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 标题文字
        TextView logoText = new TextView(this);
        RelativeLayout.LayoutParams logoTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        logoText.setText("无忧玩一键注册");
        logoText.setTextColor(Color.parseColor("#ffa700"));
        logoText.setTextSize(17);

        // 关闭按扭
        ImageView closeImage = new ImageView(this);
        // 501 is the ID onClick matches to finish the activity.
        closeImage.setId(501);
        closeImage.setBackgroundDrawable(getLogoDrawable("login_close.png"));
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
                dip2px(60) / 2, dip2px(60) / 2
        );
        // Pins the close icon to the right edge of the title row, while the title text stays at
        // the left by default.
        closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, oneRelativeLayout.getId());
        closeImage.setOnClickListener(this);
        oneRelativeLayout.addView(logoText, logoTextParams);
        oneRelativeLayout.addView(closeImage, closeImageParams);

        // 第二：（账号文本框布局）
        LinearLayout twoLinearLayout = new LinearLayout(this);
        twoLinearLayout.setId(201);
        LinearLayout.LayoutParams twoLinearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        twoLinearLayoutParams
                .setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));
        RelativeLayout twoRelativeLayout = new RelativeLayout(this);
        twoRelativeLayout.setId(202);
        RelativeLayout.LayoutParams twoLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        twoRelativeLayout.setBackgroundDrawable(getLogoDrawable("user_bg.png"));
        twoLinearLayout.addView(twoRelativeLayout, twoLayoutParams);

        // 用户账号小图标
        ImageView accountImage = new ImageView(this);
        accountImage.setId(203);
        RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
                dip2px(18), dip2px(18));
        accountImage.setBackgroundDrawable(getLogoDrawable("user_icon.png"));

        userImageParams.leftMargin = dip2px(5);
        userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
                twoRelativeLayout.getId());

        // 用户账号输入框
        accountEdit = new EditText(this);
        accountEdit.setTextColor(Color.BLACK);
        accountEdit.setTextSize(13);
        accountEdit.setHint("请输入账号/手机号");
        accountEdit.setGravity(Gravity.CENTER_VERTICAL);
        accountEdit.setPadding(dip2px(3), dip2px(7), dip2px(0), dip2px(0));

        // 账号最长12位
        accountEdit.setFilters(
                new InputFilter[] {
                        new InputFilter.LengthFilter(12)
                });

        // 如果是客户中心注册，不需要生成游戏账号，直接使用账号进行注册并绑定该账号
        if (UserID < 1) {
            accountEdit.setHint("请输入账号");
            String TimeTick = String.valueOf(System.currentTimeMillis());
            accountEdit.setText(TimeTick.substring(4));
        } else {
            accountEdit.setHint("请输入要绑定的账号");
        }
        // Puts the cursor after any pre-filled text, so the user can edit or extend the generated
        // name without tapping first.
        accountEdit.setSelection(accountEdit.getText().length());
        accountEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
        accountEdit.setSingleLine(true);
        accountEdit.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams accountEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        accountEditParams.addRule(RelativeLayout.RIGHT_OF, accountImage.getId());
        userImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
                twoRelativeLayout.getId());
        twoRelativeLayout.addView(accountImage, userImageParams);
        twoRelativeLayout.addView(accountEdit, accountEditParams);

        // 第三：（密码布局）
        LinearLayout threeLinearLayout = new LinearLayout(this);
        threeLinearLayout.setId(301);
        LinearLayout.LayoutParams threeLinearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        threeLinearLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0),
                dip2px(0));
        RelativeLayout threeRelativeLayout = new RelativeLayout(this);
        threeRelativeLayout.setId(302);
        RelativeLayout.LayoutParams threeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        threeRelativeLayout.setBackgroundDrawable(getLogoDrawable("pass_bg.png"));
        threeLinearLayout.addView(threeRelativeLayout, threeLayoutParams);

        // 密码小图标
        ImageView pwdImage = new ImageView(this);
        pwdImage.setId(303);
        // The password icon is disabled so it does not react to input. It only marks the field.
        pwdImage.setEnabled(false);
        RelativeLayout.LayoutParams pwdImageParams = new RelativeLayout.LayoutParams(
                dip2px(18), dip2px(18));
        pwdImage.setBackgroundDrawable(getLogoDrawable("pass_icon.png"));

        pwdImageParams.leftMargin = dip2px(5);
        pwdImageParams.addRule(RelativeLayout.CENTER_VERTICAL,
                threeRelativeLayout.getId());

        // 用户密码输入框
        pwdEdit = new EditText(this);
        pwdEdit.setTextColor(Color.BLACK);
        pwdEdit.setTextSize(13);
        pwdEdit.setHint("请输入密码");
        // 密码最长16位
        pwdEdit.setFilters(
                new InputFilter[] {
                        new InputFilter.LengthFilter(16)
                });
        pwdEdit.setHintTextColor(Color.parseColor("#D1D1D1"));
        pwdEdit.setPadding(dip2px(3), dip2px(2), dip2px(0), dip2px(0));
        pwdEdit.setSingleLine(true);
        pwdEdit.setGravity(Gravity.CENTER_VERTICAL);
        // The password variation masks typed characters. The 16-character filter above matches the
        // upper bound in the password toast.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams pwdEditParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL,
                threeRelativeLayout.getId());
        pwdEditParams.addRule(RelativeLayout.RIGHT_OF, pwdImage.getId());
        threeRelativeLayout.addView(pwdImage, pwdImageParams);
        threeRelativeLayout.addView(pwdEdit, pwdEditParams);

        // 第四：（注册按扭布局）
        LinearLayout fourLinearLayout = new LinearLayout(this);
        fourLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams fourLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        fourLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0), dip2px(5));

        // 完成注册按扭
        Button fastLoginBtn = new Button(this);
        // 113 is the ID onClick treats as the submit action.
        fastLoginBtn.setId(113);
        fastLoginBtn.setOnClickListener(this);
        fastLoginBtn.setText("完成注册");
        fastLoginBtn.setBackgroundColor(Color.parseColor("#ffa700"));
        fastLoginBtn.setTextColor(Color.WHITE);
        fastLoginBtn.setTextSize(13);
        LinearLayout.LayoutParams fastLoginBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fastLoginBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
        // Weight 1 lets the button fill the full width of its horizontal row.
        fastLoginBtnParams.weight = 1;
        fourLinearLayout.addView(fastLoginBtn, fastLoginBtnParams);

        // 第五：（返回按扭布局）
        LinearLayout fiveLinearLayout = new LinearLayout(this);
        fiveLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams fiveLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        fiveLayoutParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(5));

        // 返回按扭
        Button phoneRegisterBtn = new Button(this);
        // 111 is the ID onClick treats as the back action.
        phoneRegisterBtn.setId(111);
        phoneRegisterBtn.setOnClickListener(this);
        phoneRegisterBtn.setText("返回");
        phoneRegisterBtn.setBackgroundColor(Color.parseColor("#2395ff"));
        phoneRegisterBtn.setTextColor(Color.WHITE);
        phoneRegisterBtn.setTextSize(13);
        LinearLayout.LayoutParams phoneRegisterBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneRegisterBtnParams.weight = 1;
        phoneRegisterBtn.setPadding(dip2px(0), dip2px(4), dip2px(0), dip2px(4));
        fiveLinearLayout.addView(phoneRegisterBtn, phoneRegisterBtnParams);

        // 第六：布局（Logo图片布局）
        LinearLayout sixLinearLayout = new LinearLayout(this);
        sixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams sixLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sixLayoutParams.setMargins(dip2px(0), dip2px(5), dip2px(0), dip2px(5));
        sixLinearLayout.setGravity(Gravity.CENTER);

        // 图片
        ImageView logoImage = new ImageView(this);
        LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(
                dip2px(57), dip2px(24));

        logoImage.setBackgroundDrawable(getLogoDrawable("logo.png"));
        sixLinearLayout.addView(logoImage, logoImageParams);

        // Rows are added in this order, so the vertical layout shows title, account, password,
        // submit, back, then logo from top to bottom.
        insideRelativeLayout.addView(oneRelativeLayout, oneLayoutParams);
        insideRelativeLayout.addView(twoLinearLayout, twoLinearLayoutParams);
        insideRelativeLayout.addView(threeLinearLayout, threeLinearLayoutParams);
        insideRelativeLayout.addView(fourLinearLayout, fourLayoutParams);
        insideRelativeLayout.addView(fiveLinearLayout, fiveLayoutParams);
        insideRelativeLayout.addView(sixLinearLayout, sixLayoutParams);
        outsideRelativeLayout.addView(insideRelativeLayout, insideParams);
        return outsideRelativeLayout;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the IDs set in initView. Clicks from views without a matching ID fall to
        // default and are ignored.
        switch (v.getId()) {
            case 113:
                
                String account = accountEdit.getText().toString();
                // Validation stops at the first failing field with a short toast. The password is
                // only read and checked once the account passes, and no request is sent until both
                // pass.
                if(!ValidateUtilImpl.CheckUserName(account)){
                    Toast.makeText(this, "账号提示：5-12位字符,支持字母、数字及\"_\"组合。", Toast.LENGTH_SHORT).show();
                    break;
                }
                String pwd = pwdEdit.getText().toString();
                
                if(!ValidateUtilImpl.CheckPassword(pwd)){
                    Toast.makeText(this, "密码提示：6-16位字符，建议由字母、数字和符号两种以上组合。", Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // Bind mode is chosen when UserID is 1 or more. SDKControl.LockLogin is cleared
                // right after the bind request is started, before its callback reports the result.
                if (UserID > 0) {
                    // 如果是已登录用户，绑定账号
                    UserBind(account, pwd);
                    SDKControl.LockLogin = false;
                } else {
                    // 否则是普通快速注册
                    UserReg(account,pwd);
                }
                
                break;
            case 501: // 关闭按扭
                finish();
                break;
            case 111: // 返回按扭
                // The back button only works when registering: it opens MemberLogin and closes
                // this screen. In bind mode the click is swallowed with no effect.
                if (UserID < 1) {
                    // 跳转到会员登录界面
                    Intent intent = new Intent();
                    intent.setClass(this, MemberLogin.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Sends a new-account request with the MD5 hash of the password and an empty third argument.
     * The callback decodes either a pipe-separated reply or a bare number.
     */
    private void UserReg(final String UserName, String pwd) {

        // The dialog is modal while the request runs. Both callback paths cancel it first, so
        // every reply dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(
                this, "提示", "正在与服务器通信...");
        // The hash, not the plain password, is both sent to the server and stored in the local
        // user record. Later local use therefore sees only the hash.
        final String PassWord = CommonUntilImpl.GetMD5Code(pwd);
        UserHttpBiz.UserReg(UserName, PassWord, "", new WuYou_HttpDataCallBack() {

            @Override
            public void HttpSuccess(String _result) {
                progressDialog.cancel();
                // A pipe after position 0 marks a structured reply, but it is only decoded when a
                // registration callback is registered. Otherwise the whole string goes to the
                // numeric branch below.
                if (_result.indexOf('|') > 0 && UserRegLoginControl.callBack != null) {
                    String loginDate = String.valueOf(System.currentTimeMillis());
                    // The -1 limit keeps trailing empty fields. A reply such as "42|name|" still
                    // yields three entries, so indexing ReturnInfo[2] finds an empty string
                    // instead of running past the array.
                    String[] ReturnInfo = _result.split("\\|", -1);
                    // The first field is read as a number, with -1 passed as the fallback. A
                    // positive value is the new user ID with fields 1 and 2 following. A negative
                    // value means field 1 holds an error message. A zero matches neither branch,
                    // and nothing is shown beyond the dismissed dialog.
                    int errNum = ParseInt.ConvertInt(ReturnInfo[0], -1);
                    if (errNum > 0) {
                        // The new user becomes the SDK's current session entity. It is built from
                        // the server-returned ID and name, the hashed password, field 2, and the
                        // current time in milliseconds as the login time.
                        WuYou_SDKInstace.uEntity = new UserInfoEntity(Long.valueOf(ReturnInfo[0]),
                                ReturnInfo[1], PassWord, ReturnInfo[2], loginDate, true);
                        // The user is inserted only when no stored record has this name, so
                        // registering the same name again never adds a second local row.
                        if (!dbUtil.CheckUserInfoForName(ReturnInfo[1])) {
                            dbUtil.InsertUser(WuYou_SDKInstace.uEntity);
                        }

                        // The host callback gets the new ID and field 2. Then the registration
                        // flow is closed, this activity finishes, and the floating panel is
                        // created on the SDK context rather than this activity.
                        UserRegLoginControl.callBack.Success(Long.valueOf(ReturnInfo[0]), ReturnInfo[2]);

                        UserRegLoginControl.Close();
                        finish();
                        FloatingPanel.singleton().createFloatView(WuYou_SDKInstace.Context);
                    } else if (errNum < 0) {
                        CommonControl.MsgBoxShow("注册失败", ReturnInfo[1], QuickRegister.this);
                    }
                } else {
                    // Replies without a usable pipe are read as a single number, again with -1 as
                    // the fallback. 0 reports that the user name already exists, and any other
                    // value goes to the generic server-error dialog.
                    int SDKResult = ParseInt.ConvertInt(_result, -1);
                    if (SDKResult == 0) {
                        CommonControl.MsgBoxShow("注册失败",
                                SDKResult == 0 ? "原因：用户名已存在!" : "原因：注册信息不完整!!",
                                QuickRegister.this);

                    } else {
                        CommonControl.ServerTranErrNOErrCode(QuickRegister.this);
                    }
                }
            }

            @Override
            public void HttpFail(int ErrCode) {
                progressDialog.cancel();
                CommonControl.ServerTranError(ErrCode, QuickRegister.this, false);
            }
        });
    }

    /**
     * 绑定用户
     * 
     * @param UserName
     * @param Pwd
     */
    private void UserBind(final String UserName, final String Pwd) {

        
        final ProgressDialog progressDialog = ProgressDialog.show(
                this, "提示", "正在与服务器通信...");
        final String PassWord = CommonUntilImpl.GetMD5Code(Pwd);
        // Links the given name and hashed password to UserID. The server answers "1" on success,
        // "-1" when the name is taken, and any other string is reported as missing user
        // information.
        UserHttpBiz.BindUser(UserID, UserName, PassWord, new WuYou_HttpDataCallBack() {

                    @Override
                    public void HttpSuccess(String result) {
                    	progressDialog.cancel();
                        if (result.equals("1")) {
                            String loginDate = String.valueOf(System.currentTimeMillis());
                            // The bound user is saved locally under the existing UserID with an
                            // empty third field, because the bind reply carries only a status
                            // code. It is inserted only when no local record already has this
                            // name.
                            UserInfoEntity entity = new UserInfoEntity(UserID, UserName,
                                    PassWord, "", loginDate, true);

                            if (!dbUtil.CheckUserInfoForName(UserName)) {
                                dbUtil.InsertUser(entity);
                            }
                            // MsgBoxShowFinish is used only on success. Failures use MsgBoxShow,
                            // which leaves the form open so the name can be changed and
                            // resubmitted.
                            CommonControl.MsgBoxShowFinish("成功", "恭喜您,绑定用户操作成功!",
                                    QuickRegister.this);
                        } else {
                            CommonControl.MsgBoxShow(
                                    "失败",
                                    result.equals("-1") ? "对不起,账号名已存在!" : "对不起,用户信息不存在!",
                                    QuickRegister.this);
                        }
                    }

                    @Override
                    public void HttpFail(int ErrCode) {
                    	progressDialog.cancel();
                        CommonControl.ServerTranError(ErrCode, QuickRegister.this, false);
                    }
                });
    }
}
