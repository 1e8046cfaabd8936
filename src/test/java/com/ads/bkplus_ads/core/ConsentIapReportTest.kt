/*
 * Robolectric tests for three parts of the ad library: the consent flow and its TCF-string check,
 * the in-app purchase wrapper with its queued billing calls, and the ad report CSV with its share
 * intent. Each test drives the library through its public calls and runs the main looper with
 * idleMain so that posted callbacks arrive. It then asserts on event strings recorded by callback
 * objects. The IAP tests share the ev list, which three callback objects and the purchase-updated
 * listener fill. drain() reads and clears ev, so each assertion sees only the events since the
 * previous drain. tearDown resets TestPlayStore and the ElviNixIAP.debug flag, which are static
 * and would otherwise carry over between tests.
 */
package com.ads.bkplus_ads.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.ads.bkplus_ads.core.callback.BkPlusAdConsentCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdConsent
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixIAP
import com.ads.bkplus_ads.core.callforward.ElviNixIAPProduct
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.callforward.IAPClientCallback
import com.ads.bkplus_ads.core.callforward.IAPProductCallback
import com.ads.bkplus_ads.core.callforward.IAPPurchaseCallback
import com.ads.bkplus_ads.core.custom.DebugPurchaseDialog
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestPlayStore
import com.calrifen.elvinix_ads.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.FormError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs every task due on the paused main looper, so callbacks the library posts rather than calls
 * directly have fired before the test asserts.
 */
