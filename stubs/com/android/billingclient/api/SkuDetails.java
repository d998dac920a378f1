/* Stand-in for com.android.billingclient:billing (see BillingClient): a SKU of the catalogue. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String subscriptionPeriod;
    private final String price;

    /**
     * Built from three fields here; the library parses a JSON string.
     */
    SkuDetails(String sku, String subscriptionPeriod, String price) {
        this.sku = sku;
        this.subscriptionPeriod = subscriptionPeriod;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getPrice() {
        return price;
    }
}
