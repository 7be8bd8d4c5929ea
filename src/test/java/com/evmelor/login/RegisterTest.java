/*
 * Registration and password-recovery tests: quick registration with a suggested name, phone
 * registration gated by the SMS code, binding an old account that init reports, and the user
 * agreement page. They also cover the forgot-password link, which leads to phone recovery after a
 * login but only to a customer-service message before one. Successful flows end with the login
 * callback or a later login with the new credentials.
 */
package com.evmelor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelor.SDKTestBase;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.login.MemberLogin;
import com.evmelor.view.login.MemberProtocol;
import com.evmelor.view.login.MobileRegister;
import com.evmelor.view.login.QuickRegister;
import com.evmelor.view.membercenter.FindEditPassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import portal.PortalStub;

public class RegisterTest extends SDKTestBase {

	/**
	 * Starts the game and opens the login panel in form mode (fast set to false), returning the
	 * MemberLogin screen.
	 */
	private MemberLogin loginPanel(GameLogin game) throws Exception {
		startGame();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(game, false);
		return open(MemberLogin.class);
	}

	@Test
	public void quickRegistrationLogsTheNewAccountInAndRefusesATakenName() throws Exception {
		stub.addAccount("taken_name", PortalStub.md5("abc12345"));
		GameLogin game = new GameLogin();
		find(loginPanel(game), "一键注册").performClick();
		QuickRegister screen = open(QuickRegister.class);
		EditText name = (EditText) find(screen, "请输入账号");
		// The suggested account name is exactly nine digits.
		assertTrue(name.getText().toString().matches("\\d{9}"));
		((EditText) find(screen, "请输入密码")).setText("abc12345");
		name.setText("taken_name");
		find(screen, "完成注册").performClick();
		// The stub already holds taken_name, so the portal refuses it in a box.
		assertEquals("原因：用户名已存在!", messageBox());
		pressOk();

		name.setText("newbie_01");
		find(screen, "完成注册").performClick();
		waitFor(() -> game.UserID > 0);
		PortalStub.Account account = stub.account("newbie_01");
		assertEquals(account.id, game.UserID);
		assertEquals(account.token, game.Token);
		// The stub stores the MD5 of the chosen password.
		assertEquals(PortalStub.md5("abc12345"), account.md5);
		assertEquals("newbie_01", WuYou_SDKInstace.uEntity.UserName);
		assertEquals("newbie_01", new DBUtilImpl(screen).SelectAll().get(0).UserName);
		assertTrue(FloatingPanel.getIfShowFloating());
	}

	@Test
	public void phoneRegistrationChecksTheSmsCode() throws Exception {
		GameLogin game = new GameLogin();
		find(loginPanel(game), "手机注册").performClick();
		MobileRegister screen = open(MobileRegister.class);
		((EditText) find(screen, "请输入手机号")).setText("13912345678");
		TextView send = (TextView) screen.findViewById(106);
		send.performClick();
		waitFor(() -> send.getText().toString().endsWith("秒后再次获取"));
		assertFalse(send.isEnabled());
		// Just after sending, the button is disabled and its countdown still reads above 55
		// seconds.
		assertTrue(Integer.parseInt(send.getText().toString().replace("秒后再次获取", "")) > 55);
		// TypeCode 1 marks the code request sent from phone registration.
		assertEquals("1", stub.requests("SendMsg").get(0).get("TypeCode"));
		String code = stub.smsCodes.get("13912345678");

		EditText codeEdit = (EditText) find(screen, "请输入验证码");
		// Picks a code that surely differs from the real one: 111111 if the real code is 000000,
		// else 000000.
		codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		find(screen, "完成注册").performClick();
		assertEquals("验证码校验失败", ShadowToast.getTextOfLatestToast());
		// The mismatch is caught before any UserReg request is sent.
		assertTrue(stub.requests("UserReg").isEmpty());

		codeEdit.setText(code);
		find(screen, "完成注册").performClick();
		waitFor(() -> game.UserID > 0);
		Map<String, String> reg = stub.requests("UserReg").get(0);
		// Phone registration sends an empty password; the saved row then holds whatever MD5 the
		// stub keeps for the new account.
		assertEquals("", reg.get("PassWord"));
		assertEquals("13912345678", reg.get("Mobile"));
		PortalStub.Account account = stub.account("13912345678");
		assertEquals(account.id, game.UserID);
		assertEquals(account.md5, new DBUtilImpl(screen).SelectAll().get(0).PassWord);
		assertEquals("13912345678", WuYou_SDKInstace.uEntity.Mobile);
	}

