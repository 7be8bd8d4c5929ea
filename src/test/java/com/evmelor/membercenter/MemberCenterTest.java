/*
 * Member-centre account tests. Each opens MemberCenter through centre after a login, with the
 * portal holding the given mobile and question type, then drives the screen behind one row:
 * balances and role, password change, password recovery by SMS or security question, phone
 * binding, security question and profile. Results are checked on the stub's account and, where the
 * SDK keeps a copy, on uEntity and the local table.
 */
package com.evmelor.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelor.SDKTestBase;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.membercenter.AccountSafeWay;
import com.evmelor.view.membercenter.FindEditPassword;
import com.evmelor.view.membercenter.ImportInfo;
import com.evmelor.view.membercenter.MemberCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

public class MemberCenterTest extends SDKTestBase {

	/** Starts the game, logs the player in and opens the member centre as the game does. */
	private MemberCenter centre(String mobile, String quesType) throws Exception {
		loggedIn(mobile, quesType);
		// 王老师 is the stored answer that the security-question test finally gives.
		player.answer = "王老师";
		WuYou_SDKInstace.WuYou_MemberCenterPanel(null);
		return open(MemberCenter.class);
	}

	/**
	 * Clicks the label's parent, the row that contains the text, rather than the label itself.
	 */
	private static void clickRow(Activity screen, String text) {
		((View) find(screen, text).getParent()).performClick();
	}

