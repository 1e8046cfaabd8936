/*
 * Shows one onboarding page inside a pager-style flow. The caller's layout is inflated into
 * layout2 and filled with the title, text and image taken from the arguments set by newInstance.
 * When the remote flag is on, the page waits on SaveAd live data and takes one preloaded native ad
 * from a deque shared with other pages; otherwise the ad area is hidden. After a pause and resume,
 * the page loads a fresh native ad through loadNative, unless the shared isShowAdsResume flag asks
 * it to skip once.
 */
package com.ads.bkplus_ads.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ads.bkplus_ads.common.BaseFragment
import com.ads.bkplus_ads.core.activity.SaveAd
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.ads.bkplus_ads.core.utils.loadNative
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.calrifen.elvinix_ads.R
import com.calrifen.elvinix_ads.databinding.ActivityOnboardLibBinding

class OnboardChildFragment() : BaseFragment<ActivityOnboardLibBinding>() {
    private val saveAd = SaveAd

    companion object {
        /**
         * Shared by every instance through the companion object. When it is true, the next
         * onResume of any page skips the reload, and that onResume then sets it back to false.
         */
        var isShowAdsResume = false
        fun newInstance(
            position: Int,
            image: Int = R.drawable.sample_image,
            title: String = "",
            content: String = "",
            layout: Int,
            remoteConfig: Boolean = false,
            idNormal: String,
            idNormalHighFloor: String? = null,
            idFullScreen: String,
            idFullScreenHighFloor: String? = null,
            layoutNative: Int = R.layout.native_large_2,
            layoutNativeFullScreen: Int = R.layout.native_full_screen,
            isFullScreen: Boolean = false
        ): OnboardChildFragment {
            // Everything is kept in the arguments bundle so that a recreated fragment reads the
            // same values. High-floor IDs may be stored as null.
            var bundle = Bundle()
            bundle.putInt(POSITION, position)
            bundle.putInt(IMAGE_ONBOARD, image)
            bundle.putString(TITLE_ONBOARD, title)
            bundle.putString(CONTENT_ONBOARD, content)
            bundle.putInt(LAYOUT, layout)
            bundle.putBoolean(REMOTE, remoteConfig)
            bundle.putString(ID_NORMAL, idNormal)
            bundle.putString(ID_NORMAL_HIGH_FLOOR, idNormalHighFloor)
            bundle.putInt(LAYOUT_NATIVE, layoutNative)
            bundle.putInt(LAYOUT_NATIVE_FULLSCREEN, layoutNativeFullScreen)
            bundle.putBoolean(IS_FULL_SCREEN, isFullScreen)
            bundle.putString(ID_FULL_SCREEN, idFullScreen)
            bundle.putString(ID_FULL_SCREEN_HIGH_FLOOR, idFullScreenHighFloor)
            val fragment = OnboardChildFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val POSITION = "POSITION"
        private const val IMAGE_ONBOARD = "IMAGE_ONBOARD"
        private const val TITLE_ONBOARD = "TITLE_ONBOARD"
        private const val CONTENT_ONBOARD = "CONTENT_ONBOARD"
        private const val LAYOUT = "LAYOUT"
        private const val REMOTE = "REMOTE"
        private const val ID_NORMAL = "ID_NORMAL"
        private const val ID_NORMAL_HIGH_FLOOR = "ID_NORMAL_HIGH_FLOOR"
        private const val ID_FULL_SCREEN = "ID_FULL_SCREEN"
        private const val ID_FULL_SCREEN_HIGH_FLOOR = "ID_FULL_SCREEN_HIGH_FLOOR"
        private const val LAYOUT_NATIVE = "LAYOUT_NATIVE"
        private const val LAYOUT_NATIVE_FULLSCREEN = "LAYOUT_NATIVE_FULLSCREEN"
        private const val IS_FULL_SCREEN = "IS_FULL_SCREEN"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onboard_lib
    }

    override fun setupUI() {
        super.setupUI()
        var inflater = LayoutInflater.from(context)
        // getInt returns 0 for a missing key, but newInstance always sets LAYOUT. The view is null
        // only when arguments is null.
        val view = arguments?.getInt(LAYOUT)?.let { inflater.inflate(it, null) }
        view?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.layout2.addView(view)
        view?.findViewById<TextView>(R.id.text_title)?.text = arguments?.getString(TITLE_ONBOARD)
        view?.findViewById<TextView>(R.id.text_content)?.text =
            arguments?.getString(CONTENT_ONBOARD)
        // getInt never returns null, so bg_splash is used only when arguments is null. The same
        // IMAGE_ONBOARD id is given to both the ImageView and the Lottie view, so it applies to
        // whichever of them the inflated layout has.
        view?.findViewById<ImageView>(R.id.image_onboard)
            ?.setBackgroundResource(arguments?.getInt(IMAGE_ONBOARD) ?: R.drawable.bg_splash)
        view?.findViewById<LottieAnimationView>(R.id.lottie_view)
            ?.setAnimation(arguments?.getInt(IMAGE_ONBOARD) ?: R.drawable.bg_splash)
        setupNativeOnboard(arguments?.getBoolean(REMOTE), view = view)
    }

    /**
     * A remote flag that is false or null skips the observers and hides the ad area at once.
     */
    private fun setupNativeOnboard(remoteConfig: Boolean? = false, view: View?) {
        if (remoteConfig == true) {
            if (arguments?.getBoolean(IS_FULL_SCREEN) == true) {
                // The observer is tied to viewLifecycleOwner, so it stops when this view is
                // destroyed. Each true emission takes the next ad from the front of the shared
                // queue. For example, with two queued ads and three pages, the third page finds
                // the queue empty and hides its ad area. A false emission does nothing.
                saveAd.nativeOnboardingFullScreenLiveData.observe(viewLifecycleOwner) {
                    if (it) {
                        val nativeAd = saveAd.dequeFullScreen.removeFirstOrNull()
                        if (nativeAd != null) {
                            addNativeAds(nativeAd, view)
                        } else {
                            removeNativeAds(view)
                        }
                    }
                }
            } else {
                saveAd.nativeOnboardingLiveData.observe(viewLifecycleOwner) {
                    if (it) {
                        val nativeAd = saveAd.deque.removeFirstOrNull()
                        if (nativeAd != null) {
                            addNativeAds(nativeAd, view)
                        } else {
                            removeNativeAds(view)
                        }
                    }
                }
            }
        } else {
            removeNativeAds(view)
        }
    }

    /**
     * Swaps the loading shimmer for the ad container, then lets ElviNixNativeAd fill the
     * placeholder. Each step is skipped quietly if the layout lacks that view id.
     */
    private fun addNativeAds(
        nativeAd: BkNativeAd,
        view: View?
    ) {
        val frOnboardNativeAds = view?.findViewById<ViewGroup>(R.id.fr_native_ads)
        val flAdPlaceholderActivity =
            view?.findViewById<FrameLayout>(R.id.fl_adplaceholder_activity)
        val shimmerContainerNative = view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)
        shimmerContainerNative?.stopShimmer()
        shimmerContainerNative?.visibility = View.GONE
        flAdPlaceholderActivity?.visibility = View.VISIBLE
        frOnboardNativeAds?.visibility = View.VISIBLE
        flAdPlaceholderActivity?.let {
            ElviNixNativeAd.populateNativeAd(
                this,
                nativeAd,
                it,
                true
            )
        }
    }

