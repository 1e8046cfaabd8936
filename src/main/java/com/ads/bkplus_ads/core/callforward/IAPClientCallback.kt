package com.ads.bkplus_ads.core.callforward

import com.android.billingclient.api.BillingResult

/**
 * Connection events of an ElviNixIAP billing client.
 */
interface IAPClientCallback {
    fun onClientConnected(billingResult: BillingResult)
    fun onConnectionError(billingResult: BillingResult)
    fun onClientDisConnected()
}
