/*
 * Callback that receives the user ID and token on success, or an error code on failure.
 */
package com.evmelor.callback;

/**
 * 玩家注册/登录回调
 *
 */
public interface WuYou_MemberLoginCallBack {

	void Success(long UserID, String Token);

	void Fail(String ErrCode);
}