	@Test
	public void oldAccountIsActivatedThenLogsIn() throws Exception {
		PortalStub.Account old = stub.addAccount("", "");
		// Init code 3 with an existing user ID as the extra keeps login locked and opens
		// QuickRegister with a field for the account to bind.
		stub.initCode = 3;
		stub.initExtra = String.valueOf(old.id);
		startGame();
		assertTrue(SDKControl.LockLogin);
		QuickRegister screen = open(QuickRegister.class);
		((EditText) find(screen, "请输入要绑定的账号")).setText("old_friend");
		((EditText) find(screen, "请输入密码")).setText("oldpass66");
		find(screen, "完成注册").performClick();
		assertEquals("恭喜您,绑定用户操作成功!", messageBox());
		// BindUser carries the old ID as PUserID, and OK then closes the screen.
		assertEquals(String.valueOf(old.id), stub.requests("BindUser").get(0).get("PUserID"));
		pressOk();
		assertTrue(screen.isFinishing());

		GameLogin game = login("old_friend", "oldpass66");
		assertEquals(old.id, game.UserID);
	}

	@Test
	public void agreementShowsTheProtocolThenOpensLogin() throws Exception {
		MemberProtocol screen = Robolectric.buildActivity(MemberProtocol.class).setup().get();
		WebView page = first(screen.getWindow().getDecorView(), WebView.class);
		// The agreement text is loaded into the page's WebView as data; agreeing opens MemberLogin
		// and finishes this screen.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("无忧玩用户协议"));
		find(screen, "我同意").performClick();
		open(MemberLogin.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forgotPasswordFromLoginSetsANewPasswordByPhone() throws Exception {
		PortalStub.Account account = stub.addAccount("13700001111", PortalStub.md5("oldpass11"));
		account.mobile = "13700001111";
		startGame();
		login("13700001111", "oldpass11");

		find(loginPanelAgain(), "忘记密码?").performClick();
		FindEditPassword screen = open(FindEditPassword.class);
		// Reached from the login panel after a login, the recovery screen gets a pwd extra of 3
		// and requests its code with TypeCode 3.
		assertEquals(3, screen.getIntent().getIntExtra("pwd", 0));
		TextView send = find(screen, "发送验证码");
		send.performClick();
		waitFor(() -> !send.isEnabled());
		assertEquals("3", stub.requests("SendMsg").get(0).get("TypeCode"));
		((EditText) find(screen, "请输入短信验证码")).setText(stub.smsCodes.get("13700001111"));
		((EditText) find(screen, "请输入新密码")).setText("newpass22");
		((EditText) find(screen, "请再次输入密码，与新密码一致")).setText("newpass22");
		find(screen, "确认提交").performClick();
		assertEquals("恭喜您,找回密码操作成功!", messageBox());
		// The stub now holds the new password's MD5, and the next login with it succeeds.
		assertEquals(PortalStub.md5("newpass22"), account.md5);

		pressOk();
		GameLogin game = login("13700001111", "newpass22");
		assertEquals(account.id, game.UserID);
	}

	@Test
	public void forgotPasswordBeforeAnyLoginPointsToCustomerService() throws Exception {
		MemberLogin screen = loginPanel(new GameLogin());
		find(screen, "忘记密码?").performClick();
		assertEquals("若无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。", messageBox());
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Before any login the link only shows the 提示 box: no screen starts and the login panel
		// stays open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(screen.isFinishing());
	}

	/**
	 * Reopens the form-mode panel without starting the game again.
	 */
	private MemberLogin loginPanelAgain() {
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(new GameLogin(), false);
		return open(MemberLogin.class);
	}
}
