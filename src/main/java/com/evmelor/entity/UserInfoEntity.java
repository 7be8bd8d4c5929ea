/*
 * Holds a user's account, contact, balance and session details in public fields. Most strings
 * start as empty strings, but UserName, PassWord and CP_ServerID start null, and LoginState starts
 * false.
 */
package com.evmelor.entity;

public class UserInfoEntity {
    public long UserID;
    public String UserName;
    public String PassWord;
    public String Mobile = "";
    public String QQ = "";
    public String Email = "";
    public String RealName = "";
    public String IDNum = "";
    public float Money = 0.0f;
    public String ServerNo = "";
    public String RoleName = "";
    public String Token = "";
    public String QuesType = "";
    public String LoginDate = "";
    public boolean LoginState = false;
    public String CP_ServerID;

    public UserInfoEntity(){
    }

    /**
     * Sets only the login-related fields; every other field keeps its initial value.
     */
    public UserInfoEntity(long userID, String userName, String passWord, String token, String loginDate, boolean loginState){
        this.UserID = userID;
        this.UserName = userName;
        this.PassWord = passWord;
        this.Token = token;
        this.LoginDate = loginDate;
        this.LoginState = loginState;
    }
}
