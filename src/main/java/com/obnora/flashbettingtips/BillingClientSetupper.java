/*
 * Builds a Play Billing client with the caller's purchase listener and pending purchases enabled.
 * Nothing is cached, so every caller must start its own connection on the client it gets.
 */
package com.obnora.flashbettingtips;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Makes a subscription screen's billing client. Each call gives a new client, so each screen hears
 * only its own purchases.
 */
public class BillingClientSetupper {
    public static BillingClient getInstance(Context context, PurchasesUpdatedListener listener) {
        // The real library's build() throws unless enablePendingPurchases was called first.
        return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
    }
}
