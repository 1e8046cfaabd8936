package com.ads.bkplus_ads.core.callforward

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/**
 * Results of a product query. Every method does nothing unless overridden.
 */
open class IAPProductCallback {
    open fun onQueryResult(billingResult: BillingResult) {}
    open fun onProductLoaded(productDetails: ProductDetails) {}
    open fun onProductListLoaded(list: List<ProductDetails>) {}
    open fun onProductEmpty() {}
}
