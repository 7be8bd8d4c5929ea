package com.evmelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.WuYou_SDKInstace;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.cocos2dx.lua.AppActivity;

import java.util.concurrent.Callable;

import portal.PortalStub;

/** Starts the portal stand-in for each test and launches the game as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class SDKTestBase {
	protected PortalStub stub;

	@Before
	public void startPortal() throws Exception {
		stub = PortalStub.start();
		WuYou_SDKInstace.sEntity = null;
		WuYou_SDKInstace.uEntity = null;
		SDKControl.LockLogin = true;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
	}

	@After
	public void stopPortal() {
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
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		game.start().postCreate(null).resume().visible();
		waitFor(() -> !progress.isShowing());
		return game.get();
	}
}
