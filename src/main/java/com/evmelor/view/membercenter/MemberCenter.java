/*
 * Builds a member centre screen entirely in code: a bottom bar of four icon tabs sits under a
 * content area with id 501, which holds one fragment at a time. onCreate assembles the views and
 * wires the tab listeners through addEvent. It then picks the first page from the launching
 * intent, either by firing a tab's click handler or, when the price extra is "1", by showing
 * UserPrice directly. Each tab handler sets the title text and the visibility of the back and exit
 * buttons, swaps the fragment in 501 and redraws all four icons so only the chosen tab looks
 * selected.
 */
package com.evmelor.view.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.base.BaseFragmentActivity;

public class MemberCenter extends BaseFragmentActivity {
	ImageView backImg,account,account1,account2,account3,userimg;
	Button tuiChuImg;
	TextView countCenter;
	/**
	 * Every tab handler reassigns manager and transaction, and each transaction is begun and
	 * committed inside that one handler, so no transaction stays open between calls.
	 */
	private FragmentManager manager=null;
	private FragmentTransaction transaction	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUntilImpl.addActivity(this);
		
		// This class never sets its own content view, so ids 100 and 102 to 105 must come from the
		// layout that the base class's onCreate installs; a missing id yields null and the
		// following call throws.
		backImg = (ImageView) findViewById(102);
		tuiChuImg=(Button) findViewById(104);
		tuiChuImg.setVisibility(View.VISIBLE);
		countCenter = (TextView) findViewById(103);
		countCenter.setText("用户中心");
		
		TextView changeAccount=(TextView) findViewById(105);
		LinearLayout mainLinearLayout = (LinearLayout) this
				.findViewById(100);
		RelativeLayout bodyLayout = new RelativeLayout(getApplicationContext());
		bodyLayout.setId(1109);
		LinearLayout.LayoutParams lpBodyLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		
		LinearLayout linearLayout = new LinearLayout(
				getApplicationContext());
		linearLayout.setId(1102);
		linearLayout.setPadding(0, dip2px(25), 0, dip2px(25));
		linearLayout.setPadding(0, 0, 0, dip2px(1));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);		
		// The tab bar is a ninth of the display width tall: a display 1080 px wide gives a 120 px
		// bar.
		RelativeLayout.LayoutParams lpLinearLayout = new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT,this.getDisplayWidth()/9);
 
		// ALIGN_PARENT_BOTTOM is a boolean rule, so the non-zero id passed here only switches it
		// on and pins the bar to the bottom of bodyLayout.
		lpLinearLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,bodyLayout.getId());
		
		// Content container 501 is the target of every fragment transaction in this class. The
		// ABOVE rule confines it to the space over the tab bar.
		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setId(501);
		linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lpLinearLayout2 = new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lpLinearLayout2.addRule(RelativeLayout.ABOVE,linearLayout.getId());
	
		RelativeLayout _ly = new RelativeLayout(
				getApplicationContext());
		_ly.setId(1101);
		LinearLayout.LayoutParams lpim = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Equal weights on the four cells split the bar's width into quarters, one per icon.
		lpim.weight=1.0f;
		linearLayout.addView(_ly, lpim);
		

		this.account = new ImageView(getApplicationContext());
		this.account.setId(1103);
		account.setImageDrawable(this.getLogoDrawable("account.png"));
		// Integer arithmetic runs left to right. For a screen height of 1300 this gives
		// 1300/13=100, *4=400, /5=80 px tall, then 80*51=4080, /73=55 px wide, a shape of about
		// 51:73. The other three icons use the same size.
		RelativeLayout.LayoutParams lpim4 = new RelativeLayout.LayoutParams(
				this.getScreenHeight()/13*4/5*51/73,this.getScreenHeight()/13*4/5);
		
		 
		// CENTER_IN_PARENT is also boolean, so the id argument acts only as a non-zero flag that
		// centres the icon in its cell.
		lpim4.addRule(RelativeLayout.CENTER_IN_PARENT,_ly.getId());
		_ly.addView(account, lpim4);
		RelativeLayout _ly2 = new RelativeLayout(
				getApplicationContext());
		_ly2.setId(1102);
		LinearLayout.LayoutParams lpim3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lpim3.weight=1.0f;
		lpim3.gravity=android.view.Gravity.CENTER_VERTICAL;
		
		linearLayout.addView(_ly2, lpim3);
		
		
		this.account1 = new ImageView(getApplicationContext());
		this.account1.setId(1104);
		account1.setImageDrawable(this.getLogoDrawable("kefu.png"));
		RelativeLayout.LayoutParams lpim5 = new RelativeLayout.LayoutParams(
				this.getScreenHeight()/13*4/5*51/73,this.getScreenHeight()/13*4/5);
		lpim5.addRule(RelativeLayout.CENTER_IN_PARENT,_ly2.getId());
		_ly2.addView(this.account1, lpim5);
		
		RelativeLayout _ly3 = new RelativeLayout(
				getApplicationContext());
		_ly3.setId(1103);
		LinearLayout.LayoutParams lpim6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lpim6.weight=1.0f;
		lpim6.gravity=android.view.Gravity.CENTER_VERTICAL;
		linearLayout.addView(_ly3, lpim6);
		
		this.account2 = new ImageView(getApplicationContext());
		this.account2.setId(1105);
		account2.setImageDrawable(this.getLogoDrawable("gift.png"));
		RelativeLayout.LayoutParams lpim7 = new RelativeLayout.LayoutParams(
				this.getScreenHeight()/13*4/5*51/73,this.getScreenHeight()/13*4/5);
		lpim7.addRule(RelativeLayout.CENTER_IN_PARENT,_ly3.getId());
		_ly3.addView(this.account2, lpim7);
		
		RelativeLayout _ly4 = new RelativeLayout(
				getApplicationContext());
		_ly4.setId(1104);
		LinearLayout.LayoutParams lpim8 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lpim8.weight=1.0f;
		lpim8.gravity=android.view.Gravity.CENTER_VERTICAL;
		linearLayout.addView(_ly4, lpim8);
		
		this.account3 = new ImageView(getApplicationContext());
		this.account3.setId(1106);
		account3.setImageDrawable(this.getLogoDrawable("luntan.png"));
		RelativeLayout.LayoutParams lpim9 = new RelativeLayout.LayoutParams(
				this.getScreenHeight()/13*4/5*51/73,this.getScreenHeight()/13*4/5);
		lpim9.addRule(RelativeLayout.CENTER_IN_PARENT,_ly4.getId());
		_ly4.addView(this.account3, lpim9);
		
		// Listeners must be installed before the performClick calls below, or those clicks would
		// do nothing.
		addEvent();
		bodyLayout.addView(linearLayout2, lpLinearLayout2);
		bodyLayout.addView(linearLayout, lpLinearLayout);
		// Attaching bodyLayout here puts container 501 into the activity's view hierarchy before
		// any fragment transaction below is committed.
		mainLinearLayout.addView(bodyLayout, lpBodyLayout);
		
		// Action 1, 2 or 3 fires the click handler of account1, account2 or account3. Any other
		// value, including the default 0, falls through to the price check.
		int Action=getIntent().getIntExtra("Action", 0);
		System.out.println("User Center Action:"+Action);
		if(Action==1){
			this.account1.performClick();
		}else if(Action==2){
			this.account2.performClick();
		}else if(Action==3){
			this.account3.performClick();
		}else{
			Intent intent = this.getIntent();
			if(intent!=null){
				String  price = intent.getStringExtra("price");
				// A price of "1" shows UserPrice under its own title and leaves the tab icons as
				// they were created. Any other price, or none, selects the account tab.
				if(price!=null && "1".equals(price) ){
					backImg.setVisibility(View.VISIBLE);
					countCenter.setText("充值记录");
					tuiChuImg.setVisibility(View.GONE);
					this.manager=this.getSupportFragmentManager();
					this.transaction = this.manager.beginTransaction();
					 UserPrice price2=new UserPrice();
					this.transaction.replace(501, price2, "PriceLog");
					this.transaction.commit();
				}else{
					this.account.performClick();
				}
			}
		}
	}
