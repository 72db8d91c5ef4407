/*
 * Billing stand-in for the Unicom pay SDK, which can't be had here: charges nothing and logs each
 * call under the tag "Utils". Every pay answers unpaid (result 3, cancelled) unless a test's own
 * call to setAnswer says otherwise.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int resultCode, int leftday, String msg);
    }

    private static final String TAG = "Utils";
    private static final Utils instance = new Utils();
    private int resultCode = 3;
    private int leftday = 0;

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only: the result code and days left that the next pays answer. */
    public void setAnswer(int resultCode, int leftday) {
        this.resultCode = resultCode;
        this.leftday = leftday;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.d(TAG, "initSDK");
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        Log.d(TAG, "pay " + paycode);
        listener.PayResult(paycode, resultCode, leftday, "");
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Context context) {
        Log.d(TAG, "onPause");
    }
}
