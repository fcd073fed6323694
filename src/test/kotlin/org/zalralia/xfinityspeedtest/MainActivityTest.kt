/*
 * Robolectric tests launch MainActivity and check how it reacts to network state. They look at the
 * WebView, the no-internet view, and the log lines written by the activity and the stub ad
 * classes. The stub interstitial reads the same ConnectivityManager the tests configure, so one
 * network state decides both the page shown and whether the interstitial loads.
 */
package org.zalralia.xfinityspeedtest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() drives the activity through create, start, postCreate, resume and visible, so views
     * and ads are in place before any assertion runs.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun connectedLaunchShowsSpeedTestPage() {
        // No network is set here, so this relies on Robolectric's default ConnectivityManager,
        // which reports a connected active network.
        val activity = launch().get()
        val webview = activity.findViewById<WebView>(R.id.webview)
        assertEquals(View.VISIBLE, webview.visibility)
        assertTrue(webview.settings.javaScriptEnabled)
        assertEquals("https://speedtest.example", shadowOf(webview).lastLoadedUrl)
        assertNotNull(shadowOf(webview).webViewClient)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_internet).visibility)
    }

    @Test
    fun noOrDisconnectedNetworkHidesPageAndInterstitial() {
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        // null covers having no active network at all. The DISCONNECTED entry covers a network
        // that exists but is not connected. Each pass launches a fresh activity.
        for (info in listOf(null, disconnected)) {
            shadowOf(connectivity).setActiveNetworkInfo(info)
            val activity = launch().get()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.webview).visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_internet).visibility)
        }
        // ShadowLog keeps messages from both launches, so the count of 2 means one interstitial
        // load failure per launch.
        val messages = logs("MainActivity")
        assertEquals(2, messages.count { it.startsWith("Interstitial ad failed to load") })
        assertFalse("Interstitial ad displayed." in messages)
    }

    @Test
    fun bannerLoadsInterstitialShowsAndBothAreDestroyed() {
        val controller = launch()
        val banner = controller.get().findViewById<LinearLayout>(R.id.banner_container)
        assertTrue(banner.getChildAt(0) is AdView)
        // Only the loadAd entry is expected while the activity is alive, with the placement id and
        // size the activity passes.
        assertEquals(listOf("loadAd BANNER_PLACEMENT_ID BANNER_HEIGHT_50"), logs("AdView"))
        assertTrue("Interstitial ad displayed." in logs("MainActivity"))
        controller.destroy()
        // last() is used because the earlier loadAd entry stays in the same tag's log.
        assertEquals("destroy BANNER_PLACEMENT_ID", logs("AdView").last())
        // The stub interstitial logs only on destroy, so this single entry shows it was destroyed
        // exactly once.
        assertEquals(listOf("destroy INTERSTITIAL_PLACEMENT_ID"), logs("InterstitialAd"))
    }
}
