/*
 * Fragment that shows a WebView loading a fixed service page, with a spinner dialog while followed
 * pages load. onCreateView builds the layout with the WebView under id 602, and onActivityCreated
 * then finds and configures it, so that order is required. Tapped links load inside the same
 * WebView. A Handler on the main thread shows the dialog for each followed link and hides it when
 * progress reaches 100.
 */
package com.evmelor.view.membercenter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evmelor.view.base.BaseFragment;

/**
 * 文件: KeFuCenter.java
 * Description:客服中心
 */
@SuppressLint("ValidFragment")
public class KeFuCenter extends BaseFragment {

	LinearLayout keFuMainLayout;
	WebView webView;
	
	ProgressDialog pd;
	Handler handler;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setView must run first: it reads getView(), which onCreateView has filled, and sets
		// webView, which setLitener uses.
		setView();
		setLitener();
		super.onActivityCreated(savedInstanceState);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	private void setLitener(){
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);          
        webView.loadUrl("http://m.gameportal.example/api/service");
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
        		view.loadUrl(url);  
        		return true;  
        	}
        });
        
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("数据载入中，请稍候！");
        
        // Created here on the main thread, so messages 0 (show) and 1 (hide) sent from the WebView
        // callbacks run on the UI thread; any other code is ignored.
        handler = new Handler() {
        	public void handleMessage(Message msg) {
        		if (!Thread.currentThread().isInterrupted()) {
        			switch (msg.what) {
        			case 0:
        				pd.show();
        				break;
        			case 1:
        				pd.hide();
        				break;
        			}				
        		}
        		super.handleMessage(msg);
        	}
        };
        
        // This client replaces the one set above. It shows the dialog, loads the followed URL in
        // this WebView, and returns true so no outside app handles the link.
        webView.setWebViewClient(new WebViewClient() {    
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {               
        		handler.sendEmptyMessage(0);// 显示进度对话框
        		view.loadUrl(url);  
        		return true;  
        	}  
        });  
        
        webView.setWebChromeClient(new WebChromeClient() {
        	public void onProgressChanged(WebView view, int progress) {           
        		// Only a full 100 hides the dialog. The first loadUrl call sends no 0, so the
        		// dialog first appears on a followed link.
        		if (progress == 100) {
        			handler.sendEmptyMessage(1);//隐藏进度对话框 
        		}
        		super.onProgressChanged(view, progress);
        	}
        });
        
	}
	
	private void setView(){
		webView=(WebView)getView().findViewById(602);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout is built in code, and 602 is the id that setView looks up.
		keFuMainLayout=new LinearLayout(getActivity());
		WebView keFuWebView=new WebView(getActivity());		
		keFuWebView.setId(602);
		keFuMainLayout.addView(keFuWebView);
		return keFuMainLayout;
	}
	
}
