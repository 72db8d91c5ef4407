package com.welnoren.tiaotiaole.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** The application sees the SIM and starts again, then the activity is set up. */
    static <T extends Activity> ActivityController<T> start(String sim, Class<T> activity) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
        ShadowLog.clear();
        app.onCreate();
        return Robolectric.buildActivity(activity).setup();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherFromTheManifestStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication3Opr);
        assertEquals(SuperMan3Opr.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        start("46000", SuperMan3Opr.class);
        assertEquals(List.of("OnPushChanelAndOpr(egame, 1)"), log("native"));
        assertEquals(List.of("setReportMode 1", "initConfig YOUR_DATAEYE_APP_ID egame", "uploadNow", "onResume"), log("DCAgent"));
        assertEquals(List.of("initializeApp"), log("GameInterface"));
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
    }
}
