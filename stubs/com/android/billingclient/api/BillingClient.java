// Stand-in for Google Play Billing Library: only the members this project calls; it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * A client of the stand-in Play Store (StandInPlayStore). Setup succeeds; every answer comes on
 * the main looper. By default the store sells nothing (queries return an empty list, a billing
 * flow answers ITEM_UNAVAILABLE) and the user owns nothing. The billing flow of a listed product
 * answers as a user who does not pay: USER_CANCELED and no purchases reach the
 * PurchasesUpdatedListener.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored; the Play Billing Library needs it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionState() { return connectionState; }

    /**
     * Setup always succeeds on the next main-looper turn without contacting any service, and this
     * stub never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        if (connectionState == ConnectionState.CLOSED) {
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client is already closed and can't be reused.")));
            return;
        }
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            if (connectionState != ConnectionState.CONNECTING) return;
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult notReady = notReady();
        List<ProductDetails> found = new ArrayList<>();
        if (notReady == null) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = StandInPlayStore.find(product.getProductId(), product.getProductType());
                if (details != null) found.add(details);
            }
        }
        main.post(() -> listener.onProductDetailsResponse(notReady != null ? notReady : result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult notReady = notReady();
        List<Purchase> found = new ArrayList<>();
        if (notReady == null) {
            synchronized (StandInPlayStore.class) {
                for (Purchase purchase : StandInPlayStore.purchases) {
                    if (purchase.getProductType().equals(params.getProductType())) found.add(purchase);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(notReady != null ? notReady : result(BillingResponseCode.OK, ""), found));
    }

    /**
     * The activity is never used and no purchase screen opens: a listed, unowned product answers
     * OK and then posts USER_CANCELED with a null list, so no purchase can complete in this stub,
     * unlike the Play Billing Library.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult notReady = notReady();
        if (notReady != null) return notReady;
        ProductDetails wanted = params.getProductDetailsParamsList().isEmpty() ? null
                : params.getProductDetailsParamsList().get(0).getProductDetails();
        if (wanted == null || StandInPlayStore.find(wanted.getProductId(), wanted.getProductType()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not available for purchase.");
        }
        if (StandInPlayStore.owned(wanted.getProductId()) != null) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED, "The item is already owned.");
        }
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The user canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult answer = notReady();
        if (answer == null) {
            boolean removed;
            synchronized (StandInPlayStore.class) {
                removed = StandInPlayStore.purchases.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            }
            answer = removed ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "The item is not owned.");
        }
        BillingResult finalAnswer = answer;
        main.post(() -> listener.onConsumeResponse(finalAnswer, params.getPurchaseToken()));
    }

    private BillingResult notReady() {
        return connectionState == ConnectionState.CONNECTED ? null
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are always allowed by the stand-in. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No check is made here, unlike the Play Billing Library, which throws
         * IllegalArgumentException when no listener was set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
