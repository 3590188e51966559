/*
 * Unity player activity that forwards each of its lifecycle, intent, saved-state, focus,
 * configuration, activity-result and permission callbacks to the TPluginChannel instance. Every
 * override runs the Unity superclass handler first and then calls the channel with the same
 * arguments.
 */
package com.ta2.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class TUnity3DActivity extends UnityPlayerActivity {

    /**
     * Obtained once from TPluginChannel.getInstance when this activity object is constructed.
     */
    private TPluginChannel pluginChannel = TPluginChannel.getInstance();

    /*
     * 以下是Activity生命周期函数接口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only this call passes the activity itself along with the saved state; the later calls
        // forward just their own arguments.
        pluginChannel.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        pluginChannel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        pluginChannel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        pluginChannel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        pluginChannel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        pluginChannel.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        pluginChannel.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        pluginChannel.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Runs after super, so the channel receives the bundle once the superclass has already
        // written its state into it.
        pluginChannel.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        pluginChannel.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);

        pluginChannel.onConfigurationChanged(conf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code, result code and data are passed on unchanged after the superclass has seen
        // them.
        pluginChannel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results reach the channel in the same arrays the superclass handler received.
        pluginChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
