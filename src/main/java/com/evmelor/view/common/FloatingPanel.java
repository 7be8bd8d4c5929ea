/*
 * Puts a draggable floating button into the activity's window through its WindowManager. After
 * seven idle seconds the button docks to the nearer side edge, where a half-logo button replaces
 * it. Tapping the full button opens a horizontal popup menu: four of its icons call
 * CommonControl.UserCenterActivity with an index, and one icon docks the button at once. One
 * shared instance comes from singleton(). createFloatView must run first, because it sets the
 * activity, wmParams, the window manager and the screen size that every other method reads. Timer
 * threads only post messages to the two Handlers, and the Handlers change the views on the thread
 * that built the instance.
 */
package com.evmelor.view.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class FloatingPanel {

	private final static int MATCH_PARENT = -1;
	private final static int WRAP_CONTENT = -2;

	/**
	 * The instance is created lazily on the first call and then shared by all callers.
	 */
	private static FloatingPanel instance;
	public static FloatingPanel singleton() {
		if(instance == null){
			instance = new FloatingPanel();
		}
		return instance;
	}

	/**
	 * Read by the button's click handler to choose between opening the menu and dismissing it.
	 */
	private boolean showFlag = false;
	/**
	 * Idle delay before docking. Each timer first fires after seconds * 1000 = 7000 ms and then
	 * repeats every 1000 ms until the handler cancels it.
	 */
	private int seconds = 7;
	private PopupWindow pop;
	private Button btn,btn_LorR;
	/**
	 * The current docking countdown. Every touch or tap cancels it and schedules a new one, so
	 * docking happens only after seven seconds with no interaction.
	 */
	private Timer timer;
	private LinearLayout mFloatLayout;
	private WindowManager.LayoutParams wmParams;
	private WindowManager mWindowManager;
	private Activity context;
	/**
	 * Static flag that is true between createFloatView and close. close checks it so that teardown
	 * runs only when a panel was added.
	 */
	private static boolean ifShowFloating = false;
	
	private Display mDisplay;
    /**
     * Screen size captured once in createFloatView. It sets the start position and the docking
     * bounds.
     */
    private int width;
    private int height;
	
    private Timer hintTimer;
    private PopupWindow hint_Window;
    private TextView hintText;
    
	/**
	 * When a timer message arrives, swaps the full button for the edge button and snaps x to 0 or
	 * to the right bound, depending on which half x is in. In landscape the larger stored
	 * dimension is the bound. For example, a size captured as 1080x1920 compares x with 960 and
	 * snaps to 0 or 1920. The timer is then cancelled, so docking happens once per countdown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("msg.what: " + msg.what);
			if (msg.what == 0x123) {
				btn.setVisibility(View.GONE);
				btn_LorR.setVisibility(View.VISIBLE);
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (wmParams.x < width / 2) {
						wmParams.x = 0;
						btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
					} else {
						wmParams.x = width;
						btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
					}
				} else {
					if (width > height) {
						if (wmParams.x < width / 2) {
							wmParams.x = 0;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
						} else {
							wmParams.x = width;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
						}
					} else {
						if (wmParams.x < height / 2) {
							wmParams.x = 0;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
						} else {
							wmParams.x = height;
							btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
						}
					}
				}
				mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				if (pop != null) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
				timer.cancel();
			}
		}
	};

	/**
	 * Closes the hint popup when its one-shot five-second timer fires.
	 */
	private Handler hint_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x123) {
				hint_Window.dismiss();
			}
		}
	};
	
	public static boolean getIfShowFloating(){
		return ifShowFloating;
	}
	
	public void createFloatView(final Activity context) {
		// Tears down any earlier panel first, so calling this again replaces the old view instead
		// of adding a second one.
		close();
		ifShowFloating = true;
		this.context = context;
		mDisplay = context.getWindowManager().getDefaultDisplay();
        width = mDisplay.getWidth();
        height = mDisplay.getHeight();
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;// 设置window type
		wmParams.format = PixelFormat.RGBA_8888;// 设置图片格式，效果为背景透明
		// 设置Window flag  
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL  
                               | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the button
		// starts at the right edge, halfway down the screen.
		wmParams.x = width;
		wmParams.y = height / 2;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		btn = new Button(context);
		btn.setId(100);
		btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
		
		RelativeLayout.LayoutParams btnParams = getRLayoutParams(dip2px(40), dip2px(40));
		
		btn_LorR = new Button(context);
		btn_LorR.setId(200);
		btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logol.png"));
		RelativeLayout.LayoutParams btn_LorRParams = getRLayoutParams(dip2px(40), dip2px(40));
		// The edge button stays hidden until the first docking.
		btn_LorR.setVisibility(View.GONE);
		
		mFloatLayout = new LinearLayout(context);
		mFloatLayout.setOrientation(LinearLayout.HORIZONTAL);
		mFloatLayout.addView(btn, btnParams);
		mFloatLayout.addView(btn_LorR, btn_LorRParams);
		// 添加mFloatLayout
		mWindowManager = context.getWindowManager();
		mWindowManager.addView(mFloatLayout, wmParams);
		// 启动计时器
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0x123);
			}
		}, seconds * 1000, 1000);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap restarts the idle countdown and then toggles the menu.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
				
				if (showFlag == false) {
					showPopUp(v);
				} else {
					pop.dismiss();
				}
			}
		});

		btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// After this switch, every touch event still restarts the countdown below,
				// including ACTION_DOWN, which first cancels it here.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					timer.cancel();
					break;
				case MotionEvent.ACTION_UP:
					// On release, LaunchTask slides the button to the nearer edge.
					new LaunchTask().execute();
					break;
				case MotionEvent.ACTION_MOVE:
					// Centres the layout under the finger, raised 50 px. The button's normal logo
					// is restored while it is dragged.
					wmParams.x = (int) event.getRawX() - mFloatLayout.getWidth() / 2;
					wmParams.y = (int) event.getRawY() - mFloatLayout.getHeight() / 2 - 50;
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					btn.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo.png"));
					break;
				default:
					break;
				}
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
				// Returning false leaves the event unconsumed, so the view still turns a tap into
				// the click handled above.
				return false;
			}
		});

		// Dragging the docked edge button brings back the full button. Returning true consumes
		// every event, so the edge button itself never gets a click.
		btn_LorR.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("Recycle")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					btn.setVisibility(View.VISIBLE);
					btn_LorR.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0x123);
					}
				}, seconds * 1000, 1000);
				return true;
			}
		});
		
		// The hint appears next to the button, and hintTimer closes it once, after 5 s.
		showHintPopUp(btn);
        hintTimer = new Timer();
        hintTimer.schedule(new TimerTask(){

			@Override
			public void run() {
				hint_Handler.sendEmptyMessage(0x123);
			}
        	
        }, 5*1000);
	}

	private void showHintPopUp(View v){
		RelativeLayout hintLayout = new RelativeLayout(context);
		hintLayout.setId(600);
		hintLayout.setGravity(Gravity.CENTER);
		hintLayout.setPadding(dip2px(10), dip2px(5), dip2px(15), dip2px(5));
		
		hintText = new TextView(context);
		hintText.setText("点我进入礼包中心可以领礼包，进入账户中心修改密码哦！");
		RelativeLayout.LayoutParams hintTextParams = getRLayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		hintTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, hintLayout.getId());
		hintLayout.addView(hintText,hintTextParams);
		hint_Window = new PopupWindow(hintLayout,
				dip2px(255), dip2px(50));
		hint_Window.setBackgroundDrawable(getLogoDrawable("hint_bg.png"));

		// x is the screen width minus 295 dp. The popup is 255 dp wide, so its right edge sits 40
		// dp from the screen edge, beside the 40 dp button.
		hint_Window.showAtLocation(v, Gravity.NO_GRAVITY, width-dip2px(295), height/2+dip2px(20));
	}
	
	
	/**
	 * Builds the menu, ordering its icons and choosing its offset by which half of the screen v is
	 * in. The popup is kept in pop so that docking and close can dismiss it.
	 */
	private void showPopUp(View v) {

		LinearLayout menuLinearLayout = new LinearLayout(context);
		menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams menuSpaceParams = getLLayoutParams(dip2px(30),dip2px(30));

		
		// These locals hide the screen-size fields inside this method and hold the icon size and
		// spacing.
		int width = dip2px(22);
		int height = dip2px(30);
		int menuSpacingValue = dip2px(24);


		// 帐户管理
		ImageView accountImage = new ImageView(context);
		accountImage.setId(101);
		accountImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each menu icon calls CommonControl.UserCenterActivity with its own index, from 0
				// to 3.
				CommonControl.UserCenterActivity(0);
			}
		});
		accountImage.setBackgroundDrawable(getLogoDrawable("account_logo.png"));
		LinearLayout.LayoutParams accountParams = getLLayoutParams(width,height);
		accountParams.gravity = Gravity.CENTER;
		accountParams.leftMargin = menuSpacingValue;

		// 在线客服
		ImageView customerImage = new ImageView(context);
		customerImage.setId(102);
		customerImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(1);
			}
		});
		customerImage.setBackgroundDrawable(getLogoDrawable("kefu_logo.png"));
		LinearLayout.LayoutParams customerParams = getLLayoutParams(width,height);
		
		customerParams.gravity = Gravity.CENTER;
		customerParams.leftMargin = menuSpacingValue;

		// 礼包
		ImageView giftImage = new ImageView(context);
		giftImage.setId(103);
		giftImage.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(2);
			}
		});
		giftImage.setBackgroundDrawable(getLogoDrawable("gift_logo.png"));
		LinearLayout.LayoutParams giftParams = getLLayoutParams(width,height);
		giftParams.gravity = Gravity.CENTER;
		giftParams.leftMargin = menuSpacingValue;


		// 论坛
		ImageView bbsImage = new ImageView(context);
		bbsImage.setId(104);
		bbsImage.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				CommonControl.UserCenterActivity(3);
			}
		});
		bbsImage.setBackgroundDrawable(getLogoDrawable("luntan_logo.png"));
		LinearLayout.LayoutParams bbsParams = getLLayoutParams(width,height);
		bbsParams.gravity = Gravity.CENTER;
		bbsParams.leftMargin = menuSpacingValue;

		// 隐藏
		ImageView hiddenImage = new ImageView(context);
		hiddenImage.setId(105);
		hiddenImage.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Docks the button immediately. The side is chosen from the button's on-screen x
				// against the display width read now, not the stored width.
				int[] btnLocation = new int[2];
		        btn.getLocationOnScreen(btnLocation);
		        Display mDisplay = context.getWindowManager().getDefaultDisplay();
				btn.setVisibility(View.GONE);
				btn_LorR.setVisibility(View.VISIBLE);
				if (btnLocation[0] < mDisplay.getWidth() / 2) {
					wmParams.x = 0;
					btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2l.png"));
				}else {
					wmParams.x = mDisplay.getWidth();
					btn_LorR.setBackgroundDrawable(getLogoDrawable("floating_caohua_logo2r.png"));
				}
		        
		        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				if (pop != null) {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
			}
		});
		hiddenImage.setBackgroundDrawable(getLogoDrawable("hidden_logo.png"));
		LinearLayout.LayoutParams hiddenParams = getLLayoutParams(width,height);
		hiddenParams.gravity = Gravity.CENTER;
		hiddenParams.leftMargin = menuSpacingValue;
		
		
		
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Display mDisplay = context.getWindowManager().getDefaultDisplay();
		// Left half: icons run account, service, gift, forum, hide, and the popup opens to the
		// right of v. Right half: the hide icon comes first, with a different image, and the popup
		// opens to the left of v.
		if (location[0] < mDisplay.getWidth() / 2) {
			menuLinearLayout.addView(accountImage, accountParams);
			menuLinearLayout.addView(customerImage, customerParams);
			menuLinearLayout.addView(giftImage, giftParams);
			menuLinearLayout.addView(bbsImage, bbsParams);
			menuLinearLayout.addView(hiddenImage, hiddenParams);
			pop = new PopupWindow(menuLinearLayout, dip2px(255),dip2px(40));
			
			BitmapDrawable bitmapDrawable = getLogoDrawable("floating_window.png");
			// An alpha of 100 out of 255 makes the menu background partly transparent.
			bitmapDrawable.setAlpha(100);
			pop.setBackgroundDrawable(bitmapDrawable);
			// A focusable popup with a background closes on a touch outside it or on the back key.
			pop.setFocusable(true);
			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			System.out.println("v.getWidth(): " + v.getWidth());
			if (location[0] > 0) {
				location[0] = location[0] / 2;
			}
			if (location[1] > 0) {
				location[1] = location[1] / 2;
			}
			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			// x is the button width plus a third of it. For example, a 120 px button puts the menu
			// at 120 + 40 = 160 px.
			pop.showAtLocation(v, Gravity.NO_GRAVITY,
					v.getWidth() + v.getWidth() / 3, 0);
		}else {
			
			hiddenImage.setBackgroundDrawable(getLogoDrawable("hidden_logo2.png"));
			
			menuLinearLayout.addView(hiddenImage, hiddenParams);
			menuLinearLayout.addView(bbsImage, bbsParams);
			menuLinearLayout.addView(customerImage, customerParams);
			menuLinearLayout.addView(giftImage, giftParams);
			menuLinearLayout.addView(accountImage, accountParams);
			pop = new PopupWindow(menuLinearLayout, dip2px(255),dip2px(40));
			
			BitmapDrawable bitmapDrawable = getLogoDrawable("floating_window.png");
			bitmapDrawable.setAlpha(100);
			pop.setBackgroundDrawable(bitmapDrawable);
			pop.setFocusable(true);
			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			System.out.println("v.getWidth(): " + v.getWidth());
			if (location[0] > 0) {
				location[0] = location[0] / 2;
			}
			if (location[1] > 0) {
				location[1] = location[1] / 2;
			}
			System.out.println("x: " + location[0] + " -  y: " + location[1]);
			// The popup is shifted left by its own 255 dp width plus a third of the button width,
			// so it ends just left of the button.
			pop.showAtLocation(v, Gravity.NO_GRAVITY,
					-v.getWidth()/3-dip2px(255), 0);
		}
	}

	
	/**
	 * Slides the button toward the nearer edge, 8 px every 8 ms, on a background thread. The first
	 * loop runs only while 0 < x < width/2 and moves left; the second runs only while width/2 < x
	 * < width and moves right. With width 1080, x = 500 steps down to -4, and x = 600 steps up to
	 * exactly 1080.
	 */
	class LaunchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			while (true) {
				if (wmParams.x <= 0 || wmParams.x >= width / 2) {
					break;
				}
				wmParams.x -= 8;
				// Each step goes through onProgressUpdate, so updateViewLayout runs on the main
				// thread.
				publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			while (true) {
				if (wmParams.x >= width || wmParams.x <= width / 2) {
					break;
				}
				wmParams.x += 8;
				publishProgress();
				try {
					Thread.sleep(8);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Snaps x to exactly 0 or width, which removes overshoot such as -4.
			if (wmParams.x < width / 2) {
				wmParams.x = 0;
			} else {
				wmParams.x = width;
			}
			mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		}
	}

	/**
	 * Runs only while a panel is shown. It cancels both timers, dismisses both popups, removes the
	 * layout and clears the flag, so a repeated call does nothing.
	 */
	public void close() {
		if(ifShowFloating){
			if(timer != null){
				timer.cancel();
			}
			if(hintTimer != null){
				hintTimer.cancel();
			}
			if(hint_Window != null){
				hint_Window.dismiss();
			}
			if(pop != null){
				pop.dismiss();
			}
			mWindowManager.removeView(mFloatLayout);
			ifShowFloating = false;
		}
	}
	
	/**
	 * Reads an image from a fixed assets subfolder and decodes it. If opening fails, bitmap stays
	 * null and the drawable is still built from it. The stream is closed in finally whether or not
	 * decoding succeeds.
	 */
	private BitmapDrawable getLogoDrawable(String str){
		AssetManager am = context.getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = am.open("WuYouSDK/Images/"+str);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		finally {
			if (is != null) {
				try {
					is.close();  
				} catch (IOException e) {
					e.printStackTrace();
				}  
            }  
		}

		BitmapDrawable bd = new BitmapDrawable(bitmap);
		
		return bd;
		
	}
	
	/**
	 * Same rounding as in the progress dialog. For example, 40 dp at density 1.5 gives 60.5, which
	 * truncates to 60 px.
	 */
	private int dip2px(float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	private RelativeLayout.LayoutParams getRLayoutParams(int width, int height){
		return new RelativeLayout.LayoutParams(width, height);
	}
	
	private LinearLayout.LayoutParams getLLayoutParams(int width, int height){
		return new LinearLayout.LayoutParams(width, height);
	}
}
