/*
 * Shows a modal dialog that displays a gift code with a button to copy it to the clipboard and a
 * button to close it, building every view in code with sizes converted from dp. The constructor
 * only stores the activity and the code. showCodeNumber builds a white card with a header, a code
 * row and a close bar, then creates and shows an AlertDialog and puts the card in its window. The
 * close listener reads the dialog field at click time. getLogoDrawable separately loads an image
 * from the app's assets.
 */
package com.evmelor.view.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class CodeNumber {
	/**
	 * Assigned in showCodeNumber before the dialog is shown, so it is set by the time the close
	 * button can be clicked.
	 */
	AlertDialog dialog;

	TextView giftCodeText;

	private Activity activity;

	/**
	 * Shown in the code row and copied to the clipboard exactly as passed in.
	 */
	String giftCodes;

	public CodeNumber(Activity activity, String giftCode) {
		this.activity = activity;
		giftCodes = giftCode;
	}

	public void showCodeNumber() {
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setId(101);
		LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// 内布局
		LinearLayout inLayout = new LinearLayout(activity);
		inLayout.setBackgroundColor(Color.WHITE);
		// The rows fill this 136 dp card exactly: 36 for the header, 60 for the code area, and 35
		// plus a 5 top margin for the close bar.
		LayoutParams inLayoutParams = new LayoutParams(dip2px(300), dip2px(136));
		inLayout.setOrientation(LinearLayout.VERTICAL);

		// === 头部说明文字 ====
		LinearLayout headLayout = new LinearLayout(activity);
		headLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams headLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(36));

		TextView headText = new TextView(activity);
		headText.setText("领取礼包");
		headText.setTextSize(13);
		headText.setGravity(Gravity.CENTER_VERTICAL);
		headText.setTextColor(Color.parseColor("#ffa700"));

		// A 25 dp text height plus 5 dp top and bottom margins gives 35, and the 1 dp divider
		// below brings the header to its 36 dp.
		LayoutParams headTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(25));
		headTextParams.setMargins(dip2px(10), dip2px(5), 0, dip2px(5));
		headLayout.addView(headText, headTextParams);

		// 分隔线
		View line = new View(activity);
		line.setBackgroundColor(Color.parseColor("#D1D1D1"));
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px((float) 1));
		headLayout.addView(line, lineParams);

		// ==== 中部布局 ===
		LinearLayout upLayout = new LinearLayout(activity);
		// Holds two 30 dp rows, the label and the code row, which fill its 60 dp.
		LayoutParams upLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(60));
		upLayout.setOrientation(LinearLayout.VERTICAL);

		// 您的礼包号是：
		TextView giftName = new TextView(activity);
		LayoutParams giftNameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(30));
		giftNameLayoutParams.setMargins(dip2px(10), 0, dip2px(10), 0);
		giftName.setGravity(Gravity.CENTER_VERTICAL);
		giftName.setText("您的礼包号是:");

		giftName.setTextSize(13);

		upLayout.addView(giftName, giftNameLayoutParams);

		RelativeLayout giftCodeLayout = new RelativeLayout(activity);
		giftCodeLayout.setId(201);
		LayoutParams giftCodeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(30));
		giftCodeLayoutParams.setMargins(dip2px(10), 0, dip2px(10), 0);

		giftCodeText = new TextView(activity);
		giftCodeText.setText(giftCodes);
		giftCodeText.setTextSize(13);
		RelativeLayout.LayoutParams giftCodeTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		giftCodeText.setGravity(Gravity.CENTER_VERTICAL);
		// For CENTER_VERTICAL and ALIGN_PARENT_RIGHT, RelativeLayout only checks that the second
		// addRule argument is nonzero, which the id 201 is.
		giftCodeTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, giftCodeLayout.getId());
		giftCodeLayout.addView(giftCodeText, giftCodeTextLayoutParams);

		// 复制按钮
		final Button copyBtn = new Button(activity);

		copyBtn.setText("复制");
		copyBtn.setPadding(dip2px(10), 0, dip2px(10), 0);

		copyBtn.setTextColor(Color.WHITE);
		copyBtn.setBackgroundColor(Color.parseColor("#a9c641"));
		// 设置按钮的样式=========
		RelativeLayout.LayoutParams copyBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(25));
		copyBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, giftCodeLayout.getId());
		// The code text spans the whole row, and the button is laid over its right end.
		copyBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, giftCodeLayout.getId());
		giftCodeLayout.addView(copyBtn, copyBtnLayoutParams);
		upLayout.addView(giftCodeLayout, giftCodeLayoutParams);

		// 复制按钮的点击事件--监听该事件
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			@SuppressWarnings({ "deprecation" })
			public void onClick(View v) {
				// Uses the deprecated text-only setText of android.content.ClipboardManager, which
				// is why the lint and deprecation warnings are suppressed.
				ClipboardManager clip = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE); // 获取系统剪贴板

				clip.getText(); // 返回CharSequence

				clip.setText(giftCodes);// 设置内容到剪贴板
				// The button is recreated on every showCodeNumber call, so "已复制" lasts only for
				// this dialog.
				copyBtn.setText("已复制");
			}
		});

		// ==== 尾部的关闭按钮 ===
		LinearLayout downLayout = new LinearLayout(activity);
		LayoutParams downLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(35));
		downLayoutParams.topMargin = dip2px(5);
		downLayout.setOrientation(LinearLayout.VERTICAL);

		TextView closeButton = new TextView(activity);
		LayoutParams closeButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		closeButton.setText("关 闭");
		closeButton.setTextColor(Color.WHITE);
		closeButton.setGravity(Gravity.CENTER);

		closeButton.setBackgroundColor(Color.parseColor("#ffa700"));
		closeButton.setTextSize(13);

		downLayout.addView(closeButton, closeButtonLayoutParams);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		// ==== 整合内布局==
		inLayout.addView(headLayout, headLayoutParams);
		inLayout.addView(upLayout, upLayoutParams);
		inLayout.addView(downLayout, downLayoutParams);

		// ==== 主要的布局====

		mainLayout.addView(inLayout, inLayoutParams);

		// No title or message is set. AlertDialog installs its own layout while show runs, so the
		// window content is replaced only afterwards; setting it earlier would be overwritten.
		dialog = new AlertDialog.Builder(activity).create();

		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(mainLayout, mainLayoutParams);
		// The window is full width and only as tall as its content, and mainLayout's centering
		// keeps the 300 dp card in the middle.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		// For example, with density 2.0, dip2px(300) gives 300 × 2 + 0.5 = 600.5, which truncates
		// to 600. The 0.5 rounds positive values to the nearest pixel.
		float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * Opens the named file under the WuYouSDK/Images asset folder. On IOException it prints the
	 * trace and leaves the bitmap null, and the finally block closes the stream whenever it was
	 * opened.
	 */
	protected BitmapDrawable getLogoDrawable(String name) {

		InputStream in = null;

		AssetManager am = activity.getAssets();
		Bitmap btm = null;
		try {
			in = am.open("WuYouSDK/Images/" + name);
			btm = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The bitmap is null when opening the file failed, or when decodeStream could not decode
		// the data.
		return new BitmapDrawable(btm);
	}

}
