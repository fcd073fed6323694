// Stand-in for the Audience Network SDK, an ad service that is not rebuilt here: only the members
// MainActivity calls. Banners log what they are asked; an interstitial loads only when online.
package com.facebook.ads

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View

interface Ad

class AdError(val errorMessage: String)

enum class AdSize { BANNER_HEIGHT_50 }

object AudienceNetworkAds {
    fun initialize(context: Context) {
        Log.d("AudienceNetworkAds", "initialize")
    }
}

class AdView(context: Context, private val placementId: String, private val adSize: AdSize) : View(context), Ad {
    /**
     * This only logs, whereas the real SDK's loadAd requests an ad over the network.
     */
    fun loadAd() {
        Log.d("AdView", "loadAd $placementId $adSize")
    }

    fun destroy() {
        Log.d("AdView", "destroy $placementId")
    }
}

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
    fun onError(ad: Ad?, adError: AdError)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

class InterstitialAd(private val context: Context, private val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    class LoadAdConfig(var listener: InterstitialAdListener? = null) {
        fun withAdListener(listener: InterstitialAdListener) = apply { this.listener = listener }
        fun build() = this
    }

    fun buildLoadAdConfig() = LoadAdConfig()

    fun loadAd(config: LoadAdConfig) {
        listener = config.listener
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This calls the listener before loadAd returns, whereas the real SDK reports load results
        // asynchronously.
        if (cm.activeNetworkInfo?.isConnected == true) listener?.onAdLoaded(this)
        else listener?.onError(this, AdError("No network: $placementId can't load offline"))
    }

    fun show() {
        listener?.onInterstitialDisplayed(this)
    }

    fun destroy() {
        listener = null
        Log.d("InterstitialAd", "destroy $placementId")
    }
}
