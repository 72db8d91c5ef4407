/*
 * Billing stand-in for the China Mobile pay SDK, which can't be had here: charges nothing and logs
 * each call under the tag "GameInterface". Every billing answers unpaid (result 3, cancelled)
 * unless a test's own call to setAnswer says otherwise.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static final String TAG = "GameInterface";
    private static int resultCode = 3;

    /** For tests only: the result code that the next billings answer. */
    public static void setAnswer(int code) {
        resultCode = code;
    }

    public static void initializeApp(Activity activity) {
        Log.d(TAG, "initializeApp");
    }

    public static void doBilling(Context context, boolean isRepeated, boolean isUseSms, String billingIndex, String cpParam, IPayCallback callback) {
        Log.d(TAG, "doBilling " + billingIndex);
        callback.onResult(resultCode, billingIndex, null);
    }
}
