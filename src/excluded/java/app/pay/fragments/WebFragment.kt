/*
 * Shows a web page whose URL and debug flag come from the arguments built by newInstance. The root
 * is sized to the window height minus the system bars. The WebView runs JavaScript with file
 * access, content access and caching turned off. Page state is saved in onSaveInstanceState and
 * restored on recreation instead of reloading. Certificate errors are settled by the debug
 * argument. A back press asks the view model to submit the confirmation.
 */
package app.pay.fragments

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Insets
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.createViewModelLazy
import app.databinding.WebViewBinding
import app.resources.PayLayouts
import app.ui.views.BackButtonView
import app.viewmodels.Confirm3DSViewModel

class WebFragment : JSONArray2<Confirm3DSViewModel>(PayLayouts.webview_fragment) {

	/**
	 * Set in onViewCreated and cleared in both onDestroyView and onDestroy, each of which destroys
	 * the WebView first.
	 */
	private var binding: WebViewBinding? = null

	protected val viewModel: Confirm3DSViewModel by createViewModelLazy(
		Confirm3DSViewModel::class,
		{ viewModelStore },
		{ Confirm3DSViewModel.Confirm3DSViewModelFactory(requireActivity().application, hostViewModel()) },
	)

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		// Nothing is written once the view is gone, because binding is null after onDestroyView.
		binding?.webView?.saveState(outState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = WebViewBinding.bind(view)
		// The height is set before the views are bound and the page loads. It returns silently if
		// the root has no layout params.
		updateHeight()
		bindViews()

		// A fresh start loads the URL, while a recreated fragment restores the saved page and
		// skips the reload when a page was saved.
		if (savedInstanceState == null) {
			load()
		} else if (requireBinding().webView.restoreState(savedInstanceState) == null) {
			load()
		}
	}

	override fun onBackPressed(): Boolean {
		viewModel.submitConfirmation()
		return false
	}

	override fun onDestroyView() {
		// The WebView is destroyed before its binding reference is released.
		binding?.webView?.destroy()
		binding = null
		super.onDestroyView()
	}

	override fun onDestroy() {
		binding?.webView?.destroy()
		binding = null
		super.onDestroy()
	}

	private fun updateHeight() {
		val layoutParams: ViewGroup.LayoutParams = binding?.root?.layoutParams ?: return
		// This only mutates the existing params object, and the new height takes effect when
		// onPageFinished requests a layout.
		layoutParams.height = getContentHeight()
	}

	private fun requireBinding(): WebViewBinding = requireNotNull(binding)

	private fun bindViews() {
		bindHeader(requireBinding().headerView)

		requireBinding().webView.apply(::configureWebView)
	}

	private fun bindHeader(header: BackButtonView) {
		viewModel.bindHeader(header)
	}

	private fun configureWebView(webView: WebView) {
		webView.settings.apply {
			@SuppressLint("SetJavaScriptEnabled")
			javaScriptEnabled = true
			allowFileAccess = false
			allowContentAccess = false
			// With LOAD_NO_CACHE, every load goes to the network rather than the cache.
			cacheMode = WebSettings.LOAD_NO_CACHE
		}
		webView.webViewClient = object : WebViewClient() {
			@TargetApi(Build.VERSION_CODES.M)
			override fun onReceivedHttpError(
				view: WebView?,
				request: WebResourceRequest?,
				errorResponse: WebResourceResponse?,
			) {
				// HTTP errors are not acted upon
				request?.isForMainFrame
			}

			override fun onReceivedSslError(
				view: WebView?,
				handler: SslErrorHandler?,
				error: SslError?,
			) {
				handleSslError(handler)
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)

				// A layout pass is requested after every finished page, including redirects, so
				// the root height set earlier is applied.
				binding?.root?.requestLayout()
			}
		}
		webView.webChromeClient = object : WebChromeClient() {
			override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
				val message = consoleMessage ?: return false

				// compareTo yields 0 only for ERROR level messages. Every message still returns
				// false, which leaves WebView's default console handling in place.
				when (message.messageLevel()?.compareTo(ConsoleMessage.MessageLevel.ERROR)) {
					0 -> {
					}
				}

				return false
			}
		}
	}

	private fun getContentHeight(): Int =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			val metrics: WindowMetrics = requireActivity().windowManager.currentWindowMetrics

			val insets: Insets =
				metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

			metrics.bounds.height() - insets.top - insets.bottom
		} else {
			val metrics = DisplayMetrics()

			@Suppress("DEPRECATION")
			requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
			metrics.heightPixels
		}

	private fun load() {
		// When the arguments carry no URL, nothing is loaded and the WebView stays empty.
		arguments.getUrl()?.also {
			requireBinding().webView.loadUrl(it.toString())
		}
	}

	// Certificate errors are only let through when the fragment was opened in debug mode
	private fun handleSslError(handler: SslErrorHandler?) {
		if (arguments.isDebug()) {
			handler?.proceed()
		} else {
			handler?.cancel()
		}
	}

	companion object Factory {
		private const val IS_DEBUG_KEY = "is_debug"
		private const val URL_KEY = "url"

		fun newInstance(url: Uri, isDebug: Boolean): WebFragment =
			WebFragment().apply {
				arguments = Bundle().apply {
					putParcelable(URL_KEY, url)
					putBoolean(IS_DEBUG_KEY, isDebug)
				}
			}

		private fun Bundle?.getUrl(): Uri? = this?.getParcelable(URL_KEY)

		/**
		 * Missing arguments yield false, so without a bundle every certificate error is cancelled.
		 */
		private fun Bundle?.isDebug(): Boolean = this?.getBoolean(IS_DEBUG_KEY) ?: false
	}
}