/**
 * Installs one click handler per tab icon. Each handler commits a new fragment instance into 501
 * under its own tag, so clicking the same tab again rebuilds that page.
 */
public void addEvent(){
	this.account.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			
			backImg.setVisibility(View.VISIBLE);
			// Only the account tab keeps the tuiChuImg button visible; the other three handlers
			// hide it.
			tuiChuImg.setVisibility(View.VISIBLE);
			countCenter.setText("账户中心");
			manager=getSupportFragmentManager();
			transaction = manager.beginTransaction();
			UserInfo accountInfoFragment = new UserInfo();
			transaction.replace(501, accountInfoFragment, "accountInfoFragment");
			transaction.commit();
			
			account.setImageDrawable(MemberCenter.this.getLogoDrawable("account.png"));
			account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
			account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
			account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
		}
	});
	this.account1.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			backImg.setVisibility(View.VISIBLE);
			countCenter.setText("客服中心");
			tuiChuImg.setVisibility(View.GONE);
			manager=getSupportFragmentManager();
			transaction = manager.beginTransaction();
			KeFuCenter kefuCenter = new KeFuCenter();
			transaction.replace(501, kefuCenter, "kefuCenter");
			transaction.commit();
			
			// Resetting all four icons keeps exactly one tab marked. The clicked icon shows its
			// "_l" image, and the account icon switches to "account_n.png" whenever another tab is
			// chosen.
			account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
			account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu_l.png"));
			account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
			account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
		}
	});
	this.account2.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			backImg.setVisibility(View.VISIBLE);
			tuiChuImg.setVisibility(View.GONE);
			// This replaces backImg's click listener for the rest of the activity's life. While
			// the "giftCenter" fragment is present and the static GiftCenter web view has history,
			// back steps through that history. Once another tab has replaced the gift fragment,
			// the tag lookup returns null and back closes the activity.
			backImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(getSupportFragmentManager().findFragmentByTag("giftCenter") != null && GiftCenter.webView.canGoBack()){
						GiftCenter.webView.goBack();
					}else{
						finish();
					}
				}
			});
			countCenter.setText("礼包中心");
			manager=getSupportFragmentManager();
			transaction = manager.beginTransaction();
			GiftCenter giftCenter = new GiftCenter();
			transaction.replace(501, giftCenter, "giftCenter");
			transaction.commit();
			
			account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
			account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
			account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift_l.png"));
			account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan.png"));
		}
	});
	this.account3.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			backImg.setVisibility(View.VISIBLE);
			tuiChuImg.setVisibility(View.GONE);
			countCenter.setText("玩家论坛");
			manager=getSupportFragmentManager();
			transaction = manager.beginTransaction();
			BBSCenter bbsCenter = new BBSCenter();
			transaction.replace(501, bbsCenter, "bbsCenter");
			transaction.commit();
			
			account.setImageDrawable(MemberCenter.this.getLogoDrawable("account_n.png"));
			account1.setImageDrawable(MemberCenter.this.getLogoDrawable("kefu.png"));
			account2.setImageDrawable(MemberCenter.this.getLogoDrawable("gift.png"));
			account3.setImageDrawable(MemberCenter.this.getLogoDrawable("luntan_l.png"));
		}
	});
}
}
