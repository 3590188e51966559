package com.quicksdk.notifier;

/** Stand-in for QuickSDK's InitNotifier (see com.quicksdk.QuickSDK). */
public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