	@Test
	public void accountPageShowsTheAccountRoleAndBalances() throws Exception {
		// Another account is added first so that player_two is not the stub's first account.
		stub.addAccount("someone", "");
		PortalStub.Account account = stub.addAccount("player_two", PortalStub.md5("secret88"));
		account.userMoney = 120;
		account.ylMoney = 35;
		startGame();
		login("player_two", "secret88");
		WuYou_SDKInstace.uEntity.RoleName = "剑客";
		WuYou_SDKInstace.WuYou_MemberCenterPanel(null);
		MemberCenter screen = open(MemberCenter.class);
		// The balances show up only after opening, so the test waits for 120元; the role name comes
		// from uEntity, set just before opening.
		waitFor(() -> find(screen, "120元") != null);
		assertNotNull(find(screen, "35元"));
		assertNotNull(find(screen, "剑客"));
		assertNotNull(find(screen, "账号：player_two"));
		assertEquals("账户中心", ((TextView) screen.findViewById(103)).getText().toString());
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheConfirmation() throws Exception {
		// The row label ends with a space, and find compares the whole text.
		clickRow(centre("", ""), "修改密码 ");
		FindEditPassword screen = open(FindEditPassword.class);
		EditText old = (EditText) find(screen, "请输入当前密码");
		old.setText("secret88");
		((EditText) find(screen, "请输入新密码")).setText("better99");
		EditText confirm = (EditText) find(screen, "请再次输入密码，与新密码一致");
		confirm.setText("better98");
		find(screen, "确认提交").performClick();
		// A mismatched confirmation is refused with a toast, while a wrong old password comes back
		// as a box.
		assertEquals("两次密码不一样！", ShadowToast.getTextOfLatestToast());
		confirm.setText("better99");
		old.setText("secret77");
		find(screen, "确认提交").performClick();
		assertEquals("原密码错误", messageBox());
		pressOk();

		old.setText("secret88");
		find(screen, "确认提交").performClick();
		assertEquals("恭喜您,修改密码操作成功!", messageBox());
		String md5 = PortalStub.md5("better99");
		assertEquals(md5, player.md5);
		assertEquals(md5, WuYou_SDKInstace.uEntity.PassWord);
		// The new MD5 reaches the stub, uEntity and the saved row alike.
		assertEquals(md5, new DBUtilImpl(screen).SelectAll().get(0).PassWord);
		pressOk();
		assertEquals(player.id, login("player_one", "better99").UserID);
	}

	@Test
	public void findPasswordByPhoneSendsTheCodeOrLeadsToBinding() throws Exception {
		clickRow(centre("13700001111", ""), "找回密码");
		FindEditPassword screen = open(FindEditPassword.class);
		// With a bound phone the screen shows the number masked, keeping the first three and the
		// last four digits.
		assertNotNull(find(screen, "137****1111"));
		TextView send = find(screen, "发送验证码");
		send.performClick();
		waitFor(() -> !send.isEnabled());
		assertEquals("3", stub.requests("SendMsg").get(0).get("TypeCode"));
		// The real code is read from the stub, then a different one is typed so that the check
		// fails with a toast.
		String code = stub.smsCodes.get("13700001111");
		((EditText) find(screen, "请输入短信验证码")).setText(code.equals("123456") ? "654321" : "123456");
		((EditText) find(screen, "请输入新密码")).setText("better99");
		((EditText) find(screen, "请再次输入密码，与新密码一致")).setText("better99");
		find(screen, "确认提交").performClick();
		assertEquals("验证码校验失败!", ShadowToast.getTextOfLatestToast());

		WuYou_SDKInstace.uEntity.Mobile = "";
		// With Mobile cleared, a screen rebuilt from the same intent offers 立即绑定 instead, which
		// opens AccountSafeWay and finishes the screen.
		FindEditPassword noPhone = Robolectric.buildActivity(FindEditPassword.class, screen.getIntent()).setup().get();
		find(noPhone, "立即绑定").performClick();
		open(AccountSafeWay.class);
		assertTrue(noPhone.isFinishing());
	}

	/**
	 * Native graphics and a fixed 800x480 landscape mdpi screen give the hint a real text layout,
	 * so a tap can be aimed at one character.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void findPasswordBySecurityQuestionFromTheHint() throws Exception {
		clickRow(centre("13700001111", "2"), "找回密码");
		FindEditPassword screen = open(FindEditPassword.class);
		// Switching to the change tab and back shows the recovery form again.
		find(screen, "修改密码").performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(find(screen, "请输入当前密码"));
		find(screen, "找回密码").performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView hint = (TextView) screen.findViewById(204);
		Spanned text = (Spanned) hint.getText();
		// Characters 12 to 18 of the hint are the link text 密保找回密码.
		assertEquals("密保找回密码", text.subSequence(12, 18).toString());
		int[] at = new int[2];
		hint.getLocationInWindow(at);
		View window = screen.getWindow().getDecorView();
		// The hint must lie fully inside the window for the tap to land on it.
		assertTrue(hint.getHeight() > 0 && at[1] + hint.getHeight() <= window.getHeight());
		Layout lines = hint.getLayout();
		int line = lines.getLineForOffset(15);
		// Offset 15 lies inside the link. Its window position is the view's location plus padding
		// plus the character's horizontal offset, and vertically the middle of its line.
		float x = at[0] + hint.getTotalPaddingLeft() + lines.getPrimaryHorizontal(15);
		float y = at[1] + hint.getTotalPaddingTop() + (lines.getLineTop(line) + lines.getLineBottom(line)) / 2f;
		// A down and an up at the same point make the tap.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// Question type 2 shows this question, with an answer box hinted at 1-5 Chinese or 1-10
		// English characters.
		assertNotNull(find(screen, "我的高中班主任是？"));
		EditText answer = (EditText) find(screen, "1-5个中文或1-10个英文");
		answer.setText("张老师");
		((EditText) find(screen, "请输入新密码")).setText("better99");
		((EditText) find(screen, "请再次输入密码，与新密码一致")).setText("better99");
		// A reply of -3 for QuesPassUpdate gives the parse-error box; once the replies are
		// cleared, 张老师 is refused as wrong and 王老师 succeeds.
		stub.replies.put("QuesPassUpdate", "-3");
		find(screen, "确认提交").performClick();
		assertEquals("亲，解析出现点小问题,休息下再玩吧！", messageBox());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		stub.replies.clear();
		find(screen, "确认提交").performClick();
		assertEquals("原因：密保答案错误!", messageBox());
		pressOk();
		answer.setText("王老师");
		find(screen, "确认提交").performClick();
		assertEquals("恭喜您,找回密码操作成功!", messageBox());
		assertEquals(PortalStub.md5("better99"), player.md5);
	}

	@Test
	public void bindPhoneChecksCodeAndPasswordThenShowsTheMaskedNumber() throws Exception {
		clickRow(centre("", "1"), "设置账户安全方式");
		AccountSafeWay screen = open(AccountSafeWay.class);
		((EditText) find(screen, "请输入要绑定的手机号")).setText("13912345678");
		TextView send = find(screen, "获取验证码");
		send.performClick();
		waitFor(() -> !send.isEnabled());
		// TypeCode 2 marks the code request for binding a phone.
		assertEquals("2", stub.requests("SendMsg").get(0).get("TypeCode"));
		((EditText) find(screen, "请输入短信验证码")).setText(stub.smsCodes.get("13912345678"));
		EditText pwd = (EditText) find(screen, "验证当前登录密码");
		pwd.setText("secret77");
		find(screen, "立即绑定").performClick();
		// A wrong login password is refused with a toast rather than a result box.
		assertEquals("密码输入错误!", ShadowToast.getTextOfLatestToast());
		pwd.setText("secret88");
		find(screen, "立即绑定").performClick();
		assertEquals("恭喜您,绑定手机操作成功!", messageBox());
		assertEquals("13912345678", player.mobile);
		pressOk();
		open(MemberCenter.class);

		// A freshly built and recreated screen shows the bound number masked.
		AccountSafeWay again = Robolectric.buildActivity(AccountSafeWay.class).setup().recreate().get();
		assertNotNull(find(again, "已绑定手机号码： 139****5678"));
	}

	@Test
	public void securityQuestionIsPickedFromTheListAndBound() throws Exception {
		clickRow(centre("13700001111", ""), "设置账户安全方式");
		AccountSafeWay screen = open(AccountSafeWay.class);
		screen.findViewById(424).performClick();
		ListView list = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		shadowOf(list).populateItems();
		// Picking position 2 shows 我的妈妈叫？ and saves question type 3 on the stub.
		shadowOf(list).performItemClick(2);
		assertNotNull(find(screen, "我的妈妈叫？"));
		((EditText) find(screen, "设置密保答案")).setText("李梅");
		((EditText) screen.findViewById(412)).setText("secret88");
		find(screen, "设置完成").performClick();
		assertEquals("恭喜您,设置密保操作成功!", messageBox());
		assertEquals("3", player.quesType);
		assertEquals("李梅", player.answer);
	}

	@Test
	public void completeProfileNeedsQQAndLocksWhatItSaved() throws Exception {
		clickRow(centre("", ""), "完善个人资料");
		ImportInfo screen = open(ImportInfo.class);
		EditText qq = (EditText) find(screen, "请输入QQ号码");
		((EditText) find(screen, "请输入姓名")).setText("张三");
		find(screen, "确认提交").performClick();
		// A name without a QQ number is refused with a toast.
		assertEquals("请输入正确QQ号码！", ShadowToast.getTextOfLatestToast());
		qq.setText("12345678");
		find(screen, "确认提交").performClick();
		assertEquals("恭喜您,完善资料操作成功!", messageBox());
		assertEquals("12345678", player.qq);
		assertEquals("张三", player.realName);
		pressOk();

		ImportInfo again = Robolectric.buildActivity(ImportInfo.class).setup().get();
		// After saving, a new screen shows QQ and name filled and disabled, while the still-empty
		// email stays editable.
		assertFalse(find(again, "请输入QQ号码").isEnabled());
		assertEquals("12345678", find(again, "请输入QQ号码").getText().toString());
		assertFalse(find(again, "请输入姓名").isEnabled());
		assertTrue(find(again, "请输入电子邮箱").isEnabled());
		((EditText) find(again, "请输入电子邮箱")).setText("one@example.com");
		// With the stub stopped, the submit fails with the busy box, and uEntity keeps Email empty
		// and QQ as saved.
		stub.stop();
		find(again, "确认提交").performClick();
		assertEquals("挤疼偶啦，游戏玩家太多，休息下再玩吧！", messageBox());
		assertEquals("", WuYou_SDKInstace.uEntity.Email);
		assertEquals("12345678", WuYou_SDKInstace.uEntity.QQ);
	}
}
