/*
 * Static helpers around the splash screen: one moves from the running splash activity to the game
 * activity, and the other two read agreement page addresses from string resources.
 */
package com.cocos.game;

import android.content.Context;
import android.content.Intent;

public class Helper {

    /**
     * Leaves the splash screen for the game.
     */
    public static void goToMainActivity() {
        GameSplashActivity splash = GameSplashActivity.gameSplashActivity;
        splash.startActivity(new Intent(splash, AppActivity.class));
        // Finishing the splash takes it off the back stack, so Back from the game does not return
        // to it.
        splash.finish();
    }

    public static String getPrivacyAgreement(Context context) {
        return context.getString(R.string.privacy_agreement_url);
    }

    public static String getServiceAgreement(Context context) {
        return context.getString(R.string.service_agreement_url);
    }
}
