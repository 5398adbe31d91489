package com.ixronix.wpnews.utility

/**
 * Stand-in for the ad network, which is not rebuilt here: there is never an interstitial to show,
 * so the caller's next step runs at once.
 */
object ExtraAdsManager {

    fun showInterstitial(onAdClosed: () -> Unit, showAd: Boolean) {
        onAdClosed()
    }
}
