/*
 * Holds the running Application in a static field that onCreate fills, so code with no Context of
 * its own can still reach it.
 */
package com.welnoren.tiaotiaole.egame;

import android.app.Application;

/**
 * Base Application: keeps the running application for JniHelper, which reads it through
 * getInstance().
 */
public class MyApplication extends Application{
	private static MyApplication instance;
	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
	}
}
