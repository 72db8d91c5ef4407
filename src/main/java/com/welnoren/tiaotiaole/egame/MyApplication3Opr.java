/*
 * Application subclass that prepares the payment setup matching the SIM operator at startup. It
 * stores itself as the static instance, asks JniHelper.getOprFromManager which operator is
 * present, and takes one of three paths.
 */
package com.welnoren.tiaotiaole.egame;

import android.util.Log;

import com.welnoren.jni.JniHelper;
import com.unicom.dcLoader.Utils;

public class MyApplication3Opr extends MyApplication{
	private static MyApplication3Opr instance;
	public static MyApplication3Opr getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// getOprFromManager reaches the telephony service through MyApplication.getInstance(), so
		// it is called after super.onCreate().
		int opr = JniHelper.getOprFromManager();
		Log.d("cocos2d,tiaotiaole", String.format("MyApplication3Opr.onCreate,opr=%d", opr));
		if (opr == JniHelper.OPERATOR_LT){
            try {
                Log.d("cocos2d,tiaotiaole", "MyApplication3Opr.onCreate,opr=JniHelper.OPERATOR_LT,Utils.getInstances().initSDK");
            	// The listener only logs each payment result; nothing is passed on to JniHelper
            	// here.
            	Utils.getInstances().initSDK(this,
                        new Utils.UnipayPayResultListener() {
                			  @Override
                			  public void PayResult(String paycode, int resultCode, int leftday, String msg)
	                          {
   		                        Log.d("cocos2d,tiaotiaole", String.format("MyApplication3Opr.onCreate,Utils.getInstances().initSDK,PayResult,arg0=%s,arg1=%d,arg2=%d,arg3=%s", paycode, resultCode, leftday, msg));
                			  }
                        });
            } catch (Exception e) {
				e.printStackTrace();
			}
		}else if(opr == JniHelper.OPERATOR_DX){
			try {
		Log.d("cocos2d,tiaotiaole", "MyApplication3Opr.onCreate,opr == JniHelper.OPERATOR_DX");
		} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
                Log.d("cocos2d,tiaotiaole", "MyApplication3Opr.onCreate,opr=JniHelper.OPERATOR_YD,System.loadLibrary(megjb)");
				System.loadLibrary("megjb");
			} catch (Exception | UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
		Log.d("cocos2d,tiaotiaole", "MyApplication3Opr.onCreate end");
	}
}
