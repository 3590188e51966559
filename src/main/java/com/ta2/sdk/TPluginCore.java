/*
 * Holds the state the plugin shares: the configuration, the current user and order, the host
 * activity, and the fixed core version string sent as `plugin_core_version`.
 */
package com.ta2.sdk;

import android.app.Activity;

class TPluginCore implements TInf.ISDKVersion {

    /**
     * `getInstance` returns this one eagerly built object. A subclass instance such as
     * TPluginChannelBase carries its own separate `conf`, `user` and `order`.
     */
    private static TPluginCore pluginCore = new TPluginCore();

    public static TPluginCore getInstance() {
        return pluginCore;
    }

    private TConf conf = new TConf();
    TUser user = new TUser();
    TOrder order = new TOrder();

    @Override
    public final String getVersion() {
        return "3.0.1";
    }

    private Activity activity;

    public final Activity getActivity() {
        return activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    final TConf getConf() {
        return conf;
    }

}
