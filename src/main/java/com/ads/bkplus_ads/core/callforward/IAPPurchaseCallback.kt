package com.ads.bkplus_ads.core.callforward

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Results of a purchase query. Every method does nothing unless overridden.
 */
open class IAPPurchaseCallback {
    open fun onQueryResult(billingResult: BillingResult) {}
    open fun onSinglePurchaseFound(purchase: Purchase) {}
    open fun onPurchaseNotFound() {}
    open fun onAllPurchasesFound(purchases: List<Purchase>) {}
}
