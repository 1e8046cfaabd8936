/*
 * Closes the shared ElviNixRewardAd dialog only when it is currently showing.
 */
package com.ads.bkplus_ads.core.callforward

internal val dismissDialog: () -> Unit =
    {
        if (ElviNixRewardAd.dialog != null && ElviNixRewardAd.dialog!!.isShowing) {
            ElviNixRewardAd.dialog?.dismiss()
        }
    }
