/*
 * A fragment that shows the gift page from HttpBizBase.Basepath in a WebView, with the AppID,
 * SourceID, PUserID and Token query. Script on the page can call ShowGiftCode through the "WuYou"
 * object, which opens a CodeNumber dialog with the code.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.base.BaseFragment;
import com.evmelor.view.payment.CodeNumber;

/**
 * 文件: GiftCenter.java
 * Description:礼包中心
 */
public class GiftCenter extends BaseFragment {

	/**
	 * The field is static and holds the WebView from the latest onCreateView; each call replaces
	 * it.
	 */
	public static WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		LinearLayout giftMainLayout = new LinearLayout(getActivity());
		webView = new WebView(getActivity());
		webView.setId(602);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// This exposes this fragment's @JavascriptInterface methods to page script as
		// window.WuYou.
		webView.addJavascriptInterface(this, "WuYou");
		webView.loadUrl("http://" + HttpBizBase.Basepath + "/sdk/gift.aspx?" + CommonUntilImpl.GetViewHttpParams());
		giftMainLayout.addView(webView);
		return giftMainLayout;
	}

	/** 礼包页面领取礼包后调用: window.WuYou.ShowGiftCode(code) */
	@JavascriptInterface
	public void ShowGiftCode(final String giftCode) {
		// JavaScript interface calls arrive on a WebView background thread, so the dialog is built
		// on the UI thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new CodeNumber(getActivity(), giftCode).showCodeNumber();
			}
		});
	}
}
