/*
 * Shows a centred, indeterminate spinner in an AlertDialog whose content is built in code, and
 * later hides it. showDialog creates the dialog and keeps it in a field, and dismiss acts on that
 * field, so dismiss has to follow a showDialog call on the same instance.
 */
package com.evmelor.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CHProgressDialog {
	private Activity activity;
	AlertDialog dialog;
	
	public CHProgressDialog(Activity activity){
		this.activity = activity;
	}
	
	public void showDialog() {
		// The root fills the dialog window and holds an 80x60 dp box with the spinner centred in
		// it. The window content is replaced only after show(), because the AlertDialog installs
		// its own content when it is first shown.
		RelativeLayout MainLayout = new RelativeLayout(activity);
		MainLayout.setId(1423);
		RelativeLayout.LayoutParams MainParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout progressDialogLayout = new RelativeLayout(activity);
		progressDialogLayout.setId(1400);
		RelativeLayout.LayoutParams progressDialogParams = new RelativeLayout.LayoutParams(dip2px(80),dip2px(60));
		progressDialogParams.addRule(RelativeLayout.CENTER_IN_PARENT,MainLayout.getId());

		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setId(1405);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT,progressDialogLayout.getId());
		progressDialogLayout.addView(progressBar, progressBarParams);

		MainLayout.addView(progressDialogLayout, progressDialogParams);

		dialog = new AlertDialog.Builder(activity).create();
		// A touch outside the box does not close the dialog. The dialog stays cancelable, so the
		// back key can still close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(MainLayout, MainParams);
		window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}
	
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Rounds to the nearest whole pixel by adding 0.5 before truncating. For example, 15 dp at
	 * density 1.5 gives 22.5 + 0.5 = 23 px.
	 */
	private int dip2px(float dipValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
}
