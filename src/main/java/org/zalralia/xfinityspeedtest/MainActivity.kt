package org.zalralia.xfinityspeedtest

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Single screen that shows the speed test page in a WebView, with an Audience Network banner and
 * an interstitial.
 */
class MainActivity : AppCompatActivity() {
    private val TAG = MainActivity::class.java.simpleName

    private var adView: AdView? = null

    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        val noInternet = findViewById<ImageView>(R.id.no_internet)

        // Create an ad view with BANNER ad size.
        adView = AdView(
            this,
            "BANNER_PLACEMENT_ID",
            AdSize.BANNER_HEIGHT_50
        );

        // Find the banner container
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)

        // Add the ad view to your activity layout
        adContainer.addView(adView)

        // Request an ad
        adView!!.loadAd()

        // Instantiate Interstitial Ad object.
        interstitialAd = InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

        // Initialize the webview
        val myWebview = findViewById<WebView>(R.id.webview)
        myWebview.settings.javaScriptEnabled = true
        myWebview.loadUrl("https://speedtest.example")
        // With a WebViewClient set, links the page opens stay in this WebView instead of going to
        // an external browser.
        myWebview.webViewClient = WebViewClient()

        // Checking if there is an active Network connection
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is null when there is no default network. Both null and not connected hide the
        // WebView and leave the no-internet image visible.
        val info = connectivityManager.activeNetworkInfo

        if (info != null) {
            if (info.isConnected) {
                myWebview.loadUrl("https://speedtest.example")
                // The no-internet image is hidden only on the connected path.
                noInternet.visibility = View.GONE
            } else {
                myWebview.visibility = View.GONE
            }
        } else {
            myWebview.visibility = View.GONE
        }

        // Create listeners for the Interstitial Ad
        val interstitialListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.")
            }

            // Failures are only logged and the load is not retried, so that interstitial never
            // appears.
            override fun onError(ad: Ad?, adError: AdError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
            }

            // The interstitial is shown as soon as it loads, without waiting for user action.
            override fun onAdLoaded(ad: Ad?) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                // Show the ad
                interstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!")
            }
        }

        // interstitialAd was assigned above, so these non-null assertions hold here.
        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .build())
    }

    override fun onDestroy() {
        // The banner and the interstitial are released before super.onDestroy.
        if (adView != null) {
            adView!!.destroy();
        }
        interstitialAd?.destroy()
        super.onDestroy()
    }
}
