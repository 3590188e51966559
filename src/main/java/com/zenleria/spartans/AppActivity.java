package com.zenleria.spartans;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.ta2.sdk.TCocos2dxActivity;

/**
 * The game's start: reports the first location fix and each change of network type to the
 * game's native side.
 */
public class AppActivity extends TCocos2dxActivity {
    private ConnectionChangeReceiver connectionChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationHelper.getInstance().onCreate(this);
        connectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationHelper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectionChangeReceiver);
        super.onDestroy();
    }

    /** Hands a location fix to the game's native side. */
    public static native void commitLocation(double latitude, double longitude);
}
