/*
 * Application base that lets the plugin channel observe process start-up. After
 * QuickSdkApplication handles attachBaseContext, onCreate or a configuration change, the event is
 * forwarded to the channel along with this application.
 */
package com.ta2.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.QuickSdkApplication;

public class TApplication extends QuickSdkApplication {
    private static TPluginChannel pluginChannel = TPluginChannel.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        pluginChannel.onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android runs this before onCreate, so the channel receives the base context first.
        pluginChannel.onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        pluginChannel.onApplicationConfigurationChanged(this, conf);
    }
}
