/*
 * Routes Lua calls by name. The constructor registers the handlers and stores itself as the static
 * instance that call uses, so call works only after an AppInterface has been built. A name with no
 * registered handler throws NullPointerException.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import java.util.HashMap;

/**
 * Lua 桥: Lua 通过 LuaJavaBridge 调用静态方法 call, 按方法名交给对应的处理者
 */
public class AppInterface {
    private static AppInterface instance;
    public Activity _activity;
    private HashMap<String, IHandler> handlers = new HashMap<String, IHandler>();

    public AppInterface(Activity activity) {
        _activity = activity;
        handlers.put("SendUserInfo", new SendUserInfo());
        instance = this;
    }

    public static String call(String fun, String arg, String callbackName) throws Exception {
        // Each handler gets the instance so it can reach _activity.
        return instance.handlers.get(fun).handle(instance, fun, arg, callbackName);
    }
}
