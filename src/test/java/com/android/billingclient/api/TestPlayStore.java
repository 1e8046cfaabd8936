package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;
import java.util.Collections;

/** Test-only side of the stand-in Play Store: lists products and makes purchases that the app cannot. */
public final class TestPlayStore {
    private static int tokens;

    private TestPlayStore() {}

    /** Puts a product on sale and returns its details. */
    public static ProductDetails sell(String productId, String productType) {
        ProductDetails details = new ProductDetails(productId, productType);
        synchronized (StandInPlayStore.class) {
            StandInPlayStore.catalogue.add(details);
        }
        return details;
    }

    /** Records that the user owns the product, as if bought earlier; returns that purchase. */
    public static Purchase own(String productId, String productType) {
        synchronized (StandInPlayStore.class) {
            Purchase purchase = new Purchase(productId, productType, "purchase-token-" + (++tokens) + "-" + productId);
            StandInPlayStore.purchases.add(purchase);
            return purchase;
        }
    }

    /** The user pays: the product is owned and the purchase reaches the client's listener on the main looper. */
    public static Purchase buy(BillingClient client, String productId, String productType) {
        Purchase purchase = own(productId, productType);
        new Handler(Looper.getMainLooper()).post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return purchase;
    }

    /** Empties the store: nothing sold, nothing owned. */
    public static void reset() {
        synchronized (StandInPlayStore.class) {
            StandInPlayStore.catalogue.clear();
            StandInPlayStore.purchases.clear();
            tokens = 0;
        }
    }
}
