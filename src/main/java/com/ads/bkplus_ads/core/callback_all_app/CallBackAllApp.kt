package com.ads.bkplus_ads.core.callback_all_app

/** Holds the app-wide interstitial and reward listeners; no-op listeners until the app sets its own. */
class CallBackAllApp {
    private var callBackInter: InterstitialCallBack = InterstitialCallBack()
    private var callBackReward: RewardCallBack = RewardCallBack()

    fun setCallBackInter(callBackInter: InterstitialCallBack) {
        this.callBackInter = callBackInter
    }

    fun getCallBackInter(): InterstitialCallBack = callBackInter

    fun setCallBackReward(callBackReward: RewardCallBack) {
        this.callBackReward = callBackReward
    }

    fun getCallBackReward(): RewardCallBack = callBackReward
}
