/*
 * Billing stand-in for the China Telecom pay SDK, which can't be had here: charges nothing and logs
 * each call, with the params it is handed, under the tag "EgamePay". Every pay answers unpaid
 * (payCancel) unless a test's own call to setAnswer says otherwise.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";
    private static int answer = -1;

    /** For tests only: 0 answers paySuccess, -1 payCancel, any other code payFailed with it. */
    public static void setAnswer(int code) {
        answer = code;
    }

    public static void init(Activity activity) {
        Log.d(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.d(TAG, "pay " + params.get("toolsAlias") + " " + params.get("toolsDesc"));
        if (answer == 0) {
            listener.paySuccess(params);
        } else if (answer == -1) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, answer);
        }
    }
}
