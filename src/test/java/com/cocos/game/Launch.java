/*
 * Launches the splash under Robolectric and prints its application class, its texts and the class
 * started by Agree, for reading by eye; it asserts nothing.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: `mvn -B test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Shows which Application class the manifest set up.
        System.out.println("Application: " + splash.getApplication().getClass().getSimpleName());
        System.out.println("Agreement: " + text(splash, R.id.agreement));
        System.out.println("Links: " + text(splash, R.id.service_agreement) + " | " + text(splash, R.id.privacy_agreement));
        System.out.println("Buttons: " + text(splash, R.id.agree) + " | " + text(splash, R.id.cancel));
        // Prefs start empty in each Robolectric test, so this is a first launch and Agree is
        // expected to start the game activity.
        splash.findViewById(R.id.agree).performClick();
        System.out.println("Pressed Agree, next: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
