package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for QuickSDK's Extend (see QuickSDK): supports the toolbar functions 103 (show) and
 * 104 (hide) and logs each call.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == 103 || functionId == 104;
    }

    public void callFunction(Activity activity, int functionId) {
        Log.d(QuickSDK.TAG, "callFunction " + functionId);
    }
}
