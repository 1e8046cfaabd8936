/*
 * Provides a base onboarding screen whose subclass supplies the page layout, page items, button
 * texts, ad ids and navigation and tracking hooks. setupUI inflates the subclass layout into
 * binding.layout2 and looks up its views by fixed ids. It builds one OnboardChildFragment per item
 * into a ViewPager2 and, on each page change, shows or hides the indicator, continue and skip
 * views for full-screen pages and the last page. The continue button either advances the pager or
 * calls onNavigate. On the first page it may also open an overlay and load a full-screen native ad
 * that the ad callbacks then fill or dismiss.
 */
package com.ads.bkplus_ads.core.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.ads.bkplus_ads.common.BaseActivity
import com.ads.bkplus_ads.common.BaseViewPagerAdapter
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.fragment.OnboardChildFragment
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.google.android.gms.ads.LoadAdError
import com.calrifen.elvinix_ads.R
import com.calrifen.elvinix_ads.databinding.ActivityOnboardLibBinding
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Subclasses must implement the abstract hooks; setupUI reads each config hook once, except the
 * full-screen click config, which the continue listener reads again.
 */
abstract class ElviNixOnboardActivity : BaseActivity<ActivityOnboardLibBinding>() {
    /**
     * These fields are filled by findViewById in setupUI, which yields null when the subclass
     * layout has no view with that id. Every use is a safe call, so a missing view is simply
     * skipped.
     */
    private var viewpagerOnboard: ViewPager2? = null
    private var indicatorView: DotsIndicator? = null
    private var continueButton: TextView? = null
    private var ctlNativeFullScreen: ConstraintLayout? = null
    private var flAdPlaceholderActivityFullscreen: FrameLayout? = null
    private var imgClose: View? = null
    private var lnLoading: ViewGroup? = null
    private var tvSkip: TextView? = null

    /**
     * The ids and layouts here are passed unchanged to every child fragment;
     * layoutNativeFullScreen defaults to R.layout.native_full_screen.
     */
    data class NativeAdOnboardLib(
        val layoutNativeNormal: Int,
        val layoutNativeFullScreen: Int = R.layout.native_full_screen,
        val idNativeNormal: String,
        val idNativeNormalHighFloor: String? = null,
        val idNativeFullScreen: String,
        val idNativeFullScreenHighFloor: String? = null,
    )

    /**
     * Configures the ad shown when the continue button is tapped on the first page. remoteConfig
     * gates both that load and the swipe lock on page 0.
     */
    data class NativeFullScreenAdOnboardLibClick(
        val layoutNative: Int,
        val idNative: String,
        val idNativeHighFloor: String? = null,
        val remoteConfig: Boolean,
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_onboard_lib
    }

    abstract fun layout(): Int
    abstract fun dataOnboard(): MutableList<ItemOnboard>
    abstract fun buttonContinue(): BtnContinue
    abstract fun onNavigate()
    abstract fun tracking(position: Int)
    abstract fun idAndLayoutReloadNativeOnboard(): NativeAdOnboardLib
    abstract fun idAndLayoutNativeFullScreenOnboardClick(): NativeFullScreenAdOnboardLibClick?
    open fun setUpUI() {}
    /**
     * A null result leaves tvSkip as the layout defines it, because hiding checks == false and
     * showing checks == true.
     */
    open fun isShowSkip(): Boolean? {
        return false
    }

