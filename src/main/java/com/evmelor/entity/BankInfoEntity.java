/*
 * Plain holder of one bank card's order, card, holder, ID document and validity details as public
 * strings, with no logic.
 */
package com.evmelor.entity;

public class BankInfoEntity {
    public String OrderNo;
    public String BankNo;
    public String BankType;
    public String Phone;
    public String RealName;
    public String ValiDate;
    public String CVV2;
    public String IDCode;
    public String IDType;
    public String isValid;//是否有效
    public String BankName;//银行名称，工行，农行什么的
}
