package com.quicksdk.notifier;

/** Stand-in for QuickSDK's LogoutNotifier (see com.quicksdk.QuickSDK). */
public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
