/*
 * Stand-in for the native game (libcocos2dcpp), which can't run here: a Robolectric shadow that
 * takes JniHelper's native methods and records each call in the log under the tag "native", where
 * a test reads it and a run with -Drobolectric.logging=stdout prints it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.welnoren.jni.JniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class NativeGame {
    private static void record(String call) {
        Log.i("native", call);
    }

    @Implementation
    protected static void OnPushChanelAndOpr(String szChanel, int opr) {
        record(String.format("OnPushChanelAndOpr(%s, %d)", szChanel, opr));
    }

    @Implementation
    protected static void OnBuyProductCallBack(long paymentId, String szProductId, boolean isSuccess, int paymentResult) {
        record(String.format("OnBuyProductCallBack(%d, %s, %b, %d)", paymentId, szProductId, isSuccess, paymentResult));
    }

    @Implementation
    protected static void OnLoginedCallBack(int isSuccess, String sid, String smsg) {
        record(String.format("OnLoginedCallBack(%d, %s, %s)", isSuccess, sid, smsg));
    }

    @Implementation
    protected static void OnGameExit() {
        record("OnGameExit()");
    }
}
