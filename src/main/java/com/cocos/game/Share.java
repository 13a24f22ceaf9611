/*
 * Reads and writes boolean flags by key. A key never saved reads as false, so a flag stays off
 * until first written. Writes use apply, so later reads see the new value at once while the disk
 * write happens in the background.
 */
package com.cocos.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's settings, the SharedPreferences "SETTINGInfos".
 */
public class Share {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanByKey(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanByKey(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
