/*
 * Runs a timed automatic login for a known account while showing a small dialog with the account
 * name, a spinner and a switch-account button. The constructor schedules a Timer task every second
 * that posts the current countdown value to handler and then decrements it. When 0 arrives,
 * handler cancels the timer and calls UserQuickLogin, which sends the stored name and password
 * through UserHttpBiz.UserLogin. showDialog must run before dismiss, because dismiss acts on the
 * static dialog that showDialog creates. isSwitch is shared between the switch button and the
 * success callback, so a login that completes after the user switches accounts is not applied.
 */
package com.evmelor.view.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.biz.http.UserHttpBiz;
import com.evmelor.callback.WuYou_HttpDataCallBack;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.common.FloatingPanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class FastLogin {
	  Activity activity;
	  private String UserName;
      private String PassWord;
      /**
       * This field is static, so it holds the dialog from the most recent showDialog call of any
       * instance.
       */
      public static AlertDialog dialog;
      /**
       * With a start value of 3, the task posts 3, 2, 1 and 0 at 0, 1, 2 and 3 seconds.
       */
      private  int seconds ;
      /**
       * The timer is cancelled when the count reaches 0, when the user switches accounts, and
       * after a successful login.
       */
      public Timer timer;
      /**
       * Set by the switch button; the success callback checks it before binding the user.
       */
      public Boolean isSwitch=false;
      public FastLogin(Activity activity,String userName,String Password){
    	  this.activity =activity;
    	  this.UserName= userName;
    	  this.PassWord= Password;
    	  this.seconds =3;
    	  timer = new Timer();
    	  // Counts down once per second; the login starts when the count reaches 0
    	  timer.schedule(new TimerTask() {
    	    
    	    public void run() {
    	    	// The post-decrement sends the current value and then lowers it. handler is a
    	    	// field initializer, so it exists before this constructor body runs, and it is
    	    	// bound to the Looper of the constructing thread.
    	    	handler.sendEmptyMessage(seconds--);
    	    }
    	 },0,1000);
      }
      public void showDialog(){
    	  RelativeLayout MainLayout = new RelativeLayout(activity);
    	  MainLayout.setId(1423);
    	  RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	  
    	  RelativeLayout loginLayout = new RelativeLayout(activity);
    	  loginLayout.setId(1400);
    	  loginLayout.setBackgroundColor(Color.WHITE);
    	  // The card is 320x120 dp and centered in the full-size root layout.
    	  RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(dip2px(320), dip2px(120));
    	  loginLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, MainLayout.getId());
    	  
    	  RelativeLayout accountLayout = new RelativeLayout(activity);
    	  accountLayout.setId(1402);
    	  RelativeLayout.LayoutParams accountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	  accountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, loginLayout.getId());
    	  accountLayoutParams.setMargins(0, dip2px(20), 0, dip2px(15));
    	 
    	  TextView accountText = new TextView(activity);
          accountText.setId(1403);
    	  accountText.setText("无忧玩账号：");
    	  accountText.setTextColor(Color.BLACK);
    	  RelativeLayout.LayoutParams accountTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	 
    	  TextView account = new TextView(activity);
    	  account.setId(1404);
    	  account.setText(UserName);
    	  account.setTextColor(Color.BLACK); 
    	  RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  accountParams.addRule(RelativeLayout.RIGHT_OF, accountText.getId());
		  
		  RelativeLayout loadLayout = new RelativeLayout(activity);
		  loadLayout.setId(1406);
		  RelativeLayout.LayoutParams loadLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  loadLayoutParams.setMargins(0, dip2px(0), 0, 0);
		  loadLayoutParams.addRule(RelativeLayout.BELOW, accountLayout.getId());
		  loadLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, MainLayout.getId());
		  
		  ProgressBar progressBar = new ProgressBar(activity);
		  progressBar.setId(1405);
		  RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(dip2px(25), dip2px(25));
		  progressBarParams.rightMargin = dip2px(5);
		  progressBarParams.addRule(RelativeLayout.CENTER_VERTICAL, loadLayout.getId());
		   
		  TextView load = new TextView(activity);
		  load.setId(1407);
		  load.setText("正在登录……");
		  load.setTextSize(15);
		  load.setTextColor(Color.parseColor("#666666"));
		  RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  loadParams.addRule(RelativeLayout.RIGHT_OF, progressBar.getId());
		  loadParams.addRule(RelativeLayout.CENTER_VERTICAL, loadLayout.getId());
		
		  Button changeAccount = new Button(activity);
		  changeAccount.setId(1408);
		  changeAccount.setBackgroundColor(Color.parseColor("#a9c641"));
		  changeAccount.setText("切换账号");
		  changeAccount.setTextColor(Color.WHITE);
		  changeAccount.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    			    // Cancelling here stops the countdown before it posts 0, so no login request
    			    // starts. If a request is already in flight, isSwitch keeps its success path
    			    // from acting.
    			    timer.cancel();
    				FastLogin.this.isSwitch =true;
    				FastLogin.this.dismiss();
    				UserRegLoginControl.UserLoginActivity();
    			}
    	  });
		  changeAccount.setTextSize(14);
		  RelativeLayout.LayoutParams changeAccountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(35));
		  changeAccountParams.addRule(RelativeLayout.RIGHT_OF, load.getId());
		  changeAccountParams.setMargins(dip2px(10), dip2px(5), 0, 0);
		  
		   
		  
		  accountLayout.addView(accountText, accountTextParams);
		  accountLayout.addView(account,accountParams);
		  loadLayout.addView(progressBar, progressBarParams);
		  loadLayout.addView(load, loadParams);
		  loadLayout.addView(changeAccount, changeAccountParams);
		  loginLayout.addView(accountLayout,accountLayoutParams);
	      loginLayout.addView(loadLayout, loadLayoutParams);
	      MainLayout.addView(loginLayout,loginLayoutParams);
	      
		  // The window content is set after show(), because the AlertDialog installs its own
		  // layout when it is first shown and that layout would replace this one.
		  dialog = new AlertDialog.Builder(activity).create();
		  dialog.show();
		  Window window = dialog.getWindow();
		  window.setContentView(MainLayout, MainParams);
		  // The dialog is stretched to full width, and its height follows the content.
		  window.setLayout(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  window.setGravity(Gravity.CENTER);
      }
      /**
       * This acts on the static dialog, so showDialog must have run first.
       */
      public void dismiss(){
    	  dialog.dismiss();
      }
      private void UserQuickLogin(){
  		UserHttpBiz.UserLogin(UserName,PassWord, new WuYou_HttpDataCallBack() {

  			@Override
  			public void HttpSuccess(String _result) {
  				// Success needs a '|' after the first character; for example, "123|abc" passes,
  				// while "-1" or "|x" go to the error branch.
  				if (_result.indexOf('|') > 0) {
  					if(!FastLogin.this.isSwitch){
  					// This branch binds the account, reports UserID and Token to the registered
  					// callback, closes the login control, stops the timer, hides the dialog and
  					// creates the floating panel.
  					UserRegLoginControl.BindUserLoginInfo(_result, UserName,PassWord, true, activity);
  					UserRegLoginControl.callBack.Success(WuYou_SDKInstace.uEntity.UserID
  							, WuYou_SDKInstace.uEntity.Token);
  					UserRegLoginControl.Close();
  					timer.cancel();
  					dismiss();
  					FloatingPanel.singleton().createFloatView(WuYou_SDKInstace.Context);
  					}
  				} else {
  					// Here the result is read as an integer: -1 selects the not-registered
  					// message, and any other number selects the wrong-password message.
  					UserRegLoginControl.MsgBoxShow(
  							"失败",
  							(Integer.valueOf(_result) == -1 ? "原因：注册信息不存在!"
  									: "原因：用户密码错误!"),activity);
  					// The timer needs no cancel here, since the handler already cancelled it
  					// before starting the request.
  					dismiss();
  				}
  			}
  			@Override
  			public void HttpFail(int ErrCode) {
  				// On a transport failure the dialog is closed and the error code is handed to
  				// CommonControl.ServerTranError.
  				dismiss();
  				CommonControl.ServerTranError(ErrCode, activity, false);
  			}
  		 });
  	}
	  private int dip2px(float dipValue) {
	      float scale = activity.getResources().getDisplayMetrics().density;
	 
	      // Adding 0.5 before truncating rounds to the nearest pixel; 25 dp at density 1.5 gives
	      // 37.5 + 0.5 = 38.
	      return (int) (dipValue * scale + 0.5f);
	}
	  private Handler handler = new Handler(){@Override
		public void handleMessage(Message msg) {
			// Counts 3, 2 and 1 arrive here too, but only 0 triggers the login, so it runs once.
			switch(msg.what){
		    case 0:	
		    	  timer.cancel();
		    	  UserQuickLogin();
		    	break;
		    }
		}};
		
		/**
		 * Decodes an image from the assets folder WuYouSDK/Images/ and closes the stream in
		 * finally. If opening fails, bitmap stays null and the returned drawable wraps null.
		 */
		protected BitmapDrawable getLogoDrawable(String fileName) {

			AssetManager am = activity.getAssets();

			InputStream is = null;
			Bitmap bitmap = null;
			try {
				is = am.open("WuYouSDK/Images/" + fileName);
				bitmap = BitmapFactory.decodeStream(is);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

			}
			return new BitmapDrawable(bitmap);

		}
}
