/*
 * Plain holder of one payment order's user, order numbers, server, amounts, pay type, status and
 * time.
 */
package com.evmelor.entity;

public class WuYou_PayOrderModel {

    public long UserID;

    public String OutPayNo;

    public String OrderNo;

    public String ServerNo;

    public String MName;

    public int Money;

    public int PMoney;

    public int PayType;

    public String Status;

    public String PayTime;
}
