package com.ads.bkplus_ads.core.model

import com.google.android.gms.ads.interstitial.InterstitialAd

/** A loaded interstitial, as handed to revenue tracking. */
class BkInterstitialAd(val interstitialAd: InterstitialAd)
