/*
 * Shows a full-height WebView page whose address is the "url" argument, under a header whose close
 * button calls the view model. onViewCreated builds the binding from two required views, sizes the
 * root to the window, configures the WebView, and then loads or restores the page. The binding
 * exists only between onViewCreated and onDestroyView.
 */
package app.bindcard

import actions.PayCancelled
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.binding.YandexPayConfirm3dsBinding
import com.yandex.pay.core.ui.views.HeaderView
import app.binding.o_2
import payment.ui.BaseViewModel
import payment.ui.Confirm3DSViewModel
import ru.dalmenix.search.R
import widgets.HeaderBinder

class YandexPayConfirm3dsFragment :
    ViewModelFragment<Confirm3DSViewModel>(R.layout.yandexpay_confirm_3ds_fragment) {

    /**
     * ConfirmWebViewClient reads this to request a layout after each page load.
     */
    var binding: YandexPayConfirm3dsBinding? = null

    private val viewModel: Confirm3DSViewModel by viewModels {
        Confirm3DSViewModel.Confirm3DSFactory(requireActivity().application, parentViewModel)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the reference is dropped, so it is torn down together
        // with the view.
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The null-safe calls make this a no-op once onDestroyView has cleared the binding.
        binding?.webView?.destroy()
        binding = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped once the view has been destroyed and the binding cleared.
        binding?.webView?.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing view fails at once, and the message names the resource.
        val header = o_2.b(R.id.yandexpay_header_view, view) as HeaderView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.yandexpay_header_view)
            )
        val webView = o_2.b(R.id.yandexpay_webview, view) as WebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.yandexpay_webview)
            )
        binding = YandexPayConfirm3dsBinding(view as LinearLayout, header, webView)

        view.layoutParams?.let {
            @Suppress("DEPRECATION")
            it.height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val wm = requireActivity().windowManager.currentWindowMetrics
                val insets = wm.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
                wm.bounds.height() - insets.top - insets.bottom

            } else {
                val display = DisplayMetrics().also {
                    requireActivity().windowManager.defaultDisplay.getMetrics(it)
                }
                display.heightPixels
            }
        }

        with(requireBinding().header) {
            HeaderBinder.bind(HeaderBinder.Button.Close(viewModel::close), this)
        }
        with(requireBinding().webView) {
            settings.apply {
                javaScriptEnabled = true
                // File and content access are off and caching is disabled, so pages are not served
                // from the cache.
                allowFileAccess = false
                allowContentAccess = false
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            webViewClient = ConfirmWebViewClient(this@YandexPayConfirm3dsFragment)
            webChromeClient = ConsoleWebChromeClient()
        }
        // A fresh start loads the url argument, or nothing if it is absent. After recreation, the
        // saved WebView state is restored instead of reloading.
        if (savedInstanceState == null) {
            arguments?.getParcelable<Uri>("url")?.let {
                requireBinding().webView.loadUrl(it.toString())
            }
        } else {
            requireBinding().webView.restoreState(savedInstanceState)
        }
    }

    override fun consumeBack(): Boolean {
        val store = viewModel.parent.store
        val paymentContext = BaseViewModel.component().paymentContext()
        val cancelled = PayCancelled()
        // Any current session is flagged cancelled before PayCancelled is dispatched. The result
        // is still the base class's false.
        paymentContext.state.session?.cancelled = true
        store.dispatch(cancelled)
        return super.consumeBack()
    }

    /**
     * Throws IllegalArgumentException before onViewCreated or after onDestroyView.
     */
    fun requireBinding(): YandexPayConfirm3dsBinding {
        return requireNotNull(binding)
    }
}
