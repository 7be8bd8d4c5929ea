/*
 * An activity that shows a list of HTML notices one at a time in a WebView, inside a white card
 * with a title row and a single button. onCreate passes the "Content" intent extra through
 * CommonUntilImpl.DeBase64 and parses the result as a JSON object. It takes the "Info" string of
 * each entry in its "NoticeList" array, builds the view tree in code, and loads the first notice.
 * onClick shares pageNum with onCreate: each press of the button either loads the next notice or,
 * on the last one, closes the activity. The parse-failure path and every button press both set
 * SDKControl.LockLogin to false.
 */
package com.evmelor.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.base.BaseFragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 公告堆栈
public class NoticePanel extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Holds the JSON text after DeBase64; it is read only by the parsing step in onCreate.
	 */
	private String NoticeContent;
	/**
	 * One HTML body per notice, in the same order as the JSON array, so that pageNum indexes both.
	 */
	String[] noticeList;
	private Button btn;
	public WebView webView;
	/**
	 * Index of the notice on screen; it starts at 0 and rises by one per button press.
	 */
	int pageNum = 0;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NoticeContent = CommonUntilImpl.DeBase64(this.getIntent().getStringExtra("Content"));
		try {
			JSONObject jsonObj = new JSONObject(NoticeContent);
			JSONArray jsonArr = jsonObj.getJSONArray("NoticeList");
			// The array is sized from the JSON array's length, so each index i maps to jsonArr
			// element i.
			noticeList = new String[jsonArr.length()];
			for (int i = 0; i < jsonArr.length(); i++) {
				// Any entry that is not an object or has no "Info" key throws JSONException, which
				// sends control to the failure path below.
				noticeList[i] = jsonArr.getJSONObject(i).getString("Info");
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			// 公告无法解析时不显示公告，并解锁登录
			SDKControl.LockLogin = false;
			finish();
			// finish() does not end onCreate by itself, so without this return the layout code
			// would still run on a failed parse.
			return;
		}
		RelativeLayout mainRelativeLayout = new RelativeLayout(this);
		// The card is three quarters of the display width and screen height; for example,
		// 1080x1920 gives 810x1440 px.
		RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(
				(getDisplayWidth() * 3 / 4), (getScreenHeight() * 3 / 4));
		mainRelativeLayout.setId(101);
		mainRelativeLayout.setGravity(Gravity.CENTER);

		LinearLayout centerLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		centerLayout.setId(102);
		centerLayout.setGravity(Gravity.CENTER);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				mainRelativeLayout.getId());

		LinearLayout mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(Color.WHITE);

		LinearLayout titleLayout = new LinearLayout(this);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dip2px(36));
		titleLayout.setId(103);

		TextView textView = new TextView(this);
		textView.setText("推荐");
		textView.setTextColor(Color.parseColor("#ffa700"));
		textView.setTextSize(18);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(25));
		textViewParams.leftMargin = dip2px(15);
		textViewParams.topMargin = dip2px(5);
		textViewParams.bottomMargin = dip2px(5);

		View line = new View(this);
		line.setBackgroundColor(Color.parseColor("#ffa700"));
		LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(1));

		titleLayout.addView(textView, textViewParams);
		titleLayout.addView(line, lineViewParams);

		// This area is the card height minus 76 dp, which is the 36 dp title row plus the 40 dp
		// button. For example, 1440 px at density 3 gives 1440 - 228 = 1212 px.
		LinearLayout mLinearLayout2 = new LinearLayout(this);
		mLinearLayout2.setBackgroundDrawable(getInputDrawable2());
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (getScreenHeight() * 3 / 4)
						- dip2px(76));

		webView = new WebView(this);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setSupportZoom(false);
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkLoads(false);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		// The first notice is loaded with a null base URL, so the HTML string is rendered on its
		// own.
		webView.loadDataWithBaseURL(null, noticeList[pageNum], "text/html",
				"UTF-8", null);

		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webViewParams.setMargins(dip2px(2), dip2px(2), dip2px(2), dip2px(2));
		mLinearLayout2.addView(webView, webViewParams);

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, dip2px(40));
		btn = new Button(this);
		btn.setBackgroundColor(Color.parseColor("#ffa700"));
		// onClick recognises the button by id 105.
		btn.setId(105);
		btn.setOnClickListener(this);
		btn.setTextSize(setFontSize());
		btn.setText("我知道了");
		btn.setTextColor(Color.WHITE);
		btnParams.addRule(RelativeLayout.BELOW, webView.getId());
		btnParams.setMargins(dip2px(0), dip2px(0), dip2px(0), dip2px(0));

		// The order of addView sets the vertical order in the card: title, notice content, then
		// button.
		mLinearLayout.addView(titleLayout, titleParams);
		mLinearLayout.addView(mLinearLayout2, layoutParams2);
		mLinearLayout.addView(btn, btnParams);
		centerLayout.addView(mLinearLayout, layoutParams);
		mainRelativeLayout.addView(centerLayout, centerParams);
		setContentView(mainRelativeLayout, mainRelativeParams);
	}

	@Override
	public void onClick(View v) {
		// Only id 105 is handled; clicks from any other view fall through and are ignored.
		switch (v.getId()) {
		case 105:
			// The lock is cleared on every press, including presses that only move to the next
			// notice.
			SDKControl.LockLogin = false;
			// On the last notice close the panel, otherwise show the next one
			if (pageNum == noticeList.length - 1) {
				this.finish();
			} else {
				// With three notices, the first press moves from 0 to 1 and the second from 1 to
				// 2. The third press finds pageNum == 2 == length - 1 and finishes.
				pageNum += 1;
				webView.loadDataWithBaseURL(null, noticeList[pageNum],
						"text/html", "UTF-8", null);
			}
			break;
		}
	}
}
