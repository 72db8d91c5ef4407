/*
 * Stand-in for the China Telecom SDK's statistics agent, which can't be had here: sends nothing, and
 * logs each call under the tag "EgameAgent".
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    public static void onResume(Context context) {
        Log.d("EgameAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.d("EgameAgent", "onPause");
    }
}
