// Stand-in for the Cocos engine's activity: a plain Activity, the engine's game view is not rebuilt.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
