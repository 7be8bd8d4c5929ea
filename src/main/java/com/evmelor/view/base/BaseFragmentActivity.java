/*
 * Builds a shared account-centre screen entirely in code and supplies layout, asset, sizing and
 * validation helpers. onCreate assembles a vertical root with an image background, a title bar one
 * thirteenth of the screen high and an account row. The account row reads the user name from
 * WuYou_SDKInstace.uEntity. Images and the protocol text are read from the WuYouSDK folder in
 * assets. Sizes are converted from dp or derived from screen width and height, and text inputs are
 * checked with regular expressions.
 */
package com.evmelor.view.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** 通用Activity */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * These equal Android's own LayoutParams values, -1 and -2, so they can be passed wherever a
	 * width or height is expected.
	 */
	protected static final int MATCH_PARENT = -1;// 匹配父窗体
	protected static final int WRAP_CONTENT = -2;// 匹配内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 最外面
		LinearLayout mainLinearLayout = new LinearLayout(this);
		// Fixed ids 100 to 105 and 222 identify the views. For verb rules such as CENTER_VERTICAL,
		// addRule only needs a nonzero second argument, so passing an id of 101 acts as true.
		mainLinearLayout.setId(100);
		mainLinearLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
		LinearLayout.LayoutParams mainLinearParams = new LinearLayout.LayoutParams(
				MATCH_PARENT, MATCH_PARENT);
		mainLinearLayout.setBackgroundDrawable(getLogoDrawable("userbg.png"));
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// 第一个顶部(图标)
		RelativeLayout topRelativeLayout = new RelativeLayout(this);
		topRelativeLayout.setId(101);
		RelativeLayout.LayoutParams topRelativeParams = 
				new RelativeLayout.LayoutParams(MATCH_PARENT, getScreenHeight()/13);
		topRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 左边返回键
		ImageView backImg = new ImageView(this);
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backImg.setId(102);
		backImg.setBackgroundDrawable(getLogoDrawable("back.png"));
		RelativeLayout.LayoutParams backImgParams = new RelativeLayout.LayoutParams(
				dip2px(22) / 2, dip2px(45) / 2);
		backImgParams.setMargins(dip2px(20), 0, 0, 0);
		backImgParams.addRule(RelativeLayout.CENTER_VERTICAL,
				topRelativeLayout.getId());
		// This 60 dp wide, full-height wrapper gives the small icon a larger tap target, and it
		// finishes the activity just as the icon does.
		RelativeLayout backLayout = new RelativeLayout(this);
		backLayout.setId(222);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				dip2px(60), MATCH_PARENT);
		backLayout.addView(backImg, backImgParams);
		topRelativeLayout.addView(backLayout, backParams);

		// 中间想显示的文字
		TextView countCenter = new TextView(this);
		countCenter.setId(103);
		countCenter.setText("账号中心");
		countCenter.setTextColor(Color.WHITE);
		// The title size comes from screen width, e.g. 1080 px wide gives 1080/50 = 21.
		countCenter.setTextSize(setFontSize(50));
		RelativeLayout.LayoutParams countCenterParams = new RelativeLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		countCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				topRelativeLayout.getId());
		topRelativeLayout.addView(countCenter, countCenterParams);

		// 右边退出游戏按钮
		Button backGameBtn = new Button(this);
		// The exit button is built and wired but stays hidden unless a caller makes it visible.
		backGameBtn.setVisibility(View.GONE);
		backGameBtn.setId(104);
		// 设置图片和文字
		backGameBtn.setBackgroundDrawable(getLogoDrawable("tuichu.png"));
		backGameBtn.setText("退出游戏");
		backGameBtn.setTextColor(Color.WHITE);
		backGameBtn.setTextSize(setFontSize(55));

		RelativeLayout.LayoutParams backGameBtnParams;
		backGameBtnParams = new RelativeLayout.LayoutParams(WRAP_CONTENT,
				(getScreenHeight()/13)*2 / 3);
		backGameBtnParams.rightMargin = dip2px(10);
		backGameBtn.setPadding(dip2px(10), 0, dip2px(10), 0);
		backGameBtnParams.addRule(RelativeLayout.CENTER_VERTICAL,
				topRelativeLayout.getId());
		backGameBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				topRelativeLayout.getId());
		topRelativeLayout.addView(backGameBtn, backGameBtnParams);
		// 退出游戏并且关闭所有Activity栈
		backGameBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// All tracked activities are closed first, then this one.
				CommonUntilImpl.finishAllActivity();
				finish();
			}

		});
		// 个人中心信息
		LinearLayout userlayout = new LinearLayout(this);
		LinearLayout.LayoutParams userlayoutParams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		userlayout.setGravity(Gravity.CENTER_VERTICAL);
		userlayoutParams.setMargins(dip2px(25), dip2px(15), 0, dip2px(15));

		// 个人中心显示账号
		TextView playerAccount = new TextView(this);
		playerAccount.setId(105);
		String UserName = "";
		// With no user entity the name stays empty and the placeholder text is shown.
		if (WuYou_SDKInstace.uEntity != null) {
			UserName = WuYou_SDKInstace.uEntity.UserName;
		}
		// Names shorter than two characters, including the empty string, show "暂未登陆" instead.
		playerAccount.setText("您的账号：" + (UserName.length() > 1 ? UserName : "暂未登陆"));
		playerAccount.setTextSize(12);
		playerAccount.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams playerAccountParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		userlayout.addView(playerAccount, playerAccountParams);

		mainLinearLayout.addView(topRelativeLayout, topRelativeParams);
		mainLinearLayout.addView(userlayout, userlayoutParams);

		// The int extra "pwd" defaults to 0 and is compared as the string "3". INVISIBLE hides the
		// account text but keeps its space in the row.
		if (getIntent() != null
				&& "3".equals(getIntent().getIntExtra("pwd", 0) + "")) {
			playerAccount.setVisibility(View.INVISIBLE);
		}
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置显示整个主要内容
		setContentView(mainLinearLayout, mainLinearParams);

	}

	/** 返回RelativeLayoutParams */
	protected RelativeLayout.LayoutParams getRLayoutParams(int w, int h) {

		return new RelativeLayout.LayoutParams(w, h);

	}

	/** 返回LinearLayoutParams */
	protected LinearLayout.LayoutParams getLLayoutParams(int w, int h) {

		return new LinearLayout.LayoutParams(w, h);

	}

	/**
	 * The third argument is widened to float and becomes the layout weight.
	 */
	protected LinearLayout.LayoutParams getLLayoutParams(int w, int h, int g) {

		return new LinearLayout.LayoutParams(w, h, g);

	}

	/** 获取说明 */
	protected String getIntroduce() {
		// Lines are appended without separators because readLine strips line endings. On an
		// IOException, whatever was read so far is returned, which may be an empty string.
		AssetManager am = getAssets();
		StringBuffer sb = new StringBuffer();
		BufferedReader bis = null;
		try {
			InputStream is = am.open("WuYouSDK/Html/Protocol.html");
			bis = new BufferedReader(new InputStreamReader(is));
			String buffer = "";
			while ((buffer = bis.readLine()) != null) {
				sb.append(buffer);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/** 获取要显示图标 */
	protected BitmapDrawable getLogoDrawable(String str) {

		// If opening or decoding fails, bit stays null and a BitmapDrawable is still returned.
		AssetManager am = getAssets();
		InputStream is = null;
		Bitmap bit = null;
		try {
			is = am.open("WuYouSDK/Images/" + str);
			bit = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return new BitmapDrawable(bit);

	}

	/** 获取输入框背景色 */
	protected GradientDrawable getInputDrawable() {
		// The stroke width is 1 raw pixel, not dp.
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;

	}

	/** 获取输入框背景色 */
	protected GradientDrawable getInputDrawable2() {
		// Gives the same look as getInputDrawable. Each call creates a new drawable, so no two
		// views share one instance.
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;

	}

	/** 获取按钮背景色 */
	protected GradientDrawable getButtonBg(String color, boolean Radius, int r) {
		GradientDrawable gd;
		// With Radius true, r is taken as dp and converted to pixels; with false, r is ignored. An
		// unparseable color string makes Color.parseColor throw IllegalArgumentException.
		if (Radius) {
			int roundRadius = r; // 圆角半径
			int fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);
			gd.setCornerRadius(dip2px(roundRadius));
		} else {
			int fillColor = Color.parseColor(color);// 内部填充颜色
			gd = new GradientDrawable();// 创建drawable
			gd.setColor(fillColor);

		}

		return gd;

	}

	/** 按下和抬起时切换按钮背景色 */
	protected void setOnclick(Button button) {
		// Pressing sets the lighter green and lifting sets the darker one. Returning false leaves
		// the event unconsumed, so click listeners still fire.
		button.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor("#3baa24"));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#63b422"));
				}
				v.invalidate();
				return false;
			}
		});
	}

	/** 获取屏幕宽度 */
	protected int getDisplayWidth() {
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		// Gives the width in pixels, which setFontSize(int) divides by its ratio.
		return mDisplay.getWidth();
	}

	/**
	 * These fixed sizes, 15, 12, 10, 8 and 30, do not scale with the screen, unlike
	 * setFontSize(int).
	 */
	protected int setFontSize() {
		return 15;
	}

	protected int setFontSize2() {
		return 12;
	}

	protected int setFontSize3() {
		return 10;
	}

	protected int setFontSize4() {
		return 8;
	}

	protected int setLogoFontSize() {
		return 30;
	}

	/** 根据屏幕密度将dp转换为px */
	public int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 45 dp at density 1.5
		// gives 67.5 + 0.5 = 68.
		return (int) (dpValue * scale + 0.5f);
	}
	/** 获取屏幕高度 */
	protected int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** 根据屏幕宽度计算字体大小 需传进比例参数 */
	protected int setFontSize(int s) {
		int w = getDisplayWidth();
		// w / s is int division done before Math.ceil, e.g. 1080/55 = 19. An s of 0 throws
		// ArithmeticException.
		return (int) Math.ceil(w / s);
	}

	/** 判断是否为6位数字 */
	public boolean checkValidate(String str) {
		// matches must cover the whole string, so "123456" passes and "1234567" fails. A null
		// string throws NullPointerException.
		String reg = "[0-9]{6}";
		return str.matches(reg);
	}

	/** 效验手机号段 */
	public boolean checkPhone(String str) {
		// Accepts 11-digit strings that begin with 1, e.g. "13812345678" passes and "2381234567"
		// fails.
		String reg = "^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|5|6|7|8|9])\\d{8}$";
		return str.matches(reg);
	}
	
	public boolean checkEmail(String str) {
		String reg = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		return str.matches(reg);
	}
	
	public boolean checkIdCard(String str) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
		String reg = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		return str.matches(reg);
	}
}
