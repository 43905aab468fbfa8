/*
 * Hosts the VIP benefits page. onCreateView inflates a FrameLayout that holds a ComposeView and an
 * error view, builds the binding by hand and attaches the empty-state content. It then sets
 * BenefitsContent as the Compose content. ErrorStateHandler reaches into the public binding to
 * show the error view. Back presses go back, and each resume resets the empty-state flag to false.
 */
package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.fragment.ApplicationFragment
import app.binding.VipBenefitsBinding
import app.ui2.BenefitsContent
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView
import vip.compose.VipDataSource

open class VipBenefitsFragment : ApplicationFragment() {

    companion object {
        /**
         * Argument key that ErrorStateHandler reads, defaulting to false.
         */
        const val ARG_HELP_VISIBLE = "ARG_HELP_VISIBLE"
    }

    final override fun handleBackPressed(): Boolean {
        goBack()
        return false
    }

    /**
     * Public so ErrorStateHandler can reach the views; it is set in onCreateView.
     */
    lateinit var binding: VipBenefitsBinding

    /**
     * lazy defers reading onGoBack until first use in onCreateView. At that point the property
     * declared below it has been initialized; an eager initializer here would capture it as null.
     */
    private val emptyStateContent by lazy {
        EmptyStateStatelessContent(::ErrorStateHandler, onGoBack)
    }

    private val onGoBack: () -> Unit = { goBack() }

    /** The host's help action: the VIP details dialog over this page's plans. */
    val refreshAction: () -> Unit = { ViewModelProvider(this)[VipDataSource::class.java].showProgress() }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View? {
        val viewBinding = inflater.inflate(R.layout.fragment_vip_benefits, container, false)
        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T = viewBinding.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + viewBinding.resources.getResourceName(id)
            )
        val content = requireChild<ComposeView>(R.id.content)
        val errorLayout = requireChild<IllImageWithCaptionsView>(R.id.errorLayout)
        binding = VipBenefitsBinding(
            root = viewBinding as FrameLayout,
            content = content,
            errorLayout = errorLayout,
        )
        binding.errorLayout.illImageRes = R.drawable.ic_gpay
        // The binding is assigned before this call, so handlers built from ::ErrorStateHandler can
        // read it.
        emptyStateContent.attachTo(fragment = this, clickListener = false)
        // The composition is disposed when the view detaches from the window or is released from a
        // pooling container.
        binding.content.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        binding.content.setContent {
            BenefitsContent(fragment = this)
        }
        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen.
        emptyStateContent.visibleState().value = false
    }
}
