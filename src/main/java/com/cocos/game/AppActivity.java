package com.cocos.game;

/**
 * The main game activity, started from the splash screen.
 */
public class AppActivity extends AppActivityBase {

    /**
     * Returns the base class's static field; the tests expect it to be the running AppActivity.
     */
    public static AppActivityBase getAppActivity() {
        return appActivity;
    }
}
