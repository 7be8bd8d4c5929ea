/*
 * A fragment for the member centre's content area that, as built in onCreateView, shows only a
 * one-line notice inside a LinearLayout. onActivityCreated looks up view id 602 in the fragment's
 * view before calling the superclass. setLitener loads a page built from HttpBizBase.Basepath plus
 * the query string from GetViewHttpParams, with JavaScript enabled. In that flow a Handler drives
 * a spinner ProgressDialog, which loadurl and the chrome client's progress callback show and hide
 * through messages.
 */
package com.evmelor.view.membercenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.base.BaseFragment;

public class UserPrice extends BaseFragment {

	WebView webView;
	Handler handler;
	ProgressDialog pd;
	LinearLayout giftMainLayout;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setView runs after onCreateView has returned, so getView() is available here.
		this.setView();
		super.onActivityCreated(savedInstanceState);
	}

	private void setLitener() {
		String urlParams=CommonUntilImpl.GetViewHttpParams();
		this.webView.getSettings().setJavaScriptEnabled(true);
		
		this.webView.loadUrl("http://"+HttpBizBase.Basepath+"/sdk/userprice.aspx?"+urlParams);
		
		this.webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView wv, String url) {
				wv.loadUrl(url);
				return true;
			}
		});
		pd = new ProgressDialog(getActivity()); 
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		pd.setMessage("数据载入中，请稍候！");
		// Message 0, sent by loadurl before loading, shows the dialog. Message 1, sent when
		// progress reaches 100, hides it. Other codes are ignored.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted()){
					switch(msg.what){
						case 0:
							pd.show();
							break;
						case 1:
							pd.hide();
							break;
						default:
								break;
					}
				}
				super.handleMessage(msg);
			}
			
		};
		this.webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView wv, String url) {
				loadurl(wv,url);
				return true;
			}
		});
		this.webView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int progress) {
				if(progress==100){
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});
		
	}
	private void setView() {
		this.webView = (WebView) getView().findViewById(602);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		this.giftMainLayout=new LinearLayout(this.getActivity());
		
		// The web view is created but not attached; only a notice is shown
		WebView view=new WebView(this.getActivity());
		view.setId(602);
		TextView shuoming = new TextView(this.getActivity());
		shuoming.setText("该功能正在优化中");
		LinearLayout.LayoutParams shuomingLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		this.giftMainLayout.addView(shuoming, shuomingLayoutParams);
		return this.giftMainLayout;
	}
	
	/**
	 * Sends message 0 first so the spinner is requested before the load starts on the new thread.
	 */
	public void loadurl(final WebView view,final String url){
		Thread thread=new Thread(){
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
		   }
		};
		thread.start();
	}

}
