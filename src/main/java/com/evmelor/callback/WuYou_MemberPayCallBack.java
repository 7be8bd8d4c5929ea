/*
 * Single-method callback handed the pay order model when a payment succeeds.
 */
package com.evmelor.callback;

import com.evmelor.entity.WuYou_PayOrderModel;

/**
 * 充值回调
 *
 */
public interface WuYou_MemberPayCallBack {

	void PaySuccess(WuYou_PayOrderModel model);
}
