package com.evmelor.entity;

/**
 * SDK信息
 *
 */
public class SDKInfoEntity {

    /**
     * Boxed Boolean that starts false, so it is not null unless set to null.
     */
    public Boolean IsInit = false;
    public int AppID;
    public int AppSourceID;
    public String AppKey;
    public float Version;
    public long DeviceID;
    public int Status;
    public int AppUserID;
    public String DeviceModel;
    public String IMEI;

    public String DeviceNo;
    public String Ip = "0.0.0.0";
}
