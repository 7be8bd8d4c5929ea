/*
 * Hosts the password screen, which shows one of three fragments (AlertPwd, FindPwdByPhone,
 * FindPwdByQuestion) in a container with id 203 that is built in code. onCreate builds two tab
 * buttons, a hint line and that container, then picks the starting page from the "pwd" int extra.
 * Each switch begins a new transaction on the support fragment manager, keeps it in the shared
 * manager and transaction fields, and replaces the fragment in the container. The hint carries
 * clickable spans from getClickableSpan and getClickableSpan2; their listeners swap between the
 * phone and question pages and rebuild the hint with the other builder.
 */
package com.evmelor.view.membercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelor.biz.control.CommonControl;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.base.BaseFragmentActivity;

public class FindEditPassword extends BaseFragmentActivity {
	private Button alertPwd, findPwd;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * Holds the last hint string built by getClickableSpan or getClickableSpan2, which write it
	 * through setText and read it back through getText.
	 */
	private String text;
	TextView countCenter;
	private TextView hint;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUntilImpl.addActivity(this);
		// Ids 100, 102, 103 and 222 are not created in this class, so they must already exist once
		// super.onCreate returns; the back image and the 222 row both just close the screen.
		LinearLayout parentLayout = (LinearLayout) findViewById(100);
		parentLayout.setBackgroundDrawable(getLogoDrawable("userbg.png"));
		countCenter = (TextView) findViewById(103);
		ImageView countBack = (ImageView) findViewById(102);
		countBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindEditPassword.this.finish();
			}
		});
		RelativeLayout countCenterRelative = (RelativeLayout) findViewById(222);
		countCenterRelative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindEditPassword.this.finish();
			}
		});

		// Nesting is parentLayout > 500 > 501 (vertical) > tab row 200, hint 204 and fragment
		// container 203; the children are attached only at the end of onCreate.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setId(500);

		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout pageLayout = new LinearLayout(this);
		pageLayout.setId(501);
		pageLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams pageLayoutPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout tabLayout = new LinearLayout(this);
		tabLayout.setId(200);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabLayoutParams.setMargins(dip2px(25), dip2px(10), dip2px(25), 0);

		alertPwd = new Button(this);
		alertPwd.setId(201);
		alertPwd.setText("修改密码");
		alertPwd.setTextSize(setFontSize(60));
		alertPwd.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams alertPwdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each tab gets weight 1 so the row is split between them, and findPwd adds a 10dp gap on
		// its left.
		alertPwdLayoutParams.weight = 1;
		alertPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A fresh transaction is begun on every switch because a FragmentTransaction that
				// has been committed cannot be committed again.
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				AlertPwd alertPwd_ = new AlertPwd();
				alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
				findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
				// The hint is hidden on the change page because its links only lead to the
				// recovery pages.
				hint.setVisibility(View.GONE);
				countCenter.setText("修改密码");
				changeBg(alertPwd);
				transaction.replace(203, alertPwd_, "alertPwdFragment");
				transaction.commit();

			}
		});

		findPwd = new Button(this);
		findPwd.setId(202);
		findPwd.setText("找回密码");
		findPwd.setTextSize(setFontSize(60));
		findPwd.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams findPwdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		findPwdLayoutParams.weight = 1;
		findPwdLayoutParams.leftMargin = dip2px(10);
		findPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				// The hint is rebuilt here because the question link may have replaced it with
				// getClickableSpan2's text.
				hint.setText(getClickableSpan());
				countCenter.setText("找回密码");
				changeBg(findPwd);
				
				findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
				alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
				FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
				transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
				transaction.commit();

			}
		});

		// Every replace call targets this id, so only one of the fragments is shown at a time.
		LinearLayout alertFragment = new LinearLayout(this);
		alertFragment.setId(203);
		alertFragment.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams alertFragmentLayoutPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hint = new TextView(this);
		hint.setId(204);
		hint.setTextColor(Color.parseColor("#666666"));
		// LinkMovementMethod is what routes taps to the ClickableSpans; without it the links draw
		// but do nothing.
		hint.setMovementMethod(LinkMovementMethod.getInstance());
		hint.setText(getClickableSpan());
		LinearLayout.LayoutParams hintPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The "pwd" extra selects which page is shown first
		Intent intent = getIntent();
		// Value 1 opens the change page with the hint hidden, and 2 opens phone recovery with the
		// hint. Any other value, including the default 0 when the extra is absent, adds no
		// fragment, leaves the hint visible and sets no tab backgrounds.
		int pwd = intent.getIntExtra("pwd", 0);
		if (pwd == 1) {
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.GONE);
			countCenter.setText("修改密码");
			changeBg(alertPwd);
			AlertPwd alertPwd_ = new AlertPwd();
			// commit only schedules the transaction, so it runs after container 203 has been
			// attached below.
			transaction.replace(203, alertPwd_, "alertPwdFragment");

			transaction.commit();
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		} else if (pwd == 2) {
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.VISIBLE);
			countCenter.setText("找回密码");
			changeBg(findPwd);
			FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
			transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
			transaction.commit();
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		} else if(pwd == 3){
			// Mode 3 removes the change tab's listener, so only the recovery tab stays usable, and
			// the phone recovery page opens under the change-page title.
			alertPwd.setOnClickListener(null);
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			hint.setVisibility(View.VISIBLE);
			countCenter.setText("修改密码");
			changeBg(findPwd);
			FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
			transaction.replace(203, findPwdByPhone, "findPwdByPhoneFragment");
			transaction.commit();
			findPwd.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
			alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
		}

		tabLayout.addView(alertPwd, alertPwdLayoutParams);
		tabLayout.addView(findPwd, findPwdLayoutParams);
		pageLayout.addView(tabLayout, tabLayoutParams);
		pageLayout.addView(hint, hintPara);
		pageLayout.addView(alertFragment, alertFragmentLayoutPara);

		linearLayout.addView(pageLayout, pageLayoutPara);
		parentLayout.addView(linearLayout, itemLayoutParams);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	/**
	 * Builds the hint for the phone page; its question link swaps in FindPwdByQuestion and
	 * switches the hint to getClickableSpan2's text.
	 */
	private SpannableString getClickableSpan() {
        View.OnClickListener gotoQuestion = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				hint.setText(getClickableSpan2());
				FindPwdByQuestion findQues = new  FindPwdByQuestion();
				transaction.replace(203, findQues, "findPwdByQuestionFragment");
				transaction.commit();
            }
        };

        View.OnClickListener telService = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	FindEditPassword.this.finish();
            	// telService closes this screen first and then calls
            	// CommonControl.UserCenterActivity(1).
            	CommonControl.UserCenterActivity(1);
            }
        };
        SpannableString spannableInfo = null;
        // A non-empty QuesType gives the question link plus the service link; an empty one gives
        // only the service link.
        if(WuYou_SDKInstace.uEntity.QuesType.length() > 0){
        	setText("温馨提示:\n您还可以选择密保找回密码，若都无法为您找回密码，请移步客服中心，"
        			+ "联系专属客服进行申诉找回密码。");
        	spannableInfo = new SpannableString(getText());
        	// These are character indexes into the string just set, and spans are end-exclusive,
        	// so [12,18) covers six characters and [33,37) four; changing the wording means
        	// recomputing them.
        	int service = 12, phone = 18;
            int telS = 33, telL = 37;
            spannableInfo.setSpan(new Clickable(gotoQuestion), service, phone,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new Clickable(telService), telS, telL,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
        	setText("温馨提示:\n若无法为您找回密码，请移步客服中心，联系专属客服进行申诉找回密码。");
        	spannableInfo = new SpannableString(getText());
        	// [19,23) marks four characters of the shorter text, so it must be recomputed if that
        	// text changes.
        	int text = 19, client = 23;
            spannableInfo.setSpan(new Clickable(telService), text, client,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableInfo;
    }

	/**
	 * Mirrors getClickableSpan for the question page: its first link goes back to FindPwdByPhone
	 * and rebuilds the hint with getClickableSpan, so the two builders alternate.
	 */
	private SpannableString getClickableSpan2() {
        View.OnClickListener gotoPhone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				hint.setVisibility(View.VISIBLE);
				hint.setText(getClickableSpan());
				FindPwdByPhone findPhone = new  FindPwdByPhone();
				transaction.replace(203, findPhone, "findPwdByPhoneFragment");
				transaction.commit();
            }
        };

        View.OnClickListener telService = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	FindEditPassword.this.finish();
            	CommonControl.UserCenterActivity(1);
            }
        };
        setText("温馨提示:\n您还可以选择短信找回密码，若都无法为您找回密码，请移步客服中心，"
    			+ "联系专属客服进行申诉找回密码。");
    	SpannableString  spannableInfo = new SpannableString(getText());
    	int service = 12, phone = 18;
        int telS = 33, telL = 37;
        spannableInfo.setSpan(new Clickable(gotoPhone), service, phone,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableInfo.setSpan(new Clickable(telService), telS, telL,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       
        return spannableInfo;
    } 
	
	 /**
	  * Bridges a plain View.OnClickListener into a span, so a single listener type can be reused
	  * for both links; the span keeps ClickableSpan's default link styling because updateDrawState
	  * is not overridden.
	  */
	 class Clickable extends ClickableSpan implements View.OnClickListener {
	        private final View.OnClickListener mListener;

	        public Clickable(View.OnClickListener listener) {
	            mListener = listener;
	        }

	        @Override
	        public void onClick(View v) {
	            // ClickableSpan's abstract onClick(View) receives the tapped TextView and hands it
	            // to the stored listener on every tap.
	            mListener.onClick(v);
	        }

	     }
	 
	 /**
	  * Resets both tabs to the unselected drawable before marking btn, so exactly one tab shows
	  * the selected image whichever one is passed.
	  */
	 public void changeBg(Button btn) {
	 	findPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
	 	alertPwd.setBackgroundDrawable(getLogoDrawable("user_Modib.png"));
	 	btn.setBackgroundDrawable(getLogoDrawable("user_Modiya.png"));
	 }
}
