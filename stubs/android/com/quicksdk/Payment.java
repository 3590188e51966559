package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for QuickSDK's Payment (see QuickSDK): no money moves. Every payment is answered as
 * unpaid, unless a test's own call to setPaid(true) says the player has paid.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(QuickSDK.TAG, "pay " + orderInfo + " role=" + roleInfo);
        if (QuickSDK.getInstance().payNotifier == null) {
            return;
        }
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("qk-" + orderInfo.getCpOrderID(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed("unpaid", orderInfo.getCpOrderID(), "");
        }
    }
}
