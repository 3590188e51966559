/*
 * Holds the game's channel identity, read from the bundled config properties. parseConf fills the
 * package name, the channel name and the cps, game and channel ids, and the getters and toString
 * read them back. Until parseConf runs, the strings are null and the ids are 0.
 */
package com.ta2.sdk;

import android.app.Activity;

import java.util.Locale;
import java.util.Properties;

/***
 * base configure about a game which uses tsdk
 */
class TConf {

    private String tsdkPackageName;
    private int tsdkChannelId;
    private String tsdkChannelName;
    private int tsdkCpsId;
    private int tsdkGameId;

    String getPackageName() {
        return tsdkPackageName;
    }

    String getChannelName() {
        return tsdkChannelName;
    }

    int getGameId() {
        return tsdkGameId;
    }

    int getChannelId() {
        return tsdkChannelId;
    }

    int getCpsId() {
        return tsdkCpsId;
    }

    void parseConf(Activity act) {

        Properties properties = TPluginSupport.getConfigProperties(act);
        String bundleIdInApplication = TPluginSupport.getBundleId(act);

        // parse
        tsdkPackageName = properties.getProperty("t_bundle_id", "");
        tsdkChannelName = properties.getProperty("t_channel_name", "");

        // A missing key defaults to "0", giving id 0; a value that is not a number makes
        // Integer.valueOf throw a NumberFormatException.
        tsdkCpsId = Integer.valueOf(properties.getProperty("t_cps_id", "0"));
        tsdkGameId = Integer.valueOf(properties.getProperty("t_game_id", "0"));
        tsdkChannelId = Integer.valueOf(properties.getProperty("t_channel_id", "0"));

        // bundleIdInApplication must be non-null; a mismatch is only logged and the configured
        // value is kept.
        if (!bundleIdInApplication.equals(tsdkPackageName)) {
            TLog.e("TSdk", "Bundle ID与配置不一致，请检查是否用错了配置:[" + bundleIdInApplication + "][" + tsdkPackageName + "]");
        }
    }

    @Override
    public String toString() {
        // Game 7, channel 3, package a.b and cps 0 give
        // game_id=7&channel_id=3&package_id=a.b&cps_id=0.
        return String.format(Locale.CHINA, "game_id=%d&channel_id=%d&package_id=%s&cps_id=%d", tsdkGameId, tsdkChannelId, tsdkPackageName, tsdkCpsId);
    }
}
