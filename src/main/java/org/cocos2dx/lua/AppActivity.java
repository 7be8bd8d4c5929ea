package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.evmelor.core.WuYou_SDKInstace;

/**
 * 游戏主 Activity (此处没有 cocos2d-x 引擎, 只启动 SDK 与 Lua 桥)
 */
public class AppActivity extends Activity {
    /** 进入游戏只上报一次 */
    static boolean ingame = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WuYou_SDKInstace.WuYou_SDKInitialize(this);
        new AppInterface(this);
    }
}
