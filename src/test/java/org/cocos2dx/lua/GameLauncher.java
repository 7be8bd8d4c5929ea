/*
 * A single run that takes the game from launch to the login panel and dumps what is on screen for
 * a person to look at. It asserts nothing.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evmelor.SDKTestBase;
import com.evmelor.callback.WuYou_MemberLoginCallBack;
import com.evmelor.core.WuYou_SDKInstace;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: launches AppActivity under Robolectric, as Android would, against the portal stand-in.
 * Once the SDK has initialised it makes the game's first call (the login panel), starts each
 * Activity the app asks for, prints the texts of the windows on screen and saves them to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameLauncher extends SDKTestBase {

	@Test
	public void launch() throws Exception {
		Activity top = startGame();
		WuYou_SDKInstace.WuYou_MemberRegLoginPanel(new WuYou_MemberLoginCallBack() {
			@Override
			public void Success(long UserID, String Token) {
				System.out.println("Login: " + UserID);
			}

			@Override
			public void Fail(String ErrCode) {
				System.out.println("Login failed: " + ErrCode);
			}
		}, true);
		// Follows the chain of started activities: each one is built and set up from its intent
		// and becomes the one whose next start is read, until none is left.
		for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
			top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		// Reads WindowManagerGlobal's private mViews list by reflection, so dialog windows are
		// printed and drawn as well as the activity's own.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View window : windows) {
			System.out.println("== window " + window.getContext().getClass().getSimpleName());
			printTexts(window);
			// Each window is drawn at its screen position onto the 800×480 bitmap, which matches
			// the w800dp-h480dp mdpi config, where one dp is one pixel.
			int[] at = new int[2];
			window.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			window.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}

	/**
	 * Depth-first. A view that isn't VISIBLE is skipped together with its whole subtree, and only
	 * non-empty texts are printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
