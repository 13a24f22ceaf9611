/*
 * Robolectric tests for the splash activity. On first launch it shows the agreement. Agree saves
 * consent and moves on to AppActivity, and Disagree kills the process. The google channel skips
 * the agreement, and the two links open WebWrapperActivity. putMetaData is package-visible so
 * AppActivityTest can set the channel the same way.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Process;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameSplashActivityTest {

    /**
     * Replaces the whole meta-data bundle of the package info that Robolectric serves for
     * com.cocos.game, so only this one key remains afterwards.
     */
    static void putMetaData(String key, String value) {
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.cocos.game").applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString(key, value);
    }

    private static GameSplashActivity launch() {
        return Robolectric.buildActivity(GameSplashActivity.class).setup().get();
    }

    /**
     * Mirrors Helper.goToMainActivity: the next started intent targets AppActivity, and the splash
     * is finishing.
     */
    private static void assertWentToGame(GameSplashActivity splash) {
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Before
    public void forgetChannel() {
        // Util keeps the channel in a static field that outlives one test, so a channel set by one
        // test would leak into the next.
        Util.app_channel = null;
    }

    @Test
    public void firstLaunchShowsAgreementWithAppNameAndUnderlinedLinks() {
        GameSplashActivity splash = launch();
        String agreement = ((TextView) splash.findViewById(R.id.agreement)).getText().toString();
        assertTrue(agreement.contains(splash.getString(R.string.app_name)));
        // The $appname$ placeholder must be fully replaced by the app's name.
        assertFalse(agreement.contains("$appname$"));
        for (int id : new int[]{R.id.service_agreement, R.id.privacy_agreement}) {
            Spanned link = (Spanned) ((TextView) splash.findViewById(id)).getText();
            // Each link carries exactly one underline span over its text.
            assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        }
        // Nothing may start before the user answers.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeIsSavedAndLaterLaunchesGoStraightToTheGame() {
        GameSplashActivity splash = launch();
        splash.findViewById(R.id.agree).performClick();
        assertTrue(Share.getBooleanByKey(splash, "agreement"));
        assertWentToGame(splash);
        // The saved "agreement" flag persists within the test, so a fresh splash goes straight to
        // the game.
        assertWentToGame(launch());
    }

    @Test
    public void disagreeKillsTheProcess() {
        launch().findViewById(R.id.cancel).performClick();
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void googleChannelSkipsTheAgreement() {
        putMetaData("APP_CHANNEL", "google");
        GameSplashActivity splash = launch();
        assertWentToGame(splash);
        // The channel skip does not record consent; the flag stays at its default of false.
        assertFalse(Share.getBooleanByKey(splash, "agreement"));
    }

    @Test
    public void agreementLinksOpenTheirPagesInTheInnerBrowser() {
        GameSplashActivity splash = launch();
        // Each row holds a view id, the resource of the address it must open, and the resource of
        // the page title.
        int[][] links = {{R.id.service_agreement, R.string.service_agreement_url, R.string.service_agreement},
                {R.id.privacy_agreement, R.string.privacy_agreement_url, R.string.privacy_agreement}};
        for (int[] link : links) {
            splash.findViewById(link[0]).performClick();
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebWrapperActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(splash.getString(link[1]), page.getStringExtra("mUrl"));
            // The extra keys mUrl, openInnerBrowser and title must match what WebWrapperActivity
            // reads.
            assertTrue(page.getBooleanExtra("openInnerBrowser", false));
            assertEquals(splash.getString(link[2]), page.getStringExtra("title"));
        }
    }
}
