/*
 * Holds one static method whose only effect is a debug log line.
 */
package com.cocos.game;

import android.util.Log;

public class WeChat {

    public static void regToWx() {
        Log.d("flavor", "china");
    }
}
