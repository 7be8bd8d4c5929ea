/*
 * Turns server error codes and messages into Android alert dialogs and holds the dialog helpers
 * the other control classes use. Each built-in message is a "title|text" string split on the pipe,
 * giving the title at index 0 and the text at index 1. The helpers differ only in what the OK
 * button does: nothing, finish the parent activity, or finish it and start another activity
 * through the SDK's shared context.
 */
package com.evmelor.biz.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmelor.core.WuYou_SDKInstace;
import com.evmelor.view.membercenter.MemberCenter;

import java.util.ArrayList;

public class CommonControl {
	/** 最终显示 **/
	private static final String ErrBusy = "拥挤|挤疼偶啦，游戏玩家太多，休息下再玩吧！";
	/**
	 * Each constant holds exactly one pipe, so splitting it always yields two elements and Msg[1]
	 * is in range.
	 */
	private static final String ErrTishiManage = "错误提示|亲，解析出现点小问题,休息下再玩吧！";
	private static final String ErrManage = "维护|亲，服务器维护啦，休息下再玩吧！";
	private static final String ErrException = "异常|偶出了点小问题，正在自行恢复中，先闭关一会，休息下再玩吧！";

	/**
	 * 提示框显示错误内容
	 * 
	 * @param ErrCode
	 * @param message
	 * @param content
	 * @param isClose
	 */
	public static void ServerTranErr(int ErrCode, String message,
			Activity content, Boolean isClose) {

		// Every branch takes its title from ErrException. A closing dialog is used when ErrCode is
		// -1 with an empty or "null" message, or whenever isClose is true; in those closing cases
		// such a message is replaced by the built-in text, while the other branches show message
		// as given.
		String Msg[] = null;

		if (ErrCode == -1) {

			if (message.equals("null") || message.equals("")) {
				Msg = ErrException.split("\\|");
				MsgBoxCloseGame(Msg[0], Msg[1], content);

			} else {
				Msg = ErrException.split("\\|");
				MsgBoxShow(Msg[0], message, content);

			}

		} else {

			if (isClose == true) {

				if (message.equals("null") || message.equals("")) {
					Msg = ErrException.split("\\|");
					MsgBoxCloseGame(Msg[0], Msg[1], content);
				} else {
					Msg = ErrException.split("\\|");
					MsgBoxCloseGame(Msg[0], message, content);
				}

			} else {
				Msg = ErrException.split("\\|");
				MsgBoxShow(Msg[0], message, content);
			}

		}

	}

	/**
	 * 没有错误解析，提示后关闭页面
	 */
	public static void ServerTranErrNOErrCode(Activity content) {
		// Used when a server reply carries no pipe-separated error code, as in SDKControl.Init; OK
		// finishes content.
		String Msg[] = ErrTishiManage.split("\\|");
		MsgBoxShowFinish(Msg[0], Msg[1], content);
	}

	/**
	 * 根据不同错误启用不同提示框
	 */
	public static void ServerTranError(int ErrCode, Activity content,
			Boolean isClose) {
		String Msg[] = null;
		// -404 shows the busy text, 404 maintenance, -1 the parse error, and any other code the
		// generic text; for example 500 shows ErrException.
		switch (ErrCode) {
		case -404:
			Msg = ErrBusy.split("\\|");
			break;
		case 404:
			Msg = ErrManage.split("\\|");
			break;
		case -1:
			Msg = ErrTishiManage.split("\\|");
			break;
		default:
			Msg = ErrException.split("\\|");
			break;
		}

		if (isClose == true) {
			MsgBoxShowFinish(Msg[0], Msg[1], content);
		} else {
			MsgBoxShow(Msg[0], Msg[1], content);
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param title
	 *            提示框标题
	 * @param msg
	 *            提示信息
	 * @param content
	 *            父页面
	 */
	public static void MsgBoxShow(String title, String msg,
			final Activity content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		// A null listener makes OK only dismiss the dialog, leaving content open.
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * 显示提示信息并关闭父页面
	 * 
	 * @param title
	 * @param msg
	 * @param content
	 */
	public static void MsgBoxShowFinish(String title, String msg,
			final Activity content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						content.finish();

					}
				});
		builder.show();
	}

	/**
	 * 显示提示信息并打开新页面，关闭父页面
	 * 
	 * @param title
	 * @param msg
	 * @param content
	 * @param OpenContent
	 */
	public static void MsgBoxShowOpen(String title, String msg,
			final Activity content, final Class<?> OpenContent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						content.finish();
						// A null OpenContent makes this a plain close; the new page starts from
						// the SDK-wide context because content is already finishing.
						if (OpenContent != null) {

							Intent info = new Intent(
									WuYou_SDKInstace.Context, OpenContent);
							WuYou_SDKInstace.Context.startActivity(info);
						}
					}
				});
		builder.show();
	}

	/**
	 * 显示提示信息并关闭父页面
	 * 
	 * @param title
	 * @param msg
	 * @param content
	 */
	public static void MsgBoxCloseGame(String title, String msg,
			final Activity content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						content.finish();
					}
				});
		builder.show();
	}

	/**
	 * 打开会员中心
	 * 
	 * @param Action
	 */
	public static void UserCenterActivity(int Action) {

		// Action travels as the "Action" extra for MemberCenter to read.
		Intent info = new Intent(WuYou_SDKInstace.Context, MemberCenter.class);
		info.putExtra("Action", Action);
		WuYou_SDKInstace.Context.startActivity(info);

	}

	/**
	 * 密码保护问题
	 * 
	 * @return
	 */
	public static ArrayList<String> GetQuesList() {
		// A new list is built on each call, always with the same five questions in the same order.
		ArrayList<String> list = new ArrayList<String>();
		list.add("我的生日是？");
		list.add("我的高中班主任是？");
		list.add("我的妈妈叫？");
		list.add("我的名字叫？");
		list.add("我的初中班级？");
		return list;
	}

}