private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentIapReportTest {
    // Built as a field, so JUnit's new test instance per method gives each test a fresh, fully
    // set-up activity to host the consent form, the billing client and the debug dialog.
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // Default shared preferences of the activity; the tests write the TCF keys and read the
    // not-using flag here.
    private val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    // Event log shared by the IAP callbacks and the purchase-updated listener; drain() returns and
    // empties it.
    private val ev = mutableListOf<String>()

    @After
    fun tearDown() {
        // Clears what TestPlayStore sells and owns, so one test's catalogue and purchases don't
        // leak into the next.
        TestPlayStore.reset()
        ElviNixIAP.debug = false
    }

    // ---------- consent ----------

    private fun consent(debug: Boolean): List<String> {
        // Collects every outcome callback; the tests expect exactly one element, so a flow that
        // reported twice or not at all would fail.
        val out = mutableListOf<String>()
        ElviNixAdConsent.setupConsent(object : BkPlusAdConsentCallback() {
            override fun activity(): Activity = activity
            override fun isDebug() = debug
            override fun onFormComplete() { out += "complete" }
            override fun onNotUsingAdConsent() { out += "notUsing" }
            override fun onFormError(formError: FormError) { out += "error" }
        })
        // The outcome can arrive through the main looper, so it is idled before the list is
        // returned.
        idleMain()
        return out
    }

    @Test
    fun consentEndsInExactlyOneOutcome() {
        // Outside debug mode the flow reports notUsing, and isCMPConsented then returns true.
        assertEquals(listOf("notUsing"), consent(false))
        assertTrue(ElviNixAdConsent.isCMPConsented(activity))

        // Debug forces the EEA: the form is shown, the user consents, and the flag is cleared.
        assertEquals(listOf("complete"), consent(true))
        // The default of true means this passes only if the flag was actually stored as false.
        assertFalse(prefs.getBoolean(ElviNixAdConsent.prefNotUsingAdConsent, true))
        assertTrue(ElviNixAdConsent.isCMPConsented(activity))
        // Running the debug flow a second time still ends in exactly one complete.
        assertEquals(listOf("complete"), consent(true))

        // With no active network the same non-debug call reports error instead of notUsing.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(listOf("error"), consent(false))
    }

    @Test
    fun isCMPConsentedReadsTheTcfStrings() {
        // With the not-using flag false and no TCF strings stored, the activity is not consented;
        // a null context is treated as consented.
        prefs.edit().putBoolean(ElviNixAdConsent.prefNotUsingAdConsent, false).commit()
        assertFalse(ElviNixAdConsent.isCMPConsented(activity))
        assertTrue(ElviNixAdConsent.isCMPConsented(null))

        // A vendor string of 755 ones; the cases below change only its length or its last
        // character to flip the result.
        val google = "1".repeat(755)
        fun tcf(purposes: String, purposesLI: String, vendors: String, vendorsLI: String) = prefs.edit()
            .putString("IABTCF_PurposeConsents", purposes).putString("IABTCF_PurposeLegitimateInterests", purposesLI)
            .putString("IABTCF_VendorConsents", vendors).putString("IABTCF_VendorLegitimateInterests", vendorsLI).commit()
        // All ten purpose consents plus the full vendor consent string: consented.
        tcf("1111111111", "", google, "")
        assertTrue(ElviNixAdConsent.isCMPConsented(activity))
        // Purpose 1 by consent, purposes 2, 7, 9 and 10 by legitimate interest.
        tcf("1", "1111111111", google, google)
        assertTrue(ElviNixAdConsent.isCMPConsented(activity))
        // Same as the case above except the vendor legitimate-interest string is one character
        // short (754), which makes the check fail.
        tcf("1", "1111111111", google, "1".repeat(754))
        assertFalse(ElviNixAdConsent.isCMPConsented(activity))
        // Purposes complete but the 755th vendor consent character is 0: not consented.
        tcf("1111111111", "", "1".repeat(754) + "0", "")
        assertFalse(ElviNixAdConsent.isCMPConsented(activity))
    }

    // ---------- in-app purchase ----------

    private val client = object : IAPClientCallback {
        // The response code is logged so the expected lists can show 0 for a successful
        // connection.
        override fun onClientConnected(billingResult: BillingResult) { ev += "connected:${billingResult.responseCode}" }
        override fun onConnectionError(billingResult: BillingResult) { ev += "connectionError" }
        override fun onClientDisConnected() { ev += "disconnected" }
    }
    // Product-query callback; as the expected lists show, query:<code> is logged before the
    // product, list or empty event that follows it.
    private val products = object : IAPProductCallback() {
        override fun onQueryResult(billingResult: BillingResult) { ev += "query:${billingResult.responseCode}" }
        override fun onProductLoaded(productDetails: ProductDetails) { ev += "product:${productDetails.productId}" }
        override fun onProductListLoaded(list: List<ProductDetails>) { ev += "products:${list.map { it.productId }}" }
        override fun onProductEmpty() { ev += "empty" }
    }
    private val purchases = object : IAPPurchaseCallback() {
        override fun onQueryResult(billingResult: BillingResult) { ev += "query:${billingResult.responseCode}" }
        override fun onSinglePurchaseFound(purchase: Purchase) { ev += "found:${purchase.products}" }
        override fun onPurchaseNotFound() { ev += "notFound" }
        // Logs only each purchase's first product id.
        override fun onAllPurchasesFound(purchases: List<Purchase>) { ev += "all:${purchases.map { it.products[0] }}" }
    }
    // Both are one-time (INAPP) products; whether the store has them depends on TestPlayStore.sell
    // in each test.
    private val gold = ElviNixIAPProduct("gold", INAPP)
    private val silver = ElviNixIAPProduct("silver", INAPP)

    // Logs response code and product ids; when the list is null the template prints null, as in
    // updated:1:null.
    private fun iap() = ElviNixIAP(activity, client).setPurchaseUpdatedListener { result, list ->
        ev += "updated:${result.responseCode}:${list?.map { it.products[0] }}"
    }

    // Idles the looper first so pending billing callbacks run, then returns a copy of the log and
    // clears it.
    private fun drain(): List<String> = idleMain().let { ev.toList().also { ev.clear() } }

    @Test
    fun connectQueuesOperationsAndTheUnpaidStoreHasNothing() {
        val iap = iap()
        iap.queryProduct(gold, products)
        iap.purchaseProduct(gold, products)
        iap.queryAllPurchase(callback = purchases)
        // Nothing has run yet: the connection and the three queued operations only complete when
        // the looper is idled.
        assertTrue(ev.isEmpty())
        // connected:0 comes first, then each queued call in issue order; with nothing sold both
        // the query and the purchase end in empty, and the purchase list is empty.
        assertEquals(listOf("connected:0", "query:0", "empty", "query:0", "empty", "query:0", "all:[]"), drain())
    }

    @Test
    fun queryOneAndSeveralProductsAndPurchases() {
        // Gold and silver are for sale, but only gold is owned.
        TestPlayStore.sell("gold", INAPP)
        TestPlayStore.sell("silver", INAPP)
        TestPlayStore.own("gold", INAPP)
        val iap = iap()
        // Discards the connected event so the next assertion starts from the queries.
        drain()
        iap.queryProduct(gold, products)
        // bronze is not sold, so the list callback receives only gold and silver, in request
        // order.
        iap.queryProducts(listOf(gold, silver, ElviNixIAPProduct("bronze", INAPP)), products)
        iap.queryPurchase(gold, purchases)
        iap.queryPurchase(silver, purchases)
        iap.queryAllPurchase(callback = purchases)
        // Gold is an INAPP purchase, so the subscription query returns an empty list.
        iap.queryAllPurchase(SUBS, purchases)
        assertEquals(listOf("query:0", "product:gold", "query:0", "products:[gold, silver]",
            "query:0", "found:[gold]", "query:0", "notFound", "query:0", "all:[gold]", "query:0", "all:[]"), drain())
    }

    @Test
    fun purchaseEndsUnpaidAndOnlyATestPurchaseCanBeConsumed() {
        TestPlayStore.sell("silver", INAPP)
        val iap = iap()
        drain()
        iap.purchaseProduct(silver, products)
        // purchaseProduct first loads the product details, then the purchase flow ends with
        // response code 1 and a null list, so nothing is bought.
        assertEquals(listOf("query:0", "product:silver", "updated:1:null"), drain())
        iap.queryPurchase(silver, purchases)
        assertEquals(listOf("query:0", "notFound"), drain())

        // buy completes a purchase on the wrapper's billing client; the purchase-updated listener
        // reports it with code 0.
        val bought = TestPlayStore.buy(iap.billingClient!!, "silver", INAPP)
        assertEquals(listOf("updated:0:[silver]"), drain())
        // The consume callback receives a token; the test checks it equals the bought purchase's
        // token.
        iap.consumePurchase(bought) { result, token -> ev += "consumed:${result.responseCode}:${token == bought.purchaseToken}" }
        iap.queryAllPurchase(callback = purchases)
        // After consuming, the owned list is empty again.
        assertEquals(listOf("consumed:0:true", "query:0", "all:[]"), drain())
    }

    @Test
    fun debugPurchaseShowsTheDebugDialog() {
        TestPlayStore.sell("silver", INAPP)
        // In debug mode purchaseProduct shows DebugPurchaseDialog, and no callback or listener
        // event is logged.
        ElviNixIAP.debug = true
        val iap = iap()
        drain()
        iap.purchaseProduct(silver, products)
        // Fragment transactions commit asynchronously, so they are executed before the dialog is
        // looked up by its tag.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag(DebugPurchaseDialog.mTag) as DebugPurchaseDialog
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(drain().isEmpty())
        assertTrue(dialog.requireView().findViewById<android.view.View>(R.id.product_img) != null)
        // Clicking purchase dismisses the dialog, and after the pending transactions run it is
        // gone from the fragment manager.
        dialog.requireView().findViewById<android.view.View>(R.id.button_purchase).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(DebugPurchaseDialog.mTag))
    }

    // ---------- ad report ----------

    @Test
    fun reportCountsLoadShowClickAndSharesTheCsv() {
        // Registers the ad names from NativeReportIds; the CSV rows pair each name with its unit
        // id.
        AdReportManager.init(NativeReportIds::class.java)
        // Two native loads on NATIVE_MEDIUM count two requests and two successes; only the second
        // is populated into a view, which gives one shown.
        ElviNixNativeAd.loadNativeAd(activity, NativeReportIds.NATIVE_MEDIUM, R.layout.native_medium, NativeEvents().cb)
        ElviNixNativeAd.loadNativeAd(activity, NativeReportIds.NATIVE_MEDIUM, R.layout.native_medium, object : BkPlusNativeAdCallback() {
            override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                ElviNixNativeAd.populateNativeAd(activity, nativeAd, FrameLayout(activity))
            }
        })
        // The click comes from an interstitial: native clicks only set ElviNixNativeAd's click flag.
        lateinit var inter: InterstitialAd
        // Loaded straight through InterstitialAd.load; idleMain below delivers the ad into inter
        // before it is shown.
        InterstitialAd.load(activity, NativeReportIds.INTER_SPARE, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { inter = ad }
        })
        idleMain()
        // Showing counts one shown for INTER_SPARE, and invoking onAdClicked on the callback set
        // during the show counts one click.
        ElviNixAdmob.showAdInterstitial(activity, inter, null)
        inter.fullScreenContentCallback!!.onAdClicked()
        idleMain()

        // Writes the current counts to ad_report.csv and returns the file.
        val file = AdReportManager.export(activity)
        assertEquals("ad_report.csv", file.name)
        val lines = file.readLines()
        assertEquals("AD NAME, AD UNIT ID, REQUESTED TIMES, SUCCESS REQUESTED TIMES, SHOWN TIMES, CLICKED TIMES", lines[0])
        // Columns follow the header: 2 requested, 2 succeeded, 1 shown and 0 clicked for the
        // native unit.
        assertTrue(lines.contains("NATIVE_MEDIUM, ca-app-pub-1/401, 2, 2, 1, 0"))
        // The interstitial was not loaded through the library, so requested and succeeded stay 0
        // while shown and clicked are 1.
        assertTrue(lines.contains("INTER_SPARE, ca-app-pub-1/499, 0, 0, 1, 1"))

        AdReportManager.shareAdReport(activity)
        // After sharing, the native row's clicked column reads - instead of 0.
        assertTrue(file.readLines().contains("NATIVE_MEDIUM, ca-app-pub-1/401, 2, 2, 1, -"))
        // shareAdReport starts a chooser whose wrapped intent carries the CSV as a text/csv stream
        // through a content URI ending in ad_report.csv.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("text/csv", send.type)
        assertEquals("com.calrifen.myapplication.adbkplus.library.mylibrary.fileprovider", uri.authority)
        assertEquals("ad_report.csv", uri.lastPathSegment)
    }
}
