/*
 * Builds a password-change screen from code, with three masked password rows and an orange submit
 * button, then sends the change to the server. On a tap, the three inputs go to matchInfoIsNull,
 * and its integer result picks a toast; only result 0 goes on. Both passwords are then hashed with
 * CommonUntilImpl.GetMD5Code and passed to UserHttpBiz.UserPassUpdate while a progress dialog is
 * shown. A success reply stores the new hash in the shared WuYou_SDKInstace.uEntity and saves that
 * object through dbUtil, so the in-memory user and the database record both carry the new
 * password.
 */
package com.evmelor.view.membercenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.ParseInt;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;

public class AlertPwd extends BaseFragment {
    private EditText curragePwdEdit;
    private EditText newPwdEdit;
    private EditText checkPwdEdit;
    /**
     * Created in onCreateView and used only inside the success callback, to save the updated user
     * record.
     */
    private DBUtilImpl dbUtil;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        RelativeLayout alertPwdLayout = new RelativeLayout(getActivity());
        // Fixed numeric IDs (300 to 314, with gaps) are set so that RelativeLayout rules such as
        // RIGHT_OF can point at sibling views; each ID on this screen is distinct.
        alertPwdLayout.setId(300);
        dbUtil=new DBUtilImpl(getActivity());
        //mainLayout
        LinearLayout alertPwdBodyLayout = new LinearLayout(getActivity());
        alertPwdBodyLayout.setId(301);
        alertPwdBodyLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams alertPwdBodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout curragePwdFrameLayout = new RelativeLayout(getActivity());
        curragePwdFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        curragePwdFrameLayout.setId(304);
        // Row height is one fifteenth of the screen width before dip2px, using integer division: a
        // width of 1080 gives 72, which dip2px then converts. The other two rows use the same
        // formula, so all three are the same height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getScreenWidth() / 15));
        curragePwdFrameLayout.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(0));
        TextView curragePwdText=new TextView(getActivity());
        curragePwdText.setId(305);
        curragePwdText.setText("当前密码：");
        curragePwdText.setGravity(Gravity.CENTER_VERTICAL);
        curragePwdText.setTextColor(Color.WHITE);
        curragePwdText.setTextSize(13);
        LayoutParams curragePwdTextParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        curragePwdEdit = new EditText(getActivity());
        curragePwdEdit.setId(303);
        curragePwdEdit.setSingleLine(true);
        // The text class combined with the password variation masks the typed characters; the
        // other two fields set the same flags.
        curragePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        curragePwdEdit.setTextSize(13);
        curragePwdEdit.setTextColor(Color.WHITE);
        // A null background removes the default EditText background, so the row's user_08.png
        // image shows behind the white text.
        curragePwdEdit.setBackgroundDrawable(null);
        curragePwdEdit.setHint("请输入当前密码");
        RelativeLayout.LayoutParams curragePwdEditParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // This rule needs curragePwdText to already have its ID. RelativeLayout resolves it
        // whatever order the two children are added in below.
        curragePwdEditParams.addRule(RelativeLayout.RIGHT_OF, curragePwdText.getId());
        curragePwdFrameLayout.addView(curragePwdEdit,curragePwdEditParams);
        curragePwdFrameLayout.addView(curragePwdText, curragePwdTextParams);

        RelativeLayout newPwdFrameLayout = new RelativeLayout(getActivity());
        newPwdFrameLayout.setId(308);
        LayoutParams newlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getScreenWidth() / 15));
        newPwdFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        newPwdFrameLayout.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(0));
        TextView newPwdText=new TextView(getActivity());
        newPwdText.setId(310);
        newPwdText.setTextColor(Color.WHITE);
        newPwdText.setText("新  密  码：");
        newPwdText.setGravity(Gravity.CENTER_VERTICAL);
        newPwdText.setTextSize(13);
        LayoutParams newPwdTextParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newPwdEdit = new EditText(getActivity());
        newPwdEdit.setId(309);
        newPwdEdit.setSingleLine(true);
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEdit.setTextSize(13);
        newPwdEdit.setTextColor(Color.WHITE);
        newPwdEdit.setBackgroundDrawable(null);
        newPwdEdit.setHint("请输入新密码");
        RelativeLayout.LayoutParams newPwdEditParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newPwdEditParams.addRule(RelativeLayout.RIGHT_OF, newPwdText.getId());
        newPwdFrameLayout.addView(newPwdEdit,newPwdEditParams);
        newPwdFrameLayout.addView(newPwdText, newPwdTextParams);

        RelativeLayout checkPwdFrameLayout = new RelativeLayout(getActivity());
        checkPwdFrameLayout.setId(311);
        LayoutParams checklayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getScreenWidth() / 15));
        checkPwdFrameLayout.setBackgroundDrawable(getLogoDrawable("user_08.png"));
        checkPwdFrameLayout.setPadding(dip2px(25), dip2px(0), dip2px(0), dip2px(0));
        TextView checkPwdText=new TextView(getActivity());
        checkPwdText.setId(313);
        checkPwdText.setText("确认密码：");
        checkPwdText.setTextSize(13);
        checkPwdText.setTextColor(Color.WHITE);
        checkPwdText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams checkPwdTextParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // CENTER_VERTICAL takes no anchor view. RelativeLayout treats any non-zero second argument
        // as true, so passing the parent's ID 311 just turns vertical centring on.
        checkPwdTextParams.addRule(RelativeLayout.CENTER_VERTICAL, checkPwdFrameLayout.getId());
        checkPwdEdit = new EditText(getActivity());
        checkPwdEdit.setId(312);
        checkPwdEdit.setSingleLine(true);
        checkPwdEdit.setTextSize(13);
        checkPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        checkPwdEdit.setTextColor(Color.WHITE);
        checkPwdEdit.setBackgroundDrawable(null);
        checkPwdEdit.setHint("请再次输入密码，与新密码一致");
        // Unlike the other two edit fields, this one is MATCH_PARENT wide, so it fills the rest of
        // the row to the right of its label.
        RelativeLayout.LayoutParams checkPwdEditParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        checkPwdEditParams.addRule(RelativeLayout.CENTER_VERTICAL, checkPwdFrameLayout.getId());
        checkPwdEditParams.addRule(RelativeLayout.RIGHT_OF,checkPwdText.getId());
        checkPwdFrameLayout.addView(checkPwdEdit,checkPwdEditParams);
        checkPwdFrameLayout.addView(checkPwdText, checkPwdTextParams);

        Button submit = new Button(getActivity());
        submit.setId(314);
        submit.setBackgroundColor(Color.parseColor("#ff9000"));
        submit.setText("确认提交");
        submit.setTextColor(Color.WHITE);
        submit.setTextSize(setFontSize(60));
        LayoutParams submitParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        submit.setPadding(0, dip2px(10), 0, dip2px(10));
        submitParams.setMargins(dip2px(25),dip2px(20),dip2px(25),dip2px(20));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPass = curragePwdEdit.getText().toString();
                String newPass = newPwdEdit.getText().toString();
                String checkPass=checkPwdEdit.getText().toString();
                // Codes 1 to 6 each map to one toast below: empty current password, current
                // password not 6 to 18 long, empty new password, new password not 6 to 18 long,
                // empty confirmation, and confirmation differing from the new password. Any other
                // non-zero value shows nothing and sends no request.
                int result=matchInfoIsNull(oldPass,newPass,checkPass);
                switch (result) {
                    case 1:
                        Toast.makeText(getActivity(), "当前密码不能为空！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getActivity(),"当前密码长度为6-18位！",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getActivity(),"新密码不能为空！",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(getActivity(),"新密码长度为6-18位！",Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(getActivity(),"确认密码不能为空！",Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(getActivity(),"两次密码不一样！",Toast.LENGTH_SHORT).show();
                        break;
                }
                // Only a result of 0 reaches the server call; every failed check ends after its
                // toast without a request.
                if (result==0){
                    // oldPass can be reassigned because the callback below never reads it.
                    // PassWord must be final because the callback captures it to update the stored
                    // user. Only the hashed values are passed to the request.
                    oldPass= CommonUntilImpl.GetMD5Code(oldPass);
                    final String PassWord=CommonUntilImpl.GetMD5Code(newPass);
                    // The dialog is shown before the request and cancelled first in both
                    // HttpSuccess and HttpFail, so it closes on every reply path.
                    final Dialog progressDialog = ProgressDialog.show(getActivity(),"提示", "正在与服务器通信...");
                    UserHttpBiz.UserPassUpdate(oldPass, PassWord, new WuYou_HttpDataCallBack() {
                        @Override
                        public void HttpSuccess(String _result) {
                            progressDialog.cancel();
                            // The reply text is parsed as an integer, with -1 passed as the second
                            // argument; zero or above counts as success.
                            int SDKResult = ParseInt.ConvertInt(_result, -1);
                            if (SDKResult >= 0) {
                                // The shared user entity gets the new hash first, and then
                                // UpdateUser writes that same object. Later code reading uEntity
                                // or the database therefore sees the changed password.
                                WuYou_SDKInstace.uEntity.PassWord=PassWord;
                                dbUtil.UpdateUser(WuYou_SDKInstace.uEntity);
                                CommonControl.MsgBoxShowFinish("修改成功","恭喜您,修改密码操作成功!", getActivity());
                            } else {
                                if (SDKResult < 0) {
                                    // A pipe after the first character marks a reply that carries
                                    // a message. For example, "-2|some text" splits into "-2" and
                                    // "some text", and index 1 is shown. The -1 limit keeps
                                    // trailing empty parts, so "-2|" still has an empty index 1. A
                                    // reply with no pipe, or one starting with a pipe, goes to the
                                    // generic error.
                                    if (_result.indexOf("|") > 0)
                                        CommonControl.MsgBoxShow("操作失败", _result.split("\\|", -1)[1], getActivity());
                                    else
                                        CommonControl.ServerTranErrNOErrCode(getActivity());
                                }
                            }
                        }

                        @Override
                        public void HttpFail(int ErrCode) {
                            progressDialog.cancel();
                            // Transport failures pass the error code on to
                            // CommonControl.ServerTranError, with false as its last argument.
                            CommonControl.ServerTranError(ErrCode, getActivity(), false);
                        }
                    });
                }
            }
        });

        // Rows are stacked top to bottom in this order, each with the LayoutParams built for it
        // above.
        alertPwdBodyLayout.addView(curragePwdFrameLayout, layoutParams);
        alertPwdBodyLayout.addView(newPwdFrameLayout,newlayoutParams);
        alertPwdBodyLayout.addView(checkPwdFrameLayout,checklayoutParams);
        alertPwdBodyLayout.addView(submit,submitParams);

        alertPwdLayout.addView(alertPwdBodyLayout, alertPwdBodyParams);


        return alertPwdLayout;
    }
}
