package com.ads.bkplus_ads.core.callforward

/**
 * A store product: its id and its BillingClient.ProductType (INAPP or SUBS).
 */
data class ElviNixIAPProduct(val productId: String, val productType: String)
