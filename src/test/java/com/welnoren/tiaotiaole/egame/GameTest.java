/*
 * Checks the game's Android side under Robolectric by playing the native game's part. Each test
 * fakes the SIM and reruns the application, starts an activity, calls JniHelper as native code
 * would and reads the log back, where the SDK stubs and the NativeGame shadow record each call by
 * tag. The helpers run in a set order: app clears the log and then reruns onCreate, start adds the
 * activity, and buy clears again so that only one purchase's native calls return. The stubs' pay
 * answers are static, so tests set them and the @After method restores them.
 */
package com.welnoren.tiaotiaole.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.welnoren.jni.JniHelper;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The custom runner lets the 46011 case below load a native library for real.
 */
@RunWith(GameTest.Runner.class)
public class GameTest {
    /**
     * The comma belongs to the tag itself; it is not a list of two tags.
     */
    static final String LOG = "cocos2d,tiaotiaole";

    /** Leaves MyApplication3Opr uninstrumented, so that its System.loadLibrary runs for real and fails as on a phone without the library. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Builds on the default configuration, so every other class keeps its usual
            // instrumentation.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentClass(MyApplication3Opr.class.getName()).build();
        }
    }

    /** The application sees the SIM operator and starts again. */
    static Application app(String sim) {
        // Robolectric already ran onCreate once before the test, with the default SIM; the call
        // below runs it again with this one.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
        // Clearing before onCreate drops earlier runs but keeps this run's own application lines.
        ShadowLog.clear();
        app.onCreate();
        return app;
    }

