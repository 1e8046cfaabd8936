// Stand-in for Google Play Billing Library: only the members this project calls; it answers unpaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final List<String> products;
    private final String productType;
    private final String purchaseToken;

    Purchase(String productId, String productType, String purchaseToken) {
        this.products = Collections.singletonList(productId);
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() { return products; }

    public String getPurchaseToken() { return purchaseToken; }

    String getProductType() { return productType; }
}
