/*
 * Hosts the Cocos2d-x game: it loads the native game library when the class loads, then sets up
 * JniHelper, DCAgent analytics and a screen-dim wake lock in onCreate. It implements IJniHelper,
 * so JniHelper's static wrappers reach it on the UI thread. Purchases and logins reply at once
 * through the native callbacks with fixed failure values. The wake lock is held from onResume to
 * onPause, and DCAgent is flushed at most lifecycle steps.
 */
package com.welnoren.tiaotiaole.egame;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.dataeye.DCAgent;
import com.welnoren.jni.JniHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SuperMan extends Cocos2dxActivity implements JniHelper.IJniHelper {
	public String mPaycode;
	public long mPaymentId;
	public SuperMan thisActivity;
	public PowerManager powerManager = null;
	public PowerManager.WakeLock wakeLock = null;
	
	static {
		try{
			System.loadLibrary("cocos2dcpp"); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("cocos2d,tiaotiaole,SuperMan", "SuperMan.onCreate");
		// An exception is printed and the remaining steps are skipped, so a failure before the
		// last line leaves wakeLock null.
		try{
			super.onCreate(savedInstanceState);
	        thisActivity = this;
            JniHelper.init();
            DCAgent.setReportMode(1);
            DCAgent.initConfig(this, "YOUR_DATAEYE_APP_ID", JniHelper.getChanel());
            wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,  
            "SuperMan");
    	}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
	};
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The chooser below asks for RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit
    	// stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// SuperMan should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }

    /**
     * Reports failure at once with result -1; orderExt_Info must hold a decimal long, which goes
     * back to native code as the payment id.
     */
    @Override
	public void buyItem(String szProductId, int productCount, String productName, String orderExt_Info) {
		Log.d("cocos2d,tiaotiaole,SuperMan,buyItem", String.format("itemId=%s,count=%d,itemName=%s,exchangeData=%s", szProductId, productCount, productName, orderExt_Info));
		JniHelper.OnBuyProductCallBack(Long.parseLong(orderExt_Info), szProductId, false, -1);
	}
	
    /**
     * Replies with isSuccess 0 and an empty sid and message; changeUser sends the same reply.
     */
    @Override
	public void login() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "login");
        JniHelper.OnLoginedCallBack(0, "", "");
	}

    @Override
    public void changeUser(){
        JniHelper.OnLoginedCallBack(0, "", "");
    }
	
	@Override
	public void moreGame() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "moreGame!");
	}

	/**
	 * Native code is told first, then the activity finishes and System.exit(0) ends the process.
	 */
	@Override
	public void exitGame() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "exitGame!");
		JniHelper.OnGameExit();
		finish();
		System.exit(0);
	}

	@Override
	protected void onResume() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "onResume begin!");
        try{
		super.onResume();
            // Paired with the release in onPause, so the lock is held only while the game is in
            // front.
            wakeLock.acquire();
            DCAgent.uploadNow();
            DCAgent.onResume(this);
        }catch(Exception e){
            e.printStackTrace();
        }
		Log.d("cocos2d,tiaotiaole,SuperMan", "onResume finish!");
	}
	
	@Override
	protected void onPause() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "onPause begin!");
        try{
		super.onPause();
            wakeLock.release();
            DCAgent.uploadNow();
            DCAgent.onPause(this);
        }catch(Exception e){
            e.printStackTrace();
        }
		Log.d("cocos2d,tiaotiaole,SuperMan", "onPause finish!");
	}

	@Override
	protected void onDestroy() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "onDestroy finish!");
        DCAgent.uploadNow();
		super.onDestroy();
		Log.d("cocos2d,tiaotiaole,SuperMan", "onDestroy finish!");
	}
	
    @Override
    protected void onStop() {
		Log.d("cocos2d,tiaotiaole,SuperMan", "onStop begin!");
        try{
    	super.onStop();
       DCAgent.uploadNow();
        }catch(Exception e){
            // On an exception the method returns early and skips the finish log.
            return;
        }
		Log.d("cocos2d,tiaotiaole,SuperMan", "onStop finish!");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
}