    static <T extends Activity> ActivityController<T> start(String sim, Class<T> activity) {
        app(sim);
        // setup drives the activity through create, start, postCreate, resume and visible, so
        // resume-time calls are already logged.
        return Robolectric.buildActivity(activity).setup();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The native calls that the game's purchase with this order brings. */
    static List<String> buy(String order) {
        // Clearing first leaves only what this purchase logs.
        ShadowLog.clear();
        // The six ids show which one each activity picks: p5 for no operator or Mobile, p1 for
        // Unicom and p2 for Telecom, per the tests below.
        JniHelper.buyProduct("p0;p1;p2;p3;p4;p5", 1, "gold", order);
        return log("native");
    }

    /** Stops System.exit and keeps the status it was asked for; not instrumented, so it calls nothing back. */
    @DoNotInstrument
    static class NoExit extends SecurityManager {
        /**
         * Stays null unless checkExit is reached, so exitStatus gives null when nothing asked to
         * exit.
         */
        Integer status;

        /**
         * Grants everything, so that the test runs normally and setSecurityManager(null) can
         * remove this manager, which the inherited check could refuse.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Makes System.exit throw instead of ending the JVM.
            throw new SecurityException("exit stopped");
        }
    }

    static Integer exitStatus(Runnable call) {
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            // Any SecurityException is swallowed here; only the recorded status tells whether an
            // exit was requested.
            call.run();
        } catch (SecurityException stopped) {
        } finally {
            // Removed in finally, so that no later test runs under NoExit, even if the call
            // throws.
            System.setSecurityManager(null);
        }
        return noExit.status;
    }

    /**
     * The stubs' answers are static, so they are put back after every test to the stub defaults (3
     * and 0, 3, -1), all unpaid.
     */
    @After
    public void unpaid() {
        Utils.getInstances().setAnswer(3, 0);
        GameInterface.setAnswer(3);
        EgamePay.setAnswer(-1);
    }

    @Test
    public void applicationSetsUpThePaySdkOfTheSim() {
        // With Unicom 46001, the application is MyApplication3Opr, starts only the Unicom SDK and
        // never touches megjb.
        assertTrue(app("46001") instanceof MyApplication3Opr);
        assertEquals(List.of("initSDK"), log("Utils"));
        assertFalse(log(LOG).toString().contains("megjb"));
        app("46003");
        assertEquals(List.of("MyApplication3Opr.onCreate,opr=3", "MyApplication3Opr.onCreate,opr == JniHelper.OPERATOR_DX",
                "MyApplication3Opr.onCreate end"), log(LOG));
        // Because Runner leaves the class uninstrumented, the megjb load really fails, and the end
        // line proves onCreate gets past it.
        app("46011");
        assertTrue(log(LOG).contains("MyApplication3Opr.onCreate,opr=JniHelper.OPERATOR_YD,System.loadLibrary(megjb)"));
        assertTrue(log(LOG).contains("MyApplication3Opr.onCreate end"));
        // The earlier initSDK was cleared by app, so the empty list means 46011 starts no Unicom
        // SDK.
        assertEquals(List.of(), log("Utils"));
    }

    @Test
    public void operatorAndChannelFromTheSimAndManifest() {
        // Paired by index with oprs: 46000, 46002 and 46007 give 1, 46001 gives 2, 46003 gives 3,
        // and 46011 or no SIM gives 0.
        String[] sims = {"46000", "46002", "46007", "46001", "46003", "46011", null};
        int[] oprs = {1, 1, 1, 2, 3, 0, 0};
        for (int i = 0; i < sims.length; i++) {
            app(sims[i]);
            JniHelper.init();
            // The SIM serves as the failure message, so a failure names the code.
            assertEquals(sims[i], oprs[i], JniHelper.getOpr());
            assertEquals(sims[i], JniHelper.getSimOperator());
            assertEquals("egame", JniHelper.getChanel());
        }
    }

    @Test
    public void launcherFromTheManifestStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SuperMan3Opr.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // Here 46000 is operator 1, which is pushed to the native side once with channel egame.
        start("46000", SuperMan3Opr.class);
        assertEquals(List.of("OnPushChanelAndOpr(egame, 1)"), log("native"));
        // The four DataEye calls must come in exactly this order, and setup must leave the wake
        // lock held.
        assertEquals(List.of("setReportMode 1", "initConfig YOUR_DATAEYE_APP_ID egame", "uploadNow", "onResume"), log("DCAgent"));
        assertEquals(List.of("initializeApp"), log("GameInterface"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void gameStartForTelecomAndUnicom() {
        start("46003", SuperMan3Opr.class);
        assertEquals(List.of("init"), log("EgamePay"));
        // app cleared the log, so nothing from the Telecom start counts here.
        start("46001", SuperMan3Opr.class);
        assertEquals(List.of(), log("EgamePay"));
        assertEquals(List.of(), log("GameInterface"));
    }

    @Test
    public void purchaseAnswersUnpaidByDefault() {
        start("", SuperMan3Opr.class);
        // Order 42 becomes paymentId 42, and the default answer 3 comes back unpaid, with result
        // 3.
        assertEquals(List.of("OnBuyProductCallBack(42, p5, false, 3)"), buy("42"));
        assertEquals(List.of("doBilling p5"), log("GameInterface"));
    }

    @Test
    public void mobilePurchaseResults() {
        start("46000", SuperMan3Opr.class);
        GameInterface.setAnswer(1);
        // The Mobile answer passes straight through as the result, and is a success only for 1.
        assertEquals(List.of("OnBuyProductCallBack(7, p5, true, 0)"), buy("7"));
        GameInterface.setAnswer(2);
        assertEquals(List.of("OnBuyProductCallBack(7, p5, false, 2)"), buy("7"));
        // An order that is not a number brings no native callback at all.
        assertEquals(List.of(), buy("order"));
    }

    @Test
    public void unicomPurchaseResults() {
        start("46001", SuperMan3Opr.class);
        // For Unicom, the default answer 3 gives -1; answers 1 and 2 pass the days-left value 30
        // as the result, and only 1 counts as paid.
        assertEquals(List.of("OnBuyProductCallBack(7, p1, false, -1)"), buy("7"));
        Utils.getInstances().setAnswer(1, 30);
        assertEquals(List.of("OnBuyProductCallBack(7, p1, true, 30)"), buy("7"));
        Utils.getInstances().setAnswer(2, 30);
        assertEquals(List.of("OnBuyProductCallBack(7, p1, false, 30)"), buy("7"));
    }

    @Test
    public void telecomPurchaseResults() {
        start("46003", SuperMan3Opr.class);
        // Telecom passes the id and the name gold to EgamePay; a cancel gives -1, success gives 0,
        // and failure code 9 passes on as it is.
        assertEquals(List.of("OnBuyProductCallBack(7, p2, false, -1)"), buy("7"));
        assertEquals(List.of("pay p2 gold"), log("EgamePay"));
        EgamePay.setAnswer(0);
        assertEquals(List.of("OnBuyProductCallBack(7, p2, true, 0)"), buy("7"));
        EgamePay.setAnswer(9);
        assertEquals(List.of("OnBuyProductCallBack(7, p2, false, 9)"), buy("7"));
    }

    @Test
    public void superManAndDemoPurchase() {
        start("46001", SuperMan.class);
        // SuperMan sends the whole unsplit string and fails with -1, while SuperManDemo reports p5
        // as paid.
        assertEquals(List.of("OnBuyProductCallBack(7, p0;p1;p2;p3;p4;p5, false, -1)"), buy("7"));
        start("46001", SuperManDemo.class);
        assertEquals(List.of("OnBuyProductCallBack(7, p5, true, 0)"), buy("7"));
    }

    @Test
    public void loginAndChangeUser() {
        start("", SuperMan3Opr.class);
        ShadowLog.clear();
        JniHelper.login();
        JniHelper.changeUser();
        // Both calls report 0, with an empty sid and message.
        assertEquals(List.of("OnLoginedCallBack(0, , )", "OnLoginedCallBack(0, , )"), log("native"));
    }

    @Test
    public void moreGameIsLoggedOnly() {
        start("", SuperMan3Opr.class);
        ShadowLog.clear();
        JniHelper.moreGame();
        // moreGame only logs under the activity's own tag and makes no native call.
        assertEquals(List.of("moreGame begin!", "moreGame finish!"), log("cocos2d,tiaotiaole,SuperMan3Opr"));
        assertEquals(List.of(), log("native"));
    }

    @Test
    public void exitThroughJniHelperAndTheDemosBackKey() {
        SuperMan3Opr game = start("", SuperMan3Opr.class).get();
        ShadowLog.clear();
        // Because NoExit keeps the JVM alive, the test can still check status 0, the native notice
        // and the finishing activity.
        assertEquals(Integer.valueOf(0), exitStatus(JniHelper::exitGame));
        assertEquals(List.of("OnGameExit()"), log("native"));
        assertTrue(game.isFinishing());

        SuperManDemo demo = start("", SuperManDemo.class).get();
        ShadowLog.clear();
        // The demo's back key takes the same exit path.
        assertEquals(Integer.valueOf(0), exitStatus(() -> demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertEquals(List.of("OnGameExit()"), log("native"));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void redirectUrlStartsAView() {
        SuperMan3Opr game = start("", SuperMan3Opr.class).get();
        JniHelper.redirectUrl("http://localhost/more");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/more", view.getDataString());
    }

    @Test
    public void musicSettingIsUnsetUntilSet() {
        // A value of -1 means never set; a set value reads back unchanged.
        assertEquals(-1, JniHelper.getIsMusicEnabled());
        JniHelper.setIsMusicEnabled(0);
        assertEquals(0, JniHelper.getIsMusicEnabled());
    }

    @Test
    public void wakeLockAndDataEyeFollowFrontAndBack() {
        ActivityController<SuperMan3Opr> game = start("", SuperMan3Opr.class);
        ShadowLog.clear();
        game.pause();
        // Pausing releases the wake lock that setup took.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        game.stop().destroy();
        // The pause logs uploadNow and onPause; stop and destroy add two more uploadNow calls.
        assertEquals(List.of("uploadNow", "onPause", "uploadNow", "uploadNow"), log("DCAgent"));
    }

    @Test
    public void resumeAndPauseCallsPerOperator() {
        start("46001", SuperMan3Opr.class).pause();
        // initSDK comes from the application's onCreate, which app logged after clearing.
        assertEquals(List.of("initSDK", "onResume", "onPause"), log("Utils"));
        start("46003", SuperMan3Opr.class).pause();
        // Telecom reports resume and pause through EgameAgent instead.
        assertEquals(List.of("onResume", "onPause"), log("EgameAgent"));
    }
}
