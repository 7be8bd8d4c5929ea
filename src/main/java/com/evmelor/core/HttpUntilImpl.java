/*
 * Performs blocking HTTP GETs with a 15-second connect and read timeout and maps each outcome to
 * 200, 404, -404 or -1. getStringFromUrl runs Request on a new thread and posts the outcome to the
 * main looper. checkURL calls Request directly, so it blocks its caller.
 */
package com.evmelor.core;

import android.os.Handler;
import android.os.Looper;

import com.evmelor.callback.WuYou_HttpDataCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpUntilImpl {

	/**
	 * The value is in milliseconds and is used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 异步GET请求,结果在主线程回调
	 *
	 * @param Url
	 * @param callBack 可为空
	 */
	public static void getStringFromUrl(final String Url,
			final WuYou_HttpDataCallBack callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				final StringBuilder result = new StringBuilder();
				final int code = Request(Url, result);
				// With a null callback the request is still sent, and its result is discarded.
				if (callBack == null) {
					return;
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Any code other than 200 is one of Request's mapped codes: 404, -404 or
						// -1.
						if (code == 200) {
							callBack.HttpSuccess(result.toString());
						} else {
							callBack.HttpFail(code);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 检查地址是否可用(需在子线程调用)
	 */
	public static boolean checkURL(String Url) {
		return Request(Url, new StringBuilder()) == 200;
	}

	/**
	 * 200成功,404维护,-404繁忙或无法连接,-1无法解析
	 */
	private static int Request(String Url, StringBuilder result) {
		HttpURLConnection conn = null;
		try {
			// toASCIIString percent-encodes non-ASCII text such as Chinese query values; an
			// invalid URI string gives -1.
			conn = (HttpURLConnection) new URL(new URI(Url).toASCIIString())
					.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != 200) {
				// Every non-200 status other than 404 becomes -404, for example 500 gives -404,
				// the same code as a network failure.
				return code == 404 ? 404 : -404;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			is.close();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			result.append(bos.toString("UTF-8"));
			return 200;
		} catch (URISyntaxException e) {
			return -1;
		} catch (IOException e) {
			// Timeouts, refused connections and malformed URLs, which are IOExceptions, all give
			// -404.
			return -404;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
