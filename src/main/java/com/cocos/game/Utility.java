/*
 * Static device and bridge helpers that all act through one Activity captured when the class is
 * first initialised. They report the system version, model, brand and package name, read device
 * identifiers, evaluate scripts on the game thread and write to the clipboard.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.reflect.Method;

public class Utility {

    /**
     * Evaluated once at class initialisation; whatever AppActivity.getAppActivity returns then is
     * kept for every later call.
     */
    private static Activity activity = AppActivity.getAppActivity();
    public static double latitude = 0;
    public static double longtitude = 0;


    private static void vibratePhone(final int value) {
        // A value of 0 returns before any system service is looked up.
        if (value == 0) {
            return;
        }

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }


    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getPackageName() {
        return activity.getPackageName();
    }

    private static String getIMEI() {
        String id = "";
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 21 getDeviceId gives one id; newer releases look up getImei(int) by
            // reflection and query slots 0 and 1.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                return tm.getDeviceId();
            } else {
                Method method = tm.getClass().getMethod("getImei", int.class);
                // 获取卡1
                id = (String) method.invoke(tm, 0);
                String secondId = (String) method.invoke(tm, 1);
                // The second slot replaces the first only when both are non-empty; if slot 0 is
                // empty, the empty value is kept.
                if (!TextUtils.isEmpty(secondId)) {
                    if (!TextUtils.isEmpty(id)) {
                        if (secondId.compareTo(id) > 0) {
                            id = secondId;// 取字典顺序大的手机串号
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing method or a refused permission lands here, and the id read so far is
            // returned, empty if none was read.
            e.printStackTrace();
        }
        return id;
    }

    private static String getAndroidID() {
        return Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void callJavaScript(final String value) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d("======callJavaScript=", value);
                // Runs on the game thread after logging the script; the string must be complete
                // JavaScript.
                CocosJavascriptJavaBridge.evalString(value);
            }
        });
    }

    public static void copyToClipboard(String str) {
        final ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's current primary clip; Label is the clip's description, not its
        // content.
        final ClipData clipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(clipData);
    }


}
