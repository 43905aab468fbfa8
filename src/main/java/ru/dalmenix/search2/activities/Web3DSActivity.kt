/*
 * Runs a 3-D Secure check in a WebView. onCreate auto-submits a form carrying PaReq, MD and
 * TermUrl to the ACS URL, and PaymentWebViewClient inspects each finished page URL. A fail page
 * returns the error from its query, and a success page returns RESULT_OK. The terminal page is
 * read back through ThreeDsJsInterface, which either posts its MD and PaRes with Post3DSCommand or
 * returns the raw HTML. termPageFinished, shared with the JavaScript thread, gates that read-back.
 */
package ru.dalmenix.search2.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import base.ComposeFunctionRunner
import app.ui4.EdgeToEdgeActivity

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.Post3DSCommand
import ru.dalmenix.search2.data.CloudsPaymentErrorType
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

open class Web3DSActivity : EdgeToEdgeActivity() {
    companion object {
        @JvmField
        val defaultResultCode = Activity.RESULT_CANCELED
    }

    private inner class PaymentWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Reset on every navigation so that a read-back from an earlier page is ignored.
            termPageFinished = false
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            when {
                // The branches are tried in order, so a URL with the terminal prefix is never
                // treated as a fail or success URL.
                url.startsWith(termUrlDefault) -> {
                    // Set before the script is injected, because processHTML does nothing while
                    // this flag is false.
                    termPageFinished = true
                    // Hand the result page HTML over to the JavaScript interface
                    view.loadUrl("javascript:window." + "JavaScriptThreeDs" + ".processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');")
                    view.visibility = View.GONE
                }
                url.startsWith(failsUrl!!) -> {
                    // Each &-separated pair is split at its first '=' and both sides are
                    // URL-decoded, with a missing value becoming "". For example,
                    // "message=Card%20declined&error_type=x" gives the message "Card declined". A
                    // repeated key keeps its last value. A malformed escape or URI empties the
                    // whole map.
                    val params = try {
                        (URI(url).rawQuery ?: "").split('&')
                                .associate { it.split('=', limit = 2).let { it.map { URLDecoder.decode(it, "UTF-8") }[0] to it.map { URLDecoder.decode(it, "UTF-8") }.getOrElse(1) { "" } } }
                    } catch (_: IllegalArgumentException) {
                        emptyMap<String, String>()
                    } catch (_: URISyntaxException) {
                        emptyMap<String, String>()
                    }
                    val errorMessage = params["message"]
                    val cloudsPaymentErrorType = CloudsPaymentErrorType.fromValues(params["error_type"], params["reason_code"])

                    val data = Intent()
                    data.putExtra("MESSAGE_EXTRA", errorMessage)
                    data.putExtra("CLOUDS_PAYMENT_ERROR_TYPE", cloudsPaymentErrorType.analyticsValue)
                    setResult(defaultResultCode, data)
                    finish()
                }
                url.startsWith(successUrl!!) -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link is loaded in this same WebView, so each page still reaches
            // onPageFinished.
            view.loadUrl(url)
            return true
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            progressView.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    private inner class ThreeDsJsInterface {
        @JavascriptInterface
        fun processHTML(html: String) {
            // JavaScript interface methods run off the UI thread, which is why the flag is
            // volatile.
            if (!termPageFinished) {
                return
            }

            // The slice runs from the first '{' to the first '}', so only a flat object comes
            // through whole. For example, '<pre>{"MD":"7","PaRes":"abc"}</pre>' yields MD "7" and
            // PaRes "abc".
            val firstIndex = html.indexOf("{")
            val lastIndex = html.indexOf("}")

            if (firstIndex != -1 && lastIndex != -1) {
                val json = html.substring(firstIndex, lastIndex + 1)

                val jsonObject = SafeJsonObject(json)
                val md = jsonObject.getString("MD")
                val pares = jsonObject.getString("PaRes")

                val command = Post3DSCommand(termUrl, md, pares)
                coreTaborClient.request(this@Web3DSActivity, command, ComposeFunctionRunner(this@Web3DSActivity, command))
            } else {
                // Without braces, the page text itself becomes the message, flagged with
                // RESULT_UNKNOWN_EXTRA.
                val responseErrorHtml = html

                val data = Intent()
                data.putExtra("MESSAGE_EXTRA", responseErrorHtml)
                data.putExtra("RESULT_UNKNOWN_EXTRA", true)
                setResult(defaultResultCode, data)
                finish()
            }
        }
    }

    private lateinit var progressView: View
    private val coreTaborClient: CoreTaborClient = ServiceLocator.getService(CoreTaborClient::class.java)

    private var acsUrl: String? = null
    private var paReq: String? = null
    private var md: Long = 0
    private var termUrl: String? = null
    private var failsUrl: String? = null
    private var successUrl: String? = null
    /**
     * When true, the form posts termUrlDefault instead of termUrl, so the ACS returns to the page
     * that onPageFinished matches.
     */
    private var customTermUrlPost: Boolean = false
    @Volatile
    private var termPageFinished: Boolean = false
    private val termUrlDefault = "https://demo.quasavia.ru/WebFormPost/GetWebViewData"

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.web_activity)

        val webView = findViewById<WebView>(R.id.web_view)
        progressView = findViewById<View>(R.id.progress_view)

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PaymentWebViewClient()
        webView.webChromeClient = ProgressChromeClient()
        webView.addJavascriptInterface(ThreeDsJsInterface(), "JavaScriptThreeDs")

        acsUrl = intent.getStringExtra("ACS_URL_EXTRA")
        paReq = intent.getStringExtra("PA_REQ_EXTRA")
        md = intent.getLongExtra("MD_EXTRA", 0)
        termUrl = intent.getStringExtra("TERM_URL_EXTRA")
        failsUrl = intent.getStringExtra("FAILS_URL_EXTRA")
        successUrl = intent.getStringExtra("SUCCESS_URL_EXTRA")
        customTermUrlPost = intent.getBooleanExtra("CUSTOM_TERM_URL_POST_EXTRA", false)

        // Values are HTML-escaped, and a missing value is written as the text "null". The onload
        // handler submits the form immediately.
        val postData = "<!DOCTYPE html><html><body onload='document.frm1.submit()'>" +
                "<form action='${TextUtils.htmlEncode(acsUrl ?: "null")}' method='post' name='frm1'>" +
                "  <input type='hidden' name='PaReq' value='${TextUtils.htmlEncode(paReq ?: "null")}'><br>" +
                "  <input type='hidden' name='MD' value='$md'><br>" +
                "  <input type='hidden' name='TermUrl' value='${TextUtils.htmlEncode((if (customTermUrlPost) termUrlDefault else termUrl) ?: "null")}'><br>" +
                "</form></body></html>"

        webView.loadData(postData, "text/html", "UTF-8")

        progressView.visibility = View.VISIBLE
    }
}
