package com.evmelor.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evmelor.biz.control.SDKControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeUtil {
	
	/**
	 * Built once when the class loads, so the shared SDK entity must already be set before
	 * UpgradeUtil is first touched, or class initialization fails.
	 */
	public final static String APK_NAME = "CH_GAMEUPDATE_" + WuYou_SDKInstace.sEntity.AppID+ ".apk";
	private static int MAX_PROGRESS = 100;
	private ProgressDialog pd;
	private int wanchengdu;
	/**
	 * Content-Length reported by the server; the progress percentage divides by it.
	 */
	private int length;
	private int jiDuNum = 0;
	private Context context;
	private String savePath;
	private Timer timer;
	private String downloadUrl;
	
	public UpgradeUtil(Context context, String downloadUrl) {
		this.context = context;
		// getExternalCacheDir must return a directory here, because a null result would fail on
		// getPath.
		this.savePath = context.getExternalCacheDir().getPath() + "/";
		System.out.println("savePath: " + savePath);
		this.downloadUrl = downloadUrl;
		
		SDKControl.LockLogin = false;
	}
	
	/**
	 * A TimerTask can be scheduled only once, so each UpgradeUtil instance supports a single
	 * download.
	 */
	private TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};
	
	/**
	 * Created during construction, so it binds to the constructing thread's Looper, which must be
	 * the UI thread for the dialog and activity calls below.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The cast to double avoids integer division; e.g. 2,500,000 of 10,000,000 bytes
				// gives 25.
				int jd = (int) ((double)wanchengdu / length * 100);
				pd.setProgress(jd);
				System.out.println("wanchengdu: " + wanchengdu);
				System.out.println("下载进度:" + jd + "%");
				break;
			// Download finished: stop the ticks, close the dialog, then open the saved file with
			// the APK MIME type so the package installer handles it.
			case 2:
				if (timer != null) {
					timer.cancel();
				}
				pd.dismiss();
				
				Uri uri = Uri.fromFile(new File(savePath + APK_NAME));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
				break;
			case 3:
				if (timer != null) {
					timer.cancel();
				}
				pd.dismiss();
				new AlertDialog.Builder(context).setTitle("版本更新").setMessage("更新包下载失败，请检查网络!").setPositiveButton("确定", null).create().show();
				break;
			}
		}
	};
	
	public void start() {
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!").setCancelable(false).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any other URL just closes the confirm dialog and downloads nothing.
						if (downloadUrl != null && downloadUrl.length() != 0 && downloadUrl.startsWith("http://") && downloadUrl.endsWith("apk")) {
							pd = new ProgressDialog(context);
							pd.setMax(MAX_PROGRESS);
							pd.setTitle("游戏更新包下载进度");
							pd.setCancelable(false);
							pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							pd.setIndeterminate(false);
							pd.show();
							downloadAPK(downloadUrl, savePath);
						}
					}
				}).create().show();
	}
	
	private void downloadAPK(final String path, final String savePath) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				InputStream inputStream = null;
				FileOutputStream fos = null;
				
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// Read before the timer starts, so the first progress tick already has a
					// divisor.
					length = conn.getContentLength();
					if (timer == null) {
						timer = new Timer();
					}
					// First run is immediate and then runs every 1000 ms, each posting message 1
					// to the handler.
					timer.schedule(task, 0, 1000);
					
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdir();
					}
					
					inputStream = conn.getInputStream();
					fos = new FileOutputStream(new File(file, APK_NAME));
					
					byte[] buffer = new byte[10240];
					int hasRead = 0;
					while((hasRead = inputStream.read(buffer)) > 0) {
						fos.write(buffer, 0, hasRead);
						wanchengdu += hasRead;
					}
					
					sleep(100);
					handler.sendEmptyMessage(2);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW, such as a browser, instead of downloading
	 * it in this class.
	 */
	public static void downloadBrowser(Context mContext, String apk) {
		Uri uri = Uri.parse(apk);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}
	
}
