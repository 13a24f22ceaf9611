/*
 * Robolectric tests for the game activity and the static helpers Util, Utility and WeChat. The
 * engine classes here are stubs that log instead of running, so most checks compare the log
 * messages captured for one tag, in order. The tests share static state: start() sets
 * AppActivityBase.appActivity, and Util caches its channel in Util.app_channel.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * setup() drives create, start, post-create, resume and visible, so the returned activity is
     * fully running.
     */
    private static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Gives the message text of every entry logged under the tag, in the order it was logged.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The stub bridge logs each evaluated script under this tag, so this gives the scripts in
     * evaluation order.
     */
    private static List<String> scripts() {
        return logged("CocosJavascriptJavaBridge");
    }

    @Test
    public void lifecycleReachesSdkWrapperAndBottomFrameIsAdded() {
        ActivityController<AppActivity> controller = start();
        AppActivity activity = controller.get();
        // Starting the activity is expected to store it in the static field that
        // AppActivity.getAppActivity returns.
        assertSame(activity, AppActivityBase.appActivity);
        FrameLayout frame = activity.getFrameLayout();
        // The frame from getFrameLayout must be a direct child of the content view, pinned to the
        // bottom.
        assertSame(activity.findViewById(android.R.id.content), frame.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);

        Bundle state = new Bundle();
        // Each step of this chain should reach the wrapper once. The expected list below mirrors
        // it: restart logs onRestart and then onStart. newIntent logs only onNewIntent.
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state).resume().newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onLowMemory();
        activity.onBackPressed();
        // Destroying the task root is expected to pass onDestroy on to the wrapper.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("init", "onStart", "onResume", "onPause", "onSaveInstanceState", "onStop",
                "onRestart", "onStart", "onRestoreInstanceState", "onResume", "onNewIntent", "onActivityResult", "onConfigurationChanged", "onLowMemory", "onBackPressed", "onPause", "onStop",
                "onDestroy"), logged("SDKWrapper"));

        ActivityController<AppActivity> extra = start();
        // A second activity that is not the task root. Clearing the log drops its startup entries,
        // so only its teardown is compared.
        shadowOf(extra.get()).setIsTaskRoot(false);
        ShadowLog.clear();
        extra.pause().stop().destroy();
        // For a non-root activity, onDestroy is expected not to reach the wrapper.
        assertEquals(Arrays.asList("onPause", "onStop"), logged("SDKWrapper"));
    }

    @Test
    public void sendToCocosEvaluatesTheScriptOfEachKnownCommand() {
        start();
        // Seven commands but six expected scripts: 99 is expected to produce no script. Command 10
        // is expected to drop its argument.
        int[] commands = {1, 10, 12, 15, 16, 17, 99};
        for (int command : commands) {
            Util.sendToCocos(command, "true");
        }
        // Drains the main looper so that any work sendToCocos posted there has run before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Video_callbck.video_callbck(true)", "Google_Video.succeed()",
                "ysdkHelper.limitNotice3D(true)", "xiaomiAD.call(true)", "xiaomiBanner.call(true)",
                "googlePayEvent.payComplete(true)"), scripts());
    }

    @Test
    public void vibrateLastsHalfASecond() {
        AppActivity activity = start().get();
        Util.vibrate();
        assertEquals(500, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void appChannelIsReadOnceFromMetaDataAndFallsBackToDev() {
        AppActivity activity = start().get();
        // Clears the cached channel; the AppActivityTest methods do not reset it themselves.
        Util.app_channel = null;
        assertEquals("dev", Util.getAppChannel());
        GameSplashActivityTest.putMetaData("APP_CHANNEL", "google");
        // Still "dev" after the meta-data changes, because the first answer is cached in
        // app_channel.
        assertEquals("dev", Util.getAppChannel());
        Util.app_channel = null;
        assertEquals("google", Util.getAppChannel());
        assertEquals("google", Util.getAppMetaData(activity, "APP_CHANNEL"));
        // A null context, an empty key and an absent key are each expected to give null.
        assertNull(Util.getAppMetaData(null, "APP_CHANNEL"));
        assertNull(Util.getAppMetaData(activity, ""));
        assertNull(Util.getAppMetaData(activity, "MISSING"));
    }

    @Test
    public void isDevFollowsTheDebuggableFlag() {
        start();
        ApplicationInfo info = MyApplication.myApplication.getApplicationInfo();
        // Flips the flag on the live ApplicationInfo. isDev follows it without any reset, so the
        // flag is read on each call.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Util.isDev());
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(Util.isDev());
    }

    /** The only test that touches Utility, which takes the running activity when first used. */
    @Test
    public void utilityWorksOnTheRunningActivity() throws InterruptedException {
        AppActivity activity = start().get();
        Utility.copyToClipboard("invite-code");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Utility.callJavaScript("cc.log('hi')");
        assertEquals(Arrays.asList("cc.log('hi')"), scripts());
        // Native code calls from the game thread; the script runs there, not on the UI thread.
        Thread game = new Thread(() -> Utility.callJavaScript("cc.log('game')"));
        game.start();
        game.join();
        assertEquals(Arrays.asList("cc.log('hi')", "cc.log('game')"), scripts());
        // Utility is expected to report the package name of the activity it took.
        assertEquals("com.cocos.game", Utility.getPackageName());
    }

    @Test
    public void regToWxLogsTheFlavor() {
        start();
        WeChat.regToWx();
        // The flavor name is logged under the tag "flavor"; this build is expected to log "china".
        assertEquals(Arrays.asList("china"), logged("flavor"));
    }
}
