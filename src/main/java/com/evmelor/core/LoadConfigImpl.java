/*
 * Loads assets/WuYouSDK/Config.properties into WuYou_SDKInstace.sEntity; Context must be set
 * first.
 */
package com.evmelor.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LoadConfigImpl {

	/**
	 * 加载游戏配置信息(assets/WuYouSDK/Config.properties)
	 */
	public static void Init() {
		Properties config = new Properties();
		try {
			InputStream is = WuYou_SDKInstace.Context.getAssets().open(
					"WuYouSDK/Config.properties");
			config.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the file can't be read, the properties stay empty, so the ints fall back to 0 and
		// AppKey to "".
		WuYou_SDKInstace.sEntity.AppID = ParseInt.ConvertInt(config.getProperty("AppID"), 0);
		WuYou_SDKInstace.sEntity.AppSourceID = ParseInt.ConvertInt(config.getProperty("AppSourceID"), 0);
		WuYou_SDKInstace.sEntity.AppKey = config.getProperty("AppKey", "");
		// A Version value that is not a number throws NumberFormatException.
		WuYou_SDKInstace.sEntity.Version = Float.parseFloat(config.getProperty("Version", "0"));
		WuYou_SDKInstace.sEntity.AppUserID = ParseInt.ConvertInt(config.getProperty("AppUserID"), 0);
	}
}
