package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x engine's helper: the engine's native side is not here, so the call is logged. */
public class Cocos2dxHelper {

    public static void nativeNotifyConnectState(int connectType) {
        Log.d("Cocos2dxHelper", "nativeNotifyConnectState " + connectType);
    }
}
