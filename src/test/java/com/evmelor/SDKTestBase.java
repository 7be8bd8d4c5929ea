package com.evmelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.callback.WuYou_MemberLoginCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.login.MemberLogin;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import portal.PortalStub;

/** Starts the portal stand-in for each test and launches the game as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class SDKTestBase {
	protected PortalStub stub;
	protected PortalStub.Account player;

	/** The game's login callback: records what it receives. */
	public static class GameLogin implements WuYou_MemberLoginCallBack {
		public long UserID;
		public String Token, Fail;

		@Override
		public void Success(long UserID, String Token) {
			this.UserID = UserID;
			this.Token = Token;
		}

		@Override
		public void Fail(String ErrCode) {
			Fail = ErrCode;
		}
	}

	@Before
	public void startPortal() throws Exception {
		stub = PortalStub.start();
		// SDK statics can carry over between tests in the same sandbox, so they are cleared before
		// each test.
		WuYou_SDKInstace.sEntity = null;
		WuYou_SDKInstace.uEntity = null;
		// Starts locked, as before any init answer. StartTest checks it is still true right after
		// create.
		SDKControl.LockLogin = true;
		ReflectionHelpers.setStaticField(FloatingPanel.class, "instance", null);
		ReflectionHelpers.setStaticField(FloatingPanel.class, "ifShowFloating", false);
		// A fixed device id, so StartTest can check the DeviceNo the SDK sends.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
	}

	@After
	public void stopPortal() {
		// Closes the floating window a login leaves open, so it does not outlive the test.
		if (FloatingPanel.getIfShowFloating()) {
			FloatingPanel.singleton().close();
		}
		stub.stop();
	}

	/** Runs the main looper until the condition holds (requests go out on worker threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Launches AppActivity as Android would and waits until the init answer has closed its progress dialog. */
	protected AppActivity startGame() throws Exception {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).create();
		// Taken right after create, while the progress dialog is still the latest one. Later
		// dialogs replace it as latest.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		game.start().postCreate(null).resume().visible();
		waitFor(() -> !progress.isShowing());
		return game.get();
	}

	/** Starts the Activity the app asked for last, as Android would. */
	protected static <T extends Activity> T open(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text view that shows this text, or the edit box with this hint. */
	protected static TextView find(View view, String text) {
		if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
				|| view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint())))) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of this type in the tree. */
	protected static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static TextView find(Activity screen, String text) {
		return find(screen.getWindow().getDecorView(), text);
	}

	/** Waits for the message box that follows a request, and returns its message. */
	protected static String messageBox() throws Exception {
		// A ProgressDialog is also an AlertDialog and shows while a request runs, so it is
		// skipped.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click handler posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the game and logs player_one in; mobile and question are what the portal holds for it. */
	protected void loggedIn(String mobile, String quesType) throws Exception {
		player = stub.addAccount("player_one", PortalStub.md5("secret88"));
		player.mobile = mobile;
		player.quesType = quesType;
		startGame();
		login("player_one", "secret88");
	}

	/** Opens the login panel as the game does and logs in with the account form. */
	protected GameLogin login(String name, String password) throws Exception {
		GameLogin game = new GameLogin();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(game, false);
		MemberLogin screen = open(MemberLogin.class);
		((EditText) find(screen, "请输入账号/手机号")).setText(name);
		EditText pwd = (EditText) find(screen, "请输入密码");
		pwd.setText(password);
		find(screen, "立即登录").performClick();
		// Stops at the first outcome: the game got an id, the panel closed, or a message box
		// appeared.
		waitFor(() -> game.UserID > 0 || screen.isFinishing() || messageBoxShowing());
		return game;
	}

	private static boolean messageBoxShowing() {
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		return box != null && box.isShowing() && !(box instanceof android.app.ProgressDialog);
	}
}
