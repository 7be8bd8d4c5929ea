/*
 * Receives the body on HTTP 200, otherwise a 404, -404 or -1 code.
 */
package com.evmelor.callback;

/**
 * Http请求回调
 *
 */
public interface WuYou_HttpDataCallBack {

	void HttpSuccess(String result);

	void HttpFail(int ErrCode);
}
