// Stand-in for the channel's billing: it keeps the order it is given and answers unpaid
// (PayNotifier.onFailed) unless a test's own call to setPaid(true) says the player paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private boolean paid;
    public OrderInfo orderInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        Log.i(QuickSDK.TAG, "pay " + orderInfo + " for " + roleInfo);
        String cpOrderID = orderInfo.get("cpOrderID");
        String extras = orderInfo.get("extrasParams");
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), cpOrderID, extras);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid", extras);
        }
    }
}
