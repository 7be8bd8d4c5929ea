/*
 * Hosts a forum screen inside a fragment. onCreateView returns a LinearLayout holding a notice
 * text and also creates a WebView with ID 602; onActivityCreated then looks up ID 602 through
 * getView(). setLitener holds the WebView setup: it enables JavaScript, loads bbs.html from
 * HttpBizBase.Basepath with the app ID as fid, keeps link clicks inside the WebView, and drives a
 * spinner dialog through a Handler, where message 0 shows it and message 1 hides it.
 */
package com.evmelor.view.membercenter;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evmelor.biz.http.HttpBizBase;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragment;

public class BBSCenter extends  BaseFragment {
    WebView webView;
    LinearLayout  bbsMainLayout;
    ProgressDialog pd;
    Handler handler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setView runs here rather than in onCreateView because getView() returns the root view
        // only after onCreateView has returned.
        setView();
        super.onActivityCreated(savedInstanceState);
    }
    private void setLitener(){
        webView.getSettings().setJavaScriptEnabled(true);
        // The forum page is chosen per app: fid carries WuYou_SDKInstace.sEntity.AppID, appended
        // after the Basepath host.
        webView.loadUrl("http://"+ HttpBizBase.Basepath+"/sdk/bbs.html?fid="+ WuYou_SDKInstace.sEntity.AppID);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 根据传入的参数再去加载新的网页
                return true;// 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }
        });
        pd=new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("数据载入中，请稍候！");
        // Created without a Looper argument, this Handler is bound to the thread that runs
        // setLitener. Both WebView callbacks send it only the empty messages 0 and 1.
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(!Thread.currentThread().isInterrupted()){
                    switch(msg.what){
                        case 0:
                            pd.show();//显示进度对话框
                            break;
                        case 1:
                            pd.hide();//隐藏进度对话框
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        // Setting a second client replaces the one set above, so this one handles link clicks. It
        // shows the dialog, loads the URL in place, and returns true so no external browser opens.
        webView.setWebViewClient(new  WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handler.sendEmptyMessage(0);//显示进度对话框
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int  newProgress) {
                // Only a value of exactly 100 hides the dialog; lower progress values leave it
                // showing.
                if(newProgress==100){
                    handler.sendEmptyMessage(1);//隐藏进度对话框
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    private void setView(){
        webView=(WebView)getView().findViewById(602);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        bbsMainLayout=new LinearLayout(getActivity());
        WebView bbsView = new WebView(getActivity());
        // 602 is the ID that setView searches for.
        bbsView.setId(602);
        TextView shuoming=new TextView(getActivity());
        shuoming.setText("该功能正在优化中");
        LayoutParams shuomingLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bbsMainLayout.addView(shuoming,shuomingLayoutParams);
        return bbsMainLayout;
    }
}
