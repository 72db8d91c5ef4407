package com.welnoren.tiaotiaole.egame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
