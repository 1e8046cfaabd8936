// Stand-in for Google Play Billing Library: only the members this project calls; it answers unpaid.
package com.android.billingclient.api;

/** A product the store sells; the stand-in store sells only what test code puts in StandInPlayStore. */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }
}
