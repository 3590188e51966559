package com.quicksdk;

import android.app.Application;

/** Stand-in for QuickSDK's Application base class (see QuickSDK); it adds nothing. */
public class QuickSdkApplication extends Application {
}