    /**
     * position is matched against ViewPager page indexes, so full-screen handling only lines up
     * when it equals the item's index in dataOnboard.
     */
    data class ItemOnboard(
        val position:Int,
        val image: Int = R.drawable.sample_image,
        val title: String = "",
        val content: String = "",
        val layout: Int,
        val remoteConfig: Boolean = false,
        val isFullScreen: Boolean = false
    )

    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        /**
         * Inflating with a null root drops the XML root's layout params, which is why MATCH_PARENT
         * params are set explicitly before the view is added.
         */
        val onboardView = LayoutInflater.from(this).inflate(layout(), null)
        onboardView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.layout2.addView(onboardView)
        /**
         * The setUpUI hook runs after the view is attached but before the fields are looked up and
         * the listeners are set.
         */
        setUpUI()
        // View
        viewpagerOnboard = onboardView.findViewById(R.id.viewpager_onboard)
        indicatorView = onboardView.findViewById(R.id.indicator_view)
        continueButton = onboardView.findViewById(R.id.continue_button)
        ctlNativeFullScreen = onboardView.findViewById(R.id.ctlNativeFullScreen)
        flAdPlaceholderActivityFullscreen = onboardView.findViewById(R.id.fl_adplaceholder_activity_fullscreen)
        imgClose = onboardView.findViewById(R.id.imgClose)
        lnLoading = onboardView.findViewById(R.id.lnLoading)
        tvSkip = onboardView.findViewById(R.id.tvSkip)

        // Variables
        val nativeAdOnboard = this.idAndLayoutReloadNativeOnboard()
        val idAndLayoutNativeFullScreenOnboardClick = this.idAndLayoutNativeFullScreenOnboardClick()
        val isShowSkip = this.isShowSkip()
        val dataOnboard = this.dataOnboard()
        /**
         * Only an explicit false hides skip up front; true or null leaves its initial visibility.
         */
        if (isShowSkip == false) {
            tvSkip?.visibility = View.GONE
        }
        // Add Fragment to ViewPage
        val fragmentList = dataOnboard.map { item ->
            OnboardChildFragment.newInstance(
                position = item.position,
                image = item.image,
                title = item.title,
                content = item.content,
                layout = item.layout,
                remoteConfig = item.remoteConfig,
                idNormal = nativeAdOnboard.idNativeNormal,
                idNormalHighFloor = nativeAdOnboard.idNativeNormalHighFloor,
                idFullScreen = nativeAdOnboard.idNativeFullScreen,
                idFullScreenHighFloor = nativeAdOnboard.idNativeFullScreenHighFloor,
                layoutNative = nativeAdOnboard.layoutNativeNormal,
                layoutNativeFullScreen = nativeAdOnboard.layoutNativeFullScreen,
                isFullScreen = item.isFullScreen
            )
        }
        /**
         * For example, items with positions 0 to 3 where only item 2 is full screen give [2].
         * Selecting page 2 then hides the indicator and continue views, and hides skip when skip
         * is enabled.
         */
        val listPositionFullScreen = dataOnboard.filter { it.isFullScreen }.map { it.position }
        val viewPagerAdapter = BaseViewPagerAdapter(supportFragmentManager, lifecycle)
        viewPagerAdapter.init(ArrayList(fragmentList))
        viewpagerOnboard?.adapter = viewPagerAdapter
        /**
         * This keeps one page on each side of the current page created.
         */
        viewpagerOnboard?.offscreenPageLimit = 1


        viewpagerOnboard?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                //update indicator view
                indicatorView?.visibility =
                    if (!listPositionFullScreen.contains(position)) View.VISIBLE else View.GONE
                // Show continue button
                continueButton?.visibility =
                    if (!listPositionFullScreen.contains(position)) View.VISIBLE else View.GONE

                // update button skip
                if (isShowSkip == true) {
                    tvSkip?.visibility =
                        if (!listPositionFullScreen.contains(position)) View.VISIBLE else View.GONE
                }

                // The last page always hides skip, whether or not it is full screen. Other
                // non-full-screen pages show skip again.
                if (position == dataOnboard.size - 1) {
                    if (isShowSkip == true) {
                        tvSkip?.visibility = View.GONE
                    }
                } else {
                    if (isShowSkip == true) {
                        if (!listPositionFullScreen.contains(position)) {
                            tvSkip?.visibility = View.VISIBLE
                        }
                    }
                }

                // disable swiping on the first page when the full-screen native is enabled
                if (idAndLayoutNativeFullScreenOnboardClick != null) {
                    if (idAndLayoutNativeFullScreenOnboardClick.remoteConfig) {
                        // Swiping is turned back on for every page other than 0, but only while
                        // remoteConfig is true.
                        viewpagerOnboard?.isUserInputEnabled = position != 0
                    }
                }

