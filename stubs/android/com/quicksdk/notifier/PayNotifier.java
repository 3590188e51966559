package com.quicksdk.notifier;

/** Stand-in for QuickSDK's PayNotifier (see com.quicksdk.QuickSDK). */
public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);
    void onCancel(String cpOrderId);
    void onFailed(String message, String cpOrderId, String trace);
}
