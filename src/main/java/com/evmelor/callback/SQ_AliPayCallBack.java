/*
 * Callback pair: Success takes no data, and Fail receives an error code string.
 */
package com.evmelor.callback;

/**
 * 支付页面回调
 *
 */
public interface SQ_AliPayCallBack {

	void Success();

	void Fail(String ErrCode);
}
