package com.lorlarix.xxqy.awy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
