/*
 * Tests of the calls the game itself makes into the SDK. These are a JSON role report through
 * AppInterface.call, the WuYou_SDKInstace calls to enter the game, level up and log out, and the
 * upgrade flow that SDKInit's code 2 starts. Each check reads the player account or the recorded
 * requests held by `stub`, and waits with waitFor because the SDK answers off the test thread.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.evmelor.SDKTestBase;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.WuYou_SDKInstace;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;


public class GameCallsTest extends SDKTestBase {

	/** The game's callback for a portal answer. */
	private static class GameAnswer implements WuYou_HttpDataCallBack {
		String answer;

		@Override
		public void HttpSuccess(String result) {
			answer = result;
		}

		@Override
		public void HttpFail(int ErrCode) {
			answer = "fail " + ErrCode;
		}
	}

	@Test
	public void roleReportFromLuaEntersTheGameOnceAndSendsEachLevel() throws Exception {
		// Set beforehand because the first report into the game must clear it.
		AppActivity.ingame = true;
		loggedIn("", "");
		// A first report with a level both enters the game (one EnterGame with RoleID 77) and sets
		// level 12.
		AppInterface.call("SendUserInfo", "{\"role_name\":\"剑客\",\"zone_id\":\"S3\",\"role_id\":\"77\",\"role_level\":\"12\"}", "");
		waitFor(() -> player.inGame && player.level == 12);
		assertFalse(AppActivity.ingame);
		assertEquals("剑客", player.role);
		assertEquals("S3", player.zone);
		assertEquals("77", stub.requests("EnterGame").get(0).get("RoleID"));
		assertEquals("剑客", WuYou_SDKInstace.uEntity.RoleName);

		// A later report only raises the level, so EnterGame stays at one request.
		AppInterface.call("SendUserInfo", "{\"role_name\":\"剑客\",\"zone_id\":\"S3\",\"role_id\":\"77\",\"role_level\":\"13\"}", "");
		waitFor(() -> player.level == 13);
		assertEquals(1, stub.requests("EnterGame").size());

		// A report without role_level and one with an 11-digit role_id: the two UserUpLevel
		// requests already sent for levels 12 and 13 must stay the only ones.
		AppInterface.call("SendUserInfo", "{\"role_name\":\"剑客\",\"zone_id\":\"S3\",\"role_id\":\"77\"}", "");
		AppInterface.call("SendUserInfo", "{\"role_name\":\"剑客\",\"zone_id\":\"S3\",\"role_id\":\"12345678901\",\"role_level\":\"14\"}", "");
		// A fixed pause, because there is nothing to wait for when no request is expected.
		Thread.sleep(300);
		assertEquals(2, stub.requests("UserUpLevel").size());
	}

	@Test
	public void enterGameLevelUpAndLogoutAsLibraryCalls() throws Exception {
		loggedIn("", "");
		GameAnswer entered = new GameAnswer();
		// cp9 must reach the portal as CP_ServerID, and the callback receives the portal's raw
		// answer "1".
		WuYou_SDKInstace.WuYou_InGame("S1", "cp9", 5, "法师", entered);
		waitFor(() -> entered.answer != null);
		assertEquals("1", entered.answer);
		assertEquals("法师", player.role);
		assertEquals("cp9", stub.requests("EnterGame").get(0).get("CP_ServerID"));

		GameAnswer levelled = new GameAnswer();
		WuYou_SDKInstace.WuYou_MemberLevelUp("S1", "法师", 30, levelled);
		waitFor(() -> levelled.answer != null);
		assertEquals("1", levelled.answer);
		assertEquals(30, player.level);

		// Takes no callback, so the logout is checked on the portal's account.
		WuYou_SDKInstace.WuYou_MemberLogout();
		waitFor(() -> player.loggedOut);
	}

	@Test
	public void upgradeDownloadsThePackageThenStartsTheInstall() throws Exception {
		// Code 2 with a package URL in initExtra makes startGame show the upgrade prompt.
		stub.initCode = 2;
		stub.initExtra = "http://api.gameportal.example/Download/game.apk";
		startGame();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!", shadowOf(upgrade).getMessage());
		upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
		assertEquals("游戏更新包下载进度", shadowOf(progress).getTitle());

		// When the download ends, the progress closes and an ACTION_VIEW intent for the package
		// archive type is started. It points at CH_GAMEUPDATE_1088.apk in the external cache,
		// which holds exactly the bytes served.
		waitFor(() -> !progress.isShowing());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "CH_GAMEUPDATE_1088.apk"), apk);
		assertEquals("PK upgrade package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void upgradeDownloadThatFailsClosesItsProgressAndSaysSo() throws Exception {
		stub.initCode = 2;
		stub.initExtra = "http://api.gameportal.example/Download/game.apk";
		startGame();
		// Stopping the server before OK makes the download fail.
		stub.stop();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("更新包下载失败，请检查网络!", messageBox());
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void upgradeUrlThatDoesNotAnswerLeavesLoginLocked() throws Exception {
		// A package URL the portal doesn't serve: the prompt is closed, no install starts, and
		// login stays locked.
		stub.initCode = 2;
		stub.initExtra = "http://api.gameportal.example/Download/gone.apk";
		startGame();
		assertTrue(SDKControl.LockLogin);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