                //check last item
                if (position == dataOnboard.size - 1) {
                    // buttonContinue() is called again on each selection, so its texts can change
                    // between pages.
                    continueButton?.text = buttonContinue().getStarted
                } else {
                    continueButton?.text = buttonContinue().next
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
        /**
         * Links the dots to the pager so they follow the selected page.
         */
        viewpagerOnboard?.let { indicatorView?.attachTo(it) }
        continueButton?.setOnClickListener {
            viewpagerOnboard?.let { viewpagerOnboard ->
                // track Action
                tracking(viewpagerOnboard.currentItem)

                // The overlay and loading view are shown before the ad request. The advance below
                // still runs, so the pager moves to page 1 behind the overlay.
                if (viewpagerOnboard.currentItem == 0) {
                    idAndLayoutNativeFullScreenOnboardClick?.let {
                        if (it.remoteConfig) {
                            lnLoading?.visibility = View.VISIBLE
                            ctlNativeFullScreen?.visibility = View.VISIBLE
                            loadNativeFullScreen(idAndLayoutNativeFullScreenOnboardClick())
                        }
                    }
                }

                // For example, with 4 items, page 1 moves to 2, while page 3 calls onNavigate
                // instead.
                if (viewpagerOnboard.currentItem < dataOnboard.size - 1) {
                    viewpagerOnboard.currentItem = viewpagerOnboard.currentItem + 1
                } else {
                    this@ElviNixOnboardActivity.onNavigate()
                }
            }
        }

        imgClose?.setOnClickListener {
            // Only the container is hidden; the placeholder and imgClose keep their visibility
            // from the last load.
            ctlNativeFullScreen?.visibility = View.GONE
        }

        tvSkip?.setOnClickListener {
            // Jumping to the last index fires onPageSelected, which hides skip and sets the
            // getStarted text.
            viewpagerOnboard?.currentItem = dataOnboard.size - 1
        }
    }

    /**
     * Null config falls back to empty ids and R.layout.native_large_2.
     */
    private fun loadNativeFullScreen(nativeFullScreenAdOnboardLibClick: NativeFullScreenAdOnboardLibClick?) {
        ElviNixNativeAd.loadNativeAd(
            activity = this,
            adId = nativeFullScreenAdOnboardLibClick?.idNative ?: "",
            highFloorID = nativeFullScreenAdOnboardLibClick?.idNativeHighFloor ?: "",
            layoutId = nativeFullScreenAdOnboardLibClick?.layoutNative ?: R.layout.native_large_2,
            callback =  object: BkPlusNativeAdCallback() {
                // The normal and high-floor loads both render through populateNativeAd. Only a
                // failure of the normal load dismisses the overlay.
                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdLoaded(nativeAd)
                    populateNativeAd(nativeAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    removeNative()
                }

            },
            highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdHighFloorLoaded(nativeAd)
                    populateNativeAd(nativeAd)
                }

            }
        )
    }

    /**
     * Replaces the loading view with the close button and placeholder, then renders the ad into
     * the placeholder.
     */
    private fun populateNativeAd(nativeAd: BkNativeAd) {
        lnLoading?.visibility = View.GONE
        imgClose?.visibility = View.VISIBLE
        flAdPlaceholderActivityFullscreen?.visibility = View.VISIBLE
        flAdPlaceholderActivityFullscreen?.let {
            ElviNixNativeAd.populateNativeAd(
                activity = this,
                bkNativeAd = nativeAd,
                adPlaceHolder = it
            )
        }
    }


    /**
     * Hides every overlay view, so the pager underneath is visible and usable again.
     */
    private fun removeNative() {
        flAdPlaceholderActivityFullscreen?.visibility = View.GONE
        imgClose?.visibility = View.GONE
        lnLoading?.visibility = View.GONE
        ctlNativeFullScreen?.visibility = View.GONE
    }

    /**
     * next labels the continue button on every page but the last, and getStarted labels it on the
     * last page.
     */
    data class BtnContinue(
        val next: String,
        val getStarted: String,
    )

}
