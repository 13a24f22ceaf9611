/*
 * Extends the Cocos engine activity so that each lifecycle, result and back-press callback also
 * reaches the SDK wrapper singleton, and adds a full-width strip at the bottom of the screen that
 * other code can fill. A static main-thread handler turns numbered messages into script calls. The
 * message code picks the JavaScript function, entries of the ArrayList in msg.obj become its
 * arguments, and the call runs on the game thread. onCreate must run before appActivity or
 * getFrameLayout return anything but null.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import java.util.ArrayList;

public class AppActivityBase extends CocosActivity {
    /**
     * Created and attached in onCreate; getFrameLayout returns null before then.
     */
    private FrameLayout childFrame = null;

    public FrameLayout getFrameLayout() {
        return childFrame;
    }

    /**
     * Set by each onCreate and not cleared in onDestroy; Util.vibrate depends on it being set.
     */
    public static AppActivityBase appActivity = null;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread sent the
     * message; each case then reposts its work with runOnGameThread so evalString executes on the
     * engine's thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only code 10 ignores the list, so it alone may arrive with a null obj; every other
            // handled code reads entry 0 and needs a non-empty ArrayList.
            final ArrayList args = (ArrayList) msg.obj;
            // Codes with no case, such as 3, are dropped without any call.
            switch (msg.what) {
                case 1:
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            // The argument is pasted into the script text unquoted, so it must
                            // already be valid JavaScript: an entry of 1 yields
                            // Video_callbck.video_callbck(1), while a bare word would be read as a
                            // variable name.
                            CocosJavascriptJavaBridge.evalString(String.format("Video_callbck.video_callbck(%s)", args.get(0)));

                        }
                    });
                    break;
                case 2:
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads two entries, so the message list must hold at least two; both
                            // are inserted unquoted, in order.
                            CocosJavascriptJavaBridge.evalString(String.format("LoginManager.GetUserInfo(%s,%s)", args.get(0), args.get(1)));

                        }
                    });
                    break;
                case 10:
                    CocosHelper.runOnGameThread(new Runnable() {

                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("Google_Video.succeed()");

                        }
                    });
                    break;
                case 12:
                    CocosHelper.runOnGameThread(new Runnable() {

                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString(String.format("ysdkHelper.limitNotice3D(%s)", args.get(0)));
                        }
                    });
                    break;
                case 15:
                    CocosHelper.runOnGameThread(new Runnable() {

                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString(String.format("xiaomiAD.call(%s)", args.get(0)));
                        }
                    });
                    break;
                case 16:
                    CocosHelper.runOnGameThread(new Runnable() {

                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString(String.format("xiaomiBanner.call(%s)", args.get(0)));
                        }
                    });
                    break;
                case 17:
                    CocosHelper.runOnGameThread(new Runnable() {

                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString(String.format("googlePayEvent.payComplete(%s)", args.get(0)));
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised after the engine's own onCreate and before appActivity is
        // published.
        SDKWrapper.shared().init(this);
        appActivity = this;
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity give a strip as wide as the
        // screen, as tall as its children and pinned to the bottom edge, layered over the game
        // view by addContentView.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childFrame = new FrameLayout(this);
        frameLayoutParams.gravity = Gravity.BOTTOM;
        addContentView(childFrame, frameLayoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the task's root instance shuts the SDK down; an instance started on top of another
        // returns here and leaves the SDK running.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save, restore, start, back-press, configuration and low-memory calls reach the SDK
        // before super, while pause, resume, stop, restart, new-intent and result calls reach it
        // after.
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }
}
