package org.cocos2dx.lua;

/**
 * Lua 调用 Java 的处理者
 */
interface IHandler {
    String handle(AppInterface app, String fun, String arg, String callbackName) throws Exception;
}
