/*
 * Base activity that relays each Android lifecycle, result and permission callback to the plugin
 * channel after the framework has handled it. Every override calls the superclass method first and
 * then the matching method on a channel object. That object comes from
 * TPluginChannel.getInstance() when the class loads, so the channel sees events in the order
 * Android delivers them.
 */
package com.ta2.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class TActivity extends Activity {
    /**
     * Static, so all instances of this class and its subclasses use the one channel reference
     * taken at class initialization.
     */
    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate hands over the activity itself and its saved state, and the channel gets
        // them before any later lifecycle callback.
        pluginChannel.onCreate(this, savedInstanceState);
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
        // Request and result codes and the data intent are passed on unchanged after the framework
        // has seen them.
        pluginChannel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pluginChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