    /**
     * The shimmer and the container become INVISIBLE, so they keep their space and the page layout
     * does not shift. The placeholder becomes GONE.
     */
    private fun removeNativeAds(view: View?) {
        val frOnboardNativeAds = view?.findViewById<ViewGroup>(R.id.fr_native_ads)
        val flAdPlaceholderActivity =
            view?.findViewById<FrameLayout>(R.id.fl_adplaceholder_activity)
        val shimmerContainerNative = view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)
        shimmerContainerNative?.stopShimmer()
        shimmerContainerNative?.visibility = View.INVISIBLE
        flAdPlaceholderActivity?.visibility = View.GONE
        frOnboardNativeAds?.visibility = View.INVISIBLE
    }

    /**
     * position stays null until the first onResume. This lets onPause tell whether the page has
     * been resumed before.
     */
    private var position: Int? = null
    private var isReloadAds = false
    override fun onPause() {
        super.onPause()
        // The comparison is true only after an onResume has copied POSITION into position. In
        // practice, every pause after the first resume marks the page for a reload.
        isReloadAds = (position == arguments?.get(POSITION))
    }

    override fun onResume() {
        super.onResume()
        // The cast requires arguments that hold POSITION; a null value would throw here.
        position = arguments?.get(POSITION) as Int
        // Worked case: on the first resume isReloadAds is false, so nothing reloads. On pause then
        // resume, it is true, so the page reloads unless isShowAdsResume was set beforehand.
        if (isReloadAds && !isShowAdsResume) {
            reloadNativeAds()
        }
        isShowAdsResume = false
    }


    /**
     * IS_FULL_SCREEN picks the matching ID, high-floor ID and native layout as one set, and
     * binding.layout2 is passed as the container. For example, a full-screen page uses
     * ID_FULL_SCREEN, ID_FULL_SCREEN_HIGH_FLOOR and LAYOUT_NATIVE_FULLSCREEN.
     */
    private fun reloadNativeAds() {
        val remote = arguments?.getBoolean(REMOTE)
        val idNative: String? = if (arguments?.getBoolean(IS_FULL_SCREEN) == true)
            arguments?.getString(ID_FULL_SCREEN) else arguments?.getString(ID_NORMAL)
        val idNativeHighFloor: String? = if (arguments?.getBoolean(IS_FULL_SCREEN) == true)
            arguments?.getString(ID_FULL_SCREEN_HIGH_FLOOR) else arguments?.getString(ID_NORMAL_HIGH_FLOOR)

        val layoutNative = if (arguments?.getBoolean(IS_FULL_SCREEN) == true)
            arguments?.getInt(LAYOUT_NATIVE_FULLSCREEN)
        else arguments?.getInt(LAYOUT_NATIVE)

        loadNative(
            this,
            remote,
            idNative,
            idNativeHighFloor,
            layoutNative,
            binding.layout2
        )
    }
}
