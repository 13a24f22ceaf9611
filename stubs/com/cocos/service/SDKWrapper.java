// Stand-in for the Cocos engine's SDK wrapper: each call only logs its own name.
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    public void init(Context context) { Log.d(TAG, "init"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult"); }

    public void onBackPressed() { Log.d(TAG, "onBackPressed"); }

    public void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }

    public void onDestroy() { Log.d(TAG, "onDestroy"); }

    public void onLowMemory() { Log.d(TAG, "onLowMemory"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public void onPause() { Log.d(TAG, "onPause"); }

    public void onRestart() { Log.d(TAG, "onRestart"); }

    public void onRestoreInstanceState(Bundle savedInstanceState) { Log.d(TAG, "onRestoreInstanceState"); }

    public void onResume() { Log.d(TAG, "onResume"); }

    public void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }

    public void onStart() { Log.d(TAG, "onStart"); }

    public void onStop() { Log.d(TAG, "onStop"); }
}
