/*
 * Static helpers that report screen size, a device identifier, the OS release and brand plus
 * model. Each has a fallback for when the activity is null or the phone-state permission is
 * missing.
 */
package com.ta2.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

class TDevice {
    // 获取屏幕宽度
    static int getScreenWidth(Activity act) {
        // A null activity yields 0 rather than throwing, and getScreenHeight does the same.
        if (act == null) return 0;
        return act.getResources().getDisplayMetrics().widthPixels;
    }

    // 获取屏幕高度
    static int getScreenHeight(Activity act) {
        if (act == null) return 0;
        return act.getResources().getDisplayMetrics().heightPixels;
    }

    // 获取设备ID
    static String getDeviceId(Activity act) {
        // Fallback returned when there is no activity, no telephony service, the service returns
        // null, or READ_PHONE_STATE is not granted on Android 6.0 and later.
        String deviceId = "1234567890";
        if (act != null) {
            TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && act.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("TSdk", "缺少必要的权限:android.permission.READ_PHONE_STATE");
                } else {
                    String devId = tm.getDeviceId();
                    deviceId = (devId != null ? devId : deviceId);
                }
            }
        }
        return deviceId;
    }

    // 获取设备操作系统版本
    static String getDeviceOSVer() {
        return Build.VERSION.RELEASE;
    }

    // 获取设备型号
    static String getDeviceModel() {
        // The parts are joined with a dot; for example, brand Foo and model X1 give Foo.X1.
        return Build.BRAND + "." + Build.MODEL;
    }
}
