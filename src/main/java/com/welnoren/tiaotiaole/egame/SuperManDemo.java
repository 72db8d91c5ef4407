/*
 * Test variant of the same activity that uses no payment SDK: every purchase the native side asks
 * for is reported as successful at once, and the back key is turned into exitGame. The lifecycle
 * overrides only log and forward to SuperMan, catching exceptions from most of them.
 */
package com.welnoren.tiaotiaole.egame;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.welnoren.jni.JniHelper;

public class SuperManDemo extends SuperMan implements JniHelper.IJniHelper {
    private static String logTag = "cocos2d,tiaotiaole,SuperManDemo";
    public SuperManDemo thisActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.d(logTag, "SuperMan.onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void buyItem(String proid, int num, String proname, String exchangeData) {
        Log.d(logTag,String.format("buyItem,itemId=%s,count=%d,itemName=%s,exchangeData=%s", proid, num, proname, exchangeData));
        // Reads proid and exchangeData the same way as the YD path (field 5 and a long), so the
        // same input format is required; bad input throws out of buyItem, since nothing here
        // catches it.
        mPaycode = proid.split(";")[5];
        mPaymentId = Long.parseLong(exchangeData);
        // Success with 0 is reported synchronously, before buyItem returns, unlike the SDK paths
        // where the result arrives later through a listener.
        JniHelper.OnBuyProductCallBack(mPaymentId, mPaycode,true,0);        
    }

    @Override
    public void moreGame() {
        Log.d(logTag, "moreGame begin!");
        try {
            super.moreGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "moreGame finish!");
    }

    @Override
    public void exitGame() {
        Log.d(logTag, "exitGame finish!");
        super.exitGame();
        Log.d(logTag, "exitGame finish!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super.onKeyDown never sees it; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Log.d(logTag, "onResume begin!");
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "onResume finish!");
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "onPause finish!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy finish!");
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
