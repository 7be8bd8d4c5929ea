/*
 * Supplies shared helpers for SDK screens built as support-library fragments: loading a logo image
 * and the protocol HTML from assets, drawables for input boxes and buttons, a touch colour effect,
 * screen size and dp-to-pixel conversion, and regex checks of user input. The asset and display
 * helpers call getActivity(), so the fragment must be attached to an activity when they run. The
 * match methods combine the check methods and report the first failing field as a code or word, so
 * a caller can pick the error message to show.
 */
package com.evmelor.view.base;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseFragment extends Fragment {

	/**
	 * Opens the named image under WuYouSDK/Images/ in the app assets and decodes it; if opening
	 * fails, the bitmap stays null and the returned drawable wraps null. The stream is closed in
	 * finally whether or not decoding succeeded.
	 */
	protected BitmapDrawable getLogoDrawable(String logoName) {
		AssetManager asset = getActivity().getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = asset.open("WuYouSDK/Images/" + logoName);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Reads WuYouSDK/Html/Protocol.html from the assets line by line; readLine drops line
	 * terminators, so the lines are joined with no breaks. On an IOException it returns whatever
	 * was read so far, an empty string if the open failed.
	 */
	protected String getIntroduce() {
		AssetManager asset = getActivity().getAssets();
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try {
			InputStream is = asset.open("WuYouSDK/Html/Protocol.html");
			InputStreamReader inputreader = new InputStreamReader(is);
			reader = new BufferedReader(inputreader);
			while (true) {
				String line = reader.readLine();
				if (line != null) {
					buffer.append(line);
				} else {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Builds a filled box with a 1-pixel border for input fields; each call returns a new
	 * drawable, so no two views share one.
	 */
	protected GradientDrawable getInputDrawable() {
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	/**
	 * Builds the same fill and border as getInputDrawable, as a separate instance.
	 */
	protected GradientDrawable getInputDrawable2() {
		int strokeWidth = 1; // 边框宽度
		int strokeColor = Color.parseColor("#cbcbcb");// 边框颜色
		int fillColor = Color.parseColor("#ffffff");// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(fillColor);
		gd.setStroke(strokeWidth, strokeColor);
		return gd;
	}

	/**
	 * Colour strings go through Color.parseColor, which throws IllegalArgumentException on an
	 * unknown format. With a border, turn is a corner radius in dp and lines the stroke colour,
	 * drawn 2 pixels wide; without one, only the fill is set and turn and lines are ignored.
	 */
	protected GradientDrawable getButtonBg(String buttonBackground,
			boolean isHasBorder, int turn, String lines) {
		int strokeWidth = 2; // 边框宽度
		int linesColor = 0;
		// A null lines leaves the stroke colour 0, which is fully transparent.
		if (lines != null) {
			linesColor = Color.parseColor(lines);// 边框颜色
		}
		GradientDrawable gd = null;
		if (isHasBorder) {
			int fillColor = Color.parseColor(buttonBackground);// 内部填充颜色
			gd = new GradientDrawable();
			gd.setColor(fillColor);
			gd.setCornerRadius(dip2px(turn));
			gd.setStroke(strokeWidth, linesColor);

		} else {
			int fillColor = Color.parseColor(buttonBackground);// 内部填充颜色
			gd = new GradientDrawable();
			gd.setColor(fillColor);
		}

		return gd;
	}

	/**
	 * Sets the background to one colour on press and another on release; other actions such as
	 * move or cancel only invalidate.
	 */
	protected void setOnclick(Button button) {
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.parseColor("#3baa24"));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#63b422"));
				}
				v.invalidate();
				// Returning false leaves the event unconsumed, so the button's own click handling
				// still runs.
				return false;
			}
		});
	}

	protected int getDisplayWidth() {
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		return mDisplay.getWidth();
	}

	/**
	 * Width / num is integer division, so the value is truncated before ceil, e.g. a width of 1080
	 * with num 32 gives 33, not 34. A num of 0 throws ArithmeticException.
	 */
	protected int setFontSize(int num) {
		int width = getDisplayWidth();
		return (int) Math.ceil((width / num));
	}
	/**
	 * Gives the same value as setFontSize(32).
	 */
	protected int setLogoFontSize() {
		int width = getDisplayWidth();
		return (int) Math.ceil((width / 32));
	}

	/**
	 * Reads the pixel height from the default display's metrics; getScreenWidth reads the width
	 * the same way.
	 */
	protected int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	protected int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 5 dp at
	 * density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * String.matches needs the whole string to match, so 11 digits are required: one of the listed
	 * three-digit prefixes plus eight more. A null str throws NullPointerException, as in every
	 * check method here.
	 */
	public boolean checkPhone(String str) {
		String s = "^(13[0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|5|6|7|8|9])\\d{8}$";
		return str.matches(s);
	}

	/**
	 * Accepts 15 digits, 18 digits, or 17 digits ending in X or x.
	 */
	public boolean checkIdCard(String str) {
		String s = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		return str.matches(s);
	}

	/**
	 * checkBankCard, checkJiaoyan, checkTime and checkValidate accept only digits, exactly 19, 3,
	 * 4 and 6 of them.
	 */
	public boolean checkBankCard(String str) {
		String s = "[0-9]{19}";
		return str.matches(s);
	}
	
	public boolean checkJiaoyan(String str) {
		String s = "[0-9]{3}";
		return str.matches(s);
	}
	
	public boolean checkQuestion(String str) {
		String s = "^(([\u4e00-\u9fa5]{1,5}))|[a-zA-Z0-9]{1,10}";
		return str.matches(s);
	}
	
	public boolean checkTime(String str) {
		String s = "[0-9]{4}";
		return str.matches(s);
	}
	
	

	/**
	 * Accepts 6 to 18 ASCII letters or digits and no other symbols.
	 */
	public boolean checkPassword(String str) {
		String s = "^[0-9a-zA-Z]{6,18}$";
		return str.matches(s);
	}
	
	public boolean checkValidate(String str) {
		String s = "[0-9]{6}";
		return str.matches(s);
	}
	// 返回 "isnull"、"error" 或 "ok"
	public String matchBankCard(String bankCard) {
		// Null and empty both give "isnull"; any other string that is not exactly 19 digits gives
		// "error".
		if (bankCard == null || bankCard.equals("")) {
			return "isnull";
		} else {
			if ((bankCard != null||bankCard.equals(""))&&!checkBankCard(bankCard)) {
			return "error";
			}
			return "ok";
		}
	}
	
	// 返回 0 表示校验通过，1-6 表示第一个出错的项
	public int matchInfoIsNull(String oldPwd, String newPwd, String checkPwd) {
		
		// Old password is checked first, then new, then confirmation: 1, 3 and 5 mean null or
		// empty, 2 and 4 a failed checkPassword, and 6 a confirmation that differs from the new
		// password, e.g. ("abc123", "abc123", "abc124") returns 6.
		if (oldPwd == null || oldPwd.equals("")) {
			return 1;
		} else if (oldPwd != null||oldPwd.equals("")) {
			if (!checkPassword(oldPwd)) {
				return 2;
			} 
		}
		if (newPwd == null || newPwd.equals("")) {
			return 3;
		} else if (newPwd != null||newPwd.equals("")) {
			if (!checkPassword(newPwd)) {
				return 4;
			} 
		}
		if (checkPwd == null || checkPwd.equals("")) {
			return 5;
		} else if (checkPwd != null||checkPwd.equals("")) {
			// newPwd is non-null here, since earlier steps return on a null or badly formed new
			// password.
			if (!newPwd.equals(checkPwd)) {
				return 6;
			}
		}
		return 0;
	}
	
	// 返回 0 表示校验通过，1-6 表示第一个出错的项
	public int matchXingYong(String phone, String time, String jiaoyan) {
		
		// Phone is checked first, then time, then jiaoyan; odd codes mean null or empty and even
		// codes a failed pattern, e.g. a valid phone with time "12a4" returns 4.
		if (phone == null || phone.equals("")) {
			return 1;
		} else if (phone != null||phone.equals("")) {
			if (!checkPhone(phone)) {
				return 2;
			} 
		}
		if (time == null || time.equals("")) {
			return 3;
		} else if (time != null||time.equals("")) {
			if (!checkTime(time)) {
				return 4;
			} 
		}
		if (jiaoyan == null || jiaoyan.equals("")) {
			return 5;
		} else if (jiaoyan != null||jiaoyan.equals("")) {
			if (!checkJiaoyan(jiaoyan)) {
				return 6;
			}
		}
		return 0;
	}

}
