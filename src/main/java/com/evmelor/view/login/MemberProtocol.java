/*
 * Builds a user-agreement screen entirely in code and moves on to the login screen once the user
 * agrees. onCreate assembles the views from the inside out: a full-screen background layout holds
 * a centred fixed-width panel, and that panel holds a vertical column with a title, a framed box
 * containing a WebView that shows the agreement HTML, and an agree button. The button's click goes
 * through onClick, which starts MemberLogin and closes this activity.
 */
package com.evmelor.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.view.base.BaseFragmentActivity;

/**
 * 用户协议
 */
public class MemberProtocol extends BaseFragmentActivity implements OnClickListener{
    /**
     * Kept as a field so onCreate can wire it up; its id 105 is the value onClick switches on.
     */
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainRelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This id is what the CENTER_IN_PARENT rule below refers to.
        mainRelativeLayout.setId(101);
        // 背景
        mainRelativeLayout.setBackgroundDrawable(getLogoDrawable("bg.jpg"));
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The panel width is fixed at 600 dp, converted to pixels by dip2px, and its height wraps
        // its content.
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(dip2px(600), LayoutParams.WRAP_CONTENT);
        relativeLayout.setId(102);
        // 中间内容的布局边界
        RelativeParams.setMargins(dip2px(100), dip2px(30), dip2px(100), dip2px(30));
        // Centres the panel both horizontally and vertically inside the background layout.
        RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, mainRelativeLayout.getId());
        LinearLayout mLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setPadding(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        mLinearLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));

        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout2.setId(103);

        // 顶部文字框
        TextView textView = new TextView(this);
        textView.setText("用户协议");
        textView.setTextColor(Color.parseColor("#f0831a"));
        textView.setTextSize(setLogoFontSize());
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = dip2px(10);
        relativeLayout2.addView(textView, textViewParams);

        // 协议文本框
        LinearLayout mLinearLayout2 = new LinearLayout(this);
        mLinearLayout2.setBackgroundDrawable(getInputDrawable2());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dip2px(8), 0, dip2px(8));

        // 协议内容的 WebView
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(120));
        webViewParams.setMargins(dip2px(2), dip2px(2), dip2px(2), dip2px(2));
        // The WebView height is fixed at 120 dp, so a longer agreement scrolls inside the WebView
        // instead of stretching the panel.
        WebView webView=new WebView(this);
        // A null base URL makes the page load as about:blank, and the HTML string from
        // getIntroduce is read as UTF-8.
        webView.loadDataWithBaseURL(null,getIntroduce(),"text/html", "utf-8", null);
        mLinearLayout2.addView(webView, webViewParams);

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(40));
        btn = new Button(this);
        btn.setBackgroundColor(Color.parseColor("#f0831a"));
        // This id must match the case in onClick, or clicks on the button will do nothing.
        btn.setId(105);
        btn.setOnClickListener(this);
        btn.setTextSize(setFontSize());
        btn.setText("我同意");
        btn.setTextColor(Color.WHITE);
        btnParams.addRule(RelativeLayout.BELOW, webView.getId());
        btnParams.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        // The order of these addView calls sets the vertical order in the column: title, then the
        // agreement box, then the button.
        mLinearLayout.addView(relativeLayout2,reLayoutParams);
        mLinearLayout.addView(mLinearLayout2, layoutParams2);
        mLinearLayout.addView(btn, btnParams);
        relativeLayout.addView(mLinearLayout, layoutParams);
        mainRelativeLayout.addView(relativeLayout, RelativeParams);
        // The content view is set only after the whole tree is built, and it is attached in one
        // step.
        setContentView(mainRelativeLayout, mainRelativeParams);
    }

    @Override
    public void onClick(View v) {
        // Only id 105 is handled, so clicks from any other view fall through and are ignored.
        switch (v.getId()) {
            case 105:
                // 我同意
                Intent intent = new Intent();
                intent.setClass(MemberProtocol.this, MemberLogin.class);
                startActivity(intent);
                // Finishing here removes the agreement screen from the back stack, so pressing
                // back on the login screen does not return to it.
                finish();
                break;

        }
    }
}
