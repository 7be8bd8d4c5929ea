/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.lorlarix.xxqy.awy;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lorlarix.xxqy.awy.permission.JPUSH_MESSAGE";
    }
}
