/*
 * Stand-in for com.android.billingclient:billing (Google Play Billing), which no registry here
 * serves. It is no store: it answers on the main thread, lists the SKUs of catalogue.txt beside
 * this file, owns nothing and ends every purchase flow unpaid, unless a test's own call sets the
 * static fields below.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    /** What the account owns: nothing, unless a test's own call adds a purchase. */
    public static final List<Purchase> purchases = new ArrayList<>();
    /** Set by a test's own call: the next purchase flow ends in a purchase, not unpaid. */
    public static boolean payNextFlow;
    /** Set by a test's own call: what the connection and the product query answer. */
    public static int setupResponse = BillingResponseCode.OK, skuResponse = BillingResponseCode.OK;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real builder keeps it to bind to the Play Store
        // service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here; the real builder records the setting, and its build() throws
            // without it.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // No service is bound here: readiness follows setupResponse at once, while the real client
        // becomes ready only after connecting to Google Play.
        ready = setupResponse == BillingResponseCode.OK;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(setupResponse)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        int code = skuResponse;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("catalogue.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split(" ", 3);
                if (params.skus.contains(fields[0])) found.add(new SkuDetails(fields[0], fields[1], fields[2]));
            }
        } catch (IOException e) {
            code = BillingResponseCode.ERROR;
        }
        BillingResult result = new BillingResult(code);
        List<SkuDetails> answer = code == BillingResponseCode.OK ? found : null;
        handler.post(() -> responseListener.onSkuDetailsResponse(result, answer));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (payNextFlow) {
            payNextFlow = false;
            Purchase purchase = new Purchase(params.skuDetails.getSku(), false);
            purchases.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), new ArrayList<>()));
        }
        // Always OK here, even for a cancelled flow; the real call returns an error code when the
        // flow cannot start.
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ERROR;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
