/*
 * Wraps a Play Billing client bound to one FragmentActivity. setPurchaseUpdatedListener builds and
 * connects the client, and it must be called first, because until then billingClient is null and
 * every billing call is skipped. Queries, consumes and the query-then-purchase path go through
 * addOperation, which holds them in pendingOperations while the client is connecting and replays
 * them in order once setup reports OK. Connection events reach the IAPClientCallback, query
 * results reach per-call callbacks, and finished purchases reach the PurchasesUpdatedListener
 * given to the builder.
 */
package com.ads.bkplus_ads.core.callforward

import androidx.fragment.app.FragmentActivity
import com.ads.bkplus_ads.core.custom.DebugPurchaseDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * activity is the builder context and also hosts billing flows and the debug dialog;
 * iapClientCallback receives every connection outcome.
 */
class ElviNixIAP(private val activity: FragmentActivity, private var iapClientCallback: IAPClientCallback) {
    /**
     * Only setPurchaseUpdatedListener assigns this, and it does so before the builder needs it as
     * a non-null listener.
     */
    private var mListener: PurchasesUpdatedListener? = null
    var billingClient: BillingClient? = null
    /**
     * Holds operations added while the client is connecting; a successful setup drains them in
     * insertion order and clears the list, so each one runs once.
     */
    private val pendingOperations = ArrayList<Runnable>()
    fun setPurchaseUpdatedListener(listener: PurchasesUpdatedListener): ElviNixIAP{
        this.mListener = listener // Lưu lại để dùng lại nếu cần
        // Only CONNECTED and CONNECTING clients are ended; a null or already closed client is
        // simply replaced below.
        if (billingClient?.connectionState == BillingClient.ConnectionState.CONNECTED ||
            billingClient?.connectionState == BillingClient.ConnectionState.CONNECTING) {
            // Ngắt kết nối cũ để thực hiện kết nối mới với listener đúng
            billingClient?.endConnection()
        }
        // Every build enables pending purchases, and the listener is required at this point, which
        // is why mListener is assigned first.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(mListener!!)
            .enablePendingPurchases()
            .build()


        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // onClientConnected fires for every setup result, failures included, and before
                // any queued work runs; on failure onConnectionError follows it.
                iapClientCallback.onClientConnected(billingResult)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // On any non-OK result this branch is skipped and the queued operations stay
                    // in the list.
                    pendingOperations.forEach { it.run() }
                    pendingOperations.clear()
                }
                else {
                    iapClientCallback.onConnectionError(billingResult)
                }
            }
            override fun onBillingServiceDisconnected() {
               // A disconnect is only reported; the client is not restarted here.
               iapClientCallback.onClientDisConnected()
            }
        })

        // Returns this so a caller can chain a query right after setup.
        return this
    }

    fun queryProduct(product: ElviNixIAPProduct, callback: IAPProductCallback? = null) {
        val runnable = Runnable {
            val queryProduct = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.productId)
                            .setProductType(product.productType)
                            .build()
                    )
                )
                .build()
            // onQueryResult is called before either branch, even for an error result; an empty
            // list then leads to onProductEmpty, and otherwise only the first element reaches
            // onProductLoaded.
            billingClient?.queryProductDetailsAsync(queryProduct) { billingResult, productDetailsList ->
                callback?.onQueryResult(billingResult)
                if (productDetailsList.isNotEmpty()) {
                    callback?.onProductLoaded(productDetailsList.first())
                } else {
                    callback?.onProductEmpty()
                }
            }
        }

        addOperation(runnable)
    }

    /**
     * All given products go out in one request, and unlike queryProduct the whole result list is
     * handed on in the order the library returns it.
     */
    fun queryProducts(products: List<ElviNixIAPProduct>, callback: IAPProductCallback? = null) {
        val runnable = Runnable {
            val queryProduct = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    products.map { product ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.productId)
                            .setProductType(product.productType)
                            .build()
                    }
                )
                .build()
            billingClient?.queryProductDetailsAsync(queryProduct) { billingResult, productDetailsList ->
                callback?.onQueryResult(billingResult)
                if (productDetailsList.isNotEmpty()) {
                    callback?.onProductListLoaded(productDetailsList)
                } else {
                    callback?.onProductEmpty()
                }
            }
        }

        addOperation(runnable)
    }

    /**
     * Launches at once without addOperation, so the client must already be connected; the outcome
     * arrives through the PurchasesUpdatedListener, not through a return value.
     */
    fun purchaseProduct(productDetail: ProductDetails){
        val productParams = ProductDetailsParams.newBuilder()
            .setProductDetails(productDetail)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()

        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Same as purchaseProduct(ProductDetails), but with the offer token that Play Billing uses to
     * choose the subscription offer.
     */
    fun purchaseSubscription(productDetail: ProductDetails, offerToken: String){
        val productParams = ProductDetailsParams.newBuilder()
            .setProductDetails(productDetail)
            .setOfferToken(offerToken)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()

        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * The flow launches inside the details callback, so it always uses freshly queried
     * ProductDetails for this product id.
     */
    fun purchaseProduct(
        product: ElviNixIAPProduct,
        callback: IAPProductCallback? = null
    ) {
        // With the shared debug flag set, only the debug dialog is shown; no query is made and
        // callback is never called.
        if(debug){
            val dialog = DebugPurchaseDialog()
            dialog.show(activity.supportFragmentManager, DebugPurchaseDialog.mTag)
            return
        }
        val runnable = Runnable {
        val queryProduct = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product.productId)
                        .setProductType(product.productType)
                        .build()
                )
            ).build()
        billingClient?.queryProductDetailsAsync(queryProduct) { billingResult, productList ->
            run {
                callback?.onQueryResult(billingResult)
                if (productList.isNotEmpty()) {
                    // onProductLoaded is called before the flow launches, so the caller sees the
                    // details even if launching then fails.
                    callback?.onProductLoaded(productList.first())
                    val productParams = ProductDetailsParams.newBuilder()
                        .setProductDetails(productList.first())
                        .build()
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams))
                        .build()
                    billingClient?.launchBillingFlow(activity, billingFlowParams)
                } else {
                    callback?.onProductEmpty()
                }
            }
        }
    }
        addOperation(runnable)
}
    /**
     * callback gets onQueryResult on every answer, but a found or not-found call only when the
     * response code is OK.
     */
    fun queryPurchase(product: ElviNixIAPProduct, callback: IAPPurchaseCallback) {
        val runnable = Runnable {
            val params = QueryPurchasesParams.newBuilder().setProductType(product.productType).build()
            billingClient?.queryPurchasesAsync(params) { billingResult, list ->
                run {
                    callback.onQueryResult(billingResult)
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Only each purchase's first product id is compared; for example, a
                        // purchase whose products are [a, b] is found for a but not for b.
                        val p = list.find { it.products[0] == product.productId }
                        if (p != null) {
                            callback.onSinglePurchaseFound(p)
                        } else {
                            callback.onPurchaseNotFound()
                        }
                    }

                }
            }
        }
        addOperation(runnable)
    }

    /**
     * productType defaults to in-app; passing BillingClient.ProductType.SUBS lists subscriptions
     * instead.
     */
    fun queryAllPurchase(
        productType: String = BillingClient.ProductType.INAPP,
        callback: IAPPurchaseCallback
    ) {
        val runnable = Runnable {
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            billingClient?.queryPurchasesAsync(params) { billingResult, list ->
                run {
                    callback.onQueryResult( billingResult,)
                    // The list is forwarded after onQueryResult whatever the response code.
                    callback.onAllPurchasesFound(list)
                }
            }
        }
        addOperation(runnable)
    }

    /**
     * Only the purchase token is used, and the consume result goes straight to listener.
     */
    fun consumePurchase(purchase: Purchase, listener: ConsumeResponseListener) {
        val runnable = Runnable {
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.consumeAsync(consumeParams, listener)
        }
        addOperation(runnable)
    }

    /**
     * Example: in CONNECTING the op waits for setup to finish; in CONNECTED, DISCONNECTED or
     * CLOSED, or with a null client, it runs now, and with a null client its billingClient?. calls
     * do nothing.
     */
    private fun addOperation(op: Runnable) {
        if (billingClient?.connectionState == BillingClient.ConnectionState.CONNECTING) {
            pendingOperations.add(op)
        } else {
            op.run()
        }
    }

    /**
     * Shared by every instance. Setting it turns purchaseProduct(ElviNixIAPProduct, ...) into a
     * dialog everywhere.
     */
    companion object{
        var debug: Boolean = false
    }
}
