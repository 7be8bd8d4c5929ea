/*
 * Login tests against the stub portal. They cover the account form's own checks and the portal's
 * refusals, and what a successful login leaves in uEntity and the local account table. They also
 * cover the saved-accounts drop-down that fills the form and deletes rows, and the fast-login
 * dialog, which either logs the saved account in by itself or switches to the form. Each test
 * starts the game first so that init has unlocked login.
 */
package com.evmelor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evmelor.SDKTestBase;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.login.FastLogin;
import com.evmelor.view.login.MemberLogin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import portal.PortalStub;

public class LoginTest extends SDKTestBase {

	/**
	 * Reads every row of the local account table that the SDK writes after a login; each call
	 * reads the table fresh instead of keeping a list.
	 */
	private static List<UserInfoEntity> savedAccounts() {
		return new DBUtilImpl(RuntimeEnvironment.getApplication()).SelectAll();
	}

	@Test
	public void accountLoginReachesTheGameAndIsSaved() throws Exception {
		PortalStub.Account account = stub.addAccount("player_one", PortalStub.md5("secret88"));
		account.mobile = "13800138000";
		startGame();
		GameLogin game = login("player_one", "secret88");

		assertEquals(account.id, game.UserID);
		assertEquals(account.token, game.Token);
		assertEquals("player_one", WuYou_SDKInstace.uEntity.UserName);
		assertEquals("13800138000", WuYou_SDKInstace.uEntity.Mobile);
		assertEquals("player_one", savedAccounts().get(0).UserName);
		// The table keeps the MD5 of the password, not the typed text.
		assertEquals(PortalStub.md5("secret88"), savedAccounts().get(0).PassWord);
		assertTrue(FloatingPanel.getIfShowFloating());
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordsAndUnknownAccounts() throws Exception {
		stub.addAccount("player_one", PortalStub.md5("secret88"));
		startGame();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(new GameLogin(), false);
		MemberLogin screen = open(MemberLogin.class);
		EditText name = (EditText) find(screen, "请输入账号/手机号");
		EditText pwd = (EditText) find(screen, "请输入密码");
		assertNull(screen.getCurrentFocus());
		screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
		find(screen, "立即登录").performClick();
		// Empty fields are refused with toasts; the wrong password and the unknown account below
		// are refused with message boxes instead.
		assertEquals("账号提示：6-16位字符,支持字母、数字及\"_\"组合或EMail地址。", ShadowToast.getTextOfLatestToast());
		name.setText("player_one");
		find(screen, "立即登录").performClick();
		assertEquals("请填密码!", ShadowToast.getTextOfLatestToast());

		pwd.setText("secret99");
		find(screen, "立即登录").performClick();
		assertEquals("原因：用户密码错误!", messageBox());
		// The box must be closed first, because messageBox returns as soon as any non-progress
		// dialog is showing, so a box left open would be read again for the next attempt.
		pressOk();
		name.setText("nobody_here");
		find(screen, "立即登录").performClick();
		assertEquals("原因：注册信息不存在!", messageBox());
		// Neither refusal sets uEntity or saves a row.
		assertNull(WuYou_SDKInstace.uEntity);
		assertTrue(savedAccounts().isEmpty());
	}

	@Test
	public void savedAccountsDropDownFillsTheFormAndDeletes() throws Exception {
		DBUtilImpl db = new DBUtilImpl(RuntimeEnvironment.getApplication());
		db.InsertUser(new UserInfoEntity(10001, "older_one", PortalStub.md5("first111"), "", "1000", true));
		db.InsertUser(new UserInfoEntity(10002, "newer_one", PortalStub.md5("second22"), "", "2000", true));
		startGame();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(new GameLogin(), false);
		MemberLogin screen = open(MemberLogin.class);
		EditText name = (EditText) find(screen, "请输入账号/手机号");
		// With two saved rows, newer_one prefills the name and the password box shows a fixed
		// mask, not the stored hash.
		assertEquals("newer_one", name.getText().toString());
		assertEquals("######", ((EditText) find(screen, "请输入密码")).getText().toString());

		screen.findViewById(106).performClick();
		ListView list = (ListView) ((android.view.ViewGroup) latestPopup().getContentView()).getChildAt(0);
		// populateItems lays out the list rows so that performItemClick can select position 1, the
		// older account.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		assertEquals("older_one", name.getText().toString());

		screen.findViewById(106).performClick();
		list = (ListView) ((android.view.ViewGroup) latestPopup().getContentView()).getChildAt(0);
		// The rows are laid out again, then the delete control is pressed: the second child of the
		// group inside row 1, which is older_one.
		shadowOf(list).populateItems();
		((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals("亲，你真的要删除无忧玩账户: older_one吗？", messageBox());
		pressOk();
		// After confirming, the form keeps newer_one and only that row remains.
		assertEquals("newer_one", name.getText().toString());
		assertEquals(1, savedAccounts().size());
		assertEquals("newer_one", savedAccounts().get(0).UserName);
	}

	@Test
	public void scrolledDropDownRowsShowAndDeleteTheirOwnAccounts() throws Exception {
		DBUtilImpl db = new DBUtilImpl(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 20; i++) {
			db.InsertUser(new UserInfoEntity(10001 + i, "player_" + (10 + i), PortalStub.md5("secret88"), "", String.valueOf(1000 + i), true));
		}
		startGame();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(new GameLogin(), false);
		MemberLogin screen = open(MemberLogin.class);
		List<UserInfoEntity> saved = savedAccounts();
		screen.findViewById(106).performClick();
		ListView list = (ListView) ((android.view.ViewGroup) latestPopup().getContentView()).getChildAt(0);
		// Idling lets the popup lay out, so the list has a height to scroll by.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.scrollListBy(list.getHeight());
		int first = list.getFirstVisiblePosition();
		// A first visible position above zero means rows now show later accounts, so each row must
		// show the account at its own position, saved.get(first + i).
		assertTrue(first > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(saved.get(first + i).UserName, ((android.widget.TextView) list.getChildAt(i).findViewById(201)).getText().toString());
		}
		// The last visible row's delete control is pressed; the box must name that row's account,
		// and only that row is removed.
		int last = list.getChildCount() - 1;
		((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(last)).getChildAt(0)).getChildAt(1).performClick();
		String deleted = saved.get(first + last).UserName;
		assertEquals("亲，你真的要删除无忧玩账户: " + deleted + "吗？", messageBox());
		pressOk();
		assertEquals(saved.size() - 1, savedAccounts().size());
		for (UserInfoEntity left : savedAccounts()) {
			assertFalse(left.UserName.equals(deleted));
		}
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void fastLoginCountsDownOrSwitchesAccount() throws Exception {
		PortalStub.Account account = stub.addAccount("player_one", PortalStub.md5("secret88"));
		new DBUtilImpl(RuntimeEnvironment.getApplication())
				.InsertUser(new UserInfoEntity(account.id, "player_one", account.md5, "", "1000", true));
		startGame();
		GameLogin switched = new GameLogin();
		// With fast set to true and a saved account, FastLogin.dialog shows the saved name;
		// pressing view 1408 closes it and opens the account form instead.
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(switched, true);
		assertEquals("player_one", ((android.widget.TextView) FastLogin.dialog.findViewById(1404)).getText().toString());
		FastLogin.dialog.findViewById(1408).performClick();
		assertFalse(FastLogin.dialog.isShowing());
		open(MemberLogin.class);

		GameLogin game = new GameLogin();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(game, true);
		// No click is made here: the second fast panel logs the saved account in by itself.
		waitFor(() -> game.UserID > 0);
		assertEquals(account.id, game.UserID);
		// Only one UserLogin request reached the stub and the first callback got nothing, so
		// switching to the form never logged in.
		assertEquals(1, stub.requests("UserLogin").size());
		assertEquals(0, switched.UserID);
		assertTrue(FloatingPanel.getIfShowFloating());
	}
}
