/*
 * Member-centre navigation tests. The tab views switch between account, service, forum and gift
 * pages inside one MemberCenter, and the record entry opens a second MemberCenter. The exit flow
 * reports the logout and calls System.exit(0), and the floating panel's menu opens the centre at a
 * chosen tab or hides itself to a screen edge. Each test logs player_one in first.
 */
package com.evmelor.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evmelor.SDKTestBase;
import com.evmelor.callback.WuYou_MemberCenterCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.membercenter.GiftCenter;
import com.evmelor.view.membercenter.MemberCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class CentreTabsTest extends SDKTestBase {

	/**
	 * Runs queued main-looper work so that a tab click has taken effect before the next check.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceForumRecordAndGiftTabs() throws Exception {
		loggedIn("", "");
		WuYou_SDKInstace.WuYou_MemberCenterPanel(null);
		MemberCenter screen = open(MemberCenter.class);
		assertTrue(find(screen, "您的账号：player_one").isShown());
		screen.findViewById(1104).performClick();
		idle();
		WebView service = first(screen.findViewById(501), WebView.class);
		// The service tab loads its page by URL into the WebView inside view 501.
		assertEquals("http://m.gameportal.example/api/service", shadowOf(service).getLastLoadedUrl());
		screen.findViewById(1106).performClick();
		idle();
		assertEquals("玩家论坛", ((TextView) screen.findViewById(103)).getText().toString());
		assertNotNull(find(screen, "该功能正在优化中"));

		screen.findViewById(1103).performClick();
		idle();
		find(screen, "充值记录").performClick();
		MemberCenter record = open(MemberCenter.class);
		assertEquals("充值记录", ((TextView) record.findViewById(103)).getText().toString());
		assertNotNull(find(record, "该功能正在优化中"));

		screen.findViewById(1105).performClick();
		idle();
		WebView gift = GiftCenter.webView;
		// The gift page URL carries the logged-in player's ID as PUserID.
		assertTrue(shadowOf(gift).getLastLoadedUrl().startsWith("http://api.gameportal.example/sdk/gift.aspx?"));
		assertTrue(shadowOf(gift).getLastLoadedUrl().contains("PUserID=" + player.id));
		((GiftCenter) shadowOf(gift).getJavascriptInterface("WuYou")).ShowGiftCode("WY8K2Q");
		idle();
		// The gift code dialog is opened through the object the page reaches as its WuYou
		// JavaScript interface, and its window is searched for the code.
		View codeBox = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(find(codeBox, "WY8K2Q"));
		// Copy puts the code on the clipboard and relabels itself 已复制.
		find(codeBox, "复制").performClick();
		assertNotNull(find(codeBox, "已复制"));
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("WY8K2Q", clip.getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		// Two history entries give the gift WebView a page to go back to, so the first press of
		// view 102 calls goBack and keeps the screen; the second press finishes it.
		shadowOf(gift).pushEntryToHistory(shadowOf(gift).getLastLoadedUrl());
		shadowOf(gift).pushEntryToHistory("http://api.gameportal.example/sdk/gift.aspx?id=7");
		screen.findViewById(102).performClick();
		assertEquals(1, shadowOf(gift).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.findViewById(102).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitAsksThenLogsOutAndCloses() throws Exception {
		loggedIn("", "");
		long[] loggedOut = new long[1];
		WuYou_SDKInstace.WuYou_MemberCenterPanel(new WuYou_MemberCenterCallBack() {
			@Override
			public void Logout(long UserID) {
				loggedOut[0] = UserID;
			}
		});
		MemberCenter screen = open(MemberCenter.class);
		screen.findViewById(1103).performClick();
		idle();
		find(screen, "充值记录").performClick();
		open(MemberCenter.class).findViewById(102).performClick();
		screen.findViewById(1105).performClick();
		idle();
		screen.findViewById(1103).performClick();
		idle();
		find(screen, "退出游戏").performClick();
		assertEquals("你确定要退出吗？", messageBox());
		assertEquals(0, loggedOut[0]);
		// The SecurityManager turns System.exit into an exception so the JVM keeps running, and
		// every other check passes; finally removes it so later tests are unaffected.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			pressOk();
			// Reached only if pressing OK did not call System.exit.
			throw new AssertionError("System.exit was not called");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// These still hold after the exit was stopped, so the Logout callback, hiding the floating
		// panel and finishing both Activities all happen before System.exit.
		assertEquals(player.id, loggedOut[0]);
		assertFalse(FloatingPanel.getIfShowFloating());
		assertTrue(screen.isFinishing());
		assertTrue(WuYou_SDKInstace.Context.isFinishing());
		// The portal logout is sent from a worker thread, so the test waits for it.
		waitFor(() -> player.loggedOut);
	}

	@Test
	public void floatingPanelMenuOpensTheCentreTabsAndHides() throws Exception {
		loggedIn("", "");
		View panel = null;
		// The floating panel is a window added through WindowManager, not part of an Activity, so
		// the private mViews list is read to find the window whose view 100 is a Button.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View window : windows) {
			if (window.findViewById(100) instanceof Button) {
				panel = window;
			}
		}
		Button button = panel.findViewById(100);
		for (int item = 101; item <= 104; item++) {
			button.performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
			Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(MemberCenter.class.getName(), centre.getComponent().getClassName());
			// Menu items 101 to 104 open MemberCenter with Action 0 to 3; for example, item 103
			// gives Action 2.
			assertEquals(item - 101, centre.getIntExtra("Action", -1));
		}
		button.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(105).performClick();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.VISIBLE, panel.findViewById(200).getVisibility());
		int x = ((WindowManager.LayoutParams) panel.getLayoutParams()).x;
		// Hiding collapses the button, shows view 200 and leaves the panel at x 0 or at the
		// display width.
		assertTrue(x == 0 || x == WuYou_SDKInstace.Context.getWindowManager().getDefaultDisplay().getWidth());
	}
}
