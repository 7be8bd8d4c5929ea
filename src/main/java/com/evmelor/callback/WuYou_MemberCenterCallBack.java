/*
 * Single-method callback that receives the user ID when a logout is reported.
 */
package com.evmelor.callback;

/**
 * 玩家中心回调
 *
 */
public interface WuYou_MemberCenterCallBack {

	void Logout(long UserID);
}
