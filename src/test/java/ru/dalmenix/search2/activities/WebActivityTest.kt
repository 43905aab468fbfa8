/*
 * Checks that WebActivity loads the URL from its intent extra into its web view. It also checks
 * that its chrome client shows the progress view while the page loads and hides it at full
 * progress. The flavor implementation is set first, before the activity is built.
 */
package ru.dalmenix.search2.activities

import android.content.Intent
import android.view.View
import android.webkit.WebView
import flavor.AppFlavor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search.R
import variant.FlavorImpl

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun opensTheGivenUrlAndHidesProgressWhenLoaded() {
        // As FlavorApplication does at start.
        AppFlavor.implementation = FlavorImpl()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("URL_EXTRA", "http://localhost:8080/faq")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("http://localhost:8080/faq", shadowOf(webView).lastLoadedUrl)

        val chrome = shadowOf(webView).webChromeClient
        // At 40 the page is still loading, so the progress view must stay visible; at 100 it must
        // be gone.
        chrome.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, activity.progressView.visibility)
        chrome.onProgressChanged(webView, 100)
        assertEquals(View.GONE, activity.progressView.visibility)
    }
}
