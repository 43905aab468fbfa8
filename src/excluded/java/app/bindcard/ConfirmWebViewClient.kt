package app.bindcard

import android.annotation.TargetApi
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class ConfirmWebViewClient(
    private val fragment: YandexPayConfirm3dsFragment
) : WebViewClient() {

    /**
     * The overload with WebResourceRequest and WebResourceResponse exists from API 23.
     */
    @TargetApi(23)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        if (request?.isForMainFrame == true) {
            // Errors on the main frame are not handled here.
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Certificate errors are only ignored when the fragment was opened in debug mode.
        val isDebug = fragment.arguments?.getBoolean("is_debug") == true
        if (isDebug) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Re-lays out the fragment root once a page finishes; after onDestroy clears the binding
        // this does nothing.
        fragment.binding?.root?.requestLayout()
    }
}
