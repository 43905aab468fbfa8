/*
 * Shows a 3-D Secure confirmation page in a WebView, taking the URL and a debug flag from the
 * arguments that newInstance builds. When the view is created, it sizes the root to the screen
 * height minus the system bars and lets the view model bind the header. It then configures the
 * WebView and either loads the URL on a fresh start or restores the WebView's saved state. Back
 * presses are handed to the view model, and the WebView is destroyed in onDestroy or just before a
 * new view replaces it.
 */
package com.yandex.pay.core.ui.fragments

import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.yandex.pay.core.LayoutIds
import com.yandex.pay.core.viewmodels.Confirm3DSViewModel
import la.Confirm3DSBinding
import xa.HeaderState

@Suppress("TooManyFunctions")
internal class Confirm3DSFragment : BaseFragment<Confirm3DSViewModel>(LayoutIds.confirm3Ds) {

    override val viewModel by viewModels<Confirm3DSViewModel> {
        Confirm3DSViewModel.Confirm3DSViewModelFactory(
            application = requireActivity().application,
            mainViewModel = mainViewModel,
        )
    }

    private var binding: Confirm3DSBinding? = null

    private fun requireBinding() = requireNotNull(binding)

    /**
     * Returns the height in pixels. Before API 30 it reads the deprecated display metrics. From
     * API 30 on it takes the current window bounds minus the top and bottom system bar insets,
     * e.g. 2400 - 100 - 150 = 2150.
     */
    @Suppress("DEPRECATION")
    private fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        } else {
            val metrics = requireActivity().windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            metrics.bounds.height() - insets.top - insets.bottom
        }
    }

    private fun loadUrlFromArguments() {
        val url = getUrl(arguments)
        url?.let { requireBinding().yandexpayWebview.loadUrl(url.toString()) }
    }

    private fun resolveSslError(sslErrorHandler: SslErrorHandler?) {
        if (isDebug(arguments)) {
            sslErrorHandler?.proceed()
        } else {
            sslErrorHandler?.cancel()
        }
    }

    private fun updateRootHeight() {
        // Every step uses ?., so nothing happens if the binding or its layout params are absent.
        binding?.root?.layoutParams?.height = getScreenHeight()
    }

    private fun bindHeader(header: HeaderState) {
        viewModel.bindHeader(header)
    }

    private fun configureWebView(webView: WebView) {
        // JavaScript is on for the page, file and content access are off, and LOAD_NO_CACHE makes
        // every load skip the cache.
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Asks the root for a fresh layout pass each time a page finishes loading.
                binding?.root?.requestLayout()
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                request?.isForMainFrame
            }

            override fun onReceivedSslError(
                view: WebView?,
                sslErrorHandler: SslErrorHandler?,
                error: SslError?
            ) {
                resolveSslError(sslErrorHandler)
            }
        }

        webView.webChromeClient = Confirm3DSChromeClient()
    }

    override fun onBackPressed(): Boolean {
        // Navigation is left to the view model, and the method reports false to its caller.
        viewModel.navigateBack()
        return false
    }

    override fun onDestroy() {
        // The WebView is released here rather than in onDestroyView, so onViewCreated must destroy
        // a leftover one itself.
        binding?.yandexpayWebview?.destroy()
        binding = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView state in the same bundle that onViewCreated later passes to
        // restoreState.
        requireBinding().yandexpayWebview.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view recreated without onDestroy leaves the old binding and its WebView behind, and
        // that WebView is destroyed before the binding is replaced.
        binding?.yandexpayWebview?.destroy()
        binding = Confirm3DSBinding.bind(view)

        updateRootHeight()

        bindHeader(requireBinding().yandexpayHeaderView)
        configureWebView(requireBinding().yandexpayWebview)

        // A null bundle means a fresh start, so the URL is loaded from the arguments. Otherwise
        // the saved WebView state is restored and the URL is not reloaded.
        if (savedInstanceState == null) {
            loadUrlFromArguments()
        } else {
            requireBinding().yandexpayWebview.restoreState(savedInstanceState)
        }
    }

    companion object Factory {

        /**
         * Argument keys shared by newInstance, getUrl and isDebug.
         */
        private const val URL = "url"
        private const val IS_DEBUG = "is_debug"

        fun newInstance(url: Uri, isDebug: Boolean): Confirm3DSFragment {
            return Confirm3DSFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(URL, url)
                    putBoolean(IS_DEBUG, isDebug)
                }
            }
        }

        @Suppress("DEPRECATION")
        fun getUrl(arguments: Bundle?): Uri? {
            return arguments?.getParcelable(URL)
        }

        /**
         * Gives false when there are no arguments, and getBoolean also gives false for a missing
         * key.
         */
        fun isDebug(arguments: Bundle?) = arguments?.getBoolean(IS_DEBUG) ?: false
    }
}
