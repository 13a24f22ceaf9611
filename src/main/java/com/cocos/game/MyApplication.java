package com.cocos.game;

import android.app.Application;

/**
 * The app's Application; Util reaches the application context through myApplication.
 */
public class MyApplication extends Application {
    public static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so activities see this set; before that
        // the field is null.
        myApplication = this;
    }
}
