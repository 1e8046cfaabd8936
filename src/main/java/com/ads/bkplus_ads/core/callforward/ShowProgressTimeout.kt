package com.ads.bkplus_ads.core.callforward

import kotlinx.coroutines.delay

// Shows the progress dialog and, when a timeout is set, dismisses it once the timeout elapses.
internal suspend fun showProgressTimeout() {
    ElviNixRewardAd.dialog?.show()
    ElviNixRewardAd.rewardShowingStatus = true
    // Without a timeout, the dialog stays until something else dismisses it. This function leaves
    // rewardShowingStatus true either way.
    if (ElviNixRewardAd.timeOut == null) return
    delay(ElviNixRewardAd.timeOut!!)
    // An ad callback may close the dialog during the delay, so it is checked again.
    if (ElviNixRewardAd.dialog != null && ElviNixRewardAd.dialog!!.isShowing) {
        ElviNixRewardAd.dialog?.dismiss()
    }
}
