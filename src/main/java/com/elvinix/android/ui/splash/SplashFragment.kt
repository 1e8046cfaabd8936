package com.elvinix.android.ui.splash

import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.FragmentSplashBinding
import com.elvinix.android.ads.AdsContainer
import com.elvinix.android.common.fragment.BaseFragmentNotRequireVM
import com.elvinix.android.ultis.observeTrue
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Start screen. Once MainActivity has settled the splash native (loaded, failed or off), it is put
 * into the native slot and the splash interstitial or app-open ad is let go.
 */
@Suppress("DEPRECATION")
@AndroidEntryPoint(BaseFragmentNotRequireVM::class)
class SplashFragment : Hilt_SplashFragment<FragmentSplashBinding>() {

    @Inject
    lateinit var adsContainer: AdsContainer

    override val layoutId: Int
        get() = R.layout.fragment_splash

    override fun setupUI() {
        super.setupUI()
        observeTrue(adsContainer.populateNativeSplash, viewLifecycleOwner) {
            withBinding {
                ElviNixNativeAd.populateNativeAd(this, adsContainer.nativeSplash, it.frNativeAds)
            }
            adsContainer.startShowInterSplash.value = true
        }
    }
}
