// Stand-in for Google Play Billing Library: only the members this project calls; it answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in store's contents: by default it sells nothing and the user owns nothing, so every
 * BillingClient answers unpaid. Only test code fills it (and should reset() it afterwards); no main
 * code calls this class.
 */
public final class StandInPlayStore {
    static final List<ProductDetails> catalogue = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();
    private static int tokens;

    private StandInPlayStore() {}

    /** Puts a product on sale and returns its details. */
    public static synchronized ProductDetails sell(String productId, String productType) {
        ProductDetails details = new ProductDetails(productId, productType);
        catalogue.add(details);
        return details;
    }

    /** Records that the user owns the product, as if bought earlier; returns that purchase. */
    public static synchronized Purchase own(String productId, String productType) {
        Purchase purchase = new Purchase(productId, productType, "purchase-token-" + (++tokens) + "-" + productId);
        purchases.add(purchase);
        return purchase;
    }

    /** Empties the store: nothing sold, nothing owned. */
    public static synchronized void reset() {
        catalogue.clear();
        purchases.clear();
        tokens = 0;
    }

    static synchronized ProductDetails find(String productId, String productType) {
        for (ProductDetails details : catalogue) {
            if (details.getProductId().equals(productId) && details.getProductType().equals(productType)) return details;
        }
        return null;
    }

    static synchronized Purchase owned(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) return purchase;
        }
        return null;
    }
}
