package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine's player: no game scripts are here, so each message is logged. */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("UnityPlayer", gameObject + "." + methodName + " " + message);
    }
}
