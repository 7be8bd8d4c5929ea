/*
 * Abstract FragmentActivity base that leaves image loading by file name to subclasses and gives
 * them pixel helpers: screen size from the default display, dp to px by density, and a font size
 * from the width.
 */
package com.evmelor.view.base;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/** 充值Activity */
public abstract class PayFragment extends FragmentActivity {

	/** 获取要显示图片 */
	protected abstract BitmapDrawable getImagesDrawable(String fileName);

	/** 获取屏幕高度 */
	protected int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/** 获取屏幕宽度 */
	protected int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	private DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/** 根据屏幕密度将dp转换为px */
	public int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest, so 3dp at density 1.5 gives 4.5 + 0.5 and
		// then 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 根据屏幕宽度计算字体大小 需传进比例参数 */
	protected int setFontSize(int s) {
		// Divides the width by s in int arithmetic, so a width of 1080 and s of 20 give 54; s must
		// not be zero.
		return (int) Math.ceil(getScreenWidth() / s);
	}
}
