/*
 * Shows a full-screen WebView that loads the server's Alipay page for the current order and
 * reports the payment outcome through the static callback. onCreate builds a vertical
 * LinearLayout, configures and loads the WebView, and shows a progress dialog that the chrome
 * client cancels once loading reaches 100%. The WebViewClient inspects every navigation. A URL
 * starting with the server's AliCallBack path calls Success, and one starting with the fixed error
 * prefix calls Fail("9999"); either one then finishes the activity. The caller must set callBack
 * and PayActionControl.pEntity.OrderNo before starting the activity.
 */
package com.evmelor.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmelor.biz.control.PayActionControl;
import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.callback.SQ_AliPayCallBack;

public class AliPayActivity extends Activity {

	/**
	 * Static, so it is shared by every instance and must be assigned before the activity starts;
	 * when it is null, an outcome only closes the screen.
	 */
	public static SQ_AliPayCallBack callBack;
	
	public WebView payWeb;	   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		LinearLayout base=new LinearLayout(this);
		base.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		base.setOrientation(LinearLayout.VERTICAL); 
		setContentView(base);  
		
		payWeb = new WebView(this);
		payWeb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)); 
		payWeb.getSettings().setSupportZoom(true); 
		payWeb.getSettings().setSaveFormData(false);
		payWeb.getSettings().setSavePassword(false);
		payWeb.getSettings().setUseWideViewPort(false);
		// Of the two setSupportZoom calls, this later false call is the value the WebView ends up
		// with.
		payWeb.getSettings().setSupportZoom(false);
		payWeb.clearCache(true);

        payWeb.getSettings().setJavaScriptEnabled(true);		 
        payWeb.getSettings().setBlockNetworkLoads(false);
        payWeb.getSettings().setLoadWithOverviewMode(true);	
        payWeb.getSettings().setDatabaseEnabled(true);
        payWeb.getSettings().setDomStorageEnabled(true);

		// pEntity must be non-null here with OrderNo already filled, because it is read directly
		// to build the query string.
		payWeb.loadUrl("http://" + HttpBizBase.Basepath + "/Api/AliPay.ashx?OrderNo=" + PayActionControl.pEntity.OrderNo + "&SDKVersion=1.2");
		final Dialog progressDialog = ProgressDialog.show(this, "提示", "正在加载中...");
		payWeb.setWebViewClient(new WebViewClient() {      
            public boolean shouldOverrideUrlLoading(WebView view, String url)    
            {   
            	System.out.println("AliPay Url:" + url);
            	System.out.println("Alipay Succues Num:" + url.indexOf("http://pay.example/AliCallBack"));
            	
            	// indexOf(...) == 0 means the URL starts with this prefix, so any query string
            	// after the callback path still matches.
            	if(url.indexOf("http://" + HttpBizBase.Basepath + "/AliCallBack")==0) {//支付成功的回调地址
            		if (callBack != null) {
            			callBack.Success();
            		}
            		finish();
            	}              
            	else if (url.indexOf("http://pay.example/?Error")==0){
            		if (callBack != null) {
            			callBack.Fail("9999");
            		}
            		finish();
            	}
            	else
            	{
            		// Any other URL is loaded in this same WebView, and returning true stops the
            		// system from handing it to an external browser.
            		view.loadUrl(url);    
                    return true;  
            	}
            	return false;
            }
   
            @Override
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {   
            }   
             
        });    
        payWeb.setWebChromeClient(new WebChromeClient()
        {
        	public void onProgressChanged(WebView view, int newProgress) {
				// The dialog is cancelled only at 100%, so a page that never finishes loading
				// leaves it on screen.
				if (newProgress == 100) {
					progressDialog.cancel();
				}
				super.onProgressChanged(view, newProgress);
        	}
        });
	 
		base.addView(payWeb);
	}

};
