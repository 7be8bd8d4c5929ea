/*
 * Shows a full-screen WebView that loads the server's payment page for the current order and
 * reports the outcome through the static callBack. After setup, it intercepts each navigation. A
 * URL starting with the server's YeeCallBack path calls Success, and one starting with the error
 * address calls Fail with "9999"; both close the activity. Any other URL is loaded in the same
 * view.
 */
package com.evmelor.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.callback.SQ_AliPayCallBack;

public class YiBaoPayActivity extends Activity {
	public WebView	payWeb;
	/**
	 * Static so the launching code can set it before starting the activity; when it is null the
	 * page still closes but no result is reported.
	 */
	public static SQ_AliPayCallBack	callBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout LayoutView = new LinearLayout(this);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutView.setLayoutParams(layout);
		LayoutView.setOrientation(LinearLayout.VERTICAL);
		setContentView(LayoutView);
		payWeb = new WebView(this);
		LinearLayout.LayoutParams weblayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payWeb.setLayoutParams(weblayout);

		payWeb.getSettings().setSupportZoom(true);
		payWeb.getSettings().setSaveFormData(false);
		payWeb.getSettings().setSavePassword(false);
		payWeb.getSettings().setUseWideViewPort(false);
		payWeb.getSettings().setSupportZoom(false);

		payWeb.clearCache(true);
		payWeb.getSettings().setJavaScriptEnabled(true);
		payWeb.getSettings().setBlockNetworkLoads(false);
		payWeb.getSettings().setLoadWithOverviewMode(true);
		payWeb.getSettings().setDatabaseEnabled(true);  
		payWeb.getSettings().setDomStorageEnabled(true);
		// PayActionControl.pEntity must be non-null and already carry the order number before the
		// activity starts.
		String url = "http://"+HttpBizBase.Basepath+"/Api/YeePay.ashx?OrderNo="+PayActionControl.pEntity.OrderNo+"&SDKVersion=1.2";
		payWeb.loadUrl(url);
		final Dialog dialog = ProgressDialog.show(this, "提示", "正在加载中...");
		payWeb.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				System.out.println("AliPay Url:" + url);
				System.out.println("Alipay Succues Num:" + url.indexOf("http://"+HttpBizBase.Basepath+"/YeeCallBack"));
				// Comparing indexOf with 0 makes this a prefix test, so any query string after
				// YeeCallBack still counts as success.
				if (url.indexOf("http://"+HttpBizBase.Basepath+"/YeeCallBack") == 0) {
					 if(callBack != null)
					{
						 callBack.Success();
					}
					finish();

				} else if(url.indexOf("http://mapi.pay-sdk.example/?Error") == 0)
				{
					if(callBack != null)
					{
						callBack.Fail("9999");
					}
					finish();
				}
				else {
					view.loadUrl(url);
					// Returning true tells the WebView this code handled the load, and the loadUrl
					// above keeps the page in this view.
					ret = true;
				}
				return ret;
			}

		});
		// 设置setWebChromeClient对象
		
		payWeb.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// 隐藏进度条
				if (progress == 100) {
					dialog.cancel();
				}
				super.onProgressChanged(view, progress);
			}
		});
		LayoutView.addView(payWeb);
	}

}
