/*
 * Shows the first-language screen and fills its native ad slot from
 * AdsContainer.nativeFirstLanguage once that pair arrives.
 */
package com.elvinix.android.ui.language

import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.FragmentFirstLanguageBinding
import com.elvinix.android.ads.AdsContainer
import com.elvinix.android.common.fragment.BaseFragmentNotRequireVM
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * First-language screen, shown after the splash; it shows the native ad preloaded for it.
 */
@Suppress("DEPRECATION")
@AndroidEntryPoint(BaseFragmentNotRequireVM::class)
class FirstLanguageFragment : Hilt_FirstLanguageFragment<FragmentFirstLanguageBinding>() {

    @Inject
    lateinit var adsContainer: AdsContainer

    override val layoutId: Int
        get() = R.layout.fragment_first_language

    override fun setupUI() {
        super.setupUI()
        // The pair is destructured into (loaded, nativeAd). When loaded is false nothing is
        // populated. Because the observer is tied to viewLifecycleOwner, a recreated view receives
        // the latest pair again.
        adsContainer.nativeFirstLanguage.observe(viewLifecycleOwner) { (loaded, nativeAd) ->
            if (loaded) {
                withBinding {
                    // nativeAd can be null even when loaded is true, and it is handed to
                    // populateNativeAd as it is.
                    ElviNixNativeAd.populateNativeAd(this, nativeAd, it.frNativeAds)
                }
            }
        }
    }
}
