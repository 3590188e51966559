/*
 * Cocos2d-x variant of the lifecycle relay. Each override calls the Cocos2dxActivity method first
 * and then the matching method on the channel from TPluginChannel.getInstance(), held in a static
 * field. onCreate also prepares the native JNI environment once the channel has received the
 * activity.
 */
package com.ta2.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TCocos2dxActivity extends Cocos2dxActivity {
    /**
     * Static field, so every instance and subclass shares the reference taken when the class
     * loads.
     */
    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel receives the activity and its saved state before any later lifecycle event.
        pluginChannel.onCreate(this, savedInstanceState);
        // Runs only after both the engine base class and the channel have finished onCreate; the
        // plain TActivity has no such step.
        TNativeStub.prepareJniEnv();
    }

    protected void onStart() {
        super.onStart();
        pluginChannel.onStart();
    }

    protected void onResume() {
        super.onResume();
        pluginChannel.onResume();
    }

    protected void onPause() {
        super.onPause();
        pluginChannel.onPause();
    }

    protected void onStop() {
        super.onStop();
        pluginChannel.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        pluginChannel.onDestroy();
    }

    protected void onRestart() {
        super.onRestart();
        pluginChannel.onRestart();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pluginChannel.onNewIntent(intent);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pluginChannel.onSaveInstanceState(outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        pluginChannel.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        pluginChannel.onConfigurationChanged(conf);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes and data are passed on unchanged after the engine activity has handled them.
        pluginChannel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pluginChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
