package com;

import android.telephony.TelephonyManager;

/** Stand-in for the device-id helper library: hands on to TelephonyManager. */
public class Stack {

    @SuppressWarnings("deprecation")
    public static String getDeviceId(TelephonyManager tm) {
        return tm.getDeviceId();
    }
}
