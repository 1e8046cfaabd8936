// Stand-in for Google Play Billing Library: only the members this project calls; it answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in store's contents: it sells nothing and the user owns nothing, so every BillingClient
 * answers unpaid. Nothing in the app can list a product or make a purchase; only test code, in
 * this package, fills these lists.
 */
public final class StandInPlayStore {
    static final List<ProductDetails> catalogue = new ArrayList<>();
    static final List<Purchase> purchases = new ArrayList<>();

    private StandInPlayStore() {}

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
