/*
 * Plays the whole game once under Robolectric, with no assertions. It fakes the SIM, reruns the
 * application's setup and builds the chosen activity. It then replays the native side's calls into
 * JniHelper in turn and prints the intent redirectUrl started, along with the music setting.
 */
package com.welnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welnoren.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run by the README's start command (not a test): the application from the manifest
 * sees the SIM operator -Dsim (none when empty), the launcher starts (or -Dactivity), then the
 * native game's calls come through JniHelper, exitGame last, which ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SIM is set before onCreate runs again, because the application picks its pay SDK
        // from the operator.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(System.getProperty("sim", ""));
        app.onCreate();
        String activity = System.getProperty("activity", "");
        // With -Dactivity=SuperManDemo, for example, the class is the package name plus
        // ".SuperManDemo". Otherwise it is the launcher that the manifest's launch intent names.
        String name = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName()
                : app.getPackageName() + "." + activity;
        // Class.forName fails on an unknown name, and asSubclass fails on a class that is not an
        // Activity.
        Activity game = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();

        JniHelper.login();
        JniHelper.buyProduct("gold;1001;2001;3001;4001;5001", 1, "gold", "20261216");
        JniHelper.moreGame();
        JniHelper.redirectUrl("http://localhost/more");
        JniHelper.setIsMusicEnabled(1);
        JniHelper.changeUser();
        // The intent comes from the earlier redirectUrl call.
        Intent link = shadowOf(game).getNextStartedActivity();
        System.out.println("started: " + link.getAction() + " " + link.getData() + "; music: " + JniHelper.getIsMusicEnabled());
        JniHelper.exitGame();
    }
}
