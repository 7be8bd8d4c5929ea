/*
 * Startup tests: launching AppActivity sends SDKInit to the stub and shows a progress dialog while
 * login stays locked. The init answer then decides what follows: a signed request and unlocked
 * login, notices paged in NoticePanel, or a message box with login still locked.
 */
package com.evmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.common.NoticePanel;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import portal.PortalStub;

public class StartTest extends SDKTestBase {

	@Test
	public void gameStartInitialisesTheSDKAgainstThePortal() throws Exception {
		Robolectric.buildActivity(AppActivity.class).create();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		assertTrue(SDKControl.LockLogin);
		// Waits both for the dialog to close and for sEntity to carry the stub's IP, since sEntity
		// is cleared in startPortal and only filled once the init answer arrives.
		waitFor(() -> !progress.isShowing() && "127.0.0.1".equals(WuYou_SDKInstace.sEntity.Ip));

		assertFalse(SDKControl.LockLogin);
		Map<String, String> init = stub.requests("SDKInit").get(0);
		assertEquals("8f14e45fceea167a", init.get("DeviceNo"));
		assertEquals("robolectric", init.get("DeviceModel"));
		assertEquals("1.2100", init.get("Version"));
		// Sign must equal the MD5 of every other parameter value except Api, joined in the order
		// the recorded map yields them, followed by the fixed key string.
		StringBuilder values = new StringBuilder();
		for (Map.Entry<String, String> e : init.entrySet()) {
			if (!e.getKey().equals("Sign") && !e.getKey().equals("Api")) values.append(e.getValue());
		}
		assertEquals(PortalStub.md5(values + "3f1c5e0a9b7d4e26a8c0f51d2e6b9a47"), init.get("Sign"));
		assertTrue(WuYou_SDKInstace.sEntity.DeviceID > 0);
	}

	@Test
	public void portalNoticesArePagedThenClosed() throws Exception {
		stub.notices.add("<p>开服活动</p>");
		stub.notices.add("<p>维护公告</p>");
		startGame();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		NoticePanel panel = open(NoticePanel.class);
		assertEquals("<p>开服活动</p>", shadowOf(panel.webView).getLastLoadDataWithBaseURL().data);
		// Each click of 我知道了 loads the next notice, and the panel finishes only after the last
		// one.
		find(panel, "我知道了").performClick();
		assertEquals("<p>维护公告</p>", shadowOf(panel.webView).getLastLoadDataWithBaseURL().data);
		assertFalse(panel.isFinishing());
		find(panel, "我知道了").performClick();
		assertTrue(panel.isFinishing());
	}

	@Test
	public void unreadableNoticeIsNotShownAndUnlocksLogin() throws Exception {
		// With init code 4 and a plain-text extra, the notice panel opens but finishes at once,
		// and login is unlocked.
		stub.initCode = 4;
		stub.initExtra = "开服活动";
		startGame();
		NoticePanel panel = open(NoticePanel.class);
		assertTrue(panel.isFinishing());
		assertFalse(SDKControl.LockLogin);
	}

	@Test
	public void initErrorsShowTheirBoxesAndKeepLoginLocked() throws Exception {
		stub.initCode = -3;
		stub.initExtra = "本游戏暂停注册";
		startGame();
		assertEquals("本游戏暂停注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(SDKControl.LockLogin);

		// sEntity is cleared as in startPortal, then the stub is stopped so the second init
		// request gets no answer and the generic busy message appears.
		WuYou_SDKInstace.sEntity = null;
		stub.stop();
		startGame();
		assertEquals("挤疼偶啦，游戏玩家太多，休息下再玩吧！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(SDKControl.LockLogin);
	}
}
