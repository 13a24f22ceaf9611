/*
 * Static helpers used from the game side: queueing messages for AppActivityBase's handler,
 * vibrating the device, reading the build channel from manifest metadata, checking the debuggable
 * flag and reporting the model.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import java.util.ArrayList;

public class Util {
    /**
     * Cache filled by getAppChannel; null or empty counts as not yet loaded.
     */
    public static String app_channel;

    /**
     * The list holds only msgText, which suits handler codes that read entry 0; Message.obtain
     * reuses a pooled message.
     */
    public static void sendToCocos(int msgCmd, String msgText){
        Message msg = Message.obtain();
        ArrayList<String> args = new ArrayList<>();
        args.add(msgText);
        msg.obj = args;
        msg.what = msgCmd;
        AppActivityBase.handler.sendMessage(msg);
    }

    public static void vibrate() {
        // Needs AppActivityBase.appActivity set by its onCreate; vibrates for 500 ms.
        Vibrator vib = (Vibrator) AppActivityBase.appActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(500);
    }

    public static String getAppChannel() {
        // The fallback is stored too, so with no APP_CHANNEL entry the first call caches dev and
        // later calls skip the lookup.
        if (TextUtils.isEmpty(app_channel)) {
            app_channel = Util.getAppMetaData(MyApplication.myApplication.getApplicationContext(), "APP_CHANNEL");
        }
        if(TextUtils.isEmpty(app_channel)){
            app_channel = "dev";
        }
        return app_channel;
    }

    public static boolean isDev() {
        return isDev(MyApplication.myApplication);
    }

    public static boolean isDev(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure reading the flags is treated as a debug build.
            return true;
        }
    }

    /**
     * Returns null for a null context, an empty key, an absent entry, a non-string value such as
     * numeric meta-data, or any exception.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        resultData = metaData.getString(key);
                    }
                }

            }
        } catch (Exception e) {

        }

        return resultData;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
